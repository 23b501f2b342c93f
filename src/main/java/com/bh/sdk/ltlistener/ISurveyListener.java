package com.bh.sdk.ltlistener;

/** Result of LTUnionSDK.LTUnionSDKIsSurvey. */
public interface ISurveyListener {
    void oncomplete(int code, String result);
}
