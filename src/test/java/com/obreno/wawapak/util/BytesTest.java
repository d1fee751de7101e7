/*
 * Checks BytesWriter and BytesReader against each other. Values come back in the order they were
 * written, with ints and shorts in big-endian order, and a null string reads back distinct from an
 * empty one. A serialized reader keeps both its position and its mark.
 */
package com.obreno.wawapak.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BytesTest {

	@Test
	public void aWrittenMessageReadsBackBigEndian() {
		byte[] msg = new BytesWriter(3).write(new byte[] { 0x02, 0x01, 0x02 }).writeInt(-2).writeShort(0xFFFE).writeByte(0xF0)
				.writeBoolean(true).writeUTF("斗地主").writeUTF(null).writeUTF("").writeShort(2).write(new byte[] { 9, 8 })
				.toByteArray();
		// The bytes are 02 01 02 for the 3-byte int, FF FF FF FE for -2, FF FE for the short, F0
		// for the byte and 01 for true. The string's length prefix follows as 0, 9, because each
		// of its three characters takes three UTF-8 bytes.
		assertArrayEquals(new byte[] { 2, 1, 2, -1, -1, -1, -2, -1, -2, -16, 1, 0, 9 }, java.util.Arrays.copyOf(msg, 13));

		BytesReader r = new BytesReader(msg);
		assertEquals(0x020102, r.readInt3());
		// The mark sits after the 3-byte header, so reset returns to the int -2.
		r.mark();
		assertEquals(-2, r.readInt());
		assertEquals(0xFFFE, r.readUnsignedShort());
		assertEquals(0xF0, r.read());
		assertTrue(r.readBoolean());
		assertEquals("斗地主", r.readUTF());
		assertNull(r.readUTF());
		assertEquals("", r.readUTF());
		assertArrayEquals(new byte[] { 9, 8 }, r.readBytes());
		// Every byte has been consumed.
		assertEquals(r.length(), r.position());

		r.reset();
		// Read again as two shorts, FF FF FF FE gives -1 and -2. The short FF FE then gives its
		// first byte signed, as -1, and its second byte unsigned, as 0xFE.
		assertEquals(-1, r.readShort());
		assertEquals(-2, r.readShort());
		assertEquals(-1, r.readByte());
		assertEquals(0xFE, r.readUnsignedByte());
	}

	@Test
	public void aStoredReaderKeepsItsPlaceAndMark() throws Exception {
		BytesReader r = new BytesReader(new BytesWriter().write(new byte[] { 0, 0, 1 }).writeInt(65799).writeUTF("head").toByteArray());
		r.readInt3();
		r.mark();
		r.readInt();
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// At this point the mark is after the header and the position is after the int.
		new ObjectOutputStream(file).writeObject(r);
		BytesReader back = (BytesReader) new ObjectInputStream(new ByteArrayInputStream(file.toByteArray())).readObject();
		// The copy resumes at the string, so the position survived; its reset returns to the int,
		// so the mark survived too.
		assertEquals("head", back.readUTF());
		back.reset();
		assertEquals(65799, back.readInt());
	}
}
