/*
 * Builds and runs a full-screen popup for buying one of three props: look back, no speak, and
 * clearing the opponent's bottom cards. The constructor builds the background pictures and then
 * calls initWindow, which inflates the views, fills in the texts and prices, and attaches the
 * listeners. Clicking a prop tile sets propChooseOne and the shown name, price and description.
 * The seat toggles fill noSpeakIds, and submit turns these into MessageSender prop requests.
 * Prices come from the static priceHashtable that handleEquipPriceRes fills. Dismissing the popup
 * hands this object to ImageFactory.notifyDestroy.
 */
package com.obreno.wawapak.game.lord.window;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 道具选择窗口界面
 */

public class PropsWindow implements WindowObserver, ImageTools.ImageUser {
	private Context mContext;
	private PopupWindow popupWindow;
	View viewBox;
	private ImageView backButton;
	private TextView desView;

	private LinearLayout chooseAnimAtView;
	
	private LinearLayout noSpeakProp;
	private LinearLayout lookBackProp;
	private LinearLayout clearNegativeProp;
	private TextView noSpeakText;
	private TextView lookBackText;
	private TextView clearText;
	
	private TextView submitButton;
	private TextView nameView;
	private TextView priceView;

	private ImageView prevImg;
	private ImageView nextImg;
	private ImageView oppositeImg;
	
	View prevUserView;
	View nextUserView;
	
	private ImageTools.BasePicture bgPicture;
	private ImageTools.BasePicture choosePicture;
	private ImageTools.BasePicture unChoosePicture;

	/**
	 * These start at 200 but setValues overwrites them with getPropPrice, which gives 0 if the
	 * price table has not been received yet.
	 */
	public int noSpeakPropsPrice = 200;
	public int lookBackPropsPrice = 200;
	public int clearNegativePropsPrice = 200;
	
	private Drawable checkedImg;
	private Drawable noCheckedImg;
	
	private String noSpeakName;
	private String lookBackName;
	private String clearNegativeName;
	
	private String lookBackDesc;
	private String noSpeakDesc;
	private String clearNegativeDesc;
	
	private String noSpeakPrice;
	private String lookBackPrice;
	private String clearNegativePrice;
	
	//1看回放；2禁言；3清除对家底牌
	private int propChooseOne = 1;
	/**
	 * Set once in the constructor. When false, createPopupWindow hides the opposite seat, and the
	 * prev-seat toggle passes it to getLastPlayerIndex.
	 */
	private boolean isFourGuy = false;
	
	/**
	 * PROP_* values are selection codes kept in propChooseOne. The *_ID values are the ids passed
	 * to getPropPrice and sendPropRequest.
	 */
	private static final int PROP_LOOKBACK = 1;//看回放
	private static final int PROP_NOSPEAK = 2;//禁言
	public static final int PROP_CLEARNEGATIVE = 3;//清除对家底牌
	public static final int PROP_LOOKBACK_ID = 605;//看回放
	public static final int PROP_NOSPEAK_ID = 606;//禁言
	
	/**
	 * Holds seat indexes into getPlayers(), not user ids. Submit converts each index to that
	 * player's id.
	 */
	private List<Integer> noSpeakIds = new ArrayList<Integer>();
	
	//是否选择已经选择下位
	private boolean isChoosenPre = false;
	
	//是否已经选择上位
	private boolean isChoosenNext = false;

	/**
	 * bgPicture must exist before initWindow, because createPopupWindow sets it as the dialog
	 * background.
	 */
	public PropsWindow(Context context) {
		mContext = context;
		isFourGuy = LordKnowledge.isFourGuyPoker(GameManager.getInstance().getGameContext().getLordType());
		initBasePicture();
		initWindow();
	}

	/**
	 * Each picture is built with this as the image user, the same object that recycle later passes
	 * to ImageFactory.notifyDestroy. choosePicture marks the selected prop tile and
	 * unChoosePicture marks the others.
	 */
	private void initBasePicture() {
		bgPicture = ImageFactory.getInstance().getTipDialogBg(this, "道具", 490,
				385, new Point(12, 5));
		
		//选中道具background
		choosePicture = ImageFactory.getInstance().getRoundRectPicture(this,
				100, 100, 0xffffd557,
				0xffffc000, 10, 2,
				0xffda7c02,
				0xffffffff);
		//未选中道具
		unChoosePicture = ImageFactory.getInstance().getRoundRectPicture(this,
				100, 100, 0xff33caef,
				0xff23afff,
				10, 2, 0xff0a62a4,
				0xffffffff);
	}

