/*
 * Runs a two-tab top-up screen, one tab for TYPE_BEAN and one for TYPE_CASH, and drives it from
 * server replies. onCreate builds the window, the tabs and the intro text, then sends
 * sendRequestMoneyInfo and shows a wait dialog. Replies arrive in execute, which parses them,
 * stores the result in the static menu and rebuilds the grid through initGridView. A grid click
 * either asks for a child menu or passes a one-item copy of the clicked entry to a handler chosen
 * by its chargeType. The static clickType and menu, the instance level and the two cached
 * top-level menus together decide what the grid, the texts and back navigation show.
 */
package com.obreno.wawapak.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.item.billing.ChargeHandler;
import com.obreno.wawapak.item.billing.ChargeObserver;
import com.obreno.wawapak.item.billing.ChargeService;
import com.obreno.wawapak.party3.BubblingPayInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.TWBillingInterface;
import com.obreno.wawapak.scene.CMCCInterface;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Locale;

/**
 * 充值
 */
public class ChargeCenterActivity extends GameActivity
{
	public static final int NO_CHARGE_ITEM_ID = 1550;
	/**
	 * The tab constants are also the itemIDParent of top-level menus, so execute and the click
	 * listener compare menu.itemIDParent with them to tell a tab's root menu from a child menu.
	 */
	public static final int TYPE_BEAN = 13; // 娃斗
	public static final int TYPE_CASH = 12; // 娃币
	/**
	 * Static, so it outlives the activity. onCreate resets it, initButtons may override it from
	 * the intent, and changeTab finally sets it from the checked tab. Text, balances, titles and
	 * record labels all branch on it.
	 */
	public static int clickType = TYPE_BEAN;
	public static String toUserNick = "";
	/**
	 * The two values of level: FIRSTLEVEL shows a tab's root menu and SECONDLEVEL shows the
	 * children of one entry. Back navigation reads level to decide whether to finish or to step
	 * up.
	 */
	static final int FIRSTLEVEL = 111;
	static final int SECONDLEVEL = 222;
	static final int test = 28;
	GridView gView;
	Bitmap bitmap;
	/**
	 * menu is the menu currently shown in the grid, read by GridViewAdapter and the click
	 * listener. It is replaced by each menu message and restored from the cached root menus on
	 * back.
	 */
	public static ChargeMenu menu, nd91Menu, directMenu;
	public ChargeMenu chargeToOtherMenu;

	public static String toUserID, getPhoneUrl;
	/**
	 * support is one of the three conditions in handleGoogleMessage that allow the confirm dialog
	 * instead of the "not supported" message.
	 */
	public static boolean support = false;
	/**
	 * mBillingService is created only by initHeJiCharge, which execute calls when a menu item
	 * carries flag 12 in the hk region.
	 */
	public static ChargeService mBillingService;
	public TWBillingInterface myTWBillingInterface;
	/**
	 * cash, sp, spServiceId, money and flag are static copies of the selected item, written by
	 * handleGoogleMessage before it shows the confirm dialog.
	 */
	public static int cash;
	public static int sp;
	public static String spServiceId;
	public static int money;
	public static int flag = -1;
	public static boolean isChargeing = false;
	/**
	 * MMIAP_SP and TCLBANK_SP hold the same literal values that belongSP accepts.
	 */
	public static final int MMIAP_SP = 8241;
	public static final int TCLBANK_SP = 8239;

	public String nextTitle;
	private String titleString;
	/**
	 * Each field caches the first root menu received for its tab and is only assigned while null.
	 * Later refreshes of that tab therefore leave it unchanged, and back navigation restores this
	 * first copy.
	 */
	public ChargeMenu firstLevelChargeMenu_WaBi, firstLevelChargeMenu_WaDou;

