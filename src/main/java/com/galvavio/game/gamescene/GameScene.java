/*
 * A SurfaceView scene that keeps ChildObject layers in six Vectors, draws them on its own thread,
 * and runs four Timer tasks that call moveTo, alphaTo, scaleTo and rotateTo on every object. Each
 * Vector is locked while it is walked, so adds and removes from other threads wait for the current
 * pass. Touch events go to the hit object with the highest layer index, move a cursor sprite, may
 * show a rotated "cut" sprite, and are then passed to the bound activity. bindActivity must be
 * called before the first touch, and surfaceCreated starts the workers that mLoop and mGeneration
 * stop.
 */
package com.galvavio.game.gamescene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.effect.EffectInteface;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.sprite.crash.CrashOperate;
import com.galvavio.game.util.LogWawa;

import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameScene extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {

	
	/**
	 * Only ChildObjects is handed to freshBox after each posted frame; the background, 3D, dialog,
	 * effect and cursor lists are not.
	 */
	protected CrashOperate mCrashOperate = null;
	
	protected Vector<ChildObject> backgrounds = null; // many backgrounds
	protected Vector<ChildObject> ChildObjects = null; // many objects
	protected Vector<ChildObject> DialogChildObjects = null; // dialog objects
	public Vector<ChildObject> effectsBox = null; // effects objects
	protected Vector<ChildObject> cursor_AND_cut = null; // cursor and cut
	protected Vector<ChildObject> child3ds = null;

	/**
	 * Object receiving touch callbacks; down and up always end with it null, but a move can leave
	 * it set for the next move.
	 */
	ChildObject selectObject = null;
	
	/**
	 * Last non-"adapter_childBox" object sent clickMove in this gesture; while it stays the latest
	 * one, later moves skip it. ACTION_UP resets it.
	 */
	ChildObject selectObject_Copy = null;

	/**
	 * Previous touch point of a move; after each move it becomes that move's endPoint, so the next
	 * move samples from there.
	 */
	Point startPoint = null;
	Point endPoint = null;

	private Context mContext;
	private BaseGameActivity mActivity;

	private SurfaceHolder mHolder = null;
	private Canvas mCanvas = null;

	/**
	 * Read by the draw thread and every timer task; false stops them all.
	 */
	private boolean mLoop = true;

	/**
	 * Volatile so run() sees a replacement thread and lets the older one exit.
	 */
	private volatile Thread mDrawThread = null;

	/**
	 * Incremented per surfaceCreated; each timer task keeps the value current when it was
	 * scheduled.
	 */
	private volatile int mGeneration = 0;

	public MotionEvent mEvent;

	/**
	 * left/top come from ACTION_DOWN and right/bottom from ACTION_UP; it is not normalized, so
	 * right can be less than left.
	 */
	Rect touchMoveRect;
	
	/**
	 * Gates raising the cursor to alpha 255 on move and the alphaTo call on release.
	 */
	boolean isCursorVisible;
	boolean isCutVisible;
	
	EffectInteface mEffect;

	public void bindActivity(BaseGameActivity mActivity) {
		this.mActivity = mActivity;
	}

	public GameScene(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameScene(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The lists are built here, so they exist before any surface callback or touch event uses
	 * them.
	 */
	private void init(Context context) {

		this.mContext = context;

		this.touchMoveRect = new Rect();

		this.backgrounds = new Vector<ChildObject>();

		this.ChildObjects = new Vector<ChildObject>();
		
		this.child3ds = new Vector<ChildObject>();

		this.DialogChildObjects = new Vector<ChildObject>();

		this.effectsBox = new Vector<ChildObject>();

		this.cursor_AND_cut = new Vector<ChildObject>();

		mHolder = getHolder();
		mCanvas = mHolder.lockCanvas();
		mHolder.addCallback(this);

		requestFocus();
		
		mCrashOperate = new CrashOperate();

	}

	/**
	 * If lockCanvas throws, the frame is skipped, and so is the collision update below.
	 */
	public void drawAll() {
		try {
			mCanvas = mHolder.lockCanvas();
		} catch (Exception e) {
			return;
		}
		// Argument order is paint order: backgrounds at the bottom, cursor and cut painted last,
		// on top.
		analysisDraw(backgrounds, ChildObjects,child3ds, DialogChildObjects, effectsBox,
				cursor_AND_cut);
		try {
			mHolder.unlockCanvasAndPost(mCanvas);
		} catch (Exception e) {
			return;
		}
		
		//碰撞检测
		mCrashOperate.freshBox(this.ChildObjects);
		
	}

	public void operateAll() {
	}

	@SuppressWarnings("unchecked")
	private void analysisDraw(Vector<ChildObject>... cvs) {
		// A list's lock is held for its whole pass, so an add or remove waits until every object
		// in it is drawn.
		for (Vector<ChildObject> cv : cvs) {
			synchronized (cv) {
				Enumeration<ChildObject> enu = cv.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.draw(mCanvas);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void analysisMove(Vector<ChildObject>... cvs) {
		for (Vector<ChildObject> cv : cvs) {
			synchronized (cv) {
				Enumeration<ChildObject> enu = cv.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.moveTo();
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void analysisScale(Vector<ChildObject>... cvs) {
		for (Vector<ChildObject> cv : cvs) {
			synchronized (cv) {
				Enumeration<ChildObject> enu = cv.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.scaleTo();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void analysisRotate(Vector<ChildObject>... cvs) {
		for (Vector<ChildObject> cv : cvs) {
			synchronized (cv) {
				Enumeration<ChildObject> enu = cv.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.rotateTo();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void analysisAlpha(Vector<ChildObject>... cvs) {
		for (Vector<ChildObject> cv : cvs) {
			synchronized (cv) {
				Enumeration<ChildObject> enu = cv.elements();
				while (enu.hasMoreElements()) {
					ChildObject obj = enu.nextElement();
					obj.alphaTo();
				}
			}
		}
	}

	// set background
	public void setBackgroundRes(int bitmapRes) {

		// Any earlier background is dropped, so the scene has at most one background object, at
		// layer 0.
		backgrounds.clear();
		ChildObject bg;
		bg = new ChildObject(mContext);
		bg.setLayerIndex(0);

		bg.addBackgroundRes(bitmapRes);
		backgrounds.add(bg);

	}
	
	public void setBackground(Bitmap bgBitmap){
		
		backgrounds.clear();
		ChildObject bg;
		bg = new ChildObject(mContext);
		bg.setLayerIndex(0);

		bg.addBackground(bgBitmap);
		backgrounds.add(bg);
		
	}
	
	public ChildObject getSceneBackground(){
		// Null until a background has been set.
		return backgrounds.size() == 0 ? null : backgrounds.get(0);
	}
	
	// set effect
	public void setEffect(EffectInteface effect) {
		mEffect = effect;
	}

	public void excuteEffect() {
		// Hands the whole scene to the effect; setEffect must be called first.
		mEffect.excuteEffect(this);
	}

	public void clearEffect() {
		// effectsBox is public, so its entries are added outside this class; this only empties it.
		synchronized (effectsBox) {
			effectsBox.clear();
		}
	}
	
	private boolean isHaveCursor_AND_cut() {

		synchronized (cursor_AND_cut) {

			// Fewer than two entries count as not set up; the list is emptied so the next add
			// starts clean.
			if (cursor_AND_cut.size() < 2) {
				cursor_AND_cut.clear();
				return false;
			} else {
				return true;
			}

		}

	}

	/**
	 * Index 0 is always the cursor and index 1 the cut; both start at alpha 0 and show only when
	 * the touch code raises them.
	 */
	public void addCursor_AND_cut(ChildObject cursor, ChildObject cut) {

		synchronized (cursor_AND_cut) {
			cursor_AND_cut.clear();

			cursor.setAlpha(0);
			cut.setAlpha(0);

			cursor_AND_cut.add(cursor);
			cursor_AND_cut.add(cut);

		}

	}

	public ChildObject getCursor() {

		// Null before the first touch down or addCursor_AND_cut.
		return cursor_AND_cut.size() > 0 ? cursor_AND_cut.get(0) : null;

	}

	public ChildObject getCut() {

		return cursor_AND_cut.size() > 1 ? cursor_AND_cut.get(1) : null;

	}

	public void setCutVisible(boolean is) {

		this.isCutVisible = is;

	}

	public void setCursorVisible(boolean is) {

		this.isCursorVisible = is;

	}

	// add obj
	public void addChildObject(ChildObject object) {

		// Locked so a draw or timer pass never walks the list mid-change.
		synchronized (ChildObjects) {
			ChildObjects.add(object);
		}

	}
	
	public void add3DChild(ChildObject object){
		synchronized (child3ds) {
			child3ds.add(object);
		}
	}

	public void addDialogObject(ChildObject object) {

		synchronized (DialogChildObjects) {
			DialogChildObjects.add(object);
		}

	}

	// remove obj
	public void removeChildObject(ChildObject object) {

		// clearBackgroud runs even when the object was not in the list.
		synchronized (ChildObjects) {
			ChildObjects.remove(object);
			object.clearBackgroud();
		}

	}
	
	public void removeChild3d(ChildObject object) {

		synchronized (child3ds) {
			child3ds.remove(object);
			object.clearBackgroud();
		}

	}

	public void removeDialogObject(ChildObject object) {

		synchronized (DialogChildObjects) {
			DialogChildObjects.remove(object);
			object.clearBackgroud();
		}

	}

	/**
	 * Backgrounds, effects and cursor/cut stay, and the removed objects get no clearBackgroud
	 * call.
	 */
	public void removeAll() {

		synchronized (ChildObjects) {
			ChildObjects.clear();
		}

		synchronized (DialogChildObjects) {
			DialogChildObjects.clear();
		}
		
		synchronized (child3ds) {
			child3ds.clear();
		}

	}

	public void destroy() {

		// Set first so the draw thread and timers stop; each may still finish one pass over the
		// lists being cleared.
		this.mLoop = false;

		// 背景销毁
		synchronized (backgrounds) {
			Enumeration<ChildObject> enu = backgrounds.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}

			backgrounds.clear();
		}
		// cut cursor 销毁
		synchronized (cursor_AND_cut) {
			Enumeration<ChildObject> enu = cursor_AND_cut.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}

			cursor_AND_cut.clear();
		}

		// 动画销毁
		synchronized (ChildObjects) {
			Enumeration<ChildObject> enu = ChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}

			ChildObjects.clear();
		}
		
		//销毁3d
		synchronized (child3ds) {
			Enumeration<ChildObject> enu = child3ds.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}

			child3ds.clear();

		}

		// 对话框销毁
		synchronized (DialogChildObjects) {
			Enumeration<ChildObject> enu = DialogChildObjects.elements();
			while (enu.hasMoreElements()) {
				ChildObject obj = enu.nextElement();
				obj.clearBackgroud();
			}

			DialogChildObjects.clear();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		this.mEvent = event;

		int xPos = (int) event.getX();
		int yPos = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			startPoint = new Point(xPos, yPos);
			endPoint = startPoint;

			// Cursor and cut are made on the first press and then reused; the cut keeps
			// SupportingScreenType.NO_CHANGE.
			if (!isHaveCursor_AND_cut()) {

				ChildObject cursor = new ChildObject(mContext);
				ChildObject cut = new ChildObject(mContext);
				cut.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);

				cursor.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
						BitmapPaths.game_bg_white_particle));
				cut.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(
						BitmapPaths.game_bg_cut));

				addCursor_AND_cut(cursor, cut);

			}

			// Centers the cursor on the finger: a 40x40 cursor pressed at (100,200) is placed at
			// (80,180).
			cursor_AND_cut.get(0).setPosition(
					xPos - cursor_AND_cut.get(0).getWidth() / 2,
					yPos - cursor_AND_cut.get(0).getHeigth() / 2);

			this.touchMoveRect.left = xPos;
			this.touchMoveRect.top = yPos;

			// The hit object gets clickDown, then the reference is dropped so moves look up their
			// own target.
			if (selectObject == null) {
				selectObject = findChildObjectByPoint(new Point(xPos, yPos));
			}

			if (selectObject != null) {
				selectObject.clickDown(xPos, yPos);
				selectObject = null;
			}

		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			endPoint = new Point(xPos, yPos);

			if (isCursorVisible) {
				cursor_AND_cut.get(0).setAlpha(255);
			}

			cursor_AND_cut.get(0).setPosition(
					xPos - cursor_AND_cut.get(0).getWidth() / 2,
					yPos - cursor_AND_cut.get(0).getHeigth() / 2);

			// Only objects with a click-move listener stay selected; others are ignored during
			// moves.
			if (selectObject == null) {
				selectObject = findChildObjectByPoint(endPoint);
				if (selectObject != null) {
					if (selectObject.getClickMoveListener() == null) {
						selectObject = null;
					}
				}
			}

			// sample points between the last and the current touch position
			for (int i = 0; i < 8; i++) {

				// Samples eight points from the last to the current position so fast swipes still
				// hit small objects; from (0,0) to (80,40) the step is 80/8=10 and 40/8=5, giving
				// (0,0) to (70,35). Integer division comes first, so a 7 px change gives step 0
				// and all samples sit at the start.
				if ((selectObject == null) || (selectObject == selectObject_Copy)) {
					Point p = new Point(startPoint.x
							+ (endPoint.x - startPoint.x) / 8 * i, startPoint.y
							+ (endPoint.y - startPoint.y) / 8 * i);
					selectObject = findChildObjectByPoint(p);
					if (selectObject != null) {
						if (selectObject.getClickMoveListener() == null) {
							selectObject = null;
						}
					}
				}

			}

			if (selectObject != null) {
				 
				// Objects of this type get clickMove on every move event; any other object gets it
				// once and is then held in selectObject_Copy.
				if(selectObject.getType() == "adapter_childBox"){
				 
					selectObject.clickMove(xPos, yPos);
				
				}else{
					
					if(selectObject != selectObject_Copy){ 
						 selectObject.clickMove(xPos, yPos);  
						 selectObject_Copy = selectObject;
						 selectObject = null; 
					}
					
				}
				
			 
			}

			startPoint = endPoint;

		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			
			// Closes the press-to-release span that decides whether the cut shows.
			this.touchMoveRect.right = xPos;
			this.touchMoveRect.bottom = yPos;

			if (this.isCutVisible) {

				// The cut is shown only when the swipe spans more than 30 px on either axis, so a
				// tap never shows it.
				if (Math.abs(touchMoveRect.right - touchMoveRect.left) > 30
						|| Math.abs(touchMoveRect.bottom - touchMoveRect.top) > 30) {

					// Anchors the cut 20 px left of the press point, centered vertically on it.
					cursor_AND_cut.get(1).setPosition(
							touchMoveRect.left - 20,
							touchMoveRect.top
									- cursor_AND_cut.get(1).getHeigth() / 2);

					double width = (double) touchMoveRect.right
							- (double) touchMoveRect.left;
					double hegiht = (double) touchMoveRect.bottom
							- (double) touchMoveRect.top;
					// atan gives -90 to 90 degrees; a leftward swipe adds 180. From (100,100) to
					// (50,150): atan(50/-50) is -45, plus 180 gives 135. A purely vertical swipe
					// divides by 0.0, which gives infinity and atan gives plus or minus 90.
					double radian = Math.atan(hegiht / width);
					double angle = 180 * radian / Math.PI;
					float rotateAngle = (float) angle;
					if (touchMoveRect.right < touchMoveRect.left) {

						rotateAngle += 180;
						// For a leftward swipe the anchor moves 20 px right and half a height down
						// to match the flipped angle.
						cursor_AND_cut.get(1).setPosition(
								touchMoveRect.left + 20,
								touchMoveRect.top
										+ cursor_AND_cut.get(1).getHeigth() / 2);

					}

					cursor_AND_cut.get(1).rotate(rotateAngle);
					cursor_AND_cut.get(1).alphaTo(255, 0, 500);

				}

			}

			// Gesture state is reset before the release point is hit-tested, so clickUp goes to
			// whatever lies under the finger now.
			selectObject = null;
			selectObject_Copy = null;

			if (isCursorVisible) {
				cursor_AND_cut.get(0).alphaTo(255, 0, 500);
			}

			if (selectObject == null) {
				selectObject = findChildObjectByPoint(new Point(xPos, yPos));
			}

			if (selectObject != null) {

				selectObject.clickUp(xPos, yPos);
				selectObject = null;

			}

		}

		// The activity gets every event after the scene has handled it; a null mActivity would
		// throw here.
		this.mActivity.LTouchEvent(event);

		// Returning true keeps this view receiving the gesture's move and up events.
		return true;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// Size or format changes only log; drawing keeps the same coordinates.
		LogWawa.i();

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Each call starts a new draw thread and four new timers; they all stop once mLoop is false
		// or a later call has started its own.
		LogWawa.i();

		// Reset so the loops start again after surfaceDestroyed set it false.
		mLoop = true;
		mGeneration++;
		mDrawThread = new Thread(this);
		mDrawThread.start();

		executeSchedule(new Runnable() {

			@Override
			public void run() {
				analysisMove(backgrounds, ChildObjects,child3ds, DialogChildObjects,
						effectsBox, cursor_AND_cut);
			}
		});

		executeSchedule(new Runnable() {

			@Override
			public void run() {
				analysisAlpha(backgrounds, ChildObjects,child3ds, DialogChildObjects,
						effectsBox, cursor_AND_cut);
			}
		});

		executeSchedule(new Runnable() {

			@Override
			public void run() {
				analysisScale(backgrounds, ChildObjects,child3ds, DialogChildObjects,
						effectsBox, cursor_AND_cut);
			}
		});

		executeSchedule(new Runnable() {

			@Override
			public void run() {
				analysisRotate(backgrounds, ChildObjects,child3ds, DialogChildObjects,
						effectsBox, cursor_AND_cut);
			}
		});

	}

	/**
	 * The first run comes after 50 ms and then every 50 ms, each on its own Timer thread. Once
	 * mLoop is false, or a later surfaceCreated has started its own, the task runs one more time
	 * and its Timer is cancelled.
	 */
	private void executeSchedule(final Runnable in) {

		final Timer timer = new Timer();
		final int generation = mGeneration;
		TimerTask tt = new TimerTask() {

			@Override
			public void run() {

				if (mLoop == false || generation != mGeneration) {
					timer.cancel();
				}

				in.run();
			}
		};
		timer.schedule(tt, 50, 50);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		LogWawa.i();
		// Stops the workers but keeps every list, so a new surface resumes the same scene.
		mLoop = false;

	}

	@Override
	public void run() {

		// Exits when mLoop goes false or a later surfaceCreated replaces mDrawThread; the 20 ms
		// sleep caps the rate near 50 frames per second.
		while (mLoop && Thread.currentThread() == mDrawThread) {

			try {
				drawAll();
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt is only logged; the loop goes on while its condition holds.
				e.printStackTrace();
			}

		}

	}

	/**
	 * Searches dialogs, then ChildObjects, then 3D objects and keeps the hit with the highest
	 * layer index. On a tie the earlier hit wins, so a dialog beats a child on the same layer; a
	 * dialog at layer 2 loses to a child at layer 5. Backgrounds, effects and cursor/cut are never
	 * hit.
	 */
	public ChildObject findChildObjectByPoint(Point p) {

		ChildObject returnObject = null;

		synchronized (DialogChildObjects) {
			Enumeration<ChildObject> enu = DialogChildObjects.elements();

			while (enu.hasMoreElements()) {

				ChildObject obj = enu.nextElement();

				if (obj.getRect().contains(p.x, p.y)) {

					if (returnObject == null) {
						returnObject = obj;
					}

					if (obj.getLayerIndex() > returnObject.getLayerIndex()) {
						returnObject = obj;
					}
				}

			}

		}

		synchronized (ChildObjects) {
			Enumeration<ChildObject> enu = ChildObjects.elements();

			while (enu.hasMoreElements()) {

				ChildObject obj = enu.nextElement();

				if (obj.getRect().contains(p.x, p.y)) {

					if (returnObject == null) {
						returnObject = obj;
					}

					if (obj.getLayerIndex() > returnObject.getLayerIndex()) {
						returnObject = obj;
					}
				}

			}

		}
		
		synchronized (child3ds) {
			Enumeration<ChildObject> enu = child3ds.elements();

			while (enu.hasMoreElements()) {

				ChildObject obj = enu.nextElement();

				if (obj.getRect().contains(p.x, p.y)) {

					if (returnObject == null) {
						returnObject = obj;
					}

					if (obj.getLayerIndex() > returnObject.getLayerIndex()) {
						returnObject = obj;
					}
				}

			}

		}

		return returnObject;

	}

	/**
	 * Returns the first object whose tag equals the argument, in the order ChildObjects, 3D
	 * objects, dialogs; objects with a null tag are skipped and null means no match.
	 */
	public ChildObject findChildObjectByTag(Object tag) {
		
		synchronized (ChildObjects) {
			Enumeration<ChildObject> enu = ChildObjects.elements();

			while (enu.hasMoreElements()) {

				ChildObject obj = enu.nextElement();

				if (obj.getTag() != null) {
					if (obj.getTag().equals(tag)) {
						return obj;
					}
				}
			}
		}
		

		synchronized (child3ds) {
			Enumeration<ChildObject> enu = child3ds.elements();

			while (enu.hasMoreElements()) {

				ChildObject obj = enu.nextElement();

				if (obj.getTag() != null) {
					if (obj.getTag().equals(tag)) {
						return obj;
					}
				}
			}
		}
		

		synchronized (DialogChildObjects) {
			Enumeration<ChildObject> enu = DialogChildObjects.elements();

			while (enu.hasMoreElements()) {

				ChildObject obj = enu.nextElement();

				if (obj.getTag() != null) {
					if (obj.getTag().equals(tag)) {
						return obj;
					}
				}
			}

		}
		

		return null;

	}

	/**
	 * Returns the live Rect, so callers see later touches change it.
	 */
	public Rect getTouchMoveRect() {
		return touchMoveRect;
	}

}
