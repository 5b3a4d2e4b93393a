/*
 * Chrome client for PageActivity's web view that turns JavaScript alerts into short toasts, while
 * confirm and prompt keep the platform's default handling.
 */
package com.zenmetia.mobile.controller;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * WebChrome事件监听，处理JS的alert、confirm、prompt
 * 
 */
class PageWebChromeClient extends WebChromeClient {
    final PageActivity activity;

    PageWebChromeClient(PageActivity activity) {
        this.activity = activity;
    }

    /**
     * JS 中的 window.alert
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // confirm() must be called so the page's script resumes, and returning true tells the web
        // view not to show its own dialog.
        result.confirm();
        return true;
    }

    /**
     * JS 中的 window.confirm
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
            JsResult result) {
        // The superclass returns false, so the web view shows its built-in dialog.
        return super.onJsConfirm(view, url, message, result);

    }

    /**
     * JS 中的 window.prompt
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
