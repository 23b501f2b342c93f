/*
 * Stand-in for the survey SDK (com.surveysdk). Plain: surveyinit answers code 1 (a survey is
 * open) for a non-empty game id, else 0; surveywebview opens the survey page address with the
 * player's fields.
 */
package com.surveysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SurveySdk {
    public static final String SURVEY_URL = "http://127.0.0.1:18601/survey";

    public interface ISurveySdkListener {
        void onComplete(int code, String result);
    }

    public static void surveyinit(Activity activity, String gameid, String platform, ISurveySdkListener listener) {
        if (gameid == null || gameid.isEmpty()) {
            listener.onComplete(0, "");
        } else {
            listener.onComplete(1, "{\"gameid\":\"" + gameid + "\",\"platform\":\"" + platform + "\"}");
        }
    }

    public static void surveywebview(Activity activity, String uid, String gameid, String channelid, String serverid,
            String playerid, String rolename, String rolelevel, String viplevel, String platform) {
        Uri uri = Uri.parse(SURVEY_URL).buildUpon().appendQueryParameter("uid", uid)
                .appendQueryParameter("gameid", gameid).appendQueryParameter("channelid", channelid)
                .appendQueryParameter("serverid", serverid).appendQueryParameter("playerid", playerid)
                .appendQueryParameter("rolename", rolename).appendQueryParameter("rolelevel", rolelevel)
                .appendQueryParameter("viplevel", viplevel).appendQueryParameter("platform", platform).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
