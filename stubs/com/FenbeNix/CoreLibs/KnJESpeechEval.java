/*
 * Stand-in for the outside speech evaluation engine (com.FenbeNix.CoreLibs), which can't be had.
 * For now only the members the player calls, so the player compiles: init reports failure, so
 * RecordingPanel.initEvaluator turns evaluation off and nothing is scored. The course player
 * media issue gives it its working form.
 */
package com.FenbeNix.CoreLibs;

public class KnJESpeechEval {
	public int init(String modelPath, int key) {
		return -1;
	}

	public void setLevel(float phone, float word) {
	}

	public void setPronWeight(float weight) {
	}

	public int loadSentences(String path) {
		return 0;
	}

	public float evaluate(short[] pcm, int offset, int length, int sentenceId, int mode) {
		return 0;
	}

	public int getRecSenId() {
		return -1;
	}

	public int getNumOfWords() {
		return 0;
	}

	public String getWord(int index) {
		return "";
	}

	public int getWordState(int index) {
		return 0;
	}

	public float getWordConfidence(int index) {
		return 0;
	}

	public void exit() {
	}
}
