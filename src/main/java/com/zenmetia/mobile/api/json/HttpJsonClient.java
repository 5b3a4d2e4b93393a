/*
 * Fetches JSON replies through HttpRequester and flattens the envelope into a HashMap with code,
 * msg, an optional num and an optional data entry. An empty body gives null. A JSONException is
 * printed and the map is returned holding only the keys read before the error. When a data key is
 * present, isArray picks a JSONArray; otherwise requestJson and postJson turn the data object into
 * a flat string map with toHashMap, while requestJsonWithTimeout and requestRawJson keep it as a
 * JSONObject. Each fetch method passes HttpRequester its own limit (10000 for POST, 15000 for GET,
 * or the caller's value).
 */
package com.zenmetia.mobile.api.json;

import android.content.Context;

import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.util.HttpRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpJsonClient {
	private Context context = null;
	private GlobalConfig config = null;
	private HttpRequester httpClient = null;
	
	public HttpJsonClient(Context context){
		this.context = context;
		config = (GlobalConfig)this.context.getApplicationContext();
		httpClient = new HttpRequester();
	}
	
	@SuppressWarnings("unchecked")
	public HashMap postJson(String url, HashMap paramsMap, boolean isArray){
		HashMap result = new HashMap();
		String jsonStr = httpClient.postJson(config, url, paramsMap, 10000);
		// An empty body means null, which callers tell apart from an empty map.
		if(jsonStr.equals("")){
			result = null;
		}else{
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				// getInt throws if code is missing, so that case returns an empty map. Callers
				// that check containsKey("code") then treat it as a failure.
				result.put("code", jsonObj.getInt("code"));
				result.put("msg", jsonObj.getString("msg"));
				
				if(jsonObj.has("num"))
					result.put("num", jsonObj.getInt("num"));
				
				if(jsonObj.has("data")){
					// With isArray the array is stored unconverted; its elements stay JSON
					// objects.
					if(isArray)
						result.put("data", jsonObj.getJSONArray("data"));
					else
						result.put("data", toHashMap(jsonObj.getJSONObject("data")));
				
				}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public HashMap requestJson(String url,boolean isArray){
		HashMap result = new HashMap();
		String jsonStr = httpClient.getContent(config,url ,15000);
		if(jsonStr.equals(""))
			result = null;
		else{
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				result.put("code", jsonObj.getInt("code"));
				result.put("msg", jsonObj.getString("msg"));
				if (jsonObj.has("num")){
					result.put("num", jsonObj.getInt("num"));
				}
				
				if(jsonObj.has("data")){
					if(isArray)
						result.put("data", jsonObj.getJSONArray("data"));
					else
						result.put("data", toHashMap(jsonObj.getJSONObject("data")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public HashMap requestJsonWithTimeout(String url,boolean isArray, int timeout){
		HashMap result = new HashMap();
		String jsonStr = httpClient.getContent(config,url,timeout);
		if(jsonStr.equals(""))
			result = null;
		else{
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				result.put("code", jsonObj.getInt("code"));
				result.put("msg", jsonObj.getString("msg"));
				if (jsonObj.has("num")){
					result.put("num", jsonObj.getInt("num"));
				}
				
				if(jsonObj.has("data")){
					if(isArray)
						result.put("data", jsonObj.getJSONArray("data"));
					else
						result.put("data", jsonObj.getJSONObject("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public HashMap requestRawJson(String url,boolean isArray){
		HashMap result = new HashMap();
		String jsonStr = httpClient.getContent(config,url,15000);
		if(jsonStr.equals(""))
			result = null;
		else{
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				result.put("code", jsonObj.getInt("code"));
				result.put("msg", jsonObj.getString("msg"));
				if (jsonObj.has("num"))
					result.put("num", jsonObj.getInt("num"));
				
				if(jsonObj.has("data")){
					if(isArray)
						result.put("data", jsonObj.getJSONArray("data"));
					else
						result.put("data", jsonObj.getJSONObject("data"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public HashMap toHashMap(JSONObject jsonObject){
		HashMap data = new HashMap();
		@SuppressWarnings("rawtypes")
		Iterator iterator;
		try {
			iterator = jsonObject.keys();			
			while(iterator.hasNext()){
				  String key = (String) iterator.next();
				  data.put(key, jsonObject.getString(key));
			 }
		} catch (JSONException e) {
			// On error the map already holds the keys read before the failure.
			e.printStackTrace();
		}
		return data;
	}
	
	// json to hashmap, keeping "categories" and "auth_info" as JSON objects
	@SuppressWarnings("unchecked")
	public HashMap toHashMapWithObjects(JSONObject jsonObject){
		HashMap data = new HashMap();
		@SuppressWarnings("rawtypes")
		Iterator iterator;
		try {
			iterator = jsonObject.keys();
			while(iterator.hasNext()){
				  String key = (String) iterator.next();
				  // These two keys keep their nested objects; optJSONObject stores null when the
				  // value is not an object instead of throwing.
				  if(key.equals("categories") || key.equals("auth_info"))
					  data.put(key, jsonObject.optJSONObject(key));
				  else
					  data.put(key, jsonObject.getString(key));
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	// json to hashmap list
	@SuppressWarnings("unchecked")
	public ArrayList parseJsonArray(String jsonStr){
		ArrayList dataList = new ArrayList();
		// Empty input gives null, while unparsable input gives an empty list.
		if(jsonStr.equals(""))
			dataList = null;
		else{
			try {
				JSONArray jsonArray = new JSONArray(jsonStr);
				for(int i=0,len=jsonArray.length();i<len;i++){
					// Each element is taken as a JSON object and flattened with toHashMap, so list
					// order follows array order.
					dataList.add( toHashMap( (JSONObject)jsonArray.opt(i) ) );
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dataList;		
	}
}
