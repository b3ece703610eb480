/*
 * Requests launch configuration, sending the OS name, the app version name and the UMENG_CHANNEL
 * meta-data value. When the base result reports isSuccess() false, parseResponse reads section
 * "1002" into versionInfo, saves section "1088" under "lists" and copies four fields of section
 * "1094" through putString2. getVersionInfo returns whatever that parse left, null if it never
 * reached the assignment.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.R;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.ShareContent;
import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.network.ApiRequest;

import org.json.JSONObject;

/**
 * 获取版本信息和配置
 * 
 *
 */
public class LaunchConfigRequest extends ApiRequest {
 
	/**
	 * Request "1099". Parses version info and stores several config values in preferences.
	 */
	private ShareContent versionInfo;
	
	public LaunchConfigRequest(Context context) {
		super(context,"1099");
	}

	public ShareContent getVersionInfo() {
		return versionInfo;
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		} else {
			try {
				JSONObject job = new JSONObject(response);
				// Nested sections are read as strings and parsed again. optString gives "" for a
				// missing key, new JSONObject("") throws, and the result ends with code "99".
				JSONObject obj1002 = new JSONObject(job.optString("1002"));
				
				// versionInfo is complete once setUrl runs, so a bad "1094" section still leaves a
				// full versionInfo while the result carries code "99".
				versionInfo = new ShareContent();
				
				versionInfo.setType(ImageUtils.readJsonInt(obj1002,
						"versioncanuse", 0));

				versionInfo.setTitle(ImageUtils.readJsonString(obj1002,
					 "newversion", ""));

				versionInfo.setContent(ImageUtils.readJsonString(obj1002,
					 "vermessage", ""));
				
				// Example: downloadurl "D", newversion "2.1" and merchantID "M" give
				// "D?v=2.1&m=M".
				String url = ImageUtils.readJsonString(obj1002, 
						"downloadurl", "") + "?v="
						+ ImageUtils.readJsonString(obj1002,
								"newversion", "") + "&m="
						+ context.getResources().getString(R.string.merchantID);

				versionInfo.setUrl(url);
				
				// "lists" is written before section "1094" is parsed. A bad "1094" keeps the new
				// list but none of the four values below.
				PrefsHelper.putString2(context,"lists",job.optString("1088"));
				
				JSONObject obj1094 = new JSONObject(job.optString("1094"));

				// optString gives "" for a missing key, so an absent field still calls putString2,
				// with an empty string, rather than skipping the write.
				PrefsHelper.putString2(context,"ADTime",obj1094.optString("time"));
				PrefsHelper.putString2(context,"size",obj1094.optString("size"));
				PrefsHelper.putString2(context,"isjiexi",obj1094.optString("isjiexi"));
				PrefsHelper.putString2(context,"price",obj1094.optString("price"));
				
			} catch (Exception e) {
				// Any error above flips the result to success with code "99" and the exception
				// message. Values already passed to putString2 before the error are not undone.
				result.setSuccess(true);
				result.setCode("99");
				result.setMessage(e.getMessage());
			}
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			params.add(new Param("softosname", "Android"));
			// The version name is read from the context each time the request is built.
			params.add(new Param("nowversion", CommonUtils.getVersionName(context)));
			
			// If an earlier add throws, advsource is skipped, but super.buildRequest() still runs.
			params.add(new Param("advsource", NetworkUtil.getMetaData(context, "UMENG_CHANNEL")));

		} catch (Exception e) {
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
