/*
 * A SurfaceView that plays a video from a Uri or a FileDescriptor through its own MediaPlayer, and
 * acts as the MediaPlayerControl for an optional MediaController. The player can only be built
 * once the surface exists. setVideoURI and setVideoFD store the source and call openVideo, which
 * returns early until VideoSurfaceCallback.surfaceCreated supplies the holder and calls it again.
 * Preparation is asynchronous, so start and seekTo requests made before VideoPreparedListener sets
 * prepared are kept in startWhenReady and seekPosition. They are applied once the player is
 * prepared and the surface has the video's size. The listener classes share state with this view
 * through its package-private fields.
 */
package com.FenbeNix.AnimationCore.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;
import android.widget.MediaController.MediaPlayerControl;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 *自定义视频播放控件
 * 
 */
public class CustomVideoView extends SurfaceView implements
		MediaPlayerControl {
	public CustomVideoView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initView();
	}

	/**
	 * Shrinks one side so the measured box keeps the video's aspect ratio. For example, a 640x360
	 * video given exact 1080x1080 specs has 640*1080 > 360*1080, so height becomes 360*1080/640 =
	 * 607 and the result is 1080x607. While the size is still 0x0 the default sizes are used
	 * unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if ((videoWidth > 0) && (videoHeight > 0)) {
			if (videoWidth * height > videoHeight * width) {
				height = videoHeight * width / videoWidth;
			}else if (videoWidth * height < videoHeight * width) {
				width = videoWidth * height / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Registers surfaceCallback so the player is opened and released along with the surface, and
	 * takes focus so key events reach onKeyDown.
	 */
	private void initView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/**
	 * 设置播放路径
	 * 
	 * @param s
	 *            视频路径
	 */
	public void setVideoPath(String s) {
		setVideoURI(Uri.parse(s));
	}

	public void setVideoURI(Uri vUri) {
		videoUri = vUri;
		// Only one source is kept, and openVideo prefers videoUri, so the descriptor is cleared
		// here.
		fileDescriptor = null;
		// A pending start or seek belongs to the previous source and is dropped.
		startWhenReady = false;
		seekPosition = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * Same as setVideoURI but with a descriptor; videoUri is cleared so openVideo reaches the
	 * descriptor branch.
	 */
	public void setVideoFD(FileDescriptor fd) {
		fileDescriptor = fd;
		videoUri = null;
		startWhenReady = false;
		seekPosition = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	/**
	 * 打开视频
	 */
	final void openVideo() {
		// There is nothing to open without a source or without a surface; surfaceCreated calls
		// this again once the holder exists.
		if ((videoUri == null) && (fileDescriptor == null))
			return;
		if (surfaceHolder == null) {
			return;
		}
		// Broadcasts a pause command to the music service so its audio does not play over the
		// video.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		context.sendBroadcast(i);
		// Any previous player is released first so only one player draws to the surface.
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedCallback);
			// prepared stays false until VideoPreparedListener runs; until then the control
			// methods return defaults and queue requests.
			prepared = false;
			mediaPlayer.setOnCompletionListener(completionCallback);
			mediaPlayer.setOnErrorListener(errorCallback);
			mediaPlayer.setOnBufferingUpdateListener(bufferingCallback);
			bufferPercent = 0;

			if (this.videoUri != null) {
				mediaPlayer.setDataSource(context, this.videoUri);
			} else {
				mediaPlayer.setDataSource(this.fileDescriptor);
				System.out.println(this.fileDescriptor);
			}

			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; playback begins later from VideoPreparedListener or
			// VideoSurfaceCallback.
			mediaPlayer.prepareAsync();
			attachMediaController();
		} catch (IOException ex) {
			Log.w("VideoView", (new StringBuilder())
					.append("Unable to open content: ").append(videoUri)
					.toString(), ex);
			// Open failures go through the same errorCallback as player errors, so the user
			// listener and the dialog handle both.
			errorCallback.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Log.w("VideoView", (new StringBuilder())
					.append("Unable to open content: ").append(videoUri)
					.toString(), ex);
			errorCallback.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * The old controller is hidden before it is replaced; attaching waits until a player exists.
	 */
	public void setMediaController(MediaController controller) {
		if (mediaController != null)
			mediaController.hide();
		mediaController = controller;
		attachMediaController();
	}

	/**
	 * 装载控制器
	 */
	private void attachMediaController() {
		if ((mediaPlayer != null) && (mediaController != null)) {
			mediaController.setMediaPlayer(this);
			// Anchors to the parent view when there is one, otherwise to this view.
			View anchorView = (getParent() instanceof View) ? (View) getParent()
					: this;
			mediaController.setAnchorView(anchorView);
			mediaController.setEnabled(prepared);
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		errorListener = l;
	}

	/**
	 * A touch only toggles the controller and returns false, so the event is not consumed here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (prepared && (mediaPlayer != null) && (mediaController != null))
			toggleMediaController();
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent tbev) {
		if (prepared && (mediaPlayer != null) && (mediaController != null))
			toggleMediaController();
		return false;
	}

	/**
	 * Before preparation, and for back, volume, menu and call keys, the event gets default
	 * handling. The headset button toggles playback and is consumed; any other key toggles the
	 * controller and is still passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!prepared || keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_CALL
				|| keyCode == KeyEvent.KEYCODE_ENDCALL
				|| (mediaPlayer == null) || (mediaController == null))
			return super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
			if (mediaPlayer.isPlaying()) {
				pause();
				mediaController.show();
			} else {
				start();
				mediaController.hide();
			}
			return true;
		}
		toggleMediaController();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 切换播放控制器的显示
	 */
	private void toggleMediaController() {
		if (mediaController.isShowing())
			mediaController.hide();
		else
			mediaController.show();
	}

	/**
	 * Before preparation this only sets startWhenReady, and playback starts later from
	 * VideoPreparedListener or surfaceChanged.
	 */
	public void start() {
		if ((mediaPlayer != null) && prepared) {
			mediaPlayer.start();
			startWhenReady = false;
		} else {
			startWhenReady = true;
		}
	}

	/**
	 * Also cancels a queued start, so pausing before preparation prevents autoplay.
	 */
	public void pause() {
		if ((mediaPlayer != null) && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		startWhenReady = false;
	}

	/**
	 * Returns -1 for an unknown duration before preparation.
	 */
	public int getDuration() {
		if ((mediaPlayer != null) && prepared) {
			return mediaPlayer.getDuration();
		} else {
			return -1;
		}
	}

	public int getCurrentPosition() {
		if ((mediaPlayer != null) && prepared) {
			return mediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	/**
	 * Before preparation the position is stored, and it is applied once the player is prepared and
	 * the surface matches the video size.
	 */
	public void seekTo(int position) {
		if ((mediaPlayer != null) && prepared) {
			mediaPlayer.seekTo(position);
		} else {
			seekPosition = position;
		}
	}

	public boolean isPlaying() {
		if ((mediaPlayer != null) & prepared) {
			return mediaPlayer.isPlaying();
		} else {
			return false;
		}
	}

	/**
	 * Reports the last percent stored by VideoBufferingListener, or 0 when there is no player.
	 */
	public int getBufferPercentage() {
		if (mediaPlayer != null) {
			return bufferPercent;
		} else {
			return 0;
		}
	}

	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}

	/**
	 * Pause and both seek directions are always offered to the controller.
	 */
	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}

	/**
	 * Set by VideoPreparedListener; 0 means unknown, which onMeasure and onPrepared treat
	 * specially.
	 */
	int videoWidth;
	int videoHeight;
	int bufferPercent;
	int seekPosition;
	/**
	 * The last size from surfaceChanged; playback waits until it equals the video size.
	 */
	int surfaceWidth;
	int surfaceHeight;
	Context context;
	private Uri videoUri;
	private FileDescriptor fileDescriptor;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; openVideo does nothing while it is
	 * null.
	 */
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	OnPreparedListener preparedListener;
	OnCompletionListener completionListener;
	OnErrorListener errorListener;
	boolean prepared;
	/**
	 * True when start was requested before preparation; start on a prepared player and pause clear
	 * it.
	 */
	boolean startWhenReady;
	/**
	 * Each callback holds this view and writes its fields directly.
	 */
	OnPreparedListener preparedCallback = new VideoPreparedListener(
			this);
	private OnCompletionListener completionCallback = new ForwardingCompletionListener(this);
	OnErrorListener errorCallback = new VideoErrorListener(this);
	private OnBufferingUpdateListener bufferingCallback = new VideoBufferingListener(
			this);
	android.view.SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(
			this);
	MediaController mediaController;

}
