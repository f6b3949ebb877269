/*
 * Supplies a multi-item list row whose getItemType turns the int type into one of six view-type
 * codes that the adapter uses to choose a layout.
 */
package com.zenlerix.money.chaowan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderFragmentAllBean implements MultiItemEntity{

    public static final int ORDER_TYPE_ONE = 111;
    public static final int ORDER_TYPE_TWO = 222;
    public static final int ORDER_TYPE_THREE = 333;
    public static final int ORDER_TYPE_FOUR = 444;
    public static final int ORDER_TYPE_FIVE = 555;
    public static final int ORDER_TYPE_SIX = 666;




    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Type 1 gives 111, 2 gives 222, 3 gives 333 and 4 gives 444. Type 5 gives ORDER_TYPE_SIX
        // (666) and 6 gives ORDER_TYPE_FIVE (555). Any other value, including the default 0, gives
        // 111.
        if (type==1){
            return ORDER_TYPE_ONE;
        }
        if (type==2){
            return ORDER_TYPE_TWO;
        }
        if (type==3){
            return ORDER_TYPE_THREE;
        }
        if (type==4){
            return ORDER_TYPE_FOUR;
        }
        if (type==5){
            return ORDER_TYPE_SIX;
        }
        if (type==6){
            return ORDER_TYPE_FIVE;
        }
        return ORDER_TYPE_ONE;
    }
}
