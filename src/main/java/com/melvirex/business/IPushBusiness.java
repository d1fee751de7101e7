/*
 * Declares the push-message operations (fetching by priority, showing a notification, and
 * scheduling each) plus three action codes.
 */
package com.melvirex.business;

import com.melvirex.bean.MessageBean;

public interface IPushBusiness {
	public static final int PUSH_ACTION_HALL = 1;
	public static final int PUSH_ACTION_NOTICE = 2;
	public static final int PUSH_ACTION_ACTIVITY = 3;

	public void requestPushMessage(int msgPriority);

	public void notificationPushMessage(MessageBean messageBean);

	public void requestMessageAlgorithm();

	public void showMessageAlgorithm();
}
