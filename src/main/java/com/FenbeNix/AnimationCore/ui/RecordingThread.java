/*
 * Captures mono 16-bit microphone audio into host.samples on its own thread, with the
 * RecordingPanel host's fields as state shared with the panel and its handlers. After a what=1
 * message announces the take, mode 2 reads until an empty read follows sound; other modes read
 * whole chunks, compare their loudness with a five-chunk rolling mean to find where the voice
 * starts, and stop on a long quiet spell or a full buffer. Results go out tagged with threadID:
 * what=4 to evalHandler for speech in recordMode, what=5 to workerHandler when no voice was found.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;

import com.FenbeNix.AnimationCore.util.FileUtils;

class RecordingThread extends Thread {
	final RecordingPanel host;
	long threadId;

	RecordingThread(RecordingPanel outer, long id) {
		host = outer;
		threadId = id;
	}

	@Override
	public void run() {
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		// 初始化内存
		host.samples = null;
		host.samples = new short[host.maxSamples];
		host.voiceDetected = false;
		// A take without voice must not keep the last take's length, which reads as speech.
		host.segmentLength = 0;
		host.finished = false;
		try {
			host.minBufferSize = AudioRecord.getMinBufferSize(host.sampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			if (host.mode != 2) {
				// The buffer is a whole multiple of the minimum size, for example minBufferSize
				// 1280 gives (6 + 4) * 1280 = 12800 bytes. In mode 2 an existing host.audioRecord is
				// reused.
				host.audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC,
						host.sampleRate,
						AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
						(8000 / host.minBufferSize + 4)
								* host.minBufferSize);
			}

			// An unusable recorder ends the take at once: the panel gets an info message and
			// recording is cleared.
			if (host.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
				// 录音失败，返回错误异常
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("info", "设备故障");
				message.setData(b);
				host.infoHandler.sendMessage(message);
				host.recording = false;
				return;
			}
			// levels holds the last five chunk levels as a ring indexed by i modulo 5.
			float levels[] = new float[5];
			int i = 0;
			float threshold = 0;
			host.recordedLength = 0;
			host.frames = 0;
			Message m = new Message();
			m.what = 1;
			m.arg1 = host.maxSamples;
			Bundle b = new Bundle();
			b.putLong("threadID", threadId);
			m.setData(b);

			host.settings.workerHandler.sendMessage(m);
			long beginRecording = System.currentTimeMillis();
			// 开始录音
			host.audioRecord.startRecording();
			long endRecording = System.currentTimeMillis();
			// The mode is picked once from how long startRecording blocked, for example 620 ms
			// selects mode 2 and 40 ms mode 1; it stays on the host for later takes.
			if (host.mode == 0) {
				if (endRecording - beginRecording > 500) {
					host.mode = 2;
				} else {
					host.mode = 1;
				}
			}
			int quietCount = 0;
			while (host.recording && !host.finished && host.settings.listening) {
				if (host.mode == 2) {
					host.settings.voiceStart = 0;
					if (host.mode == 2) {
						// 开始提示
						Message testMS = new Message();
						Bundle testB = new Bundle();
						testB.putString("info", "开始录音啦！");
						testMS.setData(testB);
						host.infoHandler.sendMessage(testMS);
					}
					// Reads up to 400 samples per call straight into samples at recordedLength;
					// error codes become AudioRecord.ERROR, which is negative, so they count
					// neither as sound nor as an empty read.
					int minBuffer = 400;
					int emptyReads = 0;
					do {
						int advance = host.audioRecord.read(host.samples,
								host.recordedLength, minBuffer);
						if (advance == AudioRecord.ERROR_INVALID_OPERATION
								|| advance == AudioRecord.ERROR_BAD_VALUE) {
							advance = AudioRecord.ERROR;
						}
						if (advance > 0) {
							host.voiceDetected = true; // 表示有声音
						}
						// Empty reads count only after the first read that returned data, so the
						// loop ends at the first empty read after sound or when samples is full,
						// and the break skips the chunk path.
						if (host.voiceDetected) {
							if (advance == 0)
								emptyReads++; // 静音计数
							else
								// 有声音
								{
								host.recordedLength += advance;
								emptyReads = 0;
							}
						}
					} while (emptyReads < 1
							&& host.recordedLength < host.samples.length);

					// 结束提示
					if (host.mode == 2) {
						Message endTest = new Message();
						Bundle endB = new Bundle();
						endB.putString("info", "录音结束啦！");
						endTest.setData(endB);
						host.infoHandler.sendMessage(endTest);
					}

					break;
				}

				// read the roughly number of samples in interval time
				int n = 0;
				while (n < host.chunk.length) {
					int advance = host.audioRecord.read(host.chunk, n,
							host.chunk.length - n);
					// A read error starts the chunk again.
					n += advance;
					if (advance == AudioRecord.ERROR_INVALID_OPERATION
							|| advance == AudioRecord.ERROR_BAD_VALUE) {
						n = 0;
					}
				}
				float currentLevel = 0;

				// get the local volume level
				for (int j = 0; j < n; j++) {
					host.samples[host.recordedLength] = host.chunk[j];
					host.recordedLength++;
					currentLevel += Math.abs(host.chunk[j]);
				}
				// The level is the mean absolute amplitude, floored at 60: a chunk whose values
				// average 40 in size is raised to 60.
				currentLevel /= n;

				// fix the minimal level
				if (currentLevel < 60)
					currentLevel = 60;

				// init the levels for the first samples
				if (host.recordedLength <= 4000) {
					for (int j = 0; j < 5; j++) {
						levels[j] = currentLevel;
					}
					// initial threshold at noise level
					threshold = currentLevel;
				}

				levels[i++ % 5] = currentLevel;
				float mean = 0.0f;
				for (int j = 0; j < 5; j++) {
					mean += levels[j];
				}
				mean /= 5;

				// 2 times noise level
				if (!host.voiceDetected && currentLevel > 2 * mean
						&& currentLevel > 100 && host.recordedLength > 4000) {
					host.voiceDetected = true;// 表示有声音
					host.settings.voiceStart = host.recordedLength - 4000; // 调整录音开始位置
					threshold = mean * 1.4f;
					FileUtils.startItems(host.settings.voiceItems);
				}

				// 长静音中断
				if (host.voiceDetected && host.recordedLength > 16000
						&& currentLevel < threshold&&host.recordMode) {
					quietCount++;
					if (quietCount >= 6) {
						// 长时间静音中断录音
						host.recording = false;
					}
				} else if (currentLevel >= threshold) {
					quietCount = 0;
				}
				if (host.recordedLength >= host.maxSamples) {
					host.recording = false;
				}

			}

			// Without recordMode the recorder is stopped here; in mode 2 it is kept for reuse
			// rather than released.
			if (host.voiceDetected) {
				host.settings.recordedLength = host.recordedLength;
				if (host.recordMode) {
					Message message = Message.obtain();
					message.what = 4;

					Bundle b1 = new Bundle();
					b1.putLong("threadID", threadId);
					message.setData(b1);
					host.evalHandler.sendMessage(message);

				} else {
					host.audioRecord.stop();
					if (host.mode != 2) {
						host.audioRecord.release();
					}
				}
			}

			if (!host.voiceDetected && !host.finished) {
				Message message = Message.obtain();
				message.what = 5;
				Bundle b2 = new Bundle();
				b2.putLong("threadID", threadId);
				message.setData(b2);
				host.settings.workerHandler.sendMessage(message);
			}
			host.audioRecord.stop();
			if (host.mode != 2) {
				host.audioRecord.release();
			}

		} catch (Exception e) {
			// ignore
		}
	}
}
