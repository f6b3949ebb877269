/*
 * Builds the main screen for a user already logged in through Backend.loggedIn and checks the work
 * it starts on creation. It offers an update when ProfileApi.latestVersion holds a higher version,
 * and uploads the device position to the user's record. It returns to login and clears the token
 * when the server does not know it, and shows the usage rules dialog while its stored flag is
 * false. The test that raises the shared static latestVersion sets versionCode back to 1 in a
 * finally block.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenlerix.money.chaowan.activity.LoginActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import backend.ProfileApi;
import backend.Store;

/** The main screen's own duties: update check, location upload, expired token, usage rules once. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Started per test instance, before Backend.loggedIn uses it.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newerVersionIsOfferedAndLocationUploaded() {
        Store.User user = Backend.loggedIn(server, "13800000041");
        // The position the device reports; the test later expects it on the user's record as the
        // strings "31.2" and "121.5".
        Backend.deviceAt(31.2, 121.5);
        ProfileApi.latestVersion.put("versionCode", 2);
        ProfileApi.latestVersion.put("versionName", "1.1.0");
        ProfileApi.latestVersion.put("content", "修复已知问题");
        // The finally resets versionCode even when an assertion fails, since latestVersion is
        // static and shared with sameVersionShowsNoDialog.
        try {
            Robolectric.buildActivity(MainNewActivity.class).setup();
            Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("1.1.0", ((TextView) update.findViewById(R.id.text_version_name)).getText().toString());
            // The upload is asynchronous, so the test waits for latitude and then reads longitude
            // directly, expecting both to be written together.
            Backend.idleUntil(() -> "31.2".equals(user.latitude));
            assertEquals("121.5", user.longitude);
            // Opening the main screen is expected to clear the first-use flag.
            assertFalse(SPUtils.getIsFirstUse(app));
        } finally {
            ProfileApi.latestVersion.put("versionCode", 1);
        }
    }

    @Test
    public void sameVersionShowsNoDialog() {
        Backend.loggedIn(server, "13800000042");
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // Fifty idle passes give chained asynchronous replies time to land, because no positive
        // signal exists to wait for when no dialog should appear.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unknownTokenLeadsBackToLogin() {
        Backend.loggedIn(server, "13800000043");
        // Overwrites the valid token after login, so the main screen's requests carry a token the
        // server does not know.
        SPUtils.saveToken(app, "no-longer-known");
        Backend.deviceAt(31.2, 121.5);
        Robolectric.buildActivity(MainNewActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), Backend.nextScreen());
        assertEquals("", SPUtils.getToken(app));
    }

    @Test
    public void usageRulesAreShownOnceAndAgreedAfterTheCountdown() {
        Backend.loggedIn(server, "13800000044");
        // False means the rules have not been agreed, so the dialog shows; agreeing sets the flag
        // to true.
        SPUtils.setPlatformUsageSpecificationDialog(app, false);
        Robolectric.buildActivity(MainNewActivity.class).setup();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // After one second the agree button is still not clickable; after six seconds in total the
        // countdown has ended and it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(rules.findViewById(R.id.relative_tongyi).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(rules.findViewById(R.id.relative_tongyi).isClickable());
        rules.findViewById(R.id.relative_tongyi).performClick();
        assertFalse(rules.isShowing());
        assertTrue(SPUtils.getPlatformUsageSpecificationDialog(app));
    }
}
