/*
 * Fills each item_layout_guanzhu row from a MyFollowOrFansBean. Glide loads the avatar into a
 * RoundedImageView, the nickname and age are set as text, and the sex code and vip flag choose
 * icons, backgrounds and badge visibility. The list given to the constructor becomes the adapter's
 * data, and convert runs on each row bind.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.MyFollowOrFansBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GuanZhuAdapter extends BaseQuickAdapter<MyFollowOrFansBean,BaseViewHolder> {
    public GuanZhuAdapter(List<MyFollowOrFansBean> data){
        super(R.layout.item_layout_guanzhu,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFollowOrFansBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        // "M" and "F" each set a matching icon and age background. The literal is compared first,
        // so a null or other sex value sets neither and leaves what the reused row last had.
        if("M".equals(item.getSex())){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
        }else if("F".equals(item.getSex())){
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
        }
        helper.setText(R.id.text_age,item.getAge());
        // Both badges read getVip and show only for the exact string "1". The explicit GONE
        // branches matter because a recycled row may still show a badge from its previous item.
        if("1".equals(item.getVip())){
            helper.getView(R.id.iamge_zhenren).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iamge_zhenren).setVisibility(View.GONE);
        }
        if("1".equals(item.getVip())){
            helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
    }
}
