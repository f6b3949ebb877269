/*
 * Binds one order row, picking one of six row layouts by the item's view type. Every layout gets
 * the same header: avatar, nickname, order number, skill, time, and price per hours. Each then
 * adds its own notice, address, button groups and night badge. The constructor pairs each type
 * code with a layout, and the base adapter calls convert for every visible row with a holder
 * inflated for that code. Visibility follows string flags on OrdersBean, mostly type ("1" online,
 * "2" offline) and userType ("1" placer, "2" taker). Button taps are not handled here; their ids
 * are only registered for the adapter's child-click listener.
 */
package com.zenlerix.money.chaowan.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Each OrdersBean supplies its own item type, which must be one of the six codes registered in the
 * constructor for the base adapter to find a layout to inflate.
 */
public class OrderFragmentAllAdapter extends BaseMultiItemQuickAdapter<OrdersBean,BaseViewHolder> {
    /**
     * The list goes to the base class, which holds it as the adapter's data; all six codes are
     * registered right after, so every layout is known before any row is bound.
     */
    public OrderFragmentAllAdapter(List<OrdersBean> data) {
        super(data);
            // Each code is tied to exactly one layout, and convert below looks up only the view
            // ids that exist in the layout for its case.
            addItemType(111, R.layout.item_layout_orderall_one);
            addItemType(222, R.layout.item_layout_orderall_two);
            addItemType(333, R.layout.item_layout_orderall_three);
            addItemType(444, R.layout.item_layout_orderall_four);
            // Codes do not follow layout order: 666 maps to the "five" layout and 555 to the "six"
            // layout. So case 666 must use the ids of the five layout and case 555 those of the
            // six layout.
            addItemType(666, R.layout.item_layout_orderall_five);
            addItemType(555, R.layout.item_layout_orderall_six);

    }
    /**
     * Called by the base adapter for each visible row. A holder may be recycled from an earlier
     * row of the same type, so any view whose state depends on the item must be set on each call.
     * A flag that is neither of its expected values matches no branch and leaves those views as
     * the recycled holder had them.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrdersBean item) {
        // The holder's view type is the item's code, because the base adapter inflated the holder
        // from that code; an unknown code matches no case and binds nothing. getIsNight is always
        // called with equals on the value itself, so isNight must be non-null for every row.
        switch (helper.getItemViewType()) {
            case 111:
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
                //昵称
                helper.setText(R.id.text_nickname, item.getNickName());
                //订单号
                helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
                // 技能展示
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                // 接单时间
                helper.setText(R.id.text_time, item.getTimeShow());
                // 价格和服务时常
                helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

                //type 1 代表线上场景     type 2 代表线下场景
                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                //1:下单方   2:接单方
                if ("1".equals(item.getUserType())) {
                    // Only one of the placer and taker button rows is shown. For example, userType
                    // "2" hides linear_xiadan_button_show and shows linear_jiedan_button_show.
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
                    helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.GONE);
                } else if ("2".equals(item.getUserType())) {
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
                    helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.VISIBLE);
                }

                //0：不是夜间订单  1:是夜间订单
                if (item.getIsNight().equals("1")) {
                    // 如果是1的话就是夜间订单  显示夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
                } else {
                    // 如果是0的话就是非夜间订单  隐藏夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
                }

                // addOnClickListener registers the child id so a tap reaches the adapter's
                // item-child click listener with this row's position. Ids in both button rows are
                // registered, but only the visible row can be tapped.
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.relative_xiadanfang_quxiaodingdan);
                helper.addOnClickListener(R.id.relative_xiadanfang_lianxiduifang);
                helper.addOnClickListener(R.id.relative_xiadanfang_yinsidianhua);
                helper.addOnClickListener(R.id.relative_jiedanfang_jujuejiedan);
                helper.addOnClickListener(R.id.relative_jiedanfang_yinsidianhua);
                helper.addOnClickListener(R.id.relative_jiedanfang_tongyijiedan);
                helper.addOnClickListener(R.id.linear_yejiandingdan);

                break;
            // Same header and notice as the first layout, but the buttons are split by both party
            // and online/offline scene into four groups.
            case 222:
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
                //昵称
                helper.setText(R.id.text_nickname, item.getNickName());
                //订单号
                helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
                // 技能展示
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                // 接单时间
                helper.setText(R.id.text_time, item.getTimeShow());
                // 价格和服务时常
                helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

                //type 1 代表线上场景     type 2 代表线下场景
                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                //1:下单方   2:接单方    按线上、线下场景显示对应的按钮组
                if ("1".equals(item.getUserType())) {
                    // Exactly one of four button groups is shown, chosen by userType and type
                    // together. For example, userType "1" with type "2" shows
                    // linear_xiadan_button_show_xianxia and hides the other three; if either flag
                    // is outside "1"/"2", none of the four is touched.
                    if ("1".equals(item.getType())) {
                        helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.VISIBLE);
                        helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.GONE);
                        helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.GONE);
                    } else if ("2".equals(item.getType())) {
                        helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.VISIBLE);
                        helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.GONE);
                    }
                } else if ("2".equals(item.getUserType())) {
                    if ("1".equals(item.getType())) {
                        helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.GONE);
                        helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.VISIBLE);
                        helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.GONE);
                    } else if ("2".equals(item.getType())) {
                        helper.getView(R.id.linear_xiadan_button_show_xianshang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_xiadan_button_show_xianxia).setVisibility(View.GONE);
                        helper.getView(R.id.linear_jiedan_button_show_xianshang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_jiedan_button_show_xianxia).setVisibility(View.VISIBLE);
                    }
                }

                if ("1".equals(item.getType())) {
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                //0：不是夜间订单  1:是夜间订单
                if (item.getIsNight().equals("1")) {
                    // 如果是1的话就是夜间订单  显示夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
                } else {
                    // 如果是0的话就是非夜间订单  隐藏夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
                }

                // All fourteen ids are registered whichever group is visible, so the click handler
                // tells online from offline and placer from taker only by the view id it receives.
                helper.addOnClickListener(R.id.relative_xianshang_jiedanfang_quxiaodingdan);
                helper.addOnClickListener(R.id.relative_xianshang_jiedanfang_yinsidianhua);
                helper.addOnClickListener(R.id.relative_xianshang_jiedanfang_querenkaishi);
                helper.addOnClickListener(R.id.relative_xianshang_xiadanfang_shenqingtuikuan);
                helper.addOnClickListener(R.id.relative_xianshang_xiadanfang_lianxiduifang);
                helper.addOnClickListener(R.id.relative_xianshang_xiadanfang_yinsidianhua);
                helper.addOnClickListener(R.id.relative_xianxia_jiedanfang_quxiaodingdan);
                helper.addOnClickListener(R.id.relative_xianxia_jiedanfang_yinsidianhua);
                helper.addOnClickListener(R.id.relative_xianxia_jiedanfang_saomakaishi);
                helper.addOnClickListener(R.id.relative_xianxia_xiadanfang_shenqingtuikuan);
                helper.addOnClickListener(R.id.relative_xianxia_xiadanfang_yinsidianhua);
                helper.addOnClickListener(R.id.relative_xianxia_xiadanfang_erweima);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_yejiandingdan);

                break;
            // Price text joins amount and serverTime. For example, amount 50 and serverTime 2
            // render as "50币/2小时", and a null field appears as the text "null".
            case 333:
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
                //昵称
                helper.setText(R.id.text_nickname, item.getNickName());
                //订单号
                helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
                // 技能展示
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                // 接单时间
                helper.setText(R.id.text_time, item.getTimeShow());
                // 价格和服务时常
                helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

                //type 1 代表线上场景     type 2 代表线下场景
                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                //1:下单方   2:接单方
                if ("1".equals(item.getUserType())) {
                    // userType "1" shows the placer row and hides the taker row, "2" does the
                    // reverse, and any other value leaves both as they were.
                    helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.GONE);
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
                } else if ("2".equals(item.getUserType())) {
                    helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.VISIBLE);
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
                }

                //0：不是夜间订单  1:是夜间订单
                if (item.getIsNight().equals("1")) {
                    // 如果是1的话就是夜间订单  显示夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
                } else {
                    // 如果是0的话就是非夜间订单  隐藏夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
                }

                // The taker ids (relative_jiedan_...) and placer ids (relative_xiadan_...) are all
                // registered; only those in the row shown above can receive taps.
                helper.addOnClickListener(R.id.relative_jiedan_quxiaodingdan);
                helper.addOnClickListener(R.id.relative_jiedan_shenqingwancheng);
                helper.addOnClickListener(R.id.relative_xiadan_shenqingtuikuan);
                helper.addOnClickListener(R.id.relative_xiadan_tousudingdan);
                helper.addOnClickListener(R.id.relative_xiadan_querenwancheng);
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.linear_yejiandingdan);

                break;
            // Layout for orders whose orderStatus is "7" or "8". getOrderStatus is compared with
            // equals on the value itself, so it must be non-null; any other status sets no status
            // text or button rows.
            case 444:
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
                //昵称
                helper.setText(R.id.text_nickname, item.getNickName());
                //订单号
                helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
                // 技能展示
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                // 接单时间
                helper.setText(R.id.text_time, item.getTimeShow());
                // 价格和服务时常
                helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

                // Same online/offline rule as the other layouts: "1" shows the start-by-click
                // notice and hides the address, and "2" shows the scan-to-start notice and the
                // address.
                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                //0：不是夜间订单  1:是夜间订单
                if (item.getIsNight().equals("1")) {
                    // 如果是1的话就是夜间订单  显示夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
                } else {
                    // 如果是0的话就是非夜间订单  隐藏夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
                }
                //订单状态：7：异常·投诉中    8:异常·一键求助
                if (item.getOrderStatus().equals("7")) {
                    // Status "7" shows the complaint row for the user's side and hides the help
                    // row. isComplaint and isRevoke then switch the appeal and revoke buttons.
                    helper.setText(R.id.text_order_status, "异常·投诉中");

                    //1：下单方    2：接单方
                    if("1".equals(item.getUserType())){
                        // userType "1" shows linear_tousudingdan_xiadanfang and "2" shows
                        // linear_tousudingdan_jiedanfang, never both.
                        helper.getView(R.id.linear_tousudingdan_jiedanfang).setVisibility(View.GONE);
                        helper.getView(R.id.linear_tousudingdan_xiadanfang).setVisibility(View.VISIBLE);
                    }else if("2".equals(item.getUserType())){
                        helper.getView(R.id.linear_tousudingdan_jiedanfang).setVisibility(View.VISIBLE);
                        helper.getView(R.id.linear_tousudingdan_xiadanfang).setVisibility(View.GONE);
                    }
                    //隐藏一键求助按钮
                    helper.getView(R.id.linear_yijianqiuzhu).setVisibility(View.GONE);

                    //0：可以申诉      1：不可以申诉
                    if("1".equals(item.getIsComplaint())){
                        // 隐藏申诉订单按钮显示
                        helper.getView(R.id.relative_shengsu_dingdan).setVisibility(View.GONE);
                    }else if("0".equals(item.getIsComplaint())){
                        // 显示申诉订单按钮显示
                        helper.getView(R.id.relative_shengsu_dingdan).setVisibility(View.VISIBLE);
                    }

                    //0：可以撤销投诉    1：不可以撤销投诉
                    if(item.getIsRevoke().equals("1")){
                        // isRevoke "1" hides the revoke button and "0" shows it. getIsRevoke is
                        // called with equals on the value itself, so it must be non-null here.
                        // isComplaint is compared as "1".equals(...), which returns false on null.
                        helper.getView(R.id.relative_chehui_tousu).setVisibility(View.GONE);
                    }else if(item.getIsRevoke().equals("0")){
                        helper.getView(R.id.relative_chehui_tousu).setVisibility(View.VISIBLE);
                    }

                } else if (item.getOrderStatus().equals("8")) {
                    // Status "8" hides both complaint rows, so only the help row can appear.
                    helper.setText(R.id.text_order_status, "异常·一键求助");
                    //投诉订单的按钮隐藏
                    helper.getView(R.id.linear_tousudingdan_jiedanfang).setVisibility(View.GONE);
                    helper.getView(R.id.linear_tousudingdan_xiadanfang).setVisibility(View.GONE);

                    //如果协助的是这个人就显示  不是这个人就隐藏
                    if(SPUtils.getUserId(mContext).equals(item.getHelpUser())){
                        // The help row appears only when the user id stored by SPUtils equals
                        // helpUser. For example, a stored "42" with helpUser "42" shows it, while
                        // helpUser "7" hides it.
                        helper.getView(R.id.linear_yijianqiuzhu).setVisibility(View.VISIBLE);
                    }else{
                        helper.getView(R.id.linear_yijianqiuzhu).setVisibility(View.GONE);
                    }
                }

                // Ids for both complaint rows, the appeal and revoke buttons and
                // relative_shenqingjiedong are all registered whatever status or party applies.
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.relative_jiedan_tousu_xiangqing);
                helper.addOnClickListener(R.id.relative_shengsu_dingdan);
                helper.addOnClickListener(R.id.relative_chehui_tousu);
                helper.addOnClickListener(R.id.relative_xiadan_tousu_xiangqing);
                helper.addOnClickListener(R.id.relative_shenqingjiedong);
                helper.addOnClickListener(R.id.linear_yejiandingdan);

                break;
            // Layout six, bound for code 555. Only the placer button row is switched, shown for
            // userType "1" and hidden for "2".
            case 555:
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
                //昵称
                helper.setText(R.id.text_nickname, item.getNickName());
                //订单号
                helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
                // 技能展示
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                // 接单时间
                helper.setText(R.id.text_time, item.getTimeShow());
                // 价格和服务时常
                helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

                //0：不是夜间订单  1:是夜间订单
                if (item.getIsNight().equals("1")) {
                    // 如果是1的话就是夜间订单  显示夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
                } else {
                    // 如果是0的话就是非夜间订单  隐藏夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
                }

                //1:下单方   2:接单方
                if ("1".equals(item.getUserType())) {
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
                } else if ("2".equals(item.getUserType())) {
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
                }

                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                // evaluateCount must be empty or an integer string, since Integer.valueOf throws
                // on anything else. A positive count such as "3" hides the evaluate button.
                if(!TextUtils.isEmpty(item.getEvaluateCount()) && Integer.valueOf(item.getEvaluateCount())>0){
                    helper.getView(R.id.relative_pingjiaduifang).setVisibility(View.GONE);
                }else if(!TextUtils.isEmpty(item.getEvaluateCount()) && Integer.valueOf(item.getEvaluateCount())==0){
                    // A count of exactly "0" shows the evaluate button. An empty or negative value
                    // matches neither branch, so the button keeps the recycled holder's state.
                    helper.getView(R.id.relative_pingjiaduifang).setVisibility(View.VISIBLE);
                }

                // relative_pingjiaduifang is registered even when hidden above; it receives taps
                // only while visible.
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.relative_pingjiaduifang);
                helper.addOnClickListener(R.id.linear_yejiandingdan);

                break;
            // Layout five, bound for code 666. Here getUserType is called with equals on the value
            // itself, so userType must be non-null.
            case 666:
                // 订单属性的设置
                // 设置头像
                Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView)helper.getView(R.id.image_user_icon));
                // 昵称
                helper.setText(R.id.text_nickname, item.getNickName());
                // 订单编号
                helper.setText(R.id.text_order_num, "订单编号：" + item.getOrderNo());
                // 技能展示
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                // 接单时间
                helper.setText(R.id.text_time, item.getTimeShow());
                // 价格和服务时常
                helper.setText(R.id.text_price_server, item.getAmount() + "币/" + item.getServerTime() + "小时");

                //type 1 代表线上场景     type 2 代表线下场景
                if ("1".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线上场景，确认开始方式为点击【确认开始】");
                    helper.getView(R.id.text_address).setVisibility(View.GONE);
                } else if ("2".equals(item.getType())) {
                    helper.setText(R.id.text_notice, "该订单是线下场景，确认开始方式为进行【扫码开始】");
                    helper.getView(R.id.text_address).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_address, "地址：" + item.getAddress());
                }

                //0：不是夜间订单  1:是夜间订单
                if (item.getIsNight().equals("1")) {
                    // 如果是1的话就是夜间订单  显示夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.VISIBLE);
                } else {
                    // 如果是0的话就是非夜间订单  隐藏夜间订单图标
                    helper.getView(R.id.linear_yejiandingdan).setVisibility(View.GONE);
                }

                //1:下单方   2:接单方
                if (item.getUserType().equals("1")) {
                    // 如果是1的话就是下单方  显示下单方按钮
                    helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.GONE);
                    // For userType "1", the placer row is shown and the taker row is hidden; "2"
                    // reverses this below.
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.VISIBLE);
                } else if (item.getUserType().equals("2")) {
                    // 如果是2的话就是接单方   显示接单方按钮
                    helper.getView(R.id.linear_jiedan_button_show).setVisibility(View.VISIBLE);
                    helper.getView(R.id.linear_xiadan_button_show).setVisibility(View.GONE);
                }

                // All seven ids are registered whatever userType is. Ids in the row hidden above
                // get no taps, so the handler sees only the visible party's buttons plus the row
                // and night badge.
                helper.addOnClickListener(R.id.relative_click);
                helper.addOnClickListener(R.id.relative_jujuetuikuan);
                helper.addOnClickListener(R.id.relative_tongyi_tuikuan);
                helper.addOnClickListener(R.id.relative_jiedan_lianxiduifang);
                helper.addOnClickListener(R.id.relative_xiadanfang_lianxiduifang);
                helper.addOnClickListener(R.id.relative_shenqingtuikuan);
                helper.addOnClickListener(R.id.linear_yejiandingdan);

                break;
        }
    }
}
