/*
 * Orders the rows of a letter-indexed list: by letter tag from A to Z with "#" (names that do not
 * start with a letter) last, then by pinyin inside a letter. It also lists the letters the rows
 * use, in that order, and finds the first row of a letter.
 */
package com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.helper;

import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBarDataHelper {

    /** "#" 组排在最后 */
    public static final String OTHER_TAG = "#";

    /**
     * 按字母、再按拼音排序（原地排序）
     */
    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return;
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                int byTag = compareTags(tagOf(a), tagOf(b));
                if (byTag != 0) {
                    return byTag;
                }
                return textOf(a.getBaseIndexPinyin()).compareTo(textOf(b.getBaseIndexPinyin()));
            }
        });
    }

    /**
     * 数据里出现过的字母，按列表顺序去重
     */
    public List<String> getIndexTags(List<? extends BaseIndexPinyinBean> datas) {
        List<String> tags = new ArrayList<>();
        if (datas == null) {
            return tags;
        }
        for (BaseIndexPinyinBean bean : datas) {
            String tag = tagOf(bean);
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /**
     * 该字母的第一行，没有时返回 -1
     */
    public int getFirstPosition(List<? extends BaseIndexPinyinBean> datas, String tag) {
        if (datas == null) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (tagOf(datas.get(i)).equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    static String tagOf(BaseIndexPinyinBean bean) {
        String tag = bean.getBaseIndexTag();
        return tag == null || tag.isEmpty() ? OTHER_TAG : tag;
    }

    private static int compareTags(String a, String b) {
        boolean aOther = OTHER_TAG.equals(a);
        boolean bOther = OTHER_TAG.equals(b);
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        return a.compareTo(b);
    }

    private static String textOf(String s) {
        return s == null ? "" : s;
    }
}
