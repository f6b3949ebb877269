/*
 * Lists followed users and lets each row toggle its follow state in place. convert fills the
 * profile fields, draws the button from the item's follow state, and installs a listener that reads
 * the button's own label to choose a request. cancelConcern and concern post the row's userId and,
 * on code 200, swap the background and label and record the state on the item, so the next tap
 * sends the opposite request. Code 600 is broadcast over RxBus as event type 3, and any other
 * code toasts the server message.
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
import com.zenlerix.money.chaowan.bean.MyGuanZhuBean;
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

public class MyGuanZhuRecyclerViewAdapter extends BaseQuickAdapter<MyGuanZhuBean, BaseViewHolder> {

    public MyGuanZhuRecyclerViewAdapter(List<MyGuanZhuBean> data) {
        super(R.layout.item_layout_myguanzhu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGuanZhuBean item) {
        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));


        if (!TextUtils.isEmpty(item.getRemark())) {
            helper.setText(R.id.text_nickname, item.getRemark());
        } else {
            helper.setText(R.id.text_nickname, item.getNickName());
        }


        // The VIP badge shows only for "M" with vip "1"; "F" always hides it.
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
        // Every bind draws the row's follow state from the item. The label string is the state
        // the click handler reads, so it must match the strings compared below exactly.
        helper.getView(R.id.relative_yiguanzhu).setBackgroundResource(item.isUnfollowed() ? R.mipmap.myfens_huxiangguanzhu : R.mipmap.myfens_huiguan_icon);
        helper.setText(R.id.text_button_title, item.isUnfollowed() ? "关注" : "已关注");

        helper.getView(R.id.relative_yiguanzhu).setClickable(true);
        helper.getView(R.id.relative_yiguanzhu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label acts as the follow state: "已关注" sends an unfollow request,
                        // "关注" sends a follow request, and any other text does nothing.
                        if (((TextView) helper.getView(R.id.text_button_title)).getText().equals("已关注")) {

                            cancelConcern(item.getUserId(), helper);

                        } else if (((TextView) helper.getView(R.id.text_button_title)).getText().equals("关注")) {
                            concern(item.getUserId(), helper);

                        }
                    }
                });
        // Avatar taps reach the host through the child-click listener, whereas the follow button's
        // listener is set directly here.
        helper.addOnClickListener(R.id.image_user_icon);
    }

    /**
     * Sends the unfollow request for userId. The holder passed in is the one updated when the
     * reply arrives, so the button changes only after a response, never on the tap itself.
     */
    public void cancelConcern(String userId, BaseViewHolder helper) {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        Subscriber subscriber = new Subscriber<CancelConcernResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures are handed to ExceptionUtils and leave the button
                // unchanged.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(CancelConcernResponse response) {

                // On success the label becomes "关注", so the click handler routes the next tap to
                // concern().
                if (response.getCode() == 200) {


                    helper.getView(R.id.relative_yiguanzhu).setBackgroundResource(R.mipmap.myfens_huxiangguanzhu);
                    helper.setText(R.id.text_button_title, "关注");
                    setUnfollowed(userId, true);


                } else if (response.getCode() == 600) {
                    //token失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().cancelConcern(subscriber, map);
    }

    /**
     * Mirrors cancelConcern, with the same userId map and code handling. On 200 it restores the
     * followed background and the "已关注" label, so the next tap unfollows again.
     */
    public void concern(String userId, BaseViewHolder helper) {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);

        Subscriber subscriber = new Subscriber<ConcernResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ConcernResponse response) {
                if (response.getCode() == 200) {


                    helper.getView(R.id.relative_yiguanzhu).setBackgroundResource(R.mipmap.myfens_huiguan_icon);
                    helper.setText(R.id.text_button_title, "已关注");
                    setUnfollowed(userId, false);

                } else if (response.getCode() == 600) {
                    //token失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().concern(subscriber, map);
    }

    /**
     * Keeps the follow state on the row's item, so a rebind draws what the server now holds.
     */
    private void setUnfollowed(String userId, boolean unfollowed) {
        for (MyGuanZhuBean bean : getData()) {
            if (bean.getUserId().equals(userId)) {
                bean.setUnfollowed(unfollowed);
            }
        }
    }
}
