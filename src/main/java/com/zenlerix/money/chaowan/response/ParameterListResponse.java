/*
 * Wraps a ParameterListResponseData payload in BaseResponse; getData gives back the exact object
 * last passed to setData, or null if none was.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Describe: 参数列表首页
 */
public class  ParameterListResponse extends BaseResponse {
    /**
     * 返回数据对象
     */
    private ParameterListResponseData data;

    /**
     * 得到返回数据对象
     *
     * @return data
     */
    public ParameterListResponseData getData() {
        return data;
    }

    /**
     * 设置返回数据对象
     *
     * @param data
     */
    public void setData(ParameterListResponseData data) {
        this.data = data;
    }
}
