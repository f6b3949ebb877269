package com.zenlerix.money.chaowan.response;

/**求救解封
 */
public class SeekHelpUnsealResponse extends BaseResponse {
}
