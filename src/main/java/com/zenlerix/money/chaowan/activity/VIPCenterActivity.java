/*
 * Shows the VIP recharge screen. The nickname and avatar come from Intent extras, while the plan
 * list and membership status come from the server through HttpMethods with RxJava subscribers.
 * getVipPrice refills list_price, the same list the horizontal RecyclerView adapter holds, and
 * preselects the third plan when there is one; tapping a plan overwrites that selection in
 * price_name, price and price_id. The pay button forwards the current selection to VIPPayActivity.
 * isVip runs in onCreate and again in every onResume, so the status header is fetched again after
 * returning from payment.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyPriceListAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.IsVipResponse;
import com.zenlerix.money.chaowan.response.PriceBean;
import com.zenlerix.money.chaowan.response.VipPriceResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * VIP充值中心
 */

public class VIPCenterActivity extends BaseActivity implements View.OnClickListener{

    private RoundedImageView image_user_icon;
    private TextView text_nickname;
    /**
     * MyPriceListAdapter receives this very instance, so the list must be refilled in place with
     * clear/addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<PriceBean> list_price = new ArrayList<>();
    private MyPriceListAdapter myPriceListAdapter;
    private RecyclerView recyclerview_price;
    private RelativeLayout relative_back;
    private String nickName = "";
    private String vip = "";
    private String vipExpiredDate = "";
    private String headUrl = "";
    private RelativeLayout relative_goto_pay;
    private TextView text_vip_time;
    private ImageView image_vip;
    private LoadingDailog loadingDailog;
    /**
     * These three hold the chosen plan. They stay null until getVipPrice preselects a plan or the
     * user taps one, and they are sent unchanged to VIPPayActivity.
     */
    private String price_name;//套餐名称
    private String price;//价格
    private String price_id;//套餐的id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_vipcenter);
        StatusBarUtils.setTranslucentStatus(this);
        // Each extra is read only when its key is present, so a missing key keeps the empty-string
        // default.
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
        // This one dialog is shown in getVipPrice's onStart and dismissed when the result or an
        // error arrives.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        image_user_icon = (RoundedImageView) findViewById(R.id.image_user_icon);
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_goto_pay = (RelativeLayout) findViewById(R.id.relative_goto_pay);
        relative_goto_pay.setOnClickListener(this);

        image_vip = (ImageView) findViewById(R.id.image_vip);
        text_vip_time = (TextView) findViewById(R.id.text_vip_time);
        text_nickname.setText(nickName);
        Glide.with(this)
                .load(headUrl)
                .into(image_user_icon);

        recyclerview_price = (RecyclerView) findViewById(R.id.recyclerview_price);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Plans scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_price.setLayoutManager(linearLayoutManager);
        myPriceListAdapter = new MyPriceListAdapter(list_price);
        recyclerview_price.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first card gets a 14dp left inset, and every card gets 14dp on its
                // right. With three cards this gives four 14dp gaps: one before the first card,
                // one between each pair, and one after the last. The dp value is converted to
                // pixels for the screen density.
                if (parent.getChildPosition(view) == 0) {
                    outRect.left = DensityUtils.dip2px(VIPCenterActivity.this,14);
                }
                outRect.right = DensityUtils.dip2px(VIPCenterActivity.this,14);
            }
        });
        recyclerview_price.setAdapter(myPriceListAdapter);
        myPriceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped index to the adapter, then copies that plan's name, current
                // price and id into the fields the pay button sends.
                myPriceListAdapter.setPositon(position);
                price_name = list_price.get(position).getPriceName();
                price = list_price.get(position).getCurrentPrice();
                price_id = list_price.get(position).getId();
            }
        });

        // The two requests start independently, so their results may arrive in either order.
        getVipPrice();
        isVip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first launch sends isVip twice. Later calls pick
        // up a status change after the user comes back from VIPPayActivity.
        isVip();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_goto_pay:
                // These extra keys must match the ones VIPPayActivity reads in its onCreate.
                Intent intent = new Intent(this,VIPPayActivity.class);
                intent.putExtra("price_name",price_name);
                intent.putExtra("price",price);
                intent.putExtra("price_id",price_id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取VIP价格列表
     */
    private void getVipPrice() {
        // The price request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber<VipPriceResponse> subscriber = new Subscriber<VipPriceResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only if it is not already visible, so an overlapping load
                // does not call show a second time.
                if (loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error is handed to ExceptionUtils and closes the dialog; list_price and the
                // current selection keep their previous values.
                ExceptionUtils.onError(e);

                if (loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(VipPriceResponse vipPriceResponse) {
                // The dialog is closed before the code is checked, so it goes away whatever code
                // the server returns.
                if (loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // 200 means success. 600 posts EventBean(3, ...) on RxBus for any listener of that
                // token message. Any other code shows the server's msg as a toast.
                if (vipPriceResponse.getCode() == 200) {
                    list_price.clear();
                    list_price.addAll(vipPriceResponse.getData().getPrice());

                    myPriceListAdapter.notifyDataSetChanged();


                    // A plan is preselected only when at least three come back, and it is the one
                    // at index 2. For example, with four plans the third is chosen. With one or
                    // two plans the selection fields keep their previous values.
                    if (list_price.size()>2){
                        price_name = vipPriceResponse.getData().getPrice().get(2).getPriceName();
                        price = list_price.get(2).getCurrentPrice();
                        price_id = list_price.get(2).getId();
                    }
                } else if (vipPriceResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(vipPriceResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getVipPrice(subscriber, map);
    }

    /**
     * 是否开通VIP
     */
    public void isVip() {
        // The status request also sends no parameters. Its onError does nothing, so a failed
        // request leaves the header as it was.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber<IsVipResponse> subscriber = new Subscriber<IsVipResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IsVipResponse isVipResponse) {
                if (isVipResponse.getCode() == 200) {
                    // Only the strings "1" and "0" change the header. "1" sets the VIP badge
                    // background and the expiry text; "0" hides the badge and shows the non-member
                    // text. A null, empty or any other value leaves the views untouched.
                    if (!TextUtils.isEmpty(isVipResponse.getData().getIsVip())
                            &&isVipResponse.getData().getIsVip().equals("1")){
                        image_vip.setBackgroundResource(R.mipmap.vip);
                        // The expiry value is turned into a String and then parsed back as epoch
                        // milliseconds inside stampToDate.
                        text_vip_time.setText("您已开通会员,有效期至"+stampToDate(String.valueOf(isVipResponse.getData().getVipExpiredDate())));
                    }else if (!TextUtils.isEmpty(isVipResponse.getData().getIsVip())
                            &&isVipResponse.getData().getIsVip().equals("0")){
                        image_vip.setVisibility(View.GONE);
                        text_vip_time.setText("您还不是MIYU会员");
                    }
                } else if (isVipResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(isVipResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().isVip(subscriber, map);
    }

    /**
     * Parses a yyyy-MM-dd date as midnight in the device's default time zone and returns its epoch
     * milliseconds. For example, "1970-01-02" gives 86400000 in a UTC zone. Text that does not
     * match the pattern throws ParseException.
     */
    public long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        return date.getTime();
    }

    // 时间戳转换成字符窜
    public static String stampToDate(String s) {

        String res;

        // A new formatter is built on each call and uses the device's default time zone and
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        // s must be a decimal count of epoch milliseconds; non-numeric text makes the Long
        // constructor throw NumberFormatException. For example, "0" formats as 1970年01月01日 in a
        // UTC default zone.
        long lt = new Long(s);

        Date date = new Date(lt);

        res = simpleDateFormat.format(date);

        return res;

    }
}
