package com.zenlerix.money.chaowan.response;

/*设置距离保密*/
public class SetDistanceSecrecyResponse {
}
