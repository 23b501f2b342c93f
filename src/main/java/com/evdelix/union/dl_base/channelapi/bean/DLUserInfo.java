package com.evdelix.union.dl_base.channelapi.bean;

/** The channel account of the last login. */
public class DLUserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
