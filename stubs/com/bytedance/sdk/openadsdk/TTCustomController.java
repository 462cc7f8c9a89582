// Stand-in for the Pangle ad SDK: what the app lets the SDK read.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    public boolean isCanUseWifiState() { return false; }
    public String getMacAddress() { return null; }
    public boolean isCanUseWriteExternal() { return false; }
    public String getDevOaid() { return null; }
    public boolean isCanUseAndroidId() { return false; }
    public String getAndroidId() { return null; }
    public MediationPrivacyConfig getMediationPrivacyConfig() { return null; }
    public boolean isCanUsePermissionRecordAudio() { return false; }
}
