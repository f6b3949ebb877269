/*
 * 修改群名称: 输入框加确定 (relative_queding) 和取消, 点按钮时把输入的群名称一起交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenlerix.money.chaowan.R;

public class EditGroupNameDialog extends BaseToastDialog {

    private final EditText edittext_input;
    private OnClickListener listener;

    public EditGroupNameDialog(Context context) {
        super(context, "修改群名称", R.id.relative_queding, "确定", R.id.relative_quxiao, "取消");
        // Built in code with id edittext_input and inserted at index 1 of the base's root, just
        // after its first child.
        edittext_input = new EditText(context);
        edittext_input.setId(R.id.edittext_input);
        edittext_input.setHint("请输入群名称");
        root.addView(edittext_input, 1);
    }

    @Override
    void click(View view) {
        String groupName = edittext_input.getText().toString().trim();
        // An empty trimmed name on 确定 keeps the dialog open silently; 取消 closes and still reports
        // the text, possibly empty.
        if (view.getId() == R.id.relative_queding && groupName.isEmpty()) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onClick(view, groupName);
        }
    }

    /**
     * Its own listener type and setter, called from click in place of the base's Listener.
     */
    public interface OnClickListener {
        void onClick(View view, String groupName);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
