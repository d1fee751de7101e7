/*
 * Drives the app under Robolectric against a local StubServer. Before each test, logon starts the
 * server, points the saved server url at it and goes from the main menu's fast enter into the
 * hall; each test then opens one hall screen or sits at a room's table. State lives in statics
 * such as WaWaSystem.sysUser, GameManager and ActionListManager.STATE_CURRENT, so stop tears down
 * the scene, communication and server after each test and resets versionStatus. Helpers change the
 * server's data by reflection, wait by polling the main looper with a bounded number of steps, and
 * tap scene children at the centres of their rectangles.
 */
package com.obreno.wawapak.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.obreno.wawapak.activity.MainMenuActivityTest.follow;
import static com.obreno.wawapak.activity.MainMenuActivityTest.run;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.main.child.ChatChild;
import com.galvavio.game.main.manager.ActionList;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.main.manager.MagicManager;
import com.galvavio.game.main.manager.PokerManager;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.obreno.stub.server.StubServer;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.ChargeCardActivity;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.activity.VersionUpdateDialog;
import com.obreno.wawapak.activity.WaitDialog;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BindPhone;
import com.service.connect.AloneGameTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.function.BooleanSupplier;

/**
 * The hall's screens, each opened from the hall as a new player, against the stand-in server, and
 * the tables of its rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HallScreensTest {
	/**
	 * The hall reached by logon, the starting screen of every test.
	 */
	private HallActivity hall;
	/**
	 * Set only by sit; stop destroys its surface when it is set.
	 */
	private GameScene scene;
	/**
	 * The player's id, sysUser's int value 0, read once the logon replies have run.
	 */
	private int me;

	@Before
	public void logon() throws Exception {
		// Starting with 0 returns the port in use, which goes into the wifi server url below.
		int port = StubServer.start(0);
		// a room was entered on this phone before, so the hall shows the jin nang that the server offers
		RuntimeEnvironment.getApplication().getSharedPreferences(GameHelp.SETTING, 0).edit()
				.putString("serverurls_wifi", "socket://127.0.0.1:" + port).putBoolean("autoLogon", false)
				.putInt(HallActivity.LASTPLAYGAME, 1).commit();
		// channelID is a static, so it is set again for each test.
		AbstractCommunication.channelID = 0;
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Clears the stored id (int value 0) and object value 7 before the fast enter, so the
		// player's id comes from this logon.
		WaWaSystem.sysUser.setIntValue(0, 0);
		WaWaSystem.sysUser.setObjectValue(7, null);
		menu.findViewById(R.id.main_menu_fast_enter).performClick();
		hall = follow(HallActivity.class);
		// Gives the logon's replies time to arrive before the id is read.
		run(1500);
		me = WaWaSystem.sysUser.getIntValue(0);
	}

	@After
	public void stop() throws Exception {
		// The surface exists only if sit created it by hand.
		if (scene != null) {
			scene.surfaceDestroyed(scene.getHolder());
		}
		WaWaSystem.stopCommunication();
		StubServer.stop();
		// versionStatus is static, so one test's update state would otherwise reach the next.
		WaWaSystem.versionStatus = 0;
	}

	/** A field of the running stand-in. */
	private static Object running(String field) throws Exception {
		// running is a static field holding the current server; the named field is read from that
		// instance, not from the class.
		Field running = StubServer.class.getDeclaredField("running"), value = StubServer.class.getDeclaredField(field);
		running.setAccessible(true);
		value.setAccessible(true);
		return value.get(running.get(null));
	}

	/** Sets an entry of the running stand-in's data.properties. */
	private static void data(String key, String value) throws Exception {
		((Properties) running("data")).setProperty(key, value);
	}

	/** A ready SIM card of operator (MCC and MNC). */
	private static void sim(String operator) {
		Application app = RuntimeEnvironment.getApplication();
		// The phone state permission is granted so that the operator and subscriber id can be
		// read.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSimOperator(operator);
		// The subscriber id begins with the operator code, e.g. "46000" gives "460001234567890".
		shadowOf(phone).setSubscriberId(operator + "1234567890");
	}

	private static String text(Dialog d, int id) {
		// A missing dialog or view gives null rather than throwing, so until predicates can
		// compare it to a constant with equals.
		TextView view = d == null ? null : (TextView) d.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View cell(AbsListView list, int position) {
		// Builds a new row from the adapter, without a recycled view, so it works even when the
		// list has no laid-out children.
		return list.getAdapter().getView(position, null, list);
	}

	/** Runs the looper until done holds, for at most 6 s. */
	private static void until(BooleanSupplier done) throws Exception {
		// 120 steps of 50 ms bound the wait at 6 s of looper time; the final assertion fails the
		// test if done never holds.
		for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
			run(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The latest dialog, once it has the view id. */
	private static Dialog dialog(int id) throws Exception {
		// The latest dialog may still be an earlier one, so it waits until that dialog contains
		// the view.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Opens a picker of the profile and picks the row at position. */
	private static void pick(Activity profile, int arrow, int position) throws Exception {
		profile.findViewById(arrow).performClick();
		// The picker is a dialog whose list has the id spinselect.
		AbsListView list = (AbsListView) dialog(R.id.spinselect).findViewById(R.id.spinselect);
		// The position also serves as the row id.
		list.performItemClick(cell(list, position), position, position);
	}

	@Test
	public void noWaitStaysAfterLogon() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A WaitDialog may have been shown during logon but must be closed by now.
			assertTrue(!(dialog instanceof WaitDialog) || !dialog.isShowing());
		}
	}

	@Test
	public void theDailyAwardShowsOnLogon() {
		// After logon the latest dialog is the daily award.
		View award = ShadowDialog.getLatestDialog().findViewById(R.id.award_relative_root);
		assertEquals(View.VISIBLE, award.findViewById(R.id.award_day1_txt_got).getVisibility());
		assertEquals("明天登录可得600蛙豆", ((TextView) award.findViewById(R.id.tomorrow_tips2)).getText().toString());
		assertEquals(View.VISIBLE, award.findViewById(R.id.award_newer_tips).getVisibility());
	}

	@Test
	public void rankListsTheTopHundredAndARowOpensThatPlayersProfile() throws Exception {
		// Menu button a opens the rank screen.
		hall.findViewById(R.id.btn_hall_menu_a).performClick();
		RankActivity rank = follow(RankActivity.class);
		run(1500);
		AbsListView list = (AbsListView) rank.findViewById(R.id.list_rank_content);
		// A full list holds 100 rows.
		assertEquals(100, list.getAdapter().getCount());
		assertEquals("褚老K", ((TextView) cell(list, 0).findViewById(R.id.txt_rank_row_b)).getText().toString());
		// The player's own line ends with sysUser's int value 58, the beans that other tests read.
		assertTrue(text(rank, R.id.txt_rank_my_cash).endsWith("" + WaWaSystem.sysUser.getIntValue(58)));
		// Column c of the row is what the opened profile shows as its account.
		String first = ((TextView) cell(list, 0).findViewById(R.id.txt_rank_row_c)).getText().toString();

		list.performItemClick(cell(list, 0), 0, 0);
		PersonInfoActivity profile = follow(PersonInfoActivity.class);
		assertEquals(first, text(profile, R.id.person_textView_account));
		assertEquals("褚老K", text(profile, R.id.person_textView_mateNick));
	}

	@Test
	public void rankListsFewerThanAHundredPlayers() throws Exception {
		// The server's players map; removing from its key set removes the players themselves.
		Map<Integer, ?> held = (Map<Integer, ?>) running("players");
		// Keeps ids up to 50 and the player's own, so the list must show exactly as many rows as
		// remain.
		held.keySet().removeIf(id -> id > 50 && id != me);
		hall.findViewById(R.id.btn_hall_menu_a).performClick();
		RankActivity rank = follow(RankActivity.class);
		run(1500);
		assertEquals(held.size(), ((AbsListView) rank.findViewById(R.id.list_rank_content)).getAdapter().getCount());
	}

	@Test
	public void ownProfileChangesTheNickname() throws Exception {
		hall.findViewById(R.id.btn_hall_menu_e).performClick();
		PersonInfoActivity profile = follow(PersonInfoActivity.class);
		// The own profile shows the logged-on id as its account.
		assertEquals("" + me, text(profile, R.id.person_textView_account));
		((EditText) profile.findViewById(R.id.person_editText_nickname)).setText("新名字");
		profile.findViewById(R.id.person_imageButton_save).performClick();
		run(1500);
		// sysUser's object value 1 holds the saved nickname.
		assertEquals("新名字", WaWaSystem.sysUser.getObjectValue(1));

		// back from the mate's profile, the page shows the saved record
		profile.findViewById(R.id.person_button_look).performClick();
		// The mate's profile opens as a second PersonInfoActivity on top of this one.
		follow(PersonInfoActivity.class);
		// Resuming the first profile by hand has the same effect as coming back to it.
		new Instrumentation().callActivityOnResume(profile);
		assertEquals("新名字", text(profile, R.id.person_editText_nickname));
		assertEquals("新名字", WaWaSystem.sysUser.getObjectValue(1));
	}

	@Test
	public void profileSavesTheSocialTabAndServesCitiesAchievementsAndPhoneBinding() throws Exception {
		hall.findViewById(R.id.btn_hall_menu_e).performClick();
		PersonInfoActivity profile = follow(PersonInfoActivity.class);
		profile.findViewById(R.id.person_imageView_socialInfo).performClick();
		// no province picked yet: the city arrow asks for the cities of the profile's province
		PersonInfoActivity.RegionName = null;
		profile.findViewById(R.id.person_imageView_cityDown).performClick();
		// A filled RegionName shows that the region reply has arrived.
		until(() -> PersonInfoActivity.RegionName != null);
		((EditText) profile.findViewById(R.id.person_editText_hobby)).setText("打牌");
		// The year picker's row 30 is expected to be thirty years before the current one.
		int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
		pick(profile, R.id.person_imageView_yearDown, 30);
		// Picking province row 4 sets its first city, 石家庄, which the next line waits for; city row
		// 1 is then 唐山.
		pick(profile, R.id.person_imageView_provinceDown, 4);
		until(() -> "石家庄".equals(text(profile, R.id.person_textView_city)));
		pick(profile, R.id.person_imageView_cityDown, 1);
		assertEquals("唐山", text(profile, R.id.person_textView_city));
		profile.findViewById(R.id.person_imageButton_save).performClick();
		// saved, the profile is read again: the social tab built anew shows what was saved
		until(() -> {
			// Switching tabs builds the social tab again from the saved record; it is repeated
			// until the reply to the save has arrived.
			profile.findViewById(R.id.person_imageView_baseInfo).performClick();
			profile.findViewById(R.id.person_imageView_socialInfo).performClick();
			return ("" + year).equals(text(profile, R.id.person_textView_year));
		});
		assertEquals("打牌", text(profile, R.id.person_editText_hobby));

		profile.findViewById(R.id.person_relalive_achievement).performClick();
		// The total reads "/4" once the achievements reply is shown, with 0 latest.
		until(() -> "/4".equals(text(profile, R.id.achievement_textView_allNum)));
		assertEquals("0", text(profile, R.id.achievement_textView_latestNum));

		profile.findViewById(R.id.person_relalive_personinfo).performClick();
		profile.findViewById(R.id.person_button_bindPhone).performClick();
		// BindPhone.hasRequestCode is a static flag that is false once the bind request has been
		// answered.
		until(() -> !BindPhone.hasRequestCode);
		assertEquals(profile.getString(R.string.bind_to_phone_number), text(dialog(R.id.textView), R.id.textView));
	}

	@Test
	public void ownProfileSurvivesTheChargeCenterAndTheMatesProfile() throws Exception {
		hall.findViewById(R.id.btn_hall_menu_e).performClick();
		PersonInfoActivity profile = follow(PersonInfoActivity.class);
		profile.findViewById(R.id.person_imageView_wabiCharge).performClick();
		// The charge center is closed right away; only the profile's state after returning is
		// checked.
		follow(ChargeCenterActivity.class).finish();
		new Instrumentation().callActivityOnResume(profile);
		// The own account must survive the trip, and again after the mate's profile below.
		assertEquals("" + me, text(profile, R.id.person_textView_account));

		profile.findViewById(R.id.person_button_look).performClick();
		assertEquals("褚老K", text(follow(PersonInfoActivity.class), R.id.person_textView_mateNick));
		new Instrumentation().callActivityOnResume(profile);
		assertEquals("" + me, text(profile, R.id.person_textView_account));
	}

	@Test
	public void bloodTypeIsSavedAsPickedAndTheMateShowsItsOwnCoins() throws Exception {
		hall.findViewById(R.id.btn_hall_menu_e).performClick();
		PersonInfoActivity profile = follow(PersonInfoActivity.class);
		profile.findViewById(R.id.person_imageView_socialInfo).performClick();
		// This arrow opens the blood type picker, whose row 1 is A型.
		profile.findViewById(R.id.person_imageView_down).performClick();
		AbsListView rows = (AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinselect);
		rows.performItemClick(cell(rows, 1), 1, 1);
		profile.findViewById(R.id.person_imageButton_save).performClick();
		run(1500);
		assertEquals("A型", text(profile, R.id.person_textView_bloodType));

		profile.findViewById(R.id.person_imageView_baseInfo).performClick();
		profile.findViewById(R.id.person_button_look).performClick();
		PersonInfoActivity mate = follow(PersonInfoActivity.class);
		run(1500);
		// The mate's coins are read from its own record, so they must differ from the player's int
		// value 49.
		assertNotEquals("" + WaWaSystem.sysUser.getIntValue(49), text(mate, R.id.person_textView_wabiNumber));
	}

	/** The own profile shows the head picture that the stand-in serves. */
	@Test
	public void theProfileShowsTheHeadPictureServed() throws Exception {
		// Menu button e opens the player's own profile.
		hall.findViewById(R.id.btn_hall_menu_e).performClick();
		PersonInfoActivity profile = follow(PersonInfoActivity.class);
		run(1500);
		// sysUser's int value 31 is the head id, and size 2 is the size the profile asks for.
		Bitmap head = RemoteImage.getRemoteImage("" + WaWaSystem.sysUser.getIntValue(31), RemoteImageUtil.getImageSize(2));
		ImageView shown = (ImageView) profile.findViewById(R.id.person_imageView_head);
		// assertSame requires the profile to show the very Bitmap instance that RemoteImage
		// returns for that id and size.
		assertSame(head, ((BitmapDrawable) shown.getDrawable()).getBitmap());
	}

	@Test
	public void noticesShowTheChosenNotice() throws Exception {
		hall.findViewById(R.id.btn_hall_menu_c).performClick();
		NoticeActivity notices = follow(NoticeActivity.class);
		AbsListView list = (AbsListView) notices.findViewById(R.id.notice_listView_list);
		// The server offers two notices.
		assertEquals(2, list.getAdapter().getCount());
		String subject = ((TextView) cell(list, 1).findViewById(R.id.notice_textView_name)).getText().toString();
		list.performItemClick(cell(list, 1), 1, 1);
		run(1000);
		String shown = shadowOf((WebView) notices.findViewById(R.id.notice_textView_content)).getLastLoadDataWithBaseURL().data;
		// The row order is not assumed, so the expected content follows from the subject found in
		// row 1.
		assertTrue(subject.equals("欢迎来到斗地主") ? shown.contains("每天登录都有豆子奖励") : shown.contains("癞子场已经开放"));
	}

	@Test
	public void treasureShowsTheBoxesOfTheHandsDealtInARoom() throws Exception {
		// Sets the server's box entry before a hand is dealt, so that the treasure shows progress.
		data("box", "1");
		sit(R.id.btn_hall_title_laizi);
		// Lets the laizi room deal a hand, which is what counts toward the box.
		run(1500);
		hall.findViewById(R.id.btn_hall_menu_b).performClick();
		TreasureActivity treasure = follow(TreasureActivity.class);
		AbsListView grid = (AbsListView) treasure.findViewById(R.id.grid_treasure_contentA);
		until(() -> ((TextView) cell(grid, 0).findViewById(R.id.txt_treasure_progress)).getText().toString()
				.equals("1/20（已得1）"));
		assertEquals("进行中", ((TextView) cell(grid, 0).findViewById(R.id.img_treasure_proceding)).getText().toString());

		// a member's tip, a second after a row shows, is not shown once the screen has closed
		MemberManager.setMemberIdentity(true);
		// A second treasure screen from the same intent; building its row 0 while a member starts
		// the delayed tip.
		ActivityController<TreasureActivity> again = Robolectric.buildActivity(TreasureActivity.class, treasure.getIntent()).setup();
		cell((AbsListView) again.get().findViewById(R.id.grid_treasure_contentA), 0);
		// The latest popup before the screen closes; the tip's popup is not yet shown.
		PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		again.destroy();
		// Runs past the tip's one-second delay after the screen has been destroyed.
		run(1500);
		MemberManager.setMemberIdentity(false);
		// Had the tip been shown after all, it would now be the latest popup.
		assertSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void shopSellsAHeadForCoinsThatBecomesThePlayers() throws Exception {
		// Beans before the purchase, to show that the shop takes coins only.
		int beans = WaWaSystem.sysUser.getIntValue(58);
		hall.findViewById(R.id.btn_hall_menu_d).performClick();
		ShopActivity shop = follow(ShopActivity.class);
		// Waits past ShopHandler's image timeout so that the heads are listed.
		run(ShopHandler.WAIT_FOR_IMAGE_TIMEOUT + 1500);
		assertEquals("蛙币: 100", text(shop, R.id.txt_shop_money_type));
		AbsListView heads = (AbsListView) shop.findViewById(R.id.grid_shop_portraitA);
		assertEquals(1, heads.getAdapter().getCount());
		View head = cell(heads, 0);
		assertEquals("潇洒少年", ((TextView) head.findViewById(R.id.txt_shop_portrait_name)).getText().toString());
		// Tapping the head opens its introduction dialog with a buy button.
		head.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_shop_introduce_buy).performClick();
		run(1500);
		// The bought head, id 601, becomes the player's head value 31.
		assertEquals(601, WaWaSystem.sysUser.getIntValue(31));
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) done.findViewById(R.id.txt_shop_result_content)).getText().toString().contains("潇洒少年"));
		// Coins go from 100 to 70, a price of 30 for the head.
		assertEquals("蛙币: 70", text(shop, R.id.txt_shop_money_type));
		assertEquals(beans, WaWaSystem.sysUser.getIntValue(58));
	}

	@Test
	public void moreBeansMembershipAndJinNangShowTheServersOffers() throws Exception {
		// Operator "46000" makes the charge offers reachable.
		sim("46000");
		Dialog award = ShadowDialog.getLatestDialog();
		// The award's get button leads to the server's bean charge offer.
		award.findViewById(R.id.award_btn_get).performClick();
		assertEquals("10元得10000蛙豆", text(dialog(R.id.tv_bean_charge_content_1), R.id.tv_bean_charge_content_1));

		hall.findViewById(R.id.btn_award).performClick();
		// The member apply view in the award dialog opens the membership dialog with its buy
		// button.
		ShadowDialog.getLatestDialog().findViewById(R.id.award_apply_member)
				.findViewById(R.id.hall_recevied_jindou_apply_yidong_vip_view).performClick();
		dialog(R.id.member_textView_buy);

		// The jin nang button shows once the server's offer has arrived, which logon prepared by
		// saving a last played game.
		until(() -> hall.findViewById(R.id.btn_hall_jin_nang).getVisibility() == View.VISIBLE);
		hall.findViewById(R.id.btn_hall_jin_nang).performClick();
		Dialog jinNang = dialog(R.id.tv_bean_charge_tip);
		assertEquals("今日特惠：5元锦囊", text(jinNang, R.id.tv_bean_charge_tip));
		assertEquals("5元锦囊", text(jinNang, R.id.tv_bean_charge_content));
		jinNang.findViewById(R.id.tv_charge_confirm).performClick();
		// The payment is never completed, so the flow ends with the unpaid message.
		until(() -> "话费支付没有完成，没有充值".equals(text(ShadowDialog.getLatestDialog(), R.id.textView)));
	}

	@Test
	public void feedbackIsSentOnlyWithText() throws Exception {
		hall.findViewById(R.id.btn_hall_menu_h).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		feedback.findViewById(R.id.feedback_imageButton_send).performClick();
		// Sending with no text leaves the dialog open.
		assertTrue(feedback.isShowing());
		run(2100);
		((EditText) feedback.findViewById(R.id.feedback_editView_description)).setText("好玩");
		feedback.findViewById(R.id.feedback_imageButton_send).performClick();
		// With text the send closes the dialog.
		assertTrue(!feedback.isShowing());
	}

	/** The charge center's entry at position, opened: its rows. */
	private AbsListView chargeEntry(int position) throws Exception {
		hall.findViewById(R.id.btn_hall_getbean).performClick();
		AbsListView menu = (AbsListView) follow(ChargeCenterActivity.class).findViewById(R.id.gv_charge_center);
		// The charge center first lists two entries.
		until(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2);
		menu.performItemClick(cell(menu, position), position, position);
		// The entry's rows replace the entries in the same grid; a price in 元 in row 0 shows that
		// they have arrived.
		until(() -> ((TextView) cell(menu, 0).findViewById(R.id.tv_charge_text)).getText().toString().contains("元"));
		return menu;
	}

	@Test
	public void cardChargeConfirmsTheRowsTipAndEndsUnpaid() throws Exception {
		AbsListView menu = chargeEntry(0);
		menu.performItemClick(cell(menu, 0), 0, 0);
		ChargeCardActivity card = follow(ChargeCardActivity.class);
		// The card charge fills in the player's id as the account.
		assertEquals("" + me, text(card, R.id.et_wahao));
		((EditText) card.findViewById(R.id.et_xuliehao)).setText("123456");
		((EditText) card.findViewById(R.id.et_password)).setText("5678");
		card.findViewById(R.id.btn_yes).performClick();
		Dialog confirm = dialog(R.id.ibtnYes);
		// The confirmation repeats the row's tip: a 10元 card for 10000 beans.
		assertEquals("用10元充值卡充10000蛙豆", text(confirm, R.id.textView));
		confirm.findViewById(R.id.ibtnYes).performClick();
		// The card is not accepted, so nothing is charged.
		until(() -> "充值卡未被接受，没有充值".equals(text(ShadowDialog.getLatestDialog(), R.id.textView)));
	}

	@Test
	public void phoneChargeReachesEachCarrierAndEndsUnpaid() throws Exception {
		AbsListView menu = chargeEntry(1);
		String[] operators = { "46000", "46003", "46001" };
		for (int i = 0; i < operators.length; i++) {
			// Each row i is tried with its own operator's SIM in place.
			sim(operators[i]);
			Dialog before = ShadowDialog.getLatestDialog();
			menu.performItemClick(cell(menu, i), i, i);
			// The dialog from before the click is excluded, so the previous round's unpaid message
			// cannot end the wait.
			until(() -> ShadowDialog.getLatestDialog() != before
					&& "话费支付没有完成，没有充值".equals(text(ShadowDialog.getLatestDialog(), R.id.textView)));
			run(2500);
		}
	}

	@Test
	public void anOfferedUpdateShowsAtTheNextLogon() throws Exception {
		// The fourth comma-separated field is the text the update dialog shows.
		data("version", "1,http://localhost/landlord.apk,1.1,新版本：更多房间");
		// The update is offered at logon, so the test goes back to the main menu and logs on
		// again.
		hall.findViewById(R.id.btn_hall_return).performClick();
		MainMenuActivity menu = follow(MainMenuActivity.class);
		run(500);
		menu.findViewById(R.id.main_menu_fast_enter).performClick();
		follow(HallActivity.class);
		until(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
		assertEquals("新版本：更多房间", text(ShadowDialog.getLatestDialog(), R.id.tv_content_version_update));
	}

	/** Sits at the table of the first room of the hall's tab and lets its scene draw. */
	private MainActivity sit(int tab) throws Exception {
		// The state is static; -1 keeps a previous test's table state from satisfying the waits.
		ActionListManager.STATE_CURRENT = -1;
		hall.findViewById(tab).performClick();
		((ViewGroup) hall.findViewById(R.id.flipper_hall_rooms)).getChildAt(0).performClick();
		MainActivity table = follow(MainActivity.class);
		scene = table.getGameScene();
		// The surface callback is called directly so that the scene draws; stop later destroys
		// this surface.
		scene.surfaceCreated(scene.getHolder());
		return table;
	}

	/** Runs the table until done holds, the player making its move on the action list when move is set. */
	private static void until(BooleanSupplier done, boolean move) throws Exception {
		// Each step sleeps 20 ms of real time and advances the looper 100 ms, so at most 300 s of
		// looper time passes.
		for (int step = 0; step < 3000 && !done.getAsBoolean(); step++) {
			if (move) {
				AloneGameTest.move();
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	private static GameContext context() {
		return GameManager.getInstance().getGameContext();
	}

	private static void tap(View view, int x, int y) {
		// obtain takes down time, event time, action, x, y and meta state; a down and an up at one
		// point make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps 聊天, the table menu's last item, until the chat window shows: the menu opens with the deal. */
	private static Dialog openChat(MainActivity table) throws Exception {
		// The table's menu is found by its tag, and its last item is chat.
		LSListChildBox menu = (LSListChildBox) table.findChildObjectByTag("menu_List");
		for (int i = 0; i < 100; i++) {
			// The rectangle is read again on each try, since the menu opens only with the deal.
			Rect chat = menu.getItemChild(menu.getCount() - 1).getRect();
			tap(table.getGameScene(), chat.centerX(), chat.centerY());
			run(100);
			Dialog window = ShadowDialog.getLatestDialog();
			// The chat window is recognised by its phrase grid and must be showing.
			if (window.isShowing() && window.findViewById(R.id.chat_grid_content) != null) {
				return window;
			}
		}
		throw new AssertionError("no chat window");
	}

	/** Waits for words over a seat of the table's scene, in a chat bubble or as a face's name. */
	private static void assertShownOverASeat(MainActivity table, String words) throws Exception {
		// DialogChildObjects is a private Vector of the scene that holds what is shown over the
		// seats.
		Field dialogs = GameScene.class.getDeclaredField("DialogChildObjects");
		dialogs.setAccessible(true);
		String shown = "";
		for (int i = 0; i < 100 && !shown.contains(words); i++) {
			run(100);
			StringBuilder all = new StringBuilder();
			// toArray takes a copy, so the scene may change the Vector while it is read.
			for (Object child : ((Vector<?>) dialogs.get(table.getGameScene())).toArray()) {
				// A chat bubble's text is in its children; any other child is checked as a single
				// line.
				Object[] lines = child instanceof ChatChild ? ((ChatChild) child).getAllChildObject().toArray() : new Object[] { child };
				for (Object line : lines) {
					// Only SimpleTextChild text counts; other children add nothing.
					all.append(line instanceof SimpleTextChild ? ((SimpleTextChild) line).getText() : "");
				}
			}
			shown = all.toString();
		}
		// The text seen last is the failure message.
		assertTrue(shown, shown.contains(words));
	}

	/** Touches a child of the table's scene at its center, as a finger does. */
	private void touch(ChildObject child) {
		// The child's rectangle is in scene coordinates, so its centre is tapped on the scene
		// itself.
		Rect r = child.getRect();
		tap(scene, r.centerX(), r.centerY());
	}

	/**
	 * In a laizi room the player plays the hint by touching 出牌 on the scene, and the first reading
	 * when it is asked for one: ten plays in a row are each taken within the player's time, past the
	 * laizi machine, which stopped once the lord had the bottom cards.
	 */
	@Test
	public void aLaiziRoomsPlaysTouchedOnTheSceneAreTakenPastTheLaiziMachine() throws Exception {
		MainActivity table = sit(R.id.btn_hall_title_laizi);
		Field actions = ActionListManager.class.getDeclaredField("actionList");
		Field readings = PokerManager.class.getDeclaredField("chooseListChild");
		actions.setAccessible(true);
		readings.setAccessible(true);
		// The readings box, also used below as the lock around the tap.
		LSListChildBox choice = (LSListChildBox) readings.get(table.mPokerManager);
		for (int taken = 0; taken < 10; taken++) {
			until(() -> {
				// Between hands, a finished game is continued so that playing goes on.
				if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_GAMEOVER
						&& context().getGameStatus() == GameStatus.GAME_OVER) {
					GameManager.getInstance().actionContinueGame();
				} else if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI && context().isSelfChoosing()) {
					List<Poker> last = context().getCurrBiggestHand();
					// The last argument is true when there is no biggest hand to beat, that is,
					// when the player leads.
					GameManager.getInstance().handlePrompt(context().getSelftPokers(), last, last == null || last.isEmpty());
					// The wait ends only once the hinted cards are allowed to be played.
					return context().isSelfCanTurnPoker();
				} else {
					// Otherwise the other side moves.
					AloneGameTest.move();
				}
				return false;
			}, false);
			// The hand's size before the play; a smaller hand means the play was taken.
			int cards = context().getSelftPokers().size();
			// the worker that the tap starts waits, then reads as a check of the picked cards (the
			// release's, on a busy phone) has emptied the readings and not yet refilled them
			synchronized (choice) {
				// Item 3 of the action list is the play button, touched on the scene.
				touch(((ActionList) actions.get(table.mActionListManager)).getItemChild(3));
				((LaiziGameContext) context()).setChooseList(new ArrayList<List<Poker>>());
			}
			Thread.sleep(100);
			// Checks the picked cards again once the worker has had time to wait.
			GameManager.getInstance().checkSelfCanTurnPoker();
			until(() -> {
				// When the table asks for a reading, the first one is touched.
				if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHOOSE) {
					touch(choice.getItemChild(0));
				}
				return context().getSelftPokers().size() < cards;
			});
		}
		// The laizi machine showed during the hands even though the plays went past it.
		assertTrue(table.hasShowLaiziMachine());
	}

	/** 聊天 opens the chat window, from which a quick phrase and then a face are shown over the player's seat. */
	@Test
	public void chatShowsAQuickPhraseAndAFaceOverThePlayersSeat() throws Exception {
		MainActivity table = sit(R.id.btn_hall_title_happy);
		Dialog window = openChat(table);
		AbsListView phrases = (AbsListView) window.findViewById(R.id.chat_grid_content);
		// The phrase text of row 0, read before the click closes the window.
		String phrase = ((TextView) cell(phrases, 0).findViewById(R.id.chat_textView_content_info)).getText().toString();
		phrases.performItemClick(cell(phrases, 0), 0, 0);
		assertTrue(!window.isShowing());
		// The expected words go through GameHelp.getPoorString before they are compared with the
		// seat's text.
		assertShownOverASeat(table, GameHelp.getPoorString(phrase));

		window = openChat(table);
		// The face tab replaces the phrases; the tap below hits the first face at its own point
		// (1, 1).
		window.findViewById(R.id.chat_textView_face).performClick();
		run(500);
		tap(((ViewGroup) window.findViewById(R.id.face_content)).getChildAt(0), 1, 1); // the first face
		// A face shows its name from margic_face_tips.
		assertShownOverASeat(table, MagicManager.margic_face_tips[0]);
	}

	/** Buys the table's prop shown first (回看卡) at the price the window shows. */
	private static void buyProp(MainActivity table, String price) throws Exception {
		table.showPropWindow();
		run(500);
		View props = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The price shown must match the price of the list that the table sent.
		assertEquals(price, ((TextView) props.findViewById(R.id.props_textView_price)).getText().toString());
		props.findViewById(R.id.submit).performClick();
	}

	/**
	 * The table's props are paid in coins at the prices of the list that the table sends, one more
	 * than the coins left is refused, and the beans after the game over agree with the hand's.
	 */
	@Test
	public void tablePropsCostCoinsAndLeaveTheBeansToTheHand() throws Exception {
		// Int value 58 holds the beans and 49 the coins.
		int beans = WaWaSystem.sysUser.getIntValue(58), coins = WaWaSystem.sysUser.getIntValue(49);
		MainActivity table = sit(R.id.btn_hall_title_happy);
		// Gives the table time to send its prop list before the window opens.
		run(1000);
		buyProp(table, "价格：60");
		// One purchase takes 60 coins.
		until(() -> WaWaSystem.sysUser.getIntValue(49) == coins - 60);
		buyProp(table, "价格：60");
		// The second purchase is refused with the failed label.
		until(() -> table.getString(R.string.label_prop_buyRes_failed).equals(text(ShadowDialog.getLatestDialog(), R.id.textView)));
		// A refused purchase leaves the coins unchanged.
		assertEquals(coins - 60, WaWaSystem.sysUser.getIntValue(49));
		until(() -> ActionListManager.STATE_CURRENT == ActionListManager.STATE_GAMEOVER
				&& context().getGameStatus() == GameStatus.GAME_OVER, true);
		until(() -> WaWaSystem.sysUser.getIntValue(58) != beans);
		// The change in beans equals goverChip[0], the player's seat in the game over data.
		assertEquals(beans + context().getGameOverCommonData().goverChip[0], WaWaSystem.sysUser.getIntValue(58));
	}

	/**
	 * The player's time to bid runs out and 托管 is asked at its own bid, as its clock asks it: it is
	 * not taken for a pass. The robot shows, the table plays for the player, and a tap on the robot
	 * gives the player its play list back.
	 */
	@Test
	public void autoPlayIsNoBidPlaysForThePlayerAndIsCancelled() throws Exception {
		MainActivity table = sit(R.id.btn_hall_title_happy);
		// Waits for either bidding state, so that the bid timer is running.
		until(() -> ActionListManager.STATE_CURRENT == ActionListManager.STATE_JIAODIZHU
				|| ActionListManager.STATE_CURRENT == ActionListManager.STATE_QIANGDIZHU, false);
		// Moves the looper 38 s ahead, past the bid time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(38));
		// Menu item 2 asks for 托管.
		table.mMenuListManager.itemClick(null, 2, 0);
		// Seat 0, the player, is taken over.
		until(() -> context().isSubstituted(0), false);
		// A player has played and the turn is at seat 0, with the table playing for the player.
		until(() -> context().getTurnedOutId() > 0 && context().getTurnOrder() == 0, false);
		// the robot's top, above the bottom bar
		int x = BaseGameActivity.screenWidth / 2, y = BaseGameActivity.screenHeight * 9 / 10;
		// On an 800×480 screen this taps (400, 432).
		tap(scene, x, y);
		// The tap ends the takeover and the play list returns.
		until(() -> !context().isSubstituted(0) && ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI, false);
	}

	/** The lord shows its hand (明牌): the table marks it shown and asks the lord's first play. */
	@Test
	public void theLordShowsItsHandAndPlaysOn() throws Exception {
		sit(R.id.btn_hall_title_happy);
		// Games are continued and played until a lord is asked to show its hand.
		until(() -> {
			if (ActionListManager.STATE_CURRENT == ActionListManager.STATE_GAMEOVER
					&& context().getGameStatus() == GameStatus.GAME_OVER) {
				GameManager.getInstance().actionContinueGame();
			}
			return ActionListManager.STATE_CURRENT == ActionListManager.STATE_MINGPAI;
		}, true);
		// The player agrees to show its hand.
		GameManager.getInstance().selfMingPaiChoose(true);
		until(() -> ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI, false);
		// Seat 0 is marked as showing its hand.
		assertTrue(context().getPlayers()[0].isMingpai());
	}

	/** The table's + asks for the room's full charge and shows the fast charge that the server offers. */
	@Test
	public void theTablesPlusShowsTheFastCharge() throws Exception {
		sit(R.id.btn_hall_title_happy);
		// The plus sits at the right edge, 10 px below 40% of the height; on an 800×480 screen
		// that is (790, 202).
		Point plus = new Point(BaseGameActivity.screenWidth - 10, (int) (BaseGameActivity.screenHeight * 0.4f) + 10);
		// The plus is drawn only after the scene has laid it out.
		until(() -> scene.findChildObjectByPoint(plus) != null);
		tap(scene, plus.x, plus.y);
		// The plus opens the server's fast charge offer.
		assertEquals("10元得10000蛙豆", text(dialog(R.id.tv_bean_charge_content_1), R.id.tv_bean_charge_content_1));

		// message 26 asks to confirm a charge with its tip
		WaWaSystem.mainhandler.obtainMessage(26, new Object[] { "确认充值吗", new ChargeMenu(0, 1) }).sendToTarget();
		// The confirmation dialog shows the tip that the message carried.
		until(() -> "确认充值吗".equals(text(ShadowDialog.getLatestDialog(), R.id.textView)));
	}
}
