/*
 * Binds each party record into one of three list-row layouts, chosen by the item's view type: 999
 * gives the standard card with reward, recruit gender and publisher; 888 gives a card with male
 * and female prices and a signed-up-over-capacity count; 777 gives the same as 888 plus the
 * publisher's avatar and profile. The adapter base class calls convert for every row it binds, and
 * convert reads the logged-in user's id through SPUtils to mark parties the user published or
 * signed up for. Every branch ends by turning the numeric list status into exactly one visible
 * action bar among relative1 to relative15, with relative_top_bg shown for some statuses. Taps on
 * the image area and on several bars are registered as child clicks, so they reach whoever listens
 * on the adapter rather than being handled here.
 */
package com.zenlerix.money.chaowan.adapter;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.NearbyPartyBean;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Multi-layout adapter. The base class asks each NearbyPartyBean for its item type, inflates the
 * layout registered for that number, and then calls convert with a holder for that layout. Holders
 * are reused as the list scrolls, so any view that convert writes in one row still shows that
 * value in the next row bound to the same holder unless it is written again. That is why each
 * status case sets all sixteen bar visibilities rather than only the one it shows.
 */
public class MyPartyRecyclerViewAdapter extends BaseMultiItemQuickAdapter<NearbyPartyBean, BaseViewHolder> {
    /**
     * The list passed in becomes the adapter's data. The three addItemType calls run in the
     * constructor, so the type-to-layout map is complete before the base class creates any holder.
     * A bean reporting a type code other than 999, 888 or 777 has no layout registered here.
     */
    public MyPartyRecyclerViewAdapter(List<NearbyPartyBean> data) {
        super(data);
        // Type 999 maps to the nearby-party card. The same number must appear as the item type the
        // bean reports and as the matching case label in convert, or the row gets a layout whose
        // fields are never filled.
        addItemType(NearbyPartyBean.TYPE0, R.layout.item_layout_nearbgparty);
        // Type 888 maps to the guanfang card. Its branch in convert fills price and capacity
        // fields and never touches avatar, nickname, sex or age views, so this layout must not
        // rely on them being set.
        addItemType(NearbyPartyBean.TYPE1, R.layout.item_layout_nearbgparty_guanfang);
        // Type 777 maps to the guanfang jiuba card. Its branch fills the same price and capacity
        // fields as 888 and also shows the publisher's avatar, nickname, sex, age and VIP badge,
        // without the masking used for type 999.
        addItemType(NearbyPartyBean.TYPE2, R.layout.item_layout_nearbgparty_guanfang_jiuba);
    }

