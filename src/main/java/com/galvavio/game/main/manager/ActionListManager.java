/*
 * Chooses which action button row to show for each game phase and forwards the player's button
 * presses to the GameManager singleton. showActionList removes the current row, records the phase
 * in the static STATE_CURRENT, builds the matching ActionList subclass and then enables or
 * disables buttons for that phase. A button press usually sends one game action, greys the pressed
 * button, and then removes the row or swaps it for another one. checkButtonState, putDownPoker and
 * turnOutPoker let the play-phase buttons follow the player's selected cards.
 */
package com.galvavio.game.main.manager;

import android.content.Context;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.test.BasePokerActivity;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.GameOverInfoWindow;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.List;

public class ActionListManager {

	public static final int STATE_JIAODIZHU = 0;
	public static final int STATE_QIANGDIZHU = 1;
	public static final int STATE_MINGPAI = 2;
	
	
	public static final int STATE_CHUPAI = 3;
	public static final int STATE_CHOOSE = 7;
	public static final int STATE_GAMEOVER = 10;

	protected BaseGameActivity mActivity;
	protected Context mContext;
	protected ActionList actionList;
	protected boolean isActionListVisible = false;

	
	/**
	 * Static, so ActionList reads it while building buttons; -1 means no row is shown.
	 */
	public static int STATE_CURRENT = -1;
	
	public ActionListManager(BaseGameActivity b) {
		mActivity = b;
		mContext = b.getBaseContext();
	}

	public void clear(){
		if(actionList != null){
			actionList.clear();
		}
		isActionListVisible = false;
		STATE_CURRENT = -1;
	}
	
	public void showActionList(int state) {
		if(STATE_GAMEOVER != state){
			// Outside game over, no row is shown while seat 0 is substituted during a running
			// game, once the status has reached SEND_POKER.
			if(GameManager.getInstance().getGameContext() != null
					&& GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.SEND_POKER.ordinal()
					&& GameManager.getInstance().getGameContext().isSubstituted(0)
					&& !GameManager.getInstance().getGameContext().isGameOver()
					){
				return;
			}
		}
		// clear resets STATE_CURRENT to -1, so the new state can only be stored after it.
		clear();
		STATE_CURRENT = state;
		switch (state) {
		case STATE_JIAODIZHU:
			actionList = new ActionListState_jiaodizhu(mActivity);
			break;

		case STATE_QIANGDIZHU:
			actionList = new ActionListState_qiangdizhu(mActivity);
			break;

		case STATE_MINGPAI:
			actionList = new ActionListState_mingpai(mActivity);
			
			break;
		case STATE_CHUPAI:
			actionList = new ActionListState_chupai(mActivity);
			break;
		case STATE_CHOOSE:
			actionList = new ActionListState_choose(mActivity);
		
			break;

		case STATE_GAMEOVER:
			actionList = new ActionListState_gameover(mActivity);
			break;
		}
		// createButton builds the row before showActionList resets the disabled flags; closing
		// anything earlier than this is lost.
		actionList.createButton();
		actionList.showActionList();
		// Pass on the choose list stays disabled when this player leads the turn.
		if(state == STATE_CHOOSE && GameManager.getInstance().getGameContext().isSelfFirstTurnPoker()){
			closeItemClick(new int[]{0});
		}
		if(state == STATE_CHUPAI){
			// Updates the can-turn flag before checkButtonState reads it.
			GameManager.getInstance().checkSelfCanTurnPoker();
			checkButtonState();
		}
		isActionListVisible = true;
	}
	public boolean isActionListVisible() {
		return isActionListVisible;
	}

	class ActionListState_jiaodizhu extends ActionList {

		public ActionListState_jiaodizhu(BaseGameActivity p) {
			super(p);
		}

		@Override
		public void createButton() {
			super.createButton();
			createActionButtons(new int[] { 0, 1 });
		}

