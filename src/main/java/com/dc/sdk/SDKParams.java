package com.dc.sdk;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The DC SDK's settings, read from assets/dc_developer_config.properties. The channel wrappers
 * read their keys through getString.
 */
public class SDKParams {
    public static final String FILE = "dc_developer_config.properties";

    private final Properties configs = new Properties();

    public static SDKParams load(Context context) {
        SDKParams params = new SDKParams();
        try (InputStream in = context.getAssets().open(FILE)) {
            params.configs.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public String getString(String key) {
        return configs.getProperty(key);
    }

    public void put(String key, String value) {
        configs.setProperty(key, value);
    }
}
