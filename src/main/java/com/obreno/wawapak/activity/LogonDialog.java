/*
 * Shows a login dialog. The account and password come from MainMenuActivity.getAccount as a flat
 * array of account/password pairs, where a "-1" password shows as an empty field. An autocomplete
 * dropdown lists the saved accounts filtered by a case-insensitive prefix, and picking one fills
 * its password. Two linked toggles, auto-logon and save-password, are written to settings on every
 * click. Confirm sends the login request and dismisses the dialog, and dismissing releases the
 * images created for this dialog.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.ArrayList;
import java.util.List;

public class LogonDialog extends Dialog implements ImageTools.ImageUser{
	/**
	 * Assigned in initView, so these static fields point at the views of the most recently built
	 * dialog.
	 */
	public static AutoCompleteTextView accountAutoComTV;
	public static EditText passwordEidtText;
	/**
	 * These mirror the "savepass" and "autoLogon" settings. Both default to true when the setting
	 * is absent.
	 */
	private boolean savePass;
	private boolean autoLogoning;
	private Context context;
	private View view;
	/**
	 * Two drawables cut from one image in a 1x2 grid. Index 0 marks a toggle that is on and index
	 * 1 a toggle that is off.
	 */
	private Drawable[] chioceBitmaps;
	private AutoCompleteAdapter adapter;
	
	/**
	 * Android requires requestWindowFeature to be called before setContentView. initResource has
	 * to run before initView because initView reads chioceBitmaps. The window background is black
	 * with alpha 100.
	 */
	public LogonDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		savePass = GameHelp.getSetting(context).getBoolean("savepass", true);
		autoLogoning = GameHelp.getSetting(context).getBoolean("autoLogon",true);
		view = WaWaSystem.getActivity().getLayoutInflater().inflate(R.layout.logon, null);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(view);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0)));
		initResource();
		initView();
		// dismiss时释放掉image
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Releases the images that ImageFactory produced with this dialog as their
				// ImageUser.
				ImageFactory.notifyDestroy(LogonDialog.this);				
			}
		});
	}
	
	private void initResource() {
		chioceBitmaps = BitmapUtil.getDrawables(
				context, R.drawable.btns_choise, 1, 2, 1.0f, true);
	}
	
	private void initView() {
		// The background is built by ImageFactory at 534x320 with this dialog as owner, which is
		// what notifyDestroy later releases.
		findViewById(R.id.logon_content).setBackgroundDrawable(
			ImageFactory.getInstance().getTipDialogBg(
				LogonDialog.this, "登录", 534, 320, new Point(20,4)
			).getDrawable());
		
		final InputMethodManager imm = (InputMethodManager) WaWaSystem.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		ImageView btn_back = (ImageView) findViewById(R.id.logon_btn_back);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard first, then dismisses the dialog 20 ms later on a
				// Handler.
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
				}
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, 20); // 延迟退出一下
			}
		});
		TextView confirmTextView = (TextView) findViewById(R.id.logon_btn_confirm);
		confirmTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//按钮状态设置
				ChangeImageButtonStyle.setButtonStateChangeListener2(v);
				GameHelp.setClickDelay(v, 1000);
				
				MainMenuActivity.sendlogonRequest() ;
				dismiss();
			}
		});
		accountAutoComTV = (AutoCompleteTextView) findViewById(R.id.logon_editText_count);
		passwordEidtText = (EditText) findViewById(R.id.logon_editText_passwd);
		// The first pair, at indices 0 and 1, fills the fields, and this needs at least two
		// entries.
		String[] accountPasswd = MainMenuActivity.getAccount();
		if(accountPasswd != null && accountPasswd.length >=2){
			accountAutoComTV.setText(accountPasswd[0]);
			if (accountPasswd[1].equals("-1")) {
				passwordEidtText.setText("");
			} else {
				passwordEidtText.setText(accountPasswd[1]);
			}
		}
	
		// The adapter lists the accounts at the even indices of the same array.
		adapter = new AutoCompleteAdapter(context, getSaveAccountAdapter(MainMenuActivity.getAccount()));
		accountAutoComTV.setAdapter(adapter);
		accountAutoComTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				try {
					// The row's account at n in the full list reads the password at index 2n+1 of
					// getAccount, so the second account reads index 3. Any exception, such as an
					// index beyond the array, is ignored and leaves the field unchanged.
					int n = adapter.getAllItems().indexOf(adapter.getItem(position));
					if (MainMenuActivity.getAccount()[n*2+1].equals("-1")) {
						passwordEidtText.setText("");
					} else {
						passwordEidtText.setText(MainMenuActivity.getAccount()[n*2+1]);
					}
				} catch (Exception e) {
				}
			}
		});
		findViewById(R.id.logon_imageButton_down).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//按钮状态设置
				ChangeImageButtonStyle.setButtonStateChangeListener2(v);
				GameHelp.setClickDelay(v, 1000);

				//获取可用账户
				if (getSaveAccountAdapter(MainMenuActivity.getAccount()).size()>0){
					accountAutoComTV.showDropDown();
				}
				
			}
		});
		//加入 是否自动登录 和 是否保存密码 的选择
		final ImageView autoLogonView = (ImageView) findViewById(R.id.logon_imageView_autoLogon);
		final ImageView savePwdView = (ImageView) findViewById(R.id.logon_imageView_savePasswd);
		// The two toggles are kept consistent. Turning auto-logon on also turns save-password on,
		// and turning save-password off also turns auto-logon off. As a result, after any click
		// auto-logon is on only when save-password is on. Each affected setting is committed
		// immediately.
		if(autoLogoning){
			autoLogonView.setBackgroundDrawable(chioceBitmaps[0]);
		}else{
			autoLogonView.setBackgroundDrawable(chioceBitmaps[1]);
		}
		autoLogonView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(autoLogoning){
					autoLogoning = false;
					v.setBackgroundDrawable(chioceBitmaps[1]);
				}else{
					autoLogoning = true;
					v.setBackgroundDrawable(chioceBitmaps[0]);
					if(!savePass){
						savePass = true;
						savePwdView.setBackgroundDrawable(chioceBitmaps[0]);
						GameHelp.getSetting(context).edit().putBoolean("savepass", savePass).commit();
					}
				}
				GameHelp.getSetting(context).edit().putBoolean("autoLogon",autoLogoning).commit();
			}
		});
		
		if(savePass){
			savePwdView.setBackgroundDrawable(chioceBitmaps[0]);
		}else{
			savePwdView.setBackgroundDrawable(chioceBitmaps[1]);
		}
		savePwdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(savePass){
					savePass = false;
					v.setBackgroundDrawable(chioceBitmaps[1]);
					if(autoLogoning){
						autoLogoning = false;
						autoLogonView.setBackgroundDrawable(chioceBitmaps[1]);
						GameHelp.getSetting(context).edit().putBoolean("autoLogon",autoLogoning).commit();
					}
				}else{
					savePass = true;
					v.setBackgroundDrawable(chioceBitmaps[0]);
				}
				GameHelp.getSetting(context).edit().putBoolean("savepass", savePass).commit();
			}
		});
		
		
	}
	
	/**
	 * Collects the entries at even indices. The length/2 division rounds down, so an unpaired
	 * trailing entry is dropped: ["a","1","b","-1","c"] gives ["a","b"]. With fewer than two
	 * entries it returns a single empty string, so the list is never empty.
	 */
	private ArrayList<String> getSaveAccountAdapter(String[] accountPasswd) {
		ArrayList<String> result = new ArrayList<String>();
		String[] accounts = new String[accountPasswd.length / 2];
		if (accounts.length <= 0) {
			result.add("");
		} else {
			for (int i = 0; i < accounts.length; i++) {
				accounts[i] = accountPasswd[i*2];
				result.add(accounts[i]);
			}
		}
		return result;
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	/**
	 * Shows mObjects, the last filter result, once one exists, and the full list before that.
	 * Filtering never changes mOriginalValues, so a position in getAllItems still matches the pair
	 * order in getAccount.
	 */
	public class AutoCompleteAdapter extends BaseAdapter implements Filterable{

		class ViewHolder{
			TextView tv;
		}
		
		
		private Context context;
		
		private ArrayList<String> mOriginalValues;
		
		private List<String> mObjects;
		
		/**
		 * Guards the copy of the full list made in the empty-prefix filter branch.
		 */
		private final Object mLock = new Object();
			
		public AutoCompleteAdapter(Context context,ArrayList<String> originalValues) {
			this.context = context;
			this.mOriginalValues = originalValues;
		}
		
		private ArrayFilter mFilter;
		
		@Override
		public Filter getFilter() {
			if(mFilter == null){
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}
		
		@Override
		public int getCount() {
			return  mObjects != null ? mObjects.size() : mOriginalValues.size();
		}

		@Override
		public Object getItem(int position) {
			return mObjects != null ? mObjects.get(position) : mOriginalValues.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are reused through the ViewHolder tag, which saves a findViewById on
			// recycled rows.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(com.unicom.dcLoader.R.layout.activity_main, null);
				holder.tv = (TextView)convertView.findViewById(R.id.accountAdapter_textView_account);
				convertView.setTag(holder);
			}else{
					holder = (ViewHolder)convertView.getTag();
			}
			
			if(mObjects != null){
				holder.tv.setText(mObjects.get(position));
			}else{
				holder.tv.setText(mOriginalValues.get(position));
			}
			return convertView;
		}
		
		private class ArrayFilter extends Filter{

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();
				if (prefix == null || prefix.length() == 0) {
	                synchronized (mLock) {
	                	Log.i("tag", "mOriginalValues.size="+mOriginalValues.size());
	                        ArrayList<String> list = new ArrayList<String>(mOriginalValues);
	                        results.values = list;
	                        results.count = list.size();
	                }
	            } else {
	                String prefixString = prefix.toString().toLowerCase();
	                final int count = mOriginalValues.size();
	                final ArrayList<String> newValues = new ArrayList<String>(count);
	                for (int i = 0; i < count; i++) {
	                	String value = (String) mOriginalValues.get(i);
	                	String valueText = value.toLowerCase();
	                	
	                	if (valueText.startsWith(prefixString)) {
	                		newValues.add(value);
	                	}
	                }
	                results.values = newValues;
	                results.count = newValues.size();
	            }
				return results;
			}
			
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// This runs on the UI thread. mObjects is set even when the result is empty, so
				// getCount then returns 0. A count of 0 calls notifyDataSetInvalidated instead of
				// notifyDataSetChanged.
				mObjects = (List<String>) results.values;
	            if (results.count > 0) {
	                notifyDataSetChanged();
	            } else {
	                notifyDataSetInvalidated();
	            }
			}
		}
		
		
		/**
		 * Returns the backing list itself, not a copy. The item-click handler uses it to map a
		 * filtered row back to its index in the full list.
		 */
		public ArrayList<String> getAllItems(){
			return mOriginalValues;
		}
	}
}
