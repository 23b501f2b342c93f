package com.bh.sdk.betaview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain message dialog of the SDK (e.g. the server's message for a refused order).
 */
public class LTMyDialog {
    public static AlertDialog showMessage(Context context, String msg) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
