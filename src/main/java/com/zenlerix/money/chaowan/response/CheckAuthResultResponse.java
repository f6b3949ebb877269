/*
 * Adds nothing to BaseResponse and declares no constructor, so only the default one exists.
 */
package com.zenlerix.money.chaowan.response;

public class CheckAuthResultResponse extends BaseResponse{
    //查询九宫格认证结果

}
