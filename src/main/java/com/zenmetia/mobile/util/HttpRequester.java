/*
 * Sends HTTP requests through Apache HttpClient, sending the cookie held in GlobalConfig and
 * passing each set-cookie reply header back to it. Each public method builds its request into a
 * field, creates a fresh client with fixed 5-second connect and socket timeouts, and submits a
 * task that executes the request and stores the reply in the response field. The caller waits on
 * the Future for the per-call timeout and shuts the client down if the wait fails. It reads the
 * body only for status 200. Because request, client and response are instance fields, one instance
 * should run one call at a time.
 */
package com.zenmetia.mobile.util;

import com.zenmetia.mobile.config.GlobalConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
	/**
	 * Shared with the task classes: each public method sets client and getRequest or postRequest
	 * before submitting a task, and the task writes response.
	 */
	DefaultHttpClient client = null;
	HttpGet getRequest = null;
	HttpPost postRequest = null;
	HttpResponse response = null;
	
	/**
	 * 简单的GET请求，参数拼到url里
	 * @param cfg
	 * @param url
	 * @param timeout
	 * @return
	 */
	public String[] get(GlobalConfig cfg, String url, int timeout) {
		String result = "";
		getRequest = new HttpGet(url);
		String strResult = "";
		System.out.println("request:" + url);
		
		// read cookies
		String cookie = cfg.getCookie();
		// A stored cookie is sent back unchanged as the cookie header.
		if (cookie != null && cookie != "") {
			getRequest.setHeader("cookie", cookie);
		}
		try {
			// The timeout bounds the whole wait, defaulting to 5000 ms when 0; it is separate from
			// the fixed socket timeouts, so with 20000 a stalled read still fails after 5 s.
			int waitTimeout = timeout;
			if (waitTimeout == 0)
				waitTimeout = 5000;	// 默认5秒钟
			HttpParams params = new BasicHttpParams();
		    params.setParameter("charset", "UTF-8");
		    final int iTimeoutConnection = 5000;	// 5 seconds by default
		    final int iTimeoutSocket = 5000;
		    HttpConnectionParams.setConnectionTimeout(params, iTimeoutConnection);
		    HttpConnectionParams.setSoTimeout(params, iTimeoutSocket);
		    client = new DefaultHttpClient(params);
		    
		    // 使用线程池，防止线程挂死
	        ExecutorService executor = Executors.newCachedThreadPool();
	        // Running the call on a worker lets the caller give up after waitTimeout even if
	        // execute blocks; only the task's write to response matters.
	        Future<String> f = executor.submit(new GetTask(this));
			try {
				// 超时主动关闭连接
				f.get(waitTimeout, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				// On timeout or task failure the client's connections are shut down and get
				// returns null instead of a result array.
				e.printStackTrace();
				client.getConnectionManager().shutdown();
				return null;
			} 
			
			executor.shutdown();

			// The task catches its own exceptions, so a failed request shows up here as no
			// response; the thrown HttpResponseException lands in the IOException handler below.
			if (response == null) {
				throw new HttpResponseException(0, null);
			}
			int code = response.getStatusLine().getStatusCode();
			// Any non-200 status leaves the body empty, so get returns null.
			if (code == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
				// read cookies
				Header[] ck = response.getHeaders("set-cookie");
				// Every set-cookie header is passed to cfg.setCookie in the order received.
				if (ck != null) {
					for (Header header: ck) {
						cfg.setCookie(header.getValue());
					}
				}
				
				// result takes the header's name, not its value, so it only records that a
				// wowo-content header came back.
				Header[] retCode = response.getHeaders("wowo-content");
				if(retCode != null && retCode.length > 0) {
					result = retCode[0].getName();
				}
				
			} else {
				strResult = "";
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// UnknownHostException or HttpResponseException
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		// Success needs both a non-empty body and the wowo-content header and yields {"0", body};
		// anything else yields null, so callers must check for null.
		if(strResult != null && !(strResult.equals("")) && !(result.equals("")) ) 
			return new String[]{"0", strResult};
		else
			return null;
	}

	/**
	 * response as content
	 * @param cfg
	 * @param url
	 * @param timeout
	 * @return
	 */
	public String getContent(GlobalConfig cfg, String url, int timeout) {
		// Same flow as get, but returns the raw body for a 200 reply and "" for timeouts, caught
		// failures and other status codes, with no header check.
		getRequest = new HttpGet(url);
		String result = "";
		System.out.println("request:" + url);
		// read cookies
		String cookie = cfg.getCookie();
		if (cookie != null && cookie != "") {
			getRequest.setHeader("cookie", cookie);
		}
		try {
				int waitTimeout = timeout;
				if (waitTimeout == 0)
					waitTimeout = 5000;	// 默认5秒钟
				final int iTimeoutConnection = 5000;	// 5 seconds by default
			    final int iTimeoutSocket = 5000;
			    HttpParams params = new BasicHttpParams();
			    params.setParameter("charset", "UTF-8");
			    HttpConnectionParams.setConnectionTimeout(params, iTimeoutConnection);
			    HttpConnectionParams.setSoTimeout(params, iTimeoutSocket);
			    client = new DefaultHttpClient(params);
			    // 使用线程池，防止线程挂死
		        ExecutorService executor = Executors.newCachedThreadPool();
		        Future<String> f = executor.submit(new GetContentTask(this));
				try {
					// 超时主动关闭连接
					f.get(waitTimeout, TimeUnit.MILLISECONDS);
				} catch (Exception e) {
					e.printStackTrace();
					client.getConnectionManager().shutdown();
					return "";
				} 
				executor.shutdown();
				if (response == null) {
					throw new HttpResponseException(0, null);
				}
				int code = response.getStatusLine().getStatusCode();

				if (code == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
					// read cookies
					Header[] ck = response.getHeaders("set-cookie");
					if (ck != null) {
						for (Header header: ck) {
							cfg.setCookie(header.getValue());
						}
					}
				}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Wifi直接挂掉就会 UnknownHostException or HttpResponseException
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		return result;
	}
	
	
	/**
	 * 简单的POST请求
	 * @param cfg
	 * @param url
	 * @param parameters
	 * @param timeout
	 * @return
	 */
	public String postForm(GlobalConfig cfg, String url, Map parameters, int timeout) {
		
		// Same timeout and cookie handling as get; returns the body for a 200 reply and ""
		// otherwise, including on timeout.
		postRequest = new HttpPost(url);
		System.out.println("request:" + url);
		
		// read cookies
		String cookie = cfg.getCookie();
		if (cookie != null && cookie != "") {
			postRequest.setHeader("cookie", cookie);
		}
		String retSrc = "";
		try {
			
			int waitTimeout = timeout;
			if (waitTimeout == 0)
				waitTimeout = 5000;	// 默认5秒钟
			// A null or empty map sends the POST with no body; otherwise every key and value must
			// be a String, since a failed cast throws ClassCastException, which this method does
			// not catch.
			if (parameters != null && !parameters.isEmpty()) {
				//Make a list to send basic name value pairs
				List <NameValuePair> nvps = new ArrayList<NameValuePair>();
				//Put parameters into the HttpEntity or query payload
				Iterator it = parameters.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry)it.next();
					nvps.add(new BasicNameValuePair((String)pairs.getKey(), (String)pairs.getValue()));
				}
				// Pairs are form-encoded in UTF-8, so a value "a b" is sent as a+b.
				postRequest.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			}
			final int iTimeoutConnection = 5000;	// 5 seconds by default
			final int iTimeoutSocket = 5000;
			HttpParams params = new BasicHttpParams();
			params.setParameter("charset", "UTF-8");
			HttpConnectionParams.setConnectionTimeout(params, iTimeoutConnection);
			HttpConnectionParams.setSoTimeout(params, iTimeoutSocket);
			client = new DefaultHttpClient(params);
		    
		    // 使用线程池，防止线程挂死
	        ExecutorService executor = Executors.newCachedThreadPool();
	        Future<String> f = executor.submit(new PostFormTask(this));
			try {
				// 超时主动关闭连接
				f.get(waitTimeout, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				e.printStackTrace();
				client.getConnectionManager().shutdown();
				return "";
			} 
			executor.shutdown();
			if (response == null) {
				throw new HttpResponseException(0, null);
			}
			int code = response.getStatusLine().getStatusCode();

			if (code == HttpStatus.SC_OK) {
				retSrc = EntityUtils.toString(response.getEntity(), "UTF-8");
				// read cookies
				Header[] ck = response.getHeaders("set-cookie");
				if (ck != null) {
					for (Header header: ck) {
						cfg.setCookie(header.getValue());
					}
				}
			} else {
				retSrc = "";
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Wifi直接挂掉就会 UnknownHostException or HttpResponseException
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		return retSrc;
	}
	
	
	/**
	 * POST json 格式
	 * @param cfg
	 * @param url
	 * @param parameters
	 * @param timeout
	 * @return
	 */
	public String postJson(GlobalConfig cfg, String url, HashMap parameters, int timeout) {
	
		// Sends parameters as a flat JSON object of string values; the map must not be null,
		// because its entries are read outside any try block.
		postRequest = new HttpPost(url);
		System.out.println("request:" + url);
		
		// read cookies
		String cookie = cfg.getCookie();
		if (cookie != null && cookie != "") {
			postRequest.setHeader("cookie", cookie);
		}
		// The JSON body goes out under a text/html content type plus a separate charset header.
		postRequest.addHeader("Content-Type", "text/html");
		postRequest.addHeader("charset", "UTF-8");
		JSONObject jsonobj = new JSONObject();
		Iterator it = parameters.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry)it.next();
			String key = (String) pairs.getKey();
			String value = (String) pairs.getValue();
			// A pair that JSONObject rejects is printed and skipped; the other pairs are still
			// added.
			try {
				jsonobj.put(key, value);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		int waitTimeout = timeout;
		if (waitTimeout == 0)
			waitTimeout = 5000;	// 默认5秒钟
		
		// If the entity cannot be built, the POST is sent without a body.
		try {
			StringEntity entity = new StringEntity(jsonobj.toString(), "UTF-8");
			postRequest.setEntity(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String retSrc = "";
		try {
				final int iTimeoutConnection = 5000;	// 5 seconds by default
				final int iTimeoutSocket = 5000;
				HttpParams params = new BasicHttpParams();
				params.setParameter("charset", "UTF-8");
				HttpConnectionParams.setConnectionTimeout(params, iTimeoutConnection);
				HttpConnectionParams.setSoTimeout(params, iTimeoutSocket);
				client = new DefaultHttpClient(params);
			    
			    // 使用线程池，防止线程挂死
		        ExecutorService executor = Executors.newCachedThreadPool();
		        Future<String> f = executor.submit(new PostJsonTask(this));
				try {
					// 超时主动关闭连接
					f.get(waitTimeout, TimeUnit.MILLISECONDS);
				} catch (Exception e) {
					e.printStackTrace();
					client.getConnectionManager().shutdown();
					return "";
				} 
				executor.shutdown();
				if (response == null) {
					throw new HttpResponseException(0, null);
				}
				int code = response.getStatusLine().getStatusCode();

				if (code == HttpStatus.SC_OK) {
					retSrc = EntityUtils.toString(response.getEntity(), "UTF-8");
					// read cookies
					Header[] ck = response.getHeaders("set-cookie");
					if (ck != null) {
						for (Header header: ck) {
							cfg.setCookie(header.getValue());
						}
					}
				} else {
					retSrc = "";
				}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Wifi直接挂掉就会 UnknownHostException or HttpResponseException
			e.printStackTrace();
		}
		client.getConnectionManager().shutdown();
		return retSrc;
	}
	
}
