/*
 * Shows one gallery item (a photo or a video) passed in through the intent and lets its owner
 * delete it, put a price on viewing it, or cancel an existing price. onCreate reads the
 * MyGalleryBean extra. Its file type picks the photo or video view and the wording of the dialogs,
 * and its pay flag decides whether the set-price row or the cancel-price row is shown. Each
 * dialog's confirm button calls one of three request methods. Each method sends the item id
 * through HttpMethods and closes the screen when the server answers with code 200.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MyGalleryBean;
import com.zenlerix.money.chaowan.dialog.CancelSetPayPhotoDialog;
import com.zenlerix.money.chaowan.dialog.DeletePhotoDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SetPayPhotoDialog;
import com.zenlerix.money.chaowan.response.CancelPaidPhotoResponse;
import com.zenlerix.money.chaowan.response.DeletePhotoResponse;
import com.zenlerix.money.chaowan.response.SetPaidPhotoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.MyJzvdStd;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import rx.Subscriber;

public class SetMyGalleryMoneyActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    /**
     * The item being edited, read once in onCreate; all three requests send its id as fileAttId.
     */
    private MyGalleryBean myGalleryBean;
    private CardView cardview;
    private MyJzvdStd videoview;
    private RelativeLayout relative_delete;
    private RelativeLayout relative_set_photo;
    private DeletePhotoDialog deletePhotoDialog;
    private SetPayPhotoDialog setPayPhotoDialog;
    private RelativeLayout relative_cancle_setpay;
    private CancelSetPayPhotoDialog cancelSetPayPhotoDialog;
    private RoundedImageView image_icon;
    /**
     * Shared by deletePhoto and setPaidPhoto: each subscriber shows it in onStart and dismisses it
     * in onNext or onError. It is built cancelable, so the user can hide it while a request is
     * still pending.
     */
    private LoadingDailog loadingDailog;
    private TextView text_button_title;
    private TextView text_cancle_setpaytitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_setgallerymoney);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        myGalleryBean = (MyGalleryBean) getIntent().getSerializableExtra("MyGalleryBean");
        cardview = (CardView) findViewById(R.id.cardview);
        videoview = (MyJzvdStd) findViewById(R.id.videoview);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_delete = (RelativeLayout) findViewById(R.id.relative_delete);
        relative_delete.setOnClickListener(this);
        relative_set_photo = (RelativeLayout) findViewById(R.id.relative_set_photo);
        relative_set_photo.setOnClickListener(this);

        image_icon = (RoundedImageView) findViewById(R.id.image_icon);
        text_button_title = (TextView) findViewById(R.id.text_button_title);
        relative_cancle_setpay = (RelativeLayout) findViewById(R.id.relative_cancle_setpay);
        relative_cancle_setpay.setOnClickListener(this);

        text_cancle_setpaytitle = (TextView) findViewById(R.id.text_cancle_setpaytitle);
        if (myGalleryBean != null) {
            //1照片，2视频
            if (myGalleryBean.getFileType().equals("1")) {
                image_icon.setVisibility(View.VISIBLE);
                cardview.setVisibility(View.GONE);
                text_button_title.setText("设置付费照片");

                setPayPhotoDialog = new SetPayPhotoDialog(this, "设置他人查看此照片金额");
                deletePhotoDialog = new DeletePhotoDialog(this, "删除照片");
            } else if (myGalleryBean.getFileType().equals("2")) {
                image_icon.setVisibility(View.GONE);
                cardview.setVisibility(View.VISIBLE);
                // The same file path is the player's source and also goes to Glide, which loads a
                // frame into the player's thumbnail view.
                videoview.setUp(myGalleryBean.getFilePath(), null);
                Glide.with(this).load(myGalleryBean.getFilePath()).into(videoview.thumbImageView);
                text_button_title.setText("设置付费视频");

                setPayPhotoDialog = new SetPayPhotoDialog(this, "设置他人查看此视频金额");
                deletePhotoDialog = new DeletePhotoDialog(this, "删除视频");
            }

            // isPay "0" means no price is set, so only the set-price row is visible. With "1" only
            // the cancel row is shown, labelled with the current amount; for example, payAmount
            // "5" gives "取消5元付费". The cancel dialog is created only in this branch, which is also
            // the only state in which its row is visible.
            if (myGalleryBean.getIsPay().equals("0")) {
                relative_set_photo.setVisibility(View.VISIBLE);
                relative_cancle_setpay.setVisibility(View.GONE);
            } else if (myGalleryBean.getIsPay().equals("1")) {
                text_cancle_setpaytitle.setText("取消" + myGalleryBean.getPayAmount() + "元付费");
                relative_set_photo.setVisibility(View.GONE);
                relative_cancle_setpay.setVisibility(View.VISIBLE);
                cancelSetPayPhotoDialog = new CancelSetPayPhotoDialog(this);
            }
        }

        // The image is loaded whatever the file type, but for fileType "2" its target view has
        // already been hidden above.
        if (myGalleryBean != null && !TextUtils.isEmpty(myGalleryBean.getFilePath())) {
            Glide.with(this).load(myGalleryBean.getFilePath()).into(image_icon);
        }


        // Only the relative_sure button reacts. The dialog is dismissed before the request starts,
        // so the loading dialog from deletePhoto takes its place.
        deletePhotoDialog.setOnClickListener(new DeletePhotoDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.relative_sure:
                        deletePhotoDialog.dismiss();
                        deletePhoto(myGalleryBean.getId());
                        break;
                }
            }
        });

        // price arrives from the dialog as text and is sent unchanged as payAmount; the third
        // argument is not used. Unlike the delete path, this dialog is not dismissed here, and the
        // screen closes only after a 200 reply.
        setPayPhotoDialog.setOnClickListener(new SetPayPhotoDialog.OnClickListener() {
            @Override
            public void onClick(View view, String price, String str) {
                switch (view.getId()) {
                    case R.id.relative_sure:
                        setPaidPhoto(myGalleryBean.getId(), price);
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each row opens its dialog. The requests themselves start only from the dialogs' confirm
        // buttons, never directly from a row tap.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_delete:
                deletePhotoDialog.show();
                break;
            case R.id.relative_set_photo:
                setPayPhotoDialog.show();
                break;
            case R.id.relative_cancle_setpay:
                // The confirm listener is attached again on every tap, right after show(), and
                // only relative_sure starts cancelPaidPhoto.
                cancelSetPayPhotoDialog.show();
                cancelSetPayPhotoDialog.setOnClickListener(new CancelSetPayPhotoDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.relative_sure:
                                cancelPaidPhoto(myGalleryBean.getId());
                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
        Log.d("Log", "onPause()");

    }

    @Override
    public void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }


    /**
     * 删除照片
     *
     * @param fileAttId
     */
    private void deletePhoto(String fileAttId) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("fileAttId", fileAttId);
        Subscriber subscriber = new Subscriber<DeletePhotoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is subscribed, so the loading dialog appears
                // before any reply. The isShowing checks here and in the other callbacks avoid a
                // second show or dismiss.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(DeletePhotoResponse deletePhotoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (deletePhotoResponse.getCode() == 200) {
                    finish();
                } else if (deletePhotoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(deletePhotoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().deletePhoto(subscriber, requestMap);
    }

    /**
     * 设置照片付费
     *
     * @param peopleId
     * @param payAmount
     */
    public void setPaidPhoto(String peopleId, String payAmount) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("fileAttId", peopleId);
        requestMap.put("payAmount", payAmount);
        Subscriber subscriber = new Subscriber<SetPaidPhotoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(SetPaidPhotoResponse setPaidPhotoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (setPaidPhotoResponse.getCode() == 200) {
                    ToastUtils.showShort("设置成功");
                    finish();
                } else if (setPaidPhotoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(setPaidPhotoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().setPaidPhoto(subscriber, requestMap);
    }

    /**
     * 取消付费照片
     *
     * @param peopleId
     */
    private void cancelPaidPhoto(String peopleId) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("fileAttId", peopleId);
        Subscriber subscriber = new Subscriber<CancelPaidPhotoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(CancelPaidPhotoResponse cancelPaidPhotoResponse) {
                if (cancelPaidPhotoResponse.getCode() == 200) {
                    ToastUtils.showShort("取消成功");
                    finish();
                } else if (cancelPaidPhotoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(cancelPaidPhotoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().cancelPaidPhoto(subscriber, requestMap);
    }
}
