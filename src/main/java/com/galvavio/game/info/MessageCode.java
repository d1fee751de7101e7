/*
 * Integer message codes: a sprite send is 111, and the global and local finish codes are 0 and 1.
 */
package com.galvavio.game.info;

public class MessageCode {

	public static final int MESSAGE_SPRITE_SEND = 111;
	
	public static final int MESSAGE_SOURCE_GLOBAL_FINISH = 0;
	
	public static final int MESSAGE_SOURCE_LOCALITY_FINISH = 1;//局部资源使用完毕
	
}
