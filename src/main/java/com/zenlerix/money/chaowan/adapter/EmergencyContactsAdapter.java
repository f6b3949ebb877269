/*
 * Lists emergency contacts in one fixed layout; each row shows the nickname and phone joined by a
 * hyphen, plus an edit control.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.QryUrgentUserBean;

import java.util.List;

/**
 * 紧急联系人
 * Adapter
 */
public class EmergencyContactsAdapter extends BaseQuickAdapter<QryUrgentUserBean, BaseViewHolder> {

    public EmergencyContactsAdapter(List<QryUrgentUserBean> data) {
        super(R.layout.item_layout_emergencycontact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QryUrgentUserBean item) {
        // For nickname "A" and phone "123" the row reads "A-123".
        helper.setText(R.id.text_name_phone, item.getNickName() + "-" + item.getPhone());
        // Edit taps go to the item-child click listener with the contact's position.
        helper.addOnClickListener(R.id.linear_edit);
    }
}
