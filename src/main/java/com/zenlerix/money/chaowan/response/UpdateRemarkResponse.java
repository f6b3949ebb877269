package com.zenlerix.money.chaowan.response;

/*修改群聊备注*/
public class UpdateRemarkResponse {
}
