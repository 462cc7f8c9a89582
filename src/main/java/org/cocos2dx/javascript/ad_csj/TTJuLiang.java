/*
 * Starts the analytics SDK with the ID in AppActivity.JuLiangID, or only logs an error when that
 * ID is empty. It sets the config options, turns off encryption and compression, then calls init
 * and start in that order. Last, it sends one "game_addiction" event whose origin_event is "test".
 */
package org.cocos2dx.javascript.ad_csj;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class TTJuLiang {
 private static final String TAG = "TTJuLiang";
    public static void init(){
        if(AppActivity.JuLiangID.equals("")){
            Log.e(TAG,"TTJuLiang init mJuLiangID is null");
            return;
        }
        final InitConfig config = new InitConfig(AppActivity.JuLiangID, "穿山甲");
        config.setUriConfig(0);
        config.setImeiEnable(false);
        config.setAutoTrackEnabled(true);
        config.setLogEnable(true);
        //获取mac地址
        config.setMacEnable(true);
        //获取AndroidId
        config.setAndroidIdEnabled(true);
        //获取IccId
        config.setIccIdEnabled(true);
        //获取SerialNumber
        config.setSerialNumberEnable(true);
        //获取GoogleId
        config.setGaidEnabled(true);
        //获取运营商信息
        config.setOperatorInfoEnabled(true);
        config.setEnablePlay(true);
        // Set before init so the setting is in place when the SDK starts.
        AppLog.setEncryptAndCompress(false);
        AppLog.init(AppActivity.gActivity, config);
        AppLog.start();
        // JSONObject.put can throw; a failure here is printed and does not undo the SDK start.
        try {
            JSONObject params = new JSONObject();
            params.put("origin_event", "test");
            AppLog.onEventV3("game_addiction", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
