/*
 * Binds a user's own feed posts in a RecyclerView and picks one of three row layouts by the post's
 * item type: 123 for photo posts, 789 for video posts and 456 for a recommended-expert strip.
 * convert reads the holder's view type and fills the matching layout from the DynamicBean. Photo
 * rows build a fragment-backed ViewPager for each item, expert rows parse a JSON string into a
 * nested horizontal list, and video rows hand the first media path to a MyJzvdStd player. Taps on
 * the follow, gift, delete and expert-strip views are registered as child clicks for the outer
 * listener, while taps inside the expert strip start activities directly.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.RightNowOrdersActivity;
import com.zenlerix.money.chaowan.bean.FashionBean;
import com.zenlerix.money.chaowan.fragment.ViewPagerPhotoFragment;
import com.zenlerix.money.chaowan.response.DynamicBean;
import com.zenlerix.money.chaowan.response.ImgListBean;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.view.MyJzvdStd;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超玩--我的动态
 */
public class ChaoWanWoDeDongAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * data is the list handed to the base adapter. Each DynamicBean must report 123, 456 or 789 as
     * its item type, because only those three have layouts registered and convert switches on the
     * same numbers.
     */
    public ChaoWanWoDeDongAdapter(List<DynamicBean> data) {
        super(data);

        // Maps each type number to its row layout; note that 789 (video) uses the layout named
        // three and 456 (expert strip) uses the one named two.
        addItemType(123, R.layout.item_layout_guangchang_one);
        addItemType(789, R.layout.item_layout_guangchang_three);
        addItemType(456, R.layout.item_layout_guangchang_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {

        // The view type is the one the base adapter resolved from the item's type, so the layout
        // inflated for this holder always matches the branch taken here.
        switch (helper.getItemViewType()) {
            //图片
            case 123:
                // The same head picture is loaded twice, into this rounded avatar and into the
                // circular image_circle below; both views live in the photo layout.
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));

                helper.setText(R.id.text_nickname, item.getNickName());
                helper.setText(R.id.text_time, item.getCreateTimeShow());

                // Only "M" and "F" set a background; any other sex value leaves whatever
                // background the recycled row already had.
                if (item.getSex().equals("M")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                } else if (item.getSex().equals("F")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                }
                helper.setText(R.id.text_age, item.getAge());
                // Flags arrive as strings, and only the exact value "1" shows the real-person or
                // VIP badge; any other value hides it.
                if (item.getRealPersonAuth().equals("1")) {
                    helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
                }
                if (item.getIsVip().equals("1")) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);

                }
                helper.setText(R.id.text_introduce, item.getTitle());

                // The skill block is hidden for a null or empty skill type, but text_skill is
                // still set on the next line in either case.
                if (item.getSkillType() != null && !TextUtils.isEmpty(item.getSkillType())) {
                    helper.getView(R.id.linear_skill).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.linear_skill).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_skill, item.getSkillType());
                // The suffixes append a unit to the raw values, e.g. amount 50 and service time 2
                // show "50币/" and "2小时"; city and distance are joined with a middle dot.
                helper.setText(R.id.text_amount, item.getAmount() + "币/");
                helper.setText(R.id.text_server_time, item.getServiceTime() + "小时");
                helper.setText(R.id.text_distance, item.getCity() + "·" + item.getDistanceShow());
                helper.setText(R.id.text_liwu_num, item.getGiftCount() + "份");

                Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_circle));

                // 自己的动态不显示关注按钮
                if (SPUtils.getUserId(mContext).equals(item.getUserId())) {
                    helper.getView(R.id.relative_guanzhu_button).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.relative_guanzhu_button).setVisibility(View.VISIBLE);
                }

                if (item.getConcernStatus().equals("")) {

                } else {

                }
                // Registering a child click routes taps on this view to the adapter's item-child
                // click listener along with the row position, so they are not handled here.
                helper.addOnClickListener(R.id.relative_guanzhu_button);

                // generateViewId gives an id no other view uses, and a fresh one is assigned each
                // time the row is bound.
                ViewPager viewPager = helper.getView(R.id.viewPager);
                // 每个条目的ViewPager需要不同的id
                viewPager.setId(View.generateViewId());

                // Each ImgListBean becomes one ViewPagerPhotoFragment whose arguments carry its
                // path and status under the keys "path" and "status".
                List<ImgListBean> photoList = item.getImgList();
                List fragments_list = new ArrayList<>();
                fragments_list.clear();

                // A null image list is treated as empty, so the row still gets a fresh pager,
                // photo counter, gift click and delete button.
                if (photoList == null) {
                    photoList = new ArrayList<>();
                }

                for (int i = 0; i < photoList.size(); i++) {
                    ViewPagerPhotoFragment fragment = new ViewPagerPhotoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", photoList.get(i).getPath());
                    bundle.putString("status", photoList.get(i).getStatus());
                    fragment.setArguments(bundle);
                    fragments_list.add(fragment);
                }

                // The cast requires mContext to be a FragmentActivity; the pager's fragments are
                // managed by that activity's support fragment manager.
                viewPager.setAdapter(new MyPhotoPageAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments_list));
                // An offscreen limit equal to the page count keeps every photo fragment alive once
                // it is created, so swiping back does not recreate them.
                viewPager.setOffscreenPageLimit(fragments_list.size());
                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // position is zero-based, and position + 1 is added before the string is
                        // joined, so selecting the third of five pages shows "3/5".
                        helper.setText(R.id.text_photo_num, position + 1 + "/" + fragments_list.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // Sets the counter for the first page, e.g. "1/4" for four photos, because
                // onPageSelected only fires on a later page change.
                helper.setText(R.id.text_photo_num, "1/" + fragments_list.size());
                helper.addOnClickListener(R.id.linear_giftandnum);
                // The delete control is always shown on photo rows, and its tap is routed as a
                // child click.
                helper.getView(R.id.relative_delete).setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.relative_delete);
                break;

            //达人的信息
            case 456:
                // fashion is a JSON array string. Each object must carry every key read below,
                // because getString throws on a missing key.
                String fashion = item.getFashion();
                List<FashionBean> list_fashion = new ArrayList<>();
                list_fashion.clear();

                // On a JSONException the loop stops and list_fashion keeps the beans already
                // added, so a bad entry drops itself and every entry after it.
                try {

                    JSONArray jsonArray = new JSONArray(fashion);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        FashionBean fashionBean = new FashionBean();
                        fashionBean.setAge(object.getString("age"));
                        fashionBean.setAmount(object.getString("amount"));
                        fashionBean.setNickName(object.getString("nickName"));
                        fashionBean.setRealPersonAuth(object.getString("realPersonAuth"));
                        fashionBean.setBirthday(object.getString("birthday"));
                        fashionBean.setCity(object.getString("city"));
                        fashionBean.setDistance(object.getString("distance"));
                        fashionBean.setDistanceShow(object.getString("distanceShow"));
                        fashionBean.setHeadPic(object.getString("headPic"));
                        fashionBean.setServerTime(object.getString("serverTime"));
                        fashionBean.setSex(object.getString("sex"));
                        fashionBean.setSkId(object.getString("skId"));
                        fashionBean.setSkillIds(object.getString("skillIds"));
                        fashionBean.setSkillType(object.getString("skillType"));
                        fashionBean.setUserId(object.getString("userId"));
                        fashionBean.setVoice(object.getString("voice"));
                        list_fashion.add(fashionBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new horizontal layout manager and adapter are built on every bind, replacing
                // whatever the recycled row's RecyclerView held.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                RecyclerView recyclerView = helper.getView(R.id.recyclerview_daren);
                recyclerView.setLayoutManager(layoutManager);

                TuiJianDaRenAdapter adapter1 = new TuiJianDaRenAdapter(list_fashion);
                recyclerView.setAdapter(adapter1);

                adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // position comes from the nested adapter, and list_fashion is the same
                        // list that adapter was built from, so get(position) reads the tapped
                        // expert.
                        switch (view.getId()) {
                            case R.id.relative_click:
                                Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                                intent.putExtra("userId", list_fashion.get(position).getUserId());
                                mContext.startActivity(intent);
                                break;

                            // Ordering passes the expert's skId, not the userId that is used to
                            // open the homepage.
                            case R.id.relative_liji_xiadan:
                                Intent intent1 = new Intent(mContext, RightNowOrdersActivity.class);
                                intent1.putExtra("skId", list_fashion.get(position).getSkId());
                                mContext.startActivity(intent1);
                                break;
                        }
                    }
                });

                // The strip's own container is also registered as a child click on the outer
                // adapter.
                helper.addOnClickListener(R.id.relative_tuijiandaren);
                break;

            //视频
            case 789:
                // Video rows fill the same header fields as photo rows, with the same string rules
                // for sex, badges, skill and units.
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));

                helper.setText(R.id.text_nickname, item.getNickName());
                helper.setText(R.id.text_time, item.getCreateTimeShow());

                if (item.getSex().equals("M")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                } else if (item.getSex().equals("F")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                }
                helper.setText(R.id.text_age, item.getAge());
                if (item.getRealPersonAuth().equals("1")) {
                    helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
                }
                if (item.getIsVip().equals("1")) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);

                }
                helper.setText(R.id.text_introduce, item.getTitle());

                if (item.getSkillType() != null && !TextUtils.isEmpty(item.getSkillType())) {
                    helper.getView(R.id.linear_skill).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.linear_skill).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_skill, item.getSkillType());
                helper.setText(R.id.text_amount, item.getAmount() + "币/");
                helper.setText(R.id.text_server_time, item.getServiceTime() + "小时");
                helper.setText(R.id.text_distance, item.getCity() + "·" + item.getDistanceShow());
                helper.setText(R.id.text_liwu_num, item.getGiftCount() + "份");
                Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_circle));
                if (item.getConcernStatus().equals("")) {

                } else {

                }
                helper.addOnClickListener(R.id.relative_guanzhu_button);

                // The first ImgListBean's path serves both as the thumbnail that Glide loads and
                // as the URL handed to the player, with an empty title.
                List<ImgListBean> imgList = item.getImgList();

                MyJzvdStd jvdStdPlayer = helper.getView(R.id.videoview);
                if (imgList != null && !imgList.isEmpty()) {
                    Glide.with(mContext).load(imgList.get(0).getPath()).into(jvdStdPlayer.thumbImageView);
                    jvdStdPlayer.setUp(imgList.get(0).getPath(), "");
                }
                jvdStdPlayer.getCurrentPositionWhenPlaying();
                break;
        }

    }
}
