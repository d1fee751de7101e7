/*
 * Shows the full-screen chat dialog with three tabs: preset phrases from ChatInfo, faces from
 * FaceInfo, and a read-only history list. The constructor reads the last chosen tab from the
 * GameHelp settings, draws the backgrounds and creates the Dialog with both panels. It then wires
 * the tab buttons and shows the saved tab; showWindow only calls show on that prepared dialog. A
 * tab switch changes which layout is visible and saves the choice, and statePisiton stops a tap on
 * the current tab from redrawing it. The window closes through closeWindow or
 * GameManager.handleCloseWindow, and any dismissal releases its images through recycle.
 */
package com.obreno.wawapak.game.lord.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageSafe;
import com.galvavio.imageFactory.ImageTools;
import com.galvavio.imageFactory.PP;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.window.WindowObserver;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatWindow implements WindowObserver,ImageTools.ImageUser,View.OnClickListener
{
    private LinearLayout chatContentLayout;
    private LinearLayout faceContentLayout;
    private ListView chatHistoryList;
    private View mView;
    private Context context;
    private TextView sendMessageView, faceView,chatHistoryView;
    private ImageTools.BasePicture chatContentBg;  //对话窗口背景
    private ImageTools.BasePicture  choosePicture   ,unChoosePicture ;
    private ChatInfo chatInfo;
    private FaceInfo faceInfo;
    private int state = 0;
    public static final String SENDED_LAST_MESSAGE = "SENDED_LAST_MESSAGE";
    /**
     * Settings key for the tab to open with, SEND_MESSAGE_ITEM or SEND_FACE_ITEM.
     */
    public static final String CHAT_ITEM_CHOICE = "chat_item_choice";
    public static final int SEND_MESSAGE_ITEM = 0;
    public static final int SEND_FACE_ITEM = 1;
    /**
     * Saved tab read at construction; only 0 and 1 select a panel in showContent.
     */
    private int itemChoiceInt;
    /**
     * Tab now shown: 0 messages, 1 faces, 2 history. onClick compares against it to skip taps on
     * the current tab.
     */
    private int statePisiton = 0;
    
    private Dialog popupDialog;               //实际保存容器 
    private ImageTools.BasePicture dialogBgPicture,linePicture;              //窗口背景
    
    public ChatWindow(Context c)
    {
        context = c;
        // Defaults to the message tab when nothing has been saved.
        itemChoiceInt = GameHelp.getSetting(context)
                .getInt(ChatWindow.CHAT_ITEM_CHOICE, 0);
        // Order matters: the pictures must exist before createPopupWindow uses dialogBgPicture,
        // and mView must exist before init looks up its children.
        initPicture();
        createPopupWindow();
        init(); //初始化界面
    }
    
    private void initPicture()
    {
        // The two tab backgrounds are the same size and differ only in fill colour; choosePicture
        // marks the active tab.
        choosePicture = ImageFactory.getInstance().getRoundRectPicture(this, 150, 40,0xff2395DA, 0xff2395DA, 10, 0, 0xff43B2FC, 3);
        unChoosePicture = ImageFactory.getInstance().getRoundRectPicture(this, 150, 40,0xff004681, 0xff004681, 10, 0, 0xff43B2FC, 3);
        dialogBgPicture = ImageFactory.getInstance().getTipDialogBg(this, "", 600, 370, new Point(12, 5));
        linePicture = ImageFactory.getInstance().getPicture(this, PP.SPLIT_LINE);
        chatContentBg = ImageFactory.getInstance()
                .getRoundRectPicture(this, 590, 340,0xff0D87D3, 0xff054485, 10, 3, 0xff2498DD, 0xffffffff); 
    }

    //建立二级窗口
    private void createPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.chat_window_new, null);
        mView.findViewById(R.id.chat_root).setBackgroundDrawable(dialogBgPicture.getDrawable());
        // The Dialog is built on the game activity; both panels are then created with the dialog's
        // own context.
        popupDialog = new Dialog(WaWaSystem.getActivity(),
                R.style.Dialog_Fullscreen);
        chatInfo = new ChatInfo(popupDialog.getContext(),this);
        faceInfo = new FaceInfo(popupDialog.getContext(),this);
        popupDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        popupDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.argb(0, 0, 0, 0))); // 背景透明
        popupDialog.setContentView(mView);
        // Any dismissal, by button, outside touch or GameManager, releases this window's pictures.
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialog)
            {
                recycle();
            }
            
        });
        // Touch coordinates are relative to mView. A touch outside its bounds closes the window
        // through GameManager. Returning true consumes every touch on the root.
        mView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                float x = event.getX();
                float y = event.getY();
                if (x < 0 || x > mView.getWidth() || y < 0
                        || y > mView.getHeight()) {
                    // Checks isShowing so touches arriving after dismissal do not ask GameManager
                    // to close the window again.
                    if (popupDialog != null && popupDialog.isShowing()) {
                        GameManager.getInstance().handleCloseWindow(ChatWindow.this);
                    }
                }
                return true;
            }
        });
        mView.findViewById(R.id.chat_imageView_close).setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.btn_close));
        mView.findViewById(R.id.chat_imageView_close).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                closeWindow();
            }
            
        });
    }
    
    private void init(){
        initView();
        setListeners();
        showContent();
    }
    
    private void initView(){
        chatContentLayout = (LinearLayout) mView.findViewById(R.id.chat_content);
        chatContentLayout.setBackgroundDrawable(chatContentBg.getDrawable());
        faceContentLayout = (LinearLayout) mView.findViewById(R.id.face_content);
        chatHistoryList = (ListView) mView.findViewById(R.id.chat_list_history);
        chatHistoryList.setAdapter(new ChatHistoryAdapter(context));
        chatHistoryList.setDivider(linePicture.getDrawable());
        sendMessageView = (TextView) mView.findViewById(R.id.chat_textView_sendms);
        faceView = (TextView) mView.findViewById(R.id.chat_textView_face);
        chatHistoryView = (TextView)mView.findViewById(R.id.chat_textView_chat_history);
    }
    
    /**
     * A saved value other than 0 or 1 shows no panel and leaves statePisiton at 0.
     */
    private void showContent(){
    	switch (itemChoiceInt) {
		case SEND_MESSAGE_ITEM:
			showChatContent();
			statePisiton = 0;
			break;
		case SEND_FACE_ITEM:
			showFaceContent();
			statePisiton = 1;
			break;

		default:
			break;
		}
    }
    
    private void showChatContent(){
    	// Saves this tab so the next window opens on it.
    	GameHelp.getSetting(context).edit().putInt(ChatWindow.CHAT_ITEM_CHOICE, ChatWindow.SEND_MESSAGE_ITEM).commit();
    	faceContentLayout.setVisibility(View.GONE);
    	chatHistoryList.setVisibility(View.GONE);
    	chatContentLayout.setVisibility(View.VISIBLE);
    	// A view can have only one parent, so the layout is cleared before the shared ChatInfo
    	// view is added again.
    	chatContentLayout.removeAllViews();
    	chatContentLayout.addView(chatInfo.getView());
    	sendMessageView.setBackgroundDrawable(choosePicture.getDrawable());
    	faceView.setBackgroundDrawable(unChoosePicture.getDrawable());
    	chatHistoryView.setBackgroundDrawable(unChoosePicture.getDrawable());
    	sendMessageView.setTextColor(0xff013773);
    	faceView.setTextColor(0xff94DDFF);
    	chatHistoryView.setTextColor(0xff94DDFF);
    }
    private void showFaceContent(){
    	GameHelp.getSetting(context).edit().putInt(ChatWindow.CHAT_ITEM_CHOICE, ChatWindow.SEND_FACE_ITEM).commit();
    	faceContentLayout.setVisibility(View.VISIBLE);
    	faceContentLayout.removeAllViews();
    	faceContentLayout.addView(faceInfo.getView());
        chatHistoryList.setVisibility(View.GONE);
    	chatContentLayout.setVisibility(View.GONE);
    	sendMessageView.setBackgroundDrawable(unChoosePicture.getDrawable());
    	faceView.setBackgroundDrawable(choosePicture.getDrawable());
    	chatHistoryView.setBackgroundDrawable(unChoosePicture.getDrawable());
    	sendMessageView.setTextColor(0xff94DDFF);
    	faceView.setTextColor(0xff013773);
    	chatHistoryView.setTextColor(0xff94DDFF);
    }
    
    private void showChatHistory(){
        // Saves the message tab rather than history, so the next window opens on messages; history
        // is never restored as the opening tab.
        GameHelp.getSetting(context).edit().putInt(ChatWindow.CHAT_ITEM_CHOICE, ChatWindow.SEND_MESSAGE_ITEM).commit();
        faceContentLayout.setVisibility(View.GONE);
        // The chat panel is cleared and hidden so that only the history list is visible.
        chatContentLayout.removeAllViews();
        chatContentLayout.setVisibility(View.GONE);
        chatHistoryList.setVisibility(View.VISIBLE);
        sendMessageView.setBackgroundDrawable(unChoosePicture.getDrawable());
        faceView.setBackgroundDrawable(unChoosePicture.getDrawable());
        chatHistoryView.setBackgroundDrawable(choosePicture.getDrawable());
        sendMessageView.setTextColor(0xff94DDFF);
        faceView.setTextColor(0xff94DDFF);
        chatHistoryView.setTextColor(0xff013773);
    }
    
    private void setListeners(){
        sendMessageView.setOnClickListener(this);
        faceView.setOnClickListener(this);
        chatHistoryView.setOnClickListener(this);
    }
    
	/**
	 * Throws when the dialog was not created; the constructor normally builds it.
	 */
	@Override
	public void showWindow(View parent)
	{
		if (popupDialog != null) // 显示聊天窗口
		{
			popupDialog.show();
		} else {
			throw new RuntimeException("popupWindow is null!");
		}
	}

    @Override
    public void closeWindow()
    {
        // The touch box on the main activity is removed before the dialog is dismissed.
        if(GameManager.mainActivity != null){
            LogWawa.i();
            GameManager.mainActivity.removeDialogTouchBox();
        }
        if (popupDialog != null)
        {
            popupDialog.dismiss();
        }
    }
    
    /**
     * Runs from the dismiss listener and frees the pictures made by ImageFactory for this window
     * and those held under the dialog's context.
     */
    private void recycle(){
        ImageFactory.notifyDestroy(this);
        ImageSafe.notifyDestroy(popupDialog.getContext());
    }
    
    @Override
    public void initWindow()
    {

    }

    @Override
    public void onClick(View v)
    {
        
        switch (v.getId()) {
        case R.id.chat_textView_sendms:
        	// Each case redraws only when a different tab is chosen and records the new tab first.
        	if (statePisiton != 0) {
        		statePisiton = 0;
        		showChatContent();
			}
            break;
        case R.id.chat_textView_face:
        	if (statePisiton != 1) {
        		statePisiton = 1;
				showFaceContent();
			}
            break;
        case R.id.chat_textView_chat_history:
            if (statePisiton != 2) {
                statePisiton = 2;
                showChatHistory();
            }
            break;

        default:
            break;
        }
        
    }
    
	private final class ViewHolder {
		public TextView contentView;
	}

    /**
     * Takes a snapshot of the shared history when the window is built, reversed so the newest
     * message is first; messages saved afterwards appear only in a later window.
     */
    class ChatHistoryAdapter extends BaseAdapter {
        
        List<String> historys = new ArrayList<String>();
        Context mContext;
        private LayoutInflater mLayoutInflater;

        public ChatHistoryAdapter(Context context) {
            mContext = context;
            historys.clear();
            historys.addAll(ChatInfoStore.GetChatHistory());
            Collections.reverse(historys);
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        
        @Override
        public int getCount() {
            // An empty history still reports one row, so the list can show a placeholder.
            return historys.size() == 0 ? 1 : historys.size();
        }

        @Override
        public Object getItem(int position) {
            return historys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.chat_history_list, null);
                holder.contentView = (TextView)convertView.findViewById(R.id.chat_textView_history);
                convertView.setTag(holder); 
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // With no history, the single row shows the no_chat_history string instead of indexing
            // the empty list.
            if(historys.size() == 0){
                holder.contentView.setText(mContext.getString(R.string.no_chat_history));
            }else{
                holder.contentView.setText(GameHelp.getRichString(historys.get(position)));
            }
            return convertView;
        }

    }
}
