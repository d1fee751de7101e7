/*
 * Hosts one card-game table: it checks that WaWaSystem already holds a user and a room, reads the
 * match settings from the launching Intent into static fields, starts GameManager, installs a
 * MessageReceiver as WaWaSystem.mainhandler, and then either asks to enter the room or replays
 * saved resume data. The same user/room null check guards onCreate, initialize,
 * addChildsWithGlobalBitmap, onResume and onDestroy, and the music part of onPause, so a table
 * opened without that state does almost nothing. The static fields are read by other game classes
 * and are overwritten on each launch, so their values outlive one activity instance. Background
 * music, back-key handling and network tips run through SoundManager, GameManager windows and
 * Toast.
 */
package com.obreno.wawapak.game.lord;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvavio.game.main.manager.ActionListManager;
import com.galvavio.game.test.BasePokerActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.event.MessageReceiver;
import com.obreno.wawapak.game.lord.event.MessageSender;
import com.obreno.wawapak.game.lord.logic.GameManager;
import com.obreno.wawapak.game.lord.logic.GameStatus;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.window.SimpleWindow;
import com.obreno.wawapak.game.lord.window.SimpleWindowData;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.ChargeManager;
import com.obreno.wawapak.util.Locale;
import com.service.connect.ConnectInterface;

public class MainActivity extends BasePokerActivity {
    private static MainActivity LastActivity;
    // 游戏Id
    public static int gameId = 0;
    // 房间分类
    public static int gameZoneId = 0;
    // 游戏类型
    public static int playTypeID = 0;
    /**
     * Set in parserData from gameId and playType, then passed to GameManager.initGameManager.
     */
    public static int lordType = 1;
    public static int zoneWinType = 1;
    // 比赛倍数
    public static int zoneMulti = 1;
    // 超级比赛：0 =普通
    public static int superMatch = 0;
    /**
     * Filled from the "fortuneBase" extra, 100 when the extra is absent.
     */
    public static int fortuneBase;
    private static final String TAG = "MainActivity";
    public static final int REFRESH_SCREEN_INTERVAL = 25;
    public boolean gameExit = false;
    public static boolean canNotAffortItem = false;
    // 通讯接口
    public static ConnectInterface mConnectInterface;
    /**
     * Read together with isOverWindowShowing in onKeyUp to decide whether the back key may open
     * the exit window.
     */
    public static boolean treasureShowing = false;
    public static boolean isOverWindowShowing = false;
    public static boolean isUnClick = false;
    /**
     * Becomes true only when addChildsWithGlobalBitmap gets past the user/room check; callers read
     * it through isHadInitLord.
     */
    private boolean hadInitLord = false;
    RelativeLayout gamebox;
    private MessageReceiver messageReceiver = null;

