/*
 * Binds feed posts of three kinds (text only, image grid, video) into a RecyclerView and wires
 * each row's follow, media and counter views. The constructor maps each item-type constant to a
 * layout, and the base adapter then inflates by type and calls convert for every row it shows.
 * Each row gets the same author header, distance and counters, plus its own media. Follow taps go
 * to concern or cancelConcern, whose network callbacks write the server's new status into both the
 * row label and the bound item, so the next tap reads the updated value. The loadingDailog field
 * is rebuilt on every bind and is only shown by dynamicLike's request.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.VideoPlayActivity;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.CancelConcernResponse;
import com.zenlerix.money.chaowan.response.ConcernResponse;
import com.zenlerix.money.chaowan.response.DynamicLikeResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponseDataBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CornerTransform;
import com.zenlerix.money.chaowan.view.NineGridView;
import com.zenlerix.money.chaowan.view.NineImageAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 朋友圈动态适配器
 */
public class FriendCircleRecyclerViewAdapter extends BaseMultiItemQuickAdapter<MyOrNearbyNewsResponseDataBean, BaseViewHolder> {
    /**
     * Item type keys. The type each bean reports must equal one of these, and the constructor's
     * addItemType calls tie each key to its layout. The numbers are not in display order: image is
     * 1, video 2, text 3.
     */
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Replaced on every convert call, so dynamicLike always shows and dismisses the dialog built
     * by the most recent bind, which is not necessarily the row being liked.
     */
    private LoadingDailog loadingDailog;
    /**
     * Full-screen viewer passed in by the host; image rows call show on it when a grid cell is
     * tapped.
     */
    private ImageWatcher imageWatcher;
    /**
     * Built once and shared by every NineImageAdapter created in convert, so all grid thumbnails
     * use centre-crop and the same cross-fade.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;


    /**
     * Registers one layout per type before any row is bound; an item whose type has no registered
     * layout has nothing to inflate.
     */
    public FriendCircleRecyclerViewAdapter(List<MyOrNearbyNewsResponseDataBean> data, ImageWatcher v) {
        super(data);
        addItemType(TYPE_TEXT, R.layout.item_layout_dongtai_text);
        addItemType(TYPE_IMAGE, R.layout.item_layout_dongtai_image);
        addItemType(TYPE_VIDEO, R.layout.item_layout_dongtai_video);
        imageWatcher = v;
        mRequestOptions = new RequestOptions().centerCrop();
        // 图片切换动画
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    /**
     * Called by the base adapter for each row it shows, including recycled views, so a view this
     * method does not set again keeps whatever the previous row left in it. The three cases repeat
     * the same header, distance and counter code, so a change in one usually has to be copied to
     * the other two.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyOrNearbyNewsResponseDataBean item) {
        // A fresh dialog is built on every bind and overwrites the shared field.
        loadingDailog = new LoadingDailog.Builder(mContext).setMessage("加载中...").setCancelable(true).create();
        switch (helper.getItemViewType()) {
            case TYPE_TEXT:
                //  用户关注
                helper.getView(R.id.relative_guanzhu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read from item when the tap happens, not when the row is
                        // bound, so after concern or cancelConcern store the server's reply in
                        // item, the next tap goes the other way. Statuses 0 and 2 send a follow
                        // request, 1 and 3 send an unfollow, and any other value does nothing.
                        if (item.getConcernStatus().equals("0")) {
                            concern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("1")) {
                            cancelConcern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("2")) {
                            concern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("3")) {
                            cancelConcern(helper, item, item.getTargetId());
                        }
                    }
                });
                // These child clicks are not handled here; the base adapter passes them to
                // whatever item-child click listener the owner of this adapter registers.
                helper.addOnClickListener(R.id.image_user_icon);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_fapinglun);
                helper.addOnClickListener(R.id.linear_dianzan);
                helper.addOnClickListener(R.id.linear_siliao);

                // Hides the private-message entry on the user's own posts by comparing the post's
                // target id with the id stored in SPUtils; getTargetId must not be null, or equals
                // throws.
                if (item.getTargetId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.linear_siliao).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.linear_siliao).setVisibility(View.VISIBLE);
                }

                // Label text follows the same four statuses as the click handler; an unmatched
                // status leaves the text the recycled view already had.
                if (item.getConcernStatus().equals("0")) {
                    helper.setText(R.id.text_guanzhu, "+关注");
                } else if (item.getConcernStatus().equals("1")) {
                    helper.setText(R.id.text_guanzhu, "已关注");
                } else if (item.getConcernStatus().equals("2")) {
                    helper.setText(R.id.text_guanzhu, "回关");
                } else if (item.getConcernStatus().equals("3")) {
                    helper.setText(R.id.text_guanzhu, "互关");
                }

                helper.setText(R.id.text_nickname, item.getNickName());
                // Avatar load with no explicit disk-cache strategy, unlike the image case, which
                // uses ALL.
                Glide.with(mContext).load(item.getFilePath()).into((BGAImageView) helper.getView(R.id.image_user_icon));
                // Only rows with sex M can show the VIP badge, and only when isVip is exactly 1;
                // rows with F always hide it. A sex value other than M or F changes neither the
                // flag nor the badge.
                if ("M".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                    if ("1".equals(item.getIsVip())) {
                        helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                    } else if ("0".equals(item.getIsVip())) {
                        helper.getView(R.id.image_vip).setVisibility(View.GONE);
                    }
                } else if ("F".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_years_old, item.getAge());
                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, item.getPublishTime());
                // Distance between the post's coordinates and the device location held by
                // LocalManager, read as metres by the bands below. All four values arrive as
                // strings, so Double.valueOf throws NumberFormatException on a non-number and
                // NullPointerException on null.
                double distance = DistanceUtils.getDistance(Double.valueOf(item.getLongitude()).doubleValue(),
                        Double.valueOf(item.getLatitude()).doubleValue(),
                        Double.valueOf(LocalManager.getInstance().getLongitude()).doubleValue(),
                        Double.valueOf(LocalManager.getInstance().getLatitude()).doubleValue());
                // Under 1000 the raw double is printed with no rounding, so 523.4567 shows as
                // 523.4567m.
                if (distance >= 0 && distance < 1000) {
                    helper.setText(R.id.text_distance, distance + "m");
                } else if (distance >= 1000 && distance <= 1000000) {
                    // Rounds to one decimal of a kilometre: 12345 becomes 123.45, rint gives 123,
                    // so the row shows 12.3km. rint rounds halves to even, so 12350 shows 12.4km
                    // but 12250 shows 12.2km.
                    double result = Math.rint(distance / 100) / 10;
                    String s = String.valueOf(result) + "km";
                    helper.setText(R.id.text_distance, s);
                } else {
                    // Reached for negative values, anything above 1000000, and NaN, which fails
                    // every comparison.
                    helper.setText(R.id.text_distance, "未知");
                }
                helper.setText(R.id.text_dianzan_num, item.getLikeCount()); // 点赞数量
                // isLike 0 selects the dongtai_details_zan_image_true drawable and 1 the plain
                // one; dynamicLike sets that same true drawable after a successful like.
                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }

                helper.setText(R.id.text_pinglun_num, item.getCommentCount());  // 评论数量
                break;
            // Image rows add the nine-grid and its viewer hook on top of the same header and
            // counters as text rows.
            case TYPE_IMAGE:
                //  用户关注
                helper.getView(R.id.relative_guanzhu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getConcernStatus().equals("0")) {
                            concern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("1")) {
                            cancelConcern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("2")) {
                            concern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("3")) {
                            cancelConcern(helper, item, item.getTargetId());
                        }
                    }
                });
                helper.addOnClickListener(R.id.image_user_icon);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_fapinglun);
                helper.addOnClickListener(R.id.linear_dianzan);
                helper.addOnClickListener(R.id.linear_siliao);
                if (item.getTargetId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.linear_siliao).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.linear_siliao).setVisibility(View.VISIBLE);
                }

                // final so the anonymous listener can reach it. A tap opens the viewer on the
                // tapped cell with all of the grid's image views and item.getImgList as sources,
                // while the grid itself shows getImgSmallList, so the two lists need the same
                // order.
                final NineGridView nineGridView = helper.getView(R.id.moment_photos);
                nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, View view) {
                        imageWatcher.show((ImageView) view, nineGridView.getImageViews(), item.getImgList());
                    }
                });
                // A new adapter on every bind, so a recycled grid always shows this row's
                // thumbnails.
                NineImageAdapter mImageAdapter = new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getImgSmallList());
                nineGridView.setAdapter(mImageAdapter);

                if (item.getConcernStatus().equals("0")) {
                    helper.setText(R.id.text_guanzhu, "+关注");
                } else if (item.getConcernStatus().equals("1")) {
                    helper.setText(R.id.text_guanzhu, "已关注");
                } else if (item.getConcernStatus().equals("2")) {
                    helper.setText(R.id.text_guanzhu, "回关");
                } else if (item.getConcernStatus().equals("3")) {
                    helper.setText(R.id.text_guanzhu, "互关");
                }
                // The avatar load that follows uses DiskCacheStrategy.ALL, which keeps both the
                // source and the transformed image on disk; the raw RequestBuilder cast only
                // restores the builder type for into.
                helper.setText(R.id.text_nickname, item.getNickName());
                ((RequestBuilder) Glide.with(mContext).load(item.getFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL)).into((BGAImageView) helper.getView(R.id.image_user_icon));
                if ("M".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                    if ("1".equals(item.getIsVip())) {
                        helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                    } else if ("0".equals(item.getIsVip())) {
                        helper.getView(R.id.image_vip).setVisibility(View.GONE);
                    }
                } else if ("F".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                helper.setText(R.id.text_years_old, item.getAge());
                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, item.getPublishTime());
                // Same bands as the text case: 999.9 stays in metres, and 1000 becomes 10 after
                // dividing by 100, so it shows 1.0km.
                double distance2 = DistanceUtils.getDistance(Double.valueOf(item.getLongitude()).doubleValue(),
                        Double.valueOf(item.getLatitude()).doubleValue(),
                        Double.valueOf(LocalManager.getInstance().getLongitude()).doubleValue(),
                        Double.valueOf(LocalManager.getInstance().getLatitude()).doubleValue());
                if (distance2 >= 0 && distance2 < 1000) {
                    helper.setText(R.id.text_distance, distance2 + "m");
                } else if (distance2 >= 1000 && distance2 <= 1000000) {
                    double result = Math.rint(distance2 / 100) / 10;
                    String s = String.valueOf(result) + "km";
                    helper.setText(R.id.text_distance, s);
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }
                helper.setText(R.id.text_dianzan_num, item.getLikeCount()); // 点赞数量
                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }

                helper.setText(R.id.text_pinglun_num, item.getCommentCount());  // 评论数量
                break;
            // Video rows have no nine-grid; the tappable frame and the preview image take its
            // place.
            case TYPE_VIDEO:
                //  用户关注
                helper.getView(R.id.relative_guanzhu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getConcernStatus().equals("0")) {
                            concern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("1")) {
                            cancelConcern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("2")) {
                            concern(helper, item, item.getTargetId());
                        } else if (item.getConcernStatus().equals("3")) {
                            cancelConcern(helper, item, item.getTargetId());
                        }
                    }
                });
                // Opens VideoPlayActivity with the URL under the video_url key, which is the
                // contract with the player screen. No new-task flag is set, so this relies on
                // mContext being an Activity.
                helper.getView(R.id.frame_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("video_url", item.getVideoUrl());
                        mContext.startActivity(intent);
                    }
                });
                helper.addOnClickListener(R.id.image_user_icon);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_fapinglun);
                helper.addOnClickListener(R.id.linear_dianzan);
                helper.addOnClickListener(R.id.linear_siliao);
                if (item.getTargetId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.linear_siliao).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.linear_siliao).setVisibility(View.VISIBLE);
                }

                // 视频圆角
                CornerTransform transform = new CornerTransform(mContext, DensityUtil.dp2px(5));
                // The corner radius above is 5 dp converted to pixels for the screen density; all
                // four flags are passed as false before Glide loads the video URL itself into
                // image_video through this transform.
                transform.setExceptCorner(false, false, false, false);
                ((RequestBuilder) Glide.with(mContext).load(item.getVideoUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transform)).into((ImageView) helper.getView(R.id.image_video));

                if (item.getConcernStatus().equals("0")) {
                    helper.setText(R.id.text_guanzhu, "+关注");
                } else if (item.getConcernStatus().equals("1")) {
                    helper.setText(R.id.text_guanzhu, "已关注");
                } else if (item.getConcernStatus().equals("2")) {
                    helper.setText(R.id.text_guanzhu, "回关");
                } else if (item.getConcernStatus().equals("3")) {
                    helper.setText(R.id.text_guanzhu, "互关");
                }
                helper.setText(R.id.text_nickname, item.getNickName());
                Glide.with(mContext).load(item.getFilePath()).into((BGAImageView) helper.getView(R.id.image_user_icon));
                if ("M".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                    if ("1".equals(item.getIsVip())) {
                        helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                    } else if ("0".equals(item.getIsVip())) {
                        helper.getView(R.id.image_vip).setVisibility(View.GONE);
                    }
                } else if ("F".equals(item.getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_years_old, item.getAge());
                helper.setText(R.id.text_content, item.getTitle());
                helper.setText(R.id.text_time, item.getPublishTime());
                // distance3 uses the same metre and kilometre bands and the same unknown fallback
                // as the other two cases.
                double distance3 = DistanceUtils.getDistance(Double.valueOf(item.getLongitude()).doubleValue(),
                        Double.valueOf(item.getLatitude()).doubleValue(),
                        Double.valueOf(LocalManager.getInstance().getLongitude()).doubleValue(),
                        Double.valueOf(LocalManager.getInstance().getLatitude()).doubleValue());
                if (distance3 >= 0 && distance3 < 1000) {
                    helper.setText(R.id.text_distance, distance3 + "m");
                } else if (distance3 >= 1000 && distance3 <= 1000000) {
                    double result = Math.rint(distance3 / 100) / 10;
                    String s = String.valueOf(result) + "km";
                    helper.setText(R.id.text_distance, s);
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }

                helper.setText(R.id.text_dianzan_num, item.getLikeCount()); // 点赞数量
                if (item.getIsLike().equals("0")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                } else if (item.getIsLike().equals("1")) {
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                }

                helper.setText(R.id.text_pinglun_num, item.getCommentCount());  // 评论数量
                break;
        }
    }

    /**
     * 点赞
     *
     * @param likeCount 点赞数量
     * @param dynamicId 动态ID
     */
    private void dynamicLike(final int likeCount, final BaseViewHolder helper, String dynamicId) {
        // The request body holds the current user's id from SPUtils and the post id. likeCount is
        // the count the caller saw before the like; on success the row shows likeCount plus one,
        // but the bean is not updated, so a later rebind shows the bean's old count.
        Map<String, Object> objectMap = new HashMap();
        objectMap.put("loginUserId", SPUtils.getUserId(mContext));
        objectMap.put("dynamicId", dynamicId);

        // HttpMethods drives this subscriber: onStart runs before the request, then onNext or
        // onError.
        Subscriber subscriber = new Subscriber<DynamicLikeResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                // The guards keep the dialog from being shown twice or dismissed while hidden;
                // this is the instance from the latest convert.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error only closes the dialog after ExceptionUtils handles it, so the row
                // keeps its old count and icon.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(DynamicLikeResponse dynamicLikeResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 changes the row; any other code just shows the server's message
                // for a long duration.
                if (dynamicLikeResponse.getCode() == 200) {
                    helper.setText(R.id.text_dianzan_num, String.valueOf(likeCount + 1));
                    helper.getView(R.id.image_dianzan).setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());

                } else {
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().dynamicLike(subscriber, objectMap);
    }


    /**
     * 关注用户
     */
    public void concern(final BaseViewHolder helper, final MyOrNearbyNewsResponseDataBean item, String targetId) {
        // The body holds only the target user's id; unlike dynamicLike, the current user's id is
        // not added here.
        Map<String, Object> objectMap = new HashMap();
        objectMap.put("userId", targetId);

        // Follow requests use no loading dialog, so onStart only calls super.
        Subscriber subscriber = new Subscriber<ConcernResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ConcernResponse concernResponse) {
                // On 200 the returned status drives both the label and item.setConcernStatus. For
                // example, a row at 0 is tapped, the server answers 1, the label changes and the
                // item now holds 1, so the next tap calls cancelConcern. A status outside 0 to 3
                // shows the toast but leaves the label and item unchanged.
                if (concernResponse.getCode() == 200) {
                    ToastUtils.showShort(concernResponse.getMsg());
                    if (concernResponse.getData().getConcernStatus().equals("1")) {
                        helper.setText(R.id.text_guanzhu, "已关注");
                        item.setConcernStatus(concernResponse.getData().getConcernStatus());
                    } else if (concernResponse.getData().getConcernStatus().equals("0")) {
                        helper.setText(R.id.text_guanzhu, "+关注");
                        item.setConcernStatus(concernResponse.getData().getConcernStatus());
                    } else if (concernResponse.getData().getConcernStatus().equals("3")) { //互关
                        helper.setText(R.id.text_guanzhu, "互关");
                        item.setConcernStatus(concernResponse.getData().getConcernStatus());
                    } else if (concernResponse.getData().getConcernStatus().equals("2")) { // 回关
                        helper.setText(R.id.text_guanzhu, "回关");
                        item.setConcernStatus(concernResponse.getData().getConcernStatus());
                    }

                } else if (concernResponse.getCode() == 600) {
                    // Code 600 is treated as an expired session: an EventBean of type 3 goes to
                    // RxBus for whichever subscriber listens, and no toast is shown.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(concernResponse.getMsg());
                }
            }
        };
        // Only sends the request; every UI change happens later in the subscriber, through the
        // helper and item captured at click time.
        HttpMethods.getInstance().concern(subscriber, objectMap);
    }

    /**
     * 取消关注用户
     */
    public void cancelConcern(final BaseViewHolder helper, final MyOrNearbyNewsResponseDataBean item, String targetId) {
        // Same request body as concern: only the target user's id.
        Map<String, Object> objectMap = new HashMap();
        objectMap.put("userId", targetId);

        Subscriber subscriber = new Subscriber<CancelConcernResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(CancelConcernResponse cancelConcernResponse) {
                // Follows the same flow as concern, but the mutual-follow label is matched on 4
                // instead of 3, and 4 is the value stored on the item. The label and item change
                // only for 0, 1, 2 or 4.
                if (cancelConcernResponse.getCode() == 200) {
                    ToastUtils.showShort(cancelConcernResponse.getMsg());

                    if (cancelConcernResponse.getData().getConcernStatus().equals("1")) {
                        helper.setText(R.id.text_guanzhu, "已关注");
                        item.setConcernStatus(cancelConcernResponse.getData().getConcernStatus());
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("0")) {
                        helper.setText(R.id.text_guanzhu, "+关注");
                        item.setConcernStatus(cancelConcernResponse.getData().getConcernStatus());
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("4")) { //互关
                        helper.setText(R.id.text_guanzhu, "互关");
                        item.setConcernStatus(cancelConcernResponse.getData().getConcernStatus());
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("2")) { // 回关
                        helper.setText(R.id.text_guanzhu, "回关");
                        item.setConcernStatus(cancelConcernResponse.getData().getConcernStatus());
                    }
                } else if (cancelConcernResponse.getCode() == 600) {
                    // Same expired-session broadcast as in concern, with no toast.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(cancelConcernResponse.getMsg());
                }
            }
        };
        // Replies reach the row only through the helper and item captured when the tap happened.
        HttpMethods.getInstance().cancelConcern(subscriber, objectMap);
    }


}
