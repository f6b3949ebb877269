/*
 * Searches users by nickname with paged server requests and shows them in a list that loads more
 * on scroll. Tapping the search row captures the trimmed text into nickName and resets pageNo to
 * 1. The adapter's load-more callback bumps pageNo and repeats the query with the stored nickName,
 * so later pages follow the last submitted term, not what is typed now. userSearch sends nickName,
 * pageNo and pageSize, and its subscriber replaces the rows on page 1 and appends them on later
 * pages.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.SearchAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.UserSearchBean;
import com.zenlerix.money.chaowan.response.UserSearchResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 操玩搜索呀
 */
public class ChaoWanSearchActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_back,relative_delete,relative_search;
    private EditText edittext_input_search;
    private RecyclerView recyclerview;
    private SearchAdapter searchAdapter;
    /**
     * Mirror of the rows shown. It is cleared when page 1 arrives and extended with every page
     * that succeeds.
     */
    private List<UserSearchBean> list_data = new ArrayList<>();
    /**
     * Page index starting at 1. It is set to 1 for each new search and incremented before each
     * load-more request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The last submitted term. Load-more reuses it, so paging stays on the same query even if the
     * field has been edited since.
     */
    private String nickName = "";

    private LoadingDailog loadingDailog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowansearch);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(ChaoWanSearchActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_delete = (RelativeLayout)findViewById(R.id.relative_delete);
        relative_delete.setOnClickListener(this);
        relative_delete.setVisibility(View.GONE);
        relative_search = (RelativeLayout)findViewById(R.id.relative_search);
        relative_search.setOnClickListener(this);
        edittext_input_search = (EditText)findViewById(R.id.edittext_input_search);
        edittext_input_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces keeps the clear button hidden.
                if(s.toString().trim().length()>0){
                    relative_delete.setVisibility(View.VISIBLE);
                }else {
                    relative_delete.setVisibility(View.GONE);
                }
            }
        });
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(ChaoWanSearchActivity.this));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        searchAdapter = new SearchAdapter(list_data);
        recyclerview.setAdapter(searchAdapter);
        searchAdapter.setLoadMoreView(new CustomLoadMoreView());
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so after the first page the next call sends
                // pageNo 2 with the same nickName and pageSize 10.
                pageNo++;
                userSearch(nickName);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_delete:
                edittext_input_search.setText("");
                break;
            case R.id.relative_search:
                String input  = edittext_input_search.getText().toString().trim();
                // A blank term is rejected before pageNo or the list is touched, so the current
                // results stay on screen.
                if(TextUtils.isEmpty(input)){
                    ToastUtils.showShort("请输入搜索的昵称");
                    return;
                }
                nickName = input;
                // Restarting at 1 makes onNext take the replace branch instead of appending to the
                // previous search.
                pageNo = 1;
                userSearch(nickName);
                break;
        }
    }

    /*用户搜索*/
    private void userSearch(String nickName){
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        Subscriber subscriber=new Subscriber<UserSearchResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // On a failed request the footer shows the load-more failure, and the rows already
                // shown are left unchanged.
                if(pageNo>1){
                    pageNo--;
                }
                searchAdapter.loadMoreFail();
            }
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(UserSearchResponse userSearchResponse) {
                // Only code 200 updates the list. Any other code leaves the rows as they were and
                // marks the load-more footer as failed.
                if(userSearchResponse.getCode()==200){
                    searchAdapter.loadMoreComplete();
                    // Page 1 replaces the adapter data and later pages append. Example: pages 1
                    // and 2 of 10 rows each give 20 rows, and a new search goes back to the 10
                    // rows of its first page.
                    if(pageNo==1){
                        list_data.clear();
                        searchAdapter.setNewData(userSearchResponse.getData().getList());
                    }else {
                        searchAdapter.addData(userSearchResponse.getData().getList());
                    }
                    list_data.addAll(userSearchResponse.getData().getList());
                    // Only an empty page ends load-more. A short but non-empty page keeps the
                    // footer active, so one more request follows and its empty reply ends paging.
                    if(userSearchResponse.getData().getList().size()==0){
                        searchAdapter.loadMoreEnd();
                    }

                }else {
                    if(pageNo>1){
                        pageNo--;
                    }
                    searchAdapter.loadMoreFail();
                }
            }
        };
        HttpMethods.getInstance().userSearch(subscriber,map);
    }
}
