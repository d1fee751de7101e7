/*
 * Runs a shop screen with three top tabs (property, portrait, VIP), each a page in a ViewFlipper.
 * The portrait page holds three sub-tab grids, and each grid is keyed as tab*100+subTab. Item
 * fields live in allDatas, keyed by item id and then by the field constants below. idMap lists the
 * ids shown by each grid key, and the adapters bind cells from these two maps. Scrolling a grid to
 * its end calls onLoadData, which blocks input and asks ShopHandler for the next page.
 * flashItemImages then resolves cached images, refreshes the current adapter and removes the
 * block. Clicking an item opens a purchase dialog whose buy button sends the request through
 * ShopHandler.
 */
package com.obreno.wawapak.hall;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.font.FontPainter;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.item.SfmLoader;
import com.obreno.wawapak.item.SfmLoader.OnLoadDataListener;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends GameActivity {

	public static final boolean debug = false;
	
	/**
	 * Load states for finishLoadedMap values. initGrids stores 0 (STATE_EMPTY), and resetLoadFlag
	 * treats only STATE_RECEIVED as fully loaded.
	 */
	public static final int STATE_EMPTY = 0 ;
	public static final int STATE_REQUESTED = 1 ;
	public static final int STATE_RECEIVED = 2 ;
//===========static field================
	
	
	public static HashMap<Integer,Boolean> isVIP = new HashMap<Integer,Boolean>();
	/**One time load item numbers.*/
	public static int maxItemsCount = 12;
	
	/**
	 * Counter used only during class initialisation to number the field keys below. Static
	 * initialisers run in textual order, so ITEM_ID is 0 and ITEM_MARK is 12. Inserting or
	 * reordering a line shifts every later key.
	 */
	private static int count =0 ;
	
	public static final int ITEM_ID = count ++ ;
	public static final int STORE_TYPE = count ++ ;
	public static final int ITEM_IMAGE = count ++ ;
	public static final int ITEM_NAME = count ++ ;
	public static final int ITEM_DESCRIBE = count ++ ;
	public static final int ITEM_INTRODUCE = count ++ ;
	public static final int ITEM_COSUME_CODE = count ++ ;
	public static final int ITEM_TIME_UNIT = count ++ ;
	public static final int DEAD_TIME = count ++ ;
	public static final int PRICE_ICON = count ++ ;
	public static final int PRICE_NUMBER = count ++;
	public static final int PRICE_VIP_NUMBER = count ++;
	public static final int ITEM_MARK = count ++;
	
	/**
	 * ARGB colour with partial alpha, passed to FontPainter.setIndent for item names, expiry text
	 * and dialog titles.
	 */
	private static final int indentColor = 0xaaffffff;
	
	/**
	 * Top tab indexes. They index mainTabs, pages, allGrids and colNumbers, and give the hundreds
	 * part of every grid key.
	 */
	public static final int TAB_PROPERTY = 0 ;
	public static final int TAB_PORTRAIT = 1 ;
	public static final int TAB_VIP = 2 ;
	/**
	 * Portrait sub-tab indexes. They index allGrids[1] and select a pair in subTabs (index*2
	 * selected, index*2+1 unselected).
	 */
	public static final int SUB_TAB_MALE = 0 ;
	public static final int SUB_TAB_FEMALE = 1 ;
	public static final int SUB_TAB_OTHER = 2 ;
	
	
	
//===========static field================

	private Drawable item_bg ;
	private Drawable proItemBg ;
	private Drawable introcuce_bg ;
	private Drawable buttonBg ;
	private Drawable imgClose ;
	private Drawable imgItemBg ;
	
	/**
	 * Grid column counts per top tab. It is static, so the narrower set chosen in initGrids stays
	 * for every later instance in the process.
	 */
	private static int[] colNumbers={3,4,3};
	/**
	 * Discount factor returned by getDiscount.
	 */
	private final static float goldenVipDiscount = 0.80f  ;
	

	
	Drawable brwPropertyBg ;
	
	private ViewFlipper mainFlipper ; 
	private View btns_subTabs;
	/**
	 * Grids per top tab as [tab][subTab]. Only the portrait tab has three entries, and the others
	 * use sub index 0.
	 */
	private GridView[][] allGrids ;
	private View[] pages ;
	private ImageView[] mainTabs;
	private Drawable[] priceIcons ;
	/**
	 * Three selected/unselected pairs built in initStaticBitmap. Even entries are the selected
	 * look and odd entries the unselected look.
	 */
	private Drawable[] subTabs ;
	private BitmapDrawable defaultImage ;
	private Bitmap bmpMarkNew ;
	private Bitmap bmpMarkHot ;

	
	private ShopHandler shopHandler ;
	private View blockView ;
	
	/**
	 * Starts at TAB_PROPERTY so that the tabChange(1) call in initTitleTabs passes its "different
	 * tab" check.
	 */
	public int currentTitleTab = TAB_PROPERTY;
	public int currentSubTab = SUB_TAB_MALE ;
	/**All items data.*/
	private volatile Map<Integer,Map<Integer,Object>> allDatas= new HashMap<Integer,Map<Integer,Object>>();
	/**The items id for the grid.*/
	private Map<Integer,List<Integer>> idMap = new HashMap<Integer,List<Integer>>();
	/**The flag to mark require flash item images.*/
	private Map<Integer,Boolean> flashMap= new HashMap<Integer,Boolean>();
	
	/**The page switch animations.Base on android's animation*/
	private Animation  enterFromLeft , leaveToLeft , enterFromRight ,
		leaveToRight , rotate180;

	protected String TAG = "ShopActivity" ;
	/**
	 * Set per item by resetItemImages just before getImageSize runs. It makes getImageSize return
	 * 7 for VIP-flagged items.
	 */
	public boolean isVIPSize=false;
	/**
	 * Becomes true once resetItemImages meets an image-less item flagged VIP, and is never reset
	 * here. itemClickListener opens non-portrait purchase dialogs only when it is true.
	 */
	public boolean hasVIP=false;
	public boolean imageUpdating = false;
	private int vipLevel=0 ;
	private int cash = 0 ;
	/**
	 * Default replaced in initStrings by the shop_image_size resource, and used as the base of
	 * getImageSize.
	 */
	private int baseImageSize = 9 ;
	/**
	 * Keyed like idMap. resetLoadFlag compares each value with STATE_RECEIVED to tell the grid's
	 * loader whether more pages exist.
	 */
	public Map<Integer,Integer> finishLoadedMap = new HashMap<Integer,Integer>();
	/**
	 * Rows already requested for each grid key. initGrids seeds it with one page's worth of rows,
	 * and onLoadData advances it by one page per call.
	 */
	private Map<Integer,Integer> lastIndexMap = new HashMap<Integer,Integer>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Order matters here. initGlobalDatas sets vipLevel and cash before views are styled, and
		// initStaticBitmap creates subTabs and priceIcons that initSubTabs and setDefaultStyle
		// read. shopHandler is created only after the layout, so the tabChange call inside
		// initLayout never uses it.
		super.onCreate(savedInstanceState);
		initGlobalDatas();
		initStaticBitmap();
		initLayout();
		shopHandler = new ShopHandler(mHandler,this);
		
		// The wait indicator shown here is not dismissed in this class.
		WaWaSystem.showWait(this,null,null);
		
	}

	

	



	/**
	 * initTitleTabs runs before initGrids and initBackground, so its tabChange(1) sees allGrids
	 * and btns_subTabs still null. resetLoadFlag and setVisibility both ignore nulls. hkSettings
	 * runs last because it needs mainTabs.
	 */
	private void initLayout(){
		
		setContentView(R.layout.shop_main);
		
		initTitleTabs();
		initSubTabs();
		initGrids();
		initPersonalInfo();
		initSystemButtons();
		initBackground();
		initAnimation();
		initBlockView();
		initStrings();
		hkSettings();
		
	}
	
	

	private void initStrings() {
		
		// The resource must parse as an integer, otherwise parseInt throws NumberFormatException
		// and onCreate fails.
		baseImageSize = Integer.parseInt(getString(R.string.shop_image_size));
	}

	
	private void initBlockView() {
		
		// The block view returns true for every touch, so while it is visible and in front nothing
		// beneath it gets input. startBlock and endBlock toggle it around page loads.
		blockView = findViewById(R.id.view_shop_block);
		blockView.setOnTouchListener(new OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				
				LogWawa.i(" on block view touch.Action="+e.getAction());
				return true ;
			}
			
		});
	}






	/**
	 * Each animation is loaded once and shared. The main flipper and the portrait flipper use the
	 * same enterFromRight instance, so a listener set on it in subTabChange applies to both.
	 */
	private void initAnimation() {
		
		enterFromLeft  = AnimationUtils.loadAnimation(this, R.anim.push_enter_from_left);
		leaveToLeft = AnimationUtils.loadAnimation(this, R.anim.push_leave_to_left);
		enterFromRight = AnimationUtils.loadAnimation(this, R.anim.push_enter_from_right);
		leaveToRight = AnimationUtils.loadAnimation(this, R.anim.push_leave_to_right);
		
		rotate180 = AnimationUtils.loadAnimation(this, R.anim.rotate180);
		
	}


	private void initBackground() {
		
		findViewById(R.id.btn_shop_return).setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.btn_back));
		findViewById(R.id.btn_shop_charge).setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.btn_charge));
		findViewById(R.id.flipper_shop_main).setBackgroundResource(R.drawable.hall_rect_bg);
		findViewById(R.id.head_arrowImageView).setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.arrow));
		
		// Stored here for the portrait-only visibility toggle in tabChange. It is still null
		// during the first tabChange from initTitleTabs.
		btns_subTabs = findViewById(R.id.layout_shop_sub_tabs);
	}


	private void initStaticBitmap() {
		
		Resources res = getResources();
		// The null checks make repeated calls keep the drawables built earlier.
		if(priceIcons==null){
			priceIcons = new BitmapDrawable[2];
			priceIcons = BitmapUtil.getDrawables(this, R.drawable.icon_coin_bean, 1, 2, 1F,true);
		}
		
		
		if(subTabs==null){

			// Two bitmaps serve all three sub tabs. The first is used as the selected look and the
			// second as the unselected look. Each BitmapDrawable below wraps one of these shared
			// bitmaps.
			Bitmap[] maleTabs = {
						ImageFactory.getInstance().getTalkBg(this, 180, 90, 15, 3,90,20,20, 0xffffc600, 0xff0b4171).getBitmap(),
						ImageFactory.getInstance().getTalkBg(this, 180, 90, 15, 3, 90,20,0, 0xff3b91cd, 0xff0b4171).getBitmap()
						};
			subTabs = new Drawable[]{
					new BitmapDrawable(res, maleTabs[0]),
					new BitmapDrawable(res, maleTabs[1]),
					new BitmapDrawable(res, maleTabs[0]),
					new BitmapDrawable(res, maleTabs[1]),
					new BitmapDrawable(res, maleTabs[0]),
					new BitmapDrawable(res, maleTabs[1]),
					};
		}
		
		if(bmpMarkNew==null){
		}
		
		if(bmpMarkHot==null){
		}
		
		if(defaultImage==null){
			defaultImage = (BitmapDrawable) BitmapUtil.getDrawable(this, R.drawable.achievement_loading);
		}
		
		// Close button image for the purchase-success dialog.
		imgClose = BitmapUtil.getDrawable(this, R.drawable.btn_close);
	}


	private void initTitleTabs() {
		
		
		mainFlipper = (ViewFlipper)findViewById(R.id.flipper_shop_main);
		
		String[] titles={getString(R.string.shop_tab_a),getString(R.string.shop_tab_b),getString(R.string.shop_tab_c)};
		
		mainTabs=new ImageButton[]{
				(ImageButton) findViewById(R.id.btn_shop_property_tab),
				(ImageButton) findViewById(R.id.btn_shop_portrait_tab),
				(ImageButton) findViewById(R.id.btn_shop_vip_tab)
				};
		
		// Both operands are int, so this divides before converting to float. For a 480-pixel
		// height it gives 32, and the border below becomes (int)(32/6f) = 5.
		float textHeight = getScreenHeight()/15;
		
		// Tab indexes come from view tags set in the loop below. Clicking the tab already shown
		// does nothing.
		android.view.View.OnClickListener clickListener = new OnClickListener(){

			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				if(index!=currentTitleTab){
					tabChange(index);
				}
				
			}
			
		};
		
		for (int i=0;i<mainTabs.length;i++){

			mainTabs[i].setTag(new Integer(i));
			mainTabs[i].setImageBitmap(
					new BitmapFont(titles[i],textHeight).setColor(Color.WHITE).setFont(WawaTypeface.getPosterTypeface(this)).disableBold().setBorder((int) (textHeight/6f), Color.BLACK).getBitmap());
			mainTabs[i].setOnClickListener(clickListener);
		}
		
		pages = new View[]{
				findViewById(R.id.layout_shop_page_1),
				findViewById(R.id.layout_shop_page_2),
				findViewById(R.id.layout_shop_page_3),
		};

		// All three title tabs start hidden. Tab 1 takes tab 0's layout parameters, and hkSettings
		// later may reveal tab 2.
		mainTabs[1].setLayoutParams(mainTabs[0].getLayoutParams());
		mainTabs[0].setVisibility(View.INVISIBLE);	
		mainTabs[2].setVisibility(View.INVISIBLE);
		mainTabs[1].setVisibility(View.INVISIBLE);	
		
		// Shows the portrait page first. The page-load data is not requested here.
		tabChange(1);
	}


	private void initSubTabs() {
		 
		// Kept final because the click listener passes the same array to subTabChange for
		// restyling.
		final Button[] tabs=new Button[]{
				(Button) findViewById(R.id.btn_shop_male_tab),
				(Button) findViewById(R.id.btn_shop_female_tab),
				(Button) findViewById(R.id.btn_shop_other_tab)
		};
		
		android.view.View.OnClickListener clickListener = new OnClickListener(){

			@Override
			public void onClick(View v) {
				int index=(Integer) v.getTag();
				Log.i(TAG, "Sub tab click "+index);
				if(index!=currentSubTab){
					subTabChange(index,tabs);
				}
			}
		};
		
		// Sub tab 0 starts selected (subTabs[0]). The loop gives tabs 1 and 2 their unselected
		// looks, subTabs[3] and subTabs[5].
		tabs[0].setBackgroundDrawable(subTabs[0]);
		tabs[0].setTag(new Integer(0));
		tabs[0].setOnClickListener(clickListener);
		
		for (int i=1;i<tabs.length;i++){
			tabs[i].setBackgroundDrawable(subTabs[i*2+1]);
			tabs[i].setTag(new Integer(i));
			tabs[i].setOnClickListener(clickListener);
		}
	}


	private void initGrids() {
		
		// For example, 800x480 gives 1.67 and keeps {3,4,3}, while 800x600 gives 1.33 and switches
		// to {2,3,2}.
		float scale = (float)getScreenWidth() / getScreenHeight();
		if( scale < 1.6f){
			colNumbers= new int[]{2,3,2};
		}
		
		allGrids= new GridView[][]{
				{(GridView) findViewById(R.id.grid_shop_property)},
				{(GridView) findViewById(R.id.grid_shop_portraitA),
				(GridView) findViewById(R.id.grid_shop_portraitB),
				(GridView) findViewById(R.id.grid_shop_portraitC)},
				{(GridView) findViewById(R.id.grid_shop_vip)}
		};
		
		View footer = findViewById(R.id.include_shop_footer);
		for (int i=0;i<allGrids.length;i++){
			GridView[] grids = allGrids[i];
			
			for (int j=0;j<grids.length;j++){
				
				GridView grid = grids[j];
				
				// All three portrait grids start with subTabIndex 0 in their adapters, so they
				// read key 100 until subTabChange sets their own sub index.
				grid.setAdapter(new ItemAdapter(i));
				grid.setSelector(new ColorDrawable(0));
				
				// Each grid gets its own SfmLoader sharing one footer view. It is kept in the
				// grid's tag, where resetLoadFlag, subTabChange and flashItemImages read it back.
				SfmLoader loader = new SfmLoader(this, footer,grid);
				
				loader.setOnLoadDataListener(new OnLoadDataListener(){

					@Override
					public void onLoadData() {
						
						ShopActivity.this.onLoadData();
					}
					
				});
				
				grid.setTag(loader);
				if(grid instanceof GridView){
					((GridView)grid).setNumColumns(colNumbers[i]);
				}
				
				// Tabs 0 and 2 use key i*100. Portrait grids add their sub tab, giving 100, 101
				// and 102. lastIndexMap uses the same keys.
				int key=i*100;
				
				// Seeds one page of rows. With 3 columns that is 12/3 = 4 rows for the property
				// grid, and with 4 columns it is 3 rows for each portrait grid.
				if(i==1){
					finishLoadedMap.put(key+j,0);
					lastIndexMap.put(key+j, maxItemsCount / colNumbers[i]);
				}else{
					finishLoadedMap.put(key,0);
					lastIndexMap.put(key, maxItemsCount / colNumbers[i]);
				}
			}
		}

	}
	
	/**
	 * Blocks input on the UI thread, then computes the next page in the background. Nothing here
	 * ends the block: the only endBlock call in this class is in flashItemImages.
	 */
	private void onLoadData() {

		startBlock();
		
		new AsyncTask<Integer,Integer,Integer>(){

			@Override
			protected Integer doInBackground(Integer... params) {
				// Same key scheme as idMap: portrait uses 100+subTab, the other tabs use tab*100.
				// The key must already be in lastIndexMap, which initGrids guarantees, or unboxing
				// the null fails.
				int key = currentTitleTab==1? currentTitleTab*100+currentSubTab : currentTitleTab*100;
				int lastRequestIndex = lastIndexMap.get(key);
				int lastIndex=lastRequestIndex;
				lastRequestIndex += maxItemsCount / colNumbers[currentTitleTab];
				lastIndexMap.put(key, lastRequestIndex);
				// The start index is 1-based. On the property tab with 3 columns and lastIndex 4,
				// it requests from item 13, and lastIndexMap becomes 8 so the next call starts at
				// 25.
				shopHandler.loadDatas(currentTitleTab, currentSubTab, colNumbers[currentTitleTab]*lastIndex +1);
				return 0;
			}

			@Override
			protected void onPostExecute(Integer result) {	
			}
			
		}.execute(0);
		
	}

	public void initPersonalInfo(){
		
		// cash and the label are both read from the shared user record, so after a purchase the
		// label shows whatever that record holds.
		cash = WaWaSystem.sysUser.getIntValue(49);
		
		((TextView) findViewById(R.id.txt_shop_money_type)).setText(getResources().getString(R.string.hall_limination_end_wabi)+": "+cash);
	}

	private void initGlobalDatas(){
		// Registers this activity and its handler as the global targets for WaWaSystem messages,
		// before any view is built.
		WaWaSystem.setActivity(this);
		WaWaSystem.mainhandler = mHandler;
		mContext=this;
		
		vipLevel = WaWaSystem.sysUser.getIntValue(33);
		cash = WaWaSystem.sysUser.getIntValue(49);
	}
	
	private void initSystemButtons(){
		
		findViewById(R.id.btn_shop_charge).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				GameHelp.showCharge();
				
			}
			
		});
		
		
		findViewById(R.id.btn_shop_return).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				 // Uses the same exit transition as onBackPressed.
				 ShopActivity.this.finish();
				overridePendingTransition(0,
						R.anim.scale_leave_to_right_bottom);
			}
			
		});
	}
	
	/**
	 * The child views are looked up once and kept in a ViewHost stored as the view's tag. Reused
	 * cells are then rebound without further lookups.
	 */
	private View buildItemView(int position,int index){
		
		View view = getLayoutInflater().inflate(R.layout.shop_property_item, null);
		ViewHost host = new ViewHost();
		host.itemImage = (ImageView) view.findViewById(R.id.img_shop_property_item);
		host.itemName = (TextView) view.findViewById(R.id.txt_shop_item_name);
		host.priceIcon = (ImageView) view.findViewById(R.id.img_shop_money_mark);
		host.priceNumber = (TextView) view.findViewById(R.id.txt_shop_money_number);
		host.deadTime = (TextView) view.findViewById(R.id.txt_shop_deadtime);
		host.itemMark = (ImageView) view.findViewById(R.id.img_shop_item_mark);
		
		setDefaultStyle(host);
		
		
		// Sizes are in pixels: 12 for the expiry date, 20 for the name and 18 for the price.
		float textSize = 20;
		host.deadTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*0.6f);
		host.itemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		host.priceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*0.9f);
		
		view.findViewById(R.id.layout_shop_icon_container);
		
		FontPainter.setIndent(host.itemName.getPaint(), indentColor);
		FontPainter.setIndent(host.deadTime.getPaint(), indentColor);
		
		view.setBackgroundDrawable(brwPropertyBg);
		host.itemImage.setBackgroundDrawable(imgItemBg);
		
		// Every cell shares itemClickListener, which finds the item through the ViewHost tag.
		view.setOnClickListener(itemClickListener);
		
		view.setTag(host);
		return view;
	}
	
	private View buildPortraitUnit(){
		
		View view = getLayoutInflater().inflate(R.layout.shop_portrait_item, null);
		ViewHost host = new ViewHost();
		host.itemImage = (ImageView) view.findViewById(R.id.img_shop_portrait_item);
		host.itemName = (TextView) view.findViewById(R.id.txt_shop_portrait_name);
		host.priceIcon = (ImageView) view.findViewById(R.id.img_shop_money_mark);
		host.priceNumber = (TextView) view.findViewById(R.id.txt_shop_money_number);
		host.itemMark = (ImageView)view.findViewById(R.id.img_shop_mark_icon);
		
		setDefaultStyle(host);
		
		// Integer division happens before the float conversion, so a resource value of 24 gives
		// exactly 20 and a value of 25 gives 19.
		float textSize = 480/getResources().getInteger(R.integer.scale_shop_text);
		host.itemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		host.priceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*0.9f);
		
		// Built once and shared as the background of every portrait cell. Portrait cells have no
		// deadTime view, so that field stays null.
		if(item_bg==null){
			item_bg = ImageFactory.getInstance().getShopItem(this, 200, 145).getDrawable();
		}
		
		view.setBackgroundDrawable(item_bg);
		
		view.setOnClickListener(itemClickListener);
		view.setTag(host);
		return view;
	}
	
	/**
	 * Gives a new cell the loading image and the first price icon. VIP users get the VIP price
	 * colour, and others keep the layout's colour.
	 */
	private void setDefaultStyle(ViewHost host){
		
		host.priceIcon.setImageDrawable(priceIcons[0]);
		host.itemImage.setImageDrawable(defaultImage);
		
		if(vipLevel>0){
			host.priceNumber.setTextColor(getResources().getColor(R.color.yellow_vip_price_text));
		}
	}
	
	/**
	 * Adapter for one grid. tabIndex is fixed at creation, while subTabIndex is changed by
	 * subTabChange, and the pair forms the idMap key tab*100+subTab.
	 */
	private class ItemAdapter extends BaseAdapter {
		
		int tabIndex;
		
		int subTabIndex=0 ;
		
		ItemAdapter(int index){
			
			tabIndex=index;
		}
		
		@Override
		public int getCount() {
			
			List<Integer> list = idMap.get(tabIndex*100+subTabIndex);
			
			return list==null? 0:list.size();
		}

		@Override
		public Object getItem(int position) {			
			// Item data reaches click handling through ViewHost.datas, not through this method.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Only new cells are built, as a portrait unit for tab 1 or an item view otherwise.
			// Recycled cells are rebound below in both cases.
			if(convertView==null){
				
				Log.i(TAG, "create new view index:"+tabIndex+" subTab:"+subTabIndex+" position:"+position);
				switch (tabIndex) {
				case 1:
					convertView = buildPortraitUnit();
					break;

				default:
					convertView = buildItemView(position,tabIndex);
					break;
				}
			}

			
			setItemViewDatas(position,tabIndex,(ViewHost) convertView.getTag(),subTabIndex);

			return convertView;
		}

		
	}
	
	private OnClickListener itemClickListener = new OnClickListener(){

		

		@Override
		public void onClick(View v) {

			ViewHost host = (ViewHost) v.getTag();
		
			// datas is set only after a successful bind, so clicks on cells whose data is still
			// missing are ignored.
			if(host.datas!=null){
				switch (currentTitleTab) {
				//Portrait
				case 1: 
					buildPurchaseDialogForPortrait(host.datas);
					break;

				default:
					// On the property and VIP tabs the dialog opens only after resetItemImages has
					// flagged a VIP item. Until then a centred toast is shown.
					if(hasVIP){
						System.out.println("WJL:hasVIP="+hasVIP);
						buildPurchaseDialog(host.datas);
					}else{
						Toast toast = Toast.makeText(ShopActivity.this, "商品正在读取中...", 3000);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					
					break;
				}
			}
		
		}	
	};
	
	private void setItemViewDatas(int position,int tabIndex,ViewHost host,int subTabIndex){

		// The position must be within the id list for this key, and getCount bounds it by that
		// list's size.
		Integer id = idMap.get(tabIndex*100+subTabIndex).get(position);
		
		Map<Integer,Object> datas = allDatas.get(id);

		// When no data exists for the id, a recycled cell keeps whatever it showed before.
		if(datas==null){
			Log.e(TAG, "datas map = null.tab="+tabIndex+" subTab="+subTabIndex+" position="+position);
		}else{
			BitmapDrawable itemDrawable = ((BitmapDrawable)datas.get(ITEM_IMAGE));
			if(itemDrawable!=null){
				// Each cell gets its own drawable wrapping the shared bitmap, so per-drawable
				// state such as bounds is not shared between ImageViews.
				host.itemImage.setImageDrawable(new BitmapDrawable(getResources(),itemDrawable.getBitmap()));
			}else{
				host.itemImage.setImageDrawable(defaultImage);
			}
			host.itemMark.setImageDrawable((Drawable) datas.get(ITEM_MARK));
			host.itemName.setText((String) datas.get(ITEM_NAME));
			
			if(host.deadTime!=null)
				host.deadTime.setText((String) datas.get(DEAD_TIME));
			
			setPriceBar(position, host, datas);
			// Stored last, so a click sees only fully bound data.
			host.datas = datas;
		}
	}


	private void setPriceBar( int position,ViewHost host, Map<Integer, Object> datas) {
		
		// Only vipLevel exactly 1 shows the VIP price. Level 0 and levels above 1 show the normal
		// price. Prices are stored as strings.
		String priceNumber = (String) (vipLevel==1?datas.get(PRICE_VIP_NUMBER):datas.get(PRICE_NUMBER));
		
		host.priceNumber.setText(priceNumber+getString(R.string.hall_limination_end_wabi));
	}
	
	

	/**
	 * Changes visibility only when the state differs and ignores a null view. Hiding uses
	 * INVISIBLE, so the view keeps its layout space.
	 */
	private void setVisibility(View v,boolean visible){
		
		if (v != null) {
			if (v.getVisibility() != View.VISIBLE&&visible) {
				v.setVisibility(View.VISIBLE);
			} else if(v.getVisibility() == View.VISIBLE&&!visible){
				v.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	
	private class ViewHost{
		ImageView itemImage ,priceIcon,itemMark;
		TextView  itemName ,priceNumber ,deadTime ;
		/**
		 * The item map last bound to this cell, read by itemClickListener.
		 */
		Map<Integer,Object> datas ;
	}
	
	private void buildPurchaseDialog(final Map<Integer,Object> dataMap) {
		 
		final  Dialog dialog = new Dialog(this);
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view = getLayoutInflater().inflate(R.layout.property_introduce, null);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));	
		setDialogContent(dialog, dataMap, view);
		
	
		Resources res = getResources();
		// The size is fixed in pixels, 520 wide and 408 tall on the VIP tab or 360 otherwise.
		// getLayoutParams is non-null only because setContentView has already attached the view.
		view.getLayoutParams().width = 520;
		if(currentTitleTab==TAB_VIP)
			view.getLayoutParams().height = 408;
		else
			view.getLayoutParams().height = 360;
		
		((TextView)dialog.findViewById(R.id.txt_shop_introduce_content)).setMovementMethod(ScrollingMovementMethod.getInstance());
		
		dialog.findViewById(R.id.btn_shop_introduce_buy).setBackgroundDrawable(buttonBg);
		
		View priceView = dialog.findViewById(R.id.layout_shop_introdece_price);
		
		// This dialog shows only the common price, so every part of the VIP price row is hidden.
		priceView.findViewById(R.id.txt_shop_introduce_vip_price).setVisibility(View.GONE);
		priceView.findViewById(R.id.img_shop_vip_price_mark).setVisibility(View.GONE);
		priceView.findViewById(R.id.txt_shop_vip_price_number).setVisibility(View.GONE);
		priceView.findViewById(R.id.bg_shop_vip_price).setVisibility(View.GONE);

		dialog.show();
	}

	private void buildPurchaseDialogForPortrait(final Map<Integer,Object> dataMap) {
		// Unlike buildPurchaseDialog, this fills the content before attaching it. The window
		// feature is still requested before setContentView, as Android requires.
		final  Dialog dialog = new Dialog(this,R.style.Dialog_Fullscreen);

		final View view = getLayoutInflater().inflate(R.layout.portrait_introduce, null);
		setDialogContent(dialog, dataMap, view);
		// Built once and reused for later portrait dialogs.
		if(introcuce_bg==null){
			introcuce_bg = ImageFactory.getInstance().getTipDialogBg(this,"提示", 720, 350, new Point(20, 4)).getDrawable();
		}
		((ImageView)view.findViewById(R.id.view_shop_portrait_background)).setBackgroundDrawable(introcuce_bg);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Fills the shared parts of both purchase dialogs: name, image (or the loading image),
	 * rich-text description, both prices and the buy and close actions.
	 */
	private void setDialogContent(final Dialog dialog ,final Map<Integer,Object> dataMap,View view){
		final Resources res = getResources();
		((TextView)view.findViewById(R.id.txt_shop_introduce_name)).setText((String) dataMap.get(ITEM_NAME));
		FontPainter.setIndent(((TextView)view.findViewById(R.id.txt_shop_introduce_name)).getPaint(), indentColor);
		BitmapDrawable itemImage=(BitmapDrawable) dataMap.get(ITEM_IMAGE);
		ImageView img=(ImageView)view.findViewById(R.id.img_shop_introduce_icon);
		if(itemImage==null){
			img.setImageDrawable(BitmapUtil.getDrawable(mContext, R.drawable.achievement_loading));
		}else{
			img.setImageDrawable(new BitmapDrawable(res,itemImage.getBitmap()));	
		}
		
		String content = (String) dataMap.get(ITEM_DESCRIBE);
		if(content != null){
			TextView txt_content = ((TextView)view.findViewById(R.id.txt_shop_introduce_content));
			if(txt_content != null){
				txt_content.setText(GameHelp.getRichString(content));
			}
			
		}
		
		view.findViewById(R.id.img_shop_common_price_mark).setBackgroundDrawable(priceIcons[0]);
		view.findViewById(R.id.img_shop_vip_price_mark).setBackgroundDrawable(priceIcons[0]);
		

		String priceEnder = getString(R.string.hall_limination_end_wabi);
		
		final String priceNumber = (String) dataMap.get(PRICE_NUMBER);
		String priceVipNumber = (String) dataMap.get(PRICE_VIP_NUMBER);
		
		((TextView)view.findViewById(R.id.txt_shop_common_price_number)).setText(priceNumber+priceEnder);
		((TextView)view.findViewById(R.id.txt_shop_vip_price_number)).setText(priceVipNumber+priceEnder);
	
		final Button btnPurchase=(Button)view.findViewById(R.id.btn_shop_introduce_buy);
		
		btnPurchase.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Disabling the button stops a second tap from sending a duplicate request before
				// the dialog closes.
				v.setEnabled(false);
				shopHandler.sendPurchaseRequest(dataMap);
				dialog.cancel();
				// The wait indicator stays up until other code reacts to the purchase reply.
				WaWaSystem.showWait(ShopActivity.this, null, null);
			}
			
		});
		
		ChangeImageButtonStyle.setButtonStateChangeListener(btnPurchase);
		
		view.findViewById(R.id.btn_shop_introduce_close).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
			
		});
		System.gc();
		System.gc();
	}
	
	/**
	 * Shows a result dialog for a completed purchase and refreshes the money label. If the item id
	 * is not in allDatas, only an error is logged: no dialog appears and cash is not updated.
	 */
	public void showPurchaseSucess(int titleTabIndex,int equipmentId,int price,int cashLeft){
		Log.i(TAG, "purchase sucess.");
		final Dialog dialog = new Dialog(this,R.style.Dialog_Fullscreen);
		View view = getLayoutInflater().inflate(R.layout.shop_purchase_sucess, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
	
		Map<Integer,Object> map = allDatas.get(equipmentId);
		if(map==null){
			Log.e(TAG, "The equipment "+equipmentId+" not found!");
		}else{
			dialog.findViewById(R.id.view_shop_purchase_sucess_background).setBackgroundDrawable(ImageFactory.getInstance().getTipDialogBg(this,"提示", 720, 350, new Point(20, 4)).getDrawable());
			
			ImageView itemImage = (ImageView) dialog.findViewById(R.id.img_shop_result_icon);
			
			Drawable image = (Drawable) map.get(ITEM_IMAGE);
			if(image!=null){
				itemImage.setImageDrawable(image);
			}else{
				itemImage.setImageDrawable(BitmapUtil.getDrawable(mContext, R.drawable.achievement_loading));
			}
			
			// The format string takes the price first and the item name second.
			String content = String.format(getString(R.string.shop_purchase_sucess), price, (String) map.get(ITEM_NAME));
			((TextView)dialog.findViewById(R.id.txt_shop_result_content)).setText(content);
			
			dialog.findViewById(R.id.btn_shop_result_close).setBackgroundDrawable(imgClose);
			
			dialog.findViewById(R.id.btn_shop_result_close).setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			
			dialog.findViewById(R.id.btn_shop_buy_success).setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			
			dialog.show();
			
			// initPersonalInfo then re-reads cash from the user record, so the label reflects that
			// record rather than cashLeft.
			cash = cashLeft;
			initPersonalInfo();

		}
		
	}
	
	/**
	 * Picks the remote image size from the isVIPSize flag and the screen height. With a base of 9,
	 * a height of 320 gives 8 and a height of 300 gives 7, the same as the VIP size.
	 */
	public int getImageSize(){
		
		int size ;
		
		if(isVIPSize){
			size= 7;
		}else{
			int height = getScreenHeight();
			if(height>400){
				size=baseImageSize;
			}else if(height>300){
				size=baseImageSize-1;
			}else {
				size=baseImageSize-2;
			}
		}
		return size;
	}
	
	private int getScreenWidth() {
		return WaWaSystem.screenWidth;
	}

	private int getScreenHeight(){
		return WaWaSystem.screenHeight;
	}
	
	/**
	 * Swaps the tab looks, slides in the chosen page and updates currentTitleTab before
	 * resetLoadFlag and flashItemImages, both of which read it. Moving to a higher index slides in
	 * from the right, for example 0 to 1.
	 */
	private void tabChange(int desIndex) {
		
		if(desIndex!=currentTitleTab){
			
			resetZOrders(currentTitleTab, desIndex);
			
			ViewFlipper flipper=mainFlipper;
			int index = flipper.indexOfChild(pages[desIndex]);
			
			if(desIndex>currentTitleTab){
				flipper.setInAnimation(enterFromRight);
				flipper.setOutAnimation(leaveToLeft);
			}else{
				flipper.setInAnimation(enterFromLeft);
				flipper.setOutAnimation(leaveToRight);
			}
			flipper.setDisplayedChild(index);
			currentTitleTab = desIndex;
			
			
			// Only the portrait page shows the sub-tab bar, and it is brought forward so it draws
			// above its sibling pages.
			if (desIndex==1) {
				findViewById(R.id.layout_shop_page_2).bringToFront();
				setVisibility(btns_subTabs, true);
			} else {
				setVisibility(btns_subTabs, false);
			}
			
			resetLoadFlag() ;
			flashItemImages() ;
		}
		
	}

	/**
	 * Tells the current grid's loader whether it has everything. Loading is over only when the
	 * grid's finishLoadedMap value equals STATE_RECEIVED, and a missing key leaves loading open.
	 */
	private void resetLoadFlag() {
		
		int subTab = currentTitleTab==1? currentSubTab : 0 ;
		
		if(allGrids==null)
			return;
		
		GridView grid = allGrids[currentTitleTab][subTab];
		
		if(grid==null)
			return;
		
		SfmLoader loader = (SfmLoader) grid.getTag();
		
		if(finishLoadedMap==null||finishLoadedMap.get(currentTitleTab*100+subTab)==null){
			loader.setLoadOver(false);
		}else{
			// equals compares the boxed Integer with the autoboxed STATE_RECEIVED, so only the
			// value 2 counts.
			loader.setLoadOver(finishLoadedMap.get(currentTitleTab*100+subTab).equals(STATE_RECEIVED));
		}
		

	}	

	/**
	 * Restyles all three sub tabs, points the chosen grid's adapter at its own sub index, then
	 * shows that grid and refreshes its images. currentSubTab is updated before flashItemImages
	 * reads it.
	 */
	private void subTabChange(int desIndex, Button[] tabs) {
		
		for(int i=0; i<tabs.length; i++){
			int index = (Integer) tabs[i].getTag();
			if (index != desIndex) {
				tabs[i].setBackgroundDrawable(subTabs[index * 2 + 1]);
				tabs[i].setTextColor(Color.WHITE);
			} else {
				tabs[i].setBackgroundDrawable(subTabs[index * 2]);
				tabs[i].setTextColor(0xff5b2c10);
			}
		}
		
		final GridView[] grids = allGrids[1];
		
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.flipper_shop_portrait);
		int childIndex = flipper.indexOfChild(allGrids[1][desIndex]);
		ItemAdapter adapter = ((ItemAdapter)grids[desIndex].getAdapter());
		adapter.subTabIndex = desIndex;

		tabs[desIndex].bringToFront();
		currentSubTab=desIndex;
		
		// Sub-tab switches always slide in from the right, whatever the direction.
		flipper.setInAnimation(enterFromRight);
		flipper.setOutAnimation(leaveToLeft);
		enterFromRight.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation a) {
				Log.i(ShopActivity.this.TAG, "翻页动画结束");
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation a) {
				Log.i(ShopActivity.this.TAG, "翻页动画开始");
				
			}
			
		});
		
		flipper.setDisplayedChild(childIndex);
		flashItemImages() ;

		((SfmLoader)grids[desIndex].getTag()).setReachBottom(false);
		Log.i(TAG, "sub tab change to "+childIndex);

	}

	/**
	 * With no ids for the current grid this only logs, so a block set by onLoadData stays up.
	 * Otherwise it marks the key in flashMap, resolves images for every listed id, idles the
	 * loader, refreshes the adapter, removes the block and recomputes the load flag.
	 */
	public void flashItemImages() {
		Log.i("TAG", "WJL:flashItemImages");
		
		int key = currentTitleTab==1? currentTitleTab*100+currentSubTab : currentTitleTab*100;
		Log.i(TAG, "flash item image.Key="+key);
		Boolean alreadyFlash = flashMap.get(key);
		Log.i("TAG", "alreadyFlash="+alreadyFlash);
		
		List<Integer> list = idMap.get(key);

		if(list==null||list.size()==0){
			
			Log.i("TAG", "WJL:key="+key);
			Log.e(TAG,"WJL:There are no ids.");
		}else{
	
			flashMap.put(key, true);
			
			int[] ids = new int[list.size()];
			String idString = "WJL:id=";
			for (int i = 0; i < ids.length; i++) {
				ids[i] = list.get(i);
				idString +=ids[i]+" ";
			}
			if(alreadyFlash==null){
				idString +="alreadyFlash=null";
			}else{
				idString +="alreadyFlash="+alreadyFlash.equals(true);
			}
			System.out.println(idString);
			resetItemImages(ids);
			GridView grid = allGrids[currentTitleTab][currentTitleTab == 1 ? currentSubTab : 0];
			
			((SfmLoader) grid.getTag()).idle();

			updateAdapter();
			endBlock();
			
			resetLoadFlag();
		}

	}
	
	/**
	 * Swaps background drawables between the old and new tab, so the selected look moves to the
	 * new tab and the old tab takes the new tab's former look.
	 */
	private void resetZOrders(int currentTabIndex,int desTabIndex){
		
		if(currentTabIndex!=desTabIndex){

			View[] tabs = mainTabs;
			
			Drawable check = (Drawable) tabs[currentTabIndex].getBackground();
			Drawable unCheck = (Drawable) tabs[desTabIndex].getBackground();
			tabs[currentTabIndex].setBackgroundDrawable(unCheck);
			tabs[desTabIndex].setBackgroundDrawable(check);
			mainFlipper.bringToFront();
			tabs[desTabIndex].bringToFront();
		}
		
	}



	@Override
	public boolean execute(Message msg) {

		final int what = msg.what;
		
		// Every message to this activity is handled by ShopHandler, and its result is returned as
		// is.
		return shopHandler.execute(msg);
	}

	

	/**
	 * Refreshes only the adapter of the grid now on screen. The grids found by id for tabs 0 and 2
	 * are the same ones held in allGrids.
	 */
	public void updateAdapter(){
		
		switch (currentTitleTab) {
		case 0:
			GridView grid = (GridView) findViewById(R.id.grid_shop_property);
			((BaseAdapter)grid.getAdapter()).notifyDataSetChanged();
			break;
		case 1:
			((BaseAdapter)allGrids[1][currentSubTab].getAdapter()).notifyDataSetChanged();
			break;
		case 2:
			GridView grid2 = (GridView) findViewById(R.id.grid_shop_vip);
			((BaseAdapter)grid2.getAdapter()).notifyDataSetChanged();
			break;

		default:
			break;
		}
		
	}
	
	public void updateItemImages(int[] ids) {

		if(ids==null){
			Log.i(TAG, "Image id array = null.");
		}else{
			// Only fills allDatas. Cells show the new images after the next adapter refresh.
			resetItemImages(ids);
			
		}
		
	}

	/**
	 * Caches the bought item's image as the user's head image, under a key of the form
	 * size-headId. The size comes from RemoteImageUtil.getImageSize(2) and the id from the user
	 * record.
	 */
	public void updateUserPortrait(int equipmentId) {
		
		int headID =WaWaSystem.sysUser.getIntValue(31);
		
		Map<Integer, Object> map = allDatas.get(equipmentId);
		if(map==null){
			Log.e(TAG, "头像ID "+equipmentId+" 没找到!");
		}else{
			
			BitmapDrawable image = (BitmapDrawable) map.get(ITEM_IMAGE);
			
			if(image!=null)
				RemoteImage.putRemoteImage(RemoteImageUtil.getImageSize(2) + "-"+ headID, image.getBitmap());
		}
	}	
	
	
	/**
	 * Synchronized so that concurrent calls on this activity resolve images one at a time. It
	 * returns at once while allDatas is empty.
	 */
	private synchronized void resetItemImages(int[] ids){
		
		if(allDatas.size()==0)
			return ;

		Log.i(TAG, "WJL:Reset item image.Ids="+Arrays.toString(ids));
		for (int id : ids) {
			Map<Integer, Object> map = allDatas.get(id);
			if (map == null) {
				try {
					Log.e(TAG, "data map = null,id=" + id + " "
							+ Arrays.toString(allDatas.keySet().toArray()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				Object image = map.get(ITEM_IMAGE);
				// Only items still missing an image are looked up. A cache miss leaves the entry
				// null, so a later call retries.
				if (image == null) {
					Log.i("getImageSize", "id="+id+" isVIP="+isVIP.get(id));
					// The flag must be set before getImageSize, which reads it to choose size 7
					// for VIP items.
					if (isVIP.get(id)) {
						isVIPSize = true;
						hasVIP = true;
					} else {
						isVIPSize = false;
					}
					
					Bitmap bmp = RemoteImage.getRemoteImage(String.valueOf(id),
							getImageSize());

					if (bmp != null) {
						map.put(ITEM_IMAGE, new BitmapDrawable(
								getResources(), bmp));
						Log.i(TAG, "Got remote image id=" + id);
					}
				}
			}
		}

	}
	
	/**
	 * Uses whatever isVIPSize was left by the last resetItemImages call.
	 */
	public boolean checkImage(int id){
		
		Bitmap bmp = RemoteImage.getRemoteImage(String.valueOf(id),
				getImageSize());
		
		return bmp!=null;
	}
	
	
	

	@Override
	protected void onDestroy() {
		

		super.onDestroy();
		// Drops the item data and grid state held by this instance. The static isVIP map is not
		// cleared here.
		allDatas.clear();
		idMap.clear();
		flashMap.clear();
		System.gc();
		System.gc();
	}

	public int getVipLevel() {
		return vipLevel;
	}


	public Map<Integer, Map<Integer, Object>> getAllDatas() {
		return allDatas;
	}


	public Map<Integer, List<Integer>> getIdMap() {
		return idMap;
	}


	public Map<Integer, Boolean> getFlashMap() {
		return flashMap;
	}





	public float getDiscount() {
		return goldenVipDiscount;
	}





	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}




	public void startBlock() {
		
		// Brought to the front so that it covers the grids and takes every touch until endBlock
		// hides it.
		blockView.bringToFront();
		GameHelp.setVisiblity(blockView, true);
	}
	
	public void endBlock(){
		GameHelp.setVisiblity(blockView, false);
	}
	
	/**
	 * Only the "hk" region shows the VIP tab. The other title tabs stay invisible as set in
	 * initTitleTabs.
	 */
	private void hkSettings() {
		if(WaWaSystem.getRegion().equals("hk")){
			mainTabs[2].setVisibility(View.VISIBLE);
		}
	}

}
