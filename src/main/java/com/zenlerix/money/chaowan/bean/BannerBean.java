/*
 * One banner entry: the image path, a caption, and what a tap does, given by requestType ("url"
 * opens a web page, "img" shows an image, "wexin" a WeChat link) and its target requestUrl. All are
 * strings.
 */
package com.zenlerix.money.chaowan.bean;

public class BannerBean {
    //图片地址
    private String bannerPath;
    //说明
    private String bannerExplain;
    //跳转类型 url/img/wexin
    private String requestType;
    //跳转地址
    private String requestUrl;

    public String getBannerPath() {
        return bannerPath;
    }

    public String getBannerExplain() {
        return bannerExplain;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
