/*
 * A mutable record for one entry of an expandable list, holding an id, a display name, tree
 * placement (parent, level, expanded) and many numeric, text and Drawable attributes. Callers
 * build it from an id and a name, then fill in the rest through setters or the public fields. No
 * method validates, derives or links values, so each getter returns whatever its setter last
 * stored, or the field's declared default if nothing was set.
 */
package com.obreno.wawapak.item;

import android.graphics.drawable.Drawable;

import com.obreno.wawapak.util.BytesReader;

public class Node
{
	/**
	 * These are three distinct int codes, 1 to 3. Nothing in this class compares a field against
	 * them.
	 */
	public static final int GAMENAME = 1;
	public static final int ZONENAME = 2;
	public static final int WADOUNAME = 3;
	/**
	 * title is separate from itemName. Both constructors set itemName, and title stays null until
	 * setTitle is called.
	 */
	private String title;
	private String itemName;
	private int id;
	private int parent;
	private int level;
	private boolean expanded;
	/**
	 * A default of -1 lets a caller tell a bout count that was never set from an explicit zero.
	 */
	private int boutsNumber = -1;
	/**
	 * The two base values are public fields with no accessors, and both start at 400. toString
	 * reports pointBase but not fortuneBase.
	 */
	public int pointBase = 400;
	public int fortuneBase = 400;
	private int mJBase;
	private int matchID;
	private String matchName;
	private int zoneType;
	private int zoneMulti;
	private boolean hasGift = false;
	/**
	 * This public field has no accessor and is independent of the resume flag below. setResume
	 * does not touch it, so callers set the two separately.
	 */
	public BytesReader resumeData;
	private boolean resume = false;
	private boolean hasMoneyBox = false;
	/**
	 * The four Drawable fields stay null until set, and each getter returns the stored reference.
	 */
	private Drawable titleDrawable;
	private Drawable gameIcon;
	private Drawable multiple;
	private Drawable multipleBackground;
	private String liminationText;
	private String peopleNumber;
	/**
	 * alone, hasGift, hasMoneyBox and resume all start false, and each changes only through its
	 * own setter.
	 */
	private boolean alone = false;
	private int playType;
	private int zoneWinType;
	private String roomDesc;
	private int gameZoneID;
	private int gameID;
	private int gamePosition;
	private int superMatch;
	private String order;
	private int limination;
	private boolean canEnter;
	/**
	 * fortuneMax defaults to 0 and is not tied to fortuneBase. No method checks one against the
	 * other.
	 */
	private int fortuneMax;
	private int mode;
	/**
	 * Written only by maskEnter and read only by hasEntered. It starts false.
	 */
	private boolean hasEnterHourse = false;

	/**
	 * Leaves parent, level and expanded at 0, 0 and false, and every other field at its declared
	 * default.
	 */
	public Node(int id, String itemName)
	{
		this.id = id;
		this.itemName = itemName;
	}

	/**
	 * Also stores level and the initial expanded state along with id and name.
	 */
	public Node(int id, String itemName, boolean hasParent, int level,
			boolean expanded)
	{
		this.id = id;
		this.itemName = itemName;
		this.parent = parent;
		this.level = level;
		this.expanded = expanded;

	}

	public void setCanEnter(boolean canEnter)
	{
		this.canEnter = canEnter;
	}

	/**
	 * Returns false until setCanEnter(true) has been called.
	 */
	public boolean getCanEnter()
	{
		return canEnter;
	}

	public int getFortuneMax()
	{
		return fortuneMax;
	}

	public void setFortuneMax(int fortuneMax)
	{
		this.fortuneMax = fortuneMax;
	}

	public void setMJBase(int mJBase)
	{
		this.mJBase = mJBase;
	}

	public int getMJBase()
	{
		return mJBase;
	}

	public int getMatchID()
	{
		return matchID;
	}

	public void setMatchID(int matchID)
	{
		this.matchID = matchID;
	}

	public String getMatchName()
	{
		return matchName;
	}

	public void setMatchName(String matchName)
	{
		this.matchName = matchName;
	}

	public int getZoneType()
	{
		return zoneType;
	}

	public void setZoneType(int zoneType)
	{
		this.zoneType = zoneType;
	}

	public int getZoneMulti()
	{
		return zoneMulti;
	}

	public void setZoneMulti(int zoneMulti)
	{
		this.zoneMulti = zoneMulti;
	}

	public Drawable getTitleDrawable()
	{
		return titleDrawable;
	}

	public void setTitleDrawable(Drawable titleDrawable)
	{
		this.titleDrawable = titleDrawable;
	}

	public Drawable getGameIcon()
	{
		return gameIcon;
	}

