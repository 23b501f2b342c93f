package com.bh.sdk.ltlistener;

/** Answer to LTUnionSDK.isUserReceiveAward: whether the reward was already received. */
public interface IGiftListener {
    void onGift(boolean received);
}
