/*
 * Keeps access tokens per key in a static map that all callers share. loadAccessTokens is called
 * whenever the map is empty at lookup time. Each entry is written as a
 * "key,token,expiresIn,loadTime" string into a JSON array, and createWithJSONArray parses that
 * same form back into a map. isTokenValid compares the server time elapsed since load against the
 * lifetime in seconds.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.content.Context;

import com.taobao.diandian.util.TaoLog;
import com.tmall.wireless.common.util.TMTimeUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class TMAuthTokenUtil {
	//为了支持存储多个accessToken，这里加入了key到value(TMAuthTokenInfo)的映射
	private static HashMap<String, TMAuthTokenInfo > key2TokenMap = new HashMap<String,TMAuthTokenInfo >();
	private static final String FILE_NAME_AUTH = "isv_auth.dat";
	private static final String AUTH_TOKEN_INFO_SPLIT_CHAR=",";
	private static final String TAG = "TMAuthTokenUtil";
	private static void loadAccessTokens(Context context){
		byte[] data = null;
        if (data != null) {
            try {
                String strData = new String(data, "UTF-8");
                // Skipping an empty string keeps new JSONArray from parsing nothing, which would
                // throw JSONException.
                if(strData != null && !strData.equals("")){
	                JSONArray jsonArray = new JSONArray(strData);
	    		    // Replaces the whole map rather than merging, so entries held earlier are
	    		    // dropped.
	    		    key2TokenMap = TMAuthTokenUtil.createWithJSONArray(jsonArray);
            	    for(String key : key2TokenMap.keySet()){
            		    TaoLog.Logi(TAG,"loadAccessTokens " + key);
            	    }
            	}
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }catch(JSONException e){
            	e.printStackTrace();
            }
            
        } else {
        	TaoLog.Loge(TAG,"loadAccessTokens is empty!");
        }
	}

	private static HashMap<String, TMAuthTokenInfo> createWithJSONArray(JSONArray jsonArray){
		HashMap<String, TMAuthTokenInfo> map = new HashMap<String, TMAuthTokenInfo>();
		if(jsonArray != null && jsonArray.length() > 0){
			for(int i = 0; i < jsonArray.length(); i++){
				String tokenstring = jsonArray.optString(i);
				// Example: "k,t,3600,5000" splits into key k, token t, lifetime 3600 s and load
				// time 5000 ms. A token containing a comma yields more than four parts, and that
				// entry is skipped.
				String[] itemDevides = tokenstring.split(AUTH_TOKEN_INFO_SPLIT_CHAR);
				if(itemDevides != null && itemDevides.length == 4 ){
					// Long.parseLong throws NumberFormatException on non-numeric fields; that
					// exception is not one of those caught in loadAccessTokens.
					TMAuthTokenInfo tokenInfo = new TMAuthTokenInfo(itemDevides[1],Long.parseLong(itemDevides[2]),Long.parseLong(itemDevides[3]));
					// With duplicate keys, the later entry wins.
					map.put(itemDevides[0], tokenInfo);
				}
			}
		}
		return map;
	}
	
    public static String getAccessToken(Context activity,String key) {	    	
    	// Any empty map triggers a load, so after the last token is removed the next lookup calls
    	// loadAccessTokens again.
    	if(key2TokenMap.isEmpty()){
    		loadAccessTokens(activity);
    	}
    	// Returns null both for an unknown key and for a stored entry whose token is null.
    	return (key2TokenMap.get(key) == null)? null : key2TokenMap.get(key).getToken();
    }
	
    public static boolean isTokenValid(Context activity,String key){
    	if(key2TokenMap.isEmpty()){
    		loadAccessTokens(activity);
    	}
    	TMAuthTokenInfo token = key2TokenMap.get(key);
		// Example: a token loaded at 10,000 ms with a 3600 s lifetime is valid while now − 10,000
		// < 3,600,000, that is, before server time 3,610,000 ms.
		return ((token != null)&&(TMTimeUtil.getServerTimestamp() - token
			            .getTokenLastLoadTime() < (1000 * token.getTokenExpireTime())));
			}
			
	public static void saveAccessToken(Context activity,String key, TMAuthTokenInfo accessToken){
		
		// Replaces any token already stored under the key; HashMap also accepts a null key.
		key2TokenMap.put(key, accessToken);
		saveTokenFile(activity);
	}
	public static void removeAccessToken(Context activity,String key){
		// A null or unknown key changes nothing and triggers no save.
		if((key != null) && ( key2TokenMap.containsKey(key))){
			key2TokenMap.remove(key);
			saveTokenFile(activity);
		}
	}
	
	private static void saveTokenFile(Context activity){
		JSONArray object = new JSONArray();
		if( (key2TokenMap != null) && (key2TokenMap.size() >= 1)){
			for(String tmpKey : key2TokenMap.keySet()){
				TMAuthTokenInfo accessToken =key2TokenMap.get(tmpKey);
				TaoLog.Logi(TAG,"saveAccessTokens " + tmpKey);
				// The field order must match the indices read in createWithJSONArray: key, token,
				// lifetime, load time.
				String tokenStr = tmpKey + AUTH_TOKEN_INFO_SPLIT_CHAR+accessToken.getToken()+AUTH_TOKEN_INFO_SPLIT_CHAR
						+accessToken.getTokenExpireTime() + AUTH_TOKEN_INFO_SPLIT_CHAR +accessToken.getTokenLastLoadTime() ;
				object.put(tokenStr);
			}
		}
	}	
	
}
