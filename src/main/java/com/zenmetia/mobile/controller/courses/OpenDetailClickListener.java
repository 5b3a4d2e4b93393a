/*
 * Opens DetailActivity for a download row when its icon is tapped, passing the task's course,
 * category, title, name, type, thumbnail and download count as string extras. Each value goes
 * through String.valueOf, so a null field arrives as the text null rather than as a missing extra.
 */
package com.zenmetia.mobile.controller.courses;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenmetia.mobile.controller.DetailActivity;
import com.zenmetia.mobile.model.DownloadTask;

class OpenDetailClickListener implements OnClickListener {

	private final DownloadTask task;
	final CourseCursorAdapter adapter;

	OpenDetailClickListener(CourseCursorAdapter adapter, DownloadTask task) {
		this.task = task;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, DetailActivity.class);
		intent.putExtra("id", String.valueOf(task.getCourseId()));
		intent.putExtra("cateid", String.valueOf(task.getCateId()));
		intent.putExtra("title", String.valueOf(task.getTitle()));
		intent.putExtra("name", String.valueOf(task.getName()));
		intent.putExtra("type", String.valueOf(task.getType()));
		intent.putExtra("icon", String.valueOf(task.getThumbnail()));
		intent.putExtra("catename", String.valueOf(task.getCateName()));
		intent.putExtra("downs", String.valueOf(task.getDowns()));
		adapter.context.startActivity(intent);
	}
}
