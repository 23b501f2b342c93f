/*
 * String-to-string config store with typed getters that parse the stored text each time they are
 * read. Every typed getter goes through getString, returns null when no value is found, and
 * otherwise calls the matching wrapper's parse method.
 */
package com.bh.sdk;

import java.util.HashMap;
import java.util.Map;

public class SDKConfigData {
    // 所有参数以map形式存储
    private Map<String, String> configs = new HashMap<String, String>();

    public SDKConfigData() {
    }

    /**
     * Copies each entry into this object's own map, so later changes to the source map are not
     * seen; a null map gives an empty config.
     */
    public SDKConfigData(Map<String, String> map) {
        this();
        if (map != null) {
            for (String key : map.keySet()) {
                this.put(key, map.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public Integer getInt(String key) {
        String ret = getString(key);
        // With "12" stored this returns 12; "" or "12.5" throws NumberFormatException. The other
        // numeric getters follow the same rule.
        return (ret == null) ? null : Integer.parseInt(ret);
    }

    public Byte getByte(String key) {
        String ret = getString(key);
        return (ret == null) ? null : Byte.parseByte(ret);
    }

    public Boolean getBoolean(String key) {
        String ret = getString(key);
        // Never throws: "true" in any letter case gives true, and any other text gives false.
        return (ret == null) ? null : Boolean.parseBoolean(ret);
    }

    public Long getLong(String key) {
        String ret = getString(key);
        return (ret == null) ? null : Long.parseLong(ret);
    }

    public Float getFloat(String key) {
        String ret = getString(key);
        return (ret == null) ? null : Float.parseFloat(ret);
    }

    public Double getDouble(String key) {
        String ret = getString(key);
        return (ret == null) ? null : Double.parseDouble(ret);
    }

    public Short getShort(String key) {
        String ret = getString(key);
        return (ret == null) ? null : Short.parseShort(ret);
    }

    /**
     * Writes one key=value pair per line, in HashMap iteration order, which is not fixed.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String key : configs.keySet()) {
            sb.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return sb.toString();
    }
}
