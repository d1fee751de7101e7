/*
 * Fetches push messages from a server and shows them as Android notifications. The two algorithm
 * methods only post to the handler, which either runs requestPushMessage or reads the stored
 * message and passes it to notificationPushMessage. A valid fetched message is saved through
 * PushInfoManager and shown at once only when high priority is requested or carried. Showing
 * checks the id, title and end time, then posts one notification that opens MainMenuActivity.
 */
package com.melvirex.business;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.melvirex.PushInfoManager;
import com.melvirex.bean.MessageBean;
import com.melvirex.connect.HttpClientConnectManger;
import com.melvirex.connect.IHttpClientConnectManger;

import java.text.ParseException;
import java.util.Date;

public class PushBusiness implements IPushBusiness {
	private static final int MESSAGEID_REQUEST_PUSH = 1001;
	private static final int MESSAGEID_SHOW_PUSH = 1002;
	private static Boolean HAS_REQUEST_MESSAGE = true;
	private static Boolean HAS_SHOWED_MESSAGE = true;
	private Context context;
	private IHttpClientConnectManger connect;
	/**
	 * Static, so each new PushBusiness overwrites these arrays with its resources split on commas.
	 */
	private static String[] request_push_message_time;
	private static String[] show_push_message_time;
	/**
	 * 处理请求推送与显示推送消息
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 请求推送
				case MESSAGEID_REQUEST_PUSH:
					requestPushMessage(MessageBean.MESSAGE_PRIORITY_GENERIC);
					break;
				// 显示推送
				case MESSAGEID_SHOW_PUSH:
					// Shows whatever message is in local storage, such as one saved by
					// requestPushMessage.
					MessageBean messageBean = PushInfoManager.readMessageFromLocal(context);
					notificationPushMessage(messageBean);
					break;
			}

		}
	};

	public PushBusiness(Context context) {
		connect = null;
		this.context = context;
		request_push_message_time = context.getString(R.string.request_push_message_time).split(",");
		show_push_message_time = context.getString(R.string.show_push_message_time).split(",");
	}

	/**
	 * 询问服务器是否有推送消息
	 */
	public void requestPushMessage(int priority) {
		LogWawa.i("requestPushMessage");
		// doPost returns the parsed message directly, so the handler's thread waits until it
		// returns.
		connect = HttpClientConnectManger.getConnectInstance(context);
		MessageBean messageBean = connect.doPost();

		if (messageBean == null) {
			LogWawa.i("----------messageBean is null");
		} else {
			try {
				// A failed connection, a negative id or an empty title counts as no message: the
				// connection's error text is toasted and nothing is stored.
				if (!connect.isConnect() || messageBean.getId() < 0
						|| TextUtils.isEmpty(messageBean.getTitle())) {
					Toast.makeText(context, connect.getError(), Toast.LENGTH_LONG)
							.show();
				} else {
					PushInfoManager.writeMessageToLocal(context, messageBean);
					// Either the caller's priority or the message's own can force an immediate
					// notification; otherwise the message waits in storage for
					// showMessageAlgorithm.
					if (priority == MessageBean.MESSAGE_PRIORITY_HIGH
							|| messageBean.getPriority() == MessageBean.MESSAGE_PRIORITY_HIGH) {
						notificationPushMessage(messageBean);
					}
					HAS_REQUEST_MESSAGE = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 客户端消息处理
	 */
	public void notificationPushMessage(MessageBean messageBean) {
		LogWawa.i("notificationPushMessage");

		try {
			LogWawa.i("pushid:" + messageBean.getId() + ",title:"
					+ messageBean.getTitle() + ", content:"
					+ messageBean.getContent() + ",isExpired:" + isTimeExpired(messageBean));
			// A message is shown only with a non-negative id, a non-empty title and an end time
			// not yet past.
			if (messageBean != null && messageBean.getId() >= 0
					&& !TextUtils.isEmpty(messageBean.getTitle())
					&& !isTimeExpired(messageBean)) {

				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);

				Notification n = new Notification(R.drawable.icon,
						messageBean.getTitle(), System.currentTimeMillis());
				n.flags = Notification.FLAG_AUTO_CANCEL;
				PushInfoManager.resetGotoFlag(context);
				PushInfoManager.setGotoFlag(context, messageBean.getActionId());
				Intent intent = null;

				intent = new Intent(context, MainMenuActivity.class);

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// R.string.app_name is both the request code here and the notification id below,
				// so a new message replaces the previous notification and FLAG_UPDATE_CURRENT
				// refreshes the same pending intent.
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				n.setLatestEventInfo(context, messageBean.getTitle(),
						messageBean.getContent(), contentIntent);
				LogWawa.i("notity notification............");
				nm.notify(R.string.app_name, n);
				HAS_SHOWED_MESSAGE = false;
			} else {
				LogWawa.i("messagebean is not valid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestMessageAlgorithm() {
		// Posts rather than calls, so the request runs later on the handler's looper thread.
		handler.sendEmptyMessage(MESSAGEID_REQUEST_PUSH);
	}

	@Override
	public void showMessageAlgorithm() {
		handler.sendEmptyMessage(MESSAGEID_SHOW_PUSH);
	}

	/**
	 * 是否过期
	 */
	private boolean isTimeExpired(MessageBean messageBean)
			throws ParseException {

		// getEndTime is read as epoch milliseconds, and an end time equal to now is not expired;
		// e.g. end 1000 and now 1000 gives false.
		Date nowdate = new Date();
		Date endDate = new Date(messageBean.getEndTime());

		return endDate.before(nowdate);
	}
}
