/*
 * Same shape as DeleteImgResponse: an empty public constructor over BaseResponse, nothing more.
 */
package com.zenlerix.money.chaowan.response;

public class DeletePhotoResponse extends BaseResponse {
    public DeletePhotoResponse() {
    }
}
