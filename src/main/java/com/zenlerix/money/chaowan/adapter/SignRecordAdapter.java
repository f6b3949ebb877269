/*
 * Binds sign-record rows: a user avatar and two status cells, one for check-in and one for
 * check-out. Each status string chooses among a cross image, a tick image, or a text label shown
 * in place of the image, and both cells follow the same rule.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.InviteRecordBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 签到记录
 */

public class SignRecordAdapter extends BaseQuickAdapter<InviteRecordBean,BaseViewHolder> {
    public SignRecordAdapter(List<InviteRecordBean> list) {
        super(R.layout.item_layout_inviterecord,list);
    }


    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean item) {
        // If the avatar fails to load, gallery_icon is shown instead.
        Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));

        // Status "0" shows image_cha and "1" shows image_gou, both set as the view background.
        // Status "2" hides the image and shows the text view. Any other value changes nothing, so
        // the cell keeps whatever the recycled holder showed. The status must be non-null, since
        // equals is called on it.
        if (item.getInStatus().equals("0")) {
            helper.getView(R.id.text_qiandao_status).setVisibility(View.GONE);
            helper.getView(R.id.image_qiandao_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiandao_status).setBackgroundResource(R.mipmap.image_cha);
        }else if (item.getInStatus().equals("1")) {
            helper.getView(R.id.text_qiandao_status).setVisibility(View.GONE);
            helper.getView(R.id.image_qiandao_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiandao_status).setBackgroundResource(R.mipmap.image_gou);
        }else if (item.getInStatus().equals("2")) {
            helper.getView(R.id.text_qiandao_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiandao_status).setVisibility(View.GONE);
        }

        // Same mapping as the check-in cell, driven by the out status.
        if (item.getOutStatus().equals("0")) {
            helper.getView(R.id.text_qiantui_status).setVisibility(View.GONE);
            helper.getView(R.id.image_qiantui_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiantui_status).setBackgroundResource(R.mipmap.image_cha);
        }else if (item.getOutStatus().equals("1")) {
            helper.getView(R.id.text_qiantui_status).setVisibility(View.GONE);
            helper.getView(R.id.image_qiantui_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiantui_status).setBackgroundResource(R.mipmap.image_gou);
        }else if (item.getOutStatus().equals("2")) {
            helper.getView(R.id.text_qiantui_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiantui_status).setVisibility(View.GONE);
        }

    }
}
