/*
 * Builds a fullscreen, borderless dialog where the user types another account's number and sends a
 * charge request for the first item of the given ChargeMenu. onCreate sets up the window, then the
 * title, then the buttons. Setting up the window creates the DisplayAdapter, and its
 * textSizeScalePX sizes every bitmap-font label, so that step must come first. Confirming checks
 * the input, stores it, sends the request and shows a wait indicator.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Locale;

public class HKChargeCommonDialog extends AlertDialog {

	DisplayAdapter adapter;
	Activity mContext;
	/**
	 * Only itemID[0] of this menu is used, as the item charged to the other account.
	 */
	ChargeMenu tempChargeMenu;

	protected HKChargeCommonDialog(Activity context, ChargeMenu tempChargeMenu) {
		super(context);
		this.tempChargeMenu = tempChargeMenu;
		this.mContext = context;
	}

	/**
	 * The init steps depend on each other: views are looked up in the layout inflated by
	 * initWindow, and text sizes come from its adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// 初始化窗口
		initWindow();
		// 初始化所有文字
		initTextView();
		// 初始化图片
		initImageView();
		// 初始化按钮
		initButton();
	}

	protected void initWindow() {
		// 引入窗口配置
		View mContentView = getLayoutInflater().inflate(
				R.layout.hk_charge_dialog, null);
		// 设置窗口特征

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title request above has to precede setContentView, which Android enforces. A
		// ColorDrawable(0) makes the window background fully transparent.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去掉窗口边框
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// 引入窗口布局
		setContentView(mContentView);
		 //自定义适配所需的参数
		adapter = new DisplayAdapter(mContentView, mContext);
		// Layout is scaled from a 240-dpi, 854x480 baseline, with window factors 0.75f and 0.85f.
		// The close button is registered under BSIZE before adapt() applies the scaling.
		adapter.setStandardDPI(240)
				.setStandardSize(854, 480).windowAdapt(getWindow(), 0.75f, 0.85f)
				.addViewType(BTN_CLOSE, BSIZE);
		adapter.adapt();

		System.out.println("textScale=" + adapter.textSizeScalePX);
	}

	protected void initTextView() {
		TextView textView = (TextView) this.findViewById(R.id.textView);
	}

	protected void initImageView() {
		int borderColor = mContext.getResources().getColor(R.color.brown);
		int textColor = mContext.getResources().getColor(R.color.copper);
		String titleString = "請輸入要充值的好友蛙號：";
		ImageView imvTitle = (ImageView) findViewById(R.id.imv_title);
		// The title is drawn as a bitmap rather than text: 30 px times the adapter scale, with a
		// brown border, copper fill and the handwriter typeface.
		imvTitle.setImageBitmap(new BitmapFont(titleString,
				adapter.textSizeScalePX * 30).setBorder(borderColor).disableBold()
				.setColor(textColor).setFont(WawaTypeface.HAND_WRITER, mContext)
				.getBitmap());
	}

	/**
	 * Size type passed with BTN_CLOSE to the adapter's addViewType.
	 */
	protected static final int BSIZE = 15;
	protected static final int BTN_CLOSE = R.id.btnClose;

	protected void initButton() {
		// 关闭按钮
		 ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
		 btnClose.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 ((ImageButton) v).setEnabled(false);
				 // The button is disabled first, so a second tap while the dialog closes does
				 // nothing.
				 dismiss();
			 }
		 });
		int btnColor = mContext.getResources().getColor(R.color.deep_brown);
		int borderColor = mContext.getResources().getColor(R.color.brown);

		ImageButton btnYes = (ImageButton) findViewById(R.id.ibtnYes);
		// The confirm label is rendered the same way at 40 px times the scale, in the poster
		// typeface.
		btnYes.setImageBitmap(new BitmapFont(
				Locale.get(mContext, R.string.common_dialog_btn_sure),
				40 * adapter.textSizeScalePX).setBorder(borderColor)
				.disableBold()
				.setColor(btnColor)
				.setFont(WawaTypeface.getPosterTypeface(mContext)).getBitmap());
		ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText userID = (EditText) findViewById(R.id.et_wahao);
				String strUID = userID.getText().toString().trim();

				// Input must be longer than 3 characters after trimming and must parse as an int.
				// For example, "123" fails the length check, "12a4" fails parsing, and a value
				// above Integer.MAX_VALUE throws NumberFormatException; each case shows the same
				// error dialog.
				if (strUID != null
						&& (strUID.length()) > 3) {
					int uid;
					try {
						uid = Integer.parseInt(strUID);
					} catch (NumberFormatException e) {
						GameHelp.basicDialog(mContext, "蛙號錯誤，請輸入正確的蛙號！");
						return;
					}
					// The trimmed string is kept in the static ChargeCenterActivity.toUserID,
					// while the request itself carries the parsed int.
					ChargeCenterActivity.toUserID = strUID;

					AllMessage.sendChargeToOtherRequest(
							uid, tempChargeMenu.itemID[0]);
					WaWaSystem.showWait(mContext, null, null);
				} else {
					GameHelp.basicDialog(mContext, "蛙號錯誤，請輸入正確的蛙號！");

				}
			}
		});
	}
}
