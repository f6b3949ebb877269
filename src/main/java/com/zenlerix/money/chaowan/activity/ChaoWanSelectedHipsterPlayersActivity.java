/*
 * Shows a three-column grid of user entries fetched from the server and lets the user toggle which
 * ones are checked. Tapping the bottom bar sends the checked user ids in one follow request, then
 * opens MainNewActivity. onCreate builds the views and an adapter over list_data, then calls
 * selectedTalent. Its response refills list_data in place, so the adapter, which holds that same
 * list, shows the new rows. The item-click handler and the bar click both read the isCheck flags
 * stored on the SelectedTalentBean objects, so those flags are the only selection state.
 * batchFollow owns the loading dialog: it shows it when the request starts and dismisses it on
 * either result.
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
import com.zenlerix.money.chaowan.adapter.ChaoWanSelectedHipsterPlayersAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.BatchFollowResponse;
import com.zenlerix.money.chaowan.response.SelectedTalentBean;
import com.zenlerix.money.chaowan.response.SelectedTalentResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanSelectedHipsterPlayersActivity extends BaseActivity implements View.OnClickListener {
    private TextView text_title;
    private RelativeLayout relative_goto_home;
    private RecyclerView recyclerview;
    private ChaoWanSelectedHipsterPlayersAdapter chaoWanSelectedHipsterPlayersAdapter;
    /**
     * Handed to the adapter by reference and only changed with clear/addAll, never reassigned, so
     * notifyDataSetChanged always refers to the list the adapter draws.
     */
    private List<SelectedTalentBean> list_data = new ArrayList<>();
    private LoadingDailog loadingDailog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanselecthipsterplayers);
        StatusBarUtils.setTranslucentStatus(this);
        // The dialog is cancelable, so a back press can close the spinner while batchFollow is
        // still running.
        loadingDailog=new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        text_title=findViewById(R.id.text_title);
        relative_goto_home=findViewById(R.id.relative_goto_home);
        relative_goto_home.setOnClickListener(this);
        recyclerview=findViewById(R.id.recyclerview);
        // Three columns per row; the spacing for each cell comes from the item decoration added
        // below.
        recyclerview.setLayoutManager(new GridLayoutManager(this,3));
        chaoWanSelectedHipsterPlayersAdapter=new ChaoWanSelectedHipsterPlayersAdapter(list_data);
        recyclerview.setAdapter(chaoWanSelectedHipsterPlayersAdapter);
        chaoWanSelectedHipsterPlayersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.linear_click:
                        // Flips the tapped row's flag first; the minimum-count check that follows
                        // may flip it back.
                        if(list_data.get(position).isCheck()){
                            list_data.get(position).setCheck(false);
                        }else{
                            list_data.get(position).setCheck(true);
                        }
                        chaoWanSelectedHipsterPlayersAdapter.notifyDataSetChanged();
                        // Counts checked rows by appending one character per checked row, so the
                        // builder's length equals the count.
                        StringBuilder stringBuilder=new StringBuilder();
                        for(int i=0; i<list_data.size(); i++){
                            if(list_data.get(i).isCheck()){
                                stringBuilder.append("1");
                            }
                        }
                        // Keeps at least four rows checked. With four checked, unchecking one
                        // leaves three, so that row is set back to checked and a toast is shown.
                        // In that branch the title keeps its previous count.
                        if(stringBuilder.length()<4){
                            list_data.get(position).setCheck(true);
                            chaoWanSelectedHipsterPlayersAdapter.notifyDataSetChanged();
                            ToastUtils.showShort("最少选择4位潮玩达人");
                        }else{
                            text_title.setText("(已选"+stringBuilder.length()+"位)进入首页");
                        }
                        break;
                }
            }
        });
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts 26 dp, converted to pixels, above every grid cell, including those in the
                // first row.
                outRect.top= DensityUtil.dp2px(26);
            }
        });
        // Runs after the adapter is attached, so the response handler can notify it directly.
        selectedTalent();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                //返回键
                finish();
                break;
            case R.id.relative_goto_home:
                //进入首页
                StringBuilder stringBuilder=new StringBuilder();
                // Joins the ids of checked rows with commas and adds no comma after the last list
                // position; with ids 5, 7 and 9 all checked the result is "5,7,9".
                for(int i=0;i<list_data.size();i++){
                    if(i!=list_data.size()-1){
                        if(list_data.get(i).isCheck()){
                            stringBuilder.append(list_data.get(i).getUserId());
                            stringBuilder.append(",");
                        }
                    }else{
                        if(list_data.get(i).isCheck()){
                            stringBuilder.append(list_data.get(i).getUserId());
                        }
                    }
                }
                batchFollow(stringBuilder.toString());
                break;
        }
    }
    private void selectedTalent(){
        Map<String,Object> map=new HashMap<>();
        // Uses the same stored loginUserId that batchFollow sends.
        map.put("loginUserId",SPUtils.getUserId(this));
        Subscriber selectTalentSubscriber=new Subscriber<SelectedTalentResponse>() {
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
            public void onNext(SelectedTalentResponse selectedTalentResponse) {
                // Only code 200 replaces the rows. Any other code shows the server message and
                // leaves the current list and title unchanged.
                if(selectedTalentResponse.getCode()==200){
                    list_data.clear();
                    list_data.addAll(selectedTalentResponse.getData().getList());
                    chaoWanSelectedHipsterPlayersAdapter.notifyDataSetChanged();
                    // The count in the title is the number of returned rows, not the number of
                    // checked ones.
                    text_title.setText("(已选"+list_data.size()+"位)进入首页");
                }else{
                    ToastUtils.showShort(selectedTalentResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().selectedTalent(selectTalentSubscriber,map);
    }
    private void batchFollow(String toUserIds){
        Map<String,Object> map=new HashMap<>();
        map.put("loginUserId",SPUtils.getUserId(this));
        map.put("toUserIds",toUserIds);
        Subscriber batchFollowSubscriber=new Subscriber<BatchFollowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing checks keep show and dismiss from being called twice on the same
                // dialog.
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }
            @Override
            public void onNext(BatchFollowResponse batchFollowResponse) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // On 200 the main screen is started, but this activity is not finished here, so it
                // stays on the back stack.
                if(batchFollowResponse.getCode()==200){
                    startActivity(new Intent(ChaoWanSelectedHipsterPlayersActivity.this, MainNewActivity.class));
                }else{
                    ToastUtils.showShort(batchFollowResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().batchFollow(batchFollowSubscriber,map);
    }
}
