/*
 * Runs the card-table screen. onCreate first checks the session. If the user or room data is
 * missing, it sends the app back to the main menu. Otherwise it shows a loading overlay and builds
 * the managers, and addChildsWithGlobalBitmap later places the table's children. startGame,
 * resumeGame, addWaitingChild and endGame move the table through each round, showing or clearing
 * the matching children and manager state. Two synchronized lists, gameChildList and
 * waitingChildList, record short-lived children so they can be removed in bulk on a background
 * thread. The isLoading flag ends the loading threads' loops once removeLoadingView clears it, and
 * mJobQueue runs the dialog touch box's add and remove steps in the order they were posted.
 */
package com.galvavio.game.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.data.skin.BitmapPaths;
import com.galvavio.game.data.skin.BitmapSplitParam;
import com.galvavio.game.data.skin.GlobalSkins;
import com.galvavio.game.effect.EffectInteface;
import com.galvavio.game.effect.EffectLightning;
import com.galvavio.game.listener.SafeClickListener;
import com.galvavio.game.listener.WAnimationListener;
import com.galvavio.game.listener.WClickDownListener;
import com.galvavio.game.listener.WFramePlayListener;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.main.child.BlinkButton;
import com.galvavio.game.main.child.BottomBar;
import com.galvavio.game.main.child.ClockChild;
import com.galvavio.game.main.child.NumberClockChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.main.child.RectChild;
import com.galvavio.game.main.child.ScoreBoard;
import com.galvavio.game.main.child.TimeChild;
import com.galvavio.game.main.child.TreasureIcon;
import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.main.manager.AnimalManager;
import com.galvavio.game.main.manager.MagicManager;
import com.galvavio.game.main.manager.ManManager;
import com.galvavio.game.main.manager.MenuListManager;
import com.galvavio.game.main.manager.PokerManager;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;
import com.galvavio.game.objects.impl.AnimationSingleChild;
import com.galvavio.game.objects.impl.ClipChild;
import com.galvavio.game.objects.impl.LSListChildBox;
import com.galvavio.game.objects.touchcontrol.TouchBox;
import com.galvavio.game.util.JobQueue;
import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.chat.ChatInfoStore;
import com.obreno.wawapak.game.lord.chat.ChatWindow;
import com.obreno.wawapak.game.lord.gameover.GameOverCommonData;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.model.Poker;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.window.PropsWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindowData;
import com.obreno.wawapak.game.lord.window.WindowObserver;
import com.obreno.wawapak.item.JokerCenter;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as a click listener: openMingPaiIcon registers this activity on the ming pai icon, so
 * childClickDown below handles that icon's taps.
 */
public class BasePokerActivity extends BaseGameActivity implements WItemClickListener {
    public int site = 0;

    /**
     * Holds per-round children: treasure icons, no-speak icons and the laizi card.
     * clearOldGameChilds removes them. The list is synchronized because background threads add to
     * it and also snapshot it.
     */
    public List<ChildObject> gameChildList = Collections.synchronizedList(new ArrayList<ChildObject>());
    /**
     * Holds children shown while waiting: the waiting touch box, the waiting text, the blink bar
     * and the optional number clock. clearOldWaitingChilds removes them when a round starts or
     * resumes.
     */
    public List<ChildObject> waitingChildList = Collections.synchronizedList(new ArrayList<ChildObject>());

    ChildObject icon;
    ClipChild name;
    TimeChild timeChild;
    public BottomBar bottomBar;
    public EffectInteface effect_bubble;
    public EffectInteface effect_circle;
    public EffectInteface effect_lightning;
    public ClockChild clock;
    public SimpleWindow simpleWindow;

    ScoreBoard sb;// 分数板

    ChildObject gameCountIcon;// 任务图标

    ChildObject mingpaiIcon;// 明牌图标

    View loading;

    /**
     * Stays true from showLoadingView until removeLoadingView. Both loading threads poll it to
     * decide whether to keep looping, and isSpeedMatching returns it.
     */
    boolean isLoading = true;

    /**
     * Index of the tip currently chosen from the jokers array. The rotation runnable posted by the
     * loading thread rewrites it.
     */
    private int jokerIndex = 0;

    public PokerManager mPokerManager;
    public AnimalManager mAnimalManager;
    public ManManager mManManager;
    public MagicManager mMagicManager;
    public ActionListManager mActionListManager;
    public MenuListManager mMenuListManager;

    SimpleWindow exit_window;
    public boolean isSimpleWindow;

    /**
     * The blink thread in addWaitingChild reads this through isWaitContinue() to decide whether to
     * start another sweep. startGame sets it to false.
     */
    boolean isWaitContinue = false;// 是否在等待继续

    /**
     * Created on first use at layer 200 so it sits above the other children; a tap on it removes
     * it again.
     */
    TouchBox gameDialogTouchBox;// 所有对话框控制触摸框

    TouchBox waittingTouchBox;// 等待时触摸框

    /**
     * Started in onCreate before the session check, so the dialog touch box tasks posted later
     * always have a running queue.
     */
    JobQueue mJobQueue;// 顺序执行任务列表

