/*
 * Represents one seat at a three-seat card table: it shows the seated player's nickname, colored
 * by VIP level and member status, and opens a player info popup whose panel is built by the inner
 * ManInfoChild. The draw loop also runs an auto-play timer that calls the turnMePlayPoker hook
 * while this seat is current. All instances share one static JobQueue; showInfo and jump post
 * their work to it instead of running it inline. Player data is read from GameManager's game
 * context, indexed by site, so site must be set before showNickname, showInfo or the info panel's
 * addChilds run.
 */
package com.galvavio.game.main.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.SimpleTextChild;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LBitmapUtil;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.model.Player;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.PlayerLevelUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 粗略的玩家类，用户显示数据、刷新等
 * 用于给子类继承
 */
public class ManChild extends ChildBox {
	// 通用数据
	private static Bitmap InfoBitmap;
	/**
	 * Oval bitmap shared by every seat for the two thought-bubble sprites; showInfo creates it on
	 * first use and again whenever it has been recycled.
	 */
	private static Bitmap InfoPopBitmap;
	/**
	 * Static queue shared by all seats; the first ManChild constructed creates and starts it, and
	 * every later instance reuses it.
	 */
	protected static JobQueue mJobQueue;
	/**
	 * Seat index 0, 1 or 2. It indexes the game context's player array and selects the per-seat
	 * layout, and seat 0 also reads some values from WaWaSystem.sysUser.
	 */
	int site;

	ChildObject nameBg;
	int userId;
	
	
	// 状态位
	boolean isCurrentSite = false;
	/**
	 * Both flags are read by the tasks that jump posts to decide whether a bounce step moves the
	 * seat.
	 */
	boolean isInfoVisible = false,isJump = false;		//isJump正在跳动
	int playTimes = 5;
	public static final int WAIT = 10;
	/**
	 * Sign of the next bounce step: it starts at -1 and each executed step flips it, so
	 * consecutive moves alternate direction.
	 */
	int isUp = -1;
	/**
	 * Touch layer at index 200, just under the info panel at 201; tapping it posts a task that
	 * closes the popup.
	 */
	TouchBox infoBg;
	ManInfoChild infoChild;
	SimpleTextChild nickname;
	/**
	 * Member badge next to the on-table nickname; it is created once, then reused and shown or
	 * hidden through its alpha.
	 */
	ChildObject memberIconTable = null;
	// 临时数据
	Player mPlayer;
	boolean isLord;
	// 时钟计数器，目前用于自动出牌
	public long lastTime = 0;
	/**
	 * Bubble sprites created by showInfo; each showInfo run and each dismiss removes every entry
	 * from the dialog layer.
	 */
	List<ChildObject> pops = new ArrayList<ChildObject>();

	public ManChild(Context context) {
		super(context);
		// Only the first construction sees null here, so the queue is started exactly once per
		// process while the static field keeps it.
		if ( mJobQueue == null ) {
			mJobQueue = new JobQueue();
			mJobQueue.start();
		}

	}

	public void setState(int state) {

	}

	/**
	 * 设定是否是地主
	 * 
	 * @param isLord
	 */
	public void setRole(boolean isLord) {
		this.isLord = isLord;
	}

	/**
	 * 返回是否是地主
	 * 
	 * @return
	 */
	public boolean isLordRole() {
		return isLord;
	}

	/*
	 * 循环入口
	 */
	@Override
	public void draw( Canvas canvas ) {
		// Draws the seat and its children first; the auto-play check below runs once per frame.
		super.draw(canvas);

		// 是否需要发布超时消息，即多久自动出牌
		if ( lastTime == 0 ) {
			lastTime = System.currentTimeMillis();
		}
		// A zero lastTime means the timer has not started, so the first frame seeds it. After
		// that, once more than 3500 ms pass while this seat is current, turnMePlayPoker fires and
		// the timer restarts, giving at most one call per 3.5 s.
		if ( isCurrentSite()
				&& System.currentTimeMillis() - lastTime > 1000 * 3.5 ) {
			turnMePlayPoker();
			lastTime = System.currentTimeMillis();
		}

	}

	/**
	 * 启动跳动消息
	 */
	public void jump() {
		// Posts six steps at delays of 0, 100, ..., 500 ms, each 10 px scaled to a 480-pixel-high
		// base. While isJump or isInfoVisible is set, the steps alternate -10, +10, ... starting
		// from isUp = -1, so the seat ends where it began.
		for ( int i = 0; i < 6; i++ ) {
			mJobQueue.postDlyRun(new JobQueue.Task() {
				@Override
				public void run() {
					// In the idle case only a positive isUp moves the seat; that step pushes it
					// back by +10 and flips isUp negative, so the remaining steps do nothing and
					// the seat settles.
					if ( !isJump && !isInfoVisible ) {
						if ( isUp > 0 ) {
							move(0, (int) (isUp * 10 * BaseGameActivity
									.getScaleYBase480()));
							isUp = -isUp;
						}
					} else {
						move(0, (int) (isUp * 10 * BaseGameActivity
								.getScaleYBase480()));
						isUp = -isUp;
					}
				}

			}, i * 100);
		}

	}

	

