/*
 * Binds rows of a download cursor to list items. Each row becomes a DownloadTask, whose thumbnail,
 * title, free or VIP label and status-specific progress bar, icon and text fill the item. The same
 * task is handed to the cancel, pause/resume and open-detail listeners created on each bind. Those
 * listeners reach back through the adapter's package-visible context and config fields. When the
 * cursor's content changes, the adapter requeries it and tells the owner's handler whether any
 * rows remain.
 */
package com.zenmetia.mobile.controller.courses;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.view.FailToast;

public class CourseCursorAdapter extends CursorAdapter {

	Context context;
	GlobalConfig config;
	private Handler handler;
	/**
	 * The cursor given at construction, which onContentChanged requeries.
	 */
	private Cursor cursor;
	private DisplayImageOptions options;

	private ImageLoadingListener loadingListener = new FadeInImageListener();

	public CourseCursorAdapter(Context context, Cursor c, Handler handler) {
		super(context, c, FLAG_REGISTER_CONTENT_OBSERVER); // 数据源变化监听标识(true)
		this.context = context;
		this.handler = handler;
		this.cursor = c;
		this.config = (GlobalConfig) context.getApplicationContext();
		// Stub and fallback drawables cover loading, empty URLs and failures, and images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.course_icon_default)
				.showImageForEmptyUri(R.drawable.icon_default)
				.showImageOnFail(R.drawable.icon_default).cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}
	
	/**
	 * Empties both the loader's memory cache and the fade-in record, so every thumbnail loads and
	 * fades in again on its next bind.
	 */
	public void clearCache() {
		config.getImageLoader(context).clearMemoryCache();
		FadeInImageListener.displayedUrls.clear();
	}

	@Override
	public void bindView(View view, Context context, Cursor c) {
		ImageView icon = (ImageView) view.findViewById(R.id.course_icon);
		TextView title = (TextView) view.findViewById(R.id.course_title);
		Button pauseResumeButton = (Button) view.findViewById(R.id.course_edit_stop);
		Button cancelButton = (Button) view.findViewById(R.id.course_edit_cancel);
		ProgressBar progress = (ProgressBar) view
				.findViewById(R.id.course_download_bar);
		ImageView stateIcon = (ImageView) view
				.findViewById(R.id.course_downing_state);
		TextView state = (TextView) view.findViewById(R.id.course_downing_label);

		TextView vip = (TextView) view.findViewById(R.id.course_vip);

		DownloadTask task = buildTask(c);
		if (task != null) {
			config.getImageLoader(context).displayImage(task.getThumbnail(), icon, options, loadingListener);
			title.setText(task.getTitle());
			icon.setOnClickListener(new OpenDetailClickListener(this, task));
			// Type 0 shows the free label; any other type shows an inline VIP label.
			if (task.getType()==0) {
				vip.setText(R.string.down_free_label);
			} else {
				vip.setText(Html.fromHtml("<font color=\"#ff6637\"><b>VIP</b></font>下载"));
			}
			if (task.getStatusCode() == 3) {
				// 如果等待下载,提示排队中
				state.setText(R.string.wowo_download_wait_label);
				// A swapped-in progress drawable has no size of its own, so the old bounds are
				// copied onto it to keep the bar drawn at its current size.
				Rect bounds = progress.getProgressDrawable().getBounds();

				progress.setProgressDrawable(this.context.getResources().getDrawable(
								R.drawable.down_progressbar_bg));
				progress.getProgressDrawable().setBounds(bounds);

				stateIcon.setBackgroundResource(R.drawable.icon_downing_start);
			} else if (task.getStatusCode() == 2) {
				// Status 2 gets the pending label with the same downloading bar and stop icon as
				// status 1, but without a percentage.
				state.setText(R.string.wowo_download_pendding_label);
				Rect bounds = progress.getProgressDrawable().getBounds();

				progress.setProgressDrawable(this.context.getResources().getDrawable(
								R.drawable.down_progressbar_downing_bg));
				progress.getProgressDrawable().setBounds(bounds);

				stateIcon.setBackgroundResource(R.drawable.icon_downing_stop);
			} else if (task.getStatusCode() == 1) {
				// Example: 250 downloaded of 1000 gives 25%. An unknown total size (0 or -1) shows 0%.
				int progressPercent = task.getTotalSize() > 0 ? Math.round((task.getDownloadedSize() / (float)task.getTotalSize() * 100)) : 0;
				
				Rect bounds = progress.getProgressDrawable().getBounds();

				progress.setProgressDrawable(this.context.getResources()
						.getDrawable(R.drawable.down_progressbar_downing_bg));
				progress.getProgressDrawable().setBounds(bounds);

				stateIcon.setBackgroundResource(R.drawable.icon_downing_stop);

				state.setText(this.context.getString(R.string.wowo_progress_text_label) + "：" + progressPercent + "%");

			} else if ( task.getStatusCode() == 6 ) {
				// For status 6, an empty error message falls back to the generic network error
				// text. The handler is sent 4100 and a failure toast is shown on each bind of the
				// row.
				String errmsg = task.getErrorMsg();
				
				errmsg = errmsg.equals("") ? this.context.getString(R.string.error_network_label) : errmsg;
				
				handler.sendEmptyMessage(4100);
				FailToast.showFail(this.context, this.context.getString(R.string.wowo_download_error) + "：" + errmsg, Toast.LENGTH_SHORT).show();
			}
			// A total of 0 or below leaves the bar as it was. Otherwise the bar is set from
			// calcProgress; for example, 400 of 1600 gives 25.
			if (task.getTotalSize() > 0) {
				progress.setProgress(1);
				progress.setProgress(calcProgress(task.getTotalSize(), task.getDownloadedSize()));
			}
			
			cancelButton.setOnClickListener(new CancelTaskClickListener(this, task));
			pauseResumeButton.setOnClickListener(new TaskActionClickListener(this, task));
		}
	}

