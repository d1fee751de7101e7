/*
 * Shows a help dialog with five tab buttons, each selecting a page of text, and a close button.
 * onCreate builds the window, the text views, the button bitmaps and the slide animations in that
 * order. A tab click swaps the button images, puts the page text into the shared content field,
 * and starts a pair of slide animations whose listeners copy that text into the two text views.
 * Page text passes through getRichString, which turns the colour markup into HTML spans. Images
 * come from ImageFactory with this dialog named as their user, and dismissing the dialog notifies
 * ImageFactory.
 */
package com.obreno.wawapak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.DisplayAdapter;
import com.obreno.wawapak.util.Locale;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ImageTools.ImageUser so that each ImageFactory request can pass this dialog as the
 * owner of the image.
 */
public class HelpDialog extends AlertDialog implements View.OnClickListener, ImageTools.ImageUser {

	Context mContext;
	int displayWidth;
	int displayHeight;

	View helpDialogView;
	TextView tv_info_in;
	TextView tv_info_out;
	ImageView imageView;

	/**
	 * Text scale from DisplayAdapter, set in initWindow; the button label bitmaps are drawn at 25
	 * times this value.
	 */
	float textSizeScale;
	Drawable btnBitmap;
	Drawable btnClickBitmap;
	/**
	 * Holds the five tab buttons in tag order; index i here matches index i in bitmapFonts and tag
	 * i + 1.
	 */
	ImageButton[] buttons;
	/**
	 * One map per button, each with a "clickedFont" and an "unclickedFont" label bitmap, added in
	 * the same order as buttons.
	 */
	ArrayList<HashMap<String, Bitmap>> bitmapFonts = new ArrayList<HashMap<String, Bitmap>>(5);
	ImageButton lastClickedButton;
	/**
	 * Tag of the tab shown before the current click; buttonMove compares it with the new tag to
	 * pick the slide direction.
	 */
	int oldBtnOrder;
	/**
	 * Page text shared by onClick and both animation listeners; onClick must set it before
	 * buttonMove starts the animations.
	 */
	String content = "";
	/**
	 * True only while the operation notice tab is selected; it keeps the listeners from replacing
	 * the text views' backgrounds with transparent ones.
	 */
	boolean backgroundFlag = false;

	Animation enterFromLeft;
	Animation leaveToRight;
	Animation leaveToLeft;
	Animation enterFromRight;

	DisplayAdapter adapter;

