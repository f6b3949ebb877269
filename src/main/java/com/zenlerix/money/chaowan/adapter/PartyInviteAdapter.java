/*
 * Fills one item_layout_partyinvite row for each NearbyPartyBean: the party's image, title,
 * recruiting quota, reward, place and time, plus the publisher's avatar, sex, age and VIP flag.
 * The signed-in user's id comes from SPUtils. It is compared with the publisher and with each
 * joined user to pick a badge. Taps on relative_invite go to the adapter's item-child click
 * listener.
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

public class PartyInviteAdapter extends BaseQuickAdapter<NearbyPartyBean, BaseViewHolder> {
    public PartyInviteAdapter(List<NearbyPartyBean> list) {
        super(R.layout.item_layout_partyinvite, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyPartyBean item) {
        helper.addOnClickListener(R.id.relative_invite);
        Glide.with(mContext).load(item.getPartyBackgroundImg()).error(R.mipmap.party_list_erro_image).into((RoundedImageView) helper.getView(R.id.party_image_bg));
        helper.setText(R.id.text_party_title, item.getPartyTitle());

        // Only "M" and "F" write the quota text; for example, M with 3 gives (邀男士3名). Any other
        // gender clears the text view.
        if ("M".equals(item.getPartyRecruitGender())) {
            helper.setText(R.id.text_invite_sex_num, "(邀男士"+item.getPartyRecruitNum()+"名)");
        } else if ("F".equals(item.getPartyRecruitGender())) {
            helper.setText(R.id.text_invite_sex_num, "(邀女士"+item.getPartyRecruitNum()+"名)");
        } else {
            helper.setText(R.id.text_invite_sex_num, "");
        }

        helper.setText(R.id.text_rewardAmount, "￥" + item.getRewardAmount());
        helper.setText(R.id.text_party_address, item.getPartyAddress());
        helper.setText(R.id.text_distance, item.getDistance());
        Glide.with(mContext).load(item.getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname, item.getPublisherInfo().getNickName());

        // The sex icon is set only for "M" or "F". Otherwise the reused view keeps its previous
        // background.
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

        // Scans every joined user and sets the flag when any userId equals the signed-in id. The
        // loop has no break, so it always checks the whole list. An empty list leaves the flag
        // false.
        boolean isShowCanJiaIcon = false;
        for (int i = 0; i < item.getUsers().size(); i++) {
            if (SPUtils.getUserId(mContext).equals(item.getUsers().get(i).getUserId())) {
                isShowCanJiaIcon = true;
            }
        }

        // The publisher check comes first, so a publisher who also appears among the joined users
        // gets the published-by-me badge. Only rows matching neither case hide the badge view.
        helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
        if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
            helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
        } else if (isShowCanJiaIcon == true) {
            helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
        } else {
            helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
        }

        helper.setText(R.id.text_party_time, item.getDateRange());
        // The sign-up count is the size of the users list, so an empty list shows 已报名0人.
        helper.setText(R.id.text_yibaoming_num, "已报名" + item.getUsers().size() + "人");
    }
}
