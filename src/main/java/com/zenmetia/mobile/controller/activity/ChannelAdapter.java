/*
 * Adapts a list of ChannelItem to grid cells whose views are cached in a ChannelViewHolder stored
 * as the view tag. For each cell, the icon comes from a bundled drawable named after the channel
 * id when one exists, found by reflection on the R drawable class; otherwise it is downloaded with
 * the activity's image loader, display options and listener. Item ids are channel ids, which
 * ChannelClickListener reads back.
 */
package com.zenmetia.mobile.controller.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmetia.mobile.R;

import java.lang.reflect.Field;
import java.util.List;

class ChannelAdapter extends ArrayAdapter {
	
	final ChannelActivity activity;
	private List items;

	public ChannelAdapter(ChannelActivity activity, Context context, List objects) {
		// Layout resource 0 is passed because getView inflates each cell itself.
		super(context, 0, objects);
        this.activity = activity;
        this.items = objects;
	}
	
	@Override
	public int getCount() {
        return this.items.size();
    }

    public ChannelItem getChannel(int position) {
        return (ChannelItem) this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the channel id rather than the position, so the grid's click callback receives
        // the channel id.
        return ((ChannelItem) this.items.get(position)).getId();
    }
    
    @Override
    public Object getItem(int position) {
    	return getChannel(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChannelViewHolder holder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            holder = new ChannelViewHolder(this);

            convertView = LayoutInflater.from(this.activity).inflate(R.layout.activity_channel_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.channl_icon);
            holder.title = (TextView) convertView.findViewById(R.id.channel_title);
            // The tag holds the holder, so a recycled view is rebound without repeating the
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ChannelViewHolder) convertView.getTag();
        }

        // Channel item for this position
        ChannelItem item = (ChannelItem) this.items.get(position);
        if (item != null) {
        	Class cls = null;
            Field field = null;
            int id = 0;
            // A bundled icon resource for this channel id is used when present, else the icon is downloaded
            try {
                cls = Class.forName("com.zenmetia.mobile.R$drawable");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cls != null) {
                try {
                    // Example: channel id 7 looks up the field icon_channel_7; if no such field
                    // exists, field stays null and the icon is downloaded instead.
                    field = cls.getDeclaredField("icon_channel_" + item.getId());
                } catch (NoSuchFieldException e) {
                }
            }
            if (field == null) {
            	this.activity.config.getImageLoader(this.activity).displayImage(item.getIconUrl(), holder.icon, activity.displayOptions, activity.imageListener);
            }
            else {
                try {
                    // The drawable field is static, so the argument to getInt is ignored and the
                    // field's resource id is returned.
                    id = field.getInt(field);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // A recycled cell's downloaded icon would hide the bundled one behind it.
                holder.icon.setImageDrawable(null);
                // id stays 0 only if reading the field threw, and then the default icon is used.
                if (id != 0) {
                    holder.icon.setBackgroundResource(id);
                }
                else
                    holder.icon.setBackgroundResource(R.drawable.icon_default);
            }
            holder.title.setText(item.getName());
        }

        // Return the completed view to render on screen
        return convertView;
    }

}
