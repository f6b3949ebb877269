/*
 * A BaseResponse subclass that adds no fields or methods, so it carries only what BaseResponse
 * declares.
 */
package com.zenlerix.money.chaowan.response;

public class MyManagerWatterResponse extends BaseResponse {
}
