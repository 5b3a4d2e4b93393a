package com.zenmetia.mobile.controller;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
     * 对于任何要进行跳转的页面，都将使用本应用程序来处理该链接，不会出现跳转至第三方的应用中，比如浏览器。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 装载另外一个url
        if (activity.loading != null) {
            activity.loading.startAnimation();
            activity.loading.setVisibility(View.VISIBLE);
        }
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
