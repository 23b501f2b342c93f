/*
 * Holds a singleton, created on the first getInstance call and reused afterward, whose init
 * fetches the TESTIN component from ComponentFactory and keeps it in a private field.
 */
package com.bh.sdk.components;

import com.bh.sdk.ComponentFactory;
import com.bh.sdk.ITestin;
import com.bh.sdk.UnionSDKInterface;

public class UnionSDKTestInterface {
    private static UnionSDKTestInterface instance = null;
    private UnionSDKTestInterface(){}
    public static UnionSDKTestInterface getInstance(){
        if(instance==null){
            instance = new UnionSDKTestInterface();
        }
        return instance;
    }

    /**
     * Testin 组件
     */
    private ITestin testinComponent;
    public void init(){
        testinComponent = (ITestin) ComponentFactory.getInstance().initComponent(UnionSDKInterface.TESTIN);
    }
}
