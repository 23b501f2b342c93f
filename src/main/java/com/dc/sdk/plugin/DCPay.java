package com.dc.sdk.plugin;

import com.dc.sdk.DCSDK;
import com.dc.sdk.PayParams;
import com.dc.sdk.verify.DCOrder;
import com.dc.sdk.verify.DCProxy;

/**
 * A payment: the DC server's order first (off the main thread), then the channel wrapper's pay
 * with the order id and extension the server gave.
 */
public class DCPay {
    private static DCPay instance;

    private DCPay() {
    }

    public static DCPay getInstance() {
        if (instance == null) {
            instance = new DCPay();
        }
        return instance;
    }

    public void pay(final PayParams data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DCOrder order = DCProxy.getOrder(data);
                DCSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (order == null) {
                            DCSDK.getInstance().onResult(11, "获取订单失败");
                            return;
                        }
                        data.setOrderID(order.getOrder());
                        data.setExtension(order.getExtension());
                        DCUser.getInstance().call("pay", data);
                    }
                });
            }
        }).start();
    }
}
