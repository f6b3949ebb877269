/*
 * Stand-in for RongCloud IMLib's MessagePushConfig: the push title, content and data a message
 * carries to an offline receiver. No push service runs here, so it only holds them.
 */
package io.rong.imlib.model;

public class MessagePushConfig {

    private String pushTitle, pushContent, pushData;
    private boolean forceShowDetailContent;

    public static class Builder {
        private final MessagePushConfig config = new MessagePushConfig();

        public Builder setPushTitle(String title) {
            config.pushTitle = title;
            return this;
        }

        public Builder setPushContent(String content) {
            config.pushContent = content;
            return this;
        }

        public Builder setPushData(String data) {
            config.pushData = data;
            return this;
        }

        public Builder setForceShowDetailContent(boolean force) {
            config.forceShowDetailContent = force;
            return this;
        }

        public MessagePushConfig build() {
            return config;
        }
    }
}
