/*
 * Shows the category map from config as a grid of channel cells: one ChannelItem per map entry, in
 * the TreeMap's ascending key order, bound through ChannelAdapter, with ChannelClickListener
 * handling taps. The image options and fade-in listener are package fields so the adapter can
 * reuse them for every downloaded icon.
 */
package com.zenmetia.mobile.controller.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zenmetia.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class ChannelActivity extends BaseActivity {

	private GridView gridView;
	/**
	 * Category id to title, read from config; keys must be Integer and values String, as the casts
	 * here and in ChannelClickListener assume.
	 */
	TreeMap channels;
	DisplayImageOptions displayOptions;
	
	ImageLoadingListener imageListener = new FadeInDisplayListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_channel);
        channels = config.getCategories();
        gridView = (GridView) this.findViewById(R.id.channel_view);
        // Stub image while loading, a fallback for empty or failed URLs, memory and disc caching,
        // and a corner radius of 0.
        this.displayOptions = new DisplayImageOptions.Builder()
    		.showStubImage(R.drawable.course_icon_default)
			.showImageForEmptyUri(R.drawable.icon_channel_default)
			.showImageOnFail(R.drawable.icon_channel_default)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();
        loadChannels();
	}
	
	private void loadChannels() {
		List<ChannelItem> items = new ArrayList<ChannelItem>();
		// Integer keys unbox to int ids, which become each item's channel id.
		for (int id : (Set<Integer>) channels.keySet()) {
			String title = (String) channels.get(id);
			ChannelItem item = new ChannelItem(this);
			item.setId(id);
			item.setName(title);
			items.add(item);
		}
		ChannelAdapter adapter = new ChannelAdapter(this, this, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChannelClickListener(this));
	}

}
