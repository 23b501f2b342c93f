/*
 * Carries one role event from the game as a mutable bean: the game fills it through setters and
 * other SDK code reads it through getters. No value is checked, so any field left unset stays
 * null, 0 or 0L.
 */
package com.dc.sdk;

/**
 * Role data the game reports; dataType says which event (2 create role, 3 enter game, 4 level up).
 */
public class UserExtraData {
    /**
     * Stays 0 until setDataType is called, and 0 is none of the event codes above, so an unset
     * object names no event.
     */
    private int dataType;
    private String userId;
    private String roleID;
    private String roleName;
    /**
     * Level, VIP, power and the IDs are kept as text, so no numeric order or range is enforced
     * here.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    /**
     * A plain int with no range check; negative or zero amounts pass through unchanged.
     */
    private int moneyNum;
    /**
     * Both times are raw longs; this class fixes no unit or epoch, so whoever sets them and
     * whoever reads them must agree on one.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    private int roleGender;
    private String professionID;
    private String professionName;
    private String power;
    /**
     * The party fields are independent strings; nothing here requires the master fields to be set
     * when the party fields are.
     */
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }
}
