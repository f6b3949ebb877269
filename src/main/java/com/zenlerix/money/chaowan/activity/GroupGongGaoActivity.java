/*
 * Lets the user write a group announcement and send it as a group text message that mentions
 * everyone. The click on image_complete checks that the input is not empty, then shows a
 * confirmation dialog. Confirming in the dialog calls toastAll with the stored groupID, then
 * closes this screen and GroupInfoDetailsActivity.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.GroupGongGaoToastDialog;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class GroupGongGaoActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout relative_back;
    private ImageView image_complete;
    private EditText edittext_input;
    private GroupGongGaoToastDialog groupGongGaoToastDialog;
    /**
     * Stays "" when the intent has no "groupID" extra, in which case the message is addressed to
     * an empty target id.
     */
    private String groupID="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupgonggao);
        StatusBarUtils.setTranslucentStatus(this);

        if (getIntent().hasExtra("groupID")) {
            groupID = getIntent().getStringExtra("groupID");
        }

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        image_complete = (ImageView) findViewById(R.id.image_complete);
        image_complete.setOnClickListener(this);

        edittext_input = (EditText) findViewById(R.id.edittext_input);

        // Created once and reused for every confirmation, so the isShowing check below can prevent
        // stacking a second dialog.
        groupGongGaoToastDialog = new GroupGongGaoToastDialog(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_complete:
                // Only an empty string is rejected here; input made of spaces passes.
                if (TextUtils.isEmpty(edittext_input.getText().toString())) {
                    ToastUtils.showShort("请输入编辑内容");
                    return;
                }
                // The listener is attached only when the dialog is not already showing, so
                // repeated taps while it is visible do nothing.
                if (groupGongGaoToastDialog != null && !groupGongGaoToastDialog.isShowing()) {
                    groupGongGaoToastDialog.show();
                    //点击确定，发布群消息@所有人的群公告
                    groupGongGaoToastDialog.setOnClickListener(new GroupGongGaoToastDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.relative_queding:
                                    //@所有人
                                    toastAll(groupID,"@所有人\n"+edittext_input.getText().toString());
                                    // The send is asynchronous, so both screens close without
                                    // waiting for delivery; a failure is reported by a toast.
                                    finish();
                                    ActivityManagerUtils.getInstance().killActivity(GroupInfoDetailsActivity.class);
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    //@所有人
    private void toastAll(String targetId,String content) {
        // MentionedType.ALL marks the message as mentioning every member, so no user id list is
        // supplied.
        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        TextMessage textMessage = TextMessage.obtain(content);
        textMessage.setMentionedInfo(mentionedInfo);
        Message message = Message.obtain(targetId, Conversation.ConversationType.GROUP, textMessage);
        // No push content or push data is passed; only a failed send is reported to the user.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                ToastUtils.showShort("群公告发送失败");
            }
        });
    }

}
