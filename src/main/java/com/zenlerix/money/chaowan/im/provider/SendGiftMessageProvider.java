/*
 * Registers a chat item for SendGiftMessage content that inflates a layout with one icon and
 * stores its holder as the view's tag. Binding and tapping do nothing, so every gift message shows
 * the layout just as it was inflated.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.im.message.SendGiftMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Ties this provider to SendGiftMessage content and has the kit show the sender's portrait beside
 * the item.
 */
@ProviderTag(messageContent = SendGiftMessage.class, showPortrait = true)
public class SendGiftMessageProvider extends IContainerItemProvider.MessageProvider<SendGiftMessage> {
    private Context context;
    private ViewHolder viewHolder;

    private class ViewHolder {
        ImageView image_icon;
    }

    @Override
    public void bindView(View view, int position, SendGiftMessage data, UIMessage uiMessage) {

    }

    @Override
    public Spannable getContentSummary(SendGiftMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, SendGiftMessage aliUploadFileMessage) {
        return super.getContentSummary(context, aliUploadFileMessage);
    }

    @Override
    public void onItemClick(View view, int position, SendGiftMessage data, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int position, SendGiftMessage data, UIMessage uiMessage) {
        super.onItemLongClick(view, position, data, uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so layout params on the XML root are not applied; the icon
        // view is kept in the holder stored as the tag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_sendgift, null);
        this.context = context;
        viewHolder = new ViewHolder();
        viewHolder.image_icon = view.findViewById(R.id.image_icon);
        view.setTag(viewHolder);
        return view;
    }
}
