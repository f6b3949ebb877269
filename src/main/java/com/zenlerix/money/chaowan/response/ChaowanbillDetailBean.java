/*
 * One bill list entry as billDetail answers it: the same fields as an income record row (the
 * avatar, the business type, the display time and the signed amount), so it takes them from
 * ChaowanincomeDetailBean.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.ChaowanincomeDetailBean;

public class ChaowanbillDetailBean extends ChaowanincomeDetailBean {
}
