/*
 * Binds the skill-management list, where each GetSkillInfoBean supplies a view type that picks one
 * of four layouts and one branch of convert. Types 1, 2 and 4 share the same rendering for the
 * skill title, up to three tag chips, the remark, the order time and the price. Type 4 adds a
 * rejection reason and a re-apply button, and type 2 adds edit, delete and priority buttons plus
 * an on/off switch. Flipping that switch calls closeOrOpenSkill, which posts the new state through
 * HttpMethods and reports back only when the request fails or the server code is not 200, drawing
 * the switch again from its item. Child clicks registered here are handled by whoever listens to
 * the adapter's child-click events.
 */
package com.zenlerix.money.chaowan.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.CloseOrOpenSkillResponse;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanFaBuSkillManagerAdapter extends BaseMultiItemQuickAdapter<GetSkillInfoBean, BaseViewHolder> {
    public ChaoWanFaBuSkillManagerAdapter(List<GetSkillInfoBean> data) {
        super(data);
        // The view type numbers do not follow the layout file suffixes: type 2 inflates layout 3,
        // type 3 inflates layout 4 and type 4 inflates layout 2, so trace this table before
        // changing a layout.
        addItemType(1, R.layout.item_layout_chaowanfabuskillmanager1);
        addItemType(2, R.layout.item_layout_chaowanfabuskillmanager3);
        addItemType(3, R.layout.item_layout_chaowanfabuskillmanager4);
        addItemType(4, R.layout.item_layout_chaowanfabuskillmanager2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSkillInfoBean item) {
        // Despite its name, this holds the item's view type, the same number registered with
        // addItemType in the constructor, not the adapter position.
        int position = helper.getItemViewType();
        switch (position) {
            case 1:
                // The title joins skill type and sub-skill with a middle dot, so type A and
                // sub-skill B show as A·B.
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());

                // Splitting an empty label string gives one empty element, so the first chip is
                // shown with blank text. Length 0 only arises when the string holds nothing but
                // commas, because Java drops trailing empty parts.
                String chuli[] = item.getLable().split(",");
                //标签代码逻辑
                if (chuli.length == 0) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                } else if (chuli.length == 1) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                    helper.setText(R.id.text_personal_label1, chuli[0]);
                } else if (chuli.length == 2) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                    helper.setText(R.id.text_personal_label1, chuli[0]);
                    helper.setText(R.id.text_personal_label2, chuli[1]);
                } else if (chuli.length == 3) {
                    // Four or more parts match none of these branches, so the three chip views
                    // keep whatever visibility and text the recycled view last had.
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_personal_label1, chuli[0]);
                    helper.setText(R.id.text_personal_label2, chuli[1]);
                    helper.setText(R.id.text_personal_label3, chuli[2]);
                }

                helper.setText(R.id.text_introduce, item.getRemark());
                // The value 每天 (every day) is shown as it is; any other value is treated as a
                // comma-separated list of weekdays.
                if (item.getRepeatTime().equals("每天")) {
                    helper.setText(R.id.text_time, "接单时间：" + item.getRepeatTime());
                } else {
                    // Commas become spaces and every 周 is stripped, then one 周 is put back in
                    // front: 周一,周三 renders as 接单时间：周一 三.
                    helper.setText(R.id.text_time, "接单时间：周" + item.getRepeatTime().replaceAll(",", " ").replaceAll("周", ""));
                }
                // The price line is the amount in coins per service time in hours, so amount 50
                // and time 2 give 50币/2小时.
                helper.setText(R.id.text_server_money, item.getAmount() + "币/" + item.getServiceTime() + "小时");
                break;
            // Type 3 binds no data from the item; it only registers the row's click area as a
            // child click.
            case 3:
                helper.addOnClickListener(R.id.relative_click);
                break;
            case 4:
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                String chuli1[] = item.getLable().split(",");
                //标签代码逻辑
                if (chuli1.length == 0) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                } else if (chuli1.length == 1) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                    helper.setText(R.id.text_personal_label1, chuli1[0]);
                } else if (chuli1.length == 2) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                    helper.setText(R.id.text_personal_label1, chuli1[0]);
                    helper.setText(R.id.text_personal_label2, chuli1[1]);
                } else if (chuli1.length == 3) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_personal_label1, chuli1[0]);
                    helper.setText(R.id.text_personal_label2, chuli1[1]);
                    helper.setText(R.id.text_personal_label3, chuli1[2]);
                }
                helper.setText(R.id.text_introduce, item.getRemark());
                if (item.getRepeatTime().equals("每天")) {
                    helper.setText(R.id.text_time, "接单时间：" + item.getRepeatTime());
                } else {
                    helper.setText(R.id.text_time, "接单时间：周" + item.getRepeatTime().replaceAll(",", " ").replaceAll("周", ""));
                }
                helper.setText(R.id.text_server_money, item.getAmount() + "币/" + item.getServiceTime() + "小时");
                // Only type 4 shows the reviewer's reason, prefixed with a rejected-review label.
                helper.setText(R.id.text_reason, "审核驳回,修改建议: " + item.getReason());
                // The re-apply button is reported through the adapter's child-click listener; the
                // adapter itself does not act on it.
                helper.addOnClickListener(R.id.relative_chongxin_apply);
                break;
            case 2:
                helper.setText(R.id.text_skill_show, item.getSkillType() + "·" + item.getSubsetSkill());
                String chuli11[] = item.getLable().split(",");
                //标签代码逻辑
                if (chuli11.length == 0) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                } else if (chuli11.length == 1) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.GONE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                    helper.setText(R.id.text_personal_label1, chuli11[0]);
                } else if (chuli11.length == 2) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.GONE);
                    helper.setText(R.id.text_personal_label1, chuli11[0]);
                    helper.setText(R.id.text_personal_label2, chuli11[1]);
                } else if (chuli11.length == 3) {
                    helper.getView(R.id.relative_personal_label1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label2).setVisibility(View.VISIBLE);
                    helper.getView(R.id.relative_personal_label3).setVisibility(View.VISIBLE);
                    helper.setText(R.id.text_personal_label1, chuli11[0]);
                    helper.setText(R.id.text_personal_label2, chuli11[1]);
                    helper.setText(R.id.text_personal_label3, chuli11[2]);
                }
                helper.setText(R.id.text_introduce, item.getRemark());
                if (item.getRepeatTime().equals("每天")) {
                    helper.setText(R.id.text_time, "接单时间：" + item.getRepeatTime());
                } else {
                    helper.setText(R.id.text_time, "接单时间：周" + item.getRepeatTime().replaceAll(",", " ").replaceAll("周", ""));
                }
                helper.setText(R.id.text_server_money, item.getAmount() + "币/" + item.getServiceTime() + "小时");

                // These three buttons are handled by the child-click listener the host sets on the
                // adapter, not in this class.
                helper.addOnClickListener(R.id.relative_edit_skill);
                helper.addOnClickListener(R.id.relative_delete_skill);
                helper.addOnClickListener(R.id.relative_youxian_skill);
                // Detach the recycled view's old listener so setting the state below doesn't toggle the previous item
                ((Switch) helper.getView(R.id.type_switch)).setOnCheckedChangeListener(null);
                // A type of 1 turns the switch on and 2 turns it off; any other value leaves the
                // switch in the state the recycled view had. This runs while no listener is
                // attached, so it sends no request.
                if (item.getType().equals("1")) {
                    ((Switch) helper.getView(R.id.type_switch)).setChecked(true);
                } else if (item.getType().equals("2")) {
                    ((Switch) helper.getView(R.id.type_switch)).setChecked(false);

                }
                ((Switch) helper.getView(R.id.type_switch)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener captures this row's item, so the request carries the skill
                        // id bound in this pass. The toast appears at once, before the server
                        // answers.
                        if (isChecked) {
                            // The checked state maps back to the same codes read above: on sends
                            // 1, off sends 2.
                            closeOrOpenSkill(item.getSkId(), "1");
                            ToastUtils.showShort("已开启该项技能");
                        } else {
                            closeOrOpenSkill(item.getSkId(), "2");
                            ToastUtils.showShort("已关闭该项技能");
                        }
                    }
                });
                break;
        }
    }


    /**
     * 开启或关闭技能
     */
    private void closeOrOpenSkill(String skillid, String type) {
        // The request body holds the logged-in user id from SPUtils, the skill id and the 1 or 2
        // state code.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(mContext));
        // The key is spelled skiId, unlike the parameter name.
        params.put("skiId", skillid);
        params.put("type", type);
        Subscriber<CloseOrOpenSkillResponse> subscriber = new Subscriber<CloseOrOpenSkillResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // Transport or parsing failures are shown, and the rows are drawn again from their
            // items, so the switch goes back to the state the server holds.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                notifyDataSetChanged();
            }

            @Override
            public void onNext(CloseOrOpenSkillResponse response) {
                // A code of 200 counts as success and stays silent, and the skill's item keeps the
                // new type; any other code shows the server's message and redraws the rows as
                // onError does.
                if (response.getCode() != 200) {
                    ToastUtils.showShort(response.getMsg());
                    notifyDataSetChanged();
                } else {
                    for (GetSkillInfoBean bean : getData()) {
                        if (skillid.equals(bean.getSkId())) {
                            bean.setType(type);
                        }
                    }
                }
            }
        };

        // The subscriber is passed to HttpMethods, which performs the request; results come back
        // through the callbacks above.
        HttpMethods.getInstance().closeOrOpenSkill(subscriber, params);
    }

}
