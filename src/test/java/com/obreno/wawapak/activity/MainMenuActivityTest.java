/*
 * Drives the main menu in Robolectric against a StubServer on a free loopback port, with automatic
 * logon off and the channel id reset. The system user's id and password (int value 0 and object
 * value 7) are cleared before each test. Tests click buttons and then call follow, which advances
 * the real clock and the main looper together until the expected activity starts, so replies that
 * arrive on the socket get handled. After each test the link is closed before the server stops.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import com.obreno.stub.server.StubServer;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.WaWaSystem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/** From the main menu to the hall, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainMenuActivityTest {
	/**
	 * The second test replaces this with the main menu that follow builds after returning from the
	 * hall.
	 */
	private MainMenuActivity menu;

	@Before
	public void start() throws Exception {
		// Port 0 lets the server pick a free port; the returned number is written into the
		// serverurls_wifi address.
		int port = StubServer.start(0);
		RuntimeEnvironment.getApplication().getSharedPreferences(GameHelp.SETTING, 0).edit()
				.putString("serverurls_wifi", "socket://127.0.0.1:" + port).putBoolean("autoLogon", false).commit();
		// channelID is static and a link can set it, so each test starts from channel 0.
		AbstractCommunication.channelID = 0;
		menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// as installed afresh: the system's user of an earlier test is no saved account
		WaWaSystem.sysUser.setIntValue(0, 0);
		WaWaSystem.sysUser.setObjectValue(7, null);
	}

	@After
	public void stop() throws Exception {
		WaWaSystem.stopCommunication();
		StubServer.stop();
	}

	/** Runs the looper in step with the clock until an activity of type is started, and builds it. */
	public static <T extends Activity> T follow(Class<T> type) throws Exception {
		// 300 rounds of 50 ms give the started activity about 15 seconds before the
		// AssertionError.
		for (int i = 0; i < 300; i++) {
			run(50);
			// Each call removes one recorded intent, so started activities of other types are
			// dropped while waiting.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(type.getName())) {
				// Start.delivered passes a parcelled copy, so the extras reach the activity the
				// way a device would deliver them.
				return Robolectric.buildActivity(type, Start.delivered(next)).setup().get();
			}
		}
		throw new AssertionError("not started: " + type.getSimpleName());
	}

	public static void run(long millis) throws Exception {
		// Each 10 ms step sleeps in real time for socket threads and advances the looper by the
		// same amount; 50 gives 5 steps, and 15 would give 2.
		for (long t = 0; t < millis; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** The hall shows the rooms of the stand-in's list (two happy rooms on its first tab). */
	private static void assertHallWithRooms(HallActivity hall) throws Exception {
		// Gives the room lists 1.5 seconds to arrive and reach the hall's views.
		run(1500);
		assertEquals(2, WaWaSystem.allRoomDatas.get(0).size());
		assertEquals(2, WaWaSystem.allRoomDatas.get(1).size());
		ViewGroup rooms = (ViewGroup) hall.findViewById(R.id.flipper_hall_rooms);
		assertEquals(2, rooms.getChildCount());
		assertEquals("欢乐新手场", ((TextView) rooms.getChildAt(0).findViewById(R.id.txt_hall_room_title)).getText().toString());
	}

	@Test
	public void quickStartRegistersANewPlayerAndReachesTheHall() throws Exception {
		menu.findViewById(R.id.main_menu_fast_enter).performClick();
		HallActivity hall = follow(HallActivity.class);
		assertHallWithRooms(hall);
		int id = WaWaSystem.sysUser.getIntValue(0);
		// After quick start, getAccount returns the registered id as text together with the
		// password the user now holds.
		assertArrayEquals(new String[] { "" + id, (String) WaWaSystem.sysUser.getObjectValue(7) }, MainMenuActivity.getAccount());
		assertEquals("玩家" + id, ((TextView) hall.findViewById(R.id.txt_hall_nickname)).getText().toString());
	}

	@Test
	public void anAccountLogsOnThroughTheLogonDialogAndReachesTheHall() throws Exception {
		menu.findViewById(R.id.main_menu_fast_enter).performClick();
		HallActivity hall = follow(HallActivity.class);
		// The registration's id and password are kept so they can be typed into the logon dialog
		// after returning to the menu.
		String id = "" + WaWaSystem.sysUser.getIntValue(0), password = (String) WaWaSystem.sysUser.getObjectValue(7);
		hall.findViewById(R.id.btn_hall_return).performClick();
		menu = follow(MainMenuActivity.class);
		// Lets the rebuilt main menu settle before the logon button is clicked.
		run(500);

		menu.findViewById(R.id.main_menu_logon).performClick();
		// The dialog's fields are static, so they are reached through the class, not the dialog
		// instance.
		LogonDialog.accountAutoComTV.setText(id);
		LogonDialog.passwordEidtText.setText(password);
		// The latest dialog is the logon dialog opened by the click.
		ShadowDialog.getLatestDialog().findViewById(R.id.logon_btn_confirm).performClick();
		hall = follow(HallActivity.class);
		assertEquals(id, "" + WaWaSystem.sysUser.getIntValue(0));
		assertHallWithRooms(hall);
	}

	@Test
	public void logonDialogRefusesAnEmptyAccount() {
		menu.findViewById(R.id.main_menu_logon).performClick();
		LogonDialog logon = (LogonDialog) ShadowDialog.getLatestDialog();
		LogonDialog.accountAutoComTV.setText("");
		LogonDialog.passwordEidtText.setText("123456");
		logon.findViewById(R.id.logon_btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// An empty account opens a tip dialog with label_account_info1, and getCommunication stays
		// null because no link was opened.
		TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView);
		assertEquals(menu.getString(R.string.label_account_info1), tip.getText().toString());
		assertNull(WaWaSystem.getCommunication());
	}

	@Test
	public void aPickedSuggestionFillsThatAccountsPassword() throws Exception {
		FileOutputStream saved = menu.openFileOutput("account.cfg", 0);
		// Lists two accounts with their passwords, so filtering on "x" leaves only xyz, at
		// position 0.
		saved.write("account=abc,111111,xyz,222222".getBytes());
		saved.close();
		menu.findViewById(R.id.main_menu_logon).performClick();
		((Filterable) LogonDialog.accountAutoComTV.getAdapter()).getFilter().filter("x");
		// Filtering completes on a worker thread and posts its results, so real time has to pass
		// as well as looper time.
		run(200);
		LogonDialog.accountAutoComTV.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("222222", LogonDialog.passwordEidtText.getText().toString());
	}

	@Test
	public void aQueuedDialogThatFailsToShowLeavesTheQueue() {
		// An array is used so the anonymous dialog can change the count.
		int[] shows = new int[1];
		GameHelp.dialogQueue.add(new Dialog(menu) {
			@Override
			public void show() {
				// show throws on the first two calls; since it is called only once, a dialog that
				// fails is removed and not tried again.
				if (++shows[0] < 3) {
					throw new IllegalStateException("no window");
				}
			}
		});
		// The test relies on a configuration change making the menu show its queued dialogs.
		menu.onConfigurationChanged(menu.getResources().getConfiguration());
		assertEquals(1, shows[0]);
		assertTrue(GameHelp.dialogQueue.isEmpty());
	}
}