	DisplayAdapter adapter;
	private ChargeObserver mWaWaPurchaseObserver;
	private final String Tag = this.getClass().getSimpleName();
	/**
	 * The checked and unchecked tab backgrounds are built once in initButtons and swapped between
	 * the two tab buttons by changeTab.
	 */
	Drawable btn_Checked, btn_UnChecked;
	Button imageButton_WaDou, imageButton_WaBi, imageButton_Checked;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reset first because the static value may still hold the tab of an earlier instance.
		// initButtons may then change it from the intent extras.
		clickType = TYPE_BEAN;
		initWindow();
		initButtons();
		// initButtonScale reads imageButton_Checked, which initButtons assigns, so the two calls
		// must stay in this order.
		initButtonScale();
		initTextView();
		// On the bubbling platform, the pay helper fetched with index 20 is initialised with this
		// activity before any menu arrives.
		if (WaWaSystem.getPlatform().equals(
				Party3Util.NAME_BUBBILING))
		{
			BubblingPayInterface bubblingPayHelp = (BubblingPayInterface) Party3Util
					.getMMIAPHelp(20);
			bubblingPayHelp.bubblingPayInit(this);
		}
		// The string is the display height, "X", then the width; an 854x480 landscape screen gives
		// "480X854". It is sent with every menu request.
		iconString = getWindow().getWindowManager().getDefaultDisplay()
		.getHeight()
		+ "X"
		+ getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		System.out.println(iconString);
		byte newFlag = (byte)1;
		// Second argument 0 asks for a menu and the third names the parent, here the current tab.
		// The reply is handled in execute.
		AllMessage.sendRequestMoneyInfo(0,0, clickType,newFlag,iconString);
		// execute closes this wait dialog, except on a menu reply that automatically requests a
		// child menu.
		WaWaSystem.showWait(this, null, null);
	}

	/**
	 * Creates the helper by class name. On any exception the stack trace is printed and
	 * myTWBillingInterface keeps its previous value.
	 */
	private void initTWBillingManager(){
		
		
		try{
			myTWBillingInterface = (TWBillingInterface) Class.forName(
					"com.obreno.wawapak.party3.TWBillingHelp").newInstance();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each call builds a new observer bound to mHandler and a new service, registers the observer
	 * again, and then asks the service whether billing is supported.
	 */
	private void initHeJiCharge()
	{
		mWaWaPurchaseObserver = new ChargeObserver(mHandler);
		mBillingService = new ChargeService();
		mBillingService.setContext(this);
		ChargeHandler.register(mWaWaPurchaseObserver);
		mBillingService.checkBillingSupported();
	}

	public void initWindow()
	{
		// Window features must be requested before setContentView, so this line must stay ahead of
		// the inflate and set steps.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View chargeCenterView = getLayoutInflater().inflate(
				R.layout.charge_center, null);
		this.setContentView(chargeCenterView);
		adapter = new DisplayAdapter(chargeCenterView, this);
		// The layout is scaled from a 240 dpi, 854x480 reference to the real display. widthScalePX
		// and textSizeScalePX, read later, come from this adapter.
		adapter.setStandardDPI(240).setStandardSize(854, 480).adapt();
	}

	public void initButtons()
	{
		ImageButton btn_close = (ImageButton) this
				.findViewById(R.id.btn_back);
		btn_close.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				SoundManager.play(SoundManager.Sound_move_leave);
				System.out.println("********");
				System.out.println("level=" + level);
				// Ignored while hasWaitDialog is set. execute clears that flag on every message.
				if(hasWaitDialog)
				{
					return ;
				}
				if (level == FIRSTLEVEL)
				{
					System.out.println("FirstLevel");
					finish();
				}
				// At the second level, the cached root menu of the current tab comes back. If that
				// root had a single entry, execute had drilled down automatically, so stepping
				// back finishes the activity instead of showing a one-item grid.
				if (level == SECONDLEVEL)
				{
					System.out.println("SecondLevel");
					//重新捕捉点击用户点击的页面，根据页面进行下一步显示
					if (clickType == TYPE_BEAN)
					{
						menu = firstLevelChargeMenu_WaDou;
						
					}else 
					{
						menu = firstLevelChargeMenu_WaBi;
					}
					if(menu != null && menu.count == 1)
					{
						finish();
					}
					else
					{
					// The grid is rebuilt from the restored menu before level changes back to
					// FIRSTLEVEL.
					initGridView();
					level = FIRSTLEVEL;
					}
				}
			}
		});
		Button btn_charge_list = (Button) findViewById(R.id.btn_charge_list);
		btn_charge_list.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				byte newFlag = (byte) 1;
				// Same request as a tab refresh, but with second argument 2. It is used by the
				// charge-list button.
				AllMessage.sendRequestMoneyInfo(0, 2, clickType,newFlag,iconString);
				WaWaSystem.showWait(ChargeCenterActivity.this, null, null);
			}
		});
		// 标签页逻辑
		int fillet = 15;
		// Both drawables are 160x80 rounded backgrounds with fillet 15. They differ only in the
		// last three arguments, which give the checked one a coloured fill and border.
		btn_Checked = ImageFactory.getInstance().getTalkBg(this, 160, 80, fillet,
				3, 80, 16, 18, 0xFFFFC600, 0xFF0B4171).getDrawable();
		btn_UnChecked = ImageFactory.getInstance().getTalkBg(this, 160, 80, fillet,
				3, 80, 16, 0, 0xFF3B91CD, 0)
				.getDrawable();

		imageButton_WaDou = (Button) findViewById(R.id.imageButton_WaDou);
		imageButton_WaDou.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// imageButton_Checked is assigned before changeTab, because changeTab decides by
				// that field and not by its argument. changeTab sets clickType, initTextView uses
				// it, and the request then fetches the new tab's menu.
				imageButton_Checked = (Button)v;
				changeTab(v);
				initTextView();
				byte newFlag = (byte) 1;
				AllMessage.sendRequestMoneyInfo(0, (int) 0,clickType, newFlag,iconString);
				WaWaSystem.showWait(ChargeCenterActivity.this, null, null);
				v.postInvalidate();
			}
		});
		imageButton_WaBi = (Button) findViewById(R.id.imageButton_WaBi);
		imageButton_WaBi.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				imageButton_Checked = (Button)v;
				changeTab(v);
				initTextView();
				byte newFlag = (byte) 1;
				AllMessage.sendRequestMoneyInfo(0, (int) 0,clickType, newFlag,iconString);
				WaWaSystem.showWait(ChargeCenterActivity.this, null, null);
				v.postInvalidate();
			}
		});
		
		//初始化默认显示页面
		imageButton_Checked = imageButton_WaDou;
		// The optional "chargeType" extra selects the first tab. A bundle without a matching value
		// leaves the bean tab checked.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			int type = bundle.getInt("chargeType");
			if(type == TYPE_CASH)
			{
				imageButton_Checked = imageButton_WaBi;
				clickType = TYPE_CASH;
			}
			
			if(type == TYPE_BEAN)
			{
				clickType = TYPE_BEAN;
				imageButton_Checked = imageButton_WaDou;
			}
			
		}else {
			clickType = TYPE_BEAN;
			imageButton_Checked = imageButton_WaDou;
		}
		// Applies the tab visuals and derives clickType again from the chosen button. It also
		// plays the tab sound once at start-up.
		changeTab(imageButton_Checked);
	}

	/**
	 * Height and top margin of the initially checked tab, captured once as the reference for
	 * enlargeImageButton and resumeImageButton.
	 */
	int standardHeight, standardMarginTop;

	public void initButtonScale()
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButton_Checked
				.getLayoutParams();
		standardHeight = params.height;
		standardMarginTop = params.topMargin;
	}

	/**
	 * The argument is not read; the result depends only on imageButton_Checked. If that field
	 * matches neither tab, nothing changes, and if it is null no sound plays.
	 */
	public void changeTab(View v)
	{
		if (imageButton_Checked != null)
		{
			SoundManager.play(SoundManager.Sound_paper_expended);
			if (imageButton_Checked == imageButton_WaDou)
			{
				imageButton_WaDou.setBackgroundDrawable(btn_Checked);
				imageButton_WaBi.setBackgroundDrawable(btn_UnChecked);
				imageButton_WaDou.setTextColor(Color.rgb(91, 44, 16));
				imageButton_WaBi.setTextColor(Color.WHITE);
				clickType = TYPE_BEAN;
			}
			if (imageButton_Checked == imageButton_WaBi)
			{
				imageButton_WaBi.setBackgroundDrawable(btn_Checked);
				imageButton_WaDou.setBackgroundDrawable(btn_UnChecked);
				imageButton_WaBi.setTextColor(Color.rgb(91, 44, 16));
				imageButton_WaDou.setTextColor(Color.WHITE);
				clickType = TYPE_CASH;
			}
		}
	}

	public void enlargeImageButton(ImageButton button)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button
				.getLayoutParams();
		// The button moves up by 9% of the reference height and grows by 10%. With height 100 and
		// margin 20 it gets margin 11 and height 110, so its bottom edge moves from 120 to 121.
		params.topMargin = (int) (standardMarginTop - (float) standardHeight
				* 0.09f);
		params.height = (int) ((float) standardHeight * 1.1f);
		button.setLayoutParams(params);
	}

	public void resumeImageButton(ImageButton button)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button
				.getLayoutParams();
		// Restores exactly the values captured by initButtonScale.
		params.topMargin = standardMarginTop;
		params.height = standardHeight;
		button.setLayoutParams(params);
	}

	public void initTextView()
	{
		// The empty-menu tip is filled here, but execute switches it to visible only in the hk
		// region.
		TextView textView = (TextView) findViewById(R.id.tv_charge_center_no_charge_item);
       
		  textView.setText(GameHelp.getRichString(
				this.getResources().getString(R.string.no_charge_item_tips)));
	
		System.out.println("initTextView called");
		TextView tv_charge_introduce = (TextView) findViewById(R.id.tv_charge_introduce);
		// Builds the intro text in four parts: the first tip, the second tip in white, then the
		// balance and the third tip drawn as bitmap text. The bean branch shows sysUser value 58
		// and the cash branch value 49.
		if (clickType == ChargeCenterActivity.TYPE_BEAN)
		{
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
			spanBuilder.append(this.getResources().getString(R.string.charge_wadou_tips) + " ");
			String tips = this.getString(R.string.charge_wadou_tips2);
			SpannableString bean = new SpannableString(tips);
			bean.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tips.length(), 0);
			spanBuilder.append(bean);
			
			String beanStr = "  " + String.valueOf(WaWaSystem.sysUser.getIntValue(58));
			SpannableString tempBean2 = new SpannableString(beanStr);
			System.out.println("textSizeScale="+adapter.textSizeScalePX);
			// BitmapFont renders the balance at 1.2 times the view's text size. The ImageSpan
			// covers the whole string, so the image replaces those characters, and the two leading
			// spaces become part of the image.
			Bitmap beanBmp2 = new BitmapFont(beanStr, tv_charge_introduce.getTextSize()*1.2f)
					.disableBold().setBorder(0xffa9770c).setColor(0xfffbff8e).getBitmap();
			Drawable beanDrawable2 = new BitmapDrawable(beanBmp2);
			// The bounds give the span its size; without them the drawable would be measured from
			// empty bounds.
			beanDrawable2.setBounds(0, 0, beanBmp2.getWidth(), beanBmp2.getHeight());
			tempBean2.setSpan(new ImageSpan(beanDrawable2), 0, beanStr.length(), 0);
			spanBuilder.append(tempBean2);
			
			String tipStr = "  " + Locale.get(this, R.string.charge_wadou_tips3);
			SpannableString tempBean = new SpannableString(tipStr);
			System.out.println("textSizeScale="+adapter.textSizeScalePX);
			Bitmap beanBmp = new BitmapFont(tipStr, tv_charge_introduce.getTextSize()*1.2f)
					.disableBold().setBorder(0xffa9770c).setColor(0xfffbff8e).getBitmap();
			Drawable beanDrawable = new BitmapDrawable(beanBmp);
			beanDrawable.setBounds(0, 0, beanBmp.getWidth(), beanBmp.getHeight());
			tempBean.setSpan(new ImageSpan(beanDrawable), 0, tipStr.length(), 0);
			spanBuilder.append(tempBean);
			tv_charge_introduce.setText(spanBuilder);
		}
		else
		{
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
			spanBuilder.append(this.getResources().getString(R.string.charge_wabi_tips) + " ");
			String tips = this.getString(R.string.charge_wabi_tips2);
			SpannableString cash = new SpannableString(tips);
			cash.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tips.length(), 0);
			spanBuilder.append(cash);
			
			String beanStr = "  " + String.valueOf(WaWaSystem.sysUser.getIntValue(49));
			SpannableString tempBean2 = new SpannableString(beanStr);
			System.out.println("textSizeScale="+adapter.textSizeScalePX);
			Bitmap beanBmp2 = new BitmapFont(beanStr, tv_charge_introduce.getTextSize()*1.2f)
					.disableBold().setBorder(0xffa9770c).setColor(0xfffbff8e).getBitmap();
			Drawable beanDrawable2 = new BitmapDrawable(beanBmp2);
			beanDrawable2.setBounds(0, 0, beanBmp2.getWidth(), beanBmp2.getHeight());
			tempBean2.setSpan(new ImageSpan(beanDrawable2), 0, beanStr.length(), 0);
			spanBuilder.append(tempBean2);
			
			String tipStr = "  " + Locale.get(this, R.string.charge_wabi_tips3);
			SpannableString tempBean = new SpannableString(tipStr);
			System.out.println("textSizeScale="+adapter.textSizeScalePX);
			Bitmap beanBmp = new BitmapFont(tipStr, tv_charge_introduce.getTextSize()*1.2f)
					.disableBold().setBorder(0xffa9770c).setColor(0xfffbff8e).getBitmap();
			Drawable beanDrawable = new BitmapDrawable(beanBmp);
			beanDrawable.setBounds(0, 0, beanBmp.getWidth(), beanBmp.getHeight());
			tempBean.setSpan(new ImageSpan(beanDrawable), 0, tipStr.length(), 0);
			spanBuilder.append(tempBean);
			tv_charge_introduce.setText(spanBuilder);
		}

	}

	/**
	 * These fields share state between the grid, back navigation and the message handler.
	 * hasWaitDialog blocks back navigation while true.
	 */
	String iconString = "";
	int level = FIRSTLEVEL;
	int firstLevelID = 0;
	boolean hasWaitDialog = false;

	public void initGridView()
	{
		// A new adapter is set on every call, so the grid always reflects the current static menu.
		gView = (GridView) this.findViewById(R.id.gv_charge_center);
		gView.setAdapter(new GridViewAdapter());
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// The debounce time lives in the listener, so each initGridView starts with a fresh 0.
			long lastClickTime = 0;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Clicks within 2500 ms of the last accepted click are dropped. After a click at
				// t=1000, a click at t=3000 is ignored and one at t=3600 is accepted. Only
				// accepted clicks reset the timer.
				if ((System.currentTimeMillis() - lastClickTime) < 2500)
				{
					return;
				}
				lastClickTime = System.currentTimeMillis();
				SoundManager.play(SoundManager.Sound_move_near);
				// For the mobile operator, a second purchase within 30 seconds of
				// WaWaSystem.lastSNSChargeTime is refused with a dialog.
				if (APNMatchTools.isYDOperator() && System.currentTimeMillis() - WaWaSystem.lastSNSChargeTime < 30000)
				{
					GameHelp.basicDialog(GameActivity.mContext, "亲，我们正在努力处理您的购买请求，每两次提交的间隔需要30秒哦，请稍等一下吧O(∩_∩)O~");
					return;
				}
				menu.currSelect = position;
				// Handlers get a one-item copy of the clicked entry and read index 0, not the
				// position.
				ChargeMenu tempChargeMenu = chargeMenuBuilder(menu,
						menu.currSelect);
				//如果当前不是二级菜单选项，点击后进入二级菜单选项组
				if(tempChargeMenu.itemIDParent == ChargeCenterActivity.TYPE_CASH 
						|| tempChargeMenu.itemIDParent == ChargeCenterActivity.TYPE_BEAN)
				{
					byte newFlag = (byte) 1;
					AllMessage.sendRequestMoneyInfo(0, 0,
							tempChargeMenu.itemID[0], newFlag,iconString);
					WaWaSystem
							.showWait(ChargeCenterActivity.this, null, null);
					if (menu.icon[position] != null)
					{
						bitmap = BitmapFactory.decodeByteArray(
								menu.icon[position], 0,
								menu.icon[position].length);
					}
				}else{
					// A local flag that shadows the static one. It holds the entry's chargeType
					// and picks the handler.
					int flag = menu.chargeType[menu.currSelect];
					switch (flag)
					{
					// Types 3, 61, 62 and 63 open the card activity.
					case 3:
					case 61:
					case 62:
					case 63:// 点卡
					{
						handleChargeCardMessage(tempChargeMenu);
					}
						break;
					case 4:
					{
						// Types 4, 11 and 21 first require GameHelp.getSimCardState(). Type 4 then
						// branches on toUser: value 2 opens the charge-for-others dialog, and any
						// other value opens the confirm dialog.
						if (GameHelp.getSimCardState())
						{
							if (tempChargeMenu.toUser[0] == 2)
							{
								handleOtherChargeMessage(tempChargeMenu);
							} else
							{
								handleHK_THREEMessage(tempChargeMenu);
							}
						} else
						{
							GameHelp
									.basicDialog(
											ChargeCenterActivity.this,
											Locale
													.get(
															ChargeCenterActivity.this,
															R.string.sim_card_state_erro));
						}
					}
						break;
					case 5:// 软件跳转
					{
						handleOpenWapExplorerMessage(tempChargeMenu);
					}
						break;
					case 8:
					{
						handleOtherChargeMessage(tempChargeMenu);
					}
						break;
					case 9:
					{
						handleCMCC2Message(tempChargeMenu);
					}
						break;
					case 11:
					{
						if (GameHelp.getSimCardState())
						{
							handleSMSMessage(tempChargeMenu);
						} else
						{
							GameHelp
									.basicDialog(
											WaWaSystem.getActivity(),
											Locale
													.get(
															ChargeCenterActivity.this,
															R.string.sim_card_state_erro));
						}
					}
						break;
					case 12:
					{
						Party3Util.handleGoogleMessage(WaWaSystem.getActivity(),
								tempChargeMenu);
					}
						break;
					case 21:
					{
						if (GameHelp.getSimCardState())
						{
							handleSMSIIMessage(view, flag);
						} else
						{
							GameHelp
									.basicDialog(
											ChargeCenterActivity.this,
											Locale
													.get(
															ChargeCenterActivity.this,
															R.string.sim_card_state_erro));
						}
					}
						break;
					// Type 1700 is accepted without any action, so it never reaches the default
					// branch.
					case 1700:
					{
						
					}
					break;
					default:
					{
						// Any other type goes to Party3Util.handleCharge with the type value.
						Party3Util
								.handleCharge(GameActivity.mContext, flag,
										tempChargeMenu);
					}
						break;
					}
				}
			}
		});
	}

	/**
	 * Caches a cell's views in its tag. enLarged marks a recycled cell whose icon was already
	 * widened, so getView does not widen it twice.
	 */
	static class ViewHolder
	{
		ImageView icon;
		TextView text;
		boolean enLarged = false;
	}

	protected void handleSMSMessage(ChargeMenu tempChargeMenu)
	{
		// On success, description3 replaces the tip when present; otherwise the charge_tips text
		// is appended to the tip. Without success, the dialog uses code 20, a fixed title and
		// description1.
		if (WaWaSystem.handleChargeItem(tempChargeMenu))
		{
			String tips = tempChargeMenu.tips[0];
			if (tempChargeMenu.description3[0] != null)
			{
				tips = tempChargeMenu.description3[0];
			} else
			{
				tips += Locale.get(this, R.string.charge_tips);
			}
			GameHelp.matchDialog(this, 34, tips,
					tempChargeMenu);
		} else
		{
			tempChargeMenu.title = "短信充值";
			GameHelp.matchDialog(this, 20,
					tempChargeMenu.description1[0], tempChargeMenu);
		}
	}
	
	protected void handleSMSIIMessage(View view, int flag)
	{
		// The clicked cell is disabled, which also blocks repeated taps on it.
		view.setEnabled(false);
	}

	protected void handleOpenWapExplorerMessage(ChargeMenu menu)
	{
		WaWaSystem.openWapExplorer(menu.sendTo[menu.currSelect],
				menu.name[menu.currSelect]);
	}

	protected void handleCMCC2Message(ChargeMenu tempChargeMenu)
	{
		// Chooses the tip the same way as handleSMSMessage, but both outcomes use dialog code 20
		// and the failure path shows the plain tip.
		if (WaWaSystem.handleChargeItem(tempChargeMenu))
		{
			String tips = tempChargeMenu.tips[0];
			if (tempChargeMenu.description3[0] != null)
			{
				tips = tempChargeMenu.description3[0];
			} else
			{
				tips += Locale.get(this, R.string.charge_tips);
			}
			GameHelp.matchDialog(this, 20, tips,
					tempChargeMenu);
		} else
		{
			GameHelp.matchDialog(this, 20,
					tempChargeMenu.tips[0], tempChargeMenu);
		}
	}
	
	protected void handleChargeCardMessage(ChargeMenu tempChargeMenu)
	{
		Intent intent = new Intent();
		intent.putExtra("chargeMenu", tempChargeMenu);
		intent.setClass(this, ChargeCardActivity.class);
		// The title names the currency of the current tab.
		if(clickType == TYPE_BEAN)
			tempChargeMenu.title = "话费卡充值（"+this.getResources().getString(R.string.hall_liminaiton_end_wadou)+"充值）";
		else
			tempChargeMenu.title = "话费卡充值（"+this.getResources().getString(R.string.hall_limination_end_wabi)+"充值）";
		this.startActivity(intent);
		// The new screen slides in with push_down_in and the old one gets no exit animation.
		this.overridePendingTransition(R.anim.push_down_in, 0);
	}
	
	/**
	 * Static, so it reads the static mContext and clickType rather than instance state.
	 */
	public static String confirm()
	{
		if(clickType == TYPE_BEAN)
			return "您充值的" + mContext.getString(R.string.hall_liminaiton_end_wadou) + "将充入的账号";
		else
			return "您充值的" + mContext.getString(R.string.hall_limination_end_wabi) + "将充入的账号";
	}
	
	protected void handleHK_THREEMessage(ChargeMenu tempChargeMenu)
	{
		// The target account is the user's own id, sysUser value 0, as a string.
		toUserID = "" + WaWaSystem.sysUser.getIntValue(0);
		String tips = Locale.get(WaWaSystem.getActivity(), R.string.charge_double_confirm);
		if(clickType == TYPE_BEAN)
		{
			// String.replace swaps every occurrence of the literal words "type" and "balance" in
			// the template. A balance of 300 turns each "balance" into "300".
			tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(), R.string.charge_wadou_tips1));
			tips = tips.replace("balance", String.valueOf(WaWaSystem.sysUser.getIntValue(58)));
		}else 
		{
			tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(), R.string.charge_wabi_tips1));
			tips = tips.replace("balance", String.valueOf(WaWaSystem.sysUser.getIntValue(49)));
		}
		// Code 333, written as 200 + 133, with extra argument 24. handleGoogleMessage uses the
		// same code with 20.
		GameHelp.matchDialog(WaWaSystem.getActivity(),
				200 + 133, tips, tempChargeMenu,24);
	}

	protected void handleGoogleMessage(ChargeMenu tempChargeMenu)
	{
		flag = tempChargeMenu.flag[0];
		// On the "TWBilling" platform the charge goes only to myTWBillingInterface, which
		// initTWBillingManager sets.
		if(WaWaSystem.getPlatform().equals("TWBilling")){
			myTWBillingInterface.handleTWCharge(this, tempChargeMenu);
		}else if (support || WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91) || belongSP( tempChargeMenu.sp[0])
				)
		{
			// Integer division by 100 drops the remainder: 600 gives 6 and 650 also gives 6.
			money = tempChargeMenu.money[0] / 100;
			sp = tempChargeMenu.sp[0];
			spServiceId = String.valueOf(tempChargeMenu.spServiceId[0]);
			Log.i(Tag, "set spServiceId=" + spServiceId);
			cash = tempChargeMenu.cash[0];
			String tips = Locale.get(WaWaSystem.getActivity(), R.string.charge_double_confirm);
			if(clickType == TYPE_BEAN)
			{
				tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(), R.string.charge_wadou_tips1));
				tips = tips.replace("balance", String.valueOf(WaWaSystem.sysUser.getIntValue(58)));
			}else 
			{
				tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(), R.string.charge_wabi_tips1));
				tips = tips.replace("balance", String.valueOf(WaWaSystem.sysUser.getIntValue(49)));
			}
			GameHelp.matchDialog(WaWaSystem.getActivity(),
				200 + 133, tips, tempChargeMenu,20);
		} else
		{
			GameHelp.basicDialog(WaWaSystem.getActivity(), getString(R.string.billing_not_supported_message));
		}
	}

	/**
	 * Returns true only for 8239 and 8241, the values held by TCLBANK_SP and MMIAP_SP.
	 */
	private boolean belongSP(int sp) {
		switch(sp){
			case 8239:
			case 8241:
				return true;
			default : 
				return false;
		}
	}

	protected void handleOtherChargeMessage(ChargeMenu tempChargeMenu)
	{
		// The chosen entry is kept in chargeToOtherMenu before the dialog opens.
		chargeToOtherMenu = tempChargeMenu;
		new HKChargeCommonDialog(this, tempChargeMenu).show();
	}

	/**
	 * 根据传入的，选择某一个特定的菜单,进行显示或者直接充值
	 */
	public ChargeMenu chargeMenuBuilder(ChargeMenu sourceMenu, int index)
	{
		// The copy has count 1 and the same parent. Every column is taken from row index of the
		// source and written to slot 0.
		ChargeMenu tempChargeMenu = new ChargeMenu(sourceMenu.itemIDParent, 1);
		tempChargeMenu.sendTo[0] = sourceMenu.sendTo[index];
		tempChargeMenu.desc[0] = sourceMenu.desc[index];
		tempChargeMenu.flag[0] = sourceMenu.flag[index];
		tempChargeMenu.loopTimes[0] = sourceMenu.loopTimes[index];
		tempChargeMenu.wapURL[0] = sourceMenu.wapURL[index];
		tempChargeMenu.itemIDParent = sourceMenu.itemIDParent;
		tempChargeMenu.itemID[0] = sourceMenu.itemID[index];
		tempChargeMenu.command[0] = sourceMenu.command[index];
		tempChargeMenu.desc[0] = sourceMenu.desc[index];
		tempChargeMenu.tips[0] = sourceMenu.tips[index];
		tempChargeMenu.itemID[0] = sourceMenu.itemID[index];

		tempChargeMenu.name[0] = sourceMenu.name[index];
		tempChargeMenu.icon[0] = sourceMenu.icon[index];
		tempChargeMenu.hot[0] = sourceMenu.hot[index];
		tempChargeMenu.cashType[0] = sourceMenu.cashType[index];
		tempChargeMenu.chargeType[0] = sourceMenu.chargeType[index];
		tempChargeMenu.toUser[0] = sourceMenu.toUser[index];
		tempChargeMenu.chargeCmd[0] = sourceMenu.chargeCmd[index];
		tempChargeMenu.menuData[0] = sourceMenu.menuData[index];
		tempChargeMenu.menuFlag[0] = sourceMenu.menuFlag[index];
		tempChargeMenu.money[0] = sourceMenu.money[index];
		tempChargeMenu.sp[0] = sourceMenu.sp[index];
		tempChargeMenu.spServiceId[0] = sourceMenu.spServiceId[index];
		tempChargeMenu.cash[0] = sourceMenu.cash[index];
		tempChargeMenu.donateCash[0] = sourceMenu.donateCash[index];
		tempChargeMenu.menuKey[0] = sourceMenu.menuKey[index];
		tempChargeMenu.description1[0] = sourceMenu.description1[index];
		tempChargeMenu.description2[0] = sourceMenu.description2[index];
		tempChargeMenu.type[0] = sourceMenu.type[index];
		tempChargeMenu.flag[0] = sourceMenu.flag[index];
		tempChargeMenu.sendTo[0] = sourceMenu.sendTo[index];
		tempChargeMenu.command[0] = sourceMenu.command[index];
		tempChargeMenu.spServiceID[0] = sourceMenu.spServiceID[index];
		return tempChargeMenu;
	}

	class GridViewAdapter extends BaseAdapter
	{
		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public Object getItem(int position)
		{
			// Returns null; the click listener uses the position directly.
			return null;
		}

		@Override
		public int getCount()
		{
			// A null menu shows an empty grid instead of failing.
			return menu != null ? menu.count : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = getLayoutInflater().inflate(
						R.layout.charge_item, null);
				// Each new cell is scaled with DisplayAdapter's default reference values; only the
				// activity's root view sets them explicitly.
				new DisplayAdapter(convertView, ChargeCenterActivity.this)
						.adapt();
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.tv_charge_text);
				System.out.println("GrdiViewAdapter findTextViewById:"
						+ holder.text);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.img_charge_icon);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			String tempString = menu.name[position];
			// A name containing spaces is split into two coloured lines using [meta fontColor]
			// tags read by GameHelp.getRichString. Only the first two parts are kept, so "100
			// bonus 10" shows as "100" over "bonus".
			if (tempString.contains(" "))
			{
				holder.text
						.setPadding((int) (5 * adapter.widthScalePX), 0, 0, 0);
				String[] tempStrings = tempString.split(" ");
				String temp_upString = tempStrings[0];
				String temp_downString = tempStrings[1];
				temp_upString = "[meta fontColor=\"0xd3f8ff\" /]" + temp_upString + "[meta fontColor=\"0x0\" /]";
				temp_downString = "[meta fontColor=\"0x8fe7f9\" /]" + temp_downString + "[meta fontColor=\"0x0\" /]";
				tempString = temp_upString + "\n" + temp_downString;
			} else
			{
				holder.text
						.setPadding((int) (5 * adapter.widthScalePX), 0, 0, 0);
				holder.text.setTextColor(Color.WHITE);
			}
			holder.text
					.setText(GameHelp.getRichString(tempString));
			holder.text.setTypeface(Typeface.DEFAULT_BOLD);
			// In a root menu each cell decodes its own icon, or uses btn_charge when none was
			// sent. Decoding also overwrites the shared bitmap field.
			if ((menu.itemIDParent == TYPE_CASH)
					|| (menu.itemIDParent == TYPE_BEAN))
			{
				if (menu.icon[position] != null)
				{
					bitmap = BitmapFactory.decodeByteArray(
							menu.icon[position], 0, menu.icon[position].length);
					holder.icon.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				} else
				{
					holder.icon.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_charge));
				}
			} else
			{
				// Child cells have no icon of their own and reuse the parent icon stored at click
				// time.
				if (bitmap != null)
				{
					holder.icon.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				} else
				{
					holder.icon.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.btn_charge));
				}
			}
			if (!holder.enLarged && bitmap != null)
			{
				// Icons wider than 1.2:1 get a 40% wider view. A 120x80 icon (1.5) qualifies, and
				// a width of 100 becomes 140 after the compound assignment narrows back to int.
				if (((float) bitmap.getWidth() / (float) bitmap.getHeight()) > 1.2f)
				{
					ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
					params.width *= 1.4f;
					holder.icon.setLayoutParams(params);
					holder.enLarged = true;
				}
			}
			return convertView;
		}
	}

	/**
	 * Returns true for the four message ids handled here. Every other id goes to
	 * WaWaSystem.execute and returns false.
	 */
	public boolean execute(Message msg)
	{
		boolean flag;
		int name = msg.what;
		BytesReader reader = (BytesReader) msg.obj;
		System.out.println(">>execute name = " + Integer.toHexString(name));
		// 充值菜单消息自行决定何时关闭等待框
		if (name != 6553877)
		{
			WaWaSystem.ignoreWait();
		}
		hasWaitDialog = false;
		switch (name)
		{
		case 6553858:// 旧的充值菜单
		{
			System.out.println("旧的充值菜单项消息");
			// The old menu format is parsed, which consumes its bytes, but the result is not
			// assigned to menu.
			inflateOldChargeMenu(reader);
			flag = true;
		}
			break;
		case 6553860:// 充值记录
		{
			System.out.println("addMoneyList");
			String tips = inflateChargeQueryString(reader);
			// The dialog text comes from inflateChargeQueryString and depends on clickType.
			GameHelp.basicDialog(ChargeCenterActivity.this, tips);
			flag = true;
		}
		break;
		case 6553862:// 神州行结果
		{
			System.out.println("ShenZhouXingResultInfo");
			GameHelp.basicDialog(WaWaSystem.getActivity(),
					inflateShenZhouXingString(reader));
			flag = true;
		}
		break;
		case 6553877:// 充值菜单消息
		{
			System.out.println("ChargeMenuInfo");
			// The grid's static menu is replaced right away; the hk region also toggles the empty
			// tip by count.
			menu = inflateChargeMenu(reader);
			if (WaWaSystem.getRegion().equals("hk"))
			{
				if (menu.count <= 0)
					((TextView) findViewById(R.id.tv_charge_center_no_charge_item))
							.setVisibility(View.VISIBLE);
				else
					((TextView) findViewById(R.id.tv_charge_center_no_charge_item))
							.setVisibility(View.GONE);
			}
			// The first item with flag 12 in the hk region starts the billing service, at most
			// once per message.
			for(int i=0;i<menu.flag.length;i++)
			{
				if(menu.flag[i] == 12 && WaWaSystem.getRegion().equals("hk"))
				{
					initHeJiCharge();
					break;
				}
			}
			if ((menu.itemIDParent == TYPE_CASH)
					|| (menu.itemIDParent == TYPE_BEAN))
			{
				level = FIRSTLEVEL;
				firstLevelID = menu.itemIDParent;
				// Each tab's root menu is cached only the first time it arrives.
				if (menu.itemIDParent == TYPE_CASH && firstLevelChargeMenu_WaBi == null)
				{
					firstLevelChargeMenu_WaBi = menu;
				}
				if (menu.itemIDParent == TYPE_BEAN && firstLevelChargeMenu_WaDou == null)
				{
					firstLevelChargeMenu_WaDou = menu;
				}
					// A root menu with one entry drills down at once. The break skips both
					// ignoreWait and initGridView, so the wait dialog stays and the grid keeps its
					// old content until the child menu arrives.
					if(menu.count == 1)
					{
						ChargeMenu tempChargeMenu = chargeMenuBuilder(menu,	0);
						byte newFlag = (byte) 1;
						AllMessage.sendRequestMoneyInfo(0,(int) 0,
								tempChargeMenu.itemID[0], newFlag,iconString);
						if (menu.icon[0] != null)
						{
							bitmap = BitmapFactory.decodeByteArray(
									menu.icon[0], 0,
									menu.icon[0].length);
						}
						flag = true;
						break;
					}
					WaWaSystem.ignoreWait();
			} else
			{
				// Any menu that is not a root is a child menu: level becomes SECONDLEVEL and
				// unsupported entries are filtered out. The extra filter with argument 9 runs only
				// when the CMWAP check fails.
				WaWaSystem.ignoreWait();
				level = SECONDLEVEL;
				menu.clearNonSupport();
				System.out.println(CMCCInterface.checkKey(0));
				if (APNMatchTools.isNetworkCMWAPAvailable(APNMatchTools.CMWAP))
				{
					System.out.println("CMWAP方式下，不清除点数充值");
				} else
				{
					System.out.println("非CMWAP方式下，清除点数充值");
					menu.clearNonSupport(9);
				}
			}
			initGridView();
			flag = true;
		}
			break;
		default:
		{
			WaWaSystem.execute(name,reader);
			flag = false;
		}
		break;

		}
		return flag;
	}

	/**
	 * Reads an int user id and a count of (money, date) UTF pairs, then a second count of (amount
	 * int, order UTF) records. A first count of 0 returns the "no records" text without reading
	 * further.
	 */
	protected String inflateChargeQueryString(BytesReader reader)
	{
		String tips;
		int userId = reader.readInt();
		System.out.println("userId=" + userId);

		int count1 = reader.readUnsignedShort();
		if (count1 == 0)
		{
			if(WaWaSystem.getRegion().equals("hk"))
			{
				tips = "沒有任何充值記錄";
			}else 
			{
				tips = "没有任何充值记录";
			}
		} else
		{
			tips = "";
			// The hk region uses traditional characters and the charge_wabi_hk name for cash.
			if(clickType == TYPE_BEAN)
			{//娃斗充值记录
				if(WaWaSystem.getRegion().equals("hk")){
					tips += getResources().getString(R.string.hall_liminaiton_end_wadou) + "充值記錄\n";
				}else{
					tips += getResources().getString(R.string.hall_liminaiton_end_wadou) + "充值记录\n";
				}
			}else 
			{//娃币的充值记录
				if(WaWaSystem.getRegion().equals("hk")){
					tips += getResources().getString(R.string.charge_wabi_hk) + "充值記錄\n";
				}else{
					tips += getResources().getString(R.string.hall_limination_end_wabi) + "充值记录\n";
				}
			}
			
			String[] date = new String[count1];
			String[] money = new String[count1];
			for (int i = 0; i < count1; i++)
			{
				money[i] = reader.readUTF();
				System.out.println("money=" + money);
				date[i] = reader.readUTF();
				System.out.println("date=" + date);
			}

			int count2 = reader.readUnsignedShort();
			int[] bearOrCash = new int[count2];
			for (int i = 0; i < count2; i++)
			{
				bearOrCash[i] = reader.readInt();
				System.out.println("bearOrCash=" + bearOrCash);
				String orderID = reader.readUTF();
				System.out.println("orderID=" + orderID);
			}
			// Different counts empty the whole text, header included, so the caller shows an empty
			// dialog.
			if (count1 != count2)
			{
				tips = "";
			} else
			{
				// One line per record, for example "date 充值金额：money 充值<currency>：amount" followed
				// by a newline.
				for (int i = 0; i < count1; i++)
				{
					if(WaWaSystem.getRegion().equals("hk")){
						tips += date[i] + " 充值金額：" + money[i];
						if(clickType == TYPE_BEAN)
						{//娃斗充值记录
							tips += " 充值" + getResources().getString(R.string.hall_liminaiton_end_wadou) + "：" + bearOrCash[i]+"\n";
						}else 
						{//娃币的充值记录
							tips += " 充值" + getResources().getString(R.string.charge_wabi_hk) + "：" + bearOrCash[i]+"\n";
						}
					}else{
						tips += date[i] + " 充值金额：" + money[i];
						if(clickType == TYPE_BEAN)
						{//娃斗充值记录
							tips += " 充值" + getResources().getString(R.string.hall_liminaiton_end_wadou) + "：" + bearOrCash[i]+"\n";
						}else 
						{//娃币的充值记录
							tips += " 充值" + getResources().getString(R.string.hall_limination_end_wabi) + "：" + bearOrCash[i]+"\n";
						}
					}
				}
			}
		}
		return tips;
	}

	protected String inflateShenZhouXingString(BytesReader reader)
	{
		String string;
		// Skips a 4-byte int, then reads a result byte and a UTF string of '_'-separated fields.
		// Result 0 means failure.
		reader.skip(4);
		int result = reader.readByte();
		String smsOrder = reader.readUTF();
		if (result == 0)
		{
			string = getResources().getString(R.string.charge_fail);
		} else
		{
			// Success expects at least six fields, one for each labelled line; fewer make the
			// index read throw.
			String[] orders = smsOrder.split("_");
			string = getResources().getString(R.string.charge_success);
			if(WaWaSystem.getRegion().equals("hk"))
			{
				string += 
				" \n商品編號：" + orders[0] +
				" \n訂單號：" + orders[1] +
				"\n充值卡號：" + orders[2] +
				"\n充值卡密碼：" + orders[3] +
				"\n商品金額：" + orders[4] +
				"\n充值卡面額：" + orders[5];
			}else 
			{
				string += 
				" \n商品编号：" + orders[0] +
				" \n订单号：" + orders[1] +
				"\n充值卡号：" + orders[2] +
				"\n充值卡密码：" + orders[3] +
				"\n商品金额：" + orders[4] +
				"\n充值卡面额：" + orders[5];
			}
		}
		return string;
	}

	/**
	 * Reads the parent id, an unsigned-short count, then one fixed-order record per item. After
	 * each record the derived columns are filled.
	 */
	protected ChargeMenu inflateChargeMenu(BytesReader reader)
	{
		ChargeMenu tempMenu;
		int parentItemID = reader.readInt();
		System.out.println("parentItemID=" + parentItemID);
		int count = reader.readUnsignedShort();
		System.out.println("count=" + count);
		tempMenu = new ChargeMenu(parentItemID, count);
		for (int i = 0; i < tempMenu.count; i++)
		{
			System.out.println("*******充值菜单项" + i + "*******");
			tempMenu.itemID[i] = reader.readInt();
			System.out.println("itemID=" + tempMenu.itemID[i]);
			tempMenu.name[i] = reader.readUTF();
			System.out.println("name=" + tempMenu.name[i]);
			tempMenu.icon[i] = reader.readBytes();
			System.out.println("icon=" + tempMenu.icon[i]);
			tempMenu.hot[i] = reader.readByte();
			System.out.println("hot=" + tempMenu.hot[i]);
			tempMenu.cashType[i] = reader.readByte();
			System.out.println("cashType=" + tempMenu.cashType[i]);
			tempMenu.chargeType[i] = reader.readByte();
			System.out.println("chargeType=" + tempMenu.chargeType[i]);
			tempMenu.toUser[i] = reader.readByte();
			System.out.println("toUser=" + tempMenu.toUser[i]);
			tempMenu.chargeCmd[i] = reader.readUTF();
			System.out.println("chargeCmd=" + tempMenu.chargeCmd[i]);
			tempMenu.menuData[i] = reader.readUTF();
			System.out.println("menuData=" + tempMenu.menuData[i]);
			tempMenu.menuFlag[i] = reader.readInt();
			System.out.println("menuFlag=" + tempMenu.menuFlag[i]);
			tempMenu.money[i] = reader.readInt();
			System.out.println("money=" + tempMenu.money[i]);
			tempMenu.sp[i] = reader.readInt();
			System.out.println("sp=" + tempMenu.sp[i]);
			tempMenu.spServiceId[i] = reader.readInt();
			System.out.println("spServiceId=" + tempMenu.spServiceId[i]);
			tempMenu.cash[i] = reader.readInt();
			System.out.println("cash=" + tempMenu.cash[i]);
			tempMenu.donateCash[i] = reader.readInt();
			System.out.println("donateCash=" + tempMenu.donateCash[i]);
			tempMenu.menuKey[i] = reader.readUTF();
			System.out.println("menuKey=" + tempMenu.menuKey[i]);
			tempMenu.description1[i] = reader.readUTF();
			System.out.println("description1=" + tempMenu.description1[i]);
			tempMenu.description2[i] = reader.readUTF();
			System.out.println("description2=" + tempMenu.description2[i]);
			tempMenu.description3[i] = reader.readUTF();
			System.out.println("description3=" + tempMenu.description3[i]);
			tempMenu.type[i] = tempMenu.cashType[i];
			System.out.println("type=" + tempMenu.type[i]);
			// flag and type mirror chargeType and cashType; the click switch and the hk billing
			// check read these copies.
			tempMenu.flag[i] = tempMenu.chargeType[i];
			System.out.println("flag=" + tempMenu.flag[i]);
			// Type 3 gets no target and type 4 takes chargeCmd whole as sendTo. Any other type
			// splits "12345,ABC" into sendTo "12345" and command "ABC". A value without exactly
			// two parts, such as "a,b,c", becomes the command whole.
			if ((tempMenu.chargeType[i] != 3)
					&& (tempMenu.chargeCmd[i] != null))
			{
				if (tempMenu.chargeType[i] != 4)
				{
					if (tempMenu.chargeCmd[i].split(",").length == 2)
					{
						tempMenu.sendTo[i] = tempMenu.chargeCmd[i].split(",")[0];
						tempMenu.command[i] = tempMenu.chargeCmd[i].split(",")[1];
					} else
					{
						tempMenu.command[i] = tempMenu.chargeCmd[i];
					}
				} else
				{
					tempMenu.sendTo[i] = tempMenu.chargeCmd[i];
				}
			}
			System.out.println("sendTo=" + tempMenu.sendTo[i]);
			System.out.println("command=" + tempMenu.command[i]);

			// Joins sp and spServiceId with a comma: 7 and 30 give "7,30".
			tempMenu.spServiceID[i] = tempMenu.sp[i] + ","
					+ tempMenu.spServiceId[i];
			System.out.println("spServiceID=" + tempMenu.spServiceID[i]);
			tempMenu.tips[i] = tempMenu.description1[i];
			System.out.println("tips=" + tempMenu.tips[i]);
			tempMenu.desc[i] = tempMenu.description2[i];
			System.out.println("desc=" + tempMenu.desc[i]);
		}
		return tempMenu;
	}

	/**
	 * Reads the parent id, skips one byte and three length-prefixed blocks, then reads the count.
	 * When the parent equals clickType, one extra slot is reserved and left unread: a count of 3
	 * gives arrays of 4 with 3 records read.
	 */
	protected ChargeMenu inflateOldChargeMenu(BytesReader reader)
	{
		ChargeMenu rootMenu;
		int times, index, itemIDParent, count;
		itemIDParent = reader.readInt();
		reader.skip(1);
		reader.skip(reader.readUnsignedShort());
		reader.skip(reader.readUnsignedShort());
		reader.skip(reader.readUnsignedShort());
		count = reader.readUnsignedShort();
		System.out.println("smsInfoMsg count=" + count + ",itemIDParent="
				+ itemIDParent);
		if (itemIDParent == ChargeCenterActivity.clickType)
		{
			count++;
		}
		rootMenu = new ChargeMenu(itemIDParent, count);
		rootMenu.itemIDParent = itemIDParent;
		rootMenu.count = count;
		rootMenu.itemID = new int[count];
		rootMenu.name = new String[count];
		rootMenu.isParent = new boolean[count];
		rootMenu.flag = new int[count];
		rootMenu.sendTo = new String[count];
		rootMenu.wapURL = new String[count];
		rootMenu.command = new String[count];
		rootMenu.spServiceID = new String[count];
		rootMenu.loopTimes = new int[count];
		rootMenu.desc = new String[count];
		times = count;
		if (itemIDParent == ChargeCenterActivity.clickType)
		{
			times = count - 1;
		}
		for (index = 0; index < times; index++)
		{
			rootMenu.sendTo[index] = reader.readUTF();
			rootMenu.command[index] = reader.readUTF();
			rootMenu.desc[index] = reader.readUTF();
			rootMenu.itemID[index] = reader.readInt();
			rootMenu.name[index] = reader.readUTF();
			rootMenu.isParent[index] = reader.readBoolean();
			rootMenu.flag[index] = reader.read();
			rootMenu.wapURL[index] = reader.readUTF();
			rootMenu.spServiceID[index] = reader.readUTF();
			rootMenu.loopTimes[index] = reader.readUnsignedShort();
			System.out.println("itemID[" + index + "]="
					+ rootMenu.itemID[index] + ",name[" + index + "]="
					+ rootMenu.name[index]);
			System.out.println("isParent[" + index + "]="
					+ rootMenu.isParent[index] + ",flag[" + index + "]="
					+ rootMenu.flag[index]);
			System.out.println("sendTo[" + index + "]="
					+ rootMenu.sendTo[index] + ",wapURL[" + index + "]="
					+ rootMenu.wapURL[index]);
			System.out.println("cmd[" + index + "]=" + rootMenu.command[index]
					+ ",spServiceID[" + index + "]="
					+ rootMenu.spServiceID[index]);
			System.out
					.println("loopTimes[" + index + "]="
							+ rootMenu.loopTimes[index] + ",desc[" + index
							+ "]=" + rootMenu.desc[index]);
		}
		// All tips follow as a separate block after the last item record, so this loop must run
		// after the first.
		for (index = 0; index < times; index++)
		{
			rootMenu.tips[index] = reader.readUTF();
			System.out.println("tips[" + index + "]=" + rootMenu.tips[index]);
		}
		return rootMenu;
	}

	/**
	 * Mirrors the close button. super is not called, so the system back key only does what this
	 * method does.
	 */
	public void onBackPressed()
	{
		System.out.println("********");
		System.out.println("level=" + level);
		if(hasWaitDialog)
		{
			return ;
		}
		if (level == FIRSTLEVEL)
		{
			System.out.println("FirstLevel");
			finish();
		}
		if (level == SECONDLEVEL)
		{
			System.out.println("SecondLevel");
			//重新捕捉点击用户点击的页面，根据页面进行下一步显示
			if (clickType == TYPE_BEAN)
			{
				menu = firstLevelChargeMenu_WaDou;
				
			}else 
			{
				menu = firstLevelChargeMenu_WaBi;
			}
			if(menu != null && menu.count == 1)
			{
				finish();
			}
			else
			{
			initGridView();
			level = FIRSTLEVEL;
			}
		}
	}
}
