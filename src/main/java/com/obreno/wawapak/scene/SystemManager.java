/*
 * Holds app-wide UI and system state as statics: the current activity, the object receiving
 * messages, the root component and the wait dialogs. init should run first. It records the
 * activity, measures the screen into WaWaSystem, loads settings, sets WaWaSystem.isLogining and
 * restores the saved account. start launches one background thread that calls WaWaSystem.handle
 * about every 20 ms for the life of the process. show swaps the root component or records that a
 * plain View is on screen. Each wait helper first closes any open wait dialog, so only one is up
 * at a time.
 */
package com.obreno.wawapak.scene;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galvavio.game.BActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.LongWaitDialog;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.WaitDialog;
import com.obreno.wawapak.multimedia.MidPlayer;
import com.obreno.wawapak.util.Locale;

import java.util.Timer;

public class SystemManager extends Component {
    /**
     * Returned by getInstance and used by show, getRoot and getCTop. exit clears it, after which
     * getRoot and getCTop return null and show fails inside its catch.
     */
    protected static SystemManager systemInstance;
    private static final String Tag = "SystemManager";
    public final static int VIP_NONE = 0;
    public final static int VIP_GOLD = 1;
    public final static int VIP_SILVER = 2;
    public final static int VIP_COPPER = 3;
    public final static int VIP_PLATINA = 5;
    /**
     * Subtracted from the screen height in getSceenWH; it is 25 by default and set to 37 on
     * screens 480 pixels wide.
     */
    public static int statusBarHeight = 25;
    /**
     * 当前处理消息的界面对象
     */
    protected static Object messageExecute;
    protected static BActivity activity;
    public static String LOGINURL_CMCC = "http://gmp.i139.cn/bizcontrol/LoginOnlineGame?sender=202&cpId=CP_ID_PLACEHOLDER&cpServiceId=CP_SERVICE_ID_PLACEHOLDER&fid=1000";
    public static String DOWNURL_CMCC = null;
    protected static BActivity lastActivity;
    /**
     * Set when a plain View was last shown, so that the next show of a Component proceeds even if
     * that Component is already the root.
     */
    public static boolean otherShow;
    private Context mContext;
    /**
     * Starts true; it is read and written only through needToStart and setNeedToStart.
     */
    private boolean needToStart = true;

    public SystemManager(Context context) {
        super(context);
        mContext = context;
        setSize(defaultWidth, defaultHeight);
        Log.i(Tag, "canvas init width=" + defaultWidth + " height="
                + defaultHeight);
    }

    public static SystemManager getInstance() {
        return systemInstance;
    }

    /**
     * Calls after the first do nothing: the polling loop never ends, so isAlive stays true and the
     * thread is never started twice.
     */
    public void start() {
        LogWawa.i("handleRemoteMessageThread:" + handleRemoteMessageThread.isAlive());
        if (!handleRemoteMessageThread.isAlive())
            handleRemoteMessageThread.start();
    }

