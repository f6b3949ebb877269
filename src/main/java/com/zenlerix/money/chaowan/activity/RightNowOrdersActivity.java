/*
 * Drives the screen for placing an immediate order for one skill listing, from loading its price
 * data to submitting the order. onCreate binds the views and listeners and then calls
 * orderNowParameter, which fills in the skill card, unit price, member discount, offered
 * membership cards and order type. Until that response arrives, skilltype_amount and discount stay
 * empty, and the plus button and fare watcher check for that before doing any arithmetic. Each
 * later change to the order count, the fare or the chosen membership card recomputes the subtotal
 * and the total the same way and stores the total in amount. The pay button checks the inputs,
 * shows the payment dialog, and its confirm button calls orderNow, which posts every collected
 * field.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.RecyclerViewAdapter;
import com.zenlerix.money.chaowan.bean.VipBean;
import com.zenlerix.money.chaowan.dialog.ChaoWanPayDialog;
import com.zenlerix.money.chaowan.dialog.SelectXiaDanTimeDialog;
import com.zenlerix.money.chaowan.response.OrderNowParameterResponse;
import com.zenlerix.money.chaowan.response.OrderNowResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.RoundedCornersTransform;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Keeps the whole order as mutable fields, since each listener recomputes the prices from these
 * shared values rather than from the views.
 */
