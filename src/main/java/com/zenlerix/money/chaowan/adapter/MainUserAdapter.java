/*
 * Binds user cards in a waterfall grid. Each call to convert gives the avatar one of two heights
 * in turn, loads it with Glide, then fills in the nickname, a distance line, age, badges and like
 * count from a MainUserListBean. The distance line is either computed from the item's login point
 * and the device location held by LocalManager, or taken as-is from the item's jl text, depending
 * on distanceType. Tapping the card opens PeopleDetailsActivity with the user's id.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.bean.MainUserListBean;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;

import java.util.List;

public class MainUserAdapter extends BaseQuickAdapter<MainUserListBean, BaseViewHolder> {
    private ViewGroup.LayoutParams layoutParams;


    /**
     * Avatar heights in dp, used in rotation. m is set from the row's position on each bind, so
     * an item keeps the same height however often it is rebound.
     */
    int[] numbers = {160, 180};
    int m = 0;

    public MainUserAdapter(List<MainUserListBean> datas) {
        super(R.layout.item_layout_waterfall, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MainUserListBean item) {
        // The index comes from the row's position, so with two entries successive positions
        // yield 160, 180, 160, and so on.
        m = Math.abs(helper.getLayoutPosition()) % numbers.length;
        if (m >= numbers.length) {
            m = 0;
        }
        int height = numbers[m++];
        // The layout params object is read from the image view, changed in place and set back, so
        // the new height takes effect.
        layoutParams = helper.getView(R.id.image_icon).getLayoutParams();
        layoutParams.height = DensityUtils.dip2px(mContext, height);
        helper.getView(R.id.image_icon).setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(item.getHeadPic())
                .error(R.mipmap.user_list_erro)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.image_icon));
        if (item.getNickName() != null && !TextUtils.isEmpty(item.getNickName())) {
            helper.setText(R.id.text_nickname, item.getNickName());
        } else {
            helper.setText(R.id.text_nickname, "");
        }
        Log.d("Log", "昵称=" + item.getNickName() + "pointx=" + item.getLoginPointX() + "pointy=" + item.getLoginPointY());
        // A distanceType of "-1" means the distance text is computed here; any other value uses
        // the server's jl string next to the city.
        if ("-1".equals(item.getDistanceType())) {
            // Missing coordinates, or a zero in either one, count as an unknown location and no
            // distance is computed; Double.valueOf throws NumberFormatException on a non-numeric
            // string.
            if (TextUtils.isEmpty(item.getLoginPointX()) || TextUtils.isEmpty(item.getLoginPointY())
                    || Double.valueOf(item.getLoginPointX()) == 0 || Double.valueOf(item.getLoginPointY()) == 0) {
                if (!TextUtils.isEmpty(item.getCity())) {
                    helper.setText(R.id.text_distance, "未知 · " + item.getCity());
                } else {
                    helper.setText(R.id.text_distance, "未知");
                }
            } else {
                double a = Double.valueOf(item.getLoginPointX());
                double b = Double.valueOf(item.getLoginPointY());
                // The device coordinates come from the LocalManager singleton as strings and are
                // parsed the same way as the item's.
                double c = Double.valueOf(LocalManager.getInstance().getLongitude());
                double d = Double.valueOf(LocalManager.getInstance().getLatitude());

                Log.e("Log", "a=" + a);
                Log.e("Log", "b=" + b);
                Log.e("Log", "c=" + c);
                Log.e("Log", "d=" + d);
                final double distance = DistanceUtils.getDistance(a, b, c, d);
                // Below 1000 the raw double is appended with an m suffix, so a result of 512.0
                // shows as "512.0m".
                if (distance >= 0 && distance < 1000) {//小于1000米 展示“米”
                    if (!TextUtils.isEmpty(item.getCity())) {
                        helper.setText(R.id.text_distance, distance + "m" + " · " + item.getCity());
                    } else {
                        helper.setText(R.id.text_distance, distance + "m");
                    }
                } else if (distance >= 1000 && distance <= 1000000) {//大于等于1000米 展示“km”
                    if (!TextUtils.isEmpty(item.getCity())) {
                        helper.setText(R.id.text_distance, Math.rint(distance / 100.0) / 10 + "km" + " · " + item.getCity());
                    } else {
                        helper.setText(R.id.text_distance, Math.rint(distance / 100.0) / 10 + "km");
                    }
                } else {
                    // Negative results and anything above 1000000 fall back to the unknown label,
                    // with the city appended when there is one.
                    if (!TextUtils.isEmpty(item.getCity())) {
                        helper.setText(R.id.text_distance, "未知 · " + item.getCity());
                    } else {
                        helper.setText(R.id.text_distance, "未知");
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(item.getCity())) {
                helper.setText(R.id.text_distance, item.getJl() + "·" + item.getCity());
            } else {
                helper.setText(R.id.text_distance, item.getJl());
            }
        }


        helper.setText(R.id.text_age, item.getAge());

        // isAuth is compared by calling equals on the value itself, so it must not be null. For
        // authenticated users the newcomer badge is hidden in both branches; only unauthenticated
        // newcomers get it.
        if (item.getIsAuth().equals("1")) {
            helper.getView(R.id.relative_auth_status).setVisibility(View.VISIBLE);
            if ("1".equals(item.getNewcomer())) {//是新人
                helper.getView(R.id.relative_xinren).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.relative_xinren).setVisibility(View.GONE);
            }
        } else if (item.getIsAuth().equals("0")) {
            helper.getView(R.id.relative_auth_status).setVisibility(View.GONE);
            if ("1".equals(item.getNewcomer())) {//是新人
                helper.getView(R.id.relative_xinren).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.relative_xinren).setVisibility(View.GONE);
            }
        }


        // Any non-empty online text shows the online badge with that text; an empty or null value
        // hides it.
        if (!TextUtils.isEmpty(item.getOnline())) {
            helper.getView(R.id.relative_online_status).setVisibility(View.VISIBLE);
            helper.setText(R.id.text_online, item.getOnline());
            Log.d("Log", "在线状态=" + item.getOnline());
        } else {
            helper.getView(R.id.relative_online_status).setVisibility(View.GONE);
        }


        // The fire icon shows for a rank below 100. A null rank leaves the icon's visibility as it
        // was, and a non-numeric rank makes Long.valueOf throw.
        if (item.getMiyuValueRank() != null) {
            if (Long.valueOf(item.getMiyuValueRank()) < 100) {
                helper.getView(R.id.image_show_fire).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.image_show_fire).setVisibility(View.GONE);
            }
        }

        // The VIP badge applies only to male users whose vip is "1"; female users always have it
        // hidden.
        if ("F".equals(item.getSex())) {
            helper.getView(R.id.image_vip).setVisibility(View.GONE);
        } else if ("M".equals(item.getSex())) {
            if ("1".equals(item.getVip())) {
                helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
            } else if ("0".equals(item.getVip())) {
                helper.getView(R.id.image_vip).setVisibility(View.GONE);
            }
        }


        if ("M".equals(item.getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
        } else if ("F".equals(item.getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
        }

        // A null like count is shown as 0.
        if (item.getLikeCount() == null) {
            helper.setText(R.id.text_like_count, "0");
        } else {
            helper.setText(R.id.text_like_count, item.getLikeCount());
        }


        // The listener captures this row's item, so the userId extra is the id bound at this call.
        helper.getView(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PeopleDetailsActivity.class);
                intent.putExtra("userId", item.getUserId());
                mContext.startActivity(intent);

            }
        });


    }


}
