/*
 * One dynamic (post) message for the multi-type list of the com.chad.library adapter library:
 * the post id, the sender's avatar, nickname, sex, vip flag and age, the text, the time, the
 * image and video urls, and the post type, all as strings. getItemType maps the type to the
 * adapter's view types.
 */
package com.zenlerix.money.chaowan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DongTaiXiaoXiListBean implements MultiItemEntity {

    /*图片*/
    public static final int TYPE_IMAGE = 1;
    /*视频*/
    public static final int TYPE_VIDEO = 2;
    /*文字*/
    public static final int TYPE_TEXT = 3;

    private String dynamicId;
    private String filePath;
    private String nickName;
    private String sex;
    private String isVip;
    private String age;
    private String content;
    private String publishTime;
    private String img;
    private String videoUrl;
    //类型 "1" 图片 "2" 视频 "3" 文字
    private String type;

    public String getDynamicId() {
        return dynamicId;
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

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImg() {
        return img;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * "2" gives TYPE_VIDEO and "3" TYPE_TEXT; "1" and any other value, null included, give
     * TYPE_IMAGE.
     */
    @Override
    public int getItemType() {
        if ("2".equals(type)) {
            return TYPE_VIDEO;
        } else if ("3".equals(type)) {
            return TYPE_TEXT;
        }
        return TYPE_IMAGE;
    }
}
