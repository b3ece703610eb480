/*
 * Fetches one video's details, sending the stored video id and the device IP looked up at build
 * time. When the base result reports isSuccess() false, parseResponse fills a new VideoInfo from
 * the reply's "video" object, and getVideoInfo returns it. Any JSON error instead turns the result
 * into success with code "99" and the exception message.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.network.ApiRequest;

import org.json.JSONObject;

/**
 * 获取视频信息
 *
 */
public class MediaUrlRequest extends ApiRequest {
	
	/**
	 * Request "1105". Fills videoInfo from the "video" object of the reply.
	 */
	private String videoId;
	private VideoInfo videoInfo;
	
	/**
	 * The id is kept as given and goes out as the "videoid" param only when buildRequest runs.
	 */
	public MediaUrlRequest(Context context, String videoId) {
		super(context, "1105");
		this.videoId = videoId;
	}
	
	public VideoInfo getVideoInfo() {
		return videoInfo;
	}
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		} else {
			try {
				JSONObject obj = new JSONObject(response);
				// A missing "video" object throws before videoInfo is created, so it stays null.
				obj = obj.getJSONObject("video");

				videoInfo = new VideoInfo();
				
				// ID, name, FlashUrl, MediaUrl, Mediatype, Source, Sort and playcount are
				// required. A missing one throws and leaves videoInfo partly filled. optString
				// fields default to "".
				videoInfo.id = obj.getInt("ID");
				videoInfo.name = obj.getString("name");
				videoInfo.flashUrl = obj.getString("FlashUrl");
				videoInfo.mediaUrl = obj.getString("MediaUrl");
				
				videoInfo.broadcastUrl = obj.optString("BroadcastUrl");
				
				videoInfo.flashUrlDownloadUrl = obj.optString("FlashDownloadurl");
				videoInfo.mediaUrlDownloadUrl = obj.optString("MediaDownloadurl");
				videoInfo.broadcastUrlDownloadUrl = obj.optString("BroadcastDownloadurl");
				// The key is read as "lllustration", exactly as written.
				videoInfo.illustration = obj.optString("lllustration");
				videoInfo.printScreen = obj.optString("printscreen");
				// Mediatype, Source and Sort are read with getInt, which throws on a non-numeric
				// value after the string fields above are already set.
				videoInfo.mediaType = obj.getInt( "Mediatype");
				videoInfo.source = obj.getInt("Source");
				videoInfo.sort = obj.getInt("Sort");
				videoInfo.keyword = obj.optString("Keyword");
				videoInfo.keywordCbo = obj.optString("KeywordCbo");
				videoInfo.entryDate = obj.optString("Entrydate");
				videoInfo.lastDate = obj.optString("Lastdate");
				
				videoInfo.playCount = obj.getInt("playcount");
			} catch (Exception e) {
				// videoInfo is not cleared here, so getVideoInfo can still return the partly
				// filled object alongside code "99".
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
			params.add(new Param("videoid", videoId));
			// The ip value is looked up when the request is built, not stored by the constructor.
			params.add(new Param("ip", NetworkUtil.getIpAddress(context)));
		} catch (Exception e) {
			// A failed IP lookup is only printed. videoid is already added, and the base build
			// still runs.
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
