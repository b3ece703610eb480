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

	/**
	 * Null until a response is parsed. It is recreated empty on each parse.
	 */
	private ArrayList<AdItem> categories;

	public CategoryRequest(Context context) {
		super(context, "1004");
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		if (!result.isSuccess()) {
			try {
				// Recreated before parsing, so a response with no items leaves an empty list
				// rather than the previous one.
				this.categories = new ArrayList<AdItem>();
				JSONObject jsonObject = new JSONObject(response);
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				if (jsonArray == null || jsonArray.length() == 0)
					return result;

				int i = jsonArray.length();
				for (int j = 0; j < i; j++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(j);
					AdItem category = new AdItem();
					// All nine fields are required. A missing key or wrong type ends the parse
					// with code 99 and keeps the categories read so far.
					category.id = jsonObject2.getInt("ID");
					category.name = jsonObject2.getString("name");
					category.desc = jsonObject2.getString("desc");
					category.bgimage = jsonObject2.getString("bgimage");
					category.titleimage = jsonObject2.getString("titleimage");
					category.iconimage = jsonObject2.getString("iconimage");
					category.parentId = jsonObject2.getInt("ParentId");
					category.status = jsonObject2.getInt("status");
					category.sort = jsonObject2.getInt("sort");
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

	public ArrayList<AdItem> getCategories() {
		return this.categories;
	}

	@Override
	protected void buildRequest() {
		super.buildRequest();
	}
}
