// Stand-in for the AppLog analytics SDK's settings: only the app id and channel are kept.
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /**
     * These setters are empty and drop their options, which the real InitConfig keeps.
     */
    public void setUriConfig(int config) { }
    public void setImeiEnable(boolean enable) { }
    public void setAutoTrackEnabled(boolean enable) { }
    public void setLogEnable(boolean enable) { }
    public void setMacEnable(boolean enable) { }
    public void setAndroidIdEnabled(boolean enable) { }
    public void setIccIdEnabled(boolean enable) { }
    public void setSerialNumberEnable(boolean enable) { }
    public void setGaidEnabled(boolean enable) { }
    public void setOperatorInfoEnabled(boolean enable) { }
    public void setEnablePlay(boolean enable) { }
}
