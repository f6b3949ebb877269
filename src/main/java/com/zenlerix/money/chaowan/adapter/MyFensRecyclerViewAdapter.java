/*
 * Lists followers with avatar, display name, sex and VIP icons, age and a follow-back button.
 * Every bind resets the button to the 回关 state. A click reads the button's current label to choose
 * between concern and cancelConcern. Each of these sends the user id through HttpMethods and, on
 * success, flips the button's background and label on the same view holder. The mutual-follow
 * state is kept only in the view, not in MyFensBean, and is reset to 回关 whenever the row is
 * rebound.
 */
package com.zenlerix.money.chaowan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MyFensBean;
import com.zenlerix.money.chaowan.response.CancelConcernResponse;
import com.zenlerix.money.chaowan.response.ConcernResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyFensRecyclerViewAdapter extends BaseQuickAdapter<MyFensBean, BaseViewHolder> {


    public MyFensRecyclerViewAdapter(List<MyFensBean> datas) {
        super(R.layout.item_layout_myfens, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyFensBean item) {
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
        // A non-empty remark takes precedence over the nickname.
        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.text_nickname, item.getRemark());
        } else {
            helper.setText(R.id.text_nickname, item.getNickName());
        }
        // sex and vip are compared by calling equals on the values themselves, so they must be
        // non-null. Only male followers can show the VIP badge.
        if (item.getSex().equals("M")) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.man_flag);
            if (item.getVip().equals("1")) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else if (item.getVip().equals("0")) {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        } else if (item.getSex().equals("F")) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.woman_flag);
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        helper.setText(R.id.text_age, item.getAge());

        // Resetting the background, clickability and label on every bind keeps a recycled row from
        // showing the previous follower's button state.
        helper.getView(R.id.relative_huiguan).setBackgroundResource(R.mipmap.myfens_huiguan_icon);
        helper.getView(R.id.relative_huiguan).setClickable(true);
        helper.getView(R.id.relative_huiguan).setTag(R.id.relative_huiguan, item.getUserId());
        helper.setText(R.id.text_button_title, "回关");


        helper.getView(R.id.relative_huiguan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text alone decides the action; any label other than these two makes
                // the click do nothing.
                if (((TextView) helper.getView(R.id.text_button_title)).getText().equals("回关")) {
                    concern(item.getUserId(), helper);
                } else if (((TextView) helper.getView(R.id.text_button_title)).getText().equals("互相关注")) {//如果是已关注就点击取消关注
                    cancelConcern(item.getUserId(), helper);
                }
            }
        });


        // Avatar taps go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.image_user_icon);

    }


    /**
     * The request body carries only userId; the holder is captured so that the response updates
     * this row's button.
     */
    public void concern(final String userId, final BaseViewHolder helper) {//关注
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<ConcernResponse> subscriber = new Subscriber<ConcernResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Network and other errors are passed to ExceptionUtils and leave the button
                // unchanged.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ConcernResponse concernResponse) {
                // Code 200 switches the button to the mutual-follow look, so the next tap
                // unfollows. Any other code shows the server message and leaves the button
                // unchanged.
                if (concernResponse.getCode() == 200) {
                    if (!TextUtils.equals(userId, (CharSequence) helper.getView(R.id.relative_huiguan).getTag(R.id.relative_huiguan))) {
                        return;
                    }
                    helper.getView(R.id.relative_huiguan).setBackgroundResource(R.mipmap.myfens_huxiangguanzhu);
                    helper.setText(R.id.text_button_title, "互相关注");
                } else {
                    ToastUtils.showShort(concernResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().concern(subscriber, map);
    }

    public void cancelConcern(final String userId, final BaseViewHolder helper) {//取消关注
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<CancelConcernResponse> subscriber = new Subscriber<CancelConcernResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are passed to ExceptionUtils and the button keeps its mutual-follow
                // state.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(CancelConcernResponse cancelConcernResponse) {
                // Code 200 restores the follow-back look so the next tap follows again. Code 600
                // posts EventBean(3, "TOKEN失效") to RxBus subscribers without a toast. Any other
                // code shows the server message.
                if (cancelConcernResponse.getCode() == 200) {
                    if (!TextUtils.equals(userId, (CharSequence) helper.getView(R.id.relative_huiguan).getTag(R.id.relative_huiguan))) {
                        return;
                    }
                    helper.getView(R.id.relative_huiguan).setBackgroundResource(R.mipmap.myfens_huiguan_icon);
                    helper.setText(R.id.text_button_title, "回关");
                } else if (cancelConcernResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                } else {
                    ToastUtils.showShort(cancelConcernResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().cancelConcern(subscriber, map);
    }
}
