/*
 * Enum of bundled font files under the assets folder "font/", each turned into a Typeface on
 * demand, with DEFAULT_BOLD as the fallback. The static helpers return a fixed constant's
 * typeface, and getPosterTypeface picks the HK file when the system region is "hk". copyFontFile
 * copies a classpath resource into the app's private file storage.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.obreno.wawapak.scene.WaWaSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public enum WawaTypeface {
	POSTER("POSTER_CN.ttf"),POSTER_HK("POSTER_HK.ttf"),ASH("ASHBBLI.ttf"),HAND_WRITER("FZKATJW.ttf");
	
	
	/**
	 * File name relative to "font/" in the assets.
	 */
	public final String path;
	protected boolean hasInitialized=false;
	
	WawaTypeface(String path){
		this.path=path;
	}
	
	/**
	 * Builds a new Typeface on every call. A missing or unreadable asset throws, and that failure,
	 * like a null result, falls back to DEFAULT_BOLD.
	 */
	public Typeface getTypeface(Context context){
		Typeface typeface = null;
		String fontFileName="font/"+path;
		try{
			typeface=Typeface.createFromAsset(context.getAssets(), fontFileName);
		}catch(Exception e){
			typeface=Typeface.DEFAULT_BOLD;
		}
		if(typeface==null)
			typeface=Typeface.DEFAULT_BOLD;
		return typeface;
		
	}
	public static Typeface getTypeface(WawaTypeface wawaTypeface,Context context){
		return wawaTypeface.getTypeface(context);
	}
	
	public static Typeface getPosterTypeface(Context context){
		final String region=WaWaSystem.getRegion();
		// A null or other region falls through to the mainland poster font.
		if(region!=null&&region.equals("hk"))
			return POSTER_HK.getTypeface(context);
		else
			return POSTER.getTypeface(context);
	}
	
	public static Typeface getASHTypeface(Context context){
		return ASH.getTypeface(context);
	}
	public static Typeface getHandWriterTypeface(Context context){
		return HAND_WRITER.getTypeface(context);
	}
	
	/**
	 * Does nothing if the classpath resource is missing. Otherwise it copies the resource in 10
	 * KiB chunks into a private file of the same name, counting chunks only for the log. Errors
	 * are logged, and the output is closed in every case.
	 */
	private static void copyFontFile(Context context,String fontFileName){
		InputStream is = context.getClassLoader().getResourceAsStream("com/obreno/wawapak/font/"+fontFileName);
		if(is!=null){
			Log.i("WawaTypeface", "Typeface file="+is);
			OutputStream os= null;
			int count=0;
			
			try {
				os=context.openFileOutput(fontFileName, Context.MODE_PRIVATE);
				byte[] buff=new byte[10*1024];
				int len=0;
				len=is.read(buff);
				while(len!=-1){
					// Writes only the len bytes just read, so the last partial chunk isn't padded
					// with stale buffer data.
					byte b[]=new byte[len];
					System.arraycopy(buff, 0, b, 0, len);
					os.write(b);
					len=is.read(buff);
					count++;
				}
			} catch (FileNotFoundException e) {
				Log.e("WawaTypeface", "Font file does not exit!");
			} catch (IOException e) {
				Log.e("WawaTypeface", "ioException in copyFontFile.");
			} catch (NullPointerException e){
				Log.e("WawaTypeface", "NullPointerException in copy FontFile.");
			} finally{
				try {
					if(os!=null)
						os.close();
				} catch (IOException e) {
					Log.e("WawaTypeface", "ioException in copyFontFile.");
				}
			}
			Log.i("WawaTypeFace", "copy over "+count);
		}
	
	}
}
