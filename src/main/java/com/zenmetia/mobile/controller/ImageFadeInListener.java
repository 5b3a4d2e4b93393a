package com.zenmetia.mobile.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades in an image the first time it is loaded
 */
class ImageFadeInListener extends com.a.a.b.a.l {

	static final List<String> shownUrls = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !shownUrls.contains(imageUri);
			if (firstDisplay) {
				com.a.a.b.c.b.a(imageView, 500);
				shownUrls.add(imageUri);
			}
		}
	}
}
