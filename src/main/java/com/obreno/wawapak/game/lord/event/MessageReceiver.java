/*
 * Receives game messages for the card-game screen on an Android Handler, decodes each BytesReader
 * payload and turns it into calls on the GameManager singleton and the MainActivity views.
 * handleMessage does the shared work first: it forwards the message when another activity is in
 * front, handles the generic result and user-info replies, and lets WaWaSystem.execute try the
 * message. Only when WaWaSystem.execute does not take it does handleLordGameMsg run.
 * handleLordGameMsg holds back messages in cacheMessage, re-posting copies after a delay, until
 * the table is initialised and dealing is finished, so server messages keep their arrival order.
 * End of game is a chain of timed steps: GameOverTask posts small internal codes back to this
 * handler, leading from the score number-flow to the win/lose animation, the treasure-box tip and
 * the result window. State is shared through MainActivity static fields, WaWaSystem statics and
 * the game context.
 */
package com.obreno.wawapak.game.lord.event;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.GuanDanGameOverCommonData;
import com.obreno.wawapak.game.lord.gameover.ShuangKouGameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameContext;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.impl.HappyGameContext;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameManager;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.ui.AnimationType;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.PokerUtil;
import com.obreno.wawapak.game.lord.window.PropsWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindowData;
import com.obreno.wawapak.hall.HallActivity;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.MobileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uses the implicit no-argument Handler constructor, so messages are delivered on the looper of
 * the thread that builds it. GameOverTask timers fire on their own threads and post back here,
 * which moves their work onto that thread.
 */
public class MessageReceiver extends Handler {
	/**
	 * Flag values compared against bytes the server sends. 0 marks declining or continuing and 1
	 * marks acting or finishing, so several names share a value.
	 */
	public static final int FLAG_BUJIAO = 0;
	public static final int FLAG_BUQIANG = 0;
	public static final int FLAG_CALLSCORE_CONTINUE = 0;
	public static final int FLAG_CALLSCORE_OVER = 1;
	public static final int FLAG_JIAOPAI = 1;
	public static final int FLAG_QIANGDIZHU = 1;
	public static final int FLAG_QIANGDIZHU_CONTINUE = 0;
	public static final int FLAG_QIANGDIZHU_OVER = 1;

	private static final String TAG = "MessagerReceiver";
	/**
	 * A what of 0 carries a generic result whose payload starts with a 3-byte inner type, which is
	 * matched against the 393xxx codes below.
	 */
	public static final int MSG_GENERIC = 0;
	private static final int MSG_START_GAME = 459009;
	private static final int MSG_CALL_SCORE = 459010;
	private static final int MSG_PLAY_CARD = 459011;
	public static final int MSG_COMMON_GAMEOVER = 393495;
	private static final int MSG_GAMEOVER = 459012;
	/** 游戏开局失败 */
	public static final int MSG_STARTGAME_FAIL = 393476;

	public static final int MSG_GET_TREASURE_BOX = 393492;
	public static final int MSG_GET_WASHOW = 65802;

	/**
	 * Internal what codes, sent only by GameOverTask. They share the what space with server codes,
	 * so they must stay distinct from every server message type handled here.
	 */
	private static final int MSG_SHOW_GAMEOVER_WINDOW = 2; // 弹出gameover窗口
	private static final int MSG_SHOW_GAMEOVER_ANIM = 3; // 开始时弹出win或者lose动画
	private static final int MSG_SHOW_NUMBERFLOW_ANIM = 4; // 弹出数字飞走动画

	private static final int MSG_SHOW_TREASURE_BOX = 5; // 显示宝箱消息

	private static final int MSG_SUBSTITUTE = 393487;
	public static final int MSG_PLAY_CARD_GUANDAN = 2621699;
	private static final int MSG_START_GAME_SHUANG_KOU = 2687233;
	public static final int MSG_GUANDAN_GAMEOVER = 2621700;
	private static final int MSG_SHUANGKOU_GAMEOVER = 2687235;
	public static final int MSG_TRIBUTE = 2621698;
	public static final int MSG_GUANDAN_START = 2621697;
	private static final int MSG_PLAY_CARD_SHUANG_KOU = 2687234;

	private static final int MSG_JIAO_PAI = 459021;
	/** 抢地主 */
	private static final int MSG_QIANG_DI_ZHU = 459022;
	private static final int MSG_MING_PAI = 459023;

	/** 接续消息 **/
	private static final int MSG_RESUME_GAME = 459031;
	/** 返回大厅标识 */
	public static final int MSG_LEAVEGAME_BACK = 393474;
	/** 接续消息 **/
	private static final int MSG_RESUME_GAME_NOTI = 393530;

	public static final int PROP_USETOINFORES = 1114885;

	/**
	 * Set to true whenever the win/lose step starts. Cleared in that step when the fortune
	 * conditions hold and the task counter is zero or positive.
	 */
	public static boolean isShowGameOverWindowAfterGameResultNumbers = true;

	/** 消息未执行的情况下 执行下一条消息时判断是否需要 清除 */
	public List<Message> cacheMessage = new ArrayList<Message>();

	/**
	 * Filled from the singleton in the constructor. In laizi mode it is cast to LaiziGameManager,
	 * so the singleton must be that subclass when lordType is 4.
	 */
	private GameManager mGameManager = null;

	public MainActivity mMainActivity;

