/*
 * Lets the user pick a time slot, a price range and a sex, then searches for matching parties and
 * lists the results. Each group of CheckBoxes acts as a single-choice group: onClick stores the
 * chosen value in a field and unchecks the rest of the group. The search button passes the three
 * current values to partySearch. On code 200 the response replaces the list, and tapping a result
 * opens PartyDetailsActivity for that party.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.PartySearchListAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.PartySearchResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PartySearchActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout relative_back;
    private RelativeLayout relative_search_click;

    private CheckBox checkbox_jintian;
    private CheckBox checkbox_mingtian;
    private CheckBox checkbox_houtian;
    private CheckBox checkbox_yihou;

    private CheckBox checkbox_1k_down;
    private CheckBox checkbox_1kto2K;
    private CheckBox checkbox_2K_up;
    private CheckBox checkbox_buxian;

    private CheckBox checkbox_woman;
    private CheckBox checkbox_man;

    private RecyclerView recyclerview;

    /**
     * Owned by this activity and handed to the adapter by reference, so it is changed in place and
     * the adapter is then notified; it is never replaced with a new list.
     */
    private List<NearbyPartyBean> list_search = new ArrayList<>();
    /**
     * 开始分页页数
     */
    private int page = 1;

    //价格
    private String price = "0-1000";
    //时间
    private String partyTime = "今天";
    //性别
    private String sex = "F";

    /**
     * Built in onCreate over list_search; the item-click handler indexes the same list by adapter
     * position.
     */
    private PartySearchListAdapter partySearchListAdapter;

    private LoadingDailog loadingDailog;
    /**
     * Subscriber of the latest search request; unsubscribed when the activity is destroyed.
     */
    private Subscriber searchSubscriber;
    /**
     * Empty-state label, shown only after a successful search that returns no parties.
     */
    private TextView text_no_search;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_party_search);

        StatusBarUtils.setTranslucentStatus(PartySearchActivity.this);

        // Cancelable, so the user can dismiss it with back while a search is running.
        loadingDailog = new LoadingDailog.Builder(PartySearchActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();


        text_no_search = (TextView) findViewById(R.id.text_no_search);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_search_click = (RelativeLayout) findViewById(R.id.relative_search_click);
        relative_search_click.setOnClickListener(this);
        checkbox_jintian = (CheckBox) findViewById(R.id.checkbox_jintian);
        checkbox_jintian.setOnClickListener(this);
        checkbox_mingtian = (CheckBox) findViewById(R.id.checkbox_mingtian);
        checkbox_mingtian.setOnClickListener(this);
        checkbox_houtian = (CheckBox) findViewById(R.id.checkbox_houtian);
        checkbox_houtian.setOnClickListener(this);
        checkbox_yihou = (CheckBox) findViewById(R.id.checkbox_yihou);
        checkbox_yihou.setOnClickListener(this);
        checkbox_1k_down = (CheckBox) findViewById(R.id.checkbox_1k_down);
        checkbox_1k_down.setOnClickListener(this);
        checkbox_1kto2K = (CheckBox) findViewById(R.id.checkbox_1kto2K);
        checkbox_1kto2K.setOnClickListener(this);
        checkbox_2K_up = (CheckBox) findViewById(R.id.checkbox_2K_up);
        checkbox_2K_up.setOnClickListener(this);
        checkbox_buxian = (CheckBox) findViewById(R.id.checkbox_buxian);
        checkbox_buxian.setOnClickListener(this);

        checkbox_woman = (CheckBox) findViewById(R.id.checkbox_woman);
        checkbox_woman.setOnClickListener(this);
        checkbox_man = (CheckBox) findViewById(R.id.checkbox_man);
        checkbox_man.setOnClickListener(this);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(PartySearchActivity.this));

        //设置间距
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives each item 10dp of space on the bottom, left and right; there is no top
                // offset, so the first item sits flush with the top of the list.
                outRect.bottom = DensityUtils.dip2px(PartySearchActivity.this, 10);
                outRect.left = DensityUtils.dip2px(PartySearchActivity.this, 10);
                outRect.right = DensityUtils.dip2px(PartySearchActivity.this, 10);
            }
        });

        // The adapter shares list_search, so the clear/addAll in the search callback followed by
        // notifyDataSetChanged is enough to refresh the rows.
        partySearchListAdapter = new PartySearchListAdapter(list_search);
        recyclerview.setAdapter(partySearchListAdapter);

        //item点击
        partySearchListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on the child view cameraview_click open details; other child
                    // clicks fall through to the empty default.
                    case R.id.cameraview_click:
                        // item点击
                        Intent mIntent = new Intent(new Intent(PartySearchActivity.this, PartyDetailsActivity.class));
                        // Passes the party id under the key "id". The position indexes
                        // list_search, which stays in step with the adapter because both share the
                        // same list.
                        mIntent.putExtra("id", list_search.get(position).getId());
                        startActivity(mIntent);
                        break;


                    default:
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // A CheckBox toggles its own state before onClick runs, so each case sets every box in its
        // group explicitly. That keeps the tapped box checked even when it was already checked,
        // and clears the others.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            // The time filter sends the chosen label text itself ("今天", "明天", "后天" or "以后") as
            // partyTime.
            case R.id.checkbox_jintian:
                //今天
                partyTime = "今天";
                checkbox_jintian.setChecked(true);
                checkbox_mingtian.setChecked(false);
                checkbox_houtian.setChecked(false);
                checkbox_yihou.setChecked(false);
                break;
            case R.id.checkbox_mingtian:
                //明天
                partyTime = "明天";
                checkbox_jintian.setChecked(false);
                checkbox_mingtian.setChecked(true);
                checkbox_houtian.setChecked(false);
                checkbox_yihou.setChecked(false);
                break;
            case R.id.checkbox_houtian:
                //后天
                partyTime = "后天";
                checkbox_jintian.setChecked(false);
                checkbox_mingtian.setChecked(false);
                checkbox_houtian.setChecked(true);
                checkbox_yihou.setChecked(false);
                break;
            case R.id.checkbox_yihou:
                //以后
                partyTime = "以后";
                checkbox_jintian.setChecked(false);
                checkbox_mingtian.setChecked(false);
                checkbox_houtian.setChecked(false);
                checkbox_yihou.setChecked(true);
                break;

            // The price filter sends a "min-max" string. The top band and the no-limit option both
            // use 999999 as the upper bound, so "0-999999" covers every range.
            case R.id.checkbox_1k_down:
                //[0-1000]
                price = "0-1000";
                checkbox_1k_down.setChecked(true);
                checkbox_1kto2K.setChecked(false);
                checkbox_2K_up.setChecked(false);
                checkbox_buxian.setChecked(false);
                break;
            case R.id.checkbox_1kto2K:
                //[1000-2000]
                price = "1000-2000";
                checkbox_1k_down.setChecked(false);
                checkbox_1kto2K.setChecked(true);
                checkbox_2K_up.setChecked(false);
                checkbox_buxian.setChecked(false);
                break;
            case R.id.checkbox_2K_up:
                //[2000-999999]
                price = "2000-999999";
                checkbox_1k_down.setChecked(false);
                checkbox_1kto2K.setChecked(false);
                checkbox_2K_up.setChecked(true);
                checkbox_buxian.setChecked(false);
                break;
            case R.id.checkbox_buxian:
                //[0-999999]
                price = "0-999999";
                checkbox_1k_down.setChecked(false);
                checkbox_1kto2K.setChecked(false);
                checkbox_2K_up.setChecked(false);
                checkbox_buxian.setChecked(true);
                break;
            // The sex filter has two options and no no-limit choice, so exactly one of "F" or "M"
            // is always sent.
            case R.id.checkbox_woman:

                //女生
                sex = "F";
                checkbox_woman.setChecked(true);
                checkbox_man.setChecked(false);
                break;
            case R.id.checkbox_man:
                //男生
                sex = "M";
                checkbox_woman.setChecked(false);
                checkbox_man.setChecked(true);
                break;




            // Searching uses whatever the three fields hold; if no box was tapped, that is their
            // initial values ("0-1000", "今天", "F").
            case R.id.relative_search_click:
                // 点击搜索
                partySearch(price,partyTime,sex);
                break;
        }
    }


    /**
     * 派对搜索
     * @param price 价格
     * @param partyTime 派对时间
     * @param sex 性别
     */
    private void partySearch(String price, String partyTime, String sex) {
        // The request also sends page. It is 1 and nothing in this class changes it, so every
        // search asks for the first page.
        Map<String, Object> data = new HashMap<>();
        data.put("userid",SPUtils.getUserId(PartySearchActivity.this));
        data.put("price",price);
        data.put("partyTime",partyTime);
        data.put("page",page);
        data.put("sex",sex);

        // Search lifecycle: onStart shows the loading dialog, and onNext or onError dismisses it;
        // onCompleted does nothing.
        Subscriber subscriber = new Subscriber<PartySearchResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // Showing only when not already shown avoids a second show call if a search starts
                // while the dialog is up.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous results stay on screen, and the empty-state label keeps
                // its last visibility.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(PartySearchResponse response) {
                // The dialog is dismissed before the code is checked, so it closes whether or not
                // the search succeeded.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                //首先判断code码
                if (response.getCode() == 200) {
                    // On success the new page replaces the old results instead of being appended.
                    // response.getData() and its list must be non-null, because addAll throws
                    // NullPointerException on null.
                    List<NearbyPartyBean> list = response.getData().getList();
                    list_search.clear();
                    list_search.addAll(list);
                    partySearchListAdapter.notifyDataSetChanged();

                    //判断数组有无值
                    if(list_search.size() == 0){
                        // Visibility follows the list just filled: an empty result shows the
                        // label, and any result hides it.
                        text_no_search.setVisibility(View.VISIBLE);
                    }else{
                        text_no_search.setVisibility(View.GONE);
                    }


                } else if(response.getCode() == 600){
                    //token 失效
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else{
                    // Codes other than 200 and 600 only show the server message. Code 600 instead
                    // posts EventBean(3, ...) on RxBus for whatever subscribes to it, and shows no
                    // toast.
                    ToastUtils.showShort(response.getMsg());
                }



            }
        };
        // Passing the subscriber to HttpMethods starts the request with the map built above.
        searchSubscriber = subscriber;
        HttpMethods.getInstance().partySearch(subscriber,data);
    }

    @Override
    protected void onDestroy() {
        if (searchSubscriber != null && !searchSubscriber.isUnsubscribed()) {
            searchSubscriber.unsubscribe();
        }
        super.onDestroy();
    }


}
