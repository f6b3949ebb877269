/*
 * Covers the center tab's money features end to end: VIP plans and their two payment routes, the
 * wallet balance, details and withdrawal, and the broker account with its team group. Each test
 * seeds the in-process backend through its Api objects (`WalletApi`, `CenterApi`,
 * `CenterSettingsApi`), opens `PeopleCenterActivity`, and walks from screen to screen with `open`,
 * which replays the intent each tap started. After each step a test waits on a condition read back
 * from views, toasts or backend records. The test then asserts on both the UI and the stored
 * records such as recharges, incomes and chat groups.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.dialog.BuildGroupToastDialog;
import com.zenlerix.money.chaowan.dialog.WeiXinBangDingDialog;
import com.zenlerix.money.chaowan.dialog.ZhiFuBaoBindDingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Set;

import backend.BackendServer;
import backend.CenterApi;
import backend.CenterSettingsApi;
import backend.ChatApi;
import backend.Store;
import backend.WalletApi;
import io.rong.imlib.RongCloud;

/** The party era's VIP plans bought with money, the wallet and its withdrawal, the broker account. */
@RunWith(RobolectricTestRunner.class)
public class CenterWalletTest {

    /**
     * A backend per test instance, so the stored users, orders and groups of one test do not leak
     * into another.
     */
    private final BackendServer server = Backend.start();
    /**
     * Handle on the wallet records (`recharges`, `incomes`) that tests seed and inspect directly.
     */
    private final WalletApi wallet = WalletApi.of(server);

    /** My center (what 我的 on the main screen opens), once it shows my page. */
    private static PeopleCenterActivity openCenter(Store.User me) {
        // `setup()` takes the activity through create, start and resume, so its first requests are
        // already sent when it returns.
        PeopleCenterActivity center = Robolectric.buildActivity(PeopleCenterActivity.class).setup().get();
        // The built layout is not enough; waiting for the nickname the test set on `me` ensures
        // the profile request has answered and the page shows this user.
        Backend.idleUntil(() -> me.nickName.equals(Backend.text(center, R.id.text_user_name)));
        return center;
    }

