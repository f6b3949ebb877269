/*
 * Binds InviteRecordBean entries into item_layout_guanfanginviterecord rows. Glide loads the
 * avatar with gallery_icon as the error image, and getInStatus chooses between a status image and
 * a status text. "0" and "1" show image_qiandao_status with image_cha or image_gou respectively
 * and hide the text, while "2" shows the text and hides the image.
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

public class GuanFangSignRecordAdapter extends BaseQuickAdapter<InviteRecordBean,BaseViewHolder> {

    public GuanFangSignRecordAdapter(List<InviteRecordBean> data){
        super(R.layout.item_layout_guanfanginviterecord,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean item) {
        Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
        // Each branch sets both views' visibility because rows are reused. A status outside "0" to
        // "2" changes neither view, so the row keeps its previous state.
        if(item.getInStatus().equals("0")){
            helper.getView(R.id.text_qiandao_status).setVisibility(View.GONE);
            helper.getView(R.id.image_qiandao_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiandao_status).setBackgroundResource(R.mipmap.image_cha);
        }else if(item.getInStatus().equals("1")){
            helper.getView(R.id.text_qiandao_status).setVisibility(View.GONE);
            helper.getView(R.id.image_qiandao_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiandao_status).setBackgroundResource(R.mipmap.image_gou);
        }else if(item.getInStatus().equals("2")){
            helper.getView(R.id.text_qiandao_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.image_qiandao_status).setVisibility(View.GONE);
        }
        
    }
}
