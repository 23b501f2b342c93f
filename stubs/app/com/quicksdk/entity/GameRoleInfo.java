/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk.entity;

import java.util.HashMap;
import java.util.Map;

/** Role fields, kept by name (the setter's name without "set", e.g. "ServerID"). */
public class GameRoleInfo {
    private final Map<String, String> fields = new HashMap<String, String>();

    public String get(String name) {
        return fields.get(name);
    }

    public void setServerID(String v) { fields.put("ServerID", v); }
    public void setServerName(String v) { fields.put("ServerName", v); }
    public void setGameRoleName(String v) { fields.put("GameRoleName", v); }
    public void setGameRoleID(String v) { fields.put("GameRoleID", v); }
    public void setGameUserLevel(String v) { fields.put("GameUserLevel", v); }
    public void setVipLevel(String v) { fields.put("VipLevel", v); }
    public void setGameBalance(String v) { fields.put("GameBalance", v); }
    public void setPartyName(String v) { fields.put("PartyName", v); }
    public void setPartyId(String v) { fields.put("PartyId", v); }
    public void setGameRoleGender(String v) { fields.put("GameRoleGender", v); }
    public void setGameRolePower(String v) { fields.put("GameRolePower", v); }
    public void setPartyRoleId(String v) { fields.put("PartyRoleId", v); }
    public void setPartyRoleName(String v) { fields.put("PartyRoleName", v); }
    public void setProfessionId(String v) { fields.put("ProfessionId", v); }
    public void setProfession(String v) { fields.put("Profession", v); }
    public void setFriendlist(String v) { fields.put("Friendlist", v); }
    public void setRoleCreateTime(String v) { fields.put("RoleCreateTime", v); }
}
