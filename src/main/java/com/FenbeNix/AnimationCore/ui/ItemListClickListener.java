/*
 * Click listener that hands its stored action list to FileUtils.startItems each time the view is
 * clicked.
 */
package com.FenbeNix.AnimationCore.ui;

import android.view.View;

import com.FenbeNix.AnimationCore.util.FileUtils;

import java.util.List;

public class ItemListClickListener implements View.OnClickListener {
	private List items;	
	public ItemListClickListener(List items) {
		this.items = items;
	}

	@Override
	public void onClick(View view) {
		FileUtils.startItems(items);
		
	}

}
