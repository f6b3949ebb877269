/*
 * Stand-in for RongCloud IMKit's PrivateConversationProvider (the SDK is not served by a package
 * registry): the row of a one-to-one conversation: the other user's name, the last message's
 * summary and its time, read through the ViewHolder tagged on the row's view.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * Builds a one-to-one row in code as a bare vertical LinearLayout of title, summary and time,
 * where the kit inflates a layout. The time shows the clock for today's messages and the date
 * otherwise, and an unknown user's title falls back to the raw id. The holder's two images are
 * never created, so the hiding in bindView does nothing.
 */
@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.content = new TextView(context);
        holder.time = new TextView(context);
        row.addView(holder.title);
        row.addView(holder.content);
        row.addView(holder.time);
        row.setTag(holder);
        return row;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(getSummary(data));
        holder.time.setText(DateUtils.formatDateTime(view.getContext(), data.getUIConversationTime(),
                DateUtils.isToday(data.getUIConversationTime()) ? DateUtils.FORMAT_SHOW_TIME : DateUtils.FORMAT_SHOW_DATE));
        if (holder.notificationBlockImage != null) holder.notificationBlockImage.setVisibility(View.GONE);
        if (holder.readStatus != null) holder.readStatus.setVisibility(View.GONE);
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        return data.getConversationContent();
    }

    @Override
    public String getTitle(String userId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        return userInfo == null ? userId : userInfo.getName();
    }

    @Override
    public Uri getPortraitUri(String userId) {
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
        return userInfo == null ? null : userInfo.getPortraitUri();
    }
}
