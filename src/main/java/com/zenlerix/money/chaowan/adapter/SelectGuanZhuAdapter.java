/*
 * Binds followed users into the same selectable row layout as the friend picker: avatar, nickname,
 * age, sex icon, VIP badge and a checkbox that mirrors the selection flag. Each bind also hands
 * the user's profile to RongIM. It replaces the global user-info provider and refreshes the RongIM
 * cache with this item's id, name, avatar and a JSON extra. The row's click area is a child-click
 * view handled by the owning screen.
 */
package com.zenlerix.money.chaowan.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.MyGuanZhuBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 群聊选择关注
 */

public class SelectGuanZhuAdapter extends BaseQuickAdapter<MyGuanZhuBean,BaseViewHolder> {
    public SelectGuanZhuAdapter(List<MyGuanZhuBean> list) {
        super(R.layout.item_layout_groupselectfriend, list);
    }

    private MyGuanZhuBean findByUserId(String userId) {
        for (MyGuanZhuBean bean : getData()) {
            if (userId.equals(bean.getUserId())) {
                return bean;
            }
        }
        return null;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyGuanZhuBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_age,item.getAge());
        if ("M".equals(item.getSex())) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.man_flag);
            if ("1".equals(item.getVip())) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        } else if ("F".equals(item.getSex())) {
            helper.setImageResource(R.id.image_sex_flag, R.mipmap.woman_flag);
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.relative_click);
        if (item.isSelect()) {
            CheckBox checkBox = helper.getView(R.id.checkbox_status);
            checkBox.setChecked(true);
        }else {
            CheckBox checkBox = helper.getView(R.id.checkbox_status);
            checkBox.setChecked(false);
        }

        // Each bind installs a new provider in place of the last one; the installed provider
        // looks up the requested id s among the adapter's items.
        // The true flag asks RongIM to cache what the provider returns.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                MyGuanZhuBean item = findByUserId(s);
                if (item == null) {
                    return null;
                }
                // The avatar must be non-null, because it goes straight into Uri.parse.
                UserInfo userInfo = new UserInfo(item.getUserId(),item.getNickName(), Uri.parse(item.getHeadPic()));
                UserInfoBean infoBean = new UserInfoBean();
                infoBean.setAge(item.getAge());
                infoBean.setSex(item.getSex());
                infoBean.setVip(item.getVip());
                Gson gson = new Gson();
                String str = gson.toJson(infoBean);
                userInfo.setExtra(str);
                return userInfo;
            }
        },true);
        // Pushing the same data straight into the cache updates a user who is already cached,
        // without waiting for RongIM to call the provider. The extra is the Gson JSON of a
        // UserInfoBean carrying age, sex and vip.
        UserInfo userInfo1 = new UserInfo(item.getUserId(),item.getNickName(), Uri.parse(item.getHeadPic()));
        UserInfoBean infoBean1 = new UserInfoBean();
        infoBean1.setAge(item.getAge());
        infoBean1.setSex(item.getSex());
        infoBean1.setVip(item.getVip());
        Gson gson1 = new Gson();
        String str1 = gson1.toJson(infoBean1);
        userInfo1.setExtra(str1);
        RongIM.getInstance().refreshUserInfoCache(userInfo1);
    }
}
