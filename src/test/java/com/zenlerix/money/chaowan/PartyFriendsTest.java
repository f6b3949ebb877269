/*
 * Drives the main screen's messages, friends and moments tabs against a backend whose stores the
 * tests fill directly. Each test seeds users, follows, banners, groups, moments or chat messages
 * on the server, logs a user in and builds MainUIActivity. It then opens the wanted tab with tab,
 * finds rows by their visible text and waits with Backend.idleUntil until the screen or the server
 * state changes. The helpers moment and user write straight into the server's stores, so the data
 * is there before any screen loads.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.DonTaiXiaoXiActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.dialog.ShareDialog;
import com.zenlerix.money.chaowan.im.ConversationActivity;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.ChatApi;
import backend.MomentsApi;
import backend.PeopleApi;
import backend.PlayerApi;
import backend.Store;
import io.rong.imlib.RongCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/** The party era's messages, friends and nearby moments tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PartyFriendsTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts its own server through
     * this field.
     */
    private final BackendServer server = Backend.start();

    /** A text moment of the user. */
    private PlayerApi.Moment moment(Store.User user, String title) {
        // Only userId and title are set, so the moment carries no media; it is appended to the
        // server's moments list before any screen asks for it.
        PlayerApi.Moment m = new PlayerApi.Moment();
        m.userId = user.userId;
        m.title = title;
        PlayerApi.of(server).moments.add(m);
        return m;
    }

    private Store.User user(String mobile, String nickName) {
        // The nickname is set on the returned user after registration, and it is the text the
        // tests later search for in rows.
        Store.User user = server.store.register(mobile);
        user.nickName = nickName;
        return user;
    }

    /** The main screen with the tab of the given title shown; answers the tab's view. */
    private static View tab(ActivityController<MainUIActivity> main, String title) {
        // Taps the bottom tab by its visible title, then reads back the fragment the main screen
        // keeps for that tab.
        Backend.tap(Backend.find(main.get().getWindow().getDecorView(), title));
        // Fragment tags are "tab" plus the title's index in this fixed list, so "消息" gives "tab3"
        // and "好友" gives "tab4"; a title not in the list gives "tab-1", no fragment and a
        // NullPointerException on getView.
        return main.get().getSupportFragmentManager().findFragmentByTag("tab" + java.util.Arrays.asList("附近的人", "动态", "派对", "消息", "好友").indexOf(title)).getView();
    }

    /** The list row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // The text must be shown inside the list; otherwise find answers null and the parent walk
        // below throws.
        View view = Backend.find(list, text);
        while (view.getParent() != list) view = (View) view.getParent();
        // When the loop stops, the view's parent is the list itself, so the answer is the whole
        // row and its buttons can be looked up inside it.
        return view;
    }

    @Test
    public void messagesTabShowsBannerAndMyChatsThenSharesTheInvitePoster() {
        Store.User me = Backend.loggedIn(server, "13850000021");
        Store.User she = user("13850000022", "小雨");
        // The banner has businessType "message", so it belongs to the messages tab, which is
        // expected to count exactly one.
        MomentsApi.Banner banner = new MomentsApi.Banner();
        banner.businessType = "message";
        banner.bannerPath = "http://127.0.0.1/banner.png";
        banner.requestType = "url";
        banner.requestUrl = "http://127.0.0.1/activity";
        MomentsApi.of(server).banners.add(banner);
        // Publishes a private text from her to me through the chat library, so the messages tab
        // has one conversation whose last text is "在吗".
        RongCloud.publish(she.userId, Conversation.ConversationType.PRIVATE, me.userId, TextMessage.obtain("在吗"));

        ActivityController<MainUIActivity> main = Robolectric.buildActivity(MainUIActivity.class).setup();
        View page = tab(main, "消息");
        // Waits for both the banner and the conversation; getRealCount counts the banners
        // themselves, so 1 means the seeded banner arrived once.
        Backend.idleUntil(() -> ((Banner) page.findViewById(R.id.banner)).getRealCount() == 1 && Backend.find(page, "在吗") != null);

        // no free chats left today: the app offers VIP or sharing the invite poster
        PeopleApi.of(server).freeChats = 0;
        Backend.tap(Backend.find(page, "在吗"));
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PrivateChateToastDialog);
        // image_share is the poster button of that dialog; the wait below needs the share dialog
        // both created and showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_share).performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // a free chat left: the tap opens the chat
        PeopleApi.of(server).freeChats = 1;
        Backend.tap(Backend.find(page, "在吗"));
        // A one-element array lets the lambda store the started intent, since a local captured by
        // a lambda must be effectively final.
        Intent[] chat = new Intent[1];
        Backend.idleUntil(() -> (chat[0] = shadowOf(main.get()).getNextStartedActivity()) != null && chat[0].getData() != null);
        // The chat's target travels in the intent's data URI as the targetId query parameter, and
        // it must be her user id.
        assertEquals(she.userId, chat[0].getData().getQueryParameter("targetId"));
    }

    @Test
    public void aPortraitTappedInAChatAfterTheMainScreenIsGoneOpensNothing() {
        Store.User me = Backend.loggedIn(server, "13850000031");
        Store.User she = user("13850000032", "小雪");
        RongCloud.publish(she.userId, Conversation.ConversationType.PRIVATE, me.userId, TextMessage.obtain("周末有空吗"));
        ActivityController<MainUIActivity> main = Robolectric.buildActivity(MainUIActivity.class).setup();
        View page = tab(main, "消息");
        Backend.idleUntil(() -> Backend.find(page, "周末有空吗") != null);
        Backend.tap(Backend.find(page, "周末有空吗"));
        Intent[] chat = new Intent[1];
        Backend.idleUntil(() -> (chat[0] = shadowOf(main.get()).getNextStartedActivity()) != null && chat[0].getData() != null);
        // The conversation screen is built from the very intent the main screen started, so it
        // opens on her chat.
        Activity screen = Robolectric.buildActivity(ConversationActivity.class, chat[0]).setup().get();

        // the system takes back the main screen under the chat; her portrait is tapped then
        main.pause().stop().destroy();
        // Her portrait is found by a content description equal to her nickname; get(0) needs at
        // least one such view on the chat screen.
        java.util.ArrayList<View> faces = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(faces, "小雪", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        faces.get(0).performClick();
        // shadowOf(screen) records only starts made by the chat screen, and with the main screen
        // destroyed the click must start none.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void friendsFansFollowingsAndGroupsOpenAProfileOrAChat() throws InterruptedException {
        Store.User me = Backend.loggedIn(server, "13850000011");
        Store.User friend = user("13850000012", "好朋友");
        Store.User fan = user("13850000013", "小粉丝");
        Store.User star = user("13850000014", "大明星");
        me.follows.add(friend.userId);
        friend.follows.add(me.userId);
        fan.follows.add(me.userId);
        me.follows.add(star.userId);
        ChatApi.Group group = new ChatApi.Group();
        group.id = "G900";
        group.name = "周末羽毛球";
        group.members.add(me.userId);
        ChatApi.of(server).groups.put(group.id, group);

        ActivityController<MainUIActivity> main = Robolectric.buildActivity(MainUIActivity.class).setup();
        View page = tab(main, "好友");
        // Waits for the friend row and the fans count; 1 friend counts only the two-way follow, 1
        // fan only the one who follows me, and the star matches neither.
        Backend.idleUntil(() -> Backend.find(page, "好朋友") != null && "1人".equals(Backend.text(main.get(), R.id.text_fens_num)));
        assertEquals("1人", Backend.text(main.get(), R.id.text_haoyou_num));
        assertEquals("1个", Backend.text(main.get(), R.id.text_qunzu_num));
        // The friend row's image_user_icon opens the profile; the intent must name
        // PeopleDetailsActivity and carry the friend's id as the userId extra.
        row(page.findViewById(R.id.recyclerview_myfriend), "好朋友").findViewById(R.id.image_user_icon).performClick();
        Intent profile = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PeopleDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend.userId, profile.getStringExtra("userId"));

        // fans: follow back
        Thread.sleep(1000);
        Backend.tap(Backend.find(page, "粉丝"));
        RecyclerView fans = page.findViewById(R.id.recyclerview_myfens);
        Backend.idleUntil(() -> Backend.find(fans, "小粉丝") != null);
        // "回关" is the fan row's follow-back button; after the request the row shows "互相关注" and my
        // follow set on the server holds the fan.
        Backend.tap(Backend.find(fans, "回关"));
        Backend.idleUntil(() -> Backend.find(fans, "互相关注") != null);
        assertTrue(me.follows.contains(fan.userId));

        Thread.sleep(1000);
        Backend.tap(Backend.find(page, "关注"));
        Backend.idleUntil(() -> Backend.find(page.findViewById(R.id.recyclerview_myguanzhu), "大明星") != null);
        // unfollowed, the row stays so when bound again
        RecyclerView followings = page.findViewById(R.id.recyclerview_myguanzhu);
        // Tapping 已关注 on the star's row unfollows; the wait needs both the server change and the
        // label gone from the list.
        Backend.tap(Backend.find(followings, "已关注"));
        Backend.idleUntil(() -> !me.follows.contains(star.userId) && Backend.find(followings, "已关注") == null);
        // notifyDataSetChanged followed by settle rebinds every visible row before the check
        // below.
        followings.getAdapter().notifyDataSetChanged();
        Backend.settle();
        assertNull(Backend.find(followings, "已关注"));

        // my groups: a group's chat
        Thread.sleep(1000);
        Backend.tap(Backend.find(page, "群组"));
        RecyclerView groups = page.findViewById(R.id.recyclerview_myqunzu);
        Backend.idleUntil(() -> Backend.find(groups, "周末羽毛球") != null);
        // "发消息" on the group row starts the group chat at once; the URI path ends in "/group" and
        // targetId is the seeded id G900.
        Backend.tap(Backend.find(groups, "发消息"));
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("G900", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getPath().endsWith("/group"));
    }

    @Test
    public void nearbyMomentsLikeFollowAndMyMomentNotifications() {
        PlayerApi.Moment walk = moment(user("13850000001", "小红"), "湖边散步");
        Store.User ming = user("13850000002", "小明");
        moment(ming, "今晚看电影");
        Store.User me = Backend.loggedIn(server, "13850000003");
        PlayerApi.Moment mine = moment(me, "我的第一条动态");
        // the device's place, which the app learns on its main screen as it starts
        Backend.deviceAt(30.0, 120.0);
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // Polls the LocalManager singleton; an empty longitude means the main screen has not yet
        // stored the device's place.
        Backend.idleUntil(() -> !LocalManager.getInstance().getLongitude().isEmpty());

        ActivityController<MainUIActivity> main = Robolectric.buildActivity(MainUIActivity.class).setup();
        // 小明 comments on my moment before the moments tab is first shown: its badge counts it when it opens
        Backend.settle();
        // Posts his comment on my moment with an empty third argument; idling the main looper then
        // runs the work it posted before the tab opens.
        PeopleApi.of(server).comment(mine, ming, "", "拍得真好");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = tab(main, "动态").findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> Backend.find(list, "湖边散步") != null && Backend.find(list, "我的第一条动态") != null);
        // The badge is found by its text "1"; the QBadgeView check rules out any other view that
        // happens to show "1".
        assertTrue(Backend.find(list, "1") instanceof q.rorbin.badgeview.QBadgeView);

        row(list, "湖边散步").findViewById(R.id.linear_dianzan).performClick();
        // the liked row is bound again
        Backend.idleUntil(() -> "1".contentEquals(((TextView) row(list, "湖边散步").findViewById(R.id.text_dianzan_num)).getText()));
        assertTrue(PeopleApi.of(server).momentLikes.get(walk).contains(me.userId));

        // text_guanzhu on his moment's row follows him; the label turns to 已关注 and the server
        // records the follow.
        Backend.tap(row(list, "今晚看电影").findViewById(R.id.text_guanzhu));
        Backend.idleUntil(() -> "已关注".contentEquals(((TextView) row(list, "今晚看电影").findViewById(R.id.text_guanzhu)).getText()));
        assertTrue(me.follows.contains(ming.userId));

        // once the tab is there, it counts the next at once; both show among my moment notifications
        PeopleApi.of(server).comment(mine, ming, "", "再来一张");
        // With the tab already shown, the badge must reach "2", counting both of his comments.
        Backend.idleUntil(() -> Backend.find(list, "2") instanceof q.rorbin.badgeview.QBadgeView);
        Backend.tap(Backend.find(list, "动态消息"));
        // Backend.nextScreen answers the class name of the next started activity; the
        // notifications screen is then built on its own and must list both comments and his
        // nickname.
        assertEquals(DonTaiXiaoXiActivity.class.getName(), Backend.nextScreen());
        DonTaiXiaoXiActivity news = Robolectric.buildActivity(DonTaiXiaoXiActivity.class).setup().get();
        View root = news.getWindow().getDecorView();
        Backend.idleUntil(() -> Backend.find(root, "拍得真好") != null && Backend.find(root, "再来一张") != null);
        assertNotNull(Backend.find(root, "小明"));
    }
}
