/*
 * Fills each row of a nearby-party list from a NearbyPartyBean, choosing one of three row layouts
 * by the item's view type (999, 888 or 777) and binding title, address, distance, images, sign-up
 * count and badges into that layout. All the work happens in convert, which the base adapter calls
 * every time a holder is bound or rebound, so every text, icon and visibility is written from the
 * bean on each pass rather than remembered between rows. The current user's id from
 * SPUtils.getUserId is compared with the publisher id and with each entry of getUsers to pick a
 * "published by me" or "joined" badge. A numeric list-status string then selects which one of
 * fifteen relative panels stays visible, and a fixed set of those panels is registered as
 * clickable children so the hosting screen's item-child click listener receives taps on them.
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
 * Multi-type adapter: the base class picks the layout from each bean's item type and hands convert
 * a holder already inflated from that layout, so every view id used in a branch of convert has to
 * exist in the layout registered for that branch's type.
 */
public class NearbyPartyRecyclerViewAdapter extends BaseMultiItemQuickAdapter<NearbyPartyBean, BaseViewHolder> {

    /**
     * Takes the backing list as given; each bean's item type has to be 999, 888 or 777 to get a
     * registered layout and a matching branch in convert. The three numbers here must stay
     * identical to the case labels in convert, since nothing else ties a layout to its binding
     * code.
     */
    public NearbyPartyRecyclerViewAdapter(List<NearbyPartyBean> data) {
        // The list is handed to the base adapter before any type is registered; registration only
        // records layouts, so nothing is bound until the RecyclerView asks for rows.
        super(data);
        // Type 999 uses item_layout_nearbgparty, the only layout bound with recruit gender and
        // count, a reward amount, the hidden-publisher handling and the relative8 click target.
        addItemType(NearbyPartyBean.TYPE0, R.layout.item_layout_nearbgparty);
        // Type 888 uses the guanfang layout, which convert fills with separate male and female
        // prices and a joined/capacity count, but with no publisher avatar, nickname, sex, age or
        // VIP.
        addItemType(NearbyPartyBean.TYPE1, R.layout.item_layout_nearbgparty_guanfang);
        // Type 777 uses the guanfang_jiuba layout, bound like 888 plus the publisher's avatar,
        // nickname, sex, age and VIP, and with its background image loaded without disk caching.
        addItemType(NearbyPartyBean.TYPE2, R.layout.item_layout_nearbgparty_guanfang_jiuba);
    }

