/*
 * Flat holder of an order's detail values, every one kept as a String with a plain getter and
 * setter and no checks or conversion. Nothing ties the fields together: each starts null and
 * changes only through its own setter, so a missing value reads back as null rather than an empty
 * string or zero. Callers that do arithmetic or comparisons on amounts, discounts or times must
 * parse the text themselves and handle null or unparsable values.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 订单详情返回data
 */

public class OrderDetailResponseData {
    private String address;
    /**
     * Money values such as amount, incomeAmount and discount are text, so a value like "12.50"
     * must be parsed before any sum; comparing the strings directly orders "9" after "10".
     */
    private String amount;
    private String incomeAmount;
    /**
     * Fields ending in Show are stored exactly as given; no formatting or parsing happens here.
     */
    private String beginTimeShow;
    private String content;
    private String createTimeShow;
    private String discount;
    private String endTimeShow;
    private String fareShow;
    private String orderNo;
    /**
     * orderStatus is free text here, so any status test must compare the exact string received;
     * nothing limits it to a fixed set of values.
     */
    private String orderStatus;
    private String pNickName;
    private String publishId;
    private String receivingTimeShow;
    private String refuseTimeShow;
    private String remark;
    private String serverTime;
    private String skillType;
    private String subsetSkill;
    private String type;
    private String uNickName;
    private String userType;
    private String headPic;
    /**
     * isComplaint and isRevoke are Strings, not booleans, so their getters are getIsComplaint and
     * getIsRevoke and a flag check must compare text and allow for null.
     */
    private String isComplaint;
    private String isRevoke;

    public String getIsRevoke() {
        return isRevoke;
    }

    public String getIsComplaint() {
        return isComplaint;
    }

    public void setIsRevoke(String isRevoke) {
        this.isRevoke = isRevoke;
    }

    public void setIsComplaint(String isComplaint) {
        this.isComplaint = isComplaint;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getBeginTimeShow() {
        return beginTimeShow;
    }

    public void setBeginTimeShow(String beginTimeShow) {
        this.beginTimeShow = beginTimeShow;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(String createTimeShow) {
        this.createTimeShow = createTimeShow;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEndTimeShow() {
        return endTimeShow;
    }

    public void setEndTimeShow(String endTimeShow) {
        this.endTimeShow = endTimeShow;
    }

    public String getFareShow() {
        return fareShow;
    }

    public void setFareShow(String fareShow) {
        this.fareShow = fareShow;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The getter keeps the lowercase p in getpNickName, so JavaBeans introspection derives the
     * property name pNickName, matching the field; renaming it to getPNickName would make the
     * derived name PNickName.
     */
    public String getpNickName() {
        return pNickName;
    }

    public void setpNickName(String pNickName) {
        this.pNickName = pNickName;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getReceivingTimeShow() {
        return receivingTimeShow;
    }

    public void setReceivingTimeShow(String receivingTimeShow) {
        this.receivingTimeShow = receivingTimeShow;
    }

    public String getRefuseTimeShow() {
        return refuseTimeShow;
    }

    public void setRefuseTimeShow(String refuseTimeShow) {
        this.refuseTimeShow = refuseTimeShow;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getSkillType() {
        return skillType;
    }

    public void setSkillType(String skillType) {
        this.skillType = skillType;
    }

    public String getSubsetSkill() {
        return subsetSkill;
    }

    public void setSubsetSkill(String subsetSkill) {
        this.subsetSkill = subsetSkill;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same rule as getpNickName: the lowercase u keeps the derived bean property name equal to the
     * field uNickName.
     */
    public String getuNickName() {
        return uNickName;
    }

    public void setuNickName(String uNickName) {
        this.uNickName = uNickName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
