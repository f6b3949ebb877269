/*
 * One step of a complaint's progress: its type, title, creation time and content text, all as
 * strings. The details screen sorts the steps by type and shows title, time and content of each.
 */
package com.zenlerix.money.chaowan.response;

public class ComplaintDetailBean {
    //进度类型
    private String type;
    //标题
    private String title;
    //创建时间
    private String createTime;
    //内容
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
