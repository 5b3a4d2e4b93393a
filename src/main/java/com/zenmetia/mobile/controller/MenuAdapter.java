/*
 * Backs the side menu with a list of MenuEntry rows, added in display order through addMenuItem or
 * replaced through setMenuItem. getView inflates a new row view on each call. Item ids come from
 * MenuEntry.code and decide which branch of MenuItemClickListener a tap takes. Rows read the app's
 * upgrade info and each header entry's User when they are drawn, so notifyDataSetChanged, as sent
 * on MainHandler's 12289, redraws the update tip and the account state.
 */
package com.zenmetia.mobile.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.model.UpgradeInfo;
import com.zenmetia.mobile.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Side-menu adapter. Each MenuEntry's rowType picks its row: 4097 plain item, 4099 account
 * header, and any other value the login prompt.
 */
public class MenuAdapter extends BaseAdapter {	
	
	/**
	 * A raw list holding only MenuEntry objects; the index is both the display position and the
	 * item position.
	 */
	private List items = new ArrayList();
	final MainActivity activity;
	
	public MenuAdapter(final MainActivity activity) {
		this.activity = activity;
	}
	
	public void addMenuItem(MenuEntry item) {
		items.add(item);
	}
	
	/**
	 * Replaces an existing row, so the position must already exist or ArrayList.set throws
	 * IndexOutOfBoundsException.
	 */
	public void setMenuItem(final int position, final MenuEntry item) {
		items.set(position, item);
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		if(getMenuItem(position).rowType == 4097) {		//普通按钮
			v = LayoutInflater.from(activity).inflate(R.layout.layout_menu_item, null);
			final MenuEntry item = getMenuItem(position);
			if (item != null) {
				final ImageView icon = (ImageView) v.findViewById(R.id.row_icon);
				icon.setImageResource(item.iconRes);
				final TextView label = (TextView) v.findViewById(R.id.row_title);
				label.setText(item.label);
				final TextView newTip = (TextView) v.findViewById(R.id.new_tip);
				if(newTip != null) {
					newTip.setVisibility(View.GONE);
				}
				// The last row gets a null background on menu_layout, unlike the rows above it.
				if(position == getCount()-1) {
					final RelativeLayout bg = (RelativeLayout) v.findViewById(R.id.menu_layout);
					bg.setBackgroundDrawable(null);
				}
				// The update row (8197) shows the new-version tip when the upgrade info's level >
				// 0.
				if(item.code == 8197) {
					final UpgradeInfo upgradeInfo = activity.app.getUpgradeInfo();
					if(upgradeInfo != null && upgradeInfo.getLevel() > 0) {
						// The 8197 row's layout must contain new_tip, because this line uses it
						// without the null check above.
						newTip.setVisibility(View.VISIBLE);
					} else {
						newTip.setVisibility(View.GONE);
					}
				}
			}			
		} else if(getMenuItem(position).rowType == 4099) {	//vip menu
			final User currAccount = getMenuItem(position).getUser();
			if(currAccount != null) {
				v = LayoutInflater.from(activity).inflate(R.layout.layout_menu_logined, null);
				final TextView username = (TextView) v.findViewById(R.id.username);
				// The nickname is shown unless it is "" or "0"; for example, nickname "0" falls
				// back to the email.
				if(!currAccount.getNickname().equals("") && !currAccount.getNickname().equals("0")) {
					username.setText(currAccount.getNickname());
				} else {
					username.setText(currAccount.getEmail());
				}
				final ImageView blueDiamond = (ImageView) v.findViewById(R.id.viplevel_blue);
				final ImageView yellowDiamond = (ImageView) v.findViewById(R.id.viplevel_yellow);
				// A vipStatus other than 1 makes both diamonds gray. Level 1 gives blue and gray,
				// and level 2 gives blue and yellow. Any other level keeps the layout's own
				// backgrounds.
				if(currAccount.getVipStatus() != 1){
					blueDiamond.setBackgroundResource(R.drawable.icon_diamond_gray);
					yellowDiamond.setBackgroundResource(R.drawable.icon_diamond_gray);
				} else {
					if(currAccount.getVipLevel() == 1){
						blueDiamond.setBackgroundResource(R.drawable.icon_diamond_blue);
						yellowDiamond.setBackgroundResource(R.drawable.icon_diamond_gray);
					} else if(currAccount.getVipLevel() == 2) {
						blueDiamond.setBackgroundResource(R.drawable.icon_diamond_blue);
						yellowDiamond.setBackgroundResource(R.drawable.icon_diamond_yellow);
					}
				}
			}
		} else { //未登录菜单
			// The logged-out row's button opens the login screen through MenuLoginClickListener.
			v = LayoutInflater.from(activity).inflate(R.layout.layout_menu_login, null);
			final View btnLogin = v.findViewById(R.id.btn_menu_login);
			btnLogin.setOnClickListener(new MenuLoginClickListener(this));
		}
		return v;
	}

	@Override
	public Object getItem(int position) {
		return getMenuItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the MenuEntry's code, which MenuItemClickListener switches on.
		return ((MenuEntry) items.get(position)).code;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public MenuEntry getMenuItem(int position) {
		return (MenuEntry) items.get(position);
	}

}
