/*
 * Image-loader listener that remembers every URL it has faded in.
 */
package com.zenmetia.mobile.controller.activity;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// Fades an image in only the first time its URL is displayed
class FadeInDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Because the list is static, a URL already faded in through any instance appears without the
	 * fade later; the synchronized wrapper guards each contains and add call on its own.
	 */
	static final List displayedUrls = Collections.synchronizedList(new LinkedList());
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUrls.contains(imageUri);
			if (firstDisplay) {
				// The fade runs for 500 ms, and a URL is recorded only after a non-null bitmap has
				// loaded for it.
				FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUrls.add(imageUri);
			}
		}
	}

}
