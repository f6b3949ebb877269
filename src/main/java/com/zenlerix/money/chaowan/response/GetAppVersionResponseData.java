/*
 * The newest app version the backend offers: its version code and name, what changed, and where
 * to download it.
 */
package com.zenlerix.money.chaowan.response;

public class GetAppVersionResponseData {
    private long versionCode;
    private String versionName;
    //更新内容
    private String content;
    //下载地址
    private String url;

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
