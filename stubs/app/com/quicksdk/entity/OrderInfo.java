/* Stand-in for QuickSDK (com.quicksdk), the channel sign-in and billing SDK, not available as a package. Plain: no UI, answers through the notifiers. */
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private String extrasParams;
    private int count;
    private double amount;
    private double price;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String v) { cpOrderID = v; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String v) { goodsID = v; }
    public void setGoodsName(String v) { goodsName = v; }
    public void setGoodsDesc(String v) { goodsDesc = v; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String v) { extrasParams = v; }
    public void setCount(int v) { count = v; }
    public double getAmount() { return amount; }
    public void setAmount(double v) { amount = v; }
    public void setPrice(double v) { price = v; }
}
