/*
 * Wraps one RedPacketDetail in redbagDetail; getRedbagDetail returns null until setRedbagDetail
 * has stored a value.
 */
package com.zenlerix.money.chaowan.response;

public class RedPacketDetailResponseData {
    private RedPacketDetail redbagDetail;

    public RedPacketDetail getRedbagDetail() {
        return redbagDetail;
    }

    public void setRedbagDetail(RedPacketDetail redbagDetail) {
        this.redbagDetail = redbagDetail;
    }
}
