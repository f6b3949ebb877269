/*
 * Tests the wallet screens against a BackendServer whose store and WalletApi lists each test fills
 * directly, then reads back what the app changed there. player registers a user with one skill,
 * and paidOrder puts a waiting order for that skill into OrderApi; after WalletApi.settle on such
 * an order the player's income shows. openWallet builds ChaoWanMyWalletActivity and waits for its
 * coin balance, open taps a view and builds whichever activity that starts, and rows counts the
 * data of a list's adapter, so each test walks from the wallet into its sub-screens as a user
 * would. billsOfType drives the bill-type filter and waits for the paged list to finish.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.activity.ChaoWanMyWalletActivity;
import com.zenlerix.money.chaowan.activity.TuiGuangDaoJuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import backend.BackendServer;
import backend.OrderApi;
import backend.Store;
import backend.WalletApi;

/**
 * The wallet, earnings and their exchange into coins, recharge, withdrawal, promotion props.
 * The me tab (WodeFragment) will open the wallet and the props screen; until then the tests start them directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final BackendServer server = Backend.start();
    /**
     * Gives this test's lists of bills, recharges, incomes and accounts on the server the test
     * started.
     */
    private final WalletApi wallet = WalletApi.of(server);

    /** A player with one open skill. */
    private Store.User player(String mobile) {
        Store.User player = server.store.register(mobile);
        // The last four digits name the player: "13800000421" gives "玩家0421".
        player.nickName = "玩家" + mobile.substring(7);
        Store.Skill skill = new Store.Skill();
        skill.userId = player.userId;
        skill.skillType = "王者荣耀";
        skill.amount = "30";
        server.store.addSkill(skill);
        return player;
    }

    /** An order of the player's skill the buyer has paid (待接单). */
    private OrderApi.Order paidOrder(Store.User buyer, Store.User player, String amount) {
        OrderApi.Order order = new OrderApi.Order();
        // nanoTime keeps order numbers apart when one test makes several orders.
        order.orderNo = "T" + System.nanoTime();
        order.userId = buyer.userId;
        order.toUserId = player.userId;
        order.skillType = "王者荣耀";
        order.amount = amount;
        // Locale.ROOT keeps the digits and format the same whatever the default locale is.
        order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        order.status = OrderApi.STATUS_WAITING;
        OrderApi.of(server).orders.add(order);
        return order;
    }

    private static ActivityController<ChaoWanMyWalletActivity> openWallet(String coins) {
        ActivityController<ChaoWanMyWalletActivity> controller = Robolectric.buildActivity(ChaoWanMyWalletActivity.class).setup();
        // The balance shows with its unit, for example "120币".
        Backend.idleUntil(() -> coins.equals(Backend.text(controller.get(), R.id.text_currency)));
        return controller;
    }

    /** Taps the view and builds the screen it starts (once the backend has answered, where it waits for one). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        // A one-slot array lets the lambda store the intent it found, as locals it captures must
        // be effectively final.
        Intent[] next = new Intent[1];
        // Polled because some screens start the next one only after a backend answer;
        // getNextStartedActivity removes the intent, so each launch is read once.
        Backend.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // The cast is unchecked: T is whatever the caller assigns to, and a mismatch surfaces
            // as a ClassCastException at the caller.
            return Robolectric.buildActivity((Class<T>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int rows(Activity screen, int list) {
        // Counts the adapter's loaded data rather than the RecyclerView's children, so rows
        // scrolled out of view still count; the list's adapter must be a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData().size();
    }

    /** Shows the bills of this type on the bill screen (which shows some): how many rows it shows once its last page has come. */
    static int billsOfType(Activity bills, String type) {
        // the list asks for its next page as soon as a page shows: the last one comes before the filter changes
        Backend.idleUntil(() -> lastPageShown(bills));
        bills.findViewById(R.id.relative_select_bill_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        find(types, type).performClick();
        // The chosen type takes effect only on submit, which also starts a reload under a loading
        // dialog.
        types.findViewById(R.id.relative_submit_sure).performClick();
        assertEquals(type, Backend.text(bills, R.id.text_bill_type));
        // The loading dialog is the newest one right after submit; the wait below ends when it is
        // gone and the list is empty or shows its end footer.
        Dialog loading = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !loading.isShowing() && (rows(bills, R.id.recyclerview) == 0 || lastPageShown(bills)));
        return rows(bills, R.id.recyclerview);
    }

    private static boolean lastPageShown(Activity list) {
        // The footer text is the marker that the list will ask for no further page; it counts only
        // while shown.
        View end = Backend.find(list.getWindow().getDecorView(), "没有更多了");
        return end != null && end.isShown();
    }

    private static View find(Dialog dialog, String text) {
        return Backend.find(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void walletShowsBalancesBillsByTypeAndMonthAndPendingOrders() {
        Store.User me = player("13800000421");
        // The player is made first so it has a skill, then Backend.newUser is given the same
        // mobile so the app acts as that user and the wallet shows its coins.
        Backend.newUser(server, me.mobile);
        me.coins = 120;
        paidOrder(server.store.register("13800000422"), me, "45");
        // Type "4" is the one the 道具 filter keeps: billsOfType later finds only this row.
        WalletApi.Entry prop = new WalletApi.Entry(me.userId, "4", "购买推荐卡", BigDecimal.valueOf(-30));
        wallet.bills.add(prop);
        WalletApi.Recharge january = new WalletApi.Recharge();
        january.userId = me.userId;
        january.coins = 150;
        january.paid = true;
        // Calendar months count from zero, so 0 is January; the row is later found by this time
        // formatted to minutes.
        january.time = new GregorianCalendar(2026, 0, 15).getTimeInMillis();
        wallet.recharges.add(january);

        Activity screen = openWallet("120币").get();
        // Nothing is settled yet, so earnings are zero, while the waiting order shows as 45 to be
        // paid out.
        assertEquals("0币", Backend.text(screen, R.id.text_amount));
        assertEquals("45币", Backend.text(screen, R.id.text_stayincome));
        assertEquals("0币", Backend.text(screen, R.id.text_staypay));

        // bills: all, each row with its title, time and amount, then 道具 only, then 道具 of the month the picker offers (its range ends at 2025.12)
        Activity bills = open(screen, R.id.relative_bill_details);
        // Two rows: the recharge and the prop bill.
        Backend.idleUntil(() -> rows(bills, R.id.recyclerview) == 2);
        // The time's grandparent is the whole row, so the title and amount below are searched
        // within that row only.
        View recharged = (View) Backend.find(bills.getWindow().getDecorView(), "2026-01-15 00:00").getParent().getParent();
        assertNotNull(Backend.find(recharged, "充值"));
        assertNotNull(Backend.find(recharged, "+150"));
        assertEquals(1, billsOfType(bills, "道具"));
        assertNotNull(Backend.find(bills.getWindow().getDecorView(), "购买推荐卡"));
        assertNotNull(Backend.find(bills.getWindow().getDecorView(), "-30"));
        bills.findViewById(R.id.relative_time_select).performClick();
        // Confirming without turning a wheel takes the picker's default month.
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        assertEquals("2025.12", Backend.text(bills, R.id.text_select_time));
        // No 道具 bill falls in that month, so the list empties.
        Backend.idleUntil(() -> rows(bills, R.id.recyclerview) == 0);

        // the orders I am to be paid for
        Activity pending = open(screen, R.id.linear_daijiesuanmingxi2);
        // The single waiting order is the only pending row.
        Backend.idleUntil(() -> rows(pending, R.id.recyclerview) == 1);
        assertNotNull(Backend.find(pending.getWindow().getDecorView(), "+45"));
        assertNotNull(Backend.find(pending.getWindow().getDecorView(), "王者荣耀订单"));
    }

    @Test
    public void earningsShowWithTheirDetailsAndPartIsExchangedIntoCoins() {
        Store.User me = player("13800000431");
        Backend.newUser(server, me.mobile);
        // Settling the 50-coin order turns it into earnings for me.
        wallet.settle(paidOrder(server.store.register("13800000432"), me, "50"));

        Activity screen = openWallet("0币").get();
        assertEquals("50币", Backend.text(screen, R.id.text_amount));
        Activity income = open(screen, R.id.linear_chaowanquan_shouru);
        // The income screen shows the bare number, while the wallet adds the unit.
        Backend.idleUntil(() -> "50".equals(Backend.text(income, R.id.text_amount)));
        assertEquals("50币", Backend.text(income, R.id.text_orderincome));
        assertEquals("0币", Backend.text(income, R.id.text_settleincome));
        Activity details = open(income, R.id.linear_shurumingxi);
        Backend.idleUntil(() -> "收入50币".equals(Backend.text(details, R.id.text_totalIncome)));
        assertEquals(1, rows(details, R.id.recyclerview));
        assertNotNull(Backend.find(details.getWindow().getDecorView(), "王者荣耀订单收入"));

        Activity exchange = open(income, R.id.relative_duihuanchaowanbi_button);
        EditText amount = exchange.findViewById(R.id.edittext_input_money);
        // 80 is more than the 50 earned, so the backend refuses.
        amount.setText("80");
        exchange.findViewById(R.id.relative_duihuan_button).performClick();
        Backend.idleUntil(() -> "可兑换收入不足".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("20");
        // Coins equal the amount one to one: 20 in gives 20 shown.
        assertEquals("20", Backend.text(exchange, R.id.text_chaowanbi));
        exchange.findViewById(R.id.relative_duihuan_button).performClick();
        assertTrue(Backend.nextScreen().endsWith("ChaoWanRechargeResultActivity"));
        assertEquals(20, me.coins);
        // 50 earned minus 20 exchanged leaves 30; compareTo ignores scale, so 30 and 30.00 are
        // equal.
        assertEquals(0, new BigDecimal(30).compareTo(earnings(me)));
    }

    private BigDecimal earnings(Store.User user) {
        // Sums every income entry of the user; the tests read this as the remaining earnings, so
        // exchanges and withdrawals must show up in it.
        return wallet.incomes.stream().filter(e -> e.userId.equals(user.userId)).map(e -> e.amount).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Test
    public void rechargeCreatesTheOrderAndThePaymentEndsUnpaid() {
        Store.User me = Backend.newUser(server, "13800000441");
        Activity screen = openWallet("0币").get();
        Activity recharge = open(screen, R.id.relative_recharge);
        // The 100-coin option priced 98 marks the price list as loaded.
        Backend.idleUntil(() -> "98".equals(Backend.text(recharge, R.id.text_100_currentprice)));

        recharge.findViewById(R.id.relative_pay_sumbit).performClick();
        // Submitting with no option chosen only shows a toast and creates no order.
        assertEquals("请选择潮玩币类型", ShadowToast.getTextOfLatestToast());
        recharge.findViewById(R.id.linear_select_price100).performClick();
        assertEquals("¥98", Backend.text(recharge, R.id.text_price_button));
        recharge.findViewById(R.id.relative_pay_sumbit).performClick();
        // The first submit, with the screen's initial pay type, already creates a recharge order.
        Backend.idleUntil(() -> wallet.recharges.stream().anyMatch(r -> r.userId.equals(me.userId)));
        // Alipay: no billing server here, so the app's own result path reports the payment failed
        String[] result = new String[1];
        // The app reports the payment outcome on this event bus key; observeForever needs no
        // lifecycle owner.
        LiveEventBus.get("PayResult", String.class).observeForever(value -> result[0] = value);
        recharge.findViewById(R.id.relative_select_zhifubao).performClick();
        recharge.findViewById(R.id.relative_pay_sumbit).performClick();
        Backend.idleUntil(() -> "支付失败".equals(result[0]));

        // Every order of mine, both submits, is for 100 coins at 98 and stays unpaid.
        for (WalletApi.Recharge order : wallet.recharges) {
            if (!order.userId.equals(me.userId)) continue;
            assertEquals(100, order.coins);
            assertEquals("98", order.price);
            assertFalse(order.paid);
        }
        // The last two orders are this test's two submits: the initial pay type "1", then "2"
        // after choosing Alipay.
        assertEquals("1", wallet.recharges.get(wallet.recharges.size() - 2).payType);
        assertEquals("2", wallet.recharges.get(wallet.recharges.size() - 1).payType);
        assertEquals(0, me.coins);
        // With no payment, both the stored coins and the shown balance stay at zero.
        assertEquals("0", Backend.text(recharge, R.id.text_accountbalance));
    }

    @Test
    public void withdrawalNeedsABoundAccountAndStaysWithinTheEarnings() {
        Store.User me = player("13800000451");
        Backend.newUser(server, me.mobile);
        // Settling the 100-coin order gives 100 to withdraw.
        wallet.settle(paidOrder(server.store.register("13800000452"), me, "100"));
        Activity screen = openWallet("0币").get();
        Activity withdraw = open(screen, R.id.relative_withdraw);
        Backend.idleUntil(() -> "100".equals(Backend.text(withdraw, R.id.text_money)));
        // the screen's own first load of what is bound has come back too
        Backend.settle();
        assertEquals("提现服务费5%", Backend.text(withdraw, R.id.text_ratio));
        EditText amount = withdraw.findViewById(R.id.edittext_input_money);
        amount.setText("40");

        // WeChat: binding goes through JShare's authorisation, which answers WeChat not installed
        ShadowDialog.reset();
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        // Runs the main looper so the authorisation's answer is handled before the account is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Either no account record exists or it has no openId: WeChat stays unbound.
        assertTrue(wallet.accounts.get(me.userId) == null || wallet.accounts.get(me.userId).openId.isEmpty());
        ShadowDialog.reset();
        // Still unbound, so a second submit opens the binding dialog again.
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();

        // Alipay: bound with an account and its holder's name
        withdraw.findViewById(R.id.linear_zhifubao_pay).performClick();
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.edittext_zfb_number)).setText("me@example.com");
        bind.findViewById(R.id.relative_sure).performClick();
        // The name is required before binding.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edittext_user_name)).setText("张三");
        bind.findViewById(R.id.relative_sure).performClick();
        // bound, and the screen has reloaded what is bound
        Backend.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("张三", wallet.accounts.get(me.userId).alipayUserName);
        assertEquals("me@example.com", wallet.accounts.get(me.userId).alipayAccount);

        // 150 is more than the 100 earned, so the backend refuses.
        amount.setText("150");
        withdraw.findViewById(R.id.relative_withdraw_submit).performClick();
        Backend.idleUntil(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        amount.setText("40");
        Activity result = open(withdraw, R.id.relative_withdraw_submit);
        assertEquals("支付宝支付", Backend.text(result, R.id.text_account_type));
        assertEquals("¥40", Backend.text(result, R.id.text_withdraw_money));
        // The fee is 5% of 40, that is 2.00.
        assertEquals("¥2.00", Backend.text(result, R.id.text_server_money));
        // 100 earned minus the 40 withdrawn leaves 60; the fee does not come off the earnings on
        // top of the 40.
        assertEquals(0, new BigDecimal(60).compareTo(earnings(me)));
    }

    @Test
    public void propsAreBoughtWithCoinsAndACardIsUsedOnASkill() {
        Store.User me = player("13800000461");
        Backend.newUser(server, me.mobile);
        ActivityController<TuiGuangDaoJuActivity> controller = Robolectric.buildActivity(TuiGuangDaoJuActivity.class).setup();
        Activity props = controller.get();
        // Three props in the catalogue mark it as loaded.
        Backend.idleUntil(() -> rows(props, R.id.recyclerview) == 3);
        assertNotNull(Backend.find(props.getWindow().getDecorView(), "推荐卡"));

        // no coins: the backend refuses the purchase
        View first = ((RecyclerView) props.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.frame_click);
        // Cleared so getLatestDialog returns the pay dialog this tap opens.
        ShadowDialog.reset();
        first.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_quedingzhifu).performClick();
        Backend.idleUntil(() -> "潮玩币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.coins);

        me.coins = 100;
        first.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_quedingzhifu).performClick();
        assertTrue(Backend.nextScreen().endsWith("OrderSkillPayResultActivity"));
        // The first prop costs 30 coins: 100 becomes 70.
        assertEquals(70, me.coins);
        // The screen reloads my own cards when resumed, which this pause and resume brings about.
        controller.pause().resume();
        Backend.idleUntil(() -> rows(props, R.id.recyclerview_wodelist) == 1);
        assertTrue(props.findViewById(R.id.text_wodedaojuka_title).isShown());

        // use the card on my skill
        RecyclerView cards = props.findViewById(R.id.recyclerview_wodelist);
        // The bought card shows a count of one.
        assertNotNull(Backend.find(cards, "x1"));
        cards.getChildAt(0).findViewById(R.id.relative_shiyong).performClick();
        Dialog use = ShadowDialog.getLatestDialog();
        // The dialog lists my skill with its price; the player helper set its amount to 30, so it
        // reads "30币/1小时".
        Backend.idleUntil(() -> find(use, "30币/1小时") != null);
        use.findViewById(R.id.relative_shiyong).performClick();
        // Using the only card empties my list, so it is hidden.
        Backend.idleUntil(() -> !props.findViewById(R.id.recyclerview_wodelist).isShown());

        Activity records = open(props, R.id.relative_shiyong_jilu);
        // One use, recorded with the card name and the skill it went on.
        Backend.idleUntil(() -> rows(records, R.id.recyclerview) == 1);
        assertNotNull(Backend.find(records.getWindow().getDecorView(), "推荐卡"));
        assertNotNull(Backend.find(records.getWindow().getDecorView(), "王者荣耀"));
    }
}
