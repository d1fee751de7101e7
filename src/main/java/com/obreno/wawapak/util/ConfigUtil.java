/*
 * Keeps string key-value settings in one JSON file inside a wawagame directory on external
 * storage. setConfigToSdcard reads the whole file into a JSONObject, or starts an empty one for a
 * file it just created, then puts the pair and rewrites the file. getConfigFromSdcard reads the
 * file back and returns the value for a key. Int keys are turned into their decimal string, so key
 * 5 and "5" share one entry.
 */
package com.obreno.wawapak.util;

import android.os.Environment;

import com.galvavio.game.util.LogWawa;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtil {

	/**
	 * Both paths are appended to the external storage root, and the directory must be the file's
	 * parent.
	 */
	public static String PATH_CONFIG_FILE = "/wawagame/config.json";
	public static String PATH_CONFIG_DIR   = "/wawagame/";
	
	public static boolean isSdcardExist(){
		// Only MEDIA_MOUNTED counts, so read-only storage makes both setters and getters give up.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	//设置配置信息到本地
	public static void setConfigToSdcard(int key, String value){
		setConfigToSdcard(""+key, value);
	}
	
	//设置配置信息到本地
	public static void setConfigToSdcard(String key, String value){
		LogWawa.i("chen=========================setConfigToSdcard");
		if(!ConfigUtil.isSdcardExist()){
			LogWawa.i("chen=========================sdcard is not exist");
			return ;
		}
		String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path = sdcardRoot + PATH_CONFIG_FILE;
		String dirPath = sdcardRoot + PATH_CONFIG_DIR;
		
		File dirf = new File(dirPath);
		if(!dirf.exists()){
			// mkdir creates only the last path level; if it fails, the setting is not stored.
			boolean ret = dirf.mkdir();
			if(!ret){
				LogWawa.i("chen=========================make dir failed");
				return ;
			}
		}
		
		File file = new File(path);
		boolean isNew = false;
		// isNew keeps a freshly created, empty file from being parsed, because parsing empty text
		// throws JSONException.
		if(!file.exists()){
			try {
				file.createNewFile();
				isNew = true;
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		
		StringBuilder builder = new StringBuilder();
		try {
			JSONObject jobject = null;
			if(!isNew){
				BufferedReader bread = new BufferedReader(new FileReader(file));
				String temp = "";
				// Lines are joined without newlines, which JSON parsing tolerates because line
				// breaks are only whitespace between tokens.
				while((temp = bread.readLine()) != null){
					builder.append(temp);
				}
				String jsonStr = builder.toString();
				jobject = new JSONObject(jsonStr);
			}else{
				jobject = new JSONObject();
			}
			// put replaces any earlier value stored under the same key.
			jobject.put(key, value);
			
			String jsonStr = jobject.toString();
			LogWawa.i("chen====================jsonStr:"+jsonStr);
			
			// The stream truncates the file and writes the full JSON again. Bytes use the platform
			// default charset.
			FileOutputStream fo = new FileOutputStream(file);
			fo.write(jsonStr.getBytes());
			fo.flush();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//获取配置信息
	public static String getConfigFromSdcard(int key){
		return getConfigFromSdcard(""+key);
	}
	
	//获取配置信息
	public static String getConfigFromSdcard(String key){
		LogWawa.i("chen=========================getConfigFromSdcard");
		String value = "";
		
		if(!ConfigUtil.isSdcardExist()){
			LogWawa.i("chen=========================sdcard is not exist");
			
			return value;
		}
		String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		String path = sdcardRoot + PATH_CONFIG_FILE;
		String dirPath = sdcardRoot + PATH_CONFIG_DIR;
		File file = new File(path);
		File dirf = new File(dirPath);
		
		if(!dirf.exists() && !dirf.isDirectory()){
			LogWawa.i("chen===================dir file not exist or dir file is not directory");
			
			return value;
		}
		
		if(!file.exists()){
			LogWawa.i("chen===============================config file is not exist");
			
			return value;
		}
		
		StringBuilder builder = new StringBuilder();
		try {
			BufferedReader bread = new BufferedReader(new FileReader(file));
			String temp = "";
			while((temp = bread.readLine()) != null){
				builder.append(temp);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String jsonStr = builder.toString();
		LogWawa.i("chen====================jsonStr:"+jsonStr);
		try {
			JSONObject jobject = new JSONObject(jsonStr);
			// A missing key throws JSONException, which is caught here, so the initial default
			// value is returned.
			value = jobject.getString(key);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	
}
