/*
 * Builds and runs the display of one scene of an animation on Android. initialize() resets the
 * shared AppState, starts the worker threads and creates the UI handler. buildViews() then makes
 * one ImageView, FrameHolder and animation set per sprite of the current scene, plus one TextView
 * per text. applyScene() lays those views out for the current clip, scaling design units to screen
 * pixels, wires clip events into sprite lists, config fields and listeners, and starts each
 * segment's entry action. advanceScene() and advanceAction() choose the next scene or clip by play
 * mode, and the playback bar, video view and find helpers support these steps through state shared
 * in the AppState singleton.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FenbeNix.AnimationCore.DrawableIds;
import com.FenbeNix.AnimationCore.LayoutIds;
import com.FenbeNix.AnimationCore.ViewIds;
import com.FenbeNix.AnimationCore.util.AppState;
import com.FenbeNix.AnimationCore.util.ColorUtils;
import com.FenbeNix.AnimationCore.util.FileUtils;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;
import com.FenbeNix.AnimationCore.model.Scene;
import com.FenbeNix.AnimationCore.model.ClipEventData;
import com.FenbeNix.AnimationCore.model.AnimAction;
import com.FenbeNix.AnimationCore.model.TextAnim;
import com.FenbeNix.AnimationCore.model.ActionData;
import com.FenbeNix.AnimationCore.model.ClipData;
import com.FenbeNix.AnimationCore.model.SegmentData;
import com.FenbeNix.AnimationCore.model.SpriteInfo;
import com.FenbeNix.AnimationCore.model.SpriteAnimation;
import com.FenbeNix.AnimationCore.model.TextData;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Owns the views of the scene being shown. Lookups by id go through the find methods, which search
 * these arrays and the current scene's lists linearly.
 */
public class SceneController {
	
	//UI 
	Handler mainHandler;
	Handler soundHandler;
	/**
	 * Receives narration commands: what 1 carries a sound or segment id in arg1, and what 2 stops
	 * playback, as sent by resumePlayback, applyScene and pausePlayback.
	 */
	Handler playHandler;
	Handler delayHandler;
	/**
	 * Serves as the Context for every view built here, and applyScene shows rootLayout through its
	 * setContentView.
	 */
	AnimationActivity activity;
	/**
	 * Replaced by buildViews for each scene and emptied by applyScene before the clip's views are
	 * added again.
	 */
	AbsoluteLayout rootLayout;	
	//层集
	public ImageView[] imageViews;
	/**
	 * Parallel to imageViews: entry i belongs to the same sprite and carries the same id, so
	 * either array can be searched by sprite id.
	 */
	public FrameHolder[] frameHolders;
	/**
	 * One per sprite, tagged with the sprite id in buildViews.
	 */
	public TaggedAnimationSet[] animators;
	/**
	 * Allocated only when the current scene has texts; when it has none, buildViews leaves this
	 * field as it was.
	 */
	public TextView[] textViews;
	/**
	 * Filled by clip events of type 13, keyed by their targetId, and cleared at the start of every
	 * applyScene.
	 */
	public HashMap<Integer, List> stringsById;
	
	//数据
	AppState config = AppState.getInstance();
	/**
	 * Supplies the image, sound and scene directories that the constructor reads once.
	 */
	AnimationConfig resources = AnimationConfig.getInstance();
	/**
	 * One options object, reused for every image size lookup in applyScene.
	 */
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();	
	/**
	 * Scene objects; currentSceneIndex selects the one that every method here works on.
	 */
	List scenes;
	/**
	 * Every clip event of type 20 in the current clip, in list order; more than one may be
	 * present.
	 */
	List<ClipEventData> hotspots = new ArrayList<ClipEventData>();	
	int currentSceneIndex;
	/**
	 * Length of the progress bar in ms, taken as controlPanel.processMax seconds times 1000, so
	 * processMax 90 gives 90000.
	 */
	int durationMs = 0;
	/**
	 * Passed as arg1 of command 42 when resumePlayback restarts the timeline.
	 */
	int durationSeconds;
	volatile int pendingTime;
	/**
	 * These lists are set to null by applyScene and refilled from clip events of types 14, 21, 23,
	 * 32, 24 and 25.
	 */
	List pathList;
	List animationList;
	List soundList;
	List textList;
	List imageList;
	List<ActionData> videoList;
	private int lastTime = 0;	
	/**
	 * Shows elapsed time over total time, starting as "00:00/" plus the formatted duration.
	 */
	TextView timeInfoText = null;
	
	/**
	 * Volatile so that a write made on one thread is seen by the others.
	 */
	volatile int idleMs=0;
	boolean autoPlay = true;
	//用户交互
	SeekBar progressSeekBar;
	SeekBar volumeSeekBar;
	ImageView playPauseButton;	
	/**
	 * Set for each image segment in applyScene; true when the sprite's first animation holds a
	 * frame action of type 5.
	 */
	boolean hasAnimation;
	/**
	 * Stays -1 unless buildViews finds a control panel and at least one sprite; it then holds that
	 * first sprite's png background id.
	 */
	int clickedId = -1;

	/**
	 * Tick period sent with command 42. While it is 0, resumePlayback restarts only the narration.
	 */
	int tickMs=0;
	int timelinePosition=0;
	/**
	 * Reset to -1 by every applyScene.
	 */
	int lastIndex=0;
	boolean skipRequested=false;
	
	Thread progressThread;
	/**
	 * Both of these come from the scene's control panel in buildViews.
	 */
	int playStatus;
	int hideTimeSeconds;
	boolean loading;	
	/**
	 * Minimum byte size that AudioTrack needs for 16000 Hz mono 16-bit PCM, computed once here.
	 */
	int audioBufferSize;
	boolean paused = false;
	/**
	 * Image paths are built as imageDir + png background id + ".png".
	 */
	String imageDir;
	String soundDir;
	String videoDir;
	
