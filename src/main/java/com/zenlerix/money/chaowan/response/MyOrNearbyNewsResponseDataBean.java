/*
 * Represents one feed item: its author and target user details, text, image lists, video link,
 * location, counts and like and concern states, all as Strings or String lists. It implements
 * Parcelable so items can pass between Android components. writeToParcel writes the fields in one
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. It also implements the MultiItemEntity interface, whose getItemType maps the type
 * string to one of three int codes so that a multi-type list adapter can choose a layout for each
 * item.
 */
package com.zenlerix.money.chaowan.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyOrNearbyNewsResponseDataBean implements Parcelable,MultiItemEntity{

    /**
     * These are the view-type codes returned by getItemType. A missing or unrecognised type string
     * falls back to TYPE_IMAGE, so these three values are the only ones ever returned.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;

    private String age;
    private String birthday;
    private String commentCount;
    private String content;
    private String createTime;
    private String dynamicId;
    private String filePath;
    private String fromUserId;
    private String img;
    /**
     * imgList and imgSmallList are independent lists, and nothing here keeps them the same length
     * or order.
     */
    private List<String> imgList;
    private String isVip;
    private String latitude;
    private String likeCount;
    private String loginUserId;
    private String longitude;
    private String nickName;
    /**
     * This is an ordinary instance String that is parcelled like the other fields. The class does
     * not implement Serializable, so the field plays no part in Java serialization.
     */
    private String serialVersionUID;
    private String sex;
    private String title;
    private String toAge;
    private String toBirthday;
    private String toFilePath;
    private String toNickName;
    private String toSex;
    private String toUserId;
    private String token;
    /**
     * getItemType maps the text "1", "2" or "3" to a view type; any other value, including null,
     * is treated as an image.
     */
    private String type;
    private String userId;
    private String publishTime;
    private String targetId;
    private String isLike;
    private String videoUrl;
    private String concernStatus;
    private List<String> imgSmallList;

    /**
     * Rebuilds an item from a Parcel. Each read must sit at the same position as its matching
     * write in writeToParcel, or every later field receives another field's value. Adding a field
     * means adding its read and its write at the same place in both methods.
     */
    protected MyOrNearbyNewsResponseDataBean(Parcel in) {
        age = in.readString();
        birthday = in.readString();
        commentCount = in.readString();
        content = in.readString();
        createTime = in.readString();
        dynamicId = in.readString();
        filePath = in.readString();
        fromUserId = in.readString();
        img = in.readString();
        // createStringArrayList returns null when a null list was written, so imgList can still be
        // null after unparcelling.
        imgList = in.createStringArrayList();
        isVip = in.readString();
        latitude = in.readString();
        likeCount = in.readString();
        loginUserId = in.readString();
        longitude = in.readString();
        nickName = in.readString();
        serialVersionUID = in.readString();
        sex = in.readString();
        title = in.readString();
        toAge = in.readString();
        toBirthday = in.readString();
        toFilePath = in.readString();
        toNickName = in.readString();
        toSex = in.readString();
        toUserId = in.readString();
        token = in.readString();
        type = in.readString();
        userId = in.readString();
        // Fields from publishTime onward are read after userId, matching the order in
        // writeToParcel rather than the order in which the fields are declared.
        publishTime = in.readString();
        targetId = in.readString();
        isLike = in.readString();
        videoUrl = in.readString();
        concernStatus = in.readString();
        // Read last because writeToParcel writes it last.
        imgSmallList = in.createStringArrayList();
    }

    /**
     * Returns the stored list itself, so changes the caller makes also appear when the item is
     * parcelled later.
     */
    public List<String> getImgSmallList() {
        return imgSmallList;
    }

    public void setImgSmallList(List<String> imgSmallList) {
        this.imgSmallList = imgSmallList;
    }

    public String getConcernStatus() {
        return concernStatus;
    }

    public void setConcernStatus(String concernStatus) {
        this.concernStatus = concernStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setSerialVersionUID(String serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToAge() {
        return toAge;
    }

    public void setToAge(String toAge) {
        this.toAge = toAge;
    }

    public String getToBirthday() {
        return toBirthday;
    }

    public void setToBirthday(String toBirthday) {
        this.toBirthday = toBirthday;
    }

    public String getToFilePath() {
        return toFilePath;
    }

    public void setToFilePath(String toFilePath) {
        this.toFilePath = toFilePath;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public String getToSex() {
        return toSex;
    }

    public void setToSex(String toSex) {
        this.toSex = toSex;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Android looks up this static CREATOR field to unparcel the type. createFromParcel delegates
     * to the protected constructor, and newArray sizes arrays for bulk reads.
     */
    public static final Creator<MyOrNearbyNewsResponseDataBean> CREATOR = new Creator<MyOrNearbyNewsResponseDataBean>() {
        @Override
        public MyOrNearbyNewsResponseDataBean createFromParcel(Parcel in) {
            return new MyOrNearbyNewsResponseDataBean(in);
        }

        @Override
        public MyOrNearbyNewsResponseDataBean[] newArray(int size) {
            // The array's elements all start as null.
            return new MyOrNearbyNewsResponseDataBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written, so no content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int flags argument is ignored, so every call writes the same sequence whatever the write
     * context.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(age);
        parcel.writeString(birthday);
        parcel.writeString(commentCount);
        parcel.writeString(content);
        parcel.writeString(createTime);
        parcel.writeString(dynamicId);
        parcel.writeString(filePath);
        parcel.writeString(fromUserId);
        parcel.writeString(img);
        // For a null list, writeStringList writes a marker that createStringArrayList in the
        // constructor turns back into null.
        parcel.writeStringList(imgList);
        parcel.writeString(isVip);
        parcel.writeString(latitude);
        parcel.writeString(likeCount);
        parcel.writeString(loginUserId);
        parcel.writeString(longitude);
        parcel.writeString(nickName);
        parcel.writeString(serialVersionUID);
        parcel.writeString(sex);
        parcel.writeString(title);
        parcel.writeString(toAge);
        parcel.writeString(toBirthday);
        parcel.writeString(toFilePath);
        parcel.writeString(toNickName);
        parcel.writeString(toSex);
        parcel.writeString(toUserId);
        parcel.writeString(token);
        parcel.writeString(type);
        parcel.writeString(userId);
        // Must stay in step with the constructor, which reads publishTime right after userId.
        parcel.writeString(publishTime);
        parcel.writeString(targetId);
        parcel.writeString(isLike);
        parcel.writeString(videoUrl);
        parcel.writeString(concernStatus);
        parcel.writeStringList(imgSmallList);

    }

    /**
     * Worked cases: type "2" gives TYPE_VIDEO (2) and "3" gives TYPE_TEXT (3), while "1", null or
     * "4" all give TYPE_IMAGE (1).
     */
    @Override
    public int getItemType() {
        // Putting the literal first means a null type returns false instead of throwing a
        // NullPointerException.
        if ("1".equals(type)) {
            return TYPE_IMAGE;
        } else if ("2".equals(type)) {
            return TYPE_VIDEO;
        } else if ("3".equals(type)) {
            return TYPE_TEXT;
        } else {
            return TYPE_IMAGE;
        }
    }
}
