/*
 * Shows the sign-in invitation records for one party in a horizontal list. onCreate sets up the
 * list with a SignRecordAdapter built over the dialog's own list and at once requests the records
 * for partyId. The reply replaces the list contents and refreshes the adapter. The only control is
 * a close button.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.SignRecordAdapter;
import com.zenlerix.money.chaowan.bean.InviteRecordBean;
import com.zenlerix.money.chaowan.response.InviteRecordResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SignRecordDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout relative_dissmis;
    private RecyclerView recyclerview_record_list;
    private Context context;
    private OnClickListener listener;
    /**
     * Party whose records are fetched. It is given once, in the constructor, and inviteRecord
     * sends it.
     */
    private String partyId = "";
    private BaseQuickAdapter<InviteRecordBean, BaseViewHolder> signRecordAdapter;
    /**
     * The list object passed to the adapter's constructor. inviteRecord clears and refills this
     * same object and then notifies the adapter.
     */
    private List<InviteRecordBean> list = new ArrayList<>();

    public SignRecordDialog(Context context, String partyId) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.partyId = partyId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_sign_record);
        relative_dissmis = findViewById(R.id.relative_dissmis);
        relative_dissmis.setOnClickListener(this);
        recyclerview_record_list = findViewById(R.id.recyclerview_record_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_record_list.setLayoutManager(linearLayoutManager);
        // Adds a 7dp gap to the right of every item, the last one included, converted to pixels by
        // DensityUtils.
        recyclerview_record_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DensityUtils.dip2px(context, 7.0F);
            }
        });
        signRecordAdapter = newAdapter(list);
        recyclerview_record_list.setAdapter(signRecordAdapter);
        //初始化数据
        inviteRecord(partyId);
    }

    //列表的 adapter; 官方派对的签到记录换成它自己的
    protected BaseQuickAdapter<InviteRecordBean, BaseViewHolder> newAdapter(List<InviteRecordBean> list) {
        return new SignRecordAdapter(list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_dissmis://取消
                dismiss();
                break;
        }


    }


    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // A touch outside closes the dialog.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击的监听
     */
    public interface OnClickListener {
        void onClick(View v);
    }


    //签到邀请记录列表
    private void inviteRecord(String partyId) {
        // onStart and onCompleted do nothing. No loading indicator is shown, and a failed
        // request leaves the list as it was and shows a short message.
        HttpMethods.getInstance().inviteRecord(new Subscriber<InviteRecordResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("加载签到记录失败");
            }

            @Override
            public void onNext(InviteRecordResponse inviteRecordResponse) {
                // On code 200 the list is replaced, not added to, so calling this again would not
                // duplicate records. Any other code shows the server's message and keeps the
                // current items.
                if (inviteRecordResponse.getCode() == 200) {
                    list.clear();
                    list.addAll(inviteRecordResponse.getData().getList());
                    signRecordAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(inviteRecordResponse.getMsg());
                }
            }
        }, partyId);
    }
}
