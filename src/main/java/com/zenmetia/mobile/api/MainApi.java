/*
 * A lazily created single instance that asks the server for start-up data and for version updates.
 * Both calls go through requestWithTimeout, which has already turned data, categories and
 * auth_info into maps and drops data whenever the code is non-zero, so both return null in that
 * case. fetchConnectInfo builds a ConnectInfo holding a sorted category table, upgrade details
 * and, when auth data is present, a logged-in User.
 */
package com.zenmetia.mobile.api;

import android.content.Context;

import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.ConnectInfo;
import com.zenmetia.mobile.model.UpgradeInfo;
import com.zenmetia.mobile.model.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class MainApi extends BaseApi {

    private static MainApi instance = null;
    
    private Context context;
    private GlobalConfig config;
    
    /**
     * Synchronized so concurrent first calls create one instance; the context given on that first
     * call is the one the instance keeps from then on.
     */
    public static synchronized MainApi getInstance(Context context) {
        if (instance == null) {
            instance = new MainApi(context);
        }
            
        return instance;
    }
    
    private MainApi(Context context) {
        super(context);
        
        this.context = context;
        this.config = (GlobalConfig) context.getApplicationContext();
    }

    @SuppressWarnings("unchecked")
    public ConnectInfo fetchConnectInfo() {
        ConnectInfo result = null;
        
        String api = buildUrl("main/connect", buildSignedQuery());
        
        HashMap response = super.requestWithTimeout(api);
        
        if (response == null) {
            return result;
            
        }
        
        if (!response.containsKey("code") || !response.containsKey("msg")) {
            return result;
        }
        
        result = new ConnectInfo(((Integer) response.get("code")).intValue(), (String) response.get("msg"));
        
        if (response.containsKey("data")) {
            HashMap data = (HashMap)response.get("data");
            
            if (data != null) {
                // A TreeMap orders categories by numeric key, so keys "10" and "2" come out as 2
                // then 10, not in string order.
                TreeMap<Integer, String> entries = new TreeMap<Integer, String>();
                
                HashMap categories = (HashMap)data.get("categories");
                // categories must be present in data; without it this line throws
                // NullPointerException.
                for (Iterator<?> it = categories.keySet().iterator(); it.hasNext();) {
                    int key = Integer.valueOf((String)it.next());
                    String value = (String)categories.get(String.valueOf(key));
                    
                    entries.put(key, value);
                }
                
                UpgradeInfo upgradeInfo = new UpgradeInfo();
                upgradeInfo.setMessage((String)data.get("upgrade_msg"));
                // upgrade_level must be a numeric string, or NumberFormatException ends the call.
                upgradeInfo.setLevel(Integer.valueOf((String)data.get("upgrade_level")));
                upgradeInfo.setUrl((String)data.get("upgrade_url"));
                upgradeInfo.setVersion((String)data.get("upgrade_ver"));
                
                result.setCategories(entries);
                result.setUpgradeInfo(upgradeInfo);
                
                User user = new User();
                
                HashMap authInfo = (HashMap) data.get("auth_info");
                
                // Without auth_info no owner is set; with it, every listed field is required, and
                // uid, viplevel, vipstatus and coin must be numeric.
                if (authInfo != null) {
                    user.setUid(Integer.valueOf((String) authInfo.get("uid")));
                    user.setUsername((String) authInfo.get("username"));
                    user.setNickname((String) authInfo.get("nickname"));
                    user.setEmail((String) authInfo.get("email"));
                    user.setTelephone((String) authInfo.get("telephone"));
                    user.setVipLevel(Integer.valueOf((String) authInfo.get("viplevel")));
                    user.setVipStatus(Integer.valueOf((String) authInfo.get("vipstatus")));
                    user.setCoin(Integer.valueOf((String) authInfo.get("coin")));
                    user.setVipExpire((String) authInfo.get("vipexpire"));
                    user.setLoginStatus(1);
                    
                    result.setOwner(user);
                }
                
                return result;
            }
        }
        
        // no usable data in the response
        return null;
    }
    
    @SuppressWarnings("unchecked")
    public UpgradeInfo checkVersion() {
        UpgradeInfo result = null;
        
        String api = this.buildUrl("main/checkversion", this.buildSignedQuery());
        
        HashMap response = super.requestWithTimeout(api);
        
        if (response == null) {
            return result;
            
        }
        
        if (!response.containsKey("code") || !response.containsKey("msg") || !response.containsKey("data")) {
            return result;
        }
        
        result = new UpgradeInfo(((Integer)response.get("code")).intValue(), (String)response.get("msg"));
        
        HashMap data = (HashMap)response.get("data");
        
        if (data != null) {
            result.setMessage((String) data.get("upgrade_msg"));
            result.setLevel(Integer.valueOf((String) data.get("upgrade_level")));
            result.setUrl((String) data.get("upgrade_url"));
            result.setVersion((String) data.get("upgrade_ver"));
            
            return result;
        }
        
        return null;
    }

}
