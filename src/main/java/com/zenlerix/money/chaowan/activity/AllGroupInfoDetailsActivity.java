/*
 * Loads one group's members and shows them in a five-column grid, with the group's count in the
 * title. onCreate reads groupID from the intent and wires the grid, the adapter and the item-click
 * routing over the list userGroupDetail. Each onResume calls groupDetail, which asks for page 1
 * with up to 3000 entries. Its onNext refills the list and, when userType is "0", appends two
 * entries with flag 1 and flag 2. Taps on an entry's linear_click child are routed by that flag to
 * one of three screens.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GroupInfoDetailsAdapter;
import com.zenlerix.money.chaowan.response.GroupDetailResponse;
import com.zenlerix.money.chaowan.response.UserGroupDetailBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class AllGroupInfoDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private TextView text_title;
    private RecyclerView recyclerview;
    /**
     * Filled only by onNext, which clears and refills this same list before calling
     * notifyDataSetChanged. Click handling reads from it by adapter position.
     */
    private List<UserGroupDetailBean> userGroupDetail = new ArrayList<>();
    private GroupInfoDetailsAdapter groupInfoDetailsAdapter;
    /**
     * pageNo stays 1 and pageSize stays 3000 in the shown code, so each load is a single request
     * for up to 3000 entries.
     */
    private int pageNo = 1;
    private int pageSize = 3000;
    private String groupID = "";
    /**
     * Set from each successful response. Only the value "0" adds the two extra entries.
     */
    private String userType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_allgroupinfodetails);
        StatusBarUtils.setTranslucentStatus(this);

        // If the extra is absent, groupID stays "" and that empty id is still sent and forwarded.
        if(getIntent().hasExtra("groupID")) {
            groupID = getIntent().getStringExtra("groupID");
        }

        relative_back=(RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_title=(TextView)findViewById(R.id.text_title);

        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        // Five cells per row. For example, 12 members plus the two extra entries give 14 cells,
        // which fill 3 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this,5);
        recyclerview.setLayoutManager(layoutManager);



        // Only calls super, so every item gets the default offsets.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        groupInfoDetailsAdapter = new GroupInfoDetailsAdapter(userGroupDetail);
        recyclerview.setAdapter(groupInfoDetailsAdapter);
        groupInfoDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.linear_click) {
                    // Flag 1 and flag 2 are set on the entries appended in onNext. Flag 0 opens
                    // the profile of that entry's userId. Any other flag does nothing.
                    if (userGroupDetail.get(position).getFlag() == 0) {

                        Intent intent = new Intent(AllGroupInfoDetailsActivity.this, PeopleDetailsActivity.class);
                        intent.putExtra("userId", userGroupDetail.get(position).getUserId());
                        startActivity(intent);

                    } else if (userGroupDetail.get(position).getFlag() == 1) {

                        // Passes from "3" together with the group id under the key groupId, not
                        // groupID.
                        Intent intent = new Intent(AllGroupInfoDetailsActivity.this, GroupSelectAllActivity.class);
                        intent.putExtra("from", "3");
                        intent.putExtra("groupId", groupID);
                        startActivity(intent);

                    } else if (userGroupDetail.get(position).getFlag() == 2) {

                        Intent intent = new Intent(AllGroupInfoDetailsActivity.this, GroupOutFriendActivity.class);
                        intent.putExtra("groupID", groupID);
                        startActivity(intent);

                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the grid each time the user returns from
        // a screen opened by a tap.
        groupDetail(groupID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

    private void groupDetail(String groupID) {
        Map<String, Object> groupDetailParam = new HashMap<>();
        groupDetailParam.put("loginUserId", SPUtils.getUserId(this));
        groupDetailParam.put("groupId", groupID);
        groupDetailParam.put("pageNo", pageNo);
        groupDetailParam.put("pageSize", pageSize);
        Subscriber<GroupDetailResponse> subscriber = new Subscriber<GroupDetailResponse>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void onNext(GroupDetailResponse groupDetailResponse) {
                if (groupDetailResponse.getCode() == 200) {
                    // Clearing before addAll keeps repeated resumes from duplicating members.
                    userGroupDetail.clear();
                    userGroupDetail.addAll(groupDetailResponse.getData().getUserGroupDetail());
                    userType = groupDetailResponse.getData().getUserType();
                    // The two entries are added after all members, so they always fill the last
                    // two grid cells.
                    if (userType.equals("0")) {
                        UserGroupDetailBean bean1 = new UserGroupDetailBean();
                        bean1.setFlag(1);
                        UserGroupDetailBean bean2 = new UserGroupDetailBean();
                        bean2.setFlag(2);
                        userGroupDetail.add(bean1);
                        userGroupDetail.add(bean2);
                    }
                    groupInfoDetailsAdapter.notifyDataSetChanged();
                    // The count comes from groupInfo's getGroupConunt, not from the list size, so
                    // it excludes the two extra entries.
                    text_title.setText("群组信息(" + groupDetailResponse.getData().getGroupInfo().getGroupConunt() + ")");

                } else {
                    // Any code other than 200 only shows the message, and the list keeps its
                    // previous contents.
                    ToastUtils.showShort(groupDetailResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();

            }
        };
        HttpMethods.getInstance().groupDetail(subscriber, groupDetailParam);
    }
}
