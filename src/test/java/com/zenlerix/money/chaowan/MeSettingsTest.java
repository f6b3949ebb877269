/*
 * Robolectric tests that drive the "me" area's follow and fan lists, footprints, emergency
 * contacts, settings, blacklist and feedback screens against a BackendServer. Each test seeds the
 * backend Store directly (users, follows, VIP flags), then clicks through real activities.
 * MeTest's static helpers reach each next screen: meTab, tab, next, open, dialog and row. Backend
 * helpers wait for asynchronous answers. Assertions check both the views and the backend's
 * recorded state, so a test fails whether the screen or the request is wrong.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlerix.money.chaowan.activity.ChaoWanAddEmergencyContactsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanBlackListActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanFeedBackActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanNotificationSettingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanOneKeyHelpActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSafetyCenterActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSettingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanVerificationCodeActivity;
import com.zenlerix.money.chaowan.activity.FenSiActivity;
import com.zenlerix.money.chaowan.activity.GuanZhuActivity;
import com.zenlerix.money.chaowan.activity.JuBaoCenterActivity;
import com.zenlerix.money.chaowan.activity.LoginActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.ManageEmergencyContactsActivity;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.UpDatePhoneNumberActivity;
import com.zenlerix.money.chaowan.activity.UserAgreementActivity;
import com.zenlerix.money.chaowan.activity.ZuJiActivity;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import backend.CenterSettingsApi;
import backend.MeApi;
import backend.Store;

/** Follows and fans, footprints, the safety center, settings and logging out, the blacklist, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    /**
     * A fresh server per test instance; each test also uses its own mobile numbers, so users never
     * collide across tests.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a user without logging in as them; the nickname is what lists and pages are later
     * searched for.
     */
    private static Store.User user(BackendServer server, String mobile, String nickName) {
        Store.User user = server.store.register(mobile);
        user.nickName = nickName;
        return user;
    }

    /** The entry's screen, opened from the me tab. */
    private static <T extends android.app.Activity> T fromTab(Store.User me, int entry, Class<T> type) {
        // Builds a new main screen every call, so each entry is reached from a freshly loaded me
        // tab rather than a reused one.
        MainNewActivity main = MeTest.meTab(me).get();
        MeTest.tab(main).findViewById(entry).performClick();
        return MeTest.open(type);
    }

    /** A user's page as the logged-in user sees it (opening it is a visit). */
    private static void visit(Store.User user) {
        // The userId extra picks whose page opens, and whoever is logged in at that moment is the
        // visitor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class).putExtra("userId", user.userId);
        PersonalHomepageActivity page = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        // Waiting for the nickname to appear means the page's data request has been answered, so
        // the visit is recorded before the caller continues.
        Backend.idleUntil(() -> user.nickName.contentEquals(Backend.text(page, R.id.text_nickname)));
    }

    @Test
    public void myFollowsAndMyFansAreListed() {
        // Follows run in opposite directions: me follows the idol, the fan follows me, so each
        // list must hold exactly one of the two.
        Store.User me = Backend.loggedIn(server, "13800006101");
        Store.User idol = user(server, "13800006102", "我关注的");
        Store.User fan = user(server, "13800006103", "关注我的");
        me.follows.add(idol.userId);
        fan.follows.add(me.userId);
        GuanZhuActivity follows = fromTab(me, R.id.relative_guanzhu, GuanZhuActivity.class);
        Backend.idleUntil(() -> Backend.find(follows.findViewById(R.id.recyclerview), "我关注的") != null);
        assertNull(Backend.find(follows.findViewById(R.id.recyclerview), "关注我的"));
        FenSiActivity fans = fromTab(me, R.id.relative_fensi, FenSiActivity.class);
        Backend.idleUntil(() -> Backend.find(fans.findViewById(R.id.recyclerview), "关注我的") != null);
        assertNull(Backend.find(fans.findViewById(R.id.recyclerview), "我关注的"));
    }

    @Test
    public void footprintsShowVisitsBothWaysAndAVipHidesAndClearsThem() {
        Store.User me = user(server, "13800006111", "看足迹的");
        Store.User first = user(server, "13800006112", "第一位");
        Store.User second = user(server, "13800006113", "第二位");
        Backend.loggedIn(server, "13800006114").nickName = "来访者";
        visit(me);
        // Switching the login to me makes the next two visits mine, filling the other footprints
        // page.
        Backend.loggedIn(server, me.mobile);
        visit(first);
        visit(second);

        ZuJiActivity zuji = fromTab(me, R.id.relative_zuji, ZuJiActivity.class);
        // The first page lists who visited me, here only the visitor.
        Backend.idleUntil(() -> Backend.find(zuji.getWindow().getDecorView(), "来访者") != null);
        Backend.tap(Backend.find(zuji.getWindow().getDecorView(), "来访者"));
        // Tapping a visitor's row opens that user's page.
        assertEquals(PersonalHomepageActivity.class.getName(), MeTest.next().getComponent().getClassName());
        ((ViewPager) zuji.findViewById(R.id.viewPager)).setCurrentItem(1);
        Backend.idleUntil(() -> Backend.find(zuji.getWindow().getDecorView(), "第二位") != null);
        assertNotNull(Backend.find(zuji.getWindow().getDecorView(), "第一位"));

        // hiding my footprints is for VIPs
        android.view.View hide = zuji.findViewById(R.id.type_switch);
        hide.performClick();
        // Without VIP the tap is refused with a toast.
        assertEquals("请先开通VIP", ShadowToast.getTextOfLatestToast());
        me.vip = "1";
        // VIP is set on the backend user and in the locally saved preference alike, so both
        // sources say VIP.
        SPUtils.saveVIPStatus(app, "1");
        // the refused tap left the switch off: on, answered
        assertFalse(((CompoundButton) hide).isChecked());
        // The toast count before the tap, so the wait below detects the new toast that the
        // server's answer produces.
        int toasts = ShadowToast.shownToastCount();
        hide.performClick();
        Backend.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        // The backend must now record me as hiding.
        Backend.idleUntil(() -> MeApi.of(server).hiding.contains(me.userId));
        // Still logged in as me, this visit to a new user is stored after the switch, so it is the
        // last visit in the list.
        visit(user(server, "13800006115", "第三位"));
        List<MeApi.Visit> visits = MeApi.of(server).visits;
        assertTrue(visits.get(visits.size() - 1).hidden);

        // clearing empties my footprints after asking
        zuji.findViewById(R.id.relative_qingchu).performClick();
        // Clearing only happens after confirming the dialog.
        MeTest.dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        Backend.idleUntil(() -> Backend.find(zuji.getWindow().getDecorView(), "第二位") == null);
        // The visit made while hiding is cleared too.
        assertNull(Backend.find(zuji.getWindow().getDecorView(), "第三位"));
    }

    @Test
    public void emergencyContactsAreAddedEditedAndDeleted() {
        Store.User me = Backend.loggedIn(server, "13800006121");
        // The safety center is reached from the me tab.
        ChaoWanSafetyCenterActivity safety = fromTab(me, R.id.relative_security_service, ChaoWanSafetyCenterActivity.class);
        safety.findViewById(R.id.relative_onekey_help).performClick();
        // One-key help only starts its screen; nothing is built from it.
        assertEquals(ChaoWanOneKeyHelpActivity.class.getName(), MeTest.next().getComponent().getClassName());
        safety.findViewById(R.id.relative_emergency_contact).performClick();
        // A controller rather than the activity is kept, so the list screen can be paused and
        // resumed around the add and edit screens.
        ActivityController<ManageEmergencyContactsActivity> manage =
                Robolectric.buildActivity(ManageEmergencyContactsActivity.class, MeTest.next()).setup();
        RecyclerView list = manage.get().findViewById(R.id.recyclerview);

        // The first contact first tries to save without a relation, the second goes straight
        // through.
        addContact(manage, "妈妈", "13900001111", true);
        addContact(manage, "同事甲", "13900002222", false);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Each row shows name and phone joined by a hyphen, e.g. "妈妈" and "13900001111" give
        // "妈妈-13900001111".
        assertEquals("妈妈-13900001111", MeTest.text(MeTest.row(list, 0), R.id.text_name_phone));

        // edit the first: a new phone
        ChaoWanAddEmergencyContactsActivity edit = editContact(manage, list, 0);
        ((EditText) edit.findViewById(R.id.edittext_input_phone)).setText("13900003333");
        edit.findViewById(R.id.relative_baocun).performClick();
        // A successful save finishes the edit screen.
        Backend.idleUntil(edit::isFinishing);
        // delete the second, after asking
        ChaoWanAddEmergencyContactsActivity delete = editContact(manage, list, 1);
        delete.findViewById(R.id.relative_delete).performClick();
        MeTest.dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        Backend.idleUntil(delete::isFinishing);
        // Pausing and resuming makes the list screen load its contacts again.
        manage.pause().resume();
        // One row left: the edited first contact with its new phone, the second deleted.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("妈妈-13900003333", MeTest.text(MeTest.row(list, 0), R.id.text_name_phone));
        // The backend, not only the list, must hold a single contact for this user.
        assertEquals(1, MeApi.of(server).contacts.stream().filter(c -> c.userId.equals(me.userId)).count());
    }

    /**
     * Adds one contact through the add screen, pausing the list screen while it is covered and
     * resuming it afterwards.
     */
    private static void addContact(ActivityController<ManageEmergencyContactsActivity> manage, String name, String phone, boolean forgetRelationFirst) {
        manage.get().findViewById(R.id.relative_add).performClick();
        manage.pause();
        ChaoWanAddEmergencyContactsActivity add = MeTest.open(ChaoWanAddEmergencyContactsActivity.class);
        ((EditText) add.findViewById(R.id.edittext_input_name)).setText(name);
        ((EditText) add.findViewById(R.id.edittext_input_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.edittext_input_benren_name)).setText("王小米");
        if (forgetRelationFirst) {
            add.findViewById(R.id.relative_baocun).performClick();
            // Saving without a relation is refused with this toast and leaves the screen open.
            assertEquals("请选择与本人关系", ShadowToast.getTextOfLatestToast());
        }
        add.findViewById(R.id.relative_select_guanxi).performClick();
        // Confirming the relation dialog without moving it yields "父母", checked on the next line.
        MeTest.dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        assertEquals("父母", Backend.text(add, R.id.text_guanxi));
        add.findViewById(R.id.relative_baocun).performClick();
        Backend.idleUntil(add::isFinishing);
        // Resuming the list screen is what lets it show the new contact.
        manage.resume();
    }

    private static ChaoWanAddEmergencyContactsActivity editContact(ActivityController<ManageEmergencyContactsActivity> manage, RecyclerView list, int position) {
        // row() lays the list out first; the row's edit area opens the add screen in edit mode.
        MeTest.row(list, position).findViewById(R.id.linear_edit).performClick();
        return MeTest.open(ChaoWanAddEmergencyContactsActivity.class);
    }

    @Test
    public void settingsLeadToTheirScreensAndLogOutEndsTheSession() {
        Store.User me = Backend.loggedIn(server, "13800006131");
        ChaoWanSettingActivity settings = fromTab(me, R.id.relative_setting, ChaoWanSettingActivity.class);
        // The cache size line is expected to end in a KB unit.
        assertTrue(Backend.text(settings, R.id.text_cache).endsWith("KB"));
        // changing the phone goes as far as the code screen (no request is made there)
        settings.findViewById(R.id.relative_update_phone).performClick();
        // The next step on the phone screen leads to the code screen.
        MeTest.open(UpDatePhoneNumberActivity.class).findViewById(R.id.relative_next_step).performClick();
        assertEquals(ChaoWanVerificationCodeActivity.class.getName(), MeTest.next().getComponent().getClassName());
        settings.findViewById(R.id.relative_notification_setting).performClick();
        assertEquals(ChaoWanNotificationSettingActivity.class.getName(), MeTest.next().getComponent().getClassName());
        settings.findViewById(R.id.relative_protocol).performClick();
        assertEquals(UserAgreementActivity.class.getName(), MeTest.next().getComponent().getClassName());
        settings.findViewById(R.id.relative_current_version).performClick();
        // The version entry starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        settings.findViewById(R.id.relative_zhuxiao_account).performClick();
        // Cancelling the account asks first with this warning text.
        assertNotNull(Backend.find(MeTest.dialog(R.id.relative_sure).getWindow().getDecorView(), "注销后账号信息将无法找回，确定注销账号吗?"));
        // Confirming it is not asserted on; the test goes on to log out.
        MeTest.dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();

        settings.findViewById(R.id.relative_log_out).performClick();
        MeTest.dialog(R.id.relative_sure).findViewById(R.id.relative_sure).performClick();
        // Logging out after confirming returns to login.
        assertEquals(LoginActivity.class.getName(), MeTest.next().getComponent().getClassName());
        // The saved token and user id are both emptied to "".
        assertEquals("", SPUtils.getToken(app));
        assertEquals("", SPUtils.getUserId(app));
    }

    @Test
    public void aUserBlockedWithAReportIsInTheBlacklistUntilRemoved() {
        Store.User me = Backend.loggedIn(server, "13800006141");
        Store.User rude = user(server, "13800006142", "骚扰者");
        // The report screen is opened directly for the offending user.
        Intent intent = new Intent(app, JuBaoCenterActivity.class).putExtra("userId", rude.userId);
        JuBaoCenterActivity report = Robolectric.buildActivity(JuBaoCenterActivity.class, intent).setup().get();
        RecyclerView reasons = report.findViewById(R.id.recyclerview);
        // Report reasons arrive asynchronously, so the first row exists only once the adapter has
        // items.
        Backend.idleUntil(() -> reasons.getAdapter().getItemCount() > 0);
        // A reason, a photo and the block option are chosen before submitting.
        MeTest.row(reasons, 0).performClick();
        Backend.pickPhoto(report);
        report.findViewById(R.id.linear_lahei_jubaozhanghu).performClick();
        report.findViewById(R.id.relative_tijiao).performClick();
        // Submitting with the block option adds the user to my blocks in the backend.
        Backend.idleUntil(() -> me.blocks.contains(rude.userId));

        ChaoWanSettingActivity settings = fromTab(me, R.id.relative_setting, ChaoWanSettingActivity.class);
        // The blacklist is reached from settings.
        settings.findViewById(R.id.relative_black_list).performClick();
        ChaoWanBlackListActivity blacklist = MeTest.open(ChaoWanBlackListActivity.class);
        RecyclerView blocked = blacklist.findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> Backend.find(blocked, "骚扰者") != null);
        // The single blocked row's remove button.
        MeTest.row(blocked, 0).findViewById(R.id.relative_remove).performClick();
        Backend.idleUntil(() -> Backend.find(blocked, "骚扰者") == null);
        // Removal reaches the backend, not only the list.
        assertFalse(me.blocks.contains(rude.userId));
    }

    @Test
    public void feedbackIsSentWithItsPhotosUploadedToOss() throws InterruptedException {
        Store.User me = Backend.loggedIn(server, "13800006151");
        ChaoWanSettingActivity settings = fromTab(me, R.id.relative_setting, ChaoWanSettingActivity.class);
        settings.findViewById(R.id.relative_feedback).performClick();
        ChaoWanFeedBackActivity feedback = MeTest.open(ChaoWanFeedBackActivity.class);
        // Tapping the suggestion row checks its box and leaves the bug box unchecked.
        feedback.findViewById(R.id.linear_jianyi).performClick();
        assertTrue(((CheckBox) feedback.findViewById(R.id.checkbox_jianyi)).isChecked());
        assertFalse(((CheckBox) feedback.findViewById(R.id.checkbox_bug)).isChecked());
        ((EditText) feedback.findViewById(R.id.edittext_input)).setText("希望增加夜间模式");
        // The counter shows typed length over the limit: "希望增加夜间模式" is 8 characters, so "8/100".
        assertEquals("8/100", Backend.text(feedback, R.id.text_num_show));
        Backend.pickPhoto(feedback);
        Backend.pickPhoto(feedback);
        // Object count before submitting, to measure the two uploads.
        int stored = server.store.objects.size();
        feedback.findViewById(R.id.relative_submit).performClick();
        // both uploads land before the main thread hears of either: one 提交 sends one feedback
        for (int step = 0; step < 2; step++) {
            // Two rounds of running the main looper and then awaiting the backend's answers.
            shadowOf(Looper.getMainLooper()).idle();
            Backend.awaitAnswers();
        }
        // Exactly two new stored objects, one per photo.
        assertEquals(stored + 2, server.store.objects.size());
        // Among the keys after the earlier ones, both uploads end in abc1.png or abc2.png.
        assertEquals(2, server.store.objects.keySet().stream().skip(stored).filter(key -> key.matches(".*abc[12]\\.png")).count());
        Backend.idleUntil(feedback::isFinishing);
        // Settling first means any extra submission would already be recorded.
        Backend.settle();
        List<CenterSettingsApi.Feedback> mine = CenterSettingsApi.of(server).feedbacks.stream().filter(f -> f.userId.equals(me.userId)).collect(Collectors.toList());
        // One submit sends exactly one feedback for this user.
        assertEquals(1, mine.size());
        CenterSettingsApi.Feedback sent = mine.get(0);
        // Choosing the suggestion row gives type "2"; the text and both picture URLs are sent.
        assertEquals(Arrays.asList("2", "希望增加夜间模式", 2), Arrays.asList(sent.type, sent.content, sent.pics.size()));
    }

    @Test
    public void feedbackWhosePhotoFailsToUploadSaysSoAndIsNotSent() throws InterruptedException {
        Store.User me = Backend.loggedIn(server, "13800006152");
        // Built directly, without the me tab; only the login matters here.
        ChaoWanFeedBackActivity feedback = Robolectric.buildActivity(ChaoWanFeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edittext_input)).setText("图片丢了");
        Backend.pickPhoto(feedback);
        // the picked file is gone before it is sent
        for (java.io.File photo : new java.io.File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("photo") && name.endsWith(".png"))) {
            photo.delete();
        }
        feedback.findViewById(R.id.relative_submit).performClick();
        // The failed upload is announced by this toast.
        Backend.idleUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        Backend.settle();
        // After settling, no feedback at all exists for this user.
        assertTrue(CenterSettingsApi.of(server).feedbacks.stream().noneMatch(f -> f.userId.equals(me.userId)));
    }
}
