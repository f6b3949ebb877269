/*
 * Exercises the launch screen under Robolectric. With all six permissions granted, a first launch
 * shows a dialog: its links open the agreement screens, and its buttons either continue to the
 * guide or finish the activity. A denied permission shows a toast and finishes. On later launches,
 * a timer picks the next screen from the stored first-use flag, token and register status. Each
 * check reads the next started activity from the application shadow, which consumes intents in the
 * order they were started.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zenlerix.money.chaowan.activity.ChaoWanVideoGuideActivity;
import com.zenlerix.money.chaowan.activity.GuideActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.PrivacyPolicyActivity;
import com.zenlerix.money.chaowan.activity.SplashActivity;
import com.zenlerix.money.chaowan.activity.UserAgreementActivity;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Permissions, the privacy dialog and the splash routing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Granted before launch. refusedPermissionToastsAndCloses reuses this array and denies the
     * result at index 3.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants every permission before setup and idles the main looper so posted work has run. Then
     * it returns the latest dialog, failing if none exists or it is not showing.
     */
    private Dialog firstLaunchDialog() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeOpensGuideAndLinksOpenAgreements() {
        Dialog dialog = firstLaunchDialog();
        dialog.findViewById(R.id.text_yonghuxieyi).performClick();
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        dialog.findViewById(R.id.text_yinsizhengce).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening either agreement page leaves the dialog up, so the agree button below is still
        // reachable.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.relative_tongyi_jixu).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheApp() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_butongyi).performClick();
        assertTrue(splash.isFinishing());
        // Declining must start nothing, unlike agreeing, which starts the guide.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionToastsAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request code is taken from the activity's own permission request so the callback
        // below matches it.
        int requestCode = shadowOf(splash).getLastRequestedPermission().requestCode;
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only index 3,
        // READ_PHONE_STATE, is denied.
        int[] results = new int[PERMISSIONS.length];
        results[3] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(requestCode, PERMISSIONS, results);
        assertEquals("请给应用赋予相应权限，否则无法使用", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    /**
     * Launches the splash and checks that nothing starts at once. Then it advances the main looper
     * clock by 2100 ms so the delayed routing has fired, and returns the started class name.
     */
    private String afterTimer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void laterLaunchRoutesAfterTheTimer() {
        // The three launches share stored preferences, so each result depends on the state set
        // before it. No token gives the video guide, a token gives the main screen, and a true
        // register status goes back to the video guide even with the token.
        SPUtils.setIsFirstUse(app, false);
        assertEquals(ChaoWanVideoGuideActivity.class.getName(), afterTimer());
        SPUtils.saveToken(app, "token-1");
        assertEquals(MainNewActivity.class.getName(), afterTimer());
        SPUtils.saveRegisterStatus(app, true);
        assertEquals(ChaoWanVideoGuideActivity.class.getName(), afterTimer());
    }
}
