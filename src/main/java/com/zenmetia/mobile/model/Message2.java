/*
 * Carries one message with a numeric code, sender, content and read flag, plus payment and VIP
 * values (payval, unit, VIP expiry and level). toString joins id, name, code, sender, read flag
 * and content with pipes; the payment and VIP fields are left out of it.
 */
package com.zenmetia.mobile.model;

public class Message2 extends BaseModel {
	private int code = 0;
	private String sender = "";
	private String content = "";
	/**
	 * Starts at 0 and changes only through setReadFlag.
	 */
	private int readFlag = 0;
	private int payval = 0;
	private String unit = "";
	private String vipExpire = "";
	private int vipLevel = 0;
	
	public Message2() {
		
	}
	/**
	 * Writes the inherited id and name directly instead of calling their setters.
	 */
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

	public void setPayval(int payval) {
		this.payval = payval;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setVipExpire(String vipExpire) {
		this.vipExpire = vipExpire;
	}

	public String getVipExpire() {
		return this.vipExpire;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getVipLevel() {
		return this.vipLevel;
	}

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
