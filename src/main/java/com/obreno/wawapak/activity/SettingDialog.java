/*
 * Shows the game's settings dialog: boolean toggles in a grid and up to three seek bars, for game
 * sound, background music and screen brightness. onCreate sets up the window, then loads settings
 * into choiceItems, then builds the bars and the grid, so both can look labels up in choiceItems.
 * Toggle clicks and seek bar releases change the in-memory items and keep each toggle in step with
 * its bar. saveSetting writes every item to GameHelp.setting and reloads GameHelp; it runs on the
 * close button, on back press and in onStop. Dismissing the dialog calls
 * ImageFactory.notifyDestroy.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.ImageUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The dialog passes itself as the owner argument to every ImageFactory image builder it calls, and
 * hands itself to ImageFactory.notifyDestroy on dismiss.
 */
public class SettingDialog extends AlertDialog implements ImageTools.ImageUser {
	
	Context mContext;
	/**
	 * Built in initSettings with one item per label of R.array.array_setting; every later step
	 * finds an item by its exact label text.
	 */
	ChoiceItems choiceItems;
	ChoiceItems tempItems;
	GridView gridView;
	/**
	 * Each seek bar is looked up only when its label appears in R.array.array_seekbar; otherwise
	 * the field stays null.
	 */
	SeekBar gameSoundSeekBar;
	SeekBar backgoundSoundSeekBar;
	SeekBar displayLightSeekBar;
	
	int gameSoundVolume;
	int backgroundSoundVolume;
	int displayLightVolume;
	
	Drawable gameSound_thumb;
	Drawable backgroundSound_thumb;
	Drawable displayLight_thumb;
	
