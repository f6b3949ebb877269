/*
 * Shows a speed-match result card in the Rong IM conversation without a portrait. newView caches
 * the card's views in a ViewHolder tag. bindView parses the extra JSON, works out whether the
 * current user is the match's sender or receiver, and always puts that user's own picture in the
 * first icon and the other person's in the second. It also fills in the shared interest, the
 * distance and the match percentage, and makes the card open the other person's profile. If the
 * current user is neither party, the icons and click listener are left untouched.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PeopleDetailsActivity;
import com.zenlerix.money.chaowan.im.bean.SpeedMatchMessageBean;
import com.zenlerix.money.chaowan.im.message.SpeedMatchMessage;
import com.zenlerix.money.chaowan.utils.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 显示速配结果消息的Provider
 */
@ProviderTag(messageContent = SpeedMatchMessage.class, showPortrait = false)
public class SpeedMatchProvider extends IContainerItemProvider.MessageProvider<SpeedMatchMessage> {
    /**
     * Views looked up once in newView and reused through the view tag in bindView.
     */
    private class ViewHolder {
        RelativeLayout relative_zhuye;
        CircleImageView image_user_icon1;
        CircleImageView image_user_icon2;
        TextView text_pipeidu;
        TextView text_interest;
        TextView text_distance;
    }

    private ViewHolder viewHolder;
    private Context context;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speedmatch_message, null);
        this.context = context;
        viewHolder = new ViewHolder();
        viewHolder.relative_zhuye = (RelativeLayout) view.findViewById(R.id.relative_zhuye);
        viewHolder.image_user_icon1 = (CircleImageView) view.findViewById(R.id.image_user_icon1);
        viewHolder.image_user_icon2 = (CircleImageView) view.findViewById(R.id.image_user_icon2);
        viewHolder.text_pipeidu = (TextView) view.findViewById(R.id.text_pipeidu);
        viewHolder.text_interest = (TextView) view.findViewById(R.id.text_interest);
        viewHolder.text_distance = (TextView) view.findViewById(R.id.text_distance);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, SpeedMatchMessage invitePartyMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        final Context context = view.getContext();
        final SpeedMatchMessageBean invitePartyMessagebean = new Gson().fromJson(invitePartyMessage.getExtra(), SpeedMatchMessageBean.class);
        // When the current user id equals the bean's UserID, this user sent the match, so UserPic
        // is their own picture.
        if (SPUtils.getUserId(context).equals(invitePartyMessagebean.getUserID())) {
            //用户性别
            if ("M".equals(SPUtils.getUserSex(context))) {
                viewHolder.image_user_icon1.setBorderColor(Color.parseColor("#FF9ECDD7"));
                viewHolder.image_user_icon2.setBorderColor(Color.parseColor("#FFFB919D"));
            } else if ("F".equals(SPUtils.getUserSex(context))) {
                viewHolder.image_user_icon1.setBorderColor(Color.parseColor("#FFFB919D"));
                viewHolder.image_user_icon2.setBorderColor(Color.parseColor("#FF9ECDD7"));
            }
            Glide.with(context).load(invitePartyMessagebean.getUserPic()).into(viewHolder.image_user_icon1);
            Glide.with(context).load(invitePartyMessagebean.getToUserPic()).into(viewHolder.image_user_icon2);
        } else if (SPUtils.getUserId(context).equals(invitePartyMessagebean.getToUserID())) {
            //用户性别
            if ("M".equals(SPUtils.getUserSex(context))) {
                viewHolder.image_user_icon1.setBorderColor(Color.parseColor("#FF9ECDD7"));
                viewHolder.image_user_icon2.setBorderColor(Color.parseColor("#FFFB919D"));
            } else if ("F".equals(SPUtils.getUserSex(context))) {
                viewHolder.image_user_icon1.setBorderColor(Color.parseColor("#FFFB919D"));
                viewHolder.image_user_icon2.setBorderColor(Color.parseColor("#FF9ECDD7"));
            }
            // The pictures are swapped relative to the sender case: ToUserPic is the viewer's own
            // picture here and goes to icon1.
            Glide.with(context).load(invitePartyMessagebean.getToUserPic()).into(viewHolder.image_user_icon1);
            Glide.with(context).load(invitePartyMessagebean.getUserPic()).into(viewHolder.image_user_icon2);
        }

        // These texts come straight from the bean whatever the viewer's side. The mate value is
        // shown with a percent sign, so a mate of 85 displays as "85%".
        viewHolder.text_interest.setText("你们都喜欢" + invitePartyMessagebean.getInterest());
        viewHolder.text_distance.setText("你们的距离只有" + invitePartyMessagebean.getDistance() + "哦");
        viewHolder.text_pipeidu.setText(invitePartyMessagebean.getMate() + "%");
        // Tapping the card opens PeopleDetailsActivity with "userId" set to the other party,
        // meaning ToUserID when the viewer is the sender.
        if (SPUtils.getUserId(context).equals(invitePartyMessagebean.getUserID())) {
            viewHolder.relative_zhuye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PeopleDetailsActivity.class);
                    intent.putExtra("userId", invitePartyMessagebean.getToUserID());
                    context.startActivity(intent);
                }
            });
        } else if (SPUtils.getUserId(context).equals(invitePartyMessagebean.getToUserID())) {
            // For the receiver the profile opened is the sender's, from UserID.
            viewHolder.relative_zhuye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PeopleDetailsActivity.class);
                    intent.putExtra("userId", invitePartyMessagebean.getUserID());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Delegates to the base summary.
     */
    @Override
    public Spannable getContentSummary(Context context, SpeedMatchMessage invitePartyMessage) {
        return super.getContentSummary(context, invitePartyMessage);
    }

    /**
     * This overload supplies no summary text.
     */
    @Override
    public Spannable getContentSummary(SpeedMatchMessage data) {
        return null;
    }

    /**
     * Whole-item taps do nothing; navigation goes through the card's inner layout instead.
     */
    @Override
    public void onItemClick(View view, int position, SpeedMatchMessage content, UIMessage message) {

    }

    /**
     * Long press keeps the base behavior.
     */
    @Override
    public void onItemLongClick(View view, int position, SpeedMatchMessage content, UIMessage message) {
        super.onItemLongClick(view, position, content, message);
    }

}