	public MessageReceiver(MainActivity mainActivity) {
		mGameManager = GameManager.getInstance();
		mMainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// While another activity is in front, the whole message goes to
			// WaWaSystem.transferMessage and nothing below runs, including updateWadou.
			if (!(WaWaSystem.getActivity() instanceof MainActivity)) {
				WaWaSystem.transferMessage(msg);
				return;
			}
			// Any message reaching this point clears both network-warning flags on the activity.
			GameManager.mainActivity.isShowingNetWorkBadTip = false;
			GameManager.mainActivity.isShowingNetWorkReconnect = false;

			// Only wait type 2 is cancelled when a message arrives. Other wait types keep running.
			if (GameManager.mainActivity.mAnimalManager.getWaitType() == 2) {
				mMainActivity.mAnimalManager.egnoreWait();
			}

			mMainActivity.changeBackgroundByTime();

			int msgType = msg.what;

			// Message 26 carries the tip and its charge menu, not a reader.
			if (msg.what == 26) {
				GameHelp.matchDialog(WaWaSystem.getActivity(), 333,
						(String) ((Object[]) msg.obj)[0],
						(ChargeMenu) ((Object[]) msg.obj)[1], 26);
				return;
			}

			// Every other message is assumed to carry a BytesReader. The internal game-over codes
			// are posted without an obj, so reader is null for them and only their own cases may
			// run.
			BytesReader reader = (BytesReader) msg.obj;
			if (msgType == MSG_GENERIC) {
				// The reader is rewound so the generic layout is read from byte 0: a 3-byte type,
				// 4 skipped bytes, a result byte, then a UTF text.
				reader.reset();
				int mType = reader.readInt3();
				reader.skip(4);
				int result = reader.read();
				String data = reader.readUTF();
				// A missing text becomes an empty string, so the equals test below cannot hit a
				// null.
				if (data == null)
					data = "";
				System.out.println("MSG_GENERIC:mType=" + mType + "; result="
						+ result + "; data=" + data);
				switch (mType) {
				// Result 0 passes true to handleLeaveGame and any other result passes false.
				case MSG_LEAVEGAME_BACK:
					if (result == 0) {
						mGameManager.handleLeaveGame(true);
					} else {
						mGameManager.handleLeaveGame(false);
					}
					break;
				// When the result is 0 or the text is empty, this breaks out, and the message
				// continues to the code below like any other.
				case MSG_STARTGAME_FAIL:
					if (result != 0 && !data.equals("")) {// data不为空，则提示出来
						// This returns before WaWaSystem.execute, so the failure text is passed on
						// only after 600 ms, through a runnable that keeps this message.
						final BytesReader failReader = reader;
						this.postDelayed(new Runnable() {
							public void run() {
								WaWaSystem.execute(MSG_GENERIC, failReader);
							}
						}, 600);
						return;
					}
					break;
				// For this inner type, the text is shown as a toast, the front activity is
				// finished, and a money-info request is sent for the own user id with the fixed
				// arguments 4 and 13.
				case 393483:
					Toast.makeText(WaWaSystem.getActivity(), data,
							Toast.LENGTH_SHORT).show();
					WaWaSystem.getActivity().finish();
					AllMessage.sendRequestMoneyInfo(
							mGameManager.getGameContext().getSelfUserId(), 4,
							13);
					break;
				default:
					break;
				}
			}

			// The user-info reply is used only once game start data exists. Without it, the
			// message goes on to WaWaSystem.execute.
			if (mGameManager != null && mGameManager.getGameContext() != null
					&& mGameManager.getGameContext().getGameStartData() != null) {
				if (msgType == 65804) {
					// 用户信息返回处理
					int userID = reader.readInt();
					reader.readUTF();
					reader.readInt();
					reader.readUTF();
					int vip = reader.read();
					reader.readUnsignedShort();
					int cash = reader.readInt();
					int gender = reader.read();
					reader.readInt();
					reader.readInt();
					reader.readUTF();
					reader.readUTF();
					reader.readUTF();
					reader.readUTF();
					reader.readUTF();
					reader.readInt();
					reader.readUTF();
					reader.readUTF();
					reader.readInt();
					reader.readInt();
					int allGame = reader.readInt(); // 总游戏数
					int winGame = reader.read(); // 赢的比例
					int terminate = reader.read();
					int escape = reader.read();
					int gamePoit = reader.readInt(); // 积分
					String gameLevelName = null;
					int gameLevel = reader.readUnsignedShort(); // 积分级别
					// The level-icon request goes out during parsing, as soon as the level number
					// has been read.
					MessageSender.sendLevelIconRequest(9, gameLevel);
					gameLevelName = reader.readUTF(); // 积分级别名称
					int winCount = reader.readInt(); // 获胜局数
					reader.readUTF();
					int Bean = reader.readInt();
					System.out.println("userID=" + userID + "; gender="
							+ gender + "; escape=" + escape + ";terminate="
							+ terminate + " cash=" + cash + " Bean=" + Bean);
					Player[] players = mGameManager.getGameContext()
							.getPlayers();
					LogWawa.i("###userinfo -----players:" + players);
					LogWawa.i("###userinfo -----players length:"
							+ players.length);
					// Only the seat whose id matches the reply is updated, and the method returns
					// after the first match. When no seat matches, the return below still skips
					// updateWadou.
					for (Player p : players) {
						LogWawa.i("###userinfo -----p.getId():" + p.getId());
						if (p.getId() == userID) {
							p.setEscape(terminate);
							System.out.println("p.getId()=" + p.getId()
									+ "; Escape=" + p.getEscape());
							p.setGender(gender);
							p.setWinPercent(winGame);
							p.setVip(vip);

							// 更新用户身上的金币数
							if (MainActivity.zoneWinType == 2) {
								p.setCash(cash);
								if (userID == mGameManager.getGameContext()
										.getSelfUserId())
									WaWaSystem.sysUser.setIntValue(58, cash);
							} else {
								p.setCash(Bean);
								if (userID == mGameManager.getGameContext()
										.getSelfUserId())
									WaWaSystem.sysUser.setIntValue(58, Bean);
							}
							p.setgamePoints(gamePoit);
							p.setwinCount(winCount);
							p.setoffRate(terminate);
							p.setplayCount(allGame);
							p.setJiFenLevel(gameLevel);
							p.setGameLevelName(gameLevelName);
							return;
						}
					}
					return;
				}

			}

			// WaWaSystem.execute gets the first chance at every message. Only when it returns
			// false does the card-game handler see it.
			if (!WaWaSystem.execute(msgType, reader)) {
				handleLordGameMsg(msg, reader, msgType);
			}

			// 消息处理完更新金币数
			updateWadou();
		} catch (Exception ex) {
			// A failure anywhere, such as a payload shorter than its layout, is logged and ends
			// handling of this message without reaching updateWadou.
			LogWawa.e(ex);
		}
	}

	/**
	 * 消息处理完更新金币数
	 */
	private void updateWadou() {
		// zoneWinType 2 shows sysUser key 49 and type 5 shows key 58. Any other zone type leaves
		// the bottom bar unchanged.
		if (mMainActivity != null) {
			if (MainActivity.zoneWinType == 2) {
				mMainActivity.setBottomBarCash(WaWaSystem.sysUser
						.getIntValue(49));
			} else if (MainActivity.zoneWinType == 5) {
				mMainActivity.setBottomBarCash(WaWaSystem.sysUser
						.getIntValue(58));
			}
		}
	}

	/**
	 * Returns true when the message was consumed or deliberately re-queued. Deferring works by
	 * posting a fresh Message with the same what and reader after a delay, and recording it in
	 * cacheMessage, whose order sets which deferred message may run next.
	 */
	private boolean handleLordGameMsg(Message msg, BytesReader reader,
			int msgType) {
		boolean handled = false;
		// In laizi mode, play-card messages that arrive before the laizi machine has been shown
		// are held back 3000 ms each time they come in, until hasShowLaiziMachine turns true.
		if (msgType == MSG_PLAY_CARD && MainActivity.lordType == 4 && !mMainActivity.hasShowLaiziMachine()) {
			LogWawa.i("laizi play_card must be has showed the laizi poker!");
			// When grabbing the landlord is already over but the status is not yet PLAYING_POKER,
			// play is started here so that a later retry can pass the check above.
			if(GameManager.getInstance().getGameContext().getGameStatus() != GameStatus.PLAYING_POKER  && ((LaiziGameContext) GameManager.getInstance().getGameContext()).isQiangDiZhuOver()){
				LogWawa.i("to show the laizi poker!");
				GameManager.getInstance().enterPlayingPoker();
			}
			  
			// A copy that comes back from the queue replaces its own slot with the new copy, so it
			// keeps its position. A fresh message is added at the end.
			if (cacheMessage.size() > 0 && cacheMessage.contains(msg)) {
				Message newMsg = new Message();
				newMsg.what = msgType;
				newMsg.obj = reader;
				sendMessageDelayed(newMsg, 3000);
				int msgIndex = cacheMessage.indexOf(msg);
				cacheMessage.remove(msgIndex);
				cacheMessage.add(msgIndex, newMsg);
				handled = true;
			} else {
				Message newMsg = new Message();
				newMsg.what = msgType;
				newMsg.obj = reader;
				sendMessageDelayed(newMsg, 3000);
				cacheMessage.add(newMsg);
				handled = true;
			}
		} else {
			// Holds the slot of a cached message that is allowed to run now. It stays -1 for
			// messages that were not cached.
			int excuCacheMsgIndex = -1;
			if (cacheMessage.size() > 0 && cacheMessage.contains(msg)) {
				// Only the head of the queue may run. Any other cached copy is re-posted into the
				// same slot. Example: with the queue [A, B], if B's copy fires first it goes back
				// as [A, B'], and A then runs.
				if (cacheMessage.get(0) != msg) {
					Message newMsg = new Message();
					newMsg.what = msgType;
					newMsg.obj = reader;
					sendMessageDelayed(newMsg, 3000);
					int msgIndex = cacheMessage.indexOf(msg);
					cacheMessage.remove(msgIndex);
					cacheMessage.add(msgIndex, newMsg);
					return true;
				}
				// The head is taken off the queue before it runs. Its index, which is 0, is kept
				// so the SEND_POKER branch can put it back at the front.
				excuCacheMsgIndex = cacheMessage.indexOf(msg);
				cacheMessage.remove(0);
			} else if (cacheMessage.size() > 0) {
				Message newMsg = new Message();
				newMsg.what = msgType;
				newMsg.obj = reader;
				sendMessageDelayed(newMsg, 3000);
				cacheMessage.add(newMsg);
				return true;
			}

			if ((msgType == MSG_START_GAME)// 游戏开始
					|| (msgType == MSG_START_GAME_SHUANG_KOU)// 游戏开始
					|| (msgType == MSG_GUANDAN_START)// 游戏开始
					|| (msgType == MSG_RESUME_GAME)// 接续消息
			) {
				// 游戏多收到开始消息时
				if (mMainActivity.isHadInitLord()) {
					WaWaSystem.isPlayedGame = true;
					GameContext.GameStartData gsd;
					// 开始游戏
					if (msgType == MSG_RESUME_GAME) {
						// 接续消息
						resumeGameStart(reader);
						SoundManager.getInstance(mMainActivity).playBgMusic(
								R.raw.playing_game_bg);
					} else {
						// lordType 99 and 98 choose the other two start parsers. Every other value
						// uses the landlord layout.
						if (MainActivity.lordType != 99
								&& MainActivity.lordType != 98) {
							gsd = startLordGame(reader);
						} else {
							if (MainActivity.lordType == 99) {
								gsd = startShuangKouGame(reader);
							} else {
								gsd = startGuanDanGame(reader);
							}
						}

						// Each new start counts a bout and stores the room's item name under the
						// preference key last_game_name.
						HallActivity.addBouts();
						GameHelp.getSetting(WaWaSystem.mContext).edit()
								.putString("last_game_name",
										WaWaSystem.gameRoomInfo.getItemName())
								.commit();

						mGameManager.startGame(gsd);
						SoundManager.getInstance(mMainActivity).playBgMusic(R.raw.playing_game_bg);
					}
				} else {
					Message newMsg = new Message();
					newMsg.what = msgType;
					newMsg.obj = reader;
					sendMessageDelayed(newMsg, 1000);
				}

				LogUitl.i(TAG, "delay msg MSG_START_GAME" + msgType);
				handled = true;
			} else if (mGameManager.getGameContext().getGameStartData() == null) {
				Message newMsg = new Message();
				newMsg.what = msgType;
				newMsg.obj = reader;
				sendMessageDelayed(newMsg, 3000);
				cacheMessage.add(newMsg);
				LogUitl.i(TAG, "delay msg (game not init)" + msgType);
				handled = false;
			} else {
				// While cards are being dealt, everything waits. A head that was just removed goes
				// back into slot 0 so it stays first. Any other message goes to the end.
				if (mGameManager.getGameContext().getGameStatus() == GameStatus.SEND_POKER) {
					Message newMsg = new Message();
					newMsg.what = msgType;
					newMsg.obj = reader;
					sendMessageDelayed(newMsg, 3000);
					int i = excuCacheMsgIndex == -1 ? (cacheMessage.size())
							: excuCacheMsgIndex;
					cacheMessage.add(i, newMsg);

					LogUitl.i(TAG, "delay msg (game sending poker)" + msgType);
					handled = false;
				} else {
					switch (msgType) {
					case MSG_CALL_SCORE: {
						// Skips 4 leading bytes, then reads the current player, score, flag, next
						// player and the bottom-card bytes.
						reader.skip(4);

						int currPlayerId = reader.readInt();
						int score = reader.read();
						int flag = reader.read();
						int nextPlayerId = reader.readInt();
						byte[] data = reader.readBytes();
						List<Poker> bottomPokers = null;
						// flag 1有发送底牌 0不会发生底牌
						if (flag == 1 && data != null && data.length > 0) {
							bottomPokers = PokerUtil.transformByteToPoker(data);
						}
						// Logging only. The three cards are printed only when exactly three were
						// decoded.
						if (bottomPokers != null && bottomPokers.size() == 3) {
							System.out.println("bottomPokers="
									+ bottomPokers.get(0));
							System.out.println("bottomPokers="
									+ bottomPokers.get(1));
							System.out.println("bottomPokers="
									+ bottomPokers.get(2));
						}

						mGameManager.handleCallScore(currPlayerId, score, flag,
								nextPlayerId, bottomPokers);
						LogUitl.i(TAG, "MSG_CALL_SCORE");
						handled = true;
						break;
					}
					case MSG_SUBSTITUTE: {
						// The first three ints are skipped. Only the user id and the type byte are
						// passed on.
						reader.readInt();
						reader.readInt();
						reader.readInt();
						int userID = reader.readInt();
						int type = reader.read();
						mGameManager.handleSubstitute(userID, type);
						LogUitl.i(TAG, "MSG_SUBSTITUTE");
						handled = true;
						break;
					}
					case MSG_PLAY_CARD:
					case MSG_PLAY_CARD_SHUANG_KOU: {
						LogUitl.i(TAG,
								"Play Card:" + MobileUtil.byte2hex(reader.buffer()));
						// A play from another round, where the id differs from the context's
						// gamePlayId, is dropped but still counts as handled.
						int gamePlayId = reader.readInt();

						// 不是当前局的消息直接丢弃
						if (gamePlayId != mGameManager.getGameContext()
								.getGamePlayId()) {
							LogWawa.i("ignore message : current gpid = "
									+ mGameManager.getGameContext()
											.getGamePlayId() + "refuse gpid = "
									+ gamePlayId);
							handled = true;
							break;
						}

						int userId = reader.readInt();
						byte[] playCards = reader.readBytes();
						int nextPlay = reader.readInt();

						LogUitl.e(TAG, "userId" + userId + "playCards "
								+ playCards + "nextPlay " + nextPlay);
						// A card array whose first byte is 0 is passed on as null.
						if (playCards != null && playCards[0] == 0) {
							playCards = null;
						}

						// 赖子玩法
						if (reader.position() < reader.length()
								&& MainActivity.lordType == 4) {
							byte[] replaced = reader.readBytes();
							System.out
									.print("ReceiveMessage:The replaced card = {");
							for (byte b : replaced) {
								System.out.print(b + ", ");
							}
							System.out.println("} position=" + reader.position());
							byte type = reader.readByte();
							byte bigPoker = reader.readByte();
							((LaiziGameManager) mGameManager).handleTurnPoker(
									userId, playCards, replaced, nextPlay,
									type, bigPoker);
						} else {
							mGameManager.handleTurnPoker(userId, playCards,
									nextPlay);
						}
						LogUitl.i(TAG, "MSG_PLAY_CARD");
						handled = true;
						break;
					}
					case MSG_QIANG_DI_ZHU: {
						// Dropped like a stale play when the round id does not match.
						int gamePlayId = reader.readInt();
						if (gamePlayId != mGameManager.getGameContext()
								.getGamePlayId()) {
							LogWawa.i("ignore message : current gpid = "
									+ mGameManager.getGameContext()
											.getGamePlayId() + "refuse gpid = "
									+ gamePlayId);
							handled = true;
							break;
						}

						int userId_qiangDiZhu = reader.readInt();
						int isGrab = reader.read();
						int isQiangDiZhuOver = reader.read();
						int nextFirstPlay = reader.readInt();
						byte[] data_qiangDiZhu = reader.readBytes();
						List<Poker> bottomPokers_Q = null;

						// Bottom cards are decoded only when the array is non-empty and its first
						// byte is not 0. Otherwise handleQiangDiZhu receives null.
						if (data_qiangDiZhu != null && data_qiangDiZhu.length > 0
								&& data_qiangDiZhu[0] != 0) {
							bottomPokers_Q = PokerUtil.transformByteToPoker(data_qiangDiZhu);
						}
						mGameManager.handleQiangDiZhu(userId_qiangDiZhu,
								isGrab, isQiangDiZhuOver, nextFirstPlay,
								bottomPokers_Q);
						LogUitl.i(TAG, "MSG_QIANG_DI_ZHU");
						handled = true;
						break;
					}
					case MSG_JIAO_PAI: {
						// Same round check and bottom-card rule as the grab message. It carries
						// only a single action flag.
						int gamePlayId = reader.readInt();
						if (gamePlayId != mGameManager.getGameContext()
								.getGamePlayId()) {
							LogWawa.i("ignore message : current gpid = "
									+ mGameManager.getGameContext()
											.getGamePlayId() + "refuse gpid = "
									+ gamePlayId);
							handled = true;
							break;
						}

						int userIdJiaoFen = reader.readInt();
						int jiaoFlag = reader.read();
						int nextFirstPlay = reader.readInt();
						byte[] dataJiaoFen = reader.readBytes();
						List<Poker> bottomPokers_J = null;
						if (dataJiaoFen != null && dataJiaoFen.length > 0
								&& dataJiaoFen[0] != 0) {
							bottomPokers_J = PokerUtil.transformByteToPoker(dataJiaoFen);
						}

						mGameManager.handleJiaoPai(userIdJiaoFen, jiaoFlag,
								nextFirstPlay, bottomPokers_J);
						LogUitl.i(TAG, "MSG_JIAO_PAI action=" + jiaoFlag);
						handled = true;
						break;
					}
					case MSG_MING_PAI: {
						// Skips a 4-byte leading field and passes only the user id.
						reader.skip(4);
						int userId_M = reader.readInt();
						mGameManager.handleMingPai(userId_M);
						LogUitl.i(TAG, "MSG_MING_PAI");
						handled = true;
						break;
					}
					case MSG_PLAY_CARD_GUANDAN: {
						LogWawa.e("MSG_PLAY_CARD_GUANDAN no handle!!!!!!!");
						handled = true;
						break;
					}
					case MSG_TRIBUTE: {
						LogWawa.e("MSG_TRIBUTE no handle!!!!!!!");
						handled = true;
						break;
					}
					// The result screen is reached by a timer: 1500 ms after parsing, the
					// number-flow step starts the chain of internal messages.
					case MSG_GUANDAN_GAMEOVER: {
						mMainActivity.endGame();
						System.out
								.println("!!!!!!!!!!!!!!!!!MSG_GUANDAN_GAMEOVER***********************");
						handleGuanDanGameOver(reader);
						Timer timer = new Timer();
						timer.schedule(new GameOverTask(MSG_SHOW_NUMBERFLOW_ANIM),
								1500);

						handled = true;
						break;
					}
					case MSG_SHUANGKOU_GAMEOVER: {
						mMainActivity.endGame();
						System.out
								.println("!!!!!!!!!!!!!!!!!MSG_SHUANGKOU_GAMEOVER");
						handleShuangKouGameOver(reader);
						Timer timer = new Timer();
						timer.schedule(new GameOverTask(MSG_SHOW_NUMBERFLOW_ANIM),
								1500);

						handled = true;
						break;
					}
					case MSG_GAMEOVER: {
						System.out
								.println("---------------handle noname game over**********");

						// False means the end-of-game message belongs to another round, so nothing
						// below runs.
						boolean useful = handleGameOver(reader);
						if (!useful) {
							handled = true;
							break;
						}
						// 立即将游戏状态置为 GAMEOVER
						mGameManager.getGameContext().setGameStatus(GameStatus.GAME_OVER);

						GameManager.getInstance().getGameContext()
								.setHaveShowGameOver(false);
						mMainActivity.endGame();
						GameOverCommonData gocd = mGameManager.getGameContext().getGameOverCommonData();
						// Delay is measured from now. Without spring, the number-flow starts at
						// 1500 ms. With spring, the spring animation starts at 0, system message 6
						// follows at 4300 ms, and the number-flow waits until 4300 + 1200 + 1500 =
						// 7000 ms.
						int delay = 0;
						if (gocd.spring > 0) {
							// 显示春天动画
							new Timer().schedule(new TimerTask() {
								@Override
								public void run() {
									mGameManager.showAnim(-111,
											AnimationType.SPRING);
								}
							}, delay);
							// 4300是动画时间
							delay += 4300;
							mGameManager.getSysMessageHandler().sendMessageDelayed(
									Message.obtain(mGameManager.getSysMessageHandler(),
											6, 0),
									delay);
							delay += 1200;
						}
						// 最后播放成绩数字动画
						new Timer().schedule(new GameOverTask(MSG_SHOW_NUMBERFLOW_ANIM), delay + 1500);
						handled = true;
						break;
					}

					case MSG_SHOW_GAMEOVER_ANIM: {
						SoundManager.getInstance(mMainActivity).stopBgMusic();

						GameOverCommonData gameOverData = mGameManager
								.getGameContext().getGameOverCommonData();
						// The result flag is read for seat 0, the own seat, whatever seat the
						// landlord holds.
						final int resultFlag = gameOverData.getResultFlag(0);

						// The number display waits 3500 ms, leaving room for the win/lose
						// animation posted at 500 ms, except on one platform name that skips both
						// the animation and the wait.
						long time = 0;
						if (!WaWaSystem.getPlatform()
								.equals("DuoKu")) {
							time = 3500;

							mMainActivity.mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (resultFlag == 1) {
										SoundManager.play(SoundManager.Sound_Win);
										mGameManager.showAnim(-5,
												AnimationType.WIN);
									} else if (resultFlag == 2) {
										SoundManager.play(SoundManager.Sound_Lose);
										mGameManager.showAnim(-5,
												AnimationType.LOSE);
									} else if (resultFlag == 3) {
										SoundManager.play(SoundManager.Sound_Lose);
										mGameManager.showAnim(-5,
												AnimationType.TIE);
									}
								}
							}, 500);
						}
						mMainActivity.mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									mMainActivity.mAnimalManager.showGameResultNums();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, time);

						Timer timer2 = new Timer();
						isShowGameOverWindowAfterGameResultNumbers = true;

						// The treasure-box tip is considered only for fortune rounds that are not
						// fortune-lie, and not for the excluded combinations of lordType,
						// zoneWinType and zoneMulti listed here. For example, lordType 2 with
						// zoneWinType 5 and multiple 10 is excluded.
						if (mGameManager.getGameContext().isFortune()
								&& !mGameManager.getGameContext()
										.isFortuneLie()
								&& !(MainActivity.lordType == 1
										&& (MainActivity.zoneWinType != 5
												&& MainActivity.zoneMulti == 2 || MainActivity.zoneWinType == 5
												&& MainActivity.zoneMulti == 3))
								&& !(MainActivity.lordType == 2
										&& MainActivity.zoneWinType == 5 && MainActivity.zoneMulti == 10)
								&& !(MainActivity.lordType == 7
										&& MainActivity.zoneWinType != 5 && MainActivity.zoneMulti == 2)) {
							// 是否有任务奖励
							if (gameOverData.taskTipsData[1] > 0) {
								// 如果有显示任务奖励
								timer2.schedule(new GameOverTask(
										MSG_SHOW_TREASURE_BOX), 5000);
								// With a positive task counter the box is scheduled after 5000 ms.
								// With a counter of 0 the window flag is cleared and no box is
								// scheduled. A negative counter leaves the flag true.
								isShowGameOverWindowAfterGameResultNumbers = false;
							} else if (gameOverData.taskTipsData[1] == 0) {
								// 如果没有显示任务奖励
								isShowGameOverWindowAfterGameResultNumbers = false;
							}
						}

						handled = true;
						break;
					}
					case MSG_SHOW_TREASURE_BOX: {
						// 显示任务
						GameOverCommonData gameOverData = mGameManager
								.getGameContext().getGameOverCommonData();
						// taskTipsData holds, in order, the played count, the needed count, an
						// award and a reward count. The treasure text uses slots 0, 1 and 3.
						int taskNum = gameOverData.taskTipsData[0];
						int needTask = gameOverData.taskTipsData[1];
						int rewardPina = gameOverData.taskTipsData[3];

						String rewardOjbName = Locale
								.get(WaWaSystem.getActivity(),
										R.string.ID_LordLayout_009);
						String mess = String
								.format(Locale.get(WaWaSystem.getActivity(),
										R.string.lord_treasure_box_1),
										taskNum,
										needTask,
										rewardOjbName, rewardPina);
						// zoneWinType 5 replaces both the reward name and the whole text with the
						// silver variant, which is formatted without the reward count.
						if (MainActivity.zoneWinType == 5) {
							// 银宝箱
							rewardOjbName = Locale.get(WaWaSystem.getActivity(),
									R.string.lord_treasure_box_silver);
							mess = String.format(
									Locale.get(WaWaSystem.getActivity(),
											R.string.lord_treasure_box_5),
									taskNum, needTask, rewardOjbName);
						}

						int[] indexs = new int[4];
						// Each number is searched for after the end of the previous match, so
						// equal values land on separate places. Example: with taskNum 3 and
						// needTask 3, the second search starts one character past the first "3".
						indexs[0] = mess.indexOf("" + taskNum);
						indexs[1] = mess.indexOf(needTask + "", indexs[0]
								+ (taskNum + "").length());
						indexs[2] = mess.indexOf(rewardPina + "", indexs[1]
								+ (needTask + "").length());
						indexs[3] = mess.indexOf(rewardOjbName);

						String[] ss = new String[] { taskNum + "",
								needTask + "", rewardPina + "", rewardOjbName };

						if (WaWaSystem.getActivity() instanceof MainActivity) {
							// The treasure box tip shows the reward with its numbers coloured.
							SimpleWindowData windowData = new SimpleWindowData();
							windowData.setChangeColorText(ss);
							windowData.setChangeColorTextIndex(indexs);
							windowData.setContent(mess);
							windowData.setOtherData(null);
							mGameManager.handleShowWindow(new SimpleWindow(WaWaSystem.getActivity(),
									SimpleWindow.TREASURE_BOX_TIP, 1, windowData));
							// The result window follows the tip after 4000 ms. It re-reads the
							// singleton and game-over data when it runs, not when it is posted.
							mMainActivity.mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										GameManager mGameManager = GameManager
												.getInstance();
										GameOverCommonData gameOverData = mGameManager
												.getGameContext()
												.getGameOverCommonData();
										mGameManager
												.handleGameOver(gameOverData);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 4000);
						}

						handled = true;
						break;
					}
					case MSG_SHOW_GAMEOVER_WINDOW: {
						System.out.println("handler game over!!!!!!!!!!!!!!!!!!!!!!!!!");
						GameOverCommonData gameOverData = mGameManager
								.getGameContext().getGameOverCommonData();
						// Shows the result window straight away, with the data already stored in
						// the context.
						mGameManager.handleGameOver(gameOverData);
						handled = true;
						break;
					}
					case MSG_SHOW_NUMBERFLOW_ANIM: {
						// Closes the open-hand icon, turns up the other players' remaining cards
						// and marks GAME_OVER before the score animation.
						mMainActivity.closeMingPaiIcon();
						mMainActivity.mPokerManager.turnOutAllOthersRemainPoker();
						mGameManager.getGameContext().setGameStatus(GameStatus.GAME_OVER);

						// 屏幕震动
						GameHelp.vibrator();

						// The win/lose step follows after 1300 ms in zone types 2 and 5 and after
						// 50 ms otherwise. lordType 99 and 98 add 800 ms, so a type-99 round in
						// zone 2 waits 2100 ms.
						boolean isShowNumFlowingAnim = MainActivity.zoneWinType == 2
								|| MainActivity.zoneWinType == 5;
						int toDelayTime = 0;
						if (MainActivity.lordType == 99 || MainActivity.lordType == 98) {
							toDelayTime = 800;
						}
						if (isShowNumFlowingAnim) {
							mGameManager.getGameContext().getGameOverCommonData();
							new Timer().schedule(new GameOverTask(
									MSG_SHOW_GAMEOVER_ANIM), toDelayTime + 1300);
						} else {
							new Timer().schedule(new GameOverTask(
									MSG_SHOW_GAMEOVER_ANIM), toDelayTime + 50);
						}
						handled = true;
						break;
					}
					case 1114882: {
						handlePropResponse(reader);
						handled = true;
						break;
					}
					case PROP_USETOINFORES: {
						// Reads four ints in order: round id, prop id, sender and target.
						int gamePlayID = reader.readInt();
						int propID = reader.readInt();
						int fromUserID = reader.readInt();
						int useToUserID = reader.readInt();
						Log.d("ss", "---------------prop back ------------------"
								+ "gamePlayID=" + gamePlayID + "--propID="
								+ propID + "--fromUserID=" + fromUserID
								+ "--useToUserID=" + useToUserID);
						// 如果是魔法表情，直接进行动画处理
						if (propID == 605 || propID == 606) {
							// 处理警告和禁言
							handlePropsUserToInfo(propID, useToUserID);
						} else if (propID != 3) {
							// 处理魔法表情
							handleMagicFaceAnimation(gamePlayID, propID,
									fromUserID);
						}
						handled = true;
						break;
					}
					case 393486: {
						// The chat payload is passed to handleOtherChatMsg without checking the
						// round id.
						int gamePlayID = reader.readInt();
						int fromUserID = reader.readInt();
						int type = reader.read();
						String chatStr = reader.readUTF();
						String userNick = reader.readUTF();
						int toUserID = reader.readInt();
						LogWawa.i("#chat content:" + chatStr);
						mGameManager.handleOtherChatMsg(gamePlayID, fromUserID,
								type, chatStr, userNick, toUserID);
						handled = true;
						break;
					}
					case MSG_GET_WASHOW: {
						System.out
								.println("handler get washow!!!!!!!!!!!!!!!!!!!!!!!!!");
						handleWashow(reader);
						handled = true;
						break;
					}
					case MSG_COMMON_GAMEOVER: {
						GameManager.getInstance().getGameContext()
								.setHaveShowGameOver(false);
						mMainActivity.endGame();
						System.out
								.println("handle common game over**********");
						GameOverCommonData gameOverCommonData = mGameManager
								.getGameContext().getGameOverCommonData();
						// The common game-over data reads its own fields from the reader. The
						// bottom bar is refreshed at once afterwards.
						gameOverCommonData.handleGameOverCommonData(reader,
								mGameManager.getGameContext());
						updateWadou();

						handled = true;
						break;
					}
					case MSG_GET_TREASURE_BOX:// 寻宝
						// The flag is set before parsing. awardData2 and awardShowTime are read
						// only to keep the cursor aligned and are logged, not passed on.
						mGameManager.getGameContext().setGetTreasureBox(true);
						int awardObjectType = reader.readShort();// 获取到的奖品类型
						int awardObjectID = reader.readInt(); // 获取到的对象ID
						String awardData1 = reader.readUTF();
						String awardData2 = reader.readUTF();
						String awardData3 = reader.readUTF();
						int Luckypoint = reader.readInt();

						int playCount = reader.readShort();
						int awardShowTime = reader.readShort();
						System.out.println("awardObjectType = "
								+ awardObjectType + " , awardData1 = "
								+ awardData1 + " , awardData2 = " + awardData2
								+ " , awardData3 = " + awardData3
								+ " , awardShowTime = " + awardShowTime);
						mGameManager.handleAwardTreasureBox(awardObjectType,
								awardObjectID, awardData1, awardData3,
								Luckypoint, playCount);
						handled = true;
						break;
					}
				}
			}
		}

		return handled;
	}

	private GameContext.GameStartData startShuangKouGame(BytesReader reader) {
		return null;
	}

	private GameContext.GameStartData startGuanDanGame(BytesReader reader) {
		return null;
	}

	/**
	 * Shifts a card number so that 3 becomes 0 and 10 becomes 7, and moves 2 to 12.
	 */
	private int pokerNumTrans(byte pNum) {
		if (pNum == 2) {
			return 12;
		} else {
			return pNum - 3;
		}
	}

	private void handlePropsUserToInfo(int propID, int useToUserID) {
		// Prop 605 opens the look-back window only when the target equals PropsWindow.userID. Prop
		// 606 passes the target to handleForbidSpeadk.
		if (propID == 605) {
			if (com.obreno.wawapak.game.lord.window.PropsWindow.userID == useToUserID) {
				GameManager.getInstance().showLookBackWindow();
			}
		} else if (propID == 606) {
			mGameManager.handleForbidSpeadk(useToUserID);
		}
	}

	/**
	 * Reads the start layout in strict order: game and round ids, timeout, player count, then one
	 * fixed block per player. After that come the first player, attach text, task counters, one
	 * magic byte per player, the fortune base, the laizi byte and three per-player lists.
	 */
	private GameContext.GameStartData startLordGame(BytesReader reader) {
		GameContext.GameStartData gsd = mGameManager.getGameContext().new GameStartData();
		LogUitl.i(TAG, "GameStartCommand execute");

		gsd.gameId = reader.readInt();
		gsd.gamePlayId = reader.readInt();// 游戏期 ID

		gsd.playTimeOut = reader.readUnsignedShort();

		final int playerCount = reader.read();
		gsd.playerCount = playerCount;
		// Every per-player array is sized by the count byte, so a count of 0 gives empty arrays
		// and skips each player loop.
		gsd.playerIds = new int[playerCount];
		gsd.playerNickNames = new String[playerCount];
		gsd.playerIcons = new int[playerCount];
		gsd.playerGrades = new int[playerCount];
		gsd.playerVips = new int[playerCount];
		gsd.teamLevels = new int[playerCount];
		gsd.playerCashs = new int[playerCount];
		gsd.isTeamLeader = new int[playerCount];
		gsd.isTongLeader = new int[playerCount];
		gsd.isPropDoublePower = new int[playerCount];
		gsd.isRegion = new int[playerCount];

		gsd.jiFenLevel = new int[playerCount];
		gsd.magicStartShow = new int[playerCount];

		gsd.playerPokers = new byte[playerCount][];
		for (int j = 0; j < playerCount; j++) {
			gsd.playerIds[j] = reader.readInt();
			gsd.playerNickNames[j] = reader.readUTF();
			gsd.playerIcons[j] = reader.readInt();
			gsd.playerGrades[j] = reader.readUnsignedShort();
			gsd.playerVips[j] = reader.read();
			System.out.println("~~~~gsd.playerVips[j]=" + gsd.playerVips[j]);
			gsd.teamLevels[j] = reader.readUnsignedShort();
			gsd.playerPokers[j] = reader.readBytes();
			System.out.println("~~~~playerPokers[j]="
					+ gsd.playerPokers[j].length);

			gsd.playerCashs[j] = reader.readInt();
			System.out.println("~~~~playerCashs[j]=" + gsd.playerCashs[j]);
			gsd.isTeamLeader[j] = reader.read();
			gsd.isTongLeader[j] = reader.read();
			gsd.isPropDoublePower[j] = reader.read();
			gsd.isRegion[j] = reader.readInt();
			gsd.jiFenLevel[j] = reader.readUnsignedShort();

		}
		gsd.firstPlayer = reader.readInt();// 第一个出牌的id
		gsd.attachData = reader.readUTF();// 扩展信息
		gsd.taskNum4Award = reader.readShort();// 已发需达到的场数
		gsd.playedNum4Award = reader.readShort();// 已完成的场数

		// The raw counter is kept as the award interval before taskNum4Award is rewritten as the
		// next target.
		gsd.taskEachNumAward = gsd.taskNum4Award;// 每xx场给奖励

		// Rounds the played count up to the next multiple of the interval. Example: interval 5
		// with 12 played gives delta 2 and a target of 15. With 10 played, delta becomes 5 and the
		// target stays 10. With an interval of 0 the target equals the played count.
		int delta = 0;
		if (gsd.taskNum4Award != 0) {
			delta = gsd.playedNum4Award % gsd.taskNum4Award;
		}
		if (delta == 0) {
			delta = gsd.taskNum4Award;
		}
		gsd.taskNum4Award = gsd.playedNum4Award + (gsd.taskNum4Award - delta);

		for (int j = 0; j < playerCount; j++) {
			gsd.magicStartShow[j] = reader.read();

		}

		gsd.fortuneBase = reader.readInt();
		System.out
.println("gsd.fortuneBase=" + gsd.fortuneBase);

		// The byte is stored minus one, and the byte after it is skipped.
		gsd.laizi = reader.readByte() - 1;
		reader.readByte();

		gsd.kongs = new String[playerCount];
		for (int i = 0; i < playerCount; i++) {
			gsd.kongs[i] = reader.readUTF();
			LogWawa.i("kongs=" + gsd.kongs[i]);
		}

		// A count byte comes before the gender list and is skipped, because the loop uses
		// playerCount.
		reader.readByte();
		gsd.genders = new int[playerCount];
		for (int i = 0; i < playerCount; i++) {
			gsd.genders[i] = reader.readByte();
		}

		reader.readByte();
		gsd.onlineTypes = new String[playerCount];
		gsd.isMember = new boolean[playerCount];
		for (int i = 0; i < playerCount; i++) {
			gsd.onlineTypes[i] = reader.readUTF();

			// A kong string with exactly three comma-separated parts marks membership when its
			// third part is "1". Any other shape leaves isMember false.
			if (gsd.kongs[i] != null && gsd.kongs[i].split(",").length == 3) {
				gsd.isMember[i] = gsd.kongs[i].split(",")[2].equals("1");
				LogWawa.i("kongs=" + gsd.isMember[i]);
			}
		}

		return gsd;
	}

	/**
	 * Parses a reconnect and also applies it: it stores the bottom cards, calls handleResumeGame,
	 * then rebuilds the landlord seat, the open hand, the clock, the phase-specific UI and the
	 * multiplier. Its field order differs from startLordGame, with round state first and player
	 * blocks later.
	 */
	private GameContext.GameStartData resumeGameStart(BytesReader reader) {
		LogWawa.i();
		GameContext.GameStartData gsd = mGameManager.getGameContext().new GameStartData();
		gsd.isResume = true;
		LogUitl.i(TAG, "GameStartCommand execute");

		gsd.gamePlayId = reader.readInt();
		gsd.playTimeOut = reader.readUnsignedShort();

		int nextPlayUserID = reader.readInt();
		// 庄
		final int lord = reader.readInt();
		// 底牌
		byte[] baseCard = reader.readBytes();
		// The bottom cards are put into the context before the player data, so later phases can
		// show them.
		mGameManager.getGameContext().setBottomPokers(
				PokerUtil.transformByteToPoker(baseCard));
		LogWawa.i("##getBottomPokers:" + mGameManager.getGameContext().getBottomPokers());
		int BankScore = reader.readByte();
		LogWawa.i("##BankScore:" + BankScore);
		int gameStatus = reader.readByte();
		LogWawa.i("##gameStatus:" + gameStatus);
		int currTurnUserId = reader.readInt();
		LogWawa.i("##currTurnUserId:" + currTurnUserId);
		byte[] playCards = reader.readBytes();
		if (playCards != null) {
			LogWawa.i("##playCards:" + PokerUtil.transformByteToPoker(playCards));
		} else {
			LogWawa.i("##playCards:" + playCards);
		}
		int boomCount = reader.readByte();
		LogWawa.i("##boomCount:" + boomCount);
		gsd.laizi = reader.readByte() - 1;
		LogWawa.i("##gsd.laizi:" + gsd.laizi);

		gsd.taskNum4Award = reader.readShort();// 已发需达到的场数
		gsd.playedNum4Award = reader.readShort();// 已完成的场数

		gsd.taskEachNumAward = gsd.taskNum4Award;// 每xx场给奖励
		LogWawa.i("##taskNum4Award:" + gsd.taskNum4Award);
		// Same next-target arithmetic as in startLordGame.
		int delta = 0;
		if (gsd.taskNum4Award != 0) {
			delta = gsd.playedNum4Award % gsd.taskNum4Award;
		}
		if (delta == 0) {
			delta = gsd.taskNum4Award;
		}
		gsd.taskNum4Award = gsd.playedNum4Award + (gsd.taskNum4Award - delta);
		LogWawa.i("##playedNum4Award:" + gsd.playedNum4Award);
		// Only a byte equal to 1 counts as an open hand.
		boolean isMingpai = reader.readByte() == 1 ? true : false;

		final int playerCount = reader.read();
		LogWawa.i("##player count:" + playerCount);
		gsd.playerCount = playerCount;
		gsd.playerIds = new int[playerCount];
		gsd.playerNickNames = new String[playerCount];
		gsd.playerIcons = new int[playerCount];
		gsd.playerGrades = new int[playerCount];
		gsd.playerVips = new int[playerCount];
		gsd.teamLevels = new int[playerCount];
		gsd.playerCashs = new int[playerCount];
		gsd.isTeamLeader = new int[playerCount];
		gsd.isTongLeader = new int[playerCount];
		gsd.isPropDoublePower = new int[playerCount];
		gsd.isRegion = new int[playerCount];

		gsd.jiFenLevel = new int[playerCount];
		gsd.magicStartShow = new int[playerCount];

		gsd.playerPokers = new byte[playerCount][];
		gsd.genders = new int[playerCount];
		gsd.onlineTypes = new String[playerCount];
		gsd.qiangdizhus = new boolean[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.playerIds[j] = reader.readInt();
			gsd.playerNickNames[j] = reader.readUTF();
			gsd.playerPokers[j] = reader.readBytes();
			gsd.playerIcons[j] = reader.readInt();
			gsd.playerVips[j] = reader.read();

			gsd.playerGrades[j] = reader.readUnsignedShort();
			gsd.genders[j] = reader.readByte();
			gsd.onlineTypes[j] = reader.readUTF();
			gsd.qiangdizhus[j] = reader.readByte() == 1;
		}

		// One talk-ban byte per player follows the player blocks.
		gsd.forbidTalk = new boolean[playerCount];
		for (int j = 0; j < playerCount; j++) {
			gsd.forbidTalk[j] = reader.readByte() == 1;
		}
		// Skips a counted list of strings.
		int playCount2 = reader.readByte();
		for (int i = 0; i < playCount2; i++) {
			reader.readUTF();
		}

		int playCount3 = reader.readByte();

		// The member flags carry their own count byte, which may differ from playerCount.
		gsd.isMember = new boolean[playCount3];
		for (int i = 0; i < playCount3; i++) {
			gsd.isMember[i] = reader.readByte() == 1;
		}

		// handleResumeGame runs first because getPlayerIndex, used for the landlord and the clock,
		// looks up the players it sets up.
		mGameManager.handleResumeGame(gsd);
		mGameManager.getGameContext().setLordSite(
				mGameManager.getGameContext().getPlayerIndex(lord));
		// With an open hand, the landlord's seat is taken as the open player, and the icon is
		// shown.
		if (isMingpai) {
			((HappyGameContext) mGameManager.getGameContext())
					.setMingPaiPlayer(mGameManager.getGameContext()
							.getPlayerIndex(lord));
			((HappyGameContext) mGameManager.getGameContext())
					.getPlayerById(lord).setMingpai(true);
			((HappyGameContext) mGameManager.getGameContext())
					.setMingPaiPlayer(mGameManager.getGameContext()
							.getPlayerIndex(lord));
			mMainActivity.openMingPaiIcon();
		}

		// 设置闹钟
		int nextPlaySite = mGameManager.getGameContext().getPlayerIndex(
				nextPlayUserID);
		mMainActivity.clock.changePosition(nextPlaySite);

		// The status byte selects the phase to rebuild: 0 is landlord calling, 1 is grabbing after
		// calling, 2 is the open-hand choice, and 3 is card play. Other values only set the
		// multiplier and card counts below.
		switch (gameStatus) {
		case 0:
			// In calling, the next user leads, and system message 1 is sent to the system handler
			// at once.
			gsd.firstPlayer = nextPlayUserID;
			mMainActivity.setHasShowLaiziMachine(true);

			mGameManager.getGameContext().setFirstPlayer(nextPlaySite);
			mGameManager.getGameContext().setGameStatus(
					GameStatus.JIAO_DI_ZHU);
			GameManager
					.getInstance()
					.getSysMessageHandler()
					.sendMessage(
							Message.obtain(GameManager.getInstance()
									.getSysMessageHandler(),
									1));
			break;
		case 1:
			mMainActivity.setHasShowLaiziMachine(true);
			mGameManager.getGameContext()
					.setGameStatus(GameStatus.QIANG_DI_ZHU);
			((HappyGameContext) mGameManager.getGameContext())
					.setHadJiaoPai(true);
			break;
		case 2:
			mMainActivity.setHasShowLaiziMachine(true);
			if (MainActivity.lordType == 4) {
				mMainActivity.showLaizi(gsd.laizi);
			}
			// Only the own user is offered the open-hand choice through action list 2. Other users
			// see a waiting line with the next player's nickname.
			if (nextPlayUserID == mGameManager.getGameContext().getSelfUserId()) {
				// 如果是自己，显示明牌选择框
				((HappyGameContext) mGameManager.getGameContext())
						.setSelfMingPaiChoosing(true);

				mMainActivity.mActionListManager.showActionList(2);
				mMainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mMainActivity.getString(R.string.shifou), "",
						mMainActivity.getString(R.string.mingpai) }, GameManager
						.getInstance().getGameContext().getPlayers()[nextPlaySite]
						.getVipColor(), true);
			} else {
				mMainActivity.mAnimalManager.showUserWaitInfo(new String[] {
						mMainActivity.getString(R.string.wait),
						mGameManager.getGameContext().getPlayers()[nextPlaySite]
								.getNickName(),
						mMainActivity.getString(R.string.mingpai) },
						GameManager.getInstance().getGameContext()
								.getPlayers()[nextPlaySite].getVipColor(),
						false);
			}
			mGameManager.getGameContext().setGameStatus(
					GameStatus.QIANG_DI_ZHU);

			mMainActivity.mPokerManager.showBottomPokers();
			mMainActivity.mManManager.showManFigure(lord);
			break;
		case 3:
			mMainActivity.setHasShowLaiziMachine(true);
			mMainActivity.mPokerManager.showBottomPokers();

			mGameManager.getGameContext().setGameStatus(
					GameStatus.PLAYING_POKER);
			mMainActivity.mPokerManager.resetPokers();

			if (MainActivity.lordType == 4) {
				mMainActivity.showLaizi(gsd.laizi);
			}

			// The last played cards are drawn again only when the last player and the next player
			// differ. Laizi mode passes the same bytes as played and replaced cards, with zero
			// type bytes.
			if (currTurnUserId != nextPlayUserID) {
				if (MainActivity.lordType == 4) {
					((LaiziGameManager) mGameManager).handleTurnPoker(
							currTurnUserId, playCards, playCards,
							nextPlayUserID, (byte) 0, (byte) 0);
				} else {
					mGameManager.handleTurnPoker(currTurnUserId, playCards,
							nextPlayUserID);
				}
			}

			mMainActivity.mManManager.showManFigure(lord);

			break;
		default:
			break;
		}

		// 设置底注倍数
		mGameManager.getGameContext().setTotalMultiple(
				MainActivity.zoneMulti);
		// Starting from zoneMulti, the steps are BankScore - 1 + boomCount, plus 1 for an open
		// hand. All but the last double the total, and the last goes to setScrollMultiple.
		// Example: score 3, one bomb and an open hand give 4 steps, so three doublings (x8) and
		// then the scroll.
		if (BankScore > 0) {
			BankScore--;
			BankScore += boomCount;
			if (isMingpai)
				BankScore++;
			LogWawa.i("resume BankScore:" + BankScore);
			for (int i = 0; i < BankScore; i++) {
				if (i == BankScore - 1) {
					mGameManager.setScrollMultiple();
				} else {
					mGameManager
							.getGameContext()
							.setTotalMultiple(
									mGameManager.getGameContext()
											.getTotalMultiple() * 2);
				}
			}
		}
		// 设置玩家的剩余手牌数目
		mMainActivity.mManManager.showPokerCount(
				1,
				GameManager.getInstance().getGameContext().getPlayers()[1]
						.getPokers().size());
		// Card counts are refreshed for seats 1 and 2 only, so the context needs at least three
		// players.
		mMainActivity.mManManager.showPokerCount(
				2,
				GameManager.getInstance().getGameContext().getPlayers()[2]
						.getPokers().size());

		return gsd;
	}

	/**
	 * Runs on a Timer thread. obtainMessage and sendMessage queue the internal code on this
	 * handler, so the game-over step itself runs on the handler's thread.
	 */
	private class GameOverTask extends TimerTask {
		private int msgType;

		public GameOverTask(int what) {
			msgType = what;
		}

		@Override
		public void run() {
			Message msg = obtainMessage();
			msg.what = msgType;
			sendMessage(msg);
		}
	}

	/**
	 * Reads the per-player ranks and task counters and fills the game-over data. It needs at least
	 * four entries, because ranks are compared in pairs, seats 0 with 2 and 1 with 3.
	 */
	private void handleShuangKouGameOver(BytesReader reader) {
		reader.readInt();
		reader.readUTF();
		reader.readUTF();
		int bombMultiple = reader.read();
		int playerCount = reader.readUnsignedShort();
		int[] userIDs = new int[playerCount];
		int[] ranks = new int[playerCount];
		int[] grades = new int[playerCount];
		int[] allPlayCount = new int[playerCount];
		int[] neededPlayCount = new int[playerCount];
		System.out.println("bombMultiple=" + bombMultiple + "; playerCount="
				+ playerCount + "; MainActivity.zoneMulti="
				+ MainActivity.zoneMulti);
		for (int j = 0; j < playerCount; j++) {
			// For j between 0 and playerCount - 1 this index equals j, so entries keep message
			// order.
			int aj = (j + playerCount + 0) % playerCount;
			userIDs[aj] = reader.readInt();
			ranks[aj] = reader.read();
			grades[aj] = reader.readUnsignedShort();
			reader.readUTF();
			reader.readBytes();
			allPlayCount[aj] = reader.readUnsignedShort();
			neededPlayCount[aj] = reader.readUnsignedShort();
			System.out.println("userIDs=" + userIDs[aj] + "; ranks=" + ranks[aj]
					+ "; grades=" + grades[aj]);
		}

		int ownpos = 0;
		int[] playerIds = mGameManager.getGameContext().getGameStartData().playerIds;
		Player[] players = mGameManager.getGameContext().getPlayers();
		// The own position is where the start data's ids match seat 0's id. It stays 0 when none
		// match.
		for (int i = 0; i < playerIds.length; i++) {
			if (playerIds[i] == players[0].getId()) {
				ownpos = i;
				break;
			}
		}

		ShuangKouGameOverCommonData gameOverData = (ShuangKouGameOverCommonData) mGameManager
				.getGameContext().getGameOverCommonData();
		gameOverData.taskTipsData = new int[] { allPlayCount[ownpos],
				neededPlayCount[ownpos], 0, 0 };
		reader.printAfterRead(0);

		// 设置 输赢局面
		if ((ranks[0] == 1 && ranks[2] == 2) || (ranks[0] == 2 && ranks[2] ==1)
				|| (ranks[1] == 1 && ranks[3] == 2)
				|| (ranks[1] == 2 && ranks[3] ==1)) {
			gameOverData.skMultiple = 4;
		} else if ((ranks[0] == 1 && ranks[2] == 3)
				|| (ranks[0] == 3 && ranks[2] == 1)
				|| (ranks[1] == 1 && ranks[3] == 3)
				|| (ranks[1] == 3 && ranks[3] == 1)) {
			gameOverData.skMultiple = 2;
		} else if ((ranks[0] == 1 && ranks[2] == 4)
				|| (ranks[0] == 4 && ranks[2] == 1)
				|| (ranks[1] == 1 && ranks[3] == 4)
				|| (ranks[1] == 4 && ranks[3] == 1)) {
			gameOverData.skMultiple = 0;
		}
		// Total = pair multiple × bomb multiple × zone multiple, so 4 × 2 × 1 gives 8.
		gameOverData.zongFan = gameOverData.skMultiple * bombMultiple
				* MainActivity.zoneMulti;
		gameOverData.fortuneBase = mGameManager.getGameContext()
				.getFortuneBase();
		gameOverData.bombMultiple = bombMultiple;

		for (int i = 0; i < players.length; i++) {
			gameOverData.playerNickNames[i] = players[i].getNickName();
			gameOverData.playerVips[i] = players[i].getVip();
		}
	}

	/**
	 * Parses the per-player results in message order, then the round id, the upgrade byte, the
	 * fortune unit and the task counters. The own position comes from the message's own ids, not
	 * from the start data.
	 */
	private void handleGuanDanGameOver(BytesReader reader) {
		int count = reader.readUnsignedShort();
		int[] userID = new int[count];
		byte[] ranking = new byte[count];
		int[] grade = new int[count];
		String[] gameLevelName = new String[count];
		byte[][] playerCards = new byte[count][];
		for (int j = 0; j < count; j++) {
			userID[j] = reader.readInt();
			ranking[j] = reader.readByte();
			grade[j] = reader.readUnsignedShort();
			gameLevelName[j] = reader.readUTF();
			playerCards[j] = reader.readBytes();
			System.out.println("index :\t" + j + "\t ID :\t " + userID[j]
					+ " Rank :\t" + ranking[j]);
		}
		int gamePlayID = reader.readInt();
		byte GradeUpdated = reader.readByte();
		String gOverFortuneUnit = reader.readUTF();
		reader.readUTF();
		int[] AllPlayCount = new int[count];
		int[] neededPlayCount = new int[count];
		for (int j = 0; j < count; j++) {
			AllPlayCount[j] = reader.readUnsignedShort();
			neededPlayCount[j] = reader.readUnsignedShort();
		}
		System.out.println("gamePlayID : \t" + gamePlayID
				+ "\tupdateGrade : \t" + GradeUpdated);

		// 有效局数
		int ownpos = 0;
		int[] playerIds = userID;
		Player[] players = mGameManager.getGameContext().getPlayers();
		for (int i = 0; i < playerIds.length; i++) {
			if (playerIds[i] == players[0].getId()) {
				ownpos = i;
				break;
			}
		}

		GuanDanGameOverCommonData gameOverData = (GuanDanGameOverCommonData) mGameManager
				.getGameContext().getGameOverCommonData();
		gameOverData.taskTipsData = new int[] { AllPlayCount[ownpos],
				neededPlayCount[ownpos], 0, 0 };
		gameOverData.goverUserID = userID;
		
		reader.printAfterRead(0);
		gameOverData.setRank(ranking);
		gameOverData.gOverFortuneUnit = gOverFortuneUnit;
		gameOverData.setUpgrade(GradeUpdated);
		// 设置 输赢局面
		if ((ranking[0] == 1 && ranking[2] == 2)
				|| (ranking[0] == 2 && ranking[2] ==1)
				|| (ranking[1] == 1 && ranking[3] == 2)
				|| (ranking[1] == 2 && ranking[3] ==1)) {
			gameOverData.setGdMultiple(2);
		} else if ((ranking[0] == 1 && ranking[2] == 3)
				|| (ranking[0] == 3 && ranking[2] == 1)
				|| (ranking[1] == 1 && ranking[3] == 3)
				|| (ranking[1] == 3 && ranking[3] == 1)) {
			gameOverData.setGdMultiple(1);
		} else if ((ranking[0] == 1 && ranking[2] == 4)
				|| (ranking[0] == 4 && ranking[2] ==1)
				|| (ranking[1] == 1 && ranking[3] == 4)
				|| (ranking[1] == 4 && ranking[3] == 1)) {
			gameOverData.setGdMultiple(0.5);
		}

		for (int i = 0; i < players.length; i++) {
			gameOverData.playerNickNames[i] = players[i].getNickName();
			gameOverData.playerVips[i] = players[i].getVip();
		}
	}

	/**
	 * 处理游戏结束
	 * 
	 * @param reader
	 * @return 是否为当前局的结束消息
	 */
	private boolean handleGameOver(BytesReader reader) {
		// Sizes every array from the context's player count, so the message must hold that many
		// per-player blocks.
		int playerCount = mGameManager.getGameContext().getPlayerCount();

		int gamePlayId = reader.readInt();
		// 不是当前局的消息直接丢弃
		if (gamePlayId == mGameManager.getGameContext().getGamePlayId()) {
			reader.readInt();
			byte[][] gover_card = new byte[playerCount][]; // 剩牌
			int[] gover_DLWLFlag = new int[playerCount];
			int[] gameZongFan_SiChuan = new int[playerCount];
			// Remaining cards, flags and a short are kept from each block. The ints and the text
			// are read only to move the cursor.
			for (int j = 0; j < playerCount; j++) {
				int aj = (j + playerCount + 0) % playerCount;
				reader.readInt();
				reader.readInt();
				reader.readInt();
				reader.readShort();
				gover_card[aj] = reader.readBytes();
				reader.read();
				gover_DLWLFlag[aj] = reader.read();
				gameZongFan_SiChuan[aj] = reader.readUnsignedShort();
				reader.readInt();
				reader.readInt();
				reader.readUTF();
				byte[] temp = gover_card[aj];
				System.out
						.println("gOver i = " + aj + "; gover_DLWLFlag[aj]="
								+ gover_DLWLFlag[aj]);
				if (temp != null) {
					for (int m = 0; m < temp.length; m++) {
						System.out.println(" " + temp[m]);
					}
				}
				System.out.println("");
			}
			// Two blocks are skipped by their length prefixes.
			int deltaLen = reader.readUnsignedShort();
			reader.skip(deltaLen);
			int manageUserLen = reader.readUnsignedShort();
			reader.skip(manageUserLen);
			int gover_zoneType = reader.read();
			int gover_zoneMulti = reader.readUnsignedShort();
			String gover_timeSpend = reader.readUTF();
			int gover_bankerUserID = reader.readInt();
			int bankScore = reader.read();
			int gover_boomCount = reader.read();
			int zongFan = reader.readUnsignedShort();
			int fortuneBase = reader.readInt();
			int gover_bigBoomCount = reader.read();
			System.out.println("gover_zoneType=" + gover_zoneType
					+ " gover_zoneMulti = " + gover_zoneMulti
					+ " , gover_timeSpend = " + gover_timeSpend
					+ " , gover_bankerUserID = " + gover_bankerUserID
					+ " , bankScore = " + bankScore + ", gover_boomCount="
					+ gover_boomCount + "; zongFan=" + zongFan
					+ "; fortuneBase=" + fortuneBase + ";gover_bigBoomCount= "
					+ gover_bigBoomCount);

			// 读取有效局数
			int[] AllPlayCount = new int[playerCount];
			int[] neededPlayCount = new int[playerCount];
			int[] LuckyPoint = new int[playerCount];
			int[] GreatAward = new int[playerCount];
			for (int j = 0; j < playerCount; j++) {
				int aj = (j + playerCount + 0) % playerCount;
				AllPlayCount[aj] = reader.readShort();
				neededPlayCount[aj] = reader.readShort();
				LuckyPoint[aj] = reader.readInt();
				GreatAward[aj] = reader.readInt();
				System.out.println(aj + " executeGameOver AllPlayCount[aj] = "
						+ AllPlayCount[aj] + " , neededPlayCount[aj] = "
						+ neededPlayCount[aj] + " , LuckyPoint[aj] = "
						+ LuckyPoint[aj] + " , GreatAward[aj] = "
						+ GreatAward[aj]);
			}
			reader.printAfterRead(0);
			GameOverCommonData gameOverData = mGameManager.getGameContext()
					.getGameOverCommonData();
			// initData resets the data for this player count before any fields are filled.
			gameOverData.initData(playerCount);

			// Only in zoneWinType 5 is each seat's cash replaced from goverTFortune. sysUser is
			// created first when it is missing.
			if (MainActivity.zoneWinType == 5) {
				if (WaWaSystem.sysUser == null) {
					WaWaSystem.sysUser = new Component(
							WaWaSystem.getActivity());
				}

				for (int site = 0; site < gameOverData.goverTFortune.length; site++) {
					mGameManager.getGameContext().getPlayers()[site]
							.setCash(gameOverData.goverTFortune[site]);
				}
			}

			// 有效局数
			int ownpos = 0;
			int[] playerIds = mGameManager.getGameContext()
					.getGameStartData().playerIds;
			Player[] players = mGameManager.getGameContext()
					.getPlayers();
			for (int i = 0; i < playerIds.length; i++) {
				if (playerIds[i] == players[0].getId()) {
					ownpos = i;
					break;
				}
			}
			// Slots are: played count, needed count, great award and lucky points for the own
			// position. The treasure tip reads slots 0, 1 and 3.
			gameOverData.taskTipsData = new int[] { AllPlayCount[ownpos],
					neededPlayCount[ownpos], GreatAward[ownpos],
					LuckyPoint[ownpos] };

			// The flag at the landlord's seat decides whether checkSpring is asked about a
			// landlord win.
			int resultFlag = gameOverData.getResultFlag(mGameManager
					.getGameContext().getLordSite());
			boolean isSpring = gameOverData.checkSpring(
					resultFlag == 1,
					mGameManager.getGameContext());
			int spring = isSpring ? 1 : 0;

			String[] playerNickNames = gameOverData.playerNickNames;
			for (int i = 0; i < players.length; i++) {
				playerNickNames[i] = players[i].getNickName();
				gameOverData.playerVips[i] = players[i].getVip();
			}

			gameOverData.spring = spring;
			gameOverData.fortuneBase = fortuneBase;
			gameOverData.gover_boomCount = gover_boomCount;
			gameOverData.zongFan = zongFan;
			gameOverData.gover_DLWLFlag = gover_DLWLFlag;

			gameOverData.lordSite = mGameManager.getGameContext()
					.getLordSite();

			Player player = mGameManager.getGameContext().getPlayers()[0];

			int headId = player.getHeadImgId();
			Bitmap head = RemoteImage.getHeadImage(headId);
			// When no remote head image is loaded, the default boy head resource is used.
			if (head == null) {
				head = LBitmapUtil.decodeResource(WaWaSystem.getActivity(),
						R.drawable.public_head_boy);
			}
			gameOverData.head = head;
			gameOverData.level = mGameManager.getGameContext()
					.getUserLevelImg();
			return true;
		} else {
			LogWawa.i("ignore message : current gpid = "
					+ mGameManager.getGameContext().getGamePlayId()
					+ "refuse gpid = " + gamePlayId);
			return false;
		}
	}

	/**
	 * 读取玩家图片并保存到结算数据中
	 * 
	 * @param reader
	 */
	private void handleWashow(BytesReader reader) {
		// An unknown user, with index -1, returns before the rest of the payload is read.
		int userID = reader.readInt();
		int pos = mGameManager.getGameContext().getPlayerIndex(userID);
		if (pos == -1)
			return;
		reader.readUTF();
		byte[] userImage = reader.readBytes();
		Bitmap image = null;
		System.out.println("userId=" + userID + "; userImage=" + userImage);
		// Payloads of 100 bytes or fewer are not decoded. A failed decode leaves the seat's entry
		// unchanged.
		if (userImage != null && userImage.length > 100) {
			try {
				image = BitmapFactory.decodeByteArray(userImage, 0,
						userImage.length);
				System.out.println("image=" + image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (image != null) {
			Bitmap[] washows = mGameManager.getGameContext()
					.getGameOverCommonData().washows;
			washows[pos] = image;
		}
	}

	/**
	 * 魔法表情动画
	 * 
	 * @param gamePlayID
	 * @param propID
	 * @param userId
	 */
	private void handleMagicFaceAnimation(int gamePlayID, int propID, int userId) {
		GameContext gameContext = mGameManager.getGameContext();
		// Starts at seat 0. Seat 2 is matched first, then seat 1, so any id that is neither of
		// them animates at seat 0.
		int site = 0;
		if (userId == gameContext.getSelfUserId()) {
			site = 0;
		}
		if (userId == gameContext.getPlayers()[2].getId()) {
			site = 2;
		} else if (userId == gameContext.getPlayers()[1].getId()) {
			site = 1;
		} else if (userId == gameContext.getSelfUserId()) {
			site = 0;
		}
		mGameManager.showMagicFace(site, propID);
	}

	/**
	 * 解析道具
	 * 
	 * @param reader
	 */
	private void handlePropResponse(BytesReader reader) {
		// Reads the prop id, skips two ints, reads the result byte, skips 4 bytes and reads the
		// cash. The info text is optional, and a failed read leaves it null.
		int propID = reader.readInt();
		reader.readInt();
		reader.readInt();
		int resultMsg = reader.read();
		reader.skip(4);
		int cash = reader.readInt();
		String info = null;
		Activity mContext = WaWaSystem.getActivity();
		LogWawa.i("========xxx===propID=" + propID + ";resultMsg=" + resultMsg);
		try {
			info = reader.readUTF();
		} catch (Exception e) {
		}
		// The cash value goes into sysUser key 49 whatever the result.
		WaWaSystem.sysUser.setIntValue(49, cash);

		// Result 0 or 1 keeps server text only for prop 702. Result 11 uses a fixed failure text,
		// and result -1 uses an unknown-result text except for 702. The dialog shows info
		// whenever it is set.
		if (resultMsg == 0) {
			if (propID != 702) {
				info = null;
			}

			// On success, only the prop matching PropsWindow.getPropId for the current lordType
			// triggers the info request and the purchase-success dialog.
			if (PropsWindow.getPropId(MainActivity.lordType) == propID) {
				LogWawa.i("==========gameId=" + MainActivity.gameId
						+ ";playTypeId=" + MainActivity.playTypeID);
				AllMessage.sendRequestInfo(
						0,
						11,
						MainActivity.gameId, MainActivity.playTypeID);
				GameHelp.basicDialog(
						WaWaSystem.getActivity(),
						80,
						WaWaSystem.getActivity().getString(
								R.string.buy_prop_success_tips),"提示");
			}
		} else if (resultMsg == 1) {
			if (propID != 702) {
				info = null;
			}
		} else if (resultMsg == 11) {
			info = Locale.get(mContext, R.string.label_prop_buyRes_failed);
		} else if (resultMsg == -1) {
			if (propID != 702) {
				info = Locale.get(mContext, R.string.label_prop_buyRes_unknown);
			}
		}
		if (info != null) {
			GameHelp.basicDialog(mContext, info);
		}
	}
}
