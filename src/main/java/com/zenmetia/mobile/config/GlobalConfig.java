/*
 * Serves as the Android application object that holds state shared by screens and background
 * tasks: the DAO factory, image loader, screen metrics, logged-in account, categories, cookie,
 * device uuid, UI and work handlers, download service holder and active task ids. Background
 * runnables come from createTask and report back through whichever handlers screens have set.
 * Account, categories, cookie and uuid load lazily on the first get and are then cached; their
 * setters write storage first, then the cache. Paid downloads are gated on the account's VIP level
 * and remaining days before saveLocalCourse records them.
 */
package com.zenmetia.mobile.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.analytics.agent.AnalyticsAgent;
import com.zenmetia.mobile.db.CategoryDao;
import com.zenmetia.mobile.db.CourseDatabase;
import com.zenmetia.mobile.db.CourseLocalDao;
import com.zenmetia.mobile.db.DaoFactory;
import com.zenmetia.mobile.db.UserDao;
import com.zenmetia.mobile.model.UpgradeInfo;
import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.User;
import com.zenmetia.mobile.service.DownloadServiceManager;
import com.zenmetia.mobile.util.MemoryUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GlobalConfig extends Application {
	/**
	 * Computed once when the class loads: the external storage root plus a zenmetia folder with a
	 * trailing slash.
	 */
	public static final String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zenmetia/";
	private static int sequence = 0;
	private int screenWidth, screenHeight;
	private long startTime;
	private float density;
	private DaoFactory dataStore = null;
	private User currentAccount;
	private ImageLoaderConfiguration imageLoaderConfig;
	private ImageLoader imageLoader;
	private String uuid = "", cookie = "";
	private TreeMap categories = null;
	private List pendingItems = null;
	private Handler uiHandler = null, workHandler = null;
	private UpgradeInfo upgradeInfo;
	private DownloadServiceManager serviceHolder;
	private Map activeTasks = new HashMap();
	/**
	 * Field initializers run before onCreate. ActivityStack keeps whichever app reached
	 * getInstance first, so its exit works on that first app.
	 */
	private ActivityStack activityStack = ActivityStack.getInstance(this);

	/* (non-Javadoc)
	 * @see android.app.Application#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		// A failure while gathering memory figures or sending the event is caught and printed
		// instead of leaving the callback.
		try {
			long remainMemory = MemoryUtils.getAvailableMemory(this);
			long totalMemory = MemoryUtils.getTotalMemory();
			StringBuffer buffer = new StringBuffer();
			buffer.append("{model:").append(android.os.Build.MODEL).append(
					", sdk:").append(android.os.Build.VERSION.SDK).append(
					", release:").append(android.os.Build.VERSION.RELEASE).append(
					", remain memory:").append(remainMemory).append(
					", total memory:").append(totalMemory);
			AnalyticsAgent.onEvent(this, "onLowMemory", buffer.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The DAO factory exists only from here on, so the get...Dao methods depend on onCreate
		// having run.
		this.dataStore = new DaoFactory(this);
	    screenWidth = this.getResources().getDisplayMetrics().widthPixels;
	    screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		startTime = System.currentTimeMillis();
		density = this.getResources().getDisplayMetrics().density;
		
		// Memory-cached images are capped at 120 by 120 pixels, loading uses 3 threads, only one
		// size per image is kept in memory, and the LRU cache holds 4 * 1024 * 1024 = 4,194,304
		// bytes.
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
			.memoryCacheExtraOptions(120, 120)
			.threadPoolSize(3)
			.threadPriority(4).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(4 * 1024 * 1024))
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(imageLoaderConfig);
	}
	public Handler getWorkHandler() {
		return this.workHandler;
	}
	public Handler getUiHandler() {
		return this.uiHandler;
	}

	public void setUiHandler(Handler handler) {
		this.uiHandler = handler;
	}
	public void setWorkHandler(Handler handler) {
		this.workHandler = handler;
	}
	
	public void setCategories(TreeMap categories){
		CategoryDao dao = this.getCategoryDao();
		// Persists before caching, so if saveCategories throws, the in-memory map is left
		// unchanged.
		dao.saveCategories(categories);
		this.categories = categories;
	}
	
	public void closeDataStore() {
		this.dataStore.close();
	}
	
	/**
	 * The numeric keys 4097 to 4100 pick the DAO from the factory.
	 */
	public UserDao getUserDao() {
		return (UserDao)this.dataStore.getDao(4097);
	}

	public CategoryDao getCategoryDao() {
		return (CategoryDao)this.dataStore.getDao(4099);
	}
	public CourseDatabase getDownloadDao() {
		return (CourseDatabase)this.dataStore.getDao(4098);
	}
	public CourseLocalDao getRecordDao() {
		return (CourseLocalDao)this.dataStore.getDao(4100);
	}
	public void setUpgradeInfo(UpgradeInfo upgradeInfo){
		this.upgradeInfo = upgradeInfo;
	}
	public UpgradeInfo getUpgradeInfo(){
		return this.upgradeInfo;
	}
	public TreeMap getCategories(){
		// Loads from the category DAO only while nothing is cached; a null or empty result falls
		// through to the built-in defaults.
		if(this.categories == null) {
			this.categories = this.getCategoryDao().getAllCategories();
		}
		// The defaults, keys 3, 4, 5, 7 and 10, stay in memory only and are not saved through the
		// DAO here.
		if(this.categories == null || this.categories.isEmpty()){
			if(this.categories == null) {
				this.categories = new TreeMap();
			}
			this.categories.put(3, "kiko家教");
			this.categories.put(4, "动画故事");
			this.categories.put(5, "kiko英语");
			this.categories.put(7, "益智游戏");
			this.categories.put(10, "阳光英语");
		}
		
		return this.categories;
	}
	
    public int getScreenHeight() {
      return this.screenHeight;
    }

    public int getScreenWidth() {
      return this.screenWidth;
    }
    
    public User getCurrentAccount(){
    	// A null result is not cached as absent, so while no user has login status 1, each call
    	// queries again.
    	if(this.currentAccount == null) {
    		this.currentAccount = this.getUserDao().getUserByLoginStatus(1);
    	}
    	return this.currentAccount;
    }

    public void setCurrentAccount(User user){
    	// Stored first and then cached, so later getCurrentAccount calls return this object
    	// without a query.
    	this.getUserDao().saveUser(user);
    	this.currentAccount = user;
    }

    /**
     * Marks the stored account as logged out and clears the in-memory one, if the DAO knows that
     * user id. Returns whether anything was cleared.
     */
    public boolean clearAccount(){
    	boolean ret = false;
    	
    	User user = this.getCurrentAccount();
    	if(user != null && this.getUserDao().updateLoginStatus((long) user.getUid())) {
    		this.currentAccount = null;
    		ret = true;
    	}
    	
    	return ret;
    }
    
    public void setCookie(String cookie){
    	// Cookie and uuid share the private preferences file wowo_global_data, and commit writes
    	// synchronously on the calling thread.
    	SharedPreferences settings = getSharedPreferences("wowo_global_data", MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString("wowo_cookie", cookie);
    	editor.commit();
    	
    	this.cookie = cookie;
    }
    
    public String getCookie(){
    	// A null or empty cached value triggers a reread, which falls back to an empty string when
    	// no value is stored.
    	if(this.cookie == null || this.cookie.equals("")){
    		SharedPreferences settings = getSharedPreferences("wowo_global_data", MODE_PRIVATE);
        	this.cookie = settings.getString("wowo_cookie", "");
    	}
    	return this.cookie;
    }
    
    public String getUuid(){
    	// Uses the same lazy load as getCookie, under the key wowo_uuid.
    	if(this.uuid == null || this.uuid.equals("")){
    		SharedPreferences settings = getSharedPreferences("wowo_global_data", MODE_PRIVATE);
        	this.uuid = settings.getString("wowo_uuid", "");
    	}
    	return this.uuid;
    }
    
    public void setUuid(String val){
    	SharedPreferences settings = getSharedPreferences("wowo_global_data", MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString("wowo_uuid", val);
    	editor.commit();
    	
    	this.uuid = val;
    }
    
    /**
     * Maps type codes 8193 to 8196 to a new task bound to this app and args. Any other code
     * returns null, so callers must check before running the result. IdleThread qualifies because
     * a Thread is also a Runnable.
     */
    public Runnable createTask(int type, String... args){
    	Runnable task = null;
    	switch (type) {
		case 8193:
			task = new CourseDetailTask(this, args);
			break;

		case 8194:
			task = new LogoutTask(this, args);
			break;

		case 8195:
			task = new IdleThread(this, args);
			break;

		case 8196:
			task = new UploadPlayInfoTask(this, args);
			break;
		default:
			break;
		}    	
    	
    	return task;
    }
	public DownloadServiceManager getServiceHolder() {
		return this.serviceHolder;
	}

	public void setServiceHolder(DownloadServiceManager serviceHolder) {
		this.serviceHolder = serviceHolder;
	}

	/**
	 * Keys are boxed ids and the value 1 only marks presence. Every task method synchronizes on
	 * this application object.
	 */
	public synchronized void markTaskActive(int id){
		this.activeTasks.put(id, 1);
	}
	public synchronized void markTaskInactive(int id){
		// An id that was never marked leaves the map untouched.
		if(!this.activeTasks.isEmpty() && this.activeTasks.containsKey(id)){
			this.activeTasks.remove(id);
		}
	}
    /**
     * Returns the saveLocalCourse result, or 0 when the gate refuses. Type 0 is saved with user id
     * 0 whether or not anyone is logged in. Other types need an account with remaining days above
     * 0 and a VIP level at least equal to the type, so type 2 with VIP level 1 returns 0 without
     * saving.
     */
    public synchronized int startDownload(DownloadTask task){
    	int ret = 0;

    	int userId = 0;
    	if(this.getCurrentAccount() != null) {
    		userId = this.getCurrentAccount().getUid();
    	}
    	System.out.println("start down check type:" + task.getType());
    	if(task.getType() == 0) {
    		// Integer.valueOf throws NumberFormatException for a non-numeric course id.
    		ret = this.getDownloadDao().saveLocalCourse(2, Integer.valueOf(task.getCourseId()).intValue(), 0);
    	} else {
			if(this.getCurrentAccount() != null && this.getCurrentAccount().getRemainingDays() > 0){
				if(this.getCurrentAccount().getVipLevel() >= task.getType()){
					ret = this.getDownloadDao().saveLocalCourse(2, Integer.valueOf(task.getCourseId()).intValue(), this.getCurrentAccount().getUid());
				}
			}
    	}
    	
    	
    	
    	return ret;
    }

    /**
     * Applies the same gate as startDownload but reports why. Checks run in order, so an expired
     * account with a low level gets 4102, not 4101. A save returning above 0 maps to 4099,
     * anything else to 4100.
     */
    public synchronized int checkDownloadStatus(DownloadTask task){
    	int ret, userId = 0;
    	
    	System.out.println("start down check type:" + task.getType());
    	if(task.getType() == 0){
    		ret = this.getDownloadDao().saveLocalCourse(2, Integer.valueOf(task.getCourseId()).intValue(), userId);
    	} else {
			if(this.getCurrentAccount() == null){
				// no account logged in
				return 4103;
			} else if (this.getCurrentAccount().getRemainingDays() <= 0){
				// account expired
				return 4102;
			} else if (this.getCurrentAccount().getVipLevel() < task.getType()){
				// account level too low for this course
				return 4101;
			}else{
				userId = this.getCurrentAccount().getUid();
				ret = this.getDownloadDao().saveLocalCourse(2, Integer.valueOf(task.getCourseId()).intValue(), userId);
			}
		}
    	if(ret > 0) return 4099;
    	return 4100;
    }

    /**
     * Only drops the id from the active set.
     */
    public synchronized void removeTask(int id){
    	// Re-enters the same monitor, which Java allows for the thread already holding it.
    	this.markTaskInactive(id);
    }
    public synchronized void cancelTask(int id){
    	// Does nothing while no holder is set or its service is not bound.
    	if(this.getServiceHolder() != null && this.getServiceHolder().getService() != null) {
    		this.getServiceHolder().getService().cancelCourse(id);
    	}
    }
    public synchronized void pauseTask(int id){
    	if(this.getServiceHolder() != null && this.getServiceHolder().getService() != null) {
    		this.getServiceHolder().getService().pauseCourse(id);
    	}
    }
    /**
     * Runs only when the download service is bound; pauses each of the user's local tasks below
     * status 3.
     */
    public synchronized void cancelTasksOf(int userId){
    	if(this.getServiceHolder() != null && this.getServiceHolder().getService() != null) {
    		List items = this.getDownloadDao().listLocalTasks(userId, 3);
    		Iterator iter = items.iterator();
    		while(iter.hasNext()){
    			DownloadTask task = (DownloadTask)iter.next();
    			this.getServiceHolder().getService().pauseCourse(task.getId());
    		}
    	}
    }
    /**
     * onTaskFailed, onDownloadStarted, onDownloadProgress and onAppExit do nothing here;
     * ActivityStack.exit calls onAppExit before anything else.
     */
    public void onTaskFailed(int id){
    	
    }
	public void onDownloadStarted(DownloadTask task){
	}
	public void onDownloadProgress(DownloadTask task, int received, int totalSize){
		
	}

	public void onAppExit(){
	}
	

	public ActivityStack getActivityStack() {
		return this.activityStack;
	}
	/**
	 * Ignores the context and returns the loader set up in onCreate, which is null before then.
	 */
	public ImageLoader getImageLoader(Context c) {
		return imageLoader;
	}
}
