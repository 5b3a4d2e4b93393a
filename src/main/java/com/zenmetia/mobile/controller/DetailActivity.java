/*
 * Shows the detail page for one course and drives its download area and player. Each onResume
 * reads the course fields from the launching intent, reloads the stored course for the current
 * user, and starts background tasks through config.createTask. It then resets the download area
 * with showDownloadButton and switches to the waiting, pending, downloading or start state
 * according to the stored download status. A cursor on the user's download task carries a
 * DownloadStatusObserver built with this activity's handler, which is also set as the config's UI
 * handler. The activity passes itself to DetailHandler and to its listener classes, and its
 * package-visible show*, bind*, checkVipAccess and showErrorDialog methods are the entry points
 * those classes can reach.
 */
package com.zenmetia.mobile.controller;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.FenbeNix.AnimationCore.CoursePlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.db.CourseDatabase;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.Media;
import com.zenmetia.mobile.service.DownloadServiceManager;
import com.zenmetia.mobile.util.CommonUtils;
import com.zenmetia.mobile.view.FailToast;

public class DetailActivity extends BaseActivity {

	private TextView topTitle;
	private TextView freeType;
	private ImageView blueTag;
	private ImageView yellowTag;
	private RadioGroup tabGroup;
	private TextView introText;
	private TextView authorText;
	private TextView levelText;
	private TextView sizeText;
	private TextView cateText;
	private TextView downsText;
	private GridView relatedList;
	private ImageView courseIcon;
	private ImageView downingState;
	Button downBtn;
	Button downloadControlBtn;
	private Button delBtn;
	private Button downloadCancelBtn;
	ProgressBar downBar = null;
	TextView downingLabel;
	TextView loadingText;

	ScrollView moreFooter;
	ScrollView relatedFooter;

	private Button actionbarBtn;

	CoursePlayer player;
	Dialog dialog;
	private LinearLayout downProgress = null;

	String courseId;
	String cateId;
	String name;
	private String icon;
	String type;
	String title;
	String cateName;

	private String downs;

	Media course;
	
	/**
	 * Cursor on this user's download task. The previous one is closed at each resume before it is
	 * replaced, and the last one is closed in onDestroy.
	 */
	Cursor cursor;
	DisplayImageOptions imageOptions;
	boolean isLoaded = false;
	/**
	 * The ImageFadeInListener holds a static shownUrls set, which onStop empties.
	 */
	ImageLoadingListener imageLoadListener = new ImageFadeInListener();

	/**
	 * Download task row for this course and user. It is null when none exists, and then no new
	 * cursor is opened.
	 */
	DownloadTask courseInfo;
	CourseDatabase courseDao = null;

