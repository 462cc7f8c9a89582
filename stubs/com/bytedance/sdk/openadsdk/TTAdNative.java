// Stand-in for the Pangle ad SDK: a load delivers a cached rewarded video at once.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TTAdSdk.noFill) {
            listener.onError(20001, "no fill");
            return;
        }
        TTRewardVideoAd ad = new TTRewardVideoAd();
        listener.onRewardVideoAdLoad(ad);
        listener.onRewardVideoCached();
        listener.onRewardVideoCached(ad);
    }
}
