/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static Payment instance;
    /** Billing answers unpaid; only a test may set this. */
    public static boolean paid = false;
    private OrderInfo lastOrder;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess("qk" + order.getCpOrderID(), order.getCpOrderID(), order.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
        }
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }
}
