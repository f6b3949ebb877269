/*
 * Shows the featured-user list in a RecyclerView, filtered by the city, type, sex, auth and amount
 * values passed in the starting Intent. onCreate reads those extras, sets up the adapter and makes
 * a single request for page 1 through homeUserList. The subscriber then fills both the adapter and
 * list_data. Load-more is switched off, so only that first page of pageSize 10 is shown.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.TuiJianAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.response.HomeUserListBean;
import com.zenlerix.money.chaowan.response.HomeUserListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 首页精选达人
 */
public class ChaoWanJingXuanDaRenActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smartRefreshLayout;
    private List<HomeUserListBean> list_data=new ArrayList<>();
    private TuiJianAdapter tuiJianAdapter;
    /**
     * Filter values default to empty strings and are sent as-is when the Intent carries no "city"
     * extra.
     */
    private String city="";
    private String type="";
    private String begAmount="";
    private String endAmount="";
    private String sex="";
    private String auth="";
    /**
     * Stays at 1, because nothing in this activity requests another page.
     */
    private int pageNo=1;
    private int pageSize=10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanjingxuandaren);
        StatusBarUtils.setTranslucentStatus(this);
        // All six extras are read only when "city" is present; any of the others left out of the
        // Intent are read as null and sent as null.
        if (getIntent().hasExtra("city")){
            city = getIntent().getStringExtra("city");
            type = getIntent().getStringExtra("type");
            begAmount = getIntent().getStringExtra("begAmount");
            endAmount = getIntent().getStringExtra("endAmount");
            sex = getIntent().getStringExtra("sex");
            auth = getIntent().getStringExtra("auth");
        }
        relative_back=findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        // Load-more is switched off, so the list holds only the first page.
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerview=findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over list_data, which the subscriber below also clears and refills.
        tuiJianAdapter=new TuiJianAdapter(list_data);
        recyclerview.setAdapter(tuiJianAdapter);
        homeUserList(city,type,sex,auth,begAmount,endAmount,pageNo,pageSize);//首页达人列表
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.relative_back){
            finish();
        }
    }

    /**
     * 首页达人列表
     * @param city
     * @param type
     * @param sex
     * @param auth
     * @param begAmount
     * @param endAmount
     * @param pageNo
     * @param pageSize
     */
    private void homeUserList(String city,String type,String sex,String auth,String begAmount,String endAmount,int pageNo,int pageSize) {
        Map<String,Object> map=new HashMap<>();
        // User id and current longitude and latitude are sent with every request alongside the
        // filters.
        map.put("loginUserId",SPUtils.getUserId(BaseApplication.getContext()));
        map.put("longitude",LocalManager.getInstance().getLongitude());
        map.put("latitude",LocalManager.getInstance().getLatitude());
        map.put("city",city);
        map.put("type",type);
        map.put("sex",sex);
        map.put("auth",auth);
        map.put("begAmount",begAmount);
        map.put("endAmount",endAmount);
        // Paging values are sent as strings, so page 1 of size 10 goes out as "1" and "10".
        map.put("pageNo",String.valueOf(pageNo));
        map.put("pageSize",String.valueOf(pageSize));
        Subscriber<HomeUserListResponse> subscriber=new Subscriber<HomeUserListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(HomeUserListResponse homeUserListResponse) {
                if (homeUserListResponse.getCode() == 200) {
                    // pageNo here is the method argument, not the field; page 1 replaces the
                    // adapter's data, and later pages would be appended.
                    if (pageNo==1){
                        list_data.clear();
                        tuiJianAdapter.setNewData(homeUserListResponse.getData().getList());
                    }else {
                        tuiJianAdapter.addData(homeUserListResponse.getData().getList());
                    }
                    // list_data is cleared only on page 1 and always extended, so it holds
                    // everything loaded so far.
                    list_data.addAll(homeUserListResponse.getData().getList());
                    // An empty page marks loading as finished on the adapter; only a 200 code
                    // reaches this point.
                    if (homeUserListResponse.getData().getList().size()==0){
                        tuiJianAdapter.loadMoreEnd();//数据全部加载完毕
                    }
                }
            }
        };
        // Sends the request; results arrive through the subscriber, whose onError passes failures
        // to ExceptionUtils.
        HttpMethods.getInstance().homeUserList(subscriber,map);
    }
}
