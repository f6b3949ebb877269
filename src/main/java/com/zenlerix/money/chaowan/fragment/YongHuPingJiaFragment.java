/*
 * Shows the reviews written about one user, whose id comes from the fragment arguments under
 * "userId". evaluateList() posts that id with the current page number and a page size of 1000;
 * page 1 replaces both the local list and the adapter data and updates the review count title,
 * while later pages append. The adapter's load-more callback advances pageNo before each further
 * request.
 */
package com.zenlerix.money.chaowan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.YonghuPingJiaAdapter;
import com.zenlerix.money.chaowan.bean.EvaluateListBean;
import com.zenlerix.money.chaowan.response.EvaluateListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class YongHuPingJiaFragment extends LazyBaseFragment {
    private TextView text_pingjia_num;
    private RecyclerView recyclerview;
    private YonghuPingJiaAdapter yonghuPingJiaAdapter;
    private List<EvaluateListBean> list_data = new ArrayList<>();
    /**
     * pageNo starts at 1, grows through load-more and steps back when a later page fails to load;
     * pageSize is fixed at 1000 for every request.
     */
    private int pageNo = 1, pageSize = 1000;
    private String userId = "";
    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.layout_fragment_yonghupingjia, viewGroup, false);
        // The fragment must be created with arguments holding "userId"; without them
        // getArguments() returns null and this line fails.
        userId = getArguments().getString("userId");
        text_pingjia_num = view.findViewById(R.id.text_pingjia_num);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        yonghuPingJiaAdapter = new YonghuPingJiaAdapter(list_data);
        recyclerview.setAdapter(yonghuPingJiaAdapter);
        // Registered against the RecyclerView so the adapter can fire it when the list is scrolled
        // to its end.
        yonghuPingJiaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, so the next call to evaluateList
                // asks for the following page.
                pageNo++;
                evaluateList();
            }
        },recyclerview);
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String msg) {

    }

    @Override
    protected void initData() {
        evaluateList();
    }

    //用户评价
    private void evaluateList() {
        // The target user's id is sent under the "loginUserId" key.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        Subscriber<EvaluateListResponse> subscriber = new Subscriber<EvaluateListResponse>() {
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
                if (pageNo > 1) {
                    pageNo--;
                    yonghuPingJiaAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(EvaluateListResponse model) {
                if (model.getCode() == 200) {
                    // Page 1 resets the list and sets the title from the server's total, e.g.
                    // evaluateCount 12 gives "评价(12)"; later pages only add rows and leave the
                    // title unchanged.
                    if (pageNo == 1) {
                        list_data.clear();
                        list_data.addAll(model.getData().getList());
                        text_pingjia_num.setText("评价("+model.getData().getEvaluateCount()+")");
                        yonghuPingJiaAdapter.setNewData(model.getData().getList());
                    } else {
                        list_data.addAll(model.getData().getList());
                        yonghuPingJiaAdapter.addData(model.getData().getList());
                    }
                    // An empty page tells the adapter there is nothing more to load, so it stops
                    // triggering further page requests.
                    if (model.getData().getList().size() == 0) {
                        yonghuPingJiaAdapter.loadMoreEnd();
                    } else if (pageNo > 1) {
                        yonghuPingJiaAdapter.loadMoreComplete();
                    }
                } else {
                    ToastUtils.showShort(model.getMsg());
                    if (pageNo > 1) {
                        pageNo--;
                        yonghuPingJiaAdapter.loadMoreFail();
                    }
                }
            }
        };
        HttpMethods.getInstance().evaluateList(subscriber, params);
    }
}
