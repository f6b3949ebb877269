/*
 * One row of RechargeListAdapter: only its item type (11111, 22222 or 33333), which picks the
 * row's layout.
 */
package com.zenlerix.money.chaowan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RechargeBean implements MultiItemEntity {

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
