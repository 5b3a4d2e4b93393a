/*
 * Message handler for PageActivity; it accepts every message and does nothing with any of them.
 */
package com.zenmetia.mobile.controller;

import android.os.Handler;
import android.os.Message;

/**
 * 页面消息处理
 * 
 */
class PageHandler extends Handler {
    final PageActivity activity;

    PageHandler(PageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
