package com.zenlerix.money.chaowan.response;

//上传经纬度
public class UpdUserLongitudeResponse extends BaseResponse {
}
