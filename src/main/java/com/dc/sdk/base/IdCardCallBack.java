package com.dc.sdk.base;

/**
 * Answer of the ID-card form and of the anti-addiction status request.
 */
public interface IdCardCallBack {
    void onResult(String code);

    void onCancel();
}
