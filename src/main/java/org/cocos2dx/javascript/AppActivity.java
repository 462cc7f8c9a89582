/*
 * Game activity that, when created, publishes itself in two static fields, starts ZTool's channel
 * read and IP request, initialises TTJuLiang and creates the one shared VideoCSJ. The static
 * methods below are the entry points for the game script, and they all go through that shared
 * VideoCSJ. Calling them before onCreate has run finds videoCSJ still null.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.javascript.ad_csj.TTJuLiang;
import org.cocos2dx.javascript.ad_csj.VideoCSJ;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    // 发布者的广告与统计 ID（占位值）
    public static String CSJAppID = "5000000";
    public static String CSJVideoID = "950000000";
    public static String JuLiangID = "400000";
    public static boolean debugModel = false;
    public static boolean sendADDataToServer = true;

    public static Activity gActivity;
    public static AppActivity gAppactivity;
    public static VideoCSJ videoCSJ;
    /**
     * Holds the last eCPM passed to setEcpm, kept as a string; it reads "0" until a value is set.
     */
    private static String mEcpm = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gActivity = this;
        gAppactivity = this;
        ZTool.getChannelInfo();
        ZTool.requestIPThred();
        TTJuLiang.init();
        videoCSJ = new VideoCSJ();
    }

    public static String getEcpm() {
        return mEcpm;
    }

    public static void setEcpm(String ecpm) {
        mEcpm = ecpm;
    }

    /**
     * JS 调用：播放激励视频
     */
    public static void showRewardedVideoAd(boolean isNormal) {
        videoCSJ.isNormal = isNormal;
        videoCSJ.showRewardedVideoAd();
    }

    /**
     * JS 调用：激励视频是否已加载
     */
    public static boolean isHaveVideoAd() {
        return videoCSJ.isHaveVideoAd();
    }
}
