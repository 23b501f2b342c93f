/*
 * Holds the channel login result as plain mutable fields that the SDK fills and then reads back
 * when building the auth request. toString prints only a subset of them for logging.
 */
package com.dc.sdk;

/**
 * The channel's login result as sent to the DC server; every field goes into the auth request.
 */
public class UserParams {
    private String userId;
    private String userName;
    private String token;
    /**
     * Both channel ids are ints that read as 0 until set, so a missing channel looks like channel
     * 0 rather than failing.
     */
    private int channelId;
    private int subChannelId;
    private String deviceId;
    private String exInfo;
    private String realUserInfo;
    private String phone;
    /**
     * Written through setSign only; nothing in this class computes or checks it.
     */
    private String sign;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExInfo() {
        return exInfo;
    }

    public String getRealUserInfo() {
        return realUserInfo;
    }

    public void setRealUserInfo(String realUserInfo) {
        this.realUserInfo = realUserInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Leaves out deviceId, exInfo, phone and sign; null fields print as the text "null".
        return "UserParams{userId=" + userId + ", userName=" + userName + ", token=" + token + ", channelId=" + channelId
                + ", subChannelId=" + subChannelId + ", realUserInfo=" + realUserInfo + "}";
    }
}
