package com.bh.sdk.ltlistener;

/** Answer to LTUnionSDK.isUserBind: whether the account is bound. */
public interface IBindListener {
    void onBind(boolean isBind);
}
