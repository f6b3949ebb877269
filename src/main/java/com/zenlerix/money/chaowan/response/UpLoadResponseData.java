/*
 * Holds a single headPic string, the URL of the uploaded picture, returned unchanged and null when
 * unset.
 */
package com.zenlerix.money.chaowan.response;

public class UpLoadResponseData {
    private String headPic;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
