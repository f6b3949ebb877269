/*
 * One row of the dynamics feed: the author (user id, avatar, nickname, sex, age, real-person and
 * VIP flags, concern status), the post (title, creation time shown, image list), the author's
 * skill (type, amount, service hours), city and distance shown, gift count, and for the
 * recommended-expert row the experts as a JSON array string. All values are strings except the
 * image list. The row's view type comes from the payload's itemType as is: 123 photo post, 456
 * recommended experts, 789 video post.
 */
package com.zenlerix.money.chaowan.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicBean implements MultiItemEntity {
    //条目类型 123-图片动态 456-推荐达人 789-视频动态
    private int itemType;
    //动态id
    private String dynamicId;
    //用户id
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //真人认证 1-是
    private String realPersonAuth;
    //是否vip 1-是
    private String isVip;
    //关注状态
    private String concernStatus;
    //动态内容
    private String title;
    //发布时间(展示用)
    private String createTimeShow;
    //图片/视频列表
    private List<ImgListBean> imgList;
    //技能类型
    private String skillType;
    //单价(币)
    private String amount;
    //服务时长(小时)
    private String serviceTime;
    //城市
    private String city;
    //距离(展示用)
    private String distanceShow;
    //礼物数
    private String giftCount;
    //推荐达人 JSON数组字符串
    private String fashion;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getConcernStatus() {
        return concernStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getCity() {
        return city;
    }

    public String getDistanceShow() {
        return distanceShow;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getFashion() {
        return fashion;
    }
}
