/*
 * Exercises the onboarding screens under Robolectric: the three-page swipe guide, the video guide,
 * the usage-rules dialog on the main screen, the agreement links on the login screen, and two
 * screens that only the test starts. swipeTo drives a smooth pager scroll frame by frame with the
 * main looper, because nothing draws in the test. linkOpens taps a link and skips started intents
 * that have no component until it reaches the document screen. opensAndCloses then builds that
 * screen, looks for a text and checks that its back row finishes it.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.activity.ChaoWanVideoGuideActivity;
import com.zenlerix.money.chaowan.activity.ConventionsOfUsageActivity;
import com.zenlerix.money.chaowan.activity.GuideActivity;
import com.zenlerix.money.chaowan.activity.LoginActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.NewPeopleGuideActivity;
import com.zenlerix.money.chaowan.activity.PrivacyPolicyActivity;
import com.zenlerix.money.chaowan.activity.QingShaoNinMoShiActivity;
import com.zenlerix.money.chaowan.activity.UserAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The swipe guide and the video guide lead to LoginActivity; the usage rules, the agreements and the static guides open and close. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Scrolls the pager as the frames of a swipe would, until it settles. */
    private static void swipeTo(ViewPager pager, int page) {
        pager.setCurrentItem(page, true);
        // 100 frames of 16 ms give 1.6 s of looper time, and calling computeScroll each frame
        // advances the scroller as drawing would.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        // If the scroll has not settled on the target page, the test fails here.
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void settlingOnTheLastPageOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager_guide);
        // Three pages, so page 2 is the last.
        assertEquals(3, pager.getAdapter().getCount());
        swipeTo(pager, 1);
        // Settling on a middle page starts nothing; only settling on the last page starts login.
        assertNull(shadowOf(app).getNextStartedActivity());
        swipeTo(pager, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoGuideButtonOpensLogin() {
        ChaoWanVideoGuideActivity video = Robolectric.buildActivity(ChaoWanVideoGuideActivity.class).setup().get();
        video.findViewById(R.id.relative_start_chaowan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen as started, checks it shows the text, taps its back row and checks it closes. */
    private static void opensAndCloses(Class<? extends Activity> screen, Intent intent, String text) {
        // A null intent is allowed for screens that need no extras.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        assertNotNull(Backend.find(opened.getWindow().getDecorView(), text));
        opened.findViewById(R.id.relative_back).performClick();
        assertTrue(opened.isFinishing());
    }

    /** Taps the link and opens and closes the document it starts. */
    private void linkOpens(View link, Class<? extends Activity> document) {
        link.performClick();
        Intent started;
        // Started intents without a component are passed over until the first one that names a
        // screen.
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started.getComponent() == null);
        assertEquals(document.getName(), started.getComponent().getClassName());
        // Every document screen is expected to show the "返回" text.
        opensAndCloses(document, started, "返回");
    }

    @Test
    public void usageRulesOpenTheDocumentsDuringTheCountdown() {
        // A fresh user on a fresh server makes the main screen show the usage-rules dialog.
        Backend.newUser(Backend.start(), "13910000010");
        Robolectric.buildActivity(MainNewActivity.class).setup();
        Dialog rules = ShadowDialog.getLatestDialog();
        // One second into the countdown the dialog is still counting down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A back press is sent as a down and an up event; the dialog stays open, as the assertion
        // below checks.
        rules.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rules.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        linkOpens(rules.findViewById(R.id.text_shiyongguifan), ConventionsOfUsageActivity.class);
        linkOpens(rules.findViewById(R.id.text_yonghuxieyi), UserAgreementActivity.class);
        linkOpens(rules.findViewById(R.id.text_yingsizhengce), PrivacyPolicyActivity.class);
        assertTrue(rules.isShowing());
        // During the countdown the agree row is not clickable, even after the three documents were
        // opened and closed.
        assertFalse(rules.findViewById(R.id.relative_tongyi).isClickable());
    }

    @Test
    public void loginLinksOpenTheAgreements() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        linkOpens(login.findViewById(R.id.text_yonghuxieyi), UserAgreementActivity.class);
        linkOpens(login.findViewById(R.id.text_yinsizhengce), PrivacyPolicyActivity.class);
    }

    /** Nothing in the app starts these two: the test alone does. */
    @Test
    public void teenModeAndNewcomerGuideClose() {
        // These screens get a null intent.
        opensAndCloses(QingShaoNinMoShiActivity.class, null, "青少年模式");
        opensAndCloses(NewPeopleGuideActivity.class, null, "新人指南");
    }
}