    /**
     * Called by the base class each time a row is bound or rebound. The holder already carries the
     * layout chosen from the item type, so the outer switch only decides which fields to fill.
     * Every branch reads item.getUsers(), item.getPublisherInfo() and item.getListStatus() without
     * null checks. The user list and publisher info must therefore be non-null, and the status
     * must parse as a decimal integer; otherwise the bind throws and the row cannot be drawn.
     */
    @Override
    protected void convert(BaseViewHolder helper, NearbyPartyBean item) {
        // The switch uses the holder's view type, not a value read again from item. The branch
        // chosen therefore always agrees with the layout inflated for this holder, even if the
        // bean's type field were changed after the holder was created.
        switch (helper.getItemViewType()) {
            case NearbyPartyBean.TYPE0:
                // Registers the image area as a child-click target. The library records the id,
                // and a tap reaches the adapter's item-child click listener with that view and the
                // row position. What the tap does is decided by whoever sets that listener, not
                // here.
                helper.addOnClickListener(R.id.cameraview_click);
                // Loads the party background. DiskCacheStrategy.ALL keeps both the fetched source
                // and the resized result on disk, so scrolling back to a row reuses them; on
                // failure Glide shows party_list_erro_image. The view is cast to RoundedImageView,
                // so party_image_bg must have that type in the layout or the cast throws
                // ClassCastException.
                Glide.with(mContext).load(item.getPartyBackgroundImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.party_list_erro_image).into((RoundedImageView)helper.getView(R.id.party_image_bg));
                helper.setText(R.id.text_party_title, item.getPartyTitle());
                // Builds the recruit line from the gender code and count. For example, gender "M"
                // with count "3" gives "(邀男士3名)", and "F" with "2" gives "(邀女士2名)". Any other
                // code, null included, matches neither branch, because "M".equals(null) is false,
                // and clears text_invite_sex_num.
                if ("M".equals(item.getPartyRecruitGender())) {
                    helper.setText(R.id.text_invite_sex_num, "(邀男士" + item.getPartyRecruitNum() + "名)");
                } else if ("F".equals(item.getPartyRecruitGender())) {
                    helper.setText(R.id.text_invite_sex_num, "(邀女士" + item.getPartyRecruitNum() + "名)");
                } else {
                    helper.setText(R.id.text_invite_sex_num, "");
                }
                // The reward amount is appended after the yuan sign exactly as the bean returns
                // it; for example "200" becomes "￥200". No rounding, thousands grouping or decimal
                // formatting happens in this adapter.
                helper.setText(R.id.text_rewardAmount, "￥"+item.getRewardAmount());
                helper.setText(R.id.text_party_address, item.getPartyAddress());

                // Distance is shown as given with "km" appended; for example "1.5" becomes
                // "1.5km". Any unit conversion or rounding has to happen before the value reaches
                // the bean.
                helper.setText(R.id.text_distance, item.getDistance() + "km");
                // isPublishInfoShow equal to "0" masks the publisher: a fixed avatar and the fixed
                // nickname "神秘土豪" replace the real ones. Every other value, null included, shows
                // the real avatar path and nickname from publisher info, so masking happens only
                // on an exact "0".
                if("0".equals(item.getIsPublishInfoShow())){
                    Glide.with(mContext).load(R.mipmap.shenmiyonghu).error(R.mipmap.gallery_icon).into((CircleImageView)helper.getView(R.id.image_user_icon));
                    helper.setText(R.id.text_nickname, "神秘土豪");
                }else {
                    // Loads the real publisher avatar, falling back to gallery_icon on failure. No
                    // disk cache strategy is given here, so Glide's default applies, unlike the
                    // background load above, which asks for ALL.
                    Glide.with(mContext).load(item.getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into((CircleImageView)helper.getView(R.id.image_user_icon));
                    helper.setText(R.id.text_nickname, item.getPublisherInfo().getNickName());
                }
                // The sex flag, age and VIP badge below come from publisher info in both the
                // masked and the unmasked case, so a masked publisher still shows these three.
                // Only "M" and "F" set a flag background; any other value leaves the background a
                // reused holder had.
                if ("M".equals(item.getPublisherInfo().getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                } else if ("F".equals(item.getPublisherInfo().getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                }
                // Age is written straight from publisher info. Any formatting, such as adding a
                // unit, has to be part of the value the bean returns.
                helper.setText(R.id.text_age, item.getPublisherInfo().getAge());
                // The VIP badge shows only when vip is exactly "1". Any other value sets GONE
                // rather than INVISIBLE, so the badge takes no space and the views after it close
                // up.
                if ("1".equals(item.getPublisherInfo().getVip())) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                // The top flag shows image_jiaji only when isTop is exactly "1" and removes it
                // otherwise. The type check just after this can turn it back on.
                if ("1".equals(item.getIsTop())) {
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }
                // Runs after the isTop check and can override it: type "2" forces image_jiaji
                // visible and swaps its background to simi_myparty_mark. For example, isTop "0"
                // with type "2" first hides the badge and then shows it with that mark. isTop "1"
                // with type "2" also ends with that mark, not the default background.
                if ("2".equals(item.getType())) {
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                    helper.getView(R.id.image_jiaji).setBackgroundResource(R.mipmap.simi_myparty_mark);
                }
                //判断当前登录用户是否在该派对的报名用户中
                boolean myPartyFlag = false;
                // Scans every sign-up and compares its user id with the stored login id. The flag
                // only ever goes from false to true and the loop does not stop early, so a
                // duplicate entry for the same user gives the same result. An empty list leaves
                // the flag false. SPUtils.getUserId is called again on each pass, with mContext,
                // which the base class provides.
                for (int m = 0; m < item.getUsers().size(); m++) {
                    if (SPUtils.getUserId(mContext).equals(item.getUsers().get(m).getUserId())) {
                        myPartyFlag = true;
                    }
                }

                // Writes the publisher id and the logged-in id to the debug log under the tag
                // "Log" on every bind. That helps trace which mark the check below chooses.
                Log.d("Log", "发布者的id=" + item.getPublisherInfo().getId());
                Log.d("Log", "使用者的id=" + SPUtils.getUserId(mContext));
                // Chooses the ownership mark. Being the publisher wins over being signed up, so a
                // user who published the party and also appears in its user list sees
                // party_wofabude, not party_my_canjia. equals is called on the publisher's id, so
                // that id must be non-null for every item of this type.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
                } else if (myPartyFlag == true) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
                } else {//全都不是会隐藏
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }
                // The date range is shown exactly as the bean supplies it; this adapter does no
                // date parsing or formatting.
                helper.setText(R.id.text_party_time, item.getDateRange());
                // The count is the size of the sign-up list; for example, 4 users gives "已报名4人".
                // Unlike types 888 and 777, this card shows no capacity, so maleNum and femaleNum
                // are never parsed for type 999.
                helper.setText(R.id.text_yibaoming_num, "已报名" + item.getUsers().size() + "人");

                // Registers five bars as child-click targets whatever the status. Only the bar the
                // status switch makes visible can actually be tapped, because a GONE view receives
                // no touches. This layout registers relative8, which the 888 and 777 branches do
                // not. relative2, 3, 4, 6 and 10 to 15 get no registration in any branch, so this
                // adapter forwards no taps on them.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative8);
                helper.addOnClickListener(R.id.relative9);

                // The status string is parsed with Integer.valueOf, and the resulting Integer is
                // unboxed for the switch. A non-numeric value such as "" or "3a", or null, throws
                // NumberFormatException during the bind. A number outside 0 to 15 matches no case,
                // so all sixteen views keep the visibility they had from the holder's previous
                // row.
                Log.d("Log","派对的状态="+item.getListStatus());
                //根据派对状态显示对应的操作栏
                switch (Integer.valueOf(item.getListStatus())){
                    // Status 0 hides every action bar and relative_top_bg, so the card ends
                    // without any action row. It is the only status in which none of relative1 to
                    // relative15 is shown.
                    case 0:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 1 shows relative1 only. relative1 is registered as a child click
                    // above, so a tap on it reaches the adapter's listener with relative1's id.
                    case 1:
                        helper.getView(R.id.relative1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 2 shows relative2 only. relative2 has no child-click registration in
                    // this class, so any tap handling on it must come from the layout itself.
                    case 2:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 3 shows relative3 alone. Like relative2, it is not registered as a
                    // child click by this adapter.
                    case 3:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 4 shows relative4 alone. It is not among the registered child-click
                    // ids and has no top background.
                    case 4:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 5 shows relative5, one of the registered click targets, so taps are
                    // forwarded with relative5's id.
                    case 5:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 6 shows relative6 alone, with no child-click registration from this
                    // adapter.
                    case 6:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 7 shows relative7, which is registered above, so taps reach the
                    // adapter's item-child listener.
                    case 7:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 8 shows relative8. Only this 999 branch registers relative8 as a
                    // child click; the 888 and 777 branches show the same bar without registering
                    // it.
                    case 8:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 9 shows relative9, the last of the registered bars in this branch.
                    case 9:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 10 shows relative10 alone, still without the top background.
                    case 10:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 11 shows relative11 alone. It is the last status before the group
                    // that also shows relative_top_bg.
                    case 11:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 12 shows relative12 and also relative_top_bg. Statuses 12, 13 and 14
                    // are the only ones, in every branch, that make the top background visible.
                    case 12:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 13 shows relative13 together with relative_top_bg, the same pairing
                    // as status 12.
                    case 13:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 14 shows relative14 and relative_top_bg. It is the last status that
                    // shows the top background.
                    case 14:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 15 shows relative15 but hides relative_top_bg again. A holder that
                    // last showed status 12 to 14 therefore loses the top background when rebound
                    // with 15.
                    case 15:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);

                        break;
                }

                // Ends the 999 branch. Without this break, control would fall into the 888 branch
                // and overwrite fields such as the signed-up count with the capacity format.
                break;

            // The 888 card carries no recruit gender, reward or publisher avatar. It shows
            // separate male and female prices and a signed-up-over-capacity count, and it marks
            // ownership the same way as type 999.
            case NearbyPartyBean.TYPE1:
                // Same image-area child-click registration as type 999, so the host sees the same
                // id whichever layout the row uses.
                helper.addOnClickListener(R.id.cameraview_click);
                // Same background load as type 999: full disk caching, the error image on failure,
                // and a required RoundedImageView at party_image_bg.
                Glide.with(mContext).load(item.getPartyBackgroundImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.party_list_erro_image).into((RoundedImageView)helper.getView(R.id.party_image_bg));
                helper.setText(R.id.text_party_title, item.getPartyTitle());
                helper.setText(R.id.text_party_address, item.getPartyAddress());
                // The distance suffix matches type 999, so a value of "0.8" shows as "0.8km" in
                // either layout.
                helper.setText(R.id.text_distance, item.getDistance() + "km");
                helper.setText(R.id.text_party_address, item.getPartyAddress());

                // Male and female prices are shown exactly as returned, with no yuan sign added
                // here, unlike the reward line in the 999 branch.
                helper.setText(R.id.text_man_baoming_price, item.getMalePrice());
                helper.setText(R.id.text_woman_baoming_price, item.getFemalePrice());
                // The parentheses make the two parsed counts add as numbers before they join the
                // string. For example, 3 users with maleNum "5" and femaleNum "4" gives
                // "已报名：3/9人"; without them Java would concatenate and show "3/54". Both counts
                // must be decimal strings, or Integer.valueOf throws NumberFormatException.
                helper.setText(R.id.text_yibaoming_num, "已报名：" + item.getUsers().size() + "/" + (Integer.valueOf(item.getMaleNum()) + Integer.valueOf(item.getFemaleNum())) + "人");
                // Only isTop controls the badge here. There is no type "2" override in this
                // branch, so image_jiaji keeps the background it already has and is never switched
                // to simi_myparty_mark by this code.
                if ("1".equals(item.getIsTop())) {
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }
                //判断当前登录用户是否在该派对的报名用户中
                boolean myPartyFlag8 = false;
                // Same membership scan as in type 999, using its own flag name because all three
                // flags live in the one method scope of the outer switch.
                for (int m = 0; m < item.getUsers().size(); m++) {
                    if (SPUtils.getUserId(mContext).equals(item.getUsers().get(m).getUserId())) {
                        myPartyFlag8 = true;
                    }
                }

                Log.d("Log", "发布者的id=" + item.getPublisherInfo().getId());
                Log.d("Log", "使用者的id=" + SPUtils.getUserId(mContext));
                // Same precedence as type 999: a publisher match shows party_wofabude even when
                // the user is also signed up; otherwise membership shows party_my_canjia, and if
                // neither holds the mark is removed.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
                } else if (myPartyFlag8 == true) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
                } else {//全都不是会隐藏
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }
                // The date range is copied verbatim, as in type 999.
                helper.setText(R.id.text_party_time, item.getDateRange());

                // Only four bars are registered here. relative8 is left out, so when status 8
                // shows relative8 this adapter forwards no tap from it.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative9);

                // The status switch below uses the same status-to-bar mapping as type 999, with
                // the same parse requirement and the same behaviour for numbers outside 0 to 15.
                Log.d("Log","派对的状态="+item.getListStatus());
                //根据派对状态显示对应的操作栏
                switch (Integer.valueOf(item.getListStatus())){
                    // Status 0 hides all bars and the top background.
                    case 0:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 1 shows relative1, a registered click target.
                    case 1:
                        helper.getView(R.id.relative1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 2 shows relative2 alone, without click registration here.
                    case 2:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 3 shows relative3 alone.
                    case 3:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 4 shows relative4 alone.
                    case 4:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 5 shows relative5, which is registered above for child clicks.
                    case 5:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 6 shows relative6 alone.
                    case 6:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 7 shows relative7, which is registered for child clicks.
                    case 7:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 8 shows relative8, which this branch does not register as a child
                    // click.
                    case 8:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 9 shows relative9, a registered click target.
                    case 9:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 10 shows relative10 alone.
                    case 10:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 11 shows relative11 with the top background still hidden.
                    case 11:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 12 shows relative12 and turns relative_top_bg on.
                    case 12:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 13 shows relative13 with relative_top_bg, the same pairing as status
                    // 12.
                    case 13:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 14 shows relative14 with relative_top_bg, the last such status.
                    case 14:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 15 shows relative15 and hides relative_top_bg, matching the 999
                    // mapping.
                    case 15:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);

                        break;
                }

                // Ends the 888 branch so control does not continue into the 777 publisher and
                // background code.
                break;

            // The 777 card always shows the real publisher. There is no isPublishInfoShow check,
            // so a publisher masked in a 999 row is shown openly here. The avatar load uses
            // DiskCacheStrategy.ALL, unlike the avatar in type 999, which uses Glide's default.
            case NearbyPartyBean.TYPE2:
                Glide.with(mContext).load(item.getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into((CircleImageView)helper.getView(R.id.image_user_icon));
                helper.setText(R.id.text_nickname, item.getPublisherInfo().getNickName());
                // Sex flag, age and VIP badge follow the same rules as type 999: only "M" and "F"
                // set a flag, and the badge needs exactly "1".
                if ("M".equals(item.getPublisherInfo().getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                } else if ("F".equals(item.getPublisherInfo().getSex())) {
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                }
                helper.setText(R.id.text_age, item.getPublisherInfo().getAge());
                if ("1".equals(item.getPublisherInfo().getVip())) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                // The image-area child click is registered after the publisher fields here, but
                // the library records it whenever it is added during the bind, so the order has no
                // effect on which id the listener receives.
                helper.addOnClickListener(R.id.cameraview_click);
                // This background load uses DiskCacheStrategy.NONE, so nothing is written to or
                // read from Glide's disk cache for it. Each bind can only reuse Glide's memory
                // cache or fetch the image again, unlike the ALL strategy used for the 999 and 888
                // backgrounds.
                Glide.with(mContext).load(item.getPartyBackgroundImg()).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.party_list_erro_image).into((RoundedImageView)helper.getView(R.id.party_image_bg));
                helper.setText(R.id.text_party_title, item.getPartyTitle());
                helper.setText(R.id.text_party_address, item.getPartyAddress());
                helper.setText(R.id.text_distance, item.getDistance() + "km");

                // Prices are shown raw, as in type 888, with no currency sign added.
                helper.setText(R.id.text_man_baoming_price, item.getMalePrice());
                helper.setText(R.id.text_woman_baoming_price, item.getFemalePrice());
                // Same capacity text as type 888. For example, 0 users with maleNum "2" and
                // femaleNum "2" gives "已报名：0/4人". Non-numeric counts throw NumberFormatException
                // during the bind.
                helper.setText(R.id.text_yibaoming_num, "已报名：" + item.getUsers().size() + "/" + (Integer.valueOf(item.getMaleNum()) + Integer.valueOf(item.getFemaleNum())) + "人");
                // Only isTop drives image_jiaji here; there is no type "2" override in this branch
                // either.
                if ("1".equals(item.getIsTop())) {
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }
                //判断当前登录用户是否在该派对的报名用户中
                boolean myPartyFlag7 = false;
                // Same sign-up scan again, with its own flag; an empty user list leaves it false.
                for (int m = 0; m < item.getUsers().size(); m++) {
                    if (SPUtils.getUserId(mContext).equals(item.getUsers().get(m).getUserId())) {
                        myPartyFlag7 = true;
                    }
                }

                Log.d("Log", "发布者的id=" + item.getPublisherInfo().getId());
                Log.d("Log", "使用者的id=" + SPUtils.getUserId(mContext));
                // Same ownership precedence: the publisher mark wins, then the sign-up mark,
                // otherwise the mark is removed. The publisher's id must be non-null.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
                } else if (myPartyFlag7 == true) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
                } else {//全都不是会隐藏
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_party_time, item.getDateRange());

