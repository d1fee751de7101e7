package com.obreno.wawapak.game.lord.event;

import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesWriter;

/**
 * The table's requests. Entering, bidding, plays and the end of hands go to the sender of the
 * room: the network, or in a single-player room the local game (AloneSender). The requests that
 * only a server answers always go to the network. Requests are written like AllMessage's, after
 * a blank type header; card arrays are a u16 length and one byte a card (PokerUtil).
 */
public class MessageSender {

	/**
	 * The requests that a single-player room plays locally.
	 */
	public interface SenderInterface {
		void enterGame(int gameId, int zoneId, int hallType, String data);

		void leaveGame(int gameId, int userId, int isGameExperiencing);

		void continueGame(int gameId, int userId);

		void quickStart(int type, int gameId, int zoneId, String data, int userId);

		void jiaoPai(boolean call);

		void qiangDiZhu(boolean grab);

		void mingPai(boolean show, byte[] hand);

		/**
		 * cards empty or {0} is a pass; replaced is null outside laizi rooms.
		 */
		void turnOut(byte[] cards, byte[] replaced, int type, int bigPoker);
	}

	/**
	 * Hands the requests to MainActivity.mConnectInterface, the single-player room's game.
	 */
	public static class AloneSender implements SenderInterface {
		public void enterGame(int gameId, int zoneId, int hallType, String data) {
			MainActivity.mConnectInterface.enterGame(gameId, zoneId, hallType, data);
		}

		public void leaveGame(int gameId, int userId, int isGameExperiencing) {
			MainActivity.mConnectInterface.leaveGame(gameId, userId, isGameExperiencing);
		}

		public void continueGame(int gameId, int userId) {
			MainActivity.mConnectInterface.continueGame(gameId, userId);
		}

		public void quickStart(int type, int gameId, int zoneId, String data, int userId) {
			MainActivity.mConnectInterface.quickStart(type, gameId, zoneId, data, userId);
		}

		public void jiaoPai(boolean call) {
			MainActivity.mConnectInterface.jiaoPai(call);
		}

		public void qiangDiZhu(boolean grab) {
			MainActivity.mConnectInterface.qiangDiZhu(grab);
		}

		public void mingPai(boolean show, byte[] hand) {
			MainActivity.mConnectInterface.mingPai(show, hand);
		}

		public void turnOut(byte[] cards, byte[] replaced, int type, int bigPoker) {
			MainActivity.mConnectInterface.turnOut(cards, replaced, type, bigPoker);
		}
	}

	private static class NetSender implements SenderInterface {
		public void enterGame(int gameId, int zoneId, int hallType, String data) {
			send(request().writeInt(gameId).writeInt(selfId()).writeInt(zoneId)
					.writeByte(hallType).writeUTF(data));
		}

		public void leaveGame(int gameId, int userId, int isGameExperiencing) {
			send(request().writeInt(gameId).writeInt(userId).writeByte(isGameExperiencing));
		}

		public void continueGame(int gameId, int userId) {
			send(request().writeInt(gameId).writeInt(userId));
		}

		public void quickStart(int type, int gameId, int zoneId, String data, int userId) {
			send(request().writeByte(type).writeInt(gameId).writeInt(zoneId).writeUTF(data)
					.writeInt(userId));
		}

		public void jiaoPai(boolean call) {
			send(table().writeByte(call ? MessageReceiver.FLAG_JIAOPAI : MessageReceiver.FLAG_BUJIAO));
		}

		public void qiangDiZhu(boolean grab) {
			send(table().writeByte(grab ? MessageReceiver.FLAG_QIANGDIZHU : MessageReceiver.FLAG_BUQIANG));
		}

		public void mingPai(boolean show, byte[] hand) {
			send(cards(table().writeBoolean(show), hand));
		}

		public void turnOut(byte[] cards, byte[] replaced, int type, int bigPoker) {
			BytesWriter writer = cards(table(), cards);
			if (replaced != null) {
				cards(writer, replaced).writeByte(type).writeByte(bigPoker);
			}
			send(writer);
		}
	}