	/**
	 * Returns current as a whole percentage of total, rounded down: 333 of 1000 gives 33. A total
	 * of -1 gives 0, and total must not be 0, which is why bindView calls this only for a positive
	 * total.
	 */
	public int calcProgress(long total, long current) {
		return total == -1 ? 0 : (int) ((current * 100) / total);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// No holder is attached to the inflated row, so bindView looks up the child views again on
		// every bind.
		return LayoutInflater.from(this.context).inflate(
				R.layout.activity_local_downing_item, null);
	}

	@Override
	protected void onContentChanged() {
		cursor.requery();
		if (cursor.getCount() <= 0) {
			handler.sendEmptyMessage(65556);
		} else {
			handler.sendEmptyMessage(4101);
		}
	}

	/**
	 * Copies columns into a DownloadTask by name, so the cursor must contain every one of them.
	 * Sizes are read as int, and the course id is stored as the string form of the unid integer.
	 */
	private DownloadTask buildTask(Cursor cursor) {
		DownloadTask task = new DownloadTask();
		task.setId(cursor.getInt(cursor.getColumnIndex("_id")));
		task.setCourseId(String.valueOf(cursor.getInt(cursor.getColumnIndex("unid"))));
		task.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		task.setDowns(cursor.getInt(cursor.getColumnIndex("downs")));
		task.setThumbnail(cursor.getString(cursor.getColumnIndex("iconUrl")));
		task.setUrl(cursor.getString(cursor.getColumnIndex("downURL")));
		task.setName(cursor.getString(cursor.getColumnIndex("name")));
		task.setCateName(cursor.getString(cursor.getColumnIndex("catename")));
		task.setType(cursor.getInt(cursor.getColumnIndex("type"))); // 课程类型
		task.setStatusCode(cursor.getInt(cursor.getColumnIndex("status")));
		task.setTotalSize(cursor.getInt(cursor.getColumnIndex("totalsize")));
		task.setErrorCode(cursor.getInt(cursor.getColumnIndex("errcode")));
		task.setErrorMsg(cursor.getString(cursor.getColumnIndex("errstr")));
		task.setDownloadedSize(cursor.getInt(cursor.getColumnIndex("downsize")));
		return task;
	}

}
