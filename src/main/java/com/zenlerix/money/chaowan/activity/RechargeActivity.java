/*
 * Runs a recharge screen where the user picks one of eight coin packages or types a custom amount,
 * chooses WeChat Pay or Alipay, and pays. On start it loads the package list into currencyList and
 * the tier views, and it loads the account balance, which is loaded again on every resume. Taps on
 * tiers and edits of the custom field write the shared selection fields select_type and
 * businessId, and the payment rows write payType. Submit passes these three values to getOrder.
 * The order response then goes either to weChatPay, which hands a PayReq to the WeChat SDK, or to
 * aliPay, whose background result returns through mHandlerPay and is broadcast on the "PayResult"
 * LiveEventBus channel.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.PayBean;
import com.zenlerix.money.chaowan.bean.PayResult;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetAccountBalanceResponse;
import com.zenlerix.money.chaowan.response.GetOrderResponse;
import com.zenlerix.money.chaowan.response.RecharegeWanBiBean;
import com.zenlerix.money.chaowan.response.RecharegeWanBiResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Acts as the click listener for every tappable view wired in initFindViewById, so a single
 * onClick dispatches on the view id.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One loading dialog is shared by all three network requests. Each request shows it on start
     * if it is hidden and dismisses it on its first result or error, so whichever request finishes
     * first closes it even while another is still running.
     */
    private LoadingDailog loadingDailog;
    /**
     * Created in onCreate before any payment can start; weChatPay sends its PayReq through it.
     */
    private IWXAPI api;
    private TextView text_price_button;
    private RelativeLayout relative_pay_sumbit;
    private EditText edittext_input_diymoney;
    private FrameLayout frame_diy_input;
    private RelativeLayout relative_select_wechat;
    private RelativeLayout relative_select_zhifubao;
    private RelativeLayout relative_back;
    /**
     * The per-tier views are grouped by the tier label in their names. recharegeWanBi fills them
     * from currencyList entries 0 to 7 in that order, and only the 100 to 2000 tiers have a
     * pay-code strip.
     */
    private TextView text_10_currentprice;
    private TextView text_10_originalprice;
    private ImageView image_10_hot;
    private TextView text_30_currentprice;
    private TextView text_30_originalprice;
    private ImageView image_30_hot;
    private TextView text_50_currentprice;
    private TextView text_50_originalprice;
    private ImageView image_50_hot;
    private TextView text_100_currentprice;
    private TextView text_100_originalprice;
    private TextView text_100_paycode;
    private RelativeLayout relative_100_paycode_bg;
    private ImageView image_100_hot;
    private TextView text_300_currentprice;
    private TextView text_300_originalprice;
    private TextView text_300_paycode;
    private RelativeLayout relative_300_paycode_bg;
    private ImageView image_300_hot;
    private TextView text_500_currentprice;
    private TextView text_500_originalprice;
    private TextView text_500_paycode;
    private RelativeLayout relative_500_paycode_bg;
    private ImageView image_500_hot;
    private TextView text_1000_currentprice;
    private TextView text_1000_originalprice;
    private TextView text_1000_paycode;
    private RelativeLayout relative_1000_paycode_bg;
    private ImageView image_1000_hot;
    private TextView text_2000_currentprice;
    private TextView text_2000_originalprice;
    private TextView text_2000_paycode;
    private RelativeLayout relative_2000_paycode_bg;
    private ImageView image_2000_hot;
    private LinearLayout linear_select_price10;
    private LinearLayout linear_select_price30;
    private LinearLayout linear_select_price50;
    private LinearLayout linear_select_price100;
    private LinearLayout linear_select_price300;
    private LinearLayout linear_select_price500;
    private LinearLayout linear_select_price1000;
    private LinearLayout linear_select_price2000;
    private ImageView image_wechat_select_status;
    private ImageView image_zhifubao_select_status;
    /**
     * Holds the package list from the last successful recharegeWanBi response. onClick reads
     * entries by fixed position, 0 for the 10 tier up to 7 for the 2000 tier, so it must hold at
     * least eight entries before any tier is tapped.
     */
    private List<RecharegeWanBiBean> currencyList = new ArrayList<>();
    /**
     * The amount sent as "money" in getOrder. It is a tier label such as "300" after a tier tap,
     * or the trimmed custom input. Empty means nothing is chosen, and submit then refuses to
     * order.
     */
    private String select_type = "";
    private TextView text_accountbalance;
    /**
     * Order number of the payment most recently handed to weChatPay or aliPay; in this class it is
     * only written and logged.
     */
    private String ORDER_NO = "";
    /**
     * The chosen payment channel: "1" routes the order to weChatPay and "2" to aliPay. It starts
     * as "1", so WeChat Pay is used until the Alipay row is tapped.
     */
    private String payType = "1";
    /**
     * Id of the last tapped package, copied from currencyList. Typing a custom amount leaves it
     * unchanged, so it is empty only until the first tier tap.
     */
    private String businessId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_recharge);
        StatusBarUtils.setTranslucentStatus(this);
        // Must exist before recharegeWanBi and getAccountBalance run, because their subscribers'
        // onStart callbacks show it.
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        // Binds every view and registers this activity as their click listener. The request
        // subscribers write into these view fields when results arrive, so this has to run before
        // the requests start.
        initFindViewById();
        //注册微信 API
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Starts the package list request and then the balance request; both use the shared
        // loadingDailog.
        recharegeWanBi();
        getAccountBalance();
    }

    /**
     * Android calls onResume right after onCreate on first start, so the balance is requested a
     * second time then. It is requested again whenever the screen returns to the foreground, for
     * example after a payment app closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAccountBalance();
    }

    /**
     * Each tier branch highlights its own box with shape_recharge_bg2 and resets the other seven
     * to shape_recharge_bg1. It then stores the tier label in select_type and the package id in
     * businessId, and shows the package price on the pay button. A tier tap does not clear the
     * custom input text, but a later edit of that text replaces the tier choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                //返回上一页
                RechargeActivity.this.finish();
                break;
            case R.id.relative_pay_sumbit:
                // Refuses to order until a tier is tapped or a non-blank custom amount is typed.
                // payType needs no check because it always holds "1" or "2".
                if (TextUtils.isEmpty(select_type)) {
                    ToastUtils.showShort("请选择潮玩币类型");
                    return;
                }
                // Passes the current selection by value. getOrder picks the channel from the
                // payType it receives, so changing the payment row after this tap does not affect
                // an order already requested.
                getOrder(payType, businessId, select_type);
                break;
            // The two payment rows act as a radio pair: each marks its own indicator with
            // pay_select_true, clears the other indicator, and sets payType.
            case R.id.relative_select_wechat:
                image_wechat_select_status.setBackgroundResource(R.mipmap.pay_select_true);
                image_zhifubao_select_status.setBackgroundResource(R.drawable.shape_pay_select_false);
                payType = "1";
                break;
            case R.id.relative_select_zhifubao:
                image_wechat_select_status.setBackgroundResource(R.drawable.shape_pay_select_false);
                image_zhifubao_select_status.setBackgroundResource(R.mipmap.pay_select_true);
                payType = "2";
                break;
            // The 10, 30 and 50 tiers have no pay-code strip, so these branches reset the strips
            // of the larger tiers to the plain background.
            case R.id.linear_select_price10:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "10";
                resetPayCodeStrips();
                // Position 0 must be the 10 tier. While currencyList is still empty because the
                // list request has not returned or has failed, the tap is ignored above.
                businessId = currencyList.get(0).getId();
                // The button shows the package's current price: for example, "¥" plus "9.9" gives
                // "¥9.9". select_type keeps the tier label "10" as the money value sent to
                // getOrder.
                text_price_button.setText("¥" + currencyList.get(0).getCurrentPrice());
                break;
            case R.id.linear_select_price30:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "30";
                resetPayCodeStrips();
                businessId = currencyList.get(1).getId();
                text_price_button.setText("¥" + currencyList.get(1).getCurrentPrice());
                break;
            case R.id.linear_select_price50:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "50";
                resetPayCodeStrips();
                businessId = currencyList.get(2).getId();
                text_price_button.setText("¥" + currencyList.get(2).getCurrentPrice());
                break;
            // From the 100 tier upward, each branch also colours its own pay-code strip with the
            // _chunse background and #5C7BF2 text. It resets the other four strips to the plain
            // background and #EEEEF8 text.
            case R.id.linear_select_price100:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "100";
                relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy_chunse);
                text_100_paycode.setTextColor(Color.parseColor("#5C7BF2"));
                relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_300_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_500_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_1000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_2000_paycode.setTextColor(Color.parseColor("#EEEEF8"));

                // Index 3 is the entry that recharegeWanBi rendered into the 100 tier views; each
                // larger tier uses the next index, up to 7 for the 2000 tier.
                businessId = currencyList.get(3).getId();
                text_price_button.setText("¥" + currencyList.get(3).getCurrentPrice());
                break;
            case R.id.linear_select_price300:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "300";
                relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_100_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy_chunse);
                text_300_paycode.setTextColor(Color.parseColor("#5C7BF2"));
                relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_500_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_1000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_2000_paycode.setTextColor(Color.parseColor("#EEEEF8"));

                businessId = currencyList.get(4).getId();
                text_price_button.setText("¥" + currencyList.get(4).getCurrentPrice());
                break;
            case R.id.linear_select_price500:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "500";
                relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_100_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_300_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy_chunse);
                text_500_paycode.setTextColor(Color.parseColor("#5C7BF2"));
                relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_1000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_2000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                businessId = currencyList.get(5).getId();
                text_price_button.setText("¥" + currencyList.get(5).getCurrentPrice());
                break;
            case R.id.linear_select_price1000:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg2);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                select_type = "1000";
                relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_100_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_300_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_500_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy_chunse);
                text_1000_paycode.setTextColor(Color.parseColor("#5C7BF2"));
                relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_2000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                businessId = currencyList.get(6).getId();
                text_price_button.setText("¥" + currencyList.get(6).getCurrentPrice());
                break;
            case R.id.linear_select_price2000:
                if (currencyList.isEmpty()) break;
                linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg2);
                select_type = "2000";
                relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_100_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_300_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_500_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                text_1000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
                relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy_chunse);
                text_2000_paycode.setTextColor(Color.parseColor("#5C7BF2"));
                businessId = currencyList.get(7).getId();
                text_price_button.setText("¥" + currencyList.get(7).getCurrentPrice());
                break;
            default:
                break;
        }
    }

    private void resetPayCodeStrips() {
        relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
        text_100_paycode.setTextColor(Color.parseColor("#EEEEF8"));
        relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
        text_300_paycode.setTextColor(Color.parseColor("#EEEEF8"));
        relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
        text_500_paycode.setTextColor(Color.parseColor("#EEEEF8"));
        relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
        text_1000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
        relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
        text_2000_paycode.setTextColor(Color.parseColor("#EEEEF8"));
    }

    /**
     * Looks up every view once. It registers this activity as the listener for the back button,
     * submit, both payment rows, all eight tiers and the custom input frame. The tier views it
     * stores are used later by onClick, the text watcher and recharegeWanBi.
     */
    private void initFindViewById() {
        text_price_button = (TextView) findViewById(R.id.text_price_button);
        relative_pay_sumbit = (RelativeLayout) findViewById(R.id.relative_pay_sumbit);
        relative_pay_sumbit.setOnClickListener(this);
        edittext_input_diymoney = (EditText) findViewById(R.id.edittext_input_diymoney);
        // Typing a custom amount takes over the selection from the tier boxes.
        edittext_input_diymoney.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, deletions included, so select_type always mirrors the current
            // field content while the field is non-empty.
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Any non-empty text clears every tier highlight and resets all five pay-code
                // strips to the plain background.
                if (text.length() > 0) {
                    linear_select_price10.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    linear_select_price30.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    linear_select_price50.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    linear_select_price100.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    relative_100_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                    text_100_paycode.setTextColor(Color.parseColor("#F0F0F9"));
                    linear_select_price300.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    relative_300_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                    text_300_paycode.setTextColor(Color.parseColor("#F0F0F9"));
                    linear_select_price500.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    relative_500_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                    text_500_paycode.setTextColor(Color.parseColor("#F0F0F9"));
                    linear_select_price1000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    relative_1000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                    text_1000_paycode.setTextColor(Color.parseColor("#F0F0F9"));
                    linear_select_price2000.setBackgroundResource(R.drawable.shape_recharge_bg1);
                    relative_2000_paycode_bg.setBackgroundResource(R.drawable.shape_recharge_list_bottom_diy);
                    text_2000_paycode.setTextColor(Color.parseColor("#F0F0F9"));
                    // The trimmed text becomes the money value: for the input " 25 ", select_type
                    // is "25" and the button shows "¥25". Text of only spaces passes the length
                    // check but trims to "", which submit then rejects as no selection.
                    select_type = s.toString().trim();
                    text_price_button.setText("¥" + select_type);
                } else {
                    // Emptying the field clears select_type even if a tier was chosen before
                    // typing, so a tier must be tapped again. The button keeps its last text.
                    select_type="";
                }
            }
        });
        frame_diy_input = (FrameLayout) findViewById(R.id.frame_diy_input);
        frame_diy_input.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_select_wechat = (RelativeLayout) findViewById(R.id.relative_select_wechat);
        relative_select_wechat.setOnClickListener(this);
        relative_select_zhifubao = (RelativeLayout) findViewById(R.id.relative_select_zhifubao);
        relative_select_zhifubao.setOnClickListener(this);
        image_wechat_select_status = (ImageView) findViewById(R.id.image_wechat_select_status);
        image_zhifubao_select_status = (ImageView) findViewById(R.id.image_zhifubao_select_status);

        linear_select_price10 = (LinearLayout) findViewById(R.id.linear_select_price10);
        linear_select_price10.setOnClickListener(this);
        linear_select_price30 = (LinearLayout) findViewById(R.id.linear_select_price30);
        linear_select_price30.setOnClickListener(this);
        linear_select_price50 = (LinearLayout) findViewById(R.id.linear_select_price50);
        linear_select_price50.setOnClickListener(this);
        linear_select_price100 = (LinearLayout) findViewById(R.id.linear_select_price100);
        linear_select_price100.setOnClickListener(this);
        linear_select_price300 = (LinearLayout) findViewById(R.id.linear_select_price300);
        linear_select_price300.setOnClickListener(this);
        linear_select_price500 = (LinearLayout) findViewById(R.id.linear_select_price500);
        linear_select_price500.setOnClickListener(this);
        linear_select_price1000 = (LinearLayout) findViewById(R.id.linear_select_price1000);
        linear_select_price1000.setOnClickListener(this);
        linear_select_price2000 = (LinearLayout) findViewById(R.id.linear_select_price2000);
        linear_select_price2000.setOnClickListener(this);

        text_10_currentprice = (TextView) findViewById(R.id.text_10_currentprice);
        text_10_originalprice = (TextView) findViewById(R.id.text_10_originalprice);
        image_10_hot = (ImageView) findViewById(R.id.image_10_hot);

        text_30_currentprice = (TextView) findViewById(R.id.text_30_currentprice);
        text_30_originalprice = (TextView) findViewById(R.id.text_30_originalprice);
        image_30_hot = (ImageView) findViewById(R.id.image_30_hot);

        text_50_currentprice = (TextView) findViewById(R.id.text_50_currentprice);
        text_50_originalprice = (TextView) findViewById(R.id.text_50_originalprice);
        image_50_hot = (ImageView) findViewById(R.id.image_50_hot);

        text_100_currentprice = (TextView) findViewById(R.id.text_100_currentprice);
        text_100_originalprice = (TextView) findViewById(R.id.text_100_originalprice);
        text_100_paycode = (TextView) findViewById(R.id.text_100_paycode);
        relative_100_paycode_bg = (RelativeLayout) findViewById(R.id.relative_100_paycode_bg);
        image_100_hot = (ImageView) findViewById(R.id.image_100_hot);

        text_300_currentprice = (TextView) findViewById(R.id.text_300_currentprice);
        text_300_originalprice = (TextView) findViewById(R.id.text_300_originalprice);
        text_300_paycode = (TextView) findViewById(R.id.text_300_paycode);
        relative_300_paycode_bg = (RelativeLayout) findViewById(R.id.relative_300_paycode_bg);
        image_300_hot = (ImageView) findViewById(R.id.image_300_hot);

        text_500_currentprice = (TextView) findViewById(R.id.text_500_currentprice);
        text_500_originalprice = (TextView) findViewById(R.id.text_500_originalprice);
        text_500_paycode = (TextView) findViewById(R.id.text_500_paycode);
        relative_500_paycode_bg = (RelativeLayout) findViewById(R.id.relative_500_paycode_bg);
        image_500_hot = (ImageView) findViewById(R.id.image_500_hot);

        text_1000_currentprice = (TextView) findViewById(R.id.text_1000_currentprice);
        text_1000_originalprice = (TextView) findViewById(R.id.text_1000_originalprice);
        text_1000_paycode = (TextView) findViewById(R.id.text_1000_paycode);
        relative_1000_paycode_bg = (RelativeLayout) findViewById(R.id.relative_1000_paycode_bg);
        image_1000_hot = (ImageView) findViewById(R.id.image_1000_hot);

        text_2000_currentprice = (TextView) findViewById(R.id.text_2000_currentprice);
        text_2000_originalprice = (TextView) findViewById(R.id.text_2000_originalprice);
        text_2000_paycode = (TextView) findViewById(R.id.text_2000_paycode);
        relative_2000_paycode_bg = (RelativeLayout) findViewById(R.id.relative_2000_paycode_bg);
        image_2000_hot = (ImageView) findViewById(R.id.image_2000_hot);

        text_accountbalance = (TextView) findViewById(R.id.text_accountbalance);
    }

    /*
     * 获取充值潮玩币
     * */
    private void recharegeWanBi() {
        // Requests the package list with fixed type and clientType parameters. The subscriber
        // shows loadingDailog in onStart and dismisses it in onNext or onError.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "2");
        params.put("clientType", "1");
        Subscriber sub = new Subscriber<RecharegeWanBiResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed and currencyList stays as it was, which is empty
                // on the first load.
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

            }

            @Override
            public void onNext(RecharegeWanBiResponse response) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Only code 200 updates the list and the views; any other code shows the server
                // message and leaves both unchanged.
                if (response.getCode() == 200) {
                    // Clearing before addAll replaces the list rather than appending to it, so a
                    // repeated load keeps exactly the server's entries at the positions onClick
                    // expects.
                    currencyList.clear();
                    currencyList.addAll(response.getData().getCurrencyList());
                    //渲染页面数据
                    text_10_currentprice.setText(response.getData().getCurrencyList().get(0).getCurrentPrice());
                    text_10_originalprice.setText("¥" + response.getData().getCurrencyList().get(0).getOriginalPrice());
                    // A hot flag of "1" shows the badge. Other values never hide it here, so a
                    // badge's initial visibility comes from the layout.
                    if ("1".equals(response.getData().getCurrencyList().get(0).getIsHot())) {
                        image_10_hot.setVisibility(View.VISIBLE);
                    }
                    text_30_currentprice.setText(response.getData().getCurrencyList().get(1).getCurrentPrice());
                    text_30_originalprice.setText("¥" + response.getData().getCurrencyList().get(1).getOriginalPrice());
                    if ("1".equals(response.getData().getCurrencyList().get(1).getIsHot())) {
                        image_30_hot.setVisibility(View.VISIBLE);
                    }
                    text_50_currentprice.setText(response.getData().getCurrencyList().get(2).getCurrentPrice());
                    text_50_originalprice.setText("¥" + response.getData().getCurrencyList().get(2).getOriginalPrice());
                    if ("1".equals(response.getData().getCurrencyList().get(2).getIsHot())) {
                        image_50_hot.setVisibility(View.VISIBLE);
                    }
                    text_100_currentprice.setText(response.getData().getCurrencyList().get(3).getCurrentPrice());
                    text_100_originalprice.setText("¥" + response.getData().getCurrencyList().get(3).getOriginalPrice());
                    // Pay codes are read only from position 3 (the 100 tier) onward, matching the
                    // strips that onClick highlights.
                    text_100_paycode.setText(response.getData().getCurrencyList().get(3).getPayCode());
                    if ("1".equals(response.getData().getCurrencyList().get(3).getIsHot())) {
                        image_100_hot.setVisibility(View.VISIBLE);
                    }
                    text_300_currentprice.setText(response.getData().getCurrencyList().get(4).getCurrentPrice());
                    text_300_originalprice.setText("¥" + response.getData().getCurrencyList().get(4).getOriginalPrice());
                    text_300_paycode.setText(response.getData().getCurrencyList().get(4).getPayCode());
                    if ("1".equals(response.getData().getCurrencyList().get(4).getIsHot())) {
                        image_300_hot.setVisibility(View.VISIBLE);
                    }
                    text_500_currentprice.setText(response.getData().getCurrencyList().get(5).getCurrentPrice());
                    text_500_originalprice.setText("¥" + response.getData().getCurrencyList().get(5).getOriginalPrice());
                    text_500_paycode.setText(response.getData().getCurrencyList().get(5).getPayCode());
                    if ("1".equals(response.getData().getCurrencyList().get(5).getIsHot())) {
                        image_500_hot.setVisibility(View.VISIBLE);
                    }
                    text_1000_currentprice.setText(response.getData().getCurrencyList().get(6).getCurrentPrice());
                    text_1000_originalprice.setText("¥" + response.getData().getCurrencyList().get(6).getOriginalPrice());
                    text_1000_paycode.setText(response.getData().getCurrencyList().get(6).getPayCode());
                    if ("1".equals(response.getData().getCurrencyList().get(6).getIsHot())) {
                        image_1000_hot.setVisibility(View.VISIBLE);
                    }
                    text_2000_currentprice.setText(response.getData().getCurrencyList().get(7).getCurrentPrice());
                    text_2000_originalprice.setText("¥" + response.getData().getCurrencyList().get(7).getOriginalPrice());
                    text_2000_paycode.setText(response.getData().getCurrencyList().get(7).getPayCode());
                    if ("1".equals(response.getData().getCurrencyList().get(7).getIsHot())) {
                        image_2000_hot.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().recharegeWanBi(sub, params);
    }

    /*
     *微信支付
     * */
    public void weChatPay(PayBean data) {
        // Parses the order's refUrl as a JSON object and copies its appid, partnerid, prepayid,
        // noncestr, timestamp, package and sign fields into a PayReq. If refUrl is not JSON or
        // lacks any of these keys, the JSONException skips sendReq and only prints the stack
        // trace, so the user sees no message. The WeChat result does not come back through
        // mHandlerPay, which only receives Alipay results.
        ORDER_NO = data.getOrderNo();
        Log.d("ttt", "微信支付前订单==" + ORDER_NO);
        try {
            JSONObject json = new JSONObject(data.getRefUrl());
            PayReq request = new PayReq();
            /**
             * 在这里把获得的json数据进行拆分
             */
            request.appId = "YOUR_WECHAT_APP_ID";
            // The appId that is sent is the appid from the server JSON.
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");
            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            // The WeChat SDK returns extData with the pay response, which lets a receiver
            // recognise this request as a recharge.
            request.extData = "recharge";
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The what-code that marks Alipay results posted from aliPay's background thread, so
     * handleMessage can tell them apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created as a field initializer while the activity is constructed on the main thread. The
     * no-argument Handler therefore binds to the main looper, and handleMessage runs on the UI
     * thread, where toasts and event posts are made.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    /**
                     * 处理数据
                     * */
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // PayResult wraps the map returned by payV2; only its resultStatus decides the
                    // outcome here.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        //回调
                        LiveEventBus.get("PayResult").post("支付成功");
                        // Only success shows a toast. Any other status is reported solely through
                        // the "PayResult" event.
                        ToastUtils.showShort("支付成功");
                    } else {//支付失败
                        // Subscribers of the "PayResult" channel receive one of these two exact
                        // strings as the payload.
                        LiveEventBus.get("PayResult").post("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*
     * 支付宝支付
     * */
    public void aliPay(PayBean data) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // then posted to mHandlerPay to be handled on the main thread.
        ORDER_NO = data.getOrderNo();
        Log.d("ttt", "支付宝支付前订单==" + ORDER_NO);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask takes the activity so it can launch the Alipay payment screen from it.
                PayTask alipay = new PayTask(RechargeActivity.this);
                String refUrl = data.getRefUrl();
                Log.d("ttt", "解码前==" + refUrl);
                // refUrl is passed unchanged as the order string; the second argument asks the SDK
                // to show its own loading indicator.
                Map<String, String> result = alipay.payV2(refUrl, true);
                Log.i("msp", result.toString());
                // SDK_PAY_FLAG lets handleMessage recognise the result, and the result map itself
                // travels in msg.obj.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlerPay.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
     * 查询余额
     * */
    private void getAccountBalance() {
        // Fetches the balance for the user id stored through SPUtils. On code 200 it writes the
        // amount into text_accountbalance, using the same show-and-dismiss handling of
        // loadingDailog as the other requests.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(RechargeActivity.this));
        Subscriber sub = new Subscriber<GetAccountBalanceResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

            }

            @Override
            public void onNext(GetAccountBalanceResponse response) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Unlike the other two requests, a non-200 code shows no message and leaves the
                // previous balance on screen.
                if (response.getCode() == 200) {
                    //显示余额
                    text_accountbalance.setText(response.getData().getAmount());
                }
            }
        };
        HttpMethods.getInstance().getAccountBalance(sub, params);
    }

    /*
     * 获取订单号
     * */
    private void getOrder(String payType, String businessId, String money) {
        // Creates an order for the chosen package and channel, sending select_type as the money
        // value. The parameters shadow the fields of the same names, so the subscriber works with
        // the values captured at the submit tap.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(RechargeActivity.this));
        params.put("payType", payType);
        params.put("businessId", businessId);
        params.put("money", money);
        Subscriber sub = new Subscriber<GetOrderResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

            }

            @Override
            public void onNext(GetOrderResponse response) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // On code 200 the order number, status and refUrl are copied into a PayBean.
                // refUrl holds the channel-specific payload: JSON fields for weChatPay, or the
                // order string that aliPay passes to payV2.
                if (response.getCode() == 200) {
                    // A payType other than "1" or "2" still gets an order created here, but no
                    // payment is started.
                    if (payType.equals("1")) {
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(response.getData().getOrderNo());
                        payBean.setOrderStatus(response.getData().getOrderStatus());
                        payBean.setRefUrl(response.getData().getRefUrl());
                        weChatPay(payBean);
                    } else if (payType.equals("2")) {
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(response.getData().getOrderNo());
                        payBean.setOrderStatus(response.getData().getOrderStatus());
                        payBean.setRefUrl(response.getData().getRefUrl());
                        aliPay(payBean);
                    }
                } else {
                    // A failed order shows the server message and starts no payment.
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getOrder(sub, params);
    }
}
