/*
 * One image of a moment: its path and its status, both strings.
 */
package com.zenlerix.money.chaowan.response;

public class ImgListBean {
    //图片地址
    private String path;
    //状态
    private String status;

    public String getPath() {
        return path;
    }

    public String getStatus() {
        return status;
    }
}