    /**
     * Called for every bind; holders are recycled between rows of the same type, so any view this
     * method leaves untouched keeps the value it had for the previous row. That is why the badge
     * and status blocks below write every visibility explicitly instead of only showing the one
     * view they need.
     */
    @Override
    protected void convert(BaseViewHolder helper, NearbyPartyBean item) {
        // Switches on the holder's view type, which is the type the holder was inflated for, so
        // the ids looked up in each branch belong to the layout actually on screen. There is no
        // default branch: a type other than the three registered ones leaves the row unbound.
        switch (helper.getItemViewType()) {
            // Type 999 branch: background, title, recruit text, reward, address, distance,
            // publisher block, badges, count, click targets and finally the status panels, in that
            // order.
            case NearbyPartyBean.TYPE0:
                // Registering cameraview_click sends taps on that view to the adapter's item-child
                // click listener, separate from taps on the whole row. The background image that
                // follows is cached on disk in both source and transformed form and falls back to
                // party_list_erro_image when loading fails; the target view must be a
                // RoundedImageView or the cast throws ClassCastException.
                helper.addOnClickListener(R.id.cameraview_click);
                //派对背景图片
                Glide.with(mContext)
                        .load(item.getPartyBackgroundImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.party_list_erro_image)
                        .into((RoundedImageView) helper.getView(R.id.party_image_bg));

                //派对名称
                helper.setText(R.id.text_party_title, item.getPartyTitle());

                //招募性别人数
                if ("M".equals(item.getPartyRecruitGender())) {
                    // Recruit text combines gender and count, e.g. gender "M" with a recruit
                    // number of 3 gives "(邀男士3名)" and "F" gives the 女士 form; any other gender,
                    // null included, matches neither branch and clears text_invite_sex_num.
                    // The lines after it prefix the reward with "￥" (amount 50 shows
                    // "￥50") and append "km" to the distance (1.2 shows "1.2km").
                    helper.setText(R.id.text_invite_sex_num, "(邀男士" + item.getPartyRecruitNum() + "名)");
                } else if ("F".equals(item.getPartyRecruitGender())) {
                    // Same pattern as the male branch, with the female wording and the same
                    // recruit number.
                    helper.setText(R.id.text_invite_sex_num, "(邀女士" + item.getPartyRecruitNum() + "名)");
                } else {
                    helper.setText(R.id.text_invite_sex_num, "");
                }

                //派对价格
                helper.setText(R.id.text_rewardAmount, "￥" + item.getRewardAmount());

                //地址
                helper.setText(R.id.text_party_address, item.getPartyAddress());

                //距离
                helper.setText(R.id.text_distance, item.getDistance() + "km");

                //判断发布者是否需要隐藏信息
                if ("0".equals(item.getIsPublishInfoShow())) {
                    //隐藏
                    Glide.with(mContext)
                            .load(R.mipmap.shenmiyonghu)
                            .error(R.mipmap.gallery_icon)
                            .into((CircleImageView) helper.getView(R.id.image_user_icon));

                    // When getIsPublishInfoShow is exactly "0" the avatar and nickname are
                    // replaced by the bundled shenmiyonghu image and a fixed nickname; any other
                    // value, null included, shows the publisher's real avatar and nickname. Sex,
                    // age and VIP below are still read from getPublisherInfo in both cases, so
                    // getPublisherInfo must be non-null even for a hidden publisher.
                    helper.setText(R.id.text_nickname, "神秘土豪");
                } else {
                    //不隐藏
                    Glide.with(mContext)
                            .load(item.getPublisherInfo().getAvatarPath())
                            .error(R.mipmap.gallery_icon)
                            .into((CircleImageView) helper.getView(R.id.image_user_icon));

                    //发布者信息
                    helper.setText(R.id.text_nickname, item.getPublisherInfo().getNickName());
                }

                //发布者性别
                if ("M".equals(item.getPublisherInfo().getSex())) {
                    // Sex flag: "M" or "F" selects a background image; any other value sets
                    // nothing, so image_sex_flag keeps whatever background the holder already had.
                    // The age below is set as returned by getAge, regardless of sex.
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                } else if ("F".equals(item.getPublisherInfo().getSex())) {
                    // Reached only for the exact string "F"; lowercase or other values fall
                    // through without setting a flag.
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                }

                //发布者年龄
                helper.setText(R.id.text_age, item.getPublisherInfo().getAge());

                //是否是VIP
                if ("1".equals(item.getPublisherInfo().getVip())) {
                    // The VIP icon is shown only for the exact string "1"; every other value, null
                    // included, hides it.
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the hidden VIP icon takes no space in the row
                    // and the neighbouring views close up.
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                //是否是加急派对
                if ("1".equals(item.getIsTop())) {
                    // isTop "1" shows the image_jiaji icon and anything else removes it; both
                    // branches are needed because a recycled holder may still show the icon from
                    // an earlier row.
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                } else {
                    // Non-top rows drop the icon entirely with GONE, so no gap is left where it
                    // would sit.
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }


                //判断我是否已报名
                boolean isCanjian = false;
                // Scans every registered user for the current user's id; the loop keeps going
                // after a match, which does not change the result, and an empty list leaves the
                // flag false. getUsers must be non-null here and again for the sign-up count
                // further down.
                for (int j = 0; j < item.getUsers().size(); j++) {
                    // Each entry is read by index, so the list's order does not matter and
                    // duplicate entries for the same user only set the flag again.
                    String userId = item.getUsers().get(j).getUserId();
                    // The stored id is the receiver of equals, so a null userId in the list
                    // compares false instead of throwing, as long as SPUtils.getUserId returns a
                    // non-null id; SPUtils.getUserId is called once per entry rather than once per
                    // row.
                    if (SPUtils.getUserId(mContext).equals(userId)) {
                        // Once set the flag is never cleared in the loop, so one match anywhere in
                        // the list is enough.
                        isCanjian = true;
                    }
                }

                //判断是否是我发布的
                Log.d("Log", "发布者的id=" + item.getPublisherInfo().getId());
                // Both ids are written to logcat under the tag "Log" on every bind, which happens
                // for each row as it scrolls into view.
                Log.d("Log", "使用者的id=" + SPUtils.getUserId(mContext));
                // Ownership is checked before participation, so a user who published the party and
                // also appears in getUsers gets the party_wofabude badge, never party_my_canjia.
                // Here the publisher id is the receiver of equals, so getPublisherInfo().getId()
                // must be non-null.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
                    // The same image_wocanjiade view carries both badges; only its background
                    // changes between the two states.
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    // Visibility is set before the background so the badge is shown even when an
                    // earlier row had hidden it.
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
                } else if (isCanjian == true) {
                    //是否是我参加的
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    // Joined badge: reached only when the user is not the publisher but the scan
                    // above found their id in getUsers.
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
                } else {
                    // Neither publisher nor participant: the badge is removed so a recycled row
                    // does not keep another party's badge. The date range and the count "已报名N人"
                    // follow, where N is the size of getUsers, e.g. four entries give "已报名4人".
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }

                //派对日期时间
                helper.setText(R.id.text_party_time, item.getDateRange());

                //已报名人数
                helper.setText(R.id.text_yibaoming_num, "已报名" + item.getUsers().size() + "人");

                // Only relative1, 5, 7, 8 and 9 are registered for child clicks in this layout;
                // taps on the other status panels reach no item-child listener. Registration
                // happens before the status switch, so a panel later hidden with GONE stays
                // registered but cannot be tapped while it is hidden.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative8);
                // relative8 is registered only in this branch; the 888 and 777 branches stop at
                // relative1, 5, 7 and 9.
                helper.addOnClickListener(R.id.relative9);

                //按派对状态只显示对应的那一栏
                Log.d("Log", "派对的状态=" + item.getListStatus());
                // getListStatus is parsed with Integer.valueOf and unboxed for the switch, so a
                // null or non-numeric string throws NumberFormatException and aborts the bind.
                // Values 0 to 15 each pick one layout; any value outside that range matches no
                // case and leaves all sixteen views exactly as the recycled holder had them.
                switch (Integer.valueOf(item.getListStatus())) {
                    // Status 0 shows no status panel at all and no top background: every one of
                    // relative1 to relative15 and relative_top_bg is set GONE.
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

                        // relative_top_bg is written in every case, not just the ones that show
                        // it, so a holder reused from a status 12 to 15 row loses its top
                        // background here.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        // Each case ends in break; without it the next case would run and
                        // overwrite these visibilities with its own panel.
                        break;
                    // Status 1 shows only relative1, one of the panels registered above for child
                    // clicks, so this state has a tappable panel.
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

                        // Like every status below 12, the top background stays hidden.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                    // Status 2 shows only relative2, which is not registered for child clicks, so
                    // taps on it are not forwarded as child clicks.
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
                    // Status 3 shows only relative3, another panel with no child-click
                    // registration.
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
                    // Status 4 shows only relative4; like status 2 and 3 it has no click
                    // registration.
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
                    // Status 5 shows only relative5, which is registered for child clicks, so the
                    // host receives taps on it.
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
                    // Status 6 shows only relative6, without click registration.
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
                    // Status 7 shows only relative7, which is registered for child clicks.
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
                    // Status 8 shows only relative8; in this layout relative8 is registered for
                    // child clicks, which is not the case for the other two row types.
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
                    // Status 9 shows only relative9, the last of the clickable panels.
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
                    // Status 10 shows only relative10, without click registration and without top
                    // background.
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
                    // Status 11 shows only relative11; it is the highest status whose row keeps
                    // relative_top_bg hidden.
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
                    // Status 12 shows relative12 and also relative_top_bg; in this layout statuses
                    // 12 through 15 are the ones that show the top background.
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

                        // The top background is shown together with the panel, so both must be
                        // hidden again by any later status below 12 when the holder is reused.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 13 shows relative13 with the top background visible.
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
                    // Status 15 shows relative15 and, in this layout, also the top background; the
                    // 888 and 777 branches hide the top background for status 15.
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
                        // Last case in this inner switch; its break ends only the status switch,
                        // not the view-type switch.
                        break;
                }

                // Ends the 999 branch; without it execution would fall into the 888 code and
                // rebind this row's views with that branch's formats, such as the "已报名：x/y人"
                // count.
                break;

            // Type 888 binds no publisher avatar, nickname, sex, age or VIP; its male and female
            // prices are shown exactly as the bean returns them, with no "￥" prefix added here,
            // and its background image uses full disk caching as in type 999.
            case NearbyPartyBean.TYPE1:
                // Same child-click target as the 999 branch, so the host's handler must be ready
                // for cameraview_click from either row type.
                helper.addOnClickListener(R.id.cameraview_click);
                //派对背景图片
                Glide.with(mContext)
                        .load(item.getPartyBackgroundImg())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.mipmap.party_list_erro_image)
                        .into((RoundedImageView) helper.getView(R.id.party_image_bg));

                //派对名称
                helper.setText(R.id.text_party_title, item.getPartyTitle());

                //地址
                helper.setText(R.id.text_party_address, item.getPartyAddress());

                //距离
                helper.setText(R.id.text_distance, item.getDistance() + "km");

                //男士报名价格
                helper.setText(R.id.text_man_baoming_price, item.getMalePrice());

                //女士报名价格
                helper.setText(R.id.text_woman_baoming_price, item.getFemalePrice());

                //已报名人数
                helper.setText(R.id.text_yibaoming_num, "已报名：" + item.getUsers().size() + "/" + (Integer.valueOf(item.getMaleNum()) + Integer.valueOf(item.getFemaleNum())) + "人");

                //是否是加急派对
                if ("1".equals(item.getIsTop())) {
                    // Just above, capacity is the sum of getMaleNum and getFemaleNum parsed as
                    // ints: "4" and "6" give 10, so three sign-ups read "已报名：3/10人". The inner
                    // parentheses force numeric addition; without them the two values would be
                    // concatenated as "46". Either string being null or non-numeric throws
                    // NumberFormatException.
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                } else {
                    // Non-top rows remove the icon so a recycled holder from a top row does not
                    // keep it.
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }


                //判断我是否已报名
                boolean isCanjianGuanfang = false;
                // Same participant scan as the 999 branch, with its own flag; it runs to the end
                // of getUsers and an empty list leaves the flag false.
                for (int j = 0; j < item.getUsers().size(); j++) {
                    String userId = item.getUsers().get(j).getUserId();
                    // The stored id is the receiver of equals here too, so null entries in
                    // getUsers simply fail to match.
                    if (SPUtils.getUserId(mContext).equals(userId)) {
                        // A single match anywhere in the list is enough; later entries cannot
                        // clear the flag.
                        isCanjianGuanfang = true;
                    }
                }

                //判断是否是我发布的
                Log.d("Log", "发布者的id=" + item.getPublisherInfo().getId());
                // Logs both ids on every bind of an 888 row, under the same "Log" tag as the other
                // branches.
                Log.d("Log", "使用者的id=" + SPUtils.getUserId(mContext));
                // Publisher first, then participant, as in type 999: a publisher who is also in
                // getUsers gets party_wofabude. getPublisherInfo and its id must be non-null even
                // though nothing else of the publisher is shown in this layout.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    // Visibility and background are always set together so the badge never shows a
                    // stale image from another row.
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
                } else if (isCanjianGuanfang == true) {
                    //是否是我参加的
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    // Joined badge for a non-publisher found in getUsers.
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
                } else {
                    // Hidden for everyone else; the date range is bound next from getDateRange as
                    // returned.
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }

