/*
 * Fills popularity-ranking rows from RenQiBangBean with a striped background, rank number, avatar,
 * nickname, like count, a sex/age/height line and a distance label. getDistanceType() decides
 * whether distance is computed locally or taken from getJl(). A local distance uses the item's
 * login coordinates and LocalManager's current location. userLike is a separate request helper
 * that posts the liking and liked user ids and reports the result by toast.
 */
package com.zenlerix.money.chaowan.adapter;

import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.RenQiBangBean;
import com.zenlerix.money.chaowan.response.UserLikeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class MyRankListAdapter extends BaseQuickAdapter<RenQiBangBean, BaseViewHolder> {


    public MyRankListAdapter(List<RenQiBangBean> data) {
        super(R.layout.item_layout_rank, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, RenQiBangBean item) {
        // Even positions get the first color and odd positions the second, which gives striped
        // rows.
        if (helper.getPosition() % 2 != 1) {
            Log.d("Log", "item的position=偶数");

            helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#FF383838"));

        } else if (helper.getPosition() % 2 == 1) {
            Log.d("Log", "item的position=奇数");
            helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#FF3E3E40"));

        }
        // The displayed rank is position plus 4; for example, position 0 shows 4 and position 1
        // shows 5.
        helper.setText(R.id.text_rank, String.valueOf(helper.getPosition() + 4));

        Glide.with(mContext).load(item.getHeadPic()).error(R.mipmap.gallery_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.image_user_icon));

        helper.setText(R.id.text_nickname, item.getNickName());
        helper.setText(R.id.text_like_count, item.getLikeCount());
        // Builds text such as "男/25/170cm" from sex, age and height. The line is written only for
        // "M" and "F".
        if (item.getSex().equals("M")) {
            helper.setText(R.id.text_sex_age_height, "男" + "/" + item.getAge() + "/" + item.getHeight() + "cm");
        } else if (item.getSex().equals("F")) {
            helper.setText(R.id.text_sex_age_height, "女" + "/" + item.getAge() + "/" + item.getHeight() + "cm");

        }

        // Only type "-1" computes distance locally. Any other value, null included, shows getJl()
        // as given.
        if ("-1".equals(item.getDistanceType())) {
            if (item.getLoginPointX() != null && item.getLoginPointY() != null) {

                // Coordinates of exactly 0.0 count as absent and show 未知. Double.valueOf throws
                // NumberFormatException on non-numeric text.
                if (Double.valueOf(item.getLoginPointX()).doubleValue() != 0.0 && Double.valueOf(item.getLoginPointY()).doubleValue() != 0.0) {

                    double distance = DistanceUtils.getDistance(Double.valueOf(item.getLoginPointX()), Double.valueOf(item.getLoginPointY()), Double.valueOf(LocalManager.getInstance().getLongitude()), Double.valueOf(LocalManager.getInstance().getLatitude()));

                    // Values under 1000 print the raw double with "m", e.g. 523.7 gives "523.7m".
                    // Values from 1000 to 1000000 become km with one decimal: 12345 gives
                    // rint(123.45)=123, then 12.3, then "12.3km". Anything else shows 未知.
                    if (distance >= 0 && distance < 1000) {
                        helper.setText(R.id.text_distance, distance + "m");

                    } else if (distance >= 1000 && distance <= 1000000) {
                        helper.setText(R.id.text_distance, String.valueOf((Math.rint(distance / 100) / 10)) + "km");
                    } else {
                        helper.setText(R.id.text_distance, "未知");
                    }

                } else {

                    helper.setText(R.id.text_distance, "未知");
                }

            } else {
                helper.setText(R.id.text_distance, "未知");
            }
        } else {
            helper.setText(R.id.text_distance, item.getJl());
        }
        helper.addOnClickListener(R.id.relative_click);


    }

    /**
     * Sends a like from likeUserId to likedUserId. On 200 it shows a success toast, other codes
     * show the server message, and failures go to ExceptionUtils. Code 600 gets no special
     * handling here.
     */
    private void userLike(String likeUserId, String likedUserId) {

        Map<String, Object> map = new HashMap<>();
        map.put("likeUserId", likeUserId);
        map.put("likedUserId", likedUserId);

        Subscriber subscriber = new Subscriber<UserLikeResponse>() {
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
            public void onNext(UserLikeResponse response) {
                if (response.getCode() == 200) {


                    ToastUtils.showShort("点赞成功");

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().userLike(subscriber, map);
    }
}
