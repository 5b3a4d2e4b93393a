/*
 * Runs when the narration in mainPlayer finishes, and releases that player. In full-screen mode it
 * replays the type-20 entries of the last hotspot passed, or else posts message 20 for the clicked
 * id. It then resends the video items and starts a PostCompletionThread countdown from pendingTime
 * 0. In every mode it then resets the seek bar to 1, starts the items listed for currentSoundId
 * and sets mp3State to 4, which Mp3PlaybackHandler checks when the next track starts.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;
import android.os.Message;

import com.FenbeNix.AnimationCore.util.FileUtils;

class Mp3CompletionListener implements MediaPlayer.OnCompletionListener {
    final Mp3PlaybackHandler owner;

    Mp3CompletionListener(Mp3PlaybackHandler owner) {
        this.owner = owner;
    }

    public void onCompletion(MediaPlayer mp) {
        if (owner.owner.controller.config.mainPlayer != null)
            owner.owner.controller.config.mainPlayer.release();
        owner.owner.controller.config.mainPlayer = null;

        if (owner.owner.controller.config.fullScreen) {
            // record the current timeline position
            owner.owner.controller.timelinePosition = owner.owner.controller.progressSeekBar.getProgress();

            // replay the items of the latest hotspot before the current position
            int index = -1;
            int latest = 0;

            for (int i = 0; i < owner.owner.controller.hotspots.size(); i++) {
                // targetId is scaled by 10 to match seek bar progress. The search keeps the
                // largest scaled id below the position and above 0, and the first one wins a tie.
                // Example: ids 5 and 12 at position 100 give 50 and 120, so only the first is
                // chosen.
                if (owner.owner.controller.hotspots.get(i).targetId * 10 < owner.owner.controller.timelinePosition && (owner.owner.controller.hotspots.get(i).targetId * 10) > latest) {
                    index = i;
                    latest = owner.owner.controller.hotspots.get(i).targetId * 10;
                }
            }
            if (index != -1) {
                for (int j = 0; j < owner.owner.controller.hotspots.get(index).values.size(); j++) {
                    if (owner.owner.controller.hotspots.get(index).values.get(j).type == 20)
                        owner.owner.controller.config.uiHandler.sendMessage(SceneController.buildMessage(owner.owner.controller.hotspots.get(index).values.get(j)));
                }
            } else {
                // When no hotspot matched, message 20 with arg1 1 and the clicked id is posted,
                // unless clickedId is -1.
                if (owner.owner.controller.clickedId != -1) {
                    Message msg = owner.owner.controller.config.uiHandler.obtainMessage();
                    msg.what = 20;
                    msg.arg1 = 1;
                    msg.arg2 = owner.owner.controller.clickedId;
                    owner.owner.controller.config.uiHandler.sendMessage(msg);
                }
            }


            // resend the video items
            for (int i = 0; owner.owner.controller.videoList != null && i < owner.owner.controller.videoList.size(); i++) {
                // The loop condition tests for a null videoList, so nothing is sent when there is
                // no list.
                owner.owner.controller.config.uiHandler.sendMessage(SceneController.buildMessage(owner.owner.controller.videoList.get(i)));
            }


            // PostCompletionThread counts up from 0. Mp3PlaybackHandler sets pendingTime to 40001
            // when a fresh track starts, and that value ends this thread at its next check.
            owner.owner.controller.pendingTime = 0;
            owner.owner.controller.progressThread = new PostCompletionThread(this);
            owner.owner.controller.progressThread.start();
        }
        // The timeline restarts at progress 1, once the search above has read where it ended.
        if (owner.owner.controller.progressSeekBar != null) {
            owner.owner.controller.progressSeekBar.setProgress(1);
            owner.owner.controller.timelinePosition = 1;
        }

        //handle any loaded events (specific to the sound ID)
        if (owner.owner.controller.stringsById.get(owner.owner.controller.config.currentSoundId) != null) {
            // Items keyed by the finished sound's id run on every completion, whether or not the
            // screen is full.
            FileUtils.startItems(owner.owner.controller.stringsById.get(owner.owner.controller.config.currentSoundId));
        }

        // mark playback as completed
        owner.owner.controller.config.mp3State = 4;
    }

}
