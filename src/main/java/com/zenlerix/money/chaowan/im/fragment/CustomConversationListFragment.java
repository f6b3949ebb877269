/*
 * The kit's conversation list with the app's rows: CustomConversationListAdapter draws them.
 */
package com.zenlerix.money.chaowan.im.fragment;

import android.content.Context;

import com.zenlerix.money.chaowan.im.adapter.CustomConversationListAdapter;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class CustomConversationListFragment extends ConversationListFragment {

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new CustomConversationListAdapter(context);
    }
}
