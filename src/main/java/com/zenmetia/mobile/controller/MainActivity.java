/*
 * Runs the app's main screen: a tab host of six embedded activities switched by a radio-button
 * strip, a left sliding menu, and an action bar that is swapped for a local variant on tabs 3 and
 * 5. onCreate finds the views, builds the sliding menu and the tabs, selects the tab from the
 * intent, binds the action-bar buttons and then opens a cursor that tracks the active-download
 * count. onStart refreshes the login header and the first menu entry. onResume reads that cursor
 * to switch the icon and badge of tab 3. The handler returned by getHandler is also given to the
 * download-count observer.
 */
package com.zenmetia.mobile.controller;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.R;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.controller.activity.ChannelActivity;
import com.zenmetia.mobile.controller.activity.DowningActivity;
import com.zenmetia.mobile.controller.activity.HomeActivity;
import com.zenmetia.mobile.controller.activity.ListsActivity;
import com.zenmetia.mobile.controller.activity.LocalActivity;
import com.zenmetia.mobile.controller.activity.RankActivity;
import com.zenmetia.mobile.model.UpgradeInfo;
import com.zenmetia.mobile.view.AnimationTabHost;
import com.zenmetia.mobile.view.CustomAlertDialogBuilder;

import java.util.Map;

public class MainActivity extends ActivityGroup {
		
	/**
	 * Built in initSlidingMenu and exposed through getSlidingMenu; initMenu reads its menu view,
	 * so it must exist first.
	 */
	private SlidingMenu slidingMenu;
	
	/**
	 * selectTab and restoreSelectedTab use one index for both this group's children and the tab
	 * host, so child i must match tab i.
	 */
	RadioGroup tabGroup;
	
	private TextView actionBarTitle;
	
	RelativeLayout actionBar;
	/**
	 * A ViewStub, so the views inside it (btn_local_my, downing_num, new_local_tip) can only be
	 * found after showLocalActionBar makes it visible.
	 */
	ViewStub localActionBar;
	private ViewStub loginedUser;
	/**
	 * Stays null until showLocalActionBar runs, which is why updateNewTip checks it before use.
	 */
	TextView newTip;
	TextView newLocalTip;
	/**
	 * Also null until the local bar is shown; onResume skips the badge while it is null.
	 */
	TextView downingNum;
	Button myButton;
	ImageView myImage;
	Button localMyButton;
	ImageView localMyImage;
	private ImageView vipBlue;
	private ImageView vipYellow;
	
	GlobalConfig app = null;
	AnimationTabHost tabHost = null;

	MenuAdapter menuAdapter = null;
	private ListView menuList = null;
	
	Dialog checkVersionDialog = null;
	
	Map tabMap = null;
	
	/**
	 * Index into tabTags and tabActivities, taken from the "tab_selected" extra or from an
	 * activity result.
	 */
	private int selectedTab = 0;
	/**
	 * Index of the radio button to check inside the local action bar's tab group.
	 */
	private int localSelected = 0;
	
	private String title = "";
	
	/**
	 * Cursor from the download DAO with a "num" column; it is reopened in onActivityResult if
	 * closed and is closed in onDestroy.
	 */
	Cursor downingCursor = null;	
	boolean hasDowning = false;
	
	/**
	 * Parallel to tabActivities by index; each entry serves as both the tab tag and its indicator.
	 */
	private String[] tabTags = new String[]{
		"home",
		"channel",
		"rank",
		"local",
		"lists",
		"downing"
	};
	
	int[] tabIcons = new int[]{
		R.drawable.icon_home,
		R.drawable.icon_channel,
		R.drawable.icon_rank,
		R.drawable.icon_my
	};
	
	private Class[] tabActivities = new Class[]{
		HomeActivity.class,
		ChannelActivity.class,
		RankActivity.class,
		LocalActivity.class,
		ListsActivity.class,
		DowningActivity.class
	};
	
	int pendingTab = 0;
	
	boolean started = false;

	public Handler getHandler(){
		return handler;
	}
	
	/**
	 * MainHandler receives this activity, so messages sent here, such as the upgrade prompt, act
	 * on this screen.
	 */
	Handler handler = new MainHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		super.setContentView(R.layout.layout_activity_main);
		
		app = (GlobalConfig)getApplicationContext();
		// Registered in the shared activity stack and removed again in onDestroy.
		app.getActivityStack().addActivity(this);
		
		tabGroup = (RadioGroup)findViewById(R.id.main_tab_btns);
		actionBarTitle = (TextView)findViewById(R.id.main_actionbar_title);
		actionBar = (RelativeLayout)findViewById(R.id.actionbar);
		localActionBar = (ViewStub)findViewById(R.id.local_actionbar);
		loginedUser = (ViewStub)findViewById(R.id.logined_main_user);
		newTip = (TextView)findViewById(R.id.new_tip);
		
