/*
 * Shows locally stored courses in a paged grid loaded through the support LoaderManager. initList
 * installs the adapter and listeners and starts the first loader; each later page reloads every
 * row so far from offset 0 under a new loader id, and onCursorLoaded advances the page, swaps the
 * cursor into the adapter and picks the load-more, edit bar and empty states. A CoursePlayer is
 * configured once in onCreate, and on each resume any pending course key it holds is passed to a
 * config task on a worker thread, then cleared.
 */
package com.zenmetia.mobile.controller.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.FenbeNix.AnimationCore.CoursePlayer;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.MainActivity;
import com.zenmetia.mobile.controller.courses.LocalCourseAdapter;
import com.zenmetia.mobile.controller.courses.LocalCourseLoader;
import com.zenmetia.mobile.view.BorderScrollView;
import com.zenmetia.mobile.view.CourseGridView;

/**
 * 本地视频的显示
 * com.zenmetia.mobile.controller.activity
 */
public class LocalActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks {
	
	private CourseGridView courseGrid;
	private BorderScrollView scrollView;
	private Button loadMoreButton;
	Button editButton;
	private Button noDataAddButton;
	RelativeLayout noDataLayout;
	LinearLayout editBar;
	/**
	 * Next page to request, starting at 1; it also serves as the loader id.
	 */
	private int page = 1;
	/**
	 * Rows per page: 9 at start and 18 after resetEditState.
	 */
	private int pageSize = 9;
	boolean editing = false;
	private boolean loadFailed = false;
	LocalCourseAdapter adapter;
	CoursePlayer coursePlayer;
	/**
	 * Passed to LocalCourseAdapter in initList; messages are handled by LocalHandler on the thread
	 * that created the activity.
	 */
	private Handler handler = new LocalHandler(this);

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The loader delivers a Cursor, so the untyped data is cast before handling.
		onCursorLoaded(loader, (Cursor) data);
	}

	/**
	 * Returns paging to page 1 with 18 rows per page, leaves edit mode and hides the edit bar;
	 * onCursorLoaded calls it when no rows come back.
	 */
	private void resetEditState() {
		this.loadFailed = false;
		this.editing = false;
		this.page = 1;
		this.pageSize = 18;
		if (adapter != null)
			adapter.setEditMode(false);
		this.editButton.setText(R.string.btn_edit_label);
		this.editBar.setVisibility(View.GONE);
	}
	
	private void showEditBar() {
		this.editBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (this.adapter != null) {
			this.adapter.clearCache();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_local);
		courseGrid = (CourseGridView) findViewById(R.id.local_view);
		scrollView = (BorderScrollView) findViewById(R.id.local_scroll_view);
		editButton = (Button) findViewById(R.id.btn_course_edit);
		editBar = (LinearLayout) findViewById(R.id.editbar);
		noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
		noDataAddButton = (Button) findViewById(R.id.no_data_add);
		loadMoreButton = (Button) findViewById(R.id.loadMoreBtn);
		
		loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
		
		initList();
		initCoursePlayer();
	}
	
	private void showLoadingMore() {
		loadMoreButton.setVisibility(View.VISIBLE);
		loadMoreButton.setText(R.string.course_intro_loading);
		loadMoreButton.setEnabled(false);
	}
	
	private void showNoMore() {
		loadMoreButton.setText(R.string.wowo_no_more);
		loadMoreButton.setEnabled(false);
	}
	
	private void showLoadMore() {
		loadMoreButton.setVisibility(View.VISIBLE);
		loadMoreButton.setText(R.string.btn_loadmore_label);
		loadMoreButton.setEnabled(true);
	}

	private void hideLoadMore() {
		loadMoreButton.setVisibility(View.GONE);
	}
	
	final void loadNextPage() {
		this.showLoadingMore();
		Bundle bundle = new Bundle();
		// Example: after a first full page of 9 rows, page is 2 and this asks for limit 18 at
		// offset 0, so the new cursor holds both pages.
		bundle.putInt("limit", this.page * this.pageSize);
		bundle.putInt("offset", 0);
		// A new id for each page makes initLoader create a fresh loader instead of returning the
		// one already made for an earlier page.
		this.getSupportLoaderManager().initLoader(this.page, bundle, this);
	}
	
	private void initCoursePlayer() {
		if (coursePlayer == null) {
			Bundle bundle = new Bundle();
			// MainActivity and a bundle with tab_selected 3 are set as the player's exit target.
			bundle.putInt("tab_selected", 3);
			coursePlayer = new CoursePlayer((MainActivity) this.getParent());
			coursePlayer.setExitActivity(MainActivity.class, bundle);
			coursePlayer.setAutoPlay(false);
			coursePlayer.loadSecretKeys();
			coursePlayer.setLogFile(GlobalConfig.appDataDir + "log.txt");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// A non-empty course key is acted on only while an account is signed in; clearing it keeps
		// the task from running again on the next resume.
		if (!coursePlayer.getCourseKey().equals("") && globalConfig.getCurrentAccount() != null) {
			new Thread(globalConfig.createTask(8196, coursePlayer.getCourseKey())).start();
			coursePlayer.clearCourseKey();
		}
		super.onResume();
	}
	
	private void initList() {
		if (globalConfig.getCurrentAccount() != null) {
        	globalConfig.getCurrentAccount().getUid();
        }
        adapter = new LocalCourseAdapter(this, null, handler);
        courseGrid.setAdapter(adapter);
        courseGrid.setOnItemClickListener(new LocalCourseClickListener(this));
        scrollView.setOnBorderListener(new NoopBorderListener(this));
        editButton.setOnClickListener(new EditToggleListener(this));
        noDataAddButton.setOnClickListener(new TabSwitchListener(this));
        Bundle bundle = new Bundle();
        bundle.putInt("limit", this.pageSize);
        // With page 1 this gives offset 0 and limit pageSize, which is the first page.
        bundle.putInt("offset", (this.page - 1) * this.pageSize);
        getSupportLoaderManager().initLoader(this.page, bundle, this);
		
	}

	@Override
	public Loader onCreateLoader(int id, Bundle bundle) {
		// The bundle must carry limit and offset; both callers put them in.
		return new LocalCourseLoader(this, this.pageSize, bundle.getInt("limit"), bundle.getInt("offset"));
	}

	/**
	 * The cursor holds every page so far; when it fills them, page grows and load-more shows; a
	 * short page ends paging; zero rows clears edit state and shows the empty panel.
	 */
	public void onCursorLoaded(Loader loader, Cursor cursor) {
		this.noDataLayout.setVisibility(View.GONE);
		if (cursor != null) {
			// Example with pageSize 9: on page 2, a cursor of 14 rows is under 18, so load-more is
			// hidden and the 14 rows are shown; 18 rows would move page to 3 instead.
			if (cursor.getCount() < this.page * this.pageSize) {
				this.hideLoadMore();
				if (cursor.getCount() <= 0) {
					resetEditState();
					this.noDataLayout.setVisibility(View.VISIBLE);
				}
				else {
					showEditBar();
					this.adapter.swapCursor(cursor);
				}
			}
			else {
				this.page ++;
				this.showLoadMore();
				showEditBar();
				this.adapter.swapCursor(cursor);
			}
		}
		else {
			// A null cursor leaves the adapter's current rows in place and sets the button to its
			// no-more state.
			this.loadFailed = true;
			showNoMore();
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the cursor so the adapter stops reading one the loader has released.
		this.adapter.swapCursor(null);
	}
}
