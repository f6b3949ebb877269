/*
 * Lets the user rate the other party of an order with a star score and up to six descriptive tags,
 * then submits both to the server. The order number arrives as an "orderNo" Intent extra. The
 * rating bar keeps number in step with the stars. Tags are chosen on a separate selection screen
 * and come back over the LiveEventBus "tag" channel, which replaces list_select_status and redraws
 * six fixed tag slots. Submitting needs at least one tag; it joins the tag names with commas and
 * calls orderEvaluate, which shows the loading dialog during the request and closes the screen
 * when the server answers with code 200.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.SelectStatus;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.OrderEvaluateResponse;
import com.zenlerix.money.chaowan.response.PingJiaBiaoQianListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 评价对方
 */
public class ChaoWanPingJiaDuiFangActivity extends BaseActivity implements View.OnClickListener {

    /**
     * relative_select_biaoqian opens the tag selection screen, and relative_back closes this one;
     * both route through onClick.
     */
    private RelativeLayout relative_select_biaoqian,relative_back;
    private LinearLayout linear1,linear2;
    private RelativeLayout relative_tijiao;

    /**
     * These are six fixed slots for the chosen tags. For a list of n names, slots 1 to n are shown
     * and filled in list order, and the rest are set to GONE.
     */
    private RelativeLayout relative_tag1,relative_tag2,relative_tag3,relative_tag4,relative_tag5,relative_tag6;
    private TextView text_tag1,text_tag2,text_tag3,text_tag4,text_tag5,text_tag6;

    /**
     * Built once in onCreate and shared with orderEvaluate's subscriber, which shows it in onStart
     * and dismisses it on error or on any response.
     */
    private LoadingDailog loadingDailog;


    private ScaleRatingBar simpleRatingBar;
    private TextView text_star_num;

    /**
     * Stays the empty string unless the starting Intent carries an "orderNo" extra; it is sent
     * unchanged as the orderNo parameter of the evaluation.
     */
    private String orderNo = "";
    /**
     * This is the star score sent as the "number" parameter. It starts at 5 and is overwritten
     * only when the rating bar reports a change.
     */
    private int number = 5;

