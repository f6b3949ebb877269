/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class CloseOrOpenSkillResponse extends BaseResponse {
    //打开或者关闭技能

    public CloseOrOpenSkillResponse() {
    }

}
