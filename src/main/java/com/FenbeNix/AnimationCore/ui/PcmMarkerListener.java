/*
 * Listener for the first PCM track. When playback reaches the marker set by PcmPlaybackHandler, it
 * stops and releases the track unless the track is uninitialized. Periodic notifications do
 * nothing.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.AudioTrack;

class PcmMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final PcmPlaybackHandler owner;

    PcmMarkerListener(PcmPlaybackHandler owner) {
        this.owner = owner;
    }

    public void onMarkerReached(AudioTrack track) {
        if (track != null && AudioTrack.STATE_UNINITIALIZED != track.getState()) {
            track.stop();
            track.release();
        }
    }

    public void onPeriodicNotification(AudioTrack track) {
    }
}
