package com.obreno.wawapak.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The socket link against a server on the loopback, reached through the address setting, and the
 * HTTP link that it falls back to.
 */
@RunWith(RobolectricTestRunner.class)
public class TCPCommunicationTest {
	private ServerSocket server;
	private Socket peer;
	private DataInputStream in;
	private DataOutputStream out;
	private final List<Message> handled = new ArrayList<Message>();

	@Before
	public void connect() throws Exception {
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		WaWaSystem.SERVER_NETSOCKET = "socket://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
		WaWaSystem.mainhandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				handled.add(Message.obtain(m));
			}
		};
		WaWaSystem.openCommunication();
		peer = server.accept();
		peer.setSoTimeout(5000);
		in = new DataInputStream(peer.getInputStream());
		out = new DataOutputStream(peer.getOutputStream());
	}

	@After
	public void close() throws Exception {
		WaWaSystem.communication.stop();
		WaWaSystem.communication = null;
		peer.close();
		server.close();
	}

	private byte[] read(int n) throws Exception {
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}

	private void send(int id, int ack, byte[] body) throws Exception {
		if (body.length >= 65535) {
			out.writeShort(65535);
			out.writeInt(body.length);
		} else {
			out.writeShort(body.length);
		}
		out.write(id);
		out.write(ack);
		out.write(body);
		out.flush();
	}

	private Message nextMessage() throws Exception {
		for (int i = 0; i < 250 && handled.isEmpty(); i++) {
			WaWaSystem.handle();
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return handled.remove(0);
	}

	@Test
	public void handshakeBeatsFramesAndAcknowledges() throws Exception {
		// the handshake: one whole frame, type 0x120000 on a new link of no channel yet
		assertArrayEquals(new byte[] { 0, 8, 0, 0, 0x12, 0, 0, 0, 0, 0, 0, 0 }, read(12));
		// the idle client beats at once: 0x120201, carrying the current id without taking a new one
		assertArrayEquals(new byte[] { 0, 3, 0, 0, 0x12, 2, 1 }, read(7));

		send(1, 0, new BytesWriter().write(new byte[] { 0x12, 0, 0 }).writeInt(7).writeBoolean(true).toByteArray());
		send(2, 0, new byte[] { 0x7F, 0x7F, 0x7F });
		send(3, 0, new BytesWriter().write(new byte[] { 2, 1, 2 }).writeInt(42).writeUTF("ok").toByteArray());

		Message m = nextMessage();
		assertEquals(0x020102, m.what);
		BytesReader r = (BytesReader) m.obj;
		assertEquals(42, r.readInt());
		assertEquals("ok", r.readUTF());
		r.reset();
		assertEquals(42, r.readInt());
		assertTrue(handled.isEmpty());
		assertEquals(7, AbstractCommunication.channelID);
		assertTrue(WaWaSystem.communication.lastRecvTime > 0);

		// a body of 65535 bytes or more takes the escape: 65535, then the int length
		byte[] big = new byte[70000];
		big[0] = 5;
		big[69999] = 6;
		AllMessage.send(big);
		assertEquals(65535, in.readUnsignedShort());
		assertEquals(70000, in.readInt());
		assertEquals(3, in.read());
		assertEquals(1, in.read());
		assertArrayEquals(big, read(70000));

		big[0] = 0x01;
		big[1] = 0x01;
		big[2] = 0x07;
		send(4, 1, big);
		m = nextMessage();
		assertEquals(0x010107, m.what);
		r = (BytesReader) m.obj;
		assertEquals(70000, r.length());
		assertEquals(3, r.position());
		assertEquals(6, r.buffer()[69999]);
		assertTrue(Arrays.equals(big, r.buffer()));
	}

	/** A POST that fails keeps its bodies: the next POST carries them again, with their ids. */
	@Test
	public void httpSendsAgainWhatAFailedPostCarried() throws Exception {
		List<byte[]> posts = new ArrayList<byte[]>();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/msg_handler", exchange -> {
			posts.add(exchange.getRequestBody().readAllBytes());
			exchange.sendResponseHeaders(posts.size() == 1 ? 500 : 200, -1);
			exchange.close();
		});
		http.start();
		HttpCommunication link = new HttpCommunication("http://127.0.0.1:" + http.getAddress().getPort());
		link.write(new byte[] { 1, 2, 3 });
		link.start();
		for (int i = 0; i < 100 && posts.size() < 2; i++) {
			Thread.sleep(100);
		}
		link.stop();
		http.stop(0);
		// after the 12 bytes of the handshake: the body's length, the ids and the body
		assertArrayEquals(new byte[] { 0, 3, 0, 1, 1, 2, 3 }, Arrays.copyOfRange(posts.get(1), 12, 19));
	}
}
