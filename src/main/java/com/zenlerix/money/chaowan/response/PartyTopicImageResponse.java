/*
 * Wraps a PartyTopicImageResponseData payload in BaseResponse; getData returns the object last
 * passed to setData, or null if none was.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 聚会活动主题图片
 */
public class PartyTopicImageResponse extends BaseResponse {
    /**
     * 返回的聚会对象
     */
    private PartyTopicImageResponseData data;

    /**
     * 获取返回的聚会对象
     *
     * @return
     */
    public PartyTopicImageResponseData getData() {
        return data;
    }

    /**
     * 设置返回的聚会对象
     *
     * @param data
     */
    public void setData(PartyTopicImageResponseData data) {
        this.data = data;
    }
}
