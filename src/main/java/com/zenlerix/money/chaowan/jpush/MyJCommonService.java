/*
 * Subclasses the JPush JCommonService without overriding anything, so it inherits all of its
 * behavior.
 */
package com.zenlerix.money.chaowan.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
