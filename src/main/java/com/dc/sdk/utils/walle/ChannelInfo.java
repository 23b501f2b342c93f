package com.dc.sdk.utils.walle;

import java.util.Map;

/**
 * The channel written into the APK and the other key-values beside it.
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
