/*
 * Logs a member in as request "1008". buildRequest sends the stored login name and password. When
 * the base result reports isSuccess() false, parseResponse reads fifteen profile fields into a
 * MembersModel that getUserInfo returns. A parse failure flips the result to success with code
 * "99" and the exception message, so isSuccess() alone does not show that the parse failed.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import org.json.JSONObject;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.network.ApiRequest;

/**
 * Sends loginname and loginpassword and reads one member record from the top level of the
 * response.
 */
public class MemberLoginRequest extends ApiRequest {

	private String loginName;
	private String loginPassword;
	/**
	 * Null until a response is parsed.
	 */
	private MembersModel userInfo;
	
	/**
	 * Credentials are stored as given and go out only when buildRequest runs. Nothing here
	 * validates them.
	 */
	public MemberLoginRequest(Context context, String loginname,
			String loginpassword) {
		super(context, "1008");
		this.loginName = loginname;
		this.loginPassword = loginpassword;
	}

	public MembersModel getUserInfo() {
		return this.userInfo;
	}

	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);
		// The profile is read only on a non-success base result. On success, userInfo stays null
		// for a fresh request.
		if (!result.isSuccess()) {
			try {
				// Every field is required. A missing key or wrong type ends the parse with code
				// 99, leaving userInfo partly filled with the fields read before it.
				JSONObject root = new JSONObject(response);
				this.userInfo = new MembersModel();
				this.userInfo.nickname = root.getString("nickname");
				this.userInfo.memid = root.getString("memid");
				this.userInfo.loginName = root.getString("loginname");
				this.userInfo.portrait = root.getString("portrait");
				this.userInfo.rank = root.getInt("rank");
				this.userInfo.payType = root.getString("PayType");
				this.userInfo.firstLoginDate = root.getString("Firstlogindate");
				this.userInfo.registerDate = root.getString("Registerdate");
				this.userInfo.lastDate = root.getString("Lastdate");
				this.userInfo.registerType = root.getInt("Registertype");
				this.userInfo.thirdPartyName = root.getString("Thirdpartyname");
				this.userInfo.mobileNo = root.getString("mobileno");
				this.userInfo.sex = root.getInt("Sex");
				this.userInfo.email = root.getString("email");
				this.userInfo.memName = root.getString("memname");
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
	 * Credentials are added to params before super.buildRequest() uses them.
	 */
	@Override
	protected void buildRequest() {
		try {
			this.params.add(new Param("loginname", this.loginName));
			this.params.add(new Param("loginpassword", this.loginPassword));
		} catch (Exception e) {
			// A failed add is printed and the base build still runs, possibly without the password
			// param.
			e.printStackTrace();
		}
		super.buildRequest();
	}
}