	/**
	 * The popup fills the screen, so viewBox receives touches outside the visible dialog box.
	 * Closing goes through GameManager.handleCloseWindow rather than dismissing the popup
	 * directly.
	 */
	private void createPopupWindow() {
		viewBox = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.props_window, null);

		popupWindow = new PopupWindow(viewBox, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		// 窗口关闭时释放图片
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				recycle();
			}
		});
		// 点击内容外围关闭窗口
		viewBox.setOnTouchListener(new View.OnTouchListener() {
			// Converts raw screen coordinates to coordinates relative to the dialog box. For
			// example, with the box at screen (100, 200), a touch at raw (50, 300) gives x = -50,
			// which is outside, so the window closes. Returning true consumes every touch, so none
			// reach the views below.
			public boolean onTouch(View v, MotionEvent event) {
				View box = viewBox.findViewById(R.id.props_relaytiveLayout_bg);
				int[] loc = new int[2];
				box.getLocationOnScreen(loc);
				float x = event.getRawX() - loc[0];
				float y = event.getRawY() - loc[1];
				if (x < 0 || x > box.getWidth() || y < 0
						|| y > box.getHeight()) {
					// Touches that arrive after closeWindow has nulled the popup, or while it is
					// hidden, do not request a second close.
					if (popupWindow != null && popupWindow.isShowing()) {
						GameManager.getInstance().handleCloseWindow(
								PropsWindow.this);
					}
				}
				return true;
			}
		});

		viewBox.findViewById(R.id.props_relaytiveLayout_bg).setBackgroundDrawable(bgPicture.getDrawable());

		submitButton = (TextView)viewBox.findViewById(R.id.submit);
		submitButton.setBackgroundDrawable(BitmapUtil.getDrawable(
				WaWaSystem.getActivity(), R.drawable.bg_btn_green_1, null));

		backButton = (ImageView) viewBox.findViewById(R.id.back);
		backButton.setBackgroundDrawable(BitmapUtil.getDrawable(
				WaWaSystem.getActivity(), R.drawable.btn_close, null));

		nameView = (TextView) viewBox.findViewById(R.id.props_textView_name);
		priceView = (TextView) viewBox.findViewById(R.id.props_textView_price);
		desView = (TextView) viewBox.findViewById(R.id.props_textView_des);

		lookBackText = (TextView)viewBox.findViewById(R.id.props_text_lookback);
		noSpeakText = (TextView)viewBox.findViewById(R.id.props_text_nospeak);
		clearText = (TextView)viewBox.findViewById(R.id.props_text_clear);
		
		prevImg = (ImageView) viewBox.findViewById(R.id.use_prev_img);
		nextImg = (ImageView) viewBox.findViewById(R.id.use_next_img);
		oppositeImg = (ImageView) viewBox.findViewById(R.id.use_opposite_img);
		noSpeakProp = (LinearLayout) viewBox.findViewById(R.id.no_speak);
		lookBackProp = (LinearLayout) viewBox.findViewById(R.id.look_back);
		clearNegativeProp = (LinearLayout) viewBox.findViewById(R.id.clear_negative);
		
		chooseAnimAtView = (LinearLayout) viewBox.findViewById(R.id.props_desc_layout3);
		chooseAnimAtView.setVisibility(View.GONE);
		
		// The opposite seat only exists in four-player games, so its toggle and label are hidden
		// otherwise. oppositeImg's click handler checks this visibility.
		if (!isFourGuy) {
			viewBox.findViewById(R.id.use_opposite_img).setVisibility(
					View.GONE);
			viewBox.findViewById(R.id.use_opposite_text).setVisibility(
					View.GONE);
		}
		
		// For these two lordType values the clear prop is hidden. setListeners and its click
		// handler test the same two values, so the prop cannot be selected.
		if(MainActivity.lordType ==99 || MainActivity.lordType == 98){
			clearNegativeProp.setVisibility(View.GONE);
		}
		prevUserView = viewBox.findViewById(R.id.use_prev_text);
		nextUserView = viewBox.findViewById(R.id.use_next_text);

		viewBox.findViewById(R.id.props_imageView_icon_lookback).setBackgroundDrawable(BitmapUtil.getDrawable(
				WaWaSystem.getActivity(), R.drawable.icon_look_back));
		viewBox.findViewById(R.id.props_imageView_icon_nospeak).setBackgroundDrawable(BitmapUtil.getDrawable(
				WaWaSystem.getActivity(), R.drawable.icon_shut_up));
		viewBox.findViewById(R.id.props_imageView_icon_clear).setBackgroundDrawable(BitmapUtil.getDrawable(
				WaWaSystem.getActivity(), R.drawable.icon_clear_basement));
	}
	
	/**
	 * Writes into views found by createPopupWindow, so it must run after it. Prices are read from
	 * the static table at this moment, and later table updates are not reflected.
	 */
	private void setValues() {
		lookBackPropsPrice = getPropPrice(PROP_LOOKBACK_ID);
		noSpeakPropsPrice = getPropPrice(PROP_NOSPEAK_ID);
		clearNegativePropsPrice = getPropPrice(getPropId(MainActivity.lordType));
		
		// Frame 0 of the sliced image is used as the checked seat background and frame 1 as the
		// unchecked one.
		Drawable[] choiseImgs =  BitmapUtil.getDrawables(mContext, R.drawable.btns_choise, 1, 2, 1, true);
		checkedImg = (Drawable) choiseImgs[0];
		noCheckedImg = (Drawable) choiseImgs[1];

		noSpeakDesc = mContext.getResources().getString(R.string.props_txt_des_no_speak);
		lookBackDesc = mContext.getResources().getString(R.string.props_txt_des_look_back);
		// The mode name fills both placeholders. getLordName returns an empty string for modes it
		// does not list.
		clearNegativeDesc = String.format(
				mContext.getResources().getString(R.string.props_txt_des_clear),
				getLordName(MainActivity.lordType),
				getLordName(MainActivity.lordType));
		
		// Only the no-speak price gets the per-seat suffix, because submit sends one request, at
		// this price, for each chosen seat.
		noSpeakPrice = String.format(mContext.getResources().getString(
				R.string.props_txt_price), noSpeakPropsPrice)+"/位";
		lookBackPrice = String.format(mContext.getResources().getString(
				R.string.props_txt_price), lookBackPropsPrice);
		clearNegativePrice = String.format(mContext.getResources().getString(
				R.string.props_txt_price), clearNegativePropsPrice);

		noSpeakName = mContext.getResources().getString(R.string.props_txt_name_no_speak);
		lookBackName = mContext.getResources().getString(R.string.props_txt_name_look_back);
		clearNegativeName = String.format(
				mContext.getResources().getString(R.string.props_txt_name_clear),
				getLordName(MainActivity.lordType));
		
		// The initial texts match the default propChooseOne of look back.
		nameView.setText(lookBackName);
		priceView.setText(lookBackPrice);
		desView.setText(lookBackDesc);
		lookBackText.setTextColor(0xffffd800);
		noSpeakText.setTextColor(mContext.getResources().getColor(R.color.white));
		clearText.setTextColor(mContext.getResources().getColor(R.color.white));
		
		// 刷新上下左右三个按钮背景
		prevImg.setBackgroundDrawable(noCheckedImg);
		nextImg.setBackgroundDrawable(noCheckedImg);
		oppositeImg.setBackgroundDrawable(noCheckedImg);
	}

	private void setListeners() {
		ChangeImageButtonStyle.setButtonStateChangeListener(noSpeakProp);
		ChangeImageButtonStyle.setButtonStateChangeListener(lookBackProp);
		ChangeImageButtonStyle.setButtonStateChangeListener(submitButton);
		if(MainActivity.lordType !=99 && MainActivity.lordType != 98){
			ChangeImageButtonStyle.setButtonStateChangeListener(clearNegativeProp);
		}
		

		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Falls back to the look-back id if propChooseOne holds an unknown code.
				int id = PROP_LOOKBACK_ID;
				switch (propChooseOne) {
					case PROP_LOOKBACK:
						id = PROP_LOOKBACK_ID;
						// For look back and clear, the static userID becomes the player's own id
						// and is the request target. For no speak, userID is left unchanged,
						// because each request targets a chosen seat's player id instead.
						userID=GameManager.getInstance().getGameContext().getSelfUserId();
						break;
					case PROP_NOSPEAK:
						id = PROP_NOSPEAK_ID;
						break;
					case PROP_CLEARNEGATIVE:
						id = getPropId(MainActivity.lordType);
						userID=GameManager.getInstance().getGameContext().getSelfUserId();
						break;
					default:
						break;
				}
				int price = getPropPrice(id);
				Log.d("ss","userId========>>>>"+userID);
				MainActivity.canNotAffortItem = true;
				LogWawa.i("道具：" +id+";noSpeakIds="+noSpeakIds.size());
				// With no seat chosen, only a toast is shown and the window stays open, since
				// handleCloseWindow is only reached in the else branch.
				if(id == PROP_NOSPEAK_ID &&noSpeakIds.size()==0){
					Toast.makeText(mContext, mContext.getString(R.string.props_txt_not_chosen_aim), Toast.LENGTH_SHORT).show();
				}else{
					if(id == PROP_NOSPEAK_ID){
						// Sends one request per chosen seat, skipping seats already marked as
						// forbidden to speak. For example, noSpeakIds [2, 1] with seat 2 already
						// forbidden sends one request, for seat 1's player.
						for (int i = 0; i < noSpeakIds.size(); i++) {
							LogWawa.i("道具：" + noSpeakIds.get(i));
							if (GameManager.getInstance().getGameContext().getForbidSpeadMark(noSpeakIds.get(i))) {
								Toast.makeText(mContext, R.string.he_has_been_shutup,Toast.LENGTH_SHORT).show();
								continue;
							}
							MessageSender.sendPropRequest(id, price, 1,GameManager.getInstance().getGameContext().getPlayers()[noSpeakIds.get(i)].getId());
						}
					}else{
						LogWawa.i("道具ID=propId=" +id);
						int gamePoints = 0;
						
						// Finds the player's own entry by id. If none matches, gamePoints stays 0.
						for(int i=0;i<GameManager.getInstance().getGameContext().getPlayers().length;i++){
							if(GameManager.getInstance().getGameContext().getPlayers()[i].getId() == 
									GameManager.getInstance().getGameContext().getSelfUserId()){
								gamePoints = GameManager.getInstance().getGameContext().getPlayers()[i].getgamePoints();
							}
						}
						// Look back is always sent. The clear prop is only sent when the player's
						// gamePoints is negative; otherwise a dialog shows the points and nothing
						// is sent. For example, -5 sends a request and 0 shows the dialog. The
						// window closes in both cases.
						if(id == PROP_LOOKBACK_ID||gamePoints<0){
							MessageSender.sendPropRequest(id, price, 1,userID);
						}else{
							GameHelp.basicDialog(WaWaSystem.getActivity(), 80,String.format(
									mContext.getResources().getString(R.string.buy_prop_tips),
									gamePoints+""), "提示");
							
						}
						

					}
					GameManager.getInstance().handleCloseWindow(
							PropsWindow.this);
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogWawa.i("backButton");
				GameManager.getInstance().handleCloseWindow(
						PropsWindow.this);
			}
		});
		
		prevImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the previous seat, 2 or 3 in four-player games. Integer.valueOf makes
				// remove() drop the value, not the element at that index.
				int prev = LordKnowledge.getLastPlayerIndex(LordKnowledge.SITE_SELF, isFourGuy);
				if (isChoosenPre) {
					prevImg.setBackgroundDrawable(noCheckedImg);
					isChoosenPre=false;
					noSpeakIds.remove(Integer.valueOf(prev));
				} else {
					prevImg.setBackgroundDrawable(checkedImg);
					isChoosenPre = true;
					noSpeakIds.add(prev);
				}
			}

		});

		// Toggles seat 1, the same way as the previous seat.
		nextImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isChoosenNext) {
					nextImg.setBackgroundDrawable(noCheckedImg);
					isChoosenNext=false;
					noSpeakIds.remove(Integer.valueOf(1));
				} else {
					nextImg.setBackgroundDrawable(checkedImg);
					isChoosenNext = true;
					noSpeakIds.add(1);
				}
			}
		});

		// Choosing the opposite seat clears any prev or next choice, leaving only the opposite
		// seat in the list. Clicking it again does not uncheck it.
		oppositeImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (oppositeImg.getVisibility() == View.VISIBLE) {
					oppositeImg.setBackgroundDrawable(checkedImg);
					prevImg.setBackgroundDrawable(noCheckedImg);
					nextImg.setBackgroundDrawable(noCheckedImg);
					isChoosenPre = false;
					isChoosenNext = false;
					noSpeakIds.clear();
					noSpeakIds.add(LordKnowledge.getOppositePlayerIndex(LordKnowledge.SITE_SELF));
				}
			}

		});

		// Only no speak shows the seat chooser. Switching props does not clear noSpeakIds, so
		// seats chosen earlier still apply when no speak is chosen again.
		noSpeakProp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				noSpeakProp.setBackgroundDrawable(choosePicture.getDrawable());
				lookBackProp
						.setBackgroundDrawable(unChoosePicture.getDrawable());
				clearNegativeProp.setBackgroundDrawable(unChoosePicture.getDrawable());
				nameView.setText(noSpeakName);
				priceView.setText(noSpeakPrice);
				desView.setText(noSpeakDesc);
				lookBackText.setTextColor(0xffe0eef7);
				noSpeakText.setTextColor(0xffffd800);
				clearText.setTextColor(0xffe0eef7);
				
				propChooseOne = PROP_NOSPEAK;
				chooseAnimAtView.setVisibility(View.VISIBLE);
				
				viewBox.requestLayout();
			}
		});

		lookBackProp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				noSpeakProp
						.setBackgroundDrawable(unChoosePicture.getDrawable());
				lookBackProp.setBackgroundDrawable(choosePicture.getDrawable());
				clearNegativeProp.setBackgroundDrawable(unChoosePicture.getDrawable());
				nameView.setText(lookBackName);
				priceView.setText(lookBackPrice);
				desView.setText(lookBackDesc);
				lookBackText.setTextColor(0xffffd800);
				noSpeakText.setTextColor(0xffe0eef7);
				clearText.setTextColor(0xffe0eef7);
				
				propChooseOne = PROP_LOOKBACK;
				chooseAnimAtView.setVisibility(View.GONE);
				
				viewBox.requestLayout();
			}
		});
		
		clearNegativeProp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Repeats the mode check from setListeners, so clicks do nothing in the two
				// excluded modes.
				if(MainActivity.lordType !=99 && MainActivity.lordType != 98){
					
				
				noSpeakProp
						.setBackgroundDrawable(unChoosePicture.getDrawable());
				lookBackProp.setBackgroundDrawable(unChoosePicture.getDrawable());
				clearNegativeProp.setBackgroundDrawable(choosePicture.getDrawable());
				nameView.setText(clearNegativeName);
				priceView.setText(clearNegativePrice);
				desView.setText(clearNegativeDesc);
				lookBackText.setTextColor(0xffe0eef7);
				noSpeakText.setTextColor(0xffe0eef7);
				clearText.setTextColor(0xffffd800);
				
				propChooseOne = PROP_CLEARNEGATIVE;
				chooseAnimAtView.setVisibility(View.GONE);
				
				viewBox.requestLayout();}
			}
		});
	}

	/**
	 * Does nothing after closeWindow has nulled popupWindow, so a closed window cannot be shown
	 * again. After 200 ms, the selection is reset to look back. The seat choices in noSpeakIds and
	 * the seat toggle states are not reset. Any exception in the reset is printed and ignored.
	 */
	public void showWindow(final View parent) {
		if (popupWindow != null) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			
			//默认选中 '看回放'
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {	
						noSpeakProp
								.setBackgroundDrawable(unChoosePicture.getDrawable());
						lookBackProp.setBackgroundDrawable(choosePicture.getDrawable());
						clearNegativeProp.setBackgroundDrawable(unChoosePicture.getDrawable());
						nameView.setText(lookBackName);
						priceView.setText(lookBackPrice);
						desView.setText(lookBackDesc);
						
						propChooseOne = PROP_LOOKBACK;
						chooseAnimAtView.setVisibility(View.GONE);
						
						lookBackText.setTextColor(0xffffd800);
						noSpeakText.setTextColor(0xffe0eef7);
						clearText.setTextColor(0xffe0eef7);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 200);
		}
	}

	/**
	 * dismiss fires the dismiss listener, which calls recycle. Nulling popupWindow turns later
	 * showWindow and closeWindow calls into no-ops.
	 */
	public void closeWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			System.gc();
			System.gc();
		}

	}

	private void recycle() {
		ImageFactory.notifyDestroy(this);
	}

	/**
	 * The order is required: setValues fills views that createPopupWindow finds, and setListeners
	 * attaches to those same views.
	 */
	public void initWindow() {
		createPopupWindow();
		setValues();
		setListeners();
	}

	// ----------------------------------------------储存数据
	public static int[][] priceHashtable = null;

	/**
	 * These are the column indexes of each priceHashtable row. getPropPrice uses the literal
	 * indexes 0 and 2, which match equipID and price.
	 */
	public static final int PRICETABLE_equipID = 0;
	public static final int PRICETABLE_equipType = 1;
	public static final int PRICETABLE_price = 2;

	/**
	 * Static, so it is shared by every PropsWindow. It is written by submit for look back and
	 * clear.
	 */
	public static int userID = 0;
	/**
	 * Replaces the whole table with count entries. Each entry is read as an int id, an unsigned
	 * short type and an int price, followed by a block whose unsigned-short length prefix is read
	 * and then skipped. For example, a count of 2 produces two rows, each {id, type, price}.
	 */
	public static void handleEquipPriceRes(int msgType, BytesReader inputStream) {
		int count = inputStream.readUnsignedShort();
		System.out.println("equipPriceRes execute count=" + count);
		priceHashtable = new int[count][];
		int equipID;
		int equipType;
		int price;
		for (int i = 0; i < count; i++) {

			equipID = inputStream.readInt();
			equipType = inputStream.readUnsignedShort();
			price = inputStream.readInt();
			inputStream.skip(inputStream.readUnsignedShort());

			priceHashtable[i] = new int[] { equipID, equipType, price };
			System.out.println("equipID = " + equipID + " / equipType = "
					+ equipType + " / price = " + price);
		}
	}

	private static final int NULL = -1;

	/**
	 * Scans the rows in order and returns the first matching price. It returns 0 when the table is
	 * null or the id is absent.
	 */
	public static int getPropPrice(int propTypeID) {
		int r = 0;
		if (priceHashtable != null)
			for (int i = 0; i < priceHashtable.length; i++) {
				if (priceHashtable[i][0] == propTypeID)
					return priceHashtable[i][2];
			}
		return r;
	}

	/**
	 * Maps a game mode to the id of its clear prop. Unlisted modes get the same id as mode 1.
	 */
	public static int getPropId(int lordType) {
		switch (lordType) {
		case 1:
			return 62100101;
		case 2:
			return 62100102;
		case 4:
			return 62100104;
		case 7:
			return 62100107;
		case 41:
			return 62100141;
		default:
			return 62100101;
		}
	}
	//得到别名
	private String getLordName(int lordType){
		// Mode 4 has a prop id in getPropId but no name here, so it gets the empty string.
		String name = "";
		switch (lordType){
			case 1:
				name = mContext.getResources().getString(R.string.lord_name_classic_string);
				break;
			case 2:
				name = mContext.getResources().getString(R.string.lord_name_happy_string);
				break;
			case 7:
				name = mContext.getResources().getString(R.string.lord_name_sichuan_string);
				break;
			case 41:
				name = mContext.getResources().getString(R.string.lord_name_fourguy_string);
				break;
		}
		return name;
	}
}
