/*
 * Binds a list of nearby party entries into three row layouts, chosen by each item's view type.
 * Type 999 is a user-published party. Types 888 and 777 are two other party rows that show male
 * and female prices and an applied-versus-capacity count. The adapter library calls convert once
 * per bound row. Every branch writes text, loads images with Glide, marks whether the signed-in
 * user published or applied, and reveals one of fifteen status blocks picked by the item's list
 * status. The only shared inputs are the user id read through SPUtils and the recycled holder
 * views, so most visibilities are written explicitly both ways.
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
 * Extends the multi-item adapter so the row layout follows each NearbyPartyBean's item type. The
 * library matches that type against the ones registered in the constructor and hands the inflated
 * holder to convert. The class keeps no fields of its own and uses mContext, the base adapter's
 * context, both for Glide requests and for reading the stored user id.
 */
public class FuJinPaiDuiAdapter extends BaseMultiItemQuickAdapter<NearbyPartyBean,BaseViewHolder> {



    /**
     * Takes the backing list and hands it to the base adapter, which uses it for counting and
     * positional lookups, so later changes to that list appear only after the adapter is notified.
     * The three addItemType calls run here, before any row is created, because the base adapter
     * inflates a row by looking up the layout registered for its type.
     */
    public FuJinPaiDuiAdapter(List<NearbyPartyBean>list) {
        super(list);
        // Type 999 maps to the layout whose branch in convert shows the reward amount, the
        // recruitment gender line and the publisher profile with an anonymity option.
        addItemType(NearbyPartyBean.TYPE0, R.layout.item_layout_nearbgparty);
        // Type 888 maps to a layout whose branch shows male and female prices and an
        // applied-versus-capacity count, but no publisher profile.
        addItemType(NearbyPartyBean.TYPE1, R.layout.item_layout_nearbgparty_guanfang);
        // Type 777 maps to a layout whose branch combines the 888 fields with the publisher's
        // avatar, nickname, sex flag, age and VIP mark.
        addItemType(NearbyPartyBean.TYPE2, R.layout.item_layout_nearbgparty_guanfang_jiuba);

    }

