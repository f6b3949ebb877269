/*
 * Robolectric tests of the orders tab, together with the static helpers that DingDanShouHouTest
 * also uses. The helpers make logged-in users and orders directly in the backend store, switch the
 * acting user through SPUtils and open a fresh main screen on one page of the orders tab. They
 * also wait for an order's row and a shown button in it, confirm dialogs, and build the activity
 * the app started. The tests cover lists by status, accepting, rejecting and cancelling with their
 * refunds and bills, privacy calls, paging after a refused session, and starting an order by QR
 * code through to finishing it.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanBillDetailsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsDaiJieDanStatus2Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiJieDanStatus3Activity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.activity.ShareQRCodeActivity;
import com.zenlerix.money.chaowan.fragment.DingDanFragment;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.DingDanApi;
import backend.OrderApi;
import backend.Store;

/** The orders tab (lists by status and side), accepting / rejecting / cancelling, privacy calls, starting by QR code and finishing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DingDanTest {

    /**
     * JUnit makes a new instance for each test method, so each test has its own server.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A user with a nickname, logged in (the last one made is the one using the app). */
    static Store.User user(BackendServer server, String mobile, String nickName) {
        Store.User user = Backend.loggedIn(server, mobile);
        // Set on the store's user object; list rows and details screens show it later (小满, 阿杰).
        user.nickName = nickName;
        return user;
    }

    /** Uses the app as this user. */
    static void actAs(Store.User user) {
        // Only the stored token and user id change, which is why the tests open a new page after
        // each switch so that the screens are built as this user.
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), user.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), user.userId);
    }

    /** A paid order (test code marks it paid) of an online ("1") or offline ("2") skill, at the hour of tomorrow, in this status. */
    static OrderApi.Order order(BackendServer server, Store.User buyer, Store.User player, String type, int hour, String status) {
        // The order is built and added under the store's lock, so the add does not overlap with
        // other code synchronized on server.store.
        synchronized (server.store) {
            OrderApi.Order order = new OrderApi.Order();
            // System.nanoTime gives orders made one after another different numbers; rows show the
            // number after 订单编号：.
            order.orderNo = "T" + System.nanoTime();
            order.userId = buyer.userId;
            order.toUserId = player.userId;
            // Type "1" gives an online 王者荣耀 order; any other type, such as "2", gives an offline
            // 剧本杀 order, which also gets an address below.
            order.skillType = "1".equals(type) ? "王者荣耀" : "剧本杀";
            order.subsetSkill = "1".equals(type) ? "钻石" : "推理本";
            order.unitAmount = "50";
            order.serverTime = "1";
            order.type = type;
            order.orderCount = 1;
            order.fare = "0";
            order.amount = "50.00";
            order.vipPlanId = "0";
            // Tomorrow's date in the default time zone (86,400,000 ms ahead), then the hour
            // zero-padded: hour 9 gives " 09:00:00" and hour 14 gives " 14:00:00". Locale.ROOT
            // keeps the digits ASCII.
            order.beginTime = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400_000L))
                    + String.format(Locale.ROOT, " %02d:00:00", hour);
            order.address = "1".equals(type) ? "" : "迷雾剧本杀";
            order.remark = "";
            order.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            order.status = status;
            // The order lives in OrderApi's list; tests keep the object and read its status field
            // as the backend changes it.
            OrderApi.of(server).orders.add(order);
            return order;
        }
    }

    /** A new main screen, its orders tab open on the page with this title: that page's list. */
    static RecyclerView page(String title) {
        // Each call builds a new main screen, so a page shows the acting user and the store as
        // they are now.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        main.findViewById(R.id.text_tab_dingdan).performClick();
        Fragment orders = null;
        // If several DingDanFragment instances are attached, the last one in the list is used;
        // with none, orders stays null and the next line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DingDanFragment) orders = fragment;
        }
        // The page is chosen by tapping the view that shows its title.
        Backend.tap(Backend.find(orders.getView(), title));
        ViewPager pager = orders.getView().findViewById(R.id.viewPager);
        // The list is looked up only once the current page's fragment has a view.
        Backend.idleUntil(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recyclerview);
    }

    /** The list's row of the order, once loaded. */
    static View row(RecyclerView list, OrderApi.Order order) {
        // A row is found through its relative_click view; DingDanShouHouTest takes that view's
        // parent as the whole item.
        return button(list, order, R.id.relative_click);
    }

    /** The button of this id in the list's row of the order, once the row shows it. */
    static View button(RecyclerView list, OrderApi.Order order, int id) {
        // A one-element array lets the lambda store what it finds, since locals captured by a
        // lambda must be effectively final.
        View[] found = new View[1];
        Backend.idleUntil(() -> {
            // Only rows laid out as children are scanned. A row matches when its number text is
            // exactly 订单编号： plus the order number and it holds a shown view of the id; if several
            // rows match, the last one wins. The check is passed to Backend.idleUntil and reports
            // true only once a match exists.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView number = list.getChildAt(i).findViewById(R.id.text_order_num);
                View button = list.getChildAt(i).findViewById(id);
                if (number != null && number.getText().toString().equals("订单编号：" + order.orderNo) && button != null && button.isShown()) {
                    found[0] = button;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Confirms the dialog on screen with its button of this id. */
    static void confirm(int button) {
        // The latest dialog must be showing before the click and closed after it, so a button that
        // leaves the dialog open fails here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The screen the app opened, built with the intent it was started with. */
    static <T extends Activity> T opened(Class<T> screen) {
        // getNextStartedActivity takes the intent off the application's queue, so each call
        // consumes one start; the activity is built with that intent so that its extras reach it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The numbers of the orders the list holds, top to bottom. */
    private static List<String> shownOrders(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        // Reads the adapter's data rather than the laid-out children, so rows below the visible
        // area count too.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            numbers.add(((OrdersBean) row).getOrderNo());
        }
        return numbers;
    }

    @Test
    public void tabsListMyOrdersByStatusAndRowsOpenTheScreenOfTheirStatusAndSide() {
        Store.User player = user(server, "13800000231", "小满");
        Store.User buyer = user(server, "13800000232", "阿杰");
        OrderApi.Order waiting = order(server, buyer, player, "1", 14, OrderApi.STATUS_WAITING);
        OrderApi.Order accepted = order(server, buyer, player, "2", 15, DingDanApi.STATUS_ACCEPTED);
        OrderApi.Order finished = order(server, buyer, player, "1", 16, DingDanApi.STATUS_FINISHED);
        order(server, buyer, player, "1", 17, OrderApi.STATUS_UNPAID);

        RecyclerView all = page("全部");
        assertEquals("小满", ((TextView) row(all, waiting).findViewById(R.id.text_nickname)).getText().toString());
        // The unpaid order is left out; the other three are listed newest first, the reverse of
        // the order in which they were made.
        assertEquals(Arrays.asList(finished.orderNo, accepted.orderNo, waiting.orderNo), shownOrders(all));

        RecyclerView pending = page("待接单");
        row(pending, waiting).performClick();
        assertEquals(Arrays.asList(waiting.orderNo), shownOrders(pending));
        ChaoWanOrderDetailsDaiJieDanStatus2Activity details = opened(ChaoWanOrderDetailsDaiJieDanStatus2Activity.class);
        Backend.idleUntil(() -> Backend.text(details, R.id.text_orderNO).equals(waiting.orderNo));
        assertEquals("阿杰", Backend.text(details, R.id.text_xiadan_name));
        assertEquals("50.00币", Backend.text(details, R.id.text_amount));
        // An online order has no address row on its details screen.
        assertFalse(details.findViewById(R.id.relative_address).isShown());

        actAs(player);
        // As the player, the accepted offline order opens the 已接单 details screen, which shows its
        // address.
        row(page("已接单"), accepted).performClick();
        ChaoWanOrderDetailsYiJieDanStatus3Activity offline = opened(ChaoWanOrderDetailsYiJieDanStatus3Activity.class);
        Backend.idleUntil(() -> Backend.text(offline, R.id.text_address).equals("迷雾剧本杀"));
        assertEquals("小满", Backend.text(offline, R.id.text_jiedan_name));
        // the player starts it there by scanning the buyer's code
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the camera and storage permissions granted just above, the scan button starts the
        // scanner for a result.
        offline.findViewById(R.id.relative_saomakaishi).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(offline).getNextStartedActivityForResult();
        // The scanner's answer is faked as RESULT_OK with the order number under codedContent.
        shadowOf(offline).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", accepted.orderNo));
        Backend.idleUntil(() -> DingDanApi.STATUS_STARTED.equals(accepted.status));
    }

    @Test
    public void aSecondPageRefusedOnceIsAskedForAgainNotSkipped() {
        Store.User player = user(server, "13800000281", "小满");
        Store.User buyer = user(server, "13800000282", "阿杰");
        List<String> newestFirst = new ArrayList<>();
        // Twelve waiting orders, each inserted at the front, so newestFirst ends up newest first,
        // the list's order.
        for (int i = 0; i < 12; i++) {
            newestFirst.add(0, order(server, buyer, player, "1", 14, OrderApi.STATUS_WAITING).orderNo);
        }

        RecyclerView all = page("全部");
        Backend.settle();
        // The first page holds the 10 newest orders; the 2 oldest need a second page.
        assertEquals(newestFirst.subList(0, 10), shownOrders(all));
        // the session ends before the user scrolls down, so the second page is refused
        server.store.newSession(buyer);
        // Scrolling to the last row asks for the next page, which is answered with the TOKEN失效
        // toast.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        Backend.idleUntil(() -> "TOKEN失效".equals(ShadowToast.getTextOfLatestToast()));
        // logged in again, the list goes on from the page that was refused
        actAs(buyer);
        // After actAs saves the buyer's token and id again, settling lets the list load the page
        // that was refused.
        Backend.settle();
        // All 12 orders are listed with no gaps or repeats, so the second page was loaded rather
        // than skipped.
        assertEquals(newestFirst, shownOrders(all));
    }

    @Test
    public void thePlayerAcceptsAndRejectsAndTheBuyerCancelsAfterTheirConfirmations() {
        Store.User player = user(server, "13800000241", "小满");
        Store.User buyer = user(server, "13800000242", "阿杰");
        // The order at hour 23 is the night order whose notice is opened below.
        OrderApi.Order night = order(server, buyer, player, "1", 23, OrderApi.STATUS_WAITING);
        OrderApi.Order rejected = order(server, buyer, player, "1", 14, OrderApi.STATUS_WAITING);
        OrderApi.Order cancelled = order(server, buyer, player, "2", 15, OrderApi.STATUS_WAITING);

        actAs(player);
        RecyclerView pending = page("待接单");
        // a night order: the notice, then a confirmation before accepting; cancelling it changes nothing
        button(pending, night, R.id.linear_yejiandingdan).performClick();
        confirm(R.id.relative_sure);
        View accept = button(pending, night, R.id.relative_jiedanfang_tongyijiedan);
        accept.performClick();
        // Cancelling the confirmation leaves the order waiting; the same accept button is then
        // tapped again.
        confirm(R.id.relative_cancle);
        assertEquals(OrderApi.STATUS_WAITING, night.status);
        accept.performClick();
        confirm(R.id.relative_sure);
        Backend.idleUntil(() -> DingDanApi.STATUS_ACCEPTED.equals(night.status));
        button(pending, rejected, R.id.relative_jiedanfang_jujuejiedan).performClick();
        confirm(R.id.relative_sure);
        // Rejecting closes the order and gives back the 50 paid, so the buyer's coins reach 50.
        Backend.idleUntil(() -> DingDanApi.STATUS_CLOSED.equals(rejected.status) && buyer.coins == 50);

        actAs(buyer);
        button(page("待接单"), cancelled, R.id.relative_xiadanfang_quxiaodingdan).performClick();
        confirm(R.id.relative_sure);
        // The buyer's cancellation refunds another 50, so the coins reach 50 + 50 = 100.
        Backend.idleUntil(() -> DingDanApi.STATUS_CLOSED.equals(cancelled.status) && buyer.coins == 100);
        // the coins given back are the buyer's 退款 bills
        Activity bills = Robolectric.buildActivity(ChaoWanBillDetailsActivity.class).setup().get();
        // WalletTest.billsOfType counts the 退款 bills: one per refund, named after each order's
        // skill.
        assertEquals(2, WalletTest.billsOfType(bills, "退款"));
        assertNotNull(Backend.find(bills.getWindow().getDecorView(), "王者荣耀订单退款"));
        assertNotNull(Backend.find(bills.getWindow().getDecorView(), "剧本杀订单退款"));
        assertNotNull(Backend.find(bills.getWindow().getDecorView(), "+50"));
    }

    @Test
    public void contactGivesBothSidesTheSamePrivacyNumberInTheDialerAndChatStaysForVips() {
        Store.User player = user(server, "13800000251", "小满");
        Store.User buyer = user(server, "13800000252", "阿杰");
        OrderApi.Order accepted = order(server, buyer, player, "1", 14, DingDanApi.STATUS_ACCEPTED);
        OrderApi.Order waiting = order(server, buyer, player, "1", 15, OrderApi.STATUS_WAITING);

        RecyclerView all = page("全部");
        // The buyer's privacy-call button on the accepted online order; after the confirmation the
        // app opens the dialer.
        button(all, accepted, R.id.relative_xianshang_xiadanfang_yinsidianhua).performClick();
        confirm(R.id.relative_sure);
        // peek leaves the intent in the queue for getNextStartedActivity below.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        String number = call.getData().getSchemeSpecificPart();
        // The privacy number is 170 followed by eight digits, 11 digits in all.
        assertTrue(number.matches("170\\d{8}"));

        // the buyer's “contact” on a pending order only tells that chatting needs VIP
        button(all, waiting, R.id.relative_xiadanfang_lianxiduifang).performClick();
        assertEquals("开通会员后才能与对方聊天", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
        confirm(R.id.relative_sure);
        assertNull(shadowOf(app).getNextStartedActivity());

        actAs(player);
        button(page("已接单"), accepted, R.id.relative_xianshang_jiedanfang_yinsidianhua).performClick();
        confirm(R.id.relative_sure);
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The player, calling from 已接单, gets the same number the buyer got, as a tel: URI.
        assertEquals(Uri.parse("tel:" + number), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void theScannedOrderQrCodeStartsTheServiceAndTheBuyerConfirmsItFinished() {
        Store.User player = user(server, "13800000261", "小满");
        Store.User buyer = user(server, "13800000262", "阿杰");
        OrderApi.Order order = order(server, buyer, player, "2", 14, DingDanApi.STATUS_ACCEPTED);

        // the buyer shows the order's QR code
        button(page("全部"), order, R.id.relative_xianxia_xiadanfang_erweima).performClick();
        ShareQRCodeActivity share = opened(ShareQRCodeActivity.class);
        // The code is the bitmap that the share screen shows, so the scan below decodes what the
        // app drew.
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image_qr_code)).getDrawable()).getBitmap();

        // the player scans it: the camera sees nothing readable first, then the code
        actAs(player);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView all = page("全部");
        button(all, order, R.id.relative_xianxia_jiedanfang_saomakaishi).performClick();
        Activity main = (Activity) all.getContext();
        // The main screen starts the scanner for a result, so the scanner's result is sent back to
        // that screen.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // A blank 200 × 200 bitmap decodes to null, while the code bitmap decodes to the order
        // number.
        assertNull(camera.decode(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        assertEquals(order.orderNo, camera.decode(code));
        // The camera's own result code and intent are passed on to the main screen unchanged.
        shadowOf(main).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Backend.idleUntil(() -> DingDanApi.STATUS_STARTED.equals(order.status));

        // the player asks to finish, the buyer confirms
        button(all, order, R.id.relative_jiedan_shenqingwancheng).performClick();
        confirm(R.id.relative_sure);
        // Asking to finish is recorded as finishApplied on the tracked order; the buyer's
        // confirmation then makes the order finished.
        Backend.idleUntil(() -> DingDanApi.of(server).track(order).finishApplied);
        actAs(buyer);
        button(page("已开始"), order, R.id.relative_xiadan_querenwancheng).performClick();
        confirm(R.id.relative_sure);
        Backend.idleUntil(() -> DingDanApi.STATUS_FINISHED.equals(order.status));
    }

    @Test
    public void fromTheAcceptedTabACodeThatIsNoOrderOfThePlayerStartsNothingAndItsOwnStartsIt() {
        Store.User player = user(server, "13800000271", "小满");
        Store.User buyer = user(server, "13800000272", "阿杰");
        OrderApi.Order order = order(server, buyer, player, "2", 14, DingDanApi.STATUS_ACCEPTED);
        // An accepted order of the same buyer at the same hour, but with a third user as player,
        // so it is not the acting player's order.
        OrderApi.Order others = order(server, buyer, user(server, "13800000273", "别人"), "2", 14, DingDanApi.STATUS_ACCEPTED);

        actAs(player);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView accepted = page("已接单");
        Activity main = (Activity) accepted.getContext();
        button(accepted, order, R.id.relative_xianxia_jiedanfang_saomakaishi).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // The scan hands back the other player's order number.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", others.orderNo));
        // The app answers 订单不存在, and neither order changes status.
        Backend.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DingDanApi.STATUS_ACCEPTED, others.status);
        assertEquals(DingDanApi.STATUS_ACCEPTED, order.status);
        button(accepted, order, R.id.relative_xianxia_jiedanfang_saomakaishi).performClick();
        // The second attempt needs a fresh scan request.
        scan = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", order.orderNo));
        Backend.idleUntil(() -> DingDanApi.STATUS_STARTED.equals(order.status));
    }
}
