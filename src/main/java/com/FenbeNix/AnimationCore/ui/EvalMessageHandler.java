/*
 * Runs on EvalThread's looper and scores a recording away from the UI thread. On code 4 from the
 * current recording thread it evaluates the voiced part of the samples and stores the score as
 * quality. It then sends code 5 with the same threadID to the worker handler and posts a hint text
 * to infoHandler for a toast. Every message is dropped once the recorder is marked finished.
 */
package com.FenbeNix.AnimationCore.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.FenbeNix.AnimationCore.util.FileUtils;

class EvalMessageHandler extends Handler {

	EvalMessageHandler(EvalThread thread) {
		super();
		this.thread = thread;
	}

	final EvalThread thread;

	public void handleMessage(Message message) {
		// Once EvalResultHandler has marked the recording finished, late messages are ignored.
		if (thread.recorder.finished)
			return;
		switch (message.what) {
		case 4:
			// Code 4 is honoured only while listening and only for the current timer thread.
			if (!thread.recorder.settings.listening)
				return;
			long threadID = message.getData().getLong("threadID");
			if (threadID != thread.recorder.threadId)
				return;
			// Evaluates from offset voiceStart for recordedLength minus voiceStart samples, e.g. 48000
			// - 16000 = 32000.
			thread.recorder.segmentLength = thread.recorder.settings.recordedLength
					- thread.recorder.settings.voiceStart;
			thread.recorder.senId = thread.recorder.settings.sentenceId;
			thread.recorder.score = thread.recorder.evaluator.evaluate(
					thread.recorder.samples,
					thread.recorder.settings.voiceStart,
					thread.recorder.segmentLength, thread.recorder.senId,
					thread.recorder.settings.evalMode);
			thread.recorder.settings.quality = (int) thread.recorder.score;
			Message msg = Message.obtain();
			// Code 5 lets EvalResultHandler play pass or fail items; the threadID is copied so a
			// stale result can be rejected there.
			msg.what = 5;
			Bundle data = new Bundle();
			data.putLong("threadID", message.getData().getLong("threadID"));
			msg.setData(data);
			thread.recorder.settings.workerHandler.sendMessage(msg);
			Message info = new Message();
			Bundle infoData = new Bundle();
			// evalInfo is rebuilt from empty for every evaluation.
			thread.recorder.settings.evalInfo = "";
			// For a positive score, words with confidence below 0.6 are collected, and a one-word
			// sentence scoring under 70 lists its word even when confident. For example, two words
			// with confidences 0.8 and 0.4 collect only the second word followed by a space.
			if (thread.recorder.score > 0.0F) {
				int wordCount = thread.recorder.evaluator.getNumOfWords();
				for (int i = 0; i < wordCount; i++)
					if (thread.recorder.evaluator.getWordConfidence(i) < 0.6D
							|| wordCount == 1 && thread.recorder.score < 70.0F) {
						thread.recorder.settings.evalInfo = (new StringBuilder())
								.append(thread.recorder.settings.evalInfo)
								.append(thread.recorder.evaluator.getWord(i))
								.append(" ").toString();
					}

				if (thread.recorder.settings.evalInfo.length() > 0) {
					thread.recorder.settings.evalInfo = (new StringBuilder())
							.append(" 注意单词发音: ")
							.append(thread.recorder.settings.evalInfo).toString();
					// mispronouncedItems play only when at least one word was collected.
					FileUtils.startItems(thread.recorder.settings.mispronouncedItems);
				}
			} else {
				thread.recorder.settings.evalInfo = (new StringBuilder())
						.append("您还要多多努力，加油！").toString();
				// When appPaths reports paused, the encouragement text is replaced by the
				// recognised sentence id.
				if (thread.recorder.appPaths.isPaused())
					thread.recorder.settings.evalInfo = (new StringBuilder())
							.append("recId = ")
							.append(thread.recorder.evaluator.getRecSenId())
							.toString();
			}
			// infoHandler shows this as a toast only while the panel is visible and the text is
			// non-empty.
			infoData.putString("info", thread.recorder.settings.evalInfo);
			info.setData(infoData);
			thread.recorder.infoHandler.sendMessage(info);
			break;

		default:
			break;
		}
	}
}
