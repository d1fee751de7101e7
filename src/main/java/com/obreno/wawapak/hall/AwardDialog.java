/*
 * Shows a full-screen, half-dimmed daily login reward dialog with five day slots. Each slot is
 * marked as past, current, next or later according to WaWaSystem.LogonDayCount, and buttons let
 * the user get more beans or apply for membership. The constructor inflates the layout, builds the
 * Dialog and calls initView. initView fills the per-day view arrays and passes the clamped day
 * index to initMemberViews for the membership section. Callers then use show and dismiss. Every
 * dismissal runs a listener that releases images through ImageFactory and sets
 * WaWaSystem.showFirstTimeLoginInfo to false. A separate loading dialog is built on its first show
 * and reused afterwards.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.font.StrokeTextView;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * Implements ImageTools.ImageUser so this instance can be passed as the owner to
 * ImageFactory.getTipDialogBg and ImageFactory.notifyDestroy.
 */
public class AwardDialog implements ImageTools.ImageUser {
	private Dialog dialog;
	private Dialog waitDialog;
	private Activity context;
	/**
	 * Bean amounts per day, indexed 0 to 4. initView reads every index from 0 to 4, so the array
	 * must hold at least five entries or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private int dayAwards[];
	/**
	 * Sizes the view arrays below. The loops and clamps in initView use the literals 5 and 4, so
	 * changing this value alone does not change them.
	 */
	private final int dayCount = 5;// 天数
	private TextView tipsTextView;
	private TextView newerTipsTextView;
	private Button getButton;
	/**
	 * Parallel arrays where index i holds the views of the slot for day i + 1.
	 */
	private ImageView dayViews[] = new ImageView[dayCount];
	private StrokeTextView txt_dayTextViews[] = new StrokeTextView[dayCount];
	private TextView txt_dayText_gotViews[] = new TextView[dayCount];
	private TextView txt_dayTitles[] = new TextView[dayCount];
	private TextView tomorrow_tips[] = new TextView[dayCount];
	private ImageView next_to[] = new ImageView[dayCount];
	private View day_bean[] = new View[dayCount];
	private View inside_next_to0[] = new View[dayCount];
	private View inside_next_to1[] = new View[dayCount];
	/**
	 * Loaded once in initView and shared by every slot in the same state.
	 */
	private Drawable dayViewBefore, dayViewNow, dayViewNext, dayViewNext1,next;

