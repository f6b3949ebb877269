/*
 * Drives the skill-ordering, place-picker and report screens under Robolectric against a fresh
 * backend for each test. They depend on the store's seed data: a 剧本杀 skill priced 50 coins an
 * hour, several named places, the user 13900000002 and a list of report reasons. The order screen
 * checks its inputs in a fixed order (start time, then place) before it opens payment. Paying with
 * a new user's zero coins is expected to record an unpaid order and show a toast, without leaving
 * the screen. The report screen must get a reason, then an image, before it sends a report.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.activity.ChaoWanSelectAddressActivity;
import com.zenlerix.money.chaowan.activity.JuBaoCenterActivity;
import com.zenlerix.money.chaowan.activity.RightNowOrdersActivity;
import com.zenlerix.money.chaowan.bean.AddressSelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.OrderApi;
import backend.Store;

/** Ordering a player's skill (time, place, count, coin payment); reporting a player. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The row view at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Every adapter item is cast to AddressSelectBean. Any other item type would fail with a
     * ClassCastException.
     */
    private static List<String> placeNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object place : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((AddressSelectBean) place).getName());
        }
        return names;
    }

    /**
     * Returns the first seeded skill of that type. When the seed has none, it fails with an
     * AssertionError that names the missing type.
     */
    private Store.Skill skill(String skillType) {
        for (Store.Skill skill : server.store.skills) {
            if (skill.skillType.equals(skillType)) return skill;
        }
        throw new AssertionError("no " + skillType + " skill in the seed");
    }

    @Test
    public void orderingASkillRecordsTheOrderAndTheCoinPaymentStopsAtTheBalance() {
        Store.User user = Backend.newUser(server, "13800000171");
        Store.Skill skill = skill("剧本杀");
        // Sets the device position and turns the GPS provider on before the order screen is built,
        // so the screen can read a location.
        Backend.deviceAt(31.19, 121.44);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent intent = new Intent(app, RightNowOrdersActivity.class).putExtra("skId", skill.skId);
        RightNowOrdersActivity order = Robolectric.buildActivity(RightNowOrdersActivity.class, intent).setup().get();
        Backend.idleUntil(() -> Backend.text(order, R.id.text_price).length() > 0);
        assertEquals("50币/1小时", Backend.text(order, R.id.text_price));
        // One hour at 50 coins, with a count of 1, gives a total of 50.00.
        assertEquals("合计费用：50.00币", Backend.text(order, R.id.text_heji_money));
        assertTrue(order.findViewById(R.id.relative_select_address).isShown());
        order.findViewById(R.id.relative_goto_pay).performClick();
        // Paying with nothing chosen reports the missing start time first; the missing place is
        // reported only after a time is set.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        // time: tomorrow 02:00
        order.findViewById(R.id.relative_select_starttime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        row(time.findViewById(R.id.recyclerview_select_date), 1).performClick();
        row(time.findViewById(R.id.recyclerview_select_time), 2).performClick();
        time.findViewById(R.id.relative_queding).performClick();
        assertFalse(time.isShowing());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The screen shows the date as MM.dd followed by the slot, so a tomorrow of the 5th of
        // January reads "01.05 02:00".
        assertEquals(new SimpleDateFormat("MM.dd").format(tomorrow.getTime()) + " 02:00", Backend.text(order, R.id.text_start_time));
        order.findViewById(R.id.relative_goto_pay).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // place: the picker searches script-murder places, first everywhere (no city from the fix), then in the chosen city
        order.findViewById(R.id.relative_select_address).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(order).getNextStartedActivityForResult();
        // The same picker intent is also recorded as the application's next started activity.
        assertEquals(toPicker.intent, shadowOf(app).getNextStartedActivity());
        // The skill type is passed as the picker's search term.
        assertEquals("剧本杀", toPicker.intent.getStringExtra("searchContent"));
        ChaoWanSelectAddressActivity picker = Robolectric.buildActivity(ChaoWanSelectAddressActivity.class, toPicker.intent).setup().get();
        RecyclerView places = picker.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> placeNames(places).equals(Arrays.asList("迷雾剧本杀", "推理馆剧本杀")));
        // Posting a city on the "city" channel narrows the results to that city and updates the
        // city label.
        LiveEventBus.get("city").post("上海市");
        Backend.idleUntil(() -> placeNames(places).equals(Collections.singletonList("推理馆剧本杀")));
        assertEquals("上海市", Backend.text(picker, R.id.text_city));
        ((EditText) picker.findViewById(R.id.edittext_input_search)).setText("KTV");
        Backend.idleUntil(() -> placeNames(places).equals(Collections.singletonList("弄堂KTV")));
        ((EditText) picker.findViewById(R.id.edittext_input_search)).setText("推理");
        Backend.idleUntil(() -> placeNames(places).equals(Collections.singletonList("推理馆剧本杀")));
        row(places, 0).performClick();
        assertTrue(picker.isFinishing());
        // The picker was built as a separate activity, so its result code and intent are handed to
        // the order screen by hand.
        shadowOf(order).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("推理馆剧本杀", Backend.text(order, R.id.text_address));

        // count 2, then pay with coins: a new user has none
        order.findViewById(R.id.relative_jiahao).performClick();
        assertEquals("2", Backend.text(order, R.id.text_dingdan_num));
        // A count of 2 at 50 coins each gives 100.00.
        assertEquals("合计费用：100.00币", Backend.text(order, R.id.text_heji_money));
        int before = OrderApi.of(server).orders.size();
        order.findViewById(R.id.relative_goto_pay).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("100.00币", ((TextView) pay.findViewById(R.id.text_pay_amount)).getText().toString());
        pay.findViewById(R.id.relative_quedingzhifu).performClick();
        Backend.idleUntil(() -> "潮玩币余额不足".equals(ShadowToast.getTextOfLatestToast()));

        // The order is recorded even though the payment failed for lack of coins.
        assertEquals(before + 1, OrderApi.of(server).orders.size());
        OrderApi.Order placed = OrderApi.of(server).orders.get(before);
        assertEquals(user.userId, placed.userId);
        assertEquals(skill.userId, placed.toUserId);
        assertEquals(2, placed.orderCount);
        assertEquals("推理馆剧本杀", placed.address);
        assertEquals("100.00", placed.amount);
        // The server keeps the start as a full timestamp: the year, MM-dd from the same tomorrow,
        // then " 02:00:00".
        assertEquals(tomorrow.get(Calendar.YEAR) + "-" + new SimpleDateFormat("MM-dd").format(tomorrow.getTime()) + " 02:00:00", placed.beginTime);
        assertEquals(OrderApi.STATUS_UNPAID, placed.status);
        assertEquals(0, user.coins);
        // No other screen may be started, and the order screen must stay open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(order.isFinishing());
    }

    @Test
    public void placePickerDropsThePlacesOfTheLastKeywordWhenTheNewOneFindsNone() {
        ChaoWanSelectAddressActivity picker = Robolectric.buildActivity(ChaoWanSelectAddressActivity.class).setup().get();
        RecyclerView places = picker.findViewById(R.id.recyclerview);
        EditText search = picker.findViewById(R.id.edittext_input_search);
        search.setText("KTV");
        Backend.idleUntil(() -> placeNames(places).contains("弄堂KTV"));
        search.setText("没有这种地方");
        // A keyword with no matches must empty the list instead of leaving the KTV results in
        // place.
        Backend.idleUntil(() -> placeNames(places).isEmpty());
    }

    @Test
    public void aVipPlanBoughtWithTheOrderStaysInTheTotalWhenTheCountChanges() {
        Backend.newUser(server, "13800000174");
        Intent intent = new Intent(app, RightNowOrdersActivity.class).putExtra("skId", skill("剧本杀").skId);
        RightNowOrdersActivity order = Robolectric.buildActivity(RightNowOrdersActivity.class, intent).setup().get();
        Backend.idleUntil(() -> Backend.text(order, R.id.text_price).length() > 0);

        // 月卡会员 (30币) with the order: the skill at the VIP price (80% of 50) plus the plan
        row(order.findViewById(R.id.recyclerview), 0).findViewById(R.id.relative_click_bg).performClick();
        // The VIP price is 80% of 50, which is 40. Adding the 30-coin plan gives 70.00.
        assertEquals("合计费用：70.00币", Backend.text(order, R.id.text_heji_money));
        order.findViewById(R.id.relative_jiahao).performClick();
        // A count of 2 gives 2 × 40 + 30 = 110.00, so the plan is counted once and not per item.
        assertEquals("合计费用：110.00币", Backend.text(order, R.id.text_heji_money));
    }

    @Test
    public void choosingAnotherDateAfterATimeStartsAtTheFirstTimeOfThatDate() {
        Backend.newUser(server, "13800000175");
        Intent intent = new Intent(app, RightNowOrdersActivity.class).putExtra("skId", skill("剧本杀").skId);
        RightNowOrdersActivity order = Robolectric.buildActivity(RightNowOrdersActivity.class, intent).setup().get();
        Backend.settle();

        // tomorrow 02:00, then back to today: today's slots are rebuilt and the first one is chosen
        order.findViewById(R.id.relative_select_starttime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        RecyclerView times = time.findViewById(R.id.recyclerview_select_time);
        row(time.findViewById(R.id.recyclerview_select_date), 1).performClick();
        row(times, 2).performClick();
        // Going back to date row 0 (today) rebuilds the time slots. The first slot is then
        // expected to be the one chosen.
        row(time.findViewById(R.id.recyclerview_select_date), 0).performClick();
        List<?> today = ((BaseQuickAdapter<?, ?>) times.getAdapter()).getData();
        // first is empty when today has no slots left, so the expected text then ends with a
        // trailing space.
        String first = today.isEmpty() ? "" : ((com.zenlerix.money.chaowan.bean.DialogSelectTimeBean) today.get(0)).getTime();
        time.findViewById(R.id.relative_queding).performClick();
        assertEquals(new SimpleDateFormat("MM.dd").format(new java.util.Date()) + " " + first, Backend.text(order, R.id.text_start_time));
    }

    @Test
    public void reportingAPlayerNeedsAReasonAndAScreenshotAndReachesTheBackend() throws Exception {
        Store.User user = Backend.newUser(server, "13800000191");
        // The reported user comes from the seed, looked up by mobile number.
        Store.User other = server.store.userByMobile("13900000002");
        OrderApi orders = OrderApi.of(server);
        Intent intent = new Intent(app, JuBaoCenterActivity.class).putExtra("userId", other.userId);
        JuBaoCenterActivity screen = Robolectric.buildActivity(JuBaoCenterActivity.class, intent).setup().get();
        RecyclerView reasons = screen.findViewById(R.id.recyclerview);
        // Waits until the screen lists every report reason the server holds.
        Backend.idleUntil(() -> reasons.getAdapter().getItemCount() == orders.reportReasons.size());
        int before = orders.reports.size();

        screen.findViewById(R.id.relative_tijiao).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        row(reasons, 3).performClick();
        screen.findViewById(R.id.relative_tijiao).performClick();
        // With a reason chosen, the next missing input reported is the image.
        assertEquals("请上传举报图片", ShadowToast.getTextOfLatestToast());

        // a screenshot from the picture picker
        ViewGroup grid = screen.findViewById(R.id.bgaSortableNinePhotoLayout);
        Thread.sleep(850); // the picker ignores an open within 800 ms (real time) of the last
        Backend.find(grid, "+").performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(picker, shadowOf(app).getNextStartedActivity());
        File shot = File.createTempFile("shot", ".png");
        // Seven bytes that begin with the first four bytes of the PNG signature. The stored
        // object's length is checked against 7 below.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getPath());
        media.setAndroidQToPath(shot.getPath());
        media.setMimeType("image/png");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The picked screenshot is added to the grid, giving it two children in all.
        assertEquals(2, grid.getChildCount());

        ((EditText) screen.findViewById(R.id.edittext_input_remark)).setText("聊天时辱骂");
        // This toggle is what makes the report carry isBlock "1".
        screen.findViewById(R.id.linear_lahei_jubaozhanghu).performClick();
        screen.findViewById(R.id.relative_tijiao).performClick();
        Backend.idleUntil(() -> orders.reports.size() == before + 1);
        OrderApi.Report report = orders.reports.get(before);
        assertEquals(user.userId, report.fromUserId);
        assertEquals(other.userId, report.toUserId);
        // Reason row 3 must map to the server's fourth report reason, with no other reason
        // included.
        assertEquals(Collections.singletonList(orders.reportReasons.get(3)), report.reasons);
        assertEquals("聊天时辱骂", report.remark);
        assertEquals("1", report.isBlock);
        assertEquals(1, report.images.size());
        assertEquals(7, server.store.objects.get(report.images.get(0).replaceFirst("^https?://[^/]+", "")).length);
        Backend.idleUntil(screen::isFinishing);
    }
}
