// Stand-in for Walle's channel info: the channel and its extra keys.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public Map<String, String> getExtraInfo() { return extraInfo; }

    @Override
    public String toString() { return channel + " " + extraInfo; }
}