                // The same four bars as type 888 are registered; relative8 again has no
                // child-click registration in this branch.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative9);

                // The status switch below repeats the mapping of the other two branches: 0 shows
                // nothing, n from 1 to 15 shows relativeN alone, and only 12 to 14 add
                // relative_top_bg.
                Log.d("Log","派对的状态="+item.getListStatus());
                //根据派对状态显示对应的操作栏
                switch (Integer.valueOf(item.getListStatus())){
                    // Status 0 hides every bar and the top background.
                    case 0:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 1 shows relative1, a registered click target.
                    case 1:
                        helper.getView(R.id.relative1).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 2 shows relative2 alone.
                    case 2:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 3 shows relative3 alone.
                    case 3:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 4 shows relative4 alone.
                    case 4:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 5 shows relative5, which is registered for child clicks.
                    case 5:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 6 shows relative6 alone.
                    case 6:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 7 shows relative7, which is registered for child clicks.
                    case 7:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                        // Status 8 shows relative8, not registered as a child click in this
                        // branch.
                        case 8:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 9 shows relative9, a registered click target.
                    case 9:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 10 shows relative10 alone.
                    case 10:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 11 shows relative11, with the top background still hidden.
                    case 11:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 12 shows relative12 and relative_top_bg.
                    case 12:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 13 shows relative13 and relative_top_bg.
                    case 13:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 14 shows relative14 and relative_top_bg, the last status with the top
                    // background.
                    case 14:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative15).setVisibility(View.GONE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 15 shows relative15 and hides relative_top_bg, as in the other two
                    // branches.
                    case 15:
                        helper.getView(R.id.relative1).setVisibility(View.GONE);
                        helper.getView(R.id.relative2).setVisibility(View.GONE);
                        helper.getView(R.id.relative3).setVisibility(View.GONE);
                        helper.getView(R.id.relative4).setVisibility(View.GONE);
                        helper.getView(R.id.relative5).setVisibility(View.GONE);
                        helper.getView(R.id.relative6).setVisibility(View.GONE);
                        helper.getView(R.id.relative7).setVisibility(View.GONE);
                        helper.getView(R.id.relative8).setVisibility(View.GONE);
                        helper.getView(R.id.relative9).setVisibility(View.GONE);
                        helper.getView(R.id.relative10).setVisibility(View.GONE);
                        helper.getView(R.id.relative11).setVisibility(View.GONE);
                        helper.getView(R.id.relative12).setVisibility(View.GONE);
                        helper.getView(R.id.relative13).setVisibility(View.GONE);
                        helper.getView(R.id.relative14).setVisibility(View.GONE);
                        helper.getView(R.id.relative15).setVisibility(View.VISIBLE);
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);

                        break;
                }


                // Ends the 777 branch. A view type other than the three registered codes matches
                // no case in the outer switch, so such a row is left exactly as its holder was.
                break;
        }
    }
}
