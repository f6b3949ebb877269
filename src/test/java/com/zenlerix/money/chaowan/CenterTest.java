/*
 * Robolectric tests of my center and the screens it opens, run against a BackendServer whose
 * Store, CenterApi and WalletApi records the tests set up beforehand and inspect afterwards. Each
 * test logs a user in, sets that user's Store fields directly, opens PeopleCenterActivity through
 * openCenter, which waits until the nickname has loaded, and moves on by tapping a view and
 * building the screen from the intent the tap started. Picture picks are answered with temporary
 * PNG files through pick, and dialogs are reached through ShadowDialog.getLatestDialog. Every
 * backend answer arrives later on the main looper, so each check that depends on one waits with
 * Backend.idleUntil.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.zenlerix.money.chaowan.activity.MyGalleryActivity;
import com.zenlerix.money.chaowan.activity.PeopleCenterActivity;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.activity.PhotoPayActivity;
import com.zenlerix.money.chaowan.activity.SetMyGalleryMoneyActivity;
import com.zenlerix.money.chaowan.activity.ShareQRCodeActivity;
import com.zenlerix.money.chaowan.activity.VIPCenterActivity;
import com.zenlerix.money.chaowan.bean.MyGalleryBean;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueNOVIPDialog;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueVIPDialog;
import com.zenlerix.money.chaowan.dialog.InterestSkillSelectDialog;
import com.zenlerix.money.chaowan.dialog.SetPayPhotoDialog;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.BackendServer;
import backend.CenterApi;
import backend.Store;
import backend.WalletApi;

/** The party era's my center, editing my profile, my album and paid photos, real-name verification and no-show records. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {

    private final BackendServer server = Backend.start();
    /**
     * CenterApi is obtained from this server, so invite codes, photos and no-show counts set or
     * read here match what the app's requests see.
     */
    private final CenterApi center = CenterApi.of(server);

    /** My center (what 我的 on the main screen opens), once it shows my page. */
    private static ActivityController<PeopleCenterActivity> openCenter(String nickName) {
        ActivityController<PeopleCenterActivity> controller = Robolectric.buildActivity(PeopleCenterActivity.class).setup();
        // The nickname showing is the sign that the profile request has answered, so later reads
        // of the page see loaded values.
        Backend.idleUntil(() -> nickName.equals(Backend.text(controller.get(), R.id.text_user_name)));
        return controller;
    }

    /** Taps the view and builds the screen it starts. */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        // Pops the next intent the screen started; if the tap started nothing, next is null and
        // the lookup below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The screen class is looked up by name and built with the same intent, so its extras
            // reach it.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view that opens the picture picker and answers it with that many new small PNG files. */
    private static void pick(Activity screen, int id, int count) throws Exception {
        // the picker ignores an open within 800 ms (real time) of the last
        Thread.sleep(850);
        // Opening the picker may first start other screens for a result.
        screen.findViewById(id).performClick();
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(screen).getNextStartedActivityForResult();
        } while (started.requestCode != 188);
        // Delivers RESULT_OK to the screen's onActivityResult with count new PNG files as the
        // picked media.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(Backend.photos(count)));
    }

    private static void tapText(Dialog dialog, String text) {
        // Finds the first view in the dialog whose text matches and clicks it, or the nearest
        // ancestor that has a click listener.
        Backend.tap(Backend.find(dialog.getWindow().getDecorView(), text));
    }

    private static int rows(Activity screen, int list) {
        // Counts the adapter's data rather than the laid-out children, so rows that are off screen
        // count too.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData().size();
    }

    @Test
    public void myCenterShowsMyProfileChangesTheAvatarAndShowsMyQrCode() throws Exception {
        Store.User me = Backend.loggedIn(server, "13880000001");
        me.nickName = "小明";
        me.sex = "M";
        me.age = "25";
        me.height = "175";
        // The interest ids "1,4" come back as the two labels checked below, in that order.
        me.interest = "1,4";
        PeopleCenterActivity screen = openCenter("小明").get();
        assertEquals("ID:" + me.userId, Backend.text(screen, R.id.text_id));
        assertEquals("25", Backend.text(screen, R.id.text_age));
        assertEquals("175cm", Backend.text(screen, R.id.text_height));
        assertEquals("王者荣耀", Backend.text(screen, R.id.text_label1));
        assertEquals("唱歌", Backend.text(screen, R.id.text_label2));
        assertEquals("未开通", Backend.text(screen, R.id.text_vip_time));
        // Unverified and zero no-shows are joined into one status line.
        assertEquals("未认证/0次爽约", Backend.text(screen, R.id.text_auth_status));

        // a new avatar goes to OSS and is stored as my head picture
        pick(screen, R.id.image_user_icon, 1);
        // The avatar upload and the profile update are both asynchronous; a non-empty headPic
        // means both have finished.
        Backend.idleUntil(() -> !me.headPic.isEmpty());
        // Dropping scheme and host leaves the object key, so the URL must point at an object the
        // server really stored.
        assertNotNull(server.store.objects.get(me.headPic.replaceFirst("^https?://[^/]+", "")));
        // The app is expected to save the same URL locally once the backend has answered.
        Backend.idleUntil(() -> me.headPic.equals(SPUtils.getHeadUrl(screen)));

        // the QR screen shows my invite link with my code
        String code = center.inviteCodes.get(me.userId);
        Intent[] qr = new Intent[1];
        // The code reaches the screen asynchronously, so the tap is retried; each try pops the
        // intent it started, until one whose orderNo extra already carries the code.
        Backend.idleUntil(() -> {
            screen.findViewById(R.id.image_qr_code).performClick();
            qr[0] = shadowOf(screen).getNextStartedActivity();
            return qr[0].getStringExtra("orderNo").contains("inviteCode=" + code);
        });
        assertEquals(ShareQRCodeActivity.class.getName(), qr[0].getComponent().getClassName());
        Activity share = Robolectric.buildActivity(ShareQRCodeActivity.class, qr[0]).setup().get();
        // Reads the QR screen's bitmap pixels and decodes them with ZXing, HybridBinarizer turning
        // them black and white for QRCodeReader.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.image_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The link is the backend's inviteUrl followed by my code and my userId as query
        // parameters.
        assertEquals(center.inviteUrl + "?inviteCode=" + code + "&inviteUserId=" + me.userId, text);
    }

    @Test
    public void editNicknameAgeHeightConstellationAndInterests() {
        Store.User me = Backend.loggedIn(server, "13880000002");
        me.nickName = "旧名字";
        me.sex = "F";
        me.age = "20";
        me.height = "160";
        // The editor is expected to show this field as the city as it stands.
        me.permanentCityCode = "杭州";
        me.interest = "1";
        ActivityController<PeopleCenterActivity> center = openCenter("旧名字");
        Activity editor = open(center.get(), R.id.relative_edit);
        assertEquals("杭州", Backend.text(editor, R.id.text_city));

        ((EditText) editor.findViewById(R.id.edit_nickname)).setText("新名字");
        editor.findViewById(R.id.relative_birthday).performClick();
        // The birthday picker offers "26", which later shows as the age on my center.
        tapText(ShadowDialog.getLatestDialog(), "26");
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        editor.findViewById(R.id.relative_height).performClick();
        tapText(ShadowDialog.getLatestDialog(), "170");
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        // The relative_weight row opens the constellation picker; its choice later shows in
        // text_weight.
        editor.findViewById(R.id.relative_weight).performClick();
        tapText(ShadowDialog.getLatestDialog(), "天蝎座");
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        // the interests come from the backend
        Backend.idleUntil(() -> {
            // Each try taps the row again; the selection dialog shows only once the list has
            // loaded.
            editor.findViewById(R.id.relative_interestskill).performClick();
            return ShadowDialog.getLatestDialog() instanceof InterestSkillSelectDialog;
        });
        tapText(ShadowDialog.getLatestDialog(), "剧本杀");
        tapText(ShadowDialog.getLatestDialog(), "电影");
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        // The chosen interests show joined by '.' in the order they were tapped.
        assertEquals("剧本杀.电影", Backend.text(editor, R.id.text_skill));
        editor.findViewById(R.id.relative_save).performClick();
        Backend.idleUntil(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新名字", me.nickName);
        // The backend stores interests by id, so the two chosen names are saved as "5,7".
        assertEquals("5,7", me.interest);

        // back on my center
        center.pause().resume();
        PeopleCenterActivity screen = center.get();
        Backend.idleUntil(() -> "新名字".equals(Backend.text(screen, R.id.text_user_name)));
        assertEquals("26", Backend.text(screen, R.id.text_age));
        assertEquals("170cm", Backend.text(screen, R.id.text_height));
        assertEquals("天蝎座", Backend.text(screen, R.id.text_weight));
        assertEquals("剧本杀", Backend.text(screen, R.id.text_label1));
        assertEquals("电影", Backend.text(screen, R.id.text_label2));
    }

    /** Taps the album's cell and builds the price screen it opens. */
    private static Activity cell(Activity album, int position) {
        RecyclerView grid = album.findViewById(R.id.recyclerview_gallery);
        // position indexes laid-out children, so the cell has to be on screen.
        grid.getChildAt(position).findViewById(R.id.relative_click).performClick();
        // The price screen is built from the intent the cell tap started.
        return Robolectric.buildActivity(SetMyGalleryMoneyActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
    }

    /** The first photo on the user's profile, its loads back (the screens started before it are passed over). */
    private static View profilePhoto(Store.User user) {
        Activity profile = Robolectric.buildActivity(PeopleDetailsActivity.class, new Intent().putExtra("userId", user.userId)).setup().get();
        // The photo view appears only after the profile request has answered.
        Backend.idleUntil(() -> profile.findViewById(R.id.photoview) != null);
        // Lets every outstanding answer land before screens are drained, so none starts one later.
        Backend.settle();
        // Drains what the profile started while loading, so the next started screen is the one the
        // photo tap opens.
        while (shadowOf(profile).getNextStartedActivity() != null) {
        }
        return profile.findViewById(R.id.photoview);
    }

    @Test
    public void albumUploadTwoPriceOneDeleteOneAndAnotherUsersPaymentEndsUnpaid() throws Exception {
        Store.User me = Backend.loggedIn(server, "13880000003");
        me.nickName = "相册主人";
        Activity screen = openCenter("相册主人").get();
        screen.findViewById(R.id.relative_my_gallery).performClick();
        ActivityController<MyGalleryActivity> album = Robolectric.buildActivity(MyGalleryActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        MyGalleryActivity gallery = album.get();
        // Two photos are picked in one go and both are uploaded.
        pick(gallery, R.id.relative_upload, 2);
        Backend.idleUntil(() -> rows(gallery, R.id.recyclerview_gallery) == 2);
        assertEquals(2, me.photos.size());
        // center.photos holds every user's photos, so mine are filtered by userId; the first of
        // mine is the one priced below.
        CenterApi.Photo first = center.photos.stream().filter(p -> p.userId.equals(me.userId)).findFirst().get();

        // a price on the first: one of the backend's four
        Activity price = cell(gallery, 0);
        price.findViewById(R.id.relative_set_photo).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        assertTrue(prices instanceof SetPayPhotoDialog);
        // The price choices come from the backend; "10元" showing means they have loaded.
        Backend.idleUntil(() -> Backend.find(prices.getWindow().getDecorView(), "10元") != null);
        // The third choice is the one that comes out as "10", as the check below shows.
        prices.findViewById(R.id.linear_check3).performClick();
        prices.findViewById(R.id.relative_sure).performClick();
        Backend.idleUntil(price::isFinishing);
        assertEquals("10", first.payAmount);

        // delete the second
        album.pause().resume();
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) ((RecyclerView) gallery.findViewById(R.id.recyclerview_gallery)).getAdapter();
        // isPay "1" on the first item shows that the grid has the priced state.
        Backend.idleUntil(() -> "1".equals(((MyGalleryBean) grid.getData().get(0)).getIsPay()));
        Activity second = cell(gallery, 1);
        second.findViewById(R.id.relative_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        Backend.idleUntil(second::isFinishing);
        // The deleted photo is gone both from CenterApi's list and from my Store photos.
        assertEquals(1, center.photos.stream().filter(p -> p.userId.equals(me.userId)).count());
        assertEquals(1, me.photos.size());

        // another user sees it locked on my profile: a tap opens its payment, which ends unpaid
        Store.User buyer = Backend.loggedIn(server, "13880000013");
        profilePhoto(me).performClick();
        // The payment screen is started through the application, so its intent is taken from the
        // application's started list.
        Activity pay = Robolectric.buildActivity(PhotoPayActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("10", Backend.text(pay, R.id.text_price));
        // Picks the relative_zhifubao option, then pays; the payment cannot finish under the test
        // runner, so it ends with the failure toast.
        pay.findViewById(R.id.relative_zhifubao).performClick();
        pay.findViewById(R.id.relative_pay).performClick();
        // Waits for both the toast and the recharge order, since they arrive separately.
        Backend.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())
                && WalletApi.of(server).recharges.stream().anyMatch(r -> r.userId.equals(buyer.userId)));
        WalletApi.Recharge order = WalletApi.of(server).recharges.stream().filter(r -> r.userId.equals(buyer.userId)).findFirst().get();
        assertEquals("2", order.orderType);
        // The order's businessId ties it to the priced photo, and its price matches the photo's
        // "10".
        assertEquals(first.id, order.businessId);
        assertEquals("10", order.price);
        assertFalse(order.paid);
        // paid (test code marks it so): unlocked, a tap opens nothing
        order.paid = true;
        profilePhoto(me).performClick();
        // A paid photo shows unlocked, so tapping it starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the owner takes the price off again
        Backend.newUser(server, me.mobile);
        album.pause().resume();
        Backend.idleUntil(() -> grid.getData().size() == 1);
        Activity again = cell(gallery, 0);
        // The cancel title shows the price that is currently set.
        assertEquals("取消10元付费", Backend.text(again, R.id.text_cancle_setpaytitle));
        again.findViewById(R.id.relative_cancle_setpay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_sure).performClick();
        Backend.idleUntil(again::isFinishing);
        // Taking the price off leaves payAmount empty rather than null.
        assertEquals("", first.payAmount);
    }

    @Test
    public void realNameEndsNotVerifiedAndOnlyAVipClearsNoShows() throws Exception {
        Store.User me = Backend.loggedIn(server, "13880000004");
        me.nickName = "爽约的人";
        // Two no-shows on the backend, read back into the status line below.
        center.misses.put(me.userId, 2);
        ActivityController<PeopleCenterActivity> controller = openCenter("爽约的人");
        PeopleCenterActivity screen = controller.get();
        assertEquals("未认证/2次爽约", Backend.text(screen, R.id.text_auth_status));

        // real-name verification: the verification service does not pass me
        Activity auth = open(screen, R.id.relative_renzheng_center);
        // Picking one photo on the verification screen sends it for checking; the screen finishes
        // once the answer arrives.
        pick(auth, R.id.relative_paizhaoandshangchuanzhaopian, 1);
        Backend.idleUntil(auth::isFinishing);
        assertEquals("未认证-1", ShadowToast.getTextOfLatestToast());
        // The failed check leaves realPersonAuth at "0".
        assertEquals("0", me.realPersonAuth);

        // not a VIP: the app offers VIP
        screen.findViewById(R.id.relative_xingyong).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        // A user who is not a VIP gets the offer dialog instead of the one that clears no-shows.
        assertTrue(offer instanceof CleareShuangYueNOVIPDialog);
        offer.findViewById(R.id.image_openvip).performClick();
        assertEquals(VIPCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Going to the VIP screen leaves the no-show count unchanged.
        assertEquals(2, (int) center.misses.get(me.userId));

        // a VIP (given by the test) clears them
        me.vip = "1";
        me.vipExpire = "2027-01-01";
        // Resuming reloads the profile, which picks up the VIP fields the test set.
        controller.pause().resume();
        Backend.idleUntil(() -> "2027-01-01到期".equals(Backend.text(screen, R.id.text_vip_time)));
        screen.findViewById(R.id.relative_xingyong).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof CleareShuangYueVIPDialog);
        // The VIP dialog shows three clears remaining.
        assertNotNull(Backend.find(clear.getWindow().getDecorView(), "您剩余清除3次爽约记录"));
        clear.findViewById(R.id.image_clear).performClick();
        Backend.idleUntil(() -> "爽约0次".equals(Backend.text(screen, R.id.text_shuangyue_nums)));
        assertEquals(0, (int) center.misses.get(me.userId));
        // Clearing resets my no-shows to 0 and records one clear used.
        assertEquals(1, (int) center.cleared.get(me.userId));
    }
}
