/*
 * Stand-in for the real-person verification SDK's results (see RPVerify).
 */
package com.alibaba.security.realidentity;

public enum RPResult {
    /** 认证通过 */
    AUDIT_PASS,
    /** 认证不通过 */
    AUDIT_FAIL,
    /** 未认证 (not completed) */
    AUDIT_NOT
}
