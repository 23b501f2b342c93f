/*
 * Plain holder for one payment with no logic of its own: each setter stores its argument
 * unchanged, with no checks for null, empty or negative values. Until set, every int field reads 0
 * and every String field reads null, so an order built from a partly filled object carries those
 * defaults. The game's product, server and role fields and the DC ids all live side by side in one
 * flat object.
 */
package com.dc.sdk;

/**
 * A payment: the game's fields, then the DC fields DCProxy adds. Every field goes into the order request.
 */
public class PayParams {
    /**
     * appId, sdkId, channelId and subChannelId start at 0, so an order built before they are set
     * carries zeros.
     */
    private int appId;
    private int sdkId;
    private int channelId;
    private int subChannelId;
    private String userId;
    private String userName;
    /**
     * cpOrderId and orderID are separate fields; setting one never changes the other.
     */
    private String cpOrderId;
    private String orderID;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * price, buyNum and coinNum are plain ints with no unit conversion or bounds check here; a
     * negative value is kept as given.
     */
    private int price;
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String yxRoleLevel;
    private String vip;
    /**
     * Free text carried with the order untouched; this class never parses it.
     */
    private String extension;
    private String payNotifyUrl;
    /**
     * signType and sign are stored apart; nothing in this class computes or checks the sign.
     */
    private String signType;
    private String sign;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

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

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Stored as given, with no rounding or range check.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * A zero or negative count is kept; nothing here multiplies it by price.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getYxRoleLevel() {
        return yxRoleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
