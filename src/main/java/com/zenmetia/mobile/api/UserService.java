/*
 * Client-side calls for the account endpoints: login, registration, logout, password change, card
 * recharge, forgot-password code and password reset. Each method puts its arguments in a parameter
 * map, turns it into a URL with the inherited buildSignedQuery and buildUrl, sends it with
 * request, and reads the returned map's code, msg and sometimes data keys into a User, Status or
 * Message2. A null response, or one without both code and msg, yields null (or false from logout),
 * so callers must check for null before reading the result.
 */
package com.zenmetia.mobile.api;

import android.content.Context;

import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.Message2;
import com.zenmetia.mobile.model.Status;
import com.zenmetia.mobile.model.User;

import java.util.HashMap;

public class UserService extends BaseApi{
	
	private GlobalConfig config;
	private Context context;	
	private static UserService instance = null;

	/**
	 * Builds a fresh service on every call; nothing is cached between callers.
	 */
	public static UserService newInstance(Context context) {		
		return new UserService(context);
	}
	
	private UserService(Context context){
		super(context);
		this.context = context;
		// The application object must be a GlobalConfig, or this cast throws ClassCastException at
		// construction.
		config = (GlobalConfig) context.getApplicationContext();
	}
	/**
	 * 用户登录
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public User login(String username, String password) {
		// Stays null unless the response has both code and msg, so a network failure and a
		// malformed reply look the same to the caller.
		User user = null;
		HashMap<String,Object> paramHashMap = new HashMap<String,Object>();
		paramHashMap.put("username", username);
		paramHashMap.put("password", password);
		String api = "user/login_v1";
		String url = buildUrl(api,buildSignedQuery(paramHashMap));
		HashMap hashmap = request(url);
		if(hashmap != null){
			if(hashmap.containsKey("code") && hashmap.containsKey("msg")){
				// The User is built from code and msg even when the server reports a failure; the
				// profile fields below are filled only when a non-null data map is present.
				user = new User((Integer)hashmap.get("code"),(String)hashmap.get("msg"));
				if(hashmap.containsKey("data")){
					HashMap<String, String> data = (HashMap<String, String>)hashmap.get("data");
					if(data != null){
						// Integer.valueOf throws NumberFormatException if the field is missing
						// (null) or not numeric, for example a uid of "" aborts the whole login.
						// The same holds for viplevel, vipstatus and coin.
						user.setUid(Integer.valueOf(data.get("uid")));
						user.setUsername(data.get("username"));
						user.setNickname(data.get("nickname"));
						user.setEmail(data.get("email"));
						user.setTelephone(data.get("telephone"));
						user.setVipLevel(Integer.valueOf(data.get("viplevel")));
						user.setVipStatus(Integer.valueOf(data.get("vipstatus")));
						user.setCoin(Integer.valueOf(data.get("coin")));
						user.setVipExpire(data.get("vipexpire"));
						// Login status is marked 1 only when a data block was parsed, so a User
						// with an error code keeps its default status.
						user.setLoginStatus(1);
					}
				}
			}
		}
		return user;
	}
	
	
	/**
	 * 注册用户
	 * 
	 * @param username
	 * @param password
	 * @param repassword
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public User register(String username, String password, String repassword) {
		User user = null;
		HashMap<String,Object> paramHashMap = new HashMap<String,Object>();
		paramHashMap.put("username", username);
		paramHashMap.put("password", password);
		paramHashMap.put("repassword", repassword);
		String api = "user/reg_v1";
		String url = buildUrl(api,buildSignedQuery(paramHashMap));
		HashMap hashmap = request(url);
		if(hashmap != null){
			if(hashmap.containsKey("code") && hashmap.containsKey("msg")){
				// Parses the reply exactly as login does, so a successful registration returns a
				// User already marked as logged in.
				user = new User((Integer)hashmap.get("code"),(String)hashmap.get("msg"));
				if(hashmap.containsKey("data")){
					HashMap<String, String> data = (HashMap<String, String>)hashmap.get("data");
					if(data != null){
						user.setUid(Integer.valueOf(data.get("uid")));
						user.setUsername(data.get("username"));
						user.setNickname(data.get("nickname"));
						user.setEmail(data.get("email"));
						user.setTelephone(data.get("telephone"));
						user.setVipLevel(Integer.valueOf(data.get("viplevel")));
						user.setVipStatus(Integer.valueOf(data.get("vipstatus")));
						user.setCoin(Integer.valueOf(data.get("coin")));
						user.setVipExpire(data.get("vipexpire"));
						user.setLoginStatus(1);
					}
				}
			}
		}
		return user;
	}
	
	@SuppressWarnings("unchecked")
	public boolean logout(){
		String api = "user/logout_v1";
		// Logout sends a signed query with no parameters of its own.
		String url = buildUrl(api,buildSignedQuery());
		HashMap hashmap = request(url);
		if(hashmap == null)
			return false;
		// Returns true only when code is 0. A reply without a code key makes get return null, and
		// the Integer unboxing then throws NullPointerException.
		return (Integer)hashmap.get("code") == 0 ? true : false;
	}
	
	/**
	 * 修改登录密码
	 * 
	 * @param oldPassword
	 * @param password
	 * @param repassword
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Status modifyPassword(String oldPassword, String password,String repassword){
		Status message = null;
		HashMap<String,Object> paramHashMap = new HashMap<String,Object>();
		paramHashMap.put("oldpassword", oldPassword);
		paramHashMap.put("password", password);
		paramHashMap.put("repassword", repassword);

		String api = "user/modifypass_v1";
		String url = buildUrl(api,buildSignedQuery(paramHashMap));
		HashMap hashmap = request(url);
		if(hashmap != null){
			if(hashmap.containsKey("code") && hashmap.containsKey("msg")){
				// Only code and msg are read; any data in the reply is ignored.
				message = new Status((Integer)hashmap.get("code"),(String)hashmap.get("msg"));
			}
		}
		return message;
	}
	
	/**
	 * 充值
	 * 
	 * @param username
	 * @param code
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Message2 recharge(String username,String code){
		Message2 message = null;
		HashMap<String,Object> paramHashMap = new HashMap<String,Object>();
		paramHashMap.put("username", username);
		// The same username is sent as both username and rusername, so the card is applied to the
		// caller's own account.
		paramHashMap.put("rusername", username);
		paramHashMap.put("code", code);
		String api = "payment/card_v1";
		// Despite its name this holds the full request URL, not just the query.
		String paramsString = buildUrl(api,buildSignedQuery(paramHashMap));
		HashMap hashmap = request(paramsString);
		if(hashmap != null){
			if(hashmap.containsKey("code") && hashmap.containsKey("msg")){
				
				message = new Message2((Integer)hashmap.get("code"),(String)hashmap.get("msg"));
				if(hashmap.containsKey("data")){
					HashMap<String, String> data = (HashMap<String, String>)hashmap.get("data");
					if(data != null){
						// payval and viplevel are parsed as integers and throw
						// NumberFormatException if absent; the server's expiretime is stored as
						// the VIP expiry.
						message.setPayval(Integer.valueOf(data.get("payval")));
						message.setUnit(data.get("unit"));
						message.setVipExpire(data.get("expiretime"));
						message.setVipLevel(Integer.valueOf(data.get("viplevel")));
					}
				}
			}
		}
		return message;
		
	}
	
	/**
	 * 发送忘记密码验证码
	 * 
	 * @param username
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Status sendForgetPasswordCode(String username){
		Status message = null;
		HashMap<String,Object> paramHashMap = new HashMap<String,Object>();
		paramHashMap.put("username", username);
		String api = "user/send_forget_vcode_v1";
		String url = buildUrl(api,buildSignedQuery(paramHashMap));
		HashMap hashmap = request(url);
		if(hashmap != null){
			if(hashmap.containsKey("code") && hashmap.containsKey("msg")){
				message = new Status((Integer)hashmap.get("code"),(String)hashmap.get("msg"));
			}
		}
		return message;
		
	}
	
	/**
	 * 根据密码验证码重置密码
	 * 
	 * @param email
	 * @param code
	 * @param password
	 * @param repassword
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Status resetPassword(String email, String code, String password,String repassword){
		Status message = null;
		HashMap<String,Object> paramHashMap = new HashMap<String,Object>();
		// The email argument is sent under the username key and the code under vcode.
		paramHashMap.put("vcode", code);
		paramHashMap.put("username", email);
		paramHashMap.put("password", password);
		paramHashMap.put("repassword", repassword);
		String api = "user/forgetpass_v1";
		String url = buildUrl(api,buildSignedQuery(paramHashMap));
		HashMap hashmap = request(url);
		if(hashmap != null){
			if(hashmap.containsKey("code") && hashmap.containsKey("msg")){
				message = new Status((Integer)hashmap.get("code"),(String)hashmap.get("msg"));
			}
		}
		return message;
	}
}
