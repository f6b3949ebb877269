/*
 * 开通VIP弹框: shown when a user who is not VIP taps a VIP-only feature. The int given by the
 * caller names that feature (1-based, see PRIVILEGES; e.g. 6 = 在线速配) and is shown as the
 * headline. The sheet loads the VIP plans (parameterList, type "3", the same list as the VIP
 * center) and preselects the first; tapping a plan selects it. "立即开通" (relative_lijikaitong)
 * hands the view and the selected plan to the caller's OnClickListener, which goes on to the
 * coin payment; the sheet stays open until the caller dismisses it. image_cancle closes it.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ParameterListBean;
import com.zenlerix.money.chaowan.response.ParameterListResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Puts together a privilege headline, a plan list filled from the server and a buy button.
 * onCreate builds the adapter that onClick reads and sends the plan request, so each dialog
 * instance asks for the plans once, when it is first created.
 */
public class ChaoWanBuyVipDialog extends Dialog implements View.OnClickListener {

    /**
     * VIP特权, numbered from 1 by the callers.
     */
    private static final String[] PRIVILEGES = {"专属VIP标识", "下单享会员折扣", "无限次私聊", "派对无责取消", "爽约记录清零", "在线速配"};

    private Context context;
    private ChaoWanBuyVipDialog.OnClickListener listener;
    /**
     * 1-based index into PRIVILEGES, checked against the array only when the headline is built.
     */
    private int privilege;

    private ImageView image_cancle;
    private TextView text_privilege;
    private RecyclerView recyclerview;
    private RelativeLayout relative_lijikaitong;
    private PlanAdapter planAdapter;
    /**
     * This list object is handed to PlanAdapter in onCreate and indexed by onClick; it starts
     * empty and is refilled on each successful plan response.
     */
    private List<ParameterListBean> list_data = new ArrayList<>();

    public ChaoWanBuyVipDialog(@NonNull Context context, int privilege) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.privilege = privilege;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_chaowanbuyvip);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        text_privilege = findViewById(R.id.text_privilege);
        // Range check: 6 shows PRIVILEGES[5], 在线速配, while 0 or 7 would fall outside the array and
        // get the generic headline instead.
        if (privilege >= 1 && privilege <= PRIVILEGES.length) {
            text_privilege.setText("开通VIP，立即解锁「" + PRIVILEGES[privilege - 1] + "」");
        } else {
            text_privilege.setText("开通VIP，享受更多特权");
        }
        relative_lijikaitong = findViewById(R.id.relative_lijikaitong);
        relative_lijikaitong.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts on the still-empty list_data; plans appear only after onNext refills
        // it and calls setClickPosition(0).
        planAdapter = new PlanAdapter(list_data);
        recyclerview.setAdapter(planAdapter);
        planAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only relative_click selects a plan; convert registers that view for child
                // clicks, which is what routes the tap here.
                if (view.getId() == R.id.relative_click) {
                    planAdapter.setClickPosition(position);
                }
            }
        });
        // Called after planAdapter exists, because onNext writes to it.
        parameterList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cancle:
                dismiss();
                break;
            case R.id.relative_lijikaitong:
                int position = planAdapter.getClickPosition();
                // select_position is 0 even before any plan is loaded, so this bound stops a buy
                // before the list arrives or after an empty response: with 0 plans, 0 >= size 0
                // gives the toast.
                if (position < 0 || position >= list_data.size()) {
                    ToastUtils.showShort("请选择需要开通的VIP");
                    return;
                }
                // The sheet is not dismissed here, and with no listener set the tap does nothing.
                if (listener != null) {
                    listener.onClick(v, list_data.get(position));
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // stopping at the theme's window padding.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    //会员套餐列表
    private void parameterList() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "3");
        Subscriber<ParameterListResponse> subscriber = new Subscriber<ParameterListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The list keeps whatever it held before, so with no earlier data the bounds check
                // still blocks buying.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ParameterListResponse response) {
                // A non-200 code leaves list_data and the selection unchanged and shows the
                // server's message.
                if (response.getCode() == 200) {
                    // Cleared before the null check, so a 200 response without vipList empties the
                    // list and the buy button then refuses with the toast.
                    list_data.clear();
                    if (response.getData() != null && response.getData().getVipList() != null) {
                        list_data.addAll(response.getData().getVipList());
                    }
                    // Resets the highlight to the first plan and, through notifyDataSetChanged,
                    // redraws the rows from the refilled list_data.
                    planAdapter.setClickPosition(0);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().parameterList(subscriber, map);
    }

    /**
     * 设置按钮的点击监听事件
     */
    public void setOnClickListener(ChaoWanBuyVipDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view, ParameterListBean parameterListBean);
    }

    /**
     * 会员套餐: name, current price and the struck-through original price; the selected plan is
     * highlighted.
     */
    private static class PlanAdapter extends BaseQuickAdapter<ParameterListBean, BaseViewHolder> {
        /**
         * Row index of the highlighted plan; convert compares it with each row's layout position
         * and onClick reads it back through getClickPosition.
         */
        private int select_position = 0;

        PlanAdapter(List<ParameterListBean> data) {
            super(R.layout.item_layout_chaowanbuyvip_plan, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ParameterListBean item) {
            // Registers relative_click for child clicks so the dialog's OnItemChildClickListener
            // receives row taps.
            helper.addOnClickListener(R.id.relative_click);
            helper.setText(R.id.text_pricename, item.getPriceName());
            helper.setText(R.id.text_currentprice, item.getCurrentPrice() + "币");
            helper.setText(R.id.text_originalprice, item.getOriginalPrice() + "币");
            TextView original = helper.getView(R.id.text_originalprice);
            // setPaintFlags replaces the view's flags on every bind, giving strike-through plus
            // anti-aliasing.
            original.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // After each setClickPosition every row is rebound: the row at select_position gets
            // #FF5D59FE, all others #FF2A2744.
            if (helper.getLayoutPosition() == select_position) {
                helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#FF5D59FE"));
            } else {
                helper.getView(R.id.relative_click).setBackgroundColor(Color.parseColor("#FF2A2744"));
            }
        }

        void setClickPosition(int position) {
            select_position = position;
            // A full refresh, so the previously highlighted row is rebound too and loses its
            // colour.
            notifyDataSetChanged();
        }

        int getClickPosition() {
            return select_position;
        }
    }
}