    /** Taps the view and builds the screen it starts, once its first loads have come back. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int id) {
        from.findViewById(id).performClick();
        // The tap must have started an activity with an explicit component; its class is looked up
        // by name so the caller's `T` receives the concrete screen type.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // `Class.forName` yields `Class<?>`; the cast is unchecked because `T` is only
            // inferred from the caller's assignment.
            @SuppressWarnings("unchecked")
            Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
            // Building from the started intent rather than a fresh one delivers the extras the
            // tapping screen put in.
            ActivityController<T> opened = Robolectric.buildActivity(screen, next).setup();
            Backend.settle();
            return opened;
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so the tests calling `open` need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Counts the adapter's data items rather than laid-out children, so the result does not depend
     * on how much the `RecyclerView` laid out; the list's adapter must be a `BaseQuickAdapter`.
     */
    private static int rows(Activity screen, int list) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData().size();
    }

    /**
     * Depth-first search in child order: returns the first `EditText` under the view, or null if
     * none; used where only a dialog's decor view is at hand.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void vipPlansComeFromTheBackendAndBuyingOneEndsUnpaid() {
        // Each test uses its own phone number, so filtering records by `me.userId` separates them
        // from other users.
        Store.User me = Backend.loggedIn(server, "13890000791");
        me.nickName = "小北";
        PeopleCenterActivity center = openCenter(me);
        Activity vip = open(center, R.id.relative_vip_center).get();
        // Three plan rows must arrive from the backend before any plan text can be looked up.
        Backend.idleUntil(() -> rows(vip, R.id.recyclerview_price) == 3);
        // not a VIP: no VIP badge
        assertEquals(View.GONE, vip.findViewById(R.id.image_vip).getVisibility());
        assertTrue(Backend.find(vip.getWindow().getDecorView(), "198") != null);

        // Selecting the one-month plan first decides what the pay screen receives: name "1个月会员"
        // and price "30".
        Backend.tap(Backend.find(vip.getWindow().getDecorView(), "1个月"));
        Activity pay = open(vip, R.id.relative_goto_pay).get();
        assertEquals("1个月会员", Backend.text(pay, R.id.text_price_name));
        assertEquals("30", Backend.text(pay, R.id.text_price));
        // WeChat Pay: the order is made and handed to WeChat, which answers nothing here
        pay.findViewById(R.id.relative_pay).performClick();
        // The WeChat attempt is only checked by a recharge record for this user appearing, since
        // nothing answers for WeChat.
        Backend.idleUntil(() -> wallet.recharges.stream().anyMatch(r -> r.userId.equals(me.userId)));
        // Alipay: no billing server here, so the app's own result path says the payment failed
        pay.findViewById(R.id.relative_zhifubao).performClick();
        pay.findViewById(R.id.relative_pay).performClick();
        Backend.idleUntil(() -> wallet.recharges.stream().filter(r -> r.userId.equals(me.userId)).count() == 2
                && "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        // The array follows the stream order of `recharges`, so index 0 is the first (WeChat)
        // attempt and index 1 the Alipay one.
        WalletApi.Recharge[] orders = wallet.recharges.stream().filter(r -> r.userId.equals(me.userId)).toArray(WalletApi.Recharge[]::new);
        assertEquals(2, orders.length);
        for (WalletApi.Recharge order : orders) {
            assertEquals("1", order.orderType);
            assertEquals("1", order.businessId);
            assertEquals("30", order.price);
            assertFalse(order.paid);
        }
        // `payType` "1" marks the WeChat order and "2" the Alipay one, matching the order the
        // buttons were used.
        assertEquals("1", orders[0].payType);
        assertEquals("2", orders[1].payType);
        // Neither unpaid order grants VIP, and the pay screen stays open for another try.
        assertEquals("0", me.vip);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void walletShowsBalanceAndDetailsAndWithdrawsToABoundAccountWithinIt() {
        Store.User me = Backend.loggedIn(server, "13890000801");
        me.nickName = "小南";
        // Seeds one income of 100 for this user, which the wallet must show as a withdrawable
        // "100.00".
        wallet.incomes.add(new WalletApi.Entry(me.userId, "3", "收到红包", BigDecimal.valueOf(100)));
        ActivityController<Activity> mine = open(openCenter(me), R.id.relative_my_wallet);
        Backend.idleUntil(() -> "100.00".equals(Backend.text(mine.get(), R.id.text_canwithdraw_money)));
        Activity details = open(mine.get(), R.id.relative_account_details).get();
        // The details list holds just the seeded income, shown signed as "+100.00".
        Backend.idleUntil(() -> rows(details, R.id.recyclerview_quanbu) == 1);
        assertTrue(Backend.find(details.getWindow().getDecorView(), "+100.00") != null);

        Activity withdraw = open(mine.get(), R.id.relative_withdraw).get();
        Backend.idleUntil(() -> "未绑定".equals(Backend.text(withdraw, R.id.text_zhifubao_bindshow)));
        assertEquals("未授权", Backend.text(withdraw, R.id.text_weixin_bindshow));
        EditText amount = withdraw.findViewById(R.id.edittext_input_money);
        amount.setText("40");
        // WeChat: binding goes through JShare's authorisation, which answers WeChat not installed
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        Dialog weixin = ShadowDialog.getLatestDialog();
        assertTrue(weixin instanceof WeiXinBangDingDialog);
        weixin.findViewById(R.id.relative_yes).performClick();
        // Idling the main looper runs the callbacks posted by the dialog before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未授权", Backend.text(withdraw, R.id.text_weixin_bindshow));
        // Alipay: the account is checked for a phone number or e-mail before it is bound
        withdraw.findViewById(R.id.relative_zhifubao_click).performClick();
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        Dialog alipay = ShadowDialog.getLatestDialog();
        assertTrue(alipay instanceof ZhiFuBaoBindDingDialog);
        // "xiaonan" is neither a phone number nor an e-mail, so the format toast is asserted right
        // after the tap without idling.
        field(alipay.getWindow().getDecorView()).setText("xiaonan");
        alipay.findViewById(R.id.relative_sure).performClick();
        assertEquals("您输入的支付宝账号格式不正确，请核对后重新输入", ShadowToast.getTextOfLatestToast());
        field(alipay.getWindow().getDecorView()).setText("xiaonan@example.com");
        alipay.findViewById(R.id.relative_sure).performClick();
        // An e-mail form passes the check, and the bound account replaces "未绑定" on the screen.
        Backend.idleUntil(() -> "xiaonan@example.com".equals(Backend.text(withdraw, R.id.text_zhifubao_bindshow)));

        // more than the balance: the screen warns and the backend refuses it
        amount.setText("140");
        // Asserted without idling: typing 140 against a balance of 100 sets the warning
        // synchronously on text change, yet submitting still reaches the backend, which refuses
        // it.
        assertEquals("不可大于可提现金额", Backend.text(withdraw, R.id.text_toast));
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        Backend.idleUntil(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("40");
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        // A valid amount of 40 finishes the withdraw screen and shows the submitted toast.
        Backend.idleUntil(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The withdrawal is stored as an income entry of type "4" with amount -40; `compareTo` is
        // used because `BigDecimal.equals` also compares scale, so -40.00 would not equal -40.
        assertTrue(wallet.incomes.stream().anyMatch(e -> e.userId.equals(me.userId) && "4".equals(e.type) && e.amount.compareTo(BigDecimal.valueOf(-40)) == 0));
        // Pausing and resuming the wallet makes it reload the balance: 100 − 40 = "60.00".
        mine.pause().resume();
        Backend.idleUntil(() -> "60.00".equals(Backend.text(mine.get(), R.id.text_canwithdraw_money)));
        // the details list it as a cash-out, which opens its bill
        Activity cashOuts = open(mine.get(), R.id.relative_account_details).get();
        // The cash-out filter leaves one row, the withdrawal, since the seeded income is filtered
        // out.
        cashOuts.findViewById(R.id.checkbox_withdraw).performClick();
        Backend.idleUntil(() -> rows(cashOuts, R.id.recyclerview_quanbu) == 1);
        // Tapping the row opens the bill, which shows the Alipay route and "40.00".
        Activity bill = open(cashOuts, R.id.relative_click).get();
        Backend.idleUntil(() -> "支付宝".equals(Backend.text(bill, R.id.text_pay_type)));
        assertEquals("40.00", Backend.text(bill, R.id.text_withdraw_money));
    }

    @Test
    public void brokerAccountShowsTheTeamAndCommissionAndBuildsTheTeamGroup() {
        Store.User me = Backend.loggedIn(server, "13890000811");
        me.nickName = "老王";
        Store.User agent = server.store.register("13890000812");
        agent.nickName = "小李";
        Store.User member = server.store.register("13890000813");
        member.nickName = "小张";
        // One year ahead in milliseconds (31,536,000,000); the `L` keeps the product in long,
        // since it exceeds the int range.
        long year = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        // Both `me` and `agent` are brokers, and both `agent` and `member` were invited by `me`:
        // `agent` therefore counts as a sub-broker and `member` as a plain user under `me`.
        CenterApi.of(server).brokerUntil.put(me.userId, year);
        CenterApi.of(server).brokerUntil.put(agent.userId, year);
        CenterSettingsApi.of(server).invitedBy.put(agent.userId, me.userId);
        CenterSettingsApi.of(server).invitedBy.put(member.userId, me.userId);
        // 小张 bought VIP (test code marks the order paid): 10% of it is my commission
        WalletApi.Recharge paid = new WalletApi.Recharge();
        paid.orderNo = "VIP" + System.nanoTime();
        paid.userId = member.userId;
        paid.orderType = "1";
        paid.price = "30";
        paid.paid = true;
        wallet.recharges.add(paid);

        Activity account = open(openCenter(me), R.id.relative_jingjiren_account).get();
        Backend.idleUntil(() -> "3.00".equals(Backend.text(account, R.id.text_fanyong_money)));
        assertEquals("初级经纪人(返佣10.0%)", Backend.text(account, R.id.text_manager_level_rate));
        View list = account.findViewById(R.id.expandableListView);
        Backend.idleUntil(() -> Backend.find(list, "旗下用户") != null);
        // The label's parent is the group row, so later lookups of "1人", "30.00元" and "3.00元" stay
        // within that row.
        View users = (View) Backend.find(list, "旗下用户").getParent();
        assertTrue(Backend.find(users, "1人") != null && Backend.find(users, "30.00元") != null && Backend.find(users, "3.00元") != null);
        assertTrue(Backend.find((View) Backend.find(list, "旗下经纪人").getParent(), "1人") != null);

        // build the users' group: it holds me and 小张, in the IM service too
        users.findViewById(R.id.image_groupbuild).performClick();
        Dialog build = ShadowDialog.getLatestDialog();
        assertTrue(build instanceof BuildGroupToastDialog);
        build.findViewById(R.id.image_queding).performClick();
        Backend.idleUntil(() -> ChatApi.of(server).groups.values().stream().anyMatch(g -> g.owner.equals(me.userId)));
        ChatApi.Group group = ChatApi.of(server).groups.values().stream().filter(g -> g.owner.equals(me.userId)).findFirst().get();
        assertEquals("1", group.type);
        // The group holds only `me` and `member`; `agent`, a broker, is not among the plain users,
        // and the IM service must hold the same member set.
        assertEquals(Set.of(me.userId, member.userId), group.members);
        assertEquals(group.members, RongCloud.members(group.id));
        // built: the button now opens its conversation
        Backend.idleUntil(() -> {
            View row = (View) Backend.find(list, "旗下用户").getParent();
            row.findViewById(R.id.image_groupbuild).performClick();
            Intent next = shadowOf(account).getNextStartedActivity();
            return next != null && group.id.equals(next.getData().getQueryParameter("targetId"));
        });
    }
}
