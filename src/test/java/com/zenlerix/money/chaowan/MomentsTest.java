/*
 * Drives the app's moments screens under Robolectric against an in-process backend, seeding users,
 * moments, banners and skills into the server's store before a screen opens. The tests then check
 * both what the screens list and what the server recorded. The helper methods work in a set order:
 * player and moment write straight into the store, openMoments brings up the main activity on its
 * moments tab, page takes one tab fragment from the pager adapter, and titles reads the moment
 * texts out of a list's adapter. Loads are asynchronous, so every check waits on a
 * Backend.idleUntil condition rather than on a fixed number of looper passes.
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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zenlerix.money.chaowan.activity.BannerDetailsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanFaBuDongTaiActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanWoDeDongTaiListActivity;
import com.zenlerix.money.chaowan.activity.FocusActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.RechargeActivity;
import com.zenlerix.money.chaowan.activity.WebViewActivity;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.response.DynamicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.MomentsApi;
import backend.PeopleApi;
import backend.PlayerApi;
import backend.Store;

/** The moments tab (square with its banner, following, same city), publishing a moment, my moments, banner screens. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {

    /**
     * Prefix for every seeded media and banner URL. Stored object keys are the part after the
     * host, so a moment picture's key starts with "/chaowan/moment/".
     */
    private static final String OSS = "http://oss.server.example:42472/chaowan/";

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server and
     * store, and seeded users or moments never carry over to the next test.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers the mobile number and fills in the profile. Sex and age are fixed, while nickname
     * and city vary; city is what the same-city page is checked against.
     */
    private Store.User player(String mobile, String nickName, String city) {
        Store.User player = server.store.register(mobile);
        player.nickName = nickName;
        player.sex = "F";
        player.age = "22";
        player.city = city;
        return player;
    }

    /**
     * Gives the moment one picture named after the author's mobile, so 13800000302 yields OSS +
     * "moment/13800000302.png". It appends the moment to the server's list and returns that same
     * object, so callers can still change fields such as display. Order of calls matters: the
     * square test expects the moment added last to be listed first.
     */
    private PlayerApi.Moment moment(Store.User author, String title) {
        PlayerApi.Moment moment = new PlayerApi.Moment();
        moment.userId = author.userId;
        moment.title = title;
        moment.media.add(OSS + "moment/" + author.mobile + ".png");
        PlayerApi.of(server).moments.add(moment);
        return moment;
    }

    /** The main screen on its 打卡 tab. */
    private FragmentActivity openMoments() {
        // setup() takes the activity through its start-up lifecycle. The tab click and the looper
        // idle let the fragment transaction run, so the fragment tagged "tab1" exists when page()
        // looks it up.
        FragmentActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.text_tab_daka).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Page 0 广场, 1 关注, 2 同城 of the tab. */
    private static Fragment page(FragmentActivity main, int index) {
        // Works only after openMoments has shown the tab, because the pager is looked up inside
        // the view of the fragment tagged "tab1".
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The moments a list holds, by their text. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        // Leaves out entries whose item type is 456 and keeps the adapter's order. Sizes, indexOf
        // and subList checks in the tests therefore count only the remaining rows, in display
        // order.
        return ((BaseQuickAdapter<DynamicBean, ?>) list.getAdapter()).getData().stream()
                .filter(item -> item.getItemType() != 456).map(DynamicBean::getTitle).collect(Collectors.toList());
    }

    @Test
    public void squareFollowingAndSameCityShowTheirMoments() {
        // The viewer's city is set to match near and not far, which splits the two authors on the
        // same-city page.
        Store.User me = Backend.loggedIn(server, "13800000301");
        me.city = "杭州市";
        Store.User near = player("13800000302", "西西", "杭州市");
        Store.User far = player("13800000303", "北北", "上海市");
        moment(far, "外滩看夜景");
        moment(near, "西湖边夜跑");
        // A moment with display false must not show up in the square, as checked below.
        moment(near, "不公开的动态").display = false;
        // The viewer follows only far, so the following page should list exactly far's one moment.
        me.follows.add(far.userId);
        MomentsApi.Banner banner = new MomentsApi.Banner();
        banner.businessType = "party";
        banner.bannerPath = OSS + "banner/summer.png";
        // With requestType "url", a tap on the banner is expected to open WebViewActivity with
        // requestUrl as its "url" extra.
        banner.requestType = "url";
        banner.requestUrl = "http://server.example/summer.html";
        MomentsApi.of(server).banners.add(banner);

        FragmentActivity main = openMoments();
        RecyclerView square = page(main, 0).getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> titles(square).size() >= 2);
        // Only the first two rows are compared, newest first. Any further rows the square holds do
        // not affect this check.
        assertEquals(Arrays.asList("西湖边夜跑", "外滩看夜景"), titles(square).subList(0, 2));
        assertFalse(titles(square).contains("不公开的动态"));
        Banner bannerView = square.findViewById(R.id.banner);
        Backend.idleUntil(() -> bannerView.getRealCount() > 0);
        // The seeded banner is expected as the last real item, at index getRealCount() - 1.
        assertEquals(banner.bannerPath, ((BannerBean) bannerView.getAdapter().getRealData(bannerView.getRealCount() - 1)).getBannerPath());
        // a tap on it opens its page
        bannerView.setCurrentItem(bannerView.getRealCount(), false);
        // The ViewPager2's first child is its inner RecyclerView. A view holder for the current
        // item exists only after layout, which is why the next line waits for it.
        RecyclerView slides = (RecyclerView) bannerView.getViewPager2().getChildAt(0);
        Backend.idleUntil(() -> slides.findViewHolderForAdapterPosition(bannerView.getCurrentItem()) != null);
        slides.findViewHolderForAdapterPosition(bannerView.getCurrentItem()).itemView.performClick();
        // The started intent is read from the application's shadow and must carry the banner's
        // requestUrl.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(banner.requestUrl, web.getStringExtra("url"));

        // Switches tabs by tapping the indicator label found by its text. The fragment at index 1
        // is then read.
        Backend.tap(Backend.find(main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.magicIndicator), "关注"));
        RecyclerView following = page(main, 1).getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> !titles(following).isEmpty());
        assertEquals(Arrays.asList("外滩看夜景"), titles(following));

        Backend.tap(Backend.find(main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.magicIndicator), "同城"));
        RecyclerView sameCity = page(main, 2).getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> !titles(sameCity).isEmpty());
        assertTrue(titles(sameCity).contains("西湖边夜跑"));
        // far's city differs from the viewer's, so far's moment must be absent from the same-city
        // page while near's is present.
        assertFalse(titles(sameCity).contains("外滩看夜景"));
    }

    @Test
    public void squareRowsOpenPlayersAndGiftsNeedCoins() {
        Backend.loggedIn(server, "13800000311");
        Store.User author = player("13800000312", "南南", "杭州市");
        moment(author, "新买的键盘");
        moment(author, "今天打了五把");

        FragmentActivity main = openMoments();
        RecyclerView square = page(main, 0).getView().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> titles(square).contains("新买的键盘"));

        // 推荐达人 after the second moment: a card opens the player's page
        square.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView talents = square.findViewById(R.id.recyclerview_daren);
        // Taps the clickable area of the first talent card. The next assertion expects that card
        // to be the first entry of store.talents().
        talents.getChildAt(0).findViewById(R.id.relative_click).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.store.talents().get(0).userId, page.getStringExtra("userId"));

        // a gift with no coins ends at the balance dialog, which leads to the recharge screen
        square.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears recorded dialogs, so getLatestDialog returns the gift dialog this click opens and
        // not one left from earlier.
        ShadowDialog.reset();
        square.findViewById(R.id.linear_giftandnum).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> Backend.find(gifts.getWindow().getDecorView(), "玫瑰") != null);
        View rose = Backend.find(gifts.getWindow().getDecorView(), "玫瑰");
        // Walks up from the gift's label until it reaches the GridView's direct child.
        // performItemClick and getPositionForView need that child view, not the label.
        while (!(rose.getParent() instanceof GridView)) {
            rose = (View) rose.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) rose.getParent();
        grid.performItemClick(rose, grid.getPositionForView(rose), 0);
        gifts.findViewById(R.id.relative_send_gift).performClick();
        // Waits for a dialog that is not the gift dialog, is showing, and has a text_content view.
        // This skips any other dialog that may show up on the way.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != gifts && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_content) != null);
        Dialog buZu = ShadowDialog.getLatestDialog();
        assertEquals("潮玩币余额不足", ((TextView) buZu.findViewById(R.id.text_content)).getText().toString());
        buZu.findViewById(R.id.relative_sure).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishedMomentIsStoredAndShownInTheSquare() throws Exception {
        Store.User me = Backend.loggedIn(server, "13800000321");
        // Seeds a skill for the publisher. It must appear on the publish screen, and its skId must
        // end up on the stored moment.
        Store.Skill skill = new Store.Skill();
        skill.userId = me.userId;
        skill.skillType = "和平精英";
        skill.amount = "20";
        server.store.addSkill(skill);

        FragmentActivity main = openMoments();
        main.findViewById(R.id.relative_fabu).performClick();
        // The publish button first starts the picture picker for a result. The test waits until
        // that request is recorded.
        Backend.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> photos = Backend.photos(2);
        // Returns two picked photos as the picker's result. Handling that result is what starts
        // the publish screen read on the next line.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(photos));
        Intent publish = shadowOf(main).getNextStartedActivity();
        assertEquals(ChaoWanFaBuDongTaiActivity.class.getName(), publish.getComponent().getClassName());
        // a device copies the extras when the screen starts; here the intent still holds the list
        // DakaFragment empties right after
        publish.putStringArrayListExtra("photos_data", photos.stream().map(LocalMedia::getPath).collect(Collectors.toCollection(ArrayList::new)));
        Activity screen = Robolectric.buildActivity(ChaoWanFaBuDongTaiActivity.class, publish).setup().get();
        Backend.idleUntil(() -> Backend.find(screen.getWindow().getDecorView(), "和平精英") != null);

        // the app's own check: no text, no upload
        Thread.sleep(1000); // the button takes one tap a second
        screen.findViewById(R.id.image_dongtai_fabu).performClick();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edittext_input)).setText("周末一起开黑");
        ((Switch) screen.findViewById(R.id.type_switch)).setChecked(false);
        Backend.tap(Backend.find(screen.getWindow().getDecorView(), "和平精英"));
        Thread.sleep(1000); // the button takes one tap a second
        screen.findViewById(R.id.image_dongtai_fabu).performClick();
        Backend.idleUntil(screen::isFinishing);
        // The newly published moment is taken as the last one in the server's list.
        PlayerApi.Moment moment = PlayerApi.of(server).moments.get(PlayerApi.of(server).moments.size() - 1);
        assertEquals(me.userId, moment.userId);
        assertEquals("周末一起开黑", moment.title);
        assertEquals(skill.skId, moment.skId);
        assertEquals(2, moment.media.size());
        assertFalse(moment.display);
        // in the order picked: the first photo's bytes end with 0
        assertEquals(0, server.store.objects.get(moment.media.get(0).replaceFirst("^https?://[^/]+", ""))[4]);

        // pulled down, the square shows it first
        Fragment square = page(main, 0);
        ((SmartRefreshLayout) square.getView().findViewById(R.id.smartRefreshLayout)).autoRefresh();
        RecyclerView list = square.getView().findViewById(R.id.recyclerview);
        // Waits until the new moment's text sits at index 0 of the refreshed list.
        Backend.idleUntil(() -> titles(list).indexOf("周末一起开黑") == 0);
    }

    @Test
    public void mutedUserGetsTheMessageAndNoPicker() {
        Store.User me = Backend.loggedIn(server, "13800000331");
        // Marks the viewer as muted on the server before the tab opens.
        MomentsApi.of(server).muted.add(me.userId);

        FragmentActivity main = openMoments();
        main.findViewById(R.id.relative_fabu).performClick();
        Backend.idleUntil(() -> "您已被禁言，暂时不能发布动态".equals(ShadowToast.getTextOfLatestToast()));
        // The mute message alone is expected. No picker may have been started for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void myMomentsListOnlyMineAndDeleteAfterAsking() {
        Store.User me = Backend.loggedIn(server, "13800000341");
        Store.User other = player("13800000342", "东东", "杭州市");
        PlayerApi.Moment mine = moment(me, "我的第一条动态");
        moment(other, "别人的动态");

        Activity screen = Robolectric.buildActivity(ChaoWanWoDeDongTaiListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> !titles(list).isEmpty());
        // The other player's moment must not be listed, only the viewer's own.
        assertEquals(Arrays.asList("我的第一条动态"), titles(list));

        // Clears recorded dialogs, so the delete tap's confirmation is the latest one.
        ShadowDialog.reset();
        list.findViewById(R.id.relative_delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("是否删除该动态", ((TextView) ask.findViewById(R.id.text_content)).getText().toString());
        ask.findViewById(R.id.relative_sure).performClick();
        Backend.idleUntil(() -> titles(list).isEmpty());
        // The server's deleted list must hold the very moment object returned by moment(me, ...).
        assertTrue(PeopleApi.of(server).deleted.contains(mine));
    }

    @Test
    public void bannerScreensShowTheirTargets() {
        Backend.loggedIn(server, "13800000351");
        // url: the web page under its caption
        Intent web = new Intent(app, WebViewActivity.class).putExtra("url", "http://server.example/summer.html").putExtra("title", "夏日活动");
        Activity webScreen = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The "title" extra becomes the caption, and the "url" extra is what the WebView last
        // loaded.
        assertEquals("夏日活动", Backend.text(webScreen, R.id.text_title));
        assertEquals("http://server.example/summer.html", shadowOf((WebView) webScreen.findViewById(R.id.webView)).getLastLoadedUrl());

        // img: the picture under its caption
        Intent img = new Intent(app, BannerDetailsActivity.class).putExtra("img", OSS + "banner/rules.png").putExtra("title", "活动规则");
        assertEquals("活动规则", Backend.text(Robolectric.buildActivity(BannerDetailsActivity.class, img).setup().get(), R.id.text_title));

        // wexin: the official account's QR code and a button that opens WeChat
        Activity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        focus.findViewById(R.id.relative_guanzhu).performClick();
        // Checks only the package of the component the button starts, not its class.
        assertEquals("com.tencent.mm", shadowOf(focus).getNextStartedActivity().getComponent().getPackageName());
    }
}
