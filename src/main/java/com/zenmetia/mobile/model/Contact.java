package com.zenmetia.mobile.model;

/**
 * Plain holder; the (id, name) constructor fills the BaseModel fields.
 */
public class Contact extends BaseModel {
	private String title;
	private String phone;
	private String email;
	private int level; // Contact级别
	
	public Contact() {
		
	}
	/**
	 * title, phone and email stay null unless set.
	 */
	public Contact(int id, String name) {
		super.id = id;
		super.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}	

	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getTitle() {
		return title;
	}

	public int getLevel() {
		return level;
	}

}
