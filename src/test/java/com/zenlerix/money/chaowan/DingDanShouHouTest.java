/*
 * Robolectric tests of what follows an order: refund requests and their answers, complaints with a
 * statement and photo evidence, requests to unfreeze a frozen order, and rating the other side.
 * Each test makes two users and an order straight in the backend store, drives the app's screens
 * through the static helpers of DingDanTest and switches sides with actAs. It then reads the
 * records that DingDanApi keeps for the order through track. The local helpers pick a wheel
 * option, find a view by type, attach a photo through the picture picker and run a whole refund
 * request.
 */
package com.zenlerix.money.chaowan;

import static com.zenlerix.money.chaowan.DingDanTest.actAs;
import static com.zenlerix.money.chaowan.DingDanTest.button;
import static com.zenlerix.money.chaowan.DingDanTest.confirm;
import static com.zenlerix.money.chaowan.DingDanTest.opened;
import static com.zenlerix.money.chaowan.DingDanTest.order;
import static com.zenlerix.money.chaowan.DingDanTest.page;
import static com.zenlerix.money.chaowan.DingDanTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.willy.ratingbar.ScaleRatingBar;
import com.zenlerix.money.chaowan.activity.ChaoWanJuZhengShuoMingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanOrderDetailsYiChangStatus4Activity;
import com.zenlerix.money.chaowan.activity.ChaoWanPingJiaBiaoQianSelectActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanPingJiaDuiFangActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingJieDongActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShenQingTuiKuanActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanShengSuShuoMingActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanTouSuDetailsActivity;
import com.zenlerix.money.chaowan.activity.ChaoWanTouSuOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;
import backend.DingDanApi;
import backend.OrderApi;
import backend.PlayerApi;
import backend.Store;

