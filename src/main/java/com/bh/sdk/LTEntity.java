/*
 * Mutable bean for the user data a login produces; UnionSDKInterface hands the object it receives
 * straight to the game listener's login callback.
 */
package com.bh.sdk;

/**
 * 登录返回的用户信息
 *
 */

public class LTEntity {
    /**
     * Text fields start as empty strings, so getters return "" rather than null until a setter
     * changes them.
     */
    private String uid = "";
    private String token= "";
    private String channelid= "";
    private String gameid= "";
    private String ext= "";
    private String nickname= "";
    private String sex= "";
    private String headimg= "";
    /**
     * Unlike the other fields, logintype has no default and reads as null until setLogintype is
     * called.
     */
    private String logintype;

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }



    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
