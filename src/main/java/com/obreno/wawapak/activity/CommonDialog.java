/*
 * Shows one modal message dialog whose layout, window size, background, button labels and click
 * actions are all chosen by the integer dialogType given to the constructor. Each constructor
 * stores the text, type and the polymorphic extra object (a Runnable, ChargeMenu, Bundle, String
 * or Object[], depending on type). It swaps in WaWaSystem.getActivity() when the passed activity
 * is null or finishing. onCreate then runs initDialog, which calls initWindow, initButton and
 * initTextView in that order, then one type-specific init method that wires the listeners. Two
 * waiting types run a ten-second countdown thread that disables the yes button, and show() may
 * defer the real show by two seconds.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.party3.LewaInterface;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.HKAuth;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.ExitApplication;
import com.obreno.wawapak.util.Locale;

/**
 * 通用提示对话框，根据类型初始化不同的布局和按钮
 */
public class CommonDialog extends Dialog implements ImageTools.ImageUser{
	
    /**
     * Type codes for dialogType. initWindow, initButton, initDialog and onKeyDown each switch on
     * this value, and they also handle bare literals such as 2, 3, 4, 20, 22, 24, 25, 26, 30, 33,
     * 34 and 35. Any value with no case anywhere gets the common_dialog layout, the default "确定"
     * yes button and initDefaultDialog.
     */
    public final static int TYPE_INFO = 111;
    public final static int TYPE_INFO_EXTRA_AWARD = 112;
    public final static int TYPE_FIND_PASS = 222;
    public final static int TYPE_DOUBLE_CONFIRM = 333;
    public final static int TYPE_CANCELWAIT = 999;
    public final static int TYPE_MATCHGAME = 888;
    public final static int TYPE_WAITCONTINUE = 777;
    public final static int TYPE_KNOWN = 666;
    public final static int TYPE_REGISTER = 555;
    public final static int TYPE_ACHIEVEMENT = 444;
    public final static int TYPE_CHARGE_ERROR_ALIPAY = 113;
    public final static int TYPE_GET_BEAN = 77;
    public final static int TYPE_NOTICE = 100;	//			公告
    public final static int TYPE_RECIVIED_JINDOU = 88;
    public final static int TYPE_RECIVIED_JINDOU_REDMEMBER = 99;
    public final static int TYPE_RECIVIED_GIFT = 90;	// 	新手礼包
    public final static int TYPE_RECOMMEND_ROOM = 1111;
    public final static int TYPE_NEW_GET_BEAN = 1122;
    public final static int TYPE_SURE = 80;
    public final static int TYPE_LOGON_TIP = 70;
    /**
     * The three negative codes have no case of their own, so they take every default branch. At
     * the end of initDialog they replace the yes listener (-1), the close listener (-2) or both
     * (-3) with one that runs object as a Runnable and dismisses.
     */
    public final static int TYPE_BTN_BOTH_RUNNABLE = -3;
    public final static int TYPE_BTN_CLOSE_RUNNABLE = -2;
    public final static int TYPE_BTN_YES_RUNNABLE = -1;
    
	/**
	 * Activity的上下文，为空或已结束时使用当前Activity
	 */
	Activity mContext;
	/**
	 * 当前dialog类型，根据不同的类型来初始化不同的dialog
	 */
	int dialogType;
	/**
	 * 需要显示的数据，根据不同类型来解析不同的数据
	 */
	Object object;
	/**
	 * 充值中心数据
	 */
	ChargeMenu menu;
	/**
	 * 显示充值，领奖等信息的TextView
	 */
	TextView tvInfo;
	/**
	 * 显示文字信息
	 */
    String tips = "";
    /**
     * 确定按钮
     */
    Button btnYes;
    /**
     * 取消按钮
     */
    Button btnCancel;
    /**
     * 关闭按钮
     */
    FrameLayout btnClose;
    /**
     * Assigned only when object is a Bundle, in initFullDialog or initHKChargeDialog. It is then
     * handed to ChargeManager.cardCharge together with the ChargeMenu read from its "menu" entry.
     */
    Bundle bundle;
    /**
     * 延迟显示时使用的Dialog
     */
    private Dialog mDialog;
    /**
     * 计算窗口所需的比例
     */
    DisplayAdapter adapter;
    /**
     * 标题图片
     */
	ImageView imvTitle;
	/**
	 * 对话框标题，为空时使用“提示”
	 */
    String title = null;
    
    /**
     * 窗口高度比例
     */
    float heightScale = 0.598f;
    
    /***
     * 领取金豆的图片
     */
    ImageView recejindouImg;
    
    /**
     * 公告标记
     */
    private boolean flag_notice = false;

    /**
     * 二次确认时弹出的dialog类型
     */
    int doubleConfirmDialogType;
	
