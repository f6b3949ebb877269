/*
 * Stand-in for RongCloud push's PushConfig (the SDK is not served by a package registry): which
 * vendor push channels are on, with their app ids and keys.
 */
package io.rong.push.pushconfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushConfig {
    /** channel -> its app id/key, "" for a channel that needs none */
    private final Map<String, String> channels;

    private PushConfig(Map<String, String> channels) {
        this.channels = channels;
    }

    public static class Builder {
        private final Map<String, String> channels = new LinkedHashMap<>();

        public Builder enableHWPush(boolean enable) {
            if (enable) channels.put("HW", "");
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            channels.put("MI", appId + ":" + appKey);
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            if (enable) channels.put("VIVO", "");
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            channels.put("OPPO", appKey + ":" + appSecret);
            return this;
        }

        public PushConfig build() {
            return new PushConfig(channels);
        }
    }
}
