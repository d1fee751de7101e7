/*
 * Builds a full-screen feedback dialog from a layout and wires a send button that checks for real
 * text, a close button and a call button. Sent text goes out through sendFeedBackMsg with the
 * version name and device model appended, and then the dialog closes. Every dismissal passes this
 * object to ImageFactory.notifyDestroy.
 */
package com.obreno.wawapak.hall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ResourceUserInterface;

public class UserFeedBackDialog implements ResourceUserInterface, ImageTools.ImageUser{
	
	Activity mContext;
	View mView;
	Dialog dialog;
	ImageTools.BasePicture bgBasePicture;
	
	Button mImageView;
	
	public UserFeedBackDialog(Activity c){
		mContext = c;
		initialize();			
		// Set after initialize, because the dialog is only created there.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				ImageFactory.notifyDestroy(UserFeedBackDialog.this);
			}
		});
	}
	
	
	private void initialize(){
		LayoutInflater inflater =(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		mView = inflater.inflate(R.layout.feedback, null);
		dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		Window mWindow = dialog.getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.gray_over_text)));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(mView);
		
		bgBasePicture = ImageFactory.getInstance().getTipDialogBg(this, "用户反馈", 600, 360, new Point(20, 4));
		mView.findViewById(R.id.feedback_relativeLayout_bg).setBackgroundDrawable(bgBasePicture.getDrawable());
		mImageView = (Button)mView.findViewById(R.id.feedback_imageButton_send);
		
		ChangeImageButtonStyle.setButtonStateChangeListener(mImageView);
		
		final EditText editText = (EditText) mView.findViewById(R.id.feedback_editView_description);
		editText.setHint(mContext.getString(R.string.user_feedback_hint));
		// Returning false leaves the touch to the EditText, so it still gains focus; once touched,
		// the hint is replaced by a space.
		View.OnTouchListener listener = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogWawa.i();
				editText.setHint(" ");
				editText.setCursorVisible(true);
				return false;
			}
		};
		editText.setOnTouchListener(listener);
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameHelp.setClickDelay(v, 2000L);
				String str = editText.getText().toString();
				// true once the text contains anything besides spaces and line breaks
				boolean isWordNull = false;
		        // Only spaces and '\n' count as blank: "  \n" shows the prompt, while " a" or a
		        // tab is sent.
		        for (int i=0;i<str.length();i++){
		        	System.out.println(str.charAt(i)+100);
		        	if(str.charAt(i)!=' ' && str.charAt(i)!='\n'){
		        		isWordNull = true;
		        		break;
		        	}
		        }
		        if(!isWordNull){
		        	GameHelp.basicDialog(mContext, "请输入文字内容！");
		        }else{
		        	// Appends the version name, another resource string and Build.MODEL after the
		        	// user's text, separated by spaces.
		        	UserFeedBackDialog.sendFeedBackMsg(str+" V"+mContext.getResources().getString(R.string.version_name)+" "+mContext.getResources().getString(com.unicom.dcLoader.R.id.test1)+" "+Build.MODEL);
					closeWindow();
		        }
			}
		});
		
		mView.findViewById(R.id.feedback_imageButton_close).setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				closeWindow();
			}
		});

		mView.findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled after one tap, so the call can't be started again while this dialog
				// exists.
				v.setEnabled(false);
				GameHelp.callService();
			}
		});
	}
	
	public void showWindow(){
		dialog.show();
	}
	
	public static void sendFeedBackMsg(String content) {
		// The "hk" region sends to a different user ID, and the content is prefixed with "Adr:".
		int toUserID = 1001;
		if(WaWaSystem.getRegion().equals("hk")) {
			toUserID = 1002;
		}
		AllMessage.sendMsg(toUserID,8,"Adr:"+content,0,0); 
	}
	
	public void closeWindow(){
		dialog.dismiss();
	}

}
