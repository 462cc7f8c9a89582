/*
 * Manages one reward video ad for the game script. The constructor starts the ad SDK when an app
 * ID is set, and a successful start triggers the first load(). load() requests one ad at a time,
 * guarded by the loading flag; the cached-ad callback stores the ad, and an error clears it and
 * retries after five seconds. showRewardedVideoAd() tests, in order, for a missing app ID, debug
 * mode, no cached ad, and an SDK that is not ready or still loading. Each failed test shows a
 * message and calls videoFail(), so the script gets a reply every time. Otherwise it attaches the
 * listeners and shows the ad.
 */
package org.cocos2dx.javascript.ad_csj;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.tools.ui.ToolsActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class VideoCSJ {
    private static final String TAG = "VideoCSJ";

    /**
     * True from the start of a request until onError or the cached-ad callback; it blocks
     * overlapping loads and blocks showing.
     */
    protected boolean loading = false;
    /**
     * Read by TTRewardAdListener to choose which success callback the script receives.
     */
    public boolean isNormal = true;
    protected AdSlot adSlot;
    protected TTAdNative adNative;
    /**
     * Holds the ad only once it is fully cached; the listener sets it back to null after close or
     * a video error.
     */
    protected TTRewardVideoAd rewardVideoAd = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, and
     * delayed reloads run on that thread.
     */
    private  Handler handler = new Handler();

    /**
     * With an empty app ID it returns before the SDK starts, so load() is never called and no ad
     * is ever cached.
     */
    public VideoCSJ() {
        if(AppActivity.CSJAppID.equals("")){
            Log.e(TAG,"VideoCSJ initAd CSJAppID is null");
            return;
        }

        TTAdConfig config = new TTAdConfig.Builder()
                .appId(AppActivity.CSJAppID)
                .useMediation(true)
                .debug(true)
                .supportMultiProcess(false)
                .customController(getTTCustomController())
                .build();

        // The init result is only logged; loading starts from the start callback instead.
        boolean result = TTAdSdk.init(AppActivity.gActivity.getApplicationContext(), config);
        Log.e(TAG,"穿山甲"+"初始化TTAdSdk init: " + result);
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                load();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e(TAG,"TTAdSdk init start Error code:" + code +" msg:" + msg);
                // A start failure shows a toast and is not retried.
                Toast.makeText(AppActivity.gActivity,"TTAdSdk init start Error code:" + code +" msg:" + msg,Toast.LENGTH_LONG).show();
            }
        });
    }

    //判断广告是否加载到了
    public boolean isHaveVideoAd() {
        return rewardVideoAd !=null;
    }

    public void showRewardedVideoAd() {
        if (AppActivity.CSJAppID.equals("")) {
            AppActivity.gAppactivity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(AppActivity.gAppactivity).create();
                    dialog.setTitle("提示");
                    dialog.setMessage("当前版本未接入广告");
                    dialog.show();
                }
            });
            videoFail();
            return;
        }
        // In debug mode it opens the SDK test tools instead of an ad and still reports failure, so
        // the script does not wait for a reward.
        if (AppActivity.debugModel) {
            AppActivity.gActivity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Intent it = new Intent(AppActivity.gActivity, ToolsActivity.class);
                        AppActivity.gActivity.startActivity(it);
                    } catch (Exception e) {
                        Toast.makeText(AppActivity.gActivity, "测试工具不可用: " + e, Toast.LENGTH_LONG).show();
                    }
                }
            });
            videoFail();
            return;
        }
        // A null ad here also means a load may still be running or retrying.
        if(rewardVideoAd == null){
            AppActivity.gAppactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.gActivity,"没有请求到广告,自动重试中...",Toast.LENGTH_SHORT).show();
                }
            });
            videoFail();
            return;
        }
        if(!TTAdSdk.isSdkReady() || loading){
            AppActivity.gAppactivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.gActivity, "广告加载中", Toast.LENGTH_SHORT).show();
                }
            });
            videoFail();
            return;
        }
        // A new listener is attached on each show, bound to this instance.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardAdListener(this));
        rewardVideoAd.setDownloadListener(new TTADDownloadListener(this));
        rewardVideoAd.showRewardVideoAd(AppActivity.gAppactivity);
    }

    /**
     * Runs on the GL thread so the script callback runs on the engine's thread rather than the
     * caller's.
     */
    public void videoFail() {
        AppActivity.gAppactivity.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("sdk.onVideoFail()");
            }
        });
    }

    /**
     * Returns early when the video ID is empty or a request is already running; both cases log the
     * same message.
     */
    protected void load() {
        if(AppActivity.CSJVideoID.equals("") || loading){
            Log.e(TAG, "ADVideo loadAd mVideoID is null");
            return;
        }
        loading = true;
        // A new native loader is created for each request.
        adNative = TTAdSdk.getAdManager().createAdNative(AppActivity.gAppactivity);
        adSlot = new AdSlot.Builder()
                .setCodeId(AppActivity.CSJVideoID)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build();
        //加载广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG,"onError code:"+code+" msg:"+message);
                loading = false;
                rewardVideoAd = null;
                delayLoad();
            }

            // Only logs; the ad is stored once it has been cached.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i(TAG,"onRewardVideoAdLoad");
            }

            //视频广告全部加载完成的回调
            @Override
            public void onRewardVideoCached() {
                Log.i(TAG,"onRewardVideoCached");
            }

            // Storing the ad and clearing loading here is what lets showRewardedVideoAd() go
            // ahead.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                loading = false;
                rewardVideoAd = ad;
                Log.i(TAG,"onRewardVideoCached ttRewardVideoAd");
            }
        });
    }

    /**
     * Since onError calls this again after each failure, retries repeat every 5000 ms until an ad
     * is cached.
     */
    protected void delayLoad(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, 5000);
    }



    /**
     * 设置广告的相关参数
     */
    private static TTCustomController getTTCustomController() {
        return new TTCustomController() {

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig(){
                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

        };
    }
}
