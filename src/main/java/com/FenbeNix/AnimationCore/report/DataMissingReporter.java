package com.FenbeNix.AnimationCore.report;

import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.util.FileUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Writes a dated line about missing course data into the player's log file
 * (AnimationConfig.getLogFile(), which CoursePlayer.setLogFile sets). With append false the log is
 * started afresh.
 */
public class DataMissingReporter implements Runnable {
	private final String message;
	private final boolean append;

	public DataMissingReporter(String message, boolean append) {
		this.message = message;
		this.append = append;
	}

	public void run() {
		try {
			// A new writer is opened for each call; append false empties the file first, true adds
			// to its end.
			FileWriter out = new FileWriter(AnimationConfig.getInstance().getLogFile(), append);
			out.write(FileUtils.formatDate(new Date()) + " " + message + "\n");
			out.close();
		} catch (IOException e) {
			// An IO failure is printed and dropped, so run's caller does not learn the line was
			// lost.
			e.printStackTrace();
		}
	}
}