    /**
     * Called by the base adapter each time a row is bound or rebound, including when a
     * scrolled-off holder is reused for a different item. Because holders are recycled, any view a
     * branch leaves untouched keeps what the previous item wrote into it. The method returns
     * nothing; its effects are the written views and the registered child-click ids.
     */
    @Override
    protected void convert(BaseViewHolder helper, NearbyPartyBean item) {
        // The holder's view type is the one the library took from the item when it chose the
        // layout, so each case knows which child ids exist in its inflated layout. The case bodies
        // have no braces and so share one scope, which is why each branch declares its own
        // differently named applicant flag.
        switch (helper.getItemViewType()){
            // Only this branch shows the reward amount and the recruitment gender line, and only
            // this branch can hide the publisher behind a placeholder identity.
            case NearbyPartyBean.TYPE0:
                // Registering the id lets a tap on that child reach the adapter's item-child click
                // listener along with this row's position; the listener itself is attached by
                // whoever owns the adapter.
                helper.addOnClickListener(R.id.cameraview_click);

                // Glide loads the party background asynchronously. With DiskCacheStrategy.ALL it
                // keeps both the fetched source and the resized result on disk, so rebinding the
                // same row can skip another download. The error drawable replaces the image when
                // the load fails. The cast requires party_image_bg in this layout to be a
                // RoundedImageView, otherwise a ClassCastException is thrown at bind time.
                Glide.with(mContext).load(item.getPartyBackgroundImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.party_list_erro_image).into((RoundedImageView)helper.getView(R.id.party_image_bg));

                // Title, address, distance and date are written on every bind, so they replace
                // whatever text the recycled holder carried from its previous item.
                helper.setText(R.id.text_party_title,item.getPartyTitle());
                // Builds the gender-specific invitation line around the recruit count: gender M
                // with count 3 gives the men variant with 3 inside the brackets. Values other than
                // M or F leave text_invite_sex_num unwritten, so a reused holder keeps the text
                // the last bound item put there. Keeping the literal on the left of equals stops a
                // null gender from throwing.
                if ("M".equals(item.getPartyRecruitGender())){
                    helper.setText(R.id.text_invite_sex_num,"(邀男士"+item.getPartyRecruitNum()+"名)");
                }else if ("F".equals(item.getPartyRecruitGender())){
                    helper.setText(R.id.text_invite_sex_num,"(邀女士"+item.getPartyRecruitNum()+"名)");
                }

                // Prefixes the reward with the yuan sign by plain string concatenation, so an
                // amount of 200 appears as ￥200. No number formatting is applied; the value
                // appears exactly as its string form.
                helper.setText(R.id.text_rewardAmount,"￥"+item.getRewardAmount());
                // The address is written verbatim from the bean, with no shortening or formatting
                // in the adapter.
                helper.setText(R.id.text_party_address,item.getPartyAddress());
                // Appends the unit straight onto the distance value, so 1.5 becomes 1.5km. Any
                // rounding or conversion has to happen before the value reaches the bean.
                helper.setText(R.id.text_distance,item.getDistance()+"km");
                // An isPublishInfoShow of exactly the string 0 replaces the publisher's avatar and
                // nickname with a bundled placeholder image and a fixed nickname. Any other value,
                // including null, takes the else branch and shows the real profile. Only avatar
                // and name are masked: the sex flag, age, VIP mark and the id comparison below
                // still read getPublisherInfo, so that object has to be non-null on both paths.
                if ("0".equals(item.getIsPublishInfoShow())) {
                    Glide.with(mContext).load(R.mipmap.shenmiyonghu).error(R.mipmap.gallery_icon).into((CircleImageView)helper.getView(R.id.image_user_icon));
                    helper.setText(R.id.text_nickname,"神秘土豪");
                }else{
                    // Loads the publisher's avatar path into the circular image, with the gallery
                    // icon as the failure fallback. Unlike the background load, no disk strategy
                    // is set here, so Glide's default caching applies.
                    Glide.with(mContext).load(item.getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
                    helper.setText(R.id.text_nickname,item.getPublisherInfo().getNickName());
                }

                // Picks the sex flag background from the publisher's sex code. Codes other than M
                // and F change nothing, so the flag keeps the background from the row this holder
                // showed before.
                if ("M".equals(item.getPublisherInfo().getSex())){
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                }else if ("F".equals(item.getPublisherInfo().getSex())){
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                }

                helper.setText(R.id.text_age,item.getPublisherInfo().getAge());

                // The VIP badge appears only for the exact string 1. Any other value sets it to
                // GONE, which collapses its space rather than leaving a blank gap as INVISIBLE
                // would.
                if ("1".equals(item.getPublisherInfo().getVip())) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }
                // An isTop of exactly 1 shows the image_jiaji marker. Every other value hides it
                // with GONE, which also clears a marker left behind by a recycled row.
                if ("1".equals(item.getIsTop())){
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }


                // 1 when the current user is among the applicants
                int  IamIn = 0;
                // Scans every applicant and sets the flag on a match without breaking out, so the
                // whole list is visited; the result is the same as stopping at the first hit. The
                // stored user id is the receiver of equals, so under the equals contract a null
                // applicant id compares unequal. getUsers must return a non-null list, or the size
                // call throws.
                for (int k=0;k<item.getUsers().size();k++){
                    if (SPUtils.getUserId(mContext).equals(item.getUsers().get(k).getUserId())){
                        IamIn = 1;
                    }
                }
                // Writes the publisher id and the current user id to the debug log under the tag
                // Log on every bind. A bind runs each time a row scrolls into view.
                Log.d("Log","发布者的id="+item.getPublisherInfo().getId());
                Log.d("Log","使用者的id="+SPUtils.getUserId(mContext));

                // The publisher check comes first, so a user who published the party and also
                // appears among its applicants gets the published badge, not the joined one.
                // image_wocanjiade is hidden only when neither condition holds. Both visible paths
                // set its background, so a recycled row cannot keep the wrong badge. getId is the
                // receiver here, so a null publisher id throws a NullPointerException.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))){
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade,R.mipmap.party_wofabude);
                }else if (IamIn==1){
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade,R.mipmap.party_my_canjia);
                }else {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }

                // Shows the date range exactly as the bean supplies it; no parsing or formatting
                // happens in the adapter.
                helper.setText(R.id.text_party_time,item.getDateRange());

                // The applied count is just the size of the users list: three applicants give
                // 已报名3人. This layout shows no capacity beside the count.
                helper.setText(R.id.text_yibaoming_num,"已报名"+item.getUsers().size()+"人");
                // Registers the status blocks relative1, 5, 7, 8 and 9 as clickable children. The
                // switch below decides which of them is visible, and a view set to GONE cannot be
                // tapped. The remaining numbered blocks get no child-click registration in this
                // branch.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative8);
                helper.addOnClickListener(R.id.relative9);
                // Logs the raw status string before it is parsed. If the switch then throws a
                // NumberFormatException, the last log line shows the value that failed.
                Log.d("Log","派对的状态="+item.getListStatus());
                // Show only the status block that matches the list status
                switch (Integer.valueOf(item.getListStatus())){
                    // Status 0 hides all fifteen status blocks and the top background, leaving the
                    // row with no status area. Integer.valueOf parses the status string, so a null
                    // or non-numeric value throws NumberFormatException before any case runs. A
                    // number outside 0 to 15 matches no case and leaves the blocks as the recycled
                    // holder last had them.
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
                    // Statuses 1 to 11 each reveal the block whose number equals the status and
                    // hide all the others along with relative_top_bg. For example, status 1 shows
                    // relative1.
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
                    // Status 2 reveals relative2. No child-click id is registered for relative2 in
                    // this branch.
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
                    // Status 5 shows relative5, one of the blocks registered for clicks above. A
                    // tap on it reaches the item-child click listener with this row's position.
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
                    // Status 6 reveals relative6. Like blocks 2, 3, 4 and 10 to 15, it has no
                    // child-click registration in this branch.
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
                    // Status 8 shows relative8, which this layout registers for clicks. The 888
                    // and 777 branches do not register relative8.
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
                    // Status 9 shows relative9, the last of the five clickable blocks this layout
                    // registers.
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
                    // Status 10 shows relative10. Being below 12, it keeps relative_top_bg hidden.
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
                    // From status 12 on, relative_top_bg is shown together with the numbered
                    // block. Statuses 12 to 15 therefore carry the extra top background, while 0
                    // to 11 hide it.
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
                    // Status 13 shows relative13 with the top background, following the 12 to 15
                    // rule of this layout.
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
                    // Status 15 shows relative15 and, like 12 to 14 in this layout, keeps
                    // relative_top_bg visible.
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
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;

                }



                // Ends the 999 branch. Without it, control would fall through and also run the 888
                // bindings on this row.
                break;

            // Layout 888 drops the reward, the recruit gender line and the publisher profile. It
            // shows separate male and female prices with an applied-versus-capacity count instead,
            // and still reads the publisher id for the badge.
            case NearbyPartyBean.TYPE1:
                helper.addOnClickListener(R.id.cameraview_click);

                Glide.with(mContext).load(item.getPartyBackgroundImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.party_list_erro_image).into((RoundedImageView)helper.getView(R.id.party_image_bg));


                // Title, address, distance and date use the same plain bindings as the 999 layout.
                helper.setText(R.id.text_party_title,item.getPartyTitle());
                helper.setText(R.id.text_party_address,item.getPartyAddress());
                helper.setText(R.id.text_distance,item.getDistance()+"km");
                // Prices go to setText as the bean returns them, with no currency sign or
                // formatting, unlike the reward line in the 999 layout.
                helper.setText(R.id.text_man_baoming_price,item.getMalePrice());
                helper.setText(R.id.text_woman_baoming_price,item.getFemalePrice());
                // Capacity is the sum of the male and female slot counts, each parsed with
                // Integer.valueOf and unboxed before the addition. Three applicants with counts 5
                // and 4 show 已报名：3/9人. The parentheses matter: without them, concatenation would
                // append 5 and 4 as text and show 3/54. A non-numeric count throws
                // NumberFormatException during the bind.
                helper.setText(R.id.text_yibaoming_num,"已报名："+item.getUsers().size()+"/"+(Integer.valueOf(item.getMaleNum())+Integer.valueOf(item.getFemaleNum()))+"人");
                // Same pinned-marker rule as the 999 layout: exactly 1 shows image_jiaji, and any
                // other value hides it.
                if ("1".equals(item.getIsTop())){
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }

                // 1 when the current user is among the applicants
                int  IamIn1 = 0;
                // Same applicant scan as the 999 branch. It uses its own flag IamIn1 because the
                // case bodies share one scope, visits every applicant, and keeps the flag at 1
                // once set.
                for (int k=0;k<item.getUsers().size();k++){
                    if (SPUtils.getUserId(mContext).equals(item.getUsers().get(k).getUserId())){
                        IamIn1 = 1;
                    }
                }
                Log.d("Log","发布者的id="+item.getPublisherInfo().getId());
                Log.d("Log","使用者的id="+SPUtils.getUserId(mContext));

                // Same order as the 999 branch: publisher first, then applicant, then hidden. The
                // publisher info must be non-null here even though this layout never displays it.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))){
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade,R.mipmap.party_wofabude);
                }else if (IamIn1==1){
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade,R.mipmap.party_my_canjia);
                }else {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }

                // Date range is shown unformatted, as in the other layouts.
                helper.setText(R.id.text_party_time,item.getDateRange());
                // This layout registers only relative1, 5, 7 and 9 for child clicks. relative8 is
                // not registered here.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative9);
                // Logs the unparsed status so a failing value can be seen just before
                // Integer.valueOf runs.
                Log.d("Log","派对的状态="+item.getListStatus());
                // Show only the status block that matches the list status
                switch (Integer.valueOf(item.getListStatus())){
                    // The 888 status table uses the same parse as the 999 one. For statuses 0 to 7
                    // and 9 to 14 it shows one numbered block, hides the rest, and shows
                    // relative_top_bg for 12 to 14. A status above 15 leaves the previous row's
                    // blocks in place.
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
                    // Status 1 shows relative1, which this layout registers as clickable, so its
                    // block can deliver an item-child click.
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
                    // Status 5 shows relative5, also registered for clicks in this layout.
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
                    case 8:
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
                    // Status 9 shows relative9, the last of the four blocks this layout registers
                    // for clicks.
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
                    // Status 10 shows relative10 and keeps the top background hidden, as for every
                    // status below 12.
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
                    // Status 12 shows relative12 and turns on relative_top_bg, as in the 999
                    // layout.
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
                    // Status 14 shows relative14 with the top background visible.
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
                    // Status 15 shows relative15 but sets relative_top_bg to GONE in this layout,
                    // whereas the 999 layout shows it for 15. A holder reused from a row with
                    // status 12 to 14 therefore loses the top background here.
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


                // Ends the 888 branch so the 777 bindings do not also run on this row.
                break;

            // Layout 777 binds everything the 888 layout does, plus the publisher's avatar,
            // nickname, sex flag, age and VIP mark. The publisher profile is read first.
            case NearbyPartyBean.TYPE2:

                // Unlike the 999 layout, this branch does not check isPublishInfoShow, so every
                // 777 item shows the real avatar and nickname.
                Glide.with(mContext).load(item.getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into((CircleImageView) helper.getView(R.id.image_user_icon));
                // The nickname comes straight from the publisher info, with no placeholder
                // substitution.
                helper.setText(R.id.text_nickname,item.getPublisherInfo().getNickName());

                // Sex codes other than M and F leave image_sex_flag's background untouched, so a
                // recycled holder keeps the previous row's flag.
                if ("M".equals(item.getPublisherInfo().getSex())){
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                }else if ("F".equals(item.getPublisherInfo().getSex())){
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                }

                // Age is passed to setText exactly as the publisher info returns it.
                helper.setText(R.id.text_age,item.getPublisherInfo().getAge());

                // The VIP mark uses the same exact-string 1 test as the 999 layout and collapses
                // with GONE otherwise.
                if ("1".equals(item.getPublisherInfo().getVip())) {
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                // Lets a tap on cameraview_click reach the item-child click listener, as in the
                // other two layouts.
                helper.addOnClickListener(R.id.cameraview_click);

                // Background loading matches the other layouts: full disk caching, the party error
                // image on failure, and a required RoundedImageView at party_image_bg.
                Glide.with(mContext).load(item.getPartyBackgroundImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.party_list_erro_image).into((RoundedImageView)helper.getView(R.id.party_image_bg));


                // Title, address, distance, prices and date use the same bindings as the 888
                // layout, so the two rows differ only by the publisher profile block.
                helper.setText(R.id.text_party_title,item.getPartyTitle());
                helper.setText(R.id.text_party_address,item.getPartyAddress());
                helper.setText(R.id.text_distance,item.getDistance()+"km");
                helper.setText(R.id.text_man_baoming_price,item.getMalePrice());
                helper.setText(R.id.text_woman_baoming_price,item.getFemalePrice());
                // Same applied-versus-capacity text as the 888 layout. Zero applicants with counts
                // 2 and 2 show 已报名：0/4人, and a non-numeric count throws during the bind.
                helper.setText(R.id.text_yibaoming_num,"已报名："+item.getUsers().size()+"/"+(Integer.valueOf(item.getMaleNum())+Integer.valueOf(item.getFemaleNum()))+"人");
                if ("1".equals(item.getIsTop())){
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }


                // 1 when the current user is among the applicants
                int  IamIn2 = 0;
                // The flag gets a new name, IamIn2, because every case body shares one scope;
                // redeclaring IamIn would be a duplicate-declaration compile error.
                for (int k=0;k<item.getUsers().size();k++){
                    if (SPUtils.getUserId(mContext).equals(item.getUsers().get(k).getUserId())){
                        IamIn2 = 1;
                    }
                }
                Log.d("Log","发布者的id="+item.getPublisherInfo().getId());
                Log.d("Log","使用者的id="+SPUtils.getUserId(mContext));

                // Same badge order as the other layouts: published beats joined, and only rows
                // with neither hide image_wocanjiade.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))){
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade,R.mipmap.party_wofabude);
                }else if (IamIn2==1){
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.image_wocanjiade,R.mipmap.party_my_canjia);
                }else {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }
                helper.setText(R.id.text_party_time,item.getDateRange());
                // Registers the same four status blocks as the 888 layout; relative8 has no
                // child-click registration in this branch.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative9);
                // Logs the raw status string before parsing, as in the other two branches.
                Log.d("Log","派对的状态="+item.getListStatus());
                // Show only the status block that matches the list status
                switch (Integer.valueOf(item.getListStatus())){
                    // The 777 status table has the same shape and parsing as the 888 one. A null
                    // or non-numeric status throws, and an unmatched number leaves the recycled
                    // visibilities unchanged.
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
                    // Status 1 shows relative1, one of this layout's registered click targets.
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
                    case 8:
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
                    // Status 9 shows relative9, which is also registered for clicks above.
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
                    // Statuses 12 to 14 show relative_top_bg alongside their block, as in both
                    // other layouts.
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
                    // Status 14 shows relative14 with the top background.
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
                    // Status 15 hides relative_top_bg here, matching the 888 layout and differing
                    // from the 999 one.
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





                // Last case of the view-type switch. A type other than 999, 888 or 777 matches no
                // case, so this method leaves such a row unbound.
                break;
        }
    }




}
