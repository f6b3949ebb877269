/*
 * Holds the team as a list of ManagerTeamBean entries, which is returned and replaced by reference
 * with no copying or null checks.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.ManagerTeamBean;

import java.util.List;

public class MyJJRTeamResponseData {

        private List<ManagerTeamBean> team;

    public List<ManagerTeamBean> getTeam() {
        return team;
    }

    public void setTeam(List<ManagerTeamBean> team) {
        this.team = team;
    }
}
