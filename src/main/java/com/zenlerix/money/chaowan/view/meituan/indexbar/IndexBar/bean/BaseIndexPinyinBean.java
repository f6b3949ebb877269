/*
 * Base of every row the letter index works on: the pinyin the rows are sorted by and the tag
 * (the letter) that names the row's group. The index bar lists the tags, the header decoration
 * draws a header wherever the tag changes.
 */
package com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean;

public class BaseIndexPinyinBean {

    /** 排序用的拼音 */
    private String baseIndexPinyin;

    /** 所属分组的字母，例如 "B" */
    private String baseIndexTag;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }
}
