/*
 * Search screen: it fills an HTML template asset with the hot keywords stored by the download DAO
 * and shows the result in a PageWebView. It also wires the search and back buttons, restyles the
 * back button as a cancel button, and starts SearchLoadTask on a new thread. Each keyword becomes
 * a link whose href is apiUrl plus the keyword, so tapping it goes straight to the search query
 * with that keyword.
 */
package com.zenmetia.mobile.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenmetia.mobile.R;
import com.zenmetia.mobile.animation.Loading;
import com.zenmetia.mobile.util.DimensionUtils;
import com.zenmetia.mobile.view.PageWebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class SearchActivity extends BaseActivity {
	
	private Loading loadingView;
	private LinearLayout loadErrorLayout;
	private Button reloadButton;
	private Button searchButton;
	
	private Button searchBackButton = null;
	PageWebView searchPage = null;
	EditText keywordInput = null;
    /**
     * The keyword is appended at the very end of this string, so keyword= must stay the last
     * parameter.
     */
    String apiUrl = "http://api.android.learning-app.example/search/course?is_debug=0&offset=0&num=12&cv=1.16&keyword=";
	/**
	 * Holds the raw template text; buildHtml replaces it with a new buffer on each call.
	 */
	StringBuffer hotKeywordsHtml;
	/**
	 * Created as a field initializer, so it already exists when onCreate starts SearchLoadTask.
	 */
	Handler handler = new SearchHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search);
        
        searchBackButton = (Button) this.findViewById(R.id.btn_back);
        searchBackButton.setOnClickListener(new SearchBackClickListener(this));

        searchPage = (PageWebView) this.findViewById(R.id.search_page);
        loadingView = (Loading) this.findViewById(R.id.loading);
        loadErrorLayout = (LinearLayout) this.findViewById(R.id.load_err);
        reloadButton = (Button) this.findViewById(R.id.reload_btn); 
        
        searchButton = (Button) this.findViewById(R.id.search_btn); 
        keywordInput = (EditText) this.findViewById(R.id.search_kw);
	
		String html = buildHtml();
		loadPage(html);
		  
		searchButton.setOnClickListener(new SearchSubmitClickListener(this));
		 
        searchBackButton.setBackgroundResource(R.drawable.btn_bg); // 添加样式
        searchBackButton.setText(R.string.btn_cancel_label);
     
        // Sizes are converted from dp to pixels so the button keeps the same physical size on any
        // screen density; leftMargin below is set in raw pixels, not dp.
        final int width = (int) DimensionUtils.dpToPx(this, 50);
        final int height = (int) DimensionUtils.dpToPx(this, 32);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.leftMargin = 10;
        final int margin = (int) DimensionUtils.dpToPx(this, 10);
        final int padding = (int) DimensionUtils.dpToPx(this, 5);
        searchBackButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        searchBackButton.setPadding(margin, padding, margin, padding);
        searchBackButton.setLayoutParams(params); 
        new Thread(new SearchLoadTask(this)).start();
	}
	
    // 读取热门关键词模板并填入关键词链接
    final String buildHtml() {
    	// Returns an empty string when the DAO gives no keyword map, so loadPage then shows an
    	// empty page. Example: the entry 3 → "foo" becomes an li with class level-3 and a link
    	// whose href is apiUrl followed by foo and whose text is foo, both HTML-encoded.
    	String html = "";
		hotKeywordsHtml = new StringBuffer(); 
		Map<Integer, String> hotKeywords = config.getDownloadDao().getHotKeywords();
		if(!(null == hotKeywords)) {
			try {
				// If the asset cannot be read, the exception is only printed, and the replacements
				// below run on whatever text was read, possibly none.
				InputStreamReader inputReader = new InputStreamReader(getAssets().open("search_hot_kw.html") );
				BufferedReader bufferReader = new BufferedReader(inputReader);
				String line;
		
				while((line = bufferReader.readLine()) != null) { 
					// readLine strips line endings, so CRLF is added back to keep the template's
					// line breaks.
					hotKeywordsHtml.append(line + "\r\n");
				}
				bufferReader.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			StringBuffer li = new StringBuffer();
			for (Map.Entry<Integer, String> entry : hotKeywords.entrySet()) {
				// A null keyword is written as the text null rather than skipped.
				String keyword = entry.getValue() == null ? "null" : entry.getValue();
				li.append("<li class=\"level-"+entry.getKey()+"\"><a href=\""+TextUtils.htmlEncode(apiUrl+keyword)+"\">"+TextUtils.htmlEncode(keyword)+"</a></li>");
			}
			// Every {API_HOST} placeholder in the template becomes apiUrl, the same prefix that
			// the keyword links use.
			html =  hotKeywordsHtml.toString().replace("{HOT_KEYWORDS}", li.toString())
					.replace("{API_HOST}", apiUrl);
		}
    	return html;
    }
    
	private void loadPage(String html) {
		// Clears the old page and hides the loading and error views before the new content loads;
		// the web view is then handed both views.
		searchPage.clearView();
		searchPage.setVisibility(View.VISIBLE);
		loadErrorLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		
		searchPage.setLoadError(loadErrorLayout);
		searchPage.setLoading(loadingView);
		searchPage.loadDataWithBaseURL("wowo:default", html, "text/html", "UTF-8", "wowo:default");
	}

}
