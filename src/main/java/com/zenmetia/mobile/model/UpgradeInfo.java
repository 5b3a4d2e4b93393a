/*
 * Upgrade notice with a message, a download url, a version string and an int level, on top of
 * BaseModel's inherited id and name.
 */
package com.zenmetia.mobile.model;

public class UpgradeInfo extends BaseModel {
	private String message;
	private String url;
	private String version;
	private int level; // 升级级别
	
	public UpgradeInfo() {
		
	}
	/**
	 * message, url and version stay null unless set.
	 */
	public UpgradeInfo(int id, String name) {
		// Only the inherited fields are filled here; level stays 0 until setLevel.
		super.id = id;
		super.name = name;
	}

	public void setMessage(String message) {
		this.message = message;
	}	

	public void setVersion(String version) {
		this.version = version;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public String getMessage() {
		return message;
	}

	public int getLevel() {
		return level;
	}

}
