/*
 * Builds the personal game-statistics panel from the game_info layout and keeps it in step with
 * server replies. The constructor loads the two icon frames with a dark and a light colour filter,
 * then inflates the views, so the icons are ready when init calls setViewBg. Clicking either icon
 * highlights it, dims the other, writes the static gameID and playType and sends an info request.
 * When a message reaches mHandler, showInfo copies values from WaWaSystem.sysUser into the text
 * views and the wait state is ended.
 */
package com.obreno.wawapak.personinfo;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.PP;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.scene.WaWaSystem;

/**
 * 游戏信息显示
 */
public class GameInfo {
	
	/**游戏id*/
	public static int gameID;
	/**游戏类型*/
	public static int playType;
	
	private static final String Tag = "PersonInfoActivity";
	
	private View view;
	private ImageView happyLordIconView;	
	private ImageView laiziLordIconView;
	private TextView integral;
	private TextView designation;
	private TextView playCount;
	private TextView winCount;
	private TextView offRate;	
	private TextView winRate;	

	private Drawable happyIconDarkImg;
	private Drawable happyIconLightImg;
	private Drawable laiziIconDarkImg;
	private Drawable laiziIconLightImg;
	private ColorFilter darkFilter;
	private ColorFilter lightFilter;
	private GameActivity mActivity;	
	/**
	 * Selected icon: 0 before init, 1 for the happy icon, 2 for the laizi icon; a click on the
	 * icon already selected sends no request.
	 */
	private int statePosion = 0;

	/**
	 * 构造函数
	 * @param activity 主activity
	 */
	public GameInfo(GameActivity activity){
		LogWawa.i( "== create gameinfo");		
		this.mActivity = activity;
		// Must precede init, because init ends in setViewBg, which needs the dark and light
		// drawables.
		initDrawable();
		init();
	}
	
	/**
	 * 初始化图标及明暗滤镜
	 */
	private void initDrawable(){
		ColorMatrix cm = new ColorMatrix();
		// Keeps red as it is and scales green, blue and alpha to 70%, so a pixel (200,200,200,255)
		// becomes about (200,140,140,178), a dimmed and slightly transparent icon.
		cm.setScale(1, 0.7f, 0.7f, 0.7f);
		darkFilter = new ColorMatrixColorFilter(cm);
		ColorMatrix cm1 = new ColorMatrix();
		// Unit scale leaves every channel unchanged, so light icons look like the source image.
		cm1.setScale(1, 1, 1, 1);
		lightFilter = new ColorMatrixColorFilter(cm1);
		// The icon_lord image is read as two frames: frame 0 is used for the happy icon and frame
		// 1 for the laizi icon, each fetched for both the light and dark filter.
		happyIconLightImg = BitmapUtil.getDrawables(mActivity, R.drawable.icon_lord,1, 2, 1, true)[0];
		happyIconLightImg.setColorFilter(lightFilter);
		laiziIconLightImg = BitmapUtil.getDrawables(mActivity, R.drawable.icon_lord,1, 2, 1, true)[1];
		laiziIconLightImg.setColorFilter(lightFilter);
		happyIconDarkImg = BitmapUtil.getDrawables(mActivity, R.drawable.icon_lord,1, 2, 1, true)[0];
		happyIconDarkImg.setColorFilter(darkFilter);
		laiziIconDarkImg = BitmapUtil.getDrawables(mActivity, R.drawable.icon_lord,1, 2, 1, true)[1];
		laiziIconDarkImg.setColorFilter(darkFilter);
	}

