/*
 * Lists the promotion items fetched for the current user and returns the id of the chosen one to a
 * listener. onCreate builds the list with an adapter over list_data, and getSkillInfo then fills
 * it asynchronously. The first item's id becomes the default selection. Tapping an item's
 * linear_click child moves both the adapter's highlight and id. The use button closes the dialog
 * and passes id on only when a listener is set.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.UseTuiGuangDaoJuAdapter;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;
import com.zenlerix.money.chaowan.response.GetSkillInfoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class UseTuiGuangDaoJuDialog extends Dialog implements View.OnClickListener {
    private Context                       context;
    private UseTuiGuangDaoJuDialog.OnClickListener listener;

    private RelativeLayout relative_cancle, relative_shiyong;
    private RecyclerView recyclerview;
    /**
     * Shared with the adapter and changed in place, so a notify call is enough for the adapter to
     * see new data.
     */
    private List<GetSkillInfoBean> list_data   = new ArrayList<>();
    /**
     * Stays empty until data arrives or an item is tapped; in that state the use button passes the
     * empty string on.
     */
    private String id="";
    private UseTuiGuangDaoJuAdapter useTuiGuangDaoJuAdapter;

    public UseTuiGuangDaoJuDialog(@NonNull Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_usetuiguangdaoju);
        relative_cancle = findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        relative_shiyong = findViewById(R.id.relative_shiyong);
        relative_shiyong.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        useTuiGuangDaoJuAdapter = new UseTuiGuangDaoJuAdapter(list_data);
        recyclerview.setAdapter(useTuiGuangDaoJuAdapter);
        // Every item gets a 43dp left and 10dp bottom offset, converted to pixels by DensityUtil.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dp2px(43);
                outRect.bottom = DensityUtil.dp2px(10);
            }
        });
        useTuiGuangDaoJuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.linear_click:
                        // position can index list_data directly because the adapter was built over
                        // that same list.
                        useTuiGuangDaoJuAdapter.setPosition(position);
                        id=list_data.get(position).getSkId();
                        break;
                }
            }
        });
        // Called after the adapter is attached, so the notifyDataSetChanged in onNext has an
        // adapter to refresh.
        getSkillInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_cancle:
                dismiss();
                break;
            case R.id.relative_shiyong:
                // Without a listener the use button does nothing, and does not even close the
                // dialog.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v,id);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //获取dialog布局
        View view = getWindow().getDecorView();
        Rect padding = new Rect(0, 0, 0, 0);
        //重新给布局设置padding
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        getWindow().setAttributes(lp);
        //是否能触碰外面消失
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置按钮的点击监听事件
     */
    public void setOnClickListener(UseTuiGuangDaoJuDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view,String id);
    }


    /**
     * 获取推广道具列表
     */
    private void getSkillInfo() {
        Map<String, Object> map = new HashMap<>();
        // Sends the logged-in user's id together with type "1".
        map.put("loginUserId", SPUtils.getUserId(context));
        map.put("type", "1");
        Subscriber subscriber = new Subscriber<GetSkillInfoResponse>() {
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
            public void onNext(GetSkillInfoResponse response) {
                // Any code other than 200, or a failed request, leaves the list and the selection
                // as they were.
                if (response.getCode() == 200) {
                    // Clearing and then adding replaces the contents rather than appending them,
                    // so repeated fetches do not duplicate items.
                    list_data.clear();
                    list_data.addAll(response.getData().getList());
                    useTuiGuangDaoJuAdapter.notifyDataSetChanged();
                    if (list_data.size() > 0) {
                        // Resets the selection to the first item's id; the adapter's highlighted
                        // position is not changed here.
                        id=list_data.get(0).getSkId();
                    }
                }
            }
        };
        HttpMethods.getInstance().getSkillInfo(subscriber, map);
    }

}
