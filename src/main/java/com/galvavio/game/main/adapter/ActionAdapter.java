/*
 * Supplies the rows of an action button list: getCount is the length of textList, and each row is
 * a ChildBox. Its addChilds looks up the label in the action_button_texts string array at index
 * textList[position]. When ActionListManager.STATE_CURRENT is anything but 10, a row is a
 * two-frame ClipChild background with a rendered label bitmap centred on it, and the frame and
 * label border depend on row position and count. When the state is 10, a row is a plain background
 * with a text child. Rendered label bitmaps go into a static cache keyed by label text, shared by
 * every instance.
 */
package com.galvavio.game.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.main.LayerConst;
import com.galvavio.game.main.TagConst;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.util.LBitmapUtil;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.font.WawaTypeface;

import java.util.HashMap;
import java.util.Map;

public class ActionAdapter extends BaseChildAdapter {
    /**
     * Static, so label bitmaps outlive any one adapter; the key is only the label text, not the
     * row position or style. Recycled entries are rebuilt on the next lookup.
     */
    private static final Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
    /**
     * Background given through setBackground, used by every row except position 2 in state 10.
     */
    Bitmap bg = null;
    Context mContext;
    /**
     * Indexes into action_button_texts, one per row; must be set through setTextList before
     * getCount or any row is built.
     */
    int[] textList;

    public ActionAdapter(Context context) {
        mContext = context;
    }

    public void setBackground(Bitmap bitmap) {
        bg = bitmap;
    }

    public void setTextList(int[] tl) {
        textList = tl;
    }

    @Override
    public int getCount() {
        return textList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ChildObject getChildObject(final int position) {
        // The row contents are created in addChilds, so STATE_CURRENT and textList are read when
        // addChilds runs.
        ChildBox result = new ChildBox(mContext) {
            @Override
            public void addChilds() {
                // 按钮名称
                String[] arr = mContext.getResources().getStringArray(
                        R.array.action_button_texts);

                // State 10 selects the plain style in the else branch; any other state renders the
                // label into a bitmap.
                if (ActionListManager.STATE_CURRENT != 10) {
                    ClipChild bgChild = new ClipChild(mContext);

                    // A cached bitmap is reused only if it is non-null and not recycled; otherwise
                    // a new one is rendered below.
                    Bitmap bitmap = bitmapCache.get(arr[textList[position]]);
                    // The background image is treated as a 2-by-1 grid of frames, and each branch
                    // below picks frame (0,0) or (0,1).
                    bgChild.setRowAndCol(2, 1);
                    // With exactly two rows, row 0 shows frame (0,1) with a white label that has
                    // no border or disableBold, and row 1 shows frame (0,0) bordered in -5942768.
                    // With any other count, row 0 shows frame (0,0) bordered in -5942768, and
                    // every later row shows frame (0,1) bordered in -13472220.
                    if (ActionAdapter.this.getCount() == 2) {
                        if (position == 0) {
                            bgChild.setCurrentBitmapPos(0, 1);
                            if (bitmap == null || bitmap.isRecycled()) {
                                // Label size is 30 times getScaleYBase480(), e.g. 45 when the
                                // factor is 1.5.
                                bitmap = new BitmapFont(
                                        arr[textList[position]],
                                        30.0F * BaseGameActivity.getScaleYBase480()).setColor(
                                        Color.WHITE).setFont(
                                        WawaTypeface.POSTER, mContext).getBitmap();
                            }
                        } else {
                            bgChild.setCurrentBitmapPos(0, 0);
                            if (bitmap == null  || bitmap.isRecycled()) {
                                bitmap = new BitmapFont(
                                        arr[textList[position]],
                                        30.0F * BaseGameActivity.getScaleYBase480()).setColor(
                                        Color.WHITE).disableBold().setBorder(-5942768)
                                        .setFont(WawaTypeface.POSTER, mContext)
                                        .getBitmap();
                            }

                        }
                    } else {
                        if (position == 0) {
                            bgChild.setCurrentBitmapPos(0, 0);
                            if (bitmap == null  || bitmap.isRecycled()) {
                                bitmap = new BitmapFont(
                                        arr[textList[position]],
                                        30.0F * BaseGameActivity.getScaleYBase480()).setColor(
                                        Color.WHITE).disableBold().setBorder(-5942768)
                                        .setFont(WawaTypeface.POSTER, mContext)
                                        .getBitmap();
                            }
                        } else {
                            bgChild.setCurrentBitmapPos(0, 1);
                            if (bitmap == null  || bitmap.isRecycled()) {
                                bitmap = new BitmapFont(
                                        arr[textList[position]],
                                        30.0F * BaseGameActivity.getScaleYBase480()).setColor(
                                        Color.WHITE).disableBold().setBorder(-13472220)
                                        .setFont(WawaTypeface.POSTER, mContext)
                                        .getBitmap();
                            }

                        }
                    }
                    bgChild.setLayerIndex(LayerConst.MENU_LIST);
                    bgChild.addBackground(ActionAdapter.this.bg);
                    addOneChild(bgChild);

                    // Written back on every build, so a freshly rendered bitmap replaces a missing
                    // or recycled entry.
                    bitmapCache.put(arr[textList[position]], bitmap);
                    ChildObject childObject = new ChildObject(mContext);
                    childObject.setLayerIndex(LayerConst.MENU_LIST);
                    childObject
                            .setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
                    childObject.addBackground(bitmap);
                    // Centres the label on the background: with a background 200 wide and a label
                    // 80 wide, x is 100 - 40 = 60; y is worked out the same way from the heights.
                    childObject.setPosition(
                            (bgChild.getWidth() / 2 - childObject
                                    .getWidth() / 2), (bgChild
                                    .getHeigth() / 2 - childObject
                                    .getHeigth() / 2));
                    addOneChild(childObject);
                } else {
                    // State 10 style: position 2 gets the brown button image, and every other row
                    // gets bg.
                    ChildObject bgChild = new ChildObject(mContext);
                    bgChild.setLayerIndex(LayerConst.MENU_LIST);
                    if (position == 2) {
                        bgChild.addBackground(LBitmapUtil.decodeResource(
                                mContext, R.drawable.bg_btn_brown));
                    } else {
                        bgChild.addBackground(ActionAdapter.this.bg);
                    }
                    addOneChild(bgChild);

                    SimpleTextChild textChild = new SimpleTextChild(mContext);
                    textChild
                            .setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
                    textChild.setText(arr[textList[position]]);
                    // Text size is 26 times getScaleYBase480(), e.g. 39 when the factor is 1.5.
                    textChild.getPaint().setTextSize(
                            BaseGameActivity.getScaleYBase480() * 26.0f);
                    textChild.getPaint().setColor(Color.WHITE);
                    // Centred horizontally. y is 40% of the background height plus half the text
                    // height, e.g. 24 + 10 = 34 for a background 60 high and text 20 high.
                    textChild
                            .setPosition(bgChild.getWidth() / 2
                                    - textChild.getWidth() / 2,
                                    (int) (bgChild.getHeigth() * 0.4f)
                                            + textChild.getHeigth() / 2);
                    addOneChild(textChild);
                }
            }
        };
        result.setTag(TagConst.TAG_ACTION_LIST);
        return result;
    }
}
