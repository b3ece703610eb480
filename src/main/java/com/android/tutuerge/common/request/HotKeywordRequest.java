/*
 * Fetches the hot search list as request "1006", which adds no params of its own. When the base
 * result reports isSuccess() false, parseResponse turns each element of the reply's "list" array
 * into a SearchRecord and collects them in topList. getTopList returns whatever that parse left.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.SearchRecord;
import com.android.tutuerge.network.ApiRequest;

/**
 * 
 * @Description 热门搜索列表(1006)
 */
public class HotKeywordRequest extends ApiRequest {

	/**
	 * Null until a response is parsed. It is recreated empty on each parse.
	 */
	private ArrayList<SearchRecord> topList;
	
	public HotKeywordRequest(Context context) {
		super(context, "1006");
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		// Records are read only when the base result is not a success, so a success leaves topList
		// as it was, which is null on a fresh request.
		if (!result.isSuccess()) {
			try {
				this.topList = new ArrayList<SearchRecord>();
				JSONObject root = new JSONObject(response);
				JSONArray list = root.getJSONArray("list");
				// An empty array returns with topList empty rather than null. getJSONArray throws
				// on a missing "list", so that case goes to the catch instead.
				if (list == null || list.length() == 0)
					return result;

				int count = list.length();
				for (int i = 0; i < count; i++) {
					// ID, name, image and querycount are required. A missing one ends the parse
					// with code 99 and keeps the earlier records.
					JSONObject item = list.getJSONObject(i);
					SearchRecord searchRecord = new SearchRecord();
					searchRecord.keywordId = item.getInt("ID");
					searchRecord.name = item.getString("name");
					// The server's "image" field is stored in remark.
					searchRecord.remark = item.getString("image");
					searchRecord.hits = item.getInt("querycount");
					topList.add(searchRecord);
				}
			} catch (Exception e) {
				// The result is flipped to success, so the code "99" and the exception message are
				// what mark this failure.
				result.setSuccess(true);
				result.setCode("99");
				result.setMessage(e.getMessage());
				return result;
			}
		}
		return result;
	}

	public ArrayList<SearchRecord> getTopList() {
		return topList;
	}

	@Override
	protected void buildRequest() {
		super.buildRequest();
	}

}
