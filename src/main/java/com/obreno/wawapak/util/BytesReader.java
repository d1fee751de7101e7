package com.obreno.wawapak.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads one message, big-endian: the 3-byte type, then the payload. A string or a byte block is an
 * unsigned 2-byte length and its bytes; the length 65535 stands for null. reset() returns to the
 * mark, which the dispatcher sets just after the type.
 */
public class BytesReader implements Serializable {
	private static final long serialVersionUID = 1L;
	private final byte[] buf;
	private int pos;
	private int mark;

	public BytesReader(byte[] data) {
		buf = data;
	}

	public int read() {
		return buf[pos++] & 0xFF;
	}

	public int readUnsignedByte() {
		return read();
	}

	public byte readByte() {
		return buf[pos++];
	}

	public boolean readBoolean() {
		return read() != 0;
	}

	public int readUnsignedShort() {
		return (read() << 8) | read();
	}

	public short readShort() {
		return (short) readUnsignedShort();
	}

	public int readInt3() {
		return (readUnsignedShort() << 8) | read();
	}

	public int readInt() {
		return (readUnsignedShort() << 16) | readUnsignedShort();
	}

	public byte[] readBytes() {
		int n = readUnsignedShort();
		if (n == 65535) {
			return null;
		}
		pos += n;
		return Arrays.copyOfRange(buf, pos - n, pos);
	}

	public String readUTF() {
		byte[] b = readBytes();
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	public void skip(int n) {
		pos += n;
	}

	public void mark() {
		mark = pos;
	}

	public void reset() {
		pos = mark;
	}

	public int position() {
		return pos;
	}

	public int length() {
		return buf.length;
	}

	public byte[] buffer() {
		return buf;
	}

	public void printAfterRead(int off) {
		System.out.println("unread:" + MobileUtil.byte2hex(Arrays.copyOfRange(buf, Math.min(pos + off, buf.length), buf.length)));
	}
}
