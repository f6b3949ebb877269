/*
 * One photo of a user's album: its path and its status ("1" shows the real-person mark on it), both
 * strings.
 */
package com.zenlerix.money.chaowan.response;

public class PersonalPhotoBean {
    //图片地址
    private String path;
    //状态 1-真人
    private String status;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }
}
