/*
 * Runs a TCP client link. run() splits host and port out of the server address, opens the socket
 * and sends a handshake, then loops reading framed messages and hands most of them to inQueue. A
 * separate write thread drains outQueue, frames each message with pakData and queues a heartbeat
 * when idle. Both threads share outQueue, bakQueue, sendMsgID and recvMsgID: outgoing frames carry
 * the last received id, and each incoming ack id clears the matching sent backups. A read or write
 * error calls reconnect with a numeric code, and stop() clears the connecting flag and wakes the
 * writer so both loops end.
 */
package com.obreno.wawapak.communication;

import android.os.Looper;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;

/**
 * java socket tcp connect
 */
public class TCPCommunication extends AbstractCommunication {
	private static final String Tag = "TCPCommunication";

	/** java connect */
	private Socket conn = null;

	private DataOutputStream out;

	private DataInputStream in;

	/**
	 * Longest time the write thread waits on an empty outQueue before looping again and queuing
	 * another heartbeat.
	 */
	private final long HEART_INTERVAL = 30000;// 30 secs

	/**
	 * retryTimes starts at 1 and is incremented before this is checked, so after the first failure
	 * 2 <= 1 is false and the open is never retried.
	 */
	private final int COUNT_RETRY = 1;

	/**
	 * Set to the server address and the error after a failed open, and cleared after a successful
	 * one; static so other classes can read them.
	 */
	public static String connIP;
	public static Throwable e_conn;

	/**
	 * 
	 * @param serverAddress
	 *            -- Server address ,like socket://203.0.113.1:5500</br>
	 */
	public TCPCommunication(String serverAddress) {
		super(serverAddress);
	}

	private void startWriteThread() {
		Runnable r = new Runnable() {
			public void run() {

				final byte[] MESSAGE_HEART = new byte[] { 0x12, 0x02, 0x01 };

				while (isConnecting()) {
					// After a reconnect, backed-up messages are resent with the ids that follow
					// sendMsgID, and sendMsgID advances only for ids that return data.
					if (isReconnect) {
						resetReconnectParam();
						int tempMsgId = sendMsgID;
						int size = bakQueue.size();
						for (int i = 0; i < size; i++) {
							tempMsgId++;
							byte[] data = getReSendMessage(tempMsgId);
							if (data != null) {
								sendMsgID = tempMsgId;
								try {
									out.write(data);
									out.flush();
								} catch (IOException e) {
									System.out.println("Error in write:"
											+ e.toString());
									if (isConnecting()) {
										reconnect(303, e);
									}
									break;
								}
							}
						}
					}
					byte[] data = null;
					// An idle queue gets a heartbeat through write(), but data stays null here.
					// The queue is then non-empty, so the wait below is skipped and the heartbeat
					// goes out on the next pass.
					if (outQueue.isEmpty()) {
						// Keep alive
						write(MESSAGE_HEART);
					} else if (outQueue.size() > 0) {// get first one
						// The first message is only peeked at here; pakData later removes it from
						// outQueue by reference.
						data = (byte[]) outQueue.elementAt(0);
						data = (byte[]) data;
					}

					if (data != null) {
						// write message
						try {
							out.write(pakData(data));
							out.flush();
							System.out.println(WaWaSystem.getCurrentTime()
									+ " sucess sendMessage:"
									+ MobileUtil.byte2hex(data));
						} catch (IOException e) {
							System.out.println("Error in write:" + e.toString());
							if (isConnecting()) {
								reconnect(303, e);
							}
							// The writer ends after a failed send. On reconnect, a new writer is
							// started in run() once the server confirms with type 0x120000.
							return;
						} catch (Throwable e) {
							System.out.println("Error in write:" + e.toString());
							if (isConnecting()) {
								reconnect(304, e);
							}
							return;
						}
					}

					// The writer waits only when nothing is queued, so write() and stop() wake it
					// by calling notify.
					synchronized (outQueue) {
						if (outQueue.isEmpty()) {
							try {
								// write per 30 secs
								outQueue.wait(HEART_INTERVAL);

							} catch (InterruptedException e) {
							}
						}
					}

				}
			}
		};
		Thread writeThread = new Thread(r);
		writeThread.setPriority(Thread.MAX_PRIORITY);// max
		writeThread.start();

	}

