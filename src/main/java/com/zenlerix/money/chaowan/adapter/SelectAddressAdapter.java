/*
 * Mixes two kinds of address rows in one list, chosen by each HuoDongSelectBean's item type
 * through the layouts registered in the constructor. TYPE_BAIDU rows show name, address and a
 * check mark when the bean is checked, and report taps on rott to the host. TYPE_SHANGHU rows open
 * ShangJiaYouHuiActivity with the item's id when rott is tapped.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ShangJiaYouHuiActivity;
import com.zenlerix.money.chaowan.bean.HuoDongSelectBean;

import java.util.List;

/**
 * 选择地址列表
 */
public class SelectAddressAdapter extends BaseMultiItemQuickAdapter<HuoDongSelectBean, BaseViewHolder> {

    /**
     * Each bean must return one of these values as its item type. The value selects the layout and
     * the binding branch below.
     */
    public static final int TYPE_BAIDU = 10000;
    public static final int TYPE_SHANGHU = 20000;

    public SelectAddressAdapter(@Nullable List<HuoDongSelectBean> data) {
        super(data);
        addItemType(TYPE_BAIDU, R.layout.huo_dong_select_address_item);
        addItemType(TYPE_SHANGHU, R.layout.huo_dong_select_address_item_shanghu);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HuoDongSelectBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_BAIDU:
                helper.setText(R.id.name,item.getName());
                helper.setText(R.id.address,item.getAddress());
                // In this BaseViewHolder, setGone's boolean means visible, so the check mark shows
                // only for the checked item.
                if (item.isCheck()){
                    helper.setGone(R.id.check,true);
                }else {
                    helper.setGone(R.id.check,false);
                }
                helper.addOnClickListener(R.id.rott);
                break;
            case TYPE_SHANGHU:
                helper.setText(R.id.name,item.getName());
                helper.setText(R.id.address,item.getAddress());
                helper.addOnClickListener(R.id.rott);
                // Setting a listener directly on rott replaces the one addOnClickListener
                // installed just above. Taps on merchant rows therefore start the activity rather
                // than reaching the host's child-click listener.
                helper.getView(R.id.rott).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ShangJiaYouHuiActivity.class);
                        // The merchant id is passed under the key "id" for the started activity to
                        // read.
                        intent.putExtra("id",item.getId());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }
}
