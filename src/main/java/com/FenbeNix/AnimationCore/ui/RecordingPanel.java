/*
 * Holds the recording and evaluation state that RecordingThread, EvalThread and the two handlers
 * read and write directly. The constructor sizes the sample buffer from settings.timeoutSeconds at
 * 16000 samples per second. initMessageHandler installs EvalResultHandler as
 * settings.workerHandler, and its code 36 calls initEvaluator and starts EvalThread. release quits
 * the eval looper, exits the evaluator and drops the buffers.
 */
package com.FenbeNix.AnimationCore.ui;

import android.media.AudioRecord;
import android.os.Handler;

import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.CoreLibs.KnJESpeechEval;

public class RecordingPanel {
	public boolean recording;
	AudioRecord audioRecord;
	int recordedLength;
	short[] samples;
	short[] chunk;
	boolean finished;
	boolean paused;
	boolean recordMode;
	int offset;
	int pendingCount;
	boolean voiceDetected;
	int mode;
	int minBufferSize;
	int frames;
	public Handler infoHandler;
	EvalThread evalThread;
	Handler evalHandler;
	int sampleRate;
	int maxSamples;
	int senId;
	float score;
	int segmentLength;
	public KnJESpeechEval evaluator;

	/**
	 * -1 until the first recording; each start replaces it with the current time.
	 */
	long threadId = -1L;
	RecordingThread recordingThread = null;
	AppState settings = AppState.getInstance();

	public RecordingPanel(AnimationActivity act) {
		appPaths = AnimationConfig.getInstance();
		senId = 5;
		recordMode = true;
		sampleRate = 16000;
		offset = 0;
		recordingThread = null;
		infoHandler = new InfoMessageHandler(this);
		evalThread = new EvalThread(this);
		// For example, a 60-second timeout gives 60 * 16000 = 960000 samples.
		maxSamples = settings.timeoutSeconds * sampleRate;
		chunk = new short[4000];
		samples = new short[maxSamples];
		this.activity=act;
	}

	final AnimationActivity activity;
	AnimationConfig appPaths;

	/**
	 * Replaces any previous evaluator, and succeeds only if init returns 0 and at least two
	 * sentences load.
	 */
	final boolean initEvaluator() {
		if (evaluator != null) {
			evaluator.exit();
			evaluator = null;
		}

		evaluator = new KnJESpeechEval();
		if (evaluator.init(appPaths.getDatDir() + "knjespeecheval.dat",
				settings.fontSize) == 0) {
			evaluator.setLevel(settings.phoneLevel, settings.wordLevel);
			evaluator.setPronWeight(0.6F);
			int senCount = evaluator.loadSentences(appPaths.getDatDir()
					+ "user.datt");
			if (senCount >= 2) {
				return true;
			}
		}
		return false;
	}

	public void release() {
		recording = false;
		// quitSafely ends the EvalThread loop once the messages already due have run.
		if (evalHandler != null) evalHandler.getLooper().quitSafely();
		if (evalThread != null) {
			evalThread.interrupt();
			evalThread = null;
		}
		if (evaluator != null) evaluator.exit();
		settings.workerHandler = null;
		chunk = null;
		samples = null;
	}

	public void initMessageHandler() {
		settings.workerHandler = new EvalResultHandler(this);
	}
	
}
