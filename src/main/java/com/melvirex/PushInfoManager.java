/*
 * Gathers identity values the push code needs from several places: a user id from the private file
 * account.cfg, SP and OP numbers parsed out of the config.xml asset with string-resource
 * fallbacks, the version name and hall id from resources, and the device id from TelephonyManager.
 * It also keeps one push message and a page-jump flag in the private SharedPreferences file
 * "message". Both share that file, so writeMessageToLocal, which clears the file first, also drops
 * a flag set before it; a flag set after a write stays until resetGotoFlag removes it.
 */
package com.melvirex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.melvirex.bean.MessageBean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 
 * 推送信息存取管理类
 * 
 */
public class PushInfoManager {
	/**
	 * 标识跳转到公告页面标志
	 */
	public static final String GOTO_NOTICE = "gotoNotice"; 
	/**
	 * 标识跳转到活动页面标志
	 */
	public static final String GOTO_ACTIVITY = "gotoActivity";
	/**
	 * 键值
	 */
	private static final String KEY_GOTO = "togo";
	
	/**
	 * 从本地账号密码配置文件中读取用户id
	 * @param context
	 * @return
	 */
	public static int readUserId(Context context)
	{
		Properties properties = new Properties();
		String accountPasswd = "";
		try {
			FileInputStream fis = context.openFileInput("account.cfg");
			properties.load(fis);
			accountPasswd = properties.getProperty("account", "");
			fis.close();
		} catch (FileNotFoundException e)
		{
		
			e.printStackTrace();
				
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// The property holds two comma-separated parts with the id first, e.g. "1024,abc" gives
		// 1024; a missing file or key leaves "", which splits to a single part and yields -1. A
		// non-numeric first part throws NumberFormatException out of the method, as only I/O
		// exceptions are caught.
		String[] account_psw = accountPasswd.split(",");
		if (account_psw != null && account_psw.length > 1)
		{
			return Integer.valueOf(account_psw[0]);
		}
		return -1;
	}
	/**
	 * 从assets目录下的config.xml中读取SP号与OP号
	 * @param context
	 * @return
	 */
	public static int[] readSPOP(Context context)
	{
		int SP = -1;
		int OP = -1;
		InputStream in = null;
		try
		{
			AssetManager am = context.getAssets();//读取Asset目录下的文件
			in = am.open("config.xml");		
			StringBuffer sb = new StringBuffer();
			int b =-1;
			// Reads one byte at a time and casts it to char, so only single-byte characters come
			// through intact; each newline is swapped for the text "enter" so the whole file
			// becomes one line.
			while((b = in.read()) != -1)
			{
				if((char)b=='\n')
				{
				sb.append("enter");
				}
				else
				{
				sb.append((char)b);
				}
			}
			String str = sb.toString();
			System.out.println(str);
			// Each value is cut out by offset: for game_SP">1234</string> the value starts 9
			// characters past the key start (key, quote, angle bracket), "string" is found at 15,
			// and end-2 = 13 stops before "</", giving 1234. game_SP1 is one character longer,
			// hence offset 10 below. A missing key gives index -1 and substring throws.
			int begin = str.indexOf("game_SP"); //game_SP
			int end = str.substring(begin).indexOf("string");
			String sp = str.substring(begin).substring(9 , end-2);
			
			begin = str.indexOf("game_SP1"); //game_SP1
			end = str.substring(begin).indexOf("string");
			String sp1 = str.substring(begin).substring(10 , end-2);
			
			begin = str.indexOf("game_OP");   //game_OP
			end = str.substring(begin).indexOf("string");
			String op = str.substring(begin).substring(9,end-2);
			
			//SP号：占位符未替换时依次取game_SP1或资源中的值
			if(sp.equals("#SP#"))
			{
				if(sp1.equals("@SP@"))
				{
				String s =context.getResources().getString(R.string.game_SP);
				SP = Integer.parseInt(s);
				}
				else
				{
				SP = Integer.parseInt(sp1);
				}
			}
			else
			{
				SP = Integer.parseInt(sp);
			}
			//OP号：占位符未替换时取资源中的值
			if(op.equals("#OP#"))
			{
				String s2 =context.getResources().getString(R.string.game_OP);
				OP = Integer.parseInt(s2);
			}
			else
			{
				OP = Integer.parseInt(op);
			}
		}
		catch (Throwable e) {
			// Any failure, such as a missing key or a non-numeric value, ends up here; SP and OP
			// keep -1 unless already assigned, so a bad OP still returns the parsed SP.
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Index 0 is SP, index 1 is OP.
		return new int[]{SP,OP};
	}
	/**
	 * 从本地版本配置文件中读取版本信息
	 * @param context
	 * @return
	 */
	public static String readVersionName(Context context)
	{
		return context.getResources().getString(R.string.version_name);
	}

	/**
	 * 获取手机的imei号
	 * @param context
	 * @return
	 */
	public static String readIMEI(Context context)
	{	
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever getDeviceId gives, unchecked; the call needs the READ_PHONE_STATE
		// permission.
		String imei = tm.getDeviceId();
		return imei;
	}
	/**
	 * 获取游戏id
	 * @param context
	 * @return 返回游戏id
	 */
	public static int readHallId(Context context)
	{
		String game_hallid=context.getResources().getString(R.string.game_hallid);
		// Throws NumberFormatException if the resource text is not a decimal integer.
		return Integer.valueOf(game_hallid);
	}
	/**
	 * 从共享参数中保存的获得推送信息的ID
	 * @param context
	 * @return
	 */
	public static int readLastPushId(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		// -1 means no message has been stored, or the file was cleared.
		return sp.getInt("PushID", -1);
	}

	/**
	 * 从共享参数中保存的获得推送信息
	 * @param context
	 * @return
	 */
	public static MessageBean readMessageFromLocal(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		MessageBean mb = new MessageBean();
		// Absent keys fall back to -1 or "", so an empty store yields a bean with id -1 rather
		// than null.
		mb.setId(sp.getInt("PushID", -1));
		mb.setTitle(sp.getString("Title", ""));
		mb.setContent(sp.getString("Content", ""));
		mb.setEndTime(sp.getLong("ExpirationTime", -1));
		mb.setActionId(sp.getInt("ActionID", -1));
		mb.setActionData(sp.getString("ActionData", ""));
		return mb;
	}

	/**
	 *  把推送消息保存在共享参数中
	 * @param context
	 * @param mb 推送信息MessageBean 对象
	 */
	public static void writeMessageToLocal(Context context, MessageBean mb) {
		
		SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Committing the clear before the puts empties the whole file, the togo flag included; the
		// new fields then go out in a second commit.
		editor.clear().commit();
		editor.putInt("PushID", mb.getId());
		editor.putString("Title", mb.getTitle());
		editor.putString("Content", mb.getContent());
		editor.putLong("ExpirationTime", mb.getEndTime());
		editor.putInt("ActionID", mb.getActionId());
		editor.putString("ActionData", mb.getActionData());
		editor.commit();
	}	
	
	/**
	 * 设置跳转到指定页面的标志
	 * @param context
	 * @param plActionId 活动标识
	 */
	public static void setGotoFlag(Context context, int plActionId) {
		
		SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Only action ids 2 and 3 set a flag; any other id commits an empty edit, leaving a flag
		// already stored unchanged.
		switch (plActionId) {
 
		case 2:// 公告
			editor.putString(KEY_GOTO, GOTO_NOTICE);
			LogWawa.i("------gotoNotice true");
			break;
			
		case 3:// 活动
			editor.putString(KEY_GOTO, GOTO_ACTIVITY);
			LogWawa.i("------gotoActivity true");
			break;
		}
		editor.commit();
	}

	/**
	 * 跳转到指定页面之后，重新设置标志
	 * @param context
	 */
	public static void resetGotoFlag(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		// After removal getGotoFlag returns "" again.
		sp.edit().remove(KEY_GOTO).commit();
	}
	
	/**
	 * 检查是否跳转到指定页面
	 * @param context
	 * @return togo 跳转标识，为空或不跳转，没空需要跳转值
	 */
	public static String getGotoFlag(Context context) {
		
		SharedPreferences sp = context.getSharedPreferences("message", Context.MODE_PRIVATE);
		// "" means no pending jump; otherwise the value is GOTO_NOTICE or GOTO_ACTIVITY as written
		// by setGotoFlag.
		return sp.getString(KEY_GOTO, "");
	}
}
