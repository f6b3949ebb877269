/*
 * Adds a gift entry to the Rong IM chat extension panel. Tapping the entry opens a SendGiftDialog,
 * and the chosen item is posted to the server as a consume request aimed at the conversation's
 * target user. The reply decides what follows: a gift dialog, a recharge prompt or a toast. The
 * context is captured when the panel asks for the title and is reused by the click and response
 * handlers, so obtainTitle has to run before onClick. Each click builds a new dialog and a new
 * request, and no request state is kept between clicks.
 */
package com.zenlerix.money.chaowan.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.RechargeActivity;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.dialog.ChaoWanMoneyBuZuDialog;
import com.zenlerix.money.chaowan.dialog.LiWuDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SendGiftDialog;
import com.zenlerix.money.chaowan.response.ProductConsumeGiftResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class LiWuPlugin implements IPluginModule {

    private Context mContext;

    private LoadingDailog loadingDailog;

    private SendGiftDialog sendGiftDialog;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.send_liwu_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        // This is the only place mContext is set. The send dialog, gift dialog, balance dialog and
        // recharge intent all depend on it.
        mContext = context;
        return "礼物";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The conversation's target id becomes toUserId, the gift receiver. It is declared final
        // so the anonymous dialog listener can capture it.
        final String userId = extension.getTargetId();
        // A new dialog replaces the field on every click, so the field only refers to the most
        // recent one.
        sendGiftDialog = new SendGiftDialog(mContext);
        sendGiftDialog.setOnClickListener(new SendGiftDialog.OnClickListener() {

            @Override
            public void onClick(View view, String businessId, String amount) {
                // businessId and amount come from the dialog's selection and go into the request
                // unchanged.
                productConsume(businessId, amount, userId);
            }
        });
        sendGiftDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //赠送礼物
    private void productConsume(String businessId, String amount, String userId) {
        // The request body holds the sender id read from shared preferences, the selected item and
        // amount, a fixed type value of "3" and the receiver id.
        Map<String ,Object> paramsMap = new HashMap<>();
        paramsMap.put("loginUserId", SPUtils.getUserId(BaseApplication.getContext()));
        paramsMap.put("businessId", businessId);
        paramsMap.put("amount", amount);
        paramsMap.put("type", "3");
        paramsMap.put("toUserId", userId);//接受礼物的userId
        Subscriber subscriber = new Subscriber<ProductConsumeGiftResponse>() {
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

            // Errors are handed to ExceptionUtils; no toast or retry is issued here.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            // The branch follows the code field in the response body. 200 plays the gift, 500
            // offers a recharge, and anything else shows the server's message.
            @Override
            public void onNext(ProductConsumeGiftResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    String data = response.getData();
                    // On success, an empty or unrecognised data value shows nothing. For example,
                    // "GIFT_ROSE" calls showDialog with "meiguihua", while any code not listed
                    // falls through every branch silently.
                    if (!TextUtils.isEmpty(data)) {
                        if (data.equals("GIFT_ROSE")) {//玫瑰花
                            LiWuDialog.getInstance().showDialog(mContext, "meiguihua");
                        } else if (data.equals("GIFT_LIPSTICK")) {//口红
                            LiWuDialog.getInstance().showDialog(mContext, "kouhong");
                        } else if (data.equals("GIFT_PERFUME")) {//香水
                            LiWuDialog.getInstance().showDialog(mContext, "xiangshui");
                        }else if (data.equals("GIFT_CRYSTAL_SHOES")) {//水晶鞋
                            LiWuDialog.getInstance().showDialog(mContext, "shuijingxie");
                        }else if (data.equals("GIFT_BAGS")) {//包包
                            LiWuDialog.getInstance().showDialog(mContext, "baobao");
                        }else if (data.equals("GIFT_SPORTS_CAR")) {//跑车
                            LiWuDialog.getInstance().showDialog(mContext, "paoche");
                        }else if (data.equals("GIFT_AIRPLANE")) {//飞机
                            LiWuDialog.getInstance().showDialog(mContext, "feiji");
                        }else if (data.equals("GIFT_YACHT")) {//游艇
                            LiWuDialog.getInstance().showDialog(mContext, "youting");
                        }else if (data.equals("GIFT_ROCKET")) {//火箭
                            LiWuDialog.getInstance().showDialog(mContext, "huojian");
                        }else if (data.equals("GIFT_VILLA")) {//别墅
                            LiWuDialog.getInstance().showDialog(mContext, "bieshu");
                        }
                    }
                } else if (response.getCode() == 500) {//余额不足
                    // The insufficient-balance case gets its own dialog instead of the generic
                    // toast used below.
                    ChaoWanMoneyBuZuDialog dialog = new ChaoWanMoneyBuZuDialog(mContext, "潮玩币余额不足");
                    dialog.setOnClickListener(new ChaoWanMoneyBuZuDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming opens RechargeActivity from the captured context; nothing
                            // here resends the gift afterwards.
                            mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // The outcome is handled only in the subscriber callbacks above; this method does nothing
        // after issuing the call.
        HttpMethods.getInstance().productConsumeGift(subscriber, paramsMap);
    }

}