	/**
	 * Created in initWindow and then used for padding, bar height and bitmap scaling, so
	 * initWindow must run before initSeekBar.
	 */
	DisplayAdapter adapter;
	public static final String SETTING = "setting";
	
	
	
	
	/**
	 * The context must be an Activity, because initWindow casts it to one for DisplayAdapter.
	 */
	protected SettingDialog(Context context) {
         super(context);
         mContext = context;
     }
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		// initSettings must come before initSeekBar and initGridView, which both read choiceItems;
		// initWindow must come first because it creates adapter and sets the content view that
		// findViewById searches.
		initWindow();
		initSettings();
		initSeekBar();
		initImageView();
		initGridView();
		initCloseButton();
		
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				ImageFactory.notifyDestroy(SettingDialog.this);
			}
		});
	}
	 
	 @Override
	protected void onStop() {
		// Saving here too means the values are stored even when the dialog is hidden without the
		// close or back button; the repeated writes store the same values again.
		super.onStop();
		saveSetting();
	}
		
	 protected void initWindow() {
        View mContentView = getLayoutInflater().inflate(R.layout.setting_dialog, null);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mContentView);
         adapter = new DisplayAdapter(mContentView,(Activity) mContext);
         // Child views are scaled from a layout designed for 854x480 at 240 dpi to the real
         // screen.
         adapter.setStandardDPI(240).setStandardSize(854, 480).addViewType(R.id.setting_button_close, 15).adapt();
  		RelativeLayout relativeLayout_setting = (RelativeLayout)findViewById(R.id.relativeLayout_setting);
     	adapter.windowAdapt(getWindow(), 0.68f, 0.6f);
         // The background is generated at 544x288 with the title text drawn in.
         relativeLayout_setting.setBackgroundDrawable(
     				ImageFactory.getInstance().getTipDialogBg(
     						this, "设置", 544, 288, new Point(10, 5)).getDrawable()
     				);    
	}	
	/**
	 * Shows the bar for each label in R.array.array_seekbar and starts it at the volume its
	 * ChoiceItemHasSeekBar loaded from GameHelp. After the loop, both sound bars are read
	 * unconditionally, so their labels must be in the array.
	 */
	protected void initSeekBar(){

		String[] tempArray = mContext.getResources().getStringArray(R.array.array_seekbar);
		
		for(int i=0;i<tempArray.length;i++){
			// Outside the "hk" region the game-sound label uses the simplified spelling, inside it
			// the traditional one; the item lookup on the next lines follows the same rule.
			if(tempArray[i].equals(WaWaSystem.getRegion().equals("hk") ? "遊戲音效" : "游戏音效")){
				System.out.println("bitch1 "+tempArray[i]);
				gameSoundSeekBar = (SeekBar)findViewById(R.id.setting_progress_sound);
				
				// The cast holds because ChoiceItems creates ChoiceItemHasSeekBar for this label;
				// get returns null, and this line throws, if the label is missing from
				// array_setting.
				gameSoundSeekBar.setProgress(WaWaSystem.getRegion().equals("hk") ? ((ChoiceItemHasSeekBar) choiceItems.get("遊戲音效")).getVolume() : ((ChoiceItemHasSeekBar) choiceItems.get("游戏音效")).getVolume());
				gameSoundSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
				setGameSound();
				findViewById(R.id.linLayout_sound).setVisibility(View.VISIBLE);
				findViewById(R.id.setting_progress_sound).setVisibility(View.VISIBLE);
				
				System.out.println("seekbar width="+gameSoundSeekBar.getLayoutParams().width);
				System.out.println("seekbar padding right="+gameSoundSeekBar.getPaddingRight());
			}else if(tempArray[i].equals("背景音效")){
				backgoundSoundSeekBar = (SeekBar)findViewById(R.id.setting_progress_music);
				backgoundSoundSeekBar.setProgress(backgroundSoundVolume);
				backgoundSoundSeekBar.setProgress(((ChoiceItemHasSeekBar) choiceItems.get("背景音效")).getVolume());
				backgoundSoundSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
				 
				setBackGroundSound();
				findViewById(R.id.linLayout_music).setVisibility(View.VISIBLE);
				findViewById(R.id.setting_progress_music).setVisibility(View.VISIBLE);
			}else if(tempArray[i].equals("屏幕亮度")){		
				displayLightSeekBar = (SeekBar)findViewById(R.id.setting_progress_lighting);
				displayLightSeekBar.setProgress(displayLightVolume);
				displayLightSeekBar.setProgress(((ChoiceItemHasSeekBar) choiceItems.get("屏幕亮度")).getVolume());		
				displayLightSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());	
				
				// Only the brightness bar has its horizontal padding rescaled.
				initSeekBarPadding(displayLightSeekBar);

				setDisplayLight();
				findViewById(R.id.linLayout_light).setVisibility(View.VISIBLE);
				findViewById(R.id.setting_progress_lighting).setVisibility(View.VISIBLE);
			}
		}
		// Two separate thumbs are built because a Drawable's bounds are set by the view drawing
		// it; one shared thumb would be repositioned by both bars.
		Drawable thumb = ImageFactory.getInstance().getRoundRectPicture(SettingDialog.this, 60, 30, 0xfff4e100, 0xfff4e100,15,2,0xffb95b16,0xffffffff).getDrawable();
		Drawable thumb1 = ImageFactory.getInstance().getRoundRectPicture(SettingDialog.this, 60, 30, 0xfff4e100, 0xfff4e100,15,2,0xffb95b16,0xffffffff).getDrawable();
		// Pins each sound bar's track height at 20 scaled pixels, for example 30 px when
		// heightScalePX is 1.5. A reflection failure is swallowed, and the bar keeps its default
		// height.
		try {
			setProgressBarHeight((int)(adapter.heightScalePX*20), (int)(adapter.heightScalePX*20), gameSoundSeekBar);
			setProgressBarHeight((int)(adapter.heightScalePX*20), (int)(adapter.heightScalePX*20), backgoundSoundSeekBar);
		} catch (Exception e) {
			
		}
		
		 gameSoundSeekBar.setThumb(thumb);
		 backgoundSoundSeekBar.setThumb(thumb1);
	}
	
	// Overrides ProgressBar's private mMaxHeight/mMinHeight through reflection
	public static void setProgressBarHeight(int mMaxHeight, int mMinHeight,ProgressBar mProgressBar) throws Exception{
	   
		// ProgressBar limits its drawable's height to between mMinHeight and mMaxHeight, so giving
		// both the same value fixes the track height. A missing field makes getClassField return
		// null, and the next call throws, which the caller catches.
		Field fMaxHeight = getClassField(ProgressBar.class, "mMaxHeight");
		Field fMinHeight = getClassField(ProgressBar.class, "mMinHeight");

	    fMaxHeight.setAccessible(true);
	    fMinHeight.setAccessible(true);
	    LogWawa.i("before set: maxHeight=" + fMaxHeight.getInt(mProgressBar) + ";minHeight=" + fMinHeight.getInt(mProgressBar));
	    fMaxHeight.setInt(mProgressBar, mMaxHeight);
	    fMinHeight.setInt(mProgressBar, mMinHeight);
	    LogWawa.i("after set: maxHeight=" + fMaxHeight.getInt(mProgressBar) + ";minHeight=" + fMinHeight.getInt(mProgressBar));
	}

	/**
	 * Looks for the field among the class's own declared fields, then recursively up the
	 * superclass chain; it returns null once the chain runs out past Object.
	 */
	private static Field getClassField(Class<?> cls, String fieldName) {
	    Field[] declaredFields = cls.getDeclaredFields();
	    Field field = null;
	    for (Field declaredField : declaredFields) {
	        if (declaredField.getName().equals(fieldName)) {
	            field = declaredField;
	            LogWawa.i(field);
	            return field;
	        }
	    }
	    // Not declared here: search the superclass chain
	    Class<?> superCls = cls.getSuperclass();
	    if (superCls != null) {
	    	LogWawa.i(getClassField(superCls, fieldName));
	        return getClassField(superCls, fieldName);
	    }
	    return field;
	}
	
	protected void initSeekBarPadding(SeekBar seekbar){
		// Left and right padding are multiplied by widthScalePX and top and bottom set to zero;
		// for example, 20 px left padding at a scale of 1.5 becomes 30 px.
		seekbar.setPadding((int)(seekbar.getPaddingLeft()*adapter.widthScalePX), 0, (int)(seekbar.getPaddingRight()*adapter.widthScalePX), 0);
	}
	
	protected void initImageView(){
	}
	
	protected void initGridView(){
		gridView = (GridView)findViewById(R.id.setting_gridView);
		
		// The "hk" region forces three columns; others keep the count from the layout.
		if(WaWaSystem.getRegion().equals("hk")){
			gridView.setNumColumns(3);
		}
		
		gridView.setAdapter(new GridViewAdapter());
		// Cell clicks do nothing here; each cell's button has its own click listener, set in
		// GridViewAdapter.getView.
		gridView.setOnItemClickListener(new GridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
			}});
	}
	
	protected void initSettings(){
		// GameHelp must be loaded first, because each ChoiceItem copies its state from GameHelp's
		// static fields when built.
		GameHelp.loadSetting(WaWaSystem.getActivity());
		String[] temp = mContext.getResources().getStringArray(R.array.array_setting);
		choiceItems = new ChoiceItems(temp);
	}
	
	/**
	 * Keeps the items in array order, so saveSetting writes them in that order; labels for the
	 * three bar settings become ChoiceItemHasSeekBar so they also carry a volume.
	 */
	class ChoiceItems{
		ArrayList<ChoiceItem> choiceItemsList = new ArrayList<ChoiceItem>();
		public ChoiceItems(String[] choiceItemArray){
			for(int i=0;i<choiceItemArray.length;i++){
				ChoiceItem tempChoiceItem;
				if(choiceItemArray[i].equals("游戏音效") || choiceItemArray[i].equals("遊戲音效") || choiceItemArray[i].equals("背景音效") || choiceItemArray[i].equals("背景音效") || choiceItemArray[i].equals("屏幕亮度") || choiceItemArray[i].equals("屏幕亮度")){
					tempChoiceItem = new ChoiceItemHasSeekBar(choiceItemArray[i]);
				}else{
					tempChoiceItem = new ChoiceItem(choiceItemArray[i]);
				}
				// The constructor has already called load; this call reads the same GameHelp
				// values again. For ChoiceItemHasSeekBar, the load run from the superclass
				// constructor sets volume before the subclass body runs; volume has no field
				// initializer, so that value stays.
				tempChoiceItem.load();
				choiceItemsList.add(tempChoiceItem);
			}
		}
		
		/**
		 * Linear search for the first exact name match; it returns null when absent, which the
		 * callers that test both spellings of the sound switch rely on.
		 */
		public ChoiceItem get(String key){
			ChoiceItem choiceItem = null;
			for(ChoiceItem ci:choiceItemsList){
				if(ci.getName().equals(key)){
					choiceItem = ci;
					break;
				}
			}
			return choiceItem;
		}
		
		/**
		 * Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
		 */
		public ChoiceItem get(int index){
			return choiceItemsList.get(index);
		}
		
		public int size(){
			return choiceItemsList.size();
		}
	}
	
	/**
	 * A toggle whose chosen flag mirrors one GameHelp boolean picked by its label; an unknown
	 * label leaves chosen false.
	 */
	class ChoiceItem{
		protected boolean chosen = false;
		protected String name = "";
		
		public ChoiceItem(String name){
			this.name = name;
			load();
		}
		
		public void setChosen(boolean chosen){
			this.chosen = chosen;
		}
		
		public boolean getChosen(){
			return this.chosen;
		}
		
		public void setName(String name){
			this.name = name;
		}
		
		public String getName(){
			return this.name;
		}
		
		/**
		 * The simplified and traditional spellings of each label map to the same GameHelp flag.
		 */
		public void load(){
			if(name.equals("游戏音效") || name.equals("遊戲音效")){
				this.chosen = GameHelp.gameSound;
			}else if(name.equals("背景音效") || name.equals("背景音效")){
				this.chosen = GameHelp.backgroundSound;
			}else if(name.equals("屏幕亮度") || name.equals("屏幕亮度")){
				this.chosen = GameHelp.displayLight;
			}else if(name.equals("背景更换") || name.equals("背景更換")){
				this.chosen = GameHelp.backgroundChange;
			}else if(name.equals("震动开关") || name.equals("振動開關")){
				this.chosen = GameHelp.shock;
			}else if(name.equals("动画开关") || name.equals("動畫開關")){
				this.chosen = GameHelp.animation;
			}else if(name.equals("自动登录") || name.equals("自動登錄")){
				this.chosen = GameHelp.autoLogon;
			}else if(name.equals("新手提示") || name.equals("新手提示")){
				this.chosen = GameHelp.newplayerTip;
			}else if(name.equals("声音开关") || name.equals("聲音開關")){
				this.chosen = GameHelp.soundandmusic;
			}
		}
		
		/**
		 * Writes chosen under the preference key matching the label; commit writes synchronously,
		 * so loadSetting in saveSetting reads the new value.
		 */
		public void save(){
			if(name.equals("游戏音效") || name.equals("遊戲音效")){
				GameHelp.setting.edit().putBoolean("gameSound", chosen).commit();
			}else if(name.equals("背景音效") || name.equals("背景音效")){
				GameHelp.setting.edit().putBoolean("backgroundSound", chosen).commit();
			}else if(name.equals("屏幕亮度") || name.equals("屏幕亮度")){
				GameHelp.setting.edit().putBoolean("displayLight", chosen).commit();
			}else if(name.equals("背景更换") || name.equals("背景更換")){
				GameHelp.setting.edit().putBoolean("backgroundChange", chosen).commit();
			}else if(name.equals("震动开关") || name.equals("振動開關")){
				GameHelp.setting.edit().putBoolean("shock", chosen).commit();
			}else if(name.equals("动画开关") || name.equals("動畫開關")){
				GameHelp.setting.edit().putBoolean("animation", chosen).commit();
			}else if(name.equals("自动登录") || name.equals("自動登錄")){
				GameHelp.setting.edit().putBoolean("autoLogon", chosen).commit();
				// Turning auto login on also sets savepass and stores the current user's account
				// through MainMenuActivity.saveAccount.
				if(chosen){
					GameHelp.setting.edit().putBoolean("savepass", chosen).commit();
					MainMenuActivity.saveAccount(String.valueOf(WaWaSystem.sysUser.getIntValue(0)),
							(String) WaWaSystem.sysUser.getObjectValue(7));
				}
			}else if(name.equals("新手提示") || name.equals("新手提示")){
				GameHelp.setting.edit().putBoolean("newplayerTip", chosen).commit();
			}else if(name.equals("声音开关") || name.equals("聲音開關")){
				GameHelp.setting.edit().putBoolean("soundandmusic", chosen).commit();
			}else{
				// A label that matches nothing, such as the empty name, saves nothing and only
				// reloads GameHelp.
				GameHelp.loadSetting(WaWaSystem.getActivity());
			}
		}
	}
	  /**
     * Choice item that also carries a seek bar volume.
     */
    class ChoiceItemHasSeekBar extends ChoiceItem {
    	/**
    	 * Loaded from GameHelp, then changed by toggle clicks; save stores the bar's progress, not
    	 * this field.
    	 */
    	protected int volume;
    	
    	public ChoiceItemHasSeekBar(String name) {
			super(name);
		}
    	
    	public void setVolume(int volume){
    		this.volume = volume;
    	}
    	
    	public int getVolume(){
    		return this.volume;
    	}
    	
    	@Override
    	public void load(){
    		super.load();

    		if(name.equals("游戏音效") || name.equals("遊戲音效")){
				this.volume = GameHelp.soundVolume;
			}
    		if(name.equals("背景音效") || name.equals("背景音效")){
				this.volume = GameHelp.musicVolume;
			}
    		if(name.equals("屏幕亮度") || name.equals("屏幕亮度")){
				this.volume = GameHelp.diplayVolume;
			}
    	}

		@Override
		public void save() {
			super.save();
			if(name.equals("游戏音效") || name.equals("遊戲音效")){
				GameHelp.setting.edit().putInt("soundVolume", gameSoundSeekBar.getProgress()).commit();
			}
			
			if(name.equals("背景音效") || name.equals("背景音效")){
				GameHelp.setting.edit().putInt("musicVolume", backgoundSoundSeekBar.getProgress()).commit(); 	
			} 
			    		
			if(name.equals("屏幕亮度") || name.equals("屏幕亮度")){
		    	// Brightness is stored as at least 30; for example, progress 12 is saved as 30 and
		    	// 45 as 45.
		    	if (displayLightSeekBar.getProgress() < 30){
		    		GameHelp.setting.edit().putInt("displayVolume", 30).commit();
		    	}
		    	else
		    		GameHelp.setting.edit().putInt("displayVolume", displayLightSeekBar.getProgress()).commit();
			}    		
		}	
    }
	
	
    /**
     * Caches a grid cell's views in its tag, so recycled cells skip findViewById.
     */
    static class ViewHolder {
		TextView text;
		Button icon;
	}
    
    class GridViewAdapter extends BaseAdapter{
    	/**
    	 * One cell per label of R.array.array_checkButton; each label must also be in
    	 * array_setting, or choiceItems.get returns null in getView.
    	 */
    	String[] itemsArray = mContext.getResources().getStringArray(R.array.array_checkButton);
    	
    	public GridViewAdapter(){
    	}

		@Override
		public int getCount() {
			return itemsArray.length;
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
			final ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.setting_item, null);
				// Scaling runs only on a new inflate, so a recycled cell is not scaled twice.
				new DisplayAdapter(convertView, WaWaSystem.getActivity()).adapt();
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.setting_textview_des);
				holder.icon = (Button) convertView.findViewById(R.id.setting_button_chose);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			System.out.println("oh yeah "+itemsArray[position]);
			
			ChoiceItem choiceItem = choiceItems.get(itemsArray[position]);
			
			holder.text.setText(choiceItem.getName());
			holder.text.setTypeface(Typeface.DEFAULT_BOLD);
			// The tag carries the item, so the click listener and setBackground can find it from
			// the button alone.
			holder.icon.setTag(choiceItem);
			
			holder.icon.setOnClickListener(new View.OnClickListener() {				

				@Override
				public void onClick(View v) {
					System.out.println("devuser onClick"+v);
					ChoiceItem choiceItem = (ChoiceItem)v.getTag();
					
					
					System.out.println("bitch "+choiceItem.getName()+", "+choiceItem.getChosen());
										
					if(choiceItem.getName().equals("游戏音效")|| choiceItem.getName().equals("遊戲音效")){
						// The volume follows the state before the flip below: a chosen item being
						// turned off gets 0, an unchosen one gets 50, and the bar moves to match.
						if(choiceItem.getChosen()){
							((ChoiceItemHasSeekBar)choiceItem).setVolume(0);
						}else{
							((ChoiceItemHasSeekBar)choiceItem).setVolume(50);
						}
						gameSoundSeekBar.setProgress(((ChoiceItemHasSeekBar)choiceItem).getVolume());
						setGameSound();
					}
					
					if(choiceItem.getName().equals("背景音效")|| choiceItem.getName().equals("背景音效")){
						if(choiceItem.getChosen()){
							((ChoiceItemHasSeekBar)choiceItem).setVolume(0);
						}else{
							((ChoiceItemHasSeekBar)choiceItem).setVolume(50);
						}
						backgoundSoundSeekBar.setProgress(((ChoiceItemHasSeekBar)choiceItem).getVolume());
						setBackGroundSound();
					}
					
					if(choiceItem.getName().equals("屏幕亮度")|| choiceItem.getName().equals("屏幕亮度")){
						// Brightness is set to 20 when turned off or 80 when turned on, and only
						// outside the "hk" region.
						if (!WaWaSystem.getRegion().equals("hk"))
						{
							if(choiceItem.getChosen()){
								((ChoiceItemHasSeekBar)choiceItem).setVolume(20);
							}else{
								((ChoiceItemHasSeekBar)choiceItem).setVolume(80);
							}
							displayLightSeekBar.setProgress(((ChoiceItemHasSeekBar)choiceItem).getVolume());
							setDisplayLight();
						}
					}
					
					// The flip comes after the volume change, which relies on the old state.
					choiceItem.setChosen(!choiceItem.getChosen());
					
					setBackground(v);
					
					// Turning the master sound switch re-applies the music volume, which
					// setBackGroundSound forces to 0 while the switch is off.
					if(choiceItem.getName().equals("声音开关")|| choiceItem.getName().equals("聲音開關")){
						setBackGroundSound();
					}		
				}
			});
			
			// The image is set on every bind, because a recycled cell may have shown a different
			// item.
			setBackground(holder.icon);
			
			// Grey out the background-change option and make it unclickable
			if(choiceItem.getName().equals("背景更换") || choiceItem.getName().equals("背景更換")){
				ColorMatrix cm = new ColorMatrix();
				// Every colour row has the same luminance weights, so the icon turns grey while
				// alpha stays the same.
				cm.set(new float[]{

				        .213f,.715f,.072f,0,0,  

				        .213f,.715f,.072f,0,0,

				        .213f,.715f,.072f,0,0,

				        0,0,0,1,0,

				        });
				holder.icon.getBackground().setColorFilter(new ColorMatrixColorFilter(cm));
				// The button can't be clicked, and the text is dimmed to match.
				holder.icon.setClickable(false);
				holder.text.setTextColor(Color.rgb(100, 100, 100));
			}else{
				holder.text.setTextColor(Color.WHITE);
			}
			
			return convertView;
		}    	
    }
    
    public void setBackground(View v){
    	System.out.println("devuser :"+((ChoiceItem)v.getTag()).getName()+" "+((ChoiceItem)v.getTag()).getChosen());
    	if(v!=null){
    	ChoiceItem choiceItem = (ChoiceItem)v.getTag();
    	// A chosen item gets index 1 and an unchosen one index 2 from the btns_choise image, with
    	// 2 as the last argument to ImageUtil.getImage in both cases.
    	if(choiceItem.getChosen()){
    		v.setBackgroundDrawable(ImageUtil.getImage(mContext.getResources(), R.drawable.btns_choise, 1, 2));
    	}else{
    		v.setBackgroundDrawable(ImageUtil.getImage(mContext.getResources(), R.drawable.btns_choise, 2, 2));
    	}
    	}
    }
    
    protected void saveSetting(){
    	System.out.println("bitch " + choiceItems.size());
    	// Each item writes its own preference; GameHelp is then reloaded so its static fields
    	// match what was stored.
    	for(int i=0;i<choiceItems.size();i++){
    		System.out.println("bitch " + i);
    		choiceItems.get(i).save();
    	}
    	GameHelp.loadSetting(WaWaSystem.getActivity());
    }
    
    protected void initCloseButton(){
    	ImageButton btnClose = (ImageButton)findViewById(R.id.setting_button_close);
    	btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After the click sound plays and the settings save, dismiss runs, and onStop
				// saves the same values again.
				SoundManager.play(SoundManager.Sound_move_leave);
				saveSetting();
				SettingDialog.this.dismiss();
			}
    	});
    }
    
    @Override
	public void onBackPressed() {
		// The default back handling closes the dialog first; the items are still in memory, so
		// saving afterwards still works.
		super.onBackPressed();

		saveSetting();
	}
	 
    protected void setGameSound(){
    	
    }
    
    protected void setBackGroundSound(){    	
    	// The music volume is 0 while either spelling of the master switch is present and off;
    	// otherwise it is the bar's progress, for example 40 gives setBgMusicVolume(40).
    	if((choiceItems.get("声音开关")!=null && choiceItems.get("声音开关").getChosen() == false) || (choiceItems.get("聲音開關")!=null && choiceItems.get("聲音開關").getChosen() == false)){
    		System.out.println("reset voice=0");
    		SoundManager.getInstance(mContext).setBgMusicVolume(0);
    	}else{
    		System.out.println("reset voice!=0");
    		SoundManager.getInstance(mContext).setBgMusicVolume(backgoundSoundSeekBar.getProgress());
    	}
    }
    
    protected void setDisplayLight(){
    	if(displayLightSeekBar != null && displayLightSeekBar.getVisibility() != View.GONE){
    		final int brightness = displayLightSeekBar.getProgress();  
    		if(WaWaSystem.getRegion().equals("hk")){
    			
    		}else{
    			if(brightness<20){
    				return;
    			}
    		}
    	}
    }
    
    /**
     * Only onStopTrackingTouch acts, so a drag takes effect once, when the finger lifts.
     */
    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
			Log.i("TAG", "onStopTrackingTouch called");
			// An item with an empty name marks a bar with no matching setting; the check before
			// the toggle sync skips it.
			ChoiceItem choiceItem = new ChoiceItem("");
			if(seekBar == gameSoundSeekBar){
				// A preview sound plays at the new progress only when the current activity is not
				// MainActivity and the master switch is on.
				if(!(WaWaSystem.getActivity() instanceof MainActivity)){
					if(choiceItems.get("声音开关")!=null && choiceItems.get("声音开关").getChosen() == true || choiceItems.get("聲音開關")!=null && choiceItems.get("聲音開關").getChosen() == true){
						SoundManager.play(SoundManager.Sound_adjust_music, seekBar.getProgress());
					}
					
				}	
				setGameSound();
				if(WaWaSystem.getRegion().equals("hk")){
					choiceItem = choiceItems.get("遊戲音效");
				}else{
					choiceItem = choiceItems.get("游戏音效");
				}
			}
			if(seekBar == backgoundSoundSeekBar){	
				if(!(WaWaSystem.getActivity() instanceof MainActivity)){
					if(choiceItems.get("声音开关")!=null && choiceItems.get("声音开关").getChosen() == true || choiceItems.get("聲音開關")!=null && choiceItems.get("聲音開關").getChosen() == true){
						SoundManager.play(SoundManager.Sound_adjust_music, seekBar.getProgress());
					}
					
				}	
				setBackGroundSound();
				choiceItem = choiceItems.get("背景音效");
			}
			if(seekBar == displayLightSeekBar){		
		    	setDisplayLight();
		    	choiceItem = choiceItems.get("屏幕亮度");
		    }
			// Keep the toggle state in sync with whether the bar is at zero
			if(!choiceItem.getName().equals("")){
				// Sets the toggle to match the bar: dragging from 0 to 35 while off turns it on,
				// and dragging to 0 while on turns it off.
				if((seekBar.getProgress() > 0 && choiceItem.getChosen() == false) || (seekBar.getProgress() == 0 && choiceItem.getChosen() == true)){
					choiceItem.setChosen(!choiceItem.getChosen());
			    	// A new adapter rebuilds every cell, so the button images show the changed
			    	// state.
			    	gridView.setAdapter(new GridViewAdapter());
				}
			}				
		}
		
		 public void touchedSeekBarChanged(SeekBar touchedSeekBar)
		 {
			 if (touchedSeekBar != null && touchedSeekBar.getVisibility() == View.GONE)
			 {

			 }
		 }
		 
		 public void noTouchedSeekBarChanged(SeekBar noTouchedSeekBar, Drawable d)
		 {
			 if (noTouchedSeekBar != null && noTouchedSeekBar.getVisibility() == View.GONE)
			 {
			
			 }
		 }
	
    }
    
    /**
     * Scales by the adapter's pixel scales times adaptScale; for example, a 100x50 bitmap with
     * widthScalePX 1.5, heightScalePX 1.2 and adaptScale 2 becomes 300x120. Filtering is off, so
     * pixels are sampled without smoothing.
     */
    public Bitmap BitmapAdapt(Bitmap bitmap, float adaptScale) {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(adapter.widthScalePX*adaptScale, adapter.heightScalePX*adaptScale);

		return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix,
				false);
	}
    
/**
 * Same as BitmapAdapt but scales by the adapter's DPI factors alone, with no extra multiplier.
 */
public Bitmap BitmapAdaptDPI(Bitmap bitmap) {
		
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		 
		Matrix matrix = new Matrix();
	    matrix.postScale(adapter.widthScaleDPI, adapter.heightScaleDPI);
		
 	    return Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight,
				matrix, false);
	}
	
}
