/*
 * Robolectric tests that drive the app's screens against a BackendServer from Backend.start and
 * check both what the screens show and what the server recorded. Each test logs one user in with
 * Backend.loggedIn, registers other users straight on server.store and fills CenterSettingsApi's
 * collections (blocks, invitedBy, campaign) before opening any screen. It then taps views, builds
 * the screens those taps start through MeTest's helpers, and waits with Backend.idleUntil, because
 * backend answers reach the main looper later. The campaign is cleared after each test.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.BlackListActivity;
import com.zenlerix.money.chaowan.activity.FeedBackActivity;
import com.zenlerix.money.chaowan.activity.InviteRecordActivity;
import com.zenlerix.money.chaowan.activity.LoginActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.activity.SettingActivity;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import backend.CenterSettingsApi;
import backend.Store;

/** The invite record and its reward, the pull-new dialogs on the main screen; settings: blacklist, feedback, logging out. */
@RunWith(RobolectricTestRunner.class)
public class CenterSettingsTest {

    /**
     * The server and its CenterSettingsApi view are shared by every step of a test, so values the
     * test puts in api are what the app's requests get back.
     */
    private final BackendServer server = Backend.start();
    private final CenterSettingsApi api = CenterSettingsApi.of(server);
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noCampaign() {
        // Without this, a campaign set by one test would still be there when a later test opens
        // the main screen, and that screen could show the campaign dialog.
        api.campaign = null;
    }

    /**
     * Registers only on the backend, with no session and nothing saved in SPUtils, so the device
     * stays logged in as the user from Backend.loggedIn.
     */
    private Store.User user(String mobile, String nickName) {
        Store.User user = server.store.register(mobile);
        user.nickName = nickName;
        return user;
    }

    /** The entry's screen, opened from my center. */
    private static <T extends android.app.Activity> T fromCenter(int entry, Class<T> type) {
        // setup() runs the center through create, start and resume before the entry is tapped;
        // MeTest.open then builds the screen that the tap started.
        Robolectric.buildActivity(PeopleCenterActivity.class).setup().get().findViewById(entry).performClick();
        return MeTest.open(type);
    }

