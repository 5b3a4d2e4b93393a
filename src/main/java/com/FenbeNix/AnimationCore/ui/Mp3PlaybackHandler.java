package com.FenbeNix.AnimationCore.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Narration player. Message 1 plays or resumes, 2 pauses and 3 releases. mp3State uses 1 for
 * playing, 2 for paused, 3 for released and 4 for completed.
 */
class Mp3PlaybackHandler extends Handler {
    final Mp3Thread owner;

    Mp3PlaybackHandler(Mp3Thread owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                owner.controller.config.currentSoundId = msg.arg1;

                try {
                    // Resume happens only for arg2 == 0 while the player is paused. Any other
                    // message 1 replaces the player.
                    boolean resume = (msg.arg2 == 0 && owner.controller.config.mp3State == 2);
                    if (resume) {
                        //we've paused the player, so resume playing it
                        if (owner.controller.config.mainPlayer == null) {
                            // create the player only if none exists
                            owner.controller.config.mainPlayer = new MediaPlayer();

                            FileInputStream fis = new FileInputStream(owner.controller.soundDir + (msg.arg1) + ".mp3");
                            owner.controller.config.mainPlayer.setDataSource(fis.getFD());

                            owner.controller.config.mainPlayer.prepare();
                        }
                        owner.controller.config.mainPlayer.start();

                        // When paused, the seek bar position is mapped onto the track. For
                        // example, progress 50 of max 200 on a 10000 ms track seeks to 2500 ms.
                        if (owner.controller.paused) {
                            double ratio = ((double) owner.controller.progressSeekBar.getProgress() / owner.controller.progressSeekBar.getMax());
                            int position = (int) (ratio * owner.controller.config.mainPlayer.getDuration());
                            // Seeking is clamped to one millisecond before the end, because
                            // seeking to the full duration would land at the end.
                            if (position >= owner.controller.config.mainPlayer.getDuration())
                                owner.controller.config.mainPlayer.seekTo(owner.controller.config.mainPlayer.getDuration() - 1);
                            else
                                owner.controller.config.mainPlayer.seekTo(position);
                            owner.controller.paused = false;
                        }
                    } else {
                        // start a fresh player for the requested sound
                        if (owner.controller.config.mainPlayer != null)
                            owner.controller.config.mainPlayer.release();
                        owner.controller.config.mainPlayer = null;
                        owner.controller.config.mainPlayer = new MediaPlayer();

                        FileInputStream fis = new FileInputStream(owner.controller.soundDir + (msg.arg1) + ".mp3");
                        owner.controller.config.mainPlayer.setDataSource(fis.getFD());
                        owner.controller.config.mainPlayer.prepare();
                        owner.controller.config.mainPlayer.start();
                        // A value above 40000 makes any running PostCompletionThread exit without
                        // switching activity.
                        owner.controller.pendingTime = 40001;

                        owner.controller.config.mainPlayer.setOnCompletionListener(new Mp3CompletionListener(this));

                        if (owner.controller.config.fullScreen) {
                            // A seek (paused) after the track ended starts the new player at the
                            // bar's point too.
                            if (owner.controller.loading || owner.controller.paused) {
                                double ratio = ((double) owner.controller.progressSeekBar.getProgress() / owner.controller.progressSeekBar.getMax());
                                int position = (int) (ratio * owner.controller.config.mainPlayer.getDuration());
                                if (position >= owner.controller.config.mainPlayer.getDuration())
                                    owner.controller.config.mainPlayer.seekTo(owner.controller.config.mainPlayer.getDuration() - 1);
                                else
                                    owner.controller.config.mainPlayer.seekTo(position);
                            }

                            // After a completed track, the timeline restarts at progress 1, unless
                            // that seek moved it.
                            if (owner.controller.config.mp3State == 4 && !owner.controller.paused) {
                                if (owner.controller.progressSeekBar != null) {
                                    owner.controller.progressSeekBar.setProgress(1);
                                    owner.controller.timelinePosition = 1;
                                }
                            }
                            owner.controller.paused = false;
                        }
                    }
                    // Skipped when an exception is thrown, so a failed load keeps the earlier state
                    // and loading stays true.
                    owner.controller.config.mp3State = 1;
                    owner.controller.loading = false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A PCM sound still up (paused, see PcmTrackHandler) holds the narration paused; a
                // player that failed to load is not playing and is not marked paused.
                if (owner.controller.config.paused && owner.controller.config.mainPlayer.isPlaying()) {
                    owner.controller.config.mainPlayer.pause();
                    owner.controller.config.mp3State = 2;
                }

                break;
            }
            case 2: {
                if (owner.controller.config.mainPlayer != null && owner.controller.config.mainPlayer.isPlaying()) {
                    owner.controller.config.mainPlayer.pause();
                    owner.controller.config.mp3State = 2;
                }
                break;
            }
            case 3: {
                if (owner.controller.config.mainPlayer != null) {
                    owner.controller.config.mainPlayer.release();
                    // Dropped, so a later pause or play does not touch the released player.
                    owner.controller.config.mainPlayer = null;
                    owner.controller.config.mp3State = 3;
                }
                break;
            }
            default:
                break;
        }
    }
}
