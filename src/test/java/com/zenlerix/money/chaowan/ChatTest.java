package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zenlerix.money.chaowan.activity.ChaoWanSuPeiActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSuPeiZhongActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.dialog.ChaoWanMoneyBuZuDialog;
import com.zenlerix.money.chaowan.dialog.ChaoWanSpeedMatchDialog;
import com.zenlerix.money.chaowan.im.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** The chat tab, one-to-one chat with a gift, quick match; and the push receiver. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * A backend per test instance, so registered users, sessions and IM traffic of one test stay
     * separate from the next.
     */
    private final BackendServer server = Backend.start();
    /**
     * The Robolectric application, used to build intents and to read activities started outside
     * any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Another user with a session (online), as someone who logged in elsewhere. */
    private Store.User other(String mobile, String nickName, String sex) {
        Store.User user = server.store.register(mobile);
        user.nickName = nickName;
        user.sex = sex;
        user.age = "22";
        // A new session gives the user a token, which the matching test checks on the matched
        // player.
        server.store.newSession(user);
        return user;
    }

    /** The main screen, connected to the IM, on its chat tab. */
    private MainNewActivity chatTab() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The chat tab is shown by tapping its tab label, as a user would.
        main.findViewById(R.id.text_tab_liaotian).performClick();
        // Both conditions are needed: the IM client must know the current user, and the tab's
        // match button must exist, showing the chat fragment's view is built.
        Backend.idleUntil(() -> RongIMClient.getInstance().getCurrentUserId() != null && main.findViewById(R.id.image_supei) != null);
        return main;
    }

    @Test
    public void chatTabListsPinnedNoticesAndChatsWithUnreadBadge() {
        Store.User me = Backend.loggedIn(server, "13810000301");
        Store.User she = other("13810000302", "小雨", "F");
        // Two system conversations, `A_` and `P_`, are published before the main screen exists, so
        // the first badge value, "2", counts messages that were waiting.
        RongCloud.publish("A_999999", Conversation.ConversationType.SYSTEM, me.userId, TextMessage.obtain("欢迎来到潮玩"));
        RongCloud.publish("P_999999", Conversation.ConversationType.SYSTEM, me.userId, TextMessage.obtain("你有新的订单"));
        MainNewActivity main = chatTab();
        Backend.idleUntil(() -> "2".equals(Backend.text(main, R.id.text_unread_liaotian)));

        // a message from another user raises the badge; her row shows her name (getUserInfoById)
        RongCloud.publish(she.userId, Conversation.ConversationType.PRIVATE, me.userId, TextMessage.obtain("在吗"));
        Backend.idleUntil(() -> "3".equals(Backend.text(main, R.id.text_unread_liaotian)) && find(main, "小雨") != null);
        assertNotNull(find(main, "系统消息"));
        assertNotNull(find(main, "欢迎来到潮玩"));
        assertNotNull(find(main, "订单通知"));
        assertNotNull(find(main, "在吗"));
        // the system and order notices stay pinned above the newer chat
        Backend.idleUntil(() -> targets(main).indexOf(she.userId) == 2);
        assertTrue(targets(main).subList(0, 2).containsAll(java.util.Arrays.asList("A_999999", "P_999999")));

        // isChat refuses a stranger to a non-VIP: the app shows the server's message
        Backend.tap(find(main, "小雨"));
        Backend.idleUntil(() -> "开通会员后才能与对方聊天".equals(ShadowToast.getTextOfLatestToast()));
        // friends may chat: the row opens the conversation, which reads it
        me.follows.add(she.userId);
        she.follows.add(me.userId);
        Backend.tap(find(main, "小雨"));
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, conversationOpened()).setup().get();
        assertEquals("小雨", Backend.text(chat, R.id.text_title));
        // Opening the conversation reads her one message, so the badge falls from 3 to 2.
        Backend.idleUntil(() -> "2".equals(Backend.text(main, R.id.text_unread_liaotian)));
    }

    @Test
    public void sayHiFromPlayerPageThenSendTextImageAndGift() {
        Store.User me = Backend.loggedIn(server, "13810000311");
        Store.User player = other("13810000312", "阿May", "F");
        // Mutual follows let `me` message the player without VIP.
        me.follows.add(player.userId);
        player.follows.add(me.userId);
        // Connects the IM as `me`; the returned screen itself is not needed.
        chatTab();
        Activity page = Robolectric.buildActivity(PersonalHomepageActivity.class,
                new Intent(app, PersonalHomepageActivity.class).putExtra("userId", player.userId)).setup().get();
        Backend.idleUntil(() -> "阿May".contentEquals(Backend.text(page, R.id.text_nickname)));
        // The say-hi button starts the kit's conversation intent, which `conversationOpened`
        // resolves.
        page.findViewById(R.id.relative_dazhaohu).performClick();
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, conversationOpened()).setup().get();
        assertEquals("阿May", Backend.text(chat, R.id.text_title));

        // text
        EditText input = findInput(chat.getWindow().getDecorView());
        input.setText("你好呀");
        Backend.tap(find(chat, "发送"));
        Backend.idleUntil(() -> find(chat, "你好呀") != null);
        // image: the picker's result is sent
        Backend.tap(find(chat, "+"));
        Backend.tap(find(chat, "图片"));
        // The image entry must start a content picker for a result; the test answers it with a
        // media URI and idles so the result is handled and the image sent.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // gift with no coins: the backend refuses and the app offers a recharge
        ShadowDialog.reset();
        Backend.tap(find(chat, "礼物"));
        Dialog gifts = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> Backend.find(gifts.getWindow().getDecorView(), "玫瑰") != null);
        View rose = Backend.find(gifts.getWindow().getDecorView(), "玫瑰");
        while (!(rose.getParent() instanceof GridView)) rose = (View) rose.getParent();
        AdapterView<?> grid = (AdapterView<?>) rose.getParent();
        grid.performItemClick(rose, grid.getPositionForView(rose), 0);
        gifts.findViewById(R.id.relative_send_gift).performClick();
        // With 0 coins the gift is refused and the low-balance dialog appears; the coin count
        // stays 0.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChaoWanMoneyBuZuDialog);
        assertNotNull(Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "潮玩币余额不足"));
        assertEquals(0, me.coins);

        // the player, connected in turn, has both messages unread from me
        RongIM.connect(player.rongYunToken, null);
        Backend.idleUntil(() -> player.userId.equals(RongIMClient.getInstance().getCurrentUserId()));
        // Only the text and the image reach the player, in send order; the refused gift sends
        // nothing.
        List<Message> got = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, me.userId);
        assertEquals(2, got.size());
        assertEquals("你好呀", ((TextMessage) got.get(0).getContent()).getContent());
        assertEquals(me.userId, got.get(0).getSenderUserId());
        assertTrue(got.get(1).getContent() instanceof ImageMessage);
        // The player's private conversation with `me` must count both messages as unread.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                assertEquals(2, list.get(0).getUnreadMessageCount());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    @Test
    public void quickMatchIsForVipOnly() throws InterruptedException {
        Store.User me = Backend.loggedIn(server, "13810000321");
        // `me` is male and `she` female, making her a candidate for matching.
        me.sex = "M";
        Store.User she = other("13810000322", "糖果", "F");
        MainNewActivity main = chatTab();

        // not VIP: the buy-VIP sheet, paid in coins, ends at the balance (no coins without a recharge)
        ShadowDialog.reset();
        main.findViewById(R.id.image_supei).performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "月卡会员") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_lijikaitong).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_quedingzhifu).performClick();
        Backend.idleUntil(() -> "潮玩币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", me.vip);

        // VIP (set by the test): the matching screen, then a matched online player whose card opens their page
        me.vip = "1";
        main.findViewById(R.id.image_supei).performClick();
        assertEquals(ChaoWanSuPeiActivity.class.getName(), Backend.nextScreen());
        Activity supei = Robolectric.buildActivity(ChaoWanSuPeiActivity.class).setup().get();
        // The online count must be loaded before it is compared with the `people_num` extra the
        // match button passes on.
        Backend.idleUntil(() -> !Backend.text(supei, R.id.text_people_num).isEmpty());
        supei.findViewById(R.id.relative_liji_supei).performClick();
        Intent matching = shadowOf(supei).getNextStartedActivity();
        assertEquals(Backend.text(supei, R.id.text_people_num), matching.getStringExtra("people_num"));
        // The matching screen is built from the intent the match button started, and it ends by
        // showing the match card dialog.
        Robolectric.buildActivity(ChaoWanSuPeiZhongActivity.class, matching).setup();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChaoWanSpeedMatchDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.circle_image_icon).performClick();
        // The card's avatar starts the matched user's page through the application context, so the
        // intent is read from the application's shadow.
        String matchedId = shadowOf(app).getNextStartedActivity().getStringExtra("userId");
        // The match is someone other than `me` with a session token, and the card shows that
        // user's nickname.
        assertNotEquals(me.userId, matchedId);
        Store.User matched = server.store.user(matchedId);
        assertTrue(!matched.token.isEmpty());
        assertNotNull(Backend.find(card.getWindow().getDecorView(), matched.nickName));

        // left while the next match is on its way: its answer finds the screen gone and shows no card
        ActivityController<ChaoWanSuPeiZhongActivity> leaving = Robolectric.buildActivity(ChaoWanSuPeiZhongActivity.class, matching).setup();
        Thread.sleep(4000);
        leaving.pause().stop().destroy();
        Thread.sleep(1000);
        Backend.settle();
        assertSame(card, ShadowDialog.getLatestDialog());
    }

    @Test
    public void openedPushNotificationStartsThePartyMainScreenWithItsExtras() {
        // The broadcast carries JPush's notification-opened action with a JSON extra; idling
        // delivers it to the app's receiver.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"noticeType\":\"1\"}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The receiver starts the party main screen and passes the JSON extra on unchanged.
        assertEquals(MainUIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"noticeType\":\"1\"}", next.getStringExtra("cn.jpush.android.EXTRA"));
    }

    /** The kit's implicit conversation intent the app started, which the manifest gives to ConversationActivity. */
    private Intent conversationOpened() {
        // A one-element array lets the lambda store the intent it takes, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        Backend.idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The intent has no component, so the package manager must resolve it to
        // `ConversationActivity` for the test to build that screen from it.
        assertEquals(ConversationActivity.class.getName(), app.getPackageManager().resolveActivity(opened[0], 0).activityInfo.name);
        return opened[0];
    }

    /** The conversation list's targets, top to bottom. */
    private static List<String> targets(Activity main) {
        // The list is the first `ListView` under the container; each item is a kit
        // `UIConversation`, read in adapter order.
        ListView list = findList(main.findViewById(R.id.container));
        List<String> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((UIConversation) list.getAdapter().getItem(i)).getConversationTargetId());
        }
        return ids;
    }

    /**
     * Depth-first search in child order: returns the first `ListView` found, or null when there is
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first search, for the first `EditText`; returns null when none exists.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches the whole window from the decor view, so dialogs' own windows are not included.
     */
    private static View find(Activity screen, String text) {
        return Backend.find(screen.getWindow().getDecorView(), text);
    }
}
