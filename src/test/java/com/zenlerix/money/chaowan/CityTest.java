/*
 * Robolectric tests of the city picker screen. Each test opens the activity, waits for its lists
 * to fill and drives it with taps or hand-built touch events. It then checks what reached the
 * "city" LiveEventBus channel and whether the activity is finishing. The listener is registered
 * before each test and removed after it, and the list it fills lets a test assert exactly one city
 * or nothing at all.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.activity.ChaoWanCitySelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The city picker: a hot city or a city of the lettered list goes out on the "city" channel and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    /** What a listener of the "city" channel (as WanBanFragment is) receives. */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Kept as a field so that removeObserver in stopListening gets the very Observer instance that
     * listen registered; a second evaluation of posted::add would make a different object that
     * does not match.
     */
    private final Observer<Object> cityListener = posted::add;

    @Before
    public void listen() {
        LiveEventBus.get("city").observeForever(cityListener);
    }

    @After
    public void stopListening() {
        LiveEventBus.get("city").removeObserver(cityListener);
    }

    private static ChaoWanCitySelectActivity open() {
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // views exist before a test looks them up.
        return Robolectric.buildActivity(ChaoWanCitySelectActivity.class).setup().get();
    }

    /**
     * Builds one MotionEvent at the horizontal centre of the view and at this y, with no meta
     * state, dispatches it to the view and recycles it afterwards.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pickHotCity() {
        ChaoWanCitySelectActivity screen = open();
        RecyclerView grid = screen.findViewById(R.id.recyclerview_hotcity);
        Backend.idleUntil(() -> grid.getChildCount() == 12);
        Backend.tap(Backend.find(grid, "上海"));
        assertEquals(Collections.singletonList("上海"), posted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickCityByIndexLetter() {
        ChaoWanCitySelectActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        View indexBar = screen.findViewById(R.id.indexBar);
        TextView hint = screen.findViewById(R.id.tvSideBarHint);
        Backend.idleUntil(() -> list.getChildCount() > 0);
        // The list starts at the first letter (北京 under B); 岳阳, the only Y city, is far below.
        assertEquals("北京", ((TextView) list.getChildAt(0).findViewById(R.id.text_city)).getText().toString());
        assertNull(Backend.find(list, "岳阳"));

        // Slide down the index bar until it shows Y, then let go.
        touch(indexBar, MotionEvent.ACTION_DOWN, 0);
        // Moves down the bar one pixel at a time from the top and stops at the first y where the
        // hint reads Y; contentEquals compares the CharSequence from getText without turning it
        // into a String. If Y never shows, the loop ends at the bar's height and the assertion
        // below fails.
        for (int y = 0; y < indexBar.getHeight() && !"Y".contentEquals(hint.getText()); y++) {
            touch(indexBar, MotionEvent.ACTION_MOVE, y);
        }
        assertEquals("Y", hint.getText().toString());
        assertTrue(hint.isShown());
        touch(indexBar, MotionEvent.ACTION_UP, indexBar.getHeight());
        assertFalse(hint.isShown());

        // The jump only scrolls the list, so the row of 岳阳 appears without any city being posted,
        // which the next assertion checks.
        Backend.idleUntil(() -> Backend.find(list, "岳阳") != null);
        assertTrue(posted.isEmpty());
        Backend.tap(Backend.find(list, "岳阳"));
        assertEquals(Collections.singletonList("岳阳"), posted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesWithoutPicking() {
        ChaoWanCitySelectActivity screen = open();
        // Waiting until 长沙 is shown anywhere in the window means the lists have loaded before back
        // is pressed, so an empty posted list shows that nothing was picked.
        Backend.idleUntil(() -> Backend.find(screen.getWindow().getDecorView(), "长沙") != null);
        screen.findViewById(R.id.relative_back).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(posted.isEmpty());
    }
}
