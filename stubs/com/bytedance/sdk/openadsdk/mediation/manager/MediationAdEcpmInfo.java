// Stand-in for the Pangle ad SDK: every ad it shows is priced at the same eCPM.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    public String getEcpm() { return "1200"; }
}
