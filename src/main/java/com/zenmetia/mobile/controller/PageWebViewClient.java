/*
 * Keeps the app's own pages inside PageActivity's web view, sends other URLs to another app, and
 * drives the loading and error views. Navigating to an own page shows the loading indicator;
 * onPageFinished hides it and the error view and reveals the web view. Both onPageFinished and
 * onReceivedError re-enable network images.
 */
package com.zenmetia.mobile.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmetia.mobile.view.PageWebView;

/**
 * WebView加载事件监听
 * 
 */
class PageWebViewClient extends WebViewClient {
    final PageActivity activity;

    PageWebViewClient(PageActivity activity) {
        this.activity = activity;
    }

    /**
     * 本应用服务器的页面都由本应用程序来处理；站外链接交给浏览器，不带JS桥接口与会话cookie。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!PageWebView.isOwnPage(url)) {
            // ACTION_VIEW lets the system choose a handler for the link, and returning true keeps
            // the web view from loading it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        // 装载另外一个url
        if (activity.loading != null) {
            activity.loading.startAnimation();
            activity.loading.setVisibility(View.VISIBLE);
        }
        // The URL is loaded explicitly and true returned, so the web view does not also load it
        // itself.
        activity.webView.loadUrl(url);
        return true;
    }

    /**
     * 页面开始加载时调用
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        
    }

    /**
     * 加载出错时调用
     */
    @Override
    public void onReceivedError(WebView view, int err, String desc, String url) {
        // 恢复图片加载权限
        
        activity.webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setVisibility(View.VISIBLE);
        if (activity.loadErr != null) {
            activity.loadErr.setVisibility(View.GONE);
        }
        if (activity.loading != null) {
            activity.loading.stopAnimation();
            activity.loading.setVisibility(View.GONE);
        }
        activity.webView.getSettings().setBlockNetworkImage(false);

        super.onPageFinished(view, url);
    }
}