	private static final SenderInterface NET = new NetSender();
	private static SenderInterface sender = NET;

	public static void setSenderInterface(SenderInterface senderInterface) {
		sender = senderInterface;
	}

	/**
	 * The room's sender; a sender set for a single-player room is not used by a later online one.
	 */
	private static SenderInterface sender() {
		return WaWaSystem.gameRoomInfo.isAlone() ? sender : NET;
	}

	private static int selfId() {
		return WaWaSystem.sysUser.getIntValue(0);
	}

	private static BytesWriter request() {
		return new BytesWriter().write(new byte[0]);
	}

	/**
	 * A request about the hand being played: the hand's id and the local player's.
	 */
	private static BytesWriter table() {
		return request().writeInt(GameManager.getInstance().getGameContext().getGamePlayId())
				.writeInt(selfId());
	}

	private static BytesWriter cards(BytesWriter writer, byte[] cards) {
		return writer.writeShort(cards.length).write(cards);
	}

	private static void send(BytesWriter writer) {
		AllMessage.send(writer.toByteArray());
	}

	public static void enterGame(int gameId, int zoneId, int hallType, String data) {
		sender().enterGame(gameId, zoneId, hallType, data);
	}

	public static void sendLeaveGameMsg(int gameId, int userId, int isGameExperiencing) {
		sender().leaveGame(gameId, userId, isGameExperiencing);
	}

	public static void sendContinueGame(int gameId, int userId) {
		sender().continueGame(gameId, userId);
	}

	public static void sendQuickStart(int type, int gameId, int zoneId, String data, int userId) {
		sender().quickStart(type, gameId, zoneId, data, userId);
	}

	public static void sendSelfJiaoPai(boolean call) {
		sender().jiaoPai(call);
	}

	public static void sendSelfQiangDiZhu(boolean grab) {
		sender().qiangDiZhu(grab);
	}

	public static void sendSelfMingPai(boolean show, byte[] hand) {
		sender().mingPai(show, hand);
	}

	public static void sendSelfNoMingPai() {
		sender().mingPai(false, new byte[0]);
	}

	public static void sendTurnOutPoker(byte[] cards) {
		sender().turnOut(cards, null, 0, 0);
	}

	public static void sendTurnOutPoker(byte[] cards, byte[] replaced, int type, int bigPoker) {
		sender().turnOut(cards, replaced, type, bigPoker);
	}

	/**
	 * A classic room's bid: 1 to 3 points, 0 to pass.
	 */
	public static void sendSelfCallScore(int score) {
		send(table().writeByte(score));
	}

	/**
	 * flag 0 asks for auto-play, 1 ends it.
	 */
	public static void sendSubstituteRequest(int flag) {
		send(table().writeByte(flag));
	}

	public static void sendChatMsg(int gameId, int userId, String nickName, int speakStyle,
			int receiverId, int waFont, String content) {
		send(request().writeInt(gameId).writeInt(userId).writeUTF(nickName).writeByte(speakStyle)
				.writeInt(receiverId).writeByte(waFont).writeUTF(content));
	}

	public static void sendPropRequest(int propId, int price, int count, int toUserId) {
		send(request().writeInt(propId).writeInt(price).writeInt(count).writeInt(toUserId));
	}

	public static void sendOpenTreasureBox(int awardObjectId) {
		send(request().writeInt(awardObjectId));
	}

	public static void sendHeadImageRequest(int mediaType, int imgId) {
		RemoteImage.sendImageRequest(mediaType, imgId, RemoteImageUtil.getImageSize(mediaType));
	}

	public static void sendLevelIconRequest(int mediaType, int level) {
		RemoteImage.sendImageRequest(mediaType, level, RemoteImageUtil.getImageSize(mediaType));
	}

	public static void sendRequestInfo(int objectId, int type, int gameId, int playType) {
		AllMessage.sendRequestInfo(objectId, type, gameId, playType);
	}
}
