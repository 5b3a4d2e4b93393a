package com.zenmetia.mobile.model;

/**
 * readFlag defaults to 0; code and sender have setters but no getters.
 */
public class Message2 extends BaseModel {
	private int code = 0;
	private String sender = "";
	private String content = "";
	private int readFlag = 0;
	
	public Message2() {
		
	}
	public Message2(int id, String name) {
		super.id = id;
		super.name = name;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
	
	public int getReadFlag() {
		return this.readFlag;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	/**
	 * Format "id|name|code|sender|readFlag|content"; content is last, so any "|" inside it cannot
	 * be told apart from a separator.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(id)
		.append("|")
		.append(name)
		.append("|")
		.append(code)
		.append("|")
		.append(sender)
		.append("|")
		.append(readFlag)
		.append("|")
		.append(content);
	
		return sb.toString();
	}
}
