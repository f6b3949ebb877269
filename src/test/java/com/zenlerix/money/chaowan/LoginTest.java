/*
 * Walks the login screens end to end against a BackendServer: clicks send requests, and
 * Backend.nextScreen reports which activity was started. Backend.sendCode takes a screen, its
 * phone field, a number and its send button, and returns the code to type next. The tests check
 * routing and what gets stored: token, user id and RongYun token in SPUtils, plus a WeChat union
 * id from Common attached to the server's user. Static state such as Common.unionId and the
 * first-use flag must be set before the screen that reads it is built, so step order within a test
 * matters.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.zenlerix.money.chaowan.activity.BindPhoneActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanBindPhoneActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanLoginWithOtherPhoneNumbersActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanSelectedHipsterPlayersActivity;
import com.zenlerix.money.chaowan.activity.LoginActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.Register1Activity;
import com.zenlerix.money.chaowan.activity.Register2Activity;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Store;

/** Phone and WeChat logins of both generations, and following featured players. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Created per test instance, so each test sees a fresh server store.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts without checking, so the id must name an EditText on that screen or a
     * ClassCastException is thrown.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void phoneLoginSavesTheSessionAndOffersPlayersOnFirstUse() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.relative_phone_login).performClick();
        // Only the class name of the next started activity is checked; the test then builds that
        // screen itself.
        assertEquals(ChaoWanLoginWithOtherPhoneNumbersActivity.class.getName(), Backend.nextScreen());

        Activity screen = Robolectric.buildActivity(ChaoWanLoginWithOtherPhoneNumbersActivity.class).setup().get();
        String code = Backend.sendCode(server, screen, R.id.edittext_input_phone, "13800000021", R.id.relative_get_authcode);
        type(screen, R.id.edittext_input_authcode, code);
        screen.findViewById(R.id.relative_login_button).performClick();
        assertEquals(ChaoWanSelectedHipsterPlayersActivity.class.getName(), Backend.nextScreen());
        // The saved session must match exactly what the server holds for this mobile, field by
        // field.
        Store.User user = server.store.userByMobile("13800000021");
        assertEquals(user.token, SPUtils.getToken(app));
        assertEquals(user.userId, SPUtils.getUserId(app));
        assertEquals(user.rongYunToken, SPUtils.getRongYunToken(app));

        // a new user on a device past its first use goes to the main screen
        SPUtils.setIsFirstUse(app, false);
        // A new screen is built because the first one has already routed away; a different mobile
        // keeps this user new.
        screen = Robolectric.buildActivity(ChaoWanLoginWithOtherPhoneNumbersActivity.class).setup().get();
        code = Backend.sendCode(server, screen, R.id.edittext_input_phone, "13800000027", R.id.relative_get_authcode);
        type(screen, R.id.edittext_input_authcode, code);
        screen.findViewById(R.id.relative_login_button).performClick();
        assertEquals(MainNewActivity.class.getName(), Backend.nextScreen());
    }

    @Test
    public void phoneLoginChecksTheInput() {
        Activity screen = Robolectric.buildActivity(ChaoWanLoginWithOtherPhoneNumbersActivity.class).setup().get();
        // Empty input is rejected with a toast.
        screen.findViewById(R.id.relative_login_button).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the phone format check even though a code is present.
        type(screen, R.id.edittext_input_phone, "1380000");
        type(screen, R.id.edittext_input_authcode, "123456");
        screen.findViewById(R.id.relative_login_button).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edittext_input_phone, "13800000022");
        screen.findViewById(R.id.relative_login_button).performClick();
        // A well-formed number with an unissued code is answered with the wrong-code toast.
        // Waiting for that toast before reading the token shows the reply was handled and no token
        // was saved.
        Backend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SPUtils.getToken(app));
    }

    @Test
    public void weChatLoginWithoutWeChatSaysSoAndBindPhoneLogsIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.relative_weixin_login).performClick();
        // The toast appears asynchronously, so the test waits for any toast before checking its
        // text.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信登录失败：未安装微信", ShadowToast.getTextOfLatestToast());

        // Common.unionId is static and read by the bind screen, so it must be set before that
        // activity is built.
        Common.unionId = "wx-union-23";
        // Registering the number in advance and clearing isNew makes this an existing user, whom
        // the bind is expected to send to the main screen.
        server.store.register("13800000023").isNew = false;
        Activity bind = Robolectric.buildActivity(ChaoWanBindPhoneActivity.class).setup().get();
        String code = Backend.sendCode(server, bind, R.id.edittext_input_phone, "13800000023", R.id.relative_get_authcode);
        type(bind, R.id.edittext_input_authcode, code);
        bind.findViewById(R.id.relative_sure).performClick();
        assertEquals(MainNewActivity.class.getName(), Backend.nextScreen());
        assertEquals("wx-union-23", server.store.userByMobile("13800000023").unionId);

        // a new user binding on a device past its first use goes to the main screen too
        SPUtils.setIsFirstUse(app, false);
        // A fresh union id keeps the second binding distinct from the first.
        Common.unionId = "wx-union-28";
        bind = Robolectric.buildActivity(ChaoWanBindPhoneActivity.class).setup().get();
        code = Backend.sendCode(server, bind, R.id.edittext_input_phone, "13800000028", R.id.relative_get_authcode);
        type(bind, R.id.edittext_input_authcode, code);
        bind.findViewById(R.id.relative_sure).performClick();
        assertEquals(MainNewActivity.class.getName(), Backend.nextScreen());
    }

    @Test
    public void featuredPlayersAreFollowedInOneCall() {
        // The returned record's follows list is read at the end to count the follows made.
        Store.User user = Backend.newUser(server, "13800000024");
        Activity screen = Robolectric.buildActivity(ChaoWanSelectedHipsterPlayersActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits until the list holds one item per talent in the store, so the click below happens
        // only after the whole list has loaded.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == server.store.talents().size());
        screen.findViewById(R.id.relative_goto_home).performClick();
        assertEquals(MainNewActivity.class.getName(), Backend.nextScreen());
        // One follow per featured player is expected after the single click.
        assertEquals(server.store.talents().size(), user.follows.size());
    }

    @Test
    public void partyEraLoginAndBindLeadANewUserToRegistration() {
        // This older screen uses its own field and button ids, passed to sendCode and type below.
        Activity login = Robolectric.buildActivity(Register1Activity.class).setup().get();
        String code = Backend.sendCode(server, login, R.id.edittext_phonenum, "13800000025", R.id.relative_send_code);
        type(login, R.id.edittext_auth_code, code);
        login.findViewById(R.id.relative_login).performClick();
        assertEquals(Register2Activity.class.getName(), Backend.nextScreen());
        assertEquals(server.store.userByMobile("13800000025").token, SPUtils.getToken(app));
        // This flow sets the register status flag, which the splash routing also reads.
        assertTrue(SPUtils.getRegisterStatus(app));

        Common.unionId = "wx-union-26";
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        code = Backend.sendCode(server, bind, R.id.edittext_phonenum, "13800000026", R.id.relative_send_code);
        type(bind, R.id.edittext_auth_code, code);
        bind.findViewById(R.id.relative_bind_phone).performClick();
        // A new user binding on this screen goes to Register2Activity and gets a token saved,
        // unlike on the newer bind screen.
        assertEquals(Register2Activity.class.getName(), Backend.nextScreen());
        assertEquals("wx-union-26", server.store.userByMobile("13800000026").unionId);
        assertEquals(server.store.userByMobile("13800000026").token, SPUtils.getToken(app));
    }
}
