/*
 * Binds the ID-card form's views each time a form is inflated. Submit sends the trimmed name and
 * ID number from a background thread, then posts the server reply back to the main thread. There,
 * answer either closes the dialog and passes the real-name data on, or shows a toast and keeps the
 * form. The static current field lets showTips reach whichever form was bound last.
 */
package com.dc.sdk.holder;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dc.sdk.ApkIdCardSDK;
import com.dc.sdk.DCSDK;
import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.utils.ResourceHelper;
import com.dc.sdk.utils.ToastUtils;
import com.dc.sdk.verify.DCProxy;

import org.json.JSONObject;

/**
 * Binds the ID-card form (layout dc_dialog_id_card): submit sends the name and ID number to the
 * DC server; an accepted answer closes the form and hands the real-name info to the callback, a
 * refusal shows the server's message and keeps the form. Close answers onCancel.
 */
public class IdCardHolder {
    /**
     * Replaced by each constructor call and never cleared here, so showTips only affects the form
     * bound most recently.
     */
    private static IdCardHolder current;
    private final View explain;

    public IdCardHolder(View root, Activity activity, boolean isClose, final IdCardCallBack callBack) {
        current = this;
        explain = root.findViewById(ResourceHelper.getIdentifier(activity, "R.id.dc_id_card_tv_explain"));
        final EditText name = root.findViewById(ResourceHelper.getIdentifier(activity, "R.id.dc_id_card_et_name"));
        final EditText card = root.findViewById(ResourceHelper.getIdentifier(activity, "R.id.dc_id_card_et_card"));
        View close = root.findViewById(ResourceHelper.getIdentifier(activity, "R.id.dc_id_card_iv_close"));
        // With isClose false the close button is gone, so this view offers no way to reach
        // onCancel.
        close.setVisibility(isClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onCancel runs, so the callback sees the form
                // already closed.
                ApkIdCardSDK.dismissIdCardDialog();
                callBack.onCancel();
            }
        });
        root.findViewById(ResourceHelper.getIdentifier(activity, "R.id.dc_id_card_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed but not checked; empty strings are still sent, and the
                // server's reply decides.
                final String n = name.getText().toString().trim();
                final String c = card.getText().toString().trim();
                // The server call blocks, so it runs on a new thread. Each tap starts another
                // thread, so repeated taps send repeated requests.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String result = DCProxy.fcmRealNameAuthentication(n, c);
                        // answer touches the dialog and the callback, so it is posted back to the
                        // main thread.
                        DCSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                answer(result, callBack);
                            }
                        });
                    }
                }).start();
            }
        });
    }

    /**
     * Expects a JSON reply with an int code. Code 200 closes the dialog and hands the data string
     * to onResult. Any other code shows the server's message, or the default text when it has
     * none, and keeps the form open. A reply that is not JSON, or has no code, lands in the catch
     * and shows the network-error toast.
     */
    private static void answer(String result, IdCardCallBack callBack) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") == 200) {
                ApkIdCardSDK.dismissIdCardDialog();
                // If a 200 reply has no data field, the dialog is already closed when getString
                // throws: the user sees the network toast and the callback gets nothing.
                callBack.onResult(json.getString("data"));
            } else {
                ToastUtils.show(json.optString("message", "实名认证失败"));
            }
        } catch (Exception e) {
            ToastUtils.show("网络异常，请稍后再试");
        }
    }

    /**
     * Shows or hides the explanation line of the form bound last.
     */
    public static void showTips(boolean show) {
        // Does nothing before any form has been bound.
        if (current != null) {
            current.explain.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
