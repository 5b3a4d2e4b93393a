/*
 * Checks SearchActivity against StubServer: the hot keyword page loads first, a blank keyword only
 * toasts a hint, and a padded keyword is trimmed and URL-encoded onto apiUrl for the results page.
 */
package com.zenmetia.mobile.controller;

import static com.zenmetia.mobile.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Test
	public void hotKeywordsThenResultsPageAndAnEmptyKeywordOnlyHints() {
		StubServer.start();
		AppRestart.fresh();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ShadowWebView page = shadowOf(a.searchPage);
		// The keyword link appearing shows the hot words page was built from the server's answer.
		waitFor(() -> page.getLastLoadDataWithBaseURL().data.contains(">颜色</a></li>"));

		a.keywordInput.setText("  ");
		a.findViewById(R.id.search_btn).performClick();
		assertEquals(a.getString(R.string.wowo_search_hint),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

		a.keywordInput.setText(" 颜色 ");
		a.findViewById(R.id.search_btn).performClick();
		// The hot keyword page was loaded with base URL wowo:default, so any other base URL means
		// the results page replaced it.
		waitFor(() -> !page.getLastLoadDataWithBaseURL().baseUrl.equals("wowo:default"));
		// " 颜色 " is trimmed, then UTF-8 percent-encoded at three bytes per character, giving six
		// escapes.
		assertEquals(a.apiUrl + "%E9%A2%9C%E8%89%B2", page.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("阳光英语 颜色"));
	}
}
