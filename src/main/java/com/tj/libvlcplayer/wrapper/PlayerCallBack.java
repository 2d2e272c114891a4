/*
 * Receives playback events from LibVlcPlayer. Its listener calls mediaPlayerBuffering,
 * mediaPlayerPlaying, playerEndReached, mediaPlayerErrorOccured and handleVideoError, and
 * startStreaming also calls handleVideoError when setup fails.
 */
package com.tj.libvlcplayer.wrapper;

/** 播放器CALLBACK */
public interface PlayerCallBack {
    void eventHardwareAccelerationError();

    public void finishActivity();

    public void handleVideoError(String msg);

    void mediaPlayerBuffering();

    void mediaPlayerErrorOccured();

    void mediaPlayerPlaying();

    void mediaPlayerPositionChanged();

    void playerEndReached();

    public void playerInitialiseFailed();

}
