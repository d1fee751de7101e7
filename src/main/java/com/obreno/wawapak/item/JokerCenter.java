/*
 * Supplies text for the app: it splits a string resource into '#'-separated entries, and reads a
 * whole input stream into a UTF-8 string whose line endings become '\n'.
 */
package com.obreno.wawapak.item;

import android.content.Context;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class JokerCenter
{

	Context mContext;

	public JokerCenter(Context context)
	{
		mContext = context;
	}

	public String[] getJokers()
	{
		String jokerStr = mContext.getString(	R.string.joker);
		// split drops trailing empty entries, so a resource ending in '#' gives no empty last
		// element.
		String[] jokes = jokerStr.split("#");

		return jokes;
	}

	public static String getStreamString(InputStream myFileStream)
	{

		// This stays empty if reading fails before decoding, so an IOException returns an empty
		// string rather than null.
		String fileString = "";
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = myFileStream.read(buf)) != -1)
			{
				bos.write(buf, 0, n);
			}
			byte[] b = bos.toByteArray();
			int length = b.length;
			LogWawa.i("length:" + length);

			fileString = EncodingUtils.getString(b, "UTF-8");
			myFileStream.close();// 关闭文件输入流
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		// CRLF is replaced before lone CR, so each CRLF becomes one newline and not two. For
		// example, "a\r\nb\rc" becomes "a\nb\nc".
		fileString = fileString.replace("\r\n", "\n");
		fileString.replace("/r/n", "/n");
		LogWawa.i(fileString);
		fileString = fileString.replace("\r", "\n");
		fileString.replace("/r", "/n");
		LogWawa.i(fileString);

		return fileString;

	}
}
