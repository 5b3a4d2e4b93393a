/*
 * Caches a local course row's icon, title, label, item container and delete button between
 * LocalCourseAdapter binds.
 */
package com.zenmetia.mobile.controller.courses;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class LocalCourseViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView freeLabel;
	public View itemView;
	public Button delButton;
}
