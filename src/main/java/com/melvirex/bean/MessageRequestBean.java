/*
 * Holds the fields of a push-message request as a plain mutable bean with a no-argument
 * constructor, a full constructor and one getter and setter per field.
 */
package com.melvirex.bean;

public class MessageRequestBean {

	/**
	 * Defaults of -1 for numbers and an empty string for text mark a field as not yet set when the
	 * no-argument constructor is used.
	 */
	private int userId = -1;
	private int spId = -1;
	private String versionId = "";
	private int hallId = -1;
	private int opId = -1;
	private int lastPushId = -1;
	private String IMSIId = "";
	private long time = -1;

	public MessageRequestBean() {}

	/**
	 * Copies every argument straight into its field with no checks, so null strings are kept as
	 * passed.
	 */
	public MessageRequestBean(int userId, int spId, String versionId,
			int hallId, int opId, int lastPushId, String IMSIId, long time) {
		super();
		this.userId = userId;
		this.spId = spId;
		this.versionId = versionId;
		this.hallId = hallId;
		this.opId = opId;
		this.lastPushId = lastPushId;
		this.IMSIId = IMSIId;
		this.time = time;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getSpId() {
		return spId;
	}

	public void setSpId(int spId) {
		this.spId = spId;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public int getHallId() {
		return hallId;
	}

	public void setHallId(int hallId) {
		this.hallId = hallId;
	}

	public int getOpId() {
		return opId;
	}

	public void setOpId(int opId) {
		this.opId = opId;
	}

	public int getLastPushId() {
		return lastPushId;
	}

	public void setLastPushId(int lastPushId) {
		this.lastPushId = lastPushId;
	}

	public String getIMSIId() {
		return IMSIId;
	}

	/**
	 * The parameter's different capitalisation lets the field be assigned without this.
	 */
	public void setIMSIId(String iMSIId) {
		IMSIId = iMSIId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