	/**
	 * TCP package struct Recv UNSIGNED SHORT DATA_LEN UNSIGNED CHAR MESSAGE_ID
	 * UNSIGNED CHAR ACK UNSIGNED_SHORT CHECKSUM UNSIGNED CHAR[] DATA Send
	 * UNSIGNED SHORT DATA_LEN UNSIGNED CHAR MESSAGE_ID UNSIGNED CHAR[] DATA
	 */
	private byte[] pakData(byte[] data) {

		BytesWriter writer = null;
		// Frame layout: a short length, then the last received id, then the send id, then the
		// payload. A payload of 65535 bytes or more writes 65535 as a marker and then an int
		// length. Example: 10 bytes gives 2+1+1+10 = 14; 70000 bytes gives 2+4+1+1+70000 = 70008.
		if (data.length >= 65535) {
			writer = new BytesWriter(data.length + 8);
			writer.writeShort(65535);
			writer.writeInt(data.length);
		} else {

			writer = new BytesWriter(data.length + 4);
			writer.writeShort(data.length);
		}
		writer.writeByte(recvMsgID);

		// Payloads starting with 0x12, such as the heartbeat, use no send id and get no backup.
		// All others take the next sendMsgID and are kept in bakQueue for resending.
		if (data[0] != 0x12) {
			sendMsgID++;
			bakQueue.addElement(writer);
			writer.setSendID(sendMsgID);
		}

		writer.writeByte(sendMsgID);// the server bkmsgid can get by sendmsgid

		writer.write(data);

		outQueue.removeElement(data);
		return writer.toByteArray();
	}

