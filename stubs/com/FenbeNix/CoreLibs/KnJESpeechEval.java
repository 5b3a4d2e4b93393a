/*
 * Stand-in for the outside speech evaluation engine (com.FenbeNix.CoreLibs), which can't be had.
 * It recognises no speech: it loads the sentence file (one sentence a line, numbered from 0), takes
 * the expected sentence's words and scores the recording itself. The voiced part of the take, from
 * its first to its last 20 ms frame with voice, is split evenly between the words, each getting at
 * least the length of a short spoken word; a word's confidence is the share of its frames that
 * carry voice, so silence scores 0 and speech higher. With any voice the expected sentence counts
 * as the one recognised.
 */
package com.FenbeNix.CoreLibs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class KnJESpeechEval {
	/** Mean absolute sample level from which a frame counts as voice. */
	private static final int VOICE_LEVEL = 300;
	private static final int FRAME = 320;
	/** Samples of a short spoken word (a quarter second at 16 kHz), the least a word is given. */
	private static final int SHORT_WORD = 4000;

	private final List<String> sentences = new ArrayList<String>();
	private String[] words = new String[0];
	private float[] confidence = new float[0];
	private float wordLevel = 0.5f, pronWeight = 0.6f;
	private int recSenId = -1;

	/** 0 when the model file can be read. */
	public int init(String modelPath, int key) {
		return new File(modelPath).canRead() ? 0 : -1;
	}

	public void setLevel(float phone, float word) {
		wordLevel = word;
	}

	public void setPronWeight(float weight) {
		pronWeight = weight;
	}

	/** The number of sentences read, or -1 when the file can't be read. */
	public int loadSentences(String path) {
		sentences.clear();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().length() > 0) sentences.add(line.trim());
			}
			in.close();
		} catch (IOException e) {
			return -1;
		}
		return sentences.size();
	}

	/**
	 * Scores length samples from offset against sentence sentenceId, 0 to 100: the mean word
	 * confidence weighted by the pronunciation weight, the rest from the share of words spoken well.
	 */
	public float evaluate(short[] pcm, int offset, int length, int sentenceId, int mode) {
		words = sentenceId >= 0 && sentenceId < sentences.size() ? sentences.get(sentenceId).split("\\s+") : new String[0];
		confidence = new float[words.length];
		int end = Math.min(offset + length, pcm.length), first = end, last = end;
		for (int f = offset; f + FRAME <= end; f += FRAME) {
			if (voicedShare(pcm, f, f + FRAME) > 0) {
				first = Math.min(first, f);
				last = f + FRAME;
			}
		}
		float sum = 0;
		int good = 0;
		for (int w = 0; w < words.length; w++) {
			int each = Math.max((last - first) / words.length, SHORT_WORD), from = first + each * w;
			confidence[w] = voicedShare(pcm, from, Math.min(from + each, end));
			sum += confidence[w];
			if (confidence[w] >= wordLevel) good++;
		}
		if (words.length == 0) return 0;
		float score = 100 * (pronWeight * sum / words.length + (1 - pronWeight) * good / words.length);
		recSenId = score > 0 ? sentenceId : -1;
		return score;
	}

	private static float voicedShare(short[] pcm, int from, int to) {
		int frames = 0, voiced = 0;
		for (int f = from; f + FRAME <= to; f += FRAME, frames++) {
			long level = 0;
			for (int i = f; i < f + FRAME; i++) level += Math.abs(pcm[i]);
			if (level / FRAME >= VOICE_LEVEL) voiced++;
		}
		return frames == 0 ? 0 : (float) voiced / frames;
	}

	public int getRecSenId() {
		return recSenId;
	}

	public int getNumOfWords() {
		return words.length;
	}

	public String getWord(int index) {
		return words[index];
	}

	/** 0 for a word spoken well, 1 for one below the word level. */
	public int getWordState(int index) {
		return confidence[index] >= wordLevel ? 0 : 1;
	}

	public float getWordConfidence(int index) {
		return confidence[index];
	}

	public void exit() {
		sentences.clear();
	}
}
