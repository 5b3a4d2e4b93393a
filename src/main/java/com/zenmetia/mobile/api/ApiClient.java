/*
 * Wraps three API calls on top of BaseApi. Each one builds a signed URL, sends it through one of
 * the inherited request methods and turns the nested maps that come back into a keyword map, a
 * DownloadTask or a Media. Every method returns null when the request yields no map or lacks the
 * keys it checks, and otherwise fills only the fields the data section carries. Numeric fields
 * arrive as strings and are parsed here.
 */
package com.zenmetia.mobile.api;

import android.content.Context;

import com.zenmetia.mobile.model.DownloadTask;
import com.zenmetia.mobile.model.Media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiClient extends BaseApi {
	
	private static ApiClient instance = null;
	
	/**
	 * Each call builds a new client and stores it in instance before returning it, so two calls
	 * give two objects.
	 */
	public static ApiClient getInstance(Context context) {
    	instance = new ApiClient(context);
    	
    	return instance;
    }
	
	private ApiClient(Context context) {
    	super(context);
    }
	
	@SuppressWarnings("unchecked")
	public Map fetchSearchKeywords() {
		Map result = null;
		
		String api = this.buildUrl("search/update_keyword", this.buildSignedQuery());
		
		HashMap response = request(api);
		
        if (response == null) {
        	return result;
        	
        }
        
        if (!response.containsKey("data")) {
        	return result;
        }
        
        HashMap data = (HashMap)response.get("data");

        if (data == null) {
        	return result;
        }
        
        result = new HashMap();
        
        for (Iterator<?> it = data.entrySet().iterator(); it.hasNext();) {
        	Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
        	
        	// Every key must be a numeric string: a key such as "a3" throws NumberFormatException,
        	// which leaves the method uncaught.
        	Integer skey = Integer.valueOf((String)entry.getKey());
        	String sval = (String)entry.getValue();
        	
        	result.put(skey, sval);
        }
        
		return result;
		
	}
	
	@SuppressWarnings("unchecked")
    public DownloadTask fetchDownloadInfo(String id) {
        DownloadTask result = null;
        
        HashMap params = new HashMap();
        params.put("id", id);
        
        String api = buildUrl("course/down_v1", buildSignedQuery(params));
        
        HashMap response = super.request(api);
        
        if (response == null) {
            return result;
            
        }
        
        if (!response.containsKey("code") || !response.containsKey("msg")) {
            return result;
        }
        
        result = new DownloadTask(((Integer) response.get("code")).intValue(), (String) response.get("msg"));
        
        if (response.containsKey("data")) {
            HashMap data = (HashMap)response.get("data");
            
            if (data != null) {
                result.setDownId((String)data.get("down_id"));
                result.setFileName((String)data.get("down_name"));
                result.setTitle((String)data.get("down_title"));
                result.setUrl((String)data.get("down_url"));
                
                // upgrade_url is only set when the server sends it, so a missing value leaves the
                // task's own default in place.
                if (data.get("upgrade_url") != null) {
                    result.setUpgradeUrl((String)data.get("upgrade_url"));
                }
                
            }
        }
        
        return result;
    }
	
	@SuppressWarnings({ "unchecked" })
    public Media fetchCourseInfo(String id) {
        Media result = null;
        
        HashMap params = new HashMap();
        params.put("id", id);
        
        String api = buildUrl("course/get_info_v1", buildSignedQuery(params));
        
        HashMap response = super.requestParsed(api);
        
        if (response == null) {
            return result;
            
        }
        
        if (!response.containsKey("code") || !response.containsKey("msg")) {
            return result;
        }
        
        result = new Media((Integer)response.get("code"), (String)response.get("msg"));
        
        if (response.containsKey("data")) {
            HashMap data = (HashMap)response.get("data");

            if (data != null) {
                
                result.setAuthor((String)data.get("author"));
                // These fields must all be present and numeric: Integer.valueOf and Float.valueOf
                // throw on a null or malformed string, and that exception ends the call.
                result.setId(Integer.valueOf((String)data.get("id")));
                result.setTitle((String)data.get("title"));
                result.setThumbnailUrl((String)data.get("iconURL"));
                result.setCateId(Integer.valueOf((String)data.get("cateid")));
                result.setAuthor((String)data.get("author"));
                result.setLevel(Integer.valueOf((String)data.get("level")));
                result.setDowns(Integer.valueOf((String)data.get("downs")));
                result.setIntro((String)data.get("intro"));
                result.setName((String)data.get("name"));
                result.setFileSize((String)data.get("file_size"));
                result.setType(Integer.valueOf((String)data.get("type")));
                result.setEversion(Float.valueOf((String)data.get("eversion")));
                
                // parsing recommend array
                ArrayList recArr = (ArrayList)data.get("recommend");
                
                // The array is sized by rec_num, not by the list: the list must hold at most
                // rec_num items, and with fewer, say rec_num "3" and two items, the last slot
                // stays null.
                if (data.containsKey("rec_num")) {
                    int recNum = Integer.valueOf((String)data.get("rec_num"));
                    
                    Media[] tmpRecs = new Media[recNum];

                    if (recArr != null) {
                        int index = 0;
                        for (Iterator<?> it = recArr.iterator(); it.hasNext();) {
                            HashMap itemData = (HashMap)it.next();
                            
                            Media media = new Media();
                            media.setAuthor((String)itemData.get("author"));
                            media.setId(Integer.valueOf((String)itemData.get("id")));
                            media.setThumbnailUrl((String)itemData.get("iconURL"));
                            media.setTitle((String)itemData.get("title"));
                            media.setName((String)itemData.get("name"));
                            media.setCateId(Integer.valueOf((String)itemData.get("cateid")));
                            media.setAuthor((String)itemData.get("author"));
                            media.setLevel(Integer.valueOf((String)itemData.get("level")));
                            media.setDowns(Integer.valueOf((String)itemData.get("downs")));
                            media.setIntro((String)itemData.get("intro"));
                            media.setType(Integer.valueOf((String)itemData.get("type")));
                            media.setEversion(Float.valueOf((String)itemData.get("eversion")));
                            media.setFileSize((String)itemData.get("file_size"));
                            
                            tmpRecs[index++] = media;
                        }
                        
                        // Children are set only when both rec_num and recommend are present.
                        result.setChildren(tmpRecs);
                    }
                
                }
                
            }
        }
        
        return result;
    }

}
