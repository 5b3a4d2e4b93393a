/*
 * Feeds a list view with Media items held in memory: addCourses appends to the list that the count
 * and item accessors read, and getView binds each item's thumbnail, title and a VIP or free label
 * into a recycled row. Thumbnails load through the owning DetailActivity's image loader, using
 * that activity's image options and listener, so those fields must be set before rows are drawn.
 */
package com.zenmetia.mobile.controller;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.Media;

import java.util.ArrayList;
import java.util.List;

class CourseListAdapter extends BaseAdapter {
	
	final DetailActivity activity;
	
	/**
	 * addCourses appends without calling notifyDataSetChanged, so new items show up only when the
	 * list view next asks for the count.
	 */
	private List courses = new ArrayList();
	
	CourseListAdapter(DetailActivity activity) {
		this.activity = activity;
	}
	@Override
    public int getCount() {
	    return this.courses.size();
    }
	
	public void addCourses(Media medias[]) {
		for (Media media : medias) {
			this.courses.add(media);
		}
	}

	@Override
    public Object getItem(int location) {
	    return this.courses.get(location);
    }

	@Override
    public long getItemId(int id) {
	    return ((Media)courses.get(id)).getId();
    }

	@Override
    public View getView(int position, View view, ViewGroup group) {
		CourseViewHolder viewHolder = null;
		// A null view means there is no row to recycle, so a new row is inflated and its child
		// views are cached in a holder kept as the tag. Recycled rows reuse that holder.
		if (view == null) {
			viewHolder = new CourseViewHolder(this);
			
			view = LayoutInflater.from(activity).inflate(
					R.layout.activity_course_item, null);
			
			viewHolder.icon = (ImageView) view
					.findViewById(R.id.course_icon);
			viewHolder.title = (TextView) view
					.findViewById(R.id.course_title);
			viewHolder.freeLabel = (TextView) view
					.findViewById(R.id.course_free);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CourseViewHolder) view.getTag();
		}

		Media media = (Media) this.courses.get(position);

		// A null entry leaves a recycled row showing whatever it last held.
		if (media != null) {
			activity.config.getImageLoader(activity).displayImage(
					media.getThumbnailUrl(),
					viewHolder.icon, activity.imageOptions,activity.imageLoadListener);

			// Any type above zero shows the VIP label, and 0 or below shows the free label.
			if (media.getType()>0) {
				viewHolder.freeLabel.setText(Html
						.fromHtml(activity.getString(R.string.wowo_course_vip_label)));
			} else {
				viewHolder.freeLabel.setText(R.string.down_free_label);
			}
			viewHolder.title.setText(media.getTitle());
		}
		return view;
    }

}
