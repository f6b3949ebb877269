package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlerix.money.chaowan.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

/** Test helpers: the backend stand-in and its users, waiting on the main looper for its answers, the device's location, views by their text. */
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

    /** Registers the mobile on the stand-in, opens a session for it and saves its token, userId and chat token in SPUtils. */
    static Store.User newUser(BackendServer server, String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = server.store.register(mobile);
        server.store.newSession(user);
        SPUtils.saveToken(app, user.token);
        SPUtils.saveUserId(app, user.userId);
        SPUtils.saveRongYunToken(app, user.rongYunToken);
        return user;
    }

    /** A new user as {@link #newUser} who has also agreed to the platform's usage rules. */
    static Store.User loggedIn(BackendServer server, String mobile) {
        Store.User user = newUser(server, mobile);
        SPUtils.setPlatformUsageSpecificationDialog(RuntimeEnvironment.getApplication(), true);
        return user;
    }

    /** Places the device at the point: the network provider's last known location. */
    static void deviceAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** The text the screen's TextView of the id shows. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view in the tree, depth first, whose text is the given text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a word on screen: the click goes to it or to the control that holds it. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Asks the stand-in for a code for the phone by the screen's send-code button, and returns it. */
    static String sendCode(BackendServer server, android.app.Activity screen, int phoneField, String phone, int sendButton) {
        ((android.widget.EditText) screen.findViewById(phoneField)).setText(phone);
        screen.findViewById(sendButton).performClick();
        idleUntil(() -> server.store.pendingCode(phone) != null);
        return server.store.pendingCode(phone);
    }

    /** Adds a photo to the screen's photo grid (bgaSortableNinePhotoLayout): the picture picker answers with a new small PNG file. */
    static void pickPhoto(Activity screen) {
        pickPhoto(screen, find(screen.findViewById(R.id.bgaSortableNinePhotoLayout), "+"));
    }

    /** Adds a photo by the view that opens the picture picker: it answers with a new small PNG file. */
    static void pickPhoto(Activity screen, View add) {
        try {
            // the picker ignores an open within 800 ms (real time) of the last
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        add.performClick();
        // screens started without a request code are listed among those started for a result too
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started.requestCode < 0);
        android.content.Intent picker = started.intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(photos(1)));
    }

    /** That many new small PNG files (the fifth byte is the file's index), as the picture picker hands them back. */
    static java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> photos(int count) {
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        try {
            for (int i = 0; i < count; i++) {
                java.io.File photo = java.io.File.createTempFile("photo", ".png");
                java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
                com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
                media.setPath(photo.getPath());
                media.setAndroidQToPath(photo.getPath());
                media.setMimeType("image/png");
                picked.add(media);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return picked;
    }

    /** The next screen the app starts, waiting on the backend for it. */
    static String nextScreen() {
        android.content.Intent[] next = new android.content.Intent[1];
        idleUntil(() -> (next[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0].getComponent().getClassName();
    }

    /** Without idling the main thread: waits for the backend to be asked (half a second at most), then until it has answered all and been quiet a while. */
    static void awaitAnswers() throws InterruptedException {
        BackendServer server = start();
        for (int i = 0; i < 100 && server.quietFor(200); i++) Thread.sleep(5);
        while (!server.quietFor(200)) Thread.sleep(10);
    }

    /** Idles the main looper until the backend has answered everything and been quiet a while, so no answer lands in the next test (or step). */
    static void settle() {
        BackendServer server = start();
        idle(() -> server.quietFor(200));
    }

    /** Idles the main looper until the condition holds (answers arrive on the main thread). */
    static void idleUntil(BooleanSupplier condition) {
        assertTrue("timed out waiting on the backend; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), idle(condition));
    }

    /** Idles the main looper until the condition holds or five seconds have passed; whether it holds. */
    private static boolean idle(BooleanSupplier condition) {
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
        return met;
    }
}
