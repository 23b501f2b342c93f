package com.bh.sdk.ltlistener;

/** Result of LTUnionSDK.LTGuestBind. */
public interface IBindAccountListener {
    void onBindAccount(int code, String msg);
}
