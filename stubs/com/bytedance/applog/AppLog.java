// Stand-in for the AppLog analytics SDK: logs what it would send.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Empty here; the real SDK uses this switch for encrypting and compressing uploads.
     */
    public static void setEncryptAndCompress(boolean enable) { }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init aid:" + config.aid + " channel:" + config.channel);
    }

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }
}
