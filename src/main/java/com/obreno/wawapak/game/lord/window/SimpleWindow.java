/*
 * Builds a centred tip popup from the simple_window layout, fills its text from SimpleWindowData,
 * and wires a close button plus, for two-button windows, confirm and cancel buttons whose actions
 * depend on the window id. The constructor inflates the view before attaching listeners, so the
 * buttons already exist when setListeners uses them. Each button click first asks GameManager to
 * close this window, then runs the id-specific action, such as ending the game, adding treasure
 * boxes, logging out or leaving the room. Images are released through ImageFactory when the popup
 * is dismissed or skipped, and held resources are cleared in closeWindow.
 */
package com.obreno.wawapak.game.lord.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.FontUtil;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;

/**
 * Implements WindowObserver so WindowObservable can show and close it, and ImageUser so the images
 * it requests are tied to it and freed by recycle.
 */
public class SimpleWindow implements WindowObserver,ResourceUserInterface,ImageTools.ImageUser {
	/**
	 * 按钮的数量
	 */
	public static final int ONE_BUTTON = 1;//1个按钮
    public static final int TWO_BUTTON = 2;//2个按钮
    //--------------------------------------------------------------------------
    public static final int TREASURE_BOX_TIP = 5;//宝箱提示
    public static final int TREASURE_OPEN_BOX_TIP = 6;//开宝箱提示
    public static final int QUIT_TIP= 7;//退出提示
    public static final int NET_QUIT = 8;
    public static final int SHOW_SAVE_TREASUREBOX_TIP = 9;
    public static final int SHOW_OPEN_TREASUREBOX_TIP = 10;
	
    private int id;//窗口的id
    /**
     * Only TWO_BUTTON gets the confirm and cancel buttons shown and wired; any other value leaves
     * the close button as the only one with a listener.
     */
    private int buttonNumber;//按钮数量

    private Context mContext;
    
    private SimpleWindowData windowData;//数据
    
    private PopupWindow mPopupWindow;//PopupWindow弹窗
    private FrameLayout cancleButton;//关闭按钮
    private Button submitButton;//匹配(确定)
    private Button closeButton;//取消
    
    public SimpleWindow(Context context, int id, int number, SimpleWindowData popupWindowData) {
		this.id=id;
		this.buttonNumber=number;	
		windowData=popupWindowData;
		mContext=context;
		initWindow();
		setListeners();
	}
    
    /**
     * Background picture requested with this window as its image user, so recycle releases it
     * together with the window.
     */
    ImageTools.BasePicture picture;
    
    private void recycle(){
    	ImageFactory.notifyDestroy(this);
    }
    
