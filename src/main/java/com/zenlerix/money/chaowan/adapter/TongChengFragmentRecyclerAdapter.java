/*
 * Binds the mixed post feed, choosing each row's layout from the item type registered under the
 * keys 123, 456 and 789. Type 789 shows a poster card with a video player, and type 123 shows the
 * same card with a swipeable photo pager. Type 456 parses a JSON list of recommended users into a
 * nested horizontal list. Most taps go to the hosting screen as child clicks, but taps in the
 * nested list start activities directly from this adapter.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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

public class TongChengFragmentRecyclerAdapter extends BaseMultiItemQuickAdapter<DynamicBean,BaseViewHolder> {
     /**
      * Each DynamicBean must report one of these three item types. The multi-item base adapter
      * uses that type to choose which layout to inflate for the row.
      */
     public TongChengFragmentRecyclerAdapter(List<DynamicBean> list) {
        super(list);
        addItemType(123,R.layout.item_layout_guangchang_one);
        addItemType(456,R.layout.item_layout_guangchang_two);
        addItemType(789,R.layout.item_layout_guangchang_three);

    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
        // The holder's type matches the item's, because the base adapter inflated the holder from
        // the item's type.
        switch (helper.getItemViewType()) {
            case 789:
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
                helper.setText(R.id.text_nickname,item.getNickName());
                helper.setText(R.id.text_time,item.getCreateTimeShow());
                // Sex, real-person flag, VIP flag and concern status are compared by calling
                // equals on the value itself, so each must be non-null. A sex other than "M" or
                // "F" leaves the background as the recycled holder had it.
                if (item.getSex().equals("M")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                }else if (item.getSex().equals("F")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                }
                helper.setText(R.id.text_age,item.getAge());

                if (item.getRealPersonAuth().equals("1")) {
                    helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
                }

                if (item.getIsVip().equals("1")) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                helper.setText(R.id.text_introduce,item.getTitle());

                // The skill block is hidden when the type is null or empty, but the texts inside
                // it are still set below.
                if (item.getSkillType() == null || TextUtils.isEmpty(item.getSkillType())) {
                    helper.getView(R.id.linear_skill).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.linear_skill).setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.text_skill,item.getSkillType());
                // Amount and service time go into separate views: amount 30 and time 1 give "30币/"
                // and "1小时". The distance line joins city and distance display with a middle dot.
                helper.setText(R.id.text_amount,item.getAmount()+"币/");
                helper.setText(R.id.text_server_time,item.getServiceTime()+"小时");
                helper.setText(R.id.text_distance,item.getCity()+"·"+item.getDistanceShow());
                helper.setText(R.id.text_liwu_num,item.getGiftCount()+"份");
                Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_circle));
                // Both branches are empty, so the concern status changes nothing on screen, yet it
                // must still be non-null.
                if (item.getConcernStatus().equals("")) {

                }else {

                }

                // A tap on the follow button goes to the hosting screen's child-click listener.
                helper.addOnClickListener(R.id.relative_guanzhu_button);

                // Only the first image entry is used, as both the video thumbnail and the video
                // source, so this type needs a non-null, non-empty image list.
                List<ImgListBean> imgList = item.getImgList();
                MyJzvdStd myJzvdStd = helper.getView(R.id.videoview);
                Glide.with(mContext).load(imgList.get(0).getPath()).into(myJzvdStd.thumbImageView);
                myJzvdStd.setUp(imgList.get(0).getPath(),"");
                break;
            case 456:
                // The fashion field is a JSON array string. Every object must carry each key read
                // below, because getString throws when a key is missing.
                String fashion = item.getFashion();
                List<FashionBean> list_fashion = new ArrayList<>();
                //解析推荐达人数据
                list_fashion.clear();
                // A parse failure is caught and printed, and the loop stops there. The list keeps
                // the users parsed before the failure, or stays empty if the string is not a JSON
                // array.
                try {
                    JSONArray jsonArray = new JSONArray(fashion);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        FashionBean fashionBean = new FashionBean();
                        fashionBean.setAge(jsonObject.getString("age"));
                        fashionBean.setAmount(jsonObject.getString("amount"));
                        fashionBean.setNickName(jsonObject.getString("nickName"));
                        fashionBean.setRealPersonAuth(jsonObject.getString("realPersonAuth"));

                        fashionBean.setBirthday(jsonObject.getString("birthday"));
                        fashionBean.setCity(jsonObject.getString("city"));
                        fashionBean.setDistance(jsonObject.getString("distance"));
                        fashionBean.setDistanceShow(jsonObject.getString("distanceShow"));
                        fashionBean.setHeadPic(jsonObject.getString("headPic"));

                        fashionBean.setServerTime(jsonObject.getString("serverTime"));
                        fashionBean.setSex(jsonObject.getString("sex"));
                        fashionBean.setSkId(jsonObject.getString("skId"));
                        fashionBean.setSkillIds(jsonObject.getString("skillIds"));
                        fashionBean.setSkillType(jsonObject.getString("skillType"));

                        fashionBean.setUserId(jsonObject.getString("userId"));
                        fashionBean.setVoice(jsonObject.getString("voice"));

                        list_fashion.add(fashionBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new layout manager and inner adapter are built on every bind, so the nested
                // list always shows this item's parsed users.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView recyclerView = helper.getView(R.id.recyclerview_daren);
                recyclerView.setLayoutManager(layoutManager);
                TuiJianDaRenAdapter adapter = new TuiJianDaRenAdapter(list_fashion);
                recyclerView.setAdapter(adapter);

                // position indexes list_fashion, the same list handed to the inner adapter. A tap
                // on the card opens the user's homepage with their userId; a tap on the order
                // button opens the ordering screen with skId.
                adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.relative_click:
                                Intent intent = new Intent(mContext,PersonalHomepageActivity.class);
                                intent.putExtra("userId",list_fashion.get(position).getUserId());
                                mContext.startActivity(intent);
                                break;
                            case R.id.relative_liji_xiadan:
                                Intent intent1 = new Intent(mContext,RightNowOrdersActivity.class);
                                intent1.putExtra("skId",list_fashion.get(position).getSkId());
                                mContext.startActivity(intent1);
                                break;
                            default:
                                break;

                        }
                    }
                });

                // The recommended-users header is a child-click view handled by the hosting
                // screen.
                helper.addOnClickListener(R.id.relative_tuijiandaren);
                break;
            case 123:
                // Type 123 binds the same poster card as type 789; only the media area below
                // differs.
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
                helper.setText(R.id.text_nickname,item.getNickName());
                helper.setText(R.id.text_time,item.getCreateTimeShow());
                if (item.getSex().equals("M")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                }else if (item.getSex().equals("F")) {
                    helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                }
                helper.setText(R.id.text_age,item.getAge());

                if (item.getRealPersonAuth().equals("1")) {
                    helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
                }

                if (item.getIsVip().equals("1")) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                helper.setText(R.id.text_introduce,item.getTitle());

                if (item.getSkillType() == null || TextUtils.isEmpty(item.getSkillType())) {
                    helper.getView(R.id.linear_skill).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.linear_skill).setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.text_skill,item.getSkillType());
                helper.setText(R.id.text_amount,item.getAmount()+"币/");
                helper.setText(R.id.text_server_time,item.getServiceTime()+"小时");
                helper.setText(R.id.text_distance,item.getCity()+"·"+item.getDistanceShow());
                helper.setText(R.id.text_liwu_num,item.getGiftCount()+"份");
                Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_circle));
                if (item.getConcernStatus().equals("")) {

                }else {

                }

                helper.addOnClickListener(R.id.relative_guanzhu_button);


                // Every bind gives the pager a newly generated unique id, replacing its layout id,
                // before the fragment-backed adapter is attached.
                ViewPager viewPager = helper.getView(R.id.viewPager);
                int num = View.generateViewId();
                viewPager.setId(num);
                List<ImgListBean> imgList_three = item.getImgList();
                // A null image list clears the pager and photo counter and ends the bind early.
                if (imgList_three == null) {
                    viewPager.clearOnPageChangeListeners();
                    viewPager.setAdapter(null);
                    helper.setText(R.id.text_photo_num, "");
                    return;
                }
                List<Fragment> fragments_list = new ArrayList<>();
                fragments_list.clear();
                // One photo fragment is built per image, with its path and status passed in an
                // arguments bundle.
                for (int i = 0; i < imgList_three.size(); i++) {
                    ViewPagerPhotoFragment fragment = new ViewPagerPhotoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imgList_three.get(i).getPath());
                    bundle.putString("status", imgList_three.get(i).getStatus());
                    fragment.setArguments(bundle);
                    fragments_list.add(fragment);
                }

                // The cast requires mContext to be a FragmentActivity, whose fragment manager then
                // manages the photo fragments.
                MyPhotoPageAdapter myPhotoPageAdapter = new MyPhotoPageAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments_list);
                viewPager.setAdapter(myPhotoPageAdapter);
                // The limit equals the page count, so every photo page of the post stays alive
                // off-screen.
                viewPager.setOffscreenPageLimit(fragments_list.size());

                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The counter is one-based: selecting page index 1 of 3 shows "2/3".
                        helper.setText(R.id.text_photo_num,position+1+"/"+fragments_list.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                myPhotoPageAdapter.notifyDataSetChanged();
                // The counter is reset to the first page, to match the newly attached adapter.
                helper.setText(R.id.text_photo_num,"1/"+fragments_list.size());
                break;
        }
    }

}
