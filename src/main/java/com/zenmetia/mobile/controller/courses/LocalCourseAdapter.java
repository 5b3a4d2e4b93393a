/*
 * Binds rows of a local course cursor to list items showing the thumbnail, title, a free or VIP
 * label and a delete button that is visible only in edit mode. Each row's task is rebuilt from the
 * cursor on every bind and stored on the delete button's tag, where DeleteLocalCourseClickListener
 * reads it. That listener reaches the adapter's context and config through package-visible fields.
 */
package com.zenmetia.mobile.controller.courses;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class LocalCourseAdapter extends CursorAdapter {

	Context context;
	GlobalConfig config;
	private Handler handler;
	private boolean editMode = false;
	private DisplayImageOptions options;

	private ImageLoadingListener loadingListener = new LocalFadeInImageListener();

	private View itemView;

	private int pendingCount = 0;

	private List cachedItems = new ArrayList();
	private List selectedItems = new ArrayList();

	public LocalCourseAdapter(Context context, Cursor c, Handler handler) {
		super(context, c, FLAG_REGISTER_CONTENT_OBSERVER); // 数据源变化监听标识(true)
		this.context = context;
		this.handler = handler;
		this.config = (GlobalConfig) context.getApplicationContext();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.course_icon_default)
				.showImageForEmptyUri(R.drawable.icon_default)
				.showImageOnFail(R.drawable.icon_default).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}
	
	/**
	 * Empties the loader's memory cache and the fade-in record so thumbnails reload and fade in
	 * again.
	 */
	public void clearCache() {
		config.getImageLoader(context).clearMemoryCache();
		LocalFadeInImageListener.displayedUrls.clear();
	}

	/**
	 * editMode is read only in bindView, so a change reaches each row when it is next bound; this
	 * method does not refresh the list itself.
	 */
	public void setEditMode(boolean edit) {
		this.editMode = edit;
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		// newView attaches no holder, so the first bind of each inflated row finds a null tag,
		// looks up the child views once and stores them. Later binds of that row reuse them.
		LocalCourseViewHolder viewHolder = (LocalCourseViewHolder) view
				.getTag();
		if (viewHolder == null) {
			viewHolder = new LocalCourseViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.course_icon);
			viewHolder.title = (TextView) view.findViewById(R.id.course_title);
			viewHolder.freeLabel = (TextView) view
					.findViewById(R.id.course_free);
			viewHolder.delButton = (Button) view
					.findViewById(R.id.course_edit_del);
			viewHolder.itemView = view.findViewById(R.id.local_course_item);
			view.setTag(viewHolder);
		}

		DownloadTask task = buildTask(c);
		if (task != null) {
			// Loads with the stub, fallback and caching options built in the constructor, without
			// a loading listener.
			config.getImageLoader(this.context).displayImage(task.getThumbnail(),
					viewHolder.icon, options);
			
			viewHolder.title.setText(task.getTitle());
			// Any positive type shows the VIP label, and 0 or below shows the free label.
			if (task.getType() > 0) {
				viewHolder.freeLabel.setText(Html
						.fromHtml(this.context.getString(R.string.wowo_course_vip_label)));
			} else {
				viewHolder.freeLabel.setText(R.string.down_free_label);
			}
			
			
			// The delete listener reads the task back from this tag, so the tag must be set before
			// any click.
			viewHolder.delButton.setTag(task);

			if (editMode) {
				viewHolder.delButton.setVisibility(View.VISIBLE);
					 
			} else {
				viewHolder.delButton.setVisibility(View.GONE);
			}
			itemView = viewHolder.itemView;
			// A new listener is made on every bind, but it holds no row state; the row's task
			// travels on the button tag.
			viewHolder.delButton
					.setOnClickListener(new DeleteLocalCourseClickListener(this));
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(this.context).inflate(
				R.layout.activity_local_course_item, null);
	}

	/**
	 * Reads only the id, unid (stored as a string), title, icon URL, name and type, and each of
	 * these columns must exist in the cursor.
	 */
	private DownloadTask buildTask(Cursor cursor) {
		DownloadTask task = new DownloadTask();
		task.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		task.setCourseId(String.valueOf(cursor.getInt(cursor.getColumnIndex("unid"))));
		
		task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
		task.setName(cursor.getString(cursor.getColumnIndex("name")));
		task.setType(cursor.getInt(cursor.getColumnIndex("type"))); // 课程类型
		return task;
	}

	
}
