/*
 * One prop card the user owns: id, card type ("1", "2" or "3") and the count, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class UserCardListBean {
    private String id;
    //道具卡类型
    private String type;
    //数量
    private String number;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
