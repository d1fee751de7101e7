/*
 * Context-bound helpers for showing HTML in a TextView: reading an asset into a string, turning
 * HTML into styled text whose images are looked up by getDrawable, and making the view scrollable.
 */
package com.obreno.wawapak.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FontUitl {
	private Context mContext;
	/**
	 * Prefix used for the second image lookup in getDrawable.
	 */
	public static final String sdCardPath="/sdcard/testimg/";
	public FontUitl(Context context){
		this.mContext=context;
	}
	
	public void enableScrolling(TextView textView){
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	public String decodeHtml(final String fileName){
		// 20*1024 = 20480 bytes is only the read chunk size; longer assets are still read in full.
		return decodeHtml(fileName,20*1024);
	}
	
	/**
	 * Returns null if the asset cannot be opened or read. The stream is closed in every case.
	 */
	public String decodeHtml(final String fileName,final int buffSize){
		final AssetManager assetManager= mContext.getAssets();
		InputStream is=null;
		String s=null;
		
		try {
			is = assetManager.open(fileName);
			// Reads the whole asset in chunks of buffSize bytes. Only the bytes read
			// become the string in the default charset.
			byte[] b=new byte[buffSize];
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			int n;
			while((n=is.read(b))>0) out.write(b,0,n);
			s=new String(out.toByteArray());
			Log.i("", s);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(is!=null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		
		return s;
	}
	
	public void htmlToTextview(final TextView textView, final String htmlString){
		// Each img source goes through getDrawable. No tag handler is given, so unknown tags get
		// no custom handling.
		final Spanned spann=Html.fromHtml(htmlString, new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				return FontUitl.this.getDrawable(source);
			}
			
		}, null);
		textView.setText(spann);
	}
	
	public int  getResourseId(String name) {
	    // Returns 0 when no drawable of that name exists in this package.
	    return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}
	
	/**
	 * Tries the name as a file path, then under sdCardPath, then as a drawable resource name, and
	 * returns null if all three fail.
	 */
	public Drawable getDrawable(String name){
		Drawable bitmap;

		bitmap=Drawable.createFromPath(name);
        if(bitmap==null){
        	bitmap=Drawable.createFromPath(sdCardPath+name);
        }
        if(bitmap==null){
        	int id=getResourseId(name);
        	if(id!=0)
        		bitmap=mContext.getResources().getDrawable(id);
        }
        // Without bounds the drawable would have no size inside the span, so it is given its
        // natural size.
        if(bitmap!=null) bitmap.setBounds(0, 0,bitmap.getIntrinsicWidth(),bitmap.getIntrinsicHeight());
        
		return bitmap;
	}
}
