/*
 * Subclasses BaseResponse with an explicit no-argument constructor that does nothing extra.
 */
package com.zenlerix.money.chaowan.response;

public class DeleteImgResponse extends BaseResponse {
    public DeleteImgResponse() {
    }
}