	public void run() {
		Looper.prepare();
		System.out.println("*******************************");
		System.out.println("Communication Type:SOCKET");
		System.out.println("serverAddress:" + serverURL);
		System.out.println("*******************************");
		int retryTimes = 1;
		e_conn = null;
		connIP = null;
		long tFirstStart = System.currentTimeMillis();
		// ip:port
		while (true) {
			try {
				// open
				String[] cc = null;
				if (serverURL.startsWith("socket://")) {
					cc = serverURL.substring("socket://".length()).split(":");
				} else {
					cc = serverURL.split(":");
				}
				conn = new Socket(cc[0], Integer.parseInt(cc[1]));
				Log.i(Tag, "new socket=" + cc[0] + ":" + cc[1]);
				out = new DataOutputStream(conn.getOutputStream());
				in = new DataInputStream(conn.getInputStream());

				// The handshake from getConferMessage is sent before setConnecting(true), so the
				// read loop starts only after it was written.
				out.write(getConferMessage(false, isReconnect));
				out.flush();

				setConnecting(true);
			} catch (Throwable e) {
				System.out.println("error in open:" + e.toString());
				e_conn = e;
				connIP = serverURL;
				retryTimes++;
				// try again
				MobileUtil.sleep(100);
				if (retryTimes <= COUNT_RETRY
						&& (System.currentTimeMillis() - tFirstStart) <= 20000) {
					continue;
				}
				// A failed first connection goes to switchConnec, while a failed reconnect goes to
				// reconnect(300).
				if (!isReconnect) {

					if (WaWaSystem.getRegion().equals("hk")) {
						ConnectorHelper.isAllRetry = true;
					}
					switchConnec(false, e_conn.toString());
				} else {
					reconnect(300, e_conn);
				}
			}
			if (isConnecting()) {
				// On a reconnect the writer is not started here; it waits for the server's
				// 0x120000 reply.
				if (!isReconnect) {
					// connect thread
					startWriteThread();
				}
				if (WaWaSystem.getRegion().equals("cn")) {
					if (ConnectorHelper.isNetworkCMWAPAvailable("cmwap")) {
						ConnectorHelper.isProxy = true;
						Log.i(Tag, "  ConnectorHelper.isProxy=true");
					}
					ChargeTask chargeTask = new ChargeTask(
							WaWaSystem.getActivity());
					chargeTask.isTest = true;
					chargeTask.initWapInfo(
							WaWaSystem.SERVER_HTTP + "/msg_handler", false,
							null);
					chargeTask.start();
				}

				gaugeText = null;
				e_conn = null;
				connIP = null;
			}

			// read
			while (isConnecting()) {
				BytesReader reader;
				try {

					// header length
					int msglen = in.readUnsignedShort();

					if (msglen == 65535) {
						msglen = in.readInt();
					}

					recvMsgID = in.read();

					int bkMsgid = in.read();

					// Backups up to the acknowledged id are released here, before the body is
					// read.
					clearSended(bkMsgid);

					// read full msg
					byte[] temp = readMessage(in, msglen);
					reader = new BytesReader(temp);

					MessageRequestCheck.sharedInstance().cancelWait(temp);

					// The message type is the first three bytes. reset() in the default case lets
					// consumers read from the start, including the type.
					int msgType = reader.readInt3();
					String hex = Integer.toHexString(msgType);

					// for test
					System.out.println(WaWaSystem.getCurrentTime()
							+ " recv msgType=" + hex + ",MsgID:" + recvMsgID
							+ ",len=" + msglen + ",msg:"
							+ (MobileUtil.byte2hexMax2K(temp)));

					lastRecvTime = System.currentTimeMillis();

					switch (msgType) {
					case 0x7F7F7F:
						// ignored
						continue;
					case 0x120000:

						// channel id
						channelID = reader.readInt();
						boolean isSucess;
						isSucess = reader.readBoolean();

						System.out
								.println("get command name(18:0:0),channelID="
										+ channelID);

						// Resyncing to the server's ack makes the writer's resend loop start at
						// the first unacknowledged id.
						sendMsgID = bkMsgid;
						if (WaWaSystem.isLogoning) {
							if (WaWaSystem.logonWaitDialog != null) {
								LogWawa.i("------WaWaSystem.logonWaitDialog.setWaitString1");
								WaWaSystem.logonWaitDialog.setWaitString1("正在登录，");
							}
						} else if (WaWaSystem.isRegisting) {
							if (WaWaSystem.logonWaitDialog != null) {
								WaWaSystem.logonWaitDialog.setWaitString1("正在注册，");
							}
						}

						if (isReconnect && isSucess) {
							startWriteThread();
							continue;
						} else if (isReconnect && !isSucess) {
							// logon failed
							WaWaSystem
									.showConnectErrorDialog(
											0,
											Locale.get(WaWaSystem.getActivity(),
													R.string.ID_HttpCommunication_00));
							WaWaSystem.ignoreWait();
						}
						break;
					default:
						reader.reset();
						synchronized (inQueue) {
							inQueue.addElement(reader);
						}
						break;
					}

				} catch (IOException e) {
					System.out.println("erorr in readData:=" + e.toString());
					if (isConnecting()) {
						reconnect(301, e);
					}
					break;
				} catch (Throwable e) {
					System.out.println("erorr in readData1:=" + e.toString());
					if (isConnecting()) {
						reconnect(302, e);
					}
					break;
				}

			}
			// The outer loop repeats only through the retry continue; once reading stops, the
			// thread falls through to Looper.loop(), which blocks.
			break;// stop
		}
		try {
			Looper.loop();
		} catch (Exception e) {
			Log.e(Tag, String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Reads a message body of the given length, growing the buffer as the
	 * data arrives instead of allocating the announced length up front.
	 */
	private byte[] readMessage(DataInputStream in, int len) throws Exception {
		// The buffer starts at min(len, 65535) and doubles, capped at len, each time it is filled.
		// Example: len 200000 reads into 65535, then 131070, then 200000 bytes. A len of 0 returns
		// an empty array.
		if (len < 0) {
			throw new IOException("Invalid message length:" + len);
		}
		byte[] buf = new byte[Math.min(len, 65535)];
		int pos = 0;
		while (pos < len) {
			if (pos == buf.length) {
				buf = Arrays.copyOf(buf, (int) Math.min((long) len, buf.length * 2L));
			}
			readFully(in, buf, pos, buf.length - pos);
			pos = buf.length;
		}
		return buf;
	}

	/**
	 * Appends under the queue lock and wakes the write thread if it is waiting.
	 */
	public void write(byte[] buffer) {
		synchronized (outQueue) {
			outQueue.addElement(buffer);
			outQueue.notify();

		}
	}

	/**
	 * Closes the streams and socket but leaves the connecting flag set, unlike stop().
	 */
	public void close() {
		System.out.println("close conn...");
		if (out != null) {
			try {
				out.close();
			} catch (Throwable t) {
			}
		}
		if (in != null) {
			try {
				in.close();
			} catch (Throwable t) {
			}
		}
		if (conn != null) {
			try {

				conn.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Closes the connection
	 */
	public void stop() {
		// Setting to null so that the thread knows that it
		// must cleanup the connection and return
		if (isConnecting()) {
			// The flag is cleared before the streams are closed, so the read and write threads
			// that then fail see isConnecting() false and do not call reconnect.
			setConnecting(false);
			synchronized (outQueue) {
				outQueue.notify();
			}

			if (out != null) {
				try {
					out.close();
					out = null;
				} catch (Throwable t) {
				}
			}
			if (in != null) {
				try {
					in.close();
					in = null;
				} catch (Throwable t) {
				}
			}
			if (conn != null) {
				try {

					conn.close();
					conn = null;
				} catch (Throwable t) {
				}
			}
		}
	}

}
