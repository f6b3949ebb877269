/*
 * Stand-in for RongCloud IMKit's RongContext (the SDK is not served by a package registry): the
 * kit's event bus, on which a message template posts a message it has changed (an answered card)
 * so that the conversation shown draws it again.
 */
package io.rong.imkit;

public class RongContext {

    private static final RongContext INSTANCE = new RongContext();
    private final EventBus eventBus = new EventBus();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public static class EventBus {
        /** Any posted message makes the shown conversations draw their messages again. */
        public void post(Object event) {
            RongIM.getInstance().changed();
        }
    }
}
