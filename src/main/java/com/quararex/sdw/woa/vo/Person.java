/*
 * Plain holder for one PERSON record; JSONUtil.getPersonData fills each field from the matching
 * uppercase key and stores null where the file has an empty string or no key.
 */
package com.quararex.sdw.woa.vo;

/**
 * SD卡用户文件中的一条用户记录, 账号和手机号为加密后的值
 */
public class Person {

	private String ptaccount;

	private String numaccount;

	private String phone;

	/**
	 * Filled from SESSIONKEY; null when the record has none.
	 */
	private String sessionKey;

	private String IMSI;

	/** "1" 为当前用户, "0" 为其他用户 */
	private String status;

	public String getPtaccount() {
		return ptaccount;
	}

	public void setPtaccount(String ptaccount) {
		this.ptaccount = ptaccount;
	}

	public String getNumaccount() {
		return numaccount;
	}

	public void setNumaccount(String numaccount) {
		this.numaccount = numaccount;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String IMSI) {
		this.IMSI = IMSI;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
