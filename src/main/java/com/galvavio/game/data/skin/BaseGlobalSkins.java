package com.galvavio.game.data.skin;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.info.MessageCode;
import com.galvavio.game.util.LBitmapUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The bitmaps that every game activity shares, kept for the whole process (LocalitySkins holds
 * one activity's own). A subclass sets the paths, then {@link #init()} loads them on a thread and
 * tells the registered activities with message {@link MessageCode#MESSAGE_SOURCE_GLOBAL_FINISH}.
 * A path is a resource id (Integer) or an asset file name (String), and is the bitmap's key.
 */
public class BaseGlobalSkins {
	protected Context mContext;
	private Object[] singlePaths;
	private BitmapSplitParam[] params;
	private final Map<Object, Bitmap> singleBitmaps = Collections.synchronizedMap(new HashMap<Object, Bitmap>());
	private final Map<Object, Bitmap[]> severalBitmaps = Collections.synchronizedMap(new HashMap<Object, Bitmap[]>());
	private final Set<BaseGameActivity> activitys = Collections.newSetFromMap(new WeakHashMap<BaseGameActivity, Boolean>());
	private volatile boolean isLoadFinish = false;

	public BaseGlobalSkins(Context context) {
		mContext = context;
	}

	public void setSinglePaths(Object[] paths) {
		singlePaths = paths;
	}

	public void setSeveralParams(BitmapSplitParam[] params) {
		this.params = params;
	}

	public void init() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (singlePaths != null)
					for (Object path : singlePaths)
						singleBitmaps.put(path, load(path));
				if (params != null)
					for (BitmapSplitParam p : params)
						severalBitmaps.put(p.resourcePath, p.resourcePath instanceof Integer ? LBitmapUtil.getBitmaps(
								mContext, (Integer) p.resourcePath, p.totalRow, p.totalCol, p.multiple)
								: LBitmapUtil.getBitmaps(mContext, (String) p.resourcePath, p.totalRow,
										p.totalCol, p.multiple));
				isLoadFinish = true;
				notifyActivitys();
			}
		}).start();
	}

	public void registerActivity(BaseGameActivity activity) {
		synchronized (activitys) {
			activitys.add(activity);
		}
	}

	/**
	 * Sends the message to every registered activity, once loading has finished; earlier it does
	 * nothing.
	 */
	public void notifyActivitys() {
		if (!isLoadFinish)
			return;
		synchronized (activitys) {
			for (BaseGameActivity a : activitys)
				a.mHandler.sendEmptyMessage(MessageCode.MESSAGE_SOURCE_GLOBAL_FINISH);
		}
	}

	/**
	 * A path that the list didn't hold is loaded now and kept.
	 */
	public Bitmap getOneBitmap(Object path) {
		Bitmap b = singleBitmaps.get(path);
		if (b == null)
			singleBitmaps.put(path, b = load(path));
		return b;
	}

	private Bitmap load(Object path) {
		return path instanceof Integer ? LBitmapUtil.decodeResource(mContext, (Integer) path)
				: LBitmapUtil.decodeBitmapFromAssets(mContext, (String) path);
	}

	public Bitmap[] getSeveralBitmaps(Object path) {
		return severalBitmaps.get(path);
	}
}
