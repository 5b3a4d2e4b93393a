/*
 * Holds the state of one download as plain fields with accessors: source URL, file names and
 * paths, sizes, speed, status and error codes, and course and category labels. getNetworkState
 * picks a state code from the app config and a storage check. getLocalFile derives a temporary
 * file path from the inherited name. Equality rests only on the status code, so two different
 * downloads count as equal when their codes match.
 */
package com.zenmetia.mobile.model;

import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.util.StorageHelper;

import java.io.File;

public class DownloadTask extends BaseModel {
			
	private String checksum = "";	
	private String url = "";	
	private int flags = 0;
	private String extra = "";
	private String tempName = "";
	private int type = 0;
	private String mimeType = "";
	private String displayName = "";
	private int priority = 0; // 下载优先级
	private String fileName = "";
	private String title = "";
	private String path = "";
	private String thumbnail = "";
	/**
	 * Unlike the other strings it has no initializer, so getSavePath returns null until
	 * setSavePath is called.
	 */
	private String savePath;
	private String taskKey = "";
	private int errorCode = 0; // 错误码
	/**
	 * Sizes are int, so they cannot go past Integer.MAX_VALUE.
	 */
	private int totalSize     =0; // 下载任务总大小
	private int lastSpeed = 0;
	private int downloadedSize = 0; // 任务已下载大小	
	private int statusCode = 0;
	private String courseId = ""; // 课程unid
	private String errorMsg = "";
	private int downs = 0;
	private String cateId = "";
	private String cateName = "";
	private String downId = "";
	private String upgradeUrl = "";

	public DownloadTask() {
	
	}

	public DownloadTask(int id, String name) {
		super.id = id;
		super.name = name;
	}
	
	/**
	 * 无服务对象时返回4098, 存储检查结果为4099时返回4097, 其余返回4099
	 */
	public int getNetworkState(GlobalConfig config) {
		// 4099 is the default and survives when a service holder exists and the storage check
		// returns anything else.
		int state = 4099;
		if (config.getServiceHolder() == null) {
			state = 4098;							
		} else {
			// The storage check runs only when a service holder exists, so ensureDirectories is
			// not called in the 4098 case.
			if (StorageHelper.ensureDirectories() == 4099) {
				state = 4097;
			}
		}
		
		return state;
	}
	
	public void setStatusCode(int value) {
		this.statusCode = value;
	}

	public int getStatusCode() {
		return this.statusCode;
	}
	
	public void setTaskKey(String value) {
		this.taskKey = value;
	}

	public String getTaskKey() {
		return this.taskKey;
	}
	
	public void setTotalSize(int value) {
		this.totalSize = value;
	}

	public int getTotalSize() {
		return this.totalSize;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public void setLastSpeed(int lastSpeed) {
		this.lastSpeed = lastSpeed;
	}
		
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return this.url;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
	
	public void setDownloadedSize(int downloadedSize) {
		this.downloadedSize = downloadedSize;
	}	

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setThumbnail(String thumbnailUrl) {
		this.thumbnail = thumbnailUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public String getFileName() {
		return this.fileName;
	}
	
	public String getSavePath() {
		return this.savePath;
	}

	public String getPath() {
		return this.path;
	}

	public String getChecksum() {
		return this.checksum;
	}

	public String getThumbnail() {
		return this.thumbnail;
	}
	 

	/**
	 * 返回下载任务优先级
	 */
	public int getPriority() {
		return this.priority;
	}

	/**
	 * 返回任务已下载大小
	 */
	public int getDownloadedSize() {
		return this.downloadedSize;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseId() {
		return this.courseId;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public void setDowns(int downs) {
		this.downs = downs;
	}

	public int getDowns() {
		return this.downs;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateId() {
		return this.cateId;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public String getCateName() {
		return this.cateName;
	}

	public void setDownId(String downId) {
		this.downId = downId;
	}

	public void setUpgradeUrl(String upgradeUrl) {
		this.upgradeUrl = upgradeUrl;
	}

	public String getUpgradeUrl() {
		return this.upgradeUrl;
	}
		
	/**
	 * For example, name "a" gives appDataDir + "items/a_temp.dat", the temp file that
	 * CourseDatabase.removeLocalCourse deletes.
	 */
	public File getLocalFile() {
		// Only the inherited name is used, not fileName or savePath, so tasks sharing a name share
		// one temporary file.
		final String path = GlobalConfig.appDataDir + "items/" + name
				+ "_temp.dat";
		return new File(path);
	}	
	
	@Override
	public boolean equals(Object obj) {
		// Two tasks with the same statusCode are equal whatever their URL, name or sizes, which
		// also governs List contains, indexOf and remove on tasks.
		DownloadTask downTask = (DownloadTask) obj;
		return this.statusCode == downTask.getStatusCode();	}	
	
	@Override
	public String toString() {

		// Reports only downloaded size, total size, URL, type and title; a null URL or title
		// prints as "null".
		return "[downingsize:"
				+ downloadedSize
				+ "]"
				+ ", " + "[totalSize:"
				+ totalSize
				+ "]"
				+ ", " + "[down_url:"
				+ this.url
				+ "], " + "[type:"
				+ this.type
				+ "]"
				+ ", " + "[title:"
				+ this.title
				+ "]";
	}
}
