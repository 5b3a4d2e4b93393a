/*
 * Gathers static helpers for shuffling, position checks, time formatting and dispatching timed
 * actions, plus a reversible byte transform for package files. scrambleFile takes its swap
 * positions from the AnimationConfig singleton, whereas unscrambleFile takes them as an argument,
 * so the reverse must be given the same list.
 */
package com.FenbeNix.AnimationCore.util;

import android.os.Message;
import android.widget.ImageView;

import com.FenbeNix.AnimationCore.model.ActionData;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.ui.DelayedMessageThread;
import com.FenbeNix.AnimationCore.ui.SceneController;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtils {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private AnimationConfig store;
	
	public FileUtils() {
		store = AnimationConfig.getInstance();
	}
	
	/**
	 * Shuffles indices fromIndex through endIndex inclusive: step i swaps i with a random index in
	 * [i, endIndex]. For example, 0 to 2 picks from 0..2, then from 1..2. The list must hold
	 * Integers and reach index endIndex.
	 */
	public static void shuffleRange(ArrayList intArray,int fromIndex,int endIndex) {
		for(int i=fromIndex;i<endIndex;i++) {
			int endUnsorted = endIndex + 1 - i;
			int upto = (int)(endUnsorted*Math.random());
			int swapped = (Integer)intArray.get(i+upto);
			intArray.set(i+upto, (Integer)intArray.get(i));
			intArray.set(i, swapped);
		}
	}
	
	/**
	 * Sums the horizontal and vertical offsets between the views' top-left corners. It returns -1
	 * when that sum exceeds errorRange percent of img1's height plus width. For 100x100 with
	 * errorRange 10 the limit is 20, so an offset of 15 is returned and 25 gives -1.
	 */
	public static float distanceWithin(ImageView img1,ImageView img2,int errorRange) {
		float d = Math.abs(img2.getTop()-img1.getTop()) + Math.abs(img2.getLeft()-img1.getLeft()); 
		if(d>((float)(img1.getHeight()+img1.getWidth())*errorRange/100)) {
			d = -1;
		}
		return d;
	}
	
	/**
	 * Integer division drops partial seconds, and the result is negative when endTime precedes
	 * startTime.
	 */
	public static long secondsBetween(Date endTime,Date startTime) {
		return (endTime.getTime()-startTime.getTime())/1000;
	}
	
	/**
	 * A positive delay is waited out on a tracked thread; otherwise the
	 * message goes straight to the UI handler.
	 */
	public static void startItems(List itemsToStart) {
		if(itemsToStart!=null) {
			for(int i=0;i<itemsToStart.size();++i) {
				int delayTime = ((ActionData)itemsToStart.get(i)).getDelay();
				if(delayTime>0) {
					DelayedMessageThread timer = new DelayedMessageThread(delayTime,((ActionData)itemsToStart.get(i)));
					AppState.getInstance().runningThreads.add(timer);
					timer.start();
				}
				else {
					Message startMsg = SceneController.buildMessage(((ActionData)itemsToStart.get(i)));
					// instant UI update
					AppState.getInstance().uiHandler.sendMessage(startMsg);
				}
			}
		}
	}
	
	/**
	 * Only the first chunk read is changed: each listed position k swaps with k+1, then the first
	 * 200 bytes drop by 2 with byte wraparound, so 1 becomes -1. Only readCount bytes are written,
	 * so a short file loses changes past its end.
	 */
	public void scrambleFile(String inPath,String outPath) throws IOException {
		DataInputStream infile = new DataInputStream(new FileInputStream(inPath));
		FileOutputStream outfile = new FileOutputStream(outPath);
		
		int readCount;
		byte[] buf = new byte[1024];
		boolean packet = true;
		
		ArrayList vlist = store.getItems();	
	    while( (readCount = infile.read(buf)) != -1 ) {
	       if(packet&&buf.length>500) {
	    	   packet = false;
	    	    for(int i=0;i<vlist.size();i++) {
	    	    	byte tByte = buf[(Integer)vlist.get(i)];
	    	    	buf[(Integer)vlist.get(i)] = buf[(Integer)vlist.get(i)+1];
	    	    	buf[(Integer)vlist.get(i)+1] = tByte;
	    	    }
	    	    for(int i=0;i<200;i++) {
	    	    	buf[i]-=2;
	    	    }
	       }
	       outfile.write(buf,0,readCount);
	    }
	    outfile.close();
	    infile.close();
	}
	
	/**
	 * Reverses scrambleFile by adding the 2 back first and then repeating the swaps. Repeating
	 * them in the same order works when the positions are distinct odd numbers, because the pairs
	 * are then disjoint and each swap is its own inverse.
	 */
	public static void unscrambleFile(String inPath,String outPath,ArrayList vlist) throws IOException {
		DataInputStream infile = new DataInputStream(new FileInputStream(inPath));
		FileOutputStream outfile = new FileOutputStream(outPath);
		
		int readCount;
		byte[] buf = new byte[1024];
		boolean packet = true;

	    while( (readCount = infile.read(buf)) != -1 ) {
	       if(packet&&buf.length>500) {
	    	   packet = false;
	    	   for(int i=0;i<200;i++) {
	    	    	buf[i]+=2;
	    	    }
	    	    for(int i=0;i<vlist.size();i++) {
	    	    	byte tByte = buf[(Integer)vlist.get(i)];
	    	    	buf[(Integer)vlist.get(i)] = buf[(Integer)vlist.get(i)+1];
	    	    	buf[(Integer)vlist.get(i)+1] = tByte;
	    	    }
	       }
	       outfile.write(buf,0,readCount);
	    }
	    outfile.close();
	    infile.close();
	}
	 
	/**
	 * Converts milliseconds to mm:ss and wraps minutes at 60, so 3,725,000 ms gives "02:05".
	 */
	public static String formatDuration(int duration) {
		int totalSec = duration / 1000;
		int minute = (totalSec/60) % 60;
		int second = totalSec % 60;
		return String.format("%02d:%02d",minute,second);
	}
	
	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}
}
