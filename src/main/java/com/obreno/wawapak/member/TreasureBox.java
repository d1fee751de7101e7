/*
 * Shows a treasure box dialog in one of two modes: TYPE_SHOW fills a progress text from the room
 * name and round count, and TYPE_OPEN shows a reward text it was given. Views are built in
 * onCreate, so nothing is set up until the dialog is first shown. init then inflates the window,
 * finds views and loads the two box bitmaps, fills them by dialogType and membership, and wires
 * the close and apply buttons. For non-members who may buy, an apply section calls
 * MemberManager.applyForMember.
 */
package com.obreno.wawapak.member;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;

public class TreasureBox extends Dialog implements ImageTools.ImageUser {
	public static final int TYPE_SHOW = 111;// 显示开宝箱的提示
	public static final int TYPE_OPEN = 222;// 显示开宝箱获得的奖励
	private LinearLayout linear;
	public ImageView img_close;
	public TextView txt_apply_member;
	public TextView btn_apply_member;
	public TextView txt_box_content;
	public ImageView img_box;
	public View linear_apply_member;
	public Bitmap[] boxes;
	public Activity mContext;
	public int dialogType;
	public int BureauOfCount;
	public String roomName;
	public String rewardTis;

	/**
	 * Suited to TYPE_OPEN: it sets only rewardTis, leaving roomName and BureauOfCount unset, and
	 * uses the full-screen dialog style.
	 */
	public TreasureBox(Activity context, int dialogType,String reward) {
		super(context, R.style.Dialog_Fullscreen);
		mContext = context;
		this.dialogType = dialogType;
		this.rewardTis = reward;
	}

	/**
	 * Suited to TYPE_SHOW: it normalizes the room name and uses the default dialog theme, not the
	 * full-screen style of the other constructor.
	 */
	public TreasureBox(Activity context, int dialogType, String roomName,
			int BureauOfCount) {
		super(context);
		mContext = context;
		this.dialogType = dialogType;
		// roomName must be non-empty. The suffix is appended only when missing, so a name that
		// already ends with it isn't doubled, and the result then gets one of two prefixes chosen
		// by MainActivity.lordType == 4.
		if (roomName.substring(roomName.length() - 1, roomName.length()).equals(
				"场")) {
			this.roomName = roomName;
		} else {
			this.roomName = roomName + "场";
		}
		if (MainActivity.lordType == 4) {
			this.roomName = "癞子" + this.roomName;
		} else {
			this.roomName = "欢乐" + this.roomName;
		}
		this.BureauOfCount = BureauOfCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// initView has to follow initWindow because it finds views in the content set there, and
		// initIsMember needs the views and the boxes that initView loads.
		initWindow();
		initView();
		initIsMember();
		initListeners();
	}

	public void initWindow() {
		View treasure_box = getLayoutInflater().inflate(R.layout.treasure_box,
				null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(treasure_box);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(mContext.getResources().getColor(
						R.color.gray_over_text)));
	}

	private void initView() {
		findViewById(R.id.linear_treasure_box).setBackgroundDrawable(
				ImageFactory.getInstance()
						.getTipDialogBg(this, "开宝箱", 740, 420,
								new Point(12, 5)).getDrawable());
		img_box = (ImageView) findViewById(R.id.img_box);
		txt_box_content = (TextView) findViewById(R.id.txt_box_content);
		linear_apply_member = findViewById(R.id.linear_apply_member);
		txt_apply_member = (TextView) linear_apply_member
				.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_txt);
		btn_apply_member = (TextView) linear_apply_member
				.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_view);
		img_close = (ImageView) findViewById(R.id.img_close);
		img_close.setBackgroundDrawable(BitmapUtil.getDrawable(mContext,
				R.drawable.btn_close));
		// boxes[0] draws the box for TYPE_SHOW and boxes[1] for TYPE_OPEN.
		boxes = BitmapUtil.getBitmaps(mContext, R.drawable.treasure_box, 1, 2,
				1.0f, true);
	}

	private void initListeners() {
		img_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ChangeImageButtonStyle.setButtonStateChangeListener(btn_apply_member);
		btn_apply_member.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the apply request and closes; no purchase menu is involved here, unlike
				// the buy button of ApplyMemberDialog.
				MemberManager.applyForMember();
				dismiss();
			}
		});
	}

	private void initIsMember() {
		// Any other dialogType leaves the box image and text as the layout defines them.
		switch (dialogType) {
		case TYPE_SHOW:
			img_box.setBackgroundDrawable(new BitmapDrawable(mContext
					.getResources(), boxes[0]));
			if (MemberManager.isMember()) {// 如果是会员
				linear_apply_member.setVisibility(View.GONE);
				// Members count in tens: with 13 rounds, 10 - 13 % 10 = 7 are left, and at 20
				// rounds the result is 10.
				String box_context = String.format(mContext.getResources()
						.getString(R.string.txt_box_member), roomName,
						MemberManager.getMemberPeriod(), BureauOfCount,
						(10 - BureauOfCount % 10));
				txt_box_content.setText(GameHelp.getRichString(box_context));
			} else {
				if (MemberManager.canBuyMember()) {
					linear_apply_member.setVisibility(View.VISIBLE);
				} else {
					linear_apply_member.setVisibility(View.GONE);
				}
				String box_context;
				// Non-members count in twenties. A multiple of 20, 0 included, uses the format
				// with only 0, where 20 - 0 would have given 20; with 13 rounds the other branch
				// passes 13 and 7.
				if (BureauOfCount % 20 == 0) {
					box_context = String.format(mContext.getResources()
							.getString(R.string.txt_box), roomName, 0);
				} else {
					box_context = String.format(mContext.getResources()
							.getString(R.string.txt_box), roomName,
							BureauOfCount, (20 - BureauOfCount % 20));
				}
				txt_box_content.setText(GameHelp.getRichString(box_context));
				String apply_member_content = mContext.getResources()
						.getString(R.string.award_vip_apply_tip);
				txt_apply_member.setText(GameHelp
						.getRichString(apply_member_content));
				btn_apply_member.setBackgroundDrawable(BitmapUtil.getDrawable(
						mContext, R.drawable.member_button));
			}
			break;
		case TYPE_OPEN:
			img_box.setBackgroundDrawable(new BitmapDrawable(mContext
					.getResources(), boxes[1]));
			// A disallowed purchase hides the apply section before membership is checked, so the
			// section shows only for non-members who may buy.
			if(!MemberManager.canBuyMember()){
				linear_apply_member.setVisibility(View.GONE);
			}else if(MemberManager.isMember()){
				linear_apply_member.setVisibility(View.GONE);
			}else{
				linear_apply_member.setVisibility(View.VISIBLE);
			}
			txt_box_content.setText(GameHelp.getRichString(rewardTis));

			// The apply text and button image are set even when the section is hidden, unlike the
			// member path of TYPE_SHOW.
			txt_apply_member.setText(GameHelp.getRichString(mContext
					.getResources().getString(R.string.award_vip_apply_tip)));
			btn_apply_member.setBackgroundDrawable(BitmapUtil.getDrawable(
					mContext, R.drawable.member_button));
			break;
		}
	}

}
