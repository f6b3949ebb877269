/*
 * One photo or video of a user's gallery: id, file url, file type ("1" photo, "2" video),
 * whether it is paid and its price, all as strings. Serializable because it is passed to the
 * price setting screen as an Intent extra.
 */
package com.zenlerix.money.chaowan.bean;

import java.io.Serializable;

public class MyGalleryBean implements Serializable {
    private String id;
    private String filePath;
    private String fileType;
    private String isPay;
    private String payAmount;

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getPayAmount() {
        return payAmount;
    }
}
