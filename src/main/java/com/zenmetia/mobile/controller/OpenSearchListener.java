/*
 * Click listener that starts SearchActivity from MainActivity with an explicit intent carrying no
 * extras.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.view.View;

class OpenSearchListener implements View.OnClickListener {

    final MainActivity activity;

    OpenSearchListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

}
