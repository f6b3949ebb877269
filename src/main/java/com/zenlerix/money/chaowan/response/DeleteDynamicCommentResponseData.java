/*
 * Declares no fields, so this payload holds no values at all.
 */
package com.zenlerix.money.chaowan.response;

public class DeleteDynamicCommentResponseData {
}
