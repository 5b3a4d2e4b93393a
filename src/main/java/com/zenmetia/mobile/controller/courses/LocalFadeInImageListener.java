package com.zenmetia.mobile.controller.courses;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.a.l;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades in an image only on its first display, in a list kept separate from the downloading
 * screen's list.
 */
class LocalFadeInImageListener extends l {
	
	static final List displayedUrls = Collections.synchronizedList(new LinkedList());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUrls.contains(imageUri);
			if (firstDisplay) {
				com.a.a.b.c.b.a(imageView, 500);
				displayedUrls.add(imageUri);
			}
		}
	}

}