	/**
	 * @param context Activity环境
	 * @param dialogType 需要显示dialog的类型
	 * @param tips 显示的文字
	 * @param flag 附加数据
	 */
	public CommonDialog(Activity context,int dialogType, String tips,Object flag) {
		// The Dialog itself is built on the passed activity. Only mContext is replaced below, and
		// later code uses mContext for drawables, MainActivity casts and charge calls.
		super(context);
		this.tips = tips;
		this.object = flag;
		this.dialogType = dialogType;
		this.mContext = context;
		// A null or finishing activity falls back to the activity WaWaSystem currently tracks, so
		// mContext may differ from the context the Dialog was built on.
		if(context ==null||context.isFinishing()){
			mContext = WaWaSystem.getActivity();
		}
		// Debug trace to standard output of the text, the type and the resolved activity.
		System.out.println("----------------commondialog--------------");
		System.out.println("----------------tips="+tips);
		System.out.println("----------------dialogType="+dialogType);
		System.out.println(mContext);
		//音量键控制音乐流
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		/**
		 * 当Dialog消失的时候调用通知
		 */
		setOnDismissListener(new OnDismissListener(){
            // Runs on every dismissal, including one that follows cancel().
            @Override
            public void onDismiss(DialogInterface arg0) { 
            	// Hands this dialog back to ImageFactory as the same ImageUser that initWindow
            	// passed to getTipDialogBg. The switch that follows has only a default branch, so
            	// nothing type-specific happens here.
            	ImageFactory.notifyDestroy(CommonDialog.this);
             switch (dialogType) {
				default:
					break;
				}
            }
		});
		// Dialog.cancel() calls this listener and then dismisses, so the dismiss listener above
		// still runs after a cancel.
		setOnCancelListener(new OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {

				switch (dialogType) {
				default:
					break;
				}
			
			}});
	}
	/**
	 * @param context Activity环境
	 * @param dialogType 需要显示dialog的类型
	 * @param tips 显示的文字
	 * @param flag 附加数据
	 * @param type 二次确认时弹出的dialog类型
	 */
	public CommonDialog(Activity context,int dialogType, String tips,Object flag,int type) {
		// This is the only constructor that sets doubleConfirmDialogType, which
		// initChargeDoubleConfirmDialog passes on to GameHelp.matchDialog; with the other
		// constructors it stays 0. It registers no dismiss or cancel listener, so
		// ImageFactory.notifyDestroy is not called for dialogs built with it.
		super(context);
		this.tips = tips;
		this.object = flag;
		this.dialogType = dialogType;
		this.doubleConfirmDialogType = type;
		this.mContext = context;
		if(context ==null||context.isFinishing()){
			mContext = WaWaSystem.getActivity();
		}
		System.out.println("----------------commondialog--------------");
		System.out.println("----------------tips="+tips);
		System.out.println("----------------dialogType="+dialogType);
		System.out.println(mContext);
		//音量键控制音乐流
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);   
	}
	/**
	 * @param context Activity环境
	 * @param dialogType 需要显示dialog的类型
	 * @param tips 显示的文字
	 * @param flag 附加数据
	 * @param title 标题
	 */
	public CommonDialog(Activity context,int dialogType, String tips,Object flag,String title) {
		// The title given here replaces "提示" as the background caption for the default, TYPE_SURE
		// and TYPE_KNOWN branches of initWindow. Types 33 and the two jindou types use a fixed
		// caption, and TYPE_RECIVIED_GIFT uses "新手礼包".
		super(context);
		this.tips = tips;
		this.object = flag;
		this.dialogType = dialogType;
		this.title = title;
		this.mContext = context;
		if(context ==null||context.isFinishing()){
			mContext = WaWaSystem.getActivity();
		}
		System.out.println("----------------commondialog--------------");
		System.out.println("----------------tips="+tips);
		System.out.println("----------------dialogType="+dialogType);
		System.out.println(mContext);
		//音量键控制音乐流
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setOnDismissListener(new OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface arg0) {
            	
            	ImageFactory.notifyDestroy(CommonDialog.this);
             switch (dialogType) {
				default:
					break;
				}
            }
		});
	}
	
	/**
	 * isSuccess picks the image shown by TYPE_RECIVIED_JINDOU and TYPE_RECIVIED_JINDOU_REDMEMBER:
	 * frame 0 of smile_face when true, frame 1 when false.
	 */
	public CommonDialog(Activity context,int dialogType, String tips,Object flag,boolean isSuccess) {
		super(context);
		this.tips = tips;
		this.object = flag;
		this.dialogType = dialogType;
		this.mContext = context;
		this.success = isSuccess;
		if(context ==null||context.isFinishing()){
			mContext = WaWaSystem.getActivity();
		}
		System.out.println("----------------commondialog--------------");
		System.out.println("----------------tips="+tips);
		System.out.println("----------------dialogType="+dialogType);
		System.out.println(mContext);
		//音量键控制音乐流
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setOnDismissListener(new OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface arg0) {
            	ImageFactory.notifyDestroy(CommonDialog.this);
            }
		});
	}
	
	/**
	 * Android calls onCreate once per Dialog instance, before the first show. That single call
	 * matters because initButton starts mRefreshThread, and a Thread can be started only once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mDialog refers to this dialog. The field is only set here, when the dialog
		// is created.
		mDialog = this;
	        // The window must be built inside onCreate because initWindow calls
	        // requestWindowFeature, which is only allowed before any content is set.
	        initDialog();
	        // Makes the hardware volume keys adjust the music stream while the dialog has focus;
	        // each constructor also sets this.
	        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    }
    /**
     * Defaults to false. Only the isSuccess constructor sets it, and it is read only by the two
     * received-jindou branches of initButton.
     */
    private boolean success;
	/**
	 * 初始化窗口通过不同类型来创建不同类型窗口
	 */
    protected void initWindow() {
        // Builds the window in three steps: it inflates a layout for the type, sets it as content
        // at a size derived from the display, and paints a generated background onto
        // relativelayout_commondialog.
        View layout = null;
        LayoutInflater inflater = getLayoutInflater();
        // Several types share a layout. Types 2, 4 and 26, TYPE_DOUBLE_CONFIRM, TYPE_REGISTER,
        // TYPE_GET_BEAN, TYPE_CHARGE_ERROR_ALIPAY and TYPE_RECOMMEND_ROOM all use the yes/no
        // layout, and both jindou types use hall_recevied_jindou.
        switch (dialogType) {
        case 2:
        case 4:
        case 26:
        case TYPE_DOUBLE_CONFIRM:
        case TYPE_REGISTER:
        	layout = inflater.inflate(R.layout.common_dialog_yes_or_no, null);
        	break;
        case 20:
        	layout = inflater.inflate(R.layout.common_dialog_full, null);
        	break;
        case 33:
        case TYPE_NOTICE:
        	layout = inflater.inflate(R.layout.common_dialog_notice, null);
        	break;
        case TYPE_GET_BEAN:
        case TYPE_CHARGE_ERROR_ALIPAY:
        case TYPE_RECOMMEND_ROOM:
        	layout = inflater.inflate(R.layout.common_dialog_yes_or_no, null);
        	break;
        case TYPE_RECIVIED_JINDOU:
        	layout = inflater.inflate(R.layout.hall_recevied_jindou, null);
        	break;
        case TYPE_RECIVIED_GIFT:
        	layout = inflater.inflate(R.layout.common_dialog_gift, null);
        	break;
        case TYPE_RECIVIED_JINDOU_REDMEMBER:
        	layout = inflater.inflate(R.layout.hall_recevied_jindou, null);
        	break;
        case TYPE_KNOWN:
        	layout = inflater.inflate(R.layout.charge_dialog_has_service_phone, null);
            break;
        default:
            layout = inflater.inflate(R.layout.common_dialog, null);
            break;
        }
        // Must come before setContentView, which follows. Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The longer display side becomes width and the shorter becomes height, so sizing assumes
        // landscape whatever the current orientation. A 480x854 display gives width 854 and height
        // 480.
        int width = Math.max(this.getWindow().getWindowManager().getDefaultDisplay().getWidth(),this.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		int height  = Math.min(this.getWindow().getWindowManager().getDefaultDisplay().getWidth(),this.getWindow().getWindowManager().getDefaultDisplay().getHeight());
		// This local, not the field of the same name, sets the default window height and the
		// default background height below.
		float heightScale ;
		// 根据文字行数计算窗口高度比例
		if(tips!=null){
		int line = caculateLine(tips);
		if(line<3){
			heightScale = 0.451f;
		}else if(line>=3&&line<5){
			heightScale = 0.540f;
		}else if(line==5){
			heightScale = 0.600f;
		}else{
			heightScale = 0.742f;
		}
		}else{
			heightScale = 0.598f;
		}
        // Types 33, TYPE_RECIVIED_GIFT and TYPE_KNOWN get 70% of each side, TYPE_SURE gets 70% by
        // 60%, and the jindou types get 85%. Everything else is 55.5% wide with the text-based
        // height. On 854x480 with a scale of 0.540, that is about 473 by 259 pixels.
        switch (dialogType) {
        case 33:
        case TYPE_RECIVIED_GIFT:
		case TYPE_KNOWN:
			setContentView(layout, new ViewGroup.LayoutParams((int) (width* 0.7f) ,  (int) (height * 0.7f)));
        	 break;
        case TYPE_SURE:
        	 setContentView(layout, new ViewGroup.LayoutParams((int) (width* 0.7f) ,  (int) (0.6f * height)));
        	 break;
        case TYPE_RECIVIED_JINDOU:
        case TYPE_RECIVIED_JINDOU_REDMEMBER:
			setContentView(layout, new ViewGroup.LayoutParams((int) (0.85f * width) , (int) (0.85f * height)));
			break;
        	 default:
        		 setContentView(layout, new ViewGroup.LayoutParams((int) (0.555f * width) ,  (int) (height * heightScale)));
        		 break;
        }
        
        // The inflated layout is scaled against a 240-dpi, 854x480 reference. adapter is kept
        // because initAchievementDialog and the countdown thread read its textSizeScalePX.
        adapter = new DisplayAdapter(layout,mContext);
		adapter.setStandardDPI(240).setStandardSize(854, 480)
                .addViewType(R.id.btnClose, 15)
				.adapt();
		// Every inflated layout must contain relativelayout_commondialog, because the switch below
		// calls setBackgroundDrawable on it with no null check.
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relativelayout_commondialog);
		String tTitle = "提示";
		if (title != null) {
			tTitle = title;
		}
		// The background image is requested at a fixed size per type. The default height follows
		// the same scale as the window: a scale of 0.540 gives 444 by 259 (480 × 0.540).
		switch (dialogType) {
		case 33:
			relativeLayout.setBackgroundDrawable(ImageFactory.getInstance()
					.getTipDialogBg(this, "提示", 560, 336, new Point(10, 5)).getDrawable());
			break;
		case TYPE_SURE:
			relativeLayout.setBackgroundDrawable(ImageFactory.getInstance()
					.getTipDialogBg(this, tTitle, 560, 288,new Point(10, 5)).getDrawable());
			break;
		case TYPE_RECIVIED_JINDOU:
		case TYPE_RECIVIED_JINDOU_REDMEMBER:
			relativeLayout.setBackgroundDrawable(ImageFactory.getInstance()
					.getTipDialogBg(this, "提示", 680, 408,new Point(10, 5)).getDrawable());
			break;
		case TYPE_RECIVIED_GIFT:
			relativeLayout.setBackgroundDrawable(ImageFactory.getInstance()
					.getTipDialogBg(this, "新手礼包", 680, 408,new Point(10, 5)).getDrawable());
			break;
		case TYPE_KNOWN:
			relativeLayout.setBackgroundDrawable(ImageFactory.getInstance()
					.getTipDialogBg(this, tTitle, 560, 336,new Point(10, 5)).getDrawable());
			break;
		default:
			relativeLayout.setBackgroundDrawable(ImageFactory.getInstance()
					.getTipDialogBg(this, tTitle, 444, (int)(480*heightScale),new Point(10, 5)).getDrawable());
			break;
		}
        // A fully transparent window background, so only the generated background drawn on the
        // layout is visible around the content.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
    
    /**
     * 通过文字长度，估算需要显示的行数
     * @param tips2 显示的文字
     * @return 行数
     */
	public int caculateLine(String tips2) {
		// Estimates lines from text length. Each "[meta font" tag found by the split subtracts 30
		// characters from a piece's length. Null or empty text gives 0.
		int line = 0;
		if(tips2!=null){
			// split drops trailing empty strings, so "abc\n" yields one piece and takes the
			// single-line branch, where the newline still counts toward the length.
			String[] temp  = tips2.split("\n");
			if(temp!=null&&temp.length>1){
				// Each piece adds length/25 lines plus 1 whenever its length is not a multiple of
				// 20. For "abc\n" followed by 50 characters, that is 0+1 for "abc" and 2+1 for the
				// rest, 4 in total.
				for(int i=0;i<temp.length;i++){
					String[] metaTest = temp[i].split("\\[meta font");
					int metaCount = metaTest.length-1;
					int lineCount = (temp[i].length()-metaCount*30) /25;
					int l = (temp[i].length()%20!=0)?1:0;
					line = line + lineCount + l;
				}
			}else{
			// For single-line text the divisor and modulus are swapped. A 45-character text gives
			// 45/20 = 2, plus 1 because 45 % 25 is 20, so 3 lines.
			String[] metaTest = tips2.split("\\[meta font");
			int metaCount = metaTest.length-1;
			line = (tips2.length()-metaCount*30) /20;
			int m = (tips2.length()%25==0)?0:1;
			line = line + m;
			}
		}
		return line;
	}
	
	/**
	 * 根据不同dialog类型，初始化不同按钮不同按钮的个数
	 */
    protected void initButton() {
    	// Looked up for every type. It is non-null only in the hall_recevied_jindou layout, and
    	// only the two jindou branches use it.
    	recejindouImg = (ImageView) findViewById(R.id.hall_recevied_jindou_imageview);
        // Each branch fills btnYes, btnCancel and btnClose as far as the layout allows. The
        // type-specific init methods in initDialog read these fields without null checks, so a
        // type's branch here must find every button its init method uses.
        switch (dialogType) {
        case 26:
        case 2:
        case TYPE_DOUBLE_CONFIRM:
        case TYPE_REGISTER:
            // Types 26 and 2, TYPE_DOUBLE_CONFIRM and TYPE_REGISTER all label the yes button "充值".
            // Their yes and cancel listeners come later from the matching init method.
            btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("充值");
            btnYes.setTextColor(Color.WHITE);
            ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
            btnCancel = (Button) findViewById(R.id.ibtnCancel);
            btnCancel.setText("取消");
            btnCancel.setTextColor(Color.WHITE);
            ChangeImageButtonStyle.setButtonStateChangeListener(btnCancel);
            btnClose = (FrameLayout) findViewById(R.id.btnClose);
    		btnClose.setOnClickListener(new View.OnClickListener() {
    			@Override
				public void onClick(View v) {
                    // Closing also clears any waiting indicator through WaWaSystem.ignoreWait. The
                    // close view is disabled before dismissal so a quick second tap cannot act
                    // again.
                    WaWaSystem.ignoreWait();
                    SoundManager.play(SoundManager.Sound_move_leave);
                    ((FrameLayout)v).setEnabled(false);
                    dismiss();
				}
			});
            break;
        // Labels depend on connectivity at this moment: "设置"/"退出" when offline, "重试"/"取消" when
        // online. initNetWorkExceptionDialog checks connectivity again to choose listeners, so
        // labels and actions match only if the state does not change between the two calls.
        case 4:
            btnYes = (Button) findViewById(R.id.ibtnYes);
			btnYes.setTextColor(Color.WHITE);
			btnYes.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnCancel = (Button) findViewById(R.id.ibtnCancel);
			btnCancel.setTextColor(Color.WHITE);
			btnCancel.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnCancel);
			if (!WaWaSystem.isNetworkConnected()) {
				btnYes.setText("设置");
				btnCancel.setText("退出");
			} else {
				btnYes.setText("重试");
				btnCancel.setText("取消");
			}
            btnClose = (FrameLayout) findViewById(R.id.btnClose);
            // Hides both the close touch area and its image, so this dialog can be left only
            // through its two buttons or a key.
            btnClose.setVisibility(View.GONE);
            findViewById(R.id.img_btnClose).setVisibility(View.GONE);
            break;
        // For type 20, initFullDialog later looks up the close view again, installs its own
        // listener and makes it invisible.
        case 20:
            btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("充值");
            btnYes.setTextColor(Color.WHITE);
            ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
            btnCancel = (Button) findViewById(R.id.ibtnCancel);
            btnCancel.setText("取消");
            btnCancel.setTextColor(Color.WHITE);
            ChangeImageButtonStyle.setButtonStateChangeListener(btnCancel);
    		btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_leave);
                	((FrameLayout)v).setEnabled(false);
					// cancel() runs the cancel listener, whose switch has only a default branch,
					// and then dismisses.
					cancel();
				}
			});
            break;
        // The close button runs object as a Runnable when it is one. initInfoDialog gives the yes
        // button the same behaviour, so either button triggers it.
        case TYPE_LOGON_TIP:
    		btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("确定");
            btnYes.setTextColor(Color.WHITE);
    		// Debug output of the yes button's bottom padding.
    		System.out.println("padding btnYes=" + btnYes.getPaddingBottom());
    		ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_leave);
                	((FrameLayout)v).setEnabled(false);
                	if(object != null && object instanceof Runnable){
                		((Runnable)object).run();
                	}
					dismiss();
				}
			});
            break;
        // TYPE_SURE and TYPE_KNOWN show a single "知道了" button. Their yes listener comes from
        // initInfoDialog.
        case TYPE_SURE:
        case TYPE_KNOWN:
    		btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("知道了");
            btnYes.setTextColor(Color.WHITE);
    		System.out.println("padding btnYes=" + btnYes.getPaddingBottom());
    		ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_leave);
                	((FrameLayout)v).setEnabled(false);
					dismiss();
				}
			});
            // call_phone exists only in charge_dialog_has_service_phone, the layout initWindow
            // inflates for TYPE_KNOWN, hence the guard.
            if (dialogType == TYPE_KNOWN) {
            	findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            		@Override
            		public void onClick(View v) {
            			// Disabled first so repeated taps cannot place more than one call before
            			// the dialog closes.
            			v.setEnabled(false);
            			GameHelp.callService();
            			dismiss();
            		}
            	});
            }
            break;
        case TYPE_INFO_EXTRA_AWARD:
    		btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("知道了");
            btnYes.setTextColor(Color.WHITE);
    		ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_leave);
                	((FrameLayout)v).setEnabled(false);
					dismiss();
				}
			});
            break;
        // The yes label comes from the btn_charge_wadou string resource and uses the brown
        // background. initGetBeanDialog supplies both listeners, and the hidden close button
        // leaves the two buttons as the only way out.
        case TYPE_GET_BEAN:
            btnYes = (Button) findViewById(R.id.ibtnYes);
			btnYes.setTextColor(Color.WHITE);
			btnYes.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_brown));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnCancel = (Button) findViewById(R.id.ibtnCancel);
			btnCancel.setTextColor(Color.WHITE);
			ChangeImageButtonStyle.setButtonStateChangeListener(btnCancel);
            btnYes.setText(WaWaSystem.getActivity().getResources().getString(R.string.btn_charge_wadou));
            btnCancel.setText("关闭");
            btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setVisibility(View.GONE);
            findViewById(R.id.img_btnClose).setVisibility(View.GONE);
            break;
        // Both buttons get the green background. initChargeErrorForAlipay supplies their listeners
        // and hides the close button.
        case TYPE_CHARGE_ERROR_ALIPAY:
            btnYes = (Button) findViewById(R.id.ibtnYes);
			btnYes.setTextColor(Color.WHITE);
			btnYes.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnCancel = (Button) findViewById(R.id.ibtnCancel);
			btnCancel.setTextColor(Color.WHITE);
			btnCancel.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnCancel);
			btnYes.setText("支付宝充值");
            btnCancel.setText("取消");
            break;
        // The countdown thread starts here. It disables and greys btnYes until the countdown ends,
        // so the button that initWaitContinue wires cannot be pressed during that time.
        case TYPE_WAITCONTINUE:
        	btnYes = (Button) findViewById(R.id.ibtnYes);
        	mRefreshThread.startMyThread();
        	btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setVisibility(View.GONE);
            findViewById(R.id.img_btnClose).setVisibility(View.GONE);
        	break;
        // initRecommendRoom hides the close button and sets both listeners.
        case TYPE_RECOMMEND_ROOM:
        	btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setTextColor(Color.WHITE);
			btnYes.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnCancel = (Button) findViewById(R.id.ibtnCancel);
			btnCancel.setTextColor(Color.WHITE);
			btnCancel.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
			ChangeImageButtonStyle.setButtonStateChangeListener(btnCancel);
			btnYes.setText("前往");
            btnCancel.setText("取消");
        	break;
        // The close button is hidden but still given a dismiss listener. The yes button here
        // dismisses without running object.
        case TYPE_NEW_GET_BEAN:
            btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("领取");
			btnYes.setTextColor(Color.WHITE);
			btnClose=(FrameLayout)findViewById(R.id.btnClose);
			btnClose.setVisibility(View.GONE);
			btnClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				SoundManager.play(SoundManager.Sound_move_leave);
				((FrameLayout) v).setEnabled(false);
				dismiss();
			}
			});
			btnYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					dismiss();
				}
			});
            break;
        // Same countdown as TYPE_WAITCONTINUE. initCancelWaitDialog wires the yes action, which
        // becomes usable once the countdown ends.
        case TYPE_CANCELWAIT:
        	btnYes = (Button) findViewById(R.id.ibtnYes);
        	mRefreshThread.startMyThread();
        	btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setVisibility(View.GONE);
            findViewById(R.id.img_btnClose).setVisibility(View.GONE);
            break;
        // The extra member panel is shown only when MemberManager.canBuyMember() is true. The
        // button row is hidden, so the close button and that panel are the only controls.
        case TYPE_RECIVIED_JINDOU:
        	if(MemberManager.canBuyMember()){
        		findViewById(R.id.hall_recevied_jindou_is_yidong_bg).setVisibility(View.VISIBLE);
        	}else{
        		findViewById(R.id.hall_recevied_jindou_is_yidong_bg).setVisibility(View.GONE);
        	}
        	
        	findViewById(R.id.linear_buttons).setVisibility(View.GONE);
        	if(success){
        		// Both branches build the smile_face drawables and pick index 0 on success and
        		// index 1 otherwise.
        		recejindouImg.setImageDrawable(BitmapUtil.getDrawables(mContext, R.drawable.smile_face, 1, 2, 1, true)[0]);
        	}else{
        		recejindouImg.setImageDrawable(BitmapUtil.getDrawables(mContext, R.drawable.smile_face, 1, 2, 1, true)[1]);
        	}
        	btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
					dismiss();
				}
			});
        	break;
        // The member variant keeps the button row but removes cancel and close, so the single yes
        // button is the only control; initMemberReceviedjindouDialog later relabels it.
        case TYPE_RECIVIED_JINDOU_REDMEMBER:
        	findViewById(R.id.hall_recevied_jindou_is_yidong_bg).setVisibility(View.GONE);
        	findViewById(R.id.linear_buttons).setVisibility(View.VISIBLE);
        	findViewById(R.id.ibtnCancel).setVisibility(View.GONE);
        	btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setVisibility(View.GONE);
            findViewById(R.id.img_btnClose).setVisibility(View.GONE);
        	if(success){
        		recejindouImg.setImageDrawable(BitmapUtil.getDrawables(mContext, R.drawable.smile_face, 1, 2, 1, true)[0]);
        	}else{
        		recejindouImg.setImageDrawable(BitmapUtil.getDrawables(mContext, R.drawable.smile_face, 1, 2, 1, true)[1]);
        	}
        	btnYes = (Button) findViewById(R.id.ibtnYes);
        	btnYes.setText("我知道了");
        	ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
        	btnYes.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));
        	btnYes.setTextColor(Color.WHITE);
			break;
        // Every type without a case of its own, including the negative Runnable types, gets a "确定"
        // yes button and a close button that plays a sound and dismisses.
        default:
            btnYes = (Button) findViewById(R.id.ibtnYes);
            btnYes.setText("确定");
            btnYes.setTextColor(Color.WHITE);
    		System.out.println("padding btnYes=" + btnYes.getPaddingBottom());
    		ChangeImageButtonStyle.setButtonStateChangeListener(btnYes);
			btnClose = (FrameLayout) findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
				public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_leave);
                	((FrameLayout)v).setEnabled(false);
					dismiss();
				}
			});
            break;
        }
    }

    /**
     * 倒计时刷新“取消等待”按钮的线程
     */
    MyThread mRefreshThread = new MyThread() {
    	// Seconds counted down. Labels run from 10 to 0 with one-second sleeps, and the button is
    	// re-enabled when the value drops below 0, about eleven seconds after start.
    	int time = 10;
        // Identity colour matrix, used to restore the original colours when the countdown ends.
        ColorMatrix cmDefault = new ColorMatrix(new float[] {
                 1, 0, 0, 0, 0,
                 0,1, 0, 0, 0,
                 0, 0, 1, 0, 0,
                 0, 0, 0, 1, 0
       });
        
        // Greyscale matrix. Each colour row takes the same 0.213/0.715/0.072 mix of red, green and
        // blue, and the weights sum to 1, so every pixel becomes a grey of similar brightness.
        ColorMatrix cmGREY = new ColorMatrix(new float[] { 
   	            0.213f, 0.715f, 0.072f, 0, 0, 
   	            0.213f, 0.715f, 0.072f, 0, 0, 
   	            0.213f, 0.715f,0.072f,0, 0, 
   	            0, 0, 0, 1, 0 });
        @Override
        public void run() {
        	// The worker prepares a Looper, but every view change is posted to
        	// WaWaSystem.mainhandler because views may only be touched on the main thread.
        	Looper.prepare();
        	// A freshly decoded drawable, so the grey filter set on it affects only this button's
        	// background.
        	final Drawable  background = new BitmapDrawable(BitmapFactory.decodeResource(WaWaSystem.getActivity().getResources(), R.drawable.bg_btn_green_1));
        	WaWaSystem.mainhandler.post(new Runnable() {
				
				@Override
				public void run() {
					background.setColorFilter(new  ColorMatrixColorFilter(cmGREY)); 
		        	btnYes.setBackgroundDrawable(background);
		        	System.out.println("text size scale="+adapter.textSizeScalePX);
		        	// Sets the countdown text size to 12 scaled pixels; the adapter's scale is
		        	// only printed, not applied.
		        	btnYes.setTextSize(12*1);
		        	btnYes.setEnabled(false);
				}
			});
            // Loops while the run flag holds. Each pass posts the current label, sleeps one second
            // and decrements time.
            while (run) {
            	WaWaSystem.mainhandler.post(new Runnable() {
					@Override
					public void run() {
						btnYes.setText("取消等待("+time+")");
						System.out.println("text size "+btnYes.getTextSize());
					}
				});
                try {
                    // An interrupted sleep is printed and the loop continues, so the countdown is
                    // not cut short this way.
                    sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                time--;
                // When time passes 0, the button is relabelled, re-enabled and restored to full
                // colour on the main thread. Clearing run then ends the loop.
                if (time < 0) {
                	WaWaSystem.mainhandler.post(new Runnable() {
    					@Override
    					public void run() {
    						btnYes.setText("取消等待");
    						btnYes.setEnabled(true);
    						background.setColorFilter(new  ColorMatrixColorFilter(cmDefault)); 
    					}
    				});
                	run = false;
                }
            }
        }
    };
    /**
     * A Thread with a run flag that the countdown loop checks once per second.
     */
    class MyThread extends Thread {
        boolean run = true;

        /**
         * Sets run and starts the thread. A second call on the same instance throws
         * IllegalThreadStateException, since a Thread can be started only once.
         */
        public void startMyThread() {
            run = true;
            start();
        }

        /**
         * Stops the countdown after the current sleep. It does not re-enable the button.
         */
        public void stopMyThread() {
            run = false;
        }
    }

    
    /**
     * Fills the text view when the layout has R.id.textView. Layouts without it skip this whole
     * method.
     */
    protected void initTextView() {
    	tvInfo = (TextView) findViewById(R.id.textView);
		if(tvInfo!=null){
		if(tips!=null){
        	tvInfo.setText(GameHelp.getRichString(tips));
        }
        // Text shorter than 25 characters is centred, for example a 4-character message.
        // initPointChargeDialog later forces left alignment for type 30.
        if (tips !=null &&tips.length() < 25) {
            tvInfo.setGravity(Gravity.CENTER);
        }
        // Lets long text scroll inside its fixed-height view.
        tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        WaWaSystem.softKeyAction(-1, true, null);
		// Only the received-jindou layout has this member tip view, which gets rich text from the
		// award_vip_award_jindou_tip string.
		if(dialogType ==TYPE_RECIVIED_JINDOU){
			((TextView)findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_txt)).setText(GameHelp.getRichString(WaWaSystem.getActivity().getResources().getString(R.string.award_vip_award_jindou_tip)));
		}
		}
    }

    /**
     * The order is fixed. The type-specific methods read btnYes, btnCancel and btnClose set by
     * initButton, and tvInfo set by initTextView, so those must run first.
     */
    protected void initDialog() {
    	System.out.println("--initDialog");
        initWindow();
        initButton();
        initTextView();
        // Any exception from clearing the game's waiting state is printed and ignored so the
        // dialog still builds.
        try {
            if (GameManager.mainActivity != null) {
                GameManager.mainActivity.mAnimalManager.egnoreWait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Types 3, 22, 24, 25, 30, 34 and 35 have no case in initWindow or initButton. They use
        // the common_dialog layout and the default "确定" button before their method here replaces
        // its listener.
        switch (dialogType) {
	        case 2:
	            initOpenChargeCenterDialog();
	            break;
	        case 3:
	        	initQuitGameDialog();
	        	break;
	        case 4:
	        	initNetWorkExceptionDialog();
	        	break;
	        case 20:
	        	initFullDialog();
	        	break;
	        case 22:
	        	initExitDialog();
	        	break;
	        case 24:
	        	initHKChargeDialog();
	        	break;
	        case 25:
	            // For type 25, region "hk" selects the SMS account-recovery flow, and any other
	            // region uses the plain dismiss handler.
	            if (WaWaSystem.getRegion().equals("hk")) {
	                initHKFindAccountAndPassword();
	            } else {
	                initFindPassWordDialog();
	            }
	            break;
	        case 26:
	        	initNoWADOUDialog();
	        	break;
	        case 30:
	        	initPointChargeDialog();
	        	break;
	        case 33:
	        	initOutGameChoiceDialog();
	        	break;
	        case 34:
	        	initConfirm_SendSMSDialog();
	        	break;
	        case 35:
	        	initDefault2Dialog();
	        	break;
	        case TYPE_LOGON_TIP:
        	case TYPE_SURE:
	        case TYPE_KNOWN:
	            initInfoDialog();
	            break;
	        case TYPE_GET_BEAN:
	        	initGetBeanDialog();
	            break;
	        case TYPE_RECIVIED_JINDOU:
	        	initReceviedjindouDialog();
	        	break;
	        case TYPE_RECIVIED_GIFT:
	        	initReceiveGiftDialog();
	        	break;
	        case TYPE_RECIVIED_JINDOU_REDMEMBER:
	        	initMemberReceviedjindouDialog();
	        	break;
	        case TYPE_NOTICE:
	        	 initNoticeDialog();
	             break;
	        case TYPE_INFO:
				initInfoDialog();
				break;
	        case TYPE_INFO_EXTRA_AWARD:
	             initInfoAwardDialog();
	             break;
	        case TYPE_CHARGE_ERROR_ALIPAY:
	        	initChargeErrorForAlipay();
	        	break;
	        case TYPE_DOUBLE_CONFIRM:
	            initChargeDoubleConfirmDialog();
	            break;
	        case TYPE_ACHIEVEMENT:
	            initAchievementDialog();
	            break;
	        case TYPE_REGISTER:
	            initRegisterDialog();
	            break;
	        case TYPE_WAITCONTINUE:
	        	initWaitContinue();
	        	break;
	        case TYPE_CANCELWAIT:
	        	initCancelWaitDialog();
	        	break;
	        case TYPE_RECOMMEND_ROOM:
	        	initRecommendRoom();
	        	break;
	        default:
	        	initDefaultDialog();
	        	break;
        }
		//确认
        if((dialogType==TYPE_BTN_YES_RUNNABLE||dialogType ==TYPE_BTN_BOTH_RUNNABLE) && btnYes!=null){
			btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_near);
                	v.setEnabled(false);
                	if(object != null && object instanceof Runnable){
                		((Runnable)object).run();
                	}
                	dismiss();
                }
            });
        }
        // Replaces the close listener set in initButton's default branch with one that also runs
        // object.
        if((dialogType == TYPE_BTN_CLOSE_RUNNABLE || dialogType ==TYPE_BTN_BOTH_RUNNABLE)&&btnClose!=null){
        	btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	SoundManager.play(SoundManager.Sound_move_near);
                	v.setEnabled(false);
                	if(object != null && object instanceof Runnable){
                		((Runnable)object).run();
                	}
                	dismiss();
                }
            });
        }
    }
    
	/**
	 * 推荐房间处理
	 */
	private void initRecommendRoom() {
		// Local variable hiding the btnClose field. The field still holds the view that initButton
		// found.
		FrameLayout btnClose = (FrameLayout) findViewById(R.id.btnClose);
        btnClose.setVisibility(View.GONE);
        findViewById(R.id.img_btnClose).setVisibility(View.GONE);
		btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Sets the shared chargeErrorForAlipay flag, then dismisses only when object is a
            	// Runnable. With any other object the dialog stays open.
            	WaWaSystem.chargeErrorForAlipay = true;
            	if(object instanceof Runnable){
            		((Runnable)object).run();
            		dismiss();
            	}
            }
        });
		btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Cancelling moves WaWaSystem.currentNode into gameRoomInfo and clears currentNode
            	// when one is set.
            	if (WaWaSystem.currentNode != null) {
					WaWaSystem.gameRoomInfo = WaWaSystem.currentNode;
					WaWaSystem.currentNode = null;
                }
            	dismiss();
            }
        });
	}
    /**
	 *  是否领取金豆的页面
	 */
    private void initReceviedjindouDialog() {
    	//点击申请会员
    	findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Applies the pressed-state style listener to the tapped view, then dismisses
				// before MemberManager.applyForMember runs.
				ChangeImageButtonStyle.setButtonStateChangeListener(v);
				dismiss();
				MemberManager.applyForMember();
			}
		});
	}
    /**
	 *  会员领取金豆的页面
	 */
    private void initMemberReceviedjindouDialog() {
    	// Repeats the hiding done in initButton and relabels the yes button from "我知道了" to "知道了".
    	btnClose.setVisibility(View.GONE);
		findViewById(R.id.img_btnClose).setVisibility(View.GONE);
		btnYes.setText("知道了");
		if(GameManager.mainActivity!=null){
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
		btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        		// Disabled first so the Runnable in object runs at most once even on a double tap.
        		v.setEnabled(false);
        		if(object!=null&&object instanceof Runnable){
        			((Runnable)object).run();
        		}
        		dismiss();
            }
        });
	}
    /**
	 * 领取新手礼包
	 */
    private void initReceiveGiftDialog() {
	}
    /**
     * Shared by TYPE_LOGON_TIP, TYPE_SURE, TYPE_KNOWN and TYPE_INFO: the yes button runs object
     * when it is a Runnable and dismisses.
     */
    protected void initInfoDialog() {
    	if(GameManager.mainActivity!=null){
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                		if(object != null && object instanceof Runnable){
                			((Runnable)object).run();
                		}
                dismiss();
            }
        });
    }
    /**
     * The extra-award variant only dismisses and ignores object.
     */
    protected void initInfoAwardDialog() {
    	btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    
    protected void initFindPassWordDialog() {
    	btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    /**
     * Charge dialog for type 20. object must be either a Bundle holding a ChargeMenu under "menu"
     * or a ChargeMenu itself; anything else throws ClassCastException here.
     */
    protected void initFullDialog() {
    	if(GameManager.mainActivity!=null){
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
        if (object instanceof Bundle) {
            bundle = (Bundle) object;
            menu = (ChargeMenu) bundle.getSerializable("menu");
        } else {
            menu = (ChargeMenu) object;
        }

        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        ibtnCancel.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In region "hk", inside MainActivity, when sysUser.getIntValue(58) is below the
                // room's getLimination(), cancelling returns to HallActivity with CLEAR_TOP and
                // awardInfoGot=true, then dismisses.
                if (WaWaSystem.getRegion().equals("hk") && WaWaSystem.getActivity() instanceof MainActivity
                        && WaWaSystem.sysUser.getIntValue(58) < WaWaSystem.gameRoomInfo.getLimination()) {
                    	Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
                    	intent.putExtra("awardInfoGot", true);
                    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    	WaWaSystem.getActivity().startActivity(intent);
                    	dismiss();
                } else {
                        LogWawa.i("jdoe:ChargeForAlpayDialog=" + WaWaSystem.ChargeForAlpayDialog + "ChargeForAlpayContinue=" + WaWaSystem.ChargeForAlpayContinue);
                        // When ChargeForAlpayDialog is set and ChargeForAlpayContinue is not, both
                        // flags are cleared and the dialog simply closes. Otherwise the continue
                        // and wait flags are cleared first.
                        if (WaWaSystem.ChargeForAlpayDialog && !WaWaSystem.ChargeForAlpayContinue) {//关闭
                            WaWaSystem.ChargeForAlpayDialog = false;
                            WaWaSystem.ChargeisShowWaitDialog = false;
                            CommonDialog.this.dismiss();
                        } else {
                            WaWaSystem.ChargeForAlpayContinue = false;
                            WaWaSystem.ChargeisShowWaitDialog = false;
                            if (WaWaSystem.getActivity() instanceof MainActivity) {
                                System.out.println("当前直充显示在游戏界面内");
                                // Casts mContext to MainActivity after testing
                                // WaWaSystem.getActivity(), so both must be that activity. When
                                // not speed matching and the room limit exceeds the user value, it
                                // goes to the hall without dismissing; otherwise it dismisses.
                                if(!((MainActivity)mContext).isSpeedMatching()&&WaWaSystem.gameRoomInfo.getLimination()>WaWaSystem.sysUser.getIntValue(58)){
                                	Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
                                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                	intent.putExtra("awardInfoGot", true);
                                	WaWaSystem.getActivity().startActivity(intent);
                                }else{
                                	dismiss();
                                }
                            } else {
                                System.out.println("当前直充未显示在游戏界面内");
                                // Outside the game screen it uses cancel(), which also fires the
                                // cancel listener before dismissal.
                                cancel();
                            }

                        }
                }
            }
        });
        imvTitle = (ImageView)findViewById(R.id.imv_title);
        WaWaSystem.softKeyAction(-1, true, null);
    
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The button is disabled at once. Any path that returns or skips the charge leaves
            	// it disabled.
            	v.setEnabled(false);
            	WaWaSystem.ChargeForAlpayDialog = false;
				// 无SIM卡且在游戏界面内时返回大厅并提示
				if (!GameHelp.getSimCardState() && WaWaSystem.getActivity() instanceof MainActivity) {
						System.out.println("当前直充显示在游戏界面内");
						if (!((MainActivity) mContext).isSpeedMatching()
								&& WaWaSystem.gameRoomInfo.getLimination() > WaWaSystem.sysUser.getIntValue(58)) {
							Intent intent = new Intent(WaWaSystem.getActivity(), HallActivity.class);
							intent.putExtra("awardInfoGot", true);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							WaWaSystem.getActivity().startActivity(intent);
							WaWaSystem.mainhandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									GameHelp.basicDialog(mContext,
											Locale.get(mContext,R.string.sim_card_state_erro));
								}
							}, 500);
							return;
						}
				} 
            	// Acts only for a menu with exactly one entry. A null menu or any other count does
            	// nothing further and leaves the dialog open.
            	if (menu!=null&&menu.count == 1) {
                    // Sends a preliminary SMS only when every condition holds: YD operator,
                    // CMLogonFlag not set, selected entry flag 11, at least 30000 ms since
                    // lastSNSChargeTime, and JDLogon equal to 1. JDLogonData must contain at least
                    // two comma-separated fields; "a,b" sends "a" and "b".
                    if (APNMatchTools.isYDOperator()&&!AllMessage.CMLogonFlag&&menu.flag[menu.currSelect] == 11&&System.currentTimeMillis() - WaWaSystem.lastSNSChargeTime >= 30000L
                    		&&WaWaSystem.JDLogon == 1) {
                        HKAuth.sendSMSMessage2(WaWaSystem.JDLogonData.split(",")[0], WaWaSystem.JDLogonData.split(",")[1]);
                    }
                            // The charge route is picked from the first entry's flag. Every break
                            // ends at the dismiss after the switch, including the SIM-error and
                            // throttle branches.
                            switch(menu.flag[0]){
            				case 3:
            				case 61:
            				case 62:
            				case 63:
            					ChargeManager.cardCharge(bundle, menu);
            					break;
            				case 4:
            					ChargeManager.hk_threeCharge(menu, mContext);
            					break;
            				case 9:
            		            	// Flag 9 needs a SIM card. Without one, only the error dialog
            		            	// is shown and the charge is skipped.
            		            	if(!GameHelp.getSimCardState()){
            		    				GameHelp.basicDialog(mContext, Locale.get(mContext,R.string.sim_card_state_erro));
            		    				break;
            		    			}
            		    			ChargeManager.cmcc2Charge(menu, mContext);
            					break;
            				case 11:
            					if(!GameHelp.getSimCardState()){
    								GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
    								break;
    							}
            					// On a YD operator, a second SMS charge within 30 s is refused. A
            					// click 12000 ms after the last one is under 30000 ms, so it only
            					// shows the wait message.
            					if (APNMatchTools.isYDOperator() && System.currentTimeMillis() - WaWaSystem.lastSNSChargeTime < 30000L) {
                                    GameHelp.basicDialog(mContext, "亲，我们正在努力处理您的购买请求，每两次提交的间隔需要30秒哦，请稍等一下吧O(∩_∩)O~");
                                    break;
                                }
                                ChargeManager.smsCharge(menu, mContext);
            					break;
            				case 12:
            					// For the ND91 and SDK2066 platforms, the menu is stored in
            					// ChargeCenterActivity.nd91Menu and a money request is sent.
            					// chargeType is 0 when the selected type is 12 and 1 otherwise,
            					// and the net type is 14 for SDK2066 and 0 for ND91. money[0]/100
            					// is integer division, so 650 becomes 6.
            					if(WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)||WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK2066)){
            						WaWaSystem.showWait(mContext, null, null);
		            				ChargeCenterActivity.nd91Menu = menu;
		            				int chargeType=0;
		            				if(menu.type[menu.currSelect]==12){
		            					chargeType=0;
		            				}else{
		            					chargeType=1;
		            				}
		            				int NetType=0;
		            				if(WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK2066)){
		            					NetType=14;
		            				}
		            				AllMessage.sendRequestRequestLXMoney(0, menu.money[0]/100, menu.sp[0], String.valueOf(menu.spServiceId[0]),chargeType,NetType,null,null);
            					}else if(WaWaSystem.getPlatform().equals("TCLBank")&&menu.sp[0]==8239){
            						int chargeType=0;
	            					if(menu.type[menu.currSelect]==12){
	            						chargeType=0;
	            					}else{
	            						chargeType=1;
	            					}
		            				WaWaSystem.showWait(mContext, null, null);
		            				AllMessage.sendRequestRequestLXMoney(0, menu.money[0]/100, menu.sp[0], String.valueOf(menu.spServiceId[0]),chargeType,6,menu.desc[0],null);
            					}else{
            						ChargeManager.googleCharge(menu, mContext);
            					}
            					break;
            				default:
            					// Any flag without its own case goes to Party3Util.handleCharge
            					// with the flag and menu.
            					Party3Util.handleCharge(mContext, menu.flag[0], menu);
            					break;
		                	}
                            dismiss();
            	}
            }
        });
        // Local lookup of the close view. Its listener replaces the one initButton set for type
        // 20.
        FrameLayout btnClose = (FrameLayout) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The same room-limit test as the cancel button: leaving the game screen for the
            	// hall skips the dismiss.
            	if(WaWaSystem.getActivity() instanceof MainActivity){
					 System.out.println("当前直充显示在游戏界面内");
					 if(!((MainActivity)mContext).isSpeedMatching()&&WaWaSystem.gameRoomInfo.getLimination()>WaWaSystem.sysUser.getIntValue(58)){
						 Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
						 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 intent.putExtra("awardInfoGot", true);
						 WaWaSystem.getActivity().startActivity(intent);
					 }else{
						 dismiss();
					 }
				 }else{
						System.out.println("当前直充未显示在游戏界面内");
						dismiss();
				 }
            }
        });
        // INVISIBLE keeps the close view's space in the layout, but invisible views receive no
        // clicks.
        btnClose.setVisibility(View.INVISIBLE);
        findViewById(R.id.img_btnClose).setVisibility(View.GONE);
    }
    /**
     * Point charge for type 30. tvInfo must exist, and left alignment replaces any centring from
     * initTextView.
     */
    protected void initPointChargeDialog() {
		System.out.println(this.tips);
        tvInfo.setGravity(Gravity.LEFT);
        tvInfo.setText(GameHelp.getRichString(this.tips));
        tvInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        WaWaSystem.softKeyAction(-1, true, null);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	v.setEnabled(false);
				if (GameHelp.getSimCardState()) {// 检测SIM
					// object must be a Bundle. A missing "point" key charges 0.
					int point = ((Bundle) object).getInt("point", 0);
					ChargeManager.pointCharge(point);
					WaWaSystem.showWait(mContext, null, null);
				} else {
					GameHelp.basicDialog(mContext,
							Locale.get(mContext, R.string.sim_card_state_erro));
				}
                // Dismisses whether or not the SIM check passed.
                dismiss();
            }
        });
    }
    /**
     * Exit confirmation for type 22. Notification 9999 is cleared before anything else.
     */
    protected void initExitDialog() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	v.setEnabled(false);
            	GameHelp.cancalNotifi(mContext, 9999);
				// The platform_for_lewa string resource decides the path. When it matches
				// NAME_LEWA and the Lewa SDK is initialised, only its logout runs and the dialog
				// is left open.
				if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_lewa).equals(Party3Util.NAME_LEWA)){
					if(Party3Util.lewaIsInit){
						LewaInterface gamePay = (LewaInterface) Party3Util.getMMIAPHelp(26);
						gamePay.logout(WaWaSystem.getActivity());
					}else{
						// Restores the saved system brightness, then dismisses, clears
						// notification 9999, stops communication and exits through
						// ExitApplication.
						Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),  
				                Settings.System.SCREEN_BRIGHTNESS, WaWaSystem.systemBrightness);
						dismiss();
						NotificationManager nm = (NotificationManager)WaWaSystem.getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
				    	nm.cancel(9999);
				        WaWaSystem.stopCommunication();
				        ExitApplication.getInstance().exit();
					}
				}else{
					Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),  
			                Settings.System.SCREEN_BRIGHTNESS, WaWaSystem.systemBrightness);
					dismiss();
					NotificationManager nm = (NotificationManager)WaWaSystem.getActivity().getSystemService(Activity.NOTIFICATION_SERVICE);
			    	nm.cancel(9999);
			        WaWaSystem.stopCommunication();
			        ExitApplication.getInstance().exit();
				}

            }
        });
    }
    protected void initChargeErrorForAlipay() {
    	// Hides close so the payment error can be left only through "支付宝充值" or "取消".
    	FrameLayout btnClose = (FrameLayout) findViewById(R.id.btnClose);
    	btnClose.setVisibility(View.GONE);
    	findViewById(R.id.img_btnClose).setVisibility(View.GONE);
		btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	WaWaSystem.chargeErrorForAlipay = true;
            	if(object instanceof Runnable){
            		((Runnable)object).run();
            		dismiss();
            	}
            }
        });
		btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(WaWaSystem.getActivity() instanceof MainActivity){
					 System.out.println("当前直充显示在游戏界面内");
					 // ChargeAlpayCancel is consumed once: when set, it is cleared and the dialog
					 // just closes.
					 if(WaWaSystem.ChargeAlpayCancel){
						 WaWaSystem.ChargeAlpayCancel = false;
						 dismiss();
					 } else {
						 // Otherwise it applies the same MainActivity room-limit test as the other
						 // charge dialogs, going to the hall instead of dismissing when it holds.
						 if(!((MainActivity)mContext).isSpeedMatching()&&WaWaSystem.gameRoomInfo.getLimination()>WaWaSystem.sysUser.getIntValue(58)){
							 Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
							 intent.putExtra("awardInfoGot", true);
							 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							 WaWaSystem.getActivity().startActivity(intent);
						 }else{
							 dismiss();
						 }
					 }
				 }else{
						System.out.println("当前直充未显示在游戏界面内");
						dismiss();
				 }
            }
        });
    }
    /**
     * Notice dialog. The checkbox state starts from the stored FLAG_NOTICE value, which is true
     * when nothing is stored.
     */
    protected void initNoticeDialog() {
    	final SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(WaWaSystem.getActivity());
    	flag_notice = getNoticeFlag();
    	btnYes.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Only a true value is ever written. Unticking and confirming leaves the stored
    			// value as it was.
    			if(flag_notice){
    				setting.edit().putBoolean("FLAG_NOTICE", flag_notice).commit();
    			}
    			dismiss();
    		}
    	});
    	
    	findViewById(R.id.notice).setVisibility(View.VISIBLE);
    	final ImageButton check_notice = (ImageButton) findViewById(R.id.check_notice);
    	setNoticeBackground(check_notice);
    	check_notice.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Each tap flips the flag and redraws the checkbox image to match.
    			flag_notice = !flag_notice;
    			setNoticeBackground(check_notice);
    		}
    	});
    	TextView view = (TextView) findViewById(R.id.check_notice_desc);
    	findViewById(R.id.img_btnClose).setVisibility(View.GONE);
    	Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
    	ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
    	ibtnCancel.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// The cancel button dismisses and then exits the whole application.
    			dismiss();
    			ExitApplication.getInstance().exit();
    		}
    	});
    }
    /**
     * 读取保存的公告标记，默认 true
     * @return 公告标记
     */
    private boolean getNoticeFlag() {
    	// Also assigns the flag_notice field as a side effect, so callers and the field agree.
    	SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(WaWaSystem.getActivity());
    	flag_notice = setting.getBoolean("FLAG_NOTICE", true);
    	return flag_notice;
	}
    
    private void setNoticeBackground(ImageButton check_notice) {
    	// Decodes the two-frame checkbox image on each call: frame 0 when ticked, frame 1 when
    	// not.
    	Drawable[] choiseImgs = BitmapUtil.getDrawables(mContext, R.drawable.btns_choise, 1, 2, 1, true);
    	if(flag_notice){
    		check_notice.setBackgroundDrawable(choiseImgs[0]);
    	} else {
    		check_notice.setBackgroundDrawable(choiseImgs[1]);
    	}
    }
    
    
    /**
     * Leave-game choice for type 33. "再玩一会" only closes the dialog.
     */
    protected void initOutGameChoiceDialog() {
        btnYes.setText("再玩一会");
        btnYes.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        ibtnCancel.setBackgroundDrawable(BitmapUtil.getDrawable(mContext, R.drawable.bg_btn_green_1));
        ibtnCancel.setText("退出");
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {            
        @Override
		public void onClick(View v) {
	        // "退出" disables itself, closes the dialog, returns to the frame menu and clears
	        // isPlayedGame.
	        v.setEnabled(false);
               dismiss();
            WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
            WaWaSystem.isPlayedGame = false;
            }
        });
    }
    protected void initHKFindAccountAndPassword() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // object must be a String with at least two comma-separated parts, such as "a,b".
                // With fewer parts, indexing [1] throws ArrayIndexOutOfBoundsException.
                String mdnmoArray[] = ((String) object).split(",");
                HKFindAccountTask.sendSMSMessage(mdnmoArray[0], mdnmoArray[1]);
                dismiss();
            }
        });
    }
    /**
     * Network error dialog for type 4. Connectivity is checked again here, separately from the
     * labels initButton chose.
     */
    protected void initNetWorkExceptionDialog() {
    	System.out.println("**************** NetWorkException *******************");
		if (!WaWaSystem.isNetworkConnected()) {        	
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setEnabled(false);
					// Offline cancel restores brightness, clears notification 9999, finishes the
					// activity, stops communication and ends the process with System.exit(0).
					Settings.System.putInt(WaWaSystem.getActivity().getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS,
							WaWaSystem.systemBrightness);
					dismiss();
					NotificationManager nm = (NotificationManager) WaWaSystem
							.getActivity().getSystemService(
									Activity.NOTIFICATION_SERVICE);
					nm.cancel(9999);
					WaWaSystem.getActivity().finish();
					WaWaSystem.stopCommunication();
					System.exit(0);
					dismiss();
				}
			});
		} else {
			btnCancel.setOnClickListener(new View.OnClickListener() {           
				@Override
				public void onClick(View v) {
					// Online cancel returns to the frame menu unless the main menu is already
					// showing.
					if (!(WaWaSystem.getActivity() instanceof MainMenuActivity)) {
						WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), false);
					}
					dismiss();
				}
			});
		}
		if (!WaWaSystem.isNetworkConnected()) {
			btnYes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent;
					// API level 11 and above opens the standard wireless settings screen. Older
					// levels start the settings component by explicit name.
					if (android.os.Build.VERSION.SDK_INT > 10) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					WaWaSystem.getActivity().startActivity(intent);
					dismiss();
				}
			});
		} else {
			btnYes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Online retry on the main menu restarts MainMenuActivity when getRegister
					// returns 0 and enterType is not 1. It then logs on again with the stored ID
					// and password.
					if (WaWaSystem.getActivity() instanceof MainMenuActivity) {
						if(GameHelp.getRegister(mContext)==0){
							if(WaWaSystem.enterType!=1){
								WaWaSystem.getActivity().startActivity(new Intent(WaWaSystem.getActivity(),MainMenuActivity.class));
							}
						}
						v.setEnabled(false);
						String ID = WaWaSystem.sysUser.getIntValue(0)+"";
						String pwd = (String) WaWaSystem.sysUser.getObjectValue(7);
						
						// Logon needs an ID longer than four characters and a password. ID 12345
						// gives "12345", 5 characters, so it logs on; ID 1234 only clears the
						// wait.
						if (ID.length() > 4 && pwd != null) {
							WaWaSystem.sendLogon(ID, pwd, 0);
						} else {
							WaWaSystem.ignoreWait();
						}
					} else {
						// Away from the main menu, retry returns to the frame menu with true
						// instead of logging on.
						WaWaSystem.back2FrameMenu(WaWaSystem.getActivity(), true);
					}

			    	dismiss();
				}
			});
		}
    }
    /**
     * SMS charge confirmation for type 34. object must be a ChargeMenu when the button is clicked.
     */
    protected void initConfirm_SendSMSDialog() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	v.setEnabled(false);
                menu = (ChargeMenu) object;
                ChargeManager.smsCharge(menu, mContext);
                dismiss();
            }
        });
    }
    protected void initDefaultDialog() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without mounted external storage, a "no SD card" message is shown instead of the
                // soft-key action. The dialog is dismissed in both cases.
                if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                    GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.no_sd_card));
                } else {
                    WaWaSystem.softKeyAction(dialogType, true, null);
                }
                dismiss();
            }
        });
    }
    protected void initDefault2Dialog() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.os.Environment.getExternalStorageState();
                // Passes this dialog's own type to softKeyAction, with no storage check.
                WaWaSystem.softKeyAction(dialogType, true, null);
                dismiss();
            }
        });
    }
    /**
     * Both buttons return to HallActivity with CLEAR_TOP and awardInfoGot=true. Neither listener
     * dismisses the dialog itself.
     */
    protected void initQuitGameDialog() {
    	FrameLayout btnClose = (FrameLayout) findViewById(R.id.btnClose);
    	btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
                intent.putExtra("awardInfoGot", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                WaWaSystem.getActivity().startActivity(intent);
			}
		});
    	btnYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
                intent.putExtra("awardInfoGot", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                WaWaSystem.getActivity().startActivity(intent);
			}
		});
    }
    protected void initOpenChargeCenterDialog() {
    	if(GameManager.mainActivity!=null){
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
    	// On the "WTK" platform the charge button is hidden, but the check inside MainActivity
    	// below runs later and can show it again.
    	if(WaWaSystem.getPlatform().equals("WTK"))
    	{
    		btnYes.setVisibility(View.GONE);
    	}
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Clears ChargeForAlpayDialog before opening the charge screen.
            	WaWaSystem.ChargeForAlpayDialog = false;
            	GameHelp.showCharge();
                dismiss();
            }
        });
        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                WaWaSystem.ignoreWait();
                 // Without ChargeForAlpayContinue, cancel just clears ChargeForAlpayDialog and
                 // closes. Otherwise it clears the continue flag and applies the MainActivity
                 // room-limit test.
                 if (!WaWaSystem.ChargeForAlpayContinue) {//关闭
                    WaWaSystem.ChargeForAlpayDialog = false;
                    CommonDialog.this.dismiss();
                } else {
                   WaWaSystem.ChargeForAlpayContinue = false;
                    if (WaWaSystem.getActivity() instanceof MainActivity) {
                        System.out.println("当前直充显示在游戏界面内");
                        if(!((MainActivity)mContext).isSpeedMatching()&&WaWaSystem.gameRoomInfo.getLimination()>WaWaSystem.sysUser.getIntValue(58)){
                        	Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
                        	intent.putExtra("awardInfoGot", true);
                        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        	WaWaSystem.getActivity().startActivity(intent);
                        }else{
                        	 dismiss();
                        }
                    } else {
                        System.out.println("当前直充未显示在游戏界面内");
                        dismiss();
                    }

                }
			}
		});
        if (WaWaSystem.getActivity() instanceof MainActivity) {
            // Inside the game in region "hk", both buttons are hidden. In other regions the yes
            // button is made visible whatever the platform check set.
            if (WaWaSystem.getRegion().equals("hk")) {
            	btnYes.setVisibility(View.GONE);
            	Button ibtnCancel2 = (Button) findViewById(R.id.ibtnCancel);
            	ibtnCancel2.setVisibility(View.GONE);
            } else {
            	btnYes.setVisibility(View.VISIBLE);
            }
        }
    }
    protected void initHKChargeDialog() {
    	if(GameManager.mainActivity!=null){
			GameManager.mainActivity.mAnimalManager.egnoreWait();
		}
        // Same object contract as initFullDialog: a Bundle holding "menu", or a ChargeMenu.
        if(object instanceof Bundle){
        	bundle = (Bundle) object;
            menu = (ChargeMenu) bundle.getSerializable("menu");
        }else{
        	menu = (ChargeMenu) object; 
        }
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Disabled before charging so one tap starts one hkCharge.
            	btnYes.setEnabled(false);
                ChargeManager.hkCharge(menu, mContext);
                dismiss();
            }
        });
        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        mContext.getResources().getColor(android.R.color.white);
        mContext.getResources().getColor(R.color.brown);
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dismiss();
            }
        });
    }
    protected void initNoWADOUDialog() {
        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// object is read only when it is a ChargeMenu; otherwise menu keeps any earlier
            	// value. Without a SIM card, the error is shown and the dialog stays open with the
            	// button disabled.
            	btnYes.setEnabled(false);
                if (object instanceof ChargeMenu) {
                    menu = (ChargeMenu) object;
                }
                if(!GameHelp.getSimCardState()){
    				GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.sim_card_state_erro));
                } else {
                	ChargeManager.hkCharge(menu, mContext);
                	dismiss();
                }
            }
        });
        
    }
    protected void initChargeDoubleConfirmDialog() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (object instanceof ChargeMenu) {
                    menu = (ChargeMenu) object;
                }
                // In region "hk", only the text after the first "！" of the menu's first tip is
                // shown. For "A！B！C", split gives three parts and part [1] is "B".
                if (WaWaSystem.getRegion().equals("hk")&&menu.tips[0].split("！").length>1) {
                    // Opens a second dialog of doubleConfirmDialogType with the chosen text and
                    // the menu, then closes this one.
                    GameHelp.matchDialog(mContext, doubleConfirmDialogType, menu.tips[0].split("！")[1], menu);
                } else {
                	GameHelp.matchDialog(mContext, doubleConfirmDialogType, menu.tips[0], menu);
                }
                dismiss();
            }
        });
        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
                dismiss();
            }
        });
    }
    protected void initAchievementDialog() {
    	
    	// Debug output of the 40-pixel base size scaled by the adapter.
    	System.out.println("@"+adapter.textSizeScalePX * 40);
		// object must be an Object[] with a Drawable icon at index 0 and Strings at indexes 1 to
		// 3.
		Object[] contents = (Object[]) object;
		ImageView imvCustomIcon = (ImageView) findViewById(R.id.icon_head);
		imvCustomIcon.setBackgroundDrawable((Drawable) contents[0]);
		
		ImageView imvAchievementname = (ImageView) findViewById(R.id.imv_achievement_name);
		// Each string is rendered into a bitmap at 40 pixels times textSizeScalePX, yellow with a
		// red border, non-bold monospace. adapter must already exist, which initWindow ensures.
		imvAchievementname.setBackgroundDrawable(new BitmapDrawable(
				new BitmapFont(
						(String) contents[1], adapter.textSizeScalePX * 40)
						.setBorder(Color.RED).setColor(Color.YELLOW)
						.disableBold().setFont(Typeface.MONOSPACE).getBitmap()));

		ImageView imvAchievementContent = (ImageView) findViewById(R.id.imv_achievement_content);
		imvAchievementContent.setBackgroundDrawable(new BitmapDrawable(
				new BitmapFont(
						(String) contents[2], adapter.textSizeScalePX * 40)
						.setBorder(Color.RED).setColor(Color.YELLOW)
						.disableBold().setFont(Typeface.MONOSPACE).getBitmap()));

		ImageView imvAchievementgames = (ImageView) findViewById(R.id.imv_achievement_games);
		imvAchievementgames.setBackgroundDrawable(new BitmapDrawable(
				new BitmapFont(
						(String) contents[3], adapter.textSizeScalePX * 40)
						.setBorder(Color.RED).setColor(Color.YELLOW)
						.disableBold().setFont(Typeface.MONOSPACE).getBitmap()));
    }
    protected void initRegisterDialog() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Dismisses only when object is a Runnable; otherwise the yes button does nothing.
            	if(object instanceof Runnable){
            		((Runnable)object).run();
            		dismiss();
            	}
            }
        });
        Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
        ChangeImageButtonStyle.setButtonStateChangeListener(ibtnCancel);
        ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    protected void initCancelWaitDialog(){
    	// Publishes this dialog as WaWaSystem.currentDialog so other code can reach it while it
    	// waits.
    	WaWaSystem.currentDialog = CommonDialog.this;
    	btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Runs the cancel action once, closes, and clears matchGameRoom. The button can be
            	// pressed only after the countdown has re-enabled it.
            	v.setEnabled(false);
            	if (object != null && object instanceof Runnable) {
					((Runnable) object).run();
				}
            	dismiss();
            	WaWaSystem.matchGameRoom = false;
            }
        });
    }
    protected void initGetBeanDialog(){
    	btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Like register, yes acts only when object is a Runnable. Cancel always dismisses.
            	if(object instanceof Runnable){
            		((Runnable)object).run();
            		dismiss();
            	}
            }
        });
    	Button ibtnCancel = (Button) findViewById(R.id.ibtnCancel);
    	ibtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();	
            }

        });
    }
    protected void initWaitContinue(){
    	// Sets CanContinue and publishes this dialog as ChargeManager.waitContinueDialog before
    	// wiring the button.
    	WaWaSystem.CanContinue = true;
    	ChargeManager.waitContinueDialog = CommonDialog.this;
    	FrameLayout btnClose = (FrameLayout) findViewById(R.id.btnClose);
        btnClose.setVisibility(View.GONE);
        findViewById(R.id.img_btnClose).setVisibility(View.GONE);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Inside the game, sends empty message 0 to GameManager's handler when it exists,
            	// then dismisses. Elsewhere it opens HallActivity without dismissing.
            	if(WaWaSystem.getActivity() instanceof MainActivity){
            		if(GameManager.getInstance().mHandler!=null)
            		GameManager.getInstance().mHandler.sendEmptyMessage(0);
            		dismiss();
            	}else{
            		Intent intent = new Intent(WaWaSystem.getActivity(),HallActivity.class);
                	intent.putExtra("awardInfoGot", true);
                	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                	WaWaSystem.getActivity().startActivity(intent);
            	}
            }
        });
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles every key, not only Back.
		boolean back = false;
        switch(dialogType){
        case TYPE_CANCELWAIT:
        case TYPE_WAITCONTINUE:
        case TYPE_RECIVIED_GIFT:
        	//这些类型不能通过返回键退出
        	back = true;
        	break;
        default:
        	 if(WaWaSystem.getActivity() instanceof MainActivity){
        		 System.out.println("当前直充显示在游戏界面内");
        		 // Inside the game, when not speed matching and the room limit exceeds the user
        		 // value, keys are consumed; otherwise the normal Dialog handling applies.
        		 if(!((MainActivity)mContext).isSpeedMatching()&&WaWaSystem.gameRoomInfo.getLimination()>WaWaSystem.sysUser.getIntValue(58)){
        			 return true;
                 }
        	 }
             back = super.onKeyDown(keyCode, event);
        }
        return back;
	}
	@Override
	public void show() {
		// When mContext is a BActivity whose isPrepareFinish() is true, showing is deferred by
		// 2000 ms on the main looper. In all other cases it shows at once.
		if(mContext instanceof BActivity){
			if(((BActivity)mContext).isPrepareFinish()){
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// mContext is refreshed to the current activity before the delayed show.
						// The Dialog's window still belongs to the context it was built with.
						mContext = WaWaSystem.getActivity();
						try{
							// Any exception from the delayed show, such as the window no longer
							// being attachable, is printed rather than thrown on the main looper.
							CommonDialog.super.show();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				},2000);
			}else{
				super.show();
			}
		}else{
			super.show();
		}
	}
}
