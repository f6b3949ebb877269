/*
 * One user evaluation: the reviewer's avatar and nickname, the time, the score (number),
 * the skill it was for and the text, all as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class EvaluateListBean {
    private String headPic;
    private String nickName;
    private String evaluateTime;
    private String number;
    private String skillType;
    private String content;

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getNumber() {
        return number;
    }

    public String getSkillType() {
        return skillType;
    }

    public String getContent() {
        return content;
    }
}
