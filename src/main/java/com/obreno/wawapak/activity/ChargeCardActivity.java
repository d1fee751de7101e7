/*
 * Dialog-style activity where the user enters an account number, card serial and password for a
 * recharge. onCreate sets up the window, draws a background titled from the ChargeMenu in the
 * "chargeMenu" extra, then wires the views. The confirm button validates the fields, disables
 * itself, packs the inputs and menu into a Bundle for GameHelp.matchDialog, and schedules
 * re-enabling after 3 s. Server messages arriving through execute are forwarded to WaWaSystem.
 */
package com.obreno.wawapak.activity;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.game.util.WawaSafe;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.DisplayAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChargeCardActivity extends GameActivity {

	DisplayAdapter adapter;

	View chargeCardView;
	View chargeDialogView;

	float textSizeScale;
	int editTextSize = 30;
	int editTextHeight = 45;

	Context mContext;
	ChargeMenu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WawaSafe.GC(3);

		// initWindow must run first: requestWindowFeature has to precede setContentView, and the
		// later steps look up views in the layout it sets.
		initWindow();
		initBackground();
		initViews();
	}

	/**
	 * 窗口的宽度，高度，和性质
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));// 去掉白色背景

		chargeCardView = getLayoutInflater().inflate(R.layout.charge_card, null);
		setContentView(chargeCardView);

		adapter = new DisplayAdapter(chargeCardView, this);
		adapter.setStandardDPI(240); // 适配参照的分辨率
		adapter.setStandardSize(854, 480);// 窗体参照的尺寸
		adapter.adapt();
		adapter.windowAdapt(getWindow(), 0.65f, 0.78125f);
		textSizeScale = adapter.textSizeScalePX;
	}

	/**
	 * 窗口的背景图，大小，位置
	 */
	public void initBackground() {
		RelativeLayout rlLayout = (RelativeLayout) findViewById(R.id.relayout_charge_card);
		// Requires the "chargeMenu" extra holding a ChargeMenu, whose title is drawn on the
		// background.
		ChargeMenu obj = (ChargeMenu) getIntent().getSerializableExtra("chargeMenu");
		rlLayout.setBackgroundDrawable(ImageFactory.getInstance()
				.getTipDialogBg(this, obj.title, 520, 375, new Point(10, 5)).getDrawable());
	}

	/**
	 * 窗口中的各个视图
	 */
	public void initViews() {
		initTextView();
		initButtons();
		initImageViews();
		initEditText();
	}

	
	/**设置确认提示文字*/
	private void initTextView() {
		TextView et_txt = (TextView)findViewById(R.id.et_changer_card);
		et_txt.setText(ChargeCenterActivity.confirm());
	}

	/**
	 * 初始化按钮
	 */
	public void initButtons() {
		// 关闭按钮
		ImageButton btn_close = (ImageButton) findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.play(SoundManager.Sound_move_leave);
				finish();
				overridePendingTransition(0, R.anim.push_up_out);
			}
		});

		// 确定，立即充值
		Button btnCharge = (Button) findViewById(R.id.btn_yes);
		ChangeImageButtonStyle.setButtonStateChangeListener(btnCharge);
		btnCharge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundManager.play(SoundManager.Sound_move_near);

				// validateInput also assigns wahao, xuliehao and password, which the Bundle below
				// reads, so it must run first.
				if (!validateInput())
					return;
				v.setEnabled(false);
				ChargeMenu obj = (ChargeMenu) getIntent()
						.getSerializableExtra("chargeMenu");

				Bundle bundle = new Bundle();

				// parseInt cannot fail here because validateInput has already limited wahao to
				// digits and to at most Integer.MAX_VALUE.
				bundle.putInt("userID", Integer.parseInt(wahao));
				bundle.putString("", xuliehao);
				bundle.putString("password", password);
				bundle.putSerializable("menu", obj);

				GameHelp.matchDialog(ChargeCardActivity.this, 20,
						obj.tips[0], bundle);

				// The button stays disabled for 3000 ms, so repeated taps in that window send
				// nothing. DelayThread is used only as a posted Runnable and is never started.
				mHandler.postDelayed(new DelayThread(v), 3000);
			}
		});
	}

	public void initImageViews() {
	}


	// 接受输入的编辑框
	EditText etWahao;
	EditText etXuLieHao;
	EditText etPassword;
	String wahao;
	String xuliehao;
	String password;

	public void initEditText() {
		etWahao = (EditText) findViewById(R.id.et_wahao);
		// The account field is pre-filled from WaWaSystem.sysUser; validateInput rereads it, so an
		// edited value is the one submitted.
		etWahao.setText(String.valueOf(WaWaSystem.sysUser.getIntValue(0)));
	}

	/**
	 * 对输入内容进行验证,判断是否满足显示要求或其他要求
	 * 
	 * @return 若输入内容合法，则返回true; 否则false;
	 */
	public boolean validateInput() {
		// Views are looked up again on each call, so validation reads the current field contents.
		etWahao = (EditText) findViewById(R.id.et_wahao);
		etXuLieHao = (EditText) findViewById(R.id.et_xuliehao);
		etPassword = (EditText) findViewById(R.id.et_password);
		
		wahao = etWahao.getText().toString();
		xuliehao = etXuLieHao.getText().toString();
		password = etPassword.getText().toString();
		
		if (wahao.equals("") || wahao == null) {
			Toast toast = Toast.makeText(this, "账号不能为空", 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		} 
		else if (xuliehao.equals("") || xuliehao == null) {
			Toast toast = Toast.makeText(this, "序列号不能为空", 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}
		else if (password.equals("") || password == null) {
			Toast toast = Toast.makeText(this, "密码不能为空", 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}
		
		// The checks run in an order that keeps parsing safe: the value is non-empty and digits
		// only before Long.parseLong sees it, and at most 10 digits cannot overflow a long.
		// Example: "2147483648" passes the length test but exceeds Integer.MAX_VALUE and is
		// rejected.
		if (!isAllNumber(wahao) || wahao.length() > 10 || Long.parseLong(wahao) > Integer.MAX_VALUE) {
			Toast toast = Toast.makeText(this, "账号应由数字组成", 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}
		else if (!isAllNumber(xuliehao)) {
			Toast toast = Toast.makeText(this, "", 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return false;
		}

		return true;
	}
	
	/**
	 * 正则表达式 判断是否为纯数字;
	 * @return 若是则返回true；否则false;
	 */
	public boolean isAllNumber(String str) {
		// Searches for any character outside 0-9. An empty string has none and yields true, so
		// callers must reject empty input first, as validateInput does.
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(str);
		
		if (matcher.find()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 用于服务器交互， 重写父类该方法，可以处理来自服务器的消息;
	 * 
	 * @param msg 服务器消息集合;
	 * @return 始终返回false
	 */
	@Override
	public boolean execute(Message msg) {
		int cmd = msg.what;
		// msg.obj must be a BytesReader; any other object makes this cast throw.
		BytesReader dis = (BytesReader) msg.obj;
		WaWaSystem.execute(cmd, dis);
		return false;
	}

	/**
	 * 重新启用充值的"确定"按钮
	 */
	public class DelayThread extends Thread {
		View v;

		public DelayThread(View v) {
			this.v = v;
		}

		/**
		 * Invoked by the delayed post from the confirm button rather than through start().
		 */
		public void run() {
			v.setEnabled(true);
		}
	}
}
