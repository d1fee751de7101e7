package com.galvavio.game.data.skin;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.game.util.WawaSafe;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains Bitmaps from assets and resources.<br>
 * Use {@link LBitmapUtil}'s method to get bitmap(s).<br><br>
 */
public class LocalitySkins {

	BaseGameActivity mActivity = null;
	Context mContext;
	
	protected boolean isLoadFinish = false;
	protected boolean isHaveBackground = false;
	Object[] SinglePaths = null;
	Object[] BackgroundPaths = null;
	BitmapSplitParam[] params = null;
	/**
	 * Keys are Integer resource ids or String asset names, exactly as given in the path lists. A
	 * lookup must use the same type and value.
	 */
	Map<Object, Bitmap> SingleBitmaps = null;
	Map<Object, Bitmap> BackgroundBitmaps = null;
	Map<Object, Bitmap[]> SeveralBitmaps = null;
	
	/**
	 * Only create a object,  use {@link #init()} to start loading bitmaps.<br><br>
	 * 
	 * SinglePaths include all bitmaps that belongs to every single picture.<br>
	 * While params include all bitmaps that belongs to the same picture that split into several pieces.
	 * @param activity the activity to notify once loading has finished.
	 */
	public LocalitySkins(BaseGameActivity  activity) {
		mActivity = activity;
		mContext = mActivity.getBaseContext();
		
		SingleBitmaps = new HashMap<Object, Bitmap>();
		BackgroundBitmaps = new HashMap<Object, Bitmap>();
		SeveralBitmaps = new HashMap<Object, Bitmap[]>();
		BitmapPaths.update();
		
	}
	
	public void setSinglePaths(Object[] paths){
		SinglePaths = paths;
	}
	
	public void setBackgroundPaths(Object[] paths){
		BackgroundPaths = paths;
	}
	
	/**
	 * Sets the pictures that are split into several bitmaps.
	 */
	public void setSeveralParams(BitmapSplitParam[] params) {
		this.params = params;
	}

