/*
 * Tests the home tab, the filter, the featured-player list and the search under Robolectric
 * against a backend server built for each test. player() seeds users with one priced skill, and
 * shown() and loaded() read the nicknames a list has on screen or in its adapter. The home test
 * shadows Geocoder with HangzhouGeocoder and places the device, so the home tab sees the city 杭州市.
 * Each test waits with Backend.idleUntil for asynchronous loads before it checks the lists and the
 * screens that taps start.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.ChaoWanDaRenActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanJingXuanDaRenActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSearchActivity;
import com.zenlerix.money.chaowan.activity.FilterActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.RightNowOrdersActivity;
import com.zenlerix.money.chaowan.fragment.TuiJianFragment;
import com.zenlerix.money.chaowan.response.FashionPlayBean;
import com.zenlerix.money.chaowan.response.HomeUserListBean;
import com.zenlerix.money.chaowan.response.UserSearchBean;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/** The home tab (players by skill tab and city, the featured strip), the filter, the featured players, the search. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and its own
     * seeded players.
     */
    private final BackendServer server = Backend.start();

    /** The device's geocoder: every point is in 杭州. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setAddressLine(0, "浙江省杭州市西湖区");
            listener.onGeocode(Collections.singletonList(address));
        }
    }

    /** A player with a filled-in profile and one skill open for orders. */
    private Store.User player(String mobile, String nickName, String sex, String city, String skillTypeId, String amount) {
        // The store's monitor is held while the user and the skill are built, so code that also
        // locks the store sees the player only when complete.
        synchronized (server.store) {
            Store.User user = server.store.register(mobile);
            user.isNew = false;
            user.nickName = nickName;
            user.sex = sex;
            user.age = "23";
            user.city = city;
            user.full = "1";
            Store.Skill skill = new Store.Skill();
            skill.userId = user.userId;
            skill.skillTypeId = skillTypeId;
            // The skill's name is copied from the store's skill type with the same id and stays
            // unset if no id matches.
            for (Map<String, String> type : server.store.skillTypes) {
                if (type.get("id").equals(skillTypeId)) skill.skillType = type.get("name");
            }
            skill.amount = amount;
            server.store.addSkill(skill);
            return user;
        }
    }

    /** The nicknames the list's rows show, top to bottom (the rows on screen). */
    private static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_nickname);
            // Rows without a nickname view, such as a load-more footer, are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The nicknames of all the rows the list holds (loaded so far). */
    private static List<String> loaded(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only the three row bean types add names; other rows in the adapter are ignored.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (row instanceof HomeUserListBean) names.add(((HomeUserListBean) row).getNickName());
            if (row instanceof FashionPlayBean) names.add(((FashionPlayBean) row).getNickName());
            if (row instanceof UserSearchBean) names.add(((UserSearchBean) row).getNickName());
        }
        return names;
    }

    private static RecyclerView tabList(Fragment home, String skillTypeId) {
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            // Each tab page is a TuiJianFragment with its skill type id in its "id" argument; tab
            // "0" is 推荐.
            if (page instanceof TuiJianFragment && skillTypeId.equals(page.getArguments().getString("id"))) {
                return page.getView().findViewById(R.id.recyclerview);
            }
        }
        throw new AssertionError("no tab " + skillTypeId);
    }

    @Test
    @Config(shadows = HangzhouGeocoder.class)
    public void homeTabListsPlayersBySkillAndCityAndPages() {
        Backend.loggedIn(server, "13800001101");
        // 11 film players and one 王者荣耀 player in 杭州, each 1 km further than the one before
        for (int i = 1; i <= 11; i++) {
            // Mobiles run from "13800001111" to "13800001121", odd numbers are F, prices run 31 to
            // 41, and latitude grows by 0.009 degrees (about 1 km) each time, so 电影1 is about 1 km
            // away.
            player("138000011" + (10 + i), "电影" + i, i % 2 == 0 ? "M" : "F", "杭州", "6", String.valueOf(30 + i)).latitude = String.valueOf(30.25 + i * 0.009);
        }
        Store.User xihu = player("13800001130", "西湖", "F", "杭州", "1", "66");
        // 30.2545 is 0.0045 degrees north of the device, about 500 m, which is why the first row
        // reads "杭州·500m".
        xihu.latitude = "30.2545";
        for (Store.User user : server.store.users.values()) {
            // Only 杭州 users with a latitude get a longitude, so the rest keep theirs.
            if (user.city.equals("杭州") && !user.latitude.isEmpty()) user.longitude = "120.16";
        }
        Backend.deviceAt(30.25, 120.16);

        // the home tab takes the city the device is located in once it is shown
        ActivityController<MainNewActivity> controller = Robolectric.buildActivity(MainNewActivity.class).create();
        // The activity is only created at first; the city must be known before start and resume
        // show the home tab.
        Backend.idleUntil(() -> "杭州市".equals(LocalManager.getInstance().getCity()));
        MainNewActivity main = controller.start().postCreate(null).resume().visible().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        View tabs = main.findViewById(R.id.magicIndicator);
        Backend.idleUntil(() -> Backend.find(tabs, "电影") != null);
        assertNotNull(Backend.find(tabs, "推荐"));
        assertNotNull(Backend.find(tabs, "王者荣耀"));

        // 推荐: the players of 杭州 only, nearest first, ten a page; the end of the list loads the next page
        RecyclerView recommended = tabList(home, "0");
        // Ten rows a page, nearest first: 西湖 at about 500 m, then 电影1 to 电影9, so index 9 is 电影9.
        Backend.idleUntil(() -> loaded(recommended).size() == 10);
        assertEquals("西湖", loaded(recommended).get(0));
        assertEquals("电影9", loaded(recommended).get(9));
        assertEquals("西湖", shown(recommended).get(0));
        View first = recommended.getChildAt(0);
        assertEquals("杭州·500m", ((TextView) first.findViewById(R.id.text_distance)).getText().toString());
        assertEquals("66", ((TextView) first.findViewById(R.id.text_price)).getText().toString());
        assertEquals("王者荣耀", ((TextView) first.findViewById(R.id.text_skill1)).getText().toString());
        assertFalse(loaded(recommended).contains("小鹿"));
        // Scrolling to the end loads the second page: 电影10 and 电影11, giving 12 rows.
        recommended.scrollToPosition(10);
        Backend.idleUntil(() -> loaded(recommended).size() == 12);
        assertEquals("电影11", loaded(recommended).get(11));
        recommended.scrollToPosition(12);
        // A third page comes back empty, so the footer shows "没有更多了".
        Backend.idleUntil(() -> Backend.find(recommended, "没有更多了") != null && Backend.find(recommended, "没有更多了").isShown());

        // another tab loads when it is opened, with its own skill
        RecyclerView kings = tabList(home, "1");
        // The 王者荣耀 tab has loaded nothing before it is opened.
        assertTrue(loaded(kings).isEmpty());
        Backend.tap(Backend.find(tabs, "王者荣耀"));
        Backend.idleUntil(() -> shown(kings).equals(Collections.singletonList("西湖")));

        // pull to refresh reloads the open tab
        player("13800001131", "断桥", "M", "杭州", "1", "55");
        SmartRefreshLayout refresh = main.findViewById(R.id.smartRefreshLayout);
        refresh.autoRefresh();
        Backend.idleUntil(() -> loaded(kings).size() == 2);
        assertTrue(loaded(kings).contains("断桥"));
        // The refresh header text is gone once refreshing ends.
        assertNull(Backend.find(refresh, "正在刷新..."));

        // the featured strip, and a card opens the player's homepage
        RecyclerView strip = main.findViewById(R.id.recyclerview_chaowandaren);
        Backend.idleUntil(() -> shown(strip).contains("小鹿"));
        // The index from shown() works as a child index only if no strip row before it lacks a
        // nickname view.
        View deer = strip.getChildAt(shown(strip).indexOf("小鹿"));
        deer.findViewById(R.id.frame_click).performClick();
        Intent homepage = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        // The homepage gets the user id of the backend's user with mobile 13900000001.
        assertEquals(server.store.userByMobile("13900000001").userId, homepage.getStringExtra("userId"));

        // the screens the home tab leads to
        main.findViewById(R.id.relative_more).performClick();
        assertEquals(ChaoWanDaRenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.relative_select).performClick();
        assertEquals(FilterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.relative_search).performClick();
        assertEquals(ChaoWanSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterFindsPlayersBySkillPriceSexAndRealPerson() {
        Backend.loggedIn(server, "13800001201");
        // FilterActivity looks in 长沙
        player("13800001211", "橘子", "F", "长沙", "4", "150").realPersonAuth = "1";
        player("13800001212", "柚子", "M", "长沙", "4", "120").realPersonAuth = "1";
        player("13800001213", "栗子", "F", "长沙", "4", "200");
        player("13800001214", "桃子", "F", "长沙", "4", "500").realPersonAuth = "1";
        player("13800001215", "梨子", "F", "长沙", "1", "150").realPersonAuth = "1";

        Activity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        RecyclerView skills = filter.findViewById(R.id.recyclerview_skill);
        Backend.idleUntil(() -> Backend.find(skills, "唱歌") != null);
        filter.findViewById(R.id.relative_submit).performClick();
        // Submitting without a skill only shows a toast and starts nothing.
        assertEquals("请选择技能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(filter).getNextStartedActivity());

        Backend.tap(Backend.find(skills, "唱歌"));
        filter.findViewById(R.id.relative_sex_woman).performClick();
        filter.findViewById(R.id.relative_realauth).performClick();
        filter.findViewById(R.id.relative_submit).performClick();
        Intent toList = shadowOf(filter).getNextStartedActivity();
        assertEquals(ChaoWanJingXuanDaRenActivity.class.getName(), toList.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ChaoWanJingXuanDaRenActivity.class, toList).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> !shown(list).isEmpty());
        assertEquals(Collections.singletonList("橘子"), shown(list));

        // an own price range instead of the preset 101-300
        ((EditText) filter.findViewById(R.id.edittext_input_price_min)).setText("100");
        ((EditText) filter.findViewById(R.id.edittext_input_price_max)).setText("600");
        filter.findViewById(R.id.relative_submit).performClick();
        Activity wider = Robolectric.buildActivity(ChaoWanJingXuanDaRenActivity.class, shadowOf(filter).getNextStartedActivity()).setup().get();
        RecyclerView widerList = wider.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> shown(widerList).size() == 2);
        assertTrue(shown(widerList).containsAll(Arrays.asList("橘子", "桃子")));
    }

    @Test
    public void featuredPlayersLeadToOrdering() {
        Backend.loggedIn(server, "13800001301");
        Activity experts = Robolectric.buildActivity(ChaoWanDaRenActivity.class).setup().get();
        RecyclerView list = experts.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> shown(list).contains("小鹿") && shown(list).contains("阿杰"));
        // The list shows 小鹿 and 阿杰 but does not hold 糖糖.
        assertFalse(loaded(list).contains("糖糖"));
        View deer = list.getChildAt(shown(list).indexOf("小鹿"));
        // The row joins the skill name and the price, and the service time appears separately as
        // "/1小时".
        assertEquals("王者荣耀·20币", ((TextView) deer.findViewById(R.id.text_skillandprice)).getText().toString());
        assertEquals("/1小时", ((TextView) deer.findViewById(R.id.text_server_time)).getText().toString());
        deer.findViewById(R.id.image_xiadan).performClick();
        Intent order = shadowOf(experts).getNextStartedActivity();
        assertEquals(RightNowOrdersActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the skId of the first skill the backend lists for 小鹿's user.
        assertEquals(server.store.skillsOf(server.store.userByMobile("13900000001").userId).get(0).skId, order.getStringExtra("skId"));
    }

    @Test
    public void searchFindsPlayersByNickname() {
        Backend.loggedIn(server, "13800001401");
        Activity search = Robolectric.buildActivity(ChaoWanSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerview);
        search.findViewById(R.id.relative_search).performClick();
        // An empty search only shows a toast.
        assertEquals("请输入搜索的昵称", ShadowToast.getTextOfLatestToast());

        EditText input = search.findViewById(R.id.edittext_input_search);
        // The spaces around "鹿" do not stop the match below, and the clear button shows once there
        // is text.
        input.setText(" 鹿 ");
        assertTrue(search.findViewById(R.id.relative_delete).isShown());
        search.findViewById(R.id.relative_search).performClick();
        Backend.idleUntil(() -> shown(list).equals(Collections.singletonList("小鹿")));
        String deerId = server.store.userByMobile("13900000001").userId;
        // Each result row shows the user's id with an "ID:" prefix.
        assertEquals("ID:" + deerId, ((TextView) list.getChildAt(0).findViewById(R.id.text_id)).getText().toString());

        search.findViewById(R.id.relative_delete).performClick();
        assertEquals("", input.getText().toString());
        input.setText("没有这个人");
        search.findViewById(R.id.relative_search).performClick();
        // A name that matches no one leaves the adapter empty, not holding the old results.
        Backend.idleUntil(() -> loaded(list).isEmpty());
        assertTrue(shown(list).isEmpty());
    }
}