    /**
     * Holds the tags from the last "tag" event. Its size decides which slots are visible, and
     * submission is refused while it is empty.
     */
    private ArrayList<SelectStatus> list_select_status = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_pingjiaduifang);
        StatusBarUtils.setTranslucentStatus(this);

        // Cancelable, so the user can dismiss the dialog while a request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // The hasExtra check keeps the "" default when no extra was passed, so orderNo is never
        // replaced by a missing value.
        if (getIntent().hasExtra("orderNo")){
            orderNo = getIntent().getStringExtra("orderNo");
        }

        text_star_num = findViewById(R.id.text_star_num);

        relative_select_biaoqian = findViewById(R.id.relative_select_biaoqian);
        relative_select_biaoqian.setOnClickListener(this);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);

        relative_tijiao = findViewById(R.id.relative_tijiao);
        relative_tijiao.setOnClickListener(this);

        relative_tag1 = findViewById(R.id.relative_tag1);
        relative_tag2 = findViewById(R.id.relative_tag2);
        relative_tag3 = findViewById(R.id.relative_tag3);
        relative_tag4 = findViewById(R.id.relative_tag4);
        relative_tag5 = findViewById(R.id.relative_tag5);
        relative_tag6 = findViewById(R.id.relative_tag6);

        text_tag1 = findViewById(R.id.text_tag1);
        text_tag2 = findViewById(R.id.text_tag2);
        text_tag3 = findViewById(R.id.text_tag3);
        text_tag4 = findViewById(R.id.text_tag4);
        text_tag5 = findViewById(R.id.text_tag5);
        text_tag6 = findViewById(R.id.text_tag6);

        simpleRatingBar = (ScaleRatingBar) findViewById(R.id.simpleRatingBar);
        //显示评分
        simpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {

                // The float rating is cut to an int for both the label and the submitted score, so
                // a rating of 4.5 shows "4" and submits 4.
                text_star_num.setText(((int) rating) + "");
                number = ((int) rating);
            }
        });

        // Observing with this activity as the LifecycleOwner ties the subscription to its
        // lifecycle, so the observer is removed when the activity is destroyed.
        LiveEventBus
                .get("tag")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {


                        // Clearing first makes each event replace the selection rather than add to
                        // it. The payload is cast to ArrayList<SelectStatus>, so anything else
                        // posted on "tag" fails the cast.
                        list_select_status.clear();
                        list_select_status.addAll((ArrayList<SelectStatus>)o);
                        // One branch exists for each size from 1 to 6. For example, a list of
                        // three shows slots 1–3 with the names at indexes 0–2 and hides slots 4–6.
                        // An empty list or one longer than six matches no branch, so the slots
                        // keep whatever state they had before.
                        if (list_select_status.size() == 1){

                            relative_tag1.setVisibility(View.VISIBLE);
                            relative_tag2.setVisibility(View.GONE);
                            relative_tag3.setVisibility(View.GONE);
                            relative_tag4.setVisibility(View.GONE);
                            relative_tag5.setVisibility(View.GONE);
                            relative_tag6.setVisibility(View.GONE);

                            text_tag1.setText(list_select_status.get(0).getName());

                        }else if (list_select_status.size() == 2){

                            relative_tag1.setVisibility(View.VISIBLE);
                            relative_tag2.setVisibility(View.VISIBLE);
                            relative_tag3.setVisibility(View.GONE);
                            relative_tag4.setVisibility(View.GONE);
                            relative_tag5.setVisibility(View.GONE);
                            relative_tag6.setVisibility(View.GONE);

                            text_tag1.setText(list_select_status.get(0).getName());
                            text_tag2.setText(list_select_status.get(1).getName());

                        }else if (list_select_status.size() == 3){

                            relative_tag1.setVisibility(View.VISIBLE);
                            relative_tag2.setVisibility(View.VISIBLE);
                            relative_tag3.setVisibility(View.VISIBLE);
                            relative_tag4.setVisibility(View.GONE);
                            relative_tag5.setVisibility(View.GONE);
                            relative_tag6.setVisibility(View.GONE);

                            text_tag1.setText(list_select_status.get(0).getName());
                            text_tag2.setText(list_select_status.get(1).getName());
                            text_tag3.setText(list_select_status.get(2).getName());

                        }else if (list_select_status.size() == 4){

                            relative_tag1.setVisibility(View.VISIBLE);
                            relative_tag2.setVisibility(View.VISIBLE);
                            relative_tag3.setVisibility(View.VISIBLE);
                            relative_tag4.setVisibility(View.VISIBLE);
                            relative_tag5.setVisibility(View.GONE);
                            relative_tag6.setVisibility(View.GONE);

                            text_tag1.setText(list_select_status.get(0).getName());
                            text_tag2.setText(list_select_status.get(1).getName());
                            text_tag3.setText(list_select_status.get(2).getName());
                            text_tag4.setText(list_select_status.get(3).getName());

                        }else if (list_select_status.size() == 5){

                            relative_tag1.setVisibility(View.VISIBLE);
                            relative_tag2.setVisibility(View.VISIBLE);
                            relative_tag3.setVisibility(View.VISIBLE);
                            relative_tag4.setVisibility(View.VISIBLE);
                            relative_tag5.setVisibility(View.VISIBLE);
                            relative_tag6.setVisibility(View.GONE);

                            text_tag1.setText(list_select_status.get(0).getName());
                            text_tag2.setText(list_select_status.get(1).getName());
                            text_tag3.setText(list_select_status.get(2).getName());
                            text_tag4.setText(list_select_status.get(3).getName());
                            text_tag5.setText(list_select_status.get(4).getName());

                        }else if (list_select_status.size() == 6){

                            relative_tag1.setVisibility(View.VISIBLE);
                            relative_tag2.setVisibility(View.VISIBLE);
                            relative_tag3.setVisibility(View.VISIBLE);
                            relative_tag4.setVisibility(View.VISIBLE);
                            relative_tag5.setVisibility(View.VISIBLE);
                            relative_tag6.setVisibility(View.VISIBLE);

                            text_tag1.setText(list_select_status.get(0).getName());
                            text_tag2.setText(list_select_status.get(1).getName());
                            text_tag3.setText(list_select_status.get(2).getName());
                            text_tag4.setText(list_select_status.get(3).getName());
                            text_tag5.setText(list_select_status.get(4).getName());
                            text_tag6.setText(list_select_status.get(5).getName());

                        }

                    }
                });




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_biaoqian:

                // The selection screen is started without requesting a result; the chosen tags
                // return through the "tag" event observed in onCreate.
                Intent intent = new Intent(this, ChaoWanPingJiaBiaoQianSelectActivity.class);
                startActivity(intent);

                break;

            case R.id.relative_tijiao:

                // At least one tag is required. Otherwise a toast is shown and no request is sent.
                if (list_select_status == null || list_select_status.size() == 0){

                    ToastUtils.showShort("请选择评价标签");
                    return;
                }

                // Joins the tag names with a comma after every name except the last, so
                // ["A","B","C"] becomes "A,B,C". That string is trimmed and passed to
                // orderEvaluate as the content, together with orderNo and number as a string.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list_select_status.size(); i++) {

                    if (i != (list_select_status.size() - 1)) {

                        stringBuilder.append(list_select_status.get(i).getName());
                        stringBuilder.append(",");

                    } else {//最后一个拼接

                        stringBuilder.append(list_select_status.get(i).getName());

                    }

                }

                //订单评价功能
                orderEvaluate(orderNo,String.valueOf(number),stringBuilder.toString().trim());

                break;
        }

    }

    /**
     * 评价标签列表
     */
    private void pingJiaBiaoQianList(){

        // Asks for the tag list with type "5". Only a response whose code is not 200 has a visible
        // effect: the server's message is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "5");

        Subscriber subscriber = new Subscriber<PingJiaBiaoQianListResponse>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PingJiaBiaoQianListResponse response) {

                if (response.getCode() != 200){

                    ToastUtils.showShort(response.getMsg());
                }

            }

            @Override
            public void onCompleted() {

            }
        };

        // HttpMethods' shared instance runs the request and drives the subscriber's onStart,
        // onNext/onError and onCompleted callbacks.
        HttpMethods.getInstance().pingJiaBiaoQianList(subscriber, params);

    }

    /**
     * 订单评价功能
     */
    private void orderEvaluate(String orderNo,String number,String content){

        // The request carries the logged-in user id read through SPUtils, the order number, the
        // star score as a string and the comma-joined tag names.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("orderNo", orderNo);
        params.put("number", number);
        params.put("content", content);

        Subscriber subscriber = new Subscriber<OrderEvaluateResponse>() {
            @Override
            public void onStart() {
                super.onStart();

                // The isShowing check keeps show from being called again on a dialog that is
                // already visible.
                if (loadingDailog != null && !loadingDailog.isShowing()){

                    loadingDailog.show();
                }

            }

            @Override
            public void onError(Throwable e) {

                ExceptionUtils.onError(e);
                // The dialog is dismissed on failure as well as on success, so it never stays up
                // after the request ends; error reporting is left to ExceptionUtils.
                if (loadingDailog != null && loadingDailog.isShowing()){

                    loadingDailog.dismiss();
                }

            }

            @Override
            public void onNext(OrderEvaluateResponse response) {

                // Dismissed before the code is checked, so the dialog closes whatever the server
                // answered.
                if (loadingDailog != null && loadingDailog.isShowing()){

                    loadingDailog.dismiss();
                }

                // On code 200 the server's message is shown and the activity finishes, returning
                // to the screen that opened it. Any other code shows the message and leaves the
                // screen open, so the user can submit again.
                if (response.getCode() == 200){

                    ToastUtils.showShort(response.getMsg());

                    finish();

                }else {

                    ToastUtils.showShort(response.getMsg());
                }

            }

            @Override
            public void onCompleted() {

            }
        };

        HttpMethods.getInstance().orderEvaluate(subscriber, params);

    }


}
