/*
 * Shows a popularity ranking of users of one sex, requested with the user's city and coordinates.
 * topPopularity fetches up to 100 entries into list_renqibang. The first three fill the podium
 * avatars and texts, and entries from the fourth on go to the RecyclerView adapter. The screen
 * first loads the sex opposite to the stored user sex, and the check box switches between the
 * female list (checked) and the male list. Tapping a podium avatar or a list row opens
 * PeopleDetailsActivity with that entry's userId.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyRankListAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.RenQiBangBean;
import com.zenlerix.money.chaowan.bean.TopPopularityResponse;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.RankListRulesDialog;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RankListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown when a request starts and dismissed when its reply or error arrives.
     */
    private LoadingDailog loadingDailog;

    private RelativeLayout relative_back;
    private RelativeLayout relative_rules;
    private ImageView image_rules;
    private RankListRulesDialog rankListRulesDialog;

    private RecyclerView recyclerview;
    private MyRankListAdapter myRankListAdapter;
    /**
     * Holds the full ranking with rank 1 at index 0; the adapter shows only the part from index 3
     * on.
     */
    private List<RenQiBangBean> list_renqibang = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;//刷新
    /**
     * Never changed in this class, so every successful reply clears the list before adding to it.
     */
    private int page = 1;
    private int size = 10;
    private CheckBox checkbox_update_sex;

    private CircleImageView image_top1;
    private TextView text_nickname1;
    private TextView text_like_num1;
    private CircleImageView image_top2;
    private TextView text_nickname2;
    private TextView text_like_num2;
    private CircleImageView image_top3;
    private TextView text_nickname3;
    private TextView text_like_num3;

    /**
     * Read only by the refresh and load-more listeners; onCreate sets it to the opposite of the
     * user's stored sex.
     */
    private String sex = "F";//M 男 F 女

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_ranklist);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // The rules dialog gets the user's own sex; only a stored "M" or "F" creates one.
        if ("M".equals(SPUtils.getUserSex(this))) {
            rankListRulesDialog = new RankListRulesDialog(this, "M");
        } else if ("F".equals(SPUtils.getUserSex(this))) {
            rankListRulesDialog = new RankListRulesDialog(this, "F");
        }

        checkbox_update_sex = (CheckBox) findViewById(R.id.checkbox_update_sex);
        // Checked means the female list, so a male user starts on the female ranking and a female
        // user on the male one; the sex field is set to match.
        if ("M".equals(SPUtils.getUserSex(this))) {
            checkbox_update_sex.setChecked(true);
            sex = "F";
        } else if ("F".equals(SPUtils.getUserSex(this))) {
            checkbox_update_sex.setChecked(false);
            sex = "M";
        }

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        image_top1 = (CircleImageView) findViewById(R.id.image_top1);
        image_top1.setOnClickListener(this);
        image_top2 = (CircleImageView) findViewById(R.id.image_top2);
        image_top2.setOnClickListener(this);
        image_top3 = (CircleImageView) findViewById(R.id.image_top3);
        image_top3.setOnClickListener(this);

        image_rules = (ImageView) findViewById(R.id.image_rules);
        image_rules.setOnClickListener(this);

        text_nickname1 = (TextView) findViewById(R.id.text_nickname1);
        text_nickname2 = (TextView) findViewById(R.id.text_nickname2);
        text_nickname3 = (TextView) findViewById(R.id.text_nickname3);
        text_like_num1 = (TextView) findViewById(R.id.text_like_num1);
        text_like_num2 = (TextView) findViewById(R.id.text_like_num2);
        text_like_num3 = (TextView) findViewById(R.id.text_like_num3);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Both pull gestures are off, so the two listeners below do not fire while these stay
        // false; the layout is used only to end its animations after a reply.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        myRankListAdapter = new MyRankListAdapter(list_renqibang);
        recyclerview.setAdapter(myRankListAdapter);


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                topPopularity(sex);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                topPopularity(sex);
            }
        });
        // Adapter positions start at rank 4, so position+3 gives the index in list_renqibang; for
        // example, row 0 is list index 3, the fourth-ranked user.
        myRankListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (list_renqibang.size() > 3) {
                    if (view.getId() == R.id.relative_click) {
                        Intent intent = new Intent(RankListActivity.this, PeopleDetailsActivity.class);
                        intent.putExtra("userId", list_renqibang.get(position+3).getUserId());
                        startActivity(intent);
                    }
                }
            }
        });

        //选中时显示女性排行，否则显示男性排行
        checkbox_update_sex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener is attached after onCreate sets the initial state, so that
                // setChecked sends no request; only the user's toggles reach here.
                if (b == true) {
                    //女性排行
                    topPopularity("F");
                } else {
                    //男性排行
                    topPopularity("M");
                }
            }
        });

        // The first load is requested here for the opposite sex; a stored sex other than "M" or
        // "F" loads nothing.
        if ("M".equals(SPUtils.getUserSex(this))) {
            // 男性
            topPopularity("F");
        } else if ("F".equals(SPUtils.getUserSex(this))) {
            // 女性
            topPopularity("M");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_rules:
                if (rankListRulesDialog != null) {
                    rankListRulesDialog.show();
                }
                break;
            // Each podium avatar checks the list size first, so tapping a slot that has no entry
            // does nothing.
            case R.id.image_top1:
                //跳转详情
                if (list_renqibang.size() > 0) {
                    Intent intent1 = new Intent(RankListActivity.this,PeopleDetailsActivity.class);
                    intent1.putExtra("userId",list_renqibang.get(0).getUserId());
                    startActivity(intent1);
                }
                break;
            case R.id.image_top2:
                //跳转详情
                if (list_renqibang.size() > 1) {
                    Intent intent2 = new Intent(RankListActivity.this,PeopleDetailsActivity.class);
                    intent2.putExtra("userId",list_renqibang.get(1).getUserId());
                    startActivity(intent2);
                }
                break;
            case R.id.image_top3:
                //跳转详情
                if (list_renqibang.size() > 2) {
                    Intent intent3 = new Intent(RankListActivity.this,PeopleDetailsActivity.class);
                    intent3.putExtra("userId",list_renqibang.get(2).getUserId());
                    startActivity(intent3);
                }
                break;
        }
    }

    /**
     * @param sex 要查询排行的性别，M 男 F 女
     */
    public void topPopularity(String sex) {
        // One request is sent with size fixed at "100", whatever the size field holds, plus the
        // sex and the location values from LocalManager.
        Map<String, Object> map = new HashMap<>();
        map.put("size", "100");
        map.put("sex", sex);
        map.put("city", LocalManager.getInstance().getCity());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());

        Subscriber subscriber = new Subscriber<TopPopularityResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Checking isShowing avoids calling show again on a dialog that is already
                // visible.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //请求失败
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(TopPopularityResponse topPopularityResponse) {
                // The loading UI is stopped before the code is checked, so it ends for every reply
                // code.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (topPopularityResponse.getCode() == 200) {
                    // Because page is always 1, the list is replaced, not appended to; for
                    // example, switching from the female to the male list drops every female entry
                    // first.
                    if (page == 1) {
                        list_renqibang.clear();
                    }
                    list_renqibang.addAll(topPopularityResponse.getData().getList());

                    // Each podium slot is written only when the list has an entry for it, so a
                    // two-entry reply updates slots 1 and 2 only; a failed avatar load shows
                    // gallery_icon.
                    if (list_renqibang.size() > 0) {
                        //第一名头像
                        Glide.with(RankListActivity.this)
                                .load(list_renqibang.get(0).getHeadPic())
                                .error(R.mipmap.gallery_icon)
                                .into(image_top1);

                        text_nickname1.setText(list_renqibang.get(0).getNickName());
                        text_like_num1.setText(list_renqibang.get(0).getLikeCount());
                    }
                    if (list_renqibang.size() > 1) {
                        //第二名头像
                        Glide.with(RankListActivity.this)
                                .load(list_renqibang.get(1).getHeadPic())
                                .error(R.mipmap.gallery_icon)
                                .into(image_top2);

                        text_nickname2.setText(list_renqibang.get(1).getNickName());
                        text_like_num2.setText(list_renqibang.get(1).getLikeCount());
                    }
                    if (list_renqibang.size() > 2) {
                        //第三名头像
                        Glide.with(RankListActivity.this)
                                .load(list_renqibang.get(2).getHeadPic())
                                .error(R.mipmap.gallery_icon)
                                .into(image_top3);

                        text_nickname3.setText(list_renqibang.get(2).getNickName());
                        text_like_num3.setText(list_renqibang.get(2).getLikeCount());

                    }
                    // subList(3, size) passes ranks 4 onward; with 10 entries, the adapter gets
                    // indices 3 to 9, which is seven rows. The adapter is updated only when there
                    // are more than three entries.
                    if (list_renqibang.size() > 3) {
                        //第四名以后使用recyclerView显示
                        myRankListAdapter.setNewData(new ArrayList<>(list_renqibang.subList(3, list_renqibang.size())));
                        myRankListAdapter.notifyDataSetChanged();
                    } else {
                        myRankListAdapter.setNewData(new ArrayList<RenQiBangBean>());
                    }
                } else if (topPopularityResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(topPopularityResponse.getMsg());
                }
            }
        };
        // HttpMethods runs the request, and its result arrives in the subscriber's onNext or
        // onError.
        HttpMethods.getInstance().topPopularity(subscriber, map);
    }

}
