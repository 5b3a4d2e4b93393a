/*
 * Caches the icon, title and label views of one CourseListAdapter row so recycled rows skip the
 * view lookups.
 */
package com.zenmetia.mobile.controller;

import android.widget.ImageView;
import android.widget.TextView;

class CourseViewHolder {
	public ImageView icon;
	public TextView title;
	public TextView freeLabel;
	final CourseListAdapter adapter;
	CourseViewHolder (CourseListAdapter adapter) {
		this.adapter = adapter;
	}
}
