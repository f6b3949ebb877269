/*
 * Groups one team summary: a groupId and typeName, two group counts, a size, three sums and a list
 * of TeamBean members. All scalar values are Strings passed through unchanged, and the bean
 * computes nothing from its own list.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.List;

public class ManagerTeamBean {
    
    private String groupId;
    private String jjrGroupCount;
    private String ptyhGroupCount;
    /**
     * size is set on its own and is never derived from or checked against team, so the two can
     * disagree; read team directly when the held member count is needed.
     */
    private String size;
    private String gxSum;
    private String srSum;
    private String xhSum;
    private String typeName;
    /**
     * getTeam returns the stored list reference itself, so changes made through it show up in this
     * bean.
     */
    private List<TeamBean> team; 

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJjrGroupCount() {
        return jjrGroupCount;
    }

    public String getPtyhGroupCount() {
        return ptyhGroupCount;
    }

    public void setJjrGroupCount(String jjrGroupCount) {
        this.jjrGroupCount = jjrGroupCount;
    }

    public void setPtyhGroupCount(String ptyhGroupCount) {
        this.ptyhGroupCount = ptyhGroupCount;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGxSum() {
        return gxSum;
    }

    public void setGxSum(String gxSum) {
        this.gxSum = gxSum;
    }

    public String getSrSum() {
        return srSum;
    }

    public void setSrSum(String srSum) {
        this.srSum = srSum;
    }

    public List<TeamBean> getTeam() {
        return team;
    }

    public void setTeam(List<TeamBean> team) {
        this.team = team;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getXhSum() {
        return xhSum;
    }

    public void setXhSum(String xhSum) {
        this.xhSum = xhSum;
    }
}
