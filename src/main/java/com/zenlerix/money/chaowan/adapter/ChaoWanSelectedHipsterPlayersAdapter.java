/*
 * Renders a list of talent entries, each showing a tick or empty-circle selection image, a
 * Glide-loaded avatar, the nickname and age, a sex-coloured badge and the skill type. Selection is
 * drawn only from each bean's check flag. Tapping the row is reported as a child click, leaving
 * the flag and refresh to the host.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.SelectedTalentBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ChaoWanSelectedHipsterPlayersAdapter extends BaseQuickAdapter<SelectedTalentBean, BaseViewHolder> {

    public ChaoWanSelectedHipsterPlayersAdapter(List<SelectedTalentBean> data) {
        super(R.layout.item_layout_chaowanselectedhipsterplayer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedTalentBean item) {
        helper.addOnClickListener(R.id.linear_click);
        // Selection is drawn as a background resource, so both states are set on every bind,
        // because the view may be recycled from a row in the other state.
        if (item.isCheck()) {
            helper.getView(R.id.image_check).setBackgroundResource(R.mipmap.feedback_gou_button);
        } else {
            helper.getView(R.id.image_check).setBackgroundResource(R.mipmap.feedback_circle_button);
        }
        // Glide loads the head picture into the rounded avatar, tied to the adapter's context.
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname, item.getNickName());
        helper.setText(R.id.text_age, item.getAge());
        // Only M and F change the badge; any other value, including a different letter case, keeps
        // the icon and background from the view's previous binding.
        if (item.getSex().equals("M")) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
            helper.getView(R.id.relative_sex_age).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
        } else if (item.getSex().equals("F")) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
            helper.getView(R.id.relative_sex_age).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
        }
        helper.setText(R.id.text_skill, item.getSkillType());
    }
}
