/*
 * Exposes the pay component through a singleton created on the first getInstance call: init asks
 * ComponentFactory for the TYPE_PAY component and stores it, and UnionSDKPay forwards each product
 * to it.
 */
package com.bh.sdk.components;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.IPay;
import com.bh.sdk.LTProduct;
import com.bh.sdk.UnionSDKInterface;

public class UnionSDKPayInterface {
    private static UnionSDKPayInterface instance = null;
    private UnionSDKPayInterface(){}
    public static UnionSDKPayInterface getInstance(){
        if(instance==null){
            instance = new UnionSDKPayInterface();
        }
        return instance;
    }

    /**
     * 充值组件
     */
    private IPay payComponent;
    public void init(){
        payComponent = (IPay) ComponentFactory.getInstance().initComponent(UnionSDKInterface.TYPE_PAY);
    }

    public void UnionSDKPay(LTProduct product){
        // Before init runs, or if the factory returned null, the payment request is dropped
        // silently.
        if(payComponent==null){
            return;
        }
        payComponent.pay(product);
    }

}
