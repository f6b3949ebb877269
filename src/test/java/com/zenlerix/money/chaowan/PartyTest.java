/*
 * Robolectric tests drive the app's party screens against a backend built by Backend.start() and
 * reached through PartyApi, checking both what the screens show and what the backend records
 * (applicants, sign-in states, orders, statuses). Each case seeds parties with party(), logs a
 * user in through Backend.loggedIn, opens the main screen on the party tab with partyTab(), then
 * taps rows, dialogs and buttons. Newly started screens are picked up with opened(), which builds
 * the activity from the intent the app just fired. Chat screens are built the same way by
 * conversation(). The backend records are changed directly between steps to set up the state the
 * next tap needs.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.GuanFangPartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.GuanFangPartyPayActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.PartyActivity;
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.PartySearchActivity;
import com.zenlerix.money.chaowan.activity.PartySetTopPayActivity;
import com.zenlerix.money.chaowan.adapter.NearbyPartyRecyclerViewAdapter;
import com.zenlerix.money.chaowan.adapter.PartySearchListAdapter;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.dialog.SignMessageToastDialog;
import com.zenlerix.money.chaowan.fragment.NearbyPartyFragment;
import com.zenlerix.money.chaowan.im.ConversationActivity;
import com.zenlerix.money.chaowan.adapter.FuJinPaiDuiAdapter;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.PartyApi;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The party tab, a personal party's details, official parties, sign-in approvals. */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    /**
     * One day in milliseconds, 86,400,000; the L suffix keeps the product in long arithmetic.
     */
    private static final long DAY = 24 * 3600_000L;
    /**
     * JUnit makes a new instance for each test method, so Backend.start() runs once per case.
     */
    private final BackendServer server = Backend.start();
    private final PartyApi api = PartyApi.of(server);

    /** A published personal party of the publisher at the place, inviting two women for ¥500, starting then, for two hours. */
    private PartyApi.Party party(Store.User publisher, String title, double lat, double lng, long begin) {
        PartyApi.Party p = new PartyApi.Party();
        // Ids follow the list size: with three parties already stored, the new one gets "4". They
        // stay distinct only while the list only grows.
        p.id = String.valueOf(api.parties.size() + 1);
        p.publisher = publisher.userId;
        // Type "0" is kept for personal parties; the official-party case switches it to "1".
        p.type = "0";
        p.partyTitle = title;
        p.partyAddress = title + "路1号";
        p.latitude = lat;
        p.longitude = lng;
        p.partyRecruitNum = "2";
        p.partyRecruitGender = "F";
        p.rewardAmount = "500";
        p.isReward = "1";
        // Minute precision: seconds are dropped. Locale.ROOT keeps the digits independent of the
        // device locale, while the default time zone still applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed long
        // needs no Date.
        p.partyBeginTime = format.format(begin);
        // The end is two hours later, for example a 20:05 begin gives a 22:05 end.
        p.partyEndTime = format.format(begin + 2 * 3600_000L);
        api.parties.add(p);
        return p;
    }

    /** The main screen on the party tab, the device placed first. */
    private MainUIActivity partyTab() {
        // The device is placed before the activity is built, so the first location fix already has
        // these coordinates.
        Backend.deviceAt(30.0, 120.0);
        MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        // The tab is clicked only once LocalManager holds a longitude, so its list request can
        // carry a position.
        Backend.idleUntil(() -> !LocalManager.getInstance().getLongitude().isEmpty());
        main.findViewById(R.id.text_tab_fujinpaidui).performClick();
        return main;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The cast holds only for the party tab's list; rows come in the adapter's own order.
        for (NearbyPartyBean row : ((FuJinPaiDuiAdapter) list.getAdapter()).getData()) titles.add(row.getPartyTitle());
        return titles;
    }

    /** The party's row on the tab (after the header), scrolled to. */
    private static View row(RecyclerView list, String title) {
        // Row 0 is the header, so a party at data index 2 sits at position 3. A missing title
        // gives indexOf -1 and so position 0, the header.
        int position = 1 + titles(list).indexOf(title);
        // A RecyclerView lays out only rows near the viewport, and findViewByPosition returns null
        // for the rest, so the row is scrolled to and then polled for.
        list.scrollToPosition(position);
        Backend.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static Dialog dialog() {
        // Gives the most recently shown dialog, or null before any has been shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nearbyPartiesNearestFirstAndJoiningNeedsThreePhotos() {
        // The host is only registered, not logged in, so the app keeps acting as the user logged
        // in below.
        Store.User host = server.store.register("13860000001");
        // Inserted out of order on purpose, with the device at 30.0. 0.5 degrees of latitude is
        // about 55 km, 0.01 about 1.1 km and 0.1 about 11 km. The expected order therefore comes
        // from distance, not insertion.
        party(host, "远处的派对", 30.5, 120.0, System.currentTimeMillis() + DAY);
        party(host, "近处的派对", 30.01, 120.0, System.currentTimeMillis() + DAY);
        party(host, "中间的派对", 30.1, 120.0, System.currentTimeMillis() + DAY);
        Store.User me = Backend.loggedIn(server, "13860000002");
        // Matches the "F" recruit gender that party() sets.
        me.sex = "F";
        MainUIActivity main = partyTab();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.recyclerview);
        // The farthest party is waited for, since it should be the last of the three to appear.
        Backend.idleUntil(() -> titles(list).contains("远处的派对"));
        // The list may hold parties from elsewhere. retainAll on a copy keeps only these three, in
        // the order shown.
        List<String> mine = new ArrayList<>(titles(list));
        mine.retainAll(List.of("远处的派对", "近处的派对", "中间的派对"));
        assertEquals(List.of("近处的派对", "中间的派对", "远处的派对"), mine);

        // fewer than three photos: the app's dialog leads to my center
        Backend.tap(row(list, "近处的派对").findViewById(R.id.relative1));
        // The first dialog's confirm; with too few photos it leads to a second dialog offering
        // "去上传".
        dialog().findViewById(R.id.image_queding).performClick();
        Backend.idleUntil(() -> dialog() != null && Backend.find(dialog().getWindow().getDecorView(), "去上传") != null);
        Backend.tap(Backend.find(dialog().getWindow().getDecorView(), "去上传"));
        // The store user has no photos yet, so "去上传" opens the personal center instead of joining.
        assertTrue(Backend.nextScreen().endsWith("PeopleCenterActivity"));

        // With three photos the same tap and confirm now register the application.
        me.photos.addAll(List.of("http://oss/1.png", "http://oss/2.png", "http://oss/3.png"));
        Backend.tap(row(list, "近处的派对").findViewById(R.id.relative1));
        dialog().findViewById(R.id.image_queding).performClick();
        // Parties were added far, near, middle, so the near one is second to last. With k earlier
        // parties its index is k+1 and the size k+3. This holds only while nothing else has been
        // added since.
        PartyApi.Party near = api.parties.get(api.parties.size() - 2);
        // The join is proven by the backend record, not by the screen.
        Backend.idleUntil(() -> near.applicant(me.userId) != null);
    }

    @Test
    public void aPartyJoinedOnTheNearbyTabShowsAsJoined() {
        Store.User host = server.store.register("13860000051");
        PartyApi.Party party = party(host, "报名后的派对", 30.0, 120.0, System.currentTimeMillis() + DAY);
        // Pinning puts the party first, ahead of parties that may be nearer.
        party.isTop = "1"; // pinned: the first row of the tab
        Store.User me = Backend.loggedIn(server, "13860000052");
        me.sex = "F";
        // Three photos up front, so the join goes through without the upload dialog.
        me.photos.addAll(List.of("http://oss/1.png", "http://oss/2.png", "http://oss/3.png"));
        MainUIActivity main = partyTab();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> titles(list).contains("报名后的派对"));
        Backend.tap(row(list, "报名后的派对").findViewById(R.id.relative1));
        dialog().findViewById(R.id.image_queding).performClick();
        // the list loads again: the row shows the party as joined (status 2)
        Backend.idleUntil(() -> ((FuJinPaiDuiAdapter) list.getAdapter()).getData().stream()
                .anyMatch(p -> "报名后的派对".equals(p.getPartyTitle()) && "2".equals(p.getListStatus())));
        // relative2 is the joined marker the row shows for list status "2".
        assertEquals(View.VISIBLE, row(list, "报名后的派对").findViewById(R.id.relative2).getVisibility());
        // Set only after every check, to the status that ending a party early gives in the case
        // below.
        party.partyStatus = "3";
    }

    @Test
    public void searchByTimeSlotPriceAndSex() {
        Store.User host = server.store.register("13860000011");
        // Tomorrow at 20:xx, with minutes kept from now, so both "明天" parties begin within
        // tomorrow.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 20);
        long begin = tomorrow.getTimeInMillis();
        // Four parties, each failing a different filter except one. "明天五百女士" fails on price (500),
        // "明天千五男士" fails on gender ("M"), and "五天后千五女士" fails on date (begin + 4 days, five days
        // from today).
        party(host, "明天千五女士", 30.0, 120.0, begin).rewardAmount = "1500";
        party(host, "明天五百女士", 30.0, 120.0, begin);
        PartyApi.Party men = party(host, "明天千五男士", 30.0, 120.0, begin);
        men.rewardAmount = "1500";
        men.partyRecruitGender = "M";
        party(host, "五天后千五女士", 30.0, 120.0, begin + 4 * DAY).rewardAmount = "1500";
        Backend.loggedIn(server, "13860000012");
        // Places the device and loads the main screen before PartyActivity is built on its own.
        partyTab();
        PartyActivity parties = Robolectric.buildActivity(PartyActivity.class).setup().get();
        Backend.tap(Backend.find(parties.getWindow().getDecorView(), "搜索派对"));
        // The search screen is built from the intent the "搜索派对" tap started, so any extras reach
        // it.
        PartySearchActivity search = opened(PartySearchActivity.class);
        // These three checkboxes select tomorrow, the 1K–2K reward band and women.
        search.findViewById(R.id.checkbox_mingtian).performClick();
        search.findViewById(R.id.checkbox_1kto2K).performClick();
        search.findViewById(R.id.checkbox_woman).performClick();
        Backend.tap(Backend.find(search.getWindow().getDecorView(), "搜索"));
        RecyclerView list = search.findViewById(R.id.recyclerview);
        // Results arrive asynchronously; the assertion runs only once the adapter has rows.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> found = new ArrayList<>();
        for (NearbyPartyBean row : ((PartySearchListAdapter) list.getAdapter()).getData()) found.add(row.getPartyTitle());
        // An exact list, so any extra match, such as the men's party, fails the case.
        assertEquals(List.of("明天千五女士"), found);
    }

    @Test
    public void nearbyPartiesPagedOnThenReturnedToShowEachPartyOnce() {
        Store.User host = server.store.register("13860000061");
        // far off, so they come after the parties of the other cases
        List<PartyApi.Party> twelve = new ArrayList<>();
        // Latitude 35.0 is about 555 km north of the device, so these twelve sort behind nearer
        // parties.
        for (int i = 1; i <= 12; i++) twelve.add(party(host, "翻页派对" + i, 35.0, 120.0, System.currentTimeMillis() + DAY));
        Backend.loggedIn(server, "13860000062");
        partyTab();
        ActivityController<PartyActivity> parties = Robolectric.buildActivity(PartyActivity.class).setup();
        Fragment nearby = parties.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NearbyPartyFragment).findFirst().get();
        RecyclerView list = nearby.getView().findViewById(R.id.recyclerview_list);
        List<NearbyPartyBean> rows = ((NearbyPartyRecyclerViewAdapter) list.getAdapter()).getData();
        // The first page holds ten rows, fewer than the twelve seeded, so a second page must
        // exist.
        Backend.idleUntil(() -> rows.size() == 10);

        // pull up at the end of the list: the second page
        ViewGroup layout = nearby.getView().findViewById(R.id.smartRefreshLayout);
        // The nested-scroll calls run in the order a scrolling child makes them: start, accept,
        // scroll, stop. Without the start and accept the layout would not treat the later scroll
        // as its own.
        layout.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedScrollAccepted(list, list, View.SCROLL_AXIS_VERTICAL);
        // 1000 unconsumed pixels past the end of the list is the pull-up that asks for the next
        // page.
        layout.onNestedScroll(list, 0, 0, 0, 1000);
        layout.onStopNestedScroll(list);
        // The second page is appended to the same data list held in rows.
        Backend.idleUntil(() -> rows.size() > 10);

        // back from a party's details: each party is listed once
        parties.pause().resume();
        Backend.settle();
        List<String> ids = new ArrayList<>();
        for (NearbyPartyBean row : rows) ids.add(row.getId());
        // The set drops repeated ids, so equal sizes mean no party is listed twice.
        assertEquals(ids.size(), new java.util.HashSet<>(ids).size());
        // Marks the twelve as ended once the checks are done.
        for (PartyApi.Party p : twelve) p.partyStatus = "3";
    }

    /** The screen the app has just started, built from its intent. */
    private static <T extends Activity> T opened(Class<T> screen) {
        // A one-slot array lets the lambda store the intent, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so it is kept here
        // as the poll finds it.
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The activity is built with the app's own intent so its extras, such as a party id, reach
        // it.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Taps the action row when it is the one shown. */
    private static void act(Activity screen, int row) {
        // A hidden action row fails here instead of being tapped silently.
        assertEquals(View.VISIBLE, screen.findViewById(row).getVisibility());
        Backend.tap(screen.findViewById(row));
    }

    @Test
    public void personalPartyPinUnpaidCancelEndEarlyAndSignIn() {
        // The host is logged in, so the details screen offers the publisher's actions.
        Store.User host = Backend.loggedIn(server, "13860000021");
        PartyApi.Party later = party(host, "明晚的派对", 30.0, 120.0, System.currentTimeMillis() + DAY);
        // It began an hour ago and ends in an hour, so it is running when opened.
        PartyApi.Party running = party(host, "进行中的派对", 30.0, 120.0, System.currentTimeMillis() - 3600_000L);
        MainUIActivity main = partyTab();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> titles(list).contains("明晚的派对"));
        // cameraview_click opens the details, while relative1 on a row starts joining.
        Backend.tap(row(list, "明晚的派对").findViewById(R.id.cameraview_click));
        PartyDetailsActivity details = opened(PartyDetailsActivity.class);
        Backend.idleUntil(() -> "明晚的派对".equals(Backend.text(details, R.id.party_name)));

        // pin to the top: the order is made and the WeChat payment never completes
        act(details, R.id.relative_set_top);
        Backend.tap(Backend.find(dialog().getWindow().getDecorView(), "去支付"));
        PartySetTopPayActivity pay = opened(PartySetTopPayActivity.class);
        pay.findViewById(R.id.relative_weixin).performClick();
        // The payment stays incomplete, so the test checks only the order that was created and
        // what stayed unchanged.
        pay.findViewById(R.id.relative_pay).performClick();
        Backend.idleUntil(() -> api.orders.stream().anyMatch(o -> o.partyId.equals(later.id)));
        PartyApi.Order order = api.orders.stream().filter(o -> o.partyId.equals(later.id)).findFirst().get();
        // The pin order is kind "top", payType "1" for the relative_weixin choice, and unpaid.
        assertEquals(List.of("top", "1", false), List.of(order.kind, order.payType, order.paid));
        // Without payment the party is not pinned.
        assertEquals("0", later.isTop);
        // The pay screen stays open since no payment result arrives.
        assertFalse(pay.isFinishing());

        // cancel before it starts
        act(details, R.id.relative7);
        dialog().findViewById(R.id.image_queding).performClick();
        // relative11 showing marks the cancel as done; the backend status "2" is checked after it.
        Backend.idleUntil(() -> details.findViewById(R.id.relative11).getVisibility() == View.VISIBLE);
        assertEquals("2", later.partyStatus);

        // end a running party early
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyDetailsActivity.class).putExtra("id", running.id);
        PartyDetailsActivity now = Robolectric.buildActivity(PartyDetailsActivity.class, intent).setup().get();
        // relative8, the early-end action, shows only for a running party.
        Backend.idleUntil(() -> now.findViewById(R.id.relative8).getVisibility() == View.VISIBLE);
        // A second running party is made now, before the first is ended, for the sign-in step
        // below.
        PartyApi.Party other = party(host, "另一个进行中的派对", 30.0, 120.0, System.currentTimeMillis() - 3600_000L);
        act(now, R.id.relative8);
        Backend.idleUntil(() -> "3".equals(running.partyStatus));

        // an applicant of a running party asks to sign in, with GPS on
        Store.User guest = Backend.loggedIn(server, "13860000022");
        // The guest joins in the backend directly, skipping the join dialog.
        other.join(guest.userId);
        // The sign-in request needs GPS on; the chat case below shows the message given when it is
        // off.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // putExtra changes the same intent, so the id now points at the second running party.
        PartyDetailsActivity mine = Robolectric.buildActivity(PartyDetailsActivity.class, intent.putExtra("id", other.id)).setup().get();
        Backend.idleUntil(() -> mine.findViewById(R.id.relative5).getVisibility() == View.VISIBLE);
        act(mine, R.id.relative5);
        // the row may show before the request reaches the backend
        Backend.idleUntil(() -> "1".equals(other.applicant(guest.userId).isSign) && mine.findViewById(R.id.relative4).getVisibility() == View.VISIBLE);
        // The first sign record belongs to this guest's request.
        assertEquals(guest.userId, other.signRecords.get(0).userId);
    }

    @Test
    public void officialPartyFreeJoinsDirectlyPaidEndsUnpaid() {
        Store.User host = server.store.register("13860000031");
        PartyApi.Party free = party(host, "免费官方派对", 30.0, 120.0, System.currentTimeMillis() + DAY);
        PartyApi.Party paid = party(host, "收费官方派对", 30.0, 120.0, System.currentTimeMillis() + DAY);
        for (PartyApi.Party p : List.of(free, paid)) {
            // Type "1" marks official parties, open to both sexes with five places each.
            p.type = "1";
            p.partyRecruitGender = "";
            p.maleNum = "5";
            p.femaleNum = "5";
        }
        // Only the paid party has a male price; the free one has none, so it joins directly.
        paid.malePrice = "88";
        Store.User me = Backend.loggedIn(server, "13860000032");
        me.sex = "M";
        // The sex is also saved locally, next to the store user's, for the screens that read it
        // from there.
        SPUtils.saveUserSex(RuntimeEnvironment.getApplication(), "M");
        MainUIActivity main = partyTab();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> titles(list).contains("收费官方派对"));

        Backend.tap(row(list, "免费官方派对").findViewById(R.id.relative1));
        Backend.tap(Backend.find(dialog().getWindow().getDecorView(), "确定报名"));
        // The free party records the applicant straight after "确定报名", with no pay screen.
        Backend.idleUntil(() -> free.applicant(me.userId) != null);
        Backend.tap(row(list, "免费官方派对").findViewById(R.id.cameraview_click));
        GuanFangPartyDetailsActivity details = opened(GuanFangPartyDetailsActivity.class);
        Backend.idleUntil(() -> "免费官方派对".equals(Backend.text(details, R.id.text_party_title)));

        Backend.tap(row(list, "收费官方派对").findViewById(R.id.relative1));
        Backend.tap(Backend.find(dialog().getWindow().getDecorView(), "确定报名"));
        GuanFangPartyPayActivity pay = opened(GuanFangPartyPayActivity.class);
        // The man is shown the male price, "88".
        assertEquals("88", Backend.text(pay, R.id.text_price));
        pay.findViewById(R.id.relative_weixin).performClick();
        pay.findViewById(R.id.relative_pay).performClick();
        Backend.idleUntil(() -> api.orders.stream().anyMatch(o -> o.partyId.equals(paid.id)));
        PartyApi.Order order = api.orders.stream().filter(o -> o.partyId.equals(paid.id)).findFirst().get();
        // The official order carries the price as its total and stays unpaid.
        assertEquals(List.of("official", "88", false), List.of(order.kind, order.total, order.paid));
        // The paid party records no applicant until payment completes.
        assertEquals(null, paid.applicant(me.userId));
        assertFalse(pay.isFinishing());
    }

    /** A party running for an hour whose two applicants ask to sign in from its details, GPS on. */
    @Test
    @Config(shadows = HomeTest.HangzhouGeocoder.class)
    public void publisherApprovesOneSignInAndRefusesAnotherWithAReason() {
        // The host logs in first, so the main screen loads as the publisher.
        Store.User host = Backend.loggedIn(server, "13860000041");
        partyTab();
        // Waits until the geocoder shadow has filled in the address.
        Backend.idleUntil(() -> !LocalManager.getInstance().getAddrStr().isEmpty());
        // Created after the tab loads, running for an hour already.
        PartyApi.Party party = party(host, "签到的派对", 30.0, 120.0, System.currentTimeMillis() - 3600_000L);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Store.User> guests = new ArrayList<>();
        // Each guest logs in, joins and asks to sign in from the details screen in turn.
        for (String mobile : List.of("13860000042", "13860000043")) {
            Store.User guest = Backend.loggedIn(server, mobile);
            // substring(10) of an 11-digit mobile keeps its last digit, giving "来宾2" and "来宾3".
            guest.nickName = "来宾" + mobile.substring(10);
            party.join(guest.userId);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyDetailsActivity.class).putExtra("id", party.id);
            PartyDetailsActivity details = Robolectric.buildActivity(PartyDetailsActivity.class, intent).setup().get();
            Backend.idleUntil(() -> details.findViewById(R.id.relative5).getVisibility() == View.VISIBLE);
            act(details, R.id.relative5);
            // the request has reached the backend (the row may show before it is sent)
            Backend.idleUntil(() -> "1".equals(party.applicant(guest.userId).isSign) && details.findViewById(R.id.relative4).getVisibility() == View.VISIBLE);
            guests.add(guest);
        }
        // The saved token and user id are switched back to the host, so later requests go out as
        // the publisher.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), host.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), host.userId);
        RongIM.connect(host.rongYunToken, null);
        // The chat screens are opened only after the chat client reports the host as its current
        // user.
        Backend.idleUntil(() -> host.userId.equals(RongIMClient.getInstance().getCurrentUserId()));

        // GPS off: the app's message, nothing decided
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // GPS is off before the first guest's chat opens, so "同意" is refused with a message.
        Activity first = conversation(Conversation.ConversationType.PRIVATE, guests.get(0).userId);
        Backend.idleUntil(() -> Backend.find(first.getWindow().getDecorView(), "同意") != null);
        Backend.tap(Backend.find(first.getWindow().getDecorView(), "同意"));
        assertEquals("请打开GPS定位", ShadowToast.getTextOfLatestToast());
        // "1" is the requested state; nothing was decided while GPS was off.
        assertEquals("1", party.applicant(guests.get(0).userId).isSign);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Backend.tap(Backend.find(first.getWindow().getDecorView(), "同意"));
        Backend.idleUntil(() -> Backend.find(first.getWindow().getDecorView(), "已同意") != null);
        // Approval moves the guest's sign state from "1" to "2".
        assertEquals("2", party.applicant(guests.get(0).userId).isSign);

        // refusing needs a reason
        Activity second = conversation(Conversation.ConversationType.PRIVATE, guests.get(1).userId);
        Backend.idleUntil(() -> Backend.find(second.getWindow().getDecorView(), "拒绝") != null);
        Backend.tap(Backend.find(second.getWindow().getDecorView(), "拒绝"));
        Dialog refuse = dialog();
        // Confirming with no reason chosen only shows the message.
        Backend.tap(Backend.find(refuse.getWindow().getDecorView(), "确定"));
        assertEquals("请选择拒绝的理由", ShadowToast.getTextOfLatestToast());
        Backend.tap(Backend.find(refuse.getWindow().getDecorView(), "TA没来"));
        Backend.tap(Backend.find(refuse.getWindow().getDecorView(), "确定"));
        Backend.idleUntil(() -> Backend.find(second.getWindow().getDecorView(), "已拒绝 (TA没来)") != null);
        // A refusal sets the state to "0". The reason is kept on the second sign record, the one
        // for the second guest.
        assertEquals("0", party.applicant(guests.get(1).userId).isSign);
        assertEquals("TA没来", party.signRecords.get(1).reason);

        // a request while the publisher is on the main screen: the app's dialog, approved there
        Store.User third = Backend.loggedIn(server, "13860000044");
        // A third guest joins and asks, while the host's main screen is still live.
        party.join(third.userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyDetailsActivity.class).putExtra("id", party.id);
        PartyDetailsActivity details = Robolectric.buildActivity(PartyDetailsActivity.class, intent).setup().get();
        Backend.idleUntil(() -> details.findViewById(R.id.relative5).getVisibility() == View.VISIBLE);
        // the main screen has shown a notice for each request that reached the host
        long before = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SignMessageToastDialog).count();
        // The dialogs shown so far are counted first, so only a new notice passes the check below.
        act(details, R.id.relative5);
        Backend.idleUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SignMessageToastDialog).count() > before);
        // The guest's login changed the saved user, so the host is restored before approving from
        // the notice.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), host.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), host.userId);
        // reduce keeps the last element, the notice shown most recently.
        Dialog notice = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SignMessageToastDialog).reduce((a, b) -> b).get();
        notice.findViewById(R.id.image_tongyi).performClick();
        Backend.idleUntil(() -> !notice.isShowing());
        // Approving from the notice moves the third guest to "2", as approving from the chat did.
        assertEquals("2", party.applicant(third.userId).isSign);

        // the first two asked an hour after the start, none approved yet: the publisher is late, told in 派对消息; 离开 leaves
        Store.User left = guests.get(1);
        // Acts as the refused guest to read the late-publisher card.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), left.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), left.userId);
        RongIM.connect(left.rongYunToken, null);
        Backend.idleUntil(() -> left.userId.equals(RongIMClient.getInstance().getCurrentUserId()));
        // A system conversation with this id holds the card offering "离开".
        View late = conversation(Conversation.ConversationType.SYSTEM, "P_999999").getWindow().getDecorView();
        Backend.idleUntil(() -> Backend.find(late, "离开") != null);
        Backend.tap(Backend.find(late, "离开"));
        Backend.idleUntil(() -> Backend.find(late, "已离开").getVisibility() == View.VISIBLE);
        // Leaving removes the guest from the party's applicants.
        assertNull(party.applicant(left.userId));
        // the choice is kept: the card opened again offers 离开 no more
        View again = conversation(Conversation.ConversationType.SYSTEM, "P_999999").getWindow().getDecorView();
        // Opened a second time, the card shows "已离开" again, so the choice is kept.
        Backend.idleUntil(() -> Backend.find(again, "已离开") != null && Backend.find(again, "已离开").getVisibility() == View.VISIBLE);
    }

    private static Activity conversation(Conversation.ConversationType type, String targetId) {
        // Earlier started intents are cleared, so the next one read is the conversation that
        // startConversation fires.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RongIM.getInstance().startConversation(RuntimeEnvironment.getApplication(), type, targetId, "", null);
        // The conversation screen is built from that intent, so its type and target reach it.
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
