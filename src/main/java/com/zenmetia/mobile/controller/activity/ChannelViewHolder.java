/*
 * Keeps a grid cell's title and icon views so a recycled cell can be rebound without looking them
 * up again.
 */
package com.zenmetia.mobile.controller.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelViewHolder {

	public TextView title;
    public ImageView icon;
	
    final ChannelAdapter adapter;

	public ChannelViewHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}
    
}
