/*
 * Binds each skill entry into a card. The first three rows, by layout position, get their own
 * background image. The comma-separated label string fills up to three label slots. Skill name,
 * remark, weekly schedule, coin price, service hours and discount name are formatted into text
 * views. Clicks on image_xiadan are registered with the base adapter, so the hosting screen
 * receives them through its item-child click listener instead of here.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.SkillList;

import java.util.List;

public class PersonalHomepageSkillAdapter extends BaseQuickAdapter<SkillList, BaseViewHolder> {
    public PersonalHomepageSkillAdapter(List<SkillList> data) {
        super(R.layout.item_layout_personalhomepage_skill_bg,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SkillList item) {
        //绑定数据
        final int position = holder.getLayoutPosition();
        switch (position){
            case 0:
                holder.getView(R.id.linear_bg).setBackgroundResource(R.mipmap.personal_skill_bg1);
                break;
            case 1:
                holder.getView(R.id.linear_bg).setBackgroundResource(R.mipmap.personal_skill_bg2);
                break;
            case 2:
                holder.getView(R.id.linear_bg).setBackgroundResource(R.mipmap.personal_skill_bg3);
                break;
        }
        // String.split drops trailing empty strings. So "a,b" gives two labels, an empty label
        // string gives one empty label, and length 0 arises only from a string made only of
        // commas. Each branch for lengths 0 to 3 sets all three slots, so a recycled card doesn't
        // keep an earlier item's label visibility.
        String[] array = item.getLable().split(",");
        if (array.length == 0){
            holder.getView(R.id.relative_personal_label1).setVisibility(View.GONE);
            holder.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
            holder.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
        }else if (array.length == 1){
            holder.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
            holder.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
            holder.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
            holder.setText(R.id.text_personal_label1,array[0]);
        }else if (array.length == 2){
            holder.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
            holder.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
            holder.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
            holder.setText(R.id.text_personal_label1,array[0]);
            holder.setText(R.id.text_personal_label2,array[1]);
        }else if (array.length >= 3){
            holder.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
            holder.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
            holder.getView(R.id.relative_personal_label3).setVisibility(View.VISIBLE);
            holder.setText(R.id.text_personal_label1,array[0]);
            holder.setText(R.id.text_personal_label2,array[1]);
            holder.setText(R.id.text_personal_label3,array[2]);
        }
        // Skill type and sub-skill are joined with a middle dot, e.g. "A·B".
        holder.setText(R.id.text_name,item.getSkillType()+"·"+item.getSubsetSkill());
        holder.setText(R.id.text_introduce,item.getRemark());
        // The exact value "每天" holds no comma or "周", so the replacements leave it unchanged
        // before the time range is appended. Any other value is treated as a comma-separated list
        // of day names: commas are removed, each "周" becomes a space, and one "周" is prefixed. For
        // example "周一,周三" with 09:00 and 18:00 gives "周 一 三 09:00-18:00".
        if (item.getRepeatTime().equals("每天")){
            holder.setText(R.id.text_jiedanshijian,item.getRepeatTime().replaceAll(",","").replaceAll("周"," ")
                    +" "+item.getBeginTime()+"-"+item.getEndTime());
        }else{
            holder.setText(R.id.text_jiedanshijian,"周"+item.getRepeatTime().replaceAll(",","").replaceAll("周"," ")
                    +" "+item.getBeginTime()+"-"+item.getEndTime());
        }
        // The amount is followed by "币/", and the service hours in the next view complete the
        // per-unit price.
        holder.setText(R.id.text_amount,item.getAmount()+"币/");
        holder.setText(R.id.text_server_time,item.getServiceTime()+"小时");
        holder.setText(R.id.text_price_name,item.getPriceName()+"折");
        holder.addOnClickListener(R.id.image_xiadan);
    }

}
