/*
 * Builds, signs and sends one API command, then turns the JSON reply into an ApiResult. The
 * constructor fills the shared params list with common fields and the command, and reads the
 * signing key and endpoint from resources. execute checks the network first, then calls
 * buildRequest, which signs params and wraps them as JSON in a single "data" field of postData.
 * HttpTransport POSTs that field with the session cookie kept by MainApplication, and
 * parseResponse maps the reply. buildRequest adds fields each time it runs, so each instance
 * should be executed once.
 */
package com.android.tutuerge.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.request.Param;
import com.android.tutuerge.common.request.ParamList;
import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.ImageUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
	protected Context context; // 上下文
	/**
	 * Fields actually sent; buildRequest puts one "data" entry here, and HttpTransport writes its
	 * value as the POST body.
	 */
	protected ParamList postData;
	/**
	 * Every value here except FLAG_TRUE items goes into the signature, in insertion order.
	 */
	protected ParamList params; // 公共参数

	public String url;
	private String sessionCookie = "";
	/**
	 * Appended after all values before hashing and never sent itself.
	 */
	private String signKey = "";

	public ApiRequest(Context context, String command) {
		this.context = context;
		postData = new ParamList();
		params = new ParamList();
		// The order of these adds fixes the order in which appendValues concatenates values, so it
		// is part of the signature.
		params.add(new Param("version", context.getResources().getString(R.string.version)));
		params.add(new Param("merchantid", context.getResources().getString(R.string.merchantID)));
		params.add(new Param("command", command));
		params.add(new Param("clienttype", context.getResources().getString(R.string.clienttype)));
		params.add(new Param("clientversion", CommonUtils.getVersionName(context)));
		signKey = context.getResources().getString(R.string.merchantKey);
		url = context.getResources().getString(R.string.Url);
	}

	/**
	 * Only a positive resultcode fills in the result; zero or negative leaves the ApiResult as
	 * constructed. Non-JSON text or a missing resultcode throws and ends up as code "99" with the
	 * exception message.
	 */
	protected ApiResult parseResponse(String responseString) {
		ApiResult apiresult = new ApiResult();
		try {
			JSONObject json = new JSONObject(responseString);
			if (json == null) {
				apiresult.setSuccess(true);
				apiresult.setCode("99");
				apiresult.setMessage("返回数据格式不正确");
			} else {
				int resultCode = json.getInt("resultcode");
				if (resultCode > 0) {
					apiresult.setSuccess(true);
					apiresult.setCode(String.valueOf(resultCode));
					String message = ImageUtils.readJsonString(json, "message", "");
					// An empty or absent "message" falls back to the text CommonUtils.errorMessage
					// gives for the code.
					if (message.equals("")) {
						apiresult.setMessage(CommonUtils.errorMessage(resultCode));
					} else {
						apiresult.setMessage(message);
					}
				}
			}
		} catch (Exception e) {
			apiresult.setSuccess(true);
			apiresult.setCode("99");
			apiresult.setMessage(e.getMessage());
		}
		return apiresult;
	}

	/**
	 * A ParamList becomes a JSON object and a List of ParamList becomes an array, recursively; any
	 * other input yields "". For example, items=[[a=2]] gives {"items":[{"a":"2"}]}. The escaped
	 * "\/" that JSONObject writes is turned back into "/".
	 */
	protected String toJson(Object obj) {
		StringBuilder json = new StringBuilder();
		try {
			if (obj instanceof ParamList) {
				JSONObject jsonObject = new JSONObject();
				ParamList list = (ParamList)obj;
				for (Param item : list.getItems()) {
					if(item.value instanceof List){
						jsonObject.put(item.key, new JSONArray(toJson(item.value)));
					}else{
						jsonObject.put(item.key, item.value);
					}					
				}
				json.append(jsonObject.toString());
			} else if (obj instanceof List) {
				List<ParamList> list = (List<ParamList>) obj;
				JSONArray jsonArray = new JSONArray();
				for (ParamList paramList : list) {
					jsonArray.put(new JSONObject(toJson(paramList)));
				}
				json.append(jsonArray.toString());
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString().replace("\\/", "/");
	}

	/**
	 * 拼接字符串
	 */
	protected void appendValues(StringBuilder sb, ParamList data) {
		// Values are joined with no separators, and nested lists are flattened depth-first; for
		// example, values "1", "m" and "login" give "1mlogin".
		for (int i = 0; i < data.size(); i++) {
			Param item = data.get(i);
			// FLAG_TRUE items, which HttpTransport treats as images, stay out of the signature.
			if (item.flag == Param.FLAG_TRUE) {
				continue;
			}
			if (item.value instanceof List) {
				List<ParamList> list = (List<ParamList>) item.value;
				for (ParamList array : list) {
					appendValues(sb, array);
				}
			}else{
				sb.append(item.value);
			}
		}
	}
	
	/**
	 * 组建参数
	 */
	protected void buildRequest() {
		StringBuilder sb = new StringBuilder();
		appendValues(sb, params);
		// md is md5(concatenated values + signKey). It is added after hashing so it is not part of
		// its own input, and it is serialised together with the other params.
		String requestString = sb.append(signKey).toString();
		params.add(new Param("md", CommonUtils.md5(requestString)));//签名,参数验证
		postData.add(new Param("data", toJson(params)));
	}

	/**
	 * 执行API请求
	 */
	public ApiResult execute() {
		ApiResult apiresult = null;
		try {
			apiresult = new ApiResult();
			// When offline, no request is made and code "99" is returned at once.
			if (CommonUtils.isNetworkAvailable(context) == false) {
				apiresult.setSuccess(true);
				apiresult.setCode("99");
				apiresult.setMessage("很抱歉，您的网络已经中断，请检查是否连接。");
			} else {
				// 从application里面得到数据
				MainApplication application;
				// Either kind of context must lead to MainApplication, which holds the session
				// cookie shared between requests.
				if(context instanceof Activity){
					application = (MainApplication) ((Activity)context).getApplication();
				}else{
					application = (MainApplication) context.getApplicationContext();
				}
				// 组建参数
				buildRequest();
				// 执行网络请求
				HttpTransport transport = new HttpTransport();
				// If reading the cookie fails, this is logged and the request goes on without one.
				try {
					sessionCookie = application.getSessionCookie();
					transport.setCookie(sessionCookie);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This depends on buildRequest having already added the "data" entry.
				Log.w("requestString", postData.findByKey("data").value.toString());
				String responseString = transport.send(context, url, transport.postMethod, postData.getItems());
				try {
					sessionCookie = transport.getCookie();
					// Only a non-empty cookie replaces the stored session, so a reply without
					// Set-Cookie keeps the previous one.
					if(!TextUtils.isEmpty(sessionCookie))
						application.setSessionCookie(sessionCookie);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.w("responseString", responseString);
				// 解析返回结果
				apiresult = parseResponse(responseString);
			}
		} catch (Exception e) {
			// Any failure, including the ApiException that send throws on a non-200 status or an
			// IO error, becomes code "99" via connectionErrorMessage.
			apiresult = new ApiResult(true, "99", CommonUtils.connectionErrorMessage(e.getMessage()));
		}
		return apiresult;
	}

}
