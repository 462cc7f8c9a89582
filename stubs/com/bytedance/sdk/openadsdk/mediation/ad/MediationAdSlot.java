// Stand-in for the Pangle ad SDK: mediation part of an ad request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
