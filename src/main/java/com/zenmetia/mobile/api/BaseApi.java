/*
 * Supplies what every API class here shares: buildUrl joins the base address, an endpoint path and
 * a query string, and buildSignedQuery adds version fields, the device uuid and a hashed
 * signature. The four request methods each call a different HttpJsonClient method, copy code, msg,
 * num and data into a new map, and return null when no response or no code comes back. They differ
 * in how data is handled: passed through as received, or parsed from JSONObject into maps.
 */
package com.zenmetia.mobile.api;

import android.content.Context;

import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.api.json.HttpJsonClient;
import com.zenmetia.mobile.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseApi {
	protected HttpJsonClient http = null;
	protected GlobalConfig config = null;

	public BaseApi(Context context) {
		http = new HttpJsonClient(context);

		// The application object must be a GlobalConfig; any other Application subclass throws
		// ClassCastException here.
		config = (GlobalConfig) context.getApplicationContext();
	}

	public String buildUrl(String api, String queryString) {
		String BASE_URL = "http://api.android.example/";
		return BASE_URL + api + "?" + queryString;
	}

	@SuppressWarnings("rawtypes")
	public HashMap requestWithParams(String api, HashMap params) {
		HashMap result = new HashMap();

		HashMap responseInfo = http.postJson(api, params, false);

		if (responseInfo != null && responseInfo.get("code") != null) {
			if (((Integer) responseInfo.get("code")).intValue() == 0) {
				result.put("code", 0);
				result.put("msg", responseInfo.get("msg"));

				if (responseInfo.containsKey("num")) {
					result.put("num", responseInfo.get("num"));
				}

				if (responseInfo.containsKey("data")) {
					result.put("data", responseInfo.get("data"));
				}

			} else {
				result.put("code", responseInfo.get("code"));
				result.put("msg", responseInfo.get("msg"));

				if (responseInfo.containsKey("num")) {
					result.put("num", responseInfo.get("num"));
				}

				if (responseInfo.containsKey("data")) {
					result.put("data", responseInfo.get("data"));
				}

			}
		} else {
			result = null;
		}

		return result;
	}

	@SuppressWarnings("rawtypes")
	public HashMap request(String api) {
		HashMap result = new HashMap();

		HashMap responseInfo = http.requestJson(api, false);

		if (responseInfo != null && responseInfo.get("code") != null) {
			if (((Integer) responseInfo.get("code")).intValue() == 0) {
				result.put("code", 0);
				result.put("msg", responseInfo.get("msg"));

				if (responseInfo.containsKey("num")) {
					result.put("num", responseInfo.get("num"));
				}

				if (responseInfo.containsKey("data")) {
					result.put("data", responseInfo.get("data"));
				}

			} else {
				result.put("code", responseInfo.get("code"));
				result.put("msg", responseInfo.get("msg"));

				if (responseInfo.containsKey("num")) {
					result.put("num", responseInfo.get("num"));
				}

				if (responseInfo.containsKey("data")) {
					result.put("data", responseInfo.get("data"));
				}

			}
		} else {
			result = null;
		}

		return result;
	}

	@SuppressWarnings("rawtypes")
	public HashMap requestParsed(String api) {
		HashMap result = new HashMap();

		HashMap responseInfo = http.requestRawJson(api, false);

		if (responseInfo != null && responseInfo.get("code") != null) {
			if (((Integer) responseInfo.get("code")).intValue() == 0) {
				result.put("code", 0);
				result.put("msg", responseInfo.get("msg"));

				if (responseInfo.containsKey("num")) {
					result.put("num", responseInfo.get("num"));
				}

				if (responseInfo.containsKey("data")) {
					Object jsonData = responseInfo.get("data");

					if (jsonData != null) {
						JSONObject jsonObj = (JSONObject) jsonData;

						HashMap dataMap = http.toHashMapWithObjects(jsonObj);

						if (dataMap.containsKey("recommend")) {
							dataMap.put("recommend", http.parseJsonArray((String) dataMap.get("recommend")));
						}

						result.put("data", dataMap);
					} else {
						result = null;
					}

				}

			} else {
				result.put("code", responseInfo.get("code"));
				result.put("msg", responseInfo.get("msg"));

				if (responseInfo.containsKey("num")) {
					result.put("num", responseInfo.get("num"));
				}

			}
		} else {
			result = null;
		}

		return result;
	}

	@SuppressWarnings("rawtypes")
	public HashMap requestWithTimeout(String api) {
		HashMap result = new HashMap();

		try {
			HashMap responseInfo = http.requestJsonWithTimeout(api, false, 5000);

			if (responseInfo != null && responseInfo.get("code") != null) {
				if (((Integer) responseInfo.get("code")).intValue() == 0) {
					result.put("code", 0);
					result.put("msg", responseInfo.get("msg"));

					if (responseInfo.containsKey("num")) {
						result.put("num", responseInfo.get("num"));
					}

					if (responseInfo.containsKey("data")) {
						Object jsonData = responseInfo.get("data");

						if (jsonData != null) {
							JSONObject jsonObj = (JSONObject) jsonData;

							HashMap dataMap = http.toHashMapWithObjects(jsonObj);

							// parsing category array
							if (dataMap.containsKey("categories")) {
								JSONObject tmpObj = (JSONObject) dataMap.get("categories");

								HashMap tmpMap = http.toHashMapWithObjects(tmpObj);
								dataMap.put("categories", tmpMap);
							}

							if (dataMap.containsKey("auth_info")) {
								JSONObject tmpObj = (JSONObject) dataMap.get("auth_info");

								HashMap tmpMap = http.toHashMapWithObjects(tmpObj);
								dataMap.put("auth_info", tmpMap);
							}

							result.put("data", dataMap);
						} else {
							result = null;
						}

					}

				} else {
					result.put("code", responseInfo.get("code"));
					result.put("msg", responseInfo.get("msg"));

					if (responseInfo.containsKey("num")) {
						result.put("num", responseInfo.get("num"));
					}

				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	protected String buildSignedQuery() {
		return buildSignedQuery(null);
	}

	/**
	 * Adds ev, cv and uuid to params, joins all values in key order with '#' followed by the sign
	 * key, and hashes that into sign. Example: params {id=7} give keys cv, ev, id, uuid and the
	 * string "1.16#3#7#<uuid>#" plus the key.
	 */
	protected String buildSignedQuery(HashMap params) {
		String SIGN_KEY = "YOUR_API_SIGN_KEY";

		// A null map is replaced so the no-argument overload can share this path.
		if (params == null) {
			params = new HashMap();
		}

		String baseSign = "";

		HashMap sortedParams = new HashMap();
		// Generating baseSign
		String ev = "3";
		String cv = "1.16";
		String uuid = config.getUuid();

		// These puts change the caller's map and overwrite any of its entries with the same keys.
		params.put("ev", ev);
		params.put("cv", cv);
		params.put("uuid", uuid);

		sortedParams.putAll(params);

		List paramsEntryList = new ArrayList(sortedParams.entrySet());

		Collections.sort(paramsEntryList, new EntryKeyComparator(this));

		for (Object param : paramsEntryList) {
			// Every value must be a String, or the cast throws ClassCastException.
			String value = (String) ((Map.Entry) param).getValue();

			baseSign += value + "#";
		}

		baseSign += SIGN_KEY;

		String sign = CommonUtils.md5(baseSign).toLowerCase(Locale.CHINESE);

		String queryParams = "";

		// The query lists params in HashMap iteration order; this does not matter for the
		// signature, which was built from the key-sorted copy.
		for (Iterator<?> it = params.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			String value = (String) sortedParams.get(key);

			queryParams += key + "=" + value + "&";
		}

		queryParams += "sign=" + sign + "&debug=" + "0";

		return queryParams;
	}

}
