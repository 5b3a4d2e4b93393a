package com.zenmetia.mobile.model;

/**
 * Media item with display, progress and nesting fields.
 */
public class Media extends BaseModel {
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
	 * null means no children have been set.
	 */
	private Media[] children = null;
	
	public Media() {
		
	}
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
	 * Takes whole seconds as int and stores them in a long field.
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
	
	/**
	 * Fixed order ending in a trailing "|":
	 * mediaId|url|thumbnailUrl|coverUrl|width|height|rotation|caption|subtitle|count|extra|.
	 */
	@Override
	public String toString() {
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
	
	/**
	 * Two items are equal when their mediaId matches; all other fields are ignored. obj must be a
	 * Media, or the cast throws.
	 */
	@Override
	public boolean equals(Object obj) {		
		Media temp = (Media) obj;
		return this.mediaId == temp.getMediaId();
	}	
}
