/*
 * A treasure bubble that bounces around the screen until it drops and opens its box. A full-screen
 * touch layer is added to the main activity's dialog layer for as long as the bubble lives. In the
 * "hk" region a click-move on the bubble starts the drop; elsewhere draw starts it automatically
 * once 2000 ms have passed since construction. The drop moves the bubble up and off screen and the
 * box down. When that move ends, the box plays its frames and then opens. Opening removes both
 * dialog children and, on the main thread, shows the amount and reports the treasure id.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.scene.WaWaSystem;

public class TreasureChild extends ChildBox {

    /**
     * Set through setValue; openTreasureBox reads index 0 as the treasure id and index 1 as the
     * amount, both as Integer, so it must hold at least two entries before the box opens.
     */
    Object[] value;
    /**
     * Step direction per axis, +1 or -1; fly flips the sign at a screen edge.
     */
    int xForward = 1;
    int yForward = 1;
    /**
     * True until cutDown runs; this stops both the bouncing and a second automatic cutDown from
     * draw.
     */
    boolean isFly = true;
    long createTime = 0;
    TouchBox touchBox;

    public TreasureChild(Context context) {
        super(context);
        createTime = System.currentTimeMillis();
        setLayerIndex(500);
        touchBox = new TouchBox(mContext);
        touchBox.setVisible(true);
        touchBox.setLayerIndex(200);
        GameManager.mainActivity.addOneDialogChild(touchBox);
        touchBox.setPosition(0, 0);
        bubble = new ChildObject(mContext);
        bubble.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_bubble));
        
        treasureBox = new AnimationSingleChild(mContext);
        // The sheet is one row of 7 frames, played here from frame 0 through 7.
        treasureBox.setRowAndCol(1, 7);
        treasureBox.setPlayBoundary(0, 7, 0, 0);
        treasureBox.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_list_box));
        if(WaWaSystem.getRegion().equals("hk"))
            this.setClickMoveListener(new WChickMoveListener() {		
    			@Override
    			public void clickMove(ChildObject childObj) {
    				cutDown();		
    			}
    		});
        GameManager.mainActivity.setCutVisible(true);
    }

    ChildObject bubble;
    AnimationSingleChild treasureBox;
    public void setValue(Object[] value) {
        this.value = value;
    }

    @Override
    public void addChilds() {
        addOneChild(bubble);
        // Centers the box under the bubble with its top at 70% of the bubble's height, the same
        // offset getHeigth uses.
        treasureBox.setPosition(bubble.getWidth() / 2 - treasureBox.getWidth()/ 2, (int) (bubble.getHeigth() * 0.7f));
        addOneChild(treasureBox);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isFly) {
            fly();
            // Outside "hk" there is no click listener, so this timer is the only thing that starts
            // the drop.
            if (!WaWaSystem.getRegion().equals("hk") && System.currentTimeMillis() - createTime > 2000) {
                cutDown();
            }
        }
    }

    public void cutDown() {
        isFly = false;
        // Drops to layer 1 and detaches the listener so a further click-move cannot restart the
        // sequence.
        this.setLayerIndex(1);
        this.setClickMoveListener(null);
        // Moves the bubble from where it is to y = -height over 1000 ms, taking it fully above the
        // screen.
        bubble.moveTo(bubble.getPosition().x, bubble.getPosition().y, bubble.getPosition().x, 0 - getHeigth(), 1000);
        treasureBox.setAnimationListener(new WAnimationListener() {
            @Override
            public void animationStart(ChildObject child) {

            }

            @Override
            public void animationEnd(ChildObject child) {
                // The listener is cleared first, so only this one move triggers frame playback.
                treasureBox.setAnimationListener(null);
                treasureBox.setFramePlayListener(new WFramePlayListener() {

                    @Override
                    public void startPlay() {

                    }

                    @Override
                    public void endPlay() {
                        treasureBox.setFramePlayListener(null);
                        // Later plays then cover only frames 5 to 7.
                        treasureBox.setPlayBoundary(5, 7, 0, 0);
                        openTreasureBox();
                    }
                });
                treasureBox.start();
            }
        });
        // Runs alongside the bubble move: the box falls to 60% of screen height in 1000 ms, and
        // its end callback starts the chain above.
        treasureBox.moveTo(treasureBox.getPosition().x, treasureBox.getPosition().y, treasureBox.getPosition().x, (int) (BaseGameActivity.screenHeight * 0.6f), 1000);

    }

    private void fly() {
        // Checks against the edges before moving. For example, with xForward 1, x 760, width 40
        // and a screen 800 wide, 760+40 >= 800 flips the step to -20 times the horizontal scale.
        if (getPosition().x + getWidth() >= BaseGameActivity.screenWidth || getPosition().x <= 0) {
            xForward = -xForward;
        }
        if (getPosition().y + getHeigth() >= BaseGameActivity.screenHeight || getPosition().y <= 0) {
            yForward = -yForward;
        }
        move((int) (xForward * 20 * BaseGameActivity.getScaleXBase800()), (int) (yForward * 20 * BaseGameActivity.getScaleYBase480()));
    }

    public void openTreasureBox() {
        LogWawa.i();
        GameManager.mainActivity.setCutVisible(false);
        GameManager.mainActivity.removeOneDialogChild(touchBox);
        GameManager.mainActivity.removeOneDialogChild(TreasureChild.this);
        // Posts to the main looper so the result dialog and message are handled on the UI thread,
        // whatever thread called this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            
            @Override
            public void run() {
                int treasueID = (Integer) value[0];
                int account = (Integer) value[1];
                GameManager.mainActivity.showTreasureResult(account);
                MessageSender.sendOpenTreasureBox(treasueID);
            }
        });
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public int getHeigth() {
        // The bubble's top 70% plus the box hanging below it. For example, a bubble 100 high and a
        // box 40 high give 70 + 40 = 110.
        return (int) (bubble.getHeigth() * 0.7f + treasureBox.getHeigth());
    }
}
