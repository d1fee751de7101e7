/*
 * Checks in Robolectric that the card charge screen sends nothing until the serial is all digits
 * and the account number is in range. It builds the main menu and sets the system user's int value
 * 0 to 100001, then opens ChargeCardActivity with a ChargeMenu in the intent. The confirm button
 * is pressed three times with different field values. Only the last press, with a digit serial and
 * account 100001, may show a dialog, and that dialog must be a CommonDialog.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ChargeCardActivityTest {

	@Test
	public void cardChargeTakesOnlyADigitSerial() {
		// commit writes the preference synchronously, so autoLogon is already false when the main
		// menu is built on the next line.
		RuntimeEnvironment.getApplication().getSharedPreferences(GameHelp.SETTING, 0).edit().putBoolean("autoLogon", false).commit();
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		// The same number is typed into the account field for the third press, the one that must
		// be accepted.
		WaWaSystem.sysUser.setIntValue(0, 100001);
		ChargeMenu menu = new ChargeMenu(0, 1);
		menu.title = "card";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeCardActivity.class).putExtra("chargeMenu", menu);
		ChargeCardActivity card = Robolectric.buildActivity(ChargeCardActivity.class, intent).setup().get();
		// Clears the dialogs recorded during setup, so a null latest dialog afterwards means none
		// of the presses showed one.
		ShadowDialog.reset();

		((EditText) card.findViewById(R.id.et_xuliehao)).setText("1234AB");
		((EditText) card.findViewById(R.id.et_password)).setText("5678");
		card.findViewById(R.id.btn_yes).performClick();
		// Moves the main looper's clock on by one second, so tasks the click posted with a delay
		// run before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The serial "1234AB" has letters, so no dialog is shown and the button stays enabled for
		// the next try.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(card.findViewById(R.id.btn_yes).isEnabled());

		// an account past the range of the ids is refused as the letters are
		((EditText) card.findViewById(R.id.et_xuliehao)).setText("123456");
		((EditText) card.findViewById(R.id.et_wahao)).setText("99999999999");
		card.findViewById(R.id.btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) card.findViewById(R.id.et_wahao)).setText("100001");
		card.findViewById(R.id.btn_yes).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
	}
}