		UpgradeInfo upgradeInfo = app.getUpgradeInfo();
		// Only level 2 triggers the prompt at startup; updateNewTip shows the tip for any level
		// above 0.
		if(upgradeInfo!=null && upgradeInfo.getLevel()==2){
			handler.sendEmptyMessage(12289);
		}
		
		selectedTab = getIntent().getIntExtra("tab_selected", 0);
		
		updateNewTip();
		
		// Order matters: selectTab needs the tab host built by initTabs, and the sliding menu must
		// be attached before the tabs are set up in the content.
		initSlidingMenu();
		initTabs();
		selectTab(selectedTab);
		bindActionBarButtons();
		
		// A user with no account watches the count for uid 0.
		loadDownloadCursor();
	}
	
	@Override
	protected void onResume(){
		
		// number of running downloads, shown on the local action bar
		int downloads = 0;
		// Example: if the cursor's first row has num 3, hasDowning becomes true, tab 3 gets the
		// downloading icon, and the badge reads "3". With no cursor, the icons are left as they
		// are.
		if(downingCursor!=null){
			if(downingCursor.moveToFirst()){
				downloads = downingCursor.getInt(downingCursor.getColumnIndex("num"));
				
				hasDowning = downloads>0;
			}
			if(hasDowning){
				updateDownloadIcon();
			}else{
				updateMyIcon();
			}
		}
		
		if(downingNum!=null){
			if(downloads>0){
				downingNum.setText(String.valueOf(downloads));
			}else{
				downingNum.setVisibility(View.GONE);
			}
		}
		
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
	
	private void loadDownloadCursor(){
		
		int uid = 0;
		if(app.getCurrentAccount()!=null){
			uid = app.getCurrentAccount().getUid();
		}
		downingCursor = app.getDownloadDao().watchActiveCount(uid);
		if(downingCursor!=null){
			// The observer is given the shared handler, so count changes are routed back through
			// MainHandler.
			downingCursor.registerContentObserver(new DownloadCountObserver(this, handler));
		}
	}
	
	final void updateDownloadIcon(){
		// Child 3 is the "my" tab. The drawable is chosen by whether it is checked, so this has to
		// be called again after a selection change.
		RadioButton downloadBtn = (RadioButton)tabGroup.getChildAt(3);
		if(downloadBtn.isChecked()){
			downloadBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_downing_selected, 0, 0);
		}else{
			downloadBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_downing, 0, 0);
		}
	}
	
	final void updateMyIcon(){
		RadioButton downloadBtn = (RadioButton)tabGroup.getChildAt(3);
		if(downloadBtn.isChecked()){
			downloadBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_selected, 0, 0);
		}else{
			downloadBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my, 0, 0);
		}
	}
	
	final void updateNewTip(){
		
		UpgradeInfo upgradeInfo = app.getUpgradeInfo();
		
		if(upgradeInfo!=null && upgradeInfo.getLevel() > 0){
			newTip.setVisibility(View.VISIBLE);
			if(newLocalTip!=null){
				newLocalTip.setVisibility(View.VISIBLE);
			}
		}else{
			newTip.setVisibility(View.GONE);
			if(newLocalTip!=null){
				newLocalTip.setVisibility(View.GONE);
			}
		}
	}
	
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returning false suppresses the options menu; the sliding menu takes its place.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return false;
	}
		
	private void initSlidingMenu() {
		
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// setMenu must come before initMenu, which casts the menu view to a ListView.
		slidingMenu.setMenu(R.layout.layout_menu_frame);
		initMenu();
		slidingMenu.setOnOpenListener(new MenuOpenedListener(this));
		slidingMenu.setOnCloseListener(new MenuClosedListener(this));
		
	}
	
	final void updateUserMenu(){
		
		if(app.getCurrentAccount()!=null){
			// Replaces entry 0, which is the login placeholder added first in initMenu, with the
			// account's name; when logged out it restores the placeholder.
			menuAdapter.setMenuItem(0, new MenuEntry(this, 8194, app.getCurrentAccount().getUsername(), R.drawable.icon_menu_avatar, 4099).setUser(app.getCurrentAccount()));
		}else{
			menuAdapter.setMenuItem(0, new MenuEntry(this, 8193, getString(R.string.wowo_userlogin_title), R.drawable.icon_menu_avatar, 4098));
		}
		
		// The adapter changes in place, so the list must be told to redraw.
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart(){
		
		// The header and menu are refreshed on every start, so a login or logout done in another
		// screen shows on return.
		updateLoginState();
		updateUserMenu();
		super.onStart();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	protected void onPause(){
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
	
	private void initTabs(){
		
		tabHost = (AnimationTabHost)findViewById(android.R.id.tabhost);
		// An intent-based tab host inside an ActivityGroup needs its LocalActivityManager to
		// launch the tab activities.
		tabHost.setup(this.getLocalActivityManager());
		
		int count = tabGroup.getChildCount();
		for(int i=0;i<count;i++){
			((RadioButton)tabGroup.getChildAt(i)).setOnCheckedChangeListener(new MainTabCheckedListener(this));
		}
		
		count = tabActivities.length;
		for(int i=0;i<count;i++){
			// Relies on tabTags being at least as long as tabActivities; both hold six entries.
			TabHost.TabSpec spec = tabHost.newTabSpec(tabTags[i]).setIndicator(tabTags[i]);
			spec.setContent(new Intent(MainActivity.this, tabActivities[i]));
			tabHost.addTab(spec);
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		System.out.println(downingCursor + "::" + (downingCursor != null && downingCursor.isClosed()));
		// Reopens the download cursor if it was never created or has been closed.
		if(downingCursor==null || downingCursor.isClosed()){
			loadDownloadCursor();
		}
		
		// Result code 4097 carries the tab indexes in its extras; data is read without a null
		// check on this path.
		if(resultCode == 4097){
			
			Bundle b = data.getExtras();
			selectedTab = b.getInt("tab_selected", 0);
			localSelected = b.getInt("local_selected", 0);
			
			restoreSelectedTab();
			
			// Example: tab 3 with localSelected 1. restoreSelectedTab first shows the local bar
			// with button 0, then this call checks button 1.
			if(localSelected==1){
				
				showLocalActionBar(localSelected);
			}
		}
	}
	
	private void restoreSelectedTab(){
		
		tabHost.setCurrentTab(selectedTab);
		
		RadioButton selectedBtn = (RadioButton)tabGroup.getChildAt(selectedTab);
		selectedBtn.setChecked(true);
		
		// Tabs 3 and 5 share the local action bar and preselect its button 0 and 1 respectively;
		// every other tab restores the normal bar.
		if(selectedTab == 3){
			
			showLocalActionBar(0);
			
		}else if(selectedTab == 5){
			
			showLocalActionBar(1);
			
		}else{
			
			actionBar.setVisibility(View.VISIBLE);
			localActionBar.setVisibility(View.GONE);
		}
	}
	
	public void selectTab(int index){
		
		tabHost.setCurrentTab(index);
		RadioButton selectedBtn = (RadioButton)tabGroup.getChildAt(index);
		selectedBtn.setChecked(true);
		
		// the local and downing tabs share the local action bar
		if(index == 3){
			
			showLocalActionBar(0);
			
		}else if(index == 5){
			
			showLocalActionBar(1);
			
		}else{
			
			actionBar.setVisibility(View.VISIBLE);
			localActionBar.setVisibility(View.GONE);
		}
	}
	
	public void setActionBarTitle(String _title){
		
		this.title = _title;
		actionBarTitle.setText(this.title);
		actionBarTitle.setVisibility(View.VISIBLE);
		
		// Hides the logged-in header; updateLoginState shows it again right after calling this
		// when an account exists.
		if(loginedUser!=null){
			loginedUser.setVisibility(View.GONE);
		}
	}
	
	public void showLocalActionBar(int localSelected){
		
		actionBar.setVisibility(View.GONE);
		localActionBar.setVisibility(View.VISIBLE);
		
		// The views are looked up again on every call because the stub only inflates once it is
		// made visible.
		localMyButton = (Button)findViewById(R.id.btn_local_my);
		localMyImage = (ImageView)findViewById(R.id.btn_my_local_img);
		downingNum = (TextView)findViewById(R.id.downing_num);
		newLocalTip = (TextView)findViewById(R.id.new_local_tip);
		
		localMyButton.setOnClickListener(new TabButtonClickListener(this));
	
		RadioGroup localTab = (RadioGroup)findViewById(R.id.local_course_tab_group);

		int count = localTab.getChildCount();
		// New listeners are attached on every call. An index outside the group's range leaves
		// every button unchecked.
		for(int i=0;i<count;i++){
		
			RadioButton btn = (RadioButton)localTab.getChildAt(i);
			btn.setOnCheckedChangeListener(new LocalCourseTabListener(this));
			
			if(i==localSelected){
				btn.setChecked(true);
			}
		}
	}
	
	void toggleSlidingMenu(Button btn){
		slidingMenu.toggle();
	}
	
	final void updateLoginState(){
		
		if(app.getCurrentAccount()!=null){
			setActionBarTitle("");
			actionBarTitle.setOnClickListener(null);
			// Making the stub visible inflates it, so the center button and the VIP icons can only
			// be found after this line.
			loginedUser.setVisibility(View.VISIBLE);
			
			Button btn = (Button)findViewById(R.id.my_ucenter_btn);
			btn.setOnClickListener(new OpenUCenterListener(this));

			vipBlue = (ImageView)findViewById(R.id.viplevel_blue);
			vipYellow = (ImageView)findViewById(R.id.viplevel_yellow);
			
			// VIP level 1 shows blue and gray, level 2 shows blue and yellow, and any other level
			// shows two gray icons.
			if(app.getCurrentAccount().getVipLevel()==1){
				vipBlue.setBackgroundResource(R.drawable.icon_diamond_blue);
				vipYellow.setBackgroundResource(R.drawable.icon_diamond_gray);
			}else if(app.getCurrentAccount().getVipLevel()==2){
				vipBlue.setBackgroundResource(R.drawable.icon_diamond_blue);
				vipYellow.setBackgroundResource(R.drawable.icon_diamond_yellow);
			}else{
				vipBlue.setBackgroundResource(R.drawable.icon_diamond_gray);
				vipYellow.setBackgroundResource(R.drawable.icon_diamond_gray);
			}
			
		}else{
			setActionBarTitle(getString(R.string.title_login));
			// When logged out, the title itself becomes the login link.
			actionBarTitle.setOnClickListener(new OpenLoginListener(this));
			
			loginedUser.setVisibility(View.GONE);
		}
	}
	
	final void resetActionBar(){
		
		setActionBarTitle("");
		actionBarTitle.setOnClickListener(null);
	}
	
	public Map getTabs(){
		return tabMap;
	}
	
	protected void bindActionBarButtons(){
		
		myButton = (Button)findViewById(R.id.btn_my);
		myImage = (ImageView)findViewById(R.id.btn_my_img);
		Button searchBtn = (Button)findViewById(R.id.btn_search);
		
		myButton.setOnClickListener(new MenuButtonClickListener(this));
		
		searchBtn.setOnClickListener(new OpenSearchListener(this));
	}
	
	public void initMenu(){
		
		menuList = (ListView)slidingMenu.getMenu();
		
		menuAdapter = new MenuAdapter(this);
		
		// Position 0 must stay the user entry, because updateUserMenu overwrites index 0.
		MenuEntry loginItem = new MenuEntry(this, 8193, getString(R.string.wowo_userlogin_title), R.drawable.icon_menu_avatar, 4098);
		menuAdapter.addMenuItem(loginItem);
		menuAdapter.addMenuItem(new MenuEntry(this, 8195, getString(R.string.wowo_ucenter_title), R.drawable.icon_menu_avatar, 4097));
		menuAdapter.addMenuItem(new MenuEntry(this, 8196, getString(R.string.vip_open), R.drawable.icon_menu_diamond, 4097));
		menuAdapter.addMenuItem(new MenuEntry(this, 8197, getString(R.string.wowo_checkupgrade_title), R.drawable.icon_menu_checkver, 4097));
		menuAdapter.addMenuItem(new MenuEntry(this, 8198, getString(R.string.title_feedback), R.drawable.icon_menu_feedback, 4097));
		menuAdapter.addMenuItem(new MenuEntry(this, 8199, getString(R.string.about_page_title), R.drawable.icon_menu_aboutus, 4097));
		menuAdapter.addMenuItem(new MenuEntry(this, 8200, getString(R.string.action_exit), R.drawable.icon_menu_exit, 4097));
		
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
		
	}
	
	final void checkVersion(){
		UpgradeInfo upgradeInfo = app.getUpgradeInfo();
			
		// If upgrade info is already cached with a level above 0, the prompt message is sent
		// straight away.
		if(upgradeInfo!=null && upgradeInfo.getLevel() > 0){
			
			handler.sendEmptyMessage(12289);

		}else{
			checkVersionDialog = new CustomAlertDialogBuilder(this)
			.applyTitleRes(R.string.wowo_dialog_checkver_title)
			.applyMessageRes(R.string.wowo_dialog_checkver_message)
			.applyCancelable(true)
			.applyNegativeRes(R.string.btn_cancel_label, new MainDismissDialogListener(this))
			.create();
		
			// The check runs on a background thread while the cancelable dialog is shown.
			new Thread(new VersionCheckTask(this)).start();
			// The dialog is not shown if the activity is already finishing.
			if(!isFinishing()){
				checkVersionDialog.show();
			}
		}
	}		
	
	@Override
	protected void onDestroy(){
		
		app.getActivityStack().removeActivity(this);
		if(downingCursor != null){
			// The cursor is closed here so it does not outlive the activity.
			downingCursor.close();
		}
		super.onDestroy();
	}
	
}
