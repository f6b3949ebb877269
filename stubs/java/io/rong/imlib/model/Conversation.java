/*
 * Stand-in for RongCloud IMLib's Conversation (the SDK is not served by a package registry): for
 * now only its kinds, each with the name used in conversation URIs.
 */
package io.rong.imlib.model;

public class Conversation {

    /** 会话类型 */
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
