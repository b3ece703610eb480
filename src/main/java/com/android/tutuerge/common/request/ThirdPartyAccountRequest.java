/*
 * Sends request "1101". buildRequest adds the stored values under the mixed-case keys
 * "Thirdpartyname" and "Registertype" plus "nickname", then runs the base build. The reply is
 * handed back exactly as the base class parsed it.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.network.ApiRequest;

/**
 * Request "1101" sending third-party name, register type and nickname.
 */
public class ThirdPartyAccountRequest extends ApiRequest {

	private String thirdPartyName = "";
	/**
	 * The -1 and "" defaults are always replaced by the constructor arguments.
	 */
	private int registerType = -1;
	private String nickname = "";
	
	public ThirdPartyAccountRequest(Context context, String thirdPartyname, int registerType,String nickname) {
		super(context, "1101");
		this.thirdPartyName = thirdPartyname;
		this.registerType = registerType;
		this.nickname = nickname;
	}
	
	
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		}

		return result;
	}

	@Override
	protected void buildRequest() {

		try {
			params.add(new Param("Thirdpartyname", thirdPartyName));
			// registerType goes out as an int, the same value type MemberRegisterRequest uses for
			// its "Registertype" param.
			params.add(new Param("Registertype", registerType));
			params.add(new Param("nickname", nickname));
		} catch (Exception e) {
			// Only printed. The base build still runs with the params added so far.
			e.printStackTrace();
		}

		super.buildRequest();
	}
	
}
