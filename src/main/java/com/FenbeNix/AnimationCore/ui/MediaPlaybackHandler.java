/*
 * Handles requests for the auxiliary sound player on the looper thread that creates it. Message 1
 * replaces any current auxPlayer with a new one that plays soundDir + arg1 + ".mp3". Its arg2 is
 * the play count, and 0 means loop forever. Message 3 releases the player and clears the field.
 * The count is stored on the owning thread in remainingLoops, which LoopCompletionListener reads
 * and counts down.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class MediaPlaybackHandler extends Handler {
    final MediaPlayerThread owner;

    MediaPlaybackHandler(MediaPlayerThread owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                try {
                    // The previous track is released first, so two never play at once.
                    if (owner.controller.config.auxPlayer != null)
                        owner.controller.config.auxPlayer.release();
                    owner.controller.config.auxPlayer = null;
                    owner.controller.config.auxPlayer = new MediaPlayer();
                    owner.controller.config.auxPlayer.reset();

                    // arg1 names the file; for example, arg1 7 reads soundDir + "7.mp3".
                    FileInputStream fis = new FileInputStream(owner.controller.soundDir + (msg.arg1) + ".mp3");
                    owner.controller.config.auxPlayer.setDataSource(fis.getFD());
                    owner.controller.config.auxPlayer.prepare();
                    owner.controller.config.auxPlayer.start();
                    // With looping on, MediaPlayer reports no completion, so an arg2 of 0 never
                    // reaches the countdown in the listener.
                    if (msg.arg2 == 0) {
                        owner.controller.config.auxPlayer.setLooping(true);
                    }
                    owner.remainingLoops = msg.arg2;

                    // The listener reads owner.remainingLoops, which is set just above.
                    owner.controller.config.auxPlayer.setOnCompletionListener(new LoopCompletionListener(this));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                // After a stop, the next message 1 creates a fresh player.
                if (owner.controller.config.auxPlayer != null)
                    owner.controller.config.auxPlayer.release();
                owner.controller.config.auxPlayer = null;
                break;
            }
        }
    }
}
