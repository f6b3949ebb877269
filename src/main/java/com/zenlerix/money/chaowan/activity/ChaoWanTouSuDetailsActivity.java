/*
 * Shows the progress of one order's complaint as a timeline, using order and user details handed
 * over in the launching intent. onCreate fills the header from the intent extras and binds every
 * view. onResume then sends a complaint-detail request each time the screen becomes visible. The
 * reply's steps are sorted by their type string, and the number of steps picks which one of four
 * prebuilt panels is shown and filled. Rows at the end of the first three panels open either a
 * statement screen or an evidence screen, depending on userType, and pass the same order extras
 * along.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ComplaintDetailBean;
import com.zenlerix.money.chaowan.response.ComplaintDetailResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/*
 * 投诉详情
 * */
public class ChaoWanTouSuDetailsActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back;//顶部返回
    private TextView text_nickname;//用户昵称
    private RoundedImageView image_user_icon;//用户头像
    private TextView text_orderNO;//订单编号
    private TextView text_skill_show;//技能标签
    private TextView text_server_money;//额定金币
    private TextView text_time;//时间
    private LoadingDailog loadingDailog;//加载中dialog

    /**
     * Among these containers, only relative_status2_1, relative_status3_2 and relative_status4_3
     * are looked up and given a click listener in initFindViewById.
     */
    private RelativeLayout relative_status1;
    private RelativeLayout relative_status2_1;
    private RelativeLayout relative_status2;
    private RelativeLayout relative_status3_2;
    private RelativeLayout relative_status3;
    private RelativeLayout relative_status4;
    private RelativeLayout relative_status5;
    private RelativeLayout relative_status4_3;

    /**
     * These are the four timeline panels. Each reply leaves at most one of them visible. Panel n
     * is meant for a step count of 1, 2, 3 or 5 respectively.
     */
    private LinearLayout linear_jindu1;
    private LinearLayout linear_jindu2;
    private LinearLayout linear_jindu3;
    private LinearLayout linear_jindu4;

    /**
     * The names follow text_{name,time,result}_status{step}_{panel}. For example,
     * text_result_status3_4 is step 3 of panel 4. The three views of a step take a bean's title,
     * createTime and content.
     */
    private TextView text_name_status1_1;
    private TextView text_time_status1_1;
    private TextView text_result_status1_1;

    private TextView text_name_status1_2;
    private TextView text_time_status1_2;
    private TextView text_result_status1_2;

    private TextView text_name_status2_2;
    private TextView text_time_status2_2;
    private TextView text_result_status2_2;

    private TextView text_name_status1_3;
    private TextView text_time_status1_3;
    private TextView text_result_status1_3;

    private TextView text_name_status2_3;
    private TextView text_time_status2_3;
    private TextView text_result_status2_3;

    private TextView text_name_status3_3;
    private TextView text_time_status3_3;
    private TextView text_result_status3_3;

    private TextView text_name_status1_4;
    private TextView text_time_status1_4;
    private TextView text_result_status1_4;

    private TextView text_name_status2_4;
    private TextView text_time_status2_4;
    private TextView text_result_status2_4;

    private TextView text_name_status3_4;
    private TextView text_time_status3_4;
    private TextView text_result_status3_4;

    private TextView text_name_status4_4;
    private TextView text_time_status4_4;
    private TextView text_result_status4_4;

    private TextView text_name_status5_4;
    private TextView text_time_status5_4;
    private TextView text_result_status5_4;

    /**
     * Holds the steps of the latest successful reply. It is cleared and refilled on every 200
     * response, then sorted by type so that index 0 feeds the first row of the chosen panel.
     */
    private List<ComplaintDetailBean> complaintDetail = new ArrayList<>();
    private List<ComplaintDetailBean> list_sort = new ArrayList<>();
    private Subscriber detailSubscriber;//投诉详情请求

    /**
     * Every value starts as "" and is replaced only when the intent carries "orderNO".
     * getStringExtra returns null for any other key that is absent, so these fields can then hold
     * null.
     */
    private String orderNO = "";//订单编号
    private String nickName = "";//用户昵称
    private String skillType = "";//技能类型
    private String subSkill = "";//技能加分类
    private String serverTime = "";//服务耗时
    private String serverMoney = "";//额定金币
    private String start_time = "";//订单开始查询时间
    private String end_time = "";//订单结束查询时间
    private String headPic = "";//个人信息头像
    private String type = "";//订单状态
    private String userType = "";//用户身份
    private String toUserId = "";//被举证人id


    /**
     * setContentView must run before any findViewById call. initFindViewById must also finish
     * here, before onResume sends the request whose reply writes into the panel views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowantousudetails);
        StatusBarUtils.setTranslucentStatus(this);

        // The dialog is only built here. The request subscriber shows it in onStart and hides it
        // in onError or onNext. Because it is cancelable, the user can dismiss it while the
        // request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        image_user_icon = (RoundedImageView) findViewById(R.id.image_user_icon);
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        text_orderNO = (TextView) findViewById(R.id.text_orderNO);
        text_skill_show = (TextView) findViewById(R.id.text_skill_show);
        text_server_money = (TextView) findViewById(R.id.text_server_money);
        text_time = (TextView) findViewById(R.id.text_time);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // The presence of "orderNO" alone decides whether any extra is read. An intent without it
        // leaves every field as "", so the request is sent with an empty orderNo.
        if (getIntent().hasExtra("orderNO")) {
            orderNO = getIntent().getStringExtra("orderNO");
            nickName = getIntent().getStringExtra("nickName");
            skillType = getIntent().getStringExtra("skillType");
            subSkill = getIntent().getStringExtra("subSkill");
            serverTime = getIntent().getStringExtra("serverTime");
            serverMoney = getIntent().getStringExtra("serverMoney");
            start_time = getIntent().getStringExtra("start_time");
            end_time = getIntent().getStringExtra("end_time");
            headPic = getIntent().getStringExtra("headPic");
            type = getIntent().getStringExtra("type");
            userType = getIntent().getStringExtra("userType");
            toUserId = getIntent().getStringExtra("toUserId");
        }
        // This has to come after the extras are read and before onResume, because the click
        // handlers and the reply handler rely on the views it binds.
        initFindViewById();

        //加载头像
        Glide.with(this).load(headPic).into(image_user_icon);

        text_nickname.setText(nickName);//用户名
        text_orderNO.setText("订单编号："+orderNO);//订单编号
        text_skill_show.setText(skillType + "·" + subSkill);//技能标签
        // For example, serverMoney "50" and serverTime "2" display as "50/币2小时".
        text_server_money.setText(serverMoney+"/币"+serverTime+"小时");
        text_time.setText("时间："+start_time);
    }

    /**
     * Because the request is sent on every resume, coming back from the statement or evidence
     * screen reloads the timeline and shows any new step.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //投诉详情
        complaintDetail(orderNO,type,userType);
    }

    @Override
    protected void onDestroy() {
        if (detailSubscriber != null && !detailSubscriber.isUnsubscribed()){
            detailSubscriber.unsubscribe();
        }
        if (loadingDailog != null && loadingDailog.isShowing()){
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * All three action rows forward the same eleven extras the screen received, except "type",
     * which is not passed on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_status2_1:

                // The statement screen opens only when userType is "2". For any other value the
                // tap does nothing.
                if (userType.equals("2")){
                    Intent intent = new Intent(ChaoWanTouSuDetailsActivity.this, ChaoWanShengSuShuoMingActivity.class);
                    intent.putExtra("orderNO",orderNO);
                    intent.putExtra("nickName",nickName);
                    intent.putExtra("skillType",skillType);
                    intent.putExtra("subSkill",subSkill);
                    intent.putExtra("serverTime",serverTime);
                    intent.putExtra("serverMoney",serverMoney);
                    intent.putExtra("start_time",start_time);
                    intent.putExtra("end_time",end_time);
                    intent.putExtra("headPic",headPic);
                    intent.putExtra("userType",userType);
                    intent.putExtra("toUserId",toUserId);
                    startActivity(intent);
                }

                break;
            case R.id.relative_status3_2:

                // From the second panel's action row, only userType "1" reaches the evidence
                // screen.
                if (userType.equals("1")){
                    Intent intent = new Intent(ChaoWanTouSuDetailsActivity.this, ChaoWanJuZhengShuoMingActivity.class);
                    intent.putExtra("orderNO",orderNO);
                    intent.putExtra("nickName",nickName);
                    intent.putExtra("skillType",skillType);
                    intent.putExtra("subSkill",subSkill);
                    intent.putExtra("serverTime",serverTime);
                    intent.putExtra("serverMoney",serverMoney);
                    intent.putExtra("start_time",start_time);
                    intent.putExtra("end_time",end_time);
                    intent.putExtra("headPic",headPic);
                    intent.putExtra("userType",userType);
                    intent.putExtra("toUserId",toUserId);
                    startActivity(intent);
                }

                break;
            case R.id.relative_status4_3:

                // The third panel's action row also leads to the evidence screen, but only for
                // userType "2", which is the opposite identity from the second panel's row.
                if (userType.equals("2")){
                    Intent intent = new Intent(ChaoWanTouSuDetailsActivity.this, ChaoWanJuZhengShuoMingActivity.class);
                    intent.putExtra("orderNO",orderNO);
                    intent.putExtra("nickName",nickName);
                    intent.putExtra("skillType",skillType);
                    intent.putExtra("subSkill",subSkill);
                    intent.putExtra("serverTime",serverTime);
                    intent.putExtra("serverMoney",serverMoney);
                    intent.putExtra("start_time",start_time);
                    intent.putExtra("end_time",end_time);
                    intent.putExtra("headPic",headPic);
                    intent.putExtra("userType",userType);
                    intent.putExtra("toUserId",toUserId);
                    startActivity(intent);
                }

                break;
            case R.id.relative_back://左上角返回键
                finish();
                break;
        }
    }

    /**
     * Each panel's views are bound here together with its trailing action row. Panels 1 to 3 get a
     * clickable row (relative_status2_1, 3_2, 4_3), while panel 4 has none.
     */
    private void initFindViewById(){

        linear_jindu1 = (LinearLayout) findViewById(R.id.linear_jindu1);
        text_name_status1_1 = (TextView) findViewById(R.id.text_name_status1_1);
        text_time_status1_1 = (TextView) findViewById(R.id.text_time_status1_1);
        text_result_status1_1 = (TextView) findViewById(R.id.text_result_status1_1);

        relative_status2_1 = (RelativeLayout) findViewById(R.id.relative_status2_1);
        relative_status2_1.setOnClickListener(this);





        linear_jindu2 = (LinearLayout) findViewById(R.id.linear_jindu2);
        text_name_status1_2 = (TextView) findViewById(R.id.text_name_status1_2);
        text_time_status1_2 = (TextView) findViewById(R.id.text_time_status1_2);
        text_result_status1_2 = (TextView) findViewById(R.id.text_result_status1_2);

        text_name_status2_2 = (TextView) findViewById(R.id.text_name_status2_2);
        text_time_status2_2 = (TextView) findViewById(R.id.text_time_status2_2);
        text_result_status2_2 = (TextView) findViewById(R.id.text_result_status2_2);

        relative_status3_2 = (RelativeLayout) findViewById(R.id.relative_status3_2);
        relative_status3_2.setOnClickListener(this);



        linear_jindu3 = (LinearLayout) findViewById(R.id.linear_jindu3);
        text_name_status1_3 = (TextView) findViewById(R.id.text_name_status1_3);
        text_time_status1_3 = (TextView) findViewById(R.id.text_time_status1_3);
        text_result_status1_3 = (TextView) findViewById(R.id.text_result_status1_3);

        text_name_status2_3 = (TextView) findViewById(R.id.text_name_status2_3);
        text_time_status2_3 = (TextView) findViewById(R.id.text_time_status2_3);
        text_result_status2_3 = (TextView) findViewById(R.id.text_result_status2_3);

        text_name_status3_3 = (TextView) findViewById(R.id.text_name_status3_3);
        text_time_status3_3 = (TextView) findViewById(R.id.text_time_status3_3);
        text_result_status3_3 = (TextView) findViewById(R.id.text_result_status3_3);

        relative_status4_3 = (RelativeLayout) findViewById(R.id.relative_status4_3);
        relative_status4_3.setOnClickListener(this);




        linear_jindu4 = (LinearLayout) findViewById(R.id.linear_jindu4);
        text_name_status1_4 = (TextView) findViewById(R.id.text_name_status1_4);
        text_time_status1_4 = (TextView) findViewById(R.id.text_time_status1_4);
        text_result_status1_4 = (TextView) findViewById(R.id.text_result_status1_4);

        text_name_status2_4 = (TextView) findViewById(R.id.text_name_status2_4);
        text_time_status2_4 = (TextView) findViewById(R.id.text_time_status2_4);
        text_result_status2_4 = (TextView) findViewById(R.id.text_result_status2_4);

        text_name_status3_4 = (TextView) findViewById(R.id.text_name_status3_4);
        text_time_status3_4 = (TextView) findViewById(R.id.text_time_status3_4);
        text_result_status3_4 = (TextView) findViewById(R.id.text_result_status3_4);

        text_name_status4_4 = (TextView) findViewById(R.id.text_name_status4_4);
        text_time_status4_4 = (TextView) findViewById(R.id.text_time_status4_4);
        text_result_status4_4 = (TextView) findViewById(R.id.text_result_status4_4);

        text_name_status5_4 = (TextView) findViewById(R.id.text_name_status5_4);
        text_time_status5_4 = (TextView) findViewById(R.id.text_time_status5_4);
        text_result_status5_4 = (TextView) findViewById(R.id.text_result_status5_4);




    }

    /*
     * 投诉详情
     * */
    private void complaintDetail(String orderNo,String type,String userType){
        // The request sends the order number, the stored login user id from SPUtils, the order
        // status type and the viewer's userType.
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo",orderNo);
        map.put("loginUserId",SPUtils.getUserId(ChaoWanTouSuDetailsActivity.this));
        map.put("type",type);
        map.put("userType",userType);

        // This is an RxJava 1 Subscriber. onStart runs before any item is emitted, so the loading
        // dialog appears before the request result arrives.
        Subscriber subscriber = new Subscriber<ComplaintDetailResponse>() {

            @Override
            public void onStart() {
                super.onStart();

                if (loadingDailog != null){
                    if (!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                }

            }

            @Override
            public void onCompleted() {

            }

            // On failure only the dialog is closed. The panels keep whatever the previous reply
            // put in them.
            @Override
            public void onError(Throwable e) {
                //提示错误
                ExceptionUtils.onError(e);
                if (loadingDailog != null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(ComplaintDetailResponse response) {

                // The dialog is dismissed before the code is checked, so it closes for error codes
                // as well as for success.
                if (loadingDailog != null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }

                // Only code 200 touches the timeline. Any other code leaves the panels as they
                // were and shows the server's msg instead.
                if (response.getCode() == 200){
                    //举报投诉详情
                    complaintDetail.clear();
                    // The previous steps are cleared first, so the panel-selection branch below
                    // sees only this reply's count.
                    complaintDetail.addAll(response.getData().getComplaintDetail());


                    // Sorting is skipped for zero or one step, since there is nothing to order.
                    if (complaintDetail.size() > 1){
                        Collections.sort(complaintDetail, new Comparator<ComplaintDetailBean>() {
                            // Compares the type strings lexicographically and returns 1 when u1's
                            // type is greater, otherwise -1. Types "3","1","2" therefore end up as
                            // "1","2","3". Because the comparison is on strings, "10" would sort
                            // before "2".
                            @Override
                            public int compare(ComplaintDetailBean u1, ComplaintDetailBean u2) {
                                // 按类型升序排序
                                if (u1.getType().compareTo(u2.getType()) > 0) {
                                    return 1;
                                }else {
                                    return -1;
                                }
                            }
                        });
                    }

                    // The count picks the panel: 1 goes to panel 1, 2 to panel 2, 3 to panel 3 and
                    // 5 to panel 4. A count of 0, 4 or more than 5 matches no branch, so the
                    // visibility and text of every panel stay as they were.
                    if (complaintDetail.size() == 1) {//服主投诉待处理
                        // A single step is shown only if its type is "1". Any other type leaves
                        // the panels untouched.
                        if (complaintDetail.get(0).getType().equals("1")) {

                            linear_jindu1.setVisibility(View.VISIBLE);
                            linear_jindu2.setVisibility(View.GONE);
                            linear_jindu3.setVisibility(View.GONE);
                            linear_jindu4.setVisibility(View.GONE);

                            text_name_status1_1.setText(complaintDetail.get(0).getTitle());
                            text_time_status1_1.setText(complaintDetail.get(0).getCreateTime());
                            text_result_status1_1.setText(complaintDetail.get(0).getContent());
                        }
                        
                    }else if (complaintDetail.size() == 2) {//玩家声明待处理

                        linear_jindu1.setVisibility(View.GONE);
                        linear_jindu2.setVisibility(View.VISIBLE);
                        linear_jindu3.setVisibility(View.GONE);
                        linear_jindu4.setVisibility(View.GONE);

                        // After sorting, index 0 holds the lowest type and fills the top row. Each
                        // later index fills the next row down.
                        text_name_status1_2.setText(complaintDetail.get(0).getTitle());
                        text_time_status1_2.setText(complaintDetail.get(0).getCreateTime());
                        text_result_status1_2.setText(complaintDetail.get(0).getContent());

                        text_name_status2_2.setText(complaintDetail.get(1).getTitle());
                        text_time_status2_2.setText(complaintDetail.get(1).getCreateTime());
                        text_result_status2_2.setText(complaintDetail.get(1).getContent());
                        
                    }else if (complaintDetail.size() == 3) {//服主举证待处理

                        linear_jindu1.setVisibility(View.GONE);
                        linear_jindu2.setVisibility(View.GONE);
                        linear_jindu3.setVisibility(View.VISIBLE);
                        linear_jindu4.setVisibility(View.GONE);

                        text_name_status1_3.setText(complaintDetail.get(0).getTitle());
                        text_time_status1_3.setText(complaintDetail.get(0).getCreateTime());
                        text_result_status1_3.setText(complaintDetail.get(0).getContent());

                        text_name_status2_3.setText(complaintDetail.get(1).getTitle());
                        text_time_status2_3.setText(complaintDetail.get(1).getCreateTime());
                        text_result_status2_3.setText(complaintDetail.get(1).getContent());

                        text_name_status3_3.setText(complaintDetail.get(2).getTitle());
                        text_time_status3_3.setText(complaintDetail.get(2).getCreateTime());
                        text_result_status3_3.setText(complaintDetail.get(2).getContent());
                        
                    }else if (complaintDetail.size() == 5) {//平台处理

                        linear_jindu1.setVisibility(View.GONE);
                        linear_jindu2.setVisibility(View.GONE);
                        linear_jindu3.setVisibility(View.GONE);
                        linear_jindu4.setVisibility(View.VISIBLE);

                        // The five sorted steps fill rows 1 to 5 of the fourth panel in order, so
                        // index 4 (the highest type) goes in the bottom row.
                        text_name_status1_4.setText(complaintDetail.get(0).getTitle());
                        text_time_status1_4.setText(complaintDetail.get(0).getCreateTime());
                        text_result_status1_4.setText(complaintDetail.get(0).getContent());

                        text_name_status2_4.setText(complaintDetail.get(1).getTitle());
                        text_time_status2_4.setText(complaintDetail.get(1).getCreateTime());
                        text_result_status2_4.setText(complaintDetail.get(1).getContent());

                        text_name_status3_4.setText(complaintDetail.get(2).getTitle());
                        text_time_status3_4.setText(complaintDetail.get(2).getCreateTime());
                        text_result_status3_4.setText(complaintDetail.get(2).getContent());

                        text_name_status4_4.setText(complaintDetail.get(3).getTitle());
                        text_time_status4_4.setText(complaintDetail.get(3).getCreateTime());
                        text_result_status4_4.setText(complaintDetail.get(3).getContent());

                        text_name_status5_4.setText(complaintDetail.get(4).getTitle());
                        text_time_status5_4.setText(complaintDetail.get(4).getCreateTime());
                        text_result_status5_4.setText(complaintDetail.get(4).getContent());
                        
                    }
                }else {
                    // When the code is not 200, the server's msg is shown as a short toast.
                    ToastUtils.showShort(response.getMsg());
                }
            }

        };
        // HttpMethods sends the request with the map built above. Its result reaches the
        // subscriber's onNext, or its onError on failure.
        if (detailSubscriber != null && !detailSubscriber.isUnsubscribed()){
            detailSubscriber.unsubscribe();
        }
        detailSubscriber = subscriber;
        HttpMethods.getInstance().complaintDetail(subscriber, map);
    }

}
