/*
 * Renders group member tiles into item_layout_groupinfodetails, with getFlag marking special
 * tiles. Flags 1 and 2 load fixed mipmap images with a blank name, and any other flag shows the
 * member's avatar and nickname. linear_click is registered as a child click, so taps on every tile
 * reach the host, the special tiles included.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.UserGroupDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupInfoDetailsAdapter extends BaseQuickAdapter<UserGroupDetailBean,BaseViewHolder> {
    public GroupInfoDetailsAdapter(List<UserGroupDetailBean> data){
        super(R.layout.item_layout_groupinfodetails,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, UserGroupDetailBean item) {
        helper.addOnClickListener(R.id.linear_click);
        if(item.getFlag()==1){
            Glide.with(mContext).load(R.mipmap.groupinfo_jiahao).into((CircleImageView) helper.getView(R.id.circleImageView));
            // The name is set to empty so a reused row does not keep an earlier member's nickname.
            helper.setText(R.id.text_nickname,"");
        }else if(item.getFlag()==2){
            Glide.with(mContext).load(R.mipmap.groupinfo_jianhao).into((CircleImageView) helper.getView(R.id.circleImageView));
            helper.setText(R.id.text_nickname,"");
        }else{
            Glide.with(mContext).load(item.getUserHead()).into((CircleImageView) helper.getView(R.id.circleImageView));
            helper.setText(R.id.text_nickname,item.getNickName());
        }
    }
}