	public void setGameIcon(Drawable gameIcon)
	{
		this.gameIcon = gameIcon;
	}

	public Drawable getMultiple()
	{
		return multiple;
	}

	public void setMultiple(Drawable multiple)
	{
		this.multiple = multiple;
	}

	public Drawable getMultipleBackground()
	{
		return multipleBackground;
	}

	public void setMultipleBackground(Drawable multipleBackground)
	{
		this.multipleBackground = multipleBackground;
	}

	public String getLiminationText()
	{
		return liminationText;
	}

	public void setLiminationText(String liminationText)
	{
		this.liminationText = liminationText;
	}

	/**
	 * Returns -1 if setBoutsNumber was never called.
	 */
	public int getBoutsNumber()
	{
		return boutsNumber;
	}

	public void setBoutsNumber(int boutsNumber)
	{
		this.boutsNumber = boutsNumber;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getItemName()
	{
		return itemName;
	}

	public void setItemName(String itemName)
	{
		this.itemName = itemName;
	}

	public int getParent()
	{
		return parent;
	}

	public void setParent(int parent)
	{
		this.parent = parent;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	/**
	 * Set through this constructor or setExpanded. No method here flips it by itself.
	 */
	public boolean isExpanded()
	{
		return expanded;
	}

	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}

	public String getPeopleNumber()
	{
		return peopleNumber;
	}

	public void setPeopleNumber(String peopleNumber)
	{
		this.peopleNumber = peopleNumber;
	}

	public int getPlayType()
	{
		return playType;
	}

	public void setPlayType(int playType)
	{
		this.playType = playType;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public int getZoneWinType()
	{
		return zoneWinType;
	}

	public void setZoneWinType(int zoneWinType)
	{
		this.zoneWinType = zoneWinType;
	}

	public String getRoomDesc()
	{
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc)
	{
		this.roomDesc = roomDesc;
	}

	public int getGameZoneID()
	{
		return gameZoneID;
	}

	public void setGameZoneID(int gameZoneID)
	{
		this.gameZoneID = gameZoneID;
	}

	public int getGameID()
	{
		return gameID;
	}

	public void setGameID(int gameID)
	{
		this.gameID = gameID;
	}

	public int getGamePosition()
	{
		return gamePosition;
	}

	public void setGamePosition(int gamePosition)
	{
		this.gamePosition = gamePosition;
	}

	public int getSuperMatch()
	{
		return superMatch;
	}

	public void setSuperMatch(int superMatch)
	{
		this.superMatch = superMatch;
	}

	public String getOrder()
	{
		return order;
	}

	public void setOrder(String order)
	{
		this.order = order;
	}

	public int getLimination()
	{
		return limination;
	}

	public void setLimination(int limination)
	{
		this.limination = limination;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean hasGift()
	{
		return hasGift;
	}

	public void setHasGift(boolean hasGift)
	{
		this.hasGift = hasGift;
	}

	public boolean hasMoneyBox()
	{
		return hasMoneyBox;
	}

	public void setHasMoneyBox(boolean hasMoneyBox)
	{
		this.hasMoneyBox = hasMoneyBox;
	}

	/**
	 * Changes only the flag. resumeData is left as it was.
	 */
	public void setResume(boolean isResume)
	{
		resume = isResume;
	}

	public boolean isResume()
	{
		return resume;
	}

	/**
	 * Builds a debug string from a subset of fields. id, parent, level, fortuneBase and most of
	 * the Drawables are left out, and gameIcon is printed through the Drawable's own toString.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("Node [title=").append(title).append(", itemName=")
				.append(itemName).append(", boutsNumber=")
				.append(boutsNumber).append(", gameID=").append(gameID)
				.append(", gameIcon=").append(gameIcon)
				.append(", gamePosition=").append(gamePosition)
				.append(", gameZoneID=").append(gameZoneID).append(", hasGift=")
				.append(hasGift).append(", liminationText=")
				.append(liminationText).append(", peopleNumber=")
				.append(peopleNumber).append(", playType=").append(playType)
				.append(", pointBase=").append(pointBase).append(", roomDesc=")
				.append(roomDesc).append(", superMatch=").append(superMatch)
				.append(", zoneMulti=").append(zoneMulti).append(", zoneWinType=")
				.append(zoneWinType).append("]");
		return builder.toString();
	}

	public boolean isAlone()
	{
		return alone;
	}

	public void setAlone(boolean alone)
	{
		this.alone = alone;
	}

	/**
	 * Records whether the entry has been entered. hasEntered returns the last value passed here.
	 */
	public void maskEnter(boolean enter)
	{
		hasEnterHourse = enter;
	}

	public boolean hasEntered()
	{
		return hasEnterHourse;
	}

}