                //派对日期时间
                helper.setText(R.id.text_party_time, item.getDateRange());

                // This layout registers relative1, 5, 7 and 9 for child clicks; relative8 is not
                // registered here, unlike type 999.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative9);

                //按派对状态只显示对应的那一栏
                Log.d("Log", "派对的状态=" + item.getListStatus());
                // Same parsing as the 999 switch: a null or non-numeric status throws
                // NumberFormatException, and a value outside 0 to 15 leaves the recycled
                // visibilities unchanged.
                switch (Integer.valueOf(item.getListStatus())) {
                    // Status 0 hides all fifteen panels and the top background.
                    case 0:
                        // All fifteen panels are written on every path so no recycled panel stays
                        // visible.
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
                    // Status 1 shows only relative1, registered for child clicks.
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
                    // Status 2 shows only relative2, not registered for clicks.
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
                    // Status 3 shows only relative3.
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
                    // Status 4 shows only relative4.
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
                    // Status 5 shows only relative5, which is clickable in this layout.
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
                    // Status 6 shows only relative6.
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
                    // Status 7 shows only relative7, clickable.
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
                    // Status 8 here sets relative8 GONE along with every other panel, so a
                    // status-8 row of this type shows no status panel at all, the same result as
                    // status 0.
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
                    // Status 9 shows only relative9, the last clickable panel in this layout.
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
                    // Status 10 shows only relative10 with no top background.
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
                    // Status 11 shows only relative11 with no top background.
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
                    // Status 12 shows relative12 and the top background.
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

                        // Top background shown for status 12 to 14 in this layout.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 13 shows relative13 and the top background.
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
                    // Status 14 shows relative14 and the top background.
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
                    // Status 15 shows relative15 but, unlike type 999, keeps the top background
                    // hidden, so here only statuses 12 to 14 show it.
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

                        // Hidden for status 15 in this branch, which differs from the 999 branch's
                        // status 15.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                }

                // Ends the 888 branch so it does not fall into the 777 code, which would reload
                // the publisher avatar and change the background's cache strategy.
                break;

            // Type 777 binds the publisher block first and then the party details; there is no
            // hidden-publisher check here, so the real avatar and nickname are always shown and
            // getPublisherInfo must be non-null. The avatar is cached on disk and falls back to
            // gallery_icon on failure.
            case NearbyPartyBean.TYPE2:
                //发布者头像
                Glide.with(mContext)
                        .load(item.getPublisherInfo().getAvatarPath())
                        .error(R.mipmap.gallery_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((CircleImageView) helper.getView(R.id.image_user_icon));

                //发布者信息
                helper.setText(R.id.text_nickname, item.getPublisherInfo().getNickName());

                //发布者性别
                if ("M".equals(item.getPublisherInfo().getSex())) {
                    // Only "M" and "F" set a flag image; other values leave image_sex_flag as it
                    // was.
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.man_flag);
                } else if ("F".equals(item.getPublisherInfo().getSex())) {
                    // Female flag for the exact string "F".
                    helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.woman_flag);
                }
                // Age is set whatever the sex value is, using getAge as returned.
                helper.setText(R.id.text_age, item.getPublisherInfo().getAge());

