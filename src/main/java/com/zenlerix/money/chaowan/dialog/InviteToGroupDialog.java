/*
 * Shows a centered, full-width dialog inviting the user into a group, filling in the group's name,
 * member count and icon from a server request. The request starts from onCreate, which runs on the
 * first show, so the views it writes to are already bound when its Subscriber gets a result. The
 * cancel area only dismisses. The accept area dismisses and forwards the click to the listener
 * registered through setOnClickListener, and is ignored while no listener is set.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.response.GetGroupDetailResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class InviteToGroupDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private RelativeLayout relative_quxiao;
    private RelativeLayout relative_jieshou;
    private CircleImageView circleImageView;
    private TextView text_groupname;

    public interface OnClickListener {
        void onClick(View view);
    }

    private InviteToGroupDialog.OnClickListener listener;
    /**
     * The group to look up; it is put into the request map unchanged, so an empty or null value is
     * passed on as given.
     */
    private String groupId = "";

    public InviteToGroupDialog(Context context,String groupId) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_invitetogroup);

        relative_quxiao = findViewById(R.id.relative_quxiao);
        relative_quxiao.setOnClickListener(this);

        relative_jieshou = findViewById(R.id.relative_jieshou);
        relative_jieshou.setOnClickListener(this);

        circleImageView = findViewById(R.id.circleImageView);
        text_groupname = findViewById(R.id.text_groupname);

        // Issued here rather than in the constructor, so text_groupname and circleImageView are
        // bound before any response can reach onNext.
        getGroupDetail(groupId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_quxiao:
                dismiss();
                break;
            // Dismiss comes before the callback, so the listener runs with the dialog already
            // closed; with no listener the tap is ignored and the dialog stays open.
            case R.id.relative_jieshou:
                if(listener != null){
                    dismiss();
                    listener.onClick(v);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Attributes are applied after super.show(), once the window exists, and again on every
        // show. Full width plus zero decor padding lets the content span the screen edge to edge,
        // while the height follows the content.
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wlp);
        this.setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(InviteToGroupDialog.OnClickListener listener){
        this.listener = listener;
    }
    private void getGroupDetail(String groupId) {
        Map<String, Object> map = new HashMap<>();
        // The map keys are the request's parameter names; loginUserId is read from stored
        // preferences at call time, not kept in a field.
        map.put("loginUserId",SPUtils.getUserId(BaseApplication.getContext()));
        map.put("groupId", groupId);

        Subscriber<GetGroupDetailResponse> subscriber = new Subscriber<GetGroupDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetGroupDetailResponse response) {
                // Only code 200 updates the views, e.g. name "Run" with groupCount 12 renders as
                // "Run(12)". Any other code shows the response's msg as a short toast and leaves
                // the layout's placeholders.
                if (response.getCode() == 200) {
                    text_groupname.setText(response.getData().getGroupInfo().getName()+"("+response.getData().getGroupCount()+")");
                    Glide.with(context).load(response.getData().getGroupInfo().getIcon()).into(circleImageView);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        //访问httpmethods类
        HttpMethods.getInstance().getGroupDetail(subscriber, map);
    }
}
