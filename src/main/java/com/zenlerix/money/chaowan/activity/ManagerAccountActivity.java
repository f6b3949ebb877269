/*
 * Shows a broker account screen: the withdrawable commission balance, broker level and rate, the
 * upline broker, and a month-filtered two-group list of the user's team with spending, income and
 * contribution totals per member. onCreate reads the profile extras and uses isBroker to choose
 * which layout block is visible. It then binds the expandable list to parentArray and childArray
 * and loads the team for the current month, while onResume reloads the balance each time the
 * screen comes to the front. Team data flows from myJJRTeam into the two shared lists, and the
 * inner adapter reads those same instances, so they are refilled in place before
 * notifyDataSetChanged. The month picker and a successful group creation both call myJJRTeam again
 * with select_time, and the button on each group row either creates a chat group through
 * groupBuild or opens the existing one through RongIM.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.ManagerTeamBean;
import com.zenlerix.money.chaowan.bean.TeamBean;
import com.zenlerix.money.chaowan.dialog.BuildGroupToastDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.WithDrawRulesDialog;
import com.zenlerix.money.chaowan.response.GroupBuildResponse;
import com.zenlerix.money.chaowan.response.MyAccountAmountResponse;
import com.zenlerix.money.chaowan.response.MyJJRTeamResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Every click on the screen lands in this class's onClick, so each clickable view registered in
 * onCreate needs a matching case there.
 */