                //是否是VIP
                if ("1".equals(item.getPublisherInfo().getVip())) {
                    // VIP icon only for the exact string "1"; any other value hides it.
                    helper.getView(R.id.image_vip).setVisibility(View.VISIBLE);
                } else {
                    // GONE so the missing icon takes no room.
                    helper.getView(R.id.image_vip).setVisibility(View.GONE);
                }

                // Same child-click target as the other branches. The background that follows uses
                // DiskCacheStrategy.NONE, so Glide writes neither the source nor the transformed
                // image to disk, and a row scrolled back into view is fetched again unless Glide
                // still holds it in memory.
                helper.addOnClickListener(R.id.cameraview_click);
                //派对背景图片
                Glide.with(mContext)
                        .load(item.getPartyBackgroundImg())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.party_list_erro_image)
                        .into((RoundedImageView) helper.getView(R.id.party_image_bg));

                //派对名称
                helper.setText(R.id.text_party_title, item.getPartyTitle());

                //地址
                helper.setText(R.id.text_party_address, item.getPartyAddress());

                //距离
                helper.setText(R.id.text_distance, item.getDistance() + "km");

                //男士报名价格
                helper.setText(R.id.text_man_baoming_price, item.getMalePrice());

                //女士报名价格
                helper.setText(R.id.text_woman_baoming_price, item.getFemalePrice());

                //已报名人数
                helper.setText(R.id.text_yibaoming_num, "已报名：" + item.getUsers().size() + "/" + (Integer.valueOf(item.getMaleNum()) + Integer.valueOf(item.getFemaleNum())) + "人");

                //是否是加急派对
                if ("1".equals(item.getIsTop())) {
                    // Capacity just above is computed as in type 888, e.g. male "2" plus female
                    // "3" gives 5, so one sign-up reads "已报名：1/5人"; a null or non-numeric count
                    // throws NumberFormatException.
                    helper.getView(R.id.image_jiaji).setVisibility(View.VISIBLE);
                } else {
                    // Removed for non-top rows so a recycled holder does not keep it.
                    helper.getView(R.id.image_jiaji).setVisibility(View.GONE);
                }


                //判断我是否已报名
                boolean isCanjianJiuba = false;
                // Same participant scan as the other branches, with its own flag; it covers the
                // whole list and stays false for an empty one.
                for (int j = 0; j < item.getUsers().size(); j++) {
                    String userId = item.getUsers().get(j).getUserId();
                    // Null user ids in the list fail the comparison instead of throwing, provided
                    // the stored id is non-null.
                    if (SPUtils.getUserId(mContext).equals(userId)) {
                        // The flag only ever moves from false to true inside the loop.
                        isCanjianJiuba = true;
                    }
                }

                //判断是否是我发布的
                Log.d("Log", "发布者的id=" + item.getPublisherInfo().getId());
                // Logs both ids for each 777 bind under the "Log" tag.
                Log.d("Log", "使用者的id=" + SPUtils.getUserId(mContext));
                // Publisher badge takes precedence over joined badge here as well; the publisher
                // id must be non-null since it is the receiver of equals.
                if (item.getPublisherInfo().getId().equals(SPUtils.getUserId(mContext))) {
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    // Badge made visible before its background is set.
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_wofabude);
                } else if (isCanjianJiuba == true) {
                    //是否是我参加的
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.VISIBLE);
                    // Joined badge for a non-publisher found in getUsers.
                    helper.setBackgroundRes(R.id.image_wocanjiade, R.mipmap.party_my_canjia);
                } else {
                    // Neither case: badge hidden, then the date range is bound.
                    helper.getView(R.id.image_wocanjiade).setVisibility(View.GONE);
                }

                //派对日期时间
                helper.setText(R.id.text_party_time, item.getDateRange());

                // Same four click targets as type 888; relative8 is not registered in this layout.
                helper.addOnClickListener(R.id.relative1);
                helper.addOnClickListener(R.id.relative5);
                helper.addOnClickListener(R.id.relative7);
                helper.addOnClickListener(R.id.relative9);

                //按派对状态只显示对应的那一栏
                Log.d("Log", "派对的状态=" + item.getListStatus());
                // Status parsing and range behave as in the other two switches:
                // NumberFormatException on null or non-numeric text, no change for values outside
                // 0 to 15.
                switch (Integer.valueOf(item.getListStatus())) {
                    // Status 0 hides every panel and the top background.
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
                    // Status 1 shows only relative1, which is clickable.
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
                    // Status 2 shows only relative2.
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
                    // Status 3 shows only relative3.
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
                    // Status 4 shows only relative4.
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
                    // Status 5 shows only relative5, clickable.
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
                    // Status 6 shows only relative6.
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
                    // Status 7 shows only relative7, clickable.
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
                    // Status 8 hides relative8 as well as every other panel, so, as in type 888, a
                    // status-8 row shows no status panel.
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
                    // Status 9 shows only relative9, clickable.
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
                    // Status 10 shows only relative10.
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
                    // Status 11 shows only relative11, still without the top background.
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
                    // Status 12 shows relative12 together with the top background.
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

                        // Top background visible for statuses 12 to 14 in this layout.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.VISIBLE);
                        break;
                    // Status 13 shows relative13 and the top background.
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
                    // Status 14 shows relative14 and the top background.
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
                    // Status 15 shows relative15 with the top background hidden, matching type 888
                    // and not type 999.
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

                        // Hidden here, so a holder reused from a status 12 to 14 row loses its top
                        // background.
                        helper.getView(R.id.relative_top_bg).setVisibility(View.GONE);
                        break;
                }

                // Ends the 777 branch; as the last case, nothing would follow it, but the break
                // keeps the branch closed if another case is added below.
                break;


        }

    }
}
