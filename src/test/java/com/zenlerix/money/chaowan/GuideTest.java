package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.activity.ChaoWanVideoGuideActivity;
import com.zenlerix.money.chaowan.activity.GuideActivity;
import com.zenlerix.money.chaowan.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J02: the swipe guide and the video guide lead to LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Scrolls the pager as the frames of a swipe would, until it settles. */
    private static void swipeTo(ViewPager pager, int page) {
        pager.setCurrentItem(page, true);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void settlingOnTheLastPageOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager_guide);
        assertEquals(3, pager.getAdapter().getCount());
        swipeTo(pager, 1);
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
}