public class ManagerAccountActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shown only around the balance request; the team and group-build requests run without it.
     */
    private LoadingDailog loadingDailog;
    private RelativeLayout relative_back;
    private RelativeLayout relative_withdraw_details;
    private RelativeLayout relative_withdraw_click;
    private TextView text_withdraw_rules;
    private RoundedImageView image_user_icon;
    private TextView text_nickname;
    private TextView text_manager_level_rate;
    private TextView text_shangji_manager;
    private TextView text_fanyong_money;
    private View view_line;
    private RelativeLayout relative_shangji;
    private TextView text_manager_introduce_click;
    private ExpandableListView expandableListView;
    /**
     * The adapter is given this same list instance, so it is only cleared and refilled, never
     * reassigned; entry 0 is read as the broker group and entry 1 as the regular-user group.
     */
    private List<ManagerTeamBean> parentArray = new ArrayList<>();//父类数据源ManagerTeamBean
    /**
     * After a load, childArray.get(i) is the getTeam() list of parentArray.get(i), so both lists
     * have the same length and group indexes line up.
     */
    private List<List<TeamBean>> childArray = new ArrayList<>();//子类数据源TeamBean
    private MyExpandableAdapter myExpandableAdapter;
    private RelativeLayout relative_manager_rules;//经纪人规则
    private BuildGroupToastDialog buildGroupToastDialog;
    /**
     * Read once in onCreate to choose the visible block; a value other than "0" or "1" leaves the
     * layout's default visibility.
     */
    private String isBroker = "";//0非经纪人,1经纪人
    /**
     * nickName, vip, vipExpiredDate and headUrl come from the launching intent and are only
     * forwarded to VIPCenterActivity; the header itself is filled from the balance response.
     */
    private String nickName = "";
    private String vip = "";
    private String vipExpiredDate = "";
    private String headUrl = "";
    private LinearLayout linear_opened;
    private RelativeLayout relative_open_vip;
    private WithDrawRulesDialog withDrawRulesDialog;//可提现规则
    private TextView text_time;//选择时间
    private TimePickerView datepickview;
    private NestedScrollView nestedScrollView;
    private LinearLayout linear_time_click;
    /**
     * Month sent to myJJRTeam, as produced by DateTimeUtils.stampToDate2; it starts at the current
     * time, is replaced by each picker choice, and groupBuild reuses it to reload the same month.
     */
    private String select_time = "";
    /**
     * Formatted withdrawable balance from the last successful balance response; it stays empty
     * until then, and the withdraw click treats empty as below the minimum.
     */
    private String canwithdraw_money = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_manageraccount);
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can dismiss it with back while the balance request runs.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // The current epoch millis are formatted into the query month, and the second
        // "-"-separated field becomes the month label, so the string must contain a "-" or the
        // index at [1] throws.
        select_time = DateTimeUtils.stampToDate2(String.valueOf(System.currentTimeMillis()));
        String[] nowtime = select_time.split("-");
        text_time = findViewById(R.id.text_time);
        text_time.setText(nowtime[1]+"月");
        // Each extra is read only when present, so a missing extra keeps its empty-string default.
        if (getIntent().hasExtra("isBroker")){
            isBroker = getIntent().getStringExtra("isBroker");
        }
        if (getIntent().hasExtra("vip")){
            vip = getIntent().getStringExtra("vip");
        }
        if (getIntent().hasExtra("nickName")){
            nickName = getIntent().getStringExtra("nickName");
        }
        if (getIntent().hasExtra("headUrl")){
            headUrl = getIntent().getStringExtra("headUrl");
        }
        if (getIntent().hasExtra("vipExpiredDate")){
            vipExpiredDate = getIntent().getStringExtra("vipExpiredDate");
        }
        relative_manager_rules = findViewById(R.id.relative_manager_rules);
        relative_manager_rules.setOnClickListener(this);
        relative_open_vip = findViewById(R.id.relative_open_vip);
        relative_open_vip.setOnClickListener(this);
        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        text_shangji_manager = findViewById(R.id.text_shangji_manager);
        text_manager_level_rate = findViewById(R.id.text_manager_level_rate);
        text_fanyong_money = findViewById(R.id.text_fanyong_money);
        view_line = findViewById(R.id.view_line);
        relative_shangji = findViewById(R.id.relative_shangji);
        text_manager_introduce_click = findViewById(R.id.text_manager_introduce_click);
        text_manager_introduce_click.setOnClickListener(this);
        // Built once here and reused by both the withdraw button and the rules link.
        withDrawRulesDialog = new WithDrawRulesDialog(this,"2");

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_withdraw_details = findViewById(R.id.relative_withdraw_details);
        relative_withdraw_details.setOnClickListener(this);
        relative_withdraw_click = findViewById(R.id.relative_withdraw_click);
        relative_withdraw_click.setOnClickListener(this);
        text_withdraw_rules = findViewById(R.id.text_withdraw_rules);
        text_withdraw_rules.setOnClickListener(this);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        linear_opened = findViewById(R.id.linear_opened);
        linear_time_click = findViewById(R.id.linear_time_click);
        linear_time_click.setOnClickListener(this);

        // Non-brokers ("0") see the scroll view, while the details entry and the opened block are
        // hidden; brokers ("1") get the reverse.
        if (isBroker.equals("0")){
            relative_withdraw_details.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
            linear_opened.setVisibility(View.GONE);
        }else if (isBroker.equals("1")){
            relative_withdraw_details.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            linear_opened.setVisibility(View.VISIBLE);
        }

        expandableListView = findViewById(R.id.expandableListView);
        //去掉ExpandableListView自带箭头
        expandableListView.setGroupIndicator(null);
        // The adapter gets the activity's own lists, so refilling them in place and calling
        // notifyDataSetChanged is enough to redraw.
        myExpandableAdapter = new MyExpandableAdapter(this,parentArray,childArray);
        expandableListView.setAdapter(myExpandableAdapter);
        // The team list is loaded here and not on resume, so returning to the screen does not
        // refresh it.
        myJJRTeam(select_time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start right after onCreate, so the balance and header reflect changes
        // made in screens opened from here, such as a withdrawal.
        myAccountAmount();
    }

    /**
     * Non-static, so its click handlers can start activities, show dialogs and call groupBuild on
     * the enclosing activity.
     */
    public class MyExpandableAdapter extends BaseExpandableListAdapter{

        private Context mContext;//上下文
        private List<ManagerTeamBean> parentArray;//父类数据源ManagerTeamBean
        private List<List<TeamBean>> childArray;//子类数据源TeamBean

        /**
         * TYPE_1 marks children of group 0, which use the layout with member counts; TYPE_2 marks
         * children of every other group.
         */
        final private int TYPE_1 = 0,TYPE_2 = 1;
        /**
         * Build-state flags last seen when the group 0 and group 1 rows were bound; the button
         * click reads these rather than the bean, so a row's flag comes from its latest bind, with
         * "1" meaning a group exists and "0" meaning none yet.
         */
        private String jjrGroupCount = "",ptyhGroupCount = "";//是否建群

        //声明构造函数，用来传值
        public MyExpandableAdapter(Context mContext, List<ManagerTeamBean> parentArray, List<List<TeamBean>> childArray) {
            this.mContext = mContext;
            this.parentArray = parentArray;
            this.childArray = childArray;

        }

        /**
         * 获取分组的个数
         */
        @Override
        public int getGroupCount() {
            return parentArray.size();
        }

        /**
         * 获取指定分组中的子选项的个数
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Guards the state before the first load, when the list of child lists is still empty.
            if (childArray.size() == 0){
                return 0;
            }else {
                return childArray.get(groupPosition).size();
            }
        }

        /**
         * 获取指定的分组数据
         */
        @Override
        public Object getGroup(int groupPosition) {
            return parentArray.get(groupPosition);
        }

        /**
         * 获取指定分组中的指定子选项数据
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (childArray.size() == 0){
                return null;
            }else {
                return childArray.get(groupPosition).get(childPosition);
            }
        }
        /**
         * 获取指定分组的ID, 这个ID必须是唯一的
         */
        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as IDs.
            return groupPosition;
        }

        /**
         * 获取子选项的ID, 这个ID必须是唯一的
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
        /**
         * 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }
        /**
         * 获取显示指定分组的视图
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The GroupHolder is kept in the view tag, so findViewById runs only when a row is
            // first inflated and recycled rows skip it.
            GroupHolder holder = null;
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandablelistview_parent, parent, false);
                holder.image_row_status = convertView.findViewById(R.id.image_row_status);
                holder.text_status = convertView.findViewById(R.id.text_status);
                holder.text_manager_num = convertView.findViewById(R.id.text_manager_num);
                holder.text_zongxiaofei = convertView.findViewById(R.id.text_zongxiaofei);
                holder.text_zongshouru = convertView.findViewById(R.id.text_zongshouru);
                holder.text_wodefanyong = convertView.findViewById(R.id.text_wodefanyong);
                holder.text_nickname = convertView.findViewById(R.id.text_nickname);
                holder.image_groupbuild = convertView.findViewById(R.id.image_groupbuild);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // Name, member count and the three sums come straight from the group bean; for
            // example, size 12 and xhSum "300" show "12人" and "300元".
            holder.text_nickname.setText(parentArray.get(groupPosition).getTypeName());
            holder.text_manager_num.setText(parentArray.get(groupPosition).getSize()+"人");
            holder.text_zongxiaofei.setText(parentArray.get(groupPosition).getXhSum()+"元");
            holder.text_zongshouru.setText(parentArray.get(groupPosition).getSrSum()+"元");
            holder.text_wodefanyong.setText(parentArray.get(groupPosition).getGxSum()+"元");
            //“isExpanded”判断分组的脚标是否展开
            if (isExpanded){
                holder.image_row_status.setBackgroundResource(R.mipmap.jingjiren_row_down);
                holder.text_status.setText("收起");
            }else {
                holder.image_row_status.setBackgroundResource(R.mipmap.jingjiren_row_right);
                holder.text_status.setText("展开");
            }

            // For group 0, jjrGroupCount "1" sets the jianqun_button_false image and "0" sets
            // jianqun_button; any other value leaves both the recycled image and the stored flag
            // as they were.
            if (groupPosition == 0 && "1".equals(parentArray.get(groupPosition).getJjrGroupCount())){//分组0为旗下经纪人分组
                holder.image_groupbuild.setBackgroundResource(R.mipmap.jianqun_button_false);
                jjrGroupCount = parentArray.get(groupPosition).getJjrGroupCount();
            }else if (groupPosition == 0 && "0".equals(parentArray.get(groupPosition).getJjrGroupCount())){//分组0为旗下经纪人分组
                holder.image_groupbuild.setBackgroundResource(R.mipmap.jianqun_button);
                jjrGroupCount = parentArray.get(groupPosition).getJjrGroupCount();
            }
            // The same rule applies to group 1 using ptyhGroupCount; rows past index 1 never
            // change the image or the flags.
            if (groupPosition == 1 && "1".equals(parentArray.get(groupPosition).getPtyhGroupCount())){
                holder.image_groupbuild.setBackgroundResource(R.mipmap.jianqun_button_false);
                ptyhGroupCount = parentArray.get(groupPosition).getPtyhGroupCount();
            }else if (groupPosition == 1 && "0".equals(parentArray.get(groupPosition).getPtyhGroupCount())){
                holder.image_groupbuild.setBackgroundResource(R.mipmap.jianqun_button);
                ptyhGroupCount = parentArray.get(groupPosition).getPtyhGroupCount();
            }
            // A new listener is attached on every bind, so it captures the groupPosition of the
            // current bind.
            holder.image_groupbuild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Build path: member userIds are joined with commas and no trailing comma; ids
                    // 5, 8 and 9 give "5,8,9", and an empty team gives "".
                    if (groupPosition == 0 && jjrGroupCount.equals("0")){
                        final List<TeamBean> teamJJRBean = parentArray.get(groupPosition).getTeam();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < teamJJRBean.size(); i++) {
                            if (i == teamJJRBean.size()-1){
                                stringBuilder.append(teamJJRBean.get(i).getUserId());
                            }else {
                                stringBuilder.append(teamJJRBean.get(i).getUserId()).append(",");
                            }
                        }
                        // The request fires only when the dialog reports a click on image_queding;
                        // other clicks in the dialog do nothing here.
                        buildGroupToastDialog = new BuildGroupToastDialog(ManagerAccountActivity.this,"一键建群,旗下所有经纪人都将进");
                        buildGroupToastDialog.show();
                        buildGroupToastDialog.setOnClickListener(new BuildGroupToastDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.image_queding){
                                    // Sends an empty name and icon, the joined ids, and "0" as the
                                    // type for the broker group.
                                    groupBuild("","",stringBuilder.toString(),"0");
                                }
                            }
                        });
                    }else if (groupPosition == 1 && ptyhGroupCount.equals("0")){//分组1为普通用户
                        final List<TeamBean> teamPTYHBean = parentArray.get(groupPosition).getTeam();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < teamPTYHBean.size(); i++) {
                            if (i == teamPTYHBean.size()-1){
                                stringBuilder.append(teamPTYHBean.get(i).getUserId());
                            }else {
                                stringBuilder.append(teamPTYHBean.get(i).getUserId()).append(",");
                            }
                        }
                        buildGroupToastDialog = new BuildGroupToastDialog(ManagerAccountActivity.this,"一键建群，旗下所有用户都将进");
                        buildGroupToastDialog.show();
                        buildGroupToastDialog.setOnClickListener(new BuildGroupToastDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.image_queding){
                                    // Same request, with "1" as the type for the regular-user
                                    // group.
                                    groupBuild("","",stringBuilder.toString(),"1");
                                }
                            }
                        });
                    }else if (groupPosition == 0 && jjrGroupCount.equals("1")){//跳转
                        Conversation.ConversationType type = Conversation.ConversationType.GROUP;
                        String groupId = parentArray.get(groupPosition).getGroupId();
                        if (!TextUtils.isEmpty(groupId)) {
                            Group mapGroupInfo = RongUserInfoManager.getInstance().getGroupInfo(groupId);
                            if (mapGroupInfo != null) {
                                // The cached group name is used as the conversation title and is
                                // also put in the bundle together with the id.
                                String title = mapGroupInfo.getName();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", title);
                                bundle.putString("groupId", groupId);
                                RongIM.getInstance().startConversation(ManagerAccountActivity.this, type, groupId, title,bundle);
                            }
                        }
                    }else if (groupPosition == 1 && ptyhGroupCount.equals("1")){
                        Conversation.ConversationType type = Conversation.ConversationType.GROUP;
                        String groupId = parentArray.get(groupPosition).getGroupId();
                        if (!TextUtils.isEmpty(groupId)) {
                            Group mapGroupInfo = RongUserInfoManager.getInstance().getGroupInfo(groupId);
                            if (mapGroupInfo != null) {
                                String title = mapGroupInfo.getName();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", title);
                                bundle.putString("groupId", groupId);
                                RongIM.getInstance().startConversation(ManagerAccountActivity.this, type, groupId, title,bundle);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the views of one group row so rebinding avoids repeated lookups.
         */
        class GroupHolder{
            private ImageView image_row_status;
            private TextView text_status;
            private TextView text_nickname,text_manager_num,text_zongxiaofei,text_zongshouru,text_wodefanyong;
            private ImageView image_groupbuild;
        }
        /**
         * 获取一个视图用来显示分组下的子选项
         */
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // The branch is chosen by group index and must agree with getChildType, so a recycled
            // convertView always carries the holder class cast here.
            if (groupPosition == 0){//分组0为旗下经纪人分组
                ChildHolder1 holder = null;
                if (convertView == null) {
                    holder = new ChildHolder1();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandablelistview_child2, parent, false);
                    holder.image_user_icon = convertView.findViewById(R.id.image_user_icon);
                    holder.text_nickname = convertView.findViewById(R.id.text_nickname);
                    holder.text_zongxiaofei = convertView.findViewById(R.id.text_zongxiaofei);
                    holder.text_zongshouru = convertView.findViewById(R.id.text_zongshouru);
                    holder.text_wodefanyong = convertView.findViewById(R.id.text_wodefanyong);
                    holder.text_qixiajinjiren_num = convertView.findViewById(R.id.text_qixiajinjiren_num);
                    holder.text_qixiayonghu_num = convertView.findViewById(R.id.text_qixiayonghu_num);
                    convertView.setTag(holder);
                } else {
                    holder = (ChildHolder1) convertView.getTag();
                }
                // Glide loads the member avatar and falls back to gallery_icon when loading fails.
                Glide.with(mContext).load(childArray.get(groupPosition).get(childPosition).getHeadPic()).error(R.mipmap.gallery_icon).into(holder.image_user_icon);
                holder.text_nickname.setText(childArray.get(groupPosition).get(childPosition).getNickName());
                holder.text_zongxiaofei.setText(childArray.get(groupPosition).get(childPosition).getXhSum()+"元");
                holder.text_zongshouru.setText(childArray.get(groupPosition).get(childPosition).getSrSum()+"元");
                holder.text_wodefanyong.setText(childArray.get(groupPosition).get(childPosition).getGxSum()+"元");
                // Tapping the avatar opens PeopleDetailsActivity with that member's userId, which
                // is read at click time.
                holder.image_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ManagerAccountActivity.this,PeopleDetailsActivity.class);
                        intent.putExtra("userId",childArray.get(groupPosition).get(childPosition).getUserId());
                        startActivity(intent);
                    }
                });
                // Only broker children show counts; for example, jjrSum 2 and yhSum 15 display
                // "旗下经纪人2人" and "旗下用户15人".
                holder.text_qixiajinjiren_num.setText("旗下经纪人"+ childArray.get(groupPosition).get(childPosition).getJjrSum()+"人");
                holder.text_qixiayonghu_num.setText("旗下用户"+childArray.get(groupPosition).get(childPosition).getYhSum()+"人");
            }else if (groupPosition == 1){//分组1为普通用户
                ChildHolder2 holder = null;
                if (convertView == null) {
                    holder = new ChildHolder2();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandablelistview_child, parent, false);
                    holder.image_user_icon = convertView.findViewById(R.id.image_user_icon);
                    holder.text_nickname = convertView.findViewById(R.id.text_nickname);
                    holder.text_zongxiaofei = convertView.findViewById(R.id.text_zongxiaofei);
                    holder.text_zongshouru = convertView.findViewById(R.id.text_zongshouru);
                    holder.text_wodefanyong = convertView.findViewById(R.id.text_wodefanyong);
                    convertView.setTag(holder);
                } else {
                    holder = (ChildHolder2) convertView.getTag();
                }

                Glide.with(mContext).load(childArray.get(groupPosition).get(childPosition).getHeadPic()).error(R.mipmap.gallery_icon).into(holder.image_user_icon);
                holder.text_nickname.setText(childArray.get(groupPosition).get(childPosition).getNickName());
                holder.text_zongxiaofei.setText(childArray.get(groupPosition).get(childPosition).getXhSum()+"元");
                holder.text_zongshouru.setText(childArray.get(groupPosition).get(childPosition).getSrSum()+"元");
                holder.text_wodefanyong.setText(childArray.get(groupPosition).get(childPosition).getGxSum()+"元");
                holder.image_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ManagerAccountActivity.this,PeopleDetailsActivity.class);
                        intent.putExtra("userId",childArray.get(groupPosition).get(childPosition).getUserId());
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }
        /**
         * 是否选中指定分组中的指定子选项
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Every group other than 0 gets TYPE_2, not only group 1.
            if (groupPosition == 0){//分组0为旗下经纪人分组
                return TYPE_1;
            }else {//分组1为普通用户
                return TYPE_2;
            }
        }

        @Override
        public int getChildTypeCount() {
            // Two types give the list separate recycle pools, so a broker child row is never
            // handed to a regular-user child or the other way round.
            return 2;
        }

        /**
         * Views of a broker child row, including the two count labels.
         */
        class ChildHolder1{//经纪人
            private ImageView image_user_icon;
            private TextView text_nickname,text_zongxiaofei,text_zongshouru,text_wodefanyong,text_qixiajinjiren_num,text_qixiayonghu_num;
        }

        /**
         * Views of a regular-user child row.
         */
        class ChildHolder2{//普通用户
            private ImageView image_user_icon;
            private TextView text_nickname,text_zongxiaofei,text_zongshouru,text_wodefanyong;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_manager_rules:
                // The rules page is shown as a banner image in BannerDetailsActivity, using a
                // fixed image URL and title.
                Intent intent = new Intent(this, BannerDetailsActivity.class);
                intent.putExtra("img","https://cdn-bucket.example/banner/%E6%B4%BE%E5%AF%B94.jpg");
                intent.putExtra("title","经纪人规则");
                startActivity(intent);
                break;
            case R.id.relative_open_vip://开通VIP
                // Forwards the profile extras this screen received, then finishes, so leaving the
                // VIP screen does not return here.
                Intent intentVIP = new Intent(ManagerAccountActivity.this, VIPCenterActivity.class);
                intentVIP.putExtra("nickName",nickName);
                intentVIP.putExtra("headUrl",headUrl);
                intentVIP.putExtra("vip",vip);
                intentVIP.putExtra("vipExpiredDate",vipExpiredDate);
                startActivity(intentVIP);
                finish();
                break;
            case R.id.relative_withdraw_details:
                startActivity(new Intent(ManagerAccountActivity.this,AccountDetailsActivity.class));
                break;
            case R.id.relative_withdraw_click:
                // 金额未加载时按0处理，低于100显示提现规则
                if (TextUtils.isEmpty(canwithdraw_money) || Double.valueOf(canwithdraw_money)<100){
                    withDrawRulesDialog.show();
                    return;
                }
                Intent intentWithDraw = new Intent(this, WithDrawActivity.class);
                intentWithDraw.putExtra("way","2");
                intentWithDraw.putExtra("canwithdraw_money",canwithdraw_money);
                startActivity(intentWithDraw);
                break;
            case R.id.text_withdraw_rules:
                withDrawRulesDialog.show();
                break;
            case R.id.linear_time_click:
                // Despite the method name, the picker shows only the month column.
                showBirthdayPicker();
                break;
        }
    }

    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar startDate2018 = Calendar.getInstance();

        // 只显示月份
        datepickview = new TimePickerBuilder(ManagerAccountActivity.this,new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selected Date's epoch millis are formatted the same way as the initial month
                // in onCreate.
                select_time = DateTimeUtils.stampToDate2(""+date.getTime());
                // Date.getMonth is zero-based, so March (2) shows "3月".
                text_time.setText(date.getMonth()+1+"月");
                myJJRTeam(select_time);
            }
        }).setLabel("","月","","","","")
                .setType(new boolean[] {false,true,false,false,false,false}).setContentTextSize(18).setTitleSize(17).isDialog(false).setTitleText("选择月份").setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000")).setCancelColor(Color.parseColor("#ff000000")).setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6")).setTextColorCenter(Color.parseColor("#ff000000")).build();


        datepickview.show();
    }

    /*
    我的账户详情
    */
    private void myAccountAmount(){
        Map<String,Object> params = new HashMap<>();
        params.put("amountType","2");
        Subscriber<MyAccountAmountResponse> myAccountResponseSubscriber = new Subscriber<MyAccountAmountResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // The check keeps the single shared dialog from being shown again while it is
                // already up.
                if (loadingDailog != null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // The dialog is dismissed both here and in onNext, so either outcome closes it.
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }
            @Override
            public void onNext(MyAccountAmountResponse myAccountResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                if (myAccountResponse.getCode() == 200){
                    // Withdrawable amount is total minus frozen, both parsed from strings; total
                    // "150.5" and frozen "20" give 130.5, which is shown and stored as "130.50".
                    double v = Double.valueOf(myAccountResponse.getData().getUserTotalCapital().getTotalAmount())-Double.valueOf(myAccountResponse.getData().getUserTotalCapital().getFrozenAmount());
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String format = decimalFormat.format(v);
                    text_fanyong_money.setText(format);//可提现金额
                    // This formatted string is what the withdraw click compares with 100 and
                    // forwards to WithDrawActivity.
                    canwithdraw_money = format;

                    RequestOptions mRequestOptions = new RequestOptions().error(R.mipmap.gallery_icon);
                    Glide.with(ManagerAccountActivity.this).load(myAccountResponse.getData().getHeadPic()).apply(mRequestOptions).into(image_user_icon);
                    text_nickname.setText(myAccountResponse.getData().getNickName());
                    // The rate arrives as a fraction and is scaled to a percent; "0.5" shows
                    // "返佣50.0%", because concatenating a double keeps its decimal; the scaling is
                    // decimal, so "0.07" shows "7.0%" rather than "7.000000000000001%".
                    double fybl = BigDecimal.valueOf(Double.valueOf(myAccountResponse.getData().getFybl())).movePointRight(2).doubleValue();
                    // Levels "1", "2" and "3" map to the junior, middle and senior labels; any
                    // other level leaves the previous text.
                    if (myAccountResponse.getData().getJjrdj().equals("1")){
                        text_manager_level_rate.setText("初级经纪人(返佣"+fybl+"%)");
                    }else if (myAccountResponse.getData().getJjrdj().equals("2")){
                        text_manager_level_rate.setText("中级经纪人(返佣"+fybl+"%)");
                    }else if (myAccountResponse.getData().getJjrdj().equals("3")){
                        text_manager_level_rate.setText("高级经纪人(返佣"+fybl+"%)");
                    }

                    // The upline row and its divider appear only when sjjjr is non-empty.
                    if (!TextUtils.isEmpty(myAccountResponse.getData().getSjjjr())){
                        view_line.setVisibility(View.VISIBLE);
                        relative_shangji.setVisibility(View.VISIBLE);
                        text_shangji_manager.setText(myAccountResponse.getData().getSjjjr());
                    }else {
                        view_line.setVisibility(View.GONE);
                        relative_shangji.setVisibility(View.GONE);
                    }
                } else if(myAccountResponse.getCode() == 600) {
                    // Code 600 posts an EventBean with 3 and "TOKEN失效" on RxBus; any other non-200
                    // code only toasts the server message.
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(myAccountResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myAccountAmount(myAccountResponseSubscriber,params);
    }

    /*
     经纪人专属模式
     */
    private void myJJRTeam(String month){
        Map<String,Object> params = new HashMap<>();
        // The month string uses the same format as select_time.
        params.put("month",month);
        Subscriber<MyJJRTeamResponse> myJJRTeamResponseSubscriber = new Subscriber<MyJJRTeamResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                parentArray.clear();
                childArray.clear();
                myExpandableAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(MyJJRTeamResponse myJJRTeamResponse) {
                if (myJJRTeamResponse.getCode() == 200){
                    // Both lists are cleared and refilled in place because the adapter holds these
                    // same instances, and child list i is the team of group i, so the indexes stay
                    // aligned.
                    parentArray.clear();
                    childArray.clear();
                    parentArray.addAll(myJJRTeamResponse.getData().getTeam());
                    for (int i = 0; i < parentArray.size(); i++) {
                        childArray.add(parentArray.get(i).getTeam());
                    }

                    // Redraws every row, which rebinds each group row and refreshes the build
                    // flags the button click reads.
                    myExpandableAdapter.notifyDataSetChanged();//刷新
                }else if (myJJRTeamResponse.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                } else {
                    ToastUtils.showLong(myJJRTeamResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myJJRTeam(myJJRTeamResponseSubscriber,params);
    }

    /*
    建群接口
    */
    private void groupBuild(String groupId,String groupIcon,String ids,String businessId ){
        Map<String,Object> params = new HashMap<>();
        // Sends the stored user id as loginUserId; the first two parameters go out as groupName
        // and filePath, and businessId is sent as both type and businessId.
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupName",groupId);
        params.put("filePath",groupIcon);
        params.put("ids",ids);
        params.put("type",businessId);
        params.put("businessId",businessId);
        Subscriber<GroupBuildResponse> groupBuildResponseSubscriber = new Subscriber<GroupBuildResponse>() {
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
            public void onNext(GroupBuildResponse groupBuildResponse) {
                // On success, the new group's id, name and icon are registered with RongIM and
                // written to its group info cache, so the chat path in getGroupView can find the
                // group by id.
                if (groupBuildResponse.getCode() == 200){
                    ToastUtils.showShort(groupBuildResponse.getMsg());
                    RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                        @Override
                        public Group getGroupInfo(String s) {
                            if (s == null || !s.equals(groupBuildResponse.getData().getGroupInfo().getId())){
                                return null;
                            }
                            return new Group(groupBuildResponse.getData().getGroupInfo().getId(),groupBuildResponse.getData().getGroupInfo().getName(), Uri.parse(groupBuildResponse.getData().getGroupInfo().getIcon()));
                        }
                    }, true);
                    Group group = new Group(groupBuildResponse.getData().getGroupInfo().getId(),groupBuildResponse.getData().getGroupInfo().getName(),Uri.parse(groupBuildResponse.getData().getGroupInfo().getIcon()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    // Reloads the current month, so the row's build flag and groupId come back
                    // from the server and the button switches to opening the chat.
                    myJJRTeam(select_time);
                }else {
                    // On failure only the server message is shown, and the list is left as it was.
                    ToastUtils.showShort(groupBuildResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupBuild(groupBuildResponseSubscriber,params);
    }
}
