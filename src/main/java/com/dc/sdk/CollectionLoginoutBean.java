/*
 * Plain data holder with two mutable String fields exposed through getters and setters; both stay
 * null until set.
 */
package com.dc.sdk;

public class CollectionLoginoutBean {
    private String si;
    private String bt;

    public CollectionLoginoutBean() {
    }

    public String getSi() {
        return this.si;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public String getBt() {
        return this.bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }
}
