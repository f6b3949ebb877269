/*
 * Pairs the BaseResponse fields with a SaveCharResponseData payload, which is null until setData
 * is called.
 */
package com.zenlerix.money.chaowan.response;

/*
陪陪聊天
 */
public class SaveCharResponse extends BaseResponse{
   private SaveCharResponseData data;

    public SaveCharResponseData getData() {
        return data;
    }

    public void setData(SaveCharResponseData data) {
        this.data = data;
    }
}
