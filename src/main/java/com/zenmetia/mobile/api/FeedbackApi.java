/*
 * Sends a user's feedback text with their uid in a POST and reports success only when the reply
 * carries code 0.
 */
package com.zenmetia.mobile.api;

import android.content.Context;

import com.zenmetia.mobile.config.GlobalConfig;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class FeedbackApi extends BaseApi {
    
    private static FeedbackApi instance = null;
    
    private Context context;
    private GlobalConfig config;
    
    public static FeedbackApi getInstance(Context context) {
        return new FeedbackApi(context);
    }
    
    private FeedbackApi(Context context) {
        super(context);
        
        this.context = context;
        this.config = (GlobalConfig) context.getApplicationContext();
    }
    
    public boolean submitFeedback(String content, String uid) {
        boolean result = false;
        
        HashMap params = new HashMap();
        params.put("uid", uid);
        params.put("content", content);
        
        // The signed query covers only ev, cv and uuid; uid and content travel in the POST body
        // through requestWithParams, outside the signature.
        String api = buildUrl("feedback/add", buildSignedQuery());
        HashMap response = super.requestWithParams(api, params);
        
        if (response == null) {
            return result;
        }
        
        if (!response.containsKey("code")) {
            return result;
        }
        
        // A missing response or code gives false; any non-zero code also gives false.
        result = ((Integer)response.get("code") == 0);
        
        return result;
    }

}
