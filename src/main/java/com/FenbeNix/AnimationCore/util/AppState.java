/*
 * Keeps one process-wide object whose public, mutable fields the player classes read and write
 * directly. CoursePlayer sets filePath and the course key pair, CollectionStore reports failures
 * through uiHandler, and FileUtils registers delay threads in runningThreads. Only creating the
 * instance is locked; the fields themselves are not. Reference fields start as null, so the
 * handlers and lists must be assigned before those helpers run.
 */
package com.FenbeNix.AnimationCore.util;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.FenbeNix.AnimationCore.ui.CustomVideoView;
import com.FenbeNix.AnimationCore.ui.MediaPlayerThread;
import com.FenbeNix.AnimationCore.ui.PcmThread;
import com.FenbeNix.AnimationCore.ui.Mp3Thread;
import com.FenbeNix.AnimationCore.ui.PcmTrackThread;
import com.FenbeNix.AnimationCore.ui.TickThread;
import com.FenbeNix.AnimationCore.ui.PackageExtractor;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class AppState {
	private static AppState instance = null;
	private AppState() {};
	/**
	 * synchronized makes concurrent first calls share one instance instead of each building its
	 * own.
	 */
	public static synchronized AppState getInstance() {
		if(instance==null) {
			instance = new AppState();
		}
		return instance;
	}
    public int soundFormat = 1;
    public boolean autoPlay = true;
    public int scrollOffset = 0,startX=0,endX=0,startY=0,endY=0,dragCount=0,tapCount=0,evalMode=0;
    public HashMap<String, short[]> scores;
    public Timer progressTimer;
    public boolean deleted,listening,pcmPlaying;
    public List runningThreads;
    public HashMap itemCache;
    public List mispronouncedItems,voiceItems,chapters,pendingDownloads,failItems,passItems;
    public int dataCount;
    public int soundCount;
    public int screenWidth;
    public boolean seeking;
    public List subtitles;
    public Date startTime;
    public int counter;
    public int itemCount;
    public HashMap noteCache;
    public Map variables;
    public float density,phoneLevel,wordLevel;
    public int recognisedSentenceId, quality, sceneCount, pngCount, designHeight;
	public String evalInfo;
	/**
	 * Only showTitle starts as true; ready and fullScreen start false.
	 */
	public boolean ready,fullScreen,showTitle = true;
	public int rightScore,sentenceId;
	/**
	 * courseId and courseKey start as empty strings, so CoursePlayer.getCourseKey returns ""
	 * rather than "nullnull" before they are set.
	 */
	public String filePath,courseId = "",courseKey = "",userName;
	public int designWidth,volume,fontSize;
	public View rootView;
	public boolean visible = true;
	public int timeoutSeconds = 5,screenHeight;
	public CustomVideoView videoView;
	public boolean paused;
	public int mp3State, currentSoundId;
	public int voiceStart,recordedLength;
	public short[] audioSamples;
    public MediaPlayer mainPlayer;
    public MediaPlayer auxPlayer;
    public PackageExtractor packageExtractor;
    public MediaPlayerThread mediaPlayerThread;
    public PcmThread pcmThread;
    public PcmTrackThread pcmTrackThread;
    public Mp3Thread	mp3Thread;
    public	TickThread tickThread;
    public HashMap comparePassItems;
    public HashMap compareFailItems;
    public HashMap listVariables;
    public Handler workerHandler,uiHandler;
    public AudioTrack leftAudio,rightAudio;
}
