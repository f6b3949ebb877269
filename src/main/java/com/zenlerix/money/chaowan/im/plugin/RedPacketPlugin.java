/*
 * Adds a red-packet entry to the chat extension panel that opens RedPacketInputActivity for the
 * current conversation. The activity is started with the context captured in obtainTitle, so the
 * title has to be requested before a click.
 */
package com.zenlerix.money.chaowan.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.RedPacketInputActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class RedPacketPlugin implements IPluginModule {

    private Context mContext;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.mipmap.hongbao_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        mContext = context;
        return "红包";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Intent intent = new Intent(mContext, RedPacketInputActivity.class);
        // The conversation's target id is passed as the "groupId" extra, whatever the conversation
        // type.
        intent.putExtra("groupId", extension.getTargetId());
        mContext.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
