/*
 * Stand-in for RongCloud IMKit's RongExtension (the SDK is not served by a package registry): a
 * conversation's input bar: a text field with 发送, and "+" opening the panel of the plug-ins the
 * registered extension modules give this conversation type. Plug-ins start screens for a result
 * through it and get the result back.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Context context, Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        EditText input = new EditText(context);
        input.setHint("输入消息");
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RongMentionManager.getInstance().onTextInput(conversationType, targetId, input, s.subSequence(start, start + count));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                send(TextMessage.obtain(text));
            }
        });
        bar.addView(send);
        Button more = new Button(context);
        more.setText("+");
        bar.addView(more);
        addView(bar);
        LinearLayout panel = new LinearLayout(context);
        panel.setVisibility(GONE);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                plugins.add(plugin);
                TextView entry = new TextView(context);
                entry.setText(plugin.obtainTitle(context));
                entry.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                entry.setPadding(24, 16, 24, 16);
                entry.setOnClickListener(v -> plugin.onClick(fragment, this));
                panel.addView(entry);
            }
        }
        addView(panel);
        more.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** Sends a message in this conversation. */
    public void send(MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    /** Starts a screen for a plug-in; its result goes back to that plug-in. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // In IMKit a requestCode that does not fit in 8 bits throws IllegalArgumentException, but
        // this stub has no such check and keeps only the low 8 bits, so a plug-in that asks for
        // 300 gets 44 back in onActivityResult.
        fragment.startActivityForResult(intent, ((plugins.indexOf(plugin) + 1) << 8) + (requestCode & 0xff));
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) {
            plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
