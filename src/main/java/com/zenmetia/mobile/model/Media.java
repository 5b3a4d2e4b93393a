/*
 * Describes a media item and its metadata, including URLs and paths, dimensions, rotation,
 * duration, category, version and counters, and may nest child items in an array. Identity is the
 * mediaId alone: equals compares only that field, and toString writes a pipe-separated line that
 * starts with it. Most strings such as url, path and caption start as null, while title, author,
 * intro and cateName start empty.
 */
package com.zenmetia.mobile.model;

public class Media extends BaseModel {
	/**
	 * Stored as long, but setDuration takes an int, so values set through it stay in int range.
	 */
	private long duration;
	private long mediaId;
	private int mediaType;
	private int width;
	private int height;
	private int rotation;
	private int count;// 计数器
	private int sortOrder;// 排序
	private int progress = 0;
	private float rating;
	private String tag;
	private String url;
	private String path;
	private String coverUrl;
	private String thumbnailUrl;
	private String caption;
	private String subtitle;
	private String format;
	private String extra;
	/**
	 * Null until setChildren is called; getChildren returns this same array, so changes a caller
	 * makes to its elements show here.
	 */
	private Media[] children = null;
	private String title = "";
	private String author = "";
	private String intro = "";
	private int type = 0;
	private int level = 0;
	private int downs = 0;
	private int cateId = 0;
	private String cateName = "";
	/**
	 * Kept as text with default "0", not as a number.
	 */
	private String fileSize = "0";
	private float eversion = 0;
	private int downloadStatus = 0;
	/**
	 * Nothing in the class assigns price, booknum, dateline or plays, so their getters return 0,
	 * 0, "" and 0.
	 */
	private float price = 0; // 以下字段服务器不下发
	private int booknum = 0;
	private String dateline = "";
	private int plays = 0;
	
	public Media() {
		
	}
	/**
	 * The Integer is unboxed into the int id, so passing null throws NullPointerException.
	 */
	public Media(Integer id, String name) {
		super.id = id;
		super.name = name;
	}
	
	public void setChildren(Media[] children) {
		this.children = children;
	}
	public Media[] getChildren() {
		return children;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return this.title;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return this.author;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getIntro() {
		return this.intro;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return this.type;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getLevel() {
		return this.level;
	}
	public void setDowns(int downs) {
		this.downs = downs;
	}
	public int getDowns() {
		return this.downs;
	}
	public void setCateId(int cateId) {
		this.cateId = cateId;
	}
	public int getCateId() {
		return this.cateId;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public String getCateName() {
		return this.cateName;
	}
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
	public String getFileSize() {
		return this.fileSize;
	}
	public void setEversion(float eversion) {
		this.eversion = eversion;
	}
	public float getEversion() {
		return this.eversion;
	}
	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public int getDownloadStatus() {
		return this.downloadStatus;
	}
	public float getPrice() {
		return this.price;
	}
	public int getBooknum() {
		return this.booknum;
	}
	public String getDateline() {
		return this.dateline;
	}
	public int getPlays() {
		return this.plays;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getPath() {
		return this.path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public int getProgress() {
		return this.progress;
	}	
	public long getMediaId() {
		return mediaId;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getCoverUrl() {
		return this.coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public int getRotation() {
		return this.rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public String getFormat() {
		return this.format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getCaption() {
		return this.caption;
	}
	public long getDuration() {
		return duration;
	}
	/**
	 * The int is widened to the long field.
	 */
	public void setDuration(int seconds) {
		this.duration = seconds;
	}
	public int getMediaType() {
		return this.mediaType;
	}	
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
	
	public int getSortOrder() {
		return sortOrder;
	}
	public String getTag() {
		return tag;
	}
	
	@Override
	public String toString() {
		// Fields are written in a fixed order, each followed by "|"; for example mediaId 5 with
		// url "u" and nothing else set gives "5|u|null|null|0|0|0|null|null|0|null|".
		StringBuilder sb = new StringBuilder();
		sb.append("")		
		.append(mediaId)
		.append("|")
		.append(url)
		.append("|")
		.append(thumbnailUrl)
		.append("|")
		.append(coverUrl)
		.append("|")
		.append(width)
		.append("|")
		.append(height)
		.append("|")
		.append(rotation)
		.append("|")
		.append(caption)
		.append("|")
		.append(subtitle)
		.append("|")
		.append(count)
		.append("|")
		.append(extra)
		.append("|");
		
		return sb.toString();
	}	
	
	@Override
	public boolean equals(Object obj) {		
		// Items with the same mediaId are equal even if id, name, url or title differ.
		Media temp = (Media) obj;
		return this.mediaId == temp.getMediaId();
	}	
}
