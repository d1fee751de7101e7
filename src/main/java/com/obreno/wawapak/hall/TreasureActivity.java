/*
 * Shows a two-tab treasure-box screen whose rows come from Intent extras read in onCreate.
 * initDatas turns each numbered group of extras into a list of row maps stored in allDatas. It
 * also gathers every group's zone IDs into the static gameZoneIDs and sends them out through
 * getBoxInfo. Both grids' adapters read allDatas at currentTabIndex, so changeTab must update that
 * index before calling notifyDataSetChanged and flipping the ViewFlipper. Each bound row also
 * reflects MemberManager state, starts a shine animation and, for members, schedules a one-time
 * tip popup that onDestroy cleans up.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.PP;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.font.StrokeTextView;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreasureActivity extends GameActivity{
	
	private static final String TAG = "TreasureActivity";
	/**
	 * Rounds per treasure box for non-members; members use vip_progress, and
	 * returnNeededNumToGetTreasureBox picks between the two.
	 */
	private static final int ordinary_progress = 20;
	private static final int vip_progress = 10;

	private View[] tabs;
	private TextView [] titleTextViews;
	/**
	 * Index into tabs, titleTextViews and allDatas; every adapter reads it, so it decides which
	 * group a grid shows.
	 */
	private int currentTabIndex = 0;
	
	private Animation enterFromLeft;
	private Animation leaveToLeft;
	private Animation enterFromRight;
	private Animation leaveToRight;
	
	private String introduce;
	
	public BaseAdapter laiziAdapter;
	public BaseAdapter happyAdapter;
	/**
	 * Static, so it is shared by all instances; initDatas replaces it with the first group's IDs
	 * and appends each later group's IDs.
	 */
	public static ArrayList<Integer> gameZoneIDs;
	/**
	 * Number of zone IDs in the first group only, taken before later groups are appended.
	 */
	public static int roomSizeLaizi;
	
	/**
	 * One list of row maps per extras group, in the order of their index suffix; each map holds
	 * the keys declared below.
	 */
	public List<List<Map<String, Object>>> allDatas = new ArrayList<List<Map<String, Object>>>(2);
	private PopupWindow mPopupWindow;
	private AnimationDrawable animationDrawable;
	/**
	 * Lets the member tip popup appear at most once; it is cleared after the first display and in
	 * onDestroy.
	 */
	private boolean isShowPaoPao = true;
	
	public static final String GAMEZONEID = "gameZoneID";
	public static final String PROCEING = "proceing";
	public static final String PROGRESS_NUMBER = "bouts";
	public static final String TXT_TITLE = "txtMultiple";
	public static final String ZONE_MULTIPLE = "zoneMutiple";
	public static final String ZONE_WIN_TYPE = "zoneWinType";
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.treasure_list); 
        // initDatas runs first because the adapters read allDatas and buildRoomView shows the
        // introduce text it sets.
        initDatas();
        initLayout(this);
        initAnimations();
        initButtons(this);
    }
    
    private void initAnimations(){
    	enterFromLeft = AnimationUtils.loadAnimation(this, R.anim.push_enter_from_left); 
    	leaveToLeft = AnimationUtils.loadAnimation(this, R.anim.push_leave_to_left);
		enterFromRight = AnimationUtils.loadAnimation(this, R.anim.push_enter_from_right);
		leaveToRight = AnimationUtils.loadAnimation(this, R.anim.push_leave_to_right);
    }

    private int returnNeededNumToGetTreasureBox(){
    	boolean isMember = MemberManager.isMember();
    	return isMember ? vip_progress : ordinary_progress;
    }
    
    private void initDatas() {
		Intent intent = getIntent();
		// Groups are numbered 0 to count-1 through suffixes on each key, e.g. "bouts0" and
		// "gameZoneID0".
		int count = intent.getIntExtra("count", 0);
		for (int i = 0; i < count; i++) {
			intent.getIntegerArrayListExtra(ZONE_MULTIPLE+i);
			ArrayList<Integer> boutsInts = intent.getIntegerArrayListExtra(PROGRESS_NUMBER+i);
			// A missing bouts list ends the loop, so later groups are ignored even if they are
			// present.
			if(boutsInts == null)
				break;
			if(i == 0){
				gameZoneIDs = intent.getIntegerArrayListExtra(GAMEZONEID+i);
				roomSizeLaizi = gameZoneIDs.size();
			}else{
				gameZoneIDs.addAll(intent.getIntegerArrayListExtra(GAMEZONEID+i));
			}
			ArrayList<String> txtMultiples = intent.getStringArrayListExtra(TXT_TITLE+i);

			Log.i(TAG, "get bouts:"+boutsInts.toString());
			int len = boutsInts.size();
			List<Map<String, Object>> result = new ArrayList<Map<String, Object>>(len);
			for (int j = 0; j < len; j++) {
				Map<String, Object> map = new HashMap<String, Object>(len);
				//map[zoneMutiple]
				map.put(ZONE_MULTIPLE, getRoomMultipleText(txtMultiples.get(j)));
				
				//map[bouts]
				String progressString = "";
				// The target is the next multiple of N above the count. With N = 20, 7 gives
				// (6/20+1)*20 = 20. At 20 the count equals its rounded-up value, so the else
				// branch uses (19/20+2)*20 = 40. At 0 the target is (-1/20+1)*20 = 20, since Java
				// division truncates toward zero.
				if(boutsInts.get(j) != (((boutsInts.get(j) - 1)/returnNeededNumToGetTreasureBox())+1)*returnNeededNumToGetTreasureBox()){
					progressString = String.format(getString(R.string.treasure_progress), boutsInts.get(j),
							((boutsInts.get(j) - 1)/returnNeededNumToGetTreasureBox()+1)*returnNeededNumToGetTreasureBox());
				}else{
					progressString = String.format(getString(R.string.treasure_progress), boutsInts.get(j),
							((boutsInts.get(j) - 1)/returnNeededNumToGetTreasureBox()+2)*returnNeededNumToGetTreasureBox());
				}
				
				map.put(PROGRESS_NUMBER, progressString);

				// The title comes from a member or a non-member format string, each filled with
				// the full multiple text, slash part included.
				boolean isMember = MemberManager.isMember();
				if(isMember){
					map.put(TXT_TITLE, String.format(getString(R.string.treasure_title1), txtMultiples.get(j)));
				}else{
					map.put(TXT_TITLE, String.format(getString(R.string.treasure_title), txtMultiples.get(j)));
				}
				
				//map[proceing]
				int isStart = 0;
				// Any positive count marks the row as in progress; zero or a negative count stays
				// not started.
				if(boutsInts.get(j) > 0){
					isStart = 1;
				}
				map.put(PROCEING, isStart);//0表示未开始，1表示进行中
				result.add(map);
			}
			allDatas.add(result);
		}
		// Sent once after the loop, with the IDs of every group read.
		getBoxInfo(gameZoneIDs);
		introduce = getString(R.string.treasure_introduce);
		// Members get a different introduction, which every room view built afterwards shows.
		if(MemberManager.isMember())
			introduce = getString(R.string.treasure_introduce_vip);
	}

	private void initLayout(Activity context) {
		initTabs(context);
		initGrids(context);
		initBackground();
	}
	
	private void initBackground(){
		findViewById(R.id.btn_treasure_back).setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.btn_back));
		
		// The two tabs start with different fill colours; changeTab swaps the backgrounds so the
		// selected look follows the selection.
		findViewById(R.id.btn_treasure_tab_A).setBackgroundDrawable(ImageFactory.getInstance().getTalkBg
				(this, 180, 90, 15, 3, 90, 15, 15, 0xffffc600, 0xff0b4171).getDrawable());
		findViewById(R.id.btn_treasure_tab_B).setBackgroundDrawable(ImageFactory.getInstance().getTalkBg
				(this, 180, 90, 15, 3, 90, 15, 0, 0xff3b91cd, 0xff0b4171).getDrawable());
	}
	
	private void initGrids(Activity context) {
		GridView[] grids = { 
				(GridView) context.findViewById(R.id.grid_treasure_contentA), 
				(GridView) context.findViewById(R.id.grid_treasure_contentB) };
		// Both adapters count and bind from allDatas at currentTabIndex rather than from their own
		// grid; ColorDrawable(0) gives a transparent selector.
		for (int i = 0; i < grids.length; i++) {
			if(i == 0){
				laiziAdapter = getAdapter(context);
				grids[i].setAdapter(laiziAdapter);
			}
			if(i == 1){
				happyAdapter = getAdapter(context);
				grids[i].setAdapter(laiziAdapter);
			}
			grids[i].setSelector(new ColorDrawable(0));
		}
	}

	private void initTabs(Activity context) {
		View btn_tabA = findViewById(R.id.btn_treasure_tab_A);
		View btn_tabB = findViewById(R.id.btn_treasure_tab_B);
		tabs = new View[] { btn_tabA, btn_tabB };
		
		titleTextViews = new TextView[2];
		titleTextViews[0] = (TextView) findViewById(R.id.treasure_txt_laizi);
		titleTextViews[1] = (TextView) findViewById(R.id.treasure_txt_happy);
		OnClickListener tabListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag set below is the tab's position in tabs, which matches its group index
				// in allDatas.
				int index = (Integer) v.getTag();
				// Clicks on the already selected tab do nothing; otherwise the chosen title gets
				// the dark colour and the other turns white before the switch.
				if (index != currentTabIndex) {
					if(index == 0){
						titleTextViews[0].setTextColor(0xff5b2c10);
						titleTextViews[1].setTextColor(0xffffffff);
					}else{
						titleTextViews[1].setTextColor(0xff5b2c10);
						titleTextViews[0].setTextColor(0xffffffff);
					}
					changeTab(v);
				}
			}
		};

		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setOnClickListener(tabListener);
			tabs[i].setTag(i);
		}
	}

	private void initButtons(Activity context) {
		context.findViewById(R.id.btn_treasure_back).setOnClickListener(
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishes before overriding the transition, so the exit plays the scale
					// animation instead of the default.
					finish();
					overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
				}
		});
	}

	private BaseAdapter getAdapter(Activity context) {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				List<Map<String, Object>> list = null;
				int len = 0;
				// Returns 0 for an empty allDatas (after logging) or for an index past its end, so
				// a tab with no group shows an empty grid.
				if(allDatas.size() != 0){
					if(currentTabIndex >= allDatas.size())
						return 0;
					else
						list = allDatas.get(currentTabIndex);
				}
				if (list == null){
					Log.e(TAG, "list=null");
				}
				else{
					len = list.size();
				}
				return len;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Row views are recycled: a new one is built only when none is offered, and its
				// ViewHost tag saves repeated findViewById lookups.
				if (convertView == null) {
					convertView = buildRoomView();
				}
				ViewHost host = (ViewHost) convertView.getTag();
				setRoomData(host, position);
				return convertView;
			}

		};
	}
	
	/**
	 * Inflates one row, keeps its child views in a ViewHost set as the tag, and fills in the
	 * introduction text, which is the same for every row.
	 */
	private View buildRoomView() {
		Log.i(TAG, "Build new room view.");
		View convertView = getLayoutInflater().inflate(R.layout.treasure_item, null);
		convertView.setBackgroundDrawable(
				ImageFactory.getInstance().getPicture(this, PP.TASK_ITEM).getDrawable());
		ViewHost host = new ViewHost();
		host.txtTilte = (TextView) convertView.findViewById(R.id.txt_treasure_title);
		host.imgMultiple = (TextView) convertView.findViewById(R.id.img_treasure_room_type); 
		host.txtProgress = (TextView) convertView.findViewById(R.id.txt_treasure_progress);
		host.proceding = (StrokeTextView) convertView.findViewById(R.id.img_treasure_proceding);
		host.applyMemberView = (TextView) convertView.findViewById(R.id.treasure_textView_apply);
		host.limitTimeView = (TextView) convertView.findViewById(R.id.treasure_textView_limit_time);
		host.memberIconView = (ImageView) convertView.findViewById(R.id.treasure_imageView_member_icon);
		
		System.out.println(Html.fromHtml(getIntroduceText()));
		TextView tv = ((TextView) convertView.findViewById(R.id.txt_treasure_text));
		tv.setText(Html.fromHtml(getIntroduceText()));
		convertView.setTag(host);
		return convertView;
	}

	//设置每项的数据
	private void setRoomData(ViewHost host, int position) {
		// Reads the row from the current tab's group, so the position must fall within the count
		// getCount returned for that tab.
		Map<String, Object> map = allDatas.get(currentTabIndex).get(position);
		host.txtProgress.setText(GameHelp.getRichString((String)map.get(PROGRESS_NUMBER)));
		getroomText((String) map.get(ZONE_MULTIPLE));
		host.imgMultiple.setText("");
		
		
		String txtTiltecut = gettxtTiltecut((String) map.get(TXT_TITLE));
		host.txtTilte.setText(txtTiltecut);
		
		// A PROCEING value of 0 shows the not-started label in dark blue, and any other value
		// shows the in-progress label in white, both with the same stroke.
		if((Integer)map.get(PROCEING) == 0){
			host.proceding.setText("未开始");
			host.proceding.setTextColor(0xff052670);
			host.proceding.setStrokeColor(0xff0595e1);
		}else{
			host.proceding.setText("进行中");
			host.proceding.setTextColor(0xffffffff);
			host.proceding.setStrokeColor(0xff0595e1);
		}
		initMemberInfo(host);
	}
	
	private void initMemberInfo(final ViewHost host){
		// Each bind creates and starts a new frame animation on the icon; the field keeps only the
		// latest one, which is the one onDestroy stops.
		Drawable[] iconShineImgs = BitmapUtil.getDrawables(this, R.drawable.anim_icon_shine, 1, 5, 1.0f, true);
		animationDrawable = GameHelp.getFrameAnimation(host.memberIconView, iconShineImgs, 300);
		animationDrawable.start();
		
		// Members see the icon and the remaining days, non-members who can buy see the apply
		// button, and everyone else sees none of the three.
		if(MemberManager.isMember()){
			host.applyMemberView.setVisibility(View.GONE);
			host.limitTimeView.setVisibility(View.VISIBLE);
			host.memberIconView.setVisibility(View.VISIBLE);
			
			// Every bound member row schedules this, but isShowPaoPao lets the tip show only once
			// per activity instance, and not after onDestroy.
			final Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(isShowPaoPao){
						showVipTipsWindow(host.memberIconView);
						isShowPaoPao = false;
					}
				}
			}, 1000);
			
			
		}else if(MemberManager.canBuyMember()){
			host.applyMemberView.setVisibility(View.VISIBLE);
			host.limitTimeView.setVisibility(View.GONE);
			host.memberIconView.setVisibility(View.GONE);
		}else{
			host.applyMemberView.setVisibility(View.GONE);
			host.limitTimeView.setVisibility(View.GONE);
			host.memberIconView.setVisibility(View.GONE);
		}
		// The days text and both click listeners are set whatever the state, so recycled rows stay
		// consistent when the state changes.
		host.limitTimeView.setText("(还剩" + MemberManager.getMemberPeriod() + "天)");
		host.memberIconView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MemberManager.applyForMember();
			}
		});
		host.applyMemberView.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.member_button));
		host.applyMemberView.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				MemberManager.applyForMember();
			}
		});
			
		
	}
	
	private String getRoomMultipleText(String multiple){
		// Keeps the part before the first slash: "100/200" gives "100", and text without a slash
		// is returned unchanged.
		return multiple.contains("/") ? multiple.substring(0, multiple.indexOf("/")) : multiple;
	}
	
	private void changeTab(View v) {
		v.bringToFront();
		// Backgrounds are read before currentTabIndex changes, so the old tab's selected look
		// moves to the clicked tab and the clicked tab's plain look moves back.
		Drawable checked = tabs[currentTabIndex].getBackground();
		Drawable unChecked = v.getBackground();
		v.setBackgroundDrawable(checked);
		tabs[currentTabIndex].setBackgroundDrawable(unChecked);

		int oldTabIndex = currentTabIndex;
		currentTabIndex = (Integer) v.getTag();

		boolean toLeft = true; 
		// Moving to a higher index slides the new grid in from the right and the old one out to
		// the left; moving lower does the reverse.
		if (currentTabIndex > oldTabIndex) {
			toLeft = true;
		} else {
			toLeft = false;
		}

		// The new tab's adapter is refreshed before flipping, so its grid recounts rows for the
		// new index.
		GridView[] grids = { 
				(GridView) findViewById(R.id.grid_treasure_contentA), 
				(GridView) findViewById(R.id.grid_treasure_contentB) };
		((BaseAdapter) grids[currentTabIndex].getAdapter()).notifyDataSetChanged();

		final ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper_treasure);
		flipper.setInAnimation(toLeft ? enterFromRight : enterFromLeft);
		flipper.setOutAnimation(toLeft ? leaveToLeft : leaveToRight);

		// Looks up the grid's position among the flipper's children instead of assuming it equals
		// the tab index.
		int childIndex = flipper.indexOfChild(grids[currentTabIndex]);
		flipper.setDisplayedChild(childIndex);
	}

	private String getIntroduceText(){
		return introduce;
	}

	@Override
	protected void onDestroy() {
		System.gc();
		System.gc();
		// Dismissing here stops a popup outliving its activity's window, and the flag stops a
		// member tip still on its way.
		isShowPaoPao = false;
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// Only the animation from the last bound row is held, so only that one is stopped here.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
	}

	private int getMultipleTextHeight() {
		return (int)(getScreenHeight()/12.0f);
	}
	
	private String getroomText(String roomname){
		// Names longer than five characters are split over two lines: "ABCDEFG" becomes "ABCDE", a
		// newline and "G", and the middle characters are dropped.
		if(roomname.length() > 5){
			String room_firstname = roomname.substring(0, 5);
			String room_lastname = roomname.substring(roomname.length() - 1);
			String room_str = room_firstname + "\n" + room_lastname; 
			return room_str;
		}else {
			return roomname;
		}
		
	}
	
	private String gettxtTiltecut(String Tiltecut){
		 String str = new String(Tiltecut);
		 // Returns the text before the first slash, or the whole text when there is no slash.
		 String[] newstr = str.split("/");
		 return newstr[0];
	}
	
	
	private int getScreenHeight(){
		return WaWaSystem.screenHeight;
	}
	
	/**
	 * Holds a row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	class ViewHost {
		TextView txtTilte;
		TextView imgMultiple;
		TextView txtProgress;
		StrokeTextView proceding;
		TextView applyMemberView;
		TextView limitTimeView;
		ImageView memberIconView;
	}

	public void getBoxInfo(ArrayList<Integer> gameZoneIDs){
		// Uses the first entry of WaWaSystem.GameIds together with the zone IDs gathered in
		// initDatas.
		AllMessage.sendRequestGameData(WaWaSystem.GameIds[0], gameZoneIDs);
		System.out.println("xin:=====发送宝箱数目消息==gameZoneIDs");
	}

	private void showVipTipsWindow(View parent){
		View vipWindowView = getLayoutInflater().inflate(R.layout.vip_tips_window, null);
		final PopupWindow mWindow = new PopupWindow(vipWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Stored in mPopupWindow so onDestroy can dismiss it if it is still showing.
		mPopupWindow = mWindow;
		TextView tipsView = (TextView) vipWindowView.findViewById(R.id.vip_textView_tips);
		String tipString = "<font color=#0066ff>蓝晶会员</font>" + "<br>" + "<font color=#5e1508>点击查看更多会员特权</font>";
		mWindow.setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.hall_getbean_tips_bg));
		tipsView.setText(Html.fromHtml(tipString));
		mWindow.setOutsideTouchable(true);
		if(!mWindow.isShowing()){
			// Offset from the top right by a fraction of the screen: on a 1280x720 screen, x is
			// (int)(1280/6.3) = 203 and y is 720/4 = 180.
			mWindow.showAtLocation(parent, Gravity.TOP + Gravity.RIGHT, (int)(WaWaSystem.screenWidth / 6.3f), (int)(WaWaSystem.screenHeight / 4f));
		}
		Handler mHandler = new Handler();
		// The popup closes itself after three seconds unless it has already been dismissed.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(mWindow.isShowing()){
					mWindow.dismiss();
				}
			}
		}, 3000);
	}
}
