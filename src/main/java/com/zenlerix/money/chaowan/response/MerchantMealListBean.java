/*
 * One set meal of a merchant: name, content text and the present and original prices, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class MerchantMealListBean {
    //套餐名称
    private String mealName;
    //套餐内容
    private String mealDetail;
    //现价
    private String presentPrice;
    //原价
    private String originalPrice;

    public String getMealName() {
        return mealName;
    }

    public String getMealDetail() {
        return mealDetail;
    }

    public String getPresentPrice() {
        return presentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}