	/**
	 * 初始化各组件
	 */
	private void init(){		
		// Entries are matched by position to the six hint views below, so the array needs at least
		// six items.
		String [] itemTexts =mActivity.getResources().getStringArray(R.array.array_person_game_info);
		LayoutInflater inflater=(LayoutInflater) mActivity.getSystemService("layout_inflater"); 
		view = inflater.inflate(R.layout.game_info,null);
		TextView [] itemTextViews = new TextView[]{
				(TextView)view.findViewById(R.id.person_textView_integralHint),
				(TextView)view.findViewById(R.id.person_textView_designationHint),
				(TextView)view.findViewById(R.id.person_textView_playCountHint),
				(TextView)view.findViewById(R.id.person_textView_winCountHint),
				(TextView)view.findViewById(R.id.person_textView_offRateHint),
				(TextView)view.findViewById(R.id.person_textView_winRateHint)
		};

		for(int i = 0 ; i < itemTextViews.length; i++){
			itemTextViews[i].setText(itemTexts[i]);			
		}
		
		view.findViewById(R.id.line).setBackgroundDrawable(ImageFactory.getInstance().getPicture(mActivity,PP.SPLIT_LINE, 10,0,
				null).getDrawable());
		integral = (TextView)view.findViewById(R.id.person_textView_integral);
		designation = (TextView)view.findViewById(R.id.person_textView_designation);
		playCount = (TextView) view.findViewById(R.id.person_textView_playCount);
		winCount = (TextView) view.findViewById(R.id.person_textView_winCount);
		offRate = (TextView) view.findViewById(R.id.person_textView_offRate);
		winRate = (TextView) view.findViewById(R.id.person_textView_winRate);
		
		happyLordIconView = (ImageView) view.findViewById(R.id.person_imageView_happyGameIcon);		
		laiziLordIconView = (ImageView) view.findViewById(R.id.person_imageView_laiziGameIcon);	

		// Starts with the laizi icon selected (state 2), so only a click on the happy icon sends a
		// request until the selection changes.
		setViewBg();

		// Read once; both handlers use the last entry of the game-id list (index gameCount - 1),
		// which needs gameCount of at least 1.
		final int gameCount = GameHelp.getGameCount(mActivity);

		happyLordIconView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(statePosion != 1){
					statePosion = 1;
					happyLordIconView.setBackgroundDrawable(happyIconLightImg);
					laiziLordIconView.setBackgroundDrawable(laiziIconDarkImg);		
					Log.i(Tag, "enter happylord onclick");
					gameID =Integer.parseInt(GameHelp.getGameID(mActivity)[gameCount - 1]);
					playType = 2;
					// The request reply is expected to arrive later through mHandler, which
					// refreshes the fields.
					AllMessage.sendRequestInfo(Integer.parseInt(PersonInfoActivity.userID),11,gameID,playType);
				}
			}
		});
		
		laiziLordIconView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(statePosion != 2){
					statePosion = 2;
					happyLordIconView.setBackgroundDrawable(happyIconDarkImg);
					laiziLordIconView.setBackgroundDrawable(laiziIconLightImg);	
					Log.i(Tag, "enter laizilord onclick");
					gameID =Integer.parseInt(GameHelp.getGameID(mActivity)[gameCount - 1]);
					playType = 4;
					AllMessage.sendRequestInfo(Integer.parseInt(PersonInfoActivity.userID),11,gameID,playType);
				}
			}
		});
	}
	
	/**
	 * 显示信息
	 */
	private void showInfo(){
		integral.setText(""+WaWaSystem.sysUser.getIntValue(60));		
		// A null designation value falls back to a fixed placeholder text instead of printing
		// "null".
		if(WaWaSystem.sysUser.getObjectValue(61) != null)
			designation.setText(WaWaSystem.sysUser.getObjectValue(61).toString());	
		else
			designation.setText("暂无");
		playCount.setText(""+WaWaSystem.sysUser.getIntValue(62));
		winCount.setText(""+WaWaSystem.sysUser.getIntValue(63));
		// Rates are stored as whole numbers and shown with a "%" suffix, e.g. 35 shows as "35%".
		offRate.setText(WaWaSystem.sysUser.getIntValue(66)+"%");
		winRate.setText(WaWaSystem.sysUser.getIntValue(64)+"%");
	}

	/**
	 * 设置背景
	 */
	public void setViewBg(){
		statePosion = 2;
		happyLordIconView.setBackgroundDrawable(happyIconDarkImg);
		laiziLordIconView.setBackgroundDrawable(laiziIconLightImg);			
	}

	/**
	 * 获取本组件对应视图
	 * @return View 组件对应视图
	 */
	public View getView(){
		return view;
	}
	
	/**服务器返回消息后用于更新信息的Handler*/
	public Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			showInfo();
			WaWaSystem.ignoreWait();
		}
		
	};
}