    /**
     * Hall type that requestEnterHouse sends for a super match; every other case sends 0.
     */
    public final int HallType_SuperMatch = 3;
    public String order;
    // 锁屏广播接收器
    private LongPressUnlockReceiver mBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the early return, so GameManager points at this instance even when the user
        // or room is missing.
        GameManager.mainActivity = this;
        // If this returns early, the screen-off receiver is never registered. onDestroy only
        // unregisters it when it was registered.
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            return;
        }
        GameHelp.loadSetting(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // These static flags keep their values from any earlier table, so they are reset for each
        // new one.
        isOverWindowShowing = false;
        ChargeManager.hasChargeContinueDialog = false;
        WaWaSystem.GameOverForCharge = false;

        mBroadcastReceiver = new LongPressUnlockReceiver();
        Log.e(TAG, "onCreate");
        // Watches for the screen turning off and for the user unlocking it; the receiver stays
        // registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initialize() {
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            return;
        }
        // For an offline ("alone") room the connection handler is created by reflection; any
        // failure is only printed and setup continues, and enterHouse later calls
        // mConnectInterface.
        try {
            if (WaWaSystem.gameRoomInfo.isAlone()) {
                Class hello = Class.forName("com.service.connect.ConnectHandler");

                mConnectInterface = (ConnectInterface) hello.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Order matters: parserData must fill lordType and zoneWinType before initGameManager
        // reads them, and the receiver must become mainhandler before enterHouse, whose resume
        // path posts to WaWaSystem.mainhandler.
        super.initialize();
        gameExit = false;
        parserData();
        GameManager.initGameManager(this, lordType, zoneWinType);
        messageReceiver = new MessageReceiver(this);
        WaWaSystem.mainhandler = messageReceiver;
        enterHouse();

        // Music stays off here; onResume starts it again once the game status reaches SEND_POKER.
        closeMusic();
    }

    @Override
    public void addChildsWithGlobalBitmap() {
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            return;
        }
        hadInitLord = true;
        super.addChildsWithGlobalBitmap();
    }

    /**
     * 函数功能：解析Intent传递过来的数据
     */
    private void parserData() {
        Intent intent = getIntent();

        // Worked default: with no extras, playType 1, gameId 1001, zone 0, winType 1, multi 1,
        // supermatch 0 and fortuneBase 100, so lordType ends up 1.
        playTypeID = intent.getIntExtra("playType", 1);
        gameId = intent.getIntExtra("gameId", 1001);

        LogWawa.i("###############gameid:" + gameId);

        gameZoneId = intent.getIntExtra("gameZoneId", 0);

        zoneWinType = intent.getIntExtra("zoneWinType", 1);
        /**
         * 接收比赛倍数
         */
        zoneMulti = intent.getIntExtra("zoneMulti", 1);
        /** 超级比赛：0 =普通 */
        superMatch = intent.getIntExtra("supermatch", 0);
        order = intent.getStringExtra("order");

        fortuneBase = intent.getIntExtra("fortuneBase", 100);

        // A multiplier of 0 or below is raised to 1.
        if (zoneMulti < 1) {
            zoneMulti = 1;
        }
        // 根据 gameId 和玩法确定 lordType
        if (gameId == 1010 && playTypeID == 1) {
            lordType = 99;
        } else if (gameId == 1017) {
            lordType = 98;
        } else {
            lordType = playTypeID;
        }
    }

    /**
     * Sends the enter-game request for the room's zone; the hall type is 3 only when superMatch is
     * 1 and order has at least two characters, and the data string is always "no".
     */
    public void requestEnterHouse() {
        int hall_type = 0;
        if (superMatch == 1) {
            if (order != null && order.length() > 1) {
                hall_type = HallType_SuperMatch;
            }
        }
        if (order != null && order.length() > 1) {
            String superOrder = order;
        }
        String data = "no";
        MessageSender.enterGame(gameId, WaWaSystem.gameRoomInfo.getGameZoneID(), hall_type, data);
    }

    /**
     * An alone room first switches MessageSender to the local AloneSender and creates a game
     * through mConnectInterface. A fresh room sends AllMessage.sendEnterGame at most once an hour
     * and follows with requestEnterHouse 200 ms later; within the hour it calls requestEnterHouse
     * at once. A resuming room hands resumeData to mainhandler instead.
     */
    public void enterHouse() {
        LogWawa.i("enter House !");
        if (WaWaSystem.gameRoomInfo.isAlone()) {
            LogWawa.i("alone enter house !");
            MessageSender.setSenderInterface(new MessageSender.AloneSender());

            mConnectInterface.createGame(WaWaSystem.sysUser.getIntValue(0), 110, 119);
        }

        if (WaWaSystem.gameRoomInfo != null && WaWaSystem.gameRoomInfo.isResume() == false) {
            LogWawa.i("normal enter House !");
            /** 1个小时需要重新发送一次 */
            if (System.currentTimeMillis() - WaWaSystem.time_send611 > 3600 * 1000) {
                WaWaSystem.isSend611 = false;
            }
            if (WaWaSystem.isSend611 == false) {
                AllMessage.sendEnterGame(gameId, 5, "",
                        WaWaSystem.gameRoomInfo.getPlayType(),
                        WaWaSystem.gameRoomInfo.getZoneWinType());
                WaWaSystem.isSend611 = true;
                WaWaSystem.time_send611 = System.currentTimeMillis();
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The delayed request goes out only if a MainActivity is still the current
                        // activity, so leaving the table within 200 ms sends nothing.
                        if (WaWaSystem.getActivity() instanceof MainActivity) {
                            requestEnterHouse();
                        }
                    }
                }, 200);
            } else {
                requestEnterHouse();
            }

        } else {
            if (WaWaSystem.gameRoomInfo.resumeData != null) {
                LogWawa.i("enterHouse resume game !");
                // Wraps the saved resume data in a Message for the receiver installed in
                // initialize.
                Message newMsg = new Message();
                newMsg.what = 459031;
                newMsg.obj = WaWaSystem.gameRoomInfo.resumeData;
                WaWaSystem.mainhandler.sendMessage(newMsg);
            } else {
                // Only one retry: if resumeData is still null after 7 seconds, nothing more is
                // sent.
                WaWaSystem.mainhandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogWawa.i("enterHouse retry resume game !");
                        if (WaWaSystem.gameRoomInfo.resumeData != null) {
                            LogWawa.i("enterHouse resume success!");
                            Message newMsg = new Message();
                            newMsg.what = 459031;
                            newMsg.obj = WaWaSystem.gameRoomInfo.resumeData;
                            if (WaWaSystem.mainhandler != null) {
                                WaWaSystem.mainhandler.sendMessage(newMsg);
                            }
                        }
                    }
                }, 7 * 1000);
            }

        }
    }

    /**
     * Skipped while the screen is locked; it clears the must-stop flag that pauseMusic sets.
     */
    private void playMusic() {
        if (!WaWaSystem.isScreenLocked) {
            WaWaSystem.setMustStopMusic(false);
            SoundManager.getInstance(this).playBgMusic(R.raw.playing_game_bg);
        }
    }

    private void pauseMusic() {
        WaWaSystem.setMustStopMusic(true);
        SoundManager.getInstance(getApplicationContext()).pauseBgMusic();
    }

    private void closeMusic() {
        SoundManager.getInstance(getApplicationContext()).stopBgMusic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys still reach the superclass so the stream volume changes; then, if sound is
        // on, the music volume is set again from the saved musicVolume (30 by default). Returning
        // false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            super.onKeyDown(keyCode, event);
            if (GameHelp.soundandmusic) {
                SoundManager.getInstance(MainActivity.this).setBgMusicVolume(
                        GameHelp.setting.getInt("musicVolume", 30));
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An open simple window is closed on every pause, even when the user or room is missing.
        if (simpleWindow != null && isSimpleWindow == true) {
            GameManager.getInstance().handleCloseWindow(simpleWindow);
            isSimpleWindow = false;
        }
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            return;
        }
        pauseMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogWawa.i();
        // Unregistering happens before the user/room check because onCreate registers the receiver
        // only after that check passes; nulling the field stops a second unregister.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            return;
        }
        // Marks the table as exited, tears down GameManager and clears the room on the connection
        // interface when one exists.
        gameExit = true;
        WaWaSystem.ignoreWait();
        GameManager.getInstance().destory();
        if (MainActivity.mConnectInterface != null) {
            MainActivity.mConnectInterface.clearRoom();
        }
        messageReceiver = null;
        closeMusic();
    }

    public void showGameSpeedMatchView() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On the game-over window, or when ActionListManager.STATE_CURRENT is 10, back leaves the
        // game directly; otherwise the exit window opens unless a treasure or game-over window is
        // showing. Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogWawa.i("keyCode == KeyEvent.KEYCODE_BACK");
            if (isOverWindowShowing || ActionListManager.STATE_CURRENT == 10) {
                GameManager.getInstance().sendLeaveGame();
            } else {
                LogWawa.i("treasureShowing:" + treasureShowing);
                LogWawa.i("isOverWindowShowing:" + isOverWindowShowing);
                if (!treasureShowing && !isOverWindowShowing) {
                    showExitWindow();
                }
            }

        }
        return false;
    }

    public boolean isHadInitLord() {
        return hadInitLord;
    }

    public boolean isShoingNetWorkDisconnected = false;

    public void showNetWorkDisconnected() {
        // The window opens at most once while the flag stays set, and never for alone rooms.
        if (isShoingNetWorkDisconnected == false && WaWaSystem.gameRoomInfo.isAlone() == false) {
            SimpleWindowData windowData = new SimpleWindowData();
            windowData.setChangeColorText(null);
            windowData.setChangeColorTextIndex(null);
            windowData.setContent(Locale.get(this, R.string.content_net_errorSession));
            windowData.setOtherData(null);
            SimpleWindow window = new SimpleWindow(WaWaSystem.getActivity(),
                    8,
                    1, windowData);
            GameManager.getInstance().handleShowWindow(window);
            isShoingNetWorkDisconnected = true;
            LogUitl.d(TAG, "showNetWorkDisconnected");
        }
    }

    public boolean isShowingNetWorkBadTip = false;

    public void showNetWorkBadTip() {
        // The toast is shown once; later calls do nothing while the flag stays set.
        if (isShowingNetWorkBadTip == false) {
            Toast.makeText(MainActivity.this, R.string.lord_toast_network_slow, Toast.LENGTH_LONG)
                    .show();
            isShowingNetWorkBadTip = true;
        }
    }

    public boolean isShowingNetWorkReconnect = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WaWaSystem.sysUser == null || WaWaSystem.gameRoomInfo == null) {
            return;
        }
        // Registers this activity with WaWaSystem. Once the status reaches SEND_POKER it sets
        // isUnClick and restarts the music by stopping and then playing; exceptions from reading
        // the status are printed and ignored.
        WaWaSystem.setActivity(this);
        try {
            if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.SEND_POKER.ordinal()) {
                isUnClick = true;
                closeMusic();
                playMusic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示特别提示
     */
    public void showTeatureNews() {

    }

    /** 判断是否是 朝 **/
    private boolean isDay = true;

    public void changeBackground(boolean irDay) {

    }

    public boolean isDay() {
        return isDay;
    }

    int changeDayTime = -1;

    int changeNightTime = -1;

    /**
     * Day and night boundaries come from string resources and are parsed once each, with -1
     * meaning not yet loaded. They are compared against the time coded as hour times 100 plus
     * minute, so 07:05 becomes 705. If the resources were 600 and 1800, 06:00 and 18:00 would
     * count as night and 06:01 as day.
     */
    public boolean checkIsDayTime() {
        if (changeDayTime == -1) {
            changeDayTime = Integer.parseInt(mContext
                    .getString(R.string.backgroundChangeDayTime));
        }
        if (changeNightTime == -1) {
            changeNightTime = Integer.parseInt(mContext
                    .getString(R.string.backgroundChangeNightTime));
        }
        Time t = new Time();

        t.setToNow(); // 取得系统时间。

        int hour = t.hour; // 0-23

        int minute = t.minute;
        int now = hour * 100 + minute;
        try {
            // The time is shown only from SEND_POKER onward; any exception is ignored so the day
            // check still returns.
            if (GameManager.getInstance().getGameContext().getGameStatus().ordinal() >= GameStatus.SEND_POKER.ordinal()) {
                showTime(hour, minute);
            }
        } catch (Exception e) {

        }
        if (now <= changeDayTime || changeNightTime <= now) {
            return false;
        }
        return true;
    }

    public void changeBackgroundByTime() {
        // changeBackground is called only when the day/night result differs from isDay.
        if (checkIsDayTime() != isDay()) {
            changeBackground(checkIsDayTime());
        }
    }
}
