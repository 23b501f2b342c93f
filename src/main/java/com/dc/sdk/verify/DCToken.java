/*
 * Plain holder of the DC server's answer to a login, filled through setters and handed to the
 * platform layer. suc defaults to false, so a token that was never filled in counts as failed.
 */
package com.dc.sdk.verify;

/**
 * The DC server's answer to a login: suc is true only for an accepted auth.
 */
public class DCToken {
    private boolean suc;
    private String userID;
    private String userName;
    private String bindId;
    private String sign;
    private String exInfo;
    /**
     * Kept as the server sent it; nothing here parses it.
     */
    private String realNameInfo;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public String getRealNameInfo() {
        return realNameInfo;
    }

    public void setRealNameInfo(String realNameInfo) {
        this.realNameInfo = realNameInfo;
    }

    @Override
    public String toString() {
        // Prints every field, sign included; null fields appear as the text "null".
        return "DCToken{suc=" + suc + ", userID=" + userID + ", userName=" + userName + ", bindId=" + bindId
                + ", sign=" + sign + ", exInfo=" + exInfo + ", realNameInfo=" + realNameInfo + "}";
    }
}
