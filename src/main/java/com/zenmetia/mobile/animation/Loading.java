/*
 * An ImageView that plays the frame animation it holds: startAnimation starts the
 * AnimationDrawable unless it is already running, and stopAnimation stops it and clears any view
 * animation.
 */
package com.zenmetia.mobile.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Loading extends ImageView {

	private Context context = null;

	public Loading(Context context) {
		super(context);

		setContext(context);
	}

	public Loading(Context context, AttributeSet attrs) {
		super(context, attrs);

		setContext(context);
	}

	public Loading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		this.buildDrawingCache();

	}

	public void startAnimation() {
		// The drawable must be an AnimationDrawable: any other drawable throws ClassCastException
		// here, and a null drawable throws NullPointerException at the isRunning call.
		AnimationDrawable loading = (AnimationDrawable) this.getDrawable();

		if (!loading.isRunning()) {
			loading.start();
		}

	}

	public void stopAnimation() {
		AnimationDrawable loading = (AnimationDrawable) this.getDrawable();

		loading.stop();

		this.clearAnimation();
	}

}
