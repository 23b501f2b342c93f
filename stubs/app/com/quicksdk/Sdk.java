/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class Sdk {
    private static Sdk instance;
    private String productCode;
    /** The last lifecycle call the SDK received, e.g. "onResume". */
    private String lifecycle;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    String getProductCode() {
        return productCode;
    }

    /** Succeeds when a product code and key are given. */
    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("productCode or productKey missing", "");
            return;
        }
        this.productCode = productCode;
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity a) { lifecycle = "onCreate"; }
    public void onStart(Activity a) { lifecycle = "onStart"; }
    public void onResume(Activity a) { lifecycle = "onResume"; }
    public void onPause(Activity a) { lifecycle = "onPause"; }
    public void onStop(Activity a) { lifecycle = "onStop"; }
    public void onRestart(Activity a) { lifecycle = "onRestart"; }
    public void onDestroy(Activity a) { lifecycle = "onDestroy"; }
    public void onNewIntent(Intent intent) { lifecycle = "onNewIntent"; }
    public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) { lifecycle = "onActivityResult"; }
}
