/*
 * Related-course click handler. It looks up the clicked course by the adapter's row id, opens a
 * new detail screen for it with the course fields as String extras, and finishes the current one.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenmetia.mobile.model.Media;

class DetailItemClickListener implements AdapterView.OnItemClickListener {

	final DetailActivity activity;

	DetailItemClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Media media = activity.courseDao.getCourse(id);
		Intent intent = new Intent(activity, DetailActivity.class);
		// When the lookup returns null nothing happens. String.valueOf turns a null object field
		// into the text "null" rather than omitting the extra.
		if (media != null) {
			intent.putExtra("id", String.valueOf(id));
			intent.putExtra("cateid", String.valueOf(media.getCateId()));
			intent.putExtra("title", String.valueOf(media.getTitle()));
			intent.putExtra("name", String.valueOf(media.getName()));
			intent.putExtra("type", String.valueOf(media.getType()));
			intent.putExtra("icon", String.valueOf(media.getThumbnailUrl()));
			intent.putExtra("catename", String.valueOf(media.getCateName()));
			intent.putExtra("downs", String.valueOf(media.getDowns()));
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
