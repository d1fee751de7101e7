/*
 * Shows and animates the cards of a card game: the local player's hand, the three bottom cards,
 * the cards each seat plays, and popup card windows. Card values come from the game context held
 * by GameManager; for each one a PokerChild sprite is built, placed and added to the activity, and
 * hand sprites get this class as their down, move and up listener. Dealing runs in a fixed chain:
 * addPokerChilds stacks the shuffled hand and works out target spots, faPai moves the cards one by
 * one, then push, sortPokerChilds, pull and resetPokers rebuild the hand in context order.
 * selfPokerChilds and pokerPositions are parallel lists matched by index, and selfPokerChilds also
 * indexes the context's pokerPop array. Many steps run on short-lived threads with sleeps, and
 * some of them lock selfPokerChilds.
 */
package com.galvavio.game.main.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WChickMoveListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WClickUpListener;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.child.BottomPokersChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.main.child.RectChild;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ListChildBox;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.logic.impl.LaiziGameContext;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.model.PokerHand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PokerManager implements WClickDownListener, WChickMoveListener, WClickUpListener {
	BaseGameActivity mActivity;
	Context mContext;
	/**
	 * Width and height of a full-size card, read from the first sprite made in addPokerChilds or
	 * resetPokers; they stay zero until then and are used to size popups and to centre played
	 * cards.
	 */
	int pw, ph;
	/**
	 * Horizontal gap between the first two hand cards, measured at the end of resetPokers;
	 * clickMove uses it as the left margin when the finger drags leftwards.
	 */
	int pokserSpace;
	boolean isStart = true;// 是开始发牌吗
	/**
	 * Resting spot of each hand card, at the same index as selfPokerChilds; addPokerChilds,
	 * updatePokers and resetPokers rebuild it, and slide, faPai and pull read it.
	 */
	List<Point> pokerPositions;
	/**
	 * Spots in the dealing stack, filled by addPokerChilds in the same order as selfPokerChilds
	 * and read back by faPai.
	 */
	List<Point> pokerInitPostions;
	/**
	 * Hand sprites in the order of the context's hand after resetPokers or sortPokerChilds;
	 * several methods lock on this list before changing or walking it.
	 */
	List<PokerChild> selfPokerChilds;
	/**
	 * 底牌
	 */
	List<PokerChild> bottomPokers;
	/**
	 * Card pressed at the start of a drag; clickMove keeps it selected even when the drag range no
	 * longer covers it.
	 */
	PokerChild firstChoose;
	/**
	 * Touch point at press; endPoint follows the finger during clickMove, and the two bound the
	 * horizontal range of a drag selection.
	 */
	Point startPoint;
	Point endPoint;
	/**
	 * Card under the finger at the last touch event, so a card's sound plays only when the finger
	 * reaches a different card.
	 */
	PokerChild lastTouchPC;
	/**小的牌缩放状态值*/
	float smallScale = 0.5f;
	/**
	 * 各位置打出的牌
	 */
	Map<Integer, List<PokerChild>> turnOutPokerMap;
	/**
	 * 提示按钮弹出的牌列表
	 */
	ListChildBox chooseListChild;
	/**提示按钮弹出的牌列表的选择后的牌容器**/
	List<Poker> choosedReplacePokers;
	/**
	 * Card count the spacing formulas divide by; resetPokers sets it to the current hand size, and
	 * updatePokers keeps that count as the hands shrinks so the spacing stays the same.
	 */
	int initSize = 20;// 牌的起始个数(默认20个)
	/**
	 * Screen width divided by the card count; it starts from 20 cards in the constructor and
	 * becomes screenWidth / hand size in addPokerChilds.
	 */
	int initPokerSpace;//用于计算以个数为初始值计算牌之间的间隔
	BottomPokersChild bc;//落下的底牌容器
	/**
	 * Only its alpha is changed here, in clearBottonPokersChild.
	 */
	ChildObject bottomPokerIcon;//点击到的底牌图标

	/**
	 * Creates empty containers; the layout spacing starts from a 20-card hand until addPokerChilds
	 * measures the real one.
	 */
	public PokerManager(BaseGameActivity a) {
		mActivity = a;
		mContext = a.getBaseContext();
		pokerPositions = new ArrayList<Point>();
		pokerInitPostions = new ArrayList<Point>();
		selfPokerChilds = new ArrayList<PokerChild>();
		bottomPokers = new ArrayList<PokerChild>();
		startPoint = new Point();
		endPoint = new Point();
		turnOutPokerMap = new HashMap<Integer, List<PokerChild>>();
		chooseListChild = new ListChildBox(mContext);
		choosedReplacePokers = new ArrayList<Poker>();
		initPokerSpace = BaseGameActivity.screenWidth / 20;
	}

	public void addPokers() {
		addPokerChilds();
	}

	/**
	 * Puts three face-down, half-scale placeholder cards with value 0,0 on top of each other at
	 * the screen centre, 30% down; turnBottomPokers later removes them and shows the real bottom
	 * cards.
	 */
	public void addInitBottomPokers() {
		for (int i = 0; i < 3; i++) {
			PokerChild pc = new PokerChild(mContext);
			pc.scale(smallScale, smallScale);
			pc.setValue(0, 0);
			pc.setBack(true);
			pc.setTag("poker");

			// Half the sprite width is taken off so the card is centred on the middle of the
			// screen.
			int initX = (int) (BaseGameActivity.screenWidth * 0.5 - pc
					.getWidth() * 0.5);
			int initY = (int) (BaseGameActivity.screenHeight * 0.3);
			pc.setPosition(initX, initY);
			bottomPokers.add(pc);
			mActivity.addOneChild(pc);
		}
	}

	/**
	 * Lays out the start of a deal: clears the old positions, copies the hand from the game
	 * context and makes a face-down sprite per card. Each sprite gets a stack spot and a final
	 * spot in the bottom row. The game context must exist and hold at least one card, because the
	 * hand size is used as a divisor. The sprites get no touch listeners here; sortPokerChilds
	 * attaches those later.
	 */
	public void addPokerChilds() {
		LogWawa.i();
		bottomPokers.clear();
		pokerInitPostions.clear();
		pokerPositions.clear();
		List<Poker> pokers = new ArrayList<Poker>();
		pokers.addAll(getSelfPokers());
		// Random order, so the stack and the first row do not show the hand's order until
		// sortPokerChilds rebuilds it.
		Collections.shuffle(pokers);// 随机排序
		initPokerSpace = BaseGameActivity.screenWidth / pokers.size();
		int pokerIndex = 0;
		float spaceY = BaseGameActivity.screenHeight * 0.002f;
		if (GameManager.isHaveBottoms()) {
			addInitBottomPokers();
		}
		for (Poker p : pokers) {
			PokerChild pc = new PokerChild(mContext);
			pc.setValue(p.getPokerColor(), p.getPokerNum());

			// Each card gets a distinct layer, rising from 7 in deal order.
			pc.setLayerIndex(pokerIndex + 7);
			pc.setBack(true);
			pc.setTag("poker");
			pw = pc.getWidth();
			ph = pc.getHeigth();
			int initX = (int) (BaseGameActivity.screenWidth * 0.5 - pc
					.getWidth() * smallScale);
			// Each later card sits a little higher, so the stack looks like a pile: with
			// screenHeight 480, spaceY is 0.96, so card 10 lands at (int)(144 - 9.6) = 134.
			int initY = (int) (BaseGameActivity.screenHeight * 0.3 - pokerIndex
					* spaceY);
			pokerInitPostions.add(new Point(initX, initY));
			pc.setPosition(initX, initY);

			// When the activity has a bottom bar, the row is lifted by its height so the cards
			// stay above it.
			int moveUp=0;
			if(((BasePokerActivity)mActivity).bottomBar!=null){
				moveUp=((BasePokerActivity)mActivity).bottomBar.getHeigth();
			}
			// Step between cards = (width - space*(n-1) - cardWidth)/n + space, with integer
			// division. With width 800, n 17, space 47 and card width 100: -52/17 is -3, so the
			// step is 44, and card 16 starts at 704.
			int x = ((BaseGameActivity.screenWidth - initPokerSpace
					* (pokers.size() - 1) - pc.getWidth()) / pokers.size() + initPokerSpace)
					* pokerIndex;
			int y = BaseGameActivity.screenHeight - pc.getHeigth()-moveUp;
			pokerPositions.add(new Point(x, y));
			// Locked because the later animation threads walk this same list.
			synchronized (selfPokerChilds) {
				selfPokerChilds.add(pc);
			}
			mActivity.addOneChild(pc);
			pokerIndex++;
		}
	}

	/**
	 * Null when GameManager has no game context yet; callers that copy the result with addAll need
	 * a context.
	 */
	private List<Poker> getSelfPokers() {
		return GameManager.getInstance().getGameContext() == null ? null
				: GameManager.getInstance().getGameContext().getSelftPokers();
	}

	private List<Poker> getBottomPokers() {
		return GameManager.getInstance().getGameContext() == null ? null
				: GameManager.getInstance().getGameContext().getBottomPokers();
	}

	/**
	 * Duration passed to moveTo for the first card that leaves the dealing stack.
	 */
	private static final int TIME_FAPAI = 150;

	/**
	 * When the hand has more than needMoveCount cards, spreads the row around the pressed card so
	 * its neighbours can be touched. Every card keeps its y and moves over 200 ms to its
	 * pokerPositions x plus a skew entry times 10 times the default X scale. The entry is read at
	 * i - clickIndex + length/2, so the table must reach that far on both sides of the hand.
	 */
	public void slide(PokerChild clickPoker) {
		synchronized (selfPokerChilds) {
			if (selfPokerChilds.size() > needMoveCount) {// 牌数过多时,以点击的牌为中心左右分开
				int clickIndex = selfPokerChilds.indexOf(clickPoker);
				// A press among the first six cards is treated as a press on card 0 and uses the
				// second table; lastClickDownPokerIndex becomes 3, so nearby presses do not slide
				// again.
				if (clickIndex < 6) {
					// move to left
					clickIndex = 0;
					lastClickDownPokerIndex = 3;
					int i = 0;
					for (PokerChild pc : selfPokerChilds) {
						pc.moveTo(
								pc.getPosition().x,
								pc.getPosition().y,
								(int) (pokerPositions.get(i).x + SelfPokersSkewArray2[i
										- clickIndex
										+ SelfPokersSkewArray2.length / 2]
										* 10 * BaseGameActivity
										.getDefaultScaleX()),
								pc.getPosition().y, 200);
						i++;
					}
				} else if (clickIndex > selfPokerChilds.size() - 7) {
					// move to right
					clickIndex = selfPokerChilds.size() - 1;
					lastClickDownPokerIndex = selfPokerChilds.size() - 4;
					int i = 0;
					for (PokerChild pc : selfPokerChilds) {
						pc.moveTo(
								pc.getPosition().x,
								pc.getPosition().y,
								(int) (pokerPositions.get(i).x + SelfPokersSkewArray2[i
										- clickIndex
										+ SelfPokersSkewArray2.length / 2]
										* 10 * BaseGameActivity
										.getDefaultScaleX()),
								pc.getPosition().y, 200);
						i++;
					}
				} else if (clickIndex >= 0) {
					int i = 0;
					for (PokerChild pc : selfPokerChilds) {
						pc.moveTo(
								pc.getPosition().x,
								pc.getPosition().y,
								(int) (pokerPositions.get(i).x + SelfPokersSkewArray[i
										- clickIndex
										+ SelfPokersSkewArray.length / 2]
										* 10 * BaseGameActivity
										.getDefaultScaleX()),
								pc.getPosition().y, 200);
						i++;
					}
				}

			}
		}
	}

	/**
	 * Swaps the placeholders for the real bottom cards at 14% of screen height, side by side, and
	 * flips them with turnSlowly. Three seconds later a worker thread calls removeBottomPokers, so
	 * the caller returns at once. The game context must supply the bottom card list.
	 */
	public void turnBottomPokers() {
		List<Poker> pokers = new ArrayList<Poker>();
		pokers.addAll(getBottomPokers());
		for (PokerChild pc : bottomPokers) {
			mActivity.removeOneChild(pc);
		}
		bottomPokers.clear();
		int spaceX = 0;
		for (Poker p : pokers) {
			PokerChild pc = new PokerChild(mContext);
			pc.scale(smallScale, smallScale);
			int initX = (int) (BaseGameActivity.screenWidth * 0.5 - pc
					.getWidth() * 0.5);
			int initY = (int) (BaseGameActivity.screenHeight * 0.14f);
			pc.setValue(p.getPokerColor(), p.getPokerNum());
			pc.setBack(true);
			// Index 0 goes one card width left of centre, 1 stays at centre and 2 one width right;
			// a fourth card would keep the last offset.
			switch (pokers.indexOf(p)) {
			case 0:
				spaceX = -pc.getWidth();
				break;
			case 1:
				spaceX = 0;
				break;
			case 2:
				spaceX = pc.getWidth();
				break;
			}
			pc.setPosition(initX + spaceX, initY);
			mActivity.addOneChild(pc);
			bottomPokers.add(pc);
		}
		// All three are created face down and only then turned, so they flip together.
		for (PokerChild pc : bottomPokers) {
			pc.turnSlowly();
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
					removeBottomPokers();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}).start();
	}

	/**
	 * 收掉底牌
	 */
	public void removeBottomPokers() {
		// Flies the bottom cards to the top centre, at 6.5% of screen height, through turnOut.
		// After 400 ms a worker drops the sprites and asks the menu list to show the bottom cards.
		turnOut(bottomPokers, BasePokerActivity.screenWidth / 2, (int) (BasePokerActivity.screenHeight * 0.065f));
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(400);
					removePokers(bottomPokers);
					createBottomPokersIcon();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}).start();
	}

	/**
	 * Drops each bottom card to 16% of screen height over 500 ms. Its listener then spreads it
	 * sideways by minus one card width, zero or plus one card width, by list index. push calls
	 * this after the hand has gathered.
	 */
	public void pullBottomPokers() {
		int space = 0;
		for (PokerChild pc : bottomPokers) {
			switch (bottomPokers.indexOf(pc)) {
			case 0:
				space = -pc.getWidth();
				break;
			case 1:
				space = 0;
				break;
			case 2:
				space = pc.getWidth();
				break;
			}
			// The offset is copied into a final local so the listener keeps this card's value and
			// not the last one written.
			final int tempSpace = space;
			pc.setAnimationListener(new WAnimationListener() {
				@Override
				public void animationStart(ChildObject child) {
				}

				@Override
				public void animationEnd(ChildObject child) {
					// The listener is cleared first so the push that follows does not fire it
					// again.
					pc.setAnimationListener(null);
					pc.push(pc.getPosition().x + tempSpace, pc.getPosition().y,
							500);
				}
			});
			pc.moveTo(
					pc.getPosition().x,
					pc.getPosition().y,
					pc.getPosition().x,
					(int) (BaseGameActivity.screenHeight * 0.16f),
					500);
		}
	}

	/**
	 * Cleared by faPai; updatePokers sets it and runs resetPokers once, the first time it lays out
	 * a hand of needMoveCount or fewer cards that did not already go through resetPokers.
	 */
	boolean noTooTightAndResetPoker = false;

	/**
	 * Deal animation. It needs the sprites and both position lists from addPokerChilds. Every card
	 * is put back on its stack spot and given a listener; only the last card is moved directly.
	 * When a card's move starts, it tilts; when the tilt ends, a worker turns it face up and moves
	 * the card at the next lower index. So the cards leave one at a time, from the last index to
	 * index 0. After card 0, push gathers the hand and a message goes to the system handler.
	 */
	public void faPai() {
		// The toast appears only for lordType 4, and only while the stored preference is still
		// unset; isShowLaiziToast clears it on the first read.
		if (MainActivity.lordType == 4 && isShowLaiziToast()) {
			AnimalManager
					.showToast(mActivity.getString(R.string.lazi_tip_function));
		}
		isStart = true;
		noTooTightAndResetPoker = false;
		// The hand must not be empty: the last card, at count - 1, starts the chain.
		final int count = selfPokerChilds.size();
		for (int i = count - 1; i >= 0; i--) {
			final int temp = i - 1;
			final PokerChild p = selfPokerChilds.get(i);
			p.setPosition(pokerInitPostions.get(i).x,
					pokerInitPostions.get(i).y);
			p.setAnimationListener(new WAnimationListener() {
				@Override
				public void animationStart(ChildObject child) {
					// The tilt grows with the distance from the middle, and positive angles are
					// halved. With 17 cards, card 16 (temp 15) gets -(15-8)*10 = -70, and card 2
					// (temp 1) gets 70, halved to 35.
					int degree = -(temp - count / 2) * 10;
					degree = degree > 0 ? degree / 2 : degree;
					p.rotate(degree, degree, 150);
					// A second listener replaces the first, so the deal step runs when the tilt
					// ends, not when the move ends.
					p.setAnimationListener(new WAnimationListener() {
						@Override
						public void animationStart(ChildObject child) {
							SoundManager.play(SoundManager.Sound_click_sth);
						}
						
						@Override
						public void animationEnd(ChildObject child) {
							p.rotate(0);
							new Thread(new Runnable() {
								public void run() {
									p.stopRotate();
									p.setAnimationListener(null);
									p.rotate(0);
									p.setBack(false);
									// temp is -1 only for card 0, which has no card after it. The
									// seat counters are set to count - temp: with 17 cards, the
									// step after card 16 shows 2, and the step after card 1 shows
									// 17.
									if (temp >= 0) {
										PokerChild next = selfPokerChilds
												.get(temp);
										next.moveTo(next.getPosition().x,
												next.getPosition().y,
												pokerPositions.get(temp).x,
												pokerPositions.get(temp).y, 150);
										((BasePokerActivity) mActivity).mManManager
												.showPokerCount(1, count - temp);
										((BasePokerActivity) mActivity).mManManager
												.showPokerCount(2, count - temp);
										((BasePokerActivity) mActivity).mManManager
												.showPokerCount(3, count - temp);
									}
									// Zero rotation is set again after 50 ms and after 100 ms.
									try {
										Thread.sleep(50);
										p.rotate(0);
										Thread.sleep(50);
										p.rotate(0);
									} catch (InterruptedException e1) {
										e1.printStackTrace();
									}
									// Card 0 has finished, so the whole hand is gathered, and one
									// second later message 1 is sent, or message 2 for lordType 98
									// and 99.
									if (temp == -1) {
										// play zhua pai anim
										try {
											push();
											Thread.sleep(1000);
											if (MainActivity.lordType != 99
													&& MainActivity.lordType != 98) {
												GameManager
														.getInstance()
														.getSysMessageHandler()
														.sendMessage(
																Message.obtain(
																		GameManager
																				.getInstance()
																				.getSysMessageHandler(),
																		1));// counting
																			// to
																			// find
																			// landlord
											} else {
												GameManager
														.getInstance()
														.getSysMessageHandler()
														.sendMessage(
																Message.obtain(
																		GameManager
																				.getInstance()
																				.getSysMessageHandler(),
																		2));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								};
							}).start();
						}
					});
				}

				@Override
				public void animationEnd(ChildObject child) {
				}
			});

		}
		// Starts the chain with the last card. It moves to its own x and to the row's y; every
		// spot in the row shares that y.
		PokerChild p = selfPokerChilds.get(count - 1);
		p.moveTo(p.getPosition().x, p.getPosition().y,
				pokerPositions.get(count - 1).x, pokerPositions.get(0).y,
				TIME_FAPAI);
	}

	/**
	 * Centre of the last slide; while the hand is large, a press more than two cards away from it
	 * starts a new slide instead of a selection.
	 */
	int lastClickDownPokerIndex = 0;// 触按到的牌的编号
	/**
	 * Set when a press only spreads the row; clickMove and childClickUp ignore that touch.
	 */
	boolean isTooTight = false;// 牌过密,本次按下只做滑开

	/**
	 * True only during PLAYING_POKER or JIN_GONG with pokerClickable set, which showChooseList
	 * clears while its list is open. A game context must exist.
	 */
	private boolean isCanClickChoosePokers(){
		return (GameManager.getInstance().getGameContext().getGameStatus().ordinal() == GameStatus.PLAYING_POKER
				.ordinal()||GameManager.getInstance().getGameContext().getGameStatus().ordinal() == GameStatus.JIN_GONG
				.ordinal())
				&&pokerClickable;
	}
	
	/**
	 * 按下的时间
	 */
	long lastDownTime = 0;
	/**
	 * On a press: if the hand is large and the press is more than two cards from the last slide
	 * centre, the row slides and this touch does nothing else. Otherwise the press point is stored
	 * and the card is marked chosen, becoming the anchor of a drag. With 24 cards and a centre of
	 * 12, a press at 15 slides the row, and a press at 14 selects.
	 */
	@Override
	public void childClickDown(ChildObject childObject) {
		if (!isCanClickChoosePokers()) {
			return;
		}
		// The index is recorded after the slide, so a second press on the same card selects it.
		if (selfPokerChilds.size() > needMoveCount && Math.abs(selfPokerChilds.indexOf(childObject)-lastClickDownPokerIndex)>2) {
			slide((PokerChild) childObject);
			lastClickDownPokerIndex = selfPokerChilds.indexOf(childObject);
			isTooTight = true;
		} else {
			// Both points start at the press, so a release without a move sees a range of zero
			// width.
			isTooTight = false;
			startPoint = new Point((int) mActivity.getMotionEvent().getX(),
					(int) mActivity.getMotionEvent().getY());
			endPoint = new Point((int) mActivity.getMotionEvent().getX(),
					(int) mActivity.getMotionEvent().getY());
			// Every hand card's rotation is reset to 0, which clears any tilt left from dealing;
			// isStart ends false whenever the hand has a card.
			if (childObject.getTag().equals("poker")) {
				isStart = true;
				for (PokerChild child : selfPokerChilds) {
					child.rotate(0);
					isStart = false;
				}
				((PokerChild) childObject).choose(true);
				firstChoose = (PokerChild) childObject;
			}
			// The card's sound plays only when the card differs from the one touched last.
			if (childObject != null && childObject != lastTouchPC)
				SoundManager.play(((PokerChild) childObject).getPokerSoundId());
			lastTouchPC = ((PokerChild) childObject);
			lastDownTime = System.currentTimeMillis();
		}
	}

	/**
	 * Grows or shrinks a drag selection: the card under the finger is marked chosen, then each
	 * chosen card outside the horizontal band between the press and the finger is cleared, except
	 * the anchor. With start 300, end 420 and initPokerSpace 40, cards whose x lies from 260 to
	 * 420 stay chosen.
	 */
	public void clickMove(ChildObject childObj) {
		if (!isCanClickChoosePokers()) {
			return;
		}
		if (!isTooTight) {
			Object tag = childObj.getTag();
			endPoint = new Point((int) mActivity.getMotionEvent().getX(),
					(int) mActivity.getMotionEvent().getY());
			if (tag != null && tag == "poker") {
				((PokerChild) childObj).choose(true);
			}
			// The band reaches one spacing past the press side because a card's x is its left
			// edge; without the margin, the card whose body was pressed could fall outside.
			for (PokerChild p : selfPokerChilds) {
				if (p.isChoose()) {
					if (startPoint.x <= endPoint.x) {
						if (p.getPosition().x < startPoint.x - initPokerSpace
								|| p.getPosition().x > endPoint.x) {
							if(!p.equals(firstChoose))
							p.choose(false);
						}
					} else {
						// For a leftward drag, pokserSpace is the margin below the finger's x and
						// the press x is the upper bound.
						if (p.getPosition().x < endPoint.x - pokserSpace
								|| p.getPosition().x > startPoint.x) {
							if(!p.equals(firstChoose))
							p.choose(false);
						}
					}

				}
			}
			if (childObj != null && childObj != lastTouchPC)
				SoundManager.play(((PokerChild) childObj).getPokerSoundId());
			lastTouchPC = ((PokerChild) childObj);
		}
	}

	public void cancleChoose() {
		for (PokerChild child : selfPokerChilds) {
			child.choose(false);
		}
	}

	/**
	 * Only raised cards get jump, so jump lowers them here; childClickUp calls the same method on
	 * chosen cards to flip their state.
	 */
	public void putDownAllPokers() {
		for (PokerChild p : selfPokerChilds) {
			if (p.isUp()) {
				p.jump();
			}
		}
	}

	/**
	 * Moves every hand card to the horizontal centre over 500 ms. Only the last card gets a
	 * listener: when it arrives, the hand is rebuilt at the centre in context order, spread out
	 * again, and the bottom cards drop. It locks selfPokerChilds because faPai calls it from a
	 * worker thread.
	 */
	public void push() {
		synchronized (selfPokerChilds) {
			int pokerIndex = 0;
			for (final PokerChild p : selfPokerChilds) {
				if (pokerIndex == selfPokerChilds.size() - 1) {
					p.setAnimationListener(new WAnimationListener() {
						@Override
						public void animationStart(ChildObject child) {
						}

						@Override
						public void animationEnd(ChildObject child) {
							sortPokerChilds(
									BaseGameActivity.screenWidth / 2
											- p.getWidth() / 2, p.getPosition().y);
							pull();
							pullBottomPokers();
						}
					});
				}
				p.push(BaseGameActivity.screenWidth / 2 - p.getWidth() / 2,
						p.getPosition().y, 500);
				pokerIndex++;
			}
		}

	}

	/**
	 * Drops the current hand sprites and builds one per card in the order of the context's hand,
	 * all on the point (x, y). The new sprites get this class as their down, move and up listener,
	 * so the hand can be touched from here on.
	 */
	public void sortPokerChilds(int x, int y) {
		synchronized (selfPokerChilds) {
			for (PokerChild pc : selfPokerChilds) {
				mActivity.removeOneChild(pc);
			}
			selfPokerChilds.clear();
			List<Poker> pokers = new ArrayList<Poker>();
			pokers.addAll(getSelfPokers());
			int pokerIndex = 0;
			for (Poker p : pokers) {
				PokerChild pc = new PokerChild(mContext);
				pc.setValue(p.getPokerColor(), p.getPokerNum());

				// All cards start on the same point; pull then spreads them to pokerPositions.
				pc.setPosition(x, y);

				pc.setChildChickDownListener(this);
				pc.setChildChickUpListener(this);
				pc.setClickMoveListener(this);
				pc.setTag("poker");
				pc.setLayerIndex(pokerIndex + 7);
				selfPokerChilds.add(pc);
				pokerIndex++;
			}
			for (PokerChild p : selfPokerChilds) {
				mActivity.addOneChild(p);
			}
		}

	}

	/**
	 * Moves each card to the spot at the same index in pokerPositions over 500 ms; pokerPositions
	 * must have at least as many entries as the hand. After 800 ms a worker calls resetPokers to
	 * rebuild the row from the context.
	 */
	public void pull() {
		int pokerIndex = 0;
		synchronized (selfPokerChilds) {
			for (PokerChild p : selfPokerChilds) {
				// The last card's listener is cleared because push left the gather callback on it.
				if (pokerIndex == selfPokerChilds.size() - 1) {
					p.setAnimationListener(null);
				}
				p.push(pokerPositions.get(pokerIndex).x,
						pokerPositions.get(pokerIndex).y, 500);
				pokerIndex++;
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(800);
					resetPokers();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * 鼠标放开
	 */
	@Override
	public void childClickUp(ChildObject childObject) {
		// On release: a quick upward flick plays the selection through ShotOut and ends here.
		// Otherwise pokerPop is cleared, chosen cards toggle with jump, and each raised card's
		// flag is set at its hand index. GameManager then updates the prompt and whether a play is
		// allowed, the cards are raised again from the resulting flags, and the buttons refresh.
		// The flags must be filled before handleChoosePokersPrompt, which reads them.
		if (!isCanClickChoosePokers()||isTooTight) {
			return;
		}
		// Thanks to &&, ShotOut runs only for releases within 200 ms of the press.
		if (System.currentTimeMillis() - lastDownTime < 200&&ShotOut()){
			return;
		}
		GameManager.getInstance().getGameContext().resetPokerPop();
		boolean[] pokerPop = GameManager.getInstance().getGameContext().getPokerPop();
		// A chosen card that was down jumps up and one that was up drops, so tapping a raised card
		// lowers it.
		for (PokerChild p : selfPokerChilds) {
			if (p.isChoose()) {
				p.jump();
				p.choose(false);
			}
			if (p.isUp()) {
				// pokerPop and selfPokerChilds share index order, which holds because both hand
				// builders follow the context's hand order.
				pokerPop[selfPokerChilds.indexOf(p)] = true;
			}
		}

		GameManager.getInstance().handleChoosePokersPrompt();
		GameManager.getInstance().checkSelfCanTurnPoker();
		promptTurnPokers(GameManager.getInstance().getGameContext()
				.getPokerPop());
		((BasePokerActivity) mActivity).mActionListManager
				.checkButtonState();
		if (childObject != null && childObject != lastTouchPC)
			SoundManager.play(((PokerChild) childObject).getPokerSoundId());
		lastTouchPC = ((PokerChild) childObject);
		
		GameManager.mainActivity.mAnimalManager.showOperateTip(0);
	}

	/**
	 * Marks every raised card in pokerPop without clearing it first, so flags that were already
	 * set stay set.
	 */
	public void retryCheckUpPokers() {
		boolean[] pokerPop = GameManager.getInstance().getGameContext().getPokerPop();
		for (PokerChild p : selfPokerChilds) {
			if (p.isUp()) {
				pokerPop[selfPokerChilds.indexOf(p)] = true;
			}
		}
	}

	/**
	 * Plays the chosen cards when the finger ended more than 50 scaled pixels above the press, the
	 * action bar is in state 3, and the context allows this player to play. With a scale of 1, a
	 * press at y 400 and a release at 340 give -60, which counts. The chosen marks are then
	 * cleared.
	 */
	private boolean ShotOut() {
		boolean result=false;
		if(mActivity.getMotionEvent().getY() - startPoint.y < -50*BaseGameActivity.getScaleYBase480()&&ActionListManager.STATE_CURRENT == 3&&GameManager.getInstance().getGameContext().isSelfCanTurnPoker()){
			LogWawa.i();
			((BasePokerActivity) mActivity).mActionListManager.turnOutPoker();
			for (PokerChild p : selfPokerChilds) {
				p.choose(false);
			}
			result=true;
		}
		return result;
	}

	/**
	 * 个数大于此值时,需要滑开才能触按到
	 */
	int needMoveCount = 21;
	/**
	 * 个数大于此值而小于needMoveCount时,重新排列
	 */
	int needResetPokerCount = 9;

	/**
	 * Removes the replacement list and its frame, turns card clicks back on, and gives a
	 * LaiziGameContext an empty choose list.
	 */
	public void clearChooseList() {
		if (chooseListChild != null) {
			mActivity.removeOneDialogChild(chooseListChild);
		}
		if (chooseListBg != null) {
			mActivity.removeOneDialogChild(chooseListBg);
		}
		pokerClickable = true;
		if (GameManager.getInstance().getGameContext() instanceof LaiziGameContext)
			((LaiziGameContext) GameManager.getInstance().getGameContext())
					.setChooseList(new ArrayList<List<Poker>>());
	}

	/**
	 * Cleared while the replacement list is on screen and set again by an item tap or
	 * clearChooseList; isCanClickChoosePokers reads it.
	 */
	public boolean pokerClickable = true;
	RectChild chooseListBg;

	/**
	 * Lets the player pick one replacement set before playing. It runs on a worker that locks
	 * chooseListChild. With fewer than two sets, the hand is built and played at once. Otherwise a
	 * list of the sets opens at the top; card taps are blocked until a row is chosen, and that row
	 * becomes the play. Type and biggest-card data come only from a LaiziGameContext, so the
	 * context must be one.
	 */
	public void showChooseList() {
		// Read on the tap: the release that follows it empties and refills the readings while the
		// worker runs.
		final List<List<Poker>> allList = GameManager.getInstance()
				.getGameContext().getChooseLists();
		new Thread(new Runnable() {
			public void run() {
				synchronized (chooseListChild) {
					if (chooseListChild != null) {
						mActivity.removeOneDialogChild(chooseListChild);
					}
					if (chooseListBg != null) {
						mActivity.removeOneDialogChild(chooseListBg);
					}
					// With no sets, the replace list is the player's own chosen cards; with one
					// set, it is that set. Entry 0 of the type and biggest-card lists is used in
					// both cases.
					if (allList == null || allList.size() < 2) {
						List<Integer> typeList = null;
						if (GameManager.getInstance().getGameContext() instanceof LaiziGameContext) {
							typeList = ((LaiziGameContext) GameManager.getInstance().getGameContext())
									.getTypeList();
						}
						List<Poker> bigPokerList = null;
						if (GameManager.getInstance().getGameContext() instanceof LaiziGameContext) {
							bigPokerList = ((LaiziGameContext) GameManager.getInstance().getGameContext())
									.getBigPokers();
						}
						PokerHand hand = new PokerHand();
						hand.big = bigPokerList.get(0);
						hand.type = typeList.get(0);
						hand.choose = GameManager.getInstance().getGameContext()
								.getSelfChoosedPoker();
						if (allList == null || allList.size() == 0) {
							hand.replace = GameManager.getInstance().getGameContext()
									.getSelfChoosedPoker();
						} else {
							hand.replace = allList.get(0);
						}
						LogWawa.i(hand);
						GameManager.getInstance().getGameContext()
								.setPrepareToTurnOut(hand);
						GameManager.getInstance().selfTurnOut();
						return;
					}
					chooseListChild.setScroll(false);
					// x = half the screen width minus ((n-1)*pw*s - pw*s)/2, from the first set's
					// size. With width 800, n 5, pw 100 and s 0.5, that is 400 - (200-50)/2 = 325.
					chooseListChild
							.setPosition(
									(int) (BasePokerActivity.screenWidth / 2 - ((allList
											.get(0).size() - 1) * pw * smallScale - pw
											* smallScale) / 2),
									(int) (BasePokerActivity.screenHeight * 0.16f));
					chooseListChild.setAdapter(new PokerListAdapter(allList,
							mContext, smallScale));
					chooseListChild.getCount();
					// If the list would run past the bottom of the screen, it moves to y 0 and can
					// scroll.
					if (chooseListChild.getRect().bottom > BaseGameActivity.screenHeight) {
						chooseListChild.setScroll(true);
						chooseListChild
								.setPosition(
										(int) (BasePokerActivity.screenWidth / 2 - ((allList
												.get(0).size() - 1)
												* pw
												* smallScale - pw
												* smallScale) / 2),
										0);
					}

					GameManager.mainActivity.mActionListManager
							.showActionList(7);
					GameManager.mainActivity.clock.changePosition(0);
					// Blocks hand touches until a row is picked or clearChooseList runs.
					pokerClickable = false;
					chooseListChild
							.setItemClickListener(new WItemClickListener() {
								@Override
								public void itemClick(ChildObject child,
										int position, long id) {
									List<Integer> typeList = null;
									if (GameManager.getInstance().getGameContext() instanceof LaiziGameContext) {
										typeList = ((LaiziGameContext) GameManager.getInstance().getGameContext())
												.getTypeList();
									}
									List<Poker> bigPokerList = null;
									if (GameManager.getInstance().getGameContext() instanceof LaiziGameContext) {
										bigPokerList = ((LaiziGameContext) GameManager.getInstance().getGameContext())
												.getBigPokers();
									}
									pokerClickable = true;
									LogWawa.i("choose replaced pokers:"
													+ chooseListChild
															.getItem(position));
									choosedReplacePokers.clear();
									choosedReplacePokers
											.addAll((Collection<? extends Poker>) chooseListChild
													.getItem(position));
									// The row index picks the matching type and biggest card, so
									// the sets, types and big cards must share order. The row's
									// list was sorted in descending order in place by
									// ItemPokerList, so replace gets that order.
									PokerHand hand = new PokerHand();
									hand.big = bigPokerList.get(position);
									hand.type = typeList.get(position);
									hand.choose = GameManager.getInstance()
											.getGameContext()
											.getSelfChoosedPoker();
									hand.replace = (List<Poker>) chooseListChild
											.getItem(position);
									GameManager
											.getInstance()
											.getGameContext()
											.setPrepareToTurnOut(hand);
									GameManager.getInstance().selfTurnOut();
									chooseListChild
											.setItemClickListener(null);
								}
							});

					// The frame is 20 scaled pixels larger than the list on each side; it is added
					// first and the list second.
					chooseListBg = new RectChild(mContext);
					Rect r = chooseListChild.getRect();
					chooseListBg.setRect(new RectF(r.left
							- BaseGameActivity.getScaleXBase800() * 20, r.top
							- BaseGameActivity.getScaleYBase480() * 20,
							r.right + BaseGameActivity.getScaleXBase800() * 20,
							r.bottom + BaseGameActivity.getScaleYBase480() * 20));
					mActivity.addOneDialogChild(chooseListBg);
					mActivity.addOneDialogChild(chooseListChild);
					BasePokerActivity mActivity = (BasePokerActivity) PokerManager.this.mActivity;

				}
			}

		}).start();
	}

	/**
	 * Plays the local player's cards: each card in the context's played list takes one matching
	 * hand sprite out of the hand. With replacements, new half-scale sprites show the replaced
	 * values instead. The result is stored as seat 0, flown to the screen centre, and the rest of
	 * the hand is laid out again by updatePokers.
	 */
	private void turnOutSelf() {
		if (chooseListChild != null) {
			mActivity.removeOneDialogChild(chooseListChild);
		}
		if (chooseListBg != null) {
			mActivity.removeOneDialogChild(chooseListBg);
		}
		List<PokerChild> chooses = new ArrayList<PokerChild>();
		List<Poker> pokers = GameManager.getInstance().getGameContext()
				.getTurnedPoker(0);
		// Sorted in place in descending order, so the played sprites come out of the hand in that
		// order.
		Collections.sort(pokers, new Poker.DescPokerComparator());
		// continue labelDone leaves the inner loop right after remove, so the for-each iterator
		// over selfPokerChilds is never advanced after the change, and a duplicate value takes a
		// second sprite.
		labelDone: for (Poker p : pokers) {
			for (PokerChild pc : selfPokerChilds) {
				if (pc.getPoker().equals(p)) {
					chooses.add(pc);
					selfPokerChilds.remove(pc);
					continue labelDone;
				}
			}
		}
		
		// getTurnedOutReplaces gives null for any lordType but 4, so only type 4 reaches the
		// replacement step here.
		if (MainActivity.lordType == 4
				|| MainActivity.lordType == 98
				) {
			List<Poker> choosedReplacePokers = getTurnedOutReplaces(0);
			if (choosedReplacePokers != null && choosedReplacePokers.size() > 0) {
				Collections.sort(choosedReplacePokers,
						new Poker.DescPokerComparator());
				for (PokerChild pc : chooses) {
					mActivity.removeOneChild(pc);
				}
				chooses.clear();
				// A replacement card not matched to a real played card is flagged free so it can
				// be drawn differently.
				boolean[] freeTags = getReplacedFreeTags(0,
						choosedReplacePokers, pokers);
				for (int i = 0; i < choosedReplacePokers.size(); i++) {
					Poker p = choosedReplacePokers.get(i);
					PokerChild pc = new PokerChild(mContext);
					pc.setFree(freeTags[i]);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.setPosition(BaseGameActivity.screenWidth / 2,
							BaseGameActivity.screenHeight);
					pc.scale(smallScale, smallScale);
					chooses.add(pc);
					mActivity.addOneChild(pc);
				}
				// This clears the list getTurnedOutReplaces returned, not the field with the same
				// name.
				choosedReplacePokers.clear();
			}
		}

		turnOutPokerMap.put(0, chooses);
		turnOut(chooses, (int) (BaseGameActivity.screenWidth / 2 - pw * smallScale
				/ 2), (int) (BaseGameActivity.screenHeight / 2 - ph * smallScale
				/ 2));
		updatePokers();
	}

	/**
	 * Lowers every card, then raises each card whose flag at the same index is set; pops must be
	 * at least as long as the hand.
	 */
	public void promptTurnPokers(boolean[] pops) {
		putDownAllPokers();
		for (PokerChild p : selfPokerChilds) {
			if (pops[selfPokerChilds.indexOf(p)]) {
				p.jump();
			}
		}
		 ((BasePokerActivity)mActivity).mActionListManager.checkButtonState();
	}

	public List<Poker> getTurnOutPokers(int site) {
		return GameManager.getInstance().getGameContext().getTurnedPoker(site);
	}

	/**
	 * Only lordType 4 reads the replacement list, casting the context to LaiziGameContext; every
	 * other type gets null.
	 */
	public List<Poker> getTurnedOutReplaces(int site) {
		return MainActivity.lordType == 4
				? ((LaiziGameContext) GameManager.getInstance()
						.getGameContext()).getTurnReplaceds(site) : null;
	}

	/**
	 * Copy of the hand of the player whose cards are revealed, sorted with the Laizi order in
	 * lordType 4. Any failure is printed, and the list gathered so far, possibly empty, is
	 * returned.
	 */
	public List<Poker> getMingPaiPokers() {
		List<Poker> result = new ArrayList<Poker>();
		try {
			result.addAll(GameManager.getInstance().getGameContext()
					.getPlayerPoker(
							GameManager.getInstance().getGameContext()
									.getMingPaiPlayer()));
			if (MainActivity.lordType == 4) {
				Collections.sort(result, new LaiziGameContext.LaiziPokerComparator());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 得到取代的牌中哪些是自由的
	 */
	public boolean[] getReplacedFreeTags(int site, List<Poker> replacedPokers,
			List<Poker> turnedPokers) {
		// For each replacement card, marks true when no played card is left to match it; each
		// match uses up that played card. Replaced [K, K, 5] against played [K, 5, 3] first gives
		// [true, false, true], which the flip makes [false, true, false]. Null or empty
		// replacements return null.
		boolean[] result = null;
		LogWawa.i("replacedPokers:" + replacedPokers + "  turnedPokers:"
				+ turnedPokers);
		List<Poker> tempTurned = new ArrayList<Poker>();
		tempTurned.addAll(turnedPokers);
		if (replacedPokers != null && replacedPokers.size() != 0) {
			result = new boolean[replacedPokers.size()];
			int count = result.length;
			for (int i = 0; i < count; i++) {
				for (int j = 0; j < tempTurned.size(); j++) {
					if (replacedPokers.get(i).equals(tempTurned.get(j))) {
						result[i] = true;
						tempTurned.remove(j);
						break;
					}
				}
			}
			// The loop above marks matches; this flips the marks so true means free.
			for (int i = 0; i < count; i++) {
				result[i] = !result[i];
			}
		}
		return result;
	}

	/**
	 * Shows another seat's play: the played cards, or their replacements in lordType 4 or 98,
	 * sorted in descending order. Each starts off screen next to its seat: the right edge for seat
	 * 1, left of the screen for the others, and above the top for seat 2 in a four-seat game. It
	 * then flies to the upper area and the seat's card count refreshes. A seat with no played
	 * cards returns early.
	 */
	private void turnOutOthers(int site) {
		List<Poker> pokers = new ArrayList<Poker>();
		// A pass leaves nothing here, and the previous play stays on screen.
		if (getTurnOutPokers(site) == null
				|| getTurnOutPokers(site).size() == 0) {
			return;
		}
		boolean[] freeTags = null;
		if ((MainActivity.lordType == 4
				|| MainActivity.lordType == 98
				) && getTurnedOutReplaces(site) != null && getTurnedOutReplaces(site).size() > 0) {
			pokers.addAll(getTurnedOutReplaces(site));
			Collections.sort(pokers, new Poker.DescPokerComparator());
			freeTags = getReplacedFreeTags(site, pokers, getTurnOutPokers(site));
		}else{
			pokers.addAll(getTurnOutPokers(site));
			Collections.sort(pokers, new Poker.DescPokerComparator());
		}
		List<PokerChild> ps = new ArrayList<PokerChild>();
		int pokerIndex = 0;
		for (Poker p : pokers) {
			PokerChild pc = new PokerChild(mContext);
			if ((MainActivity.lordType == 4
					|| MainActivity.lordType == 98
					)&& freeTags!=null) {
				pc.setFree(freeTags[pokerIndex]);
			}
			pc.setValue(p.getPokerColor(), p.getPokerNum());
			if (GameManager.getInstance().isThreePlayerGame()) {
				if (site == 1) {
					pc.setPosition(BaseGameActivity.screenWidth,
							(int) (BaseGameActivity.screenHeight * 0.3f));
				} else {
					pc.setPosition((int) (0 - BaseGameActivity.screenWidth * 0.2f),
							(int) (BaseGameActivity.screenHeight * 0.3f));
				}
			} else {
				if (site == 1) {
					pc.setPosition(BaseGameActivity.screenWidth,
							(int) (BaseGameActivity.screenHeight * 0.3f));
				} else if (site == 2) {
					pc.setPosition(
							(int) (BaseGameActivity.screenWidth / 2 - pw
									* smallScale / 2),
							-(int) (BaseGameActivity.screenHeight * 0.2f));
				} else {
					pc.setPosition((int) (0 - BaseGameActivity.screenWidth * 0.2f),
							(int) (BaseGameActivity.screenHeight * 0.3f));
				}
			}
			ps.add(pc);
			mActivity.addOneChild(pc);
			pokerIndex++;
		}
		turnOutPokerMap.put(site, ps);
		if (ps.size() != 0) {
			// Seat 1 is centred near 75% of the width. With width 800, card width 100 and five
			// cards: 600 - 100*0.5*0.4*5/2 = 550.
			if (site == 1) {
				turnOut(
						ps,
						(int) (BaseGameActivity.screenWidth * 0.75f - ps.get(0)
								.getWidth() * smallScale * 0.4f * ps.size() / 2),
						(int) (BaseGameActivity.screenHeight * 0.15f));
			} else {
				// Other seats use 20% of the width plus the same half-spread, so five such cards
				// land at 160 + 50 = 210.
				float f = BaseGameActivity.screenWidth * 0.2f;
				turnOut(
						ps,
						(int) (f + ps.get(0).getWidth() * smallScale * 0.4f
								* ps.size() / 2),
						(int) (BaseGameActivity.screenHeight * 0.15f));
			}
			((BasePokerActivity)mActivity).mManManager.showPokerCount(site, GameManager.getInstance().getGameContext().getPlayers()[site].getPokers().size());
		}
	}

	/**
	 * Entry point for a seat's play: when the seat played something, every seat's shown cards are
	 * removed first, so only the latest play stays. Seat 0 is the local player; any other number
	 * is an opponent.
	 */
	public void turnOut(int site) {
		if ((getTurnOutPokers(site) != null && getTurnOutPokers(site).size() > 0) || (getTurnedOutReplaces(site) != null && getTurnedOutReplaces(site).size() > 0)) {
			Iterator<Map.Entry<Integer, List<PokerChild>>> iterator1 = turnOutPokerMap
					.entrySet().iterator();
			while (iterator1.hasNext()) {

				Map.Entry<Integer, List<PokerChild>> entry = iterator1.next();
				removePokers(entry.getValue());

			}
			turnOutPokerMap.clear();
		}
		switch (site) {
		case 0:

			turnOutSelf();

			break;

		default:

			turnOutOthers(site);

			break;
		}
	}

	/**
	 * Removes the seat's sprites but keeps its map entry.
	 */
	public void removeTurnedPokers(int site) {
		if (turnOutPokerMap.get(site) != null)
			removePokers(turnOutPokerMap.get(site));
	}

	/**
	 * Flies played cards to (toX, toY): each is scaled to smallScale and moved there over 200 ms.
	 * When each arrives, it slides sideways by (index - size/2) times 40% of its width, fanning
	 * the group. Five cards of width 100 spread by -80, -40, 0, 40, 80.
	 */
	private void turnOut(final List<PokerChild> ps, int toX, int toY) {
		int pokerIndex = 0;
		for (PokerChild pc : ps) {
			final int tempIndext = pokerIndex;
			// Each card gets its own listener with its index captured in tempIndext.
			pc.setAnimationListener(new WAnimationListener() {

				@Override
				public void animationStart(ChildObject child) {
				}

				@Override
				public void animationEnd(ChildObject child) {
					pc.setAnimationListener(null);
					// The listener is cleared first so the push does not fire it again.
					pc.push(pc.getPosition().x
							+ ((tempIndext - ps.size() / 2) * (int) (pc
									.getWidth() * 0.4f)), pc.getPosition().y,
							200);
				}
			});
			pc.scale(smallScale, smallScale);
			pc.moveTo(pc.getPosition().x, pc.getPosition().y, toX, toY, 200);
			pokerIndex++;
		}
	}

	/**
	 * Shows what each opponent still holds: played sprites are cleared, then seats 1 to
	 * playerCount - 1 each get their remaining cards, sorted in descending order, flown to 24% of
	 * screen height. A failure for one seat is printed and the loop moves on.
	 */
	public void turnOutAllOthersRemainPoker() {
		Iterator<Map.Entry<Integer, List<PokerChild>>> iterator1 = turnOutPokerMap
				.entrySet().iterator();
		while (iterator1.hasNext()) {

			Map.Entry<Integer, List<PokerChild>> entry = iterator1.next();
			removePokers(entry.getValue());

		}
		turnOutPokerMap.clear();
		int count = GameManager.getInstance().getGameContext().getPlayerCount();
		LogWawa.i("count:" + count);
		for (int site = 1; site < count; site++) {
			try {
				List<Poker> pokers = new ArrayList<Poker>();
				pokers.addAll(GameManager.getInstance().getGameContext()
						.getPlayerPoker(site));
				LogWawa.i("site :" + site + " pokers:" + pokers);
				if (pokers == null || pokers.size() == 0) {
					continue;
				}
				Collections.sort(pokers, new Poker.DescPokerComparator());
				List<PokerChild> ps = new ArrayList<PokerChild>();
				for (Poker p : pokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					if (GameManager.getInstance().isThreePlayerGame()) {
						if (site == 1) {
							pc.setPosition(BaseGameActivity.screenWidth,
									(int) (BaseGameActivity.screenHeight * 0.3f));
						} else {
							pc.setPosition(
									(int) (0 - BaseGameActivity.screenWidth * 0.2f),
									(int) (BaseGameActivity.screenHeight * 0.3f));
						}
					} else {
						if (site == 1) {
							pc.setPosition(
									BaseGameActivity.screenWidth,
									(int) (BaseGameActivity.screenHeight * 0.3f));
						} else if (site == 2) {
							pc.setPosition(
									(int) (BaseGameActivity.screenWidth / 2 - pw
											* smallScale / 2),
									-(int) (BaseGameActivity.screenHeight * 0.2f));
						} else {
							pc.setPosition(
									(int) (0 - BaseGameActivity.screenWidth * 0.2f),
									(int) (BaseGameActivity.screenHeight * 0.3f));
						}
					}
					ps.add(pc);
					mActivity.addOneChild(pc);
				}
				turnOutPokerMap.put(site, ps);
				if (ps.size() == 0)
					return;
				// Fans are pushed outward by 22% of the width. Seat 1 with width 800, card width
				// 100 and ten cards: (int)(592 - 100) + 176 = 668.
				int moveX = (int) (BaseGameActivity.screenWidth * 0.22f);
				if (site == 1) {
					turnOut(
							ps,
							(int) (BaseGameActivity.screenWidth * 0.74f - ps.get(0)
									.getWidth() * smallScale * 0.4f
									* ps.size() / 2) + moveX,
							(int) (BaseGameActivity.screenHeight * 0.24f));
				} else {
					float f = BaseGameActivity.screenWidth * 0.22f;
					turnOut(
							ps,
							(int) (f + ps.get(0).getWidth() * smallScale * 0.4f
									* ps.size() / 2)
									- moveX, (int) (BaseGameActivity.screenHeight * 0.24f));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes every played sprite, every hand sprite and the bottom card container.
	 */
	public void clearOldPokers() {
		Iterator<Map.Entry<Integer, List<PokerChild>>> iterator1 = turnOutPokerMap.entrySet().iterator();
		while (iterator1.hasNext()) {
			Map.Entry<Integer, List<PokerChild>> entry = iterator1.next();
			removePokers(entry.getValue());
		}
		turnOutPokerMap.clear();
		synchronized (selfPokerChilds) {
			for (PokerChild p : selfPokerChilds) {
				mActivity.removeOneChild(p);
			}
			selfPokerChilds.clear();
		}
		clearBottonPokersChild();
	}

	/**
	 * Removal runs on its own thread, so the list passed in must not be changed until that thread
	 * has walked it.
	 */
	public void removePokers(final List<PokerChild> ps) {
		new Thread(new Runnable() {
			public void run() {
				for (PokerChild pc : ps) {
					mActivity.removeOneChild(pc);
				}
			}

		}).start();
	}

	/**
	 * Lays out the hand again after cards leave it. With 10 to 20 cards, resetPokers rebuilds
	 * everything. Other sizes keep their sprites: the old step is kept, and the row is shifted
	 * right by half the freed slots so it stays centred.
	 */
	public void updatePokers() {
		if (selfPokerChilds.size() > needResetPokerCount
				&& selfPokerChilds.size() < needMoveCount) {
			resetPokers();
			return;
		}
		// Lowers raised cards before the new spots are set.
		pokerPositions.clear();
		putDownAllPokers();
		int pokerIndex = 0;
		synchronized (selfPokerChilds) {
			for (PokerChild pc : selfPokerChilds) {
				int moveUp=0;
				if(((BasePokerActivity)mActivity).bottomBar!=null){
					moveUp=((BasePokerActivity)mActivity).bottomBar.getHeigth();
				}
				// The step comes from initSize, the count at the last reset. With initSize 17 and
				// step 44, a hand of 8 gets an offset of (17-8)*44/2 = 198, so card i sits at 44i
				// + 198.
				int x = ((BaseGameActivity.screenWidth - initPokerSpace
						* (initSize - 1) - pc.getWidth()) / initSize + initPokerSpace)
						* pokerIndex
						+ (initSize - selfPokerChilds.size())
						* ((BaseGameActivity.screenWidth - initPokerSpace
								* (initSize - 1) - pc.getWidth())
								/ initSize + initPokerSpace) / 2;
				// Below needResetPokerCount the slot count is fixed at 9, so a small hand does not
				// spread across the whole screen.
				if (initSize < needResetPokerCount) {
					x = ((BaseGameActivity.screenWidth - initPokerSpace
							* (needResetPokerCount - 1) - pc.getWidth())
							/ needResetPokerCount + initPokerSpace)
							* pokerIndex
							+ (needResetPokerCount - selfPokerChilds
									.size())
							* ((BaseGameActivity.screenWidth - initPokerSpace
									* (needResetPokerCount - 1) - pc
									.getWidth())
									/ needResetPokerCount + initPokerSpace) / 2;
				}
				int y = BaseGameActivity.screenHeight - pc.getHeigth()-moveUp;
				pokerPositions.add(new Point(x, y));
				pc.setPosition(x, y);
				pokerIndex++;
			}
		}

		// A large hand slides around its middle card and is then rebuilt.
		if (selfPokerChilds.size() > needMoveCount) {
			lastClickDownPokerIndex = selfPokerChilds.size() / 2;
			slide(selfPokerChilds.get(selfPokerChilds.size() / 2));
			resetPokers();
		} else {
			// Otherwise a rebuild happens only the first time per deal, tracked by
			// noTooTightAndResetPoker.
			if (!noTooTightAndResetPoker) {
				noTooTightAndResetPoker = true;
				resetPokers();
			}
		}
	}

	/**
	 * Rebuilds the hand sprites from the context: initSize becomes the current count, old sprites
	 * go, and new ones are placed in context order with listeners attached. Hands of 9 or more
	 * cards use an initSize-based step from x 0; smaller hands use a 9-slot step and are centred.
	 * Any failure, such as a missing context, is printed and the method stops.
	 */
	public void resetPokers() {
		try {
			LogWawa.i();
			pokerPositions.clear();
			// initSize is set before the layout, and updatePokers keeps this value as the hand
			// shrinks.
			initSize = getSelfPokers().size();
			synchronized (selfPokerChilds) {
				for (PokerChild p : selfPokerChilds) {
					mActivity.removeOneChild(p);
				}
				selfPokerChilds.clear();
				List<Poker> pokers = new ArrayList<Poker>();
				pokers.addAll(getSelfPokers());

				int pokerIndex = 0;
				int totalWith = -1;
				for (Poker p : pokers) {
					PokerChild pc = new PokerChild(mContext);
					// In lordType 4, during play, cards matching the laizi value are flagged free.
					if (MainActivity.lordType == 4
							&& GameManager.getInstance().getGameContext()
									.getGameStatus().ordinal() == GameStatus.PLAYING_POKER
									.ordinal()
							&& p.getPokerNum() == GameManager.getInstance()
									.getGameContext().getLaizi()) {
						pc.setFree(true);
					}
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					// The total row width is measured once, from the first sprite's width, to
					// centre small hands.
					if (totalWith < 0) {
						if (initSize > needResetPokerCount)
							totalWith = ((BaseGameActivity.screenWidth - initPokerSpace
									* (initSize - 1) - pc.getWidth())
									/ initSize + initPokerSpace)
									* (pokers.size() - 1)
									+ pc.getWidth();
						else
							totalWith = ((BaseGameActivity.screenWidth - initPokerSpace
									* (needResetPokerCount - 1) - pc.getWidth())
									/ needResetPokerCount + initPokerSpace)
									* (pokers.size() - 1)
									+ pc.getWidth();
					}
					int moveUp=0;
					if(((BasePokerActivity)mActivity).bottomBar!=null){
						moveUp=((BasePokerActivity)mActivity).bottomBar.getHeigth();
					}
					int x = ((BaseGameActivity.screenWidth - initPokerSpace
							* (initSize - 1) - pc.getWidth()) / initSize + initPokerSpace)
							* pokerIndex;
					int y = BaseGameActivity.screenHeight - pc.getHeigth()-moveUp;
					// With five cards, width 800, space 47 and card width 100: step = 324/9 + 47 =
					// 83, total = 83*4 + 100 = 432, x = 83i + 400 - 216, so the row spans 184 to
					// 616, centred on 400.
					if (initSize < needResetPokerCount) {
						x = ((BaseGameActivity.screenWidth - initPokerSpace
								* (needResetPokerCount - 1) - pc.getWidth())
								/ needResetPokerCount + initPokerSpace)
								* pokerIndex
								+ BaseGameActivity.screenWidth
								/ 2
								- totalWith / 2;
					}
					pokerPositions.add(new Point(x, y));
					pc.setPosition(x, y);

					pc.setChildChickDownListener(this);
					pc.setChildChickUpListener(this);
					pc.setClickMoveListener(this);
					pc.setTag("poker");
					// Card size is read from the first sprite only while ph is still zero.
					if (ph == 0) {
						pw = pc.getWidth();
						ph = pc.getHeigth();
					}
					pc.setLayerIndex(pokerIndex + 7);
					selfPokerChilds.add(pc);
					pokerIndex++;
				}

				// Sprites are added after the list is complete, while the lock is still held.
				for (PokerChild p : selfPokerChilds) {
					mActivity.addOneChild(p);
				}
			}
			// A large hand is spread around its middle at once, so its cards can be touched.
			if (selfPokerChilds.size() > needMoveCount) {
				lastClickDownPokerIndex = selfPokerChilds.size() / 2;
				slide(selfPokerChilds.get(selfPokerChilds.size() / 2));
			}
			// The gap measured here is the left margin clickMove uses for leftward drags.
			if (selfPokerChilds.size() >= 2)
				pokserSpace = Math.abs(selfPokerChilds.get(1).getPosition().x
						- selfPokerChilds.get(0).getPosition().x);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a card-list popup on a worker thread. A full-screen touch layer at layer 200 closes
	 * it on any tap; a blue rounded panel sits at 201, the cards at 202, and the optional title
	 * above the panel. Every part is put in dialogChildBoxs so clearDialog can remove it.
	 */
	public void showPokerWindow(final List<Poker> pokers, final Bitmap title) {
		LogWawa.i(title);
		new Thread(new Runnable() {
			public void run() {
				List<Poker> tempPokers = new ArrayList<Poker>();
				tempPokers.addAll(pokers);
				int w, h;
				// This layer takes the tap that calls clearDialog, set at the end of the method.
				TouchBox scene = new TouchBox(mContext);
				scene.setVisible(true);
				dialogChildBoxs.add(scene);
				scene.setLayerIndex(200);
				mActivity.addOneDialogChild(scene);
				RectChild store = new RectChild(mActivity.getBaseContext());
				store.setCornerRadius(10 * BaseGameActivity.getScaleYBase480(),
						10 * BaseGameActivity.getScaleYBase480());
				store.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
				store.setColor(0xFF5178E3);
				dialogChildBoxs.add(store);
				// Rows = cards / 20, rounded up: 25 cards give 2.
				int lines = tempPokers.size() / 20;
				if (tempPokers.size() % 20 > 0) {
					lines++;
				}
				store.setLayerIndex(201);
				// The panel is wide enough for one overlapping row: (n-1)*40% of a small card,
				// plus one whole card, plus 40 pixels of padding.
				w = (int) ((tempPokers.size() - 1) * pw * smallScale * 0.4
						+ pw * smallScale + 40);
				h = (int) (ph * smallScale * 1 + 40);
				store.setRect(new RectF(
						BaseGameActivity.screenWidth / 2 - w / 2,
						BaseGameActivity.screenHeight / 2 - h / 2,
						BaseGameActivity.screenWidth / 2 + w / 2,
						BaseGameActivity.screenHeight / 2 + h / 2));
				store.setPosition(
						BaseGameActivity.screenWidth / 2 - store.getWidth() / 2,
						BaseGameActivity.screenHeight / 2 - store.getHeigth()
								/ 2);
				mActivity.addOneDialogChild(store);
				// The title sits centred over the panel, rising 90% of its own height above the
				// top edge.
				if (title != null) {
					ChildObject titleChild = new ChildObject(mContext);
					titleChild.addBackground(title);
					titleChild.setPosition(store.getPosition().x + store.getWidth()
							/ 2 - titleChild.getWidth() / 2, store.getPosition().y
							- (int) (titleChild.getHeigth() * 0.9f));
					mActivity.addOneDialogChild(titleChild);
					dialogChildBoxs.add(titleChild);
				}
				int xPos = store.getPosition().x + 20;
				int yPos = store.getPosition().y + 20;
				int lineIndex = 0;
				for (Poker p : tempPokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.scale(smallScale, smallScale);
					pc.setPosition(xPos, yPos);
					pc.setLayerIndex(202);
					dialogChildBoxs.add(pc);
					mActivity.addOneDialogChild(pc);
					xPos += pc.getWidth() * 0.4f;
					// A new row starts when a card would pass the panel's right bound, but only
					// while rows remain; the last row keeps going.
					if (xPos + pc.getWidth() * 2 > store.getPosition().x + 20
							+ w && lineIndex < lines - 1) {
						lineIndex++;
						xPos = store.getPosition().x + 20;
						yPos = store.getPosition().y
								+ 20
								+ (int) (ph * smallScale * lineIndex);
					}
				}
				scene.setChildChickDownListener(new WClickDownListener() {
					@Override
					public void childClickDown(ChildObject childObject) {
						clearDialog();
					}
				});
			};
		}).start();
	}

	/**
	 * Variant of showPokerWindow that uses a tip-dialog image as the panel, adds a close button at
	 * layer 203, and shows the no_poker_turn_out text when the list is empty. The touch layer and
	 * the close button both call clearDialog.
	 */
	public void showPokerWindow2(final List<Poker> pokers, final Bitmap title) {
		new Thread(new Runnable() {
			public void run() {
				List<Poker> tempPokers = new ArrayList<Poker>();
				tempPokers.addAll(pokers);
				int w, h;
				TouchBox scene = new TouchBox(mContext);
				scene.setVisible(true);
				dialogChildBoxs.add(scene);
				scene.setLayerIndex(200);
				mActivity.addOneDialogChild(scene);
				ChildObject store = new ChildObject(mActivity.getBaseContext());
				dialogChildBoxs.add(store);
				int lines = tempPokers.size() / 20;
				if (tempPokers.size() % 20 > 0) {
					lines++;
				}
				store.setLayerIndex(201);
				// The panel's size comes from its background image.
				store.addBackground(
						ImageFactory.getInstance()
								.getTipDialogBg(null, "回看", 664, 360,
										new Point(15, 5))
								.getBitmap(), true);
				// w, sized for 20 overlapping small cards plus scaled padding, limits how far a
				// row may run.
				w = (int) (pw * 20 * smallScale * 0.4 + pw * smallScale + 100 * BaseGameActivity.getScaleYBase480());
				h = (int) (ph * smallScale * lines + 110 * BaseGameActivity.getScaleYBase480());
				// h never drops below two card rows.
				h = lines <= 1 ? (int) (ph * smallScale * 2 + 110 * BaseGameActivity.getScaleYBase480()) : h;
				store.setPosition(BaseGameActivity.screenWidth / 2 - store.getWidth()
						/ 2, BaseGameActivity.screenHeight / 2 - store.getHeigth()
						/ 2);
				mActivity.addOneDialogChild(store);
				if (title != null) {
					ChildObject titleChild = new ChildObject(mContext);
					titleChild.addBackground(title);
					titleChild
							.setPosition(
									store.getPosition().x,
									store.getPosition().y
											- (int) (titleChild.getHeigth() * 0.3f));
					mActivity.addOneDialogChild(titleChild);
					dialogChildBoxs.add(titleChild);
				}
				ChildObject close = new ChildObject(mContext);
				close.addBackgroundRes(R.drawable.btn_close);
				close.setPosition((int) (store.getPosition().x + store.getWidth()
						- close.getWidth() - 10 * BaseGameActivity.getScaleYBase480()),
						store.getPosition().y
								+ (int) (10 * BaseGameActivity.getScaleYBase480()));
				close.setChildChickDownListener(new WClickDownListener() {
					@Override
					public void childClickDown(ChildObject childObject) {
						clearDialog();
					}
				});
				close.setLayerIndex(203);
				mActivity.addOneDialogChild(close);
				dialogChildBoxs.add(close);
				int lineIndex = 0;
				int yPos = (int) (store.getPosition().y + 70 * BaseGameActivity
						.getScaleYBase480());
				int xPos = (int) (store.getPosition().x + 50 * BaseGameActivity
						.getScaleYBase480());

				// An empty list shows a text line in place of cards.
				if (tempPokers.size() == 0) {
					SimpleTextChild txtNoPoker = new SimpleTextChild(mContext);
					txtNoPoker.setText(mContext
							.getString(R.string.no_poker_turn_out));
					txtNoPoker.getPaint().setTextSize(28
							* BaseGameActivity.getScaleYBase480());
					txtNoPoker.getPaint().setColor(Color.WHITE);
					txtNoPoker.setPosition(txtNoPoker.getHeigth() + xPos,
							(int) (yPos + 20 * BaseGameActivity
									.getScaleYBase480()));
					txtNoPoker.setLayerIndex(202);
					dialogChildBoxs.add(txtNoPoker);
					mActivity.addOneDialogChild(txtNoPoker);
				}
				for (Poker p : tempPokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.scale(smallScale, smallScale);
					pc.setPosition(xPos, yPos);
					pc.setLayerIndex(202);
					dialogChildBoxs.add(pc);
					mActivity.addOneDialogChild(pc);
					xPos += pc.getWidth() * 0.4f;
					// Rows start 50 scaled pixels inside the panel and wrap at the panel's left
					// plus 20 scaled pixels plus w.
					if (xPos + pc.getWidth() * 2 > store.getPosition().x + 20
							* BaseGameActivity.getScaleYBase480() + w
							&& lineIndex < lines - 1) {
						lineIndex++;
						xPos = (int) (store.getPosition().x + 50 * BaseGameActivity
								.getScaleYBase480());
						yPos = (int) (store.getPosition().y + 70
								* BaseGameActivity.getScaleYBase480()
								+ (int) (ph * smallScale * lineIndex));
					}
				}
				scene.setChildChickDownListener(new WClickDownListener() {
					@Override
					public void childClickDown(ChildObject childObject) {
						clearDialog();
					}
				});
			};
		}).start();
	}

	/**
	 * The menu list manager receives the bottom cards from the context.
	 */
	public void showBottomPokers() {
		((BasePokerActivity) mActivity).mMenuListManager
				.addBottomPokers(getBottomPokers());
	}
	
	/**
	 * Removes the bottom card container and hides the icon by setting its alpha to 0.
	 */
	public void clearBottonPokersChild() {
		if (bc != null) {
			mActivity.removeOneChild(bc);
			bc=null;
		}
		if (bottomPokerIcon != null) {
			bottomPokerIcon.setAlpha(0);
		}
		
	}

	public void createBottomPokersIcon() {
		showBottomPokers();
	}

	/**
	 * Gives the replacement list one row per candidate set, each drawn as an ItemPokerList.
	 * getItem returns the same set list the row was built from.
	 */
	public class PokerListAdapter extends BaseChildAdapter {
		List<List<Poker>> allList;
		Context mContext;
		float smallScale = 0.5f;

		public PokerListAdapter(List<List<Poker>> allList, Context context,
				float smallScale) {
			this.allList = allList;
			this.mContext = context;
			this.smallScale = smallScale;
		}

		@Override
		public int getCount() {
			return allList.size();
		}

		@Override
		public Object getItem(int position) {
			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; taps are told apart by position.
			return 0;
		}

		@Override
		public ChildObject getChildObject(int position) {
			ItemPokerList item = new ItemPokerList(mContext);
			item.setPokerList(allList.get(position));
			return item;
		}

		/**
		 * One row of overlapping half-scale cards; x is the running right edge, so getWidth
		 * returns 0 until addChilds has run.
		 */
		class ItemPokerList extends ChildBox {
			List<Poker> pokers;
			int x = 0;
			int y = 0;

			public ItemPokerList(Context context) {
				super(context);
			}

			/**
			 * Sorts the caller's list in place, so later getItem results for this row come back in
			 * descending order too.
			 */
			public void setPokerList(List<Poker> pokers) {
				Collections.sort(pokers, new Poker.DescPokerComparator());
				this.pokers = pokers;
			}

			/**
			 * Each card advances x by 40% of its width, and the last by its full width, so the
			 * reported width covers the last card. Four cards of width 50 give 3*20 + 50 = 110.
			 */
			@Override
			public void addChilds() {
				for (Poker p : pokers) {
					PokerChild pc = new PokerChild(mContext);
					pc.scale(smallScale, smallScale);
					pc.setValue(p.getPokerColor(), p.getPokerNum());
					pc.setPosition(x, y);
					addOneChild(pc);
					if (pokers.indexOf(p) == pokers.size() - 1) {
						LogWawa.i("pokers.indexOf(p) == pokers.size() - 1");
						x += pc.getWidth();
					} else {
						x += pc.getWidth() * 0.4f;
					}
				}
			}

			@Override
			public void wakeUp() {
				super.wakeUp();
			}

			/**
			 * The width is the right edge reached in addChilds, not a value taken from the box.
			 */
			@Override
			public int getWidth() {
				return x;
			}
		}
	}

	/**
	 * Every child shown by showPokerWindow or showPokerWindow2; clearDialog empties it.
	 */
	final List<ChildObject> dialogChildBoxs = new ArrayList<ChildObject>();

	/**
	 * Removes every popup child on a worker thread while holding the list's lock; iterator.remove
	 * lets the list shrink during the walk.
	 */
	public void clearDialog() {
		LogWawa.i();
		new Thread(new Runnable() {
			public void run() {
				synchronized (dialogChildBoxs) {
				Iterator<ChildObject> change = dialogChildBoxs.iterator();
				while (change.hasNext()) {
					mActivity.removeOneDialogChild(change.next());
					change.remove();
				}
				}
			}
		}).start();
	};

	/**
	 * Offset tables for slide: the entry at i - clickIndex + length/2 is multiplied by 10 and the
	 * default X scale. The second table is used when the press is treated as being on the first or
	 * last card.
	 */
	int[] SelfPokersSkewArray = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, -1, -2, -2, -2, -3, -3, -2, -1, 0, 1, 2, 3, 3,
			2, 2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	int[] SelfPokersSkewArray2 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, -7, -6, -5, -4, -3, -3, -2, -1, 0, 1, 2, 3, 3,
			4, 5, 6, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Returns the stored flag, true when unset, and always writes false, so only the first read
	 * returns true. Mode 0 is the private mode.
	 */
	private boolean isShowLaiziToast(){
		boolean result=true;
		SharedPreferences mPreferences = mActivity.getSharedPreferences("sava_game_info", 0);
		result = mPreferences.getBoolean("show_laizi_toast", true);
		// commit writes the change before the method returns.
		mPreferences.edit().putBoolean("show_laizi_toast", false).commit();
		return result;
	}
}
