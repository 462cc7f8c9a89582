// Stand-in for the Pangle ad SDK: mediation privacy settings.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() { return false; }
    public boolean isProgrammaticRecommend() { return false; }
}
