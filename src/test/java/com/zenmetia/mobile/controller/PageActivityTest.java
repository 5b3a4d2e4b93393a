/*
 * Opens PageActivity with only a url extra and checks what its WebView shadow recorded: the URL
 * loaded, the error view for an empty URL, a link to another site going to the browser while the
 * page keeps its own URL, and JavaScript alerts being confirmed.
 */
package com.zenmetia.mobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;

import com.zenmetia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
	PageActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra("url", url);
		// Built and set up with no server started, so only the loading calls recorded by the
		// shadow are checked.
		return Robolectric.buildActivity(PageActivity.class, intent).setup().get();
	}

	@Test
	public void loadsItsUrlAndShowsTheErrorViewWithoutOne() {
		String url = "http://api.android.learning-app.example/main/home";
		assertEquals(url, shadowOf(open(url).webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, open("").findViewById(R.id.load_err).getVisibility());
	}

	@Test
	public void anOutsideLinkOpensInTheBrowserNotInThePage() {
		String url = "http://api.android.learning-app.example/main/home", outside = "http://outside.example/page";
		PageActivity a = open(url);
		shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, outside);
		assertEquals(outside, shadowOf(a).getNextStartedActivity().getDataString());
		// The last loaded URL is still the original, so the outside link was not loaded in place.
		assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
	}

	@Test
	public void anAlertIsConfirmedSoThePageScriptGoesOn() {
		PageActivity a = open("http://api.android.learning-app.example/main/home");
		boolean[] confirmed = { false };
		shadowOf(a.webView).getWebChromeClient().onJsAlert(a.webView, "", "hi",
				new JsResult(result -> confirmed[0] = result.getResult()));
		assertTrue(confirmed[0]);
	}
}