	public HelpDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// initWindow must run first: it inflates helpDialogView, which initViews and initButtons
		// search, and it sets textSizeScale, which initButtons needs.
		initWindow();
		initViews();
		initButtons();
		initAnimation();

		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ImageFactory.notifyDestroy(HelpDialog.this);
			}
		});
	}

	public void initWindow() {
		helpDialogView = getLayoutInflater().inflate(R.layout.help_dialog, null);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final int nav = android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Taking the larger display side as width and the smaller as height sizes the dialog for
		// landscape whatever the current orientation; on a 480x854 display this gives 854x480, so
		// the window becomes 768x432.
		int width = Math.max(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow()
				.getWindowManager().getDefaultDisplay().getHeight());
		int height = Math.min(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow()
				.getWindowManager().getDefaultDisplay().getHeight());
		this.getWindow().setFlags(nav, nav);
		setContentView(helpDialogView);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = (int) (width * 0.9f);
		lp.height = (int) (height * 0.9);
		dialogWindow.setAttributes(lp);

		// Scales the inflated views against an 854x480 high-density reference and exposes the text
		// scale used below.
		adapter = new DisplayAdapter(helpDialogView, (Activity) mContext).setStandardDPI(DisplayMetrics.DENSITY_HIGH)
				.setStandardSize(854, 480).addViewType(R.id.btn_help_dialog_close, 15);
		adapter.adapt();
		textSizeScale = adapter.textSizeScalePX;

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativelayout_help_dialog);
		// The background bitmap is requested at 768x432, the same size the window gets on an
		// 854x480 display.
		layout.setBackgroundDrawable(ImageFactory.getInstance()
				.getTipDialogBg(this, "帮助", 768, 432, new Point(10, 5)).getDrawable());
	}

	public void initViews() {
		tv_info_out = (TextView) helpDialogView.findViewById(R.id.tv_help_info_out);
		tv_info_in = (TextView) helpDialogView.findViewById(R.id.tv_help_info_in);
		tv_info_in.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_info_out.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_info_in.setVisibility(View.VISIBLE);
		tv_info_out.setVisibility(View.GONE);

		// This local shadows the content field, so the field stays empty until the first tab
		// click.
		String content = mContext.getResources().getString(R.string.content_intro_Help);
		tv_info_in.setText(getRichString(content));
	}

	public void initAnimation() {
		enterFromLeft = AnimationUtils.loadAnimation(mContext, R.anim.push_enter_from_left);
		leaveToLeft = AnimationUtils.loadAnimation(mContext, R.anim.push_leave_to_left);
		enterFromRight = AnimationUtils.loadAnimation(mContext, R.anim.push_enter_from_right);
		leaveToRight = AnimationUtils.loadAnimation(mContext, R.anim.push_leave_to_right);

		// Enter animations run on tv_info_out and leave animations on tv_info_in, so each listener
		// is tied to the animation of the other view.
		enterFromLeft.setAnimationListener(tv_in_AnimationListener);
		enterFromRight.setAnimationListener(tv_in_AnimationListener);
		leaveToLeft.setAnimationListener(tv_out_AnimationListener);
		leaveToRight.setAnimationListener(tv_out_AnimationListener);
	}

	public void initButtons() {

		// Must run before the loop below, which assigns btnBitmap and btnClickBitmap to the
		// buttons.
		getButtonBackgroundImages();

		ImageButton button1 = (ImageButton) helpDialogView.findViewById(R.id.btn_game_introduce);
		// Tags 1 to 5 give the left-to-right order that buttonMove compares.
		button1.setTag(new Integer(1));

		ImageButton button2 = (ImageButton) helpDialogView.findViewById(R.id.btn_operation_notice);
		button2.setTag(new Integer(2));
		ImageButton button3 = (ImageButton) helpDialogView.findViewById(R.id.btn_new_player);
		button3.setTag(new Integer(3));
		ImageButton button4 = (ImageButton) helpDialogView.findViewById(R.id.btn_about_us);
		button4.setTag(new Integer(4));
		ImageButton button5 = (ImageButton) helpDialogView.findViewById(R.id.btn_declaration);
		button5.setTag(new Integer(5));
		Button button6 = (Button) helpDialogView.findViewById(R.id.btn_help_dialog_close);

		// Every unselected label uses this colour; selected labels are drawn in white with the
		// same text, size and font.
		int fontColor = Color.rgb(0x94, 0xdd, 0xff);

		buttons = new ImageButton[] { button1, button2, button3, button4, button5 };
		Bitmap bitmapOfButtonUnclickedFont = null;
		Bitmap bitmapOfButtonClickedFont = null;

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setBackgroundDrawable(btnBitmap);

			switch (i) {
			case 0:
				bitmapOfButtonUnclickedFont = new BitmapFont(Locale.get(mContext,
						R.string.help_dialog_btn_game_introduce), 25 * textSizeScale, true).setColor(fontColor)
						.setFont(Typeface.MONOSPACE).getBitmap();
				bitmapOfButtonClickedFont = new BitmapFont(Locale.get(mContext,
						R.string.help_dialog_btn_game_introduce), 25 * textSizeScale, true).setColor(Color.WHITE)
						.setFont(Typeface.MONOSPACE).getBitmap();
				break;

			case 1:
				bitmapOfButtonUnclickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_operate_notice),
						25 * textSizeScale, true).setColor(fontColor).setFont(Typeface.MONOSPACE).getBitmap();
				bitmapOfButtonClickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_operate_notice),
						25 * textSizeScale, true).setColor(Color.WHITE).setFont(Typeface.MONOSPACE).getBitmap();
				break;

			case 2:
				bitmapOfButtonUnclickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_new_player),
						25 * textSizeScale, true).setColor(fontColor).setFont(Typeface.MONOSPACE).getBitmap();
				bitmapOfButtonClickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_new_player),
						25 * textSizeScale, true).setColor(Color.WHITE).setFont(Typeface.MONOSPACE).getBitmap();
				break;

			case 3:
				bitmapOfButtonUnclickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_about_us),
						25 * textSizeScale, true).setColor(fontColor).setFont(Typeface.MONOSPACE).getBitmap();
				bitmapOfButtonClickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_about_us),
						25 * textSizeScale, true).setColor(Color.WHITE).setFont(Typeface.MONOSPACE).getBitmap();
				break;

			case 4:
				bitmapOfButtonUnclickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_declaration),
						25 * textSizeScale, true).setColor(fontColor).setFont(Typeface.MONOSPACE).getBitmap();
				bitmapOfButtonClickedFont = new BitmapFont(Locale.get(mContext, R.string.help_dialog_btn_declaration),
						25 * textSizeScale, true).setColor(Color.WHITE).setFont(Typeface.MONOSPACE).getBitmap();
				break;
			}

			Log.i("TAG", "bitmap width=" + bitmapOfButtonUnclickedFont.getWidth());
			Log.i("TAG", "bitmap height=" + bitmapOfButtonUnclickedFont.getHeight());
			Log.i("TAG", "textSizeScale=" + textSizeScale);

			// Both bitmaps are built once here and reused by buttonsChange on every click.
			HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
			bitmaps.put("clickedFont", bitmapOfButtonClickedFont);
			bitmaps.put("unclickedFont", bitmapOfButtonUnclickedFont);
			bitmapFonts.add(bitmaps);

			buttons[i].setImageBitmap(bitmapFonts.get(i).get("unclickedFont"));
			buttons[i].setOnClickListener(this);
		}
		// The game introduction tab starts selected, matching the introduction text that initViews
		// loads into tv_info_in.
		button1.setBackgroundDrawable(btnClickBitmap);
		button1.setImageBitmap(bitmapFonts.get(0).get("clickedFont"));
		oldBtnOrder = (Integer) button1.getTag();
		lastClickedButton = button1;

		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.play(SoundManager.Sound_move_leave);
				HelpDialog.this.dismiss();
			}
		});
	}

	public void getButtonBackgroundImages() {

		// Both backgrounds are 120x50 rounded rectangles that differ only in their colour
		// arguments.
		btnBitmap = ImageFactory.getInstance().getRoundRectPicture(this, 120, 50, 0xff004681, 0xff004681, 10, 0, 0xff0378b2, 3)
				.getDrawable();
		btnClickBitmap = ImageFactory.getInstance()
				.getRoundRectPicture(this, 120, 50, 0xff2395da, 0xff2395da, 10, 0, 0xff43b2fc, 3).getDrawable();

	}

	@Override
	public void onClick(View v) {

		// Clicking the tab that is already selected does nothing, so no animation or sound plays;
		// the null check covers clicks before initButtons has run.
		if (lastClickedButton == null || lastClickedButton == v) {
			return;
		}

		SoundManager.play(SoundManager.Sound_move_near);
		// Runs before the content switch so that oldBtnOrder already holds the previous tab's tag
		// when buttonMove reads it.
		buttonsChange(v);

		if (v.getId() == R.id.btn_operation_notice) {
			backgroundFlag = true;
		} else {
			backgroundFlag = false;
		}

		// Resets the scroll position so the new page starts at its top.
		tv_info_in.scrollTo(0, 0);
		content = "";

		switch (v.getId()) {

		case R.id.btn_game_introduce:
			content = Locale.get(mContext, R.string.content_intro_Help);
			break;

		case R.id.btn_new_player:

			// For the "hk" region the page is a shorter set of question and answer pairs joined
			// with HTML breaks; elsewhere plain Q:/A: lines are joined with newlines, which
			// getRichString later turns into <br>.
			if (WaWaSystem.getRegion().equals("hk")) {
				content = Locale.get(mContext, R.string.content_newPlayer_Help_1) + "<br>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_1_content) + "<p>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_2) + "<br>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_2_content) + "<p>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_5) + "<br>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_5_content) + "<p>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_8) + "<br>"
						+ Locale.get(mContext, R.string.content_newPlayer_Help_8_content) + "<p>";
			} else {
				content = "Q: " + mContext.getResources().getString(R.string.content_newPlayer_Help_1) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_1_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_2) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_2_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_4) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_4_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_5) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_5_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_6) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_6_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_7) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_7_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_8) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_8_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_9) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_9_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_12) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_12_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_13) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_13_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_14) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_14_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_15) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_15_content) + "\n\n" + "Q: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_16) + "\n" + "A: "
						+ mContext.getResources().getString(R.string.content_newPlayer_Help_16_content);
			}
			break;

		case R.id.btn_about_us:

			// Concatenated in this order, with the version name between the second and third
			// parts.
			content = mContext.getResources().getString(R.string.content_about3)
					+ mContext.getResources().getString(R.string.content_about1)
					+ mContext.getResources().getString(R.string.version_name)
					+ mContext.getResources().getString(R.string.content_about2);
			break;

		case R.id.btn_declaration:
			content = mContext.getResources().getString(R.string.content_agree_Help);
			break;
		default:
			content = "";

		}

		// Starts the animations only after content is set, because their listeners read it.
		buttonMove(v);

	}

	/**
	 * Selects v's index in buttons and clears every other button, then records the previous tab's
	 * tag in oldBtnOrder before making v the last clicked button.
	 */
	public void buttonsChange(View v) {
		for (int i = 0; i < buttons.length; i++) {
			if (v == buttons[i]) {
				buttons[i].setBackgroundDrawable(btnClickBitmap);
				buttons[i].setImageBitmap(bitmapFonts.get(i).get("clickedFont"));
			} else {
				buttons[i].setBackgroundDrawable(btnBitmap);
				buttons[i].setImageBitmap(bitmapFonts.get(i).get("unclickedFont"));
			}
		}
		oldBtnOrder = (Integer) lastClickedButton.getTag();
		lastClickedButton = (ImageButton) v;
	}

	/**
	 * A higher new tag slides the pages left and a lower one slides them right; clicking tab 4
	 * after tab 1 gives old=1 < new=4, so tv_info_in leaves to the left while tv_info_out enters
	 * from the right.
	 */
	public void buttonMove(View v) {
		int newBtnOrder = (Integer) v.getTag();
		System.out.println("old=" + oldBtnOrder + " new=" + newBtnOrder);
		if (oldBtnOrder < newBtnOrder) {
			tv_info_in.startAnimation(leaveToLeft);
			tv_info_out.startAnimation(enterFromRight);
		} else {
			tv_info_in.startAnimation(leaveToRight);
			tv_info_out.startAnimation(enterFromLeft);
		}
		oldBtnOrder = newBtnOrder;
	}

	/**
	 * Attached to the leave animations run on tv_info_in; at their start tv_info_out gets the new
	 * text and is shown, and at their end it is hidden again.
	 */
	Animation.AnimationListener tv_out_AnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			if (!backgroundFlag) {
				tv_info_out.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			}

			tv_info_out.setText(getRichString(content));
			tv_info_out.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			tv_info_out.setVisibility(View.GONE);
		}
	};
	/**
	 * Attached to the enter animations run on tv_info_out; when the new page has slid in, the
	 * resident tv_info_in takes over the same text.
	 */
	Animation.AnimationListener tv_in_AnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (!backgroundFlag) {
				tv_info_in.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			}

			tv_info_in.setText(getRichString(content));
		}

	};

	// Turns the "[meta fontColor ... /]" markup into HTML font tags
	public Spanned getRichString(String msg) {
		// Only the first marker opens a font tag without closing one; each later marker first
		// closes the previous tag.
		msg = msg.replaceFirst("\\[meta fontColor", "<font color");
		msg = msg.replaceAll("\\[meta fontColor", "</font><font color");
		// Must run before the "/]" replacement, or "[meta /]" would become "[meta >".
		msg = msg.replaceAll("\\[meta /]", "</font>");
		msg = msg.replaceAll("/]", ">");
		msg = msg.replaceAll("\n", "<br>");
		// Closes the font tag left open by the last marker. For example "[meta
		// fontColor=#ff0000/]Red[meta /]\nend" becomes "<font
		// color=#ff0000>Red</font><br>end</font>".
		msg = msg + "</font>";
		return Html.fromHtml(msg);
	}
}
