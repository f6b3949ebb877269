/*
 * Implements PlayInterface with start, error and completion callbacks that all do nothing, and
 * keeps no fragment reference.
 */
package com.zenlerix.money.chaowan.fragment;

import com.zenlerix.money.chaowan.view.PlayInterface;

class PhotoPlayCallback implements PlayInterface {

    PhotoPlayCallback(PhotoFragment photoFragment) {
    }

    @Override
    public void start() {

    }

    @Override
    public void playError() {

    }

    @Override
    public void playCompute() {

    }
}
