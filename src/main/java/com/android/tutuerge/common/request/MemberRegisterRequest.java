/*
 * Registers a member as request "1011". The constructor stores six caller values, and buildRequest
 * sends them with empty or zero placeholders for the other profile fields before running the base
 * build. The reply is parsed field for field like the login reply: a MembersModel is filled from
 * fifteen top-level keys and returned by getUserInfo.
 */
package com.android.tutuerge.common.request;

import android.content.Context;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.network.ApiRequest;

import org.json.JSONObject;

/**
 * 构造接口参数
 * 
 *
 */
public class MemberRegisterRequest extends ApiRequest {
 
	/**
	 * Holds the profile parsed from the reply. It stays null until parseResponse reaches its else
	 * branch.
	 */
	private MembersModel userInfo;
	/**
	 * These "" and 0 initial values are always overwritten, because the constructor assigns every
	 * one of these fields.
	 */
	private String loginName = "";
	private String loginPassword = "";
	private String mobileNo = "";
	private String thirdPartyName = "";
	private String nickname = "";
	private int registerType = 0;
	
	/**
	 * Values are stored as given, nulls included. registerType later goes out as the
	 * "Registertype" param.
	 */
	public MemberRegisterRequest(Context context,String loginname,String loginpassword,String mobileno,String thirdpartyname,String nickname,int registerType) {
		super(context,"1011");
		this.loginName = loginname;
		this.loginPassword = loginpassword;
		this.mobileNo = mobileno;
		this.thirdPartyName = thirdpartyname;
		this.nickname = nickname;
		this.registerType = registerType;
	}

	public MembersModel getUserInfo() {
		return userInfo;
	}

	/**
	 * Fields are read only when the base result reports isSuccess() false. Any JSON error flips
	 * the result to success, with code "99" and the exception message.
	 */
	@Override
	protected ApiResult parseResponse(String response) {
		ApiResult result = super.parseResponse(response);

		if (result.isSuccess()) {
		
		} else {
			try {
				JSONObject obj = new JSONObject(response);

				// userInfo is assigned before the reads. getString and getInt throw on a missing
				// key, so getUserInfo() can then return a partly filled model.
				userInfo = new MembersModel();
				
				userInfo.nickname = obj.getString("nickname");
				userInfo.memid = obj.getString("memid");
				userInfo.loginName = obj.getString("loginname");
				userInfo.portrait = obj.getString("portrait");
				userInfo.rank = obj.getInt("rank");
				userInfo.payType = obj.getString("PayType");
				userInfo.firstLoginDate = obj.getString("Firstlogindate");
				userInfo.registerDate = obj.getString("Registerdate");
				userInfo.lastDate = obj.getString("Lastdate");
				userInfo.registerType = obj.getInt("Registertype");
				userInfo.thirdPartyName = obj.getString("Thirdpartyname");
				userInfo.mobileNo = obj.getString("mobileno");
				userInfo.sex = obj.getInt( "Sex");
				userInfo.email = obj.getString("email");
				userInfo.memName = obj.getString("memname");
				
			} catch (Exception e) {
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
			// Fields the caller does not supply are sent as "" or 0 placeholders. Keys are sent
			// exactly as written, mixed case included, e.g. "PayType".
			params.add(new Param("nickname", nickname));
			// memid is sent empty, and the value read back from the reply's "memid" key ends up in
			// userInfo.memid.
			params.add(new Param("memid", ""));
			params.add(new Param("loginname", loginName));
			params.add(new Param("loginpassword", loginPassword));
			params.add(new Param("portrait", ""));
			// rank, PayType and Registertype go out as int values, while Sex is sent as an empty
			// string.
			params.add(new Param("rank", 0));
			params.add(new Param("PayType", 0));
			params.add(new Param("Firstlogindate", ""));
			params.add(new Param("Registerdate", ""));
			params.add(new Param("Lastdate", ""));
			params.add(new Param("Registertype", registerType));
			params.add(new Param("Thirdpartyname", thirdPartyName));
			params.add(new Param("mobileno", mobileNo));
			params.add(new Param("Sex", ""));
			params.add(new Param("email", ""));
			params.add(new Param("memname", ""));

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the params are added. An exception above skips the remaining adds but still
		// reaches this call.
		super.buildRequest();
	}
	
}
