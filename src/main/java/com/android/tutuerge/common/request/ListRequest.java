/*
 * Request for API code 1003 that reads the list array into AdItem objects holding only ID,
 * mediacount and updatecount; every other AdItem field is left unset. Parsing runs only when the
 * base result reports isSuccess() false. A parse exception sets success true, code 99 and the
 * exception message.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.network.ApiRequest;

/**
 * @Decription 关联节目列表(1003)
 * 
 */

public class ListRequest extends ApiRequest {

	private ArrayList<AdItem> subjects;

	public ListRequest(Context context) {
		super(context, "1003");
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		if (!result.isSuccess()) {
			try {
				subjects = new ArrayList<AdItem>();
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray == null || jsonArray.length() == 0)
					return result;

				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					AdItem category = new AdItem();
					category.id = item.getInt("ID");
					category.mediaCount = item.getInt("mediacount");
					category.updateCount = item
							.getInt("updatecount");
					subjects.add(category);
				}
			} catch (Exception e) {
				result.setSuccess(true);
				result.setCode("99");
				result.setMessage(e.getMessage());
				return result;
			}
		}
		return result;
	}

	/**
	 * Null before parsing, empty when the list array is empty, and possibly partial after an
	 * exception.
	 */
	public ArrayList<AdItem> getSubjects() {
		return subjects;
	}

	@Override
	protected void buildRequest() {
		super.buildRequest();
	}
}
