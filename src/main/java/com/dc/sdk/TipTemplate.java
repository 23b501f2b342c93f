/*
 * Holds a tip code and its message as two strings with plain getters and setters; both start null
 * and are stored unchanged.
 */
package com.dc.sdk;

public class TipTemplate {
    private String tipCode;
    private String tipMessage;

    public String getTipCode() {
        return tipCode;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

}
