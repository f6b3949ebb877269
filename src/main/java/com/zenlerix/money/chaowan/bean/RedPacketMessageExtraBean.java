/*
 * 群红包消息的 extra (JSON): 发红包的人、红包 id、祝福语和创建时间。
 */
package com.zenlerix.money.chaowan.bean;

/**
 * Getters only, so the fields are set only by reflection-based parsing of the extra, and a missing
 * key stays null.
 */
public class RedPacketMessageExtraBean {
    private String userId;
    private String id;
    private String title;
    /**
     * createTime stays a raw string; it is not parsed here.
     */
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
