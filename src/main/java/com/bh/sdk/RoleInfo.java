/*
 * Bean describing the player's game role, plus a static check that names the first required field
 * that is missing. Most fields default to the string "0", so an unset value reads back as "0".
 * playerid and serverid start as null, and they are the only two fields DetectionParam requires.
 */
package com.bh.sdk;

import android.annotation.SuppressLint;

/**
 * 角色信息
 *
 * Playerid 角色Id;
 * Rolename 角色名称;
 * Rolelevel 角色等级
 * Viplevel VIP等级;
 * Laborunion 工会;
 * Servername 服务器名称;
 * Serverid 服务器ID;
 * Extension 扩展字段;
 */
public class RoleInfo {
    //角色Id
    private String playerid;
    //角色名称
    private String rolename = "0";
    //角色等级
    private String rolelevel = "0";
    //VIP等级
    private String viplevel = "0";
    //工会
    private String laborunion = "0";
    //服务器名称
    private String servername = "0";
    //服务器ID
    private String serverid;
    //角色拓展字段
    private String extension = "0";
    //传输类型
    private String sendtype = "0";


    /**
     * Time values are strings like the other fields, default to "0", and their format is not
     * checked here.
     */
    private String roleCreateTime = "0";
    private String roleLevelMTime = "0";

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getLaborunion() {
        return laborunion;
    }

    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    /**
     * Checks playerid first and then serverid, and returns the name of the first one that is null
     * or empty; otherwise it returns "success". A null value throws on isEmpty, and the catch
     * turns that into the same field name. A fresh RoleInfo therefore gives "Playerid", and
     * playerid "1001" with serverid "" gives "Serverid". A null roleinfo also falls into the first
     * catch and gives "Playerid".
     */
    @SuppressLint("NewApi")
    public static String DetectionParam(RoleInfo roleinfo) {
        String s = "success";
        try {
            if (roleinfo.getPlayerid().isEmpty()) {
                return "Playerid";
            }
        } catch (Exception e) {
            return "Playerid";
        }
        try {
            if (roleinfo.getServerid().isEmpty()) {
                return "Serverid";
            }
        } catch (Exception e) {
            return "Serverid";
        }
        return s;
    }
}
