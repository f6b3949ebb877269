/*
 * Stand-in for RongCloud IMKit's ConversationFragment (the SDK is not served by a package
 * registry): one conversation, named by its activity's uri
 * (rong://<package>/conversation/<type>?targetId=<id>): its messages, oldest first, each drawn by
 * the template registered for its type or as the kit draws its own types, with the sender's
 * portrait; the input bar (RongExtension) below. While shown it keeps the conversation read.
 * Portrait and message taps go to the app's ConversationClickListener first.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private RongExtension extension;
    private final List<Message> messages = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(position, convertView, parent);
        }
    };
    private final Runnable refresh = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = requireActivity().getIntent().getData();
        type = Conversation.ConversationType.setValue(uri.getLastPathSegment());
        targetId = uri.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getContext());
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getContext(), this, type, targetId);
        root.addView(extension);
        RongIM.getInstance().watch(refresh);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().unwatch(refresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void refresh() {
        if (isResumed()) {
            RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(type, targetId));
        adapter.notifyDataSetChanged();
    }

    /**
     * A message: its body beside the sender's portrait, mine on the right. A row drawn by the
     * same template is reused with its body, as a list adapter does, so a holder that the
     * template keeps from a tap stays on screen across refreshes.
     */
    private View row(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Message message = messages.get(position);
        MessageContent content = message.getContent();
        boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
        IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.getInstance().getMessageTemplate(content.getClass());
        Object[] old = convertView == null ? null : (Object[]) convertView.getTag();
        boolean reuse = template != null && old != null && old[0] == template;
        LinearLayout row = reuse ? (LinearLayout) convertView : new LinearLayout(context);
        row.removeAllViews();
        row.setGravity(mine ? Gravity.END : Gravity.START);
        row.setPadding(16, 12, 16, 12);
        View body;
        boolean portrait = true;
        if (template != null) {
            body = reuse ? (View) old[1] : template.newView(context, row);
            UIMessage uiMessage = new UIMessage(message);
            template.bindView(body, position, uiMessage);
            body.setOnClickListener(v -> {
                if (!messageClick(v, message)) template.onItemClick(v, position, content, uiMessage);
            });
            portrait = template.getClass().getAnnotation(ProviderTag.class).showPortrait();
        } else if (content instanceof ImageMessage) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new LinearLayout.LayoutParams(240, 240));
            image.setContentDescription("[图片]");
            Glide.with(context).load(((ImageMessage) content).getLocalPath()).into(image);
            body = image;
        } else {
            // The kit's own text is shown in a plain TextView with no link handling, so in this
            // stub onMessageLinkClick is never called, unlike IMKit, which passes a tapped link in
            // a text message to that listener first.
            TextView text = new TextView(context);
            String summary = RongIM.summary(context, content).toString();
            text.setText(summary.isEmpty() ? "[当前版本暂不支持查看此消息]" : summary);
            body = text;
        }
        if (template == null) {
            body.setOnClickListener(v -> messageClick(v, message));
        }
        String senderId = mine ? RongIMClient.getInstance().getCurrentUserId() : message.getSenderUserId();
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
        ImageView face = new ImageView(context);
        face.setContentDescription(sender == null ? senderId : sender.getName());
        if (sender != null && sender.getPortraitUri() != null) {
            Glide.with(context).load(sender.getPortraitUri()).into(face);
        }
        // Only plain taps reach the listener here: unlike IMKit, this stub sets no long-click
        // handler on a portrait or a message body, so onUserPortraitLongClick and
        // onMessageLongClick are never called.
        face.setOnClickListener(v -> {
            RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
            if (listener != null) listener.onUserPortraitClick(context, type, sender != null ? sender : new UserInfo(senderId, senderId, null), targetId);
        });
        LinearLayout.LayoutParams faceSize = new LinearLayout.LayoutParams(96, 96);
        if (portrait && !mine) row.addView(face, faceSize);
        row.addView(body);
        if (portrait && mine) row.addView(face, faceSize);
        row.setTag(new Object[]{template, body});
        return row;
    }

    private boolean messageClick(View view, Message message) {
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        return listener != null && listener.onMessageClick(view.getContext(), view, message);
    }
}
