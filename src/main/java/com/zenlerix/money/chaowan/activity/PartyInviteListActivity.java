/*
 * Shows a pull-to-refresh list of parties that can be invited to, and lets the user invite the
 * user whose id came in the launch intent to one of them. inviteParty fetches the list into the
 * static party_list that PartyInviteAdapter also holds, and it runs on create, on every resume and
 * on each pull-down refresh. Tapping an item's invite control opens PartyInviteDialog, whose send
 * button calls partyJoin with join type "1", that item's party id and the stored user id. Both
 * requests share one loading dialog, shown in the subscriber's onStart and dismissed in onNext or
 * onError, and both post an EventBean on code 600 instead of showing a message.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.PartyInviteAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyInviteDialog;
import com.zenlerix.money.chaowan.response.PartyJoinResponse;
import com.zenlerix.money.chaowan.response.PartyListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PartyInviteListActivity extends BaseActivity implements View.OnClickListener
{
    private LoadingDailog loadingDailog;//加载进度框
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Starts as an empty string so that, without a "userid" extra, partyJoin sends "" rather than
     * null.
     */
    private String userId="";

    private RelativeLayout relative_back;

    private RecyclerView recyclerview;
    /**
     * Static, so one list belongs to the class rather than to each screen, and any other instance
     * of this activity shows the same contents. The adapter is built on this same list object, so
     * the clear and addAll in inviteParty change what it shows once notifyDataSetChanged runs.
     */
    private static List<NearbyPartyBean>party_list=new ArrayList<>();
    private PartyInviteAdapter partyInviteAdapter;

    private PartyInviteDialog partyInviteDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_partyinvitelist);
        StatusBarUtils.setTranslucentStatus(this);
        //加载进度框
        loadingDailog=new LoadingDailog.Builder(PartyInviteListActivity.this)
                .setMessage("加载中...")
                .setCancelable(true).create();
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        // Only pull-down refresh is enabled, because inviteParty always reloads the whole list and
        // has no paging.
        smartRefreshLayout.setEnableLoadMore(false);

        if(getIntent().hasExtra("userid")){
            userId=getIntent().getStringExtra("userid");
        }

        relative_back=(RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to party_list itself, not a copy of its current items.
        partyInviteAdapter=new PartyInviteAdapter(party_list);
        recyclerview.setAdapter(partyInviteAdapter);

        //设置item边距
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
            {
                // Every item, the last included, gets a 10dp gap below it, converted to pixels for
                // the current screen density.
                outRect.bottom= DensityUtils.dip2px(PartyInviteListActivity.this,10);
            }
        });

        // Only child views that the adapter registers for child clicks reach this listener, and of
        // those only relative_invite is handled.
        partyInviteAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position)
            {
                switch (view.getId())
                {
                    case R.id.relative_invite:
                        // Each tap builds a new dialog and overwrites the field, so the field
                        // always holds the dialog opened most recently.
                        partyInviteDialog=new PartyInviteDialog(PartyInviteListActivity.this);
                        partyInviteDialog.show();
                        // The position captured here is looked up in party_list only when send is
                        // pressed. If a reload replaced the list in the meantime, the index points
                        // into the new contents.
                        partyInviteDialog.setOnClickListener(new PartyInviteDialog.OnClickListener()
                        {
                            @Override
                            public void onClick(View clickView)
                            {
                                switch (clickView.getId())
                                {
                                    case R.id.relative_sendinvite:
                                        //邀约
                                        partyJoin("1",party_list.get(position).getId(),userId);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });

                        break;

                    default:
                        break;
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // finishRefresh is called from the subscriber in both onNext and onError, so the
                // refresh header closes whether the request succeeds or fails.
                inviteParty();
            }
        });

        // onResume also runs right after onCreate, so the list is requested twice on first launch.
        inviteParty();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading on every resume picks up a party published in PublishPartyActivity when the
        // user comes back to this screen.
        inviteParty();
    }

    @Override
    public void onClick(View clickView)
    {
        switch (clickView.getId())
        {
            case R.id.relative_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void setEmpty(BaseQuickAdapter adapter)
    {
        // Inflated with no parent, and a new view is made on every empty result, replacing the
        // adapter's earlier empty view.
        View emptyView= LayoutInflater.from(this).inflate(R.layout.layout_partylist_empty_view,null);

        RelativeLayout relative_publish_party = (RelativeLayout)emptyView.findViewById(R.id.relative_publish_party);
        relative_publish_party.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the publish screen from the empty view. When the user returns, onResume
                // reloads the list.
                startActivity(new Intent(PartyInviteListActivity.this,PublishPartyActivity.class));
            }
        });

        adapter.setEmptyView(emptyView);
    }

    /**
     * 获取可邀约的派对列表
     * */
    private void inviteParty()
    {
        // The list request is sent with an empty parameter map.
        Map<String, Object> map = new HashMap<>();
        Subscriber<PartyListResponse> subscriber=new Subscriber<PartyListResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // The isShowing check keeps a second request, such as the onCreate and onResume
                // pair, from showing the dialog again while it is already up.
                if(loadingDailog !=null && !loadingDailog.isShowing())
                {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                ExceptionUtils.onError(e);
                //关闭进度框
                if(loadingDailog !=null && loadingDailog.isShowing())
                {
                    loadingDailog.dismiss();
                }
                if(smartRefreshLayout !=null){
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onNext(PartyListResponse response)
            {
                //关闭进度框
                if(loadingDailog !=null && loadingDailog.isShowing())
                {
                    loadingDailog.dismiss();
                }

                if(smartRefreshLayout !=null){
                    smartRefreshLayout.finishRefresh();
                }

                // Only code 200 replaces the list. Any other code keeps the previous items on
                // screen.
                if(response.getCode()==200){
                    party_list.clear();
                    party_list.addAll(response.getData().getList());
                    partyInviteAdapter.notifyDataSetChanged();

                    // An empty result turns pull-to-refresh off, so it can then be reloaded only
                    // by onResume. A later non-empty result turns it back on.
                    if(party_list.size()==0)
                    {
                        //没有内容
                        setEmpty(partyInviteAdapter);
                        smartRefreshLayout.setEnableRefresh(false);
                    }else{
                        //有内容
                        smartRefreshLayout.setEnableRefresh(true);
                    }
                }else if(response.getCode()==600){
                    //登录过期
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else{
                    //失败
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        HttpMethods.getInstance().inviteParty(subscriber,map);
    }

    //派对报名
    private void partyJoin(String jointype, String partyid, String userid)
    {
        Map<String, Object> map = new HashMap<>();
        // Sends the address held by LocalManager along with the join request.
        map.put("address", LocalManager.getInstance().getAdress());
        map.put("jointype", jointype);
        map.put("userid", userid);
        map.put("partyid", partyid);

        Subscriber<PartyJoinResponse> subscriber =new Subscriber<PartyJoinResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing())
                {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing())
                {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(PartyJoinResponse response)
            {
                //关闭加载框
                if (loadingDailog != null && loadingDailog.isShowing())
                {
                    loadingDailog.dismiss();
                }
                // Success and ordinary failure both show the server's message. Only code 600 is
                // handled differently, by posting the EventBean.
                if(response.getCode()==200){
                    //成功
                    ToastUtils.showShort(response.getMsg());
                }else if(response.getCode()==600){
                    //登录过期
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else{
                    //失败
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyJoin(subscriber,map);
    }

}
