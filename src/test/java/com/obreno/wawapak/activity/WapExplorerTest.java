/*
 * Opens WapExplorer with a "URL" extra and checks that its WebView loaded that address. It then
 * clicks the back button and, after 100 ms of looper time, checks that the activity is finishing.
 */
package com.obreno.wawapak.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obreno.wawagame.jjHL360lord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WapExplorerTest {

	@Test
	public void opensTheLinkAndGoesBack() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WapExplorer.class).putExtra("URL", "http://127.0.0.1/notice");
		WapExplorer browser = Robolectric.buildActivity(WapExplorer.class, intent).setup().get();
		assertEquals("http://127.0.0.1/notice", shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
		browser.findViewById(R.id.wap_back).performClick();
		// Runs anything the click posted, so the finish has taken effect before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(browser.isFinishing());
	}
}