/** Refunds, complaints, unfreezing a frozen order, rating the other side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DingDanShouHouTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server from
     * Backend.start.
     */
    private final BackendServer server = Backend.start();

    /** Picks the option at this index in the wheel picker the view opens. */
    private static void pick(Activity screen, int opener, int index) {
        screen.findViewById(opener).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // setValue alone does not call the picker's OnValueChangeListener, so the listener the
        // screen registered is fetched from the shadow and called by hand with the same index
        // before the dialog's confirm button is clicked.
        wheel.setValue(index);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, index);
        picker.findViewById(R.id.relative_sure).performClick();
    }

    /**
     * Depth-first, parent before children: returns the first view in the tree that is an instance
     * of the type, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Adds a photo through the screen's photo grid and the picture picker. */
    private static void addPhoto(Activity screen) throws Exception {
        // The photo grid's add cell is the view showing "+"; tapping it starts the picture picker
        // for a result.
        Backend.find(screen.findViewById(R.id.bgaSortableNinePhotoLayout), "+").performClick();
        // The picker's intent is taken from the screen's started-for-result record so that the
        // result delivered below answers that request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("evidence", ".png");
        // Seven bytes are written; the complaint test checks that the stored upload has exactly
        // this length.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Both the plain path and the Android Q path point at the same temp file, so either field
        // leads to the same bytes.
        media.setAndroidQToPath(photo.getPath());
        media.setMimeType("image/png");
        // The chosen media goes back to the screen as if the picker returned RESULT_OK with a
        // one-item list.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * Runs a refund request from the row button through the confirmation dialog to the refund
     * screen. Submitting is tried with nothing chosen and then with only a reason, and the toasts
     * show that the reason is checked before the share. Only after both wheel picks and the remark
     * does the screen finish.
     */
    private static void requestRefund(RecyclerView list, OrderApi.Order order, int button, int reason, int share) {
        DingDanTest.button(list, order, button).performClick();
        confirm(R.id.relative_sure);
        ChaoWanShenQingTuiKuanActivity refund = opened(ChaoWanShenQingTuiKuanActivity.class);
        refund.findViewById(R.id.relative_queding_button).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        pick(refund, R.id.relative_select_reason, reason);
        refund.findViewById(R.id.relative_queding_button).performClick();
        assertEquals("请选择退款比例", ShadowToast.getTextOfLatestToast());
        pick(refund, R.id.relative_select_tuikuanbili, share);
        ((EditText) refund.findViewById(R.id.edittext_input_shuoming)).setText("临时有事");
        refund.findViewById(R.id.relative_queding_button).performClick();
        Backend.idleUntil(refund::isFinishing);
    }

    @Test
    public void theBuyerAsksForRefundsWithReasonAndShareAndThePlayerAgreesToOneAndRejectsTheOther() {
        Store.User player = user(server, "13820000281", "小满");
        Store.User buyer = user(server, "13820000282", "阿杰");
        OrderApi.Order accepted = order(server, buyer, player, "1", 14, DingDanApi.STATUS_ACCEPTED);
        OrderApi.Order started = order(server, buyer, player, "1", 15, DingDanApi.STATUS_STARTED);

        RecyclerView all = page("全部");
        // Reason index 3 and share index 2; the assertions below show that these are stored as
        // reason 服务者与真人不符 and scale 30.
        requestRefund(all, accepted, R.id.relative_xianshang_xiadanfang_shenqingtuikuan, 3, 2);
        requestRefund(all, started, R.id.relative_xiadan_shenqingtuikuan, 9, 4);
        DingDanApi.Refund refund = DingDanApi.of(server).track(accepted).refund;
        assertEquals("服务者与真人不符", refund.reason);
        assertEquals(30, refund.scale);
        assertEquals("临时有事", refund.remark);
        // Asking for a refund already moves the accepted order to closed, before the player
        // answers.
        assertEquals(DingDanApi.STATUS_CLOSED, accepted.status);

        actAs(player);
        RecyclerView refunds = page("取消/退款订单");
        button(refunds, accepted, R.id.relative_tongyi_tuikuan).performClick();
        TextView proportion = ShadowDialog.getLatestDialog().findViewById(R.id.text_title);
        // The dialog title has to name the 30% share before it is confirmed.
        Backend.idleUntil(() -> proportion.getText().toString().equals("点击同意后30%订单金额则"));
        confirm(R.id.relative_sure);
        // Agreeing sets the refund state to "1" and gives the buyer 30% of the 50.00 order: 50 ×
        // 0.30 = 15 coins.
        Backend.idleUntil(() -> "1".equals(refund.state) && buyer.coins == 15);
        button(refunds, started, R.id.relative_jujuetuikuan).performClick();
        confirm(R.id.relative_sure);
        // Rejecting sends the order back to started and marks its refund "2", while the buyer's
        // coins stay at the 15 from the first refund.
        Backend.idleUntil(() -> DingDanApi.STATUS_STARTED.equals(started.status));
        assertEquals("2", DingDanApi.of(server).track(started).refund.state);
        assertEquals(DingDanApi.STATUS_CLOSED, accepted.status);
        assertEquals(15, buyer.coins);
    }

    @Test
    public void aComplaintGetsTheStatementAndEvidenceShowsItsProgressAndIsWithdrawn() throws Exception {
        Store.User player = user(server, "13820000291", "小满");
        Store.User buyer = user(server, "13820000292", "阿杰");
        // An offline ("2") order that has already started, so the buyer's 已开始 page lists it.
        OrderApi.Order order = order(server, buyer, player, "2", 14, DingDanApi.STATUS_STARTED);

        // the buyer complains
        button(page("已开始"), order, R.id.relative_xiadan_tousudingdan).performClick();
        ChaoWanTouSuOrderActivity complain = opened(ChaoWanTouSuOrderActivity.class);
        complain.findViewById(R.id.relative_sumbit).performClick();
        assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
        // Type index 2, which is recorded as the first step's code 诈骗.
        pick(complain, R.id.relative_select_tousutype, 2);
        ((EditText) complain.findViewById(R.id.edittext_input_shuoming)).setText("收钱后不来");
        complain.findViewById(R.id.relative_sumbit).performClick();
        // Filing the complaint changes the order's status, and DingDanApi keeps a list of steps
        // that grows with each side's submission: 1, then 2, then 3 below.
        Backend.idleUntil(() -> DingDanApi.STATUS_COMPLAINT.equals(order.status));
        DingDanApi.Complaint complaint = DingDanApi.of(server).track(order).complaint;
        assertEquals("诈骗", complaint.steps.get(0).code);

        // the player sees it and states its side, from the abnormal orders
        actAs(player);
        RecyclerView abnormal = page("异常订单");
        // The player first opens the complaint details, then goes back to the same row to file its
        // statement.
        button(abnormal, order, R.id.relative_jiedan_tousu_xiangqing).performClick();
        opened(ChaoWanTouSuDetailsActivity.class);
        button(abnormal, order, R.id.relative_shengsu_dingdan).performClick();
        ChaoWanShengSuShuoMingActivity statement = opened(ChaoWanShengSuShuoMingActivity.class);
        // Statement type index 9 appears on the buyer's details screen as 其他.
        pick(statement, R.id.relative_select_type, 9);
        ((EditText) statement.findViewById(R.id.edittext_input_shuoming)).setText("到了对方不在");
        statement.findViewById(R.id.relative_submit).performClick();
        Backend.idleUntil(() -> complaint.steps.size() == 2);

        // the buyer follows it and adds evidence with a photo
        actAs(buyer);
        RecyclerView all = page("全部");
        button(all, order, R.id.relative_xiadan_tousu_xiangqing).performClick();
        ChaoWanTouSuDetailsActivity details = opened(ChaoWanTouSuDetailsActivity.class);
        // The buyer's details screen is checked only once its second progress block is shown, that
        // is once both steps have loaded.
        Backend.idleUntil(() -> details.findViewById(R.id.linear_jindu2).isShown());
        assertEquals("下单方发起投诉", Backend.text(details, R.id.text_name_status1_2));
        assertEquals("诈骗：收钱后不来", Backend.text(details, R.id.text_result_status1_2));
        assertEquals("其他：到了对方不在", Backend.text(details, R.id.text_result_status2_2));
        details.findViewById(R.id.relative_status3_2).performClick();
        ChaoWanJuZhengShuoMingActivity evidence = opened(ChaoWanJuZhengShuoMingActivity.class);
        addPhoto(evidence);
        ((EditText) evidence.findViewById(R.id.edittext_input_shuoming)).setText("聊天记录截图");
        evidence.findViewById(R.id.relative_submit).performClick();
        Backend.idleUntil(() -> complaint.steps.size() == 3);
        String image = complaint.steps.get(2).images.get(0);
        // The step keeps the image as a URL; removing the scheme and host leaves the key under
        // which the store holds the upload, whose length of 7 is the bytes written by addPhoto.
        assertEquals(7, server.store.objects.get(image.replaceFirst("^https?://[^/]+", "")).length);

        // and withdraws it there: the order is back in service
        button(page("异常订单"), order, R.id.relative_chehui_tousu).performClick();
        confirm(R.id.relative_chehui_tousu);
        Backend.idleUntil(() -> DingDanApi.STATUS_STARTED.equals(order.status));
    }

    @Test
    public void whoSoughtHelpAppliesToUnfreezeTheOrderWithAReasonAndAPhoto() throws Exception {
        Store.User player = user(server, "13820000301", "小满");
        Store.User buyer = user(server, "13820000302", "阿杰");
        // A frozen offline order; helpUser is set to the buyer, so the buyer is the side that
        // sought help.
        OrderApi.Order order = order(server, buyer, player, "2", 14, DingDanApi.STATUS_FROZEN);
        DingDanApi.of(server).track(order).helpUser = buyer.userId;

        actAs(player);
        // The parent of the row's relative_click view is the whole list item, so the status text
        // and help block of this order are searched there.
        View row = (View) DingDanTest.row(page("异常订单"), order).getParent();
        assertEquals("异常·一键求助", ((TextView) row.findViewById(R.id.text_order_status)).getText().toString());
        // The player, who is not helpUser, sees the status text but not the help block.
        assertFalse(row.findViewById(R.id.linear_yijianqiuzhu).isShown());

        actAs(buyer);
        // The buyer, as helpUser, gets the unfreeze button in the same row.
        button(page("异常订单"), order, R.id.relative_shenqingjiedong).performClick();
        ChaoWanShenQingJieDongActivity unfreeze = opened(ChaoWanShenQingJieDongActivity.class);
        assertEquals("订单编号" + order.orderNo, Backend.text(unfreeze, R.id.text_orderNO));
        ((EditText) unfreeze.findViewById(R.id.edittext_input)).setText("误触了一键求助，现在很安全");
        addPhoto(unfreeze);
        unfreeze.findViewById(R.id.relative_tijiao).performClick();
        Backend.idleUntil(unfreeze::isFinishing);
        DingDanApi.Unseal unseal = DingDanApi.of(server).track(order).unseals.get(0);
        assertEquals("误触了一键求助，现在很安全", unseal.content);
        assertEquals(1, unseal.images.size());
        // Applying only records an unseal with its text and one image; the order stays frozen.
        assertEquals(DingDanApi.STATUS_FROZEN, order.status);

        // again from the frozen order's details
        DingDanTest.row(page("异常订单"), order).performClick();
        // The frozen order's details screen has its own unfreeze button, which opens the same
        // unfreeze screen.
        opened(ChaoWanOrderDetailsYiChangStatus4Activity.class).findViewById(R.id.relative_shenqingjiedong).performClick();
        ChaoWanShenQingJieDongActivity again = opened(ChaoWanShenQingJieDongActivity.class);
        ((EditText) again.findViewById(R.id.edittext_input)).setText("已经安全到家");
        Thread.sleep(1100); // past the double-tap guard (real time) of the taps before
        again.findViewById(R.id.relative_tijiao).performClick();
        Backend.idleUntil(again::isFinishing);
        assertEquals("已经安全到家", DingDanApi.of(server).track(order).unseals.get(1).content);
    }

    @Test
    public void theBuyerRatesThePlayerWithStarsAndAtMostSixTagsAndTheReviewIsKept() {
        Store.User player = user(server, "13820000311", "小满");
        Store.User buyer = user(server, "13820000312", "阿杰");
        // A finished online order, which the buyer finds on 已完成 with the rate button.
        OrderApi.Order order = order(server, buyer, player, "1", 14, DingDanApi.STATUS_FINISHED);

        button(page("已完成"), order, R.id.relative_pingjiaduifang).performClick();
        ChaoWanPingJiaDuiFangActivity rate = opened(ChaoWanPingJiaDuiFangActivity.class);
        rate.findViewById(R.id.relative_tijiao).performClick();
        assertEquals("请选择评价标签", ShadowToast.getTextOfLatestToast());

        rate.findViewById(R.id.relative_select_biaoqian).performClick();
        ChaoWanPingJiaBiaoQianSelectActivity tags = opened(ChaoWanPingJiaBiaoQianSelectActivity.class);
        // Seven tag buttons are tapped; the seventh, tag2, is refused with the toast because six
        // are already chosen.
        int[] ids = {R.id.relative_tag1, R.id.relative_tag3, R.id.relative_tag4, R.id.relative_tag5, R.id.relative_tag6, R.id.relative_tag8, R.id.relative_tag2};
        for (int id : ids) tags.findViewById(id).performClick();
        assertEquals("最多只能选择6个标签", ShadowToast.getTextOfLatestToast());
        // Confirming closes the tag screen, and the six tags come back to the rating screen, whose
        // sixth tag slot then shows 男友力爆棚.
        tags.findViewById(R.id.relative_sure).performClick();
        assertTrue(tags.isFinishing());
        Backend.idleUntil(() -> rate.findViewById(R.id.relative_tag6).isShown());
        assertEquals("男友力爆棚", Backend.text(rate, R.id.text_tag6));

        ScaleRatingBar stars = rate.findViewById(R.id.simpleRatingBar);
        // The fourth child of the star bar is clicked, which gives a rating of 4.
        stars.getChildAt(3).performClick();
        assertEquals("4", Backend.text(rate, R.id.text_star_num));
        rate.findViewById(R.id.relative_tijiao).performClick();
        Backend.idleUntil(rate::isFinishing);
        PlayerApi.Review review = DingDanApi.of(server).track(order).reviews.get(0);
        // The review is kept both with the order and in the player's review list, and it is
        // addressed to the player.
        assertTrue(PlayerApi.of(server).reviews.contains(review));
        assertEquals(player.userId, review.toUserId);
        assertEquals("4", review.number);
        // The content holds six tag texts joined by commas; the refused seventh tag is not among
        // them.
        assertEquals("小姐姐666,下次还找你,超可爱,很温柔,比心,男友力爆棚", review.content);
    }
}