    /** 进入房间了吗 */
    boolean isEnterHouse = true;
    /** 是否已经显示过了赖子机 */
    boolean hasShowLaiMachine = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The queue is started even on the restart path, where the activity finishes at once.
        super.onCreate(savedInstanceState);
        mJobQueue = new JobQueue();
        mJobQueue.start();
        // Without a user or room (for example after the process was recreated), the main menu is
        // restarted with a "restart" extra and this activity finishes. No managers are built on
        // this path, which is why many methods below null-check them.
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            LogWawa.e("################restart");
            Intent intent = new Intent(this, MainMenuActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing main menu instance
            // in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
            finish();
        } else {
            // Runs before the managers exist, so the manager steps inside clearRubbish are skipped
            // here. closeMingPaiIcon is also a no-op, because mingpaiIcon is only created a few
            // lines later.
            showLoadingView();
            isEnterHouse = true;
            // Subclass hook; at this point none of the managers exist yet.
            initialize();
            mPokerManager = new PokerManager(this);
            mAnimalManager = new AnimalManager(this);
            mManManager = new ManManager(this);
            mMagicManager = new MagicManager(this);
            mActionListManager = new ActionListManager(this);
            mMenuListManager = new MenuListManager(this);
            // Created here without a bitmap; addMingPaiIcon gives it one later. Creating it early
            // lets closeMingPaiIcon and openMingPaiIcon find an object.
            mingpaiIcon = new ChildObject(mContext);
            isLoading = true;
            setBackground(getOneBackground(BitmapPaths.game_bg));
        }
    }

    /**
     * Empty by default; subclasses can override it to run setup during onCreate, before the
     * managers are built.
     */
    protected void initialize() {

    }

    @Override
    protected void prepareResource() {
        // No bitmap split parameters are requested; only the table background path is registered
        // for loading.
        setSeveralParams(new BitmapSplitParam[0]);
        setBackgroundPaths(new Object[] { BitmapPaths.game_bg });
        BitmapSplitParam[] params = new BitmapSplitParam[0];
        setSeveralParams(params);
    }

    @Override
    public void setBackground() {
        setBackground(getOneBackground(BitmapPaths.game_bg));
    }

    /**
     * Resets the table for a fresh round. Old game children are removed on a background thread and
     * the ming pai icon is hidden. A new waiting touch box is put at layer 5 and tracked in
     * waitingChildList, then each manager that exists drops its previous pokers, robot and action
     * list.
     */
    public void clearRubbish() {
        clearOldGameChilds();
        closeMingPaiIcon();
        // Each call builds a new box and replaces the reference. The earlier box leaves only
        // through clearOldWaitingChilds, because removeLoadingView removes just the current one.
        waittingTouchBox = new TouchBox(mContext);
        waittingTouchBox.setLayerIndex(5);
        waitingChildList.add(waittingTouchBox);
        addOneChild(waittingTouchBox);
        if (mPokerManager != null) {
            mPokerManager.clearOldPokers();
        }
        if (mAnimalManager != null) {
            mAnimalManager.removeTuoGuanRobot();
            mAnimalManager.clearOld();
        }
        if (mActionListManager != null) {
            mActionListManager.clear();
        }
    }

    /**
     * lordType 4 selects the laizi room bitmap; every other type selects the happy one. The icon
     * is centred horizontally at 15% of the screen height. For example, a screen width of 800 and
     * an icon width of 200 give x = 300.
     */
    private void addRoomIcon() {
        icon = new ChildObject(mContext);
        if (MainActivity.lordType == 4) {
            icon.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_laizi));
        } else {
            icon.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_happy));
        }
        icon.setPosition(screenWidth / 2 - icon.getWidth() / 2, (int) (screenHeight * 0.15f));
        addOneChild(icon);
    }

    public ClipChild getRoomNameChild() {
        return name;
    }

    /**
     * Picks a frame of the room-name strip from the zone multiplier: 1→0, 2→1, 4→2, 10→3. Any
     * other multiplier falls through with frame 0, the same as multiplier 1. The ClipChild is
     * created once and reused on later calls.
     */
    public void addRoomName() {
        if (name == null) {
            name = new ClipChild(mContext);
        }
        int current = 0;
        switch (WaWaSystem.gameRoomInfo.getZoneMulti()) {
        case 1:
            current = 0;
            break;
        case 2:
            current = 1;
            break;
        case 4:
            current = 2;
            break;
        case 10:
            current = 3;
            break;
        default:
            break;
        }
        name.addBackgroundRes(R.drawable.game_list_room_name);
        // Splits the drawable into one row of four frames before setCurrentBitmapPos chooses the
        // column.
        name.setRowAndCol(1, 4);
        name.setCurrentBitmapPos(current, 0);
        name.setPosition(screenWidth / 2 - name.getWidth() / 2, (int) (screenHeight * 0.15f));
        addOneChild(name);
    }

    /**
     * Switches the table into the "waiting to continue" state. It clears dialogs and sets the
     * flags, then shows the waiting text with its bottom edge at 70% of the screen height. A blink
     * bar sweeps across the text, and the result display and treasure icon are hidden with alpha
     * 0; startGame and resumeGame restore them to 255.
     */
    public void addWaitingChild() {
        clearGameDialogs();
        isEnterHouse = false;
        isWaitContinue = true;
        final ChildObject waiting = new ChildObject(mContext);
        waiting.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_text_waiting_for_continue));
        waiting.setPosition(screenWidth / 2 - waiting.getWidth() / 2, (int) (screenHeight * 0.7f - waiting.getHeigth()));
        addOneChild(waiting);
        // For the "hk" region, the text moves left by 10% of the screen width. A countdown clock
        // is placed just right of the text and centred on it vertically.
        if (WaWaSystem.getRegion().equals("hk")) {
            waiting.move(-(int) (screenWidth * 0.1f), 0);
            NumberClockChild numClock = new NumberClockChild(mContext);
            numClock.setPosition(waiting.getPosition().x + waiting.getWidth(),
                    waiting.getPosition().y + waiting.getHeigth() / 2 - numClock.getHeigth() / 2);
            addOneChild(numClock);
            waitingChildList.add(numClock);
        }
        final ChildObject blink = new ChildObject(mContext);
        blink.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_bg_waiting_blink));
        blink.setPosition(waiting.getPosition().x, waiting.getPosition().y);
        addOneChild(blink);
        // Drives the repeating sweep. At each sweep end, a new thread hides the bar, sleeps 3 s,
        // and starts another 1 s sweep if the table is still waiting. If it is not, the thread
        // detaches this listener, and the loop ends.
        blink.setAnimationListener(new WAnimationListener() {

            @Override
            public void animationStart(ChildObject child) {
                // Makes the bar visible again at the start of each sweep, undoing the alpha 0 set
                // by the thread between sweeps.
                blink.setAlpha(255);
            }

            @Override
            public void animationEnd(ChildObject child) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        blink.setAlpha(0);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                        if (isWaitContinue()) {
                            blink.moveTo(waiting.getPosition().x, waiting.getPosition().y, waiting.getPosition().x + waiting.getWidth()
                                    - blink.getWidth(), waiting.getPosition().y, 1000);
                        } else {
                            blink.setAnimationListener(null);
                        }
                    }
                }).start();
            }
        });
        // The first sweep runs from the text's left edge to the point where the bar's right edge
        // meets the text's right edge, over 1000 ms.
        blink.moveTo(waiting.getPosition().x, waiting.getPosition().y, waiting.getPosition().x + waiting.getWidth() - blink.getWidth(),
                waiting.getPosition().y, 1000);
        mManManager.showWaittingContinue();
        // Tracked so clearOldWaitingChilds removes the text and bar when the next round starts.
        waitingChildList.add(waiting);
        waitingChildList.add(blink);
        if (bottomBar != null) {
            bottomBar.setResultAlpha(0);
        }
        if (gameCountIcon != null) {
            gameCountIcon.setAlpha(0);
        }
        mManManager.removePokerCounts();
    }

    /**
     * Starts a new round. It stops the loading threads through removeLoadingView and removes the
     * waiting children, then clears chat history. Seat menus open unless the room is single-player
     * (isAlone). The hopper and robot are closed, action list 3 is shown and cleared, and the
     * results and treasure icon become visible again.
     */
    public void startGame() {
        LogWawa.i();
        hasShowLaiMachine = false;
        isWaitContinue = false;
        removeLoadingView();
        clearOldWaitingChilds();
        ChatInfoStore.clearHistory();
        if (!WaWaSystem.gameRoomInfo.isAlone()) {
            mMenuListManager.openAllPosition();
        }
        if (mAnimalManager != null) {
            mAnimalManager.closeHopper();
            mAnimalManager.removeTuoGuanRobot();
        }
        if (mActionListManager != null) {
            mActionListManager.showActionList(3);
            mActionListManager.clear();
        }
        if (bottomBar != null) {
            bottomBar.setResultAlpha(255);
        }
        if (gameCountIcon != null) {
            gameCountIcon.setAlpha(255);
        }

    }

    /**
     * Like startGame, but it opens the seat menus without the isAlone check and leaves
     * isWaitContinue unchanged.
     */
    public void resumeGame() {
        LogWawa.i();
        if (mActionListManager != null) {
            mActionListManager.showActionList(3);
            mActionListManager.clear();
        }
        // The laizi flag is reset only when resuming during either bidding phase (JIAO_DI_ZHU or
        // QIANG_DI_ZHU). In later phases it keeps its value, so the ming pai check in
        // childClickDown is not blocked again.
        if (GameManager.getInstance().getGameContext().getGameStatus() == GameStatus.JIAO_DI_ZHU
                || GameManager.getInstance().getGameContext().getGameStatus() == GameStatus.QIANG_DI_ZHU) {
            hasShowLaiMachine = false;
        }
        removeLoadingView();
        clearOldWaitingChilds();
        ChatInfoStore.clearHistory();
        mMenuListManager.openAllPosition();// 打开所有位置的菜单
        if (mAnimalManager != null) {
            mAnimalManager.closeHopper();
            mAnimalManager.removeTuoGuanRobot();
        }

        if (bottomBar != null) {
            bottomBar.setResultAlpha(255);
        }
        if (gameCountIcon != null) {
            gameCountIcon.setAlpha(255);
        }
    }

    /**
     * Read by childClickDown: for lordType 4, the ming pai window opens only once this is true.
     */
    public boolean hasShowLaiziMachine() {
        return hasShowLaiMachine;
    }

    public void setHasShowLaiziMachine(boolean show) {
        hasShowLaiMachine = show;
    }

    /**
     * Shows the full-screen dialog touch box; tapping it calls removeDialogTouchBox. The posted
     * task removes the box before adding it, so showing it twice leaves a single copy. Because the
     * task goes through mJobQueue, it also keeps its order relative to pending remove tasks.
     */
    public void showDialogTouchBox() {
        if (gameDialogTouchBox == null) {
            gameDialogTouchBox = new TouchBox(mContext);
            gameDialogTouchBox.setVisible(true);
            gameDialogTouchBox.setLayerIndex(200);// 点击框保持最上面
            gameDialogTouchBox.setChildChickDownListener(new WClickDownListener() {

                @Override
                public void childClickDown(ChildObject childObject) {
                    removeDialogTouchBox();
                }
            });
        }
        mJobQueue.postRun(new JobQueue.Task() {

            @Override
            public void run() {
                removeOneChild(gameDialogTouchBox);
                addOneChild(gameDialogTouchBox);
            }
        });
    }

    TouchBox otherNoClickTouchBox;

    /**
     * Adds a lowest-layer (0) box that detects double taps. A second tap within 200 ms plays the
     * chosen cards. For example, taps at 1000 and 1150 ms differ by 150 < 200 and play the cards,
     * while a tap at 1300 ms only records its time.
     */
    public void addOtherNoClickTouchBox() {
        otherNoClickTouchBox = new TouchBox(mContext);
        otherNoClickTouchBox.setLayerIndex(0);
        otherNoClickTouchBox.setChildChickDownListener(new WClickDownListener() {
            long lastTime = 0;

            @Override
            public void childClickDown(ChildObject childObject) {
                if (mPokerManager.pokerClickable) {
                    if (System.currentTimeMillis() - lastTime < 200) {// 双击事件
                        if (mActionListManager != null) {
                            mActionListManager.putDownPoker();// 出牌
                        }
                        // Resetting to 0 makes the next tap begin a new pair, so three quick taps
                        // play the cards once.
                        lastTime = 0;
                        return;
                    }
                    // The time is recorded only while cards are clickable, so taps made before the
                    // player's turn never pair with a later tap.
                    lastTime = System.currentTimeMillis();
                }
            }
        });
        addOneChild(otherNoClickTouchBox);
    }

    /**
     * Posted to the same queue as showDialogTouchBox, so a removal runs after any show that was
     * queued earlier.
     */
    public void removeDialogTouchBox() {
        if (gameDialogTouchBox != null) {
            mJobQueue.postRun(new JobQueue.Task() {

                @Override
                public void run() {
                    removeOneChild(gameDialogTouchBox);
                }
            });

        }
    }

    /**
     * Ends a round. The clock is hidden by alpha; showLaiziMachine later sets it back to 255.
     * Hopper, robot and old animal state are cleared. The action list is cleared unless
     * ActionListManager.STATE_CURRENT is 10. Dialogs, the menu's bottom cards and laizi are
     * cleared, and some seat menus are closed.
     */
    public void endGame() {
        LogWawa.i();
        if (clock != null) {
            clock.setAlpha(0);
        }
        if (mAnimalManager != null) {
            mAnimalManager.closeHopper();
            mAnimalManager.removeTuoGuanRobot();
            mAnimalManager.clearOld();
        }
        if (mActionListManager != null) {
            if (ActionListManager.STATE_CURRENT != 10) {
                mActionListManager.clear();
            }
        }
        clearGameDialogs();
        mMenuListManager.clearBottomPokers();
        mMenuListManager.clearLaizi();
        mMenuListManager.closeSomePositon();
    }

    /**
     * Each manager is checked for null, so a manager not yet created is simply skipped.
     */
    public void clearGameDialogs() {
        if (mManManager != null) {
            mManManager.clearInfos();
        }
        if (mPokerManager != null) {
            mPokerManager.clearDialog();
        }
        if (mMagicManager != null) {
            mMagicManager.clearDialog();
        }
    }

    /**
     * 进去游戏到游戏开始前载入提示
     */
    public void showLoadingView() {
        clearRubbish();
        // Inflated with a null root; the fill-parent parameters passed to addView give it its
        // size.
        loading = getLayoutInflater().inflate(R.layout.loading_match, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        addView(loading, layoutParams);

        final ProgressBar pb = (ProgressBar) findViewById(R.id.main_progressBar);

        final String[] jokers = new JokerCenter(mContext).getJokers();

        findViewById(R.id.main_imageView_farmer).setBackgroundDrawable(
                BitmapUtil.getDrawable(this, R.drawable.lord_win_icon, null));

        ImageTools.BasePicture paopaoPicture = ImageFactory.getInstance().getJokerBg(this);
        final TextView jokerTV = (TextView) findViewById(R.id.main_textView_joker);
        jokerTV.setBackgroundDrawable(paopaoPicture.getDrawable());

        // When getJokers returns null, no tip thread starts and the text view shows only its
        // background.
        if (jokers != null) {
            // Math.random() is below 1, so the cast yields 0 to length - 1; with 5 jokers that is
            // 0 to 4. An array of one or zero entries always gives 0.
            jokerIndex = (int) (Math.random() * jokers.length);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The first tip is posted right away. After removeLoadingView, the loop exits
                    // once the current 10 s sleep ends.
                    while (isLoading) {
                        try {
                            mHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // Guards the array access so only an index inside the array is
                                    // used.
                                    if (jokerIndex <= jokers.length - 1) {
                                        jokerTV.setText(jokers[jokerIndex]);
                                        jokerIndex = (int) (Math.random() * jokers.length);
                                        if (jokerIndex > jokers.length - 1)
                                            jokerIndex -= (jokers.length - 1);
                                    }
                                }
                            });
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        new Thread(new Runnable() {
            int index = 0;

            @Override
            public void run() {
                int progress = 0;
                while (isLoading) {
                    try {
                        Thread.sleep(400);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    pb.setProgress(progress);

                    // Progress goes 0, 20, 40, 60, 80, 100; the next step gives 120 > 100, which
                    // wraps to 0. The cycle is six steps, or 2.4 s.
                    progress += 20;
                    if (progress > 100) {
                        progress = 0;
                    }
                }
            }
        }).start();// 进度条
    }

    /**
     * On a new thread, takes a copy of the list and clears it while holding the list's lock. The
     * removals then run outside the lock, so children added meanwhile wait for the next clear.
     * Each child is removed from both the normal and the dialog child lists. The work may finish
     * after this method returns.
     */
    public void clearOldGameChilds() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<ChildObject> old;
                synchronized (gameChildList) {
                    old = new ArrayList<ChildObject>(gameChildList);
                    gameChildList.clear();
                }
                for (ChildObject c : old) {
                    removeOneChild(c);
                    removeOneDialogChild(c);
                }
            }
        }).start();

    }

    /**
     * Works like clearOldGameChilds, but on the waiting list.
     */
    public void clearOldWaitingChilds() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<ChildObject> old;
                synchronized (waitingChildList) {
                    old = new ArrayList<ChildObject>(waitingChildList);
                    waitingChildList.clear();
                }
                for (ChildObject c : old) {
                    removeOneChild(c);
                    removeOneDialogChild(c);
                }
            }
        }).start();
    }

    /**
     * Clears isLoading first so both loading threads leave their loops. It then removes the
     * overlay and the current waiting touch box, and closes an exit window opened during matching,
     * whose text depended on the loading state.
     */
    public void removeLoadingView() {
        LogWawa.i();
        isLoading = false;
        removeView(loading);
        removeOneChild(waittingTouchBox);
        if (exit_window != null) {
            exit_window.closeWindow();
        }
    }

    /**
     * True while the loading overlay is up; showExitWindow uses it to choose the exit prompt text.
     */
    public boolean isSpeedMatching() {
        return isLoading;
    }

    @Override
    protected void setCursor_And_Cut() {
    }

    /**
     * Builds the table once the global bitmaps are ready. Avatars are added for seats 1, 2 and 0,
     * with the flag set only for seat 1. Hand counts for seats 1 and 2 start at 0. The treasure
     * icon appears only in money-box rooms, and showTime(0, 0) creates the time display.
     */
    @Override
    public void addChildsWithGlobalBitmap() {
        LogWawa.i();
        effect_lightning = new EffectLightning(mContext);
        addBottomBar();
        addOtherNoClickTouchBox();
        addTable();// 点击桌面事件，专门用来触发出牌

        addRoomIcon();
        addRoomName();

        mManManager.addMan(1, true);// 添加头像
        mManManager.addMan(2, false);
        mManManager.addMan(0, false);
        mManManager.showPokerCount(1, 0);// 默认不显示手牌数
        mManManager.showPokerCount(2, 0);// 默认不显示手牌数

        addMingPaiIcon();
        addClock();
        if (WaWaSystem.gameRoomInfo.hasMoneyBox()) {
            addGameCountIcon();
        }
        setCursorVisble(false);
        setCutVisible(false);
        showTime(0, 0);

        mMenuListManager.addMenu();

        addChargeButton();
    }

    /**
     * Adds the blinking charge button at the right edge, 40% down, at layer 700, as a dialog
     * child. A tap always sets afterChargeFastForGame. For zone win types 2 and 5, it also shows
     * wait type 1 and sends a charge request with code 12 or 13, unless a type-1 wait is already
     * up; this stops a request from being resent while one is pending.
     */
    private void addChargeButton() {
        final BlinkButton blinkButton = new BlinkButton(mContext);
        blinkButton.setAntialias(true);
        blinkButton.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
        blinkButton.addBackgroundRes(R.drawable.icon_get_bean);
        int x = screenWidth - blinkButton.getWidth();
        int y = (int) (screenHeight * 0.4f);
        blinkButton.setPosition(x, y);
        blinkButton.setLayerIndex(700);
        blinkButton.setChildChickDownListener(new WClickDownListener() {

            @Override
            public void childClickDown(ChildObject childObject) {
                LogWawa.i("charge click!");
                WaWaSystem.afterChargeFastForGame = true;
                if (MainActivity.zoneWinType == 2) {
                    if (GameManager.mainActivity.mAnimalManager.getWaitType() != 1) {
                        GameManager.mainActivity.mAnimalManager.showWait(null, 1);
                        AllMessage.sendFullChargeMoneyInfo(12);
                    }
                } else if (MainActivity.zoneWinType == 5) {
                    if (GameManager.mainActivity.mAnimalManager.getWaitType() != 1) {
                        GameManager.mainActivity.mAnimalManager.showWait(null, 1);
                        AllMessage.sendFullChargeMoneyInfo(13);
                    }
                }
            }
        });
        // Sets up a rounded track inside the button. For a 120×60 button at x = 680, y = 192 with
        // scale 1: height = 50, radius = 25, width = 64, left = 709, top = 196, right = 773,
        // bottom = 246.
        final int height = (int) (blinkButton.getHeigth() - 10 * getDefaultScaleY());
        final int radius = height / 2;
        final int width = blinkButton.getWidth() - blinkButton.getHeigth() + (int) (4 * getDefaultScaleY());
        final int left = x + radius + (int) (4 * getDefaultScaleY());
        final int top = (int) (y + 4 * getDefaultScaleY());
        final int right = left + width;
        final int bottom = top + height;
        // A state machine steps through the track: 0 top edge, 1 right arc, 2 bottom edge, 3 left
        // arc, 4 pause. start_time = 0 marks a fresh lap, which begins at (left, top).
        blinkButton.start(getLinks(), new BlinkButton.PointGetter() {
            private long start_time = 0;
            private int step = 0;

            @Override
            public Point getPoint() {
                Point p = new Point();
                if (start_time == 0) {
                    start_time = System.currentTimeMillis();
                    p.x = left;
                    p.y = top;
                    step = 0;
                } else {
                    // t is twice the elapsed ms, so the edges move 0.2 px per ms; the 64 px top
                    // edge in the example takes 320 ms.
                    double t = (System.currentTimeMillis() - start_time) * 2;
                    double degree;
                    switch (step) {
                    case 0:// 上移动梯形
                        p.x = left + (int) (t * 0.1);
                        p.y = top;
                        if (p.x >= right) {
                            step++;
                            start_time = System.currentTimeMillis();
                        }
                        break;
                    case 1:
                        // 上右弧
                        degree = (-90 + t * 0.15) / 180 * Math.PI;
                        p.x = (int) (right + radius * Math.cos(degree));
                        p.y = (int) (top + radius + radius * Math.sin(degree));
                        if (p.x < right) {
                            step++;
                            start_time = System.currentTimeMillis();
                            p.x = right;
                            p.y = bottom;
                        }
                        break;
                    case 2:// 下移动梯形
                        // Moves left along the bottom edge at the same speed and snaps to (left,
                        // bottom) on reaching left.
                        p.x = right - (int) (t * 0.1);
                        p.y = bottom;
                        if (p.x <= left) {
                            step++;
                            start_time = System.currentTimeMillis();
                            p.x = left;
                            p.y = bottom;
                        }
                        break;
                    case 3:
                        // 左下弧
                        degree = (90 + t * 0.15) / 180 * Math.PI;
                        p.x = (int) (left + radius * Math.cos(degree));
                        p.y = (int) (top + radius + radius * Math.sin(degree));
                        if (p.x > left) {
                            step++;
                            start_time = System.currentTimeMillis();
                            blinkButton.showStart(255);
                        }
                        break;
                    // 动画结束的起始位置
                    case 4:
                        // Holds at the start point. For the first 2000 t (1 s), showStart
                        // alternates 255 and 0 every 100 t, so t = 350 gives 3 % 2 = 1 and alpha
                        // 0. After 25000 t (12.5 s), the state resets to a fresh lap and playing
                        // turns back on.
                        p.x = left;
                        p.y = top;

                        if (t > 25000) {
                            step = 0;
                            start_time = 0;
                            blinkButton.setPlaying(true);
                        } else if (t < 2000) {
                            blinkButton.showStart(((long) t / 100) % 2 == 0 ? 255 : 0);
                            blinkButton.setPlaying(false);
                        }
                        break;
                    default:
                        break;
                    }
                }
                return p;
            }
        });
        addOneDialogChild(blinkButton);
    }

    /**
     * Builds the four children the button animates. Indices 0 and 1 share one round-rect bitmap; 2
     * and 3 use the light drawable at 0.2 and 0.3 scale. Every child starts at (100, 100).
     */
    private List<ChildObject> getLinks() {
        Bitmap b = ImageFactory.getInstance().getRoundRectPicture(null, 3, 2, -1, -1, 0, 0, -1, 1).getBitmap();
        List<ChildObject> list = new ArrayList<ChildObject>();
        int count = 4;
        for (int i = 0; i < count; i++) {
            ChildObject c = new ChildObject(mContext);
            if (i == 3) {
                c.addBackgroundRes(R.drawable.treasure_anim_light);
                c.scale(0.3f, 0.3f);
            } else if (i == 2) {
                c.addBackgroundRes(R.drawable.treasure_anim_light);
                c.scale(0.2f, 0.2f);
            } else {
                c.addBackground(b);
            }
            c.setPosition(100, 100);
            list.add(c);
        }
        return list;
    }

    /**
     * The first call creates the time display at 90% width and 97% height. It also adds a black
     * rectangle with alpha 0x9F covering the same rect, before the time itself. Later calls only
     * update the time and notify the change.
     */
    public void showTime(int hour, int minute) {
        if (timeChild == null) {
            timeChild = new TimeChild(mContext);
            timeChild.setTime(hour, minute);
            timeChild.setPosition((int) (screenWidth * 0.9f), (int) (screenHeight * 0.97f));
            RectChild rc = new RectChild(mContext);
            LogWawa.i(timeChild.getRect());
            rc.getPaint().setColor(0x9F000000);
            rc.setRect(new RectF(timeChild.getRect()));
            addOneChild(rc);
            addOneChild(timeChild);
        } else {
            timeChild.setTime(hour, minute);
            timeChild.notifyChange();
        }
    }

    /**
     * For zone win types 2 and 5, a tap requests money info with 4 and code 12 or 13. For other
     * types, the icon is desaturated to grey and gets no listener.
     */
    public void addChargeIcon() {
        ChildObject icon = new ChildObject(mContext);
        icon.addBackgroundRes(R.drawable.btn_charge);
        icon.setLayerIndex(9);
        if (MainActivity.zoneWinType == 2 || MainActivity.zoneWinType == 5) {// 开放充值
            icon.setChildChickDownListener(new SafeClickListener() {

                @Override
                public void childClickDown(ChildObject childObject) {
                    super.childClickDown(childObject);
                    if (MainActivity.zoneWinType == 2) {
                        AllMessage.sendRequestMoneyInfo(GameManager.getInstance().getGameContext().getSelfUserId(),
                                4, 12);// 充值豆
                    } else if (MainActivity.zoneWinType == 5) {
                        AllMessage.sendRequestMoneyInfo(GameManager.getInstance().getGameContext().getSelfUserId(),
                                4, 13);// 充值豆
                    }
                }
            });
        } else {// 灰色处理
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
            icon.setColorFilter(cf);
        }
        addOneChild(icon);
    }

    /**
     * Places the treasure icon at 18% width with its bottom edge at 99.5% height. The tap handler
     * ignores taps while alpha is 0, which addWaitingChild sets, so the hidden icon opens no task
     * window.
     */
    public void addGameCountIcon() {
        gameCountIcon = new ChildObject(mContext);
        gameCountIcon.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_icon_treasure));
        gameCountIcon.scale(1.0f, 1.0f);
        gameCountIcon.setPosition((int) (screenWidth * 0.18f), (int) (screenHeight * 0.995f - gameCountIcon.getHeigth()));
        gameCountIcon.setLayerIndex(9);
        gameCountIcon.setChildChickDownListener(new WClickDownListener() {

            @Override
            public void childClickDown(ChildObject childObject) {
                if (gameCountIcon.getAlpha() != 0) {
                    GameManager.mainActivity.mAnimalManager.showTaskWindow(GameManager.mainActivity.getContentView(),
                            (int) (screenWidth * 0.18f), (int) (screenHeight * 0.93f));
                }
            }
        });
        addOneChild(gameCountIcon);
        gameCountIcon.setAlpha(255);
    }

    /**
     * Adds an invisible table-wide box at layer 2, tagged "table". A second tap within 200 ms
     * plays the cards. Unlike the box in addOtherNoClickTouchBox, clickability is checked only on
     * the second tap, so the first tap's time is recorded even when cards cannot be clicked.
     */
    public void addTable() {
        TouchBox table = new TouchBox(mContext);
        table.setVisible(false);// 设置为不可见的
        table.setTag("table");
        table.setChildChickDownListener(new WClickDownListener() {
            long lastTime = 0;

            @Override
            public void childClickDown(ChildObject childObject) {

                if (System.currentTimeMillis() - lastTime < 200) {// 双击事件
                    if (!mPokerManager.pokerClickable) {
                        return;
                    }
                    if (mActionListManager != null) {
                        mActionListManager.putDownPoker();// 出牌
                    }
                    lastTime = 0;
                    return;
                }
                lastTime = System.currentTimeMillis();
            }
        });
        table.setLayerIndex(2);
        addOneChild(table);
    }

    /**
     * Built once, at the bottom-right corner. The count and result values set here show until
     * setBottomBarResult or other setters replace them.
     */
    public void addBottomBar() {
        if (bottomBar == null) {
            bottomBar = new BottomBar(mContext);
            bottomBar.setGameCount(12, 20);
            bottomBar.setResult(87878, 78787);
            bottomBar.setPosition(0, 0);
            bottomBar.setPosition(screenWidth - bottomBar.getWidth(), screenHeight - bottomBar.getHeigth());
            addOneChild(bottomBar);
        }
    }

    /**
     * The room's bouts number is updated only when it is already positive. Money-box rooms also
     * get a treasure icon showing the rounds left; for example, cur 3 and total 10 show "7".
     */
    public void setBottomBarGameCount(int curInning, int totalInning) {
        LogWawa.i("curInning:" + curInning + "  totalInning:" + totalInning);
        if (WaWaSystem.gameRoomInfo.getBoutsNumber() > 0) {
            WaWaSystem.gameRoomInfo.setBoutsNumber(curInning);
        }
        if (WaWaSystem.gameRoomInfo.hasMoneyBox()) {
            // Left-to-right evaluation subtracts first and then concatenates, giving the number as
            // text.
            addTreasureTaskIcon(totalInning - curInning + "");
        }
    }

    /**
     * Each call adds a new icon and tracks it in gameChildList; the next clearRubbish removes it.
     */
    public void addTreasureTaskIcon(String st) {
        LogWawa.i();
        TreasureIcon icon = new TreasureIcon(mContext);
        icon.setPosition((int) (screenWidth * 0.04f), (int) (screenHeight * 0.98f));
        addOneChild(icon);
        icon.setText(st);
        gameChildList.add(icon);
    }

    public void setBottomBarCash(int cash) {
        if (bottomBar != null) {
            bottomBar.setCash(cash);
        }
    }

    public void setBottomBarResult(int n1, int n2) {
        if (bottomBar != null) {
            bottomBar.setResult(n1, n2);
        }
    }

    /**
     * A 45 s clock at layer 51, centred on screen and added as a dialog child. endGame and
     * showLaiziMachine hide it with alpha 0.
     */
    public void addClock() {
        LogWawa.i("添加闹钟");
        clock = new ClockChild(mContext);
        clock.setAntialias(true);
        clock.setTime(45 * 1000);
        clock.setTag("clock");
        clock.setLayerIndex(51);
        clock.setPosition(screenWidth / 2 - clock.getWidth() / 2, screenHeight / 2 - clock.getHeigth() / 2);
        addOneDialogChild(clock);
    }

    @SuppressWarnings("static-access")
    public void showLaiziMachine(final int laizi, final Runnable runnable) {
        // Kept false during the animation, so with lordType 4 the ming pai icon stays inert until
        // the card has left the machine.
        hasShowLaiMachine = false;
        clock.setAlpha(0);
        SoundManager.play(SoundManager.Sound_laizi_machine);

        final AnimationSingleChild machine = new AnimationSingleChild(mContext);
        machine.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_list_laizi_box));
        machine.setRowAndCol(1, 4);
        machine.setPlayBoundary(0, 2, 0, 0);
        int[] time = new int[] { 60, 60 };
        machine.setTimeArray(time);
        machine.setPosition(screenWidth / 2 - machine.getWidth() / 2, (int) (screenHeight * 0.4f) - machine.getHeigth() / 2);
        addOneChild(machine);
        machine.setFramePlayListener(new WFramePlayListener() {
            int rollTime = 5;

            @Override
            public void startPlay() {
            }

            @Override
            public void endPlay() {
                if (rollTime == 0) {
                    machine.setPlayBoundary(0, 4, 0, 0);
                    machine.setLoop(false);
                    machine.setFramePlayListener(new WFramePlayListener() {

                        @Override
                        public void startPlay() {

                        }

                        @Override
                        public void endPlay() {
                            machine.setFramePlayListener(null);
                            machine.setAlpha(0);
                            // Shows the laizi card at 0.4 scale, centred at 38% of the machine's
                            // width and sitting just above it.
                            final PokerChild pc = new PokerChild(mContext);
                            pc.setValue(4, laizi);
                            pc.scale(0.4f, 0.4f);
                            pc.setPosition(machine.getPosition().x + (int) (machine.getWidth() * 0.38f) - pc.getWidth() / 2,
                                    machine.getPosition().y - pc.getHeigth());
                            addOneChild(pc);
                            pc.setAnimationListener(new WAnimationListener() {

                                @Override
                                public void animationStart(ChildObject child) {

                                }

                                // When the card finishes moving, it is removed and laizi is handed
                                // to the menu, which keeps showing it.
                                @Override
                                public void animationEnd(ChildObject child) {
                                    removeOneChild(child);
                                    mMenuListManager.addLaizi(laizi);
                                }
                            });

                            // Tracked so clearOldGameChilds also removes the card if the round is
                            // cleared mid-flight.
                            gameChildList.add(pc);
                            int number = laizi > 10 ? laizi - 11 : laizi + 2;
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    // On a separate thread, starts a 200 ms move to 52% width near
                                    // the top. It then removes the machine, shows the clock, marks
                                    // the machine as shown and runs the caller's runnable.
                                    pc.moveTo(pc.getPosition().x, pc.getPosition().y, (int) (screenWidth * 0.52f),
                                            (int) (screenHeight * 0.01f), 200);
                                    removeOneChild(machine);
                                    clock.setAlpha(255);
                                    hasShowLaiMachine = true;
                                    runnable.run();
                                    // Builds the toast text from a resource format string and the
                                    // card's display value; the toast shows only for lordType 4.
                                    String text = String.format(getString(R.string.lazi_tip_current_state),
                                            Poker.getNumStringValue(laizi));
                                    if (MainActivity.lordType == 4) {
                                        AnimalManager.showToast(text);
                                    }
                                }
                            }).start();
                        }
                    });
                }
                rollTime--;
            }
        });
        machine.start();
    }

    /**
     * Adds laizi straight to the menu without the machine animation.
     */
    public void showLaizi(int laizi) {
        mMenuListManager.addLaizi(laizi);
    }

    /**
     * Starts both score values at the zone multiplier and centres the board at the top.
     */
    public void addScoreBoard() {
        sb = new ScoreBoard(mContext);
        sb.setResult(MainActivity.zoneMulti, MainActivity.zoneMulti);
        sb.setPosition(screenWidth / 2 - sb.getWidth() / 2, 0);
        addOneChild(sb);
    }

    /**
     * Does nothing until addScoreBoard has created the board.
     */
    public void setScoreValue(int n1, int n2) {
        if (sb != null) {
            sb.setResult(n1, n2);
            sb.notifyDataChange();
        }
    }

    public void addTreasureBox(final int value) {
        LogWawa.i();

        showTreasureResult(value);
    }

    /**
     * Shows a match dialog with the cash amount. The runnable given to it passes the stored
     * game-over data to handleGameOver, so the game-over flow runs from the dialog.
     */
    public void showTreasureResult(int cash) {
        LogWawa.i();
        GameHelp.matchDialog(this, -3,
                "恭喜您，获得银宝箱一个！获得" + cash + getResources().getString(R.string.hall_liminaiton_end_wadou), new Runnable() {

                    @Override
                    public void run() {
                        GameOverCommonData gameOverData = GameManager.getInstance().getGameContext().getGameOverCommonData();
                        GameManager.getInstance().handleGameOver(gameOverData);
                    }
                });
    }

    /**
     * Gives the pre-built icon its bitmap, tag "mingPai" (matched in childClickDown) and layer 20,
     * greys it out and puts it on the right edge at half height. It then hides it until
     * openMingPaiIcon.
     */
    public void addMingPaiIcon() {
        mingpaiIcon.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap(BitmapPaths.game_icon_mingpai));
        mingpaiIcon.setLayerIndex(20);
        mingpaiIcon.setTag("mingPai");
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        mingpaiIcon.setColorFilter(cf);
        mingpaiIcon.setPosition(screenWidth - mingpaiIcon.getWidth(), (int) (screenHeight * 0.5f));
        addOneChild(mingpaiIcon);
        closeMingPaiIcon();
    }

    /**
     * Shows a no-speak icon for a seat. It starts at a per-seat position and slides to a screen
     * edge over 1.5 s, while shrinking from 2× to 0.5× over 1 s. Seat 2 moves to the left side in
     * three-player games and to the top centre otherwise. Seats outside 0–3 get no position or
     * move. The icon is tracked in gameChildList.
     */
    public void showNoSpeaking(int site) {
        ChildObject child = new ChildObject(this);
        child.addBackground(GlobalSkins.getInstance(this).getOneBitmap(BitmapPaths.game_icon_nospeak));
        child.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_WIDTH);
        float smallScale = 0.5f;
        switch (site) {
        case 0:
            child.setPosition((int) (screenWidth * 0.05f), (int) (screenHeight * 0.5f));
            child.moveTo(child.getPosition().x, child.getPosition().y, 0, child.getPosition().y, 1500);
            break;
        case 1:
            child.setPosition((int) (screenWidth * 0.85f), (int) (screenHeight * 0.15f));
            // The icon ends flush with the right edge at half scale; for example, width 800 and an
            // 80 px icon give 800 − 40 = 760.
            child.moveTo(child.getPosition().x, child.getPosition().y, (int) (screenWidth - child.getWidth() * smallScale),
                    child.getPosition().y, 1500);
            break;
        case 2:
            if (GameManager.getInstance().isThreePlayerGame()) {// 3人玩法
                child.setPosition((int) (screenWidth * 0.05f), (int) (screenHeight * 0.15f));
                child.moveTo(child.getPosition().x, child.getPosition().y, 0, child.getPosition().y, 1500);
            } else {// 4人玩法
                child.setPosition((int) (screenWidth * 0.5f), (int) (screenHeight * 0.02f));
                child.moveTo(child.getPosition().x, child.getPosition().y, 0, child.getPosition().y, 1500);
            }
            break;
        case 3:
            child.setPosition((int) (screenWidth * 0.05f), (int) (screenHeight * 0.15f));
            child.moveTo(child.getPosition().x, child.getPosition().y, 0, child.getPosition().y, 1500);
            break;
        }
        child.scaleTo(2, 2, smallScale, smallScale, 1000);
        gameChildList.add(child);
        addOneChild(child);
    }

    /**
     * A ColorMatrix scale of 1,1,1,1 restores the original colours. The icon is then made visible
     * and clickable, with this activity as its listener.
     */
    public void openMingPaiIcon() {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(1, 1, 1, 1);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
        mingpaiIcon.setColorFilter(cf);
        mingpaiIcon.setChildChickDownListener(this);
        mingpaiIcon.setAlpha(255);
        mingpaiIcon.setClickable(true);
    }

    public void closeMingPaiIcon() {
        // Null-checked because clearRubbish can call this before onCreate creates the icon.
        if (mingpaiIcon != null) {
            mingpaiIcon.setAlpha(0);
            mingpaiIcon.setClickable(false);
        }
    }

    /**
     * Opens the ming pai card window for the icon tagged "mingPai". For lordType 4, this waits
     * until the laizi machine has finished.
     */
    @Override
    public void childClickDown(ChildObject childObject) {
        LogWawa.i(childObject.getTag());
        if (childObject.getTag() != null && childObject.getTag().equals("mingPai")
                && (MainActivity.lordType != 4 || hasShowLaiziMachine())) {// 点击明牌
            mPokerManager.showPokerWindow(mPokerManager.getMingPaiPokers(), null);
        }
    }

    /**
     * Releasing any tagged child other than a hand card cancels the current card selection;
     * untagged children leave it alone.
     */
    @Override
    public void childClickUp(ChildObject childObject) {
        super.childClickUp(childObject);
        Object tag = childObject.getTag();
        if (tag != null) {
            if (!tag.equals("poker")) {// 除开手牌之外的放开，全部取消
                mPokerManager.cancleChoose();
            }
        }
    }

    @Override
    public void clickMove(ChildObject childObject) {

    }

    @Override
    protected void addChildsWithLocalityBitmap() {

    }

    /**
     * Logs the clicked item's tag.
     */
    @Override
    public void itemClick(ChildObject child, int position, long id) {
        Object tag = child.getTag();
        LogWawa.i(tag);
        if (tag != null && tag.equals("menu_List")) {
        }
    }

    /**
     * Plays a bubble effect on a list item. A bubble grows from scale 1 to s (item width ÷ bubble
     * width) in 400 ms. It then splits into two half-size bubbles that slide to the list's left
     * and right edges, each taking 3 ms per unscaled pixel. For example, an item at x 300, list at
     * x 100 and scale 1 give 600 ms.
     */
    public void showListItemClickEffect(final LSListChildBox ls, int position) {
        final Point p = ls.getItemChild(position).getPosition();
        final ChildObject bubble = new ChildObject(mContext);
        bubble.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap("images/bubble.png"));
        bubble.setPosition(p.x, p.y);
        final float s = ls.getItemChild(position).getWidth() * 1.0f / bubble.getWidth();
        addOneChild(bubble);
        bubble.setAnimationListener(new WAnimationListener() {

            @Override
            public void animationStart(ChildObject child) {
            }

            @Override
            public void animationEnd(ChildObject child) {
                removeOneChild(bubble);
                final ChildObject b1 = new ChildObject(mContext);
                b1.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap("images/bubble.png"));
                b1.setPosition(p.x, p.y);
                b1.scale(s / 2, s / 2);
                addOneChild(b1);
                b1.setAnimationListener(new WAnimationListener() {

                    @Override
                    public void animationStart(ChildObject child) {
                    }

                    @Override
                    public void animationEnd(ChildObject child) {
                        removeOneChild(b1);
                    }
                });
                b1.moveTo(p.x, p.y + ls.getHeigth() / 2 - b1.getHeigth() / 2, ls.getPosition().x, p.y + ls.getHeigth() / 2 - b1.getHeigth()
                        / 2, (int) ((p.x - ls.getPosition().x) * 3 / getDefaultScaleX()));
                final ChildObject b2 = new ChildObject(mContext);
                b2.addBackground(GlobalSkins.getInstance(mContext).getOneBitmap("images/bubble.png"));
                b2.setPosition(p.x, p.y);
                b2.scale(s / 2, s / 2);
                addOneChild(b2);
                b2.setAnimationListener(new WAnimationListener() {

                    @Override
                    public void animationStart(ChildObject child) {
                    }

                    @Override
                    public void animationEnd(ChildObject child) {
                        removeOneChild(b2);
                    }
                });
                b2.moveTo(p.x, p.y + ls.getHeigth() / 2 - b2.getHeigth() / 2, ls.getPosition().x + ls.getWidth(), p.y + ls.getHeigth() / 2
                        - b2.getHeigth() / 2, (int) ((ls.getPosition().x + ls.getWidth() - p.x) * 3 / getDefaultScaleX()));
            }
        });

        bubble.scaleTo(1, 1, s, s, 400);
    }

    /**
     * If seat 0 has its forbid-speak mark, a no-speak notice window (type 7, 1) opens; otherwise
     * the chat window opens. Either opens only when the current activity is a MainActivity.
     */
    public void showChatWindow(boolean isChat) {
        if (GameManager.getInstance().getGameContext().getForbidSpeadMark(0)) {// 弹出禁言窗口
            if (WaWaSystem.getActivity() instanceof MainActivity) {
                SimpleWindowData windowData = new SimpleWindowData();
                windowData.setChangeColorText(null);
                windowData.setChangeColorTextIndex(null);
                windowData.setContent(Locale.get(WaWaSystem.getActivity(), R.string.lord_dialog_nospeak));
                windowData.setOtherData(null);
                SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(), 7, 1,
                        windowData);
                GameManager.getInstance().handleShowWindow(window);
            }
        } else {
            if (WaWaSystem.getActivity() instanceof MainActivity) {
                ChatWindow chatWindow = new ChatWindow(WaWaSystem.getActivity());
                GameManager.getInstance().handleShowWindow(chatWindow);
            }
        }
    }

    /**
     * Chooses the prompt by the loading state and closes any earlier exit window. The new window
     * is stored as both exit_window and simpleWindow, so removeLoadingView can close it when
     * matching ends.
     */
    public void showExitWindow() {
        SimpleWindowData windowData = new SimpleWindowData();
        windowData.setChangeColorText(null);
        windowData.setChangeColorTextIndex(null);
        if (isSpeedMatching()) {
            windowData.setContent(getString(R.string.exit_window_tip));
        } else {
            windowData.setContent(getString(R.string.ID_GameMenu_26));
        }
        windowData.setOtherData(null);
        if (exit_window != null)// 关闭之前的退出框
            exit_window.closeWindow();
        exit_window = new SimpleWindow(WaWaSystem.getActivity(), 7, 2, windowData);
        GameManager.getInstance().handleShowWindow(exit_window);
        simpleWindow = exit_window;
        isSimpleWindow = true;
    }

    public void showPropWindow() {
        WindowObserver window = new PropsWindow(this);
        GameManager.getInstance().handleShowWindow(window);
    }

    @Override
    protected void onDestroy() {
        // clock is null when addClock never ran, as on the restart path in onCreate.
        if (clock != null) {
            clock.kill();
        }
        super.onDestroy();
    }

    @Override
    public void addOneChild(ChildObject obj) {
        super.addOneChild(obj);
    }

    public boolean isWaitContinue() {
        return isWaitContinue;
    }

    /**
     * After the base handling, every ACTION_UP also tells the poker manager to end a click-up with
     * a null child, ending a selection even when the finger lifts off any child.
     */
    @Override
    public void LTouchEvent(MotionEvent event) {
        super.LTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mPokerManager != null) {
                mPokerManager.childClickUp(null);
            }
        }
    }

}
