package com.bh.sdk;

import android.app.Activity;
import android.content.Context;

import com.bh.sdk.utils.SDKTools;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK's settings from assets and creates the components they name:
 * bh_plugin_config.properties maps a component type (1 user, 2 pay, 3 Testin) to a class name,
 * bh_developer_config.properties holds the SDK parameters. A component class has a public
 * constructor taking the Activity. Types naming the same class share one instance per activity,
 * as one channel SDK serves both user and pay.
 */
public class ComponentFactory {
    public static final String PLUGIN_CONFIG = "bh_plugin_config.properties";
    public static final String DEVELOPER_CONFIG = "bh_developer_config.properties";

    private static ComponentFactory instance;

    private final Map<Integer, String> supportedComponents = new HashMap<Integer, String>();
    private final Map<String, Object> components = new HashMap<String, Object>();
    private Activity componentsActivity;

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /** Loads the component table; a missing file leaves it empty. */
    public void initAll(Context context) {
        supportedComponents.clear();
        for (Map.Entry<String, String> e : readAsset(context, PLUGIN_CONFIG).entrySet()) {
            try {
                supportedComponents.put(Integer.parseInt(e.getKey().trim()), e.getValue().trim());
            } catch (NumberFormatException ex) {
                SDKTools.logd("ComponentFactory: bad component type " + e.getKey());
            }
        }
    }

    public SDKConfigData getSDKConfigData(Context context) {
        return new SDKConfigData(readAsset(context, DEVELOPER_CONFIG));
    }

    /**
     * Returns the component of the given type for the activity UnionSDKInterface holds, or null
     * when the settings name none or the class cannot be created.
     */
    public Object initComponent(int type) {
        String name = supportedComponents.get(type);
        if (name == null || name.isEmpty()) {
            return null;
        }
        Activity activity = UnionSDKInterface.getInstance().getContext();
        if (activity != componentsActivity) {
            components.clear();
            componentsActivity = activity;
        }
        Object component = components.get(name);
        if (component != null) {
            return component;
        }
        try {
            component = Class.forName(name).getConstructor(Activity.class).newInstance(activity);
            components.put(name, component);
        } catch (Exception e) {
            SDKTools.logd("ComponentFactory: cannot create " + name + ": " + e);
        }
        return component;
    }

    /** A properties file in assets as a map; a missing or unreadable file gives an empty map. */
    public static Map<String, String> readAsset(Context context, String file) {
        Map<String, String> map = new HashMap<String, String>();
        Properties props = new Properties();
        try {
            Reader reader = new InputStreamReader(context.getAssets().open(file), "UTF-8");
            try {
                props.load(reader);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            SDKTools.logd("ComponentFactory: cannot read " + file + ": " + e);
        }
        for (String key : props.stringPropertyNames()) {
            map.put(key, props.getProperty(key));
        }
        return map;
    }
}
