/*
 * Lists the members of the group named by the "groupId" extra so one can be picked for an
 * @-mention in a group chat. onCreate requests the group detail as a single page of up to 3000
 * members. The response fills userGroupDetail, which is the list the adapter was built with.
 * Tapping a row passes that member to RongMentionManager and closes the screen, returning to the
 * chat.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GroupAiTeMemberListAdapter;
import com.zenlerix.money.chaowan.response.GroupDetailResponse;
import com.zenlerix.money.chaowan.response.UserGroupDetailBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GroupAiTeMemberListActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_back;
    private RecyclerView recyclerview;
    /**
     * Stays empty when the extra is missing, and is then sent to the server as-is.
     */
    private String groupId = "";
    private List<UserGroupDetailBean> userGroupDetail = new ArrayList<>();
    private GroupAiTeMemberListAdapter groupAiTeMemberListAdapter;
    /**
     * Set from the response. The value "0" makes the response handler drop the logged-in user from
     * the list.
     */
    private String userType = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupaitemember_list);
        StatusBarUtils.setTranslucentStatus(this);

        if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
        }
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        groupAiTeMemberListAdapter = new GroupAiTeMemberListAdapter(userGroupDetail);
        recyclerview.setAdapter(groupAiTeMemberListAdapter);
        // Each row gets 12dp on both sides and 6dp below.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(12);
                outRect.right = DensityUtil.dp2px(12);
                outRect.bottom = DensityUtil.dp2px(6);
            }
        });

        groupAiTeMemberListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.relative_click:
                        // Builds the mention target from the row's user id, nickname and avatar
                        // URL parsed as a Uri. The position is valid for userGroupDetail because
                        // the adapter renders that same list.
                        UserInfo userInfo = new UserInfo(userGroupDetail.get(position).getUserId(), userGroupDetail.get(position).getNickName(), Uri.parse(userGroupDetail.get(position).getUserHead()));
                        RongMentionManager.getInstance().mentionMember(userInfo);// 在群聊中@选中的成员
                        finish();
                        break;
                }
            }
        });

        groupDetail(groupId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }

    private void groupDetail(String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("groupId", groupId);
        // Page 1 with size 3000 fetches the whole group in one request; a group larger than 3000
        // would show only its first 3000 members.
        map.put("pageNo", 1);
        map.put("pageSize", 3000);
        Subscriber subscriber = new Subscriber<GroupDetailResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onNext(GroupDetailResponse response) {
                if (response.getCode() == 200) {
                    userGroupDetail.clear();
                    userGroupDetail.addAll(response.getData().getUserGroupDetail());
                    userType = response.getData().getUserType();
                    // When userType is "0", the first entry whose userId equals the stored login
                    // id is removed, so the user cannot mention themselves. Breaking right after
                    // the removal also avoids iterating over the indexes that the removal shifts.
                    // Any other userType keeps the full list.
                    if(userType.equals("0")){

                        for (int i = 0; i < userGroupDetail.size(); i++) {
                            if (userGroupDetail.get(i).getUserId().equals(SPUtils.getUserId(GroupAiTeMemberListActivity.this))) {
                                userGroupDetail.remove(i);
                                break;
                            }
                        }
                    }
                    groupAiTeMemberListAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupDetail(subscriber, map);
    }

}
