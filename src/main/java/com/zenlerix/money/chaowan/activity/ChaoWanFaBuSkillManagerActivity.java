/*
 * Manages the skills the logged-in user has published, shown in a pull-to-refresh list that is
 * reloaded on every onResume. getSkillInfo refills the shared list_data and, when fewer than three
 * skills come back, appends a placeholder bean with status "3" for the add row. A child-click
 * listener branches first on the adapter's view type and then on the tapped child view. Those taps
 * open PublishPlaySkillActivity with or without a skill, or call delSkillInfo (after a confirm
 * dialog) or firstSkillInfo. Both of those calls reload the list through getSkillInfo when the
 * server returns 200.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.ChaoWanFaBuSkillManagerAdapter;
import com.zenlerix.money.chaowan.dialog.DiyIOSDialog;
import com.zenlerix.money.chaowan.response.DelSkillInfoResponse;
import com.zenlerix.money.chaowan.response.FirstSkillInfoResponse;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;
import com.zenlerix.money.chaowan.response.GetSkillInfoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanFaBuSkillManagerActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerview;
    private ChaoWanFaBuSkillManagerAdapter chaoWanFaBuSkillManagerAdapter;
    /**
     * Shared with the adapter and mutated in place. After a successful load it may end with the
     * placeholder bean, which has no skId.
     */
    private List<GetSkillInfoBean> list_data = new ArrayList<>();

    /**
     * Recreated on every delete tap; the field only holds the most recent dialog.
     */
    private DiyIOSDialog diyIOSDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanfabuskillmanager);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        chaoWanFaBuSkillManagerAdapter = new ChaoWanFaBuSkillManagerAdapter(list_data);
        recyclerview.setAdapter(chaoWanFaBuSkillManagerAdapter);

        // Every row, including the placeholder, gets a 15dp inset on the left and right and an 8dp
        // gap below it.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(15);
                outRect.right = DensityUtil.dp2px(15);
                outRect.bottom = DensityUtil.dp2px(8);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSkillInfo();
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);
        // Positions index straight into list_data, so the list and the adapter must stay in step;
        // getSkillInfo keeps them in step by notifying after every refill.
        chaoWanFaBuSkillManagerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int itemViewType = adapter.getItemViewType(position);
                switch (itemViewType) {
                    // For view type 4, only the relative_chongxin_apply child reacts. It sends the
                    // bean as the "skill" extra, and the cast requires GetSkillInfoBean to be
                    // Serializable, or the cast throws at runtime.
                    case 4:
                        switch (view.getId()) {
                            case R.id.relative_chongxin_apply:
                                Intent intent = new Intent(ChaoWanFaBuSkillManagerActivity.this, PublishPlaySkillActivity.class);
                                intent.putExtra("skill", (Serializable) list_data.get(position));
                                startActivity(intent);
                                break;
                        }
                        break;
                    // View type 2 offers delete, edit and relative_youxian_skill. Each one acts on
                    // the bean at the tapped position.
                    case 2:
                        switch (view.getId()) {
                            case R.id.relative_delete_skill:
                                // The position is captured from this click. Only the relative_sure
                                // button in the dialog triggers the delete; any other button in
                                // the dialog does nothing here.
                                diyIOSDialog = new DiyIOSDialog(ChaoWanFaBuSkillManagerActivity.this, "确定删除该技能吗?");
                                diyIOSDialog.setOnClickListener(new DiyIOSDialog.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        switch (view.getId()) {
                                            case R.id.relative_sure:
                                                delSkillInfo(list_data.get(position).getSkId());
                                                break;
                                        }
                                    }
                                });
                                diyIOSDialog.show();
                                break;
                            case R.id.relative_edit_skill:
                                Intent intent = new Intent(ChaoWanFaBuSkillManagerActivity.this, PublishPlaySkillActivity.class);
                                intent.putExtra("skill", (Serializable) list_data.get(position));
                                startActivity(intent);
                                break;
                            case R.id.relative_youxian_skill:
                                firstSkillInfo(list_data.get(position).getSkId());
                                break;
                        }
                        break;
                    // View type 3 is the placeholder row. Opening the publish screen with no
                    // "skill" extra starts a new entry instead of editing one.
                    case 3:
                        switch (view.getId()) {
                            case R.id.relative_click:
                                startActivity(new Intent(ChaoWanFaBuSkillManagerActivity.this, PublishPlaySkillActivity.class));
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * onResume also runs after onCreate, so this single call covers both the first load and the
     * reload when the user returns from PublishPlaySkillActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSkillInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * Sends loginUserId with type "2". Each response rebuilds list_data from scratch, so the
     * placeholder row is never duplicated.
     */
    public void getSkillInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("type", "2");
        Subscriber subscriber = new Subscriber<GetSkillInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Refresh is finished on both error and success, so a failed pull-down still stops
                // the spinner.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(GetSkillInfoResponse getSkillPlayResponse) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
                if (getSkillPlayResponse.getCode() == 200) {
                    list_data.clear();
                    list_data.addAll(getSkillPlayResponse.getData().getList());
                    // The add row is added only below three real skills. For example, 2 skills
                    // from the server give a 3-row list ending in the placeholder, 0 skills give
                    // just the placeholder, and 3 or more give no add row.
                    if (list_data.size() < 3) {
                        // Status "3" entry is the row for adding a new skill
                        GetSkillInfoBean getSkillInfoBean = new GetSkillInfoBean();
                        getSkillInfoBean.setStatus("3");
                        list_data.add(getSkillInfoBean);
                    }
                    chaoWanFaBuSkillManagerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(getSkillPlayResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getSkillInfo(subscriber, map);
    }

    /**
     * Removes the skill by skId. On code 200 it shows the server message and calls getSkillInfo,
     * so the list and the placeholder row are rebuilt from the server.
     */
    private void delSkillInfo(String skId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("skId", skId);
        Subscriber subscriber = new Subscriber<DelSkillInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(DelSkillInfoResponse delSkillInfoResponse) {
                // Both branches toast the server message; only success triggers a reload, so a
                // rejected delete leaves the list unchanged.
                if (delSkillInfoResponse.getCode() == 200) {
                    ToastUtils.showShort(delSkillInfoResponse.getMsg());
                    getSkillInfo();
                } else {
                    ToastUtils.showShort(delSkillInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().delSkillInfo(subscriber, map);
    }

    /**
     * Sends the tapped skill's skId with the same request shape as delSkillInfo, and follows the
     * same toast-then-reload pattern on code 200.
     */
    private void firstSkillInfo(String skId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("skId", skId);
        Subscriber subscriber = new Subscriber<FirstSkillInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(FirstSkillInfoResponse firstSkillInfoResponse) {
                // The list is reloaded after success, so the rows show whatever state the server
                // now returns rather than updating locally.
                if (firstSkillInfoResponse.getCode() == 200) {
                    ToastUtils.showShort(firstSkillInfoResponse.getMsg());
                    getSkillInfo();
                } else {
                    ToastUtils.showShort(firstSkillInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().firstSkillInfo(subscriber, map);
    }

}
