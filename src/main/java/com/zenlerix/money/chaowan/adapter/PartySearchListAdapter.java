/*
 * Fills one item_layout_partysearch_list row for each NearbyPartyBean found by a search. The
 * layout of party details, publisher data, VIP and top markers, and the joined badge follows the
 * invite list. Unlike that list, the publisher's avatar and nickname are swapped for a fixed
 * placeholder image and name when isPublishInfoShow is "0". Taps on cameraview_click go to the
 * adapter's item-child click listener. The signed-in user's id from SPUtils drives the badge
 * choice.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PartySearchListAdapter extends BaseQuickAdapter<NearbyPartyBean, BaseViewHolder> {
    public PartySearchListAdapter(List<NearbyPartyBean> list) {
        super(R.layout.item_layout_partysearch_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyPartyBean item) {

        helper.addOnClickListener(R.id.cameraview_click);
        Glide.with(mContext).load(item.getPartyBackgroundImg()).error(R.mipmap.party_list_erro_image).into((RoundedImageView) helper.getView(R.id.party_image_bg));
        helper.setText(R.id.text_party_title, item.getPartyTitle());

        // The first test is null-tolerant, while the second calls equals on the gender itself.
        // Values other than "M" or "F" clear the quota text.
        if ("M".equals(item.getPartyRecruitGender())) {
            helper.setText(R.id.text_invite_sex_num, "(邀男士" + item.getPartyRecruitNum() + "名)");
        } else if (item.getPartyRecruitGender().equals("F")) {
            helper.setText(R.id.text_invite_sex_num, "(邀女士" + item.getPartyRecruitNum() + "名)");
        } else {
            helper.setText(R.id.text_invite_sex_num, "");
        }

        helper.setText(R.id.text_rewardAmount, "￥" + item.getRewardAmount());
        helper.setText(R.id.text_party_address, item.getPartyAddress());
        helper.setText(R.id.text_distance, item.getDistance());

        // Only the avatar and nickname are hidden for "0". Sex, age and VIP below still come from
        // getPublisherInfo, so that object must be present either way.
        if (item.getIsPublishInfoShow().equals("0")) {//是否公开用户信息（0不公开 1公开）
            Glide.with(mContext).load(R.mipmap.shenmiyonghu).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
            helper.setText(R.id.text_nickname, "神秘土豪");
        } else {
            Glide.with(mContext).load(item.getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
            helper.setText(R.id.text_nickname, item.getPublisherInfo().getNickName());
        }

        // The sex icon changes only for "M" or "F". Other values keep whatever background the
        // reused view had.
        if ("M".equals(item.getPublisherInfo().getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
        } else if ("F".equals(item.getPublisherInfo().getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
        }

        helper.setText(R.id.text_age, item.getPublisherInfo().getAge());

        if ("1".equals(item.getPublisherInfo().getVip())) {
            helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        if ("1".equals(item.getIsTop())) {
            helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
        }

        // Becomes true when any joined user's userId matches the signed-in id. The whole list is
        // scanned without an early exit.
        boolean isShowCanJiaIcon = false;
        for (int i = 0; i < item.getUsers().size(); i++) {
            if (SPUtils.getUserId(mContext).equals(item.getUsers().get(i).getUserId())) {
                isShowCanJiaIcon = true;
            }
        }


        // The publisher test wins over the joined test. A row that matches neither hides the badge
        // view, and the other two branches show it.
        if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
            helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
            helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
        } else if (isShowCanJiaIcon == true) {
            helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
            helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
        }

        helper.setText(R.id.text_party_time, item.getDateRange());
        // The sign-up count is the size of the users list.
        helper.setText(R.id.text_yibaoming_num, "已报名" + item.getUsers().size() + "人");

    }
}
