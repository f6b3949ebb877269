/*
 * Binds FashionBean items into rows with an avatar, nickname, sex-styled age badge and a
 * skill-and-price line. Two child views, relative_liji_xiadan and relative_click, are registered,
 * so the host's child-click listener can tell the order button apart from a tap on the rest of the
 * row.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.FashionBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TuiJianDaRenAdapter extends BaseQuickAdapter<FashionBean, BaseViewHolder> {
    public TuiJianDaRenAdapter(List<FashionBean> data) {
        super(R.layout.item_layout_tuijiandaren,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FashionBean item) {
        helper.addOnClickListener(R.id.relative_liji_xiadan);

        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));

        helper.setText(R.id.text_nickname,item.getNickName());

        // equals is called on getSex directly, so it must not be null. "M" and "F" choose the
        // badge style, and other values set no background.
        if(item.getSex().equals("M")){
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
        }else if(item.getSex().equals("F")){
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
        }
        helper.setText(R.id.text_age,item.getAge());

        // Joins skill type and amount with a middle dot and appends "币". For example, type T and
        // amount 50 give "T·50币".
        helper.setText(R.id.text_skill_money,item.getSkillType()+"·"+item.getAmount()+"币");

        helper.addOnClickListener(R.id.relative_click);

    }
}
