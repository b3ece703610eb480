/*
 * Paged request for API code 1005. The constructor stores the class key, media type, page size,
 * page number and type. buildRequest adds them as parameters before the base request is built, and
 * parseResponse reads the total count and the classlist array into VideoInfo objects. Parsing runs
 * only when the base result reports isSuccess() false, and any parse exception turns the result
 * into success true with code 99.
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
 * @Decription 节目列表（1005）
 */
public class FeedRequest extends ApiRequest {

	private ArrayList<VideoInfo> classes;
	private int classKey;
	private int mediaType;
	private int pageNo;
	private int pageSize;
	private int type;
	/**
	 * Total count taken from the response's sumcount; it stays 0 until a parse reads it.
	 */
	private int sumCount = 0;

	public FeedRequest(Context context, int classKey, int mediaType,
			int pageSize, int pageNo, int type) {
		super(context, "1005");
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.classKey = classKey;
		this.mediaType = mediaType;
		this.type = type;
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		if (!result.isSuccess()) {
			try {
				this.classes = new ArrayList<VideoInfo>();
				JSONObject root = new JSONObject(response);
				// Read before the list, so a missing sumcount throws before any item is built.
				sumCount = root.getInt("sumcount");
				JSONArray classList = root
						.getJSONArray("classlist");
				if (classList == null || classList.length() == 0)
					return result;

				int count = classList.length();
				for (int i = 0; i < count; i++) {
					JSONObject item = classList
							.getJSONObject(i);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.id = item.getInt("ID");
					videoInfo.name = item.getString("name");
					videoInfo.flashUrl = item.getString("FlashUrl");
					videoInfo.mediaUrl = item.getString("MediaUrl");
					// Keys read with getInt or getString are required and throw into the catch
					// when absent; keys read with optString become empty strings instead.
					videoInfo.storageSource = item.getInt("storageSource");
					videoInfo.broadcastUrl = item
							.optString("BroadcastUrl");
					videoInfo.flashUrlDownloadUrl = item
							.optString("FlashDownloadurl");
					videoInfo.mediaUrlDownloadUrl = item
							.optString("MediaDownloadurl");
					videoInfo.broadcastUrlDownloadUrl = item
							.optString("BroadcastDownloadurl");
					videoInfo.audio = item.optString("Audio");
					videoInfo.audioDownload = item
							.optString("AudioDownload");
					videoInfo.illustration = item
							.optString("lllustration");
					videoInfo.printScreen = item
							.optString("printscreen");
					videoInfo.mediaType = item.getInt("Mediatype");
					videoInfo.source = item.getInt("Source");
					videoInfo.sort = item.getInt("Sort");
					videoInfo.keyword = item.optString("Keyword");
					videoInfo.keywordCbo = item
							.optString("KeywordCbo");
					videoInfo.entryDate = item.optString("Entrydate");
					videoInfo.lastDate = item.optString("Lastdate");
					videoInfo.playCount = item.getInt("playcount");
					// If an exception is thrown midway, classes keeps the items added before it.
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

	public ArrayList<VideoInfo> getClasses() {
		return this.classes;
	}

	protected void buildRequest() {
		try {
			// All five values are added first, and the base buildRequest is called afterward even
			// if adding threw.
			this.params.add(new Param("classkey", classKey));
			this.params.add(new Param("pagesize", pageSize));
			this.params.add(new Param("pageno", pageNo));
			this.params.add(new Param("Mediatype", mediaType));
			this.params.add(new Param("type", type));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.buildRequest();
	}

	public int getSumCount() {
		return this.sumCount;
	}
}