		@Override
		public void itemClick(ChildObject obj, int position, long id) {
			super.itemClick(obj, position, id);
			if (!closePositions[position]) {
				switch (position) {
				case 0:
					GameManager.getInstance().sendSelfJiaoPai(true);
					break;
				case 1:
					// Declining sends a message only while the call-score count is at most 1; in
					// every case the row is still removed.
					if(GameManager.getInstance().getGameContext().getCallScoreTimes() <= 1){
						GameManager.getInstance().sendSelfJiaoPai(false);
					}
					break;
				}

				closeItemClick(new int[] { position });
				// Removes the whole row after one choice, so only one answer can be given per row.
				ActionListManager.this.clear();
			}
		}
	}

	class ActionListState_qiangdizhu extends ActionList {

		public ActionListState_qiangdizhu(BaseGameActivity p) {
			super(p);
		}

		@Override
		public void createButton() {
			super.createButton();
			createActionButtons(new int[] { 2, 3 });
		}

		@Override
		public void itemClick(ChildObject obj, int position, long id) {
			super.itemClick(obj, position, id);
			if (!closePositions[position]) {
				switch (position) {
				case 0:
					GameManager.getInstance().sendSelfQiangDiZhu(true);
					break;
				case 1:
					GameManager.getInstance().sendSelfQiangDiZhu(false);
					break;
				}

				closeItemClick(new int[] { position });
				ActionListManager.this.clear();
			}
		}
	}

	
	class ActionListState_mingpai extends ActionList {

		public ActionListState_mingpai(BaseGameActivity p) {
			super(p);
		}

		@Override
		public void createButton() {
			super.createButton();
			createActionButtons(new int[] { 4, 5 });
		}

		@Override
		public void itemClick(ChildObject obj, int position, long id) {
			super.itemClick(obj, position, id);
			if (!closePositions[position]) {
				// Here the row is removed before the choice is sent, unlike the other two-button
				// states.
				ActionListManager.this.clear();
				switch (position) {
				case 0:
					GameManager.getInstance().selfMingPaiChoose(true);
					break;
				case 1:
					GameManager.getInstance().selfMingPaiChoose(false);
					break;
				}

				closeItemClick(new int[] { position });
				
			}
		}
	}
	
	
	class ActionListState_chupai extends ActionList {

		public ActionListState_chupai(BaseGameActivity p) {
			super(p);
		}

		@Override
		public void createButton() {
			super.createButton();
			// The four numbers are text indexes given to ActionAdapter; lordType 98 uses a
			// different set.
			if(MainActivity.lordType == 98){
				createActionButtons(new int[] { 0, 1, 2, 3 });
			}else{
				createActionButtons(new int[] { 6, 7, 8, 9 });
			}
		}

		@Override
		public void itemClick(ChildObject obj, int position, long id) {
			super.itemClick(obj, position, id);
			if (!closePositions[position]) {
				
				switch (position) {
				case 0:
					GameManager.getInstance().selfNotTurnOut();
					break;
				case 1:
					List<Poker> selfPokers = GameManager.getInstance().getGameContext().getSelftPokers();
					List<Poker> lastHand = GameManager.getInstance().getGameContext().getCurrBiggestHand();
					// The last argument is true when there is no current biggest hand to beat.
					if (lastHand != null && lastHand.size() > 0) {
						System.out.println("lasthand.size=" + lastHand.size());
						GameManager.getInstance().handlePrompt(selfPokers, lastHand,
								false);
					} else {
						GameManager.getInstance().handlePrompt(selfPokers, lastHand,
								true);
					}
					break;
				case 2:
					ActionListManager.this.putDownPoker();
					break;
				case 3:
					ActionListManager.this.turnOutPoker();
					break;
				}
				
				// The prompt button stays active, so it can be pressed again and again.
				if(position != 1){
					closeItemClick(new int[] { position });
				}
				
			}
		}
	}
	
	class ActionListState_choose extends ActionList {

		public ActionListState_choose(BaseGameActivity p) {
			super(p);
			// Must be set before createButton, because createActionButtons reads type to pick the
			// wide spacing.
			setType(ActionList.T_MAX_DISTANCE);
		}

		@Override
		public void createButton() {
			super.createButton();
			createActionButtons(new int[] { 6, 8 });
			if(!GameManager.getInstance().getGameContext().isSelfFirstTurnPoker()){
				openItemClick(new int[]{0});
			}else{
				closeItemClick(new int[]{0});
			}
		}

