/*
 * Plays raw PCM sound files (16 kHz, mono, 16-bit) into config.leftAudio on its looper thread.
 * Message 1 creates the track, reads soundDir + arg1 + ".pcm" and writes the data arg2 times, in
 * chunks of at most audioBufferSize bytes. Message 2 stops, flushes and releases the current
 * track. Writing ends early once pcmPlaying turns false; the track is then released and the field
 * cleared. Otherwise PcmMarkerListener releases the track at its marker.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

class PcmPlaybackHandler extends Handler {
    final PcmThread owner;

    PcmPlaybackHandler(PcmThread owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                owner.controller.config.leftAudio = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        owner.controller.audioBufferSize, AudioTrack.MODE_STREAM);

                // A null result skips playback and releases the AudioTrack created above.
                byte[] byteData = owner.controller.readFileBytes(owner.controller.soundDir + (msg.arg1) + ".pcm");

                if (byteData != null) {
                    int samples = byteData.length;

                    // The marker counts frames from the start of play, and a 16-bit mono frame is
                    // two bytes, so 32000 bytes gives a marker of 16000, the end of the first
                    // pass.
                    owner.controller.config.leftAudio.setNotificationMarkerPosition(samples / 2);
                    owner.controller.config.leftAudio.setPlaybackPositionUpdateListener(new PcmMarkerListener(this));

                    // Start playback
                    owner.controller.config.leftAudio.play();

                    // Write the byte array to the track
                    int i = 0;
                    // An arg2 of 0 or less becomes 100000 passes, which in effect loops until
                    // pcmPlaying turns false.
                    int loops = msg.arg2;
                    if (loops <= 0)
                        loops = 100000;
                    // Commands 83 and 84 set pcmPlaying to false, which stops both loops at their
                    // next check.
                    owner.controller.config.pcmPlaying = true;
                    for (int l = 0; l < loops; l++) {
                        // Each pass starts again at byte 0. If pcmPlaying is already false, the
                        // outer loop stops.
                        i = 0;
                        if (owner.controller.config.pcmPlaying) {
                            while (owner.controller.config.pcmPlaying) {
                                int rest = samples - i;
                                // Chunk example: 10000 bytes with a buffer of 4096 are written as
                                // 4096, 4096, then 1808.
                                int size = (rest > owner.controller.audioBufferSize) ? owner.controller.audioBufferSize : samples - i;

                                try {
                                    // write returns the count of bytes it took, and that count
                                    // moves i forward.
                                    i += owner.controller.config.leftAudio.write(byteData, i, size);
                                    if (i >= samples)
                                        break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // An exception ends only the current pass; the outer loop goes
                                    // on to the next pass.
                                    break;
                                }
                            }
                        } else
                            break;
                    }
                    // A track that finished all its passes is left to the marker listener; only a
                    // track stopped early is released here.
                    if (!owner.controller.config.pcmPlaying) {
                        if (owner.controller.config.leftAudio != null && AudioTrack.STATE_UNINITIALIZED != owner.controller.config.leftAudio.getState()) {
                            owner.controller.config.leftAudio.stop();
                            owner.controller.config.leftAudio.release();
                            owner.controller.config.leftAudio = null;
                        }
                    }
                } else
                    owner.controller.config.leftAudio.release();
                break;
            }
            case 2: {
                //This is just a 'stop' command
                if (owner.controller.config.leftAudio != null && AudioTrack.STATE_UNINITIALIZED != owner.controller.config.leftAudio.getState()) {
                    owner.controller.config.leftAudio.stop();
                    // flush drops any queued data before the track is released.
                    owner.controller.config.leftAudio.flush();
                    owner.controller.config.leftAudio.release();
                }
                break;
            }
        }
    }
}
