package com.dc.sdk.plugin;

import com.dc.sdk.CollectionLoginoutBean;
import com.bh.sdk.SDKConfigData;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.log.Log;

import java.lang.reflect.Method;

/**
 * User calls of the channel wrapper the settings name (DC_CHANNEL_WRAPPER: QuickGameSDK or
 * Rx_QuickGameSDK, both in com.dc.sdk). What the wrapper can do is the set of its public methods.
 */
public class DCUser {
    private static DCUser instance;
    private Object wrapper;

    private DCUser() {
    }

    public static DCUser getInstance() {
        if (instance == null) {
            instance = new DCUser();
        }
        return instance;
    }

    /**
     * Picks the wrapper and lets it read its params and register its activity callback.
     */
    public void init(SDKConfigData params) {
        try {
            Class<?> cls = Class.forName("com.dc.sdk." + params.getString("DC_CHANNEL_WRAPPER"));
            wrapper = cls.getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            Log.e("DCSDK", "channel wrapper not found", e);
            return;
        }
        call("initSDK", params);
    }

    public boolean isSupport(String method) {
        if (wrapper != null) {
            for (Method m : wrapper.getClass().getMethods()) {
                if (m.getName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Calls the wrapper's public method of that name taking these arguments; unsupported calls do
     * nothing.
     */
    void call(String method, Object... args) {
        if (wrapper == null) {
            return;
        }
        for (Method m : wrapper.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length
                    && (args.length == 0 || m.getParameterTypes()[0].isInstance(args[0]))) {
                try {
                    m.invoke(wrapper, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    public void login() {
        call("login");
    }

    public void logout() {
        call("logout");
    }

    public void showAccountCenter() {
        call("showAccountCenter");
    }

    public void submitExtraData(UserExtraData data) {
        call("submitExtraData", data);
    }

    public void exit() {
        call("exit");
    }

    public void realNameRegister() {
        call("realNameRegister");
    }

    public void collectionLoginout(CollectionLoginoutBean bean) {
        call("collectionLoginout", bean);
    }
}
