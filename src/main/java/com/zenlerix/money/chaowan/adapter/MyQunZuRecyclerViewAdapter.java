/*
 * Binds a user's group chats into item_layout_qunzubg rows, each with a circular group image and
 * the group name. The message icon is registered as a child click, so the host's child-click
 * listener handles it.
 */
package com.zenlerix.money.chaowan.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.UserGroupChatListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyQunZuRecyclerViewAdapter extends BaseQuickAdapter<UserGroupChatListBean, BaseViewHolder> {


    public MyQunZuRecyclerViewAdapter(List<UserGroupChatListBean> data) {
        super(R.layout.item_layout_qunzubg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserGroupChatListBean item) {
        // No placeholder or error drawable is configured for this image load.
        Glide.with(mContext).load(item.getFilePath()).into((CircleImageView)helper.getView(R.id.circleImageView));
        helper.setText(R.id.text_groupname, item.getGroupName());


        helper.addOnClickListener(R.id.image_message);

    }

}
