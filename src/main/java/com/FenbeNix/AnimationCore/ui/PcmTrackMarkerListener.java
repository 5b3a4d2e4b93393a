/*
 * When the second PCM track (rightAudio) reaches the marker that PcmTrackHandler sets one frame
 * before the end, it starts the items stored for currentSoundId. It then stops, releases and
 * clears the track if the track is still initialized.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.AudioTrack;

import com.FenbeNix.AnimationCore.util.FileUtils;

class PcmTrackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final PcmTrackHandler owner;

    PcmTrackMarkerListener(PcmTrackHandler owner) {
        this.owner = owner;
    }

    public void onMarkerReached(AudioTrack track) {
        // currentSoundId is shared with Mp3PlaybackHandler, so it holds the latest id that either
        // one set. A null lookup is passed on as it is.
        FileUtils.startItems(owner.owner.controller.stringsById.get(owner.owner.controller.config.currentSoundId));

        if (owner.owner.controller.config != null && owner.owner.controller.config.rightAudio != null) {
            if (AudioTrack.STATE_UNINITIALIZED != owner.owner.controller.config.rightAudio.getState()) {
                owner.owner.controller.config.rightAudio.stop();
                owner.owner.controller.config.rightAudio.release();
                owner.owner.controller.config.rightAudio = null;
            }
        }
    }

    public void onPeriodicNotification(AudioTrack track) {
    }
}