	@Override
	public void showWindow(View rootView) {
		// In single-player mode the network-quit prompt is never shown, so its images are released
		// at once instead of waiting for a dismiss.
		if (NET_QUIT==id&&WaWaSystem.gameRoomInfo.isAlone()) {//单机时不显示
			recycle();
			return;
		}
		
		if (mPopupWindow!=null) {//PopupWindow弹窗存在
			mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);//居中
			// Registered on every show, so images are freed however the popup goes away, whether
			// by closeWindow, a button or focus loss.
			mPopupWindow.setOnDismissListener(new OnDismissListener() {//取消监听器
				
				@Override
				public void onDismiss() {//视图消失
					recycle();
				}
			});
		}
	}

	public void closeWindow() {
		if (mPopupWindow!=null) {
			try {
				mPopupWindow.dismiss();
			} catch (Exception e) {
				mPopupWindow.dismiss();
			}
			// Nulling the popup makes later calls skip the dismiss, but clear still runs each
			// time.
			mPopupWindow=null;
			GameManager.mainActivity.removeDialogTouchBox();//去除
		}
		clear();
	}
	
	protected void clear(){
		ResourceControl.getThis(this).clear();
	}
	
	public void initWindow() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.simple_window, null);
		
		View view_rl = view.findViewById(R.id.simple_window_bg);
		// The background is always drawn at 560x340 with its own title, independent of the popup
		// size taken from windowData below.
		picture = ImageFactory.getInstance().getTipDialogBg(this, "提示", 560, 340, new Point(12,5));
		view_rl.setBackgroundDrawable(picture.getDrawable());
		
		// Width and height must both be set on the data; a zero in either fails construction
		// before any popup exists.
		if (windowData.getWidth() == 0 || windowData.getHeight() == 0)
			throw new RuntimeException("have not set popupwindow width and height!");
		
		mPopupWindow = new PopupWindow(view, windowData.getWidth(),windowData.getHeight());
		// Focusable so the popup takes touch and back-key input and is dismissed when focus leaves
		// it.
		mPopupWindow.setFocusable(true);
		
		TextView tip = (TextView)view.findViewById(R.id.description);
		if (tip != null){
			// Lets long descriptions scroll inside the fixed-size text view.
			tip.setMovementMethod(ScrollingMovementMethod.getInstance());
			
			String[] changeColorText = windowData.getChangeColorText();
			int[] changeColorTextIndex = windowData.getChangeColorTextIndex();
			String context = windowData.getContent();//描述
			
			// Coloured text is used only when both arrays are non-null and non-empty; otherwise
			// the plain content is shown.
			if (changeColorText != null && changeColorText.length > 0 && 
					changeColorTextIndex != null && changeColorTextIndex.length > 0){
				FontUtil.changeNumberColor(tip, changeColorTextIndex, changeColorText, context);//改变颜色
			}else
				tip.setText(windowData.getContent());
			
			cancleButton = (FrameLayout)view.findViewById(R.id.close);//关闭按钮
			ChangeImageButtonStyle.setButtonStateChangeListener(cancleButton);
			// The confirm and cancel buttons share the same green background and pressed-state
			// styling.
			if (buttonNumber == TWO_BUTTON){
				//匹配按钮可见
				submitButton = (Button)view.findViewById(R.id.match);
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1,null));
				ChangeImageButtonStyle.setButtonStateChangeListener(submitButton);
				
				//取消按钮可见
				closeButton = (Button)view.findViewById(R.id.cancle);
				closeButton.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1,null));
				closeButton.setVisibility(View.VISIBLE);
				ChangeImageButtonStyle.setButtonStateChangeListener(closeButton);
			}
			
			// This prompt must be answered with the other buttons, so the close button is hidden,
			// and setListeners skips its listener for the same id.
			if (id == TREASURE_OPEN_BOX_TIP) {
				cancleButton.setVisibility(View.GONE);
			}
		}
		
	}
	private void setListeners(){
		if (id != TREASURE_OPEN_BOX_TIP)
			cancleButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The window is closed through GameManager before the action runs, so the
					// action never sees this popup still open.
					GameManager.getInstance().handleCloseWindow(SimpleWindow.this);
					
					switch (id) {
					case TREASURE_BOX_TIP:
						GameManager mGameManager = GameManager.getInstance();
						GameOverCommonData gameOverData = 
							mGameManager.getGameContext().getGameOverCommonData();
						mGameManager.handleGameOver(gameOverData);
						break;
					case TREASURE_OPEN_BOX_TIP:
						mGameManager = GameManager.getInstance();
						// In the "hk" region, opening boxes ends the game like the other treasure
						// tips; elsewhere it adds the boxes carried in windowData.
						if (WaWaSystem.region.equals("hk")){
							gameOverData = 
								mGameManager.getGameContext().getGameOverCommonData();
							mGameManager.handleGameOver(gameOverData);
						}else{
							Object[] otherDatas = windowData.getOtherData();
							if (otherDatas != null){
								// otherData is expected as {Integer, String}; the string is parsed
								// as the box count, e.g. "3" adds 3 boxes, and a non-numeric
								// string throws NumberFormatException.
								int index = (Integer)otherDatas[0];
								String string = (String)otherDatas[1];
								int digt = Integer.parseInt(string);
								GameManager.mainActivity.addTreasureBox(digt);
							}
						}
					    break;
					// Logs out, returns to the menu, then leaves the room if a GameManager
					// instance still exists.
					case NET_QUIT:
						WaWaSystem.sendLogout();
						WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);//进入菜单
						if (GameManager.getInstance() != null) {
							GameManager.getInstance().handleLeaveGame(true);//离开房间
						}
						break;
					case SHOW_SAVE_TREASUREBOX_TIP:
						mGameManager = GameManager.getInstance();
						gameOverData = 
							mGameManager.getGameContext().getGameOverCommonData();
						mGameManager.handleGameOver(gameOverData);
						break;
					case SHOW_OPEN_TREASUREBOX_TIP:
						mGameManager = GameManager.getInstance();
						gameOverData = 
							mGameManager.getGameContext().getGameOverCommonData();
						mGameManager.handleGameOver(gameOverData);
						break;
					default:
					    break;
					}
				}
			});
			
		//--------------------------------------------------------------------------
			if (buttonNumber == TWO_BUTTON){//取消按钮
				// Requires the context to be an Activity when two buttons are used; it is captured
				// here for the delayed finish in the quit branch.
				Activity mainActivity = (Activity) mContext;
			closeButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GameManager.getInstance().handleCloseWindow(SimpleWindow.this);
					
					switch (id) {
					case TREASURE_BOX_TIP:
						GameManager mGameManager = GameManager.getInstance();
						GameOverCommonData gameOverData = 
							mGameManager.getGameContext().getGameOverCommonData();
						mGameManager.handleGameOver(gameOverData);
						break;
					case TREASURE_OPEN_BOX_TIP:
						mGameManager = GameManager.getInstance();
						if (WaWaSystem.region.equals("hk")){
							gameOverData = 
								mGameManager.getGameContext().getGameOverCommonData();
							mGameManager.handleGameOver(gameOverData);
						}else{
							Object[] otherDatas = windowData.getOtherData();
							if (otherDatas != null){
								int index = (Integer)otherDatas[0];
								String string = (String)otherDatas[1];
								int digt = Integer.parseInt(string);
								GameManager.mainActivity.addTreasureBox(digt);
							}
						}
					    break;
					case NET_QUIT:
						WaWaSystem.sendLogout();
						WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);//返回菜单
						if (GameManager.getInstance() != null) {
							GameManager.getInstance().handleLeaveGame(true);
						}
						break;
					case SHOW_SAVE_TREASUREBOX_TIP:
						mGameManager = GameManager.getInstance();
						gameOverData = 
							mGameManager.getGameContext().getGameOverCommonData();
						mGameManager.handleGameOver(gameOverData);
						break;
					case SHOW_OPEN_TREASUREBOX_TIP:
						mGameManager = GameManager.getInstance();
						gameOverData = 
							mGameManager.getGameContext().getGameOverCommonData();
						mGameManager.handleGameOver(gameOverData);
						break;
					default:
					    break;
					}
				}
			});
			
			submitButton.setOnClickListener(new OnClickListener() {//匹配按钮
				
				@Override
				public void onClick(View v) {//点击
					GameManager.getInstance().handleCloseWindow(SimpleWindow.this);
					
					// The confirm button acts only for the open-box and quit ids; every other id
					// just closes the window.
					switch (id) {

					case TREASURE_OPEN_BOX_TIP:
						Object[] otherDatas = windowData.getOtherData();
						if (otherDatas != null){//取值
							int index = (Integer)otherDatas[0];
							String string = (String)otherDatas[1];
							int digt = Integer.parseInt(string);
							GameManager.mainActivity.addTreasureBox(digt);
						}
						break;
					case QUIT_TIP:
						GameManager.getInstance().sendLeaveGame();//离开房间
						// 10秒后结束界面
						new Thread(new Runnable() {		                      
		                    public void run() {//运行
		                         
		                        try {
		                        	// Waits 10 seconds after sending the leave request; an
		                        	// interrupt only cuts the wait short, and the activity is
		                        	// still finished unless it is already finishing.
		                        	Thread.sleep(10000);
		                        } catch (InterruptedException e) {
		        					e.printStackTrace();
		        				}
		                        if (mainActivity != null && !mainActivity.isFinishing())
		                        	mainActivity.finish();
		                    }
		                }).start();
						break;
				    default:
				        break;
					}
				}
			});
			}
	}
	
}