	/**
	 * Used for the STREAM_MUSIC volume range and the current volume on the volume bar.
	 */
	AudioManager audioManager;
    int lastViewWidth = 0;
    int lastViewHeight = 0;
    volatile boolean barHidden;
    int currentTime;
	
	/**
	 * Reads the three directories once; later changes to AnimationConfig do not reach this
	 * controller.
	 */
	public SceneController(AnimationActivity aContext){
		activity = aContext;
		audioBufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);		
		imageDir = resources.getPngDir();
		soundDir = resources.getSoundDir();
		videoDir = resources.getSceneDir();
	}
	/**
	 * Must run before applyScene and postCommand. applyScene clears the compare maps created here,
	 * and postCommand sends through the uiHandler created at the end of this method.
	 */
	public void initialize(){
		// designWidth and designHeight here act as the design width and height divisors in all the layout
		// math.
		config.designHeight = 400;
		config.designWidth = 640;
		config.fontSize = 12345678;
		config.rightScore = 20;
		config.phoneLevel = 0.6f;
		config.wordLevel = 0.5f;		
		config.visible = true;
		
		// Fresh maps replace any that an earlier call left in AppState.
		config.variables = new HashMap<String, byte[]>();
		config.listVariables = new HashMap<Integer, Integer>();
		config.noteCache = new HashMap<Integer, List>();
		config.comparePassItems = new HashMap<Integer, List>();
		config.compareFailItems = new HashMap<Integer, List>();
		config.itemCache = new HashMap<Integer, List>();
		config.chapters = new ArrayList();
		stringsById = new HashMap();
		
		config.itemCount = 3;
		
    	// Each worker thread is given this controller so that it can reach the handlers and views
    	// held here.
    	config.pcmTrackThread = new PcmTrackThread(this);
		config.pcmTrackThread.start();
		config.mp3Thread = new Mp3Thread(this);
		config.mp3Thread.start();
    	config.pcmThread = new PcmThread(this);
		config.pcmThread.start();
		config.mediaPlayerThread = new MediaPlayerThread(this);
		config.mediaPlayerThread.start();
		
		config.autoPlay = true;		
		config.mainPlayer  = new MediaPlayer();
		config.courseId = "";
		config.courseKey = "";
        // Created last; pausePlayback, resumePlayback and postCommand all send to this handler.
        config.uiHandler = new ScreenMessageHandler(this);
	}
	/**
	 * Turns a command into a uiHandler message: 5 becomes what 11, 4 becomes 10, 3 becomes 9, and
	 * 2 becomes 19 with arg1 -1 and arg2 handlerId. Any other command sends nothing, and handlerId
	 * is read only for command 2.
	 */
	public void postCommand(int command, int handlerId) {		
		Message message = new Message();
		switch (command) {
			case 5:
				message.what = 11;
				AppState.getInstance().uiHandler.sendMessage(message);
				break;
			case 4:
				message.what = 10;
				AppState.getInstance().uiHandler.sendMessage(message);
				break;
			case 2:
				message.what = 19;
				message.arg1 = -1;
				message.arg2 = handlerId;
				AppState.getInstance().uiHandler.sendMessage(message);
				break;
			case 3:
				message.what = 9;
				AppState.getInstance().uiHandler.sendMessage(message);
				break;
		}
	}
	//Picks the next scene according to the current scene's play mode
	public void advanceScene() {
		// Play mode 1 is sequential: groupPosition holds the position in groupSceneIds, and it wraps to 0
		// after the last slot. With three entries, positions run 1, 2, 0, 1, and so on.
		if (((Scene)scenes.get(currentSceneIndex)).groupType == 1) {
			// groupSceneIds holds indexes into scenes, so the value picked here becomes the new
			// currentSceneIndex.
			int nextIndex =	((Scene)scenes.get(currentSceneIndex)).groupPosition + 1;
			if (nextIndex == ((Scene)scenes.get(currentSceneIndex)).groupSceneIds.length) {
				nextIndex = 0;
			}
			// groupPlayed is set to 1 once the last position is reached, which marks that one full pass
			// through the timeline is done.
			if (nextIndex == ((Scene)scenes.get(currentSceneIndex)).groupSceneIds.length - 1) {
				((Scene)scenes.get(currentSceneIndex)).groupPlayed = 1;
			}
			((Scene)scenes.get(currentSceneIndex)).groupPosition = nextIndex;
			// groupPosition was written on the scene that was current before this line; only now
			// does currentSceneIndex move to the chosen scene.
			currentSceneIndex = ((Scene)scenes.get(currentSceneIndex)).groupSceneIds[nextIndex];
		} else if (((Scene)scenes.get(currentSceneIndex)).groupType == 2) {
			//shuffled order
			if (((Scene)scenes.get(currentSceneIndex)).shuffleOrder[0] == -1) {
				// Slot 0 being -1 triggers a rebuild, which expects every slot to be -1. For i
				// from length down to 1, a random start in [0, i) moves right to the first free
				// slot, which gets i-1. With length 3, value 2 is placed first, then 1, then 0.
				for (int i = ((Scene)scenes.get(currentSceneIndex)).shuffleOrder.length; i > 0; i--) {
					int randIndex = new Random().nextInt(i);
					while (((Scene)scenes.get(currentSceneIndex)).shuffleOrder[randIndex] != -1) {
						randIndex++;
					}
					((Scene)scenes.get(currentSceneIndex)).shuffleOrder[randIndex] = i - 1;
				}
			}
			// Slots are used from the end: the highest slot that is not -1 is taken and then
			// cleared. With order [1,2,0], the picks are 0 from slot 2, then 2, then 1.
			int offset = ((Scene)scenes.get(currentSceneIndex)).shuffleOrder.length - 1;
			while (((Scene)scenes.get(currentSceneIndex)).shuffleOrder[offset] == -1) {
				offset--;
			}
			int nextIndex = ((Scene)scenes.get(currentSceneIndex)).shuffleOrder[offset];
			((Scene)scenes.get(currentSceneIndex)).shuffleOrder[offset] = -1;
			// Using slot 0 empties the array. The next call then makes a new permutation, and
			// groupPlayed records that the shuffled pass is complete.
			if (offset == 0) {
				((Scene)scenes.get(currentSceneIndex)).groupPlayed = 1;
			}
			((Scene)scenes.get(currentSceneIndex)).groupPosition = nextIndex;
			currentSceneIndex = ((Scene)scenes.get(currentSceneIndex)).groupSceneIds[nextIndex];
			
		} else 
			if (((Scene)scenes.get(currentSceneIndex)).groupType == 3) {			
			// Mode 3 picks uniformly with repeats allowed and never sets groupPlayed. Any group
			// type other than 1, 2 or 3 leaves the scene unchanged.
			int nextIndex = new Random().nextInt(((Scene)scenes.get(currentSceneIndex)).groupSceneIds.length);
			((Scene)scenes.get(currentSceneIndex)).groupPosition= nextIndex;
			currentSceneIndex = ((Scene)scenes.get(currentSceneIndex)).groupSceneIds[nextIndex];
		}
	}
	//处理Action记录的再生顺序
	public void advanceAction(){
		// This runs the same three play modes as advanceScene, one level down. It picks the next
		// ClipData in the current scene's clips list: groupType selects the mode, groupPosition is the
		// position, groupPlayed marks a finished pass, and shuffleOrder holds the shuffled order.
		if (((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupType == 1) {
			// currentClip is both the index used for clips.get and the value taken from
			// groupClipIds, so groupClipIds hold indexes into the scene's clips list.
			int nextIndex = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupPosition + 1;
			if (nextIndex == ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupClipIds.length) {
				nextIndex = 0;
			}
			if (nextIndex == ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupClipIds.length - 1) {
				((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupPlayed = 1;
			}
			((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupPosition = nextIndex;
			((Scene)scenes.get(currentSceneIndex)).currentClip = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupClipIds[nextIndex];
		} else if (((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupType == 2) {
			//shuffled order
			if (((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder[0] == -1) {
				// Same rebuild as in advanceScene: values length-1 down to 0 each go to the first
				// free slot at or after a random start.
				for (int i = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(
						((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder.length; i > 0; i--) {
					int randIndex = new Random().nextInt(i);
					while (((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder[randIndex] != -1) {
						randIndex++;
					}
					((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder[randIndex] = i - 1;
				}
			}
			// Takes the highest slot that is still filled, so the permutation is read from its end
			// toward slot 0.
			int offset = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder.length - 1;
			while (((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(
					((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder[offset] == -1) {
				offset--;
			}
			int nextIndex = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(
					((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder[offset];
			((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(
					((Scene)scenes.get(currentSceneIndex)).currentClip)).shuffleOrder[offset] = -1;
			// Taking slot 0 ends the shuffled pass. shuffleOrder is now all -1 again, so the next
			// call reshuffles.
			if (offset == 0) {
				((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupPlayed = 1;
			}
			((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupPosition = nextIndex;
			((Scene)scenes.get(currentSceneIndex)).currentClip = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupClipIds[nextIndex];
		} else if (((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupType == 3) {
			// Random pick with repeats, and no finished-pass mark. Other group types leave
			// currentClip unchanged.
			int nextIndex = new Random().nextInt(((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupClipIds.length);
			((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupPosition = nextIndex;
			((Scene)scenes.get(currentSceneIndex)).currentClip = ((ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip)).groupClipIds[nextIndex];
		}
 
	 }		
	//创建组件群
	public void buildViews(){
		// Runs for each new scene before applyScene, which relies on the arrays, holders and
		// rootLayout made here.
		pathList = null;
		// Runs while frameHolders still points to the previous scene's holders, before the arrays
		// below replace them.
		recycleBitmaps();
		// createProgressBar sets this to true once a bar exists; the new layout has no bar yet.
		config.fullScreen = false;	
		rootLayout = new AbsoluteLayout(activity);

		// Bounds-only decoding: the decodeFile calls in applyScene fill outWidth and outHeight and
		// allocate no bitmap.
		decodeOptions.inJustDecodeBounds = true;
		
		// The arrays are sized from the current scene's sprites. Each view, holder and animator
		// uses the sprite's spriteId as its id, so the find methods can look them up.
		imageViews = new ImageView[((Scene)scenes.get(currentSceneIndex)).sprites.size()];
		frameHolders = new FrameHolder[((Scene)scenes.get(currentSceneIndex)).sprites.size()];
		animators = new TaggedAnimationSet[((Scene)scenes.get(currentSceneIndex)).sprites.size()];	
		// Scenes without texts get no new textViews array.
		if (((Scene)scenes.get(currentSceneIndex)).getTextSum() > 0)
		textViews = new TextView[((Scene)scenes.get(currentSceneIndex)).getTextSum()];
		for (int i = 0; i < ((Scene)scenes.get(currentSceneIndex)).sprites.size();i++) {
			int id = ((SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i)).spriteId;
			imageViews[i] = new ImageView(this.activity);
			imageViews[i].setId(id);
			
			// Each holder takes the sprite id, so findFrameHolder can locate it from a segment or
			// clip-event id.
			frameHolders[i] = new FrameHolder(activity);			
			frameHolders[i].setId(id);	
			
			animators[i] = new TaggedAnimationSet(false);
			animators[i].setTag(id);			
		}
		if (((Scene)scenes.get(currentSceneIndex)).getTextSum() > 0){
			for (int i = 0; i < ((Scene)scenes.get(currentSceneIndex)).getTextSum();i++) {
				textViews[i] =  new TextView(this.activity);
				int id = ((TextData)((Scene)scenes.get(currentSceneIndex)).texts.get(i)).id;
				textViews[i].setId(id);
			}
		}
		// Without a control panel, durationMs, playStatus, hideTimeSeconds and clickedId keep
		// their earlier values.
		if (((Scene)scenes.get(currentSceneIndex)).controlPanel != null) {
			durationMs = ((Scene)scenes.get(currentSceneIndex)).controlPanel.processMax * 1000;
			playStatus = ((Scene)scenes.get(currentSceneIndex)).controlPanel.status;
			hideTimeSeconds = ((Scene)scenes.get(currentSceneIndex)).controlPanel.hideTime;
			if (((Scene)scenes.get(currentSceneIndex)).sprites.size() > 0)
			clickedId = ((SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(0)).getPngBackground();
		}
				
	}
	//配置和启动命令
	public void applyScene() {
		// Applies the clip at currentClip of the current scene in this order: reset the lists,
		// stop the previous clip's threads, reset the sprites, lay out the segments, apply the
		// clip events, attach the touch listeners, show the layout, then start the entry actions.
		ClipData sd = (ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip);
		//clear lists
		animationList = null;
		soundList = null;
		config.chapters = null;
		config.pendingDownloads = null;
		config.passItems = null;
		config.failItems = null;
		config.voiceItems = null;
		// These two maps are cleared instead of set to null, since case 30 and 31 below put into
		// them directly.
		config.compareFailItems.clear();
		config.comparePassItems.clear();
		config.mispronouncedItems = null;
		config.rootView = null;
		
		textList = null;
		imageList = null;
		videoList = null;
		
		loading = true;
		// Interrupts every thread that the previous clip registered, then starts a fresh list for
		// this clip.
		if (config.runningThreads != null){
			for (int i=0;i<config.runningThreads.size();i++){
				DelayedMessageThread thd = (DelayedMessageThread)config.runningThreads.get(i);
				thd.interrupt();
			}
			config.runningThreads.clear();
		}
		config.runningThreads = new ArrayList();
		List clipValues = new ArrayList();
		// Every sprite gets its touchDownItems and releaseItems reset to one shared empty list before the clip
		// events below fill them. Layers that no clip event names keep empty lists, so the
		// touch-listener check below skips them.
		for (int i = 0; i < ((Scene)scenes.get(currentSceneIndex)).sprites.size();i++) {
			((SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i)).setTouchDownItems(clipValues); 
			((SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i)).setReleaseItems(clipValues);
			(((SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i))).setVisible(true);
		}	
		// Frees the frame bitmaps still held by the holders before the segments below set new
		// frames or sprite images on them.
		recycleBitmaps();
		// startFrameAnimation uses fillAfter, so a finished set keeps its end transform on the
		// view until it is cleared here.
		for (int i=0;i<imageViews.length;i++){
			if (imageViews[i].getAnimation()!=null){
				imageViews[i].clearAnimation();
			}
		}
		stringsById.clear();
		
		config.paused = false;
		lastIndex = -1;
		// Views come back only through the segments below, so a sprite or text that no segment
		// names is not shown for this clip.
		rootLayout.removeAllViews();
		hotspots.clear();
		for (int i = 0; i < sd.segments.entries.size();i++) {
			SegmentData se = (SegmentData)sd.segments.entries.get(i);
			SpriteInfo li = findSprite(se.id);
			// Types 7 and 8 are image layers. Views are added in segment order, so later segments
			// draw over earlier ones.
			if (se.type == 7 || se.type == 8) {
				String strImagePath = imageDir + li.getPngBackground() + ".png";
				// Only the image size is read here, and it gives the layer's size before scaling.
				BitmapFactory.decodeFile(strImagePath,decodeOptions);
				int blockWidth = decodeOptions.outWidth; 
				int blockHeight = decodeOptions.outHeight;			
				// Layout values are stored in design units and scaled to the screen. X and width
				// use screenWidth/designWidth, and Y and height use screenHeight/designHeight; initialize
				// sets designWidth to 640 and designHeight to 400. For example, a 100 px wide image with
				// screenWidth 1280 becomes 100*1280/640 = 200. The multiply comes before the divide,
				// so small sizes are not truncated to 0.
				int width  = blockWidth*config.screenWidth/config.designWidth;
				int height = blockHeight*config.screenHeight/config.designHeight;	
				int offsetX = li.getX()*config.screenWidth/config.designWidth;
				int offsetY = li.getY()*config.screenHeight/config.designHeight;
				rootLayout.addView(findImageView(se.id), new AbsoluteLayout.LayoutParams(width,height,offsetX,offsetY));
				hasAnimation = false;
				// Only the sprite's first animation is searched for frame actions of type 5.
				if (li.getAnimations().size() > 0) {
					SpriteAnimation tagList =(SpriteAnimation)li.getAnimations().get(0);
					List tagDatas = tagList.getActions(); 
					for (int j = 0; j < tagDatas.size();j++) {
						if (((AnimAction)tagDatas.get(j)).getAnimType() == 5) {
							findFrameHolder(li.spriteId).setFrame((AnimAction)tagDatas.get(j));
							// A loop of 0 makes the frame animation play once and not loop.
							if (((AnimAction)tagDatas.get(j)).loop==0){
								findFrameHolder(li.spriteId).getAnimation().setOneShot(true);
							}
							// Starting and then stopping leaves the drawable on its first frame
							// without running; entry action 2 later restarts it.
							findImageView(li.spriteId).setBackgroundDrawable(findFrameHolder(li.spriteId).getAnimation());
							findFrameHolder(li.spriteId).getAnimation().start();
							findFrameHolder(li.spriteId).getAnimation().stop();
							hasAnimation = true;
						}						
					}
				}
				// With no frame action, the layer shows the first drawable that setSprite prepared
				// for this sprite.
				if (!hasAnimation) {
					findFrameHolder(li.spriteId).setSprite(findSprite(li.spriteId));
					findImageView(li.spriteId).setBackgroundDrawable(findFrameHolder(li.spriteId).getDrawables()[0]);
				}				
			}
			// Type 13 is a text layer; size and position use the same design-unit scaling as
			// images.
			if (se.type == 13) {
				TextData ti = findTextInfo(se.id);
				TextView tv = findTextView(se.id);
				if (ti.colorIndex == 0) {
					tv.setText(ti.text);
					tv.setTextColor(Color.argb(0, 255, 255, 255));
				}
				// The HTML text replaces any plain text set above. The trailing &nbsp; is part of
				// the rendered string.
				tv.setText(Html.fromHtml("<font color='" + 
						ColorUtils.getColorName(ti.colorIndex)	
				+ "'>" + ti.text + "&nbsp;</font>"));
				// The single-argument setTextSize takes sp units.
				tv.setTextSize(ti.textSize);
				tv.setGravity(Gravity.CENTER);
				// A backgroundIndex of -1 leaves the text view without a background color.
				if (ti.backgroundIndex!=-1){
					int bgColor = ColorUtils.getColorValue(ti.backgroundIndex);
					tv.setBackgroundColor(bgColor);
				}

				int width  = ti.width*config.screenWidth/config.designWidth;
				int height = ti.height*config.screenHeight/config.designHeight;	
				int offsetX = ti.x*config.screenWidth/config.designWidth;
				int offsetY = ti.y*config.screenHeight/config.designHeight;				
				rootLayout.addView(tv, new AbsoluteLayout.LayoutParams(width,height,offsetX,offsetY));
			}
		}
		
		// Clip events are applied after all views are added, because several cases look up views
		// and sprites by targetId. Cases 10 and 11 both write sentenceId, so the later event wins.
		for (int i = 0; i < sd.clipEvents.items.size();i++) {
			ClipEventData ce = (ClipEventData)sd.clipEvents.items.get(i);
			switch(ce.type){
				case 7:
					// Types 7 and 8 replace the shared empty list on that sprite with this event's
					// values; a later event for the same sprite overwrites an earlier one.
					findSprite(ce.targetId).setTouchDownItems(ce.values);
					break;
				case 3:
					// Type 3 runs its items at once, while the clip is being applied, not on any
					// user action.
					FileUtils.startItems(ce.values);
					break;
				case 8:
					findSprite(ce.targetId).setReleaseItems(ce.values);
					break;					
				case 14:
					pathList = ce.values;
					break;
				case 16:
					config.pendingDownloads = ce.values;
					break;
				case 20:
					hotspots.add(ce);
					break;
				case 21:
					animationList = ce.values;
					break;
				case 23:
					soundList = ce.values;
					break;
				case 24:
					imageList = ce.values;
					break;
				case 25:
					videoList = ce.values;
					break;					
				case 32:
					textList = ce.values;
					break;
				case 27:
					// Drop items are keyed by ce.param, so two events with the same param on one
					// sprite keep only the later values.
					findSprite(ce.targetId).getDropItems().put(ce.param, ce.values);
					break;	
				case 9://用ImageView的OnClick设置
					// Type 9 makes a plain click on the image view run these items.
					findImageView(ce.targetId).setOnClickListener(new ItemListClickListener(ce.values));
					break;
				case 13:
					stringsById.put(ce.targetId,ce.values);
					break;					
				case 11:
					config.failItems = ce.values;
					config.sentenceId = ce.targetId;
					break;					
				case 10:
					config.passItems = ce.values;
					config.sentenceId = ce.targetId;
					break;
				case 26:
					config.chapters = ce.values;
					break;					
				case 18:
					config.voiceItems = ce.values;
					break;
				case 28:
					findSprite(ce.targetId).getMissedDropItems().put(ce.param, ce.values);
					break;		
				case 30:
					// Compare results are keyed by the target id, so several sentences can each
					// have their own pass and fail lists.
					config.comparePassItems.put(ce.targetId,ce.values);
					break;
				case 31:
					config.compareFailItems.put(ce.targetId, ce.values);
					break;
				case 19:
					config.subtitles = ce.values;
					break;
				case 33:
					config.itemCache.put(ce.targetId,ce.values);
					break;
				case 34:
					config.mispronouncedItems = ce.values;
					break;
					
			}
		}
		
		// This must run after the clip events, which are what fill the touch item lists it
		// tests.
		for (int i = 0; i < ((Scene)scenes.get(currentSceneIndex)).sprites.size();i++) {
			SpriteInfo si = (SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i);
			// Sprites whose lists are both still the shared empty list get no touch listener.
			if ((si.getTouchDownItems().size() > 0 || si.getReleaseItems().size() > 0)) {
				findImageView(si.spriteId).setOnTouchListener(new DragTouchListener(si));				
			}
		}
		
		// The layout is shown before the entry actions below, so their animations start on
		// attached views.
		activity.setContentView(rootLayout);
		//Starts the entry actions of the segments
		for (int i = 0; i < sd.segments.entries.size();i++) {
			// Entry actions by segment type: 6 clears the pause flag, 14 animates a text, 2
			// restarts a sprite's frames and its first animation set, 3 goes to mainHandler, and
			// 10 goes to playHandler. Other types do nothing here.
			switch (((SegmentData)sd.segments.entries.get(i)).type) {
			case 6:
				config.paused = false;
				break;
			case 14:
				int id = ((SegmentData)sd.segments.entries.get(i)).id;
				// Type 2 of startFrameAnimation means the text's first text animation.
				startFrameAnimation(id,0,2);	
				break;			
			case 2:
				int itemId = ((SegmentData)sd.segments.entries.get(i)).id;
				// Stopping before starting rewinds the frame drawable to its first frame.
				AnimationDrawable animationDrawable = findFrameHolder(itemId).getAnimation();
				if (animationDrawable != null) {
					animationDrawable.stop();
					animationDrawable.start();
				}
				startFrameAnimation(itemId,0,1);			
				break;
			case 3:
				{
					config.paused = false;
					// what 1 with the segment id in arg1; unlike case 10, it also clears the pause
					// flag.
					Message message = new Message();
					message.what = 1;
					message.arg1 = ((SegmentData)sd.segments.entries.get(i)).id;
					mainHandler.sendMessage(message);
					break;
				}
			case 10:
				{
					Message message = new Message();
					message.what = 1;
					message.arg1 = ((SegmentData)sd.segments.entries.get(i)).id;
					message.arg2 = 1;
					// arg2 1 tells this message apart from the sound-only what 1 that
					// resumePlayback sends.
					playHandler.sendMessage(message);
					break;					
				}
			}
		}				
	}
	/**
	 * Recycles every non-null bitmap in each holder's drawable array. A recycled bitmap cannot be
	 * drawn again, so callers run this as views are being rebuilt or re-laid out.
	 */
	public void recycleBitmaps() {
		if (frameHolders != null){
			for (int i = 0; i < frameHolders.length; i++) {
				if (frameHolders[i].getDrawables() != null) { 
					for (int j = 0; j < frameHolders[i].getDrawables().length; j++) {
						if (frameHolders[i].getDrawables()[j] != null && frameHolders[i].getDrawables()[j].getBitmap() != null) {
							frameHolders[i].getDrawables()[j].getBitmap().recycle();
						}
					}
				}
			}
			// Both calls only ask the VM to collect; neither one waits for memory to be freed.
			System.gc();
		}
		System.gc();
	}
	public void restartAnimation(int id) {
		// Stop then start makes the frame animation run again from its first frame; a holder
		// without a drawable is left alone.
		AnimationDrawable anim = findFrameHolder(id).getAnimation();
		
		if (anim != null) {
			anim.stop();
			anim.start();
		}
	}
	/**
	 * Starts the animation set of an item and attaches the item's scripts.
	 * type 1: tag list of the sprite, type 2: frame list of the text.
	 */
	public void startFrameAnimation(int itemID, int frameIndex, int type) {

		// frameIndex selects which animation of the sprite or text is played. The type picks both
		// the view and the list, so any type other than 1 or 2 finds no list.
		View view = type == 2 ? findTextView(itemID) : findImageView(itemID);
		List frameList = null;
		if (type == 1) {
			SpriteAnimation tagList = (SpriteAnimation)findSprite(itemID).getAnimations().get(frameIndex);
			frameList = tagList.getActions();
		} else if (type == 2) {
			TextAnim lstFrame = (TextAnim)findTextInfo(itemID).textAnims.get(frameIndex);
			frameList = lstFrame.getActions();
		}
		
		AnimationSet animationSet = new AnimationSet(false);    
		// Only ry gets an initial value here; each case assigns the other variables it uses before
		// reading them.
		float tx,ty,sx,sy,rx,ry = 0;
		Animation animation;
		for (int i = 0; i < frameList.size(); ++i) {
			switch(((AnimAction)frameList.get(i)).getAnimType()) {
			case 1:
				// TranslateAnimation takes fromX, toX, fromY, toY. Here tx and ty are the X pair,
				// scaled by screenWidth/designWidth, and sx and sy are the Y pair, scaled by
				// screenHeight/designHeight.
				tx = ((AnimAction)frameList.get(i)).getStartX()*config.screenWidth/config.designWidth;
				sx = ((AnimAction)frameList.get(i)).getStartY()*config.screenHeight/config.designHeight;
				ty = ((AnimAction)frameList.get(i)).getEndX()*config.screenWidth/config.designWidth;
				sy = ((AnimAction)frameList.get(i)).getEndY()*config.screenHeight/config.designHeight;
				animation =new TranslateAnimation(tx,ty,sx,sy);
				// For every frame kind, getDuration is the duration in ms and getDelay is
				// the start offset in ms.
				animation.setDuration(((AnimAction)frameList.get(i)).getDuration());
				animation.setStartOffset(((AnimAction)frameList.get(i)).getDelay());
				// Only translations can take an interpolator; value 1 selects acceleration, and
				// any other value keeps the default.
				if (((AnimAction)frameList.get(i)).getInterpolator() == 1)
					animation.setInterpolator(AnimationUtils.loadInterpolator(activity, android.R.anim.accelerate_interpolator));
				animationSet.addAnimation(animation);
				break;
				
			// Scale factors run from fromX to toX and from fromY to toY around a pivot given as a
			// fraction of the view's own size.
			case 2:
				tx = ((AnimAction)frameList.get(i)).getFromX();
				ty = ((AnimAction)frameList.get(i)).getToX();
				sx = ((AnimAction)frameList.get(i)).getFromY();
				sy = ((AnimAction)frameList.get(i)).getToY();
				rx = ((AnimAction)frameList.get(i)).getPivotX();
				ry = ((AnimAction)frameList.get(i)).getPivotY();							
				animation = new ScaleAnimation(tx,ty,sx,sy,ScaleAnimation.RELATIVE_TO_SELF, rx, ScaleAnimation.RELATIVE_TO_SELF, ry);
				animation.setDuration(((AnimAction)frameList.get(i)).getDuration());
				animation.setStartOffset(((AnimAction)frameList.get(i)).getDelay());
				animationSet.addAnimation(animation);
				break;
			case 3:
				sx = ((AnimAction)frameList.get(i)).getStartAngle();
				sy = ((AnimAction)frameList.get(i)).getEndAngle();							
				// Rotation always turns about the view's center (0.5, 0.5 of its own size).
				animation = new RotateAnimation(sx,sy, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(((AnimAction)frameList.get(i)).getDuration());
				animation.setStartOffset(((AnimAction)frameList.get(i)).getDelay());
				animationSet.addAnimation(animation);
				break;
			case 4:
				// Alpha runs from startAlpha to endAlpha; frame actions of type 5 match no case
				// and are skipped.
				sx = ((AnimAction)frameList.get(i)).getStartAlpha();
				sy = ((AnimAction)frameList.get(i)).getEndAlpha();
				animation = new AlphaAnimation(sx, sy);
				animation.setDuration(((AnimAction)frameList.get(i)).getDuration());
				animation.setStartOffset(((AnimAction)frameList.get(i)).getDelay());
				animationSet.addAnimation(animation);
				break;
			}
		}
		// fillAfter keeps the final transform after the set ends; applyScene clears it for the
		// next clip.
		animationSet.setFillAfter(true); 
		// Starting a set replaces any animation already running on the view.
		view.startAnimation(animationSet);
		
		List startItems = null;
		List endItems = null;
		ClipData sd = (ClipData)((Scene)scenes.get(currentSceneIndex)).clips.get(((Scene)scenes.get(currentSceneIndex)).currentClip);
		// Event type 5 with param 1 gives the start items and type 6 with param 1 gives the end
		// items for this item id; when several match, the last one wins.
		for (int i = 0; i < sd.clipEvents.items.size();i++) {
			ClipEventData ce = (ClipEventData)sd.clipEvents.items.get(i);
			if ((ce.type == 5 && ce.param==1 && itemID == ce.targetId)) {
				startItems = ce.values;					
			}
			endItems = (ce.type == 6 && ce.param==1 && itemID == ce.targetId)? ce.values: endItems;
		}		
		if (startItems != null || endItems != null) {		
			// getAnimation returns the set just started, so the listener is attached to this run
			// only.
			Animation anim = view.getAnimation();
			ActionAnimationListener animationListener = new ActionAnimationListener(
					view,
					startItems,
					endItems);
			anim.setAnimationListener(animationListener);
		}	
	}	
	/** Stops the narration and the timeline (the control bar's pause and the start of a seek). */
	final void pausePlayback() {
		playHandler.sendEmptyMessage(2);
		config.uiHandler.sendEmptyMessage(43);
	}

	/** Resumes the narration, and the timeline if command 42 started it (its tick period). */
	final void resumePlayback() {
		playHandler.sendMessage(Message.obtain(null, 1, config.currentSoundId, 0));
		if (tickMs > 0)
			config.uiHandler.sendMessage(Message.obtain(null, 42, durationSeconds, tickMs));
	}

	//Builds the playback control bar
	final void createProgressBar(){
		// The inflated bar is kept in config.rootView, which applyScene clears for the next clip.
		config.rootView = View.inflate(activity, LayoutIds.proceseekbar, null);
		progressSeekBar = (SeekBar)(config.rootView.findViewById(ViewIds.proce_seekbar)); 	
		// Progress is measured in ms, matching durationMs.
		progressSeekBar.setMax(durationMs);
		// Set once the bar exists: the narration thread reads the bar whenever this is true.
		config.fullScreen = true;
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				config.screenWidth*0/config.designWidth,
				config.screenHeight*5/config.designHeight);
		progressSeekBar.setLayoutParams(params);

		Bitmap bitmap;
		BitmapDrawable bg;
		
		playPauseButton = (ImageView)(config.rootView.findViewById(ViewIds.play_pause)); 
		bitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.play);
		bg = new BitmapDrawable(activity.getResources(),bitmap);
		playPauseButton.setBackgroundDrawable(bg);
		// 48 by 48 design units at (10, 32) inside the bar.
		playPauseButton.setLayoutParams(new AbsoluteLayout.LayoutParams(
				config.screenWidth*48/config.designWidth,
				config.screenHeight*48/config.designHeight,
				config.screenWidth*10/config.designWidth,
				config.screenHeight*32/config.designHeight));			
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

		timeInfoText = (TextView)config.rootView.findViewById(ViewIds.time_info);
		timeInfoText.setText("00:00/" + FileUtils.formatDuration(durationMs));
		timeInfoText.setTextColor(Color.rgb(255, 255, 255));
		// The size is divided by density, so density 2 gives 14 sp.
		timeInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP,28.0f/config.density);
		
		timeInfoText.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				config.screenWidth*64/config.designWidth,
				config.screenHeight*45/config.designHeight));		
		// 640 by 85 design units at y 315: with designHeight 400, the bar spans the full width and
		// the bottom 85 units (315 + 85 = 400).
		rootLayout.addView(config.rootView, new AbsoluteLayout.LayoutParams(config.screenWidth*640/config.designWidth,config.screenHeight*85/config.designHeight,
						    config.screenWidth*0/config.designWidth,config.screenHeight*315/config.designHeight));
		
		//音量设置
		ImageView volumeView = (ImageView)config.rootView.findViewById(ViewIds.volume_img);
		Bitmap volBitmap = BitmapFactory.decodeResource(activity.getResources(),DrawableIds.volume);
		BitmapDrawable volBg = new BitmapDrawable(activity.getResources(),volBitmap);
		volumeView.setBackgroundDrawable(volBg);
		
		volumeView.setLayoutParams(new AbsoluteLayout.LayoutParams(
				config.screenWidth*32/config.designWidth,
				config.screenHeight*32/config.designHeight,
				config.screenWidth*330/config.designWidth,
				config.screenHeight*40/config.designHeight));			
		volumeSeekBar = (SeekBar)(config.rootView.findViewById(ViewIds.volume_seeker));
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The bar's range matches the system music stream, so its progress can be passed to the
        // stream as it is.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				
		volumeSeekBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				config.screenWidth*280/config.designWidth,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				config.screenWidth*360/config.designWidth,				
				config.screenHeight*40/config.designHeight));			
		
		// Any earlier tick thread is interrupted before its replacement starts.
		if (config.tickThread != null) config.tickThread.interrupt();
		config.tickThread = new TickThread(this);
		config.tickThread.start();
		
		// Listeners are attached last, after both bars have their range and progress.
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));				
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		config.rootView.setOnClickListener(new IdleResetClickListener(this));
	}
	
	//创建视频窗口
	final void createVideoView() {
		// Display modes other than 1 and 2 create the video view but do not add it to the layout.
		int displayMode = ((Scene)scenes.get(currentSceneIndex)).scale.getValue();
		config.videoView = new CustomVideoView(activity);
		MediaController mediaController = new MediaController(activity);
		config.videoView.setMediaController(mediaController);	
		// Display mode 1 fills the screen. Mode 2 is 4:3 at full width, centered vertically: with
		// screenWidth 640 and screenHeight 600, the video is 480 high at y = (600-480)/2 = 60.
		if (displayMode == 1) {
			rootLayout.addView(config.videoView, new AbsoluteLayout.LayoutParams(config.screenWidth,config.screenHeight,0,0));
		} else if (displayMode == 2){			
			rootLayout.addView(config.videoView, new AbsoluteLayout.LayoutParams(config.screenWidth,config.screenWidth*3/4,
					config.screenWidth*0/config.designWidth,(config.screenHeight - config.screenWidth*3/4)/2));
		}
		// The completion listener gets this controller, so the end of the video can feed back into
		// scene control.
		config.videoView.setOnCompletionListener(new VideoCompletionListener(this));		
	}
	/**
	 * Sizes the buffer from available() and reads with one call. It returns null when the read or
	 * close fails, and also when the file cannot be opened, because bytes is still null then.
	 */
	public byte[] readFileBytes(String path){
		int fileLength = 0;
		byte[] bytes = null;
		FileInputStream fileInputStream;
		try {
			fileInputStream = new FileInputStream(path);
			if (fileInputStream != null){
				fileLength = fileInputStream.available();
				bytes = new byte[fileLength];
				try {
					fileInputStream.read(bytes);
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}			
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return bytes;
	}
	/**
	 * Message.obtain takes a pooled message. Its arg3 travels in the data bundle under the key
	 * "arg3".
	 */
	public static Message buildMessage(ActionData obj){
		Message message =  Message.obtain();
		// what takes the action type, and arg1 and arg2 are copied unchanged.
		message.what = obj.type;
		message.arg1 = obj.arg1;
		message.arg2 = obj.arg2;
		Bundle b = new Bundle(); 
		b.putString("arg3",obj.arg3); 
		message.setData(b);		
		return message;		
	}
	/**
	 * Returns the first image view with this id, or null when there is none.
	 */
	final ImageView findImageView(int id) {
		for (int i = 0; i < imageViews.length; i++) {
			if (imageViews[i].getId() == id) {
				return imageViews[i];
			}
		}
		return null;
	}
	/**
	 * Same search over textViews, which buildViews allocates only for scenes with texts.
	 */
	final TextView findTextView(int id) {
		for (int i = 0; i < textViews.length; i++) {
			if (textViews[i].getId() == id) {
				return textViews[i];
			}
		}
		return null;
	}
	/**
	 * Searches the current scene's sprites by spriteId, so a scene change makes ids resolve
	 * against the new scene.
	 */
	final SpriteInfo findSprite(int itemId) {		
		for (int i = 0; i < ((Scene)scenes.get(currentSceneIndex)).sprites.size(); i++) {
			if (((SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i)).spriteId == itemId) {
				return (SpriteInfo)((Scene)scenes.get(currentSceneIndex)).sprites.get(i); 
			}
		}
		return null;
	}	
	
	/**
	 * Returns the text node with that text id, or null when nothing matches.
	 */
	final TextData findTextInfo(int itemId) {		
		for (int i = 0; i < ((Scene)scenes.get(currentSceneIndex)).texts.size(); i++) {
			if (((TextData)((Scene)scenes.get(currentSceneIndex)).texts.get(i)).id == itemId) {
				return (TextData)((Scene)scenes.get(currentSceneIndex)).texts.get(i); 
			}
		}
		return null;
	}	
	/**
	 * Returns the holder sharing this sprite id, or null when there is none.
	 */
	final FrameHolder findFrameHolder(int itemId) {
		for (int i = 0; i < frameHolders.length; i++) {
			if (frameHolders[i].getId() == itemId) {
				return frameHolders[i];
			}
		}
		return null;
	}	
}
