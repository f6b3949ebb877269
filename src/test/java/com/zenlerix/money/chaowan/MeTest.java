/*
 * Tests of the me tab's hub, profile editing, skill publishing and management, real-person
 * verification and buying VIP with coins, plus static helpers that MeSettingsTest also uses. A
 * test usually seeds the Store with complete() or Backend.loggedIn, opens the tab with meTab and
 * clicks entries found through tab(). next() then takes each started intent in order, and open()
 * builds the activity it names. dialog(), tapIn() and row() reach dialogs and list rows once they
 * exist. Because next() consumes the started-activity queue, every started screen must be taken in
 * the order it was started.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.ChaoWanAuthCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanBillDetailsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanFaBuSkillManagerActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanMyWalletActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanOnlineCustomerServiceActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSafetyCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSettingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanVipCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanWoDeDongTaiListActivity;
import com.zenlerix.money.chaowan.activity.FenSiActivity;
import com.zenlerix.money.chaowan.activity.GuanZhuActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.PersonalityLabelSelectActivity;
import com.zenlerix.money.chaowan.activity.PublishPlaySkillActivity;
import com.zenlerix.money.chaowan.activity.SkillCheckActivity;
import com.zenlerix.money.chaowan.activity.TuiGuangDaoJuActivity;
import com.zenlerix.money.chaowan.activity.UpdateInformationActivity;
import com.zenlerix.money.chaowan.activity.ZuJiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.MeApi;
import backend.PlayerApi;
import backend.Store;

/** The me tab's hub, editing my profile, publishing and managing skills, real-person verification, VIP with coins. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    static final String OSS = "http://oss.server.example:42472/chaowan/";

    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A logged-in user whose profile is filled in as the profile editor asks (voice and video recorded earlier). */
    static Store.User complete(BackendServer server, String mobile, String nickName) {
        Store.User me = Backend.loggedIn(server, mobile);
        me.nickName = nickName;
        me.sex = "F";
        me.birthday = "2000-05-01";
        me.age = "24";
        me.constellation = "金牛座";
        me.interest = "唱歌";
        me.education = "本科";
        me.height = "160";
        me.bodyWeight = "48";
        // Media URLs are derived from the mobile, e.g. OSS + "user/13800006001.png".
        me.headPic = OSS + "user/" + mobile + ".png";
        me.voice = OSS + "user/" + mobile + ".mp3";
        me.video = OSS + "user/" + mobile + ".mp4";
        return me;
    }

    /** The main screen on the me tab, once the hub shows the user. */
    static ActivityController<MainNewActivity> meTab(Store.User me) {
        // A new main screen switched to the me tab.
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class).setup();
        main.get().findViewById(R.id.text_tab_wode).performClick();
        // The hub has loaded only once the ID line reads "ID:" plus this user's id.
        Backend.idleUntil(() -> ("ID:" + me.userId).equals(text(tab(main.get()), R.id.text_id)));
        return main;
    }

    /** The me tab's view (the other tabs hold views of the same ids). */
    static View tab(MainNewActivity main) {
        // The fragment tagged "tab4" holds the me tab; searching the activity itself could find
        // another tab's view with the same id.
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** The next screen the app starts, waiting for it. */
    static Intent next() {
        // A one-element array because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // started screen.
        Backend.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen the app starts, which must be of the type, built and shown. */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen receives the extras the app passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog on screen that holds the view, or null. */
    static Dialog shown(int id) {
        // Searches newest first and skips dismissed dialogs, so an older dialog with the same view
        // id is never returned.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** The dialog on screen that holds the view. */
    static Dialog dialog(int id) {
        Dialog dialog = shown(id);
        // Failing here names the missing dialog rather than throwing a null pointer later.
        if (dialog == null) throw new AssertionError("no dialog on screen with that view");
        return dialog;
    }

    /** Taps the text in the dialog on screen that holds the view. */
    static void tapIn(int id, String text) {
        Backend.tap(Backend.find(dialog(id).getWindow().getDecorView(), text));
    }

    static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The row view at the position, laid out. */
    static View row(RecyclerView list, int position) {
        // Running the main looper first lets pending adapter changes lay out; an unlaid row makes
        // findViewHolderForAdapterPosition return null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hubShowsCountersAndBadgesAndEachEntryOpensItsScreen() {
        // Each counter is seeded to one: one follow, one fan, two moments of which one is deleted,
        // and one visit.
        Store.User me = complete(server, "13800006001", "小米粒");
        me.realPersonAuth = "1";
        me.vip = "1";
        me.vipExpire = "2099-01-01";
        Store.User friend = server.store.register("13800006002");
        me.follows.add(friend.userId);
        friend.follows.add(me.userId);
        PlayerApi.Moment moment = new PlayerApi.Moment();
        moment.userId = me.userId;
        PlayerApi.of(server).moments.add(moment);
        // a deleted moment is not counted
        PlayerApi.Moment deleted = new PlayerApi.Moment();
        deleted.userId = me.userId;
        PlayerApi.of(server).moments.add(deleted);
        // Listing the moment as deleted keeps the moment count at 1, not 2.
        backend.PeopleApi.of(server).deleted.add(deleted);
        MeApi.Visit visit = new MeApi.Visit();
        visit.viewerId = friend.userId;
        visit.userId = me.userId;
        MeApi.of(server).visits.add(visit);

        MainNewActivity main = meTab(me).get();
        assertEquals("小米粒", text(tab(main), R.id.text_nickname));
        // All four counters read "1".
        for (int counter : new int[]{R.id.text_guanzhu_num, R.id.text_fens_num, R.id.text_dongtai_num, R.id.text_zuji_num}) {
            assertEquals("1", text(tab(main), counter));
        }
        assertTrue(tab(main).findViewById(R.id.iamge_zhenren).isShown());
        assertTrue(tab(main).findViewById(R.id.image_vip).isShown());
        // A VIP user sees the badge, not the "open VIP" area.
        assertFalse(tab(main).findViewById(R.id.relative_vip_false).isShown());
        // The VIP line shows the stored expiry date after this prefix.
        assertEquals("会员有效期至:2099-01-01", text(tab(main), R.id.text_vip_time_status));

        // Pairs of hub view id and the screen its tap must start.
        Object[][] entries = {{R.id.image_user_icon, UpdateInformationActivity.class}, {R.id.relative_guanzhu, GuanZhuActivity.class},
                {R.id.relative_fensi, FenSiActivity.class}, {R.id.relative_dongtai, ChaoWanWoDeDongTaiListActivity.class},
                {R.id.relative_zuji, ZuJiActivity.class}, {R.id.relative_my_wallet, ChaoWanMyWalletActivity.class},
                {R.id.relative_tuiguang_daoju, TuiGuangDaoJuActivity.class}, {R.id.relative_vip_xufei, ChaoWanVipCenterActivity.class},
                {R.id.relative_security_service, ChaoWanSafetyCenterActivity.class},
                {R.id.relative_online_service, ChaoWanOnlineCustomerServiceActivity.class}, {R.id.relative_setting, ChaoWanSettingActivity.class}};
        for (Object[] entry : entries) {
            tab(main).findViewById((int) entry[0]).performClick();
            // Each click is checked against the very next started intent, in table order.
            assertEquals(((Class<?>) entry[1]).getName(), next().getComponent().getClassName());
        }
        tab(main).findViewById(R.id.linear_personal_details).performClick();
        // The personal details row passes my own userId.
        assertEquals(me.userId, next().getStringExtra("userId"));
        tab(main).findViewById(R.id.relative_auth_center).performClick();
        // The auth center entry passes the stored verification flag.
        assertEquals("1", next().getStringExtra("realPersonAuth"));
    }

    @Test
    public void editedProfileIsStoredAndShownOnMyPage() {
        Store.User me = complete(server, "13800006011", "旧昵称");
        MainNewActivity main = meTab(me).get();
        tab(main).findViewById(R.id.image_user_icon).performClick();
        UpdateInformationActivity edit = open(UpdateInformationActivity.class);
        EditText nickname = edit.findViewById(R.id.edit_input_nickname);
        // Editing only after the loaded nickname appears keeps the arriving profile from replacing
        // the typed text.
        Backend.idleUntil(() -> "旧昵称".contentEquals(nickname.getText()));
        nickname.setText("新昵称");
        // basic data from the wheels (their first rows)
        edit.findViewById(R.id.relative_height).performClick();
        dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        edit.findViewById(R.id.relative_education).performClick();
        dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        assertEquals("155cm", Backend.text(edit, R.id.text_height));
        // interests, from the skill types (the row opens its dialog once their list has arrived)
        Backend.idleUntil(() -> {
            edit.findViewById(R.id.relative_interest).performClick();
            return shown(R.id.labelsView_skill) != null;
        });
        tapIn(R.id.labelsView_skill, "王者荣耀");
        tapIn(R.id.labelsView_skill, "剧本杀");
        dialog(R.id.labelsView_skill).findViewById(R.id.relative_submit_sure).performClick();
        // The chosen interests are joined with "、" in tap order.
        assertEquals("王者荣耀、剧本杀", Backend.text(edit, R.id.text_interest));
        // two photos, each uploaded to OSS
        int stored = server.store.objects.size();
        Backend.pickPhoto(edit);
        // The second photo is picked only after the first has been stored.
        Backend.idleUntil(() -> server.store.objects.size() == stored + 1);
        Backend.pickPhoto(edit);
        // the screen keeps an upload's URL only after the backend has stored it
        Backend.idleUntil(() -> ShadowLog.getLogsForTag("Log").stream().filter(log -> log.msg.startsWith("OSS返回的url=")).count() == 2);

        edit.findViewById(R.id.relative_save).performClick();
        Backend.idleUntil(edit::isFinishing);
        // Saving writes each edited field to the backend user.
        assertEquals("新昵称", me.nickName);
        assertEquals("155", me.height);
        assertEquals("小学", me.education);
        assertEquals("王者荣耀、剧本杀", me.interest);
        assertEquals(2, me.photos.size());
        for (String photo : me.photos) {
            assertNotNull(server.store.objects.get(photo.replaceFirst("^https?://[^/]+", "")));
        }
        // my page shows the new profile
        tab(main).findViewById(R.id.linear_personal_details).performClick();
        PersonalHomepageActivity page = open(PersonalHomepageActivity.class);
        Backend.idleUntil(() -> "新昵称".contentEquals(Backend.text(page, R.id.text_nickname)));
        assertEquals("155cm", Backend.text(page, R.id.text_height));
        // Two photos make the slide counter "1/2".
        assertEquals("1/2", Backend.text(page, R.id.text_slide_num));
    }

    @Test
    public void aDeletedVoiceIsNotSavedAgain() {
        Store.User me = complete(server, "13800006012", "有声");
        MainNewActivity main = meTab(me).get();
        tab(main).findViewById(R.id.image_user_icon).performClick();
        UpdateInformationActivity edit = open(UpdateInformationActivity.class);
        EditText nickname = edit.findViewById(R.id.edit_input_nickname);
        Backend.idleUntil(() -> "有声".contentEquals(nickname.getText()));
        // Deleting the voice then saving is refused, because a voice is required.
        edit.findViewById(R.id.relative_delete_voice).performClick();
        edit.findViewById(R.id.relative_save).performClick();
        assertEquals("请录制语音介绍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingToPlayNeedsACompleteProfile() {
        Store.User me = Backend.loggedIn(server, "13800006021");
        MainNewActivity main = meTab(me).get();
        // A bare logged-in user has no profile, so applying is refused and starts no screen.
        tab(main).findViewById(R.id.relative_apply_play).performClick();
        assertEquals("请先完善个人信息！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unverifiedApplicantIsSentToVerificationWhichEndsNotVerified() {
        Store.User me = complete(server, "13800006031", "未认证");
        // One photo added, since complete() adds none.
        me.photos.add(OSS + "user/13800006031-1.png");
        MainNewActivity main = meTab(me).get();
        tab(main).findViewById(R.id.relative_apply_play).performClick();
        Intent publish = next();
        assertEquals(PublishPlaySkillActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen is told the user is not verified.
        assertEquals("0", publish.getStringExtra("realPersonAuth"));
        // With "0" the publish screen closes at once and points to verification.
        assertTrue(Robolectric.buildActivity(PublishPlaySkillActivity.class, publish).setup().get().isFinishing());
        assertEquals("请先完成真人认证", ShadowToast.getTextOfLatestToast());

        // the verification service answers not verified
        ChaoWanAuthCenterActivity auth = open(ChaoWanAuthCenterActivity.class);
        assertEquals("去认证", Backend.text(auth, R.id.text_auth_status));
        // the verification token has arrived when the loading dialog closes
        Backend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The backend holds a verification entry for this user.
        assertTrue(MeApi.of(server).verifications.containsValue(me.userId));
        auth.findViewById(R.id.relative_goto_auth).performClick();
        Backend.idleUntil(auth::isFinishing);
        // The service's answer is shown, and the stored flag stays "0".
        assertEquals("未认证", ShadowToast.getTextOfLatestToast());
        assertEquals("0", me.realPersonAuth);
    }

    @Test
    public void verifiedPlayerPublishesASkillAndOpensAndClosesIt() {
        Store.User me = complete(server, "13800006041", "阿星");
        me.photos.add(OSS + "user/13800006041-1.png");
        me.realPersonAuth = "1";
        MainNewActivity main = meTab(me).get();
        tab(main).findViewById(R.id.relative_apply_play).performClick();
        PublishPlaySkillActivity publish = open(PublishPlaySkillActivity.class);
        // Skill types load asynchronously; the type label exists only once they have arrived.
        Backend.idleUntil(() -> Backend.find(publish.findViewById(R.id.labelsView_type), "王者荣耀") != null);
        Backend.find(publish.findViewById(R.id.labelsView_type), "王者荣耀").performClick();
        publish.findViewById(R.id.relative_subset).performClick();
        // Picks the sub-skill from the dialog for the chosen type.
        tapIn(R.id.labelsView_skill, "星耀");
        dialog(R.id.labelsView_skill).findViewById(R.id.relative_submit_sure).performClick();
        ((EditText) publish.findViewById(R.id.edit_amount)).setText("30");
        // the backend keeps its 20% commission
        Backend.idleUntil(() -> "预计收入24币/小时".contentEquals(Backend.text(publish, R.id.text_income)));
        Backend.tap(Backend.find(publish.findViewById(R.id.recyclerview), "周六"));
        Backend.tap(Backend.find(publish.findViewById(R.id.recyclerview), "周日"));
        publish.findViewById(R.id.relative_label).performClick();
        PersonalityLabelSelectActivity labels = open(PersonalityLabelSelectActivity.class);
        // Labels are offered with a leading "#", which is dropped when shown and stored.
        Backend.find(labels.findViewById(R.id.labelsView_skill_kexuan), "#技术好").performClick();
        labels.findViewById(R.id.relative_save).performClick();
        assertEquals("技术好", Backend.text(publish, R.id.text_label));
        ((EditText) publish.findViewById(R.id.edit_introduce)).setText("周末带你上分");
        publish.findViewById(R.id.relative_submit).performClick();
        // Submitting leads to the review screen and stores the skill.
        assertEquals(SkillCheckActivity.class.getName(), next().getComponent().getClassName());
        Store.Skill skill = server.store.skillsOf(me.userId).get(0);
        assertEquals("星耀", skill.subsetSkill);
        assertEquals("周六,周日", skill.repeatTime);
        assertEquals("技术好", skill.lable);

        // the skill manager lists it above the add row; its switch closes and reopens it
        skill.beginTime = "19:30";
        // With a skill stored, applying again opens the manager instead of the publish screen.
        tab(main).findViewById(R.id.relative_apply_play).performClick();
        ChaoWanFaBuSkillManagerActivity manager = open(ChaoWanFaBuSkillManagerActivity.class);
        RecyclerView skills = manager.findViewById(R.id.recyclerview);
        // Two items: the skill and the add row below it.
        Backend.idleUntil(() -> skills.getAdapter().getItemCount() == 2);
        assertEquals("王者荣耀·星耀", text(row(skills, 0), R.id.text_skill_show));
        // The two days are shown shortened as "周六 日".
        assertEquals("接单时间：周六 日", text(row(skills, 0), R.id.text_time));
        Switch open = row(skills, 0).findViewById(R.id.type_switch);
        open.performClick();
        // Switching off stores status "2", and switching back on stores "1".
        Backend.idleUntil(() -> "2".equals(skill.status));
        open.performClick();
        Backend.idleUntil(() -> "1".equals(skill.status));
        // a flip the server refuses is told and goes back
        Backend.settle();
        // An owner that is not me makes the server answer "技能不存在".
        skill.userId = "0";
        open.performClick();
        Backend.idleUntil(() -> "技能不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the row's switch returns to on.
        Backend.idleUntil(() -> ((Switch) row(skills, 0).findViewById(R.id.type_switch)).isChecked());
        // The owner is restored so the edit below succeeds.
        skill.userId = me.userId;
        // editing shows and keeps the skill's own hours
        row(skills, 0).findViewById(R.id.relative_edit_skill).performClick();
        PublishPlaySkillActivity edit = open(PublishPlaySkillActivity.class);
        Backend.idleUntil(() -> "星耀".equals(Backend.text(edit, R.id.text_subset)));
        assertEquals("19:30", Backend.text(edit, R.id.text_begin_time));
        ((EditText) edit.findViewById(R.id.edit_amount)).setText("40");
        edit.findViewById(R.id.relative_submit).performClick();
        // The new amount is saved, and the begin time is kept rather than reset.
        Backend.idleUntil(() -> "40".equals(skill.amount));
        assertEquals("19:30", skill.beginTime);
        // and my page shows it
        tab(main).findViewById(R.id.linear_personal_details).performClick();
        PersonalHomepageActivity page = open(PersonalHomepageActivity.class);
        // My page lists the skill as type·sub-skill.
        Backend.idleUntil(() -> Backend.find(page.getWindow().getDecorView(), "王者荣耀·星耀") != null);
    }

    @Test
    public void theManagerOffersToAddOnlyBelowThreeSkillsAndDeletesAfterAsking() {
        Store.User me = Backend.loggedIn(server, "13800006051");
        // Three skills seeded directly.
        for (String type : new String[]{"唱歌", "剧本杀", "电影"}) {
            Store.Skill skill = new Store.Skill();
            skill.userId = me.userId;
            skill.skillType = type;
            skill.subsetSkill = "普通";
            skill.repeatTime = "每天";
            server.store.addSkill(skill);
        }
        ChaoWanFaBuSkillManagerActivity manager = Robolectric.buildActivity(ChaoWanFaBuSkillManagerActivity.class).setup().get();
        RecyclerView skills = manager.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> skills.getAdapter().getItemCount() == 3);
        // With three skills the third row is a skill, not an add row of type 3.
        assertNotEquals(3, skills.getAdapter().getItemViewType(2));

        row(skills, 0).findViewById(R.id.relative_delete_skill).performClick();
        // Deleting only happens after confirming.
        dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        // the list again from the backend, now ending in the add row
        Backend.idleUntil(() -> skills.getAdapter().getItemCount() == 3 && skills.getAdapter().getItemViewType(2) == 3);
        assertEquals(2, server.store.skillsOf(me.userId).size());
        // Row 0, "唱歌", was deleted, so "剧本杀" comes first.
        assertEquals("剧本杀", server.store.skillsOf(me.userId).get(0).skillType);
    }

    @Test
    public void vipIsBoughtWithCoinsAndTheTabShowsIt() {
        Store.User me = complete(server, "13800006061", "想开会员");
        ActivityController<MainNewActivity> main = meTab(me);
        assertFalse(tab(main.get()).findViewById(R.id.image_vip).isShown());
        tab(main.get()).findViewById(R.id.relative_vip_open).performClick();
        main.pause().stop();
        ChaoWanVipCenterActivity vip = open(ChaoWanVipCenterActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> plans.getAdapter().getItemCount() == 3);
        // Plans load asynchronously; the first is the monthly card.
        assertEquals("月卡会员", text(row(plans, 0), R.id.text_pricename));

        // no coins: the backend refuses
        vip.findViewById(R.id.relative_open).performClick();
        dialog(R.id.relative_quedingzhifu).findViewById(R.id.relative_quedingzhifu).performClick();
        Backend.idleUntil(() -> "潮玩币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", me.vip);
        assertFalse(vip.isFinishing());

        // with coins (test code only) the 季卡 is bought
        me.coins = 100;
        // Selects the second plan, the 季卡.
        row(plans, 1).findViewById(R.id.relative_click).performClick();
        vip.findViewById(R.id.relative_open).performClick();
        dialog(R.id.relative_quedingzhifu).findViewById(R.id.relative_quedingzhifu).performClick();
        Backend.idleUntil(vip::isFinishing);
        // 100 coins minus a price of 78 leaves 22.
        assertEquals(22, me.coins);
        Calendar end = Calendar.getInstance();
        // The expiry is three months from today, formatted yyyy-MM-dd.
        end.add(Calendar.MONTH, 3);
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime());
        assertEquals(until, me.vipExpire);

        main.restart().resume();
        // Returning to main shows a dialog with the new end date.
        assertEquals("会员截止日期：" + until, text(dialog(R.id.text_time).getWindow().getDecorView(), R.id.text_time));
        Backend.idleUntil(() -> tab(main.get()).findViewById(R.id.image_vip).isShown());
        assertEquals("会员有效期至:" + until, text(tab(main.get()), R.id.text_vip_time_status));
        // the coins it took are a 会员 bill
        Activity bills = Robolectric.buildActivity(ChaoWanBillDetailsActivity.class).setup().get();
        // The coins spent appear as one 会员 bill of -78.
        assertEquals(1, WalletTest.billsOfType(bills, "会员"));
        assertNotNull(Backend.find(bills.getWindow().getDecorView(), "-78"));
    }
}
