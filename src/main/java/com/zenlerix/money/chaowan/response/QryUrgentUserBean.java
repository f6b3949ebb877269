/*
 * One emergency contact: id, the contact's name and phone, the relation, and the user's own name,
 * as strings. Serializable because it is handed to the edit screen as an Intent extra.
 */
package com.zenlerix.money.chaowan.response;

import java.io.Serializable;

public class QryUrgentUserBean implements Serializable {
    private String id;
    //联系人姓名
    private String nickName;
    //联系人电话
    private String phone;
    //关系
    private String relation;
    //本人姓名
    private String name;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public String getName() {
        return name;
    }
}
