/*
 * Builds the full-screen end-of-round result dialog for a three-seat lord card game, fills it from
 * a GameOverCommonData, and closes it when the player taps continue or leave. The constructor
 * inflates the layout, paints generated backgrounds onto its panels and wires the two buttons. The
 * caller then calls setGameOverData to fill names, VIP marks, per-seat results, multipliers and
 * the lord marker, and calls showDialog to display it. MainActivity.zoneWinType picks which amount
 * labels and values appear, and seat index 0 supplies the single "current total" row. Bitmaps
 * registered with ResourceControl and pictures made through ImageFactory are released by recycle
 * once the dialog is dismissed.
 */
package com.obreno.wawapak.game.lord.gameover;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.main.manager.AnimalManager;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;

public class GameOverInfoWindow implements ResourceUserInterface,
		ImageTools.ImageUser {

	/**
	 * Serves as the dialog owner, the inflater context and the source of every string, color and
	 * drawable resource used here.
	 */
	private Activity mContext; // 上一个activity
	private Dialog dialog; // 结算界面
	private View view; // dialog的布局
	private LinearLayout mUserCastWadouLinearLayout;
	/**
	 * Set on the first button click and never reset, so only the first of continue or leave takes
	 * effect, even after a quick double tap.
	 */
	private boolean isClicked = false;

	/**
	 * The order matters: mGameContext and imageFactory must be set before setDrawDrawable uses
	 * them, and initDialog must create view before either later step looks up its children.
	 */
	public GameOverInfoWindow(Activity ctx) {
		this.mContext = ctx;
		mGameContext = GameManager.getInstance().getGameContext();
		imageFactory = ImageFactory.getInstance();
		this.initDialog();
		this.setDrawDrawable();
		this.initClickButtons();
	}

	/**
	 * 显示dialog
	 */
	public void showDialog() {
		// Does nothing once closeDialog has nulled the dialog, so an instance cannot be shown
		// again after it is closed; the MainActivity flag is raised only when the dialog actually
		// goes from hidden to shown.
		if (this.dialog != null) {
			if (!this.dialog.isShowing()) {
				this.dialog.show();
				MainActivity.isOverWindowShowing = true;
			}
		}
	}

	public void closeDialog() {
		if (this.dialog != null) {
			MainActivity.isOverWindowShowing = false;
			// The listener is attached just before dismiss so that recycle runs after the window
			// is gone; nulling the field afterwards turns any later show or close call into a
			// no-op.
			this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					GameOverInfoWindow.this.recycle();
				}
			});
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	/**
	 * 初始化dialog
	 */
	@SuppressWarnings("deprecation")
    public void initDialog() {
		this.view = LayoutInflater.from(mContext).inflate(R.layout.gameover_info_new, null);
		this.dialog = new Dialog(this.mContext, R.style.Dialog_Fullscreen);
		Window mWindow = this.dialog.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_over_text)));
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(view);
		// Both dimensions are MATCH_PARENT, and FLAG_NOT_FOCUSABLE keeps this window from taking
		// input focus; TRANSLUCENT lets the gray background color set above show through.
		WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, 1000,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		mWindow.setAttributes(mParams);// 这里才将其设置为全屏显示

		// 初始化控制wadou信息
		this.mUserCastWadouLinearLayout = (LinearLayout) this.view.findViewById(R.id.info_wadou_cost_layout);
	}

	/**
	 * Kept as a field so the composite background picture stays owned by this window until recycle
	 * notifies ImageFactory.
	 */
	private ImageTools.BasePicture firstLayer;
	@SuppressWarnings("deprecation")
	private void setDrawDrawable() {

		// Composes the central score box: a 372x215 outer shape, a 362x200 inner shape drawn at
		// (5,7), a full-height divider at x=140, a second divider at x=253 that is 126 tall and so
		// ends at y=7+126=133, and a 225-wide line at y=133 starting at x=142, which closes the
		// upper right cell.
		firstLayer = imageFactory.getRoundRectPicture(this, 372, 215, -14909758, -14909758, 5, 3,
				-14930334, -1);
		ImageTools.BasePicture secondLayer = imageFactory.getRoundRectPicture(this, 362, 200, -16627851, -16627851, 5, 2,
				-14909758, -1);

		ImageTools.BasePicture firstVerticalLine = imageFactory.getRoundRectPicture(this, 4, 200, -14909758, -14909758, 0, 0,
				0, -1);
		ImageTools.BasePicture secondVerticalLine = imageFactory.getRoundRectPicture(this, 4, 126, -14909758, -14909758, 0, 0,
				0, -1);
		ImageTools.BasePicture horizontalLine = imageFactory.getRoundRectPicture(this, 225, 4, -14909758, -14909758, 0, 0,
				0, -1);

		firstLayer.addPicture(secondLayer,5,7,1.0f,1.0f,255);
		firstLayer.addPicture(firstVerticalLine,140,7,1.0f,1.0f,255);
		firstLayer.addPicture(secondVerticalLine,253,7,1.0f,1.0f,255);
		firstLayer.addPicture(horizontalLine,142,133,1.0f,1.0f,255);

		// Each part has already been drawn into firstLayer, so the parts are cleared right away
		// and only the composite is kept.
		secondLayer.clearNow();
		firstVerticalLine.clearNow();
		secondVerticalLine.clearNow();
		horizontalLine.clearNow();
		view.findViewById(R.id.info_content).setBackgroundDrawable(firstLayer.getDrawable());


		// A separate rounded strip behind the spring and bomb multiplier row, kept in a field for
		// the same ownership reason as firstLayer.
		springBgPicture = imageFactory.getRoundRectPicture(this,207,22,-16765362, -16765362,7,0,0,-1);
		view.findViewById(R.id.user_cast_srping_layout).setBackgroundDrawable(springBgPicture.getDrawable());

		// One bordered picture serves all three player panels; its drawable is set on each of them
		// below.
		playerBg = imageFactory.getRoundRectPicture(this, 320, 260, -856863, -856863,15, 6,
				-2712762, -1);
		playerBg.addBorder(4, -10012120);

		view.findViewById(R.id.user_one_layout).setBackgroundDrawable(playerBg.getDrawable());
		view.findViewById(R.id.user_two_layout).setBackgroundDrawable(playerBg.getDrawable());
		view.findViewById(R.id.user_three_layout).setBackgroundDrawable(playerBg.getDrawable());


		view.findViewById(R.id.over_imageView_count).setBackgroundDrawable(
				BitmapUtil.getDrawable(mContext, R.drawable.over_text_result_count));
	}
	/**
	 * 赋显示数据
	 * 
	 * @param gameOverData
	 */
	public void setGameOverData(GameOverCommonData gameOverData) {

		// The unit and the two localized strings must be stored first, because setFortuneData and
		// setJiFenData compare gOverFortuneUnit against them. In zone types other than 2 and 5 the
		// unit has to be non-null, since equals is called on it.
		gOverFortuneUnit = gameOverData.gOverFortuneUnit;
		zhanLi = Locale.get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_09);
		chouMa = Locale.get(WaWaSystem.getActivity(), R.string.ID_GOverStatistics_03);

		this.setMingQiangAndResultTitle(gameOverData);// 设置抢，明等信息
		this.setVipAndNameColor(gameOverData);// 设置名字和VIP
		this.setCostFortuneData(gameOverData);// 设置本局消耗
		this.setFortuneData(gameOverData);// 设置得分
		this.setJiFenData(gameOverData);// 设置积分
		this.setCostFortuneData(gameOverData);// 设置消耗蛙豆/G币/金币

		// Head images and the lord marker come from the live game context and not from
		// gameOverData, so the context must still hold this round's players.
		this.setHeadData();// 设置头像
		this.setLordHead();
		this.setSpringBombData(gameOverData);// 设置春天炸弹等数值

		this.setCnTotalJifen(gameOverData);// 设置积分
		this.setTotalFortunData(gameOverData);// 得分/G币/金币/积分
		this.setNeedNumberGetTreasureBoxData();// 设置开宝箱还需局数
		this.setLessToMoreTips(gameOverData);
		// Zone type 1 or a solo room has no cost to show, so the cost row is hidden; INVISIBLE
		// keeps its space in the layout.
		if (MainActivity.zoneWinType == 1 || WaWaSystem.gameRoomInfo.isAlone()) {
			this.mUserCastWadouLinearLayout.setVisibility(View.INVISIBLE);// G币/金币/积分没有花费
		}

	}
	/**
	 * 少变多提示
	 * @param mGameOverCommonData
	 */
	private void setLessToMoreTips(GameOverCommonData mGameOverCommonData) {
		//变多前的金豆
		int goverFortune = mGameOverCommonData.goverFortune[0] + this.mGameContext.getTreasureAccount();
		// The value before growth is seat 0's round result plus the treasure account. Example:
		// goverFortune[0]=300 and treasure 200 give 500; with oriFortune 800 and a win in zone
		// type 5, the toast is formatted with 500 and 800.
		int oriFortune = mGameOverCommonData.oriFortune[0];//当前已有金豆
		int winFlag = mGameOverCommonData.goverWinFlag[0];//当前是否赢(包括地主和平民)
		//高度
		WindowManager windowManager = WaWaSystem.getActivity().getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		// The shorter side of the display is used, so the result is the same in portrait and
		// landscape. Example: 720 pixels with a scale of 1.5 gives 720-91.5=628.5, and the cast
		// makes it 628.
		int height = Math.min(dm.heightPixels, dm.widthPixels);

		int paramsY = (int) (height - 61 * BaseGameActivity.getScaleYBase480());

		LogWawa.i("==" + mGameContext.getPlayerIndex(WaWaSystem.sysUser.getIntValue(0)) +";winFlag:" +winFlag + ";oriFortune:"+oriFortune + ";goverFortune:"+goverFortune+";"+(MainActivity.zoneWinType == 5));
		if(MainActivity.zoneWinType == 5 && winFlag == 1){
			if(oriFortune > goverFortune ){
				LogWawa.i();
			AnimalManager.showToast(String.format(mContext.getString(R.string.over_text_tips),
							goverFortune,oriFortune),paramsY, -1,true);
			}

			// A second tip is posted after 3 seconds and lasts 3 seconds. Its test depends on the
			// lord seat: with seat 0 as lord, either other seat's total must be 0; with seat 1 or
			// 2 as lord, only that seat's total is checked.
			switch (mGameContext.getLordSite()) {

			case 0:
				if(mGameOverCommonData.goverTFortune[1] == 0 || mGameOverCommonData.goverTFortune[2] == 0){
					LogWawa.i();
				WaWaSystem.mainhandler.postDelayed(new Runnable(){
					public  void run() {
						AnimalManager.showToast(mContext.getString(R.string.over_text_tips_two),
								paramsY, 3 * 1000,true);
					}
					}, 3 * 1000);
				}
				break;
			case 1:
				if(mGameOverCommonData.goverTFortune[1] == 0){
					LogWawa.i();
					WaWaSystem.mainhandler.postDelayed(new Runnable(){
						public void run() {
							AnimalManager.showToast(mContext.getString(R.string.over_text_tips_two),
									paramsY, 3 * 1000,true);
						}
					}, 3 * 1000);
				}
				break;
			case 2:
				if(mGameOverCommonData.goverTFortune[2] == 0){
					LogWawa.i();
					WaWaSystem.mainhandler.postDelayed(new Runnable(){
						public void run() {
							AnimalManager.showToast(mContext.getString(R.string.over_text_tips_two),
									paramsY, 3 * 1000,true);
						}
					}, 3 * 1000);
				}
				break;

			default:
				break;
			}
			//6秒后关闭提示
			WaWaSystem.mainhandler.postDelayed(new Runnable(){
				public void run() {
					AnimalManager.clearToast();
				}
			}, 6 * 1000);
		}
	}

	private void initClickButtons() {
		// Both buttons share myOnClickListener, which dispatches on the view id.
		TextView continueButton = (TextView) this.view.findViewById(R.id.info_continue_button);
		TextView leaveButton = (TextView) this.view.findViewById(R.id.info_leave_button);
		continueButton.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));
		leaveButton.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));

		ChangeImageButtonStyle.setButtonStateChangeListener(continueButton);
		ChangeImageButtonStyle.setButtonStateChangeListener(leaveButton);
		continueButton.setOnClickListener(this.myOnClickListener);
		leaveButton.setOnClickListener(this.myOnClickListener);
	}

	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each branch closes the dialog before sending its request, so the window is gone and
			// recycling has started by the time the game manager reacts. Continue also raises
			// WaWaSystem.ChargeForAlpayContinue before actionContinueGame.
			switch (v.getId()) {
			case R.id.info_leave_button:
				if (!GameOverInfoWindow.this.isClicked) {// 同步问题处理
					GameOverInfoWindow.this.isClicked = true;
					// 关闭窗口
					GameOverInfoWindow.this.closeDialog();
					// 通知服务器离开
					GameManager.getInstance().sendLeaveGame();// 发送离开
				}
				break;
			case R.id.info_continue_button:
				if (!GameOverInfoWindow.this.isClicked) {
					GameOverInfoWindow.this.isClicked = true;
					// 关闭窗口
					GameOverInfoWindow.this.closeDialog();
					// 通知服务器继续游戏
					WaWaSystem.ChargeForAlpayContinue = true;
					GameManager.getInstance().actionContinueGame();// 发送继续
				}
				break;
			default:
				break;
			}
		}
	};

	private void setNeedNumberGetTreasureBoxData() {
		TextView getTreasureBoxNeedNumberView = (TextView) this.view.findViewById(R.id.game_number);
		TextView view = (TextView) this.view.findViewById(R.id.treasure_hint2);
		TextView view2 = (TextView) this.view.findViewById(R.id.treasure_hint1);

		view2.setText(this.mContext.getString(R.string.over_treasure_text1));
		int playConut = mGameContext.getPlayedNum4Award();

		// Rounds left until the next treasure box: a cycle of 20 rounds, or 10 for members.
		// Example: 27 rounds played gives 20-7=13, or 10-7=3 for a member. At an exact multiple
		// the result is the full 20 or 10, never 0.
		int lastCount = 20 - playConut % 20;
		if (MemberManager.isMember()) {
			lastCount = 10 -  playConut % 10;
		}
		getTreasureBoxNeedNumberView.setText(lastCount + "");

	}

	private void setCnTotalJifen(GameOverCommonData gameOverData) {
		TextView userLastJiFenNumberView = (TextView) this.view.findViewById(R.id.cn_info_user_one_total_jifen_number);
		// Only seat 0's total points are shown in this row.
		userLastJiFenNumberView.setText(gameOverData.goverTPoint[0] + "");
	}

	private void setTotalFortunData(GameOverCommonData gameOverData) {

		TextView userLastFortuneTextView = (TextView) this.view.findViewById(R.id.cn_info_user_one_total_wadou);
		TextView userLastFortuneNumberView = (TextView) this.view.findViewById(R.id.cn_info_user_one_total_wadou_number);

		int treasure_account = this.mGameContext.getTreasureAccount();
		// By default the total is seat 0's fortune total plus the treasure account. Zone type 1
		// uses total points instead, or total chips when the unit matches the
		// ID_GOverStatistics_03 resource string.
		int totalFortunNumber = gameOverData.goverTFortune[0] + treasure_account;
		if (MainActivity.zoneWinType == 1) {// 积分
			totalFortunNumber = gameOverData.goverTPoint[0];
			if (gameOverData.gOverFortuneUnit != null && gameOverData.gOverFortuneUnit.equals(this.mContext.getResources().getString(R.string.ID_GOverStatistics_03))) {
				totalFortunNumber = gameOverData.goverTChip[0];
			}
		}
		// Zone types 5 and 2 keep the treasure row and get their own labels. Every other zone type
		// hides that row and labels the total as points, or as chips for that same unit. A room
		// without a money box hides the row in any zone type.
		if (MainActivity.zoneWinType == 5) {
			userLastFortuneTextView.setText(this.mContext.getString(R.string.over_txt_current_jindou));// 您当前豆子数
		} else if (MainActivity.zoneWinType == 2) {
			userLastFortuneTextView.setText(this.mContext.getString(R.string.over_txt_current_jinbi));// 您当前G币数
		} else {
			this.view.findViewById(R.id.over_linear_treasure).setVisibility(View.GONE);
			userLastFortuneTextView.setText(this.mContext.getString(R.string.over_txt_current_jifen));// 您当前积分数
			if (gameOverData.gOverFortuneUnit.equals(this.mContext.getResources().getString(R.string.ID_GOverStatistics_03))) {
				userLastFortuneTextView.setText(this.mContext.getString(R.string.over_txt_current_chouma));
			}
		}
		// 判断是否有豆盒
		if (!WaWaSystem.gameRoomInfo.hasMoneyBox()) {
			this.view.findViewById(R.id.over_linear_treasure).setVisibility(View.GONE);
		}
		userLastFortuneNumberView.setText(totalFortunNumber + "");
	}

	private void setJiFenData(GameOverCommonData gameOverData) {
		TextView cnUserLostJiFenImage = (TextView) this.view.findViewById(R.id.cn_info_user_one_last_jifen);
		TextView cnUserLostJiFenImage_three = (TextView) this.view.findViewById(R.id.cn_info_user_three_last_jifen);
		TextView cnUserLostJiFenImage_two = (TextView) this.view.findViewById(R.id.cn_info_user_two_last_jifen);
		TextView cnUserLostJiFenNumber = (TextView) this.view.findViewById(R.id.cn_info_user_one_last_jifen_number);
		TextView cnUserLostJiFenNumber_two = (TextView) this.view.findViewById(R.id.cn_info_user_two_last_jifen_number);
		TextView cnUserLostJiFenNumber_three = (TextView) this.view
				.findViewById(R.id.cn_info_user_three_last_jifen_number);
		String jiFenText = this.mContext.getString(R.string.over_txt_jifen);
		String totalChouMaText = this.mContext.getString(R.string.over_txt_total_chouma);
		cnUserLostJiFenImage.setText(jiFenText);
		cnUserLostJiFenImage_two.setText(jiFenText);
		cnUserLostJiFenImage_three.setText(jiFenText);
		int userOnePoint = gameOverData.goverPoint[0];
		int userTwoPoint = gameOverData.goverPoint[1];
		int userThreePoint = gameOverData.goverPoint[2];
		// Zone types 5 and 2 show goverPoint as is. Any other zone type shows total chips with the
		// total-chips label when the unit equals chouMa, and goverPoint otherwise.
		switch (MainActivity.zoneWinType) {

		default:
			if (gOverFortuneUnit.equals(chouMa)) {
				cnUserLostJiFenImage.setText(totalChouMaText);
				cnUserLostJiFenImage_two.setText(totalChouMaText);
				cnUserLostJiFenImage_three.setText(totalChouMaText);
				userOnePoint = gameOverData.goverTChip[0];
				userTwoPoint = gameOverData.goverTChip[1];
				userThreePoint = gameOverData.goverTChip[2];
			}
			break;
		case 5:
		case 2:
			break;
		}

		// Only positive values get a "+": 15 shows "+15", 0 shows "0" and -8 shows "-8".
		cnUserLostJiFenNumber.setText((userOnePoint) > 0 ? "+" + userOnePoint : "" + userOnePoint);
		cnUserLostJiFenNumber_two.setText((userTwoPoint) > 0 ? "+" + userTwoPoint : "" + userTwoPoint);
		cnUserLostJiFenNumber_three.setText((userThreePoint) > 0 ? "+" + userThreePoint : "" + userThreePoint);
	}

	/**
	 * 得分
	 * @param gData
	 */
	private void setFortuneData(GameOverCommonData gData) {
		TextView cnUserLostWaDouImage = (TextView) this.view.findViewById(R.id.cn_info_user_one_last_wadou);
		TextView cnUserLostWaDouImage_two = (TextView) this.view.findViewById(R.id.cn_info_user_two_last_wadou);
		TextView cnUserLostWaDouImage_three = (TextView) this.view.findViewById(R.id.cn_info_user_three_last_wadou);
		TextView cnUserLostWaDouNumber = (TextView) this.view.findViewById(R.id.cn_info_user_one_last_wadou_number);
		TextView cnUserLostWaDouNumber_two = (TextView) this.view
				.findViewById(R.id.cn_info_user_two_last_wadou_number);
		TextView cnUserLostWaDouNumber_three = (TextView) this.view.findViewById(R.id.cn_info_user_three_wadou_number);
		int userOneFortuneNum = gData.goverFortune[0];
		int userTwoFortuneNum = gData.goverFortune[1];
		int userThreeFortuneNum = gData.goverFortune[2];
		String jinBiText = this.mContext.getString(R.string.over_txt_jinbi);
		String jinDouText = this.mContext.getString(R.string.over_txt_jindou);
		String chouMaText = this.mContext.getString(R.string.over_txt_chouma);
		String zhanLiText = this.mContext.getString(R.string.over_txt_zhanli);
		// Zone types 5 and 2 only change the label and keep goverFortune. Otherwise a zhanLi unit
		// switches to goverScore and a chouMa unit to goverChip, and any other unit keeps
		// goverFortune and leaves the layout's labels untouched.
		switch (MainActivity.zoneWinType) {
		case 5:
			cnUserLostWaDouImage.setText(jinDouText);
			cnUserLostWaDouImage_two.setText(jinDouText);
			cnUserLostWaDouImage_three.setText(jinDouText);
			break;

		case 2:
			cnUserLostWaDouImage.setText(jinBiText);
			cnUserLostWaDouImage_two.setText(jinBiText);
			cnUserLostWaDouImage_three.setText(jinBiText);
			break;

		default:
			System.out.println("chouMa ==== " + chouMa + ";gOverFortuneUnit=" + gOverFortuneUnit);
			if (gOverFortuneUnit.equals(zhanLi)) {
				cnUserLostWaDouImage.setText(zhanLiText);
				cnUserLostWaDouImage_two.setText(zhanLiText);
				cnUserLostWaDouImage_three.setText(zhanLiText);
				userOneFortuneNum = gData.goverScore[0];
				userTwoFortuneNum = gData.goverScore[1];
				userThreeFortuneNum = gData.goverScore[2];
			} else if (gOverFortuneUnit.equals(chouMa)) {
				cnUserLostWaDouImage.setText(chouMaText);
				cnUserLostWaDouImage_two.setText(chouMaText);
				cnUserLostWaDouImage_three.setText(chouMaText);
				userOneFortuneNum = gData.goverChip[0];
				userTwoFortuneNum = gData.goverChip[1];
				userThreeFortuneNum = gData.goverChip[2];
			}
			break;
		}
		// Uses the same sign rule as the points row: positive values are prefixed with "+", zero
		// and negatives are shown unchanged.
		cnUserLostWaDouNumber.setText((userOneFortuneNum) > 0 ? "+" + userOneFortuneNum : "" + userOneFortuneNum);
		cnUserLostWaDouNumber_two.setText((userTwoFortuneNum) > 0 ? "+" + userTwoFortuneNum : ""+userTwoFortuneNum);
		cnUserLostWaDouNumber_three.setText((userThreeFortuneNum) > 0 ? "+" + userThreeFortuneNum : ""+userThreeFortuneNum);

	}
	private ImageTools.BasePicture springBgPicture;
	/**
	 * Each of the four multipliers is shown with an "X" prefix, for example a bomb count of 2
	 * shows "X2".
	 */
	private void setSpringBombData(GameOverCommonData gData) {
		TextView userSpring = (TextView) this.view.findViewById(R.id.info_user_spring);
		TextView userBomb = (TextView) this.view.findViewById(R.id.info_user_bomb);
		TextView userTotalMul = (TextView) this.view.findViewById(R.id.info_user_total_mul);
		TextView userDiZhu = (TextView) this.view.findViewById(R.id.info_user_fortune);
		userSpring.setText("X"+gData.spring);
		userBomb.setText("X"+gData.gover_boomCount);
		userDiZhu.setText("X"+gData.fortuneBase);
		userTotalMul.setText("X"+gData.zongFan);

	}

	/**
	 * 本局消耗得分
	 * @param gData
	 */
	private void setCostFortuneData(GameOverCommonData gData) {


		TextView userCost = (TextView) this.view.findViewById(R.id.info_user_cost_wadou_number);

		// The cost is shown as a plain number with no sign added.
		userCost.setText("" + gData.beanCost);
	}

	/**
	 * Each seat gets the same frame as its background and its own head as the image, with seats 0,
	 * 1 and 2 matched to the three views in order.
	 */
	private void setHeadData() {
		ImageView userHead = (ImageView) this.view.findViewById(R.id.info_user_one_head);
		ImageView userHead_two = (ImageView) this.view.findViewById(R.id.info_user_two_head);
		ImageView userHead_three = (ImageView) this.view.findViewById(R.id.info_user_three_head);

		userHead.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.head_frame2));
		userHead_two.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.head_frame2));
		userHead_three.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.head_frame2));

		userHead.setImageDrawable(new BitmapDrawable(mContext.getResources(), this.getHead(0)));
		userHead_two.setImageDrawable(new BitmapDrawable(mContext.getResources(), this.getHead(1)));
		userHead_three.setImageDrawable(new BitmapDrawable(mContext.getResources(), this.getHead(2)));
	}

	private void setMingQiangAndResultTitle(GameOverCommonData gameOverData) {
		ImageView qiangSelf = (ImageView) this.view.findViewById(R.id.person_imageView_qiang_one);
		ImageView qiangNext = (ImageView) this.view.findViewById(R.id.person_imageView_qiang_two);
		ImageView qiangEnd = (ImageView) this.view.findViewById(R.id.person_imageView_qiang_three);

		ImageView mingSelf = (ImageView) this.view.findViewById(R.id.person_imageView_ming_one);
		ImageView mingNext = (ImageView) this.view.findViewById(R.id.person_imageView_ming_two);
		ImageView mingEnd = (ImageView) this.view.findViewById(R.id.person_imageView_ming_three);

		ImageView title = (ImageView) this.view.findViewById(R.id.info_one_title);
		ImageView title_two = (ImageView) this.view.findViewById(R.id.info_two_title);
		ImageView title_three = (ImageView) this.view.findViewById(R.id.info_three_title);

		// The sheet is cut into two frames. Frame 0 goes to the lord's seat when the lord's result
		// flag is 1 and to both other seats otherwise, so the lord and the others always get
		// opposite frames. The frames are registered so that recycle releases them.
		Bitmap[] btsBmp = BitmapUtil.getBitmaps(mContext, R.drawable.win_lost, 1, 2, 1.0f, true);
		Drawable[] qiangMingImgs = BitmapUtil.getDrawables(mContext, R.drawable.txt_qiang_ming, 1, 2, 1.0f, true);
		ResourceControl.getThis(this).register(btsBmp);
		Drawable[] bts = new Drawable[2];
		for (int i = 0; i < btsBmp.length; i++) {
			bts[i] = new BitmapDrawable(mContext.getResources(), btsBmp[i]);
		}
		// Every goverUserID must resolve to a player in the game context. The grab mark is checked
		// for all three seats, while the show-cards mark below is checked only for the lord's
		// seat.
		if (mGameContext.getPlayerById(gameOverData.goverUserID[0]).isQiangdizhu()) {
			qiangSelf.setBackgroundDrawable(qiangMingImgs[0]);
		}
		if (mGameContext.getPlayerById(gameOverData.goverUserID[1]).isQiangdizhu()) {
			qiangNext.setBackgroundDrawable(qiangMingImgs[0]);
		}
		if (mGameContext.getPlayerById(gameOverData.goverUserID[2]).isQiangdizhu()) {
			qiangEnd.setBackgroundDrawable(qiangMingImgs[0]);
		}
		// The lord seat here comes from gameOverData; a value outside 0 to 2 leaves every title
		// and show-cards mark unset.
		if (gameOverData.lordSite == 0) {
			if (mGameContext.getPlayerById(gameOverData.goverUserID[0]).isMingpai()) {
				mingSelf.setBackgroundDrawable(qiangMingImgs[1]);
			}
			if(gameOverData.getResultFlag(0) == 1){
				title.setBackgroundDrawable(bts[0]);
				title_two.setBackgroundDrawable(bts[1]);
				title_three.setBackgroundDrawable(bts[1]);
			}else{
				title.setBackgroundDrawable(bts[1]);
				title_two.setBackgroundDrawable(bts[0]);
				title_three.setBackgroundDrawable(bts[0]);
			}
		} else if (gameOverData.lordSite == 1) {
			if (mGameContext.getPlayerById(gameOverData.goverUserID[1]).isMingpai()) {
				mingNext.setBackgroundDrawable(qiangMingImgs[1]);
			}
			if(gameOverData.getResultFlag(1) == 1){
				title.setBackgroundDrawable(bts[1]);
				title_two.setBackgroundDrawable(bts[0]);
				title_three.setBackgroundDrawable(bts[1]);
			}else{
				title.setBackgroundDrawable(bts[0]);
				title_two.setBackgroundDrawable(bts[1]);
				title_three.setBackgroundDrawable(bts[0]);
			}
		} else if (gameOverData.lordSite == 2) {
			if (mGameContext.getPlayerById(gameOverData.goverUserID[2]).isMingpai()) {
				mingEnd.setBackgroundDrawable(qiangMingImgs[1]);
			}
			if(gameOverData.getResultFlag(2) == 1){
				title.setBackgroundDrawable(bts[1]);
				title_two.setBackgroundDrawable(bts[1]);
				title_three.setBackgroundDrawable(bts[0]);
			}else{
				title.setBackgroundDrawable(bts[0]);
				title_two.setBackgroundDrawable(bts[0]);
				title_three.setBackgroundDrawable(bts[1]);
			}
		}
	}

	private void setVipAndNameColor(GameOverCommonData gameOverData) {
		TextView userName = (TextView) this.view.findViewById(R.id.info_user_one_name);
		TextView userName_two = (TextView) this.view.findViewById(R.id.info_user_two_name);
		TextView userName_three = (TextView) this.view.findViewById(R.id.info_user_three_name);
		ImageView userVip_one = (ImageView) this.view.findViewById(R.id.user_one_vip);
		ImageView userVip_two = (ImageView) this.view.findViewById(R.id.user_two_vip);
		ImageView userVip_three = (ImageView) this.view.findViewById(R.id.user_three_vip);
		String userNick = gameOverData.playerNickNames[0];
		userName.setText(userNick);
		userName.getPaint().setFakeBoldText(true); // 加粗字体
		userNick = gameOverData.playerNickNames[1];
		userName_two.setText(userNick);
		userName_two.getPaint().setFakeBoldText(true); // 加粗字体
		userNick = gameOverData.playerNickNames[2];
		userName_three.setText(userNick);
		userName_three.getPaint().setFakeBoldText(true); // 加粗字体

		int vipOne = gameOverData.playerVips[0];
		int vipTwo = gameOverData.playerVips[1];
		int vipThree = gameOverData.playerVips[2];
		// On these two platforms only the third seat is changed, losing its VIP mark and turning
		// black; the first two seats keep the layout's defaults.
		if (WaWaSystem.getPlatform().equals("KUWA") || WaWaSystem.getPlatform().equals("DuoKu")) {
			userVip_three.setBackgroundDrawable(null);
			userName_three.setTextColor(this.mContext.getResources().getColor(R.color.black));
		} else {
			// The icon sheet is cut into three frames, registered for release. VIP level 1 uses
			// frame 0 with the gold color, level 2 uses frame 1 with silver, level 3 uses frame 2
			// with copper, and any other level clears the mark and uses black.
			Bitmap[] vipBmps = BitmapUtil.getBitmaps(mContext, R.drawable.vip_icon2, 1, 3, 1.0f, true);
			ResourceControl.getThis(this).register(vipBmps);

			Drawable[] vipImgs = new Drawable[3];
			for (int i = 0; i < vipBmps.length; i++) {
				vipImgs[i] = new BitmapDrawable(mContext.getResources(), vipBmps[i]);
			}

			switch (vipOne) {
			case 1:
				userVip_one.setBackgroundDrawable(vipImgs[0]);
				userName.setTextColor(this.mContext.getResources().getColor(R.color.gold_gameover));
				break;
			case 2:
				userVip_one.setBackgroundDrawable(vipImgs[1]);
				userName.setTextColor(this.mContext.getResources().getColor(R.color.silver_gameover));
				break;
			case 3:
				userVip_one.setBackgroundDrawable(vipImgs[2]);
				userName.setTextColor(this.mContext.getResources().getColor(R.color.copper_gameover));
				break;

			default:
				userVip_one.setBackgroundDrawable(null);
				userName.setTextColor(this.mContext.getResources().getColor(R.color.black));
				break;
			}
			switch (vipTwo) {
			case 1:
				userVip_two.setBackgroundDrawable(vipImgs[0]);
				userName_two.setTextColor(this.mContext.getResources().getColor(R.color.gold_gameover));
				break;
			case 2:
				userVip_two.setBackgroundDrawable(vipImgs[1]);
				userName_two.setTextColor(this.mContext.getResources().getColor(R.color.silver_gameover));
				break;
			case 3:
				userVip_two.setBackgroundDrawable(vipImgs[2]);
				userName_two.setTextColor(this.mContext.getResources().getColor(R.color.copper_gameover));
				break;

			default:
				userVip_two.setBackgroundDrawable(null);
				userName_two.setTextColor(this.mContext.getResources().getColor(R.color.black));
				break;
			}
			switch (vipThree) {
			case 1:
				userVip_three.setBackgroundDrawable(vipImgs[0]);
				userName_three.setTextColor(this.mContext.getResources().getColor(R.color.gold_gameover));
				break;
			case 2:
				userVip_three.setBackgroundDrawable(vipImgs[1]);
				userName_three.setTextColor(this.mContext.getResources().getColor(R.color.silver_gameover));
				break;
			case 3:
				userVip_three.setBackgroundDrawable(vipImgs[2]);
				userName_three.setTextColor(this.mContext.getResources().getColor(R.color.copper_gameover));
				break;

			default:
				userVip_three.setBackgroundDrawable(null);
				userName_three.setTextColor(this.mContext.getResources().getColor(R.color.black));
				break;
			}
		}
	}

	private Bitmap getHead(int site) {
		// The seat index must be valid for the players array. When RemoteImage returns null, the
		// bundled default head is decoded in its place, so the result is never the null from that
		// lookup.
		int headId = GameManager.getInstance().getGameContext().getPlayers()[site].getHeadImgId();
		Bitmap head = RemoteImage.getHeadImage(headId);
		if (head == null) {
			head = BitmapUtil.decodeResource(mContext, R.drawable.public_head_boy, true);
		}
		return head;
	}

	private void setLordHead() {
		ImageView lordHead_one = (ImageView) this.view.findViewById(R.id.lord_one_head);
		ImageView lordHead_two = (ImageView) this.view.findViewById(R.id.lord_two_head);
		ImageView lordHead_three = (ImageView) this.view.findViewById(R.id.lord_three_head);

		// Both markers are decoded each time. The laizi marker is used when lordType is 4 and
		// either the platform or the sdk3g platform string matches NAME_SDK3G.
		Drawable lordHeadImg = new BitmapDrawable(mContext.getResources(), BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_list_role));
		Drawable lordHeadImgLaiZi = new BitmapDrawable(mContext.getResources(), BitmapUtil.decodeBitmapFromAssets(BitmapPaths.game_list_role_laizi));
		if(MainActivity.lordType==4 && (WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK3G) || WaWaSystem.
				getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G))){
			lordHead_one.setBackgroundDrawable(lordHeadImgLaiZi);
			lordHead_two.setBackgroundDrawable(lordHeadImgLaiZi);
			lordHead_three.setBackgroundDrawable(lordHeadImgLaiZi);
		}
		else {
			lordHead_one.setBackgroundDrawable(lordHeadImg);
			lordHead_two.setBackgroundDrawable(lordHeadImg);
			lordHead_three.setBackgroundDrawable(lordHeadImg);

		}

		// Only the lord seat's marker stays visible. A lord site outside 0 to 2 leaves all three
		// visible.
		switch (mGameContext.getLordSite()) {
		case 0:
			lordHead_two.setVisibility(View.GONE);
			lordHead_three.setVisibility(View.GONE);
			break;
		case 1:
			lordHead_one.setVisibility(View.GONE);
			lordHead_three.setVisibility(View.GONE);
			break;
		case 2:
			lordHead_one.setVisibility(View.GONE);
			lordHead_two.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	private ImageTools.BasePicture playerBg;
	private ImageFactory imageFactory;
	private String zhanLi;
	private String chouMa;
	/**
	 * Copied from gameOverData in setGameOverData and compared against zhanLi and chouMa to pick
	 * the values each row shows.
	 */
	private String gOverFortuneUnit;
	/**
	 * Captured once in the constructor and used by every setter, while getHead reads the context
	 * from GameManager again on each call.
	 */
	private GameContext mGameContext;
	/**
	 * Called only from the dismiss listener. It frees the bitmaps registered by this window, tells
	 * ImageFactory to drop the pictures created for this user, and then asks for a collection.
	 */
	private void recycle() {

		// 释放资源图片 静态变量等
		ResourceControl.getThis(this).clear();
		ImageFactory.notifyDestroy(this);
		System.gc();

	}

}
