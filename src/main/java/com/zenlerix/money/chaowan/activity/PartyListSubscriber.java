/*
 * Receives a nearby-party list response and, on code 200, stores the list in the shared static
 * Common.nearby_party_list for other code to read. Failures go to ExceptionUtils, and other codes
 * show the server's message.
 */
package com.zenlerix.money.chaowan.activity;

import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.response.PartyListResponse;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import rx.Subscriber;

//附近派对列表
class PartyListSubscriber extends Subscriber<PartyListResponse> {

    final SplashActivity splashActivity;

    PartyListSubscriber(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ExceptionUtils.onError(e);
    }

    @Override
    public void onNext(PartyListResponse partyListResponse) {
        if (partyListResponse.getCode() == 200){
            // Replaces the shared reference outright; an earlier list is not merged.
            Common.nearby_party_list = partyListResponse.getData().getList();
        } else {
            ToastUtils.showShort(partyListResponse.getMsg());
        }
    }
}
