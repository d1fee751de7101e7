/*
 * Plays one whole single-player hand on the real table screen under Robolectric, driving the
 * player with move() until the action list reaches game over. It then checks the game-over chip
 * list and the bottom bar. ActionListManager.STATE_CURRENT is the shared static state that both
 * the loop and move() read, and the test resets it first. move() is public and static and can be
 * reused by other tests.
 */
package com.service.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.galvavio.game.WSystem;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class AloneGameTest {

	/**
	 * The main menu's single-player room: the table deals, the player calls and always plays the
	 * hint (or passes when there is none), the robots play, and the hand ends in the game-over
	 * list; the chips won and lost add up to nothing. A game over of another hand, come late,
	 * leaves the hand playing, and the bottom bar shows the player's chips.
	 */
	@Test
	public void aHandTakingTheHintEndsInAGameOverThatAddsUp() throws Exception {
		// Resets the static state, so a game-over left over from an earlier test cannot end the
		// loop at once.
		ActionListManager.STATE_CURRENT = -1;
		WaWaSystem.sysUser = new Component(RuntimeEnvironment.getApplication());
		WaWaSystem.sysUser.setIntValue(0, 7);
		Node room = new Node(8888, "单机游戏");
		// Marks the room as single-player before its values are copied into the intent.
		room.setAlone(true);
		WaWaSystem.gameRoomInfo = room;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("gameId", room.getGameID()).putExtra("playType", room.getPlayType())
				.putExtra("zoneWinType", room.getZoneWinType()).putExtra("zoneMulti", room.getZoneMulti());
		ActivityController<MainActivity> table = Robolectric.buildActivity(MainActivity.class, intent);
		// The activity is registered and its images are checked before setup runs its lifecycle.
		WaWaSystem.setActivity(table.get());
		WSystem.autoCheckGameImage(table.get());
		table.setup();
		GameScene scene = table.get().getGameScene();
		// The scene's surface callbacks are called by the test itself: created here and destroyed
		// once the loop ends.
		scene.surfaceCreated(scene.getHolder());
		GameContext context = GameManager.getInstance().getGameContext();
		boolean stale = false;
		// At most 1200 steps. Each step sleeps 20 ms of real time and advances the looper clock by
		// 100 ms, which allows up to 120 s of looper time for the hand.
		for (int step = 0; step < 1200 && ActionListManager.STATE_CURRENT != ActionListManager.STATE_GAMEOVER; step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Happens once, at the first play turn. It delivers message 459012 with a play id one
			// past the current hand's id, and the hand must not end because of it.
			if (!stale && ActionListManager.STATE_CURRENT == ActionListManager.STATE_CHUPAI) {
				stale = true;
				WaWaSystem.mainhandler.handleMessage(Message.obtain(null, 459012,
						new BytesReader(new BytesWriter().writeInt(context.getGamePlayId() + 1).toByteArray())));
				assertNotEquals(GameStatus.GAME_OVER, context.getGameStatus());
			}
			move();
		}
		scene.surfaceDestroyed(scene.getHolder());
		assertEquals(ActionListManager.STATE_GAMEOVER, ActionListManager.STATE_CURRENT);
		GameOverCommonData over = GameManager.getInstance().getGameContext().getGameOverCommonData();
		int sum = 0;
		// Each of the three seats must have a nonzero change, and its total must be
		// ConnectHandler.CASH plus that change. For example, changes of 40, -20 and -20 give
		// totals of CASH+40, CASH-20 and CASH-20, and they sum to 0.
		for (int i = 0; i < 3; i++) {
			sum += over.goverChip[i];
			assertEquals(ConnectHandler.CASH + over.goverChip[i], over.goverTChip[i]);
			assertTrue(over.goverChip[i] != 0);
		}
		assertEquals(0, sum);
		// rightInfo is a private field, so it is read through reflection on the bar's own class.
		Field label = table.get().bottomBar.getClass().getDeclaredField("rightInfo");
		label.setAccessible(true);
		assertEquals("" + table.get().bottomBar.getCash(), ((SimpleTextChild) label.get(table.get().bottomBar)).getText());
	}

	/** The player's move on the table's action list: it calls, grabs, keeps its hand hidden, and plays the hint or passes. */
	public static void move() {
		GameManager manager = GameManager.getInstance();
		GameContext context = manager.getGameContext();
		switch (ActionListManager.STATE_CURRENT) {
		case ActionListManager.STATE_JIAODIZHU:
			manager.sendSelfJiaoPai(true);
			break;
		case ActionListManager.STATE_QIANGDIZHU:
			manager.sendSelfQiangDiZhu(true);
			break;
		case ActionListManager.STATE_MINGPAI:
			// Clears the pending actions before declining to show the hand.
			GameManager.mainActivity.mActionListManager.clear();
			manager.selfMingPaiChoose(false);
			break;
		case ActionListManager.STATE_CHUPAI:
			// Acts only while the player is the one choosing, so a robot's turn leaves this step
			// with no move.
			if (context.isSelfChoosing()) {
				List<Poker> last = context.getCurrBiggestHand();
				// The last argument is true when there is no hand to beat, which is when the
				// player leads.
				manager.handlePrompt(context.getSelftPokers(), last, last == null || last.isEmpty());
				// The prompt leaves either a play the player can make, which is turned out, or
				// none, in which case the player passes.
				if (context.isSelfCanTurnPoker()) {
					GameManager.mainActivity.mActionListManager.turnOutPoker();
				} else {
					manager.selfNotTurnOut();
				}
			}
			break;
		}
	}
}
