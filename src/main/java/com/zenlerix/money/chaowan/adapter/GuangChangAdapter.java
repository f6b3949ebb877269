/*
 * Binds the moments feed (the square, and a player's own moments on their page), one of three
 * row layouts per DynamicBean item type: 123 a photo moment (author card, swipeable photos with a
 * "n/total" counter, gift button), 789 a video moment (author card, inline player) and 456 a strip
 * of recommended players parsed from the bean's "fashion" JSON. The gift button and the strip's
 * header are child clicks for the hosting screen; taps inside the strip open a player's page or
 * the order screen directly.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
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
 * 广场 / 动态打卡
 */
public class GuangChangAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {

    public GuangChangAdapter(List<DynamicBean> data) {
        super(data);
        addItemType(123, R.layout.item_layout_guangchang_one);
        addItemType(456, R.layout.item_layout_guangchang_two);
        addItemType(789, R.layout.item_layout_guangchang_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        switch (helper.getItemViewType()) {
            //图片动态
            case 123:
                bindAuthor(helper, item);
                bindPhotos(helper, item.getImgList());
                // 赠送礼物: the hosting screen opens the gift dialog for this row's author.
                helper.addOnClickListener(R.id.linear_giftandnum);
                break;
            //推荐达人
            case 456:
                bindRecommended(helper, item.getFashion());
                // The strip's header ("更多") goes to the hosting screen.
                helper.addOnClickListener(R.id.relative_tuijiandaren);
                break;
            //视频动态
            case 789:
                bindAuthor(helper, item);
                // The first media entry is both the preview frame and the video played.
                List<ImgListBean> imgList = item.getImgList();
                MyJzvdStd myJzvdStd = helper.getView(R.id.videoview);
                if (imgList != null && imgList.size() > 0) {
                    Glide.with(mContext).load(imgList.get(0).getPath()).into(myJzvdStd.thumbImageView);
                    myJzvdStd.setUp(imgList.get(0).getPath(), "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The author card shared by photo and video moments: avatar, nickname, time, sex-coloured age
     * badge, real-person and VIP marks, text, the skill offered with its price, place and gifts.
     */
    private void bindAuthor(BaseViewHolder helper, DynamicBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname, item.getNickName());
        helper.setText(R.id.text_time, item.getCreateTimeShow());
        if ("M".equals(item.getSex())) {
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
        } else if ("F".equals(item.getSex())) {
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
        }
        helper.setText(R.id.text_age, item.getAge());
        helper.getView(R.id.image_zhenren).setVisibility("1".equals(item.getRealPersonAuth()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.image_vip).setVisibility("1".equals(item.getIsVip()) ? View.VISIBLE : View.GONE);

        helper.setText(R.id.text_introduce, item.getTitle());

        // A moment tagged with no skill hides the skill block.
        if (TextUtils.isEmpty(item.getSkillType())) {
            helper.getView(R.id.linear_skill).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.linear_skill).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.text_skill, item.getSkillType());
        helper.setText(R.id.text_amount, item.getAmount() + "币/");
        helper.setText(R.id.text_server_time, item.getServiceTime() + "小时");
        helper.setText(R.id.text_distance, item.getCity() + "·" + item.getDistanceShow());
        helper.setText(R.id.text_liwu_num, item.getGiftCount() + "份");
        Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_circle));

        // Neither the square nor the profile page handles a follow tap on a row, so the row's
        // follow button and the own-moments delete button stay hidden here.
        helper.getView(R.id.relative_guanzhu_button).setVisibility(View.GONE);
        helper.getView(R.id.relative_delete).setVisibility(View.GONE);
    }

    /**
     * One ViewPagerPhotoFragment page per picture, under a fresh pager id per bind so the pages of
     * different rows don't share fragment tags in the activity's FragmentManager.
     */
    private void bindPhotos(final BaseViewHolder helper, List<ImgListBean> photoList) {
        ViewPager viewPager = helper.getView(R.id.viewPager);
        // 每个条目的ViewPager需要不同的id
        viewPager.setId(ViewCompat.generateViewId());
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        final List<Fragment> fragments_list = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            ViewPagerPhotoFragment fragment = new ViewPagerPhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("path", photoList.get(i).getPath());
            bundle.putString("status", photoList.get(i).getStatus());
            fragment.setArguments(bundle);
            fragments_list.add(fragment);
        }
        viewPager.setAdapter(new MyPhotoPageAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments_list));
        viewPager.setOffscreenPageLimit(Math.max(1, fragments_list.size()));
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                helper.setText(R.id.text_photo_num, position + 1 + "/" + fragments_list.size());
            }
        });
        helper.setText(R.id.text_photo_num, (fragments_list.isEmpty() ? 0 : 1) + "/" + fragments_list.size());
    }

    /**
     * 解析推荐达人数据: a JSON array of players; an entry missing a key ends the parse there, keeping
     * the players read before it.
     */
    private void bindRecommended(BaseViewHolder helper, String fashion) {
        final List<FashionBean> list_fashion = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(TextUtils.isEmpty(fashion) ? "[]" : fashion);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FashionBean fashionBean = new FashionBean();
                fashionBean.setUserId(jsonObject.getString("userId"));
                fashionBean.setNickName(jsonObject.getString("nickName"));
                fashionBean.setHeadPic(jsonObject.getString("headPic"));
                fashionBean.setSex(jsonObject.getString("sex"));
                fashionBean.setAge(jsonObject.getString("age"));
                fashionBean.setBirthday(jsonObject.getString("birthday"));
                fashionBean.setRealPersonAuth(jsonObject.getString("realPersonAuth"));
                fashionBean.setCity(jsonObject.getString("city"));
                fashionBean.setDistance(jsonObject.getString("distance"));
                fashionBean.setDistanceShow(jsonObject.getString("distanceShow"));
                fashionBean.setSkId(jsonObject.getString("skId"));
                fashionBean.setSkillIds(jsonObject.getString("skillIds"));
                fashionBean.setSkillType(jsonObject.getString("skillType"));
                fashionBean.setAmount(jsonObject.getString("amount"));
                fashionBean.setServerTime(jsonObject.getString("serverTime"));
                fashionBean.setVoice(jsonObject.getString("voice"));
                list_fashion.add(fashionBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView recyclerView = helper.getView(R.id.recyclerview_daren);
        recyclerView.setLayoutManager(layoutManager);
        TuiJianDaRenAdapter adapter = new TuiJianDaRenAdapter(list_fashion);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        Intent intent = new Intent(mContext, PersonalHomepageActivity.class);
                        intent.putExtra("userId", list_fashion.get(position).getUserId());
                        mContext.startActivity(intent);
                        break;
                    case R.id.relative_liji_xiadan:
                        Intent intent1 = new Intent(mContext, RightNowOrdersActivity.class);
                        intent1.putExtra("skId", list_fashion.get(position).getSkId());
                        mContext.startActivity(intent1);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
