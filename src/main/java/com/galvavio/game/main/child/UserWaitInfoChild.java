/*
 * A one-line text row made of three bitmap-font pieces placed side by side: a title, a value and a
 * suffix. setText builds all three bitmaps and children. It must run before addChilds, getWidth,
 * getHeigth or clearBackgroud, all of which use those fields. clearBackgroud recycles the
 * inherited bitmap list and the three bitmaps it made itself.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;

import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.font.BitmapFont;

public class UserWaitInfoChild extends ChildBox {

    public UserWaitInfoChild(Context context) {
        super(context);
    }

    Bitmap titleBitmap;
    Bitmap valueBitmap;
    Bitmap suffixBitmap;
    String[] content;
    int textHeight;
    ChildObject titleChild;
    ChildObject valueChild;
    ChildObject suffixChild;
    //The vip color of user
    int mVipColor= -1;
    /**
     * Needs at least three strings in content. The title and suffix always use the gradient with a
     * border in the dark brown resource color.
     */
    public void setText(String[] content, int textHeight, int vipColor) {
        this.content = content;
        mVipColor = vipColor;
        int titleColor = mContext.getResources().getColor(R.color.darkbrown_dialog_text);
        titleChild = new ChildObject(mContext);
        titleChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        titleBitmap = new BitmapFont(content[0], textHeight).setGradient(0xfffffb05, 0xffffbf4a).disableBold().setBorder(titleColor).getBitmap();
        titleChild.addBackground(titleBitmap);
        valueChild = new ChildObject(mContext);
        valueChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        LogWawa.i("mVipColor:" + mVipColor);
        // A value of exactly one character gets the same gradient style as the title; any other
        // length is drawn in the plain VIP color.
        if (content[1].length() ==1) {
            valueBitmap = new BitmapFont(content[1], textHeight).setGradient(0xfffffb05, 0xffffbf4a).disableBold().setBorder(titleColor).getBitmap();
        } else {
            valueBitmap = new BitmapFont(content[1], textHeight).setColor(mVipColor).getBitmap();
        }
        valueChild.addBackground(valueBitmap);
        valueChild.setPosition(titleChild.getWidth(), 0);
        suffixChild = new ChildObject(mContext);
        suffixChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
        suffixBitmap = new BitmapFont(content[2], textHeight).setGradient(0xfffffb05, 0xffffbf4a).disableBold().setBorder(titleColor).getBitmap();
        suffixChild.addBackground(suffixBitmap);
        // Each piece starts where the previous one ends. For example, widths 40, 20 and 30 put the
        // value at x 40 and the suffix at x 60.
        suffixChild.setPosition(titleChild.getWidth() + valueChild.getWidth(), 0);
    }

    @Override
    public void clearBackgroud() {
        isLife = false;
        // Holds the list's lock while recycling and clearing, so the list is not changed mid-loop.
        synchronized (Bitmaps) {
            for(int i=0;i<Bitmaps.size();i++){
                Bitmaps.get(i).recycle();
            }
            Bitmaps.clear();
        }
        titleBitmap.recycle();
        valueBitmap.recycle();
        suffixBitmap.recycle();
    }

    @Override
    public void addChilds() {
        addOneChild(titleChild);
        addOneChild(valueChild);
        addOneChild(suffixChild);
    }

    @Override
    public int getWidth() {
        return titleChild.getWidth() + valueChild.getWidth() + suffixChild.getWidth();
    }

    @Override
    public int getHeigth() {
        // Uses the title's height alone, since all three pieces are drawn at the same text height.
        return titleChild.getHeigth();
    }
}
