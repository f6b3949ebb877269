/*
 * Walks through the party screens: publishing personal and official parties, my parties and their
 * actions, invitation cards in chats, and choosing or paying for an applicant. Tests seed the
 * server's parties through party, build screens with Robolectric and follow each started intent
 * with next, open or Backend.nextScreen. The session is the token and user id saved in SPUtils;
 * user, chatWith and the invite loop rewrite them to act as another user in the same app, and the
 * chat client must be connected as that user before a chat screen is built. Time pickers, address
 * picking for a result and pay dialogs are driven through Robolectric shadows.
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
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.FaceAuthCenterActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.MyPartyActivity;
import com.zenlerix.money.chaowan.activity.PartyAttentionActivity;
import com.zenlerix.money.chaowan.activity.PartyDetailsActivity;
import com.zenlerix.money.chaowan.activity.PartyInviteListActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.activity.PublishGuanFangPartyActivity;
import com.zenlerix.money.chaowan.activity.PartyPreviewActivity;
import com.zenlerix.money.chaowan.activity.PublishPartyActivity;
import com.zenlerix.money.chaowan.activity.SelectAddressLocationActivity;
import com.zenlerix.money.chaowan.dialog.PuTongPartyInviteDialog;
import com.zenlerix.money.chaowan.im.ConversationActivity;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.PartyApi;
import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** Publishing a party, my parties, invitations, choosing an applicant. */
@RunWith(RobolectricTestRunner.class)
public class PartyPublishTest {

    private final BackendServer server = Backend.start();
    /**
     * The application is shared by SPUtils writes and by the shadow that records started
     * activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app learns where the device is on its main screen, as it starts. */
    private static void located() {
        // Sets the device place and enables the GPS provider on every call, but starts the main
        // screen only while LocalManager has no longitude, destroying it once one arrives.
        Backend.deviceAt(28.19, 112.98);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (LocalManager.getInstance().getLongitude().isEmpty()) {
            ActivityController<?> main = Robolectric.buildActivity(MainNewActivity.class).setup();
            Backend.idleUntil(() -> !LocalManager.getInstance().getLongitude().isEmpty());
            main.destroy();
        }
    }

    /** A logged-in user as the login leaves it: its verification and official flags saved. */
    private Store.User user(String mobile, String sex) {
        // After logging in, the sex and the server user's auth, official and VIP flags are saved
        // in SPUtils too, so the local copies agree with the server's user.
        Store.User user = Backend.loggedIn(server, mobile);
        user.sex = sex;
        SPUtils.saveUserSex(app, sex);
        SPUtils.saveRealAuth(app, user.realPersonAuth);
        SPUtils.saveOfficial(app, user.isOfficial);
        SPUtils.saveVIPStatus(app, user.vip);
        return user;
    }

    /** A logged-in man with real-person auth who may publish official parties. */
    private Store.User official(String mobile) {
        // The flags are set on the user registered under this mobile before user() logs in with it
        // and saves the flags locally.
        Store.User user = server.store.register(mobile);
        user.realPersonAuth = "1";
        user.isOfficial = "1";
        return user(mobile, "M");
    }

