/*
 * Each pass of run drains outQueue into one POST, frames every body with its length and two id
 * bytes, then cuts the reply into frames for receive, which queues all but two frame types on
 * inQueue. write and stop change outQueue or the connecting flag and notify outQueue's lock, so
 * the loop leaves its wait early.
 */
package com.obreno.wawapak.communication;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.Locale;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The link to the game server over HTTP, polling: each POST to serverURL/msg_handler carries the
 * handshake frame (which names the channel), then the queued bodies, framed as on the socket; the
 * reply carries the server's frames, framed as on the socket. It polls every POLL ms when idle,
 * and a failed POST's bodies go again, with their ids, POLL ms later.
 */
public class HttpCommunication extends AbstractCommunication {
	private static final long POLL = 3000;
	/**
	 * Failed POSTs allowed in a row: a success resets the count, and the third failure ends run
	 * with an error dialog.
	 */
	private static final int MAX_FAILURE = 3;

	public HttpCommunication(String serverAddress) {
		super(serverAddress);
	}

	public void run() {
		setConnecting(true);
		int failures = 0;
		while (isConnecting()) {
			BytesWriter post = new BytesWriter().write(getConferMessage(true, channelID != 0));
			ArrayList<byte[]> sent = new ArrayList<byte[]>();
			synchronized (outQueue) {
				while (!outQueue.isEmpty()) {
					byte[] body = outQueue.remove(0);
					sent.add(body);
					// 65535 marks an int length, so a body of 65535 bytes or more needs the
					// escape: 70000 bytes go as 65535 then int 70000, and 100 bytes as short 100.
					if (body.length >= 65535) {
						post.writeShort(65535).writeInt(body.length);
					} else {
						post.writeShort(body.length);
					}
					post.writeByte(recvMsgID).writeByte(++sendMsgID).write(body);
				}
			}
			try {
				byte[] reply = ConnectorHelper.sendHttpRequest(new HttpRequest(serverURL + "/msg_handler", "POST", post.toByteArray(), null));
				// Cleared first, so an IOException while parsing the reply does not queue again
				// bodies the server already took.
				sent.clear();
				failures = 0;
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(reply));
				while (in.available() > 0) {
					int len = in.readUnsignedShort();
					if (len == 65535) {
						len = in.readInt();
					}
					// The first id byte of a server frame becomes the recvMsgID sent back on later
					// frames; the second is skipped.
					recvMsgID = in.read();
					in.read();
					byte[] body = new byte[len];
					readFully(in, body, 0, len);
					receive(body);
				}
			} catch (IOException e) {
				System.out.println("http error:" + e);
				synchronized (outQueue) {
					// Put back at the head in their old order, with sendMsgID rolled back so each
					// body gets its old id again.
					outQueue.addAll(0, sent);
					sendMsgID -= sent.size();
				}
				if (++failures >= MAX_FAILURE && isConnecting()) {
					WaWaSystem.showConnectErrorDialog(0, Locale.get(WaWaSystem.getActivity(), R.string.ID_HttpCommunication_01));
					return;
				}
			}
			synchronized (outQueue) {
				// After a failure it waits even with bodies queued, so retries are spaced POLL ms
				// apart unless write or stop notifies.
				if ((outQueue.isEmpty() || failures > 0) && isConnecting()) {
					try {
						outQueue.wait(POLL);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

	private void receive(byte[] body) {
		// Any frame, even a dropped one, counts as traffic and stops the slow-network timer.
		lastRecvTime = System.currentTimeMillis();
		MessageRequestCheck.sharedInstance().cancelWait(body);
		BytesReader reader = new BytesReader(body);
		int type = reader.readInt3();
		if (type == 0x7F7F7F) {
			return;
		}
		if (type == 0x120000) {
			channelID = reader.readInt();
			if (!reader.readBoolean()) {
				WaWaSystem.showConnectErrorDialog(0, Locale.get(WaWaSystem.getActivity(), R.string.ID_HttpCommunication_00));
			}
			return;
		}
		reader.reset();
		synchronized (inQueue) {
			inQueue.addElement(reader);
		}
	}

	public void write(byte[] body) {
		synchronized (outQueue) {
			outQueue.addElement(body);
			outQueue.notify();
		}
	}

	public void stop() {
		setConnecting(false);
		synchronized (outQueue) {
			outQueue.notify();
		}
	}

	public void close() {
	}
}
