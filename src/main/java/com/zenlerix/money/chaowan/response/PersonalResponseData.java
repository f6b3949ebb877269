/*
 * Holds one UserBean, the logged-in user's own summary; it is null when absent.
 */
package com.zenlerix.money.chaowan.response;

/**
 * getUser returns the same UserBean object that setUser stored, so changes made through the
 * returned object are seen by every later getUser call.
 */
public class PersonalResponseData {
    /**
     * Null until setUser is called, so check it before calling any UserBean getter.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * The user's own profile and counters, all kept as strings; any field the payload lacks reads
     * as null.
     */
    public static class UserBean {
        /**
         * UserBean is a static nested class, so it can be created on its own without a
         * PersonalResponseData instance, and a filled holder and its user are two separate
         * objects.
         */
        private String userId;
        private String nickName;
        private String headPic;
        private String sex;
        private String age;
        private String realPersonAuth;
        /**
         * Named isVip here while the login data uses vip, so the two classes are read through
         * different getters.
         */
        private String isVip;
        /**
         * expireTime is text with no parsing here, so comparing it with the current time requires
         * converting it first.
         */
        private String expireTime;
        /**
         * follow, fans, dynamic and footprint are counts held as strings; null and "0" are
         * different values, and Integer.parseInt throws NumberFormatException on null or non-digit
         * text.
         */
        private String follow;
        private String fans;
        private String dynamic;
        private String footprint;
        /**
         * A flag kept as text; nothing converts it to a boolean, so compare its string value.
         */
        private String baseInfoComplete;

        /**
         * Each getter and setter is a bare field access without validation, so setNickName(null)
         * simply clears the stored name.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getRealPersonAuth() {
            return realPersonAuth;
        }

        public void setRealPersonAuth(String realPersonAuth) {
            this.realPersonAuth = realPersonAuth;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getDynamic() {
            return dynamic;
        }

        public void setDynamic(String dynamic) {
            this.dynamic = dynamic;
        }

        public String getFootprint() {
            return footprint;
        }

        public void setFootprint(String footprint) {
            this.footprint = footprint;
        }

        public String getBaseInfoComplete() {
            return baseInfoComplete;
        }

        public void setBaseInfoComplete(String baseInfoComplete) {
            this.baseInfoComplete = baseInfoComplete;
        }
    }
}
