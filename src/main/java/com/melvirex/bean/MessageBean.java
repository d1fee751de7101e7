/*
 * Holds one message's fields, each filled through its setter and read back through its getter;
 * priority starts at MESSAGE_PRIORITY_GENERIC and has only a getter.
 */
package com.melvirex.bean;

/** One pushed message: what the notification shows, when it expires and where it leads. */
public class MessageBean {
	/**
	 * The two values getPriority can give; nothing here sets the higher one.
	 */
	public static final int MESSAGE_PRIORITY_GENERIC = 0;
	public static final int MESSAGE_PRIORITY_HIGH = 1;
	/**
	 * Until set, id, endTime and actionId are 0 and the strings are null.
	 */
	private int id;
	private String title;
	private String content;
	private long endTime;
	private int actionId;
	private String actionData;
	private int priority = MESSAGE_PRIORITY_GENERIC;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public String getActionData() {
		return actionData;
	}

	public void setActionData(String actionData) {
		this.actionData = actionData;
	}

	public int getPriority() {
		return priority;
	}
}
