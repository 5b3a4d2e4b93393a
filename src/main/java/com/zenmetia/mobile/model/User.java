package com.zenmetia.mobile.model;

import java.text.SimpleDateFormat;

/**
 * uid is int, while UserDao looks users up by long uid.
 */
public class User extends BaseModel {
	/**
	 * 0 means no uid has been set.
	 */
	private int uid = 0; // 用户唯一id(注册用户id)	
	private int vipStatus = 0; // VIP状态
	private int vipLevel = 0; // VIP级别
	private String telephone = "";
	private String email = "";
	private String password = "";
	private String username = "";
	private String nickname = "";
	private String vipExpire = "";	
	private int loginStatus = 0;
	private String loginToken = "";
	private int coin = 0;

	public User() {

	}

	public User(int id, String name) {
		super.id = id;
		super.name = name;
	}

	/**
	 * @param token the loginToken to set
	 */
	public void setLoginToken(String token) {
		this.loginToken = token;
	}

	/**
	 * @return the loginToken
	 */
	public String getLoginToken() {
		return loginToken;
	}

	
	/**
	 * @return the coin
	 */
	public int getCoin() {
		return coin;
	}

	/**
	 * @param coin the coin to set
	 */
	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setVipExpire(String vipExpire) {
		this.vipExpire = vipExpire;
	}

	/**
	 *  @return the vipExpire
	 */
	public String getVipExpire() {
		return this.vipExpire;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return  the email
	 */
	public String getEmail() {
		return this.email;
	}	

	public void setLoginStatus(int status) {
		this.loginStatus = status;
	}
	
	/**
	 * @return the loginStatus
	 */
	public int getLoginStatus() {
		return this.loginStatus;
	}

	/**
	 * Writes the same field as setLoginToken.
	 */
	public void setToken(String token) {
		this.loginToken = token;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	/**
	 *  @return the nickname
	 */
	public String getNickname() {
		return this.nickname;
	}

	public void setVipStatus(int vipStatus) {
		this.vipStatus = vipStatus;
	}

	public int getVipStatus() {
		return this.vipStatus;
	}

	public String getTelephone() {
		return this.telephone;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return this.password;
	}

	/**
	 * Whole days from now until vipExpire ("yyyy-MM-dd", a time may follow); 0 when it has passed
	 * or cannot be read.
	 */
	public int getRemainingDays() {
		try {
			long left = new SimpleDateFormat("yyyy-MM-dd").parse(this.vipExpire).getTime() - System.currentTimeMillis();
			return left > 0 ? (int) ((left + 86399999L) / 86400000L) : 0;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 *  @return the vipLevel
	 */	
	public int getVipLevel() {
		return this.vipLevel;
	}
	
	/**
	 *  @param vipLevel the vipLevel to set
	 */
	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	/**
	 * @return the uid
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * @param telephone
	 *            the telephone to set
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	/**
	 *  @return the username
	 */
	public String getUsername() {
		return this.username;
	}
	
	/**
	 *  @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * The output includes the password field; vipExpire is last and nothing follows it.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(id).append(":").append(name)
		.append("|")
		.append(uid)
		.append("|")
		.append(username)
		.append("|")
		.append(telephone)
		.append("|")
		.append(vipLevel)
		.append("|")
		.append(vipStatus)
		.append("|")
		.append(password)
		.append("|")
		.append(nickname)
		.append("|")
		.append(vipExpire);

		return sb.toString();
	}	
}
