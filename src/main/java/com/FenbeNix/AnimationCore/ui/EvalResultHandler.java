/*
 * Handles recording and evaluation commands sent to settings.workerHandler, coordinating
 * RecordingPanel, RecordingThread and the evaluator. Codes 8 and 9 start a RecordingThread tagged
 * with a fresh threadId, and 10 stores a copy of the samples per sentence. Code 11 re-scores a
 * stored clip, 5 reacts to an evaluation done by EvalMessageHandler, 3 plays subtitles, 54 sends
 * each word and its state to the UI handler, and 36 sets up the evaluator and its thread. Codes 3
 * and 5 compare their threadID with recorder.threadId, so results from a replaced recording are
 * ignored.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.FenbeNix.AnimationCore.util.FileUtils;

import java.util.HashMap;

class EvalResultHandler extends Handler {
	final RecordingPanel recorder;
	EvalResultHandler(RecordingPanel rp) {
		super();
		this.recorder = rp;
	}

	public void handleMessage(Message message) {
		Message msg = new Message();
		Message info = null;
		Bundle data = null;
		switch (message.what) {
		case 8:
			// A start request is ignored while a recording is running.
			if (!recorder.recording) {
				recorder.recording = true;
				
				recorder.settings.listening = true;
				// An arg1 of -1 keeps the current sentenceId, but senId still takes -1.
				if( message.arg1 != -1 )
					recorder.settings.sentenceId = message.arg1;
				recorder.senId = message.arg1;
				recorder.recordMode = true;
				// Any previous thread is interrupted and dropped before the new one starts.
				if (recorder.recordingThread != null) {
					recorder.recordingThread.interrupt();
					recorder.recordingThread = null;
				}
				// The current time tags this recording; messages carrying another threadID are
				// dropped.
				recorder.threadId = System.currentTimeMillis();
				recorder.recordingThread = new RecordingThread(
						recorder, recorder.threadId);
				recorder.recordingThread.start();
			}
			break;

		case 2:
			if (recorder.finished) {
			}
			break;

		case 10:
			if (recorder.finished )
				break;
			// Setting finished makes a repeated code 10 a no-op.
			recorder.finished = true;
			recorder.recording = false;
			// Copies only the recordedLength samples taken and stores them under sentenceId as
			// text, e.g. page 3 under key "3".
			short clip[] = new short[recorder.recordedLength];
			for (int i = 0; i < recorder.recordedLength; i++)
				clip[i] = recorder.samples[i];

			recorder.settings.audioSamples = clip;
			recorder.settings.scores.put(
					(new StringBuilder())
							.append(recorder.settings.sentenceId)
							.toString(), clip);
			break;

		case 11:
		{
			// Looks up the clip stored by code 10 for the current sentence; nothing happens if
			// none was stored.
			short storedClip[] = recorder.settings.scores
					.get((new StringBuilder())
							.append(recorder.settings.sentenceId)
							.toString());
			if (storedClip != null) {
				// Scores the whole clip from offset 0 with mode 0.
				recorder.score = recorder.evaluator.evaluate(storedClip, 0,
						storedClip.length, recorder.settings.sentenceId, 0);
				recorder.settings.quality = (int) recorder.score;
				// A pass needs both a score above the pass score (rightScore) and a recognised sentence id equal to
				// sentenceId; anything else plays failItems.
				if (recorder.score > recorder.settings.rightScore
						&& recorder.evaluator.getRecSenId() == recorder.settings.sentenceId)
				{
					FileUtils.startItems(recorder.settings.passItems);
				}
				else 
				{
					FileUtils.startItems(recorder.settings.failItems);
				}
			}
		}
			break;
		case 3:
			// Subtitles play only when no recording is running and none has finished, and only for
			// the current thread.
			if (recorder.finished || recorder.recording)
				break;
			long threadID = message.getData().getLong("threadID");
			if (recorder.threadId != threadID)
				break;
			FileUtils.startItems(recorder.settings.subtitles);
			break;

		// Like code 8, but with a 120-second timeout and recordMode false, and it does not
		// interrupt an earlier recordingThread.
		case 9:
			if (recorder.recording)
				break;
			recorder.settings.timeoutSeconds = 120;
			recorder.recording = true;
			recorder.settings.listening = true;
			recorder.recordMode = false;
			if( message.arg1 != -1 )
				recorder.settings.sentenceId = message.arg1;
			recorder.senId = message.arg1;
			recorder.threadId = System.currentTimeMillis();
			recorder.recordingThread = new RecordingThread(
					recorder, recorder.threadId);
			recorder.recordingThread.start();
			break;

		case 1:
			if (!recorder.finished
					&& recorder.threadId != message.getData().getLong("threadID")) {
			}
			break;

		case 5:
			// The recording counts as ended even when the result is then ignored as stale or
			// because listening is off.
			recorder.recording = false;
			recorder.finished = true;
			if (!recorder.settings.listening)
				break;
			if (recorder.threadId != message.getData().getLong("threadID"))
				break;
			// Hands the whole sample buffer to settings, not a trimmed copy.
			recorder.settings.audioSamples = recorder.samples;
			recorder.settings.recognisedSentenceId = recorder.evaluator.getRecSenId();
			// A segmentLength of 0 means no speech was found: failItems play and a toast is queued.
			if (recorder.segmentLength == 0) {
				recorder.settings.showTitle = false;
				recorder.settings.quality = 0;
				FileUtils.startItems(recorder.settings.failItems);
				info = new Message();
				data = new Bundle();
				data.putString("info", "没有检测到语音！");
				info.setData(data);
				recorder.infoHandler.sendMessage(info);
			} else {
				recorder.settings.showTitle = true;
				if (recorder.score > recorder.settings.rightScore
						&& recorder.evaluator.getRecSenId() == recorder.settings.sentenceId)
				{
					FileUtils.startItems(recorder.settings.passItems);
				}
				else 
				{
					FileUtils.startItems(recorder.settings.failItems);
				}
			}
			break;

		case 54:
			// Sends the first word as code 52 and each later word, prefixed with a space, as code
			// 53, all with arg1 as the message id. arg2 is 4 when the word state is 0 or below,
			// and 9 otherwise. For example, two words with states 1 and 0 send 52 with arg2 9,
			// then 53 with arg2 4.
			int wordCount = recorder.evaluator.getNumOfWords();
			int messageID = message.arg1;

			data = new Bundle();
			data.putString("arg3", recorder.evaluator.getWord(0));
			msg = recorder.settings.uiHandler.obtainMessage();
			msg.what = 52;
			msg.arg1 = messageID;
			msg.arg2 = recorder.evaluator.getWordState(0) <= 0 ? 4 : 9;
			msg.setData(data);
			recorder.settings.uiHandler.sendMessage(msg);

			for (int i = 1; i < wordCount; i++) {
				msg = recorder.settings.uiHandler.obtainMessage();
				msg.what = 53;
				msg.arg1 = messageID;
				data = new Bundle();
				data.putString("arg3", (new StringBuilder()).append(" ")
						.append(recorder.evaluator.getWord(i)).toString());
				msg.arg2 = recorder.evaluator.getWordState(i) <= 0 ? 4 : 9;
				msg.setData(data);
				recorder.settings.uiHandler.sendMessage(msg);
			}
			break;

		case 36:
			// If the evaluator cannot be set up, code 502 goes to the UI handler and nothing else
			// happens.
			if (!recorder.initEvaluator()) {
				recorder.settings.uiHandler.sendEmptyMessage(502);
			} else {
				if (recorder.evalThread == null)
					recorder.evalThread = new EvalThread(recorder);
				// A Thread can be started only once; a repeated code 36 keeps the running one.
				if (recorder.evalThread.getState() == Thread.State.NEW)
					recorder.evalThread.start();
				// Setting up evaluation clears clips stored by earlier code 10 messages.
				if (recorder.settings.scores != null)
					recorder.settings.scores.clear();
				else
					recorder.settings.scores = new HashMap<String, short[]>();
			}
			break;

		default:
			break;
		}
	}
}
