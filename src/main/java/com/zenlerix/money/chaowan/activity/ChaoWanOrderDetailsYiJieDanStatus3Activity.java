/*
 * Shows the details of one order, identified by the "orderNo" intent extra, and lets the user
 * cancel it, scan a code or call the other party through a bound number. onCreate binds the views
 * and fires the detail request. When that request succeeds, onNext fills the text rows and stores
 * the publisher id in toUserId, which the privacy-call button later sends. All three network calls
 * go through the HttpMethods singleton with an rx Subscriber. The detail and operation requests
 * share one loading dialog, shown in onStart and hidden in onNext or onError.
 */
package com.zenlerix.money.chaowan.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.OrderDetailResponse;
import com.zenlerix.money.chaowan.response.OrderOperationResponse;
import com.zenlerix.money.chaowan.response.PrivacyNumberBindingResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Each clickable row is registered in onCreate with this activity as its listener, so every tap
 * ends up in the single onClick switch below.
 */
public class ChaoWanOrderDetailsYiJieDanStatus3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * loading加载视图
     */
    private LoadingDailog loadingDailog;

    /**
     * 返回按钮
     */
    private RelativeLayout relative_back;

    /**
     * 地址
     */
    private RelativeLayout relative_address;

    /**
     * 需要申请的权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Built in onCreate against this activity and used only by the scan row to request the camera
     * and storage permissions listed above.
     */
    private RxPermissions rxPermission;



    /**
     * 订单编号
     */
    private TextView text_orderNO;

    /**
     * 下单时间
     */
    private TextView text_xiadan_time;

    /**
     * 接单时间
     */
    private TextView text_jiedan_time;

    /**
     * 开始时间
     */
    private TextView text_start_time;

    /**
     * 结束时间
     */
    private TextView text_end_time;

    /**
     * 地址
     */
    private TextView text_address;

    /**
     * 详情
     */
    private TextView text_skill_show;

    /**
     * 下单名称
     */
    private TextView text_xiadan_name;

    /**
     * 接单名称
     */
    private TextView text_jiedan_name;

    /**
     * 金额
     */
    private TextView text_amount;

    /**
     * 服务时长
     */
    private TextView text_server_time;

    /**
     * 会员折扣
     */
    private TextView text_huiyuan_zhekou;

    /**
     * 路费
     */
    private TextView text_lufei;

    /**
     * 本单收入
     */
    private TextView text_bendanshouru;

    /**
     * 备注
     */
    private TextView text_remark;

    /**
     * 取消订单
     */
    private RelativeLayout relative_quxiao_dingdan;

    /**
     * 扫码开始
     */
    private RelativeLayout relative_saomakaishi;

    /**
     * 隐私电话
     */
    private RelativeLayout relative_yinsidianhua;

    /**
     * 订单编号
     */
    private String orderNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.activity_layout_yijiedanstatus3);
        //透明状态栏
        StatusBarUtils.setTranslucentStatus(ChaoWanOrderDetailsYiJieDanStatus3Activity.this);
        rxPermission = new RxPermissions(ChaoWanOrderDetailsYiJieDanStatus3Activity.this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(ChaoWanOrderDetailsYiJieDanStatus3Activity.this);
        //加载中
        loadingDailog = new LoadingDailog.Builder(ChaoWanOrderDetailsYiJieDanStatus3Activity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        //orderNo
        if (getIntent().hasExtra("orderNo")) {
            // If the extra is missing, orderNo keeps its initial value, and that value is still
            // sent to the detail and cancel requests.
            orderNo = getIntent().getStringExtra("orderNo");
        }
        relative_address = (RelativeLayout) findViewById(R.id.relative_address);

        text_orderNO = (TextView) findViewById(R.id.text_orderNO);
        text_xiadan_time = (TextView) findViewById(R.id.text_xiadan_time);
        text_jiedan_time = (TextView) findViewById(R.id.text_jiedan_time);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        text_address = (TextView) findViewById(R.id.text_address);
        text_skill_show = (TextView) findViewById(R.id.text_skill_show);
        text_xiadan_name = (TextView) findViewById(R.id.text_xiadan_name);
        text_jiedan_name = (TextView) findViewById(R.id.text_jiedan_name);
        text_amount = (TextView) findViewById(R.id.text_amount);
        text_server_time = (TextView) findViewById(R.id.text_server_time);
        text_huiyuan_zhekou = (TextView) findViewById(R.id.text_huiyuan_zhekou);
        text_lufei = (TextView) findViewById(R.id.text_lufei);
        text_bendanshouru = (TextView) findViewById(R.id.text_bendanshouru);
        text_remark = (TextView) findViewById(R.id.text_remark);
        relative_quxiao_dingdan = (RelativeLayout) findViewById(R.id.relative_quxiao_dingdan);
        relative_quxiao_dingdan.setOnClickListener(ChaoWanOrderDetailsYiJieDanStatus3Activity.this);
        relative_saomakaishi = (RelativeLayout) findViewById(R.id.relative_saomakaishi);
        relative_saomakaishi.setOnClickListener(ChaoWanOrderDetailsYiJieDanStatus3Activity.this);
        relative_yinsidianhua = (RelativeLayout) findViewById(R.id.relative_yinsidianhua);
        relative_yinsidianhua.setOnClickListener(ChaoWanOrderDetailsYiJieDanStatus3Activity.this);
        // The detail request is started only after every TextView is looked up, because its onNext
        // writes straight into those fields.
        orderDetail(orderNo);
    }

    /**
     * UI控件的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the four rows registered in onCreate reach this switch; any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.relative_back:
                ChaoWanOrderDetailsYiJieDanStatus3Activity.this.finish();
                break;
            case R.id.relative_quxiao_dingdan:
                // The cancel row sends operation type "2" with the current orderNo; the result is
                // only shown as a toast, and the screen is neither reloaded nor closed.
                orderOperation("2", orderNo);
                break;
            case R.id.relative_saomakaishi:
                // RxPermissions emits a single true only when every requested permission is
                // granted, so a denial of either one leads to the toast branch.
                rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //跳转到扫码界面
                            Intent intent = new Intent(ChaoWanOrderDetailsYiJieDanStatus3Activity.this, CaptureActivity.class);
                            ZxingConfig config = new ZxingConfig();
                            config.setPlayBeep(true);//播放扫描声音
                            config.setShake(true);//震动
                            config.setDecodeBarCode(true);//扫描条形码
                            config.setFullScreenScan(true);//全屏扫描
                            intent.putExtra("zxingConfig", config);
                            // The scanner is started for a result with request code 520, and its
                            // settings travel in the "zxingConfig" extra.
                            startActivityForResult(intent, 520);
                        } else {
                            Toast.makeText(ChaoWanOrderDetailsYiJieDanStatus3Activity.this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.relative_yinsidianhua:
                // toUserId is set only by a successful detail load, so a tap before that, or after
                // a failed load, sends its initial value.
                privacyNumberBinding(toUserId);
                break;
        }
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 520 && resultCode == RESULT_OK && null != data) {
            String content = data.getStringExtra("codedContent");
            ToastUtils.showShort(content);
            orderOperation("5", content);
        }
    }

    /*获取订单信息*/
    private void orderDetail(String orderNo) {
        // The request needs the logged-in user id from SPUtils together with the order number.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus3Activity.this));
        map.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check stops a second show when this request starts while another
                // one still holds the dialog open.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error goes to ExceptionUtils and the dialog is closed; all detail
                // fields keep whatever the layout gave them.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                // The dialog is closed before the code is checked, so it hides for both the 200
                // and non-200 answers.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (orderDetailResponse.getCode() == 200) {
                    // The publisher id is kept for privacyNumberBinding; it is the only response
                    // value reused outside this method.
                    toUserId = orderDetailResponse.getData().getPublishId();//下单人id
                    //把详情写出来
                    text_orderNO.setText(orderDetailResponse.getData().getOrderNo());
                    text_xiadan_time.setText(orderDetailResponse.getData().getCreateTimeShow());
                    text_jiedan_time.setText(orderDetailResponse.getData().getReceivingTimeShow());
                    text_start_time.setText(orderDetailResponse.getData().getBeginTimeShow());
                    text_end_time.setText(orderDetailResponse.getData().getEndTimeShow());
                    text_address.setText(orderDetailResponse.getData().getAddress());
                    // A type of "1" (marked online) hides the address row, and any other type
                    // shows it, so offline orders display the address set just above.
                    if (orderDetailResponse.getData().getType().equals("1")) {//在线
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }
                    // Skill type and sub-skill are joined with a middle dot, e.g. "A" and "B"
                    // become "A·B".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType() + "·" + orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // Amount and service time get their unit suffixes here, e.g. an amount of 50
                    // becomes "50币" and a server time of 2 becomes "2小时".
                    text_amount.setText(orderDetailResponse.getData().getAmount() + "币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // Income is prefixed with a label, so an income amount of 40 shows as
                    // "本单收入：40币".
                    text_bendanshouru.setText("本单收入：" + orderDetailResponse.getData().getIncomeAmount() + "币");
                } else {
                    // On a non-200 code only the server message is shown, and the views keep their
                    // previous contents.
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber, map);
    }

    /*订单操作*/
    private void orderOperation(String type, String orderNo) {
        // Besides the operation type and order, the request carries the device location as read
        // from the LocalManager singleton at the moment of the call.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus3Activity.this));
        map.put("orderNo", orderNo);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Both branches show the server's message, so success and failure differ only in
                // the text the server returns.
                if (orderOperationResponse.getCode() == 200) {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                } else {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }

    /**
     * 隐私号绑定的对方用户id
     */
    private String toUserId = "";

    /**
     * Asks the server to bind a number between the logged-in user and jiedanRenId, then opens the
     * dialer with the returned phone; no loading dialog is used and errors go to ExceptionUtils.
     */
    private void privacyNumberBinding(String jiedanRenId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus3Activity.this));
        map.put("toUserId", jiedanRenId);
        Subscriber subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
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
            public void onNext(PrivacyNumberBindingResponse privacyNumberBindingResponse) {
                if (privacyNumberBindingResponse.getCode() == 200) {
                    String sjh = privacyNumberBindingResponse.getData().getPhone();
                    //跳转到打电话的界面
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI only pre-fills the dialer, so the user must
                    // still press call and the app needs no call permission.
                    mIntent.setData(Uri.parse("tel:" + sjh));
                    startActivity(mIntent);
                } else {
                    ToastUtils.showShort(privacyNumberBindingResponse.getMsg());
                }
            }
        };
        // The request is sent through the same HttpMethods singleton as the other calls, and this
        // subscriber handles its answer.
        HttpMethods.getInstance().privacyNumberBinding(subscriber, map);
    }
}
