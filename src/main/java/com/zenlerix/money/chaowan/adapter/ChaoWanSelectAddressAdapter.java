/*
 * Lists selectable addresses in one layout, showing each entry's name and address, with a check
 * mark only on entries whose check flag is set.
 */
package com.zenlerix.money.chaowan.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.AddressSelectBean;

import java.util.List;

public class ChaoWanSelectAddressAdapter extends BaseQuickAdapter<AddressSelectBean, BaseViewHolder> {
    public ChaoWanSelectAddressAdapter(List<AddressSelectBean> data) {
        super(R.layout.huo_dong_select_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressSelectBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.address, item.getAddress());
        // setGone with true shows the mark and with false hides it without keeping its space.
        if (item.isCheck()) {
            helper.setGone(R.id.check, true);
        } else {
            helper.setGone(R.id.check, false);
        }
        // Taps on the row root are passed to the host's child-click listener; the adapter itself
        // never changes the check flag.
        helper.addOnClickListener(R.id.rott);
    }
}
