/*
 * Counts down plays of the shared auxPlayer: on each completion it restarts the track while more
 * than one play remains, and on the last play it releases the player and clears the field.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final MediaPlaybackHandler owner;

    LoopCompletionListener(MediaPlaybackHandler owner) {
        this.owner = owner;
    }

    public void onCompletion(MediaPlayer mp) {
        // remainingLoops 3 gives three plays: 3 to 2, then 2 to 1, then release.
        if ((owner.owner.remainingLoops - 1) > 0) {
            owner.owner.controller.config.auxPlayer.start();
            owner.owner.remainingLoops--;
        } else {
            owner.owner.controller.config.auxPlayer.release();
            owner.owner.controller.config.auxPlayer = null;
        }
    }
}
