/*
 * 紧急联系人管理: lists the user's emergency contacts (qryUrgentUser) every time the screen shows.
 * A row's edit button opens ChaoWanAddEmergencyContactsActivity with the contact ("edit"), where it
 * is changed or deleted; the add button opens the same screen empty.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.EmergencyContactsAdapter;
import com.zenlerix.money.chaowan.response.QryUrgentUserBean;
import com.zenlerix.money.chaowan.response.QryUrgentUserResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Screen that lists the user's emergency contacts; list_data is the single list shared with the
 * adapter, and it is reloaded from the server each time the screen comes back to the front, so any
 * change made on the add/edit screen shows without passing results back.
 */
public class ManageEmergencyContactsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same list object handed to the adapter in onCreate; it must be refilled in place (clear then
     * addAll), because assigning a new list here would leave the adapter drawing the old one.
     */
    private List<QryUrgentUserBean> list_data = new ArrayList<>();
    private EmergencyContactsAdapter emergencyContactsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_manageemergencycontacts);
        StatusBarUtils.setTranslucentStatus(this);
        findViewById(R.id.relative_back).setOnClickListener(this);
        findViewById(R.id.relative_add).setOnClickListener(this);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        emergencyContactsAdapter = new EmergencyContactsAdapter(list_data);
        recyclerview.setAdapter(emergencyContactsAdapter);
        // Only taps on the row's linear_edit child react; the tapped bean goes along as the "edit"
        // extra, which the putExtra call accepts only because QryUrgentUserBean is Serializable or
        // Parcelable.
        emergencyContactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.linear_edit) {
                    Intent intent = new Intent(ManageEmergencyContactsActivity.this, ChaoWanAddEmergencyContactsActivity.class);
                    // Position indexes list_data directly, which works because the adapter renders
                    // exactly this list.
                    intent.putExtra("edit", list_data.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 从添加/编辑页回来时刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well as the
        // refresh after returning from add or edit.
        qryUrgentUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_add:
                // No "edit" extra here, so the add/edit screen opens empty.
                startActivity(new Intent(this, ChaoWanAddEmergencyContactsActivity.class));
                break;
        }
    }

    /**
     * 查询紧急联系人
     */
    private void qryUrgentUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber<QryUrgentUserResponse> subscriber = new Subscriber<QryUrgentUserResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the rows already shown stay as they were.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(QryUrgentUserResponse response) {
                // Only a 200 code replaces the rows; any other code keeps the old rows and toasts
                // the server message.
                if (response.getCode() == 200) {
                    list_data.clear();
                    // getList() must not be null here, since ArrayList.addAll(null) throws a
                    // NullPointerException.
                    list_data.addAll(response.getData().getList());
                    emergencyContactsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().qryUrgentUser(subscriber, map);
    }
}
