/*
 * Request for API code 1004 that turns the response's list array into AdItem categories. The base
 * class parses the response first. This override reads items only when that result reports
 * isSuccess() false, and getCategories returns what it built.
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
 * @Description 节目类别列表(1004)
 * 
 */
public class CategoryRequest extends ApiRequest {

	private ArrayList<AdItem> categories;

	public CategoryRequest(Context context) {
		super(context, "1004");
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		// Each item must carry every key read below. A missing key or a wrong type throws into the
		// catch, which sets success true, code 99 and the exception message, and keeps any items
		// added so far.
		if (!result.isSuccess()) {
			try {
				this.categories = new ArrayList<AdItem>();
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray == null || jsonArray.length() == 0)
					return result;

				int count = jsonArray.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					AdItem category = new AdItem();
					category.id = item.getInt("ID");
					category.name = item.getString("name");
					category.desc = item.getString("desc");
					category.bgimage = item.getString("bgimage");
					category.titleimage = item.getString("titleimage");
					category.iconimage = item.getString("iconimage");
					category.parentId = item.getInt("ParentId");
					category.status = item.getInt("status");
					category.sort = item.getInt("sort");
					this.categories.add(category);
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
	 * Null until a parse has run; an empty list when the list array is empty.
	 */
	public ArrayList<AdItem> getCategories() {
		return this.categories;
	}

	@Override
	protected void buildRequest() {
		super.buildRequest();
	}
}