public class RightNowOrdersActivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_user_icon;
    private RelativeLayout relative_skill1;
    private RelativeLayout relative_skill2;
    private RelativeLayout relative_skill3;
    private TextView text_skill1;
    private TextView text_skill2;
    private TextView text_skill3;
    private TextView text_skill_name;
    private TextView text_introduce;
    private TextView text_price;
    private RelativeLayout relative_jiahao;
    private RelativeLayout relative_jianhao;
    private TextView text_dingdan_num;
    private RelativeLayout relative_lufei;
    private TextView text_bi_danwei;
    private ChaoWanPayDialog chaoWanPayDialog;
    private RelativeLayout relative_goto_pay;
    private RelativeLayout relative_select_starttime;
    private TextView text_start_time;
    private SelectXiaDanTimeDialog selectXiaDanTimeDialog;
    private TextView text_xiaoji_totalmoney;
    private TextView text_heji_money;
    private RelativeLayout relative_select_address;
    private TextView text_address;
    private TextView text_enjoy_vip;
    private RecyclerView recyclerview;
    /**
     * Holds the membership cards offered by the server and backs the horizontal list; checked
     * flags on its items record the single selection.
     */
    private List<VipBean> list_data = new ArrayList<>();
    private RecyclerViewAdapter recyclerViewAdapter;
    private EditText edittext_lufei;
    private LinearLayout linear_vip;

    /**
     * Integer copy of the displayed count; the plus and minus handlers reparse it from
     * text_dingdan_num before changing it, so the TextView is the source they trust.
     */
    private int order_num = 1;
    private String address = "";
    private String addrLatitude = "";
    private String addrLongitude = "";
    /**
     * Total price last shown as "合计费用", formatted with two decimals; it is handed to the payment
     * dialog and sent as the order amount.
     */
    private String amount = "";
    private String remark = "";
    private String province = "";
    private String city = "";
    private String skillType = "";

    private String skId = "";
    /**
     * String form of order_num, fed to Double.valueOf in every price formula and sent with the
     * order.
     */
    private String orderCount = "1";//订单数量
    private String beginTimeShow = "";//开始时间
    /**
     * Kept as a numeric string and never empty once the watcher has run, because the price
     * formulas parse it with Double.valueOf.
     */
    private String fare = "0";//路费
    private String type = "";//订单类型：2-线下
    /**
     * Empty until orderNowParameter succeeds; together with discount it acts as the "parameters
     * loaded" flag checked by the plus button and the fare watcher.
     */
    private String skilltype_amount = "";//服务技能单价
    private String discount = "";//会员折扣，比如80就是8折
    private RelativeLayout relative_back;
    /**
     * Declared but not read or written in the methods shown.
     */
    private boolean vip_select_status = false;
    /**
     * Current price of the checked membership card, or "0" when none is checked; "0" is what the
     * pricing branches test to choose the undiscounted total.
     */
    private String vip_current_price = "0";
    /**
     * Id of the checked membership card, reset to "0" when the card is unchecked, and sent as the
     * isVip field of the order.
     */
    private String isVip = "0";
    /**
     * Membership flag from the server; "1" means the user is already a member. The pricing code
     * compares it with "0", and that rule only decides the total once the response has been
     * received.
     */
    private String vip_status = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window instead of resizing it when the keyboard opens for the fare field, so the
        // layout below does not get squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_layout_rightnoworder);
        StatusBarUtils.setTranslucentStatus(RightNowOrdersActivity.this);
        // The skill listing id comes only from the launching intent; without it skId stays empty,
        // and the pay button refuses to continue.
        if (getIntent().hasExtra("skId")) {
            skId = getIntent().getStringExtra("skId");
        }
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_heji_money = (TextView) findViewById(R.id.text_heji_money);
        relative_lufei = (RelativeLayout) findViewById(R.id.relative_lufei);
        text_address = (TextView) findViewById(R.id.text_address);
        linear_vip = (LinearLayout) findViewById(R.id.linear_vip);
        text_bi_danwei = (TextView) findViewById(R.id.text_bi_danwei);
        edittext_lufei = (EditText) findViewById(R.id.edittext_lufei);
        text_price = (TextView) findViewById(R.id.text_price);
        text_introduce = (TextView) findViewById(R.id.text_introduce);
        image_user_icon = (ImageView) findViewById(R.id.image_user_icon);
        text_skill_name = (TextView) findViewById(R.id.text_skill_name);
        relative_skill1 = (RelativeLayout) findViewById(R.id.relative_skill1);
        relative_skill2 = (RelativeLayout) findViewById(R.id.relative_skill2);
        relative_skill3 = (RelativeLayout) findViewById(R.id.relative_skill3);
        text_skill1 = (TextView) findViewById(R.id.text_skill1);
        text_skill2 = (TextView) findViewById(R.id.text_skill2);
        text_skill3 = (TextView) findViewById(R.id.text_skill3);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        relative_jiahao = (RelativeLayout) findViewById(R.id.relative_jiahao);
        relative_jiahao.setOnClickListener(this);
        relative_jianhao = (RelativeLayout) findViewById(R.id.relative_jianhao);
        relative_jianhao.setOnClickListener(this);
        text_dingdan_num = (TextView) findViewById(R.id.text_dingdan_num);
        relative_goto_pay = (RelativeLayout) findViewById(R.id.relative_goto_pay);
        relative_goto_pay.setOnClickListener(this);
        relative_select_starttime = (RelativeLayout) findViewById(R.id.relative_select_starttime);
        relative_select_starttime.setOnClickListener(this);
        relative_select_address = (RelativeLayout) findViewById(R.id.relative_select_address);
        relative_select_address.setOnClickListener(this);
        text_xiaoji_totalmoney = (TextView) findViewById(R.id.text_xiaoji_totalmoney);
        text_enjoy_vip = (TextView) findViewById(R.id.text_enjoy_vip);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Membership cards scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        //列表间距
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Adds 14dp before the first card only and 7dp after every card, so the row starts
            // inset and the cards are evenly spaced.
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) == 0) {
                    outRect.left = DensityUtil.dp2px(14);
                }
                outRect.right = DensityUtil.dp2px(7);
            }
        });

        recyclerViewAdapter = new RecyclerViewAdapter(list_data);
        recyclerview.setAdapter(recyclerViewAdapter);
        //会员点击选择
        recyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Makes the card list a single-choice toggle. Every other card is unchecked, the
            // tapped card flips, and the total is recomputed from the new state.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.relative_click_bg) {
                    // Clears the other cards first so that at most one card is ever checked.
                    for (int i = 0; i < list_data.size(); i++) {
                        if (i != position) {
                            list_data.get(i).setCheck(false);
                        }
                    }
                    if (!list_data.get(position).isCheck()) {
                        list_data.get(position).setCheck(true);
                    } else {
                        list_data.get(position).setCheck(false);
                    }
                    recyclerViewAdapter.notifyDataSetChanged();
                    // When a card is checked, the total is the discounted service plus the card
                    // price plus the fare. For example, count 2, unit "100", discount "80", card
                    // "30" and fare "10" give 2*100*80/100 + 30 + 10 = 200.00.
                    if (list_data.get(position).isCheck()) {
                        isVip = list_data.get(position).getId();
                        vip_current_price = list_data.get(position).getCurrentPrice();
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(list_data.get(position).getCurrentPrice()) + Double.valueOf(fare);
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String result_total1 = df.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    } else {
                        // Unchecking falls back to the undiscounted total with no card price. With
                        // the same numbers this is 2*100 + 10 = 210.00.
                        isVip = "0";
                        vip_current_price = "0";
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String result_total1 = df.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    }
                }
            }
        });
        selectXiaDanTimeDialog = new SelectXiaDanTimeDialog(this);
        selectXiaDanTimeDialog.setOnClickListener(new SelectXiaDanTimeDialog.OnClickListener() {
            @Override
            public void onClick(View view, String shichang, String xiaoshi) {
                // Turns the dialog's day text into a dotted form. "M月D日" followed by the hour
                // string becomes "M.D hour", which is shown as picked.
                String result_time = shichang.replace("月", ".").replace("日", " ") + xiaoshi;
                text_start_time.setText(result_time);
                text_start_time.setTextColor(Color.parseColor("#F0F0F9"));

                //将时间转成 年-月-日
                Calendar c_current = Calendar.getInstance();
                c_current.setTime(new Date());
                String current_year_string = String.valueOf(c_current.get(Calendar.YEAR));
                // Builds the value sent as beginTimeShow by prefixing the current calendar year,
                // swapping dots for dashes and appending ":00" seconds, giving "year-M-D hour:00".
                beginTimeShow = current_year_string + "-" + result_time.replace(".", "-") + ":00";
            }
        });

        edittext_lufei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the parameters are loaded, the fare is only recorded, because the
                // formulas below would fail to parse the empty price and discount strings. An
                // empty field stores "0".
                if (TextUtils.isEmpty(skilltype_amount) || TextUtils.isEmpty(discount)) {
                    fare = s.toString().length() > 0 ? s.toString().trim() : "0";
                    return;
                }
                if (s.toString().length() > 0) {
                    fare = s.toString().trim();
                    text_bi_danwei.setVisibility(View.VISIBLE);
                    // Subtotal ("小计") always applies the member discount and adds the fare. For
                    // example, count 2, unit 100, discount 80 and fare 10 give 170.00.
                    Double total = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(fare);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    String result_total = df.format(total);
                    text_xiaoji_totalmoney.setText("小计：" + result_total + "币");
                    // First pass at the total picks discounted or undiscounted pricing from
                    // whether a card is chosen. The vip_status check right after then runs too,
                    // and its result is the one left in amount and on screen.
                    if (vip_current_price.equals("0")) {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    } else {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    }
                    // Final total rule: a non-member with no card chosen pays count*unit + fare,
                    // and anyone else pays the discounted service plus the card price plus the
                    // fare. A member (vip_status "1") with no card pays 2*100*80/100 + 0 + 10 =
                    // 170.00.
                    if (vip_status.equals("0") && vip_current_price.equals("0")) {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    } else {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    }
                } else {
                    // Clearing the field resets the fare to "0" and hides the unit label, so the
                    // formulas below keep parsing a valid number.
                    fare = "0";
                    text_bi_danwei.setVisibility(View.GONE);
                    Double total = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(fare);
                    DecimalFormat df = new DecimalFormat("#0.00");
                    String result_total = df.format(total);
                    text_xiaoji_totalmoney.setText("小计：" + result_total + "币");
                    if (vip_current_price.equals("0")) {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    } else {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    }
                    // Same final total rule as in the non-empty branch; fare is "0" here, so the
                    // fare term adds nothing.
                    if (vip_status.equals("0") && vip_current_price.equals("0")) {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    } else {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total1 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total1 + "币");
                        amount = result_total1;
                    }
                }
            }
        });

        // Loading the order parameters comes last, after every view and listener exists, because
        // the response handler writes to them.
        orderNowParameter(skId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker's reply is handled, with request code 10000 sent by the address
        // button and result code 20000. Its extras supply the place name, the coordinates and the
        // province and city.
        if (requestCode == 10000 && resultCode == 20000) {
            text_address.setText(data.getExtras().getString("name"));
            text_address.setTextColor(Color.parseColor("#F0F0F9"));
            addrLatitude = data.getExtras().getString("latitude");
            addrLongitude = data.getExtras().getString("longitude");
            // address, not the displayed text, is what the pay check and the order request use.
            address = data.getExtras().getString("name");
            province = data.getExtras().getString("province");
            city = data.getExtras().getString("city");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_goto_pay:
                // Checks run in this order and stop at the first failure, each showing a toast:
                // skill id, order count, start time, then the address for offline orders.
                if (TextUtils.isEmpty(skId)) {
                    ToastUtils.showShort("技能id为空");
                    return;
                }
                if (TextUtils.isEmpty(orderCount)) {
                    ToastUtils.showShort("订单数量有误");
                    return;
                }
                if (TextUtils.isEmpty(beginTimeShow)) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                // When the order type has not been loaded, the address requirement is skipped.
                if (TextUtils.isEmpty(type)) {

                } else {
                    if (type.equals("2")) {//线下才需要地址
                        if (TextUtils.isEmpty(address)) {
                            ToastUtils.showShort("请选择地址");
                            return;
                        }
                    }
                }
                // The dialog gets the amount as it stands at this moment; a new dialog is created
                // on each press, so it shows the latest total.
                chaoWanPayDialog = new ChaoWanPayDialog(RightNowOrdersActivity.this, amount);
                chaoWanPayDialog.setOnClickListener(new ChaoWanPayDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the confirm button inside the dialog submits the order; other
                        // clicks reported by the dialog are ignored here.
                        if (view.getId() == R.id.relative_quedingzhifu) {
                            //立即支付
                            orderNow();
                        }
                    }
                });
                chaoWanPayDialog.show();
                break;
            case R.id.relative_jiahao:
                // Does nothing until the price parameters are loaded, since the formulas below
                // parse them.
                if (TextUtils.isEmpty(skilltype_amount) || TextUtils.isEmpty(discount)) {
                    return;
                }
                // Reads the current count back from the displayed text before adding one, keeping
                // order_num and orderCount in step with what the user sees.
                order_num = Integer.valueOf(text_dingdan_num.getText().toString().trim());
                order_num++;
                text_dingdan_num.setText(order_num + "");
                orderCount = String.valueOf(order_num);

                // Recomputes the subtotal with the discount and the fare for the new count. For
                // example, count 3, unit 100, discount 80 and fare 0 give 240.00.
                Double total = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(fare);
                DecimalFormat df = new DecimalFormat("#0.00");
                String result_total = df.format(total);
                text_xiaoji_totalmoney.setText("小计：" + result_total + "币");
                //合计
                if (vip_current_price.equals("0")) {
                    Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                    DecimalFormat df2 = new DecimalFormat("#0.00");
                    String result_total1 = df2.format(total2);
                    text_heji_money.setText("合计费用：" + result_total1 + "币");
                    amount = result_total1;
                } else {
                    Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                    DecimalFormat df2 = new DecimalFormat("#0.00");
                    String result_total1 = df2.format(total2);
                    text_heji_money.setText("合计费用：" + result_total1 + "币");
                    amount = result_total1;
                }
                // The total is decided by the same two checks as in the fare watcher; the later
                // vip_status check sets the final total. A non-member with no card at count 3 pays
                // 300.00.
                if (vip_status.equals("0") && vip_current_price.equals("0")) {
                    Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                    DecimalFormat df2 = new DecimalFormat("#0.00");
                    String result_total1 = df2.format(total2);
                    text_heji_money.setText("合计费用：" + result_total1 + "币");
                    amount = result_total1;
                } else {
                    Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                    DecimalFormat df2 = new DecimalFormat("#0.00");
                    String result_total1 = df2.format(total2);
                    text_heji_money.setText("合计费用：" + result_total1 + "币");
                    amount = result_total1;
                }
                break;
            case R.id.relative_jianhao:
                order_num = Integer.valueOf(text_dingdan_num.getText().toString().trim());
                // The count never goes below 1; at 1 the tap is ignored and no prices change.
                if (order_num <= 1) {
                    return;
                } else {
                    order_num--;
                    text_dingdan_num.setText(order_num + "");
                    orderCount = String.valueOf(order_num);
                    // Same subtotal formula as the plus button, applied to the reduced count.
                    Double total1 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(fare);
                    DecimalFormat df3 = new DecimalFormat("#0.00");
                    String result_total1 = df3.format(total1);
                    text_xiaoji_totalmoney.setText("小计：" + result_total1 + "币");
                    if (vip_current_price.equals("0")) {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total2 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total2 + "币");
                        amount = result_total2;
                    } else {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total2 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total2 + "币");
                        amount = result_total2;
                    }
                    // Final total after decrementing, using the same rule: undiscounted only for a
                    // non-member with no card chosen.
                    if (vip_status.equals("0") && vip_current_price.equals("0")) {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total2 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total2 + "币");
                        amount = result_total2;
                    } else {
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(skilltype_amount) * Double.valueOf(discount) / 100 + Double.valueOf(vip_current_price) + Double.valueOf(fare);
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total2 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total2 + "币");
                        amount = result_total2;
                    }
                }
                break;
            case R.id.relative_select_starttime:
                // The time dialog is created once in onCreate and reused on each tap.
                if (null != selectXiaDanTimeDialog) {
                    selectXiaDanTimeDialog.show();
                }
                break;
            case R.id.relative_select_address:
                // The address picker opens only when GPS is on; otherwise the user is sent to the
                // GPS settings and nothing else happens.
                if (GPSUtils.checkGPSIsOpen(this)) {
                    Intent intent = new Intent(RightNowOrdersActivity.this, ChaoWanSelectAddressActivity.class);
                    // Maps the loaded skill type to a search keyword for the picker. For example,
                    // "看电影" searches "电影院". Types that are not listed send no searchContent extra.
                    if (skillType.equals("玩游戏")) {
                        intent.putExtra("searchContent", "网咖");
                    } else if (skillType.equals("吃美食")) {
                        intent.putExtra("searchContent", "美食");
                    } else if (skillType.equals("看电影")) {
                        intent.putExtra("searchContent", "电影院");
                    } else if (skillType.equals("857")) {
                        intent.putExtra("searchContent", "酒吧");
                    } else if (skillType.equals("KTV")) {
                        intent.putExtra("searchContent", "KTV");
                    } else if (skillType.equals("剧本杀")) {
                        intent.putExtra("searchContent", "剧本杀");
                    } else if (skillType.equals("去旅行")) {
                        intent.putExtra("searchContent", "旅行");
                    } else if (skillType.equals("爱运动")) {
                        intent.putExtra("searchContent", "健身房");
                    } else if (skillType.equals("一起嗨")) {
                        intent.putExtra("searchContent", "夜店");
                    }
                    // Request code 10000 is the one onActivityResult matches to read back the
                    // chosen place.
                    startActivityForResult(intent, 10000);
                } else {
                    GPSUtils.openGPSSettings(RightNowOrdersActivity.this);
                }
                break;
        }
    }

    /**
     * Fetches the data the order screen needs for one skill for the logged-in user and fills the
     * screen from it. It also sets skilltype_amount, discount, vip_status, type and skillType,
     * which the click handlers and the fare watcher depend on.
     */
    private void orderNowParameter(String skId) {
        Map<String, Object> data = new HashMap<>();
        data.put("loginUserId", SPUtils.getUserId(RightNowOrdersActivity.this));
        data.put("skId", skId);
        Subscriber subscriber = new Subscriber<OrderNowParameterResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // Errors leave the screen in its unloaded state, so the price-dependent handlers stay
            // gated on the empty skilltype_amount and discount.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(OrderNowParameterResponse orderNowParameterResponse) {
                if (orderNowParameterResponse.getCode() == 200) {
                    // Rounds the avatar corners with 5dp, 20dp, 20dp and 5dp radii passed to
                    // RoundedCornersTransform.
                    RequestOptions options = new RequestOptions().fitCenter().transform(new RoundedCornersTransform(DensityUtil.dp2px(5),
                            DensityUtil.dp2px(20), DensityUtil.dp2px(20), DensityUtil.dp2px(5)));
                    Glide.with(RightNowOrdersActivity.this).load(orderNowParameterResponse.getData().getSkillInfo().getHeadPic()).apply(options).into(image_user_icon);
                    text_skill_name.setText(orderNowParameterResponse.getData().getSkillInfo().getSkillType() + "·" + orderNowParameterResponse.getData().getSkillInfo().getSubsetSkill());
                    // Stored so that the address button can choose a search keyword.
                    skillType = orderNowParameterResponse.getData().getSkillInfo().getSkillType();
                    String labels = orderNowParameterResponse.getData().getSkillInfo().getLable();
                    // Labels arrive as one comma-separated string; the first one to three parts
                    // fill the three label chips and the unused chips are hidden.
                    String[] arr = labels.split(",");
                    int count = arr.length;
                    if (count == 0) {
                        relative_skill1.setVisibility(View.GONE);
                        relative_skill2.setVisibility(View.GONE);
                        relative_skill3.setVisibility(View.GONE);
                    } else if (count == 1) {
                        relative_skill1.setVisibility(View.VISIBLE);
                        relative_skill2.setVisibility(View.GONE);
                        relative_skill3.setVisibility(View.GONE);
                        text_skill1.setText(arr[0]);
                    } else if (count == 2) {
                        relative_skill1.setVisibility(View.VISIBLE);
                        relative_skill2.setVisibility(View.VISIBLE);
                        relative_skill3.setVisibility(View.GONE);
                        text_skill1.setText(arr[0]);
                        text_skill2.setText(arr[1]);
                    } else if (count == 3) {
                        relative_skill1.setVisibility(View.VISIBLE);
                        relative_skill2.setVisibility(View.VISIBLE);
                        relative_skill3.setVisibility(View.VISIBLE);
                        text_skill1.setText(arr[0]);
                        text_skill2.setText(arr[1]);
                        text_skill3.setText(arr[2]);
                    }
                    text_introduce.setText(orderNowParameterResponse.getData().getSkillInfo().getRemark());
                    text_price.setText(orderNowParameterResponse.getData().getSkillInfo().getAmount() + "币/" + orderNowParameterResponse.getData().getSkillInfo().getServerTime() + "小时");
                    // Unit price kept as a string; from here on the plus button and the fare
                    // watcher start doing arithmetic.
                    skilltype_amount = orderNowParameterResponse.getData().getSkillInfo().getAmount();

                    // The discount is a percentage value, so every formula divides by 100. "80"
                    // means 80% of the price.
                    discount = orderNowParameterResponse.getData().getDiscount();//折扣80表示8折
                    text_enjoy_vip.setText("享受会员价" + orderNowParameterResponse.getData().getDiscount() + "折");

                    // Initial subtotal has no fare term. With orderCount "1", unit 100 and
                    // discount 80 it shows 80.00.
                    Double total1 = Double.valueOf(orderCount) * Double.valueOf(orderNowParameterResponse.getData().getSkillInfo().getAmount()) * Double.valueOf(orderNowParameterResponse.getData().getDiscount()) / 100;
                    DecimalFormat df3 = new DecimalFormat("#0.00");
                    String result_total1 = df3.format(total1);
                    text_xiaoji_totalmoney.setText("小计：" + result_total1 + "币");

                    vip_status = orderNowParameterResponse.getData().getIsVip();
                    // Members get the discounted total and the membership card row is hidden.
                    // Others see the cards and the undiscounted total: with unit 100 that is 80.00
                    // for a member and 100.00 for a non-member at count 1.
                    if ("1".equals(orderNowParameterResponse.getData().getIsVip())) {//已经是会员
                        linear_vip.setVisibility(View.GONE);
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(orderNowParameterResponse.getData().getSkillInfo().getAmount()) * Double.valueOf(orderNowParameterResponse.getData().getDiscount()) / 100;
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total2 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total2 + "币");
                        amount = result_total2;
                    } else {
                        linear_vip.setVisibility(View.VISIBLE);
                        Double total2 = Double.valueOf(orderCount) * Double.valueOf(orderNowParameterResponse.getData().getSkillInfo().getAmount());
                        DecimalFormat df2 = new DecimalFormat("#0.00");
                        String result_total2 = df2.format(total2);
                        text_heji_money.setText("合计费用：" + result_total2 + "币");
                        amount = result_total2;
                    }
                    // Replaces rather than appends, so a repeated load does not duplicate the
                    // cards.
                    list_data.clear();
                    list_data.addAll(orderNowParameterResponse.getData().getVip());
                    recyclerViewAdapter.notifyDataSetChanged();

                    type = orderNowParameterResponse.getData().getSkillInfo().getType();
                    // Type "2" marks an offline order, the only kind that shows the fare input and
                    // the address picker, and the only kind for which the pay button requires an
                    // address.
                    if (type.equals("2")) {
                        relative_lufei.setVisibility(View.VISIBLE);
                        relative_select_address.setVisibility(View.VISIBLE);
                    } else {
                        relative_lufei.setVisibility(View.GONE);
                        relative_select_address.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.showShort(orderNowParameterResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderNowParameter(subscriber, data);
    }

    /**
     * Sends the order with every value collected on the screen. The device's current coordinates
     * from LocalManager go next to the chosen place's coordinates. remark is sent as its initial
     * empty string, because nothing on this screen sets it.
     */
    private void orderNow() {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", SPUtils.getUserId(RightNowOrdersActivity.this));
        data.put("skId", skId);
        data.put("orderCount", orderCount);
        data.put("beginTimeShow", beginTimeShow);
        data.put("fare", fare);
        data.put("address", address);
        data.put("amount", amount);
        data.put("remark", remark);
        // Sends the membership card id, not a yes/no flag, so the server can tell which card was
        // bought along with the order.
        data.put("isVip", isVip);//所选会员的id，未选为"0"
        data.put("longitude", LocalManager.getInstance().getLongitude());
        data.put("latitude", LocalManager.getInstance().getLatitude());
        data.put("addrLongitude", addrLongitude);
        data.put("addrLatitude", addrLatitude);

        Subscriber subscriber = new Subscriber<OrderNowResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any transport or parsing failure shows one generic retry message, and the screen
                // stays open so the user can try again.
                ToastUtils.showShort("下单失败，请稍后重试");
            }

            @Override
            public void onNext(OrderNowResponse orderNowResponse) {
                // On success, opens the result screen with the order number and creation time,
                // then closes this screen so going back does not return to a submitted order. Any
                // other code only shows the server's message.
                if (orderNowResponse.getCode() == 200) {
                    ToastUtils.showShort(orderNowResponse.getMsg());
                    Intent intent = new Intent(RightNowOrdersActivity.this, OrderSkillPayResultActivity.class);
                    intent.putExtra("orderNo", orderNowResponse.getData().getOrderNo());
                    intent.putExtra("createTime", orderNowResponse.getData().getCreateTime());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showShort(orderNowResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderNow(subscriber, data);
    }
}
