package com.evdelix.union.dl_common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON the union hands back to the game. */
public class JsonMaker {

    /** The login result: uid, user_name, session_id, channel_id, is_guest and extension. */
    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId, boolean isGuest, String extension) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("uid", uid);
            ret.put("user_name", name);
            ret.put("session_id", sessionId);
            ret.put("channel_id", channelId);
            ret.put("is_guest", isGuest);
            ret.put("extension", extension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
