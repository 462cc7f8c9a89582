// Stand-in for the Pangle ad SDK: init and start always succeed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    private static boolean ready;
    /** Set by a test to make loads fail as an empty ad inventory does. */
    public static boolean noFill;

    public static boolean init(Context context, TTAdConfig config) { return true; }

    public static void start(Callback callback) {
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() { return ready; }

    public static TTAdManager getAdManager() { return new TTAdManager(); }
}