    private static View dialogView(String text) {
        // Always the newest dialog, which must be showing; the text is searched only inside that
        // dialog's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return Backend.find(dialog.getWindow().getDecorView(), text);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent must target the expected class, so a wrong navigation fails here before the
        // screen is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app starts, waiting on the backend for it. */
    private Intent next() {
        Intent[] next = new Intent[1];
        // Each poll takes the next start recorded on the application, and the one-element array
        // carries it out of the lambda.
        Backend.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The wheels of the time picker on top: year, month, day, hour, minute. */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        // Depth-first in child order, so pickers come out in layout order; pickTime relies on that
        // to index year 0 to minute 4.
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** A published personal party of the user at the device's place, starting the given hours from now, for two hours. */
    private PartyApi.Party party(Store.User publisher, String title, int startHours) {
        PartyApi.Party party = new PartyApi.Party();
        // The id is the party count plus one, so seeded parties are numbered "1", "2" and so on in
        // creation order.
        party.id = String.valueOf(PartyApi.of(server).parties.size() + 1);
        party.publisher = publisher.userId;
        // Type "0" is the personal kind; two recruits and a reward of 50 are the figures the
        // payment tests multiply: 50 × 2 = 100.
        party.type = "0";
        party.partyTitle = title;
        party.partyAddress = "星河酒吧";
        party.latitude = 28.19;
        party.longitude = 112.98;
        party.partyRecruitNum = "2";
        party.partyRecruitGender = "F";
        party.rewardAmount = "50";
        // startHours is widened to long before multiplying, so 24 gives now plus 86,400,000 ms,
        // and -1 gives a party that began an hour ago and ends in an hour.
        long begin = System.currentTimeMillis() + startHours * 3600_000L;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT);
        // Both times are written as "yyyy-MM-dd HH:mm:ss" in the default time zone, the end two
        // hours after the start.
        party.partyBeginTime = format.format(begin);
        party.partyEndTime = format.format(begin + 2 * 3600_000L);
        PartyApi.of(server).parties.add(party);
        return party;
    }

    /** The view with the text in the list row of the party titled so (scrolled into sight). */
    private static View inRow(View list, String title, String text) {
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolls to each position and idles the main looper so the holder is laid out;
            // findViewHolderForAdapterPosition is null for rows still not attached.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Answers the labelled view from the first row containing the title, or null when no
            // row has it or that row lacks the text.
            if (row != null && Backend.find(row.itemView, title) != null) return Backend.find(row.itemView, text);
        }
        return null;
    }

    private static boolean shown(View list, String title, String text) {
        View view = inRow(list, title, text);
        // isShown also checks every ancestor's visibility, so a label that exists but is hidden
        // counts as absent.
        return view != null && view.isShown();
    }

