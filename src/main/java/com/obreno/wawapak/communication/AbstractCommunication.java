package com.obreno.wawapak.communication;

import android.os.Handler;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

/**
 * The link to the game server. A subclass runs it on its own threads: outQueue holds the bodies to
 * send, inQueue the messages received, bakQueue the packed frames not yet acknowledged.
 * handleNMessage hands each received message to the current screen's handler.
 */
public abstract class AbstractCommunication implements Runnable {
	public static int channelID;
	public static int msgLength;
	public static int readCount;
	private static final int MAX_RECONNECT = 3;

	public long lastRecvTime;
	protected String serverURL;
	protected final Vector<byte[]> outQueue = new Vector<byte[]>();
	protected final Vector<BytesReader> inQueue = new Vector<BytesReader>();
	protected final Vector<BytesWriter> bakQueue = new Vector<BytesWriter>();
	protected int sendMsgID;
	protected int recvMsgID;
	protected volatile boolean isReconnect;
	protected String gaugeText;
	private volatile boolean connecting;
	private int reconnectTimes;

	public AbstractCommunication(String serverAddress) {
		serverURL = serverAddress;
	}

	public void start() {
		new Thread(this).start();
	}

	public abstract void write(byte[] body);

	public abstract void stop();

	public abstract void close();

	public boolean isConnecting() {
		return connecting;
	}

	public void setConnecting(boolean connecting) {
		this.connecting = connecting;
	}

	/**
	 * Posts each received message to WaWaSystem.mainhandler as what = its 3-byte type, obj = its
	 * reader, marked just after the type so that reset() returns there.
	 */
	public void handleNMessage() {
		Handler h;
		while ((h = WaWaSystem.mainhandler) != null) {
			BytesReader reader;
			synchronized (inQueue) {
				if (inQueue.isEmpty()) {
					return;
				}
				reader = inQueue.remove(0);
			}
			int type = reader.readInt3();
			reader.mark();
			h.sendMessage(h.obtainMessage(type, reader));
		}
	}

	/**
	 * The handshake, written before anything else on a link: one whole frame,
	 * [u16 len][u8 ack = recvMsgID][u8 sendMsgID], whose body is the type 0x120000, then
	 * i32 channelID and u8 resume (1 when an earlier link of this channel is resumed, else 0).
	 * The server answers 0x120000 {i32 channelID, u8 ok}, with the id of the last client frame
	 * it received in the header's ack byte. The first flag is not used: both links send the same.
	 */
	public byte[] getConferMessage(boolean http, boolean resume) {
		byte[] body = new BytesWriter(8).write(new byte[] { 0x12, 0, 0 }).writeInt(channelID).writeBoolean(resume).toByteArray();
		return new BytesWriter(12).writeShort(body.length).writeByte(recvMsgID).writeByte(sendMsgID).write(body).toByteArray();
	}

	/**
	 * The first connection failed: with sock false, carry on over HTTP with what is queued;
	 * else, or without an HTTP address, show the error.
	 */
	protected void switchConnec(boolean sock, String err) {
		gaugeText = err;
		if (!sock && WaWaSystem.isSwitch && WaWaSystem.SERVER_HTTP.startsWith("http://")) {
			WaWaSystem.setServerURL(false);
			AbstractCommunication http = new HttpCommunication(WaWaSystem.serverURL);
			http.outQueue.addAll(outQueue);
			WaWaSystem.communication = http;
			http.start();
		} else {
			WaWaSystem.showConnectErrorDialog(0, Locale.get(WaWaSystem.getActivity(), R.string.label_guage_connectError));
		}
	}

	/**
	 * The link broke (code 300 the reconnection failed, 301/302 reading, 303/304 writing): close it
	 * and connect again on a new thread, resuming the channel. The threads of the broken link end,
	 * since it no longer counts as connecting; after MAX_RECONNECT failures the error is shown.
	 */
	protected synchronized void reconnect(int code, Throwable e) {
		if (code != 300 && !connecting) {
			return;
		}
		connecting = false;
		isReconnect = true;
		close();
		synchronized (outQueue) {
			outQueue.notifyAll();
		}
		if (++reconnectTimes > MAX_RECONNECT) {
			WaWaSystem.showConnectErrorDialog(code, Locale.get(WaWaSystem.getActivity(), R.string.ID_AbstractCommunication_00));
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				MobileUtil.sleep(1000L * reconnectTimes);
				if (WaWaSystem.communication == AbstractCommunication.this) {
					AbstractCommunication.this.run();
				}
			}
		}).start();
	}

	/** The server confirmed the resumed channel. */
	protected void resetReconnectParam() {
		isReconnect = false;
		reconnectTimes = 0;
	}

	/** The packed frame numbered id (mod 256) that the server has not acknowledged, or null. */
	protected byte[] getReSendMessage(int id) {
		synchronized (bakQueue) {
			for (BytesWriter w : bakQueue) {
				if (((w.getSendID() - id) & 0xFF) == 0) {
					return w.toByteArray();
				}
			}
		}
		return null;
	}

	/** Drops the kept frames up to ackId (mod 256), which the server has received. */
	protected void clearSended(int ackId) {
		synchronized (bakQueue) {
			for (int i = bakQueue.size() - 1; i >= 0; i--) {
				int d = (bakQueue.get(i).getSendID() - ackId) & 0xFF;
				if (d == 0 || d >= 128) {
					bakQueue.remove(i);
				}
			}
		}
	}

	/** Reads len bytes, counting them in readCount of msgLength for progress. */
	protected void readFully(DataInputStream in, byte[] b, int off, int len) throws IOException {
		msgLength = len;
		readCount = 0;
		while (readCount < len) {
			int n = in.read(b, off + readCount, len - readCount);
			if (n < 0) {
				throw new EOFException();
			}
			readCount += n;
		}
	}
}
