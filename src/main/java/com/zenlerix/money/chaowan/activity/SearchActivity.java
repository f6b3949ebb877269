/*
 * Searches users either by nickname or by age, height and weight ranges, and lists the results.
 * onClick fills the shared query fields for one mode, setting isNickName and isDetail to "1"/"0"
 * or "0"/"1", then calls indexsearChUsers. That method builds the request map from all fields and
 * sends it through HttpMethods. A 200 response replaces the contents of list_search, the same list
 * the adapter was built on, and notifies the adapter. Tapping an item's child view opens
 * PeopleDetailsActivity for that row's userId.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MySearchListAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.IndexsearChUsersBean;
import com.zenlerix.money.chaowan.dialog.ConditionSelectDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.IndexsearChUsersResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;

    private RelativeLayout relative_search_click;

    private EditText edittext_input_search;

    private RelativeLayout relative_details_search;

    private ConditionSelectDialog conditionSelectDialog;

    private RecyclerView recyclerview;

    private MySearchListAdapter mySearchListAdapter;

    /**
     * Shared by reference with MySearchListAdapter; it is cleared and refilled in place, never
     * reassigned, so the adapter always sees the current results.
     */
    private List<IndexsearChUsersBean> list_search = new ArrayList<>();

    /**
     * Nothing here changes page, so every request asks for page 1 with up to 100 results.
     */
    private int page = 1;

    private int size = 100;

    /**
     * Null until a search button is pressed; both search paths assign it before indexsearChUsers
     * runs.
     */
    private String isNickName;

    private String nickName = "";

    /**
     * The range fields below keep their last dialog values during a later nickname search, because
     * that branch only changes the two flags and nickName; all of them are sent on every request.
     */
    private String isDetail = "";

    private String sAge = "";

    private String eAge = "";

    private String sHeight = "";

    private String eHeight = "";

    private String sBodyWeight = "";

    private String eBodyWeight = "";

    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_search);
        StatusBarUtils.setTranslucentStatus(this);

        loadingDailog = new LoadingDailog.Builder(SearchActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_search_click = findViewById(R.id.relative_search_click);
        relative_search_click.setOnClickListener(this);
        // One dialog instance serves every detailed search; its listener is attached again each
        // time it is shown.
        conditionSelectDialog = new ConditionSelectDialog(SearchActivity.this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        edittext_input_search = findViewById(R.id.edittext_input_search);
        relative_details_search = findViewById(R.id.relative_details_search);
        relative_details_search.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mySearchListAdapter = new MySearchListAdapter(list_search);
        recyclerview.setAdapter(mySearchListAdapter);
        mySearchListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, PeopleDetailsActivity.class);
                // position indexes list_search directly, which matches the rows because the
                // adapter holds the same list.
                intent.putExtra("userId", list_search.get(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_search_click:
                // The trimmed text is sent even when empty; nothing here blocks an empty nickname.
                nickName = edittext_input_search.getText().toString().trim();
                isNickName = "1";
                isDetail = "0";
                indexsearChUsers();
                break;
            case R.id.relative_details_search:
                if (conditionSelectDialog != null) {
                    // The isShowing guard avoids showing the dialog and re-registering its
                    // listener while it is already open.
                    if (!conditionSelectDialog.isShowing()) {
                        conditionSelectDialog.show();
                        conditionSelectDialog.setOnClickListener(new ConditionSelectDialog.OnClickListener() {
                            @Override
                            public void onClick(View view, String conditionSelect_name, String true_heshi_sAge, String true_eAge, String true_title, String true_heshi_sHeight, String true_eHeight, String true_note, String true_heshi_sBodyWeight, String true_eBodyWeight) {
                                isNickName = "0";
                                isDetail = "1";
                                sAge = true_heshi_sAge;
                                eAge = true_eAge;
                                sHeight = true_heshi_sHeight;
                                eHeight = true_eHeight;
                                sBodyWeight = true_heshi_sBodyWeight;
                                eBodyWeight = true_eBodyWeight;
                                indexsearChUsers();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Inflates layout_empty_view with the given title and installs it as the adapter's empty view,
     * which BaseQuickAdapter displays when the list has no items.
     */
    private void setEmpty(BaseQuickAdapter baseQuickAdapter, String title) {
        View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_empty_view, null);
        TextView tv_title = view.findViewById(R.id.text_title);
        tv_title.setText(title);
        baseQuickAdapter.setEmptyView(view);
    }

    /**
     * 搜索用户接口
     */
    private void indexsearChUsers() {
        Map<String, Object> map = new HashMap<>();
        //性别
        if (SPUtils.getUserSex(SearchActivity.this).equals("M")) {
            map.put("sex", "F");
        } else if (SPUtils.getUserSex(SearchActivity.this).equals("F")) {
            map.put("sex", "M");
        }
        map.put("isNickName", isNickName);
        map.put("nickName", nickName);
        map.put("isDetail", isDetail);
        map.put("sAge", sAge);
        map.put("eAge", eAge);
        map.put("sHeight", sHeight);
        map.put("eHeight", eHeight);
        map.put("sBodyWeight", sBodyWeight);
        map.put("eBodyWeight", eBodyWeight);
        // size and current go into the map as Integers, while every other value is a String.
        map.put("size", size);
        map.put("current", page);
        Subscriber onSubscriber = new Subscriber<IndexsearChUsersResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("搜索失败，请稍后重试");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(IndexsearChUsersResponse indexsearChUsersResponse) {
                if (indexsearChUsersResponse.getCode() == 200) {
                    // Clearing before addAll replaces the earlier results instead of appending
                    // them; for example, 5 old results and 2 new ones leave 2 rows.
                    list_search.clear();
                    list_search.addAll(indexsearChUsersResponse.getData().getList());
                    // On an empty result the empty view is installed after the notify; it stays
                    // set on the adapter for later searches.
                    if (list_search.size() == 0) {
                        mySearchListAdapter.notifyDataSetChanged();
                        setEmpty(mySearchListAdapter, "暂时还没有数据哦");
                    } else {
                        mySearchListAdapter.notifyDataSetChanged();
                    }
                } else if (indexsearChUsersResponse.getCode() == 600) {
                    // Code 600 posts an EventBean of type 3 on the default RxBus and leaves the
                    // current list as it is.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(indexsearChUsersResponse.getMsg());
                }
            }
        };
        // HttpMethods delivers the parsed IndexsearChUsersResponse to onNext; onError shows a
        // message, and a failed request keeps the previous results on screen.
        HttpMethods.getInstance().indexsearChUsers(onSubscriber, map);
    }


}