    /** The guest's chat with the user, as the guest sees it on this phone. */
    private Activity chatWith(Store.User guest, Store.User user) {
        // Gives the guest a session if needed and saves it, so requests from the chat screen carry
        // the guest's token.
        if (guest.token.isEmpty()) server.store.newSession(guest);
        SPUtils.saveToken(app, guest.token);
        SPUtils.saveUserId(app, guest.userId);
        // Connects the chat client only when it is signed in as someone else, then waits until its
        // current user is the guest.
        if (!guest.userId.equals(RongIMClient.getInstance().getCurrentUserId())) RongIM.connect(guest.rongYunToken, null);
        Backend.idleUntil(() -> guest.userId.equals(RongIMClient.getInstance().getCurrentUserId()));
        // Clears earlier starts so the next recorded one is the conversation that
        // startConversation launches.
        shadowOf(app).clearNextStartedActivities();
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.PRIVATE, user.userId, "", null);
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Opens the time picker by the row, moves its wheel of the index (0 year … 4 minute) on by the steps, confirms. */
    private static void pickTime(Activity screen, int row, int wheel, int steps) {
        screen.findViewById(row).performClick();
        NumberPicker picker = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(wheel);
        // Calls the picker's change listener directly with the value moved on by steps, e.g. wheel
        // 0 with 1 step reports the next year; 0 steps keeps the default and only confirms.
        if (steps > 0) shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), picker.getValue() + steps);
        Backend.tap(dialogView("确定"));
    }

    @Test
    public void publishPersonalParty() {
        located();
        // A man without real-person auth: publishing first offers 去认证, which leads to
        // FaceAuthCenterActivity instead of the form.
        Store.User me = user("13870000001", "M");
        MyPartyActivity mine = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        // 未实名认证: 发布前先去认证
        mine.findViewById(R.id.image_publish_party).performClick();
        Backend.tap(dialogView("去认证"));
        assertEquals(FaceAuthCenterActivity.class.getName(), Backend.nextScreen());

        // Auth is set on both the server user and the saved flag, then MyPartyActivity is built
        // anew so it starts with the new state.
        me.realPersonAuth = "1";
        SPUtils.saveRealAuth(app, "1");
        mine = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        View list = mine.findViewById(R.id.recyclerview_list);
        Backend.idleUntil(() -> Backend.find(list, "你暂未发布或参加派对") != null);
        mine.findViewById(R.id.image_publish_party).performClick();
        PublishPartyActivity form = open(PublishPartyActivity.class, shadowOf(app).getNextStartedActivity());
        // A dialog is showing as the form opens; fields are touched only once it is dismissed.
        Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        // 派对规则: 倒计时结束前不能同意
        form.findViewById(R.id.image_check).performClick();
        // image_check opens the rules screen, whose button is not clickable while its countdown
        // still reads 4s.
        PartyAttentionActivity rules = open(PartyAttentionActivity.class, shadowOf(form).getNextStartedActivity());
        assertFalse(rules.findViewById(R.id.relative_sure).isClickable());
        assertEquals("同 意(4s)", Backend.text(rules, R.id.text_button_title));
        // Five seconds of looper time end the countdown; the button becomes clickable and
        // confirming saves the rules flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(rules.findViewById(R.id.relative_sure).isClickable());
        rules.findViewById(R.id.relative_sure).performClick();
        assertTrue(SPUtils.getPartyRules(app));

        ((EditText) form.findViewById(R.id.edittext_party_name)).setText("周末酒吧局");
        ((EditText) form.findViewById(R.id.edittext_rewardamount)).setText("100");
        form.findViewById(R.id.checkbox_bengdi).performClick();
        form.findViewById(R.id.checkbox_man_select).performClick();
        // 地点: 周边的酒吧 (POI 检索)
        form.findViewById(R.id.relative_select_address).performClick();
        // The address screen is started for a result; its intent comes from the form's shadow, and
        // the same start is also taken off the application's list so next() does not answer it
        // later.
        Intent toPlaces = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        SelectAddressLocationActivity places = open(SelectAddressLocationActivity.class, toPlaces);
        Backend.idleUntil(() -> Backend.find(places.getWindow().getDecorView(), "星河酒吧") != null);
        Backend.tap(Backend.find(places.getWindow().getDecorView(), "星河酒吧"));
        // Hands the places screen's result code and intent back to the form as its activity
        // result; the form then shows the chosen place.
        shadowOf(form).receiveResult(toPlaces, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("星河酒吧", Backend.text(form, R.id.text_address));
        // 开始时间取默认, 结束时间往后一年 (至少两小时)
        pickTime(form, R.id.relative_select_starttime, 0, 0);
        pickTime(form, R.id.relative_select_endtime, 0, 1);

        form.findViewById(R.id.relative_sure).performClick();
        // Confirming the form creates the party on the server with status "0" and opens the
        // preview; publishing there turns the status to "1".
        PartyPreviewActivity preview = open(PartyPreviewActivity.class, next());
        assertEquals("100 × 1 = 100.0元", Backend.text(preview, R.id.text_jiangli_money_show));
        assertEquals("￥115.0", Backend.text(preview, R.id.text_all_money));
        PartyApi.Party party = PartyApi.of(server).parties.get(PartyApi.of(server).parties.size() - 1);
        assertEquals("周末酒吧局", party.partyTitle);
        assertEquals("0", party.partyStatus);
        preview.findViewById(R.id.relative_queding_fabu).performClick();
        Backend.idleUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The party object fetched before publishing now reads "1", so the server changed it in
        // place.
        assertEquals("1", party.partyStatus);
        assertEquals(me.userId, party.publisher);
        assertEquals("星河酒吧", party.partyAddress);
        // 附近的男士打开派对主页: 收到邀请卡, 附近派对里也列出
        user("13870000002", "M");
        // A second man logs in near the place of the first device, (28.19, 112.98), and his main
        // screen shows the invitation dialog for the new party.
        Backend.deviceAt(28.1936, 112.9772);
        MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PuTongPartyInviteDialog
                && Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "周末酒吧局") != null);
        Backend.tap(dialogView("去看看"));
        assertEquals(PartyDetailsActivity.class.getName(), Backend.nextScreen());
        // The nearby-parties tab of his main screen lists it too.
        main.findViewById(R.id.text_tab_fujinpaidui).performClick();
        Backend.idleUntil(() -> Backend.find(main.getWindow().getDecorView(), "周末酒吧局") != null);
    }

    @Test
    public void officialPartyWithTheTwoHourChecks() {
        located();
        Store.User me = official("13870000051");
        // The store's object count before the form opens, so each upload can be counted from here.
        int before = server.store.objects.size();
        MyPartyActivity mine = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        View list = mine.findViewById(R.id.recyclerview_list);
        Backend.idleUntil(() -> Backend.find(list, "你暂未发布或参加派对") != null);
        mine.findViewById(R.id.image_publish_party).performClick();
        // An official user's publish button opens the official form with type "1" in the intent.
        Intent toForm = next();
        assertEquals("1", toForm.getStringExtra("type"));
        PublishGuanFangPartyActivity form = open(PublishGuanFangPartyActivity.class, toForm);
        Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        form.findViewById(R.id.checkbox3).performClick();
        ((EditText) form.findViewById(R.id.edittext_party_name)).setText("官方美食节");
        ((EditText) form.findViewById(R.id.edittext_party_introduce)).setText("一起吃遍解放西");
        ((EditText) form.findViewById(R.id.edittext_man_price)).setText("30");
        ((EditText) form.findViewById(R.id.edittext_woman_price)).setText("0");
        // One tap on the man's up arrow and two on the woman's give 1 and 2, which the server's
        // maleNum and femaleNum then hold.
        form.findViewById(R.id.image_man_up).performClick();
        form.findViewById(R.id.image_woman_up).performClick();
        form.findViewById(R.id.image_woman_up).performClick();
        // The first photo comes through relative_add_image and its upload is awaited; the second
        // is added through the "+" tile of the image grid.
        Backend.pickPhoto(form, form.findViewById(R.id.relative_add_image));
        Backend.idleUntil(() -> server.store.objects.size() == before + 1);
        Backend.pickPhoto(form, Backend.find(form.findViewById(R.id.multi_image_view), "+"));
        form.findViewById(R.id.relative_select_address).performClick();
        Intent toPlaces = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(app).getNextStartedActivity();
        SelectAddressLocationActivity places = open(SelectAddressLocationActivity.class, toPlaces);
        Backend.idleUntil(() -> Backend.find(places.getWindow().getDecorView(), "老街湘菜馆") != null);
        Backend.tap(Backend.find(places.getWindow().getDecorView(), "老街湘菜馆"));
        shadowOf(form).receiveResult(toPlaces, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());

        // 开始时间至少晚于现在2小时, 结束至少晚于开始2小时
        pickTime(form, R.id.relative_select_starttime, 0, 0);
        // The default start is too early, so the form's own toast row shows the two-hour start
        // rule.
        assertEquals("派对开始时间需要比现在晚2小时", Backend.text(form, R.id.text_toast));
        assertTrue(form.findViewById(R.id.relative_toast).isShown());
        // One step on the day wheel moves the start a day later, which passes the check and hides
        // the toast row.
        pickTime(form, R.id.relative_select_starttime, 2, 1);
        assertFalse(form.findViewById(R.id.relative_toast).isShown());
        // The default end fails the two-hour gap check; two steps on the day wheel pass it.
        pickTime(form, R.id.relative_select_endtime, 0, 0);
        assertEquals("开始时间跟结束时间需要间隔2小时及以上", Backend.text(form, R.id.text_toast));
        pickTime(form, R.id.relative_select_endtime, 2, 2);
        assertFalse(form.findViewById(R.id.relative_toast).isShown());

        form.findViewById(R.id.relative_party_create).performClick();
        // Publishing needs the 确定发布 confirmation; success is reported by toast.
        Backend.tap(dialogView("确定发布"));
        Backend.idleUntil(() -> "官方派对发布成功".equals(ShadowToast.getTextOfLatestToast()));
        PartyApi.Party party = PartyApi.of(server).parties.get(PartyApi.of(server).parties.size() - 1);
        assertEquals("官方美食节", party.partyTitle);
        assertEquals("1", party.type);
        assertEquals("1", party.maleNum);
        assertEquals("2", party.femaleNum);
        assertEquals("老街湘菜馆", party.partyAddress);
        assertEquals(1, party.partyImages.size());
        // Two objects were added to the store since the form opened, while the party lists one
        // image.
        assertEquals(before + 2, server.store.objects.size());
    }

    @Test
    public void myPartiesAndTheirActions() {
        located();
        Store.User other = server.store.register("13870000011");
        Store.User me = user("13870000012", "F");
        // Four parties cover the states her list tells apart: one she applied to that is under
        // way, one of hers a day ahead, one of hers under way, and one she has no part in.
        PartyApi.Party joined = party(other, "别人的派对", -1);
        PartyApi.Applicant applicant = new PartyApi.Applicant();
        applicant.userId = me.userId;
        joined.applicants.add(applicant);
        party(me, "下周的派对", 24);
        party(me, "进行中的派对", -1);
        party(other, "没报名的派对", 24);
        MyPartyActivity mine = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        View list = mine.findViewById(R.id.recyclerview_list);
        Backend.idleUntil(() -> shown(list, "下周的派对", "取消派对"));
        assertTrue(shown(list, "进行中的派对", "提前结束"));
        assertTrue(shown(list, "别人的派对", "签到"));
        // A party she neither published nor applied to offers no sign-up in her list; null covers
        // both a missing row and a missing label.
        assertNull(inRow(list, "没报名的派对", "报名"));

        // Cancelling and ending early each go through a 确定 dialog; signing in needs none, and
        // after each action the row's label shows the new state.
        Backend.tap(inRow(list, "下周的派对", "取消派对"));
        Backend.tap(dialogView("确定"));
        Backend.idleUntil(() -> shown(list, "下周的派对", "已取消"));
        Backend.tap(inRow(list, "进行中的派对", "提前结束"));
        Backend.tap(dialogView("确定"));
        Backend.idleUntil(() -> shown(list, "进行中的派对", "已结束"));
        Backend.tap(inRow(list, "别人的派对", "签到"));
        Backend.idleUntil(() -> shown(list, "别人的派对", "签到审核中"));
        // The sign-in is stored as the party's first sign record, with type "1".
        assertEquals("1", joined.signRecords.get(0).type);
    }

    @Test
    public void inviteFromProfileThenAcceptOrRefuseTheCard() {
        located();
        Store.User yes = server.store.register("13870000031");
        Store.User no = server.store.register("13870000032");
        Store.User me = user("13870000033", "M");
        PartyApi.Party party = party(me, "邀你来玩", 24);
        for (Store.User guest : new Store.User[]{yes, no}) {
            // Each guest is invited the same way, with the inviter's session saved before opening
            // that guest's profile.
            SPUtils.saveToken(app, me.token);
            SPUtils.saveUserId(app, me.userId);
            PeopleDetailsActivity profile = Robolectric.buildActivity(PeopleDetailsActivity.class, new Intent().putExtra("userId", guest.userId)).setup().get();
            profile.findViewById(R.id.image_people_status).performClick();
            PartyInviteListActivity mine = open(PartyInviteListActivity.class, next());
            RecyclerView list = mine.findViewById(R.id.recyclerview);
            Backend.idleUntil(() -> inRow(list, "邀你来玩", "邀你来玩") != null);
            // The first row is the only seeded party; relative_invite and then 发送邀请 send the card,
            // and the server records the guest as invited.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_invite).performClick();
            Backend.tap(dialogView("发送邀请"));
            Backend.idleUntil(() -> party.invited.contains(guest.userId));
        }

        // 接受: 报名成功, 卡片记住已接受 (Realm)
        Activity chat = chatWith(yes, me);
        Backend.idleUntil(() -> Backend.find(chat.getWindow().getDecorView(), "接受") != null);
        Backend.tap(Backend.find(chat.getWindow().getDecorView(), "接受"));
        ShadowDialog.getLatestDialog().findViewById(R.id.image_queding).performClick();
        // Accepting registers the guest as an applicant of the party.
        Backend.idleUntil(() -> party.applicant(yes.userId) != null);
        // Opening the chat anew shows the card keeps its answer: 已接受 shown and 接受 hidden.
        Activity again = chatWith(yes, me);
        Backend.idleUntil(() -> Backend.find(again.getWindow().getDecorView(), "已接受") != null
                && Backend.find(again.getWindow().getDecorView(), "已接受").isShown());
        assertFalse(Backend.find(again.getWindow().getDecorView(), "接受").isShown());

        // 拒绝: 确认后不报名
        Activity other = chatWith(no, me);
        // The second guest refuses through 拒绝 and 确定拒绝, and no applicant is registered.
        Backend.idleUntil(() -> Backend.find(other.getWindow().getDecorView(), "拒绝") != null);
        Backend.tap(Backend.find(other.getWindow().getDecorView(), "拒绝"));
        Backend.tap(dialogView("确定拒绝"));
        Backend.idleUntil(() -> Backend.find(other.getWindow().getDecorView(), "已拒绝").isShown());
        assertNull(party.applicant(no.userId));
        // After both answers the invited list is empty, so accepting and refusing each take the
        // guest off it.
        assertTrue(party.invited.isEmpty());
    }

    @Test
    public void theInvitationCardOfAnEndedPartyOffersNoAnswer() {
        Store.User me = user("13870000051", "M");
        Store.User guest = server.store.register("13870000052");
        // the card of a party that has ended by the time the guest reads it
        long end = System.currentTimeMillis() - 3600_000L;
        // A LinkedHashMap keeps the keys in insertion order for the JSON extra; the times are
        // epoch milliseconds as strings, the begin three hours ago and the end one hour ago.
        java.util.Map<String, String> extra = new java.util.LinkedHashMap<>();
        extra.put("id", "1");
        extra.put("sendUserId", me.userId);
        extra.put("partyTitle", "昨晚的派对");
        extra.put("partyBeginTime", String.valueOf(end - 2 * 3600_000L));
        extra.put("partyEndTime", String.valueOf(end));
        extra.put("rewardAmount", "50");
        com.zenlerix.money.chaowan.im.message.InvitePartyMessage card = new com.zenlerix.money.chaowan.im.message.InvitePartyMessage();
        card.setContent("派对邀请");
        card.setExtra(new com.google.gson.Gson().toJson(extra));
        // The card goes from the inviter to the guest before the guest's chat is opened.
        io.rong.imlib.RongCloud.publish(me.userId, Conversation.ConversationType.PRIVATE, guest.userId, card);
        Activity chat = chatWith(guest, me);
        Backend.idleUntil(() -> Backend.find(chat.getWindow().getDecorView(), "昨晚的派对") != null);
        // The card of a party already over shows 已过期 and hides 接受.
        assertTrue(Backend.find(chat.getWindow().getDecorView(), "已过期").isShown());
        assertFalse(Backend.find(chat.getWindow().getDecorView(), "接受").isShown());
    }

    @Test
    public void chooseAnApplicantTheRewardOrderEndsUnpaid() {
        located();
        // The applicant is registered but never logged in; his nickname is what his profile must
        // show.
        Store.User he = server.store.register("13870000041");
        he.nickName = "报名的人";
        he.sex = "M";
        Store.User me = user("13870000042", "F");
        PartyApi.Party party = party(me, "选人的派对", 24);
        PartyApi.Applicant applicant = new PartyApi.Applicant();
        applicant.userId = he.userId;
        party.applicants.add(applicant);
        // The details screen is opened with the party id and a distance of "0" as extras.
        PartyDetailsActivity details = Robolectric.buildActivity(PartyDetailsActivity.class,
                new Intent().putExtra("id", party.id).putExtra("distance", "0")).setup().get();
        RecyclerView seats = details.findViewById(R.id.recyclerview_sign_palce);
        Backend.idleUntil(() -> seats.findViewHolderForAdapterPosition(0) != null);
        // The first seat row's relative_click opens the applicant's profile.
        seats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.relative_click).performClick();
        PeopleDetailsActivity profile = open(PeopleDetailsActivity.class, next());
        Backend.idleUntil(() -> "报名的人".equals(Backend.text(profile, R.id.text_nickname)));

        // On his profile the status button asks to choose him; 确定 leads on to the pay dialog.
        profile.findViewById(R.id.image_people_status).performClick();
        Backend.tap(dialogView("确定"));
        // 奖励 50 × 2, 席位 5 × 2, 包厢 10 (非 VIP)
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_all_money) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The total adds the three amounts from the comment above: 100 + 10 + 10 = 120.
        assertEquals("120元", ((android.widget.TextView) pay.findViewById(R.id.text_all_money)).getText().toString());
        // Picks the linear_zhifubao_pay option and pays; here payment ends with the 支付失败 toast,
        // yet the order is already on the server.
        pay.findViewById(R.id.linear_zhifubao_pay).performClick();
        pay.findViewById(R.id.relative_zhifu).performClick();
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())
                && PartyApi.of(server).orders.stream().anyMatch(o -> party.id.equals(o.partyId)));
        PartyApi.Order order = PartyApi.of(server).orders.get(PartyApi.of(server).orders.size() - 1);
        assertEquals("reward", order.kind);
        assertEquals("120", order.total);
        assertEquals(me.userId, order.userId);
        assertFalse(order.paid);
        // The reward order is hers and unpaid, and the applicant's isSelected stays "0".
        assertEquals("0", applicant.isSelected);
    }

    @Test
    public void acceptedInvitationLeavesThePublisherToPayOnTheMainScreen() {
        // The guest logs in first and she second, so the main screen built below starts with her
        // session.
        Store.User guest = Backend.loggedIn(server, "13870090001");
        guest.nickName = "受邀的人";
        Store.User me = user("13870090002", "F");
        located();
        PartyApi.Party party = party(me, "待支付的派对", 24);
        party.invited.add(guest.userId);
        Robolectric.buildActivity(MainUIActivity.class).setup();
        // Waits until the chat client is connected as her.
        Backend.idleUntil(() -> me.userId.equals(RongIMClient.getInstance().getCurrentUserId()));

        // the invited user accepts (the card's request, from the guest's phone session)
        SPUtils.saveToken(app, guest.token);
        // With the guest's token saved, opratorInvite with type "1" accepts the invitation as the
        // guest, from the guest to her.
        java.util.Map<String, Object> accept = new java.util.HashMap<>();
        accept.put("partyId", party.id);
        accept.put("sourceUserId", guest.userId);
        accept.put("targetUserId", me.userId);
        accept.put("type", "1");
        // Every callback of the subscriber is empty; the test watches the pay dialog on her main
        // screen instead.
        com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods.getInstance().opratorInvite(new rx.Subscriber<com.zenlerix.money.chaowan.response.OpratorInviteResponse>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { }
            @Override public void onNext(com.zenlerix.money.chaowan.response.OpratorInviteResponse r) { }
        }, accept);
        // 奖励 50 × 2, 席位 5 × 2, 包厢 10 (非 VIP)
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text_all_money) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog names the guest and shows the reward of 100元 and the total of 120元.
        assertEquals("“受邀的人”已接受您的邀请", ((android.widget.TextView) pay.findViewById(R.id.text_nickname)).getText().toString());
        assertEquals("100元", ((android.widget.TextView) pay.findViewById(R.id.text_jiangli_money_show)).getText().toString());
        assertEquals("120元", ((android.widget.TextView) pay.findViewById(R.id.text_all_money)).getText().toString());
        // Her token is saved again before paying, so the order is made as her.
        SPUtils.saveToken(app, me.token);
        pay.findViewById(R.id.linear_zhifubao_pay).performClick();
        pay.findViewById(R.id.relative_zhifu).performClick();
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())
                && PartyApi.of(server).orders.stream().anyMatch(o -> party.id.equals(o.partyId)));
        PartyApi.Order order = PartyApi.of(server).orders.get(PartyApi.of(server).orders.size() - 1);
        // One list comparison checks kind, total, payer and unpaid together.
        assertEquals(List.of("reward", "120", me.userId, false), List.of(order.kind, order.total, order.userId, order.paid));
    }

    @Test
    public void officialPartyEndIsChosenAgainAfterALaterStart() {
        located();
        Store.User me = official("13870000052");
        // The official form is built directly with the type "1" extra.
        PublishGuanFangPartyActivity form = Robolectric.buildActivity(PublishGuanFangPartyActivity.class, new Intent().putExtra("type", "1")).setup().get();
        Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A start one day on and an end two days on pass both two-hour checks.
        pickTime(form, R.id.relative_select_starttime, 2, 1);
        pickTime(form, R.id.relative_select_endtime, 2, 2);
        assertFalse(form.findViewById(R.id.relative_toast).isShown());
        // 开始时间改到一年后: 已选的结束时间早于开始, 需重选
        pickTime(form, R.id.relative_select_starttime, 0, 1);
        // A start moved a year on leaves the chosen end before it, so the end label returns to its
        // prompt.
        assertEquals("请选择结束时间", Backend.text(form, R.id.text_end_time));
    }

    @Test
    public void officialPartyPickerClosedWithoutAPhoto() throws InterruptedException {
        located();
        Store.User me = official("13870000053");
        int before = server.store.objects.size();
        PublishGuanFangPartyActivity form = Robolectric.buildActivity(PublishGuanFangPartyActivity.class, new Intent().putExtra("type", "1")).setup().get();
        Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the picker ignores an open within 800 ms (real time) of the last
        Thread.sleep(850);
        // The tap opens the picture picker for a result.
        form.findViewById(R.id.relative_add_image).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker;
        // Skips recorded starts whose request code is negative, i.e. starts made with no result
        // request, until the picker's start comes up.
        do {
            picker = shadowOf(form).getNextStartedActivityForResult();
        } while (picker.requestCode < 0);
        // 选择器里一张未选就点了完成
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>()));
        // Returns RESULT_OK with an empty selection built by PictureSelector; once the looper
        // idles, the store's object count must be unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.store.objects.size());
    }
}