	/**
	 * Use threads to run {@link #initAllBitmaps()}.
	 * After running finished, will execute {@link BaseGameActivity#mHandler}
	 * with a message(what = 1).
	 * Call this method only after you have set 
	 * {@link #setSinglePaths(Object[])} and {@link #setSeveralParams(BitmapSplitParam[])}.
	 */
	public void init() {
		// Backgrounds load synchronously on the calling thread, and only on the first call after
		// construction or recycleAllBitmaps().
		// Singles and split pictures load later on a worker thread.
		if(!isHaveBackground){
			isHaveBackground = true;
			initBackground();
		}
		if (!isLoadFinish) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					initAllBitmaps();
					// The flag is set only after every bitmap has been added, so notifyActivity()
					// sends nothing earlier.
					isLoadFinish = true;
					notifyActivity();
				}
			}).start();
		}

	}

	
	/**
	 * Does nothing until loading has finished, so calling it early is harmless and sends no
	 * message.
	 */
	public void notifyActivity(){
		if(isLoadFinish)
			mActivity.mHandler.sendEmptyMessage(1);
	}
	
	/**
	 * Add one single Background into <code>BackgroundBitmaps</code>.
	 * 
	 * @param resourcePath
	 *            , a resource id (Integer) or an asset file name (String).
	 */
	public void addOneBackground(Object resourcePath) {
		// A path that is neither Integer nor String, including null, is skipped without any entry.
		if (resourcePath instanceof Integer) {
			int resourceId = (Integer) resourcePath;
			BackgroundBitmaps.put(resourceId, LBitmapUtil.decodeResource(mContext, resourceId));
		} else if ((resourcePath instanceof String)) {
			String fileName = (String) resourcePath;
			BackgroundBitmaps.put(fileName, LBitmapUtil.decodeBitmapFromAssets(mContext, fileName));
		}
	}

	/**
	 * Add one single bitmap into <code>SingleBitmaps</code>.
	 * 
	 * @param resourcePath
	 *            , a resource id (Integer) or an asset file name (String).
	 */
	public void addOneBitmap(Object resourcePath) {
		if (resourcePath instanceof Integer) {
			int resourceId = (Integer) resourcePath;
			SingleBitmaps.put(resourceId, LBitmapUtil.decodeResource(mContext, resourceId));
		} else if ((resourcePath instanceof String)) {
			String fileName = (String) resourcePath;
			SingleBitmaps.put(fileName, LBitmapUtil.decodeBitmapFromAssets(mContext, fileName));
		}
	}

	/**
	 * Add several bitmaps which are split from one picture into
	 * <code>SeveralBitmaps</code>.
	 * 
	 * @param resourcePath
	 *            , a resource id (Integer) or an asset file name (String).
	 * @param multiple
	 *            , the scale passed on to {@link LBitmapUtil}.
	 */

	public void addSeveralBitmaps(Object resourcePath, int verticalNum,int horizontalNum, float multiple) {
		// verticalNum receives a param's totalRow and horizontalNum its totalCol, so rows come
		// first.
		if (resourcePath instanceof Integer) {
			int resourceId = (Integer) resourcePath;
			SeveralBitmaps.put(resourceId, LBitmapUtil.getBitmaps(mContext, resourceId,verticalNum, horizontalNum, multiple));
		} else if ((resourcePath instanceof String)) {
			String fileName = (String) resourcePath;
			SeveralBitmaps.put(fileName, LBitmapUtil.getBitmaps(mContext, fileName, verticalNum,horizontalNum, multiple));
		}
	}

	/**
	 * Get a bitmap by resourceId (int) or fileName(String) from
	 * <code>SingleBitmaps</code>.
	 * 
	 * @param path
	 * @return a bitmap.
	 */
	public Bitmap getOneBitmap(Object path) {
		// Returns null for an unknown key, or for any key after recycleAllBitmaps() has cleared
		// the maps.
		return SingleBitmaps.get(path);
	}

	public Bitmap getOneBackground(Object path) {
		// Logs the map size on every lookup.
		LogWawa.i(BackgroundBitmaps.size());
		return BackgroundBitmaps.get(path);
	}

	/**
	 * Get several bitmaps by resourceId (int) or fileName(String) from <code>SeveralBitmaps</code>.
	 * 
	 * @param path
	 * @return  some bitmaps.
	 */
	public Bitmap[] getSeveralBitmaps(Object path) {
		return SeveralBitmaps.get(path);
	}
	
	
	public void initBackground(){
		if(BackgroundPaths != null)
			for (Object path : BackgroundPaths)
				addOneBackground(path);
	}
	
	/**
	 * Runs on the worker thread started by init(). A null list is skipped, and singles load before
	 * split pictures.
	 */
	protected void initAllBitmaps() {
		if(SinglePaths != null)
			for (Object path : SinglePaths)
				addOneBitmap(path);
		if(params != null)
			for (BitmapSplitParam param : params)
				addSeveralBitmaps(param.resourcePath,param.totalRow,param.totalCol, param.multiple);
	}

	/**
	 * Recycle all Bitmaps in all maps.
	 */
	public void recycleAllBitmaps() {
		// Null entries are skipped here. Bitmaps handed out earlier become recycled and must not
		// be drawn afterwards.
		for (Map.Entry<Object, Bitmap> pair : BackgroundBitmaps.entrySet()) {
			if (pair.getValue() != null)
				pair.getValue().recycle();
		}
		BackgroundBitmaps.clear();
		for (Map.Entry<Object, Bitmap> pair : SingleBitmaps.entrySet()) {
			if (pair.getValue() != null)
				pair.getValue().recycle();
		}
		SingleBitmaps.clear();
		for (Map.Entry<Object, Bitmap[]> pair : SeveralBitmaps.entrySet()) {
			for (Bitmap bitmap : pair.getValue()) {
				bitmap.recycle();
			}
		}
		// All three maps end up empty, so every getter returns null until the paths are loaded
		// again.
		SeveralBitmaps.clear();
		isHaveBackground = false;
		isLoadFinish = false;
		WawaSafe.GC(3);
	}

}
