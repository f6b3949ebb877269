/*
 * Holds the list of ComplaintDetailBean steps of one complaint. The getter returns the stored list
 * itself, or null when it is unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class ComplaintDetailResponseData {
    private List<ComplaintDetailBean> complaintDetail;

    public List<ComplaintDetailBean> getComplaintDetail() {
        return complaintDetail;
    }

    public void setComplaintDetail(List<ComplaintDetailBean> complaintDetail) {
        this.complaintDetail = complaintDetail;
    }
}
