package com.evdelix.union.dl_common.common;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The union's settings, read once from the assets file CONFIG_FILE: the game's ids, name and
 * version, the channel class with its own settings, and the expected APK signature MD5.
 */
public class UnionSdkInfo {
    public static final String CONFIG_FILE = "evdelix_union.json";

    private static UnionSdkInfo instance;

    private JSONObject config;

    public static synchronized UnionSdkInfo getInstance() {
        if (instance == null) {
            instance = new UnionSdkInfo();
        }
        return instance;
    }

    /** Reads the settings on the first call; later calls keep what was read. */
    public synchronized UnionSdkInfo load(Context context) {
        if (config != null) {
            return this;
        }
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            config = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("union settings " + CONFIG_FILE + " unreadable", e);
        }
        return this;
    }

    private String get(String key) {
        return config == null ? "" : config.optString(key);
    }

    public String getGameId() {
        return get("game_id");
    }

    public String getChannelId() {
        return get("channel_id");
    }

    public String getGameName() {
        return get("game_name");
    }

    public String getGameVersion() {
        return get("game_version");
    }

    public String getGameChannelId() {
        return get("game_channel_id");
    }

    public String getChannelClass() {
        return get("channel_class");
    }

    public String getSignMd5() {
        return get("sign_md5");
    }

    /** The channel's own settings (such as LANDSCAPE), or null when there are none. */
    public JSONObject getChannelConfig() {
        return config == null ? null : config.optJSONObject("channel_config");
    }
}
