package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper: the backend stand-in, and waiting on the main looper for its answers. */
final class Backend {

    private Backend() {
    }

    static BackendServer start() {
        try {
            return BackendServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks the stand-in for a code for the phone by the screen's send-code button, and returns it. */
    static String sendCode(BackendServer server, android.app.Activity screen, int phoneField, String phone, int sendButton) {
        ((android.widget.EditText) screen.findViewById(phoneField)).setText(phone);
        screen.findViewById(sendButton).performClick();
        idleUntil(() -> server.store.pendingCode(phone) != null);
        return server.store.pendingCode(phone);
    }

    /** The next screen the app starts, waiting on the backend for it. */
    static String nextScreen() {
        android.content.Intent[] next = new android.content.Intent[1];
        idleUntil(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0].getComponent().getClassName();
    }

    /** Idles the main looper until the condition holds (answers arrive on the main thread). */
    static void idleUntil(BooleanSupplier condition) {
        boolean met = false;
        for (int i = 0; i < 500 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting on the backend; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), met);
    }
}
