/*
 * Builds and shows a fast-charge popup over the current activity, fills its texts from either the
 * static jin-nang description array or the caller's tips string, and turns button clicks into
 * charge requests. showChargeBeanDialog stores the caller's arguments in fields, inflates the
 * layout and has setViewContent fill it before the Dialog exists, then setDialogParams sizes the
 * window to 80% of the screen. Every button goes through one shared listener, which handles the
 * clicked id, then clears ChargeManager.hasChargeContinueDialog and closes the dialog. Much of the
 * state is static, in WaWaSystem flags and the ISJINNANG flag that picks the content mode.
 */
package com.obreno.wawapak.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DialogHelper {

	private Dialog mDialog; // 当花费金豆等的时候，弹出一个充值提示框.
	private Activity mContext;
	private String tips;
	/**
	 * Payment data read by charge: either a Bundle holding a serialized ChargeMenu under the key
	 * "menu", or a ChargeMenu itself.
	 */
	private Object object;
	private int type;
	public static final String IS_FAST_CHARGE="is_fast_charge";
	public static final int TYPE_HALL=1;
	public static final int TYPE_OTHER=2;
	/**
	 * Callers set this before showing the dialog; the dismiss listener resets it to false, so the
	 * next dialog defaults to normal charge mode.
	 */
	public static boolean ISJINNANG = false;			//是否为金囊消息
	ChargeMenu menu;
	/**
	 * Assigned only when the data passed in is a Bundle; it is handed to ChargeManager.cardCharge.
	 */
	Bundle bundle;
	/**
	 * Frame animation of the get-more-bean image, created only in hall mode and stopped in
	 * cancelChargeBeanDialog.
	 */
	private AnimationDrawable mAnimationDrawable;
	/**
	 * The fields must be set before setViewContent runs, because it reads mContext and tips while
	 * building the views.
	 */
	public void showChargeBeanDialog(Activity context,int type,String tips,Object data) {
		this.mContext=context;
		this.tips=tips;
		this.object=data;
		this.type=type;
		WaWaSystem.ignoreWait();
		View mContentView = LayoutInflater.from(WaWaSystem.getActivity()).inflate(R.layout.dialog_fast_charge, null);
		setViewContent(mContentView);
		mDialog = new Dialog(WaWaSystem.getActivity());
		// A fully transparent window background lets only the layout's own artwork show around the
		// content.
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		// Android requires the no-title feature to be requested before setContentView, so this
		// order must stay.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(mContentView);
		mDialog.show();
		// Any way the dialog goes away (close button, confirm, cancel or back) passes through here
		// and clears the jin-nang flag.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				DialogHelper.ISJINNANG = false;
			}
		});
		// Sizing is applied to the window that already exists after show, replacing its default
		// wrap size.
		setDialogParams(mDialog);
	}

	/**
	 * The animation is stopped separately because cancelling the dialog does not stop the
	 * AnimationDrawable.
	 */
	public void cancelChargeBeanDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
		if(mAnimationDrawable!=null&&mAnimationDrawable.isRunning()){
			mAnimationDrawable.stop();
		}
	}

	private void setViewContent(View mContentView) {
		ImageView mCloseButton = (ImageView) mContentView.findViewById(R.id.btn_close);
		mCloseButton.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.btn_close_new));
		setOnButtonClick(mCloseButton);
		TextView mBeanTipText = (TextView) mContentView.findViewById(R.id.tv_bean_charge_tip);
		// Jin-nang mode shows jinNangDesc[2]; otherwise the balance-versus-room-limit tip appears
		// only when no fast-charge flag is set and a room is known.
		if (ISJINNANG) {
			mBeanTipText.setVisibility(View.VISIBLE);
			if(WaWaSystem.jinNangDesc[2]!=null){
				mBeanTipText.setText(GameHelp.getRichString(WaWaSystem.jinNangDesc[2]));
			}
		} else if (!(WaWaSystem.AfterChargeFastForHall || WaWaSystem.afterChargeFastForGame) && WaWaSystem.gameRoomInfo != null) {
			mBeanTipText.setVisibility(View.VISIBLE);
			mBeanTipText.setText(String.format(mContext.getResources().getString(R.string.charge_my_bean_tips),
					WaWaSystem.sysUser.getIntValue(58), WaWaSystem.gameRoomInfo.getLimination()));
		} else {
			mBeanTipText.setVisibility(View.GONE);
		}
		// These one-shot flags are consumed while building the view; AfterChargeFastForHall is
		// left as is because it is read again further down.
		WaWaSystem.afterChargeFastForGame = false;
		WaWaSystem.pressEnter = false;
		
		if(ISJINNANG){
			mContentView.findViewById(R.id.iv_icon_charge).setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.icon_fast_charge_bean_1));
		}else{
			mContentView.findViewById(R.id.iv_icon_charge).setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.icon_fast_charge_bean));
		}
		TextView mChangeContent=(TextView) mContentView.findViewById(R.id.tv_bean_charge_content);  
		TextView mChangeContent_1=(TextView) mContentView.findViewById(R.id.tv_bean_charge_content_1);  
		TextView mChangeDescription=(TextView) mContentView.findViewById(R.id.tv_bean_charge_description);  
		LogWawa.i("dialog tips ="+tips);
		if(ISJINNANG){
			mContentView.findViewById(R.id.linear_charge_tips).setVisibility(View.VISIBLE);
			mContentView.findViewById(R.id.linear_luck_package).setVisibility(View.GONE);
			LogWawa.i("jinNangDesc [0]="+WaWaSystem.jinNangDesc[0]);
			// The split indexes depend on a leading "@": "@a@b@c" splits into ["", "a", "b", "c"],
			// so the texts sit at 1 to 3, while "a@b@c" gives ["a", "b", "c"] at 0 to 2.
			if (WaWaSystem.jinNangDesc[0] != null && WaWaSystem.jinNangDesc[0].contains("@")) {
					if(WaWaSystem.jinNangDesc[0].startsWith("@")){
						String[] msgs = WaWaSystem.jinNangDesc[0].split("@");
						mChangeContent.setText(GameHelp.getRichString(msgs[1]));
						mChangeContent_1.setText(GameHelp.getRichString(msgs[2]));
						mChangeDescription.setText(GameHelp.getRichString(msgs[3]));
					}else{
						String[] msgs = WaWaSystem.jinNangDesc[0].split("@");
						mChangeContent.setText(GameHelp.getRichString(msgs[0]));
						mChangeContent_1.setText(GameHelp.getRichString(msgs[1]));
						mChangeDescription.setText(GameHelp.getRichString(msgs[2]));
					}
			}
			// Set whenever jin-nang content is shown, whatever the description holds.
			WaWaSystem.chargeFor5After = true;
		}else{
			// An "@"-style tips string is read as having a leading separator, e.g. "@x@y@z" fills
			// the three fields from msgs[1] to msgs[3]; plain text goes whole into the
			// luck-package view instead.
			if (tips.contains("@")) {
				mContentView.findViewById(R.id.linear_charge_tips).setVisibility(View.VISIBLE);
				mContentView.findViewById(R.id.linear_luck_package).setVisibility(View.GONE);
				String[] msgs = tips.split("@");
				mChangeContent.setText(GameHelp.getRichString(msgs[1]));
				mChangeContent_1.setText(GameHelp.getRichString(msgs[2]));
				mChangeDescription.setText(GameHelp.getRichString(msgs[3]));
			} else {
				mContentView.findViewById(R.id.linear_charge_tips).setVisibility(View.GONE);
				mContentView.findViewById(R.id.linear_luck_package).setVisibility(View.VISIBLE);
				TextView tips_text=(TextView) mContentView.findViewById(R.id.tv_luck_package);
				tips_text.setText(GameHelp.getRichString(tips));
			}
		}
		ImageView mGetMoreBeanView=(ImageView) mContentView.findViewById(R.id.iv_get_more_bean);
		// The get-more-bean button exists only after a fast charge from the hall; otherwise it
		// stays hidden and gets no listener.
		if(!WaWaSystem.AfterChargeFastForHall){
			mGetMoreBeanView.setVisibility(View.GONE);
		}else{
			mGetMoreBeanView.setVisibility(View.VISIBLE);
			Drawable[] arrays = BitmapUtil.getDrawables(WaWaSystem.getActivity(), R.drawable.icon_get_more_bean, 1, 8, 1, true);
			mAnimationDrawable = GameHelp.getFrameAnimation(mGetMoreBeanView, arrays, 300);
			// Starting is deferred with post so that it runs once the view is attached and laid
			// out; the isRunning check avoids restarting a running animation.
			mGetMoreBeanView.post(new Runnable() {
				@Override
				public void run() {
					if (mAnimationDrawable != null && !mAnimationDrawable.isRunning())
						mAnimationDrawable.start();
				}
			});
			
			setOnButtonClick(mGetMoreBeanView);
		}
		TextView mOk = (TextView) mContentView.findViewById(R.id.tv_charge_confirm);
		mOk.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,R.drawable.btn_fast_charge_bg ));
		setOnButtonClick(mOk);
		TextView mCancel = (TextView) mContentView.findViewById(R.id.tv_charge_cancel);
		mCancel.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,R.drawable.btn_fast_charge_bg ));
		setOnButtonClick(mCancel);
		LogWawa.i("xxxxxxxxxxxxxxxx="+mContentView.findViewById(R.id.iv_icon_charge).getVisibility());
	}

	private View.OnClickListener mViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A 2000 ms click delay is set through GameHelp before the click is handled.
			GameHelp.setClickDelay(v, 2000);
			switch (v.getId()) {
				case R.id.btn_close:
					// Closing sends the request only in normal mode; a jin-nang dialog closes
					// without it.
					if (ISJINNANG == false) {
						AllMessage.sendRequestInfo(-1, 38,1001,0);
					}
					break;
				case R.id.iv_get_more_bean:
					GameHelp.showCharge();
					break;
				case R.id.tv_charge_confirm:
					LogWawa.i("ISJINNANG"+ISJINNANG + "CMLogonFlag=" + AllMessage.CMLogonFlag);
					// The jin-nang confirm does work only on a YD operator with a nonzero
					// YHChargeFor5: it sends the request, stores today's date under a key ending
					// in the user's value 0, and refreshes the jin-nang display when the hall is
					// current.
					if (ISJINNANG) {
						if (APNMatchTools.isYDOperator()) {
							if(WaWaSystem.YHChargeFor5 != 0){
								LogWawa.i("cmCpserviceId");
								AllMessage.sendRequestInfo(40, WaWaSystem.cmCpServiceId);
							}
							if(WaWaSystem.YHChargeFor5 != 0){
								// The yyyy-MM-dd pattern keeps only the day, so the saved value
								// changes once per day.
								SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
								String dateTime=formatter.format(new Date(System.currentTimeMillis()));
								GameHelp.getSetting(mContext).edit().putString(HallActivity.JIN_NANG_SEND_MSG+WaWaSystem.sysUser.getIntValue(0),dateTime).commit();
								if(WaWaSystem.getActivity() instanceof HallActivity){
									((HallActivity)WaWaSystem.getActivity()).showJinNang();
								}
							}
						}
					}else{
						charge(v);
					}
					break;
				default:
					break;
			}
			// This runs after every button, including after a charge has started, so the dialog
			// never stays open after a click.
			ChargeManager.hasChargeContinueDialog=false;
			cancelChargeBeanDialog();
		}
	};
	/**
	 * Resolves the ChargeMenu from the stored data, runs the in-game SIM check, then dispatches by
	 * the first entry's flag to the matching ChargeManager or Party3Util path.
	 */
	private void charge(View v){
		if(GameManager.mainActivity!=null){
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
		if(object instanceof Bundle){
			bundle = (Bundle)object;
			menu = (ChargeMenu)bundle.getSerializable("menu");
		}else
			menu = (ChargeMenu)object;
		// The button is disabled so a second tap cannot submit the same charge again.
		v.setEnabled(false);
		LogWawa.i("CMLogonFlag=" + AllMessage.CMLogonFlag);
		LogWawa.i("is charge success for charge");
		WaWaSystem.ChargeForAlpayDialog=false;
		// In game with no usable SIM, the user goes back to the hall when not speed matching and
		// the room limit exceeds the user's value 58; the SIM error comes 500 ms later and the
		// charge stops there.
		if(!GameHelp.getSimCardState()&&WaWaSystem.getActivity() instanceof MainActivity){				//金豆价格及sim卡状态监测
			System.out.println("当前直充显示在游戏界面内");
			if(!((MainActivity)mContext).isSpeedMatching()&&(WaWaSystem.gameRoomInfo.getLimination()>WaWaSystem.sysUser.getIntValue(58))){
				Intent intent=new Intent(WaWaSystem.getActivity(), HallActivity.class);
				intent.putExtra("awardInfoGot", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				WaWaSystem.getActivity().startActivity(intent);
				WaWaSystem.mainhandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
					}
				}, 500);
				return;
			}
		}
		// Only a menu with exactly one item is charged; a null menu or any other count leaves the
		// method doing nothing more.
		if (menu != null&&menu.count==1) {
			if(APNMatchTools.isYDOperator()&&!AllMessage.CMLogonFlag&&menu.flag[menu.currSelect]==11){
				// At least 30000 ms must have passed since the last SMS charge before the two
				// comma-separated parts of JDLogonData are sent.
				if(System.currentTimeMillis()-WaWaSystem.lastSNSChargeTime>=30000){
					if (WaWaSystem.JDLogon == 1) {
						HKAuth.sendSMSMessage2(WaWaSystem.JDLogonData.split(",")[0], WaWaSystem.JDLogonData.split(",")[1]);
					}
				}
			}
			// Dispatch uses flag[0], while the check above uses the currently selected flag.
			switch (menu.flag[0]) {
			case 3:
			case 61:
			case 62:
			case 63:
				ChargeManager.cardCharge(bundle, menu);
				break;
			case 4:
				ChargeManager.hk_threeCharge(menu, mContext);
				break;
			case 9:
				if(!GameHelp.getSimCardState()){
					GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
				}else
					ChargeManager.cmcc2Charge(menu, mContext);
				break;
			case 11:
				if(!GameHelp.getSimCardState()){
					GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
				}else{
					// Example: a last SMS charge 20000 ms ago gives 20000 < 30000, so the wait
					// message is shown and no charge is made; after 30000 ms it goes ahead.
					if(APNMatchTools.isYDOperator()&&(System.currentTimeMillis()-WaWaSystem.lastSNSChargeTime<30000)){
						GameHelp.basicDialog(mContext, "亲，我们正在努力处理您的购买请求，每两次提交的间隔需要30秒哦，请稍等一下吧O(∩_∩)O~");
					}else
						ChargeManager.smsCharge(menu, mContext);
				}
				break;
			case 12:
				// For either of the two Party3Util platforms, the request goes out directly and
				// the method returns without falling through to googleCharge; type is 0 when the
				// selected type is 12 and 1 otherwise.
				if(WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)||WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK2066)){
					WaWaSystem.showWait(mContext, null, null);
					ChargeCenterActivity.nd91Menu=menu;
					int type=(menu.type[menu.currSelect]==12)?0:1;
					int payId=0;
					if(WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK2066)){
						// payId stays 0 for the other platform.
						payId=14;
					}
					// money[0] is divided by 100 with integer division, e.g. 650 becomes 6.
					AllMessage.sendRequestRequestLXMoney(0, menu.money[0]/100, menu.sp[0], String.valueOf(menu.spServiceId[0]), type, payId,null,null);
					return;
				}else if(WaWaSystem.getPlatform().equals("TCLBank")&&menu.sp[0]==8239){
					int type=(menu.type[menu.currSelect]==12)?0:1;
					WaWaSystem.showWait(mContext, null, null);
					AllMessage.sendRequestRequestLXMoney(0, menu.money[0]/100, menu.sp[0], String.valueOf(menu.spServiceId[0]), type, 6,menu.desc[0],null);
					return;
				}
				ChargeManager.googleCharge(menu,mContext);
				break;
			default:
				// Any flag not listed above goes to Party3Util.handleCharge with the whole menu.
				Party3Util.handleCharge(mContext, menu.flag[0], menu);
				break;
			}
		}
	}
	
	private void setDialogParams(Dialog dialog) {
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		Point p = getScreenSize();
		// Example: a 1280 by 720 display gives a 1024 by 576 dialog, with the int cast dropping
		// fractions.
		layoutParams.width = (int)(p.x * 0.80f);
		layoutParams.height = (int)(p.y * 0.80f);
		dialog.getWindow().setAttributes(layoutParams);
	}

	// 获得屏幕的大小
	private Point getScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)WaWaSystem.getActivity().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	private void setOnButtonClick(View view) {
		// Each button gets the shared pressed-state styling plus the single click listener, which
		// tells buttons apart by view id.
		ChangeImageButtonStyle.setButtonStateChangeListener(view);
		view.setOnClickListener(mViewClickListener);
	}
}
