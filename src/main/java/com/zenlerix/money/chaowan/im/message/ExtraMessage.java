/*
 * The app's own IM messages: a text (content) and their data as a JSON string (extra), which the
 * message's provider parses into its bean to draw it. Each message type is a subclass with its
 * own MessageTag name.
 */
package com.zenlerix.money.chaowan.im.message;

import io.rong.imlib.model.MessageContent;

public abstract class ExtraMessage extends MessageContent {
    private String content;
    private String extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
