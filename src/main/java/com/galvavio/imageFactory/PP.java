package com.galvavio.imageFactory;

/**
 * The preset pictures of ImageFactory.getPicture.
 */
public class PP {
	/** A thin line between the parts of a page. */
	public static final int SPLIT_LINE = 0;
	/** The background of one task in a list. */
	public static final int TASK_ITEM = 1;
}