    /**
     * This field is initialised when the instance is constructed, even though it is declared below
     * start. Throwables from handle are printed and the loop goes on, so one bad message does not
     * stop processing. The 20 ms sleep limits polling to about 50 rounds a second.
     */
    private Thread handleRemoteMessageThread = new Thread(new Runnable() {

        @Override
        public void run() {
            while (true) {
                try {
                    WaWaSystem.handle();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Clears the statics but leaves the polling thread running.
     */
    public void exit() {
        systemInstance = null;
        messageExecute = null;
    }

    public void init(BActivity activity) {
        LogWawa.i();
        SystemManager.activity = activity;
        getSceenWH(activity);
        WaWaSystem.soundPlayer = new MidPlayer(WaWaSystem.getActivity());
        GameHelp.loadSetting(WaWaSystem.getActivity());
        // RemoteImage.sendImageRequest ignores every request until this flag is true.
        WaWaSystem.isLogining = true;
        /**
         * 账号密码
         */
        String[] accountPwd = MainMenuActivity.getAccount();
        // The account id is parsed as an int into value slot 0, and the second element goes to
        // object slot 7. A non-numeric id throws NumberFormatException out of init.
        if (accountPwd != null && accountPwd.length >= 2) {
            WaWaSystem.sysUser.setIntValue(0, Integer.parseInt(accountPwd[0]));
            WaWaSystem.sysUser.setObjectValue(7, accountPwd[1]);
            LogWawa.i("------WaWaSystem.sysUser account=" + accountPwd[0]);
        }
    }

    private void getSceenWH(Activity activity) {
        LogWawa.i();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WaWaSystem.screenWidth = dm.widthPixels; // 获得分辨率宽
        WaWaSystem.screenHeight = dm.heightPixels; // 获得分辨率高
        WaWaSystem.density = dm.density;
        LogWawa.i("WaWaSystem.density = " + WaWaSystem.density);
        WaWaSystem.defaultWidth = dm.widthPixels; // 获得布局宽
        // Example: a 480 x 800 display gives defaultHeight 800 - 37 = 763, and a 720 x 1280
        // display gives 1280 - 25 = 1255.
        if (WaWaSystem.screenWidth == 480) {
            statusBarHeight = 37;
        }
        WaWaSystem.defaultHeight = dm.heightPixels - statusBarHeight;// 布局高度去掉状态栏高度
        Log.i(Tag, "witthPixels=" + dm.widthPixels + " dm.heightPixels="
                + dm.heightPixels + " statusBarHeight=" + statusBarHeight);
    }

    public static Object getMessageExecute() {
        return messageExecute;
    }

    public static void setMessageExecute(Object messageExecute) {
        SystemManager.messageExecute = messageExecute;
    }

    public void resetSystem() {
        messageExecute = null;
        System.out.println("SystemManager resetSystem end.");
    }

    /**
     * 得到Wawa的活动任务
     */
    public final static BActivity getActivity() {
        return activity;
    }

    /**
     * 设置WaWa的活动任务
     *
     * @param act
     */
    public final static void setActivity(BActivity act) {
        activity = act;
        Log.i(Tag, "setActivity=" + activity);
    }

    public final static BActivity getLastActivity() {
        return lastActivity;
    }

    public final static void setLastActivity(BActivity activity) {
        lastActivity = activity;
        Log.i(Tag, "setActivity=" + activity);
    }

    /**
     * 显示当前界面
     *
     * @param ui 需要显示的界面
     */
    public final static void show(Object ui) {
        try {
            System.gc();
            if (ui instanceof Component) {
                Component c1 = getRoot();
                Component c = (Component) ui;
                Log.i(Tag, "root=" + c + " old=" + c1 + " otherShow" + otherShow);
                // A Component is shown only if it differs from the current root or a View was
                // shown since. It goes into slot 0, the old root is told it is hidden, the new one
                // is told it is shown, and it becomes the message receiver.
                if (c != c1 || otherShow) {
                    otherShow = false;
                    systemInstance.setComponent(c, 0);
                    if (c1 != null)
                        c1.hideNotify();
                    c.showNotify();
                    ((Component) c).visible = true;
                    Log.i(Tag, "show view=" + ui);
                    WaWaSystem.setMessageExecute(ui);
                    Intent intent = new Intent();
                    WaWaSystem.getActivity().startActivity(intent);
                }
            } else if (ui instanceof View) {
                otherShow = true;
                Log.i(Tag, "show view=" + ui);
                WaWaSystem.setMessageExecute(ui);
                Intent intent = new Intent();
                WaWaSystem.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得得到当前根节点视图
     */
    public final static Component getRoot() {
        // Slot 0 of systemInstance holds the root; the result is null when there is no instance.
        return systemInstance != null ? systemInstance.getComponent(0) : null;
    }

    /**
     * 得得到当前的顶端视图
     */
    public final static Component getCTop() {
        return systemInstance != null ? systemInstance.getPopComponent() : null;
    }

    private static WaitDialog waitDialog;
    private static LongWaitDialog LongwaitDialog;
    private static boolean change = false;
    private static Drawable background;
    private static TextView tv2;
    private static Timer timer;

    public final static WaitDialog showWait(Context context, String wait, String cancel) {
        // Closes both wait dialogs and cancels the timer first, so a new WaitDialog is built for
        // the given context.
        ignoreWait();
        // A null text falls back to the localized wait_tip string.
        if (wait == null) {
            wait = Locale.get(WaWaSystem.getActivity(), R.string.wait_tip);
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(context, wait, cancel);
        } else {
            waitDialog.setWaitString(wait, cancel);
        }
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Same as the method above, but passes isDisable5s to the dialog constructor.
     */
    public final static WaitDialog showWait(Context context, String wait, String cancel, boolean isDisable5s) {
        ignoreWait();
        if (wait == null) {
            wait = Locale.get(WaWaSystem.getActivity(), R.string.wait_tip);
        }
        if (waitDialog == null) {
            waitDialog = new WaitDialog(context, wait, cancel, isDisable5s);
        } else {
            waitDialog.setWaitString(wait, cancel);
        }
        waitDialog.show();
        return waitDialog;
    }

    public final static LongWaitDialog showLongWait(Context context, String wait, String cancel) {
        ignoreWait();
        if (wait == null) {
            wait = Locale.get(WaWaSystem.getActivity(), R.string.wait_tip);
        }
        if (LongwaitDialog == null) {
            LongwaitDialog = new LongWaitDialog(context, wait, cancel);
        } else {
            LongwaitDialog.setWaitString(wait, cancel);
        }
        LongwaitDialog.show();
        // The listener clears the field only when the dismissed dialog is still the current one,
        // so closing an older dialog does not drop a newer one.
        LongwaitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialog == LongwaitDialog) {
                    ignoreLongWait();
                }
            }
        });
        return LongwaitDialog;
    }

    public final static void ignoreWait() {
        // Dismiss errors are swallowed and the fields are nulled anyway, so the next show builds a
        // fresh dialog.
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();
            } catch (Exception e) {
            }

            waitDialog = null;
        }

        if (LongwaitDialog != null) {
            try {
                LongwaitDialog.dismiss();
            } catch (Exception e) {
            }

            LongwaitDialog = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    public final static void ignoreLongWait() {
        if (LongwaitDialog != null) {
            try {
                LongwaitDialog.dismiss();
            } catch (Exception e) {
            }
            LongwaitDialog = null;
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Reports only the short wait dialog; a long wait dialog on its own gives false.
     */
    public final static boolean isShowWait() {
        return waitDialog != null;
    }

    public boolean checkVIPRight(int vip) {
        // Returns false for every VIP level.
        return false;
    }

    public void saveSystemSetting() {
    }

    public void sendExceptionReport(Throwable t, String s) {
    }

    public void setNeedToStart(boolean b) {
        needToStart = b;
    }

    public boolean needToStart() {
        return needToStart;
    }
}
