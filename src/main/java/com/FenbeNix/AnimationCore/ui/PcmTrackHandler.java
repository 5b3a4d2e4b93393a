package com.FenbeNix.AnimationCore.ui;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

/**
 * Secondary PCM player. With arg1 of -1 it plays the preloaded pcmData from pcmStartOffset up to
 * pcmLength; otherwise it plays a file from soundDir. The loop is played once only.
 */
class PcmTrackHandler extends Handler {
    final PcmTrackThread owner;

    PcmTrackHandler(PcmTrackThread owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Recorded so the marker listener can run the items tied to this sound.
                owner.controller.config.currentSoundId = msg.arg1;

                owner.controller.config.rightAudio = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,
                        owner.controller.audioBufferSize, AudioTrack.MODE_STREAM);

                byte[] byteData = null;
                int samples = 0;
                if (msg.arg1 == -1) {
                    samples = owner.controller.config.recordedLength;
                } else {
                    byteData = owner.controller.readFileBytes(owner.controller.soundDir + (msg.arg1) + ".pcm");
                    if (byteData != null) {
                        samples = byteData.length;
                    } else {
                        owner.controller.config.rightAudio.release();
                        break;
                    }
                }

                // The marker sits one frame before the last frame played, so it fires before the
                // data runs out. For example, 32000 bytes gives frame 15999. The recording is in
                // samples (one a frame) and plays from its voice start.
                int frames = (msg.arg1 == -1) ? samples - owner.controller.config.voiceStart : samples / 2;
                owner.controller.config.rightAudio.setNotificationMarkerPosition(frames - 1);
                owner.controller.config.rightAudio.setPlaybackPositionUpdateListener(new PcmTrackMarkerListener(this));

                // Start playback
                owner.controller.config.rightAudio.play();

                // Write the byte array to the track
                int i = 0;
                // The recording starts where the voice was detected.
                if (msg.arg1 == -1)
                    i = owner.controller.config.voiceStart;
                // paused set to false (a new scene, the next PCM sound, commands 24 and 65, entry
                // action 6) stops the loop; while it is up, new narration stays paused.
                owner.controller.config.paused = true;
                while (owner.controller.config.paused) {
                    int rest = samples - i;
                    int size = (rest > owner.controller.audioBufferSize) ? owner.controller.audioBufferSize : samples - i;

                    try {
                        if (msg.arg1 == -1)
                            i += owner.controller.config.rightAudio.write(owner.controller.config.audioSamples, i, size);
                        else
                            i += owner.controller.config.rightAudio.write(byteData, i, size);

                        if (i >= samples)
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

                // The track is torn down here only on an external stop; otherwise the marker
                // listener does it.
                if (!owner.controller.config.paused) {
                    if (AudioTrack.STATE_UNINITIALIZED != owner.controller.config.rightAudio.getState()) {
                        owner.controller.config.rightAudio.stop();
                        owner.controller.config.rightAudio.release();
                        owner.controller.config.rightAudio = null;
                    }
                }
                break;
            }
            case 2: {
                //This is just a 'stop' command
                if (owner.controller.config.rightAudio != null && AudioTrack.STATE_UNINITIALIZED != owner.controller.config.rightAudio.getState()) {
                    owner.controller.config.rightAudio.stop();
                    owner.controller.config.rightAudio.flush();
                    owner.controller.config.rightAudio.release();
                }
                break;
            }
        }
    }
}
