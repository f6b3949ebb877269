/*
 * The detail of one dynamic (post): its type ("1" images, "2" video, "3" text), image list,
 * video url, the author's avatar, nickname, sex, vip flag and age, the text, the position,
 * like and comment counts, whether the viewer liked it, the time, the author id and the
 * viewer's follow status. Everything is a string except imgList.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

public class DynamicDetailBean {
    private String type;
    private List<String> imgList;
    private String videoUrl;
    private String filePath;
    private String nickName;
    private String sex;
    private String isVip;
    private String age;
    private String title;
    private String longitude;
    private String latitude;
    private String likeCount;
    private String isLike;
    private String commentCount;
    private String publishTime;
    private String targetId;
    private String concernStatus;

    public String getType() {
        return type;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getAge() {
        return age;
    }

    public String getTitle() {
        return title;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConcernStatus() {
        return concernStatus;
    }
}
