/*
 * Binds user reviews: avatar, nickname, time, a row of 0–5 stars, the score text, the skill the
 * review came from, and up to six tag chips. The star count comes from the number string, and the
 * tags come from splitting content on commas. Both are chosen by exact-match branches, and each
 * branch sets every star or every tag view so that recycled rows drop earlier state. Values
 * outside those branches leave the views as the previous bind left them.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EvaluateListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Every row uses item_layout_yonghupingjia; data is the backing review list given to the base
 * adapter.
 */
public class YonghuPingJiaAdapter extends BaseQuickAdapter<EvaluateListBean, BaseViewHolder> {
    public YonghuPingJiaAdapter(List<EvaluateListBean> data) {
        super(R.layout.item_layout_yonghupingjia, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean item) {
        Glide.with(mContext)
                .load(item.getHeadPic())
                .into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname,item.getNickName());
        helper.setText(R.id.text_time,item.getEvaluateTime());

        // The score is a string matched exactly against "0" to "5". Each branch fills that many
        // stars from the left and empties the rest, e.g. "3" lights star1 to star3 and clears
        // star4 and star5. A value such as "4.5" or "6" matches no branch and the stars keep their
        // last state. A null number throws here.
        if(item.getNumber().equals("0")){
            helper.getView(R.id.image_star1).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star2).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star3).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star4).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star5).setBackgroundResource(R.mipmap.pingjia_star_false);
        }else if(item.getNumber().equals("1")){
            helper.getView(R.id.image_star1).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star2).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star3).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star4).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star5).setBackgroundResource(R.mipmap.pingjia_star_false);
        } else if(item.getNumber().equals("2")){
            helper.getView(R.id.image_star1).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star2).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star3).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star4).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star5).setBackgroundResource(R.mipmap.pingjia_star_false);
        } else if(item.getNumber().equals("3")){
            helper.getView(R.id.image_star1).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star2).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star3).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star4).setBackgroundResource(R.mipmap.pingjia_star_false);
            helper.getView(R.id.image_star5).setBackgroundResource(R.mipmap.pingjia_star_false);
        } else if(item.getNumber().equals("4")){
            helper.getView(R.id.image_star1).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star2).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star3).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star4).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star5).setBackgroundResource(R.mipmap.pingjia_star_false);
        } else if(item.getNumber().equals("5")){
            helper.getView(R.id.image_star1).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star2).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star3).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star4).setBackgroundResource(R.mipmap.pingjia_star_true);
            helper.getView(R.id.image_star5).setBackgroundResource(R.mipmap.pingjia_star_true);
        }

        // The raw number string is shown with the 分 suffix, so it appears even when no star branch
        // matched.
        helper.setText(R.id.text_pingfen,item.getNumber()+"分");
        // Builds the source line from a fixed prefix and the skill type; a null type is shown as
        // "null".
        helper.setText(R.id.text_skill_show,"来自 "+"技能·"+item.getSkillType());

        // content must be non-null. String.split drops trailing empty strings, so "a,b," gives two
        // tags. An empty content gives one empty string, so a single blank tag is shown.
        String content=item.getContent();
        String[] split=content.split(",");
        // Each branch shows the first n tag views, hides the rest with GONE, and fills the text
        // from split in order. For example, "fast,kind" shows tag1 "fast" and tag2 "kind" and
        // hides tag3 to tag6. More than six parts match no branch, leaving tag visibility and text
        // from the previous bind.
        if(split.length==1){
            helper.getView(R.id.relative_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag2).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag3).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag4).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag5).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag6).setVisibility(View.GONE);
            helper.setText(R.id.text_tag1,split[0]);
        }else if(split.length==2){
            helper.getView(R.id.relative_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag3).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag4).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag5).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag6).setVisibility(View.GONE);
            helper.setText(R.id.text_tag1,split[0]);
            helper.setText(R.id.text_tag2,split[1]);
        }else if(split.length==3){
            helper.getView(R.id.relative_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag3).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag4).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag5).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag6).setVisibility(View.GONE);
            helper.setText(R.id.text_tag1,split[0]);
            helper.setText(R.id.text_tag2,split[1]);
            helper.setText(R.id.text_tag3,split[2]);
        }else if(split.length==4){
            helper.getView(R.id.relative_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag3).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag4).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag5).setVisibility(View.GONE);
            helper.getView(R.id.relative_tag6).setVisibility(View.GONE);
            helper.setText(R.id.text_tag1,split[0]);
            helper.setText(R.id.text_tag2,split[1]);
            helper.setText(R.id.text_tag3,split[2]);
            helper.setText(R.id.text_tag4,split[3]);
        }else if(split.length==5){
            helper.getView(R.id.relative_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag3).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag4).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag5).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag6).setVisibility(View.GONE);
            helper.setText(R.id.text_tag1,split[0]);
            helper.setText(R.id.text_tag2,split[1]);
            helper.setText(R.id.text_tag3,split[2]);
            helper.setText(R.id.text_tag4,split[3]);
            helper.setText(R.id.text_tag5,split[4]);
        }else if(split.length==6){
            helper.getView(R.id.relative_tag1).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag2).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag3).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag4).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag5).setVisibility(View.VISIBLE);
            helper.getView(R.id.relative_tag6).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_tag1,split[0]);
            helper.setText(R.id.text_tag2,split[1]);
            helper.setText(R.id.text_tag3,split[2]);
            helper.setText(R.id.text_tag4,split[3]);
            helper.setText(R.id.text_tag5,split[4]);
            helper.setText(R.id.text_tag6,split[5]);
        }
    }
}
