/*
 * Demo screen with one button: each click posts an empty message to a Handler bound to a
 * background HandlerThread, whose handleMessage builds a PushBusiness from this activity and
 * requests high-priority push messages. onDestroy quits that thread's looper.
 */
package com.melvirex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.obreno.wawagame.jjHL360lord.R;
import com.melvirex.bean.MessageBean;
import com.melvirex.business.IPushBusiness;
import com.melvirex.business.PushBusiness;

/**
 * 
 * android平台手机推送信息样列
 * 
 */
public class PushMainActivity extends Activity {

	Button button1 = null;

	Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init has to run first, since it inflates the layout and assigns the button1 and handler
		// used just below.
		init();

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 点击后由handler发起推送消息请求
				handler.sendEmptyMessage(0);

			}
		});

	}

	private void init() {

		setContentView(R.layout.push_example_activity_main);

		button1 = (Button) findViewById(R.id.button1);

		// handleMessage runs on a thread of its own, since the request goes over the network.
		HandlerThread pushThread = new HandlerThread("push");
		pushThread.start();
		handler = new Handler(pushThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				
				// A fresh PushBusiness is built for every message handled.
				IPushBusiness pushAction = new PushBusiness(PushMainActivity.this);
				// 请求高优先级的推送消息
				pushAction.requestPushMessage(MessageBean.MESSAGE_PRIORITY_HIGH);
			}
		};
	}

	@Override
	protected void onDestroy() {
		// Quitting the looper ends the HandlerThread and discards messages still queued, so clicks
		// not yet handled are dropped.
		handler.getLooper().quit();
		super.onDestroy();
	}
}
