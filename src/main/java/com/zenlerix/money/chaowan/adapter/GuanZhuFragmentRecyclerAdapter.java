/*
 * Binds feed rows of three layouts chosen by the bean's item type, 123, 789 and 456. Types 123 and
 * 789 fill the same header: avatar, nickname, sex-coloured age badge, verification and VIP icons,
 * skill, price, distance and gift count. Type 123 then shows the item's images in a swipeable
 * ViewPager of ViewPagerPhotoFragment pages with a "current/total" counter. Type 789 plays the
 * first image-list path in a MyJzvdStd video view. Type 456 parses the item's fashion JSON into
 * FashionBean rows for a horizontal nested list, whose taps open a profile or an order screen.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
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

public class GuanZhuFragmentRecyclerAdapter extends BaseMultiItemQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * Each addItemType call pairs a type value that a DynamicBean reports with the layout inflated
     * for it. Beans whose type matches none of the three values reach none of the switch branches
     * in convert.
     */
    public GuanZhuFragmentRecyclerAdapter(List<DynamicBean> data) {
        super(data);
        addItemType(123, R.layout.item_layout_guangchang_one);
        addItemType(789,R.layout.item_layout_guangchang_three);
        addItemType(456, R.layout.item_layout_guangchang_two);
    }


    @Override
    protected void convert(BaseViewHolder helper, DynamicBean item) {
      // Rows are recycled between items, so every branch sets each view state explicitly. This is
      // why each visibility check sets both VISIBLE and GONE.
      switch (helper.getItemViewType()){
          case 123:
              // The same head picture is loaded twice: here into the rounded header icon, and
              // later into the circular image_circle view.
              Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
              helper.setText(R.id.text_nickname,item.getNickName());
              helper.setText(R.id.text_time,item.getCreateTimeShow());
              // Only "M" and "F" pick a badge background. Any other value leaves the background as
              // it already was.
              if(item.getSex().equals("M")){
                  helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
              }else if(item.getSex().equals("F")){
                  helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
              }
              helper.setText(R.id.text_age,item.getAge());
              // Only the exact string "1" shows the badge. Every other value hides it.
              if(item.getRealPersonAuth().equals("1")){
                  helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
              }else {
                  helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
              }
              if(item.getIsVip().equals("1")){
                  helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
              }else {
                  helper.getView(R.id.image_vip).setVisibility(View.GONE);
              }
              helper.setText(R.id.text_introduce,item.getTitle());
              // A null or empty skill type hides the whole skill row. The skill text is still
              // written below, so it is current if the row is shown again.
              if(item.getSkillType()==null||TextUtils.isEmpty(item.getSkillType())){
                  helper.getView(R.id.linear_skill).setVisibility(View.GONE);
              }else {
                  helper.getView(R.id.linear_skill).setVisibility(View.VISIBLE);
              }
              helper.setText(R.id.text_skill,item.getSkillType());
              // Values are concatenated as strings. For example, an amount of 50 shows "50币/", a
              // service time of 2 shows "2小时", and city plus distanceShow are joined with "·".
              helper.setText(R.id.text_amount,item.getAmount()+"币/");
              helper.setText(R.id.text_server_time,item.getServiceTime()+"小时");
              helper.setText(R.id.text_distance,item.getCity()+"·"+item.getDistanceShow());
              helper.setText(R.id.text_liwu_num,item.getGiftCount()+"份");
              Glide.with(mContext).load(item.getHeadPic()).into((CircleImageView) helper.getView(R.id.image_circle));
             if(item.getConcernStatus().equals("")){

             }
              // Registers the follow button so its taps reach the OnItemChildClickListener set on
              // this adapter, together with the row position.
              helper.addOnClickListener(R.id.relative_guanzhu_button);

              ViewPager viewPager = (ViewPager) helper.getView(R.id.viewPager);
              //每个条目的ViewPager用唯一id，避免id相同
              viewPager.setId(ViewCompat.generateViewId());
              // The image list is copied into a new list for this bind, so the pages do not keep a
              // reference to the bean's own list.
              List<ImgListBean> photo_list = new ArrayList<>();
              photo_list.clear();
              photo_list.addAll(item.getImgList());
              List fragments_list = new ArrayList<>();
              fragments_list.clear();
              // One fragment per image. It gets the image path and its status as arguments under
              // the keys "path" and "status".
              for(int i=0;i<photo_list.size();i++){
                  ViewPagerPhotoFragment fragment = new ViewPagerPhotoFragment();
                  Bundle bundle = new Bundle();
                  bundle.putString("path",photo_list.get(i).getPath());
                  bundle.putString("status",photo_list.get(i).getStatus());
                  fragment.setArguments(bundle);
                  fragments_list.add(fragment);
              }
              // The cast requires mContext to be a FragmentActivity. The pages are then managed by
              // that activity's support FragmentManager.
              MyPhotoPageAdapter photoPageAdapter = new MyPhotoPageAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments_list);
              viewPager.setAdapter(photoPageAdapter);
              // The limit equals the page count, so every photo page stays alive instead of being
              // rebuilt while swiping.
              viewPager.setOffscreenPageLimit(fragments_list.size());
              viewPager.clearOnPageChangeListeners();
              viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                  @Override
                  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                  }

                  @Override
                  public void onPageSelected(int position) {
                      // The position is zero-based. With three photos, selecting the second page
                      // shows "2/3".
                      helper.setText(R.id.text_photo_num,position+1+"/"+fragments_list.size());
                  }

                  @Override
                  public void onPageScrollStateChanged(int state) {
                  }
              });
              photoPageAdapter.notifyDataSetChanged();
              // The listener only reports page changes, so the first page's counter is written
              // directly. With four images it reads "1/4".
              helper.setText(R.id.text_photo_num,"1/"+fragments_list.size());

              break;
          case 789:
              Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
              helper.setText(R.id.text_nickname,item.getNickName());
              helper.setText(R.id.text_time,item.getCreateTimeShow());
              if(item.getSex().equals("M")){
                  helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
              }else if(item.getSex().equals("F")){
                  helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
              }
              helper.setText(R.id.text_age,item.getAge());
              if(item.getRealPersonAuth().equals("1")){
                  helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
              }else {
                  helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
              }
              if(item.getIsVip().equals("1")){
                  helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
              }else {
                  helper.getView(R.id.image_vip).setVisibility(View.GONE);
              }
              helper.setText(R.id.text_introduce,item.getTitle());
              if(item.getSkillType()==null||TextUtils.isEmpty(item.getSkillType())){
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
             if(item.getConcernStatus().equals("")){

             }
              helper.addOnClickListener(R.id.relative_guanzhu_button);
              // The video branch reads only the first image-list entry. The list must hold at
              // least one element, or get(0) throws.
              List<ImgListBean> imgList = item.getImgList();
              MyJzvdStd videoview = (MyJzvdStd) helper.getView(R.id.videoview);


              // The same path serves as the source for the thumbnail image and as the video URL.
              // The title is left empty.
              Glide.with(mContext).load(imgList.get(0).getPath()).into(videoview.thumbImageView);
              videoview.setUp(imgList.get(0).getPath(),"");

              break;
          case 456:
              // The fashion field carries a JSON array string of recommended users, which is
              // turned into FashionBean objects.
              String fashion = item.getFashion();
              List<FashionBean> list_fashion = new ArrayList<>();
              list_fashion.clear();
              try {
                  // getString throws when any listed key is missing, which ends the loop. Beans
                  // parsed before the failing entry stay in the list, and the rest are dropped.
                  JSONArray jsonArray = new JSONArray(fashion);
                  for(int i=0;i<jsonArray.length();i++){
                      JSONObject json = (JSONObject) jsonArray.get(i);
                      FashionBean bean = new FashionBean();
                      bean.setAge(json.getString("age"));
                      bean.setAmount(json.getString("amount"));
                      bean.setNickName(json.getString("nickName"));
                      bean.setRealPersonAuth(json.getString("realPersonAuth"));
                      bean.setBirthday(json.getString("birthday"));
                      bean.setCity(json.getString("city"));
                      bean.setDistance(json.getString("distance"));
                      bean.setDistanceShow(json.getString("distanceShow"));
                      bean.setHeadPic(json.getString("headPic"));
                      bean.setServerTime(json.getString("serverTime"));
                      bean.setSex(json.getString("sex"));
                      bean.setSkId(json.getString("skId"));
                      bean.setSkillIds(json.getString("skillIds"));
                      bean.setSkillType(json.getString("skillType"));
                      bean.setUserId(json.getString("userId"));
                      bean.setVoice(json.getString("voice"));
                      list_fashion.add(bean);
                  }

              } catch (JSONException e) {
                  // A parse failure is only logged. The nested list then shows whatever was
                  // parsed, possibly nothing.
                  e.printStackTrace();
              }

              //设置横向
              LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
              linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

              // The nested list scrolls horizontally and gets a new adapter on every bind.
              RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerview_daren);
              recyclerView.setLayoutManager(linearLayoutManager);

              // The nested adapter receives list_fashion itself, so a click position indexes the
              // same list used in the click handler below.
              TuiJianDaRenAdapter adapter = new TuiJianDaRenAdapter(list_fashion);
              recyclerView.setAdapter(adapter);
              adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                  @Override
                  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                      switch (view.getId()){
                          // A tap on the row body opens PersonalHomepageActivity, passing that
                          // user's userId under the key "userId".
                          case R.id.relative_click:
                              Intent intent = new Intent(mContext,PersonalHomepageActivity.class);
                              intent.putExtra("userId",list_fashion.get(position).getUserId());
                              mContext.startActivity(intent);
                              break;
                          // The order button opens RightNowOrdersActivity, passing the skill
                          // entry's skId under the key "skId".
                          case R.id.relative_liji_xiadan:
                              Intent dadan_intent = new Intent(mContext, RightNowOrdersActivity.class);
                              dadan_intent.putExtra("skId",list_fashion.get(position).getSkId());
                              mContext.startActivity(dadan_intent);


                              break;
                      }
                  }
              });


              // Forwards taps on the recommendation header to this adapter's child-click listener.
              helper.addOnClickListener(R.id.relative_tuijiandaren);

              break;
      }
    }
}
