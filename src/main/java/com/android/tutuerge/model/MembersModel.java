/*
 * Plain Serializable holder with public fields and no logic; callers read and change the fields
 * directly.
 */
package com.android.tutuerge.model;

import java.io.Serializable;

/**
 * The member and its settings: one row of MembersModelList, fields in MembersTable column order.
 */
public class MembersModel implements Serializable {
	public int id;
	public String nickname;
	public String memid;
	public String loginName;
	public String loginPassword;
	public String portrait;
	public int rank;
	public String payType;
	public String firstLoginDate;
	public String registerDate;
	public String lastDate;
	public int registerType;
	public String thirdPartyName;
	public String mobileNo;
	public int sex;
	public String email;
	public String memName;
	/**
	 * NetworkUtil.isMobileDataBlocked reads this from the first row. When wifi is off, 0 blocks
	 * playback and download over mobile data; any other value allows it.
	 */
	public int is3g;
	public int isSp;
	public int isPush;
	public int timer;
	public int logoFirst;
	public int mainFirst;
	public int playFirst;
}
