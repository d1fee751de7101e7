package com.service.connect;

import com.obreno.wawapak.game.lord.event.MessageSender;

/**
 * The game of a single-player room, played on the device (ConnectHandler, loaded by name). It
 * takes the table's requests through MessageSender.AloneSender and answers as a server would,
 * posting messages to WaWaSystem.mainhandler.
 */
public interface ConnectInterface extends MessageSender.SenderInterface {
	/**
	 * Seats the local player with two robots.
	 */
	void createGame(int selfUserId, int robotId1, int robotId2);

	void clearRoom();
}
