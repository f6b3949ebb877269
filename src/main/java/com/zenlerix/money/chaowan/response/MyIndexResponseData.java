/*
 * Carries one user's profile and account figures as plain fields. Nearly all of them are Strings,
 * even where they hold counts, rates, dates or flags, so readers must parse and null-check them
 * themselves. Two String lists hold interest codes and names, and a MyGalleryBean list holds
 * attachments. Every accessor only stores or returns the reference; nothing here validates,
 * converts or copies a value.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyGalleryBean;

import java.util.List;

public class MyIndexResponseData {
    /**
     * Age, height and bodyWeight are Strings, and nothing here enforces a unit or a numeric range.
     */
    private String age;
    private String hasInviteCount;
    /**
     * vipExpireTime is stored apart from the vip flag, and nothing here checks that the two agree.
     */
    private String vipExpireTime;
    private String ranking;
    private String height;
    private String bodyWeight;
    private String headPic;
    /**
     * Uses the same MyGalleryBean element type as MyPhotosResponseData.photos, so the same item
     * handling can serve both.
     */
    private List<MyGalleryBean> myFileAttachment;
    private String  birthday;
    private String  customerQQ;
    private String permanentCityCode;
    private String permanentCityName;
    /**
     * isJJR and jjrExpireTime form a flag-and-expiry pair like vip and vipExpireTime, and both
     * stay raw Strings.
     */
    private String  isJJR;
    private String  jjrExpireTime;
    /**
     * Rank and count fields are text. Comparing them as Strings puts "10" before "9", so parse
     * them to numbers before sorting or doing arithmetic.
     */
    private String miyuValueRank;
    private String loseCount;
    private String constellation;
    /**
     * id is stored independently of userId below, and nothing here links or compares the two.
     */
    private String id;

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    /**
     * interestCodeList and interestNameList are separate lists. Nothing here keeps their lengths
     * or orders in step, so pairing them by index depends on whatever filled them.
     */
    private List<String> interestCodeList;
    private List<String> interestNameList;
    private String inviteCode;
    private String likeCount;
    private String missCount;
    /**
     * missRate is text, so a value such as "0.25" must be parsed by the caller before it can be
     * used as a fraction.
     */
    private String missRate;
    private String mobile;
    private String nickName;
    private String realPersonAuth;
    /**
     * The token is kept exactly as given; nothing here masks it or clears it.
     */
    private String rongyunUserToken;
    private String sex;
    private String userId;
    /**
     * vip is a String flag, so callers compare its text; no boolean conversion happens here.
     */
    private String vip;

    public String getCustomerQQ() {
        return customerQQ;
    }

    public void setCustomerQQ(String customerQQ) {
        this.customerQQ = customerQQ;
    }

    public String getLoseCount() {
        return loseCount;
    }

    public void setLoseCount(String loseCount) {
        this.loseCount = loseCount;
    }

    public String getMiyuValueRank() {
        return miyuValueRank;
    }

    public void setMiyuValueRank(String miyuValueRank) {
        this.miyuValueRank = miyuValueRank;
    }

    /**
     * Returns the raw flag text, and the caller decides any true or false meaning.
     */
    public String getIsJJR() {
        return isJJR;
    }

    public String getJjrExpireTime() {
        return jjrExpireTime;
    }

    public void setIsJJR(String isJJR) {
        this.isJJR = isJJR;
    }

    public void setJjrExpireTime(String jjrExpireTime) {
        this.jjrExpireTime = jjrExpireTime;
    }

    public String getPermanentCityName() {
        return permanentCityName;
    }

    public void setPermanentCityName(String permanentCityName) {
        this.permanentCityName = permanentCityName;
    }

    public String getPermanentCityCode() {
        return permanentCityCode;
    }

    public void setPermanentCityCode(String permanentCityCode) {
        this.permanentCityCode = permanentCityCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this object's
     * list; the result is null if the list was never set.
     */
    public List<MyGalleryBean> getMyFileAttachment() {
        return myFileAttachment;
    }

    public void setMyFileAttachment(List<MyGalleryBean> myFileAttachment) {
        this.myFileAttachment = myFileAttachment;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getBodyWeight() {
        return bodyWeight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setBodyWeight(String bodyWeight) {
        this.bodyWeight = bodyWeight;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getHasInviteCount() {
        return hasInviteCount;
    }

    public void setHasInviteCount(String hasInviteCount) {
        this.hasInviteCount = hasInviteCount;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored reference, so the result is null when no list was set and shares changes
     * with the caller otherwise.
     */
    public List<String> getInterestCodeList() {
        return interestCodeList;
    }

    public void setInterestCodeList(List<String> interestCodeList) {
        this.interestCodeList = interestCodeList;
    }

    public List<String> getInterestNameList() {
        return interestNameList;
    }

    public void setInterestNameList(List<String> interestNameList) {
        this.interestNameList = interestNameList;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getMissCount() {
        return missCount;
    }

    public void setMissCount(String missCount) {
        this.missCount = missCount;
    }

    public String getMissRate() {
        return missRate;
    }

    public void setMissRate(String missRate) {
        this.missRate = missRate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

    public String getRongyunUserToken() {
        return rongyunUserToken;
    }

    public void setRongyunUserToken(String rongyunUserToken) {
        this.rongyunUserToken = rongyunUserToken;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
