package com.zenmetia.mobile.controller.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.zenmetia.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Shows one grid cell per category from the app config, keyed by numeric category id.
 */
public class ChannelActivity extends BaseActivity {

	private GridView gridView;
	TreeMap channels;
	d_2 displayOptions;
	
	com.a.a.b.a.d imageListener = new FadeInDisplayListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_channel);
        channels = config.getCategories();
        gridView = (GridView) this.findViewById(R.id.channel_view);
        this.displayOptions = new e_2()
    		.a(R.drawable.course_icon_default)
			.b(R.drawable.icon_channel_default)
			.c(R.drawable.icon_channel_default)
			.a(true)
			.b(true)
			.a(new com.a.a.b.c.d(0)).a();
        loadChannels();
	}
	
	/**
	 * TreeMap keys iterate in ascending id order, so the grid is sorted by category id; an empty
	 * map yields an empty grid.
	 */
	private void loadChannels() {
		List<ChannelItem> items = new ArrayList<ChannelItem>();
		for (int id : (Set<Integer>) channels.keySet()) {
			String title = (String) channels.get(id);
			ChannelItem item = new ChannelItem(this);
			item.setId(id);
			item.setName(title);
			items.add(item);
		}
		ChannelAdapter adapter = new ChannelAdapter(this, this, items);
		gridView.setAdapter(adapter);
		// The click listener reads the clicked item's id back through the adapter's getItemId,
		// which returns the channel id rather than the position.
		gridView.setOnItemClickListener(new ChannelClickListener(this));
	}

}