	/**
	 * 设定是否跳动
	 * 
	 * @param isJump
	 */
	public void setJump( boolean isJump ) {
		this.isJump = isJump;
	}

	public void turnMePlayPoker() {

	}

	
	/**
	 * 返回玩家昵称
	 * 
	 * @return
	 */
	public String getNickName() {
		if ( mPlayer != null ) {
			return mPlayer.getNickName();
		} else {
			return "Dear";
		}
	}

	/**
	 * 获取玩家所在座位
	 * 
	 * @return
	 */
	public int getSite() {
		return site;
	}

	/**
	 * 设定玩家所在座位
	 * 
	 * @param site
	 */
	public void setSite( int site ) {
		this.site = site;
	}

	/**
	 * 返回玩家ID
	 * 
	 * @return
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * 设定玩家ID
	 * 
	 * @param userId
	 */
	public void setUserId( int userId ) {
		this.userId = userId;
	}

	/**
	 * 由于有的显示左右对调了，所以响应的切触控也需要处理，所以特有需要重写此方法
	 */
	public Rect getRect() {
		Rect rect;
		// A negative X_SCALE draws the seat mirrored, with position x as its right edge. The hit
		// rectangle therefore extends leftward: x = 700 and width -120 give left 580, right 700.
		if ( X_SCALE < 0 ) {
			int top = getPosition().y;
			int right = getPosition().x;
			int left = right - Math.abs(getWidth());
			int bottom = top + getHeigth();
			rect = new Rect(left, top, right, bottom);
		} else {
			rect = super.getRect();
		}
		return rect;
	}

	@Override
	public void clickDown( int withdrawPosX, int withdrawPosY ) {
		super.clickDown(withdrawPosX, withdrawPosY);
	}

	@Override
	public void wakeUp() {
		super.wakeUp();
		LogWawa.i();
	}

	/**
	 * 返回是否是当前座位
	 * 
	 * @return
	 */
	public boolean isCurrentSite() {
		return isCurrentSite;
	}

