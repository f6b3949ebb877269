/*
 * A header row above the city list (the picker keeps a list of them but adds none yet); it takes
 * part in the letter index like the city rows do.
 */
package com.zenlerix.money.chaowan.view.meituan;

import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean.BaseIndexPinyinBean;

public class MeituanHeaderBean extends BaseIndexPinyinBean {
}
