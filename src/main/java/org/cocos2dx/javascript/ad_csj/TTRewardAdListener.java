/*
 * Callback that VideoCSJ attaches to its cached reward ad right before showing it, working
 * directly on that VideoCSJ's fields. On close or a video error it clears the cached ad and starts
 * a new load, so the next ad is fetched. When a reward arrives it records the eCPM, tells the
 * JavaScript side on the GL thread whether the reward succeeded, and sends the report through
 * ZTool.
 */
package org.cocos2dx.javascript.ad_csj;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ZTool;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TTRewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    private static final String TAG = "TTRewardAdListener";

    private VideoCSJ videoCSJ;
    public TTRewardAdListener(VideoCSJ videoCSJ){
        this.videoCSJ = videoCSJ;
    }

    @Override
    public void onAdShow() {

        Log.i(TAG,"onAdShow");
        // Resets the stored eCPM to "0" so a value from an earlier ad is not reused; this callback
        // only logs the current value.
        AppActivity.setEcpm("0");
        if (videoCSJ.rewardVideoAd!=null){
            MediationAdEcpmInfo ecPMInfo=videoCSJ.rewardVideoAd.getMediationManager().getShowEcpm();
            Log.e(TAG,"穿山甲"+"onAdShow ECPM:"+ecPMInfo.getEcpm());
        }
    }

    @Override
    public void onAdVideoBarClick() {
    }


    @Override
    public void onAdClose() {
        Log.i(TAG,"onAdClose");
        // Clearing the ad before load() makes isHaveVideoAd() false until the next ad is cached.
        videoCSJ.rewardVideoAd = null;
        videoCSJ.load();
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG,"onVideoComplete");
    }

    @Override
    public void onVideoError() {
        Log.i(TAG,"onVideoError");
        videoCSJ.rewardVideoAd = null;
        videoCSJ.load();
        // The script side gets onVideoFail after the reload has been started.
        videoCSJ.videoFail();
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int type, Bundle extraInfo) {
        Log.e(TAG,"onRewardArrived ");
        // If onAdClose has already cleared the ad, the eCPM stays "0".
        AppActivity.setEcpm("0");
        if (videoCSJ.rewardVideoAd!=null){
            MediationAdEcpmInfo ecPMInfo=videoCSJ.rewardVideoAd.getMediationManager().getShowEcpm();
            String ecpm=ecPMInfo.getEcpm();
            // An empty eCPM string leaves the "0" set above.
            if (!ecpm.equals("")){
                AppActivity.setEcpm(ecpm);
            }
            Log.e(TAG,"穿山甲"+"onRewardArrived ECPM:"+ecPMInfo.getEcpm());
        }
        // An invalid reward reports failure to the script and skips the server report.
        if (!isRewardValid) {
            Log.e(TAG,"onRewardArrived 奖励发放失败 isRewardValid false");
            videoCSJ.videoFail();
            return;
        }

        // isNormal picks the script callback: the normal success call, or the multi variant with
        // the "csj" argument.
        if (videoCSJ.isNormal) {
            AppActivity.gAppactivity.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("sdk.onVideoSucceed()");
                }
            });
        } else {
            AppActivity.gAppactivity.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("sdk.onVideoSucceedMulti('csj')");
                }
            });
        }
        try {
            // Status "1" is sent only after a valid reward.
            ZTool.sendPostVideoStatus("csj","1");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }

    @Override
    public void onSkippedVideo() {
        Log.i(TAG,"onSkippedVideo");
    }
}
