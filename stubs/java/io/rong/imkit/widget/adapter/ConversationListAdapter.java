/*
 * Stand-in for RongCloud IMKit's ConversationListAdapter (the SDK is not served by a package
 * registry): the conversation list's rows. A row is the kit's layout rc_item_conversation (which
 * the app's resources override) with the conversation type's row template inside rc_content; the
 * kit fills the unread count and hands taps to the app's ConversationListBehaviorListener (the
 * portrait is rc_item1), opening the conversation when the app leaves a tap to the kit.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds each row by looking up rc_item_conversation and its ids by name in the app's resources,
 * putting the type's template view into rc_content and keeping it as the row's tag for bindView. A
 * recycled row is reused as it is, which works because the view type is the conversation type's
 * ordinal. Unread counts above 99 read "99+", and a tap the app's listener does not consume opens
 * the conversation.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return io.rong.imlib.model.Conversation.ConversationType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getConversationType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, items.get(position));
        return view;
    }

    private IContainerItemProvider.ConversationProvider<UIConversation> template(int position) {
        return RongIM.getInstance().getConversationTemplate(items.get(position).getConversationType());
    }

    private int id(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    protected View newView(Context context, int position, ViewGroup group) {
        View row = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("rc_item_conversation", "layout", context.getPackageName()), group, false);
        ViewGroup box = row.findViewById(id("rc_content"));
        View content = template(position).newView(context, box);
        box.addView(content);
        row.setTag(content);
        return row;
    }

    protected void bindView(View view, int position, UIConversation data) {
        int unread = data.getUnReadMessageCount();
        TextView count = view.findViewById(id("rc_unread_message"));
        count.setText(unread > 99 ? "99+" : String.valueOf(unread));
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        view.findViewById(id("rc_unread_message_icon")).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        template(position).bindView((View) view.getTag(), position, data);
        view.setOnClickListener(v -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(mContext, v, data)) {
                RongIM.getInstance().startConversation(mContext, data.getConversationType(), data.getConversationTargetId(), data.getUIConversationTitle(), null);
            }
        });
        view.setOnLongClickListener(v -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(mContext, v, data);
        });
        view.findViewById(id("rc_item1")).setOnClickListener(v -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener != null) listener.onConversationPortraitClick(mContext, data.getConversationType(), data.getConversationTargetId());
        });
    }
}
