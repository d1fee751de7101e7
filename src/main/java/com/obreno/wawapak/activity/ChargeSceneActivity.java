/*
 * Dialog-style activity sized to a share of the screen, with a close button and a pointer image
 * placed horizontally by the "pointer" intent extra. It also provides two static sendFull methods
 * that serialise a recharge request with BytesWriter and pass it to AllMessage.send. A list
 * adapter reports a count taken from chargeMenu.
 */
package com.obreno.wawapak.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.util.BytesWriter;

/**
 * 充值场景界面
 */
public class ChargeSceneActivity extends GameActivity {

	/// 上部方块充值相关变量
	// 购买类型
	// 话费
	public static final int TYPE_CASH = 12;
	// 扭蛋
	public static final int TYPE_BEAN = 13;
	private static int type = TYPE_BEAN;

	static class ViewHolder {
		ImageView icon;
		ImageView text;
	}

	// 号码记录变量
	public static String tempPhone;
	// 记忆
	public static boolean isGetPhone;
	// 正式号码
	public static String fullPhone;

	// 全局变量
	// 列表菜单变量
	public ChargeMenu chargeMenu = new ChargeMenu(0, 8);

	/// 窗体调整变量
	float dialogWidth = 0.9375f;
	float dialogHeight = 0.78125f;
	int displayHeight;
	int displayWidth;
	int leftMargin; // 方向区的左边缘值

	View chargeDialogView;

	/**
	 * 窗口的初始化，宽度，高度，性质
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		initViews();
		initPointer();
	}

	/**
	 * 窗口的宽度，高度，和性质
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));// 去掉白色背景

		setContentView(R.layout.charge_scene);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayHeight = displayMetrics.heightPixels;
		displayWidth = displayMetrics.widthPixels;
		// The window takes a fixed share of the display; an 854 × 480 screen gives 800 × 375
		// pixels after truncation.
		getWindow().getAttributes().width = (int) (displayWidth * dialogWidth);
		getWindow().getAttributes().height = (int) (displayHeight * dialogHeight);
	}

	/**
	 * 窗口中的各个视图
	 */
	public void initViews() {
		// 关闭按钮
		ImageButton btn_close = (ImageButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 对齐箭头的方向
	 */
	public void initPointer() {
		ImageView pic_down = (ImageView) findViewById(R.id.bg_charge_down);
		setViewLayoutParams(pic_down);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pic_down
				.getLayoutParams();
		// Replaces the margin that setViewLayoutParams just scaled with the raw "pointer" pixel
		// value, or 0 when the extra is absent; this local shadows the field of the same name.
		int leftMargin = getIntent().getIntExtra("pointer", 0);
		params.leftMargin = leftMargin;
		pic_down.setLayoutParams(params);
	}

	/**
	 * 窗口中的视图位置
	 */
	public void setViewLayoutParams(View v) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v
				.getLayoutParams();

		float width = params.width;
		float height = params.height;
		float leftMargin = params.leftMargin;
		float topMargin = params.topMargin;
		// Layout values are treated as designed for an 800 × 480 screen and scaled to the real
		// display, with results truncated. Example: a width of 100 becomes 160 on a screen 1280
		// pixels wide.
		params.width = (int) (width / 800 * displayWidth);
		params.height = (int) (height / 480 * displayHeight);
		params.leftMargin = (int) (leftMargin / 800 * displayWidth);
		params.topMargin = (int) (topMargin / 480 * displayHeight);
		v.setLayoutParams(params);
	}

	/**
	 * 传输服务器
	 */
	public static void sendFull(int menuID, int money, int type, int sp) {
		System.out.println("sendChargeUpReq menuID="
				+ menuID
				+ " money="
				+ money
				+ " type="
				+ type
				+ " userID="
				+ CMCCInterface.getUserID(0));

		BytesWriter dos = new BytesWriter();
		dos.write(new byte[]{});
		dos.writeInt(menuID);
		dos.writeInt(money);
		dos.writeUTF(CMCCInterface.getUserID(0));
		dos.writeUTF(CMCCInterface.getUserKEY(0));
		// Any type other than TYPE_BEAN, including TYPE_CASH, is encoded as 0.
		dos.writeByte(type == TYPE_BEAN ? 1 : 0);
		// This form appends a constant byte 1 and sp as a short after the fields it shares with
		// the three-argument sendFull.
		dos.writeByte(1);
		dos.writeShort(sp);
		AllMessage.send(dos.toByteArray());
	}

	/**
	 * 传输服务器
	 */
	public static void sendFull(int menuID, int money, int type) {
		System.out.println("sendChargeUpReq menuID="
				+ menuID
				+ " money="
				+ money
				+ " type="
				+ type
				+ " userID="
				+ CMCCInterface.getUserID(0));
		// 充值数据的请求
		BytesWriter dos = new BytesWriter();
		dos.write(new byte[]{});
		dos.writeInt(menuID);
		dos.writeInt(money);
		dos.writeUTF(CMCCInterface.getUserID(0));
		dos.writeUTF(CMCCInterface.getUserKEY(0));
		dos.writeByte(type == TYPE_BEAN ? 1 : 0);
		AllMessage.send(dos.toByteArray());
	}

	/**
	 * 窗口中的交易目录
	 */
	class GridViewAdapter extends BaseAdapter {

		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public Object getItem(int position) {
			return null;
		}

		public int getCount() {
			// Reports zero items when chargeMenu is null, otherwise its count field.
			return chargeMenu == null ? 0 : chargeMenu.count;
		}
	}
}