	/**
	 * 显示昵称
	 * 
	 * @return
	 */
	public boolean showNickname() {
		// Returns false only on the call that first creates the nickname child and adds it to the
		// main activity; later calls update its text, paint and position and return true.
		String nameStr;
		boolean result = true;
		try {
			// A failed lookup of any kind, such as no game context, a bad index or a null player,
			// falls to the catch. There seat 0 takes sysUser object value 1 and other seats an
			// empty name, and mPlayer keeps whatever the lookup left.
			mPlayer = GameManager.getInstance().getGameContext().getPlayers()[site];
			nameStr = mPlayer.getNickName();
		} catch ( Exception e ) {
			if ( site == 0 ) {
				nameStr = (String) WaWaSystem.sysUser
						.getObjectValue(1);
			} else {
				nameStr = "";
			}

		}
		// 处理特殊要求，昵称在6个汉字以上的处理为6个汉字 ...
		int nameStrLength = nameStr.length();
		// Truncates by display width: characters above 255 count 2 and others count 1. Appending
		// stops at the character that would bring the total to 13, so at most 12 units stay. Seven
		// wide characters keep six, and a 14-letter ASCII name keeps 12.
		if ( nameStrLength > 6 ) {
			int index = nameStrLength;
			StringBuffer sBuffer = new StringBuffer();
			int fugre = 0;
			for ( int i = 0; i < index; i++ ) {
				char c = nameStr.charAt(i);
				if ( c > 255 ) {
					fugre += 2;
				} else {
					fugre += 1;
				}
				if ( fugre >= 13 ) {
					break;
				} else {
					sBuffer.append(c);
				}
			}
			nameStr = sBuffer.toString();

		}
		// Hides the text and badge first; setAlpha(255) further down shows them again once they
		// are styled and placed.
		hideNickName();
		Paint paint_Vip = new Paint();
		paint_Vip.setFakeBoldText(true);
		int textSize_V = (int) (20 * BaseGameActivity.getScaleYBase480());

		paint_Vip.setColor(Color.WHITE);
		boolean isMember = false;
		boolean newIcon = false;
		int vip = 0;
		if ( mPlayer != null ) {
			isMember = mPlayer.isMember();
		}
		if ( site == 0 ) {
			vip = WaWaSystem.sysUser.getIntValue(33);
		} else if ( mPlayer != null ) {
			vip = mPlayer.getVip();
		}
		// VIP levels 1 to 3 get their own tints; level 5 keeps the white set above, and every
		// other value is also white.
		switch ( vip ) {
		case 1:
			paint_Vip.setColor(0xFFFF94E2);
			break;
		case 2:
			paint_Vip.setColor(0xFF75FF72);
			break;
		case 3:
			paint_Vip.setColor(0xFFF9A078);
			break;
		case 5:
			break;
		default:
			paint_Vip.setColor(Color.WHITE);
			break;
		}

		paint_Vip.setTextSize(textSize_V);
		// Member status overrides any VIP tint with the member color.
		if ( isMember ) {
			paint_Vip.setColor(0xFFDC17FF);
			// newIcon marks a freshly built badge so that it is added to the main activity only
			// once.
			if ( memberIconTable == null ) {
				memberIconTable = new ChildObject(mContext);
				memberIconTable.addBackground(LBitmapUtil
						.decodeResource(mContext, R.drawable.icon_member));
				memberIconTable.setAntialias(true);
				memberIconTable.scale(0.4f, 0.4f);
				newIcon = true;
			}
			memberIconTable.setAlpha(255);
		} else {
			if ( memberIconTable != null ) {
				removeOneChild(memberIconTable);
			}
		}

		// First call only: it creates the text child, gives it a provisional seat position and
		// adds it to the main activity. The block below recomputes the position on every call.
		if ( nickname == null ) {
			nickname = new SimpleTextChild(mContext);
			nickname.setText(nameStr);
			nickname.setPaint(paint_Vip);
			if ( site == 0 ) {
				nickname.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.02f),
						getPosition().y
								- (int) (5 * BaseGameActivity
										.getScaleYBase480()));
			} else if ( site == 1 ) {
				nickname.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.98f
								- nickname.getWidth()),
						getPosition().y
								+ getHeigth()
								+ nickname.getHeigth()
								+ (int) (15 * BaseGameActivity
										.getScaleYBase480()));
			} else if ( site == 2 ) {
				nickname.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.02f),
						getPosition().y
								+ getHeigth()
								+ nickname.getHeigth()
								+ (int) (15 * BaseGameActivity
										.getScaleYBase480()));
			}

			GameManager.mainActivity.addOneChild(nickname);
			result = false;
		}

		if ( memberIconTable != null && isMember && newIcon ) {
			GameManager.mainActivity.addOneChild(memberIconTable);
		}
		nickname.setText(nameStr);
		nickname.setPaint(paint_Vip);
		nickname.setAlpha(255);
		// Seat 0 is aligned left at 2% of screen width, 5 scaled px above the seat. A member badge
		// sits first, raised by 0.8 of its own height, and the name starts at the badge's right
		// edge.
		if ( site == 0 ) {
			if ( memberIconTable != null && isMember ) {
				memberIconTable.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.02f),
						getPosition().y
								- (int) (5 * BaseGameActivity
										.getScaleYBase480() + memberIconTable
										.getHeigth() * 0.8));
				nickname.setPosition(memberIconTable.getPosition().x
						+ memberIconTable.getWidth(), getPosition().y
						- (int) (5 * BaseGameActivity.getScaleYBase480()));
			} else {
				nickname.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.02f),
						getPosition().y
								- (int) (5 * BaseGameActivity
										.getScaleYBase480()));
			}
		} else if ( site == 1 ) {
			if ( memberIconTable != null && isMember ) {
				// Seat 1 is right-aligned below the seat. With a badge and a name longer than 10
				// bytes in the platform charset, the name is pushed flush to the screen edge to
				// leave room for the badge on its left.
				if ( nameStr != null && nameStr.getBytes().length > 10 ) {
					nickname.setPosition(
							BaseGameActivity.screenWidth - nickname.getWidth(),
							getPosition().y
									+ getHeigth()
									+ nickname.getHeigth()
									+ (int) (1 * BaseGameActivity
											.getScaleYBase480()));
				} else {
					nickname.setPosition(
							(int) (BaseGameActivity.screenWidth * 0.98f - nickname
									.getWidth()),
							getPosition().y
									+ getHeigth()
									+ nickname.getHeigth()
									+ (int) (1 * BaseGameActivity
											.getScaleYBase480()));
				}

				memberIconTable.setPosition(
						nickname.getPosition().x - memberIconTable.getWidth(),
						getPosition().y
								+ getHeigth()
								+ nickname.getHeigth()
								+ (int) (1 * BaseGameActivity
										.getScaleYBase480() - memberIconTable
										.getHeigth() * 0.8));
			} else {
				nickname.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.98f
								- nickname.getWidth()),
						getPosition().y
								+ getHeigth()
								+ nickname.getHeigth()
								+ (int) (1 * BaseGameActivity
										.getScaleYBase480()));
			}

		} else if ( site == 2 ) {
			// Seat 2 mirrors seat 0 but sits below the seat: the badge is at 2% of width and the
			// name follows it.
			if ( memberIconTable != null && isMember ) {
				memberIconTable.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.02f),
						getPosition().y
								+ getHeigth()
								+ nickname.getHeigth()
								+ (int) (1 * BaseGameActivity
										.getScaleYBase480() - memberIconTable
										.getHeigth() * 0.8));
				nickname.setPosition(memberIconTable.getPosition().x
						+ memberIconTable.getWidth(), getPosition().y
						+ getHeigth() + nickname.getHeigth()
						+ (int) (1 * BaseGameActivity.getScaleYBase480()));
			} else {
				nickname.setPosition(
						(int) (BaseGameActivity.screenWidth * 0.02f),
						getPosition().y
								+ getHeigth()
								+ nickname.getHeigth()
								+ (int) (1 * BaseGameActivity
										.getScaleYBase480()));
			}
		}

		return result;
	}

	/**
	 * 隐藏昵称
	 */
	public void hideNickName() {

		// Hides by zero alpha instead of removing, so the children stay registered and
		// showNickname can simply raise alpha again.
		if ( nickname != null ) {

			nickname.setAlpha(0);
		}
		if ( memberIconTable != null ) {
			memberIconTable.setAlpha(0);
		}

	}

	/**
	 * 显示玩家信息
	 * 
	 * @param site
	 * @param userId
	 */
	public void showInfo( final int site, final int userId ) {
		final BaseGameActivity mActivity = GameManager.mainActivity;
		// The whole toggle runs as one queued task, so its sleeps delay later queued work, such as
		// bounce steps, but not the caller.
		mJobQueue.postRun(new JobQueue.Task() {

			@Override
			public void run() {
				// Clears the bubbles of any earlier popup before toggling, which is why the close
				// branch below only has to remove the panel and its touch layer.
				for ( ChildObject pop : pops ) {
					mActivity.removeOneDialogChild(pop);
				}
				if ( GameManager.getInstance().getGameContext() != null ) {
					mPlayer = GameManager.getInstance().getGameContext()
							.getPlayers()[ManChild.this.site];
				}
				// Opens only when the popup is hidden and the requested site is this seat. Any
				// other call closes this seat's popup.
				if ( !isInfoVisible && site == ManChild.this.site ) {
					if ( InfoPopBitmap == null || InfoPopBitmap.isRecycled() ) {
						InfoPopBitmap = ImageFactory
								.getInstance()
								.getOval(null, 240, 132, 0xFFC8FFFC,
										0xFFC8FFFC, 0, 0xFFC8FFFC)
								.getBitmap();
					}
					// Two bubbles are scaled from the shared oval to 0.17 and 0.3, trailing from
					// the seat toward the panel.
					ChildObject pop = new ChildObject(mContext);
					pops.add(pop);
					pop.addBackground(InfoPopBitmap);
					pop.scale(0.17f, 0.17f);
					ChildObject pop1 = new ChildObject(mContext);
					pops.add(pop1);
					pop1.addBackground(InfoPopBitmap);
					pop1.scale(0.3f, 0.3f);
					infoBg = new TouchBox(mContext);
					infoBg.setVisible(true);
					infoBg.setLayerIndex(200);
					mActivity.addOneDialogChild(infoBg);
					// Tapping the touch layer posts a close task instead of removing the children
					// from inside the touch callback.
					infoBg.setChildChickDownListener(new WClickDownListener() {

						@Override
						public void childClickDown( ChildObject childObject ) {
							mJobQueue.postRun(new JobQueue.Task() {

								@Override
								public void run() {
									isInfoVisible = false;
									mActivity.removeOneDialogChild(infoChild);
									mActivity.removeOneDialogChild(infoBg);
									for ( ChildObject pop : pops ) {
										mActivity.removeOneDialogChild(pop);
									}
								}

							});
						}

					});
					infoChild = new ManInfoChild(mContext);
					// Each seat chains its placements: the small bubble is placed by screen
					// fractions, the larger one is offset from it, and the panel from the larger
					// one. Seat 0 puts the first bubble at (0.11 w, 0.558 h), then steps right by
					// 0.8 of the previous width and up.
					switch ( site ) {
					case 0:
						pop.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.11f),
								(int) (BaseGameActivity.screenHeight * 0.558f));
						pop1.setPosition(
								(int) (pop.getPosition().x + pop.getWidth() * 0.8f),
								(int) (pop.getPosition().y - pop1.getHeigth() * 0.8f));
						infoChild
								.setPosition(
										(int) (pop1.getPosition().x + pop1
												.getWidth() * 0.8f),
										(int) (pop1.getPosition().y - infoChild
												.getHeigth() * 0.6f));
						break;
					case 1:
						pop.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.9f - pop
										.getWidth()),
								(int) (BaseGameActivity.screenHeight * 0.08f));
						pop1.setPosition(
								(int) (pop.getPosition().x + pop.getWidth()
										* 0.2f - pop1.getWidth()),
								(int) (pop.getPosition().y + pop1.getHeigth()
										* 0.4f));
						infoChild
								.setPosition(
										(int) (pop1.getPosition().x + pop1
												.getWidth()
												* 0.2f - infoChild.getWidth()),
										(int) (pop1.getPosition().y - infoChild
												.getHeigth() * 0.1f));
						break;
					case 2:
						pop.setPosition(
								(int) (BaseGameActivity.screenWidth * 0.1f),
								(int) (BaseGameActivity.screenHeight * 0.08f));

						pop1.setPosition(
								(int) (pop.getPosition().x + pop.getWidth() * 0.8f),
								(int) (pop.getPosition().y + pop1.getHeigth() * 0.4f));
						infoChild
								.setPosition(
										(int) (pop1.getPosition().x + pop1
												.getWidth() * 0.8f),
										(int) (pop1.getPosition().y - infoChild
												.getHeigth() * 0.1f));
						break;
					}

					// The 100 ms pauses make the bubbles appear one after another before the panel
					// is added.
					try {
						mActivity.addOneDialogChild(pop);
						Thread.sleep(100);
						mActivity.addOneDialogChild(pop1);
						Thread.sleep(100);
					} catch ( InterruptedException e ) {
						e.printStackTrace();
					}
					mActivity.addOneDialogChild(infoChild);

					// Set before jump so its steps take the visible-popup branch and bounce in
					// full.
					isInfoVisible = true;
					jump();
				} else {
					isInfoVisible = false;
					mActivity.removeOneDialogChild(infoChild);
					mActivity.removeOneDialogChild(infoBg);
				}
			}

		});

	}


	@Override
	public String toString() {
		return "site:" + site + " userId:" + userId + "  isCurrentSite"
				+ isCurrentSite + " " + super.toString();
	}

	/*
	 * 压缩图片成Byte[]格式
	 */
	public byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Encodes as JPEG at quality 100, so any alpha channel is lost. Closing a
		// ByteArrayOutputStream leaves its buffer readable by toByteArray.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
			out.close();
		} catch ( IOException e ) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * 添加动态渲染的子节点
	 */
	public void addChilds() {
		// Seat 0 is skipped here; other seats show their nickname when their children are added.
		if ( site != 0 ) {
			showNickname();
		}
	}

	/**
	 * Content panel of the info popup, drawn on layer 201 above the touch layer. Its size is that
	 * of a rounded-rectangle bitmap shared by all panels, created once and rebuilt if recycled, at
	 * 430/800 of the background width and 240/480 of its height.
	 */
	class ManInfoChild extends ChildBox {
		ChildObject frame;
		String content = "个人信息！";

		public ManInfoChild(Context context) {
			super(context);
			setLayerIndex(201);
			frame = new ChildObject(mContext);
			if ( InfoBitmap == null || InfoBitmap.isRecycled() ) {
				InfoBitmap = ImageFactory.getInstance().getRoundRectPicture(
						null,
						(int) (BaseGameActivity.BACKGROUND_WIDTH * 430 / 800f),
						(int) (BaseGameActivity.BACKGROUND_HEIGHT * 240 / 480f),
						0xFF0467AD, 0xFF0467AD, 20, 5, 0xFFC8FFFC, 0xFFFFFFFF)
						.getBitmap();
			}
			frame.addBackground(InfoBitmap);
		}

		/**
		 * Width and height come from the frame, so showInfo can position the panel before
		 * addChilds has built its rows.
		 */
		@Override
		public int getWidth() {
			return frame.getWidth();
		}

		@Override
		public int getHeigth() {
			return frame.getHeigth();
		}

		/**
		 * Passes alpha to the frame too, so the panel background fades with the panel.
		 */
		@Override
		public void setAlpha( int al ) {
			super.setAlpha(al);
			frame.setAlpha(al);

		}

		@Override
		public void addChilds() {
			// The whole build is wrapped in one try, so an exception, such as a missing game
			// context, stops it part-way and keeps the rows built so far.
			try {
				addOneChild(frame);

				// In single-player mode a text background, stretched 2 by 1.6, is centered
				// vertically behind the rows.
				if ( WaWaSystem.gameRoomInfo.isAlone() ) {
					ChildObject littleframe = new ChildObject(mContext);
					littleframe
							.addBackground(GlobalSkins.getInstance(mContext)
									.getOneBitmap(
											BitmapPaths.game_bg_text_bg));
					littleframe.scale(2f, 1.6f);
					littleframe.setPosition(0, frame.getHeigth() / 2
							- littleframe.getHeigth() / 2);
					addOneChild(littleframe);
				}
				// The head image id is read from the player array again, apart from mPlayer.
				int headId = GameManager.getInstance().getGameContext()
						.getPlayers()[site].getHeadImgId();
				Bitmap head;
				head = RemoteImage.getHeadImage(headId);
				ChildObject headBg = new ChildObject(mContext);
				if ( mPlayer != null && mPlayer.isMember() ) {
					headBg.addBackground(LBitmapUtil.decodeResource(mContext,
							R.drawable.frame_head_member));
				} else {
					headBg.addBackground(LBitmapUtil.decodeResource(mContext,
							R.drawable.frame_head_general));
				}
				headBg.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
				headBg.setPosition((int) (frame.getWidth() * 0.05f),
						frame.getHeigth() / 2 - headBg.getHeigth() / 2);
				addOneChild(headBg);
				ChildObject headChild = new ChildObject(mContext);
				headChild.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
				// Without a remote head the default image is shown. In single-player mode, for
				// other seats, a robot head is also requested, but this panel does not use the
				// result.
				if ( head == null ) {
					if ( WaWaSystem.gameRoomInfo.isAlone()
							&& site != 0 ) {
						ManManager.getRobotHead(mContext, mPlayer.getId());
					}
					headChild.addBackgroundRes(R.drawable.public_head_boy);
				} else {
					headChild.addBackground(head);
				}

				// Scales the head to 95% of the frame ring in each axis and centers it inside the
				// ring.
				headChild.scale(1f * headBg.getWidth()
						/ headChild.getWidth() * 0.95f,
						1f * headBg.getHeigth() / headChild.getHeigth() * 0.95f);

				headChild.setPosition(
						(int) (frame.getWidth() * 0.05f) + headBg.getWidth()
								/ 2 - headChild.getWidth() / 2,
						frame.getHeigth() / 2 - headChild.getHeigth() / 2);

				addOneChild(headChild);
				if ( !WaWaSystem.getPlatform().equals("DuoKu")
						&& !WaWaSystem.getPlatform().equals("KUWA")
						&& mPlayer != null ) {
					final ClipChild vipIcon = new ClipChild(mContext);
					// A one-row, three-column sheet: VIP levels 1 to 3 select columns 0 to 2, and
					// only those levels add the icon.
					vipIcon.setRowAndCol(1, 3);
					vipIcon.addBackgroundRes(R.drawable.vip_icon2);
					vipIcon.setPosition(
							(int) (BaseGameActivity.screenWidth * 0.05f
									+ headBg.getWidth() - vipIcon.getWidth()
									* 1f),
							(int) (frame.getHeigth() / 2 - headBg.getHeigth()
									/ 2 + headBg.getHeigth() - vipIcon
									.getHeigth() * 1f));
					switch ( mPlayer.getVip() ) {
					case 1:
						vipIcon.setCurrentBitmapPos(0, 0);
						addOneChild(vipIcon);
						break;
					case 2:
						vipIcon.setCurrentBitmapPos(1, 0);
						addOneChild(vipIcon);
						break;
					case 3:
						vipIcon.setCurrentBitmapPos(2, 0);
						addOneChild(vipIcon);
						break;
					}
					
					// The alpha is zeroed after the switch, so the icon starts invisible.
					vipIcon.setAlpha(0);
					
					
				}

				// Rows form a label column at moveX, which is 10% of the frame width plus the ring
				// width, with values after each label plus a 3 px gap. Row n sits at y = n*h/9 +
				// h/30: for a frame 270 high, row 1 is at y = 39 and row 2 at y = 69.
				int moveX = (int) (frame.getWidth() * 0.1f) + headBg.getWidth();
				int space = (int) (3 * BaseGameActivity.getScaleXBase800());
				int i = moveX / 2 + frame.getWidth() / 2;
				int moveY = frame.getHeigth() / 30;
				int spaceY = frame.getHeigth() / 9;
				Paint paint_Vip = new Paint();
				paint_Vip.setFakeBoldText(true);
				int textSize_V = (int) (frame.getHeigth() * 0.09f);
				boolean isMember = false;
				// Value text uses darker VIP tints than the table nickname, and member status
				// overrides them. Without a player the paint keeps Paint's default black.
				if ( mPlayer != null ) {
					isMember = mPlayer.isMember();
					switch ( mPlayer.getVip() ) {
					case 1:
						paint_Vip.setColor(0xFFEC00AC);
						break;
					case 2:
						paint_Vip.setColor(0xFF336C00);
						break;
					case 3:
						paint_Vip.setColor(0xFF7F3000);
						break;

					case 5:
						break;
					default:
						paint_Vip.setColor(Color.WHITE);
						break;
					}
				}

				if ( isMember ) {
					paint_Vip.setColor(0xFFDC17FF);
				}
				int t_borderColor = 0xFF491900;
				int t_borderWidth = 2;
				int t_color = 0xFFFAD100;

				paint_Vip.setTextSize(textSize_V);
				Paint paint_t = new Paint();
				paint_t.setFakeBoldText(true);
				int textSize_t = (int) (frame.getHeigth() * 0.09f);
				paint_t.setColor(t_color);
				paint_t.setTextSize(textSize_t);

				Paint paint_v = new Paint();
				paint_v.setFakeBoldText(true);
				int textSize_v = (int) (frame.getHeigth() * 0.09f);

				int textColor_v = Color.WHITE;
				paint_v.setColor(textColor_v);
				paint_v.setTextSize(textSize_v);
				if ( mPlayer == null ) {
					LogWawa.e(" mplayer == null");
				} else {
					// indexY counts rows and grows only when a row is added, so optional rows
					// never leave gaps.
					int indexY = 1;
					SimpleTextChild t_nickname = new SimpleTextChild(mContext);
					t_nickname.setText(mContext
							.getString(R.string.ID_PlayerCard_4));
					t_nickname.setPaint(paint_t);
					t_nickname.setBorder(t_borderWidth, t_borderColor);
					t_nickname.setPosition(moveX, spaceY * indexY + moveY);
					addOneChild(t_nickname);
					ChildObject memberIcon = null;
					if ( isMember ) {
						memberIcon = new ChildObject(mContext);
						memberIcon
								.addBackground(LBitmapUtil.decodeResource(
										mContext, R.drawable.icon_member));
						memberIcon.setAntialias(true);
						memberIcon.scale(0.4f, 0.4f);
						memberIcon.setPosition(t_nickname.getWidth() + moveX
								+ space, (int) (spaceY * indexY + moveY - memberIcon
								.getHeigth() * 0.8));
						addOneChild(memberIcon);
					}

					SimpleTextChild v_nickname = new SimpleTextChild(mContext);
					v_nickname.setText(mPlayer.getNickName());
					// Nicknames longer than 10 characters are cut to their first 10.
					if ( mPlayer.getNickName().length() > 10 ) {
						v_nickname.setText(mPlayer.getNickName()
								.substring(0, 10));
					}
					v_nickname.setPaint(paint_Vip);

					if ( memberIcon != null && isMember ) {
						v_nickname.setPosition(t_nickname.getWidth() + moveX
								+ space + memberIcon.getWidth(), spaceY
								* indexY + moveY);
					} else {

						v_nickname.setPosition(t_nickname.getWidth() + moveX
								+ space, spaceY * indexY + moveY);
					}
					addOneChild(v_nickname);

					indexY++;
					if(!WaWaSystem.gameRoomInfo.isAlone()){
						SimpleTextChild t_wahao = new SimpleTextChild(mContext);
						t_wahao.setText(mContext
								.getString(R.string.ID_PlayerCard_3));
						t_wahao.setPaint(paint_t);
						t_wahao.setBorder(t_borderWidth, t_borderColor);
						// The fixed row 2 matches indexY, which is always 2 at this point.
						t_wahao.setPosition(moveX, spaceY * 2 + moveY);
						addOneChild(t_wahao);
	
						SimpleTextChild v_wahao = new SimpleTextChild(mContext);
						v_wahao.setText(mPlayer.getId() + "");
						v_wahao.setPaint(paint_v);
	
						v_wahao.setPosition(t_wahao.getWidth() + moveX + space, spaceY * 2
								+ moveY);
						addOneChild(v_wahao);
	
						indexY++;
					}
					// Currency row, shown unless zoneWinType is 1. The label follows zoneWinType 2
					// or 5, and single-player mode replaces it.
					if ( MainActivity.zoneWinType != 1 ) {
						SimpleTextChild t_wabi = new SimpleTextChild(mContext);
						if ( MainActivity.zoneWinType == 2 ) {
							t_wabi.setText(mContext
									.getString(R.string.ID_PlayerCard_30_wabi));
						} else if ( MainActivity.zoneWinType == 5 ) {
							t_wabi.setText(mContext
									.getString(R.string.ID_PlayerCard_31_wadou));
						}
						if(WaWaSystem.gameRoomInfo.isAlone()){
							t_wabi.setText(mContext.getString(R.string.ID_PlayerCard_33_chouma));
						}
						t_wabi.setPaint(paint_t);
						t_wabi.setBorder(t_borderWidth, t_borderColor);

						t_wabi.setPosition(moveX, spaceY * indexY + moveY);
						addOneChild(t_wabi);

						SimpleTextChild v_wabi = new SimpleTextChild(mContext);
						v_wabi.setPaint(paint_v);

						v_wabi.setPosition(t_wabi.getWidth() + moveX + space, spaceY
								* indexY + moveY);
						LogWawa.i("site:"+site);
						// Seat 0 in networked play reads sysUser integer 49 for type 2 and 58
						// otherwise. All other cases, and single-player mode always, show the
						// player's cash.
						if ( site == 0 && !WaWaSystem.gameRoomInfo.isAlone()) {
							LogWawa.i();
							if ( MainActivity.zoneWinType == 2 ) {
								v_wabi.setText(WaWaSystem.sysUser.getIntValue(49) + "");
							} else {
								v_wabi.setText(WaWaSystem.sysUser.getIntValue(58) + "");
							}

						} else {
							v_wabi.setText(mPlayer.getCash() + "");
						}
						if(WaWaSystem.gameRoomInfo.isAlone()){
							v_wabi.setText(mPlayer.getCash() + "");
						}
						addOneChild(v_wabi);
						indexY++;
					}

					// Network row, only for a non-empty online type; without it the frame is
					// shortened to 91% of its height.
					if ( mPlayer.getOnlineType() != null && mPlayer.getOnlineType().length() > 0 ) {
						SimpleTextChild t_network = new SimpleTextChild(mContext);
						t_network.setText(mContext
								.getString(R.string.ID_PlayerCard_34_network));
						t_network.setPaint(paint_t);
						t_network.setBorder(t_borderWidth, t_borderColor);

						t_network.setPosition(moveX, spaceY * indexY + moveY);
						addOneChild(t_network);
	
						SimpleTextChild v_network = new SimpleTextChild(mContext);
						v_network.setText(mPlayer.getOnlineType() + "");
						v_network.setPaint(paint_v);
	
						v_network.setPosition(t_network.getWidth() + moveX + space,
								spaceY * indexY + moveY);
						addOneChild(v_network);
						indexY++;
					} else {
						frame.scale(1, 0.91f);
					}

					if ( !WaWaSystem.gameRoomInfo.isAlone() ) {
						SimpleTextChild t_chenghao = new SimpleTextChild(
								mContext);
						t_chenghao.setText(mContext
								.getString(R.string.ID_PlayerCard_17));
						t_chenghao.setPaint(paint_t);
						t_chenghao.setBorder(t_borderWidth, t_borderColor);
						t_chenghao.setPosition(moveX, spaceY * indexY + moveY);
						addOneChild(t_chenghao);

						SimpleTextChild V_chenghao = new SimpleTextChild(
								mContext);
						// The level name falls back to a placeholder string, and PlayerLevelUtil
						// picks its color from that text and MainActivity.lordType.
						V_chenghao
								.setText(mPlayer.getGameLevelName() != null ? mPlayer
										.getGameLevelName() : "加载中");
						Paint paint = new Paint(paint_v);
						paint.setColor(PlayerLevelUtil.getPlayerLevelColor(
								mPlayer.getGameLevelName() != null ? mPlayer
										.getGameLevelName() : "加载中",
								MainActivity.lordType));
						V_chenghao.setPaint(paint);

						V_chenghao.setPosition(
								t_chenghao.getWidth() + moveX + space, spaceY
										* indexY + moveY);
						V_chenghao.setBorder(
								(int) (2 * BaseGameActivity
										.getScaleYBase480()), 0xff000000);
						addOneChild(V_chenghao);
						indexY++;
					}

					if ( !WaWaSystem.gameRoomInfo.isAlone() ) {
						SimpleTextChild t_winPerc = new SimpleTextChild(
								mContext);
						t_winPerc.setText(mContext
								.getString(R.string.ID_PlayerCard_20));
						t_winPerc.setPaint(paint_t);
						t_winPerc.setBorder(t_borderWidth, t_borderColor);

						t_winPerc.setPosition(moveX, spaceY * indexY + moveY);
						addOneChild(t_winPerc);

						SimpleTextChild v_perc = new SimpleTextChild(mContext);
						// Here and in the next two rows, a value of -1 marks statistics not yet
						// loaded and shows the placeholder instead of a number.
						v_perc.setText(mPlayer.getWinPercent() != -1 ? mPlayer
								.getWinPercent() + "%" : "加载中");
						v_perc.setPaint(paint_v);

						v_perc.setPosition(
								t_winPerc.getWidth() + moveX + space, spaceY
										* indexY + moveY);
						addOneChild(v_perc);
						indexY++;

						SimpleTextChild t_jifen = new SimpleTextChild(mContext);
						t_jifen.setText(mContext
								.getString(R.string.ID_PlayerCard_16));
						t_jifen.setPaint(paint_t);
						t_jifen.setBorder(t_borderWidth, t_borderColor);

						t_jifen.setPosition(moveX, spaceY * indexY + moveY);
						addOneChild(t_jifen);

						SimpleTextChild v_jifen = new SimpleTextChild(mContext);
						v_jifen.setText(mPlayer.getgamePoints() != -1 ? mPlayer
								.getgamePoints() + "" : "加载中");
						v_jifen.setPaint(paint_v);

						v_jifen.setPosition(
								t_jifen.getWidth() + moveX + space, spaceY
										* indexY + moveY);
						addOneChild(v_jifen);
						indexY++;
					}

					if ( !WaWaSystem.gameRoomInfo.isAlone() ) {
						SimpleTextChild t_total = new SimpleTextChild(mContext);
						t_total.setText(mContext
								.getString(R.string.ID_PlayerCard_18));
						t_total.setPaint(paint_t);
						t_total.setBorder(t_borderWidth, t_borderColor);

						t_total.setPosition(moveX, spaceY * indexY + moveY);
						addOneChild(t_total);

						SimpleTextChild v_total = new SimpleTextChild(mContext);
						v_total.setText(mPlayer.getplayCount() != -1 ? mPlayer
								.getplayCount() + "" : "加载中");
						v_total.setPaint(paint_v);

						v_total.setPosition(
								t_total.getWidth() + moveX + space, spaceY
										* indexY + moveY);
						addOneChild(v_total);
						indexY++;
					}
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

		@Override
		public Rect getRect() {
			// Touch hits use the frame's rectangle, with the default rectangle used while frame is
			// unset.
			if ( frame == null ) {
				return super.getRect();
			}
			return frame.getRect();
		}

	}

}
