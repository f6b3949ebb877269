/*
 * Holds one UserOnlinePairNum object as the payload of OnlineMatchResponse; it is null until
 * setUserOnlinePairNum is called.
 */
package com.zenlerix.money.chaowan.response;

public class OnlineMatchResponseData {
    private UserOnlinePairNum userOnlinePairNum;

    public UserOnlinePairNum getUserOnlinePairNum() {
        return userOnlinePairNum;
    }

    public void setUserOnlinePairNum(UserOnlinePairNum userOnlinePairNum) {
        this.userOnlinePairNum = userOnlinePairNum;
    }
}
