/*
 * Builds a full-screen membership dialog in its constructor. It inflates the layout, sets the buy
 * label and visibility from the member state, draws the generated backgrounds, starts a shining
 * icon animation and, for members, shows a validity date; showDialog then only displays it. Buying
 * goes through MemberManager.buyMember with the ChargeMenu given at construction, and both buttons
 * close the dialog. Every dismissal stops the animation and passes this instance, the ImageUser
 * the generated images were requested for, to ImageFactory.notifyDestroy.
 */
package com.obreno.wawapak.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 申请会员
 * 
 */
public class ApplyMemberDialog implements ImageTools.ImageUser {
	private View view;
	private Activity mContext;
	private Dialog dialog;
	private TextView buyView;
	private ImageView closeView;
	private TextView memberValidityDateView;
	private ImageFactory imgFactory;
	private AnimationDrawable animationDrawable;
	private ChargeMenu menu;

	public ApplyMemberDialog(Activity ctx, ChargeMenu menu) {
		WaWaSystem.ignoreWait();
		mContext = ctx;
		this.menu = menu;
		imgFactory = ImageFactory.getInstance();
		// 初始化对话框
		initDialog();
		// Each step from here on finds views inside the view inflated by initDialog, so that call
		// has to come first.
		initView();
		initShineAnim();

		setDrawDrawable();
		setTips();
		if (MemberManager.isMember()) {// 会员才会显示会员有效期
			setMemberValidityDate();
		}

	}

	public void initDialog() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.apply_member_dialog, null);
		dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		final Window mWindow = dialog.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources()
				.getColor(R.color.gray_over_text)));// window背景透明灰色
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示默认的title
		dialog.setContentView(view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, closeDialog included, so the image cleanup and the stop
				// of the frame animation happen however the dialog goes away.
				ImageFactory.notifyDestroy(ApplyMemberDialog.this);
				if (animationDrawable != null && animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false leaves every key, the back key included, to the dialog's default
				// handling.
				return false;
			}
		});
	}

	private void setTips() {
		((TextView) view.findViewById(R.id.member_textView_tip1))
				.setText(GameHelp.getRichString(mContext
						.getString(R.string.apply_vip_tip1)));
		((TextView) view.findViewById(R.id.member_textView_tip2))
				.setText(GameHelp.getRichString(mContext
						.getString(R.string.apply_vip_tip2)));
		((TextView) view.findViewById(R.id.member_textView_tip3))
				.setText(GameHelp.getRichString(mContext
						.getString(R.string.apply_vip_tip3)));
		((TextView) view.findViewById(R.id.member_textView_tip4))
				.setText(GameHelp.getRichString(mContext
						.getString(R.string.apply_vip_tip4)));
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		buyView = (TextView) view.findViewById(R.id.member_textView_buy);
		closeView = (ImageView) view.findViewById(R.id.member_imageView_close);

		closeView.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,
				R.drawable.btn_close));
		buyView.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,
				R.drawable.member_button));
		view.findViewById(R.id.member_imageView_icon).setBackgroundDrawable(
				BitmapUtil
						.getDrawable(mContext, R.drawable.icon_member));
		// The two label checks never overlap. Members get the renewal label, only non-members
		// viewing someone else's info (WaWaSystem.isMineInfo false) get the apply label, and
		// everyone else keeps the layout's own text.
		if (MemberManager.isMember()) {
			buyView.setText("续订会员");
		}
		if (!WaWaSystem.isMineInfo && !MemberManager.isMember()) {// 查看别人的详细信息，而其不是会员
			buyView.setText("我也要申请");
		}
		// When the operator settings forbid buying, the button and the tips line are hidden but
		// keep their space as INVISIBLE.
		if (!MemberManager.canBuyMember()) {
			buyView.setVisibility(View.INVISIBLE);
			view.findViewById(R.id.member_textView_tips).setVisibility(
					View.INVISIBLE);

		} else {
			buyView.setVisibility(View.VISIBLE);
		}
		buyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				// 购买会员
				if (!GameHelp.getSimCardState()) {
					// Without a usable SIM card only an error dialog appears and this dialog stays
					// open; buyMember is not reached.
					GameHelp.basicDialog(
							mContext,
							mContext.getString(R.string.sim_card_state_erro));
					return;
				}
				// The purchase is started and the dialog is closed right away; nothing here waits
				// for the charge result.
				MemberManager.buyMember(menu);

				closeDialog();
			}
		});

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				closeDialog();
			}
		});
	}

	private void setMemberValidityDate() {
		memberValidityDateView = (TextView) view
				.findViewById(R.id.member_textView_validity);
		memberValidityDateView.setVisibility(View.VISIBLE);
		// Counted from today, not from a stored start date: today plus getMemberPeriod() days.
		memberValidityDateView.setText("您当前会员有效期至："
				+ getDateAfter(new Date(), MemberManager.getMemberPeriod()));
	}

	private String getDateAfter(Date d, int day) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// A day past the month's end rolls into the next month because Calendar is lenient by
		// default: day 10 of a 31-day month plus 30 gives day 40, which becomes the 9th of the
		// next month.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return formatter.format(now.getTime());
	}

	private void initShineAnim() {
		ImageView iconView = (ImageView) view
				.findViewById(R.id.member_imageView_icon);

		Drawable[] shineImgs = BitmapUtil.getDrawables(mContext,
				R.drawable.anim_icon_shine, 1, 5, 1f, true);

		animationDrawable = GameHelp.getFrameAnimation(iconView, shineImgs, 300);
		// Started through post so it runs after the icon view is attached, when starting a frame
		// animation takes effect.
		iconView.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});
	}

	private void setDrawDrawable() {
		view.findViewById(R.id.member_imageView_icon_bg)
				.setBackgroundDrawable(
						imgFactory.getRoundRectPicture(this, 84, 84, 0xff11dbff,
								0xff11dbff, 10, 2, 0xff004f98, 0xffffffff)
								.getDrawable());

		// The title text, size and point go to ImageFactory, which builds the background for this
		// ImageUser.
		view.findViewById(R.id.content).setBackgroundDrawable(
				imgFactory.getTipDialogBg(this, "购买蓝晶会员", 530, 410,
						new Point(12, 5)).getDrawable());

		view.findViewById(R.id.member_imageView_txt).setBackgroundDrawable(
				BitmapUtil.getDrawable(mContext, R.drawable.txt_blue_member));

		View[] smallIconViews = {
				view.findViewById(R.id.member_imageView_smallIcon_one),
				view.findViewById(R.id.member_imageView_smallIcon_three),
				view.findViewById(R.id.member_imageView_smallIcon_two),
				view.findViewById(R.id.member_imageView_smallIcon_four) };
		for (int i = 0; i < smallIconViews.length; i++) {
			smallIconViews[i]
					.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,
							R.drawable.icon_member_small));
		}
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 关闭对话框
	 */
	public void closeDialog() {
		// Clearing the field makes later closeDialog and showDialog calls do nothing, so this
		// instance can't be shown again once closed.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
