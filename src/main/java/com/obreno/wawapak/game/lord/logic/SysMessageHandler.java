/*
 * Dispatches game-flow steps on an Android Handler, with each message code choosing one step:
 * entering the call phase, starting card play, requesting a substitute, showing clock or doubling
 * animations, doubling the multiple, or quick-starting the next round. Delayed messages posted by
 * the game manager arrive here. SHOW_X2_ANIM schedules its own SCROLL_NUMBER follow-up. Any
 * exception inside a branch is caught and printed, so a failing step never leaves handleMessage.
 */
package com.obreno.wawapak.game.lord.logic;

import android.os.Handler;
import android.os.Message;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;

public class SysMessageHandler extends Handler {

	private static final String TAG = "SysMessageHandler";

	public static final int ENTER_CALLSCORE = 1;
	
	public static final int ENTER_PLAYPOKER = 2;
	
	public static final int SUBSTITUTE = 3;
	
	public static final int SHOW_ANIM_CLOCK = 4;
	
	public static final int ENTER_GAME_OVER = 5;
	
	public static final int SHOW_X2_ANIM = 6;
	
	public static final int SCROLL_NUMBER = 7;
	
	public static final int ACTION_CONTINUE = 8;
	
	/**
	 * Code of the message most recently dispatched, set before the switch runs; sleep reads it to
	 * choose which code to cancel and re-post.
	 */
	private int currMessageType;
	
	private GameManager mGameManager;
	public SysMessageHandler(GameManager gameManager){
		mGameManager = gameManager;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		try {

				LogWawa.i("currMessageType"+msg.what);

				currMessageType = msg.what;
				switch (currMessageType) {
				
				case ENTER_CALLSCORE:
					// Seat index of the first caller, resolved from the player id in the start
					// data; seat 0 is the local player, which gets the "you" wording and the
					// self-choosing flag.
					final int firstPlayerIndex = GameManager.getInstance().getGameContext().getPlayerIndex(GameManager.getInstance().getGameContext().getGameStartData().firstPlayer);
					
					MainActivity mainActivity = GameManager.mainActivity;
					mainActivity.clock.changePosition(firstPlayerIndex);
					
					//显示等待动画
					if(firstPlayerIndex == 0){
						mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),mainActivity.getString(R.string.you),mainActivity.getString(R.string.jiaodizhu)}, GameManager.getInstance().getGameContext().getPlayers()[firstPlayerIndex].getVipColor(), true);
						GameManager.getInstance().getGameContext().setIsSelfChoosing(true);
					}else{
						mainActivity.mAnimalManager.showUserWaitInfo(new String[]{mainActivity.getString(R.string.wait),GameManager.getInstance().getGameContext().getPlayers()[firstPlayerIndex].getNickName(),mainActivity.getString(R.string.jiaodizhu)}, GameManager.getInstance().getGameContext().getPlayers()[firstPlayerIndex].getVipColor(), false);
					}
					
					// Runs after the clock and wait prompt are placed, so the call phase starts
					// with the UI already pointing at the first caller.
					mGameManager.enterCallScore();
					
					
					break;
					
				case ENTER_PLAYPOKER:
					mGameManager.enterPlayingPoker();
					break;
					
				case SUBSTITUTE:
					// Only seat 0 is checked, and a substitute is requested only if it is not
					// already substituted, so repeated SUBSTITUTE messages do not send repeated
					// requests.
					boolean flag = GameManager.getInstance().getGameContext().isSubstituted(0);
					if(!flag){
						mGameManager.requestSubtitute(true);
					}
					break;
					
				case SHOW_ANIM_CLOCK:
					// msg.obj must be an Integer seat; a null or other type throws here and falls
					// to the catch below.
					int site = (Integer) msg.obj;
					mGameManager.showAnim(site, AnimationType.CLOCK);
					break;
				case SHOW_X2_ANIM:
					mGameManager.showAnim(-1, AnimationType.X2);
					// Passes the same obj on to SCROLL_NUMBER 500 ms later, so the multiple
					// changes only after the X2 animation has started.
					this.sendMessageDelayed(Message.obtain(this, SCROLL_NUMBER, msg.obj), 500);
					break;
				case SCROLL_NUMBER:
					// When lordType is 7, doubling is skipped if the lord sits at seat 0; every
					// other lord type always doubles.
					if(MainActivity.lordType == 7){
						if(mGameManager.getGameContext().getLordSite() != 0){
							mGameManager.setScrollMultiple();
						}
					}else{
						mGameManager.setScrollMultiple();
					}
					break;
				case ACTION_CONTINUE:
					if(WaWaSystem.getActivity() instanceof MainActivity){
						if(mGameManager != null && mGameManager.mGameContext != null && mGameManager.mGameContext.getGameStatus() == GameStatus.NOT_START){
							// If the charge-continue dialog flag is set, this message skips the
							// quick start and clears the flag, so the next ACTION_CONTINUE goes
							// ahead.
							if(!ChargeManager.hasChargeContinueDialog){
								mGameManager.handleQuickStart();
							}
							ChargeManager.hasChargeContinueDialog = false;
						}
					}
					break;
				default:
					break;
				}
				LogUitl.i(TAG, "currMessageType=" + currMessageType);
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels pending messages with the last dispatched code and posts a new one after
	 * delayMillis; the new message carries only the code, without the original msg.obj.
	 */
	public void sleep(long delayMillis){
		this.removeMessages(currMessageType);
		this.sendMessageDelayed(this.obtainMessage(currMessageType),delayMillis);
	}
}
