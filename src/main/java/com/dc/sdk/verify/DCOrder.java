package com.dc.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order made by the DC server: its order id and the extension to pass to the channel.
 */
public class DCOrder {
    private final String order;
    private final String extension;

    /**
     * @param data the server's "data" object as text, {"orderId":..,"extension":..}
     */
    public DCOrder(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        this.order = json.getString("orderId");
        this.extension = json.optString("extension", "");
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }
}
