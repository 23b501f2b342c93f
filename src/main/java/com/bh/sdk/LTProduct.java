/*
 * Mutable bean carrying the parameters of one purchase request: product identity and description,
 * price and quantity, server, order id, pass-through data, rate and currency. Every field is a
 * String, including the numeric ones, and none has a default, so a getter returns null until its
 * setter is called. The class does no parsing or validation; values come back exactly as they were
 * stored.
 */
package com.bh.sdk;

/**
 * 支付参数
 */


public class LTProduct {
    //商品ID
    private  String productId;
    //商品名称
    private  String productName;
    //商品描述
    private  String productDesc;
    //商品单价
    private  String price;
    //商品数量
    private  String buyNum;
    //货币
    private  String coinNum;
    //服务器
    private  String serverId;
    //订单ID
    private  String OrderId;
    //透传参数
    private  String extension;
    //web透传参数
    private  String webextension;

    //汇率
    private String rate;

    //货币符号
    private String currency;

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

    /**
     * Price is kept as text, for example "6.00". No arithmetic with buyNum or rate happens here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * The backing field is spelled OrderId with a capital O; this getter and setOrderId are its
     * only access.
     */
    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }


    /**
     * Kept apart from extension; both are stored and returned without any encoding.
     */
    public String getWebextension() {
        return webextension;
    }

    public void setWebextension(String webextension) {
        this.webextension = webextension;
    }

    /**
     * Rate and currency are raw strings, and nothing in this class converts price by rate.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