		@Override
		public void itemClick(ChildObject obj, int position, long id) {
			super.itemClick(obj, position, id);
			if (!closePositions[position]) {
				switch (position) {
				case 0:
					GameManager.getInstance().selfNotTurnOut();
					break;
				case 1:
					ActionListManager.this.putDownPoker();
					// Swaps this row for the play row, which in turn disables its buttons from the
					// new selection.
					ActionListManager.this.showActionList(ActionListManager.STATE_CHUPAI);
					break;
				}

				closeItemClick(new int[]{position});
				GameManager.mainActivity.mPokerManager.clearChooseList();
				GameManager.mainActivity.clock.changePosition(0);
			}
		}
	}
	
	class ActionListState_gameover extends ActionList {

		public ActionListState_gameover(BaseGameActivity p) {
			super(p);
		}

		@Override
		public void createButton() {
			super.createButton();
			createActionButtons(new int[] { 10, 11, 12 });
		}

		@Override
		public void itemClick(ChildObject obj, int position, long id) {
			super.itemClick(obj, position, id);
			// A disabled game-over button only shows a charge tip dialog.
			if (closePositions[position]) {
				GameHelp.basicDialog(
						WaWaSystem.getActivity(),
                        WaWaSystem.getActivity().getResources()
                                .getString(R.string.charge_already_tips));
			} else {
				switch (position) {
				case 0:
					// 回游戏大厅
					GameManager.getInstance().sendLeaveGame();
					break;
				case 1:{
					GameManager mGameManager = GameManager.getInstance();
					GameOverCommonData gameOverData = mGameManager.getGameContext().getGameOverCommonData();
					GameOverInfoWindow info = new GameOverInfoWindow(GameManager.mainActivity);
					info.setGameOverData(gameOverData);
					info.showDialog();
				}
					break;
				default:
					//继续
					WaWaSystem.ChargeForAlpayContinue = true;
					GameManager.getInstance().actionContinueGame();
					break;
				}
				closeItemClick(new int[] { position });
				// Removes only the row; STATE_CURRENT stays at game over and isActionListVisible
				// stays true until clear is called.
				GameManager.mainActivity.removeOneChild(actionButtonList);
			}
		}
	}
	
	
	/**
	 * Both forward to the current row, so showActionList must have run at least once.
	 */
	public void closeItemClick(int[] postions) {
		actionList.closeItemClick(postions);
	}

	public void openItemClick(int[] postions) {
		actionList.openItemClick(postions);
	}

	public void checkButtonState() {
		// Does nothing outside the play state, so putDownPoker only refreshes buttons there.
		if (STATE_CURRENT == STATE_CHUPAI) {
			// 出牌按钮
			if (GameManager.getInstance().getGameContext().isSelfCanTurnPoker()) {
				openItemClick(new int[] { 3  });
			} else {
				closeItemClick(new int[] { 3  });
			}
			
			// 不出按钮
			if (!GameManager.getInstance().getGameContext().isSelfFirstTurnPoker()) {
				openItemClick(new int[] { 0 });
			} else {
				closeItemClick(new int[] { 0 });
			}
			
			// 放下按钮
			if(GameManager.getInstance().getGameContext().getSelfChoosedPoker().size() > 0){
				openItemClick(new int[]{2});
			}else{
				closeItemClick(new int[]{2});
			}
			
			
			// 提示按钮
			openItemClick(new int[]{1});
		}
	}

	public void turnOutPoker() {
		// The row is removed before cards are played.
		clear();
		// lordType 4 and 98 show a choose list first; every other type plays the selected cards at
		// once.
		if (MainActivity.lordType != 4 && MainActivity.lordType != 98) {
			GameManager.getInstance().selfTurnOut();
		} else {
			((BasePokerActivity) mActivity).mPokerManager.showChooseList();
		}
	}

	public void putDownPoker() {
		// Clears the selection in game state and in the poker view, then redraws the buttons so
		// put-down and play turn grey.
		GameManager.getInstance().putDownChoosedPoker();
		((BasePokerActivity) mActivity).mPokerManager.putDownAllPokers();
		checkButtonState();
	}
}