	/** 处理更新状态的对象 */
	Handler handler = new DetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_detail);
		super.onCreate(savedInstanceState);

		// Puts this activity's handler into config as the UI handler during onCreate, so it is
		// already set before onResume starts any task.
		config.setUiHandler(handler);

		// courseDao must be set here because onResume queries it before anything else uses it.
		courseDao = this.config.getDownloadDao();

		this.topTitle = (TextView) this
				.findViewById(R.id.course_detail_top_title);
		this.downBtn = (Button) findViewById(R.id.course_down_btn);
		this.delBtn = (Button) findViewById(R.id.course_del_btn);
		this.courseIcon = (ImageView) findViewById(R.id.course_image_icon);
		this.freeType = (TextView) findViewById(R.id.course_detail_type_free);
		this.tabGroup = (RadioGroup) findViewById(R.id.course_tab_group);
		this.introText = (TextView) findViewById(R.id.course_detail_intro);
		this.authorText = (TextView) findViewById(R.id.course_detail_list_author);
		this.levelText = (TextView) findViewById(R.id.course_detail_list_level);
		this.sizeText = (TextView) findViewById(R.id.course_detail_list_size);
		this.cateText = (TextView) findViewById(R.id.course_detail_list_cate);
		this.downsText = (TextView) findViewById(R.id.course_detail_list_downs);
		this.relatedList = (GridView) findViewById(R.id.detail_relative_list);

		this.moreFooter = (ScrollView) findViewById(R.id.detail_more_footer);
		this.relatedFooter = (ScrollView) findViewById(R.id.detail_relative_footer);

		this.downProgress = (LinearLayout) findViewById(R.id.down_progress);
		this.downloadCancelBtn = (Button) findViewById(R.id.download_cancel_btn);
		this.downloadControlBtn = (Button) findViewById(R.id.download_control_btn);
		this.blueTag = (ImageView) findViewById(R.id.course_detail_type_blue);
		this.yellowTag = (ImageView) findViewById(R.id.course_detail_type_yellow);
		downBar = (ProgressBar) findViewById(R.id.download_bar);
		this.downingLabel = (TextView) findViewById(R.id.course_downing_label);
		this.downingState = (ImageView) findViewById(R.id.course_downing_state);
		this.loadingText = (TextView) findViewById(R.id.relative_course_loading);

	}
	
	@Override
	protected void onPause(){
		// The image loader's memory cache is cleared whenever the screen leaves the foreground.
		config.getImageLoader(this).clearMemoryCache();
		super.onPause();
	}

	@Override
	protected void onResume() {

		// With no logged-in account, userId stays 0, and that 0 is what both DAO lookups receive.
		int userId = 0;
		// 获取列表上传递的参数
		Intent intent = this.getIntent();
		courseId = intent.getStringExtra("id");
		cateId = intent.getStringExtra("cateid");
		type = intent.getStringExtra("type");
		title = intent.getStringExtra("title");
		name = intent.getStringExtra("name");
		icon = intent.getStringExtra("icon");
		this.downs = intent.getStringExtra("downs");
		this.cateName = intent.getStringExtra("catename");

		// 已登录时取用户ID
		if (config.getCurrentAccount() != null) {
			userId = config.getCurrentAccount().getUid();
		}

		// A null or empty id skips the query. Because onStop sets course to null, course is then
		// null and both the info block and the status switch are skipped.
		if(this.courseId != null && !this.courseId.equals("")){
			this.course = this.courseDao.queryCourse(
					Integer.valueOf(courseId), userId);
		}

		if (course != null) {
			course.setCateName(cateName);
			this.showCourseInfo(course);
		}
		this.topTitle.setText(title);

		// Starts task code 8193 for this course on a new thread at every resume. Nothing here
		// waits for its result.
		new Thread(config.createTask(8193, courseId))
				.start();

		// Stub, empty-URI and failure images are default drawables, and a RoundedBitmapDisplayer
		// radius of 0 leaves the corners square.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.course_icon_default)
				.showImageForEmptyUri(R.drawable.icon_default)
				.showImageOnFail(R.drawable.icon_default)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		// Resets the download area to the plain download button first. The status switch below
		// overrides it only for statuses 1 to 4.
		showDownloadButton();

		// 处理操作栏按钮点击事件
		actionbarBtn = (Button) findViewById(R.id.actionbar_btn_action);
		actionbarBtn.setOnClickListener(new DetailReturnTabClickListener(this));

		// 处理课程介绍与相关课程页面点击导航事件
		int tabCount = tabGroup.getChildCount();

		// Every child of tabGroup is cast to RadioButton, so the group may hold only radio buttons
		// or the cast throws.
		for (int i = 0; i < tabCount; i++) {
			RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
			rb.setOnCheckedChangeListener(new CourseTabListener(this));
		}

		this.actionbarBtn.setText(R.string.btn_local_label);
		String fulltitle = "<font color=\"#030303\"><b>" + title + "</b></font>";
		this.setTitleText(Html.fromHtml(fulltitle));

		// Looks up the download task for this course and user. courseId has to parse as an integer
		// at this point.
		this.courseInfo = courseDao.getTaskForUser(Integer.valueOf(courseId),
				userId);

		// 处理正在下载部分
		if (this.cursor != null) {
			// The cursor of the previous resume is closed, which also drops the observer on it.
			cursor.close();
		}
		if (this.courseInfo != null) {
			this.cursor = courseDao.watchTaskById(this.courseInfo
					.getId());
		}

		// 注册 content observer
		if (cursor != null) {
			cursor.registerContentObserver(new DownloadStatusObserver(this,
					this.handler));
		}

		// 对VIP可能的处理
		if (course != null
				&& (course.getType() <= 0 || (config.getCurrentAccount() != null
						&& config.getCurrentAccount().getVipStatus() == 1 && config
						.getCurrentAccount().getVipLevel() >= course.getType()))) {

			// Runs only for a free course (type 0 or below) or a logged-in VIP with status 1 whose
			// level is at least the course type. For example, type 2 with VIP level 1 keeps the
			// plain download button. Statuses 1 to 3 make sure the download service runs and is
			// bound before the progress view appears, and status 4 only shows the start button.
			switch (course.getDownloadStatus()) {
			case 1:
				this.ensureDownloadService();
				this.showDownloading();
				this.bindDownloadClick();
				break;
			case 2:
				this.ensureDownloadService();
				this.showDownloadPending();
				// showDownloadPending has already set a listener on downloadControlBtn. This call
				// replaces it, so status 2 ends with DetailResultMainFullClickListener.
				this.bindPendingClick();
				break;
			case 3:
				this.ensureDownloadService();
				this.showDownloadWait();
				this.bindWaitClick();
				break;
			case 4:
				this.showStartCourse();
				break;
			default:
				break;
			}
		}

		this.downloadCancelBtn.setOnClickListener(new DetailCancelClickListener(
				this));

		// 关于课程播放器的操作
		if(player == null){
			// The bundle repeats the intent values so the player's exit activity, this screen, can
			// be reopened with the same course.
			Bundle bundle = new Bundle();

			bundle.putString("id", this.courseId);
			bundle.putString("cateid", this.cateId);
			bundle.putString("title", this.title);
			bundle.putString("name", this.name);
			bundle.putString("type", this.type);
			bundle.putString("icon", this.icon);
			bundle.putString("catename", this.cateName);
			bundle.putString("downs", this.downs);

			// The player is created only once per activity instance, so later resumes reuse it
			// together with any course key it holds.
			player = new CoursePlayer(this);

			this.player.setExitActivity(DetailActivity.class,
					bundle);

			this.player.loadSecretKeys();

			this.player.setAutoPlay(false);

			this.player.setLogFile(GlobalConfig.appDataDir + "log.txt");
		}

		delBtn.setOnClickListener(new DetailDeleteClickListener(this));

		// 播放器返回的数据不为空且已登录时提交
		if (!player.getCourseKey().equals("")
				&& config.getCurrentAccount() != null) {
			// With a non-empty course key from the player and a logged-in user, the key is sent
			// with task code 8196 on a new thread. It is then cleared so the next resume does not
			// send it again.
			new Thread(config.createTask(8196,
					player.getCourseKey())).start();
			player.clearCourseKey();
		}

		// An empty icon URL skips loading, and the image view keeps whatever it already shows.
		if (!icon.equals("")) {
			config.getImageLoader(this).displayImage(icon, this.courseIcon, imageOptions, imageLoadListener);
		}

		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		if (this.cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		// Clearing course here makes the next resume reload it from the DAO instead of reusing the
		// old object.
		this.course = null;
		ImageFadeInListener.shownUrls.clear();
		super.onStop();
		
	}

	/**
	 * Builds a dialog from layout_dialog with errorMsg as its text; errorType picks the confirm
	 * button's label and listener. 8193 gives login, 8194 VIP authorisation, 8196 the
	 * downloading-course label and 8197 upgrade. 8195 hides cancel and makes confirm dismiss; any
	 * other code keeps the layout's own label with no confirm listener.
	 */
	final void showErrorDialog(int errorType, String errorMsg) {
		

		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_dialog, null);

		TextView title = (TextView) view.findViewById(R.id.text);

		title.setText(errorMsg);

		Button cancel = (Button) view.findViewById(R.id.btn_dialog_cancel);

		cancel.setOnClickListener(new DetailDismissDialogClickListener(this));

		Button extra = (Button) view.findViewById(R.id.btn_dialog_confirm);

		switch (errorType) {
		case 8193:
			extra.setText(R.string.btn_login_label);
			extra.setOnClickListener(new DetailLoginClickListener(this));
			break;
		case 8195:
			cancel.setVisibility(View.GONE);
			extra.setOnClickListener(new DetailDismissClickListener(this));
			break;
		case 8196:
			extra.setText(R.string.downing_course_btn);
			extra.setOnClickListener(new DetailResultMainClickListener(this));
			break;
		case 8194:
			extra.setText(R.string.btn_vipauth_label);
			extra.setOnClickListener(new DetailVipAuthClickListener(this));
			break;
		case 8197:
			extra.setText(R.string.btn_upgrade_label);
			extra.setOnClickListener(new DetailOrderClickListener(this));
			break;
		default:
			break;
		}

		// Each call overwrites the dialog field, so only the most recent dialog is reachable
		// through it.
		dialog = new Dialog(this, R.style.detailDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Showing a dialog on a finishing activity's window can fail, so the dialog is built but
		// not shown then.
		if(!this.isFinishing()){
			dialog.show();
		}
	}

	

	/**
	 * 确保下载服务开启
	 */
	private void ensureDownloadService() {
		// The service manager is created and started only while config holds none. Binding is
		// repeated whenever it is not connected, so calling this again is harmless.
		if (config.getServiceHolder() == null) {
			config.setServiceHolder(new DownloadServiceManager(config));
			config.getServiceHolder().startService();
		}
		if (!config.getServiceHolder().isConnected()) {
			config.getServiceHolder().bind();
		}
	}

	final void bindWaitClick(){
		// Each bind method replaces the single click listener of downloadControlBtn; whichever ran
		// last decides what a click does.
		this.downloadControlBtn
		.setOnClickListener(new DetailDownloadClickListener(
				this));
	}

	final void bindPendingClick(){
		this.downloadControlBtn
		.setOnClickListener(new DetailResultMainFullClickListener(
				this));
	}

	final void bindDownloadClick(){
		this.downloadControlBtn
		.setOnClickListener(new DetailRetryClickListener(
				this));
	}
	
	/**
	 * Returns true at once for type "0". Otherwise it needs a logged-in account (dialog 8193), a
	 * VIP status above 0 (dialog 8194) and a VIP level of at least the numeric type (toast), and
	 * it stops with false at the first failure. For example, type "2" with status 1 and level 1
	 * shows the toast and returns false.
	 */
	final boolean checkVipAccess() {
		// 在VIP情况下的处理
		if (!type.equals("0")) {
			if (config.getCurrentAccount() == null) {
				this.showErrorDialog(8193,
						this.getString(R.string.wowo_error_not_login));
				return false;
			} else {
				if (config.getCurrentAccount().getVipStatus() <= 0) {
					this.showErrorDialog(8194,
							this.getString(R.string.wowo_error_not_vip));
					return false;
				} else if (config.getCurrentAccount().getVipLevel() < Integer
						.valueOf(type)) {
					FailToast.showFail(
							this,
							this.getString(R.string.wowo_error_viplevel_enough), Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
		}
		return true;

	}
	
	/**
	 * Fills each label with its resource prefix, a full-width colon and the value. The file size
	 * string is parsed with Integer.valueOf, so it must be numeric text within int range.
	 */
	void showCourseInfo(Media course) {
		
		introText.setText(course.getIntro());

		this.sizeText
				.setText(this.getString(R.string.wowo_detail_filesize)
						+ "："
						+ CommonUtils.formatSize(Integer.valueOf(course.getFileSize())));

		this.levelText.setText(this.getString(R.string.wowo_detail_yearold)
				+ "：" + course.getLevel() + this.getString(R.string.wowo_unit_yearold));

		this.authorText.setText(this.getString(R.string.wowo_detail_author) + "："
				+ course.getAuthor());

		this.cateText.setText(this.getString(R.string.wowo_detail_cate) + "："
				+ course.getCateName());
		
		this.downsText.setText(this.getString(R.string.btn_down_label) + "："
				+ course.getDowns() + this.getString(R.string.wowo_unit_times));
	}
	
	void showRelatedCourses(Media[] courses) {
		// A new adapter is made on each call, so an earlier related list is replaced rather than
		// extended.
		CourseListAdapter adapter = new CourseListAdapter(this);
		adapter.addCourses(courses);
		this.relatedList.setAdapter(adapter);
		this.relatedList.setOnItemClickListener(new DetailItemClickListener(this));
	}
	
	final void showDownloadButton() {
		this.delBtn.setVisibility(View.GONE);
		this.downloadControlBtn.setEnabled(true);
		this.downBtn.setVisibility(View.VISIBLE);
		this.downBtn
				.setBackgroundResource(R.drawable.btn_bg);
		this.downBtn.setTextColor(Color
				.parseColor("#717987"));
		this.downBtn.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.icon_down_btn, 0, 0, 0);

		this.downloadControlBtn.setEnabled(true);
		// Both tags are hidden first so a tag from an earlier state never stays visible. Type "1"
		// then shows blue, type "2" shows yellow, and any other non-"0" type shows only the VIP
		// label.
		this.blueTag.setVisibility(View.GONE);
		this.yellowTag.setVisibility(View.GONE);
		if (!type.equals("0")) {
			this.freeType.setText(Html.fromHtml(this.getString(R.string.wowo_course_vip_label)));
			if (type.equals("1")) {
				this.blueTag.setVisibility(View.VISIBLE);
			}
			if (type.equals("2")) {
				this.yellowTag.setVisibility(View.VISIBLE);
			}
		}

		this.downBtn.setText(R.string.btn_down_label);
		this.downBtn.setEnabled(true);
		this.downBtn.setVisibility(View.VISIBLE);
		this.downProgress.setVisibility(View.GONE);
		this.downBtn.setOnClickListener(new DetailCheckClickListener(this));
	}
	
	/**
	 * Switches to the finished state: the delete button appears and the main button becomes a
	 * start button whose click goes to DetailOpenFileClickListener.
	 */
	final void showStartCourse() {
		this.downloadControlBtn.setEnabled(true);
		this.delBtn.setVisibility(View.VISIBLE);
		this.downProgress.setVisibility(View.GONE);
		this.downBtn.setText(this.getString(R.string.wowo_start_course_label));
		this.downBtn.setBackgroundResource(R.drawable.btn_blue_border_bg);
		this.downBtn.setTextColor(Color.parseColor("#4cb3ff"));
		this.downBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		this.downBtn.setVisibility(View.VISIBLE);
		this.downBtn.setEnabled(true);
		this.downBtn.setOnClickListener(new DetailOpenFileClickListener(
				this));
	}
	
	final void showDownloadWait() {
		this.downloadControlBtn.setEnabled(true);
		this.downBtn.setVisibility(View.GONE);
		this.downProgress.setVisibility(View.VISIBLE);
		this.downingState
				.setBackgroundResource(R.drawable.icon_downing_start);
		// A freshly loaded progress drawable has no bounds, so the old bounds are copied across,
		// and the saved progress is set again so the bar keeps its value after the swap.
		int barProgress = this.downBar.getProgress();
		Rect bounds = this.downBar.getProgressDrawable().getBounds();
		this.downBar
				.setProgressDrawable(this.getResources()
						.getDrawable(
								R.drawable.down_progressbar_bg));
		this.downBar.getProgressDrawable().setBounds(bounds);
		this.downBar.setProgress(barProgress);
		this.downingLabel
				.setText(this.getString(R.string.wowo_download_wait_label));
	}

	final void showDownloadPending() {
		this.downloadControlBtn.setEnabled(true);
		// Unlike the other states, pending also disables downBtn as well as hiding it.
		this.downBtn.setEnabled(false);
		this.downBtn.setVisibility(View.GONE);
		this.downProgress.setVisibility(View.VISIBLE);
		this.downingState
				.setBackgroundResource(R.drawable.icon_downing_stop);
		// Only the bounds are carried over here; the current progress is not saved and re-applied
		// as in showDownloadWait.
		Rect bounds = this.downBar.getProgressDrawable().getBounds();
		this.downBar
				.setProgressDrawable(this.getResources()
						.getDrawable(
								R.drawable.down_progressbar_downing_bg));
		this.downBar.getProgressDrawable().setBounds(bounds);
		this.downingLabel
		.setText(this.getString(R.string.wowo_download_pendding_label));
		this.downloadControlBtn
		.setOnClickListener(new DetailReturnMainClickListener(
				this));
	}
	
	final void showDownloading() {
		this.downloadControlBtn.setEnabled(true);
		this.downBtn.setVisibility(View.GONE);
		this.downProgress.setVisibility(View.VISIBLE);
		this.downingState
				.setBackgroundResource(R.drawable.icon_downing_stop);
		Rect bounds = this.downBar.getProgressDrawable().getBounds();
		this.downBar
				.setProgressDrawable(this.getResources()
						.getDrawable(
								R.drawable.down_progressbar_downing_bg));
		this.downBar.getProgressDrawable().setBounds(bounds);
		// The label always starts at 0% here.
		this.downingLabel
				.setText(this.getString(R.string.wowo_progress_text_label) + "：0%");
	}
}
