/*
 * Pairs the BaseResponse fields with a RobRedPacketResponseData payload; getData returns null
 * until setData has been called.
 */
package com.zenlerix.money.chaowan.response;

//--------------新增抢红包信息开始--------------
public class RobRedPacketResponse extends BaseResponse {
    private RobRedPacketResponseData data;

    public RobRedPacketResponseData getData() {
        return data;
    }

    public void setData(RobRedPacketResponseData data) {
        this.data = data;
    }
}
//--------------新增抢红包信息结束--------------
