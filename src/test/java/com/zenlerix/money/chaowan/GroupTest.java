/*
 * Drives the group screens under Robolectric against a backend server built for each test, then
 * checks the results in the backend's ChatApi and RedPacketApi maps and in the IM service's member
 * lists and histories. Each test signs one user in and seeds others with user(), and most seed a
 * group with group(). It then taps through screens, building each newly started activity with
 * screen() and waiting on asynchronous work with Backend.idleUntil. signIn() switches who is on
 * the phone. history() briefly reconnects the IM as another user and then reconnects the previous
 * one, so someone must already be connected when it is called. The IM client and the latest dialog
 * and toast are static, so the order of steps inside a test matters.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.zenlerix.money.chaowan.activity.GroupAiTeMemberListActivity;
import com.zenlerix.money.chaowan.activity.GroupBuildQunActivity;
import com.zenlerix.money.chaowan.activity.GroupGongGaoActivity;
import com.zenlerix.money.chaowan.activity.GroupInfoDetailsActivity;
import com.zenlerix.money.chaowan.activity.GroupOutFriendActivity;
import com.zenlerix.money.chaowan.activity.GroupSelectAllActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.RedPacketDetailsActivity;
import com.zenlerix.money.chaowan.activity.RedPacketInputActivity;
import com.zenlerix.money.chaowan.dialog.InviteToGroupDialog;
import com.zenlerix.money.chaowan.dialog.RedPacketCanReceiveDialog;
import com.zenlerix.money.chaowan.dialog.RedPacketFinishDialog;
import com.zenlerix.money.chaowan.im.ConversationActivity;
import com.zenlerix.money.chaowan.im.message.InviteToGroupMessage;
import com.zenlerix.money.chaowan.im.message.RedPacketMessage;
import com.zenlerix.money.chaowan.utils.SPUtils;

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

import backend.BackendServer;
import backend.ChatApi;
import backend.RedPacketApi;
import backend.Store;
import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/** A group's chat and management, building a group and joining by invitation, red packets. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * JUnit builds a new instance for each test method, so Backend.start() runs once per test and
     * no test sees another's users or groups.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void buildGroupFromPicksThenTheInvitedFollowingJoinsByTheCard() {
        Store.User me = Backend.loggedIn(server, "13830000401");
        me.nickName = "阿杰";
        Store.User friend = user("13830000402", "小雨");
        Store.User fan = user("13830000403", "小风");
        Store.User idol = user("13830000404", "小北");
        // The follow edges decide which list each user appears in on the selection screen. The
        // waits below expect 小雨, who follows back, under friends with a count of 1, 小风 only after
        // switching to the fans checkbox, and 小北 only under the follows checkbox.
        me.follows.addAll(Arrays.asList(friend.userId, idol.userId));
        friend.follows.add(me.userId);
        fan.follows.add(me.userId);

        // the selection screen: a friend and a fan make the group with me
        Activity select = Robolectric.buildActivity(GroupSelectAllActivity.class,
                new Intent(app, GroupSelectAllActivity.class).putExtra("from", "2")).setup().get();
        // The rows and the count load asynchronously, so the wait covers both the row and the
        // friend-count label; tapping earlier would find null.
        Backend.idleUntil(() -> find(select, "小雨") != null && "好友1".equals(Backend.text(select, R.id.checkbox_friend)));
        Backend.tap(find(select, "小雨"));
        select.findViewById(R.id.checkbox_fensi).performClick();
        Backend.idleUntil(() -> find(select, "小风") != null);
        Backend.tap(find(select, "小风"));
        // The button title counts the picks, so "完成(2)" confirms that both taps registered before
        // submitting.
        Backend.idleUntil(() -> "完成(2)".equals(Backend.text(select, R.id.text_button_title)));
        select.findViewById(R.id.relative_wancheng).performClick();
        Backend.idleUntil(select::isFinishing);
        // The backend assigns the group id, so the group is found by its owner; get() throws if no
        // group was created.
        ChatApi.Group group = ChatApi.of(server).groups.values().stream().filter(g -> g.owner.equals(me.userId)).findFirst().get();
        // Members are stored with the owner first and then the picks in tap order; List.copyOf
        // lets the comparison ignore the collection's own type.
        assertEquals(Arrays.asList(me.userId, friend.userId, fan.userId), List.copyOf(group.members));
        // The IM service's member list must equal the backend's, which shows that creation reaches
        // both.
        assertEquals(group.members, RongCloud.members(group.id));
        // the other selection screen takes no tap before a friend is picked
        Activity build = Robolectric.buildActivity(GroupBuildQunActivity.class).setup().get();
        // GroupBuildQunActivity's finish row is not clickable while nothing is picked.
        assertFalse(build.findViewById(R.id.relative_wancheng).isClickable());

        // the group page's "+" tile: I invite the one I follow, who gets an invitation card
        Activity page = Robolectric.buildActivity(GroupInfoDetailsActivity.class,
                new Intent(app, GroupInfoDetailsActivity.class).putExtra("groupID", group.id)).setup().get();
        // The grid holds one tile per member followed by an add tile and a remove tile, so three
        // members give five tiles and index 3 is the add tile.
        Backend.idleUntil(() -> tiles(page).size() == 5);
        Backend.tap(tiles(page).get(3));
        // The add tile starts the same selection activity; screen() checks its class and builds it
        // from the started intent.
        Activity invite = screen(GroupSelectAllActivity.class);
        invite.findViewById(R.id.checkbox_guanzhu).performClick();
        Backend.idleUntil(() -> find(invite, "小北") != null);
        Backend.tap(find(invite, "小北"));
        Backend.idleUntil(() -> "完成(1)".equals(Backend.text(invite, R.id.text_button_title)));
        invite.findViewById(R.id.relative_wancheng).performClick();
        Backend.idleUntil(invite::isFinishing);
        // Inviting does not add anyone: the backend group stays at three members until the
        // invitation is accepted.
        assertFalse(group.members.contains(idol.userId));

        // the following opens my invitation card, accepts, and is in; a second tap opens the group chat
        signIn(idol);
        // The invitation card arrives in the private chat with the inviter and shows the group's
        // name.
        Activity chat = conversation(ConversationType.PRIVATE, me.userId);
        Backend.idleUntil(() -> find(chat, group.name) != null);
        Backend.tap(find(chat, "邀请你加入群聊"));
        // The dialog shows the group name with its member count, still three before accepting.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InviteToGroupDialog
                && Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), group.name + "(3)") != null);
        // Resetting the toast shadow makes the wait below match only the toast raised by
        // accepting.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_jieshou).performClick();
        Backend.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RongCloud.members(group.id).contains(idol.userId));
        // Clearing the started activities makes getNextStartedActivity return the one started by
        // the second tap and not an older intent.
        shadowOf(app).clearNextStartedActivities();
        Backend.tap(find(chat, "邀请你加入群聊"));
        // The second tap opens a conversation URI whose last path segment is the conversation type
        // and whose targetId query parameter is the group id.
        Uri opened = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("group", opened.getLastPathSegment());
        assertEquals(group.id, opened.getQueryParameter("targetId"));
    }

    @Test
    public void ownerMentionsRenamesAnnouncesRemovesThenAMemberLeavesAndTheOwnerDismisses() {
        Store.User me = Backend.loggedIn(server, "13830000411");
        Store.User rain = user("13830000412", "小雨");
        Store.User wind = user("13830000413", "小风");
        Store.User snow = user("13830000414", "小雪");
        // The group has four members: the owner and the three users seeded above.
        ChatApi.Group group = group("周末局", me, rain, wind, snow);
        chatTab();

        // @ a member in the group chat: the member list fills in the name, the message reaches the group
        Activity chat = conversation(ConversationType.GROUP, group.id);
        // The chat's input box is found as the first EditText in a depth-first walk of the window.
        EditText input = findInput(chat.getWindow().getDecorView());
        // Typing "@" with the cursor after it makes the chat start the member list; the started
        // intent is read and built below.
        input.setText("@");
        input.setSelection(1);
        Intent members = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupAiTeMemberListActivity.class.getName(), members.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(GroupAiTeMemberListActivity.class, members).setup().get();
        Backend.idleUntil(() -> find(list, "小雨") != null);
        Backend.tap(find(list, "小雨"));
        // Picking a member rewrites the input to "@小雨 ", with a trailing space after the name.
        assertEquals("@小雨 ", input.getText().toString());
        Backend.tap(find(chat, "发送"));
        // history() reads as 小雨, a member; the first stored message is "@小雨", without the trailing
        // space.
        assertEquals("@小雨", ((TextMessage) history(rain, group.id).get(0).getContent()).getContent());

        // "more": the group's page; with the "-" tile the owner removes 小雪
        chat.findViewById(R.id.relative_more).performClick();
        Activity page = screen(GroupInfoDetailsActivity.class);
        // Four members give a title count of 4 and six tiles (four members, add, remove), so index
        // 5 is the remove tile.
        Backend.idleUntil(() -> "群组信息(4)".equals(Backend.text(page, R.id.text_title)) && tiles(page).size() == 6);
        Backend.tap(tiles(page).get(5));
        Activity remove = screen(GroupOutFriendActivity.class);
        Backend.idleUntil(() -> find(remove, "小雪") != null);
        Backend.tap(find(remove, "小雪"));
        Backend.idleUntil(() -> "完成(1)".equals(Backend.text(remove, R.id.text_button_title)));
        remove.findViewById(R.id.relative_wancheng).performClick();
        // The wait polls the backend's list; the IM list is checked once the backend has dropped
        // 小雪.
        Backend.idleUntil(() -> !group.members.contains(snow.userId));
        assertFalse(RongCloud.members(group.id).contains(snow.userId));

        // the owner renames the group and posts an announcement to everyone
        page.findViewById(R.id.relative_edit_groupname).performClick();
        // The rename tap shows a dialog, which is taken as the latest dialog straight after the
        // tap.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edittext_input)).setText("周日局");
        rename.findViewById(R.id.relative_queding).performClick();
        Backend.idleUntil(() -> "周日局".equals(Backend.text(page, R.id.text_groupname)));
        // The new name reaches both the backend group and the IM's cached group info.
        assertEquals("周日局", group.name);
        assertEquals("周日局", RongUserInfoManager.getInstance().getGroupInfo(group.id).getName());
        page.findViewById(R.id.relative_qun_gongao).performClick();
        Activity notice = screen(GroupGongGaoActivity.class);
        ((EditText) notice.findViewById(R.id.edittext_input)).setText("周日下午两点集合");
        notice.findViewById(R.id.image_complete).performClick();
        // Tapping complete shows a confirm dialog; the announcement is sent only when it is
        // confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_queding).performClick();
        // Index 1 because index 0 in 小风's history is the earlier @ message.
        Message announced = history(wind, group.id).get(1);
        assertEquals("@所有人\n周日下午两点集合", ((TextMessage) announced.getContent()).getContent());
        assertEquals(MentionedInfo.MentionedType.ALL, announced.getContent().getMentionedInfo().getType());
        // Posting closes both the announcement screen and the group page beneath it.
        assertTrue(notice.isFinishing() && page.isFinishing());

        // a member leaves from the same page
        signIn(wind);
        Activity his = Robolectric.buildActivity(GroupInfoDetailsActivity.class,
                new Intent(app, GroupInfoDetailsActivity.class).putExtra("groupID", group.id)).setup().get();
        Backend.idleUntil(() -> "群组信息(3)".equals(Backend.text(his, R.id.text_title)));
        // A member who is not the owner gets no announcement row.
        assertEquals(View.GONE, his.findViewById(R.id.relative_qun_gongao).getVisibility());
        // The same row leaves the group for a member and dismisses it for the owner, in both cases
        // behind a confirm dialog.
        his.findViewById(R.id.relative_jiesanbingtuichu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_queding).performClick();
        Backend.idleUntil(his::isFinishing);
        // After 小风 leaves, the IM member list holds the owner and 小雨, in that order.
        assertEquals(Arrays.asList(me.userId, rain.userId), List.copyOf(RongCloud.members(group.id)));

        // the owner dismisses the group
        signIn(me);
        Activity mine = Robolectric.buildActivity(GroupInfoDetailsActivity.class,
                new Intent(app, GroupInfoDetailsActivity.class).putExtra("groupID", group.id)).setup().get();
        // The title count is 2: the owner and 小雨 remain.
        Backend.idleUntil(() -> "群组信息(2)".equals(Backend.text(mine, R.id.text_title)));
        mine.findViewById(R.id.relative_jiesanbingtuichu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_queding).performClick();
        Backend.idleUntil(mine::isFinishing);
        assertFalse(ChatApi.of(server).groups.containsKey(group.id));
        assertTrue(RongCloud.members(group.id).isEmpty());
    }

    @Test
    public void ownerSetsTheGroupIconFromTheCroppedPicture() {
        Store.User me = Backend.loggedIn(server, "13830000431");
        ChatApi.Group group = group("头像群", me, user("13830000432", "小雨"));
        Activity page = Robolectric.buildActivity(GroupInfoDetailsActivity.class,
                new Intent(app, GroupInfoDetailsActivity.class).putExtra("groupID", group.id)).setup().get();
        Backend.idleUntil(() -> "群组信息(2)".equals(Backend.text(page, R.id.text_title)));
        page.findViewById(R.id.relative_edit_grouppic).performClick();
        // Tapping the icon starts a picker for a result; its intent is kept so the result below
        // answers that request.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        // the picker crops: it hands back the cropped copy (the second file) and no Android Q copy
        ArrayList<LocalMedia> files = Backend.photos(2);
        LocalMedia picked = files.get(0);
        picked.setCut(true);
        picked.setCutPath(files.get(1).getPath());
        picked.setAndroidQToPath(null);
        // PictureSelector.putIntentResult packs the media list into the result intent in the form
        // the picker itself returns.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        // The icon field is empty until the upload finishes and the group is updated.
        Backend.idleUntil(() -> !group.icon.isEmpty());
        assertEquals(1, server.store.objects.get(group.icon.replaceFirst("^https?://[^/]+", ""))[4]);
    }

    @Test
    public void redPacketStaysUnpaidAndAPaidOneIsGrabbedOnceThenFinished() throws InterruptedException {
        Store.User me = Backend.loggedIn(server, "13830000421");
        me.nickName = "阿杰";
        Store.User rain = user("13830000422", "小雨");
        Store.User wind = user("13830000423", "小风");
        ChatApi.Group group = group("红包群", me, rain, wind);
        chatTab();

        // sending: the order is made and handed to WeChat, which answers nothing here; no packet goes out
        Activity chat = conversation(ConversationType.GROUP, group.id);
        // The "+" button opens the chat's extension panel, where the red packet entry is tapped.
        Backend.tap(find(chat, "+"));
        Backend.tap(find(chat, "红包"));
        Activity input = screen(RedPacketInputActivity.class);
        ((EditText) input.findViewById(R.id.edittext_input_money)).setText("1");
        ((EditText) input.findViewById(R.id.edittext_redpacket_num)).setText("1");
        input.findViewById(R.id.relative_send_redpacket).performClick();
        RedPacketApi packets = RedPacketApi.of(server);
        Backend.idleUntil(() -> packets.packets.values().stream().anyMatch(p -> p.userId.equals(me.userId)));
        RedPacketApi.RedPacket packet = packets.packets.values().stream().filter(p -> p.userId.equals(me.userId)).findFirst().get();
        assertFalse(packet.paid);
        // The input "1" is stored as 100, so totals are in hundredths.
        assertEquals(100, packet.total);
        // Payment never completes, so the input screen stays open and nothing is posted to the
        // group.
        assertFalse(input.isFinishing());
        assertTrue(RongIMClient.getInstance().getHistoryMessages(ConversationType.GROUP, group.id).isEmpty());
        // a normal packet of 1.00 each for two: its order is for the 2.00 shown
        Thread.sleep(1000);
        input.findViewById(R.id.relative_putong_hongbao).performClick();
        ((EditText) input.findViewById(R.id.edittext_redpacket_num)).setText("2");
        // A normal packet multiplies the per-packet amount by the count: 1 × 2 shows "2.0".
        assertEquals("2.0", Backend.text(input, R.id.text_input_showmoney));
        input.findViewById(R.id.relative_send_redpacket).performClick();
        Backend.idleUntil(() -> packets.packets.values().stream().anyMatch(p -> "1".equals(p.type)));
        // The shown 2.0 becomes an order total of 200 in hundredths.
        assertEquals(200, packets.packets.values().stream().filter(p -> "1".equals(p.type)).findFirst().get().total);

        // the test pays it and its card goes to the group
        packet.paid = true;
        packet.paidTime = System.currentTimeMillis();
        RedPacketMessage card = RedPacketMessage.obtain();
        card.setUserInfo(new UserInfo(me.userId, me.nickName, Uri.parse("http://img/a.png")));
        // The card's extra JSON carries the sender id, the packet id and the title that the card
        // shows.
        card.setExtra("{\"userId\":\"" + me.userId + "\",\"id\":\"" + packet.id + "\",\"title\":\"恭喜发财，大吉大利\"}");
        // Publishing through the IM service puts the card into the group's conversation as if the
        // owner had sent it.
        RongCloud.publish(me.userId, ConversationType.GROUP, group.id, card);

        // 小雨 opens it and grabs it: the details list her share
        signIn(rain);
        Activity hers = conversation(ConversationType.GROUP, group.id);
        Backend.idleUntil(() -> find(hers, "恭喜发财，大吉大利") != null);
        Backend.tap(find(hers, "恭喜发财，大吉大利"));
        // Tapping the card asks the backend about the packet; while it can still be grabbed,
        // RedPacketCanReceiveDialog is shown, and image_kai grabs it.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPacketCanReceiveDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.image_kai).performClick();
        Activity details = screen(RedPacketDetailsActivity.class);
        Backend.idleUntil(() -> find(details, "小雨") != null);
        // The packet total was 100 for one share, so 小雨's share reads "1.00".
        assertNotNull(find(details, "1.00"));
        // After the grab, the card in 小雨's chat changes to "已领取".
        assertNotNull(find(hers, "已领取"));

        // 小风, on his own phone, comes too late
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        signIn(wind);
        Activity his = conversation(ConversationType.GROUP, group.id);
        Backend.idleUntil(() -> find(his, "恭喜发财，大吉大利") != null);
        Backend.tap(find(his, "恭喜发财，大吉大利"));
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPacketFinishDialog);
        // The packet held one share, so the backend records only 小雨's grab.
        assertEquals(1, packet.grabs.size());
        assertNotNull(find(his, "已被领完"));
        // the details show him the sender and the summary, with nothing of his own
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_lingqu_details).performClick();
        Activity late = screen(RedPacketDetailsActivity.class);
        Backend.idleUntil(() -> find(late, "阿杰") != null);
        // The details screen hides the row for the viewer's own amount, since 小风 grabbed nothing.
        assertFalse(late.findViewById(R.id.linear_money).isShown());
    }

    /**
     * Registers a user with the given nickname and a fixed sex and age, and opens a backend
     * session for them so signIn can later put them on the phone.
     */
    private Store.User user(String mobile, String nickName) {
        Store.User user = server.store.register(mobile);
        user.nickName = nickName;
        user.sex = "F";
        user.age = "22";
        server.store.newSession(user);
        return user;
    }

    /** A group the owner keeps with the members, at the backend and the IM service. */
    private ChatApi.Group group(String name, Store.User owner, Store.User... members) {
        ChatApi.Group group = new ChatApi.Group();
        // The id comes from the owner's id, so a second group for the same owner would replace the
        // first in the backend map.
        group.id = "T" + owner.userId;
        group.name = name;
        group.owner = owner.userId;
        // The owner is added first, which the member-order assertions in the tests rely on.
        group.members.add(owner.userId);
        for (Store.User member : members) group.members.add(member.userId);
        ChatApi.of(server).groups.put(group.id, group);
        // The same members are registered at the IM service, so the backend and the IM start out
        // in step.
        RongCloud.group(group.id, group.members);
        return group;
    }

    /** The user on this phone: session saved, connected to the IM. */
    private void signIn(Store.User user) {
        SPUtils.saveToken(app, user.token);
        SPUtils.saveUserId(app, user.userId);
        RongIM.connect(user.rongYunToken, null);
        // RongIM.connect completes asynchronously, so the method returns only once the IM reports
        // this user as current.
        Backend.idleUntil(() -> user.userId.equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** The main screen on its chat tab (IM connected, mention listener set). */
    private void chatTab() {
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.text_tab_liaotian).performClick();
        // Waits for the main screen's IM connection to come up before the test goes on.
        Backend.idleUntil(() -> RongIMClient.getInstance().getCurrentUserId() != null);
    }

    private Activity conversation(ConversationType type, String targetId) {
        // Clearing first makes the next started activity the conversation launched below and not
        // an older intent.
        shadowOf(app).clearNextStartedActivities();
        // The conversation is started with an empty title; the intent it starts is then built as
        // ConversationActivity.
        RongIM.getInstance().startConversation(app, type, targetId, "", null);
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The next screen the app starts, which must be of the class, built. */
    private <T extends Activity> T screen(Class<T> type) {
        // A one-element array lets the lambda keep the intent it polled, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Fails the test if the app started a different screen.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private List<Message> history(Store.User owner, String groupId) {
        // The current user is kept so the IM can be reconnected as them afterwards; someone must
        // be connected when this is called.
        String current = RongIMClient.getInstance().getCurrentUserId();
        RongIM.connect(owner.rongYunToken, null);
        Backend.idleUntil(() -> owner.userId.equals(RongIMClient.getInstance().getCurrentUserId()));
        // The history is read while connected as the given user, so it shows what that member
        // received.
        List<Message> list = RongIMClient.getInstance().getHistoryMessages(ConversationType.GROUP, groupId);
        Store.User back = server.store.user(current);
        RongIM.connect(back.rongYunToken, null);
        Backend.idleUntil(() -> current.equals(RongIMClient.getInstance().getCurrentUserId()));
        return list;
    }

    /** The tiles of the group page's member grid. */
    private static List<View> tiles(Activity page) {
        ViewGroup grid = page.findViewById(R.id.recyclerview);
        List<View> tiles = new java.util.ArrayList<>();
        // Each tile is the linear_click view inside a grid child, taken in child order, which is
        // what tapping by index depends on.
        for (int i = 0; i < grid.getChildCount(); i++) tiles.add(grid.getChildAt(i).findViewById(R.id.linear_click));
        return tiles;
    }

    private static EditText findInput(View view) {
        // Depth-first: the first EditText in child order wins, and null is returned when none
        // exists.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(Activity screen, String text) {
        // Searches the whole window, so matches inside dialogs of the same window are found as
        // well.
        return Backend.find(screen.getWindow().getDecorView(), text);
    }
}
