package com.zenlerix.money.chaowan.response;

/**
 * 上传图片后返回
 */

public class UploadPhotoResponse extends BaseResponse {
}
