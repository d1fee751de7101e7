/*
 * Runs the charge screen against a link held in the test. The test hands the screen a one-item
 * charge menu and clicks the item. It checks the order request that the screen sends, answers it
 * with an order number, and checks the report that comes back. Link keeps every frame the client
 * writes in sent, and it feeds each server frame through the client's own inbound queue and
 * handler.
 */
package com.obreno.wawapak.party3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.communication.AbstractCommunication;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class CarrierChargeTest {

	/** The link to the server: keeps what the client sends, hands the client what the server answers. */
	static class Link extends AbstractCommunication {
		/**
		 * Every body the client writes, in the order written; the last one is the newest request.
		 */
		final List<byte[]> sent = new ArrayList<byte[]>();

		Link() {
			super("socket://127.0.0.1:5500");
		}

		/**
		 * run, stop and close are empty, so nothing here reads from or writes to the address given
		 * to super.
		 */
		public void run() {
		}

		public void write(byte[] body) {
			sent.add(body);
		}

		public void stop() {
		}

		public void close() {
		}

		/**
		 * Queues the message as the client's next inbound frame and has the client handle it. It
		 * then idles the main looper, so that UI work posted by the handler runs before the
		 * caller's asserts.
		 */
		void receive(byte[] message) {
			inQueue.add(new BytesReader(message));
			handleNMessage();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void unlink() {
		// These statics outlive the test, so they are cleared to keep this test's link and user
		// away from later tests.
		WaWaSystem.communication = null;
		WaWaSystem.sysUser = null;
	}

	/** A China Telecom SMS item (chargeType 15) of the server's menu ends, after the server's order, in an unpaid report. */
	@Test
	public void telecomSmsItemIsReportedUnpaid() {
		Context app = RuntimeEnvironment.getApplication();
		// Gives the app the phone-state permission and gives the shadow telephony service a
		// subscriber id before the screen is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460031234567890");
		WaWaSystem.sysUser = new Component(app);
		Link link = new Link();
		WaWaSystem.communication = link;
		ChargeCenterActivity screen = Robolectric.buildActivity(ChargeCenterActivity.class,
				new Intent().putExtra("chargeType", 13)).setup().get();

		// A charge menu laid out as StubServer.chargeMenu sends its type 0x640115, holding one
		// entry. 1000 sits where chargeMenu puts the money in fen, and 8001 and 3 are the values
		// that the order and the report must carry back.
		link.receive(new BytesWriter().write(new byte[] { 0x64, 0x01, 0x15 }).writeInt(1301).writeShort(1)
				.writeInt(1302).writeUTF("10 yuan").writeShort(65535).writeByte(0).writeByte(13).writeByte(15).writeByte(0)
				.writeUTF("10690000,CT").writeUTF(null).writeInt(0).writeInt(1000).writeInt(8001).writeInt(3)
				.writeInt(0).writeInt(0).writeUTF(null).writeUTF(null).writeUTF(null).writeUTF(null).toByteArray());
		GridView grid = (GridView) screen.findViewById(R.id.gv_charge_center);
		// The grid holds the menu's single entry, so position 0 is that item.
		grid.performItemClick(null, 0, 0);
		BytesReader order = new BytesReader(link.sent.get(link.sent.size() - 1));
		// Skips the two leading ints of the order, the same two that StubServer.carrier skips.
		order.skip(8);
		order.readUTF();
		order.readUTF();
		assertEquals(8001, order.readInt());
		order.skip(4);
		order.readUTF();
		order.readByte();
		// The type byte sits where StubServer.carrier reads it. Its value 8 marks an order rather
		// than a report (24 or 29).
		assertEquals("the order request", 8, order.readByte());

		int before = link.sent.size();
		// An order-number reply laid out as StubServer.generic lays one out: three zero bytes,
		// type 0x640112, int 0, result 0, the data string and reason 0.
		link.receive(new BytesWriter().write(new byte[] { 0, 0, 0, 0x64, 0x01, 0x12 }).writeInt(0).writeByte(0)
				.writeUTF("10690000,CT000123456789").writeShort(0).toByteArray());
		// Handling the reply must make the client send exactly one frame, the report.
		assertEquals(before + 1, link.sent.size());
		BytesReader report = new BytesReader(link.sent.get(before));
		report.skip(4);
		assertEquals(10, report.readInt());
		report.readUTF();
		report.readUTF();
		assertEquals(8001, report.readInt());
		assertEquals(3, report.readInt());
		report.readUTF();
		// The report repeats the item's 8001 and 3 and then carries type 24, the value that
		// StubServer.carrier answers as unpaid.
		assertEquals(1, report.readByte());
		assertEquals("unpaid", 24, report.readByte());
		assertEquals("123456789", report.readUTF());
		assertNull(report.readUTF());
		report.skip(3);
		// 15 is the same value as the menu entry's byte 15.
		assertEquals(15, report.readInt());
		assertEquals("V2.2", report.readUTF());
		assertEquals("failed", report.readUTF());
	}
}
