/*
 * Builds and runs the in-game menu bar: a pill-shaped background picture with a horizontal item
 * list centred on it. addMenu must run first, because it creates the list, adapter and background
 * that every other method uses. It starts with every item disabled. When the adapter gains or
 * loses items, the same rescale-and-recentre steps run again. Disabled items are greyed with a
 * zero-saturation filter, and their indices are kept in closePositions, which itemClick checks
 * before acting.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.adapter.MenuAdapter;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.List;

public class MenuListManager implements WItemClickListener{
	private LSListChildBox menuList;
	private ChildObject bgChild;
	private BaseGameActivity mActivity ;
	private Context mContext;
	private MenuAdapter menuAdapter;
	/**
	 * Indices of the disabled items; null means every item is enabled.
	 */
	private int[] closePositions;
	public MenuListManager(BaseGameActivity mActivity) {
		this.mActivity = mActivity;
		this.mContext = mActivity.getBaseContext();
	}
	/**
	 * Draws a capsule with two end circles joined by a rectangle. With an 800x480 background the
	 * button is 500x60 and the end radius is 30.
	 */
	public ImageTools.BasePicture getGameMenu() {
		int btnWidth = (int) (BaseGameActivity.BACKGROUND_WIDTH *500 / 800F);
		int btnHeight = (int) (BaseGameActivity.BACKGROUND_HEIGHT * 60 / 480F);
		int roundR = btnHeight / 2;
		Path menuPath = new Path();
		menuPath.addCircle(roundR, roundR, roundR, Path.Direction.CCW);
		menuPath.addCircle(btnWidth - roundR, roundR, roundR, Path.Direction.CCW);
		menuPath.addRect(roundR, 0, btnWidth - roundR, btnHeight, Path.Direction.CCW);
		ImageTools.BasePicture gameMenuPic = new ImageTools.PathPicture(null, btnWidth, btnHeight).setPath(menuPath);
		gameMenuPic.getDrawParam().setColor(0xFF0F487A);
		return gameMenuPic;
	}
	public void addMenu() {
		menuList = new LSListChildBox(mContext);
		menuList.setLineSpace(0);
		menuAdapter = new MenuAdapter(mContext);
		// The first centring uses the list's width before the adapter is attached; it is centred
		// again after setAdapter.
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth()
				/ 2, 0);
		menuList.setAdapter(menuAdapter);
		menuList.setPosition(BaseGameActivity.screenWidth / 2 - menuList.getWidth()
				/ 2, 0);
		menuList.setTag("menu_List");
		menuList.setLayerIndex(10);
		menuList.setScroll(false);
		menuList.setItemClickListener(this);
		bgChild = new ChildObject(mContext);
		bgChild.addBackground(getGameMenu().getBitmap(), true);
		// 将图片宽度修改为list的宽度
		bgChild.scale(menuList.getWidth()
				/ (455F * BaseGameActivity.getScaleXBase800()), 1);
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * 0.01F));
		// The background's layer index is one below the list's layer index of 10.
		bgChild.setLayerIndex(9);
		mActivity.addOneChild(bgChild);
		// Centres the list on the background both ways, so this must follow the background's scale
		// and setPosition.
		menuList.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - menuList
				.getWidth() / 2, bgChild.getPosition().y + bgChild.getHeigth() / 2
				- menuList.getHeigth() / 2);
		mActivity.addOneChild(menuList);
		// Starts with items 0 to 4 greyed and ignored until openAllPosition or closeSomePositon
		// changes closePositions.
		closeAll();
	}
	@Override
	public void itemClick(ChildObject child, int position, long id) {
		// The cast requires the owning activity to be a BasePokerActivity.
		final BasePokerActivity activity = (BasePokerActivity) mActivity ;
		if (!isClose(position))
		switch (position-1) {
		case -1:
			//退出
			activity.showExitWindow();
			break;
		case 0:
			activity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					GameHelp.gameSetting(activity, -1);
				}
			});
			break ;
		case 1:
			// Requests a substitute only when isSubstituted(0) returns false.
			if (!GameManager.getInstance().getGameContext().isSubstituted(0)) {
				GameManager.getInstance().requestSubtitute(true);
			}
			break ;
		case 2:
			// Which position opens the prop or chat window depends on the adapter count. With 5
			// items, positions 3 and 4 are prop and chat; with 6 items they are 4 and 5; with 8
			// items they are 6 and 7.
			if (menuAdapter.getCount() == 5) {
				//道具
				GameManager.mainActivity.showPropWindow();
			}
			break ;
		case 3:
			if (menuAdapter.getCount() == 5) {
				//聊天
				activity.showChatWindow(true);
			} else if (menuAdapter.getCount() == 6) {
				//道具
				GameManager.mainActivity.showPropWindow();
			}
			break ;
		case 4:
			if (menuAdapter.getCount() == 6) {
				//聊天
				activity.showChatWindow(true);
			}
			break ;
		case 5:
			if (menuAdapter.getCount() == 8) {
				//道具
				GameManager.mainActivity.showPropWindow();
			}
			break ;
		case 6:
			if (menuAdapter.getCount() == 8) {
				//聊天
				activity.showChatWindow(true);
			}
			break ;
		}
	}
	public void addLaizi(int laizi) {
		menuAdapter.addLaizi(laizi);
		// After the adapter changes, the list is refreshed, then the background is rescaled and
		// both are recentred to fit the new list width.
		menuList.notifyChange();
		bgChild.scale(menuList.getWidth()
				/ (455F * BaseGameActivity.getScaleXBase800()), 1);
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * 0.01F));
		menuList.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - menuList
				.getWidth() / 2, bgChild.getPosition().y + bgChild.getHeigth() / 2
				- menuList.getHeigth() / 2);
	}
	public void clearLaizi() {
		menuAdapter.clearLaizi();
		menuList.notifyChange();
		bgChild.scale(menuList.getWidth()
				/ (455F * BaseGameActivity.getScaleXBase800()), 1);
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * 0.01F));
		menuList.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - menuList
				.getWidth() / 2, bgChild.getPosition().y + bgChild.getHeigth() / 2
				- menuList.getHeigth() / 2);
		// Clearing this item re-enables the items, or only item 0 in a room where isAlone() is
		// true.
		openAllPosition();
	}
	public void addBottomPokers(List<Poker> pokers) {
		menuAdapter.addBottomPokers(pokers);
		menuList.notifyChange();
		bgChild.scale(menuList.getWidth()
				/ (455F * BaseGameActivity.getScaleXBase800()), 1);
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * 0.01F));
		menuList.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - menuList
				.getWidth() / 2, bgChild.getPosition().y + bgChild.getHeigth() / 2
				- menuList.getHeigth() / 2);
	}
	public void clearBottomPokers() {
		menuAdapter.clearBottomPokers();
		menuList.notifyChange();
		bgChild.scale(menuList.getWidth()
				/ (455F * BaseGameActivity.getScaleXBase800()), 1);
		bgChild.setPosition(BaseGameActivity.screenWidth / 2 - bgChild.getWidth() / 2,
				(int) (BaseGameActivity.screenHeight * 0.01F));
		menuList.setPosition(bgChild.getPosition().x + bgChild.getWidth() / 2 - menuList
				.getWidth() / 2, bgChild.getPosition().y + bgChild.getHeigth() / 2
				- menuList.getHeigth() / 2);
		// In a room where isAlone() is true, clearing the bottom cards disables items 1 to 4
		// again.
		if (WaWaSystem.gameRoomInfo.isAlone())
			closeSomePositon();
	}
	public void closeSomePositon() {
		if (WaWaSystem.gameRoomInfo.isAlone()) {
			closeItemPosition(new int[]{1,2,3,4});
		} else
			closeItemPosition(new int[]{0,1,2,3,4});
	}
	public void closeAll() {
		closeItemPosition(new int[]{0,1,2,3,4});
	}
	public void closeItemPosition(int[] positions) {
		// Stored even before addMenu, so isClose works although no filter could be applied.
		closePositions = positions;
		if (menuList != null) {
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			for (int p : positions) {
				// Each index in positions must be an existing list item.
				menuList.getItemChild(p).setColorFilter(cf);
			}
		}
	}
	public void openAllPosition() {
		// In a room where isAlone() is true, only item 0 is re-enabled. Items 1 to 4 stay in
		// closePositions and keep their grey filter.
		if (WaWaSystem.gameRoomInfo.isAlone())
			closePositions = new int[]{1,2,3,4};
		else closePositions = null;
		if (menuList != null) {
			ColorMatrix cm = new ColorMatrix();
			// A unit scale on every channel leaves the colours unchanged, which removes the
			// greying.
			cm.setScale(1, 1, 1, 1);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			for (int i = 0 ; i < menuList.getCount() ; i++) {
				if (!WaWaSystem.gameRoomInfo.isAlone() || i <= 0)
					menuList.getItemChild(i).setColorFilter(cf);
			}
		}
	}
	/**
	 * Scans closePositions one by one. A null array means no item is closed.
	 */
	public boolean isClose(int postion) {
		if (closePositions != null) {
			for (int p : closePositions) {
				if (p == postion)
					return true ;
			}
		} return false ;
	}
}
