// Stand-in for the Pangle ad SDK: the shown ad's price.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationRewardManager {
    public MediationAdEcpmInfo getShowEcpm() { return new MediationAdEcpmInfo(); }
}
