/*
 * Supplies the row view for group conversations in the Rong IM conversation list, inflating the
 * app's own layout while leaving all binding to GroupConversationProvider. newView looks up the
 * standard title, time, content, block and status views by the kit's ids and stores them in a
 * ViewHolder tagged on the row. The base class fills those views, and every other override simply
 * delegates.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
    conversationType = "group",//会话类型
    portraitPosition = 1
)
public class CustomGroupConversationProvider extends GroupConversationProvider {

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup parent) {
        this.mContext = context;
        // The layout is inflated without a parent. Its ids must match the kit's rc_conversation_*
        // names, or the holder fields end up null.
        View result = LayoutInflater.from(context).inflate(R.layout.item_group_conversation_provider, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) result.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) result.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) result.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) result.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) result.findViewById(R.id.rc_conversation_status);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        return super.getSummary(data);
    }

    @Override
    public String getTitle(String userid) {
        return super.getTitle(userid);
    }

    @Override
    public Uri getPortraitUri(String userid) {
        return super.getPortraitUri(userid);
    }

    /**
     * This holder extends PrivateConversationProvider.ViewHolder so the tag carries the field set
     * the base binding expects. It adds no fields of its own.
     */
    class ViewHolder extends PrivateConversationProvider.ViewHolder {

    }
}
