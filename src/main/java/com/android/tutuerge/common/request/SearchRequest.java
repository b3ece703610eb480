/*
 * Search request for API code 1007 by query key and media type. buildRequest adds QueryKey and
 * Mediatype before the base request is built, and parseResponse reads the classlist array into
 * VideoInfo objects. It reads the same item keys as FeedRequest except storageSource, and it reads
 * no total count. Parsing runs only when the base result reports isSuccess() false.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.network.ApiRequest;

/**
 * 
 * @Description 关键字、专辑搜索（1007）
 */

public class SearchRequest extends ApiRequest {

	private ArrayList<VideoInfo> classes;
	private String queryKey;
	private int mediaType;
	
	public SearchRequest(Context context, String key, int mediaType) {
		super(context, "1007");
		this.queryKey = key;
		this.mediaType = mediaType;
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		if (!result.isSuccess()) {
			try {
				this.classes = new ArrayList<VideoInfo>();
				JSONObject root = new JSONObject(response);
				JSONArray classList = root.getJSONArray("classlist");
				// An empty array returns early, leaving classes as an empty list.
				if (classList == null || classList.length() == 0)
					return result;

				int count = classList.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = classList.getJSONObject(i);
					VideoInfo videoInfo = new VideoInfo();
					// Keys read with getInt or getString are required. A missing one sends the
					// whole parse to the catch, which marks success true with code 99 and keeps
					// the items added so far. Keys read with optString default to empty strings.
					videoInfo.id = item.getInt("ID");
					videoInfo.name = item.getString("name");
					videoInfo.flashUrl = item.getString("FlashUrl");
					videoInfo.mediaUrl = item.getString("MediaUrl");
					videoInfo.broadcastUrl = item.optString("BroadcastUrl");
					videoInfo.flashUrlDownloadUrl = item.optString("FlashDownloadurl");
					videoInfo.mediaUrlDownloadUrl = item.optString("MediaDownloadurl");
					videoInfo.broadcastUrlDownloadUrl = item.optString("BroadcastDownloadurl");
					videoInfo.audio = item.optString("Audio");
					videoInfo.audioDownload = item.optString("AudioDownload");
					videoInfo.illustration = item.optString("lllustration");
					videoInfo.printScreen = item.optString("printscreen");
					videoInfo.mediaType = item.getInt("Mediatype");
					videoInfo.source = item.getInt("Source");
					videoInfo.sort = item.getInt("Sort");
					videoInfo.keyword = item.optString("Keyword");
					videoInfo.keywordCbo = item.optString("KeywordCbo");
					videoInfo.entryDate = item.optString("Entrydate");
					videoInfo.lastDate = item.optString("Lastdate");
					videoInfo.playCount = item.getInt("playcount");
					classes.add(videoInfo);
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
	 * Null until a parse has run.
	 */
	public ArrayList<VideoInfo> getClasses() {
		return classes;
	}

	@Override
	protected void buildRequest() {
		try {
			// Both values are added first, and the base buildRequest runs afterward even if adding
			// threw.
			this.params.add(new Param("QueryKey", this.queryKey));
			this.params.add(new Param("Mediatype", mediaType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.buildRequest();
	}
}
