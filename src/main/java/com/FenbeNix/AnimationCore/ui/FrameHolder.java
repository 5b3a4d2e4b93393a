package com.FenbeNix.AnimationCore.ui;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.FenbeNix.AnimationCore.model.AnimAction;
import com.FenbeNix.AnimationCore.model.SpriteInfo;
import com.FenbeNix.AnimationCore.settings.AnimationConfig;

/**
 * Holds the bitmaps of one sprite, found by the sprite id: its still image png/<png_backgroud>.png,
 * or the frames of a frame-by-frame animation (anim_type 5).
 */
class FrameHolder {
	private final AnimationActivity activity;
	private int id;
	private BitmapDrawable[] drawables;
	private AnimationDrawable animation;

	FrameHolder(AnimationActivity activity) {
		this.activity = activity;
	}

	void setId(int id) {
		this.id = id;
	}

	int getId() {
		return id;
	}

	BitmapDrawable[] getDrawables() {
		return drawables;
	}

	AnimationDrawable getAnimation() {
		return animation;
	}

	void setSprite(SpriteInfo sprite) {
		// A still sprite gets one drawable; animation is left as it was.
		drawables = new BitmapDrawable[] { load(sprite.getPngBackground()) };
	}

	/**
	 * Frames are png/<anim_png_start + i>.png for anim_png_sum frames; frame i lasts the i-th
	 * anim_png_dulation value, or the last one given.
	 */
	void setFrame(AnimAction frame) {
		// An unset or negative pngSum gives an empty drawable array and an AnimationDrawable with
		// no frames.
		drawables = new BitmapDrawable[Math.max(frame.getPngSum(), 0)];
		animation = new AnimationDrawable();
		for (int i = 0; i < drawables.length; i++) {
			drawables[i] = load(frame.getPngStart() + i);
			int[] ms = frame.pngDurations;
			// With no durations given, every frame lasts 100 ms.
			animation.addFrame(drawables[i], ms == null ? 100 : ms[Math.min(i, ms.length - 1)]);
		}
	}

	/**
	 * The path is the png directory plus the number plus .png, so 12 loads <pngDir>12.png.
	 */
	private BitmapDrawable load(int png) {
		return new BitmapDrawable(activity.getResources(),
				BitmapFactory.decodeFile(AnimationConfig.getInstance().getPngDir() + png + ".png"));
	}
}
