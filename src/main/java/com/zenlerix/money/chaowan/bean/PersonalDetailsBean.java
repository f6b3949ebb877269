/*
 * Holds one photo record for a user, including its lock state, payment amount and file path, as
 * plain strings with no logic.
 */
package com.zenlerix.money.chaowan.bean;

public class PersonalDetailsBean {

    private String fileType;
    /**
     * isLock and isUnLock are stored independently; the class does not keep them consistent with
     * each other.
     */
    private String isLock;
    private String isUnLock;
    /**
     * payAmount is text with no parsing, and payPhotoId is kept apart from photoId with no check
     * that the two match.
     */
    private String payAmount;
    private String payPhotoId;
    private String photoId;
    /**
     * photoPath is returned exactly as set; the class does not resolve or check it.
     */
    private String photoPath;
    private String userId;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getIsUnLock() {
        return isUnLock;
    }

    public void setIsUnLock(String isUnLock) {
        this.isUnLock = isUnLock;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayPhotoId() {
        return payPhotoId;
    }

    public void setPayPhotoId(String payPhotoId) {
        this.payPhotoId = payPhotoId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
