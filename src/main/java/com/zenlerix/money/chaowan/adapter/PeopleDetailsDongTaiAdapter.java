/*
 * Shows one person's posts in a RecyclerView, with a separate layout for text, image and video
 * posts chosen by each item's type. Every branch of convert wires delete, row and comment taps to
 * the adapter's item-child click listener. It also fills the text, time, likes and comments, and
 * the distance between the post's coordinates and the current location from LocalManager. The like
 * button is handled here. dynamicLike sends the signed-in user id and the post id through
 * HttpMethods, and on success updates the bound row's count and icon. Image posts hand a tapped
 * image to the shared ImageWatcher; video posts open VideoPlayActivity.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.VideoPlayActivity;
import com.zenlerix.money.chaowan.response.DynamicLikeResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponseDataBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.zenlerix.money.chaowan.view.NineGridView;
import com.zenlerix.money.chaowan.view.NineImageAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PeopleDetailsDongTaiAdapter extends BaseMultiItemQuickAdapter<MyOrNearbyNewsResponseDataBean, BaseViewHolder> {
    /*子布局*/
    public static final int TYPE_TEXT = 3;
    /**
     * The three type constants are the keys passed to addItemType. The value each item reports for
     * getItemType must be one of them, or the row gets no matching layout.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * The ImageWatcher is supplied by the owner and shared by every image row. It shows the
     * full-size view of a tapped grid image.
     */
    private ImageWatcher imageWatcher;
    /**
     * Built once in the constructor and reused for every NineImageAdapter, so all grid images
     * share the same crop and cross-fade settings.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;

    public PeopleDetailsDongTaiAdapter(List<MyOrNearbyNewsResponseDataBean> list, ImageWatcher imageWatcher) {
        super(list);
        // Maps each type constant to its layout; BaseMultiItemQuickAdapter inflates the layout
        // registered for the item's type.
        addItemType(TYPE_TEXT, R.layout.item_layout_peopledetailsdongtai_text);
        addItemType(TYPE_IMAGE, R.layout.item_layout_peopledetailsdongtai_image);
        addItemType(TYPE_VIDEO, R.layout.item_layout_peopledetailsdongtai_video);
        this.imageWatcher = imageWatcher;
        mRequestOptions = new RequestOptions().centerCrop();//图片填充ImageView设置
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();//过渡动画
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrNearbyNewsResponseDataBean item) {
        // Dispatches on the view type of the holder, which comes from the item's registered type.
        // A type outside the three constants matches no case, and nothing is bound.
        switch (helper.getItemViewType()) {
            case TYPE_TEXT://文本
                helper.addOnClickListener(R.id.relative_delete);//删除按钮
                helper.addOnClickListener(R.id.relative_click);//整个条目
                helper.addOnClickListener(R.id.linear_fapinglun);//发布评论按钮
                // setOnClickListener replaces the listener each time a reused row is bound, so a
                // tap always refers to the item bound last. The like count is parsed from its
                // string only when tapped.
                helper.getView(R.id.linear_dianzan).setOnClickListener(new View.OnClickListener() {//点赞按钮
                    @Override
                    public void onClick(View v) {
                        dynamicLike(Integer.valueOf(item.getLikeCount()), helper, item.getDynamicId());
                    }
                });

                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, Utils.stampToDate4(item.getCreateTime()));

                // Distance from the post's longitude and latitude to the current location, with
                // all four values parsed from strings by Double.valueOf.
                double distance = DistanceUtils.getDistance(
                        Double.valueOf(item.getLongitude()),
                        Double.valueOf(item.getLatitude()),
                        Double.valueOf(LocalManager.getInstance().getLongitude()),
                        Double.valueOf(LocalManager.getInstance().getLatitude()));

                // Values below 1000 are shown as-is with an m suffix. Values from 1000 to 1000000
                // are shown in km with one decimal, and negative or larger values get a fixed
                // label instead.
                if (distance >= 0 && distance < 1000) {
                    helper.setText(R.id.text_distance, distance + "m");
                } else if ((distance >= 1000) && (distance <= 1000000)) {
                    // Divides by 100, rounds with Math.rint, then divides by 10. For example, 2345
                    // gives 23.45, then 23.0, then 2.3km. A value of 2350 gives 23.5, which rint
                    // rounds to the even 24, so it shows 2.4km.
                    helper.setText(R.id.text_distance, String.valueOf(Math.rint(distance / 100.0) / 10.0) + "km");
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }

                helper.setText(R.id.text_dianzan_num, item.getLikeCount());
                // isLike "0" selects the image also used after a successful like, and "1" selects
                // the other one. Other values leave the icon untouched.
                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }
                helper.setText(R.id.text_pinglun_num, item.getCommentCount());
                break;
            case TYPE_IMAGE://图片

                helper.addOnClickListener(R.id.relative_delete);//删除按钮
                helper.addOnClickListener(R.id.relative_click);//整个条目
                helper.addOnClickListener(R.id.linear_fapinglun);//发布评论按钮
                helper.getView(R.id.linear_dianzan).setOnClickListener(new View.OnClickListener() {//点赞按钮
                    @Override
                    public void onClick(View v) {
                        dynamicLike(Integer.valueOf(item.getLikeCount()), helper, item.getDynamicId());
                    }
                });

                // The click listener and a new NineImageAdapter are set on every bind, so a reused
                // grid always shows and opens the current item's getImgList.
                final NineGridView nineGridView = helper.getView(R.id.moment_photos);
                nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, View view) {
                        // Passes the tapped ImageView, all image views of the grid and the image
                        // list, so the watcher can open at the tapped image and page through the
                        // rest.
                        imageWatcher.show((ImageView) view, nineGridView.getImageViews(), item.getImgList());
                    }
                });
                nineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getImgList()));

                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, Utils.stampToDate4(item.getCreateTime()));

                double distance2 = DistanceUtils.getDistance(
                        Double.valueOf(item.getLongitude()),
                        Double.valueOf(item.getLatitude()),
                        Double.valueOf(LocalManager.getInstance().getLongitude()),
                        Double.valueOf(LocalManager.getInstance().getLatitude()));
                if (distance2 >= 0 && distance2 < 1000) {
                    helper.setText(R.id.text_distance, distance2 + "m");
                } else if ((distance2 >= 1000) && (distance2 <= 1000000)) {
                    helper.setText(R.id.text_distance, String.valueOf(Math.rint(distance2 / 100.0) / 10.0) + "km");
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }

                helper.setText(R.id.text_dianzan_num, item.getLikeCount());

                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }
                helper.setText(R.id.text_pinglun_num, item.getCommentCount());
                break;
            case TYPE_VIDEO://视频
                // Tapping the video frame starts VideoPlayActivity with the post's video URL under
                // the key video_url.
                helper.getView(R.id.frame_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("video_url", item.getVideoUrl());
                        mContext.startActivity(intent);
                    }
                });

                helper.addOnClickListener(R.id.relative_delete);//删除按钮
                helper.addOnClickListener(R.id.relative_click);//整个条目
                helper.addOnClickListener(R.id.linear_fapinglun);//发布评论按钮

                helper.getView(R.id.linear_dianzan).setOnClickListener(new View.OnClickListener() {//点赞按钮
                    @Override
                    public void onClick(View v) {
                        dynamicLike(Integer.valueOf(item.getLikeCount()), helper, item.getDynamicId());
                    }
                });

                // The cover view is filled by passing the video URL itself to Glide.
                Glide.with(mContext).load(item.getVideoUrl()).into((ImageView) helper.getView(R.id.image_video));
                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, Utils.stampToDate4(item.getCreateTime()));

                double distance3 = DistanceUtils.getDistance(
                        Double.valueOf(item.getLongitude()),
                        Double.valueOf(item.getLatitude()),
                        Double.valueOf(LocalManager.getInstance().getLongitude()),
                        Double.valueOf(LocalManager.getInstance().getLatitude()));
                if (distance3 >= 0 && distance3 < 1000) {
                    helper.setText(R.id.text_distance, distance3 + "m");
                } else if ((distance3 >= 1000) && (distance3 <= 1000000)) {
                    helper.setText(R.id.text_distance, String.valueOf(Math.rint(distance3 / 100.0) / 10.0) + "km");
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }

                helper.setText(R.id.text_dianzan_num, item.getLikeCount());

                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }
                helper.setText(R.id.text_pinglun_num, item.getCommentCount());
                break;
        }
    }



    //点赞接口
    private void dynamicLike(final int likeCount, final BaseViewHolder helper, String s) {
        Subscriber subscriber = new Subscriber<DynamicLikeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong("点赞失败");
            }

            @Override
            public void onNext(DynamicLikeResponse dynamicLikeResponse) {

                if (dynamicLikeResponse.getCode() == 200) {
                    // Shows the count captured at bind time plus one; for example, a bound count
                    // of 7 becomes 8. The post's item keeps the new count and isLike, so a rebind
                    // draws them too.
                    for (MyOrNearbyNewsResponseDataBean bean : getData()) {
                        if (s.equals(bean.getDynamicId())) {
                            bean.setLikeCount(String.valueOf(likeCount + 1));
                            bean.setIsLike("0");
                        }
                    }
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    if (position >= 0 && position < getData().size()
                            && s.equals(getData().get(position).getDynamicId())) {
                        helper.setText(R.id.text_dianzan_num, String.valueOf(likeCount + 1));
                        helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                    }
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                } else {
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };

        // The request parameters are the signed-in user id, read from SPUtils, as loginUserId and
        // the post id as dynamicId.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginUserId", SPUtils.getUserId(mContext));
        hashMap.put("dynamicId", s);

        // HttpMethods runs the like request with these parameters and passes its response to the
        // subscriber's onNext.
        HttpMethods.getInstance().dynamicLike(subscriber, hashMap);
    }
}
