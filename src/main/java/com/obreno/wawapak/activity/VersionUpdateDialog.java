/*
 * Shows a dialog that offers a new version, with its change notes and version number. It can start
 * the download in place. onCreate builds the window, then the buttons, the text and the progress
 * bar. The confirm button checks for external storage, swaps the button row for the progress row
 * and starts a DownloadFilesTask with WaWaSystem.downLoadUrl. The progress bar and percent text
 * are stored in GameHelp's static fields so code outside the dialog can reach them. On dismiss,
 * ImageFactory is told to drop what it bound to this dialog.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.communication.DownloadFilesTask;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Locale;

public class VersionUpdateDialog extends AlertDialog implements ImageTools.ImageUser {
	String mTips = "";
	String mVersion = "";
	Activity mContext;
	DisplayAdapter mAdapter;
	DownloadFilesTask mTask;

	public VersionUpdateDialog(Activity context, String _tips, String _version) {
		super(context);
		mTips = _tips;
		mVersion = _version;
		mContext = context;
		// The task is created once with the dialog and then run from the confirm button.
		mTask = new DownloadFilesTask(this);

		// 当弹窗虚拟销毁时，通知ImageFactory销毁绑定信息
		setOnDismissListener(new OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				ImageFactory.notifyDestroy(VersionUpdateDialog.this);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		initWindow();
		initButton();
		initTextView();
		initProgress();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	protected void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View commonDialogView = getLayoutInflater().inflate(R.layout.version_update_dialog, null);
		// The size is taken as a fraction of the display. On an 854×480 screen that is
		// 0.5971897×854 ≈ 510 by 0.7916667×480 = 380 pixels.
		setContentView(commonDialogView, new ViewGroup.LayoutParams((int) (0.5971897F * getWindow().getWindowManager().getDefaultDisplay().getWidth()),
				(int) (0.7916667F * getWindow().getWindowManager().getDefaultDisplay().getHeight())));
		mAdapter = new DisplayAdapter(commonDialogView, mContext);
		// DisplayAdapter scales the inflated views from a reference screen of 854×480 at 240 dpi
		// to this device.
		mAdapter.setStandardDPI(240).setStandardSize(854, 480).adapt();

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relayout_version_update);
		layout.setBackgroundDrawable(ImageFactory.getInstance().getTipDialogBg(this, "有新版本更新啦！", 421, 380, new Point(10, 5)).getDrawable());

	}

	// 按钮
	protected void initButton() {
		Button ibtn_temp_cancel = (Button) findViewById(R.id.ibtn_version_update_cancel);
		ibtn_temp_cancel.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
		ibtn_temp_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WaWaSystem.ignoreWait();
				cancel();
			}
		});

		// When versionStatus is 2, the cancel button goes to GameHelp.setDisable instead of
		// getting the press-state listener.
		if (WaWaSystem.versionStatus == 2) {
			GameHelp.setDisable(ibtn_temp_cancel, false);
		} else {
			ChangeImageButtonStyle.setButtonStateChangeListener(ibtn_temp_cancel);
		}

		Button ibtn_temp_yes = (Button) findViewById(R.id.ibtn_version_update_yes);
		ibtn_temp_yes.setBackgroundDrawable(BitmapUtil.getDrawable(WaWaSystem.getActivity(), R.drawable.bg_btn_green_1));
		ibtn_temp_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// versionStatus is set to 0 before the storage check, so the status changes even
				// when the download does not start.
				WaWaSystem.versionStatus = 0;
				// The download needs mounted external storage. Without it, the user sees a basic
				// dialog and the buttons stay as they are.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					GameHelp.basicDialog(mContext, Locale.get(mContext, R.string.no_sd_card));
				} else {
					((LinearLayout) findViewById(R.id.linLayout_version_update_btnRegion)).setVisibility(View.GONE);
					((LinearLayout) findViewById(R.id.linLayout_version_update_progressBarRegion)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.tv_version_update_percent)).setVisibility(View.VISIBLE);
					// Game communication is stopped before the download task runs.
					WaWaSystem.stopCommunication();

					WaWaSystem.ignoreWait();
					mTask.execute(new String[] { WaWaSystem.downLoadUrl, null, null });
				}
			}
		});

		ChangeImageButtonStyle.setButtonStateChangeListener(ibtn_temp_yes);
	}

	// 升级内容
	protected void initTextView() {
		((TextView) findViewById(R.id.tv_title_version_update)).setText(Locale.get(mContext, R.string.ID_Update_Hint));
		((TextView) findViewById(R.id.tv_content_version_update)).setText(GameHelp.getRichString(mTips));
		((TextView) findViewById(R.id.tv_content_version_update)).setMovementMethod(ScrollingMovementMethod.getInstance());//设置滚动
		TextView tv_hint = (TextView) findViewById(R.id.tv_hint_version_update);
		String tips = Locale.get(mContext, R.string.tip_version_update);
		// The literal word "version" in the localized tip is replaced by mVersion, wrapped in meta
		// fontColor tags that GameHelp.getRichString turns into styled text.
		tv_hint.setText(GameHelp.getRichString(tips.replace("version", "[meta fontColor='0xFFFFFF' /]" + mVersion + "[meta fontColor='0x0' /]")));
	}

	// 进度条
	protected void initProgress() {
		// The bar goes into a static GameHelp field with a maximum of 100, so progress values are
		// on a 0–100 scale.
		GameHelp.bar = (ProgressBar) findViewById(R.id.progressBar_version_update);
		GameHelp.bar.setMax(100);
		GameHelp.tv_percent = (TextView) findViewById(R.id.tv_version_update_percent);
	}
}
