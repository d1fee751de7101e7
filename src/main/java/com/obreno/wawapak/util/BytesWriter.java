package com.obreno.wawapak.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Builds one message, big-endian, in the form BytesReader reads. The send id is the number of the
 * packed frame, kept for resending it after a reconnect.
 */
public class BytesWriter {
	private byte[] buf;
	private int count;
	private int sendID;

	public BytesWriter() {
		this(64);
	}

	public BytesWriter(int size) {
		buf = new byte[Math.max(size, 8)];
	}

	public BytesWriter write(byte[] b) {
		if (count + b.length > buf.length) {
			buf = Arrays.copyOf(buf, Math.max(buf.length * 2, count + b.length));
		}
		System.arraycopy(b, 0, buf, count, b.length);
		count += b.length;
		return this;
	}

	public BytesWriter writeByte(int v) {
		return write(new byte[] { (byte) v });
	}

	public BytesWriter writeBoolean(boolean v) {
		return writeByte(v ? 1 : 0);
	}

	public BytesWriter writeShort(int v) {
		return write(new byte[] { (byte) (v >> 8), (byte) v });
	}

	public BytesWriter writeInt(int v) {
		return writeShort(v >> 16).writeShort(v);
	}

	public BytesWriter writeUTF(String s) {
		if (s == null) {
			return writeShort(65535);
		}
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		return writeShort(b.length).write(b);
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(buf, count);
	}

	public void setSendID(int id) {
		sendID = id;
	}

	public int getSendID() {
		return sendID;
	}
}
