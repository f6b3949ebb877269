/*
 * Draws private-conversation rows with extra profile badges. After the base provider fills the
 * standard fields, bindView reads the target user's cached UserInfo and parses its extra JSON for
 * sex, vip and age. It then shows an age tag tinted by sex, plus a VIP icon. newView inflates the
 * custom layout and records both the standard and the badge views in a ViewHolder tagged on the
 * row. Rows are recycled, so the badge area's visibility and the VIP icon's visibility are set
 * again on every bind.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

@ConversationProviderTag(
    conversationType = "private",//会话类型
    portraitPosition = 1
)
public class CustomPrivateConversationProvider extends PrivateConversationProvider {

    private Context mContext;

    @Override
    public View newView(Context context, ViewGroup parent) {
        this.mContext = context;
        View result = LayoutInflater.from(context).inflate(R.layout.item_private_conversation_provider, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) result.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) result.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) result.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) result.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) result.findViewById(R.id.rc_conversation_status);
        holder.relative_content = result.findViewById(R.id.relative_content);
        holder.relative_yearsold = result.findViewById(R.id.relative_yearsold);
        holder.image_vip = result.findViewById(R.id.image_vip);
        result.setTag(holder);
        return result;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // The base binding runs first so the badge logic below only adds to the standard row.
        super.bindView(v, position, data);
        String sex = "";
        String vip = "";
        String age = "";
        // Only what RongUserInfoManager already holds for the target id is used. When it returns
        // null or an empty extra, the whole badge area is hidden.
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(data.getConversationTargetId());
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getExtra())) {
            RelativeLayout layout = v.findViewById(R.id.relative_content);
            layout.setVisibility(View.VISIBLE);
            String json = userInfo.getExtra();
            Log.d("Log", "列表用户的Extra=" + json);
            try {
                // A missing key leaves that value as an empty string. A parse failure is caught
                // and ignored, keeping any values read before it. For example,
                // {"sex":"F","age":"22"} shows "22" with the woman icon and background, and hides
                // the VIP icon.
                JSONObject obj = new JSONObject(json);
                if (obj.has("sex")) {
                    sex = obj.getString("sex");
                }
                if (obj.has("vip")) {
                    vip = obj.getString("vip");
                }
                if (obj.has("age")) {
                    age = obj.getString("age");
                }

            } catch (Exception e) {
                e.toString();
            }
            TextView textView = v.findViewById(R.id.text_age);
            // The age text is set even when it is empty, which clears any text left from a
            // recycled row.
            textView.setText(age);


            if (sex.equals("M")) {
                RelativeLayout relativeLayout = v.findViewById(R.id.relative_yearsold);
                relativeLayout.setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                ImageView imageView = v.findViewById(R.id.image_sex_flag);
                imageView.setImageResource(R.mipmap.chaowan_sex_man);
            } else {
                if (sex.equals("F")) {
                    ImageView imageView = v.findViewById(R.id.image_sex_flag);
                    imageView.setImageResource(R.mipmap.chaowan_sex_woman);

                    RelativeLayout relativeLayout = v.findViewById(R.id.relative_yearsold);
                    relativeLayout.setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                } else {
                    ImageView imageView = v.findViewById(R.id.image_sex_flag);
                    imageView.setImageDrawable(null);

                    RelativeLayout relativeLayout = v.findViewById(R.id.relative_yearsold);
                    relativeLayout.setBackgroundResource(0);
                }
            }
            // The VIP icon shows only when vip is "1" and sex is "M". For example, sex "F" with
            // vip "1" still hides it.
            if (vip.equals("1") && sex.equals("M")) {  //男
                ImageView imageView = v.findViewById(R.id.image_vip);
                imageView.setVisibility(View.VISIBLE);
            } else {
                ImageView imageView = v.findViewById(R.id.image_vip);
                imageView.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout layout = v.findViewById(R.id.relative_content);
            layout.setVisibility(View.GONE);
        }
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
     * Adds the badge views on top of the standard holder fields. newView fills them, while
     * bindView looks the views up again by id.
     */
    class ViewHolder extends PrivateConversationProvider.ViewHolder {
        private RelativeLayout relative_content;

        private RelativeLayout relative_yearsold;

        private ImageView image_vip;
    }
}
