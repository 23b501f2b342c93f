package com.bh.sdk.ltlistener;

/** Answer to LTUnionSDK.LTIsGuest: whether the account is a guest. */
public interface IGuestListener {
    void onGuest(boolean isGuest);
}
