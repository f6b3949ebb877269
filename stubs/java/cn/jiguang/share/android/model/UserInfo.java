/*
 * Stand-in for the JShare SDK (not served by a package registry): a platform user's profile as
 * handed to AuthListener.onComplete for a user-info request (open id, display name and the raw
 * data the platform sent).
 */
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {

    private final String openid;
    private final String name;
    private final String originData;

    public UserInfo(String openid, String name, String originData) {
        this.openid = openid;
        this.name = name;
        this.originData = originData;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getOriginData() {
        return originData;
    }
}
