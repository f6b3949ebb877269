/*
 * Fills recommendation rows from HomeUserListBean with a Glide-loaded avatar, nickname, sex-styled
 * age badge, real-person and VIP badges, body stats, city and distance, price, a newcomer tag and
 * up to three skill labels. Flags are compared as strings: "1" shows a badge, and any other value,
 * including null, hides it. Taps on relative_click reach the host through the adapter's
 * child-click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.HomeUserListBean;
import com.zenlerix.money.chaowan.view.RoundedCornersTransform;
import com.zenlerix.money.chaowan.view.SelectableRoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class TuiJianAdapter extends BaseQuickAdapter<HomeUserListBean, BaseViewHolder> {
    public TuiJianAdapter(List<HomeUserListBean> data) {
        super(R.layout.item_layout_tuijian,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserListBean item) {
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCornersTransform( DensityUtil.dp2px(5f),  DensityUtil.dp2px(20f),  DensityUtil.dp2px(20f),  DensityUtil.dp2px(5f)));

        Glide.with(mContext).load(item.getHeadPic()).into((SelectableRoundedImageView) helper.getView(R.id.roundedImageView));

        helper.setText(R.id.text_nickname,item.getNickName());

        // Putting the constant first keeps a null sex from throwing. A value other than "M" or "F"
        // sets neither background here.
        if("M".equals(item.getSex())){
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
        }else if("F".equals(item.getSex())){
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
        }
        helper.setText(R.id.text_age,item.getAge());

        // Each badge sets both VISIBLE and GONE, so a reused row view never keeps a badge from the
        // user it showed before.
        if("1".equals(item.getRealPersonAuth())){
            helper.getView(R.id.iamge_zhenren).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iamge_zhenren).setVisibility(View.GONE);
        }

        if("1".equals(item.getIsVip())){
            helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        }
        // Units are appended to the raw values. For example, height 170 and weight 50 show as
        // "170cm" and "50kg".
        helper.setText(R.id.text_height,item.getHeight()+"cm");
        helper.setText(R.id.text_weight,item.getBodyWeight()+"kg");
        helper.setText(R.id.text_xueli,item.getEducation());
        helper.setText(R.id.text_constellation,item.getConstellation());

        // City and distance are joined with a middle dot. For example, city X and distance "2km"
        // give "X·2km".
        helper.setText(R.id.text_distance,item.getCity() + "·" + item.getDistanceShow());

        helper.setText(R.id.text_price,item.getAmount());

        if("1".equals(item.getNewcomer())){
            helper.getView(R.id.relative_xinren).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.relative_xinren).setVisibility(View.GONE);
        }

        // One label is shown per skill for lists of one to three entries, and unused slots are
        // hidden. For example, two skills show skill1 and skill2 and hide skill3. A longer list
        // shows its first three entries, and an empty list hides all three slots. getSkillTypeList
        // must not return null.
        if(item.getSkillTypeList().size() == 1){
            helper.getView(R.id.relative_skill1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_skill2).setVisibility(View.GONE);
            helper.getView(R.id.relative_skill3).setVisibility(View.GONE);
            helper.setText(R.id.text_skill1,item.getSkillTypeList().get(0).getName());
        }else if(item.getSkillTypeList().size() == 2){
            helper.getView(R.id.relative_skill1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_skill2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_skill3).setVisibility(View.GONE);
            helper.setText(R.id.text_skill1,item.getSkillTypeList().get(0).getName());
            helper.setText(R.id.text_skill2,item.getSkillTypeList().get(1).getName());
        }else if(item.getSkillTypeList().size() >= 3){
            helper.getView(R.id.relative_skill1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_skill2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_skill3).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_skill1,item.getSkillTypeList().get(0).getName());
            helper.setText(R.id.text_skill2,item.getSkillTypeList().get(1).getName());
            helper.setText(R.id.text_skill3,item.getSkillTypeList().get(2).getName());
        }else{
            helper.getView(R.id.relative_skill1).setVisibility(View.GONE);
            helper.getView(R.id.relative_skill2).setVisibility(View.GONE);
            helper.getView(R.id.relative_skill3).setVisibility(View.GONE);
        }

        // The host's child-click listener receives taps on relative_click along with this row's
        // position.
        helper.addOnClickListener(R.id.relative_click);
    }
}