	/**
	 * The content view is set before initView runs because every child view is looked up through
	 * dialog.findViewById.
	 */
	public AwardDialog(Activity mContext, int[] dayAwards) {
		context = mContext;
		this.dayAwards = dayAwards;
		LayoutInflater inflater = mContext.getLayoutInflater();
		View view = inflater.inflate(R.layout.hall_award, null);
		dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		dialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// requestWindowFeature has to come before setContentView; Android throws an
		// AndroidRuntimeException if the feature is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Black at alpha 128 out of 255 dims the screen behind the dialog to about half.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));// 半透明透明
		dialog.setContentView(view);

		// Dialog.cancel also ends in dismiss, so this listener runs for the close button and for
		// both action buttons.
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				ImageFactory.notifyDestroy(AwardDialog.this);
				WaWaSystem.showFirstTimeLoginInfo = false;
			}
		});
		initView();
	}

	private void initView() {
		dayViewBefore = BitmapUtil.getDrawable(context, R.drawable.award_icon_before);
		dayViewNow = BitmapUtil.getDrawable(context, R.drawable.award_icon_now);
		dayViewNext = BitmapUtil.getDrawable(context, R.drawable.award_icon_next);
		dayViewNext1 = BitmapUtil.getDrawable(context, R.drawable.award_icon_next1);
		next=BitmapUtil.getDrawable(context, R.drawable.award_next);

		// Root background is an ImageFactory-generated tip dialog image, 700 by 400, with a
		// single-space title; this instance is its owner until the dismiss listener notifies
		// ImageFactory.
		dialog.findViewById(R.id.award_relative_root).setBackgroundDrawable(ImageFactory.getInstance().getTipDialogBg(this, " ", 700, 400, new Point(20, 4)).getDrawable());

		dialog.findViewById(R.id.award_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tipsTextView = (TextView) dialog.findViewById(R.id.award_tips1);
		newerTipsTextView = (TextView) dialog.findViewById(R.id.award_newer_tips);
		// When the first-login flag is set, the newcomer tip is filled from a format string with
		// two arguments taken from the shown calls.
		if (!WaWaSystem.showFirstTimeLoginInfo) {
			newerTipsTextView.setVisibility(View.GONE);
		} else {
			newerTipsTextView.setText(GameHelp.getRichString(String.format(context.getString(R.string.hall_newer_tips), context.getString(com.unicom.dcLoader.R.id.test1), "" + WaWaSystem.sysUser.getIntValue(0))));
		}
		// The final visibility of the newcomer tip follows the flag, whatever the branch above
		// did.
		newerTipsTextView.setVisibility(WaWaSystem.showFirstTimeLoginInfo ? View.VISIBLE : View.GONE);

		getButton = (Button) dialog.findViewById(R.id.award_btn_get);
		getButton.setText(WaWaSystem.getActivity().getResources().getString(R.string.hall_more_wadou));
		getButton.setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.bg_btn_brown));

		// Turns the login count into a slot index clamped to 0..4. For example, a count of 7 gives
		// 6, clamped to 4, so the fifth slot shows as current; a count of 0 gives -1, clamped to
		// 0.
		int day = WaWaSystem.LogonDayCount - 1;
		if (day < 0) {
			day = 0;
		}
		if (day > 4) {
			day = 4;
		}
		// The award quoted is the one for the clamped slot, while the day number shown is the raw
		// LogonDayCount.
		tipsTextView.setText(GameHelp.getRichString(String.format(context.getString(R.string.hall_award_tips1_txt), WaWaSystem.LogonDayCount + "", dayAwards[day] + "")));
		// On the first login day, the tips2 string replaces the text just set.
		if (WaWaSystem.LogonDayCount == 1) {
			tipsTextView.setText(GameHelp.getRichString(String.format(context.getString(R.string.hall_award_tips2_txt), WaWaSystem.LogonDayCount + "", dayAwards[day] + "")));
		}

		getButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ChangeImageButtonStyle.setButtonStateChangeListener2(getButton);
				GameHelp.setClickDelay(view, 1000);
				// Sends the shown charge-info message and then closes this dialog, which also runs
				// the dismiss listener.
				AllMessage.sendFullChargeMoneyInfo(13, 2, 2);
				dismiss();
			}
		});

		// The lookup order fixes the mapping from index to day; each row of views must stay in the
		// same order.
		dayViews[0] = (ImageView) dialog.findViewById(R.id.award_one_bg);
		dayViews[1] = (ImageView) dialog.findViewById(R.id.award_two_bg);
		dayViews[2] = (ImageView) dialog.findViewById(R.id.award_three_bg);
		dayViews[3] = (ImageView) dialog.findViewById(R.id.award_four_bg);
		dayViews[4] = (ImageView) dialog.findViewById(R.id.award_five_bg);
		txt_dayTextViews[0] = (StrokeTextView) dialog.findViewById(R.id.award_day1_txt);
		txt_dayTextViews[1] = (StrokeTextView) dialog.findViewById(R.id.award_day2_txt);
		txt_dayTextViews[2] = (StrokeTextView) dialog.findViewById(R.id.award_day3_txt);
		txt_dayTextViews[3] = (StrokeTextView) dialog.findViewById(R.id.award_day4_txt);
		txt_dayTextViews[4] = (StrokeTextView) dialog.findViewById(R.id.award_day5_txt);
		txt_dayText_gotViews[0] = (TextView) dialog.findViewById(R.id.award_day1_txt_got);
		txt_dayText_gotViews[1] = (TextView) dialog.findViewById(R.id.award_day2_txt_got);
		txt_dayText_gotViews[2] = (TextView) dialog.findViewById(R.id.award_day3_txt_got);
		txt_dayText_gotViews[3] = (TextView) dialog.findViewById(R.id.award_day4_txt_got);
		txt_dayText_gotViews[4] = (TextView) dialog.findViewById(R.id.award_day5_txt_got);
		txt_dayTitles[0] = (TextView) dialog.findViewById(R.id.award_day1_title);
		txt_dayTitles[1] = (TextView) dialog.findViewById(R.id.award_day2_title);
		txt_dayTitles[2] = (TextView) dialog.findViewById(R.id.award_day3_title);
		txt_dayTitles[3] = (TextView) dialog.findViewById(R.id.award_day4_title);
		txt_dayTitles[4] = (TextView) dialog.findViewById(R.id.award_day5_title);

		day_bean[0] = dialog.findViewById(R.id.award1_day_bean);
		day_bean[1] = dialog.findViewById(R.id.award2_day_bean);
		day_bean[2] = dialog.findViewById(R.id.award3_day_bean);
		day_bean[3] = dialog.findViewById(R.id.award4_day_bean);
		day_bean[4] = dialog.findViewById(R.id.award5_day_bean);

		tomorrow_tips[0] = (TextView) dialog.findViewById(R.id.tomorrow_tips1);
		tomorrow_tips[1] = (TextView) dialog.findViewById(R.id.tomorrow_tips2);
		tomorrow_tips[2] = (TextView) dialog.findViewById(R.id.tomorrow_tips3);
		tomorrow_tips[3] = (TextView) dialog.findViewById(R.id.tomorrow_tips4);
		tomorrow_tips[4] = (TextView) dialog.findViewById(R.id.tomorrow_tips5);

		next_to[0] = (ImageView) dialog.findViewById(R.id.next_to1);
		next_to[1] = (ImageView) dialog.findViewById(R.id.next_to2);
		next_to[2] = (ImageView) dialog.findViewById(R.id.next_to3);
		next_to[3] = (ImageView) dialog.findViewById(R.id.next_to4);
		next_to[4] = (ImageView) dialog.findViewById(R.id.next_to5);

		inside_next_to0[0] = (View) dialog.findViewById(R.id.inside_next_to01);
		inside_next_to0[1] = (View) dialog.findViewById(R.id.inside_next_to02);
		inside_next_to0[2] = (View) dialog.findViewById(R.id.inside_next_to03);
		inside_next_to0[3] = (View) dialog.findViewById(R.id.inside_next_to04);
		inside_next_to0[4] = (View) dialog.findViewById(R.id.inside_next_to05);
		inside_next_to1[0] = (View) dialog.findViewById(R.id.inside_next_to11);
		inside_next_to1[1] = (View) dialog.findViewById(R.id.inside_next_to12);
		inside_next_to1[2] = (View) dialog.findViewById(R.id.inside_next_to13);
		inside_next_to1[3] = (View) dialog.findViewById(R.id.inside_next_to14);
		inside_next_to1[4] = (View) dialog.findViewById(R.id.inside_next_to15);

		// Example with day = 2: slots 0 and 1 get the before icon and the got label, slot 2 is
		// current, slot 3 is next with the tomorrow tip, and slot 4 uses the later style.
		for (int i = 0; i < 5; i++) {
			txt_dayTextViews[i].setText("赠" + dayAwards[i] + "豆");
			// Every slot first gets the arrow drawable; the current-slot branch then hides some
			// arrows.
			next_to[i].setImageDrawable(next);
			// Past slots show the got label, a darker title colour and no inside connectors.
			if (i < day) {
				dayViews[i].setBackgroundDrawable(dayViewBefore);
				txt_dayText_gotViews[i].setVisibility(View.VISIBLE);
				txt_dayTitles[i].setTextColor(0xFF5F1200);
				inside_next_to0[i].setVisibility(View.GONE);
				inside_next_to1[i].setVisibility(View.GONE);
			} else {
				// Because day is clamped to 0..4, this branch runs exactly once per call.
				if (i == day) {
					txt_dayText_gotViews[i].setVisibility(View.VISIBLE);
					dayViews[i].setBackgroundDrawable(dayViewNow);
					// Hides the arrows at the current slot and at the slot after it.
					next_to[i].setVisibility(View.GONE);
					if (i + 1 < 5) {
						next_to[i + 1].setVisibility(View.GONE);
					}
					// The inside connectors stay visible only on the current slot, except
					// inside_next_to0 on the first slot and inside_next_to1 on the last.
					if (i == 0) {
						inside_next_to0[i].setVisibility(View.GONE);
					}
					if (i == 4) {
						inside_next_to1[i].setVisibility(View.GONE);
					}
					// The first slot's arrow is hidden on every call, since this branch always
					// runs once.
					next_to[0].setVisibility(View.GONE);
				} else if (i == day + 1) {
					dayViews[i].setBackgroundDrawable(dayViewNext);
					// INVISIBLE rather than GONE keeps the bean's space so the tomorrow tip sits
					// in the same layout position.
					day_bean[i].setVisibility(View.INVISIBLE);
					tomorrow_tips[i].setVisibility(View.VISIBLE);
					tomorrow_tips[i].setText(GameHelp.getRichString("" + String.format(context.getString(R.string.hall_award_tomorrow_tips), dayAwards[i])));
					inside_next_to0[i].setVisibility(View.GONE);
					inside_next_to1[i].setVisibility(View.GONE);
				} else {
					dayViews[i].setBackgroundDrawable(dayViewNext1);
					txt_dayTextViews[i].setTextColor(0xFFFBAB00);
					txt_dayTextViews[i].setStrokeColor(0x643100);
					inside_next_to0[i].setVisibility(View.GONE);
					inside_next_to1[i].setVisibility(View.GONE);
				}
			}
		}
		// Passes the same clamped index so the membership tip quotes the same award as the main
		// tip.
		initMemberViews(day);	
	}

	/**
	 * Shows or hides the apply and renew sections from MemberManager state, then moves the content
	 * block to match.
	 */
	private void initMemberViews(int day) {
		View memberView = dialog.findViewById(R.id.award_apply_member);
		View reNewView = dialog.findViewById(R.id.hall_recevied_jindou_is_yidong_bg);
		// The renew section starts hidden and is shown below only for current members when buying
		// is allowed.
		reNewView.setVisibility(View.GONE);
		TextView applyReNewView = (TextView) dialog.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_view);
		TextView tipsReNewView = (TextView) dialog.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_txt);
		applyReNewView.setText("续订会员");
		// When membership cannot be bought, both sections are hidden. When it can and the user is
		// already a member, only renew shows and both login tips are hidden. Otherwise the apply
		// section keeps its layout visibility.
		if (!MemberManager.canBuyMember()) {
			memberView.setVisibility(View.GONE);
			reNewView.setVisibility(View.GONE);
		} else {
			if (MemberManager.isMember()) {
				memberView.setVisibility(View.GONE);
				reNewView.setVisibility(View.VISIBLE);
				newerTipsTextView.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.GONE);
			}
		}
		// Top margin: 180 for a member who can buy, 125 for a non-member who can buy, and 150
		// whenever buying is not allowed, because that check runs last and overrides the others.
		int topMargin = 180;
		if (!MemberManager.isMember()) {
			topMargin = 125;
		}
		if (!MemberManager.canBuyMember()) {
			topMargin = 150;
		}
		LinearLayout contentLinear = (LinearLayout) dialog.findViewById(R.id.award_linear_content);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = topMargin;
		contentLinear.setLayoutParams(layoutParams);

		// Scoped to memberView so it finds the copy inside the apply section; the same ids were
		// looked up from the dialog root above for the renew views.
		TextView tipsView = (TextView) memberView.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_txt);
		tipsView.setText(GameHelp.getRichString(context.getString(R.string.award_vip_apply_tip)));
		// Quotes the login count, the day's award, half the award by integer division (25 gives
		// 12) and the member period.
		tipsReNewView.setText(GameHelp.getRichString(String.format(context.getString(R.string.award_vip_tip), WaWaSystem.LogonDayCount + "", dayAwards[day] + "", (dayAwards[day] / 2) + "", MemberManager.getMemberPeriod() + "")));
		TextView applyView = (TextView) memberView.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_view);
		applyView.setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.member_button));
		applyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Both membership buttons start the same application flow and then close the
				// dialog.
				MemberManager.applyForMember();
				dismiss();
			}
		});

		applyReNewView.setBackgroundDrawable(BitmapUtil.getDrawable(context, R.drawable.member_button));
		applyReNewView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MemberManager.applyForMember();
				dismiss();
			}
		});
	}

	/**
	 * Runs the dismiss listener set in the constructor.
	 */
	public void dismiss() {
		dialog.dismiss();
	}

	public void show() {
		dialog.show();
	}
	/**
	 * The loading dialog is built on first use with the same style and dimming as the main dialog,
	 * then reused on later calls.
	 */
	private void showWaitDialog(){
		if(waitDialog==null){
			LayoutInflater inflater = context.getLayoutInflater();
			View view = inflater.inflate(R.layout.award_loading, null);
			waitDialog = new Dialog(context, R.style.Dialog_Fullscreen);
			waitDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));// 半透明透明
			waitDialog.setContentView(view);

		
		}
		waitDialog.show();
		
	}
	/**
	 * Does nothing if the loading dialog was never created.
	 */
	private void dismisWaitDialog(){
		if(waitDialog!=null){
			waitDialog.dismiss();;
		}
	}
}
