package com.dc.sdk.utils.walle;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read extra info from the APK Signing Block of a signed APK file.
 * The extra info is stored as k-v's in json format.
 */
public final class ChannelReader {

    public static final String CHANNEL_KEY = "channel";

    private ChannelReader() {
    }

    /**
     * Get extra info written into a signed APK file.
     *
     * @param apkFile signed APK file
     * @return the extra info, null when not found, or an exception is thrown.
     */
    public static ChannelInfo get(final File apkFile) {
        final Map<String, String> all = getMap(apkFile);
        if (all == null) {
            return null;
        }
        final String channel = all.get(CHANNEL_KEY);
        all.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, all);
    }

    public static Map<String, String> getMap(final File apkFile) {
        try {
            final String raw = getRaw(apkFile);
            if (raw == null) {
                return null;
            }
            final JSONObject jObj = new JSONObject(raw);
            final Iterator<String> it = jObj.keys();
            final Map<String, String> ret = new HashMap<String, String>();
            while (it.hasNext()) {
                final String next = it.next().toString();
                ret.put(next, jObj.getString(next));
            }
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the json string of the extra info in signed APK file
     * @param apkFile signed APK file
     * @return json string of the extra info, null when not found
     */
    public static String getRaw(final File apkFile) {
        return PayloadReader.getString(apkFile, 1903654775);
    }
}
