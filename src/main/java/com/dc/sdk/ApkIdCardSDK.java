/*
 * Shows two modal dialogs over a host activity: an identity-card dialog whose contents are wired
 * up by IdCardHolder, and an anti-addiction notice with an explanation, an optional submit button
 * and an optional close icon. A lazily created singleton keeps the reusable anti-addiction dialog,
 * while a static list records each dialog the show methods create so that dismissIdCardDialog can
 * close them all at once and empty the list. When isShow is false no dialog appears and the
 * caller's callback or listener is invoked right away. Width comes from screen width and
 * orientation, and height wraps content.
 */
package com.dc.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dc.sdk.base.IdCardCallBack;
import com.dc.sdk.holder.IdCardHolder;
import com.dc.sdk.log.Log;
import com.dc.sdk.ui.CommonDialog;
import com.dc.sdk.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class ApkIdCardSDK {
    /**
     * Reused across calls from the same activity and replaced when a call comes from a different
     * one.
     */
    private CommonDialog antiAddictionDialog;
    /**
     * Static, so it outlives any one call; only dismissIdCardDialog empties it.
     */
    private static ArrayList<CommonDialog> sDialogs = new ArrayList<>();
    private static ApkIdCardSDK instance;

    /**
     * Closes every recorded dialog of either kind, then clears the list so a later call does
     * nothing until new dialogs are shown.
     */
    public static void dismissIdCardDialog() {
        if (sDialogs != null) {
            Iterator<CommonDialog> iterator = sDialogs.iterator();

            while (iterator.hasNext()) {
                Dialog dialog = iterator.next();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            sDialogs.clear();
        }

    }

    private ApkIdCardSDK() {
    }

    /**
     * Created on the first call and returned unchanged afterwards.
     */
    public static ApkIdCardSDK getInstance() {
        if (instance == null) {
            instance = new ApkIdCardSDK();
        }

        return instance;
    }

    /**
     * With isShow false the callback receives an empty string at once; otherwise the callback and
     * isClose go to IdCardHolder along with the dialog's root view.
     */
    public void showIdCard(Activity mActivity, boolean isShow, boolean isClose, final IdCardCallBack mIdCardCallBack) {
        Log.d("DCSDK", "实名认证接口调用----------isShow:" + isShow + "---isClose:" + isClose);
        if (isShow) {
            int widthPixels;
            // In landscape the width is half the screen (1920 px gives 960);
            // otherwise it is 80% (1080 px gives 864).
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                widthPixels = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.5D);
            } else {
                widthPixels = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8D);
            }

            int heightPixels = LayoutParams.WRAP_CONTENT;
            // A new non-cancelable dialog is built on every call, unlike the reused anti-addiction
            // dialog, so back presses and outside touches do not close it.
            CommonDialog idCardDialog = new CommonDialog.Builder(mActivity).setView(ResourceHelper.getIdentifier(mActivity, "R.layout.dc_dialog_id_card")).setGravity(Gravity.CENTER).setCancelable(false).create();
            int rootId = ResourceHelper.getIdentifier(mActivity, "R.id.dc_rl_id_card");
            new IdCardHolder(idCardDialog.getView(rootId), mActivity, isClose, mIdCardCallBack);
            // When the activity is finishing or the dialog is already visible, show() is skipped,
            // but the window is still sized and the dialog still recorded below.
            if (!mActivity.isFinishing() && !idCardDialog.isShowing()) {
                idCardDialog.show();
            }

            // Sizing runs after show(), and the computed width and WRAP_CONTENT height are handed
            // to setWidthAndHeight.
            Window window = idCardDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthPixels;
            lp.height = heightPixels;
            idCardDialog.setWidthAndHeight(lp, window);
            sDialogs.add(idCardDialog);
        } else {
            mIdCardCallBack.onResult("");
        }

    }

    /**
     * Always makes the submit button visible.
     */
    public void showAntiAddiction(Activity mActivity, boolean isShow, boolean isClose, String explain, String btnName, View.OnClickListener mOnClickListener) {
        this.showAntiAddiction(mActivity, isShow, isClose, true, explain, btnName, mOnClickListener);
    }

    /**
     * With isShow false no dialog is shown and the listener, if any, gets a null view.
     */
    public void showAntiAddiction(Activity mActivity, boolean isShow, boolean isClose, boolean isBtnShow, String explain, String btnName, final View.OnClickListener mOnClickListener) {
        Log.d("DCSDK", "实名认证接口调用----------isShow:" + isShow + "---explain:" + explain);
        if (isShow) {
            int widthPixels;
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses 46% of screen width, so 1920 px gives 883 (883.2 truncated);
                // portrait uses 80%, as in showIdCard.
                widthPixels = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.46D);
            } else {
                widthPixels = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8D);
            }

            int heightPixels = LayoutParams.WRAP_CONTENT;
            // Created once per activity and then reused; later calls from the same activity only
            // rebind its views and listeners.
            if (this.antiAddictionDialog == null || this.antiAddictionDialog.getOwnerActivity() != mActivity) {
                this.antiAddictionDialog = new CommonDialog.Builder(mActivity).setView(ResourceHelper.getIdentifier(mActivity, "R.layout.dc_dialog_anti_addiction")).setGravity(Gravity.CENTER).setCancelable(false).create();
                this.antiAddictionDialog.setOwnerActivity(mActivity);
            }

            int rootId = ResourceHelper.getIdentifier(mActivity, "R.id.dc_rl_anti_addiction");
            ImageView ivClose = this.antiAddictionDialog.getView(rootId).findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_anti_addiction_iv_close"));
            TextView tvExplain = this.antiAddictionDialog.getView(rootId).findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_anti_addiction_tv_explain"));
            TextView tvSubmit = this.antiAddictionDialog.getView(rootId).findViewById(ResourceHelper.getIdentifier(mActivity, "R.id.dc_anti_addiction_tv_submit"));
            tvSubmit.setVisibility(isBtnShow ? View.VISIBLE : View.GONE);
            ivClose.setVisibility(isClose ? View.VISIBLE : View.GONE);
            // A null or empty explain or btnName keeps the text already in the view, which on a
            // reused dialog may be the text from an earlier call.
            if (!TextUtils.isEmpty(explain)) {
                tvExplain.setText(explain);
            }

            if (!TextUtils.isEmpty(btnName)) {
                tvSubmit.setText(btnName);
            }

            // Both listeners are replaced on every call, so only the latest mOnClickListener is
            // notified; the close icon passes null and the submit button passes its own view,
            // letting one listener tell them apart.
            ivClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    antiAddictionDialog.dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(null);
                    }

                }
            });
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    antiAddictionDialog.dismiss();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }

                }
            });
            if (!mActivity.isFinishing() && !this.antiAddictionDialog.isShowing()) {
                this.antiAddictionDialog.show();
            }

            Window window = this.antiAddictionDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = widthPixels;
            lp.height = heightPixels;
            this.antiAddictionDialog.setWidthAndHeight(lp, window);
            // Added again on each call, so the list can hold the same dialog several times.
            sDialogs.add(this.antiAddictionDialog);
        } else if (mOnClickListener != null) {
            mOnClickListener.onClick(null);
        }

    }
}
