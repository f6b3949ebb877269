/*
 * Wraps the matched user as one MatchSuccessUser, which getUser returns as null until setUser
 * runs.
 */
package com.zenlerix.money.chaowan.response;

//开启匹配回复内容
public class StartMatchResponseData {
    //匹配用户的信息
    private MatchSuccessUser user;

    public MatchSuccessUser getUser() {
        return user;
    }

    public void setUser(MatchSuccessUser user) {
        this.user = user;
    }
}