    @Test
    public void settingsUnblockOneSendFeedbackWithAPhotoAndLogOut() {
        Store.User me = Backend.loggedIn(server, "13900008301");
        Store.User rude = user("13900008302", "骚扰者");
        Store.User loud = user("13900008303", "吵闹者");
        // Both blocks exist on the backend before the blacklist screen asks for them, so its first
        // load already lists two rows.
        me.blocks.addAll(Arrays.asList(rude.userId, loud.userId));
        SettingActivity settings = fromCenter(R.id.relative_xitong_setting, SettingActivity.class);

        settings.findViewById(R.id.relative_black_list).performClick();
        RecyclerView blocked = MeTest.open(BlackListActivity.class).findViewById(R.id.recyclerview);
        // Waiting for the second name is taken as the sign that the list has loaded; the first row
        // is then expected to be 骚扰者, as the checks after the tap show.
        Backend.idleUntil(() -> Backend.find(blocked, "吵闹者") != null);
        MeTest.row(blocked, 0).findViewById(R.id.relative_remove).performClick();
        // Waits on the backend's block set rather than on the list, since the removal request
        // finishes asynchronously.
        Backend.idleUntil(() -> !me.blocks.contains(rude.userId));
        assertEquals(null, Backend.find(blocked, "骚扰者"));
        assertTrue(me.blocks.contains(loud.userId));

        settings.findViewById(R.id.relative_feedback).performClick();
        FeedBackActivity feedback = MeTest.open(FeedBackActivity.class);
        feedback.findViewById(R.id.linear_jianyi).performClick();
        Backend.pickPhoto(feedback, feedback.findViewById(R.id.image1));
        // A background on the second slot is taken as the sign that the first photo landed and the
        // grid moved on.
        Backend.idleUntil(() -> feedback.findViewById(R.id.image2).getBackground() != null);
        ((EditText) feedback.findViewById(R.id.edittext_input)).setText("太短");
        feedback.findViewById(R.id.relative_submit).performClick();
        // The check runs with no idling, so the under-ten-characters refusal comes from the click
        // itself and no request is sent.
        assertEquals("请输入不低于10个字的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edittext_input)).setText("希望派对列表可以按距离排序");
        feedback.findViewById(R.id.relative_submit).performClick();
        Backend.idleUntil(feedback::isFinishing);
        CenterSettingsApi.Feedback sent = api.feedbacks.get(api.feedbacks.size() - 1);
        // The type is "2" for the entry chosen through linear_jianyi, and the user id is the
        // logged-in user's.
        assertEquals(Arrays.asList(me.userId, "2", "希望派对列表可以按距离排序"), Arrays.asList(sent.userId, sent.type, sent.content));
        assertEquals(1, sent.pics.size());
        assertTrue(server.store.objects.containsKey(sent.pics.get(0).replaceFirst("^https?://[^/]+", "")));

        settings.findViewById(R.id.relative_login_out).performClick();
        MeTest.dialog(R.id.relative_sure_out).findViewById(R.id.relative_sure_out).performClick();
        assertEquals(LoginActivity.class.getName(), MeTest.next().getComponent().getClassName());
        // The token and userId are cleared locally at once, while the backend's own token is
        // cleared by a later answer, which the next step waits for.
        assertEquals("", SPUtils.getToken(app));
        assertEquals("", SPUtils.getUserId(app));
        Backend.idleUntil(() -> me.token.isEmpty());
    }

    @Test
    public void theInviteRewardIsClaimedOnlyWithFiveInvitees() {
        Store.User me = Backend.loggedIn(server, "13900008201");
        // Five friends, the first female; only the first four are linked to me at first, so the
        // reward needs one more.
        for (int i = 1; i <= 5; i++) {
            Store.User friend = user("1390000821" + i, "好友" + i);
            friend.sex = i == 1 ? "F" : "M";
            if (i < 5) api.invitedBy.put(friend.userId, me.userId);
        }
        InviteRecordActivity record = fromCenter(R.id.linear_invite_record, InviteRecordActivity.class);
        // a tap before the records arrive (or with fewer than five) sends no ids, which the backend refuses
        record.findViewById(R.id.relative_lingqu).performClick();
        Backend.idleUntil(() -> "邀请满5人才能领取".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = record.findViewById(R.id.recyclerview);
        // Four rows show only that four invitees are linked to me; the fifth user is registered
        // but not invited yet.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("好友1", MeTest.text(MeTest.row(list, 0), R.id.text_nickname));
        // The stored sex "F" is shown as 女.
        assertEquals("女", MeTest.text(MeTest.row(list, 0), R.id.text_sex));
        // With fewer than five rows the claim button stays unclickable once the records have
        // loaded.
        assertFalse(record.findViewById(R.id.relative_lingqu).isClickable());

        // "1390000821" + 5 is the fifth friend's mobile, who is now linked to me as well.
        api.invitedBy.put(server.store.userByMobile("13900008215").userId, me.userId);
        // A fresh record screen is needed because the first one loaded only four records.
        InviteRecordActivity again = fromCenter(R.id.linear_invite_record, InviteRecordActivity.class);
        Backend.idleUntil(() -> ((RecyclerView) again.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 5);
        assertTrue(again.findViewById(R.id.relative_lingqu).isClickable());
        again.findViewById(R.id.relative_lingqu).performClick();
        Backend.idleUntil(again::isFinishing);
        // One claim is recorded for each of the five invitees.
        assertEquals(5, api.claimed.size());
    }

    @Test
    public void theMainScreenOffersTheBonusWaitingThenTheCampaign() {
        Store.User me = Backend.loggedIn(server, "13900008221");
        // Two new invitees make the invite bonus dialog the first thing the main screen offers.
        api.invitedBy.put(user("13900008222", "新人甲").userId, me.userId);
        api.invitedBy.put(user("13900008223", "新人乙").userId, me.userId);
        CenterSettingsApi.Campaign campaign = new CenterSettingsApi.Campaign();
        // Begin and end are both today's date in yyyy-MM-dd form, so the campaign is running when
        // the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        campaign.beginTime = campaign.endTime = today;
        campaign.city = "深圳";
        campaign.shareAmount = "5";
        campaign.invitedAmount = "3";
        api.campaign = campaign;

        Robolectric.buildActivity(MainUIActivity.class).setup();
        Backend.idleUntil(() -> MeTest.shown(R.id.relative_lingqu_button) != null);
        Dialog bonus = MeTest.dialog(R.id.relative_lingqu_button);
        // Two invitees are expected to show a total of "10" in the bonus dialog.
        assertEquals("10", MeTest.text(bonus.getWindow().getDecorView(), R.id.text_money_show));
        bonus.findViewById(R.id.relative_lingqu_button).performClick();
        // Claiming records a bonus for each of the two invitees.
        Backend.idleUntil(() -> api.bonused.size() == 2);

        // A second main screen, built once the bonus has been claimed, offers the campaign dialog
        // instead.
        Robolectric.buildActivity(MainUIActivity.class).setup();
        Backend.idleUntil(() -> MeTest.shown(R.id.relative_share_button) != null);
        Dialog offer = MeTest.dialog(R.id.relative_share_button);
        // The campaign's shareAmount "5" and invitedAmount "3" are shown inside the dialog's fixed
        // wording.
        assertEquals("你得5元", MeTest.text(offer.getWindow().getDecorView(), R.id.text_fenxiangzhe_getmoney));
        assertEquals("好友可得3元", MeTest.text(offer.getWindow().getDecorView(), R.id.text_beiyaoqingzhe_getmoney));
        offer.findViewById(R.id.relative_share_button).performClick();
        // Under the test runner the share attempt ends in the failure toast, which is what the
        // test waits for.
        Backend.idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
