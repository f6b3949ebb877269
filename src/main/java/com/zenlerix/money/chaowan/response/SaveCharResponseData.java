/*
 * Holds three text values, isChar, reason and remnantTimes, each of which is null until its setter
 * runs.
 */
package com.zenlerix.money.chaowan.response;

/*
陪陪聊天
 */
public class SaveCharResponseData {
    //是否是聊天编号
    private String isChar;
    //原因
    private String reason;
    //剩余次数
    private String remnantTimes;

    public String getReason() {
        return reason;
    }

    public String getIsChar() {
        return isChar;
    }

    /**
     * Returns the remaining count as a String; callers must parse it and handle null or
     * non-numeric text.
     */
    public String getRemnantTimes() {
        return remnantTimes;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setIsChar(String isChar) {
        this.isChar = isChar;
    }

    public void setRemnantTimes(String remnantTimes) {
        this.remnantTimes = remnantTimes;
    }
}
