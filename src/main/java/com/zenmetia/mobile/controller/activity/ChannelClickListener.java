/*
 * On a grid tap, packs the channel's id and title into a map and sends it as message 12290 to the
 * parent MainActivity's handler.
 */
package com.zenmetia.mobile.controller.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zenmetia.mobile.controller.MainActivity;

import java.util.HashMap;
import java.util.Map;

class ChannelClickListener implements AdapterView.OnItemClickListener {
	
	final ChannelActivity activity;

	ChannelClickListener(ChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		// id is the channel id from ChannelAdapter.getItemId, so for example 5 becomes "5".
		String cateId = String.valueOf(id);
		Map cateInfo = new HashMap();
		cateInfo.put("cateid", cateId);
		// The int is boxed back to Integer for the TreeMap lookup; an id missing from the map
		// gives a null name.
		cateInfo.put("catename", activity.channels.get((int) id));
		MainActivity parentActivity = (MainActivity) activity.getParent();
		Message msg = new Message();
		msg.what = 12290;
		msg.obj = cateInfo;
		parentActivity.getHandler().sendMessage(msg);
	}
}
