/*
 * Abstract base for full-screen game screens, each built around a GameScene hosted in an inflated
 * RelativeLayout. onCreate sets the window flags, stores the display size in landscape order, and
 * builds and shows the scene. It then registers with GlobalSkins, creates LocalitySkins, and calls
 * the subclass prepareResource before initialising the skins and setting the background. Children
 * are added by subclasses when mHandler gets message 0 (global bitmaps) or 1 (locality bitmaps);
 * each runs once until onDestroy resets the flags. Most remaining methods delegate to the scene or
 * to LocalitySkins, and the static sizes are shared by every instance.
 */
package com.galvavio.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galvavio.game.data.skin.BitmapSplitParam;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.data.skin.LocalitySkins;
import com.galvavio.game.effect.EffectInteface;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.layout.LayoutPort;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;

public abstract class BaseGameActivity extends BActivity implements WClickDownListener,
													WChickMoveListener ,WClickUpListener,LayoutPort ,ImageTools.ImageUser{
	/**
	 * Static, so every instance and the scale helpers see the last values written: the screen pair
	 * by onCreate, the background pair by WSystem.autoCheckGameImage.
	 */
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	public static int BACKGROUND_WIDTH = 800;
	public static int BACKGROUND_HEIGHT = 480;
	/**
	 * Set to this in onDestroy; the handler compares against it so that messages arriving after
	 * destruction are dropped.
	 */
	BaseGameActivity lastActivity;
	protected Context mContext;
	protected GameScene mGameScene;
	RelativeLayout gameBox;
	
	/**
	 * Guard the one-time child setup for each skin source; both are reset to true in onDestroy.
	 */
	private boolean isGlobalEmpty = true;
	private boolean isLocalityEmpty = true ;
	LocalitySkins localitySkins;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance globally, so WSystem.getGameActivity returns the most recently
		// created game activity.
		WSystem.setGameActivity(this);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK)); // 黑色窗口背景
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏 
		
		// Must run before setContentView, which happens inside setGameScene below; Android rejects
		// window features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
		LogWawa.i();
		mContext = getBaseContext();
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		// 始终按横屏保存宽高
		int temp ;
		// Keeps width as the longer side, so a 480x800 portrait display is stored as 800x480.
		if(screenWidth<screenHeight){
			temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		
		mGameScene = new GameScene(mContext);
		mGameScene.bindActivity(this);
		setGameScene(mGameScene);//将该游戏Gamescene放置到布局中
		
		GlobalSkins.getInstance(getApplicationContext()).registerActivity(this);
		localitySkins = new LocalitySkins(this);
		// Runs after localitySkins exists and before init, so a subclass can call
		// setBackgroundPaths, setSinglePaths or setSeveralParams here.
		prepareResource();
		localitySkins.init();
		setBackground();
	}
	
	/**
	 * Example: a 1280-wide screen over an 800-wide background gives 1.6. The Base800 and Base480
	 * variants use fixed references instead of the detected background size.
	 */
	public static float getDefaultScaleX (){
		return 1.0f*screenWidth/BACKGROUND_WIDTH;
	}
	
	public static float getScaleXBase800 (){
		return 1.0f*screenWidth/800f;
	}
	
	public static float getScaleYBase480 (){
		return 1.0f*screenHeight/480f;
	}
	
	public static float getDefaultScaleY (){
		return 1.0f*screenHeight/BACKGROUND_HEIGHT;
	}
	
	protected void onRestart() {
		super.onRestart();

	}

	public MotionEvent getMotionEvent() {
		return mGameScene.mEvent;
	}

	protected abstract void setBackground() ;
	
	protected abstract void prepareResource() ;

	/**
	 * 配置Cursor_And_Cut,如果需要为这两个装配图片，需要此部分
	 */
	protected void setCursor_And_Cut() {

	}
	
	public void LTouchEvent(MotionEvent event){
		
	}
	
	/**
	 * 设置并执行场景效果
	 */
	public void excuteEffect(EffectInteface effect){
		mGameScene.setEffect(effect);
		mGameScene.excuteEffect();
	}
	
	protected abstract void addChildsWithGlobalBitmap() ;

	protected abstract void addChildsWithLocalityBitmap() ;
	
	protected void spriteFighting() {
		
	}

	/**
	 * 资源就绪后添加子对象；界面销毁后不再处理消息
	 */
	public Handler mHandler = new Handler() {
		// Message 111 triggers spriteFighting every time it arrives, while messages 0 and 1 take
		// effect at most once each until onDestroy resets their flags.
		public void handleMessage(Message msg) {
			if (lastActivity != BaseGameActivity.this) {
				switch (msg.what) {
				case 111:
					spriteFighting();
					break;
				case 0:
					if(isGlobalEmpty){
						isGlobalEmpty = false;
						addChildsWithGlobalBitmap();
						setCursor_And_Cut();	
					}
					break;
				case 1:
					if(isLocalityEmpty){
						isLocalityEmpty = false;
						addChildsWithLocalityBitmap() ;
					}
					break;
				default:
					break;
				}
			}
		};
		
	};

	/**
	 * gameBox is assigned in setGameScene, so these view methods need onCreate to have run first.
	 */
	public void addView(View v, RelativeLayout.LayoutParams vParam) {
		gameBox.addView(v, vParam); 
	}

	public void removeView(View v) {
		gameBox.removeView(v);
	}
	
	public void setBackground(Bitmap bitmap) {
		mGameScene.setBackground(bitmap);
	}

	public void addOneChild(ChildObject child) {
		mGameScene.addChildObject(child);
		// The child is woken only after it is in the scene.
		child.wakeUp();
	}
	
	public void addOneDialogChild(ChildObject child) {
		mGameScene.addDialogObject(child);
		child.wakeUp();
	}

	public void removeOneChild(ChildObject child) {
		// A null child is ignored rather than passed to the scene.
		if (child != null)
			mGameScene.removeChildObject(child);
	}
	
	public void removeOneDialogChild(ChildObject child) {
		if (child != null)
			mGameScene.removeDialogObject(child);
	}

	public void addCursorAndCut(ChildObject cursor, ChildObject cut) {
		mGameScene.addCursor_AND_cut(cursor, cut);
	}

	protected void onResume() {
		super.onResume();
		// Each resume asks both skin sources to notify their activities again.
		GlobalSkins.getInstance(mContext).notifyActivitys();
		localitySkins.notifyActivity();
	}

	protected void onPause() {
		super.onPause();
	}

	public void childClickDown(ChildObject childObject) {

	}

	@Override
	public void clickMove(ChildObject childObject) {

	}

	@Override
	public void childClickUp(ChildObject childObject) {

	}

	protected void onDestroy() {
		super.onDestroy();
		// Marking this instance as the last activity makes the handler ignore messages still
		// queued, before the scene and locality bitmaps are torn down.
		lastActivity = this;
		LogWawa.i(this);
		mGameScene.destroy();
		localitySkins.recycleAllBitmaps();
		isGlobalEmpty = true;
		isLocalityEmpty = true;
		ImageFactory.notifyDestroy(this);
	}

	public GameScene getGameScene() {
		return mGameScene;
	}
	

	public void setGameScene(GameScene gameScene) {
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// Inflates base_game_layout, adds the scene filling it, and makes it the content view; a
		// second call replaces gameBox.
		gameBox = (RelativeLayout)(getLayoutInflater().inflate(R.layout.base_game_layout,null));
		gameBox.addView(mGameScene, layoutParams2);
		setContentView(gameBox);
	}
	
	public View getContentView(){
		return gameBox;
	}
	
	public int getLayoutId(){
		return R.layout.base_game_layout;
	}
	
	public void setBackgroundPaths(Object[] ids){
		localitySkins.setBackgroundPaths(ids);
	}
	
	public void setSinglePaths(Object[] ids){
		localitySkins.setSinglePaths(ids);
	}
	
	public void setSeveralParams(BitmapSplitParam[] params){
		localitySkins.setSeveralParams(params);
	}

	public Bitmap getOneBackground(Object id) {
		return localitySkins.getOneBackground(id);
	}

	public Bitmap getOneBitmap(Object id) {
		return localitySkins.getOneBitmap(id);
	}

	public Bitmap[] getSeveralBitmaps(Object id) {
		return localitySkins.getSeveralBitmaps(id);
	}

	public ChildObject findChildObjectByTag(Object tag) {
		return mGameScene.findChildObjectByTag(tag);
	}
	
	public void setCursorVisble(boolean visible) {
		mGameScene.setCursorVisible(visible);
	}
	
	public void setCutVisible(boolean visible) {
		mGameScene.setCutVisible(visible);
	}
	
}
