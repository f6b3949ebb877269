/*
 * One gift on offer: id, pay code (e.g. GIFT_ROSE), name and current price as strings, plus three
 * local values the gift dialog sets after parsing: the icon resource id, the SVGA animation name
 * and whether the gift is selected.
 */
package com.zenlerix.money.chaowan.response;

public class GiftParameterListBean {
    //礼物id
    private String id;
    //礼物编码
    private String payCode;
    //礼物名称
    private String priceName;
    //价格
    private String currentPrice;
    //图标资源id(本地)
    private int resouseId;
    //动画名称(本地)
    private String svgaName;
    //是否选中(本地)
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPriceName() {
        return priceName;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public int getResouseId() {
        return resouseId;
    }

    public void setResouseId(int resouseId) {
        this.resouseId = resouseId;
    }

    public void setSvgaName(String svgaName) {
        this.svgaName = svgaName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
