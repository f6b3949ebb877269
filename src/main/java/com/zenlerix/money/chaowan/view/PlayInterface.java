/*
 * Playback events of a media player shown on a photo page: started, failed, finished.
 */
package com.zenlerix.money.chaowan.view;

public interface PlayInterface {
    void start();

    void playError();

    void playCompute();
}
