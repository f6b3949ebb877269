/*
 * 官方派对的签到记录: 打开时取 inviteRecord 的报名者签到状态, 用 GuanFangSignRecordAdapter 列出; 点关闭收起。
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GuanFangSignRecordAdapter;
import com.zenlerix.money.chaowan.bean.InviteRecordBean;
import com.zenlerix.money.chaowan.response.InviteRecordResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GuanFangPartySignRecordDialog extends Dialog {
    private Context context;
    private String partyId = "";
    private OnClickListener listener;
    private GuanFangSignRecordAdapter guanFangSignRecordAdapter;
    private List<InviteRecordBean> list = new ArrayList<>();

    public GuanFangPartySignRecordDialog(Context context, String partyId) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.partyId = partyId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_sign_record);
        findViewById(R.id.relative_dissmis).setOnClickListener(v -> dismiss());
        RecyclerView recyclerview_record_list = findViewById(R.id.recyclerview_record_list);
        recyclerview_record_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        guanFangSignRecordAdapter = new GuanFangSignRecordAdapter(list);
        recyclerview_record_list.setAdapter(guanFangSignRecordAdapter);
        HttpMethods.getInstance().inviteRecord(new Subscriber<InviteRecordResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(InviteRecordResponse inviteRecordResponse) {
                if (inviteRecordResponse.getCode() == 200) {
                    list.clear();
                    list.addAll(inviteRecordResponse.getData().getList());
                    guanFangSignRecordAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(inviteRecordResponse.getMsg());
                }
            }
        }, partyId);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
