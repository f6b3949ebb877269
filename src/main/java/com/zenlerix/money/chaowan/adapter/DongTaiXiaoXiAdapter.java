/*
 * Renders dynamic-message notifications in three layouts chosen by the bean's item type: image,
 * video and text. Every type shares the same header: a clickable relative_click area, an avatar
 * from the file path, the nickname, a sex flag, a VIP badge, the age, the content and the publish
 * time. Image rows add a preview from getImg, video rows add a preview loaded from the video URL,
 * and text rows have no media.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.DongTaiXiaoXiListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 动态消息
 */
public class DongTaiXiaoXiAdapter extends BaseMultiItemQuickAdapter<DongTaiXiaoXiListBean, BaseViewHolder> {

    /*图片*/
    public static final int TYPE_IMAGE = 1;
    /*视频*/
    public static final int TYPE_VIDEO = 2;
    /*文字*/
    public static final int TYPE_TEXT = 3;

    /**
     * Each bean's item type must equal TYPE_IMAGE, TYPE_VIDEO or TYPE_TEXT, because these are the
     * only values with a registered layout.
     */
    public DongTaiXiaoXiAdapter(List<DongTaiXiaoXiListBean> data) {
        super(data);
        addItemType(TYPE_IMAGE, R.layout.item_layout_dongtaixiaoxi_image);
        addItemType(TYPE_VIDEO, R.layout.item_layout_dongtaixiaoxi_video);
        addItemType(TYPE_TEXT, R.layout.item_layout_dongtaixiaoxi_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, DongTaiXiaoXiListBean item) {

        // All three branches register relative_click first, so taps anywhere on that area reach
        // the item-child click listener whatever the type.
        switch (helper.getItemViewType()) {

            case TYPE_IMAGE://图片
                helper.addOnClickListener(R.id.relative_click);
                Glide.with(mContext).load(item.getFilePath()).into((CircleImageView) helper.getView(R.id.image_user_icon));
                helper.setText(R.id.text_nickname, item.getNickName());
                // "M".equals does not throw on a null sex. A null or any other sex value leaves
                // both the flag and the VIP badge as the recycled view had them.
                if ("M".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                    // Only male users can show the VIP badge, and only when isVip is "1". "0"
                    // hides it, other values leave it unchanged, and female rows always hide it.
                    if (item.getIsVip().equals("1")) {
                        helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                    } else if (item.getIsVip().equals("0")) {
                        helper.getView(R.id.image_vip).setVisibility(View.GONE);
                    }
                } else if ("F".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_years_old, item.getAge());
                helper.setText(R.id.text_content, item.getContent());
                helper.setText(R.id.text_time, item.getPublishTime());
                // Image rows show getImg in the rounded image_type preview beside the message.
                Glide.with(mContext).load(item.getImg()).into((RoundedImageView) helper.getView(R.id.image_type));
                break;

            case TYPE_VIDEO://视频
                helper.addOnClickListener(R.id.relative_click);
                Glide.with(mContext).load(item.getFilePath()).into((CircleImageView) helper.getView(R.id.image_user_icon));
                helper.setText(R.id.text_nickname, item.getNickName());
                // Same sex and VIP rules as in the image case.
                if ("M".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                    if (item.getIsVip().equals("1")) {
                        helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                    } else if (item.getIsVip().equals("0")) {
                        helper.getView(R.id.image_vip).setVisibility(View.GONE);
                    }
                } else if ("F".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_years_old, item.getAge());
                helper.setText(R.id.text_content, item.getContent());
                helper.setText(R.id.text_time, item.getPublishTime());
                // The video URL itself is passed to Glide for the image_video preview; no separate
                // cover field is used.
                Glide.with(mContext).load(item.getVideoUrl()).into((RoundedImageView) helper.getView(R.id.image_video));
                break;

            // Text rows bind only the shared header fields and have no media view.
            case TYPE_TEXT://文字
                helper.addOnClickListener(R.id.relative_click);
                Glide.with(mContext).load(item.getFilePath()).into((CircleImageView) helper.getView(R.id.image_user_icon));
                helper.setText(R.id.text_nickname, item.getNickName());
                if ("M".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                    if (item.getIsVip().equals("1")) {
                        helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                    } else if (item.getIsVip().equals("0")) {
                        helper.getView(R.id.image_vip).setVisibility(View.GONE);
                    }
                } else if ("F".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_years_old, item.getAge());
                helper.setText(R.id.text_content, item.getContent());
                helper.setText(R.id.text_time, item.getPublishTime());
                break;
        }
    }
}
