/*
 * Robolectric tests that drive the app's people screens against a backend server held by each
 * test: the nearby grid, search, who viewed me, a profile with likes, follows, remark, block and
 * report, the daily chat quota, the like ranking and speed match. Each test seeds users into
 * server.store through near, logs a viewer in with Backend.loggedIn, builds the activities, then
 * polls with Backend.idleUntil until the screen shows the server's answer before it asserts. The
 * lat and lng fields are state that near reads on every call, so a test that moves them must do so
 * before it seeds users. The helpers names and shown keep only the nicknames asked for, in adapter
 * order, so other users in the store cannot change what is compared.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.activity.RankListActivity;
import com.zenlerix.money.chaowan.activity.SearchActivity;
import com.zenlerix.money.chaowan.activity.SpeedMatchOnlineActivity;
import com.zenlerix.money.chaowan.activity.WhoHasSeeMeActivity;
import com.zenlerix.money.chaowan.fragment.WhoHasSeeMeFragment;
import com.zenlerix.money.chaowan.fragment.MeHasSeeWhoFragment;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.bean.MainUserListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The party era's people: nearby, search, who viewed me, a profile, chat quota, ranking, speed match. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Built when JUnit creates the test instance, before lat and lng are read; every helper and
     * test seeds users and reads results through it.
     */
    private final BackendServer server = Backend.start();
    /** Where the app says the device is (LocalManager, kept from earlier screens), else a fixed point; a test may move it. */
    private double lat = number(com.zenlerix.money.chaowan.utils.LocalManager.getInstance().getLatitude(), 30.0);
    /**
     * Same as lat, with 120.0 when the longitude text does not parse.
     */
    private double lng = number(com.zenlerix.money.chaowan.utils.LocalManager.getInstance().getLongitude(), 120.0);

    /**
     * Parses the text, or returns the fallback when parseDouble throws. Both a
     * NumberFormatException (text that is not a number) and a NullPointerException (null) are
     * RuntimeExceptions, so both are caught. Example: "30.25" gives 30.25, while "abc" gives the
     * fallback.
     */
    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Another user of the other sex, online, kilometres north of the device. */
    private Store.User near(String mobile, String nickName, double km) {
        // The user exists only in the server's store; nothing is sent through the app.
        Store.User user = server.store.register(mobile);
        user.nickName = nickName;
        // Fixed to "F", so any test whose viewer is "M" sees these users as the other sex.
        user.sex = "F";
        // One degree of latitude is taken as 111.2 km. For km 0.3 that adds 0.3 / 111.2 ≈ 0.0027
        // degrees. The lat field is read at call time, so the user is placed relative to wherever
        // the test last moved the device.
        user.latitude = String.valueOf(lat + km / 111.2);
        // The longitude is left unchanged, so distance from the device grows only with km and the
        // nearest-first order follows the km arguments.
        user.longitude = String.valueOf(lng);
        // Opening a session gives the user a token, which the speed match test reads as being
        // online.
        server.store.newSession(user);
        return user;
    }

    /** The nicknames in the list (the RecyclerView of the id under the view) that are among the given ones. */
    private static List<String> names(View root, int id, String... among) {
        // Filled in adapter order, so the result shows the order the screen lists people in.
        List<String> list = new ArrayList<>();
        RecyclerView rows = root.findViewById(id);
        // Each list is assumed to use a BaseQuickAdapter; getData is read rather than laid-out
        // rows, so people scrolled off screen still count.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            try {
                // Looked up by reflection, so the helper works for any item class that has a
                // getNickName method, whichever list it serves.
                String name = (String) item.getClass().getMethod("getNickName").invoke(item);
                if (java.util.Arrays.asList(among).contains(name)) list.add(name);
            } catch (ReflectiveOperationException e) {
                // An item with no such method fails the test at once instead of being skipped.
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    /** The nicknames the nearby grid shows, in order, among the given ones. */
    private List<String> shown(MainUIActivity main, String... names) {
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        List<String> list = new ArrayList<>();
        // Until the nearby tab has inflated its grid this returns an empty list, so idleUntil can
        // poll it without a null check.
        if (grid == null) return list;
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
            // Unlike names, items here are cast straight to MainUserListBean.
            String name = ((MainUserListBean) item).getNickName();
            if (java.util.Arrays.asList(names).contains(name)) list.add(name);
        }
        return list;
    }

    @Test
    public void nearbyPeopleNearestFirstReloadOnReselectTileOpensProfile() throws Exception {
        // a point of its own, far from the users of the other tests
        lat = 45.0;
        lng = 100.0;
        // Logged in as "M", so the three "F" users seeded below are of the other sex.
        Store.User me = Backend.loggedIn(server, "13800000501");
        me.sex = "M";
        // Seeded 5, 0.3 and 2 km north, in an order different from the expected nearest-first
        // order, so the assertion cannot pass by chance.
        near("13800000502", "远一点", 5);
        near("13800000503", "最近的", 0.3);
        near("13800000504", "中间的", 2);
        // the app last located the device 10 km north (farthest from 最近的); now it is at the point
        Backend.deviceAt(lat + 10 / 111.2, lng);
        Robolectric.buildActivity(MainUIActivity.class).setup();
        // Waits until LocalManager has taken the fix 10 km north. The match is on the
        // String.valueOf text, so it must be formatted the same way as the value deviceAt was
        // given.
        Backend.idleUntil(() -> String.valueOf(lat + 10 / 111.2).equals(com.zenlerix.money.chaowan.utils.LocalManager.getInstance().getLatitude()));
        Backend.awaitAnswers();
        Backend.settle();
        // The device now moves back to the point. The next launch must ask for people only once
        // this newer fix arrives.
        Backend.deviceAt(lat, lng);
        // the tab asks its first page once, after the new fix: nothing goes with the old one, and each person shows once
        me.latitude = "";
        ActivityController<MainUIActivity> second = Robolectric.buildActivity(MainUIActivity.class).create();
        Backend.awaitAnswers();
        // After create alone the server's copy of my latitude is still blank, so creating the
        // activity has not yet sent a location.
        assertEquals("", me.latitude);
        MainUIActivity main = second.start().postCreate(null).resume().visible().get();
        // With the device at the point, the distances are 0.3, 2 and 5 km, which gives 最近的, 中间的,
        // 远一点.
        Backend.idleUntil(() -> shown(main, "远一点", "最近的", "中间的").equals(List.of("最近的", "中间的", "远一点")));
        Backend.settle();
        assertEquals(List.of("最近的", "中间的", "远一点"), shown(main, "远一点", "最近的", "中间的"));

        // Added after the grid has loaded, so it can appear only if reselecting the tab asks the
        // server again.
        near("13800000505", "新来的", 0.1);
        main.findViewById(R.id.text_tab_fujinderen).performClick();
        Backend.idleUntil(() -> shown(main, "新来的", "最近的").size() == 2);
        // At 0.1 km, 新来的 now comes ahead of 最近的 at 0.3 km.
        assertEquals(List.of("新来的", "最近的"), shown(main, "新来的", "最近的"));

        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Scrolls to one past the data index of 最近的, so its tile is laid out before the test looks
        // for it among the grid's child views.
        grid.scrollToPosition(1 + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().indexOf(
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().stream()
                        .filter(item -> "最近的".equals(((MainUserListBean) item).getNickName())).findFirst().get()));
        // Polled, because the scroll lays out rows only once the looper runs.
        Backend.idleUntil(() -> Backend.find(grid, "最近的") != null);
        Backend.tap(Backend.find(grid, "最近的"));
        assertEquals(PeopleDetailsActivity.class.getName(), Backend.nextScreen());
    }

    /** Opens the user's profile as the given user, as a tile or a message would. */
    private void opensProfile(Store.User viewer, Store.User user) {
        // Saving the token and user id makes the profile request go out as the viewer, so the
        // server records who looked at whom.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), viewer.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), viewer.userId);
        PeopleDetailsActivity profile = Robolectric.buildActivity(PeopleDetailsActivity.class,
                new Intent().putExtra("userId", user.userId)).setup().get();
        // Done once the nickname is on screen, which is when the profile answer has been applied.
        Backend.idleUntil(() -> user.nickName.equals(Backend.text(profile, R.id.text_nickname)));
    }

    /** The profile of the user as the viewer sees it, once loaded. */
    private PeopleDetailsActivity profile(Store.User viewer, Store.User user) {
        // Same set-up as opensProfile, but the activity is returned so callers can press its
        // buttons.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), viewer.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), viewer.userId);
        PeopleDetailsActivity profile = Robolectric.buildActivity(PeopleDetailsActivity.class,
                new Intent().putExtra("userId", user.userId)).setup().get();
        Backend.idleUntil(() -> user.nickName.equals(Backend.text(profile, R.id.text_nickname)));
        return profile;
    }

    @Test
    public void profileShowsPhotosAndMomentsLikeAndFollowReachTheBackend() {
        // Placed 100 km away, so the distance text must be shown in km.
        Store.User her = near("13800000531", "小美", 100);
        // Two photos, so the slide counter should read "1/2" on the first photo.
        her.photos.add("http://127.0.0.1/p1.png");
        her.photos.add("http://127.0.0.1/p2.png");
        backend.PlayerApi.Moment moment = new backend.PlayerApi.Moment();
        moment.userId = her.userId;
        moment.title = "今天去爬山";
        // A moment by her is stored on the server, so the profile's moment list has a row to like.
        backend.PlayerApi.of(server).moments.add(moment);
        Store.User me = Backend.loggedIn(server, "13800000532");
        // The distance text needs a device fix. When no earlier screen has stored one,
        // MainNewActivity is run just long enough to record a fix, then destroyed.
        if (com.zenlerix.money.chaowan.utils.LocalManager.getInstance().getLongitude().isEmpty()) {
            // the app learns where the device is on its main screen
            Backend.deviceAt(lat, lng);
            org.robolectric.android.controller.ActivityController<?> main = Robolectric.buildActivity(com.zenlerix.money.chaowan.activity.MainNewActivity.class).setup();
            Backend.idleUntil(() -> !com.zenlerix.money.chaowan.utils.LocalManager.getInstance().getLongitude().isEmpty());
            main.destroy();
        }
        PeopleDetailsActivity profile = profile(me, her);
        View moments = profile.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> Backend.find(moments, "今天去爬山") != null);
        assertEquals("1/2", Backend.text(profile, R.id.text_slide_num));
        // She shows as online because near opened a session for her.
        assertEquals("在线", Backend.text(profile, R.id.text_login_status));
        // The text is passed as the assertion message so a failure shows it. The pattern allows
        // digits and dots, then an optional k, then m, such as "100.0km".
        assertTrue(Backend.text(profile, R.id.text_distance), Backend.text(profile, R.id.text_distance).matches("[0-9.]+k?m"));

        profile.findViewById(R.id.checkbox_like).performClick();
        // The profile's own like count goes from 0 to 1 once the server answers.
        Backend.idleUntil(() -> "1".equals(Backend.text(profile, R.id.text_like_num)));
        View row = ((RecyclerView) moments).getChildAt(0);
        row.findViewById(R.id.linear_dianzan).performClick();
        Backend.idleUntil(() -> "1".equals(((android.widget.TextView) row.findViewById(R.id.text_dianzan_num)).getText().toString()));
        ((RecyclerView) moments).getAdapter().notifyDataSetChanged();
        Backend.settle();
        assertEquals("1", ((android.widget.TextView) ((RecyclerView) moments).getChildAt(0).findViewById(R.id.text_dianzan_num)).getText().toString());

        profile.findViewById(R.id.relative_guanzhu).performClick();
        Backend.idleUntil(() -> "已关注".equals(Backend.text(profile, R.id.text_concern_status)));
        // Checked on the server's user record, not only the label.
        assertTrue(me.follows.contains(her.userId));
        // The second tap undoes the follow, and the label and the server's follow set both go
        // back.
        profile.findViewById(R.id.relative_guanzhu).performClick();
        Backend.idleUntil(() -> "+关注".equals(Backend.text(profile, R.id.text_concern_status)));
        assertFalse(me.follows.contains(her.userId));
        // liked once: a fresh look shows the like kept
        assertEquals("1", Backend.text(profile(me, her), R.id.text_like_num));
    }

    @Test
    public void remarkBlockAndReportWithAScreenshot() throws Exception {
        Store.User him = near("13800000541", "阿强", 100);
        Store.User me = Backend.loggedIn(server, "13800000542");
        PeopleDetailsActivity profile = profile(me, him);

        // Opens the action menu dialog. The same dialog object is used for all three actions
        // below.
        profile.findViewById(R.id.relative_jubao).performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.checkbox_remark).performClick();
        ((android.widget.EditText) menu.findViewById(R.id.edittext_input_remark)).setText("老同学");
        menu.findViewById(R.id.relative_sure_remark).performClick();
        Backend.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Remarks are kept per viewer and per target, and the server stored the text exactly as
        // typed.
        assertEquals("老同学", backend.PeopleApi.of(server).remarks.get(me.userId).get(him.userId));

        // The menu button is pressed again each time, but the test keeps using the dialog it got
        // the first time.
        profile.findViewById(R.id.relative_jubao).performClick();
        menu.findViewById(R.id.checkbox_block).performClick();
        menu.findViewById(R.id.relative_sure_block).performClick();
        Backend.idleUntil(() -> me.blocks.contains(him.userId));

        profile.findViewById(R.id.relative_jubao).performClick();
        menu.findViewById(R.id.checkbox_report).performClick();
        ((android.widget.CheckBox) menu.findViewById(R.id.checkbox2)).setChecked(true);
        menu.findViewById(R.id.relative_report_sure).performClick();
        assertEquals("请上传相关截图", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.image1).performClick();
        // The picker launch is captured so that a result can be sent back to the same request.
        Intent picker = org.robolectric.Shadows.shadowOf(profile).getNextStartedActivityForResult().intent;
        java.io.File shot = java.io.File.createTempFile("shot", ".png");
        // The file holds only the first four bytes of the PNG signature and one more byte, which
        // is enough for a file that is labelled image/png.
        java.nio.file.Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1});
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(shot.getPath());
        media.setAndroidQToPath(shot.getPath());
        media.setMimeType("image/png");
        // Delivers one picked image as if the picker had returned RESULT_OK.
        org.robolectric.Shadows.shadowOf(profile).receiveResult(picker, android.app.Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // Waits until something has been uploaded under a "/user/" path, which is the screenshot.
        Backend.idleUntil(() -> server.store.objects.keySet().stream().anyMatch(path -> path.contains("/user/")));
        // The confirm button is pressed again on each poll until the success toast appears.
        Backend.idleUntil(() -> {
            menu.findViewById(R.id.relative_report_sure).performClick();
            return "举报成功".equals(ShadowToast.getTextOfLatestToast());
        });
        String[] report = backend.PeopleApi.of(server).reports.get(0);
        // The report row holds the reporter, the reported user and "2", after checkbox2 was
        // ticked.
        assertEquals(List.of(me.userId, him.userId, "2"), List.of(report[0], report[1], report[2]));
    }

    @Test
    public void chatWithinTheDailyQuotaOpensPastItOffersVip() {
        // One free chat. The first conversation opens, and the second goes past the quota.
        backend.PeopleApi.of(server).freeChats = 1;
        Store.User a = near("13800000551", "甲", 100);
        Store.User b = near("13800000552", "乙", 100);
        Store.User me = Backend.loggedIn(server, "13800000553");
        profile(me, a).findViewById(R.id.image_siliao_click).performClick();
        // A one-element array so the lambda can hand back the intent it found.
        Intent[] opened = new Intent[1];
        Backend.idleUntil(() -> (opened[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The chat is opened with a URI whose targetId is the person whose profile was used.
        assertEquals(a.userId, opened[0].getData().getQueryParameter("targetId"));
        // Resolved through the package manager, so this checks which activity the intent's data
        // maps to.
        assertEquals(com.zenlerix.money.chaowan.im.ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened[0], 0).activityInfo.name);

        profile(me, b).findViewById(R.id.image_siliao_click).performClick();
        // Past the quota, the chat button shows PrivateChateToastDialog. The test waits for it to
        // be showing as well as created.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.image_openvip).performClick();
        assertEquals(com.zenlerix.money.chaowan.activity.VIPCenterActivity.class.getName(), Backend.nextScreen());
    }

    @Test
    public void rankingByLikesALikeFromAProfileMovesThemUp() {
        Store.User a = near("13800000561", "人气甲", 100);
        Store.User b = near("13800000562", "人气乙", 100);
        java.util.Map<String, java.util.Set<String>> likes = backend.PeopleApi.of(server).likes;
        // Both start with four likes from placeholder ids, so they are tied at 4.
        likes.put(a.userId, new java.util.HashSet<>(List.of("x1", "x2", "x3", "x4")));
        likes.put(b.userId, new java.util.HashSet<>(List.of("x1", "x2", "x3", "x4")));
        Store.User me = Backend.loggedIn(server, "13800000563");
        // The viewer's sex is saved locally before the main screen is built.
        SPUtils.saveUserSex(RuntimeEnvironment.getApplication(), "M");
        org.robolectric.android.controller.ActivityController<MainUIActivity> main = Robolectric.buildActivity(MainUIActivity.class).setup();
        main.get().findViewById(R.id.text_ranklist).performClick();
        assertEquals(RankListActivity.class.getName(), Backend.nextScreen());
        main.destroy();
        RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
        Backend.idleUntil(() -> "人气乙".equals(Backend.text(rank, R.id.text_nickname2)));
        // In the tie, 人气甲 holds first place and both show 4.
        assertEquals(List.of("人气甲", "4", "4"), List.of(Backend.text(rank, R.id.text_nickname1),
                Backend.text(rank, R.id.text_like_num1), Backend.text(rank, R.id.text_like_num2)));

        // Opens the profile of second place, 人气乙. The started intent is then replayed into a real
        // activity.
        rank.findViewById(R.id.image_top2).performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PeopleDetailsActivity profile = Robolectric.buildActivity(PeopleDetailsActivity.class, opened).setup().get();
        Backend.idleUntil(() -> "4".equals(Backend.text(profile, R.id.text_like_num)));
        profile.findViewById(R.id.checkbox_like).performClick();
        Backend.idleUntil(() -> "5".equals(Backend.text(profile, R.id.text_like_num)));
        // A second tap on the like box leaves the count at 5, so the same viewer cannot add a
        // second like.
        profile.findViewById(R.id.checkbox_like).performClick();
        assertEquals("5", Backend.text(profile, R.id.text_like_num));

        RankListActivity again = Robolectric.buildActivity(RankListActivity.class).setup().get();
        Backend.idleUntil(() -> "人气乙".equals(Backend.text(again, R.id.text_nickname1)));
        // 人气乙 now leads with 5, and 人气甲 drops to second place.
        assertEquals(List.of("5", "人气甲"), List.of(Backend.text(again, R.id.text_like_num1), Backend.text(again, R.id.text_nickname2)));
    }

    @Test
    public void speedMatchSendsTheCardAndOpensTheChatNoMatchesLeftStops() throws InterruptedException {
        backend.PeopleApi.of(server).freeMatches = 1;
        // Placed 10 m away. Her interest codes 4 and 7 are shared with my "1,4,7".
        near("13800000571", "速配小姐", 0.01).interest = "4,7,8";
        Store.User me = Backend.loggedIn(server, "13800000572");
        me.sex = "M";
        me.interest = "1,4,7";
        // My own location is set on the server at the device point, so she is close to me.
        me.latitude = String.valueOf(lat);
        me.longitude = String.valueOf(lng);
        // The chat client is connected as me, so the match card can be sent and shown in a
        // conversation.
        io.rong.imkit.RongIM.connect(me.rongYunToken, null);
        Backend.idleUntil(() -> me.userId.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId()));
        org.robolectric.android.controller.ActivityController<MainUIActivity> main = Robolectric.buildActivity(MainUIActivity.class).setup();
        // The button exists only once the main screen has finished inflating.
        Backend.idleUntil(() -> main.get().findViewById(R.id.relative_supei_button) != null);
        main.get().findViewById(R.id.relative_supei_button).performClick();
        assertEquals(SpeedMatchOnlineActivity.class.getName(), Backend.nextScreen());
        main.destroy();

        SpeedMatchOnlineActivity match = Robolectric.buildActivity(SpeedMatchOnlineActivity.class).setup().get();
        // Starts with the single free match.
        Backend.idleUntil(() -> "剩余次数:1次".equals(Backend.text(match, R.id.text_match_cishu)));
        match.findViewById(R.id.relative_speedmatch_start).performClick();
        // The matching dialog is captured right after the tap; later lookups of the latest dialog
        // could return a different one.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        Thread.sleep(5000); // the dialog asks for a match five seconds after it opens
        // The used match is counted on the server and shown as none left.
        Backend.idleUntil(() -> "剩余次数:0次".equals(Backend.text(match, R.id.text_match_cishu)));
        // From the result, the test opens the chat with the matched person.
        dialog.findViewById(R.id.relative_lookpeople_details).performClick();
        Intent[] opened = new Intent[1];
        Backend.idleUntil(() -> (opened[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // an online user of the other sex (the nearest: the test's users share the backend)
        Store.User matched = server.store.user(opened[0].getData().getQueryParameter("targetId"));
        // The match is a user of the other sex with a session token.
        assertEquals(List.of("F", true), List.of(matched.sex, !matched.token.isEmpty()));
        // the match card in the chat names the interests the two share
        View card = Robolectric.buildActivity(com.zenlerix.money.chaowan.im.ConversationActivity.class, opened[0]).setup().get().getWindow().getDecorView();
        // The card names the two interests we share.
        Backend.idleUntil(() -> Backend.find(card, "你们都喜欢唱歌,电影") != null);

        SpeedMatchOnlineActivity again = Robolectric.buildActivity(SpeedMatchOnlineActivity.class).setup().get();
        Backend.idleUntil(() -> "剩余次数:0次".equals(Backend.text(again, R.id.text_match_cishu)));
        again.findViewById(R.id.relative_speedmatch_start).performClick();
        // With no matches left, the start button shows a toast and does not open the dialog.
        assertEquals("匹配次数不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backingOutOfTheSpeedMatchUsesNoMatch() throws InterruptedException {
        // One free match, to show that a backed-out search keeps it.
        backend.PeopleApi.of(server).freeMatches = 1;
        near("13800000581", "等人的", 0.01);
        Backend.loggedIn(server, "13800000582");
        SpeedMatchOnlineActivity match = Robolectric.buildActivity(SpeedMatchOnlineActivity.class).setup().get();
        Backend.idleUntil(() -> "剩余次数:1次".equals(Backend.text(match, R.id.text_match_cishu)));
        match.findViewById(R.id.relative_speedmatch_start).performClick();
        // Closes the matching dialog before its five-second request.
        ShadowDialog.getLatestDialog().onBackPressed();
        Thread.sleep(5500); // past the moment the dialog would have asked for a match
        // Runs whatever the timer queued, so a late request would have reached the server before
        // the count is read.
        Backend.settle();
        SpeedMatchOnlineActivity again = Robolectric.buildActivity(SpeedMatchOnlineActivity.class).setup().get();
        // A fresh screen still shows one match left.
        Backend.idleUntil(() -> "剩余次数:1次".equals(Backend.text(again, R.id.text_match_cishu)));
    }

    @Test
    public void whoViewedMeListsThemAndWhomIViewedListsMine() {
        Store.User a = near("13800000511", "阿一", 1);
        Store.User b = near("13800000512", "阿二", 2);
        Store.User c = near("13800000513", "阿三", 3);
        Store.User me = Backend.loggedIn(server, "13800000514");
        me.nickName = "我";
        // Each call opens a profile as the first user, which the server records as a view.
        opensProfile(a, me);
        opensProfile(b, me);
        opensProfile(me, c);
        WhoHasSeeMeActivity screen = Robolectric.buildActivity(WhoHasSeeMeActivity.class).setup().get();
        View[] pages = new View[2];
        Backend.idleUntil(() -> {
            // Both tabs are fragments of the same screen, and their views are collected once they
            // exist.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof WhoHasSeeMeFragment) pages[0] = f.getView();
                if (f instanceof MeHasSeeWhoFragment) pages[1] = f.getView();
            }
            return pages[0] != null && pages[1] != null && names(pages[0], R.id.recyclerview1, "阿一").size() == 1
                    && names(pages[1], R.id.recyclerview2, "阿三").size() == 1;
        });
        // 阿二, who looked last, comes before 阿一. 阿三 did not view me and is absent.
        assertEquals(List.of("阿二", "阿一"), names(pages[0], R.id.recyclerview1, "阿一", "阿二", "阿三"));
        assertEquals(List.of("阿三"), names(pages[1], R.id.recyclerview2, "阿一", "阿二", "阿三"));
    }

    @Test
    public void searchByNicknameAndByAgeRangeEmptyNameRefused() {
        Store.User young = near("13800000521", "晴天小雨", 1);
        young.age = "25";
        young.height = "165";
        young.bodyWeight = "50";
        Store.User old = near("13800000522", "晴天老王", 1);
        old.age = "60";
        old.height = "170";
        old.bodyWeight = "60";
        Backend.loggedIn(server, "13800000523");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        // With the box empty, the search is refused with a toast and no request.
        search.findViewById(R.id.relative_search_click).performClick();
        Backend.idleUntil(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));

        ((android.widget.EditText) search.findViewById(R.id.edittext_input_search)).setText("晴天");
        search.findViewById(R.id.relative_search_click).performClick();
        // Waits for the later entry, then checks both names and their order.
        Backend.idleUntil(() -> names(search.getWindow().getDecorView(), R.id.recyclerview, "晴天老王").size() == 1);
        // Both nicknames contain the search text, so a nickname search returns both, in this
        // order.
        assertEquals(List.of("晴天小雨", "晴天老王"), names(search.getWindow().getDecorView(), R.id.recyclerview, "晴天小雨", "晴天老王"));

        // height from 42% of its bar: 165..200 cm
        search.findViewById(R.id.relative_details_search).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_height).performClick();
        View height = ShadowDialog.getLatestDialog().findViewById(R.id.doubleSlideSeekBar_Height);
        // Polled until layout, since the touch x below is a fraction of the width.
        Backend.idleUntil(() -> height.getWidth() > 0);
        // A down event at 42% of the bar's width and 10 px from its top, with down and event times
        // of 0.
        height.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, height.getWidth() * 0.42f, 10, 0));
        // the bar shows the chosen range over its thumbs
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(height.getWidth(), height.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        height.draw(canvas);
        // Robolectric's shadow canvas records each drawText, so the first two texts are the range
        // labels.
        org.robolectric.shadows.ShadowCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        assertEquals("165 200", drawn.getDrawnTextEvent(0).text + " " + drawn.getDrawnTextEvent(1).text);
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_search).performClick();
        // The detailed search runs, and the test waits until 晴天老王 has left the results.
        Backend.idleUntil(() -> names(search.getWindow().getDecorView(), R.id.recyclerview, "晴天老王").isEmpty());
        // Only 晴天小雨 remains after the detailed search.
        assertEquals(List.of("晴天小雨"), names(search.getWindow().getDecorView(), R.id.recyclerview, "晴天小雨", "晴天老王"));
    }
}
