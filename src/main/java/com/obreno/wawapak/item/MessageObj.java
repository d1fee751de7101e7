package com.obreno.wawapak.item;

/** The text of a wait or choice dialog, handed to a screen's handler. */
public class MessageObj {
	public String message;
	public String leftKey;
	public String rightKey;
}
