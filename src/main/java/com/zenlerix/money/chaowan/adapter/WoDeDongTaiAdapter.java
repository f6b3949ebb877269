/*
 * Binds a user's posts into a RecyclerView list that uses three row layouts: text only, a
 * nine-image grid, and a video thumbnail. For each row, convert picks a branch from the row's view
 * type and fills in the title, time, distance, like count and comment count, then wires the
 * clicks. Delete, open and comment taps are registered as child clicks for the host's listener. A
 * like tap is handled here by dynamicLike, which posts a request and, on a 200 reply, updates that
 * row's count and icon in place. Image taps open the ImageWatcher that the host passes in.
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

public class WoDeDongTaiAdapter extends BaseMultiItemQuickAdapter<MyOrNearbyNewsResponseDataBean, BaseViewHolder> {
    /**
     * View type keys. The constructor maps each one to its own row layout and convert switches on
     * the same values, so a new type needs both an addItemType call and a case.
     */
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Built once in the constructor and handed to every NineImageAdapter, so all grid images share
     * center-crop and a cross-fade.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Supplied by the host. This adapter only calls show on it, so the host owns its placement and
     * visibility.
     */
    private ImageWatcher imageWatcher;

    public WoDeDongTaiAdapter(List<MyOrNearbyNewsResponseDataBean> data, ImageWatcher imageWatcher) {
        super(data);
        addItemType(TYPE_TEXT, R.layout.item_layout_wodedongtai_text);
        addItemType(TYPE_IMAGE, R.layout.item_layout_wodedongtai_image);
        addItemType(TYPE_VIDEO, R.layout.item_layout_wodedongtai_video);
        this.imageWatcher=imageWatcher;

        // Creating the options once here avoids building new option objects on every bind.
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }


    /**
     * All three branches repeat the same binding of text, time, distance and like state. Only the
     * image grid and the video frame differ, so a change to the shared fields must be made in
     * every branch.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MyOrNearbyNewsResponseDataBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_TEXT:
                // These are registered as child clicks, so they reach whatever
                // OnItemChildClickListener the host sets on this adapter rather than being handled
                // here.
                helper.addOnClickListener(R.id.relative_delete);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_fapinglun);
                // This is a plain click listener, not a child click, so the host never sees like
                // taps. The count is parsed from the item's string at tap time; a non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                helper.getView(R.id.linear_dianzan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicLike(Integer.valueOf(item.getLikeCount()), helper, item.getDynamicId());
                    }
                });

                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, Utils.stampToDate4(item.getCreateTime()));
                // Compares the post's longitude and latitude with the current position from
                // LocalManager. All four strings must parse as doubles, or Double.valueOf throws.
                double distance = DistanceUtils.getDistance(Double.valueOf(item.getLongitude()), Double.valueOf(item.getLatitude()), Double.valueOf(LocalManager.getInstance().getLongitude()), Double.valueOf(LocalManager.getInstance().getLatitude()));
                // Below 1000 the raw double is shown, e.g. 523.7 gives "523.7m". From 1000 up to
                // 1,000,000 the value is rounded to one decimal in km: 1234.5/100 = 12.345, rint
                // gives 12.0, and /10 gives "1.2km". Negative values, NaN and anything above
                // 1,000,000 fail both tests and fall to the fallback text.
                if (distance >= 0 && distance < 1000) {
                    helper.setText(R.id.text_distance, distance + "m");
                } else if (distance >= 1000 && distance <= 1000 * 1000) {
                    helper.setText(R.id.text_distance, String.valueOf(Math.rint(distance / 100) / 10) + "km");
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }
                helper.setText(R.id.text_dianzan_num, item.getLikeCount());
                // "0" selects the dongtai_details_zan_image_true drawable and "1" selects the
                // other one. Any other value leaves whatever background the recycled view last
                // had, and a null isLike throws here.
                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }
                helper.setText(R.id.text_pinglun_num, item.getCommentCount());
                break;
            case TYPE_IMAGE:
                helper.addOnClickListener(R.id.relative_delete);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_fapinglun);
                helper.getView(R.id.linear_dianzan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicLike(Integer.valueOf(item.getLikeCount()), helper, item.getDynamicId());
                    }
                });

                // The click callback is set before the adapter. Each grid tap passes the tapped
                // view, every image view in the grid and the item's URL list to ImageWatcher.
                final NineGridView nineGridView = helper.getView(R.id.moment_photos);
                nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                    @Override
                    public void onImageClick(int i, View view) {
                        imageWatcher.show((ImageView) view,nineGridView.getImageViews(), item.getImgList());
                    }
                });
                // A new NineImageAdapter is made on every bind, carrying the shared crop and fade
                // options plus this item's image list.
                nineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getImgList()));

                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, Utils.stampToDate4(item.getCreateTime()));
                double distance1 = DistanceUtils.getDistance(Double.valueOf(item.getLongitude()), Double.valueOf(item.getLatitude()), Double.valueOf(LocalManager.getInstance().getLongitude()), Double.valueOf(LocalManager.getInstance().getLatitude()));
                if (distance1 >= 0 && distance1 < 1000) {
                    helper.setText(R.id.text_distance, distance1 + "m");
                } else if (distance1 >= 1000 && distance1 <= 1000 * 1000) {
                    helper.setText(R.id.text_distance, String.valueOf(Math.rint(distance1 / 100) / 10) + "km");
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
            case TYPE_VIDEO:
                // Tapping the video frame starts VideoPlayActivity with the item's URL under the
                // "video_url" extra.
                helper.getView(R.id.frame_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("video_url", item.getVideoUrl());
                        mContext.startActivity(intent);
                    }
                });
                helper.addOnClickListener(R.id.relative_delete);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_fapinglun);
                helper.getView(R.id.linear_dianzan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dynamicLike(Integer.valueOf(item.getLikeCount()), helper, item.getDynamicId());
                    }
                });
                // The video URL itself is given to Glide as the thumbnail source, without the crop
                // or fade options.
                Glide.with(mContext)
                        .load(item.getVideoUrl())
                        .into((ImageView) helper.getView(R.id.image_video));
                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, Utils.stampToDate4(item.getCreateTime()));
                double distance2 = DistanceUtils.getDistance(Double.valueOf(item.getLongitude()), Double.valueOf(item.getLatitude()), Double.valueOf(LocalManager.getInstance().getLongitude()), Double.valueOf(LocalManager.getInstance().getLatitude()));
                if (distance2 >= 0 && distance2 < 1000) {
                    helper.setText(R.id.text_distance, distance2 + "m");
                } else if (distance2 >= 1000 && distance2 <= 1000 * 1000) {
                    helper.setText(R.id.text_distance, String.valueOf(Math.rint(distance2 / 100) / 10) + "km");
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
            default:
                break;
        }
    }

    /**
     * 动态点赞
     */
    private void dynamicLike(final int likeCount, final BaseViewHolder helper, String dynamicId) {
        // Sends the current user's id, read through SPUtils, together with the post id. likeCount
        // and helper are the values captured when the row was bound.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(mContext));
        map.put("dynamicId", dynamicId);
        // onStart, onCompleted and onError add nothing, so a failed request shows no message and
        // leaves the row unchanged.
        Subscriber<DynamicLikeResponse> subscriber = new Subscriber<DynamicLikeResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DynamicLikeResponse response) {
                // Only code 200 counts as success. On success the count becomes the bound value
                // plus one (7 becomes 8) and the liked drawable is set. The post's item keeps the
                // new count and isLike, so a later rebind draws them, and the holder is written
                // only while it still shows this post. In both cases the server message is shown
                // as a long toast.
                if (response.getCode() == 200) {
                    for (MyOrNearbyNewsResponseDataBean bean : getData()) {
                        if (dynamicId.equals(bean.getDynamicId())) {
                            bean.setLikeCount(String.valueOf(likeCount + 1));
                            bean.setIsLike("0");
                        }
                    }
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    if (position >= 0 && position < getData().size()
                            && dynamicId.equals(getData().get(position).getDynamicId())) {
                        helper.setText(R.id.text_dianzan_num, String.valueOf(likeCount + 1));
                        helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                    }
                    ToastUtils.showLong(response.getMsg());
                } else {
                    ToastUtils.showLong(response.getMsg());
                }
            }
        };
        // The request goes to the shared HttpMethods instance, which delivers its reply to the
        // subscriber above.
        HttpMethods.getInstance().dynamicLike(subscriber, map);
    }


}
