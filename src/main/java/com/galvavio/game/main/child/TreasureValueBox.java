/*
 * A full-screen prize panel showing the treasure amount as bitmap digits on a framed background.
 * setValue must run before addChilds, because the number adapter is built from the stored amount
 * there. All positions are fractions of the frame bitmap's size. A tap removes the panel on a
 * separate thread and, on the calling thread, passes the current game-over data to the game
 * manager.
 */
package com.galvavio.game.main.child;

import android.content.Context;

import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.main.adapter.NumAdapter;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameManager;

public class TreasureValueBox extends ChildBox{

    private int account;
    private int type;
    public TreasureValueBox(Context context) {
        super(context);
        this.setLayerIndex(200);
    }

    public void setValue(Object[] value) {
        // Only index 0 is read, as the Integer amount.
        account = (Integer) value[0];
    }
    TouchBox scene;
    @Override
    public void addChilds() {
        scene = new TouchBox(mContext);
        scene.setVisible(true);
        scene.setLayerIndex(200);
        // The touch layer is added first and gives the panel its size through getWidth and
        // getHeigth.
        addOneChild(scene);
        scene.setPosition(0, 0);
        ChildObject bg = new ChildObject(mContext);
        bg.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_treasure_frame));
        addOneChild(bg);

        ChildObject congradulation = new ChildObject(mContext);
        congradulation.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_treasure_congradulation));
        // Centers each caption on 57% of the frame width, since subtracting half the caption width
        // puts its middle there.
        congradulation.setPosition((int) (bg.getWidth() * 0.57f - congradulation.getWidth() / 2), (int) (bg.getHeigth() * 0.3f));
        addOneChild(congradulation);
        ChildObject encourage = new ChildObject(mContext);
        encourage.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_treasure_encourage));
        encourage.setPosition((int) (bg.getWidth() * 0.57f - encourage.getWidth() / 2), (int) (bg.getHeigth() * 0.6f));
        addOneChild(encourage);
        LSListChildBox accountChild = new LSListChildBox(mContext);
        accountChild.setPosition(0, 0);
        accountChild.setAdapter(new NumAdapter(mContext, account, GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_num_treasure), 10));
        // The digits start at 30% of the frame width and 45% of its height.
        accountChild.setPosition((int) (bg.getWidth() * 0.3f), (int) (bg.getHeigth() * 0.45f));
        addOneChild(accountChild);
        ChildObject unit = new ChildObject(mContext);
        unit.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_treasure_wadou));
        // The unit image follows the digits with a gap of 2% of the frame width. For example, a
        // frame 500 wide with digits 60 wide puts the digits at x 150 and the unit at 160 + 60 =
        // 220.
        unit.setPosition((int) (bg.getWidth() * 0.32f + accountChild.getWidth()), (int) (bg.getHeigth() * 0.45f));
        addOneChild(unit);
        this.setChildChickDownListener(new WClickDownListener() {

            @Override
            public void childClickDown(ChildObject childObject) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        GameManager.getInstance();
                        GameManager.mainActivity.removeOneDialogChild(TreasureValueBox.this);
                    }
                }).start();
                // Runs right after the removal thread starts, without waiting for it.
                GameOverCommonData gameOverData = GameManager.getInstance().getGameContext().getGameOverCommonData();
                GameManager.getInstance().handleGameOver(gameOverData);
            }
        });
    }

    @Override
    public int getWidth() {
        // Before addChilds creates the touch layer, this falls back to the base size.
        return scene != null?scene.getWidth():super.getWidth();
    }

    @Override
    public int getHeigth() {
        return scene != null?scene.getHeigth():super.getHeigth();
    }
}
