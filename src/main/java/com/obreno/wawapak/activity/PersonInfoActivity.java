/*
 * Shows one player's profile, either the signed-in user's or another player's, parsed from a
 * BytesReader record passed in the launching intent. init feeds that record through handleInfo
 * into the many fields, asks the server for the avatar and achievement count, and then builds the
 * shared header (initCommonView) and the tabbed content (initTitleView), whose base, social and
 * game tabs each inflate or attach a fresh view. Server replies come back through execute, which
 * switches on the message code to fill the city list, re-parse or open a refreshed profile, show
 * the unseen-achievement badge, refresh the phone text or set the avatar. Static fields (userID,
 * gameID, wabi, wadou, RegionName, RegionID, gameInfo, achievementView) are shared with static
 * helpers and across instances, and the comparison of userID with the value at sysUser index 0
 * decides everywhere whether the editable own view or the read-only view is built.
 */
package com.obreno.wawapak.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.PP;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.font.BitmapFont;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.SoundManager;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.hall.ShopActivity;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.party3.Party3Util;
import com.obreno.wawapak.party3.QH360PayInterface;
import com.obreno.wawapak.personinfo.AchievementInfo;
import com.obreno.wawapak.personinfo.ChinaDateTransfer;
import com.obreno.wawapak.personinfo.DateTransfer;
import com.obreno.wawapak.personinfo.GameInfo;
import com.obreno.wawapak.scene.Component;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.SystemManager;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BindPhone;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.Locale;
import com.obreno.wawapak.util.ResourceControl;
import com.obreno.wawapak.util.ResourceUserInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Also receives data-change callbacks from sysUser through change(), registered in onCreate, and
 * server messages through execute(Message), which reports whether it handled the message itself.
 */
public class PersonInfoActivity extends GameActivity implements ResourceUserInterface, Component.DataChange {
    private final static String Tag = "PersonInfoActivity";
    /**
     * Holds 1, 2 or 3 for the base, social or game tab; each tab listener in initTitleView
     * compares against it so a second click on the open tab does not rebuild the content.
     */
    int statePosition = 0; //基本信息和社交信息
    /**
     * 1 while the info panel is shown and 2 while the achievement panel is shown; execute forwards
     * incoming messages to achievementView only while this is 2.
     */
    int itemStatePosition = 0;//顶部信息和成就
    private ImageView userHead;//头像
    private ImageView userVip;
    private ImageButton save;
    public TextView mate;
    public TextView association;
    /**
     * Static so the static updateWadou can reach it; it points at the view from the most recently
     * inflated base-info layout, since getBaseInfoView reassigns both text fields on every build.
     */
    private static TextView wadou;
    private static TextView wabi;
    private TextView phoneView;
    private TextView yearTv, monthTv, dayTv, age, animal, constellation;
    private ImageView femaleing, maleing;
    public TextView service;
    //玩家游戏状态
    private TextView onLineTypeView;
    //base_info
    private Button bindphone;
    //成就信息
    public static AchievementInfo achievementView;
    //游戏信息
    public static GameInfo gameInfo;
    /**
     * Id of the profile on screen, as text. onCreate sets it to the signed-in id and handleInfo
     * replaces it with the id read from the record; being static, it is also what another instance
     * or static code last wrote.
     */
    public static String userID;
    /**
     * Taken from the last entry of GameHelp.getGameID; handleInfo and the game tab both recompute
     * it, and the achievement request and the tab click handler send it to the server.
     */
    public static int gameID;
    /**
     * 2 when handleInfo asks for game info on load, 4 when the game tab asks; it is passed
     * unchanged to AllMessage.sendRequestInfo.
     */
    public static int playType;
    /**
     * Set when the mate's profile is requested. While true, execute opens the refreshed record in
     * a new activity instead of reloading this one, and onResume re-runs init, which clears it.
     */
    private boolean isCheckMate = false;//查看配偶信息
    /**
     * Avatar id from the intent extras; portraitUpdate, the avatar reply in execute and onDestroy
     * all key the remote image cache on it.
     */
    private int iconId;//对方头像
    private Drawable publicHead;
    /**
     * memberIdentity equal to 1 selects the member path: animated head frame, member icon, service
     * row and the remaining-days text built from memeberExp.
     */
    private int gender, city, Grade, loverId, tongId, loverHeadId, memberIdentity, memeberExp;
    private int Longevity, Lucky, Power, Bean, cash, otherPlayerGameId, otherPlayerPlayType;
    private int[] Point, GameGrade, Play, Broken;
    private String NickName, Signature, Hobby, BloodType, RegTime, LastTime, loverName, tongName, phone;
    private String honor, Honour, trueName, introduce, netWorkName, birthday;
    private String avatarFile, avatarBack, avatarCompose, backTable;
    private boolean updateFlag;
    private String[] Title;
    private int[] GameID;
    private String Mail;
    /**
     * Becomes true once the achievement-count reply has been read; it stops that reply being
     * parsed twice and enables forwarding of messages to achievementView. init resets it.
     */
    private boolean sendFlag = false;
    private int[] Win, PlayType;
    private String yearStr, monthStr, dayStr;
    /**
     * Written by getEveryMonthDays and read right after by the day picker to size its list.
     */
    private int days;
    private TextView cityTextView;
    /**
     * Time in milliseconds of the last accepted click on the password button; clicks less than
     * 1000 ms later are ignored.
     */
    private double lastModifClickTime = 0;
    /**
     * Same value as the case label in execute that refreshes the phone text.
     */
    public static int BINDPHONEOK = 0x654321;
    public static int RECEIVECODE = 0x123456;
    /**
     * Built once in setGlobalBackground and shared as the background of every divider in both tab
     * layouts, so setGlobalBackground must run before any tab view is built.
     */
    private Drawable splitLineImg;
    /**
     * Kept so onDestroy can dismiss a tip window still on screen.
     */
    private PopupWindow mPopupWindow;

    /**
     * Set by either charge button; onResume then re-runs init so the balances are rebuilt, and
     * clears it.
     */
    private boolean hasEnterChargeCenter = false; //是否进入了充值中心

    /**
     * Order matters here: the no-title request must come before setContentView, as Android
     * requires; the data-change registration makes change() live; userID starts as the signed-in
     * id; and setGlobalBackground runs before init because the tab views read splitLineImg.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.person_info_new);
        WaWaSystem.sysUser.registerDataChage(this);
        userID = WaWaSystem.sysUser.getIntValue(0) + "";
        setGlobalBackground();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        // Only a return from the mate's profile or from the charge center rebuilds the page; init
        // itself resets isCheckMate, and this flag is reset here.
        if (isCheckMate || hasEnterChargeCenter) {
            init();
            hasEnterChargeCenter = false;
        }
        portraitUpdate();
    }

    /**
     * Loads the record and rebuilds the whole page; called from onCreate and from onResume. The
     * intent must carry extras, because getExtras() is dereferenced directly, and the reader extra
     * may be absent, in which case the fields keep their previous values.
     */
    private void init() {
        isCheckMate = false;
        sendFlag = false;
        Intent intent = getIntent();
        iconId = intent.getExtras().getInt("iconId");
        BytesReader reader = (BytesReader) getIntent().getExtras().getSerializable("reader");
        LogWawa.i("reader=" + reader);
        if (reader != null) {
            // Once the intent's own extras are read (Activity.startActivity does so), each copy
            // shares the one reader: read it from the record's start on every return.
            reader.reset();
            // Fills every profile field and the static userID and gameID; the requests and views
            // below read those fields, so this must come first.
            handleInfo(reader);
        }
        LogWawa.i("头像ID=" + iconId);
        // The avatar and the achievement count arrive later as messages handled in execute; the
        // achievement request uses the gameID that handleInfo just set.
        sendRequestMedia(iconId);
        sendRequestForAchievement();
        // initCommonView assigns save, and getBaseInfoView (reached through initTitleView) calls
        // methods on save, so the header must be built before the tabs.
        initCommonView();
        initTitleView();
        updateFlag = true;
        SoundManager.playDelay(SoundManager.Sound_paper_expended, 300);//播放音频
        // When viewing another player, the entry uses the scale-from-corner animation; the back
        // button and onBackPressed use the matching exit animation.
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {//是查看别人的信息，则需要加入动画
            overridePendingTransition(R.anim.scale_enter_from_left_top, R.anim.no_change);
        }
        // Closes the wait state opened by WaWaSystem.showWait calls, such as the one before a
        // profile or save request.
        WaWaSystem.ignoreWait();
    }

    /**
     * 设置公共view
     */
    private void initCommonView() {
        // Members get the animated head frame from initAnim; others get a static frame image.
        if (memberIdentity == 1) {
            initAnim();
        } else {
            findViewById(R.id.person_linear_head).setBackgroundDrawable(BitmapUtil
                    .getDrawable(PersonInfoActivity.this, R.drawable.frame_head_general));
        }
        // Each rebuild returns to the info panel: the info tab pair shows its selected view, the
        // achievement pair its unselected view, and the achievement container is hidden.
        itemStatePosition = 1;
        userVip = (ImageView) findViewById(R.id.person_imageView_vipSign);
        TextView change_head = (TextView) findViewById(R.id.person_textView_change_head);
        change_head.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this,
                R.drawable.bg_btn_green_1));
        // Only the signed-in user may change the avatar, so the button is removed when viewing
        // someone else.
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            change_head.setVisibility(View.GONE);
        }
        // The VIP badge is skipped on the two platform strings checked here; setSelfVipIcon reads
        // VIP, which handleInfo has already filled.
        if (!WaWaSystem.getPlatform().equals("KUWA") && !WaWaSystem
                .getPlatform().equals("DuoKu")) {
            setSelfVipIcon();
        }
        userHead = (ImageView) findViewById(R.id.person_imageView_head);
        // Placeholder avatar; portraitUpdate or the avatar reply in execute replaces it once a
        // bitmap is available.
        publicHead = BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.public_head_boy, null);
        userHead.setImageDrawable(publicHead);
        final LinearLayout infoChoice = (LinearLayout) findViewById(R.id.person_linear_infoChoice);
        infoChoice.setVisibility(View.VISIBLE);
        findViewById(R.id.info_content).setVisibility(View.VISIBLE);
        findViewById(R.id.achievement_info).setVisibility(View.GONE);
        final View personInfoChoose = findViewById(R.id.person_linear_personinfo_choose);
        final View personAchievementChoose = findViewById(R.id.person_linear_achievement_choose);
        personInfoChoose.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.btn_personinfo_click));
        personAchievementChoose.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.btn_personinfo_click));
        findViewById(R.id.person_imageView_child_a).setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.icon_personinfo_child));
        findViewById(R.id.person_imageView_child_b).setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.icon_personinfo_child));
        personInfoChoose.setVisibility(View.VISIBLE);
        final TextView personinfoUnChooseView = (TextView) findViewById(R.id.person_imageView_personinfo_unChoose);
        final TextView achievementUnChooseView = (TextView) findViewById(R.id.person_imageView_achievement_unChoose);
        personinfoUnChooseView.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this,
                R.drawable.btn_personinfo_unclick));
        achievementUnChooseView.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this,
                R.drawable.btn_personinfo_unclick));
        personInfoChoose.setVisibility(View.VISIBLE);
        personinfoUnChooseView.setVisibility(View.GONE);
        personAchievementChoose.setVisibility(View.GONE);
        achievementUnChooseView.setVisibility(View.VISIBLE);
        ImageView personMatch = (ImageView) findViewById(R.id.person_imageView_matchInfo);
        ImageButton mBack = (ImageButton) findViewById(R.id.person_imageButton_back);
        mBack.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.btn_back,
                null));
        ChangeImageButtonStyle.setButtonStateChangeListener(mBack);
        save = (ImageButton) findViewById(R.id.person_imageButton_save);
        ChangeImageButtonStyle.setButtonStateChangeListener(save);
        save.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.btn_bg_save));
        //更换头像
        ChangeImageButtonStyle.setButtonStateChangeListener(change_head);
        // Opens the shop; on return, onResume calls portraitUpdate, which picks up a new avatar
        // from the image cache.
        change_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, ShopActivity.class);
                startActivity(intent);
            }
        });
        //顶部信息
        findViewById(R.id.person_relalive_personinfo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching back to the info panel rebuilds it through initTitleView, which always
                // reopens the base tab and reinstalls the base save action.
                if (itemStatePosition != 1) {
                    itemStatePosition = 1;
                    personInfoChoose.setVisibility(View.VISIBLE);
                    personinfoUnChooseView.setVisibility(View.GONE);
                    personAchievementChoose.setVisibility(View.GONE);
                    achievementUnChooseView.setVisibility(View.VISIBLE);
                    infoChoice.setVisibility(View.VISIBLE);
                    save.setVisibility(View.VISIBLE);
                    findViewById(R.id.info_content).setVisibility(View.VISIBLE);
                    findViewById(R.id.achievement_info).setVisibility(View.GONE);
                    initTitleView();
                }
            }
        });
        //成就
        findViewById(R.id.person_relalive_achievement).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The achievement panel is created lazily and kept in a static field until
                // onDestroy clears it; a fresh count request is sent, the badge is hidden, and
                // save is hidden because there is nothing to save on this panel.
                if (itemStatePosition != 2) {
                    itemStatePosition = 2;
                    if (achievementView == null) {
                        achievementView = new AchievementInfo(PersonInfoActivity.this);
                    }
                    findViewById(R.id.person_textView_notseen_num).setVisibility(View.GONE);
                    AllMessage.sendRequestInfo(Integer.parseInt(userID), 27,
                            gameID, 0);
                    personInfoChoose.setVisibility(View.GONE);
                    personinfoUnChooseView.setVisibility(View.VISIBLE);
                    personAchievementChoose.setVisibility(View.VISIBLE);
                    achievementUnChooseView.setVisibility(View.GONE);
                    findViewById(R.id.info_content).setVisibility(View.GONE);
                    infoChoice.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    RelativeLayout content = (RelativeLayout) findViewById(R.id.achievement_info);
                    content.setVisibility(View.VISIBLE);
                    // The container is emptied before the shared view is added, so repeated
                    // switches never attach it twice.
                    content.removeAllViews();
                    content.addView(achievementView.getView());
                }
            }
        });
        //顶部返回键
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit animation is applied after finish so it governs this activity's closing
                // transition.
                finish();
                overridePendingTransition(R.anim.no_change, R.anim.leave_to_left_top);
            }
        });
        personMatch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameHelp.basicDialog(mContext, getResources().getString(R.string.building_prompt));
            }
        });
    }

    /**
     * Builds the three panel backgrounds and the divider drawable from ImageFactory, passing the
     * size and color arguments unchanged.
     */
    private void setGlobalBackground() {
        ImageFactory imageFactory = ImageFactory.getInstance();
        splitLineImg = imageFactory.getPicture(PersonInfoActivity.this, PP.SPLIT_LINE, 10, 0, null)
                .getDrawable();
        findViewById(R.id.person_relative_all).setBackgroundDrawable(imageFactory
                .getRoundRectPicture(this, 8, 8, -15704926, -16699562, 0, 0, 0, Color.WHITE)
                .getDrawable());
        findViewById(R.id.person_linear_bottom).setBackgroundDrawable(imageFactory
                .getRoundRectPicture(this, 8, 50, -15437139, -16765355, 0, 0, 0, Color.WHITE)
                .getDrawable());
        findViewById(R.id.info_content).setBackgroundDrawable(imageFactory
                .getRoundRectPicture(this, 590, 340, -16701357, -16701357, 10, 3, -16163875, Color.WHITE)
                .getDrawable());
    }

    private AnimationDrawable animationDrawable;

    /**
     * Builds a frame animation from the anim_member_head strip on the head frame. Start is posted
     * to the view's queue so it runs after the view is attached, rather than while onCreate is
     * still running; onDestroy stops it.
     */
    private void initAnim() {
        Drawable[] head = BitmapUtil.getDrawables(this, R.drawable.anim_member_head, 1, 8, 1, true);
        animationDrawable = GameHelp.getFrameAnimation(findViewById(R.id.person_linear_head), head, 300);
        findViewById(R.id.person_linear_head).post(new Runnable() {
            public void run() {
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        });
    }

    /**
     * Chooses whose avatar to show: the signed-in user's id from sysUser index 31, otherwise
     * iconId, or loverHeadId when the profile on screen is the mate's. It then tries the cached
     * bitmap at the size from getImageSize(2), and after that sizes 6, 5, 4 and 3 in turn, keeping
     * the first one found; if none is cached the current image stays.
     */
    public void portraitUpdate() {
        int inconid = 0;
        if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(0)) {
            inconid = WaWaSystem.sysUser.getIntValue(31);
        } else {
            inconid = iconId;
            if (Integer.parseInt(userID) == loverId) {
                inconid = loverHeadId;
            }
        }
        Bitmap newHead = RemoteImage.getRemoteImage(String.valueOf(inconid),
                RemoteImageUtil.getImageSize(2));
        if (newHead != null) {
            userHead.setImageBitmap(newHead);
        } else {
            // 依次尝试其他尺寸的头像
            newHead = RemoteImage.getRemoteImage(String.valueOf(inconid), 6);
            if (newHead != null) {
                userHead.setImageBitmap(newHead);
            } else {
                newHead = RemoteImage.getRemoteImage(String.valueOf(inconid), 5);
                if (newHead != null) {
                    userHead.setImageBitmap(newHead);
                } else {
                    newHead = RemoteImage.getRemoteImage(String.valueOf(inconid), 4);
                    if (newHead != null) {
                        userHead.setImageBitmap(newHead);
                    } else {
                        newHead = RemoteImage.getRemoteImage(String.valueOf(inconid), 3);
                        if (newHead != null) {
                            userHead.setImageBitmap(newHead);
                        }
                    }
                }
            }
        }
    }

    /**
     * Badge count is the server total minus the count stored under userHonorCount in the
     * AchievementNums preferences, which defaults to 0. For example, a total of 12 with 9 stored
     * shows 3; zero or a negative result leaves the badge as it was.
     */
    private void showNotSeenHonorNum(int honorCount) {
        int count = honorCount
                - getSharedPreferences("AchievementNums", 0).getInt("userHonorCount", 0);
        LogWawa.i(count);
        if (count > 0) {
            findViewById(R.id.person_textView_notseen_num).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.person_textView_notseen_num)).setText(count + "");
        }
    }

    /**
     * Splits vip_icon2 into three bitmaps, registers them with ResourceControl (cleared in
     * onDestroy) and uses VIP 1, 2 or 3 to pick index 0, 1 or 2; any other VIP value removes the
     * badge background.
     */
    private void setSelfVipIcon() {
        Bitmap[] images = BitmapUtil.getBitmaps(mContext, R.drawable.vip_icon2, 1, 3, 1, true);
        ResourceControl.getThis(this).register(images);
        Drawable[] drawables = new Drawable[3];
        for (int i = 0; i < images.length; i++) {
            drawables[i] = new BitmapDrawable(mContext.getResources(), images[i]);
        }
        switch (VIP) {
        case 1:
            userVip.setBackgroundDrawable(drawables[0]);
            break;
        case 2:
            userVip.setBackgroundDrawable(drawables[1]);
            break;
        case 3:
            userVip.setBackgroundDrawable(drawables[2]);
            break;
        default:
            userVip.setBackgroundDrawable(null);
            break;
        }
    }

    //基本信息
    private int Province;
    private int VIP;
    /**
     * Title of the per-game entry whose game id is 1001; if no such entry exists it keeps the
     * value from an earlier record.
     */
    private String Rank;

    /**
     * 封装reader,视图公共方法
     *
     * @param reader
     */
    private void handleInfo(BytesReader reader) {
        userID = reader.readInt() + "";
        if (userID != null) {
            if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(0)) {
                WaWaSystem.isMineInfo = true;
            } else {
                WaWaSystem.isMineInfo = false;
            }
        }
        NickName = reader.readUTF();
        avatarFile = reader.readUTF();
        avatarBack = reader.readUTF();
        avatarCompose = reader.readUTF();
        backTable = reader.readUTF();
        VIP = reader.readByte();
        gender = reader.readByte();
        Province = reader.readInt();
        // Out-of-range codes are raised to defaults: a province below 1001 becomes 1001, and a
        // city below 100100 becomes the province's first code, for example province 1005 gives
        // city 100501.
        if (Province < 1001) {
            Province = 1001;
        }
        city = reader.readInt();
        if (city < 100100) {
            city = Province * 100 + 1;
        }
        cash = reader.readInt();
        Bean = reader.readInt();
        Grade = reader.readUnsignedShort();
        Power = reader.readInt();
        Longevity = reader.readInt();
        Lucky = reader.readInt();
        BloodType = reader.readUTF();
        // A null blood type becomes X, which getBloodPosition maps to -1, so the blood picker then
        // marks no row.
        if (BloodType == null) {
            BloodType = "X";//表示未知
        }
        Hobby = reader.readUTF();
        Signature = reader.readUTF();
        Honour = reader.readUTF();
        RegTime = reader.readUTF();
        LastTime = reader.readUTF();

        // An unsigned count from 0 to 65535; all eight per-game arrays use this length and are
        // filled in one pass, where each entry holds an int, an unsigned short, an int, an
        // unsigned short, a string and three ints.
        PlayGameCount = reader.readUnsignedShort();
        GameID = new int[PlayGameCount];
        PlayType = new int[PlayGameCount];
        Point = new int[PlayGameCount];
        GameGrade = new int[PlayGameCount];
        Title = new String[PlayGameCount];
        Win = new int[PlayGameCount];
        Play = new int[PlayGameCount];
        Broken = new int[PlayGameCount];
        for (int i = 0; i < PlayGameCount; i++) {
            GameID[i] = reader.readInt();
            PlayType[i] = reader.readUnsignedShort();
            Point[i] = reader.readInt();
            GameGrade[i] = reader.readUnsignedShort();
            Title[i] = reader.readUTF();
            if (GameID[i] == 1001) {
                Rank = Title[i];
            }

            Win[i] = reader.readInt();
            Play[i] = reader.readInt();
            Broken[i] = reader.readInt();
        }

        OnlineType = reader.readByte();
        ModuleID = reader.readInt();
        Mail = reader.readUTF();
        loverId = reader.readInt();
        loverName = reader.readUTF();
        tongId = reader.readInt();
        tongName = reader.readUTF();
        phone = reader.readUTF();
        birthday = reader.readUTF();
        reader.readByte();
        reader.readByte();
        honor = reader.readUTF();
        trueName = reader.readUTF();
        introduce = reader.readUTF();
        loverHeadId = reader.readInt();

        netWorkName = reader.readUTF();
        otherPlayerGameId = reader.readInt();
        otherPlayerPlayType = reader.readShort();
        reader.readInt();
        memberIdentity = reader.readByte();
        // The server value is lowered by one before display, so 31 is shown as 30 remaining days.
        memeberExp = reader.readUnsignedShort() - 1;

        LogWawa.i("userid=" + userID + " ;nich=" + NickName + ";Signature=" + Signature + ";hobby="
                + Hobby + ";vip=" + VIP + ";gender=" + gender + " ;BloodType=" + BloodType + " ;province="
                + Province + " ;city=" + city + " ;cash=" + cash + " bean=" + Bean + " ;power=" + Power
                + " ;exp=" + Longevity + " ;lucky=" + Lucky + " ;RegTime=" + RegTime + " ;LastTime="
                + LastTime + " mail=" + Mail + ";loverId=" + loverId + ";loverName=" + loverName
                + ";tongId=" + tongId + ";tongName=" + tongName + ";phone=" + phone + ";birthday="
                + birthday + ";honor=" + honor + ";trueName=" + trueName + ";introduce=" + introduce
                + "；配偶头像id=" + loverHeadId + "运营商=" + netWorkName + "游戏ID=" + otherPlayerGameId
                + "游戏type=" + otherPlayerPlayType + "在线状态=" + OnlineType + ";memberIdentity="
                + memberIdentity + ";memeberExp=" + memeberExp);

        int glength = GameHelp.getGameCount(mContext);
        // The last configured game id is used, and playType 2 goes with this load-time request.
        gameID = Integer.parseInt(GameHelp.getGameID(mContext)[glength - 1]);
        playType = 2;
        AllMessage.sendRequestInfo(Integer.parseInt(userID), 11, gameID,
                playType);
        if (Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(0)) {
            WaWaSystem.sysUser.setObjectValue(1, NickName.trim());
        }
    }

    /**
     * Asks for the achievement data (request type 27, play type 0) for the shown user; the 0x10127
     * reply in execute reads the count from it.
     */
    private void sendRequestForAchievement() {
        AllMessage
                .sendRequestInfo(Integer.parseInt(userID), 27, gameID, 0);
    }

    //向服务器请求头像
    private void sendRequestMedia(int userFace) {
        LogWawa.i();
        RemoteImage.sendImageRequest(2, userFace,
                RemoteImageUtil.getImageSize(2));
    }

    /**
     * Opens the base tab and rebuilds the content. The selected and unselected backgrounds are
     * made once per call and shared by the three tab buttons. Each tab swaps the content view, and
     * building the base or social view reinstalls save's click action, so save sends whichever
     * tab's fields were built last.
     */
    private void initTitleView() {
        statePosition = 1;
        final RelativeLayout include = (RelativeLayout) findViewById(R.id.info_content);
        include.removeAllViews();
        include.addView(getBaseInfoView());
        final TextView baseInfoView = (TextView) findViewById(R.id.person_imageView_baseInfo);
        final TextView socialInfoView = (TextView) findViewById(R.id.person_imageView_socialInfo);
        final TextView gameInfoView = (TextView) findViewById(R.id.person_imageView_gameInfo);
        final Drawable chooseImg = ImageFactory
                .getInstance()
                .getTalkBg(PersonInfoActivity.this, 160, 62, 10, 3, 82, 12, 12, -14848,
                        -16039567).getDrawable();
        final Drawable unChooseImg = ImageFactory
                .getInstance()
                .getTalkBg(PersonInfoActivity.this, 160, 62, 10, 3, 82, 12, 0, -12873267, -16039567)
                .getDrawable();
        baseInfoView.setBackgroundDrawable(chooseImg);
        socialInfoView.setBackgroundDrawable(unChooseImg);
        gameInfoView.setBackgroundDrawable(unChooseImg);
        baseInfoView.setTextColor(getResources().getColor(R.color.personinfo_title_choose_color));
        socialInfoView.setTextColor(getResources().getColor(
                R.color.personinfo_title_unChoose_color));
        gameInfoView.setTextColor(getResources().getColor(R.color.personinfo_title_unChoose_color));
        baseInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (statePosition != 1) {
                    statePosition = 1;
                    save.setVisibility(View.VISIBLE);
                    baseInfoView.setBackgroundDrawable(chooseImg);
                    socialInfoView.setBackgroundDrawable(unChooseImg);
                    gameInfoView.setBackgroundDrawable(unChooseImg);
                    baseInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_choose_color));
                    socialInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_unChoose_color));
                    gameInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_unChoose_color));
                    include.removeAllViews();
                    include.addView(getBaseInfoView());
                    // Unlike getBaseInfoView, which hides the mate row when there is no mate, this
                    // click path fills in the default text for a missing mate or association name.
                    if (loverName != null) {
                        mate.setText(loverName);
                    } else {
                        mate.setText(getResources().getString(R.string.personInfo_text_default));
                    }
                    if (tongName != null) {
                        association.setText(tongName);
                    } else {
                        association.setText(getResources().getString(R.string.personInfo_text_default));
                    }
                }
            }
        });
        socialInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (statePosition != 2) {
                    statePosition = 2;
                    save.setVisibility(View.VISIBLE);
                    baseInfoView.setBackgroundDrawable(unChooseImg);
                    socialInfoView.setBackgroundDrawable(chooseImg);
                    gameInfoView.setBackgroundDrawable(unChooseImg);
                    baseInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_unChoose_color));
                    socialInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_choose_color));
                    gameInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_unChoose_color));
                    include.removeAllViews();
                    include.addView(getSocialInfo());
                }
            }
        });
        gameInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (statePosition != 3) {
                    // Like achievementView, the game panel is created once and kept statically;
                    // save is made INVISIBLE rather than GONE, so it keeps its place in the layout
                    // while nothing can be saved.
                    if (gameInfo == null) {
                        gameInfo = new GameInfo(PersonInfoActivity.this);
                    }
                    statePosition = 3;
                    save.setVisibility(View.INVISIBLE);
                    baseInfoView.setBackgroundDrawable(unChooseImg);
                    socialInfoView.setBackgroundDrawable(unChooseImg);
                    gameInfoView.setBackgroundDrawable(chooseImg);
                    baseInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_unChoose_color));
                    socialInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_unChoose_color));
                    gameInfoView.setTextColor(getResources().getColor(
                            R.color.personinfo_title_choose_color));
                    include.removeAllViews();
                    include.addView(gameInfo.getView());
                    gameInfo.setViewBg();
                    //向服务器请求游戏信息
                    int length = GameHelp.getGameCount(mContext);
                    gameID = Integer.parseInt(GameHelp.getGameID(mContext)[length - 1]);
                    // The game tab asks with playType 4, whereas the load in handleInfo used 2.
                    playType = 4;
                    AllMessage.sendRequestInfo(Integer.parseInt(userID),
                            11, gameID, playType);
                }
            }
        });
    }

    /**
     * 获得基本信息页面
     */
    private View getBaseInfoView() {
        LayoutInflater inflater = LayoutInflater.from(PersonInfoActivity.this);
        View view = inflater.inflate(R.layout.base_info, null);
        //设置文本
        String[] array = getResources().getStringArray(R.array.array_person_base_info_self);
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            array = getResources().getStringArray(R.array.array_person_base_info_other);
        }
        if (WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)
                || WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(Party3Util.NAME_QH360)) {
            // Index 12 pairs with the account-safety label in the id list below, so on these
            // platforms that label is blanked.
            array[12] = "";
        }
        int[] ids = {R.id.person_textView_accountHint, R.id.person_textView_nicknameHint,
                R.id.person_textView_serviceHint, R.id.person_textView_wabiHint, R.id.person_textView_wadouHint, R.id.person_textView_gradeHint,
                R.id.person_textView_rankHint, R.id.person_textView_mateHint, R.id.person_textView_associationHint, R.id.person_textView_favoriteGameHint,
                R.id.person_textView_regtimeHint, R.id.person_textView_lastLoginTimeHint, R.id.person_textView_accountSafetyHint,
                R.id.person_textView_phoneHint, R.id.person_textView_mailAddressHint, R.id.person_imageView_onLineType_hint,
                R.id.person_imageView_netTypeHint};

        for (int i = 0; i < ids.length; i++) {
            TextView textView = (TextView) view.findViewById(ids[i]);
            textView.setText(array[i]);
        }
        int[] lineIds = {R.id.person_line_account, R.id.person_line_nick, R.id.person_line_service,
                R.id.person_line_wabi, R.id.person_line_wadou, R.id.person_line_rank,
                R.id.person_line_grade, R.id.person_line_mate, R.id.person_line_favoriteGame,
                R.id.person_line_regtime, R.id.person_line_lastLoginTime, R.id.person_line_safety,
                R.id.person_line_phone, R.id.person_line_mail, R.id.person_line_netType,
                R.id.person_line_lineType};

        for (int i = 0; i < lineIds.length; i++) {
            view.findViewById(lineIds[i]).setBackgroundDrawable(splitLineImg);
        }
        //账号激活
        ImageView activation = (ImageView) view.findViewById(R.id.person_imageView_activation);
        //账号
        TextView accountView = (TextView) view.findViewById(R.id.person_textView_account);
        accountView.setText(userID);
        String platform = WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK);
        ImageView change_account;
        if (platform.equals(Party3Util.NAME_QH360)) {
            change_account = (ImageView) view.findViewById(R.id.person_textView_change_account);
            change_account.setVisibility(View.GONE);
            change_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QH360PayInterface mmiap = (QH360PayInterface) Party3Util.getMMIAPHelp(23);
                    mmiap.qh360_switch_account(PersonInfoActivity.this);
                }
            });
        }
        //昵称
        nicknameText = (EditText) view.findViewById(R.id.person_editText_nickname);
        nicknameText.setText(NickName);
        //设置编辑限制监听
        nicknameText.addTextChangedListener(mTextWatcher);
        //服务
        service = (TextView) view.findViewById(R.id.person_textView_service);
        final ImageView vipIcon = (ImageView) view.findViewById(R.id.person_imageView_vip_icon);
        // Members get the member icon, the remaining-days text built from memeberExp and a
        // different nickname color.
        if (memberIdentity == 1) {
            vipIcon.setVisibility(View.VISIBLE);
            service.setText("(还剩" + memeberExp + "天)");
            nicknameText.setTextColor(-2353153);
        }
        // For another player who is a member, a tip bubble appears one second after the build, at
        // most once per activity because isShowPaoPao is then cleared; any exception from showing
        // it is only logged.
        if (memberIdentity == 1 && Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowPaoPao) {
                        try {
                            showVipTipsWindow(vipIcon);
                        } catch (Exception e) {
                            LogWawa.i("-----vip tips error!!!");
                        }
                        isShowPaoPao = false;
                    }
                }
            }, 1 * 1000);
        }
        vipIcon.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.icon_member));
        ChangeImageButtonStyle.setButtonStateChangeListener(vipIcon);
        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberManager.applyForMember();
            }
        });
        //VIP
        System.out.println("vip类型" + VIP);
        // Outside the two platform strings, the service row is shown only for members. On those
        // two platforms the next block hides it for non-members and leaves the layout's own
        // visibility for members.
        if (!WaWaSystem.getPlatform().equals("KUWA") && !WaWaSystem
                .getPlatform().equals("DuoKu")) {
            int vip = VIP;
            view.findViewById(R.id.person_linearLayout_service).setVisibility(View.GONE);
            view.findViewById(R.id.person_line_service).setVisibility(View.GONE);
            if (memberIdentity == 1){
                view.findViewById(R.id.person_linearLayout_service).setVisibility(View.VISIBLE);
                view.findViewById(R.id.person_line_service).setVisibility(View.VISIBLE);
            }
        }
        // 酷我和多酷只有渠道会员才显示服务栏
        if ((WaWaSystem.getPlatform().equals("KUWA") || WaWaSystem.getPlatform()
                .equals("DuoKu")) && memberIdentity != 1) {
            view.findViewById(R.id.person_linearLayout_service).setVisibility(View.GONE);
            view.findViewById(R.id.person_line_service).setVisibility(View.GONE);
        }

        //蛙币
        Drawable chargeImg = BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.btn_charge,
                null);
        ImageView wabiIcon = (ImageView) view.findViewById(R.id.person_imageView_wabiIcon);
        ImageView wabiCharge = (ImageView) view.findViewById(R.id.person_imageView_wabiCharge);
        wabiCharge.setBackgroundDrawable(chargeImg);
        wabi = (TextView) view.findViewById(R.id.person_textView_wabiNumber);
        //蛙豆
        wadou = (TextView) view.findViewById(R.id.person_textView_wadouNumber);
        ImageView wadouIcon = (ImageView) view.findViewById(R.id.person_imageView_wadouIcon);
        ImageView wadouCharge = (ImageView) view.findViewById(R.id.person_imageView_wadouCharge);
        wadouCharge.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this,
                R.drawable.btn_charge, null));
        //蛙币
        wabi.setText(WaWaSystem.sysUser.getIntValue(49) + "");
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            wabi.setText(cash + "");
        }
        ChangeImageButtonStyle.setButtonStateChangeListener1(wabiCharge);
        // Both charge buttons open the charge center through WaWaSystem.getActivity and differ
        // only in the chargeType extra (12 here, 13 below); the flag makes onResume rebuild the
        // page afterwards.
        wabiCharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hasEnterChargeCenter = true;
                Intent intent = new Intent();
                Bundle bun = new Bundle();
                bun.putInt("chargeType", 12);
                intent.putExtras(bun);
                intent.setClass(WaWaSystem.getActivity(), ChargeCenterActivity.class);
                WaWaSystem.getActivity().startActivity(intent);
            }
        });
        //蛙豆
        wadou.setText(WaWaSystem.sysUser.getIntValue(58) + "");
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            wadou.setText(Bean + "");
        }
        ChangeImageButtonStyle.setButtonStateChangeListener1(wadouCharge);
        wadouCharge.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hasEnterChargeCenter = true;
                Intent intent = new Intent();
                Bundle bun = new Bundle();
                bun.putInt("chargeType", 13);
                intent.putExtras(bun);
                intent.setClass(WaWaSystem.getActivity(), ChargeCenterActivity.class);
                WaWaSystem.getActivity().startActivity(intent);
            }
        });
        //玩家状态
        onLineTypeView = (TextView) view.findViewById(R.id.person_textView_onLineType);
        //等级
        TextView gradeView = (TextView) view.findViewById(R.id.person_textView_grade);
        gradeView.setText(Grade + "");
        //配偶
        mate = (TextView) view.findViewById(R.id.person_textView_mate);
        // Without a mate name, the mate row and its divider are hidden and the look button is made
        // invisible below.
        if (loverName == null) {
            view.findViewById(R.id.person_line_mate).setVisibility(View.GONE);
            view.findViewById(R.id.person_linearLayout_mate).setVisibility(View.GONE);
        } else {
            mate.setText(loverName);
        }
        TextView look = (TextView) view.findViewById(R.id.person_button_look);
        look.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.bg_btn_green_1));
        // Sets isCheckMate before asking for the mate's profile, so the 0x1011D reply opens a new
        // activity; the mate's avatar is requested as well. With no loverId, only the flag is set.
        look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCheckMate = true;
                if (loverId != 0) {
                    GameHelp.personInfo(PersonInfoActivity.this, loverId);
                    RemoteImage.sendImageRequest(2, loverHeadId, RemoteImageUtil.getImageSize(2));
                }
            }
        });
        if (loverName == null) {
            look.setVisibility(View.INVISIBLE);
        }
        //协会
        association = (TextView) view.findViewById(R.id.person_textView_association);
        if (tongName != null) {
            association.setText(tongName);
        } else {
            association.setText(getResources()
                    .getString(R.string.personInfo_text_default));
        }
        TextView regTimeView = (TextView) view.findViewById(R.id.person_textView_regtime);
        String regTime = "(";
        regTime += getString(R.string.personInfo_age_hint) + ":";
        // Shows the first 10 characters of RegTime followed by the age label and getWaWaAge's
        // result in parentheses. A null or shorter RegTime leaves the layout's text, which also
        // keeps getWaWaAge's substring reads within bounds.
        if (RegTime != null && RegTime.length() > 10) {
            regTimeView.setText(RegTime.substring(0, 10) + regTime + getWaWaAge() + ")");
        }

        //上次登录时间
        TextView lastLoginTimeView = (TextView) view.findViewById(R.id.person_textView_lastLoginTime);
        lastLoginTimeView.setText(LastTime);
        //运营商
        TextView netWorkNameTextView = (TextView) view.findViewById(R.id.person_textView_operatorName);
        netWorkNameTextView.setText(netWorkName);
        //帐号安全 修改密码
        TextView modifyPasswd = (TextView) view.findViewById(R.id.person_button_modifyPasswd);
        if (WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)
                || WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(Party3Util.NAME_QH360)) {
            modifyPasswd.setVisibility(View.INVISIBLE);
        }
        modifyPasswd.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.bg_btn_green_1));
        modifyPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks less than 1000 ms apart are dropped. The setting key is "newer" plus the
                // signed-in id; its negation and the current signature, hobby, real name and
                // introduction are passed to the dialog.
                if ((System.currentTimeMillis() - lastModifClickTime) < 1000) {
                    return;
                }
                lastModifClickTime = System.currentTimeMillis();
                boolean b = GameHelp.getSetting(PersonInfoActivity.this).getBoolean("newer" + WaWaSystem.sysUser.getIntValue(0), false);
                GameHelp.showModifyPassDialog(PersonInfoActivity.this, !b, Signature,
                        Hobby, trueName, introduce).show();
            }
        });
        //绑定手机
        bindphone = (Button) view.findViewById(R.id.person_button_bindPhone);
        phoneView = (TextView) view.findViewById(R.id.person_textView_phone);
        setPhoneNumber();
        ChangeImageButtonStyle.setButtonStateChangeListener(bindphone);
        // The timestamp lives in the listener, so the 1000 ms debounce is per button instance. The
        // hk region ignores the click entirely. A phone of 11 or more characters gets the release
        // message, a true Boolean at sysUser object index 60 gets the already-bound message, and
        // otherwise a request of type 32 is sent, only while BindPhone.hasRequestCode is still
        // false.
        bindphone.setOnClickListener(new View.OnClickListener() {

            long last;

            @Override
            public void onClick(View v) {

                if (WaWaSystem.getRegion().equals("hk")) {
                    return;
                }

                if ((System.currentTimeMillis() - last) < 1000) {
                    return;
                }
                last = System.currentTimeMillis();

                if (phone != null && phone.length() >= 11) {
                    GameHelp.basicDialog(PersonInfoActivity.this, getString(R.string.person_release_phone_des));
                } else if ((Boolean) WaWaSystem.sysUser.getObjectValue(60)) {
                    GameHelp.basicDialog(PersonInfoActivity.this, getString(R.string.person_has_bind_des));
                } else {
                    if (BindPhone.hasRequestCode == false) {
                        WaWaSystem.showWait(PersonInfoActivity.this, null, null);
                        AllMessage.sendUserInfoReq(32);
                        BindPhone.hasRequestCode = true;
                    }
                }
            }
        });
        //邮件地址
        TextView active = (TextView) view.findViewById(R.id.person_button_active);
        active.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.bg_btn_green_1));
        EditText mailAddress = (EditText) view.findViewById(R.id.person_editText_mailAddress);
        TextView mailTextView = (TextView) view.findViewById(R.id.person_textView_mail);
        if (Mail == null) {
            mailTextView.setText(getResources().getString(R.string.person_no_mail));
            active.setText(getResources().getString(R.string.person_active_mail));
        } else {
            mailTextView.setText(Mail);
            active.setText(getResources().getString(R.string.person_modify_mail));
        }
        // The mail button is disabled through GameHelp.setDisable, and its click only shows the
        // building prompt.
        GameHelp.setDisable(active, true);
        active.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                GameHelp.basicDialog(mContext, getResources().getString(R.string.building_prompt));
            }
        });
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // An empty trimmed nickname is refused with a dialog. Otherwise only the nickname
                // is new: the signature, hobby, mail, real name and introduction are resent as
                // currently held, and the other slots get -1 or null.
                if (nicknameText.getText().toString().trim().equals("") || nicknameText.getText().toString().trim() == null) {
                    GameHelp.basicDialog(PersonInfoActivity.this,getString(R.string.personInfo_save_wrongful_tip));
                } else {
                    WaWaSystem.showWait(mContext, null, null);
                    AllMessage.sendUpdateInfo(null, nicknameText.getText().toString().trim(), -1, -1, -1,
                            null, -1, -1, -1, Signature, -1, -1, -1, null, Hobby, Mail, trueName, null,
                            introduce);
                }
            }
        });
        //查看他人信息时隐藏充值及账号相关项
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            TextView textView = (TextView) view.findViewById(R.id.person_textView_mateNick);
            textView.setVisibility(View.VISIBLE);
            textView.setText(NickName);
            nicknameText.setVisibility(View.GONE);
            wadouCharge.setVisibility(View.GONE);
            wabiCharge.setVisibility(View.GONE);
            look.setVisibility(View.GONE);
            view.findViewById(R.id.person_line_safety).setVisibility(View.GONE);
            view.findViewById(R.id.person_linear_safety).setVisibility(View.GONE);
            if (WaWaSystem.getRegion().equals("cn")) {
                view.findViewById(R.id.person_linearLayout_phone).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.person_button_bindPhone).setVisibility(View.GONE);
            }
            view.findViewById(R.id.person_line_phone).setVisibility(View.GONE);
            active.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
            view.findViewById(R.id.person_line_mail).setVisibility(View.GONE);
            view.findViewById(R.id.person_linearLayout_mailAddress).setVisibility(View.GONE);
            TextView tv = (TextView) view.findViewById(R.id.person_textView_accountSafety);
            tv.setText(getResources().getString(R.string.personInfo_account_safety));
            view.findViewById(R.id.person_line_lineType).setVisibility(View.VISIBLE);
            view.findViewById(R.id.person_linear_onLineType).setVisibility(View.VISIBLE);
            getOtherPlayerOnlineType();
            // The network row is hidden when OnlineType is 0 or 3, and also when the carrier name
            // is one of the two unknown-network strings or contains "??".
            if (OnlineType == 0 || OnlineType == 3) {
                view.findViewById(R.id.person_linear_netType).setVisibility(View.GONE);
                view.findViewById(R.id.person_line_netType).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.person_linear_netType).setVisibility(View.VISIBLE);
                view.findViewById(R.id.person_line_netType).setVisibility(View.VISIBLE);
            }
            if (netWorkName != null) {
                if (netWorkName.equals("未知网络") || netWorkName.equals("未知網絡") || netWorkName.contains("??")) {
                    view.findViewById(R.id.person_linear_netType).setVisibility(View.GONE);
                }
            }
        }

        // On these platform values the safety, phone and mail blocks are removed for everyone,
        // including the signed-in user.
        if (WaWaSystem.getPlatform().equals(Party3Util.NAME_ND91)
                || WaWaSystem.getPlatform().equals(Party3Util.NAME_LEDOU)
                || WaWaSystem.getPlatform().equals(Party3Util.NAME_SDK3G)
                || WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(Party3Util.NAME_SDK3G)) {
            view.findViewById(R.id.person_textView_accountSafetyHint).setVisibility(View.GONE);
            view.findViewById(R.id.person_textView_phoneHint).setVisibility(View.GONE);
            view.findViewById(R.id.person_textView_mailAddressHint).setVisibility(View.GONE);
            modifyPasswd.setVisibility(View.GONE);
            active.setVisibility(View.GONE);
            bindphone.setVisibility(View.GONE);
            view.findViewById(R.id.person_line_safety).setVisibility(View.GONE);
            view.findViewById(R.id.person_linear_safety).setVisibility(View.GONE);
            view.findViewById(R.id.person_linearLayout_phone).setVisibility(View.GONE);
            view.findViewById(R.id.person_line_phone).setVisibility(View.GONE);
            view.findViewById(R.id.person_line_mail).setVisibility(View.GONE);
            view.findViewById(R.id.person_linearLayout_mailAddress).setVisibility(View.GONE);
        }

        return view;
    }

    private boolean isShowPaoPao = true;

    /**
     * Shows a two-line HTML tip in a PopupWindow at the top right of the screen, offset by
     * screenWidth / 3.3 and screenHeight / 4; on a 720 by 1280 screen that is 218 and 320 pixels.
     * The window is kept in mPopupWindow for onDestroy, closes when touched outside, and is
     * dismissed after 3000 ms if still showing.
     */
    private void showVipTipsWindow(View anchor) {

        View layout = getLayoutInflater().inflate(R.layout.vip_tips_window, null);
        final PopupWindow mWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow = mWindow;

        TextView tv = (TextView) layout.findViewById(R.id.vip_textView_tips);

        String text;

        text = "<font color=#0066ff>蓝晶会员</font>" + "<br>" + "<font color=#5e1508>点击查看更多会员特权</font>";

        int bgRes = R.drawable.hall_getbean_tips_bg;

        mWindow.setBackgroundDrawable(BitmapUtil.getDrawable(PersonInfoActivity.this, bgRes));

        tv.setText(Html.fromHtml(text));

        mWindow.setOutsideTouchable(true);
        if (!mWindow.isShowing()) {
            int rightMovePixel = (int) (WaWaSystem.screenWidth / 3.3f);
            int downMovePixel = (int) (WaWaSystem.screenHeight / 4.f);
            mWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, rightMovePixel, downMovePixel);
        }

        // 3秒后自动关闭提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
        }, 3000);
    }


    /**
     * 获得在线状态
     *
     */
    private void getOtherPlayerOnlineType() {
        String onlineType = getResources().getString(R.string.player_game_state_offline);
        switch (OnlineType) {
        case 0:
        case 3:
            onlineType = getResources().getString(R.string.player_game_state_offline);
            break;
        case 1:
            switch (otherPlayerGameId) {
            case 1001:
                if (otherPlayerPlayType == 2) {
                    onlineType = getResources().getString(R.string.online_game_name_lord);
                } else if (otherPlayerPlayType == 4) {
                    onlineType = getResources().getString(R.string.online_game_name_laizi);
                }
                break;
            case 1012:
                onlineType = getResources().getString(R.string.online_game_chess);
                break;
            case 1016:
                onlineType = getResources().getString(R.string.online_game_majiang);
                break;
            case 1081:
                onlineType = getResources().getString(R.string.online_game_lian_lian_kan);
                break;
            case 1082:
                onlineType = getResources().getString(R.string.online_game_dui_dui_peng);
                break;
            case 1069:
                onlineType = getResources().getString(R.string.online_game_jinhua);
                break;
            }
            break;
        case 2:
        case 4:
            onlineType = getResources().getString(R.string.player_game_state_online);
            break;
        }
        onLineTypeView.setText(onlineType);
    }

    EditText nicknameText = null;

    //社交信息
    private View getSocialInfo() {
        LayoutInflater inflater = LayoutInflater.from(PersonInfoActivity.this);
        View view = inflater.inflate(R.layout.social_info, null);
        //设置文本
        String[] array = getResources().getStringArray(R.array.array_person_social_info);
        int[] ids = new int[12];
        ids[0] = R.id.person_textView_nameHint;
        ids[1] = R.id.person_textView_genderHint;
        ids[2] = R.id.person_textView_bloodTypeHint;
        ids[3] = R.id.person_textView_birthdayHint;
        ids[4] = R.id.person_textView_ageHint;
        ids[5] = R.id.person_textView_animalHint;
        ids[6] = R.id.person_textView_constellationHint;
        ids[7] = R.id.person_textView_hobbyHint;
        ids[8] = R.id.person_textView_positionHint;
        ids[9] = R.id.person_imageView_positionHint;
        ids[10] = R.id.person_textView_moodHint;
        ids[11] = R.id.person_textView_introduceHint;
        for (int i = 0; i < ids.length; i++) {
            TextView textView = (TextView) view.findViewById(ids[i]);
            textView.setText(array[i]);
        }
        int[] lineIds = new int[10];
        lineIds[0] = R.id.social_linear_nameLine;
        lineIds[1] = R.id.social_linear_sexLine;
        lineIds[2] = R.id.social_linear_bloodLine;
        lineIds[3] = R.id.social_linear_birthLine;
        lineIds[4] = R.id.social_linear_animalLine;
        lineIds[5] = R.id.social_linear_contellationLine;
        lineIds[6] = R.id.social_linear_hobbyLine;
        lineIds[7] = R.id.social_linear_introLine;
        lineIds[8] = R.id.person_line_position;
        lineIds[9] = R.id.social_linear_moodLine;
        for (int i = 0; i < lineIds.length; i++) {
            view.findViewById(lineIds[i]).setBackgroundDrawable(splitLineImg);
        }
        //姓名
        final EditText name = (EditText) view.findViewById(R.id.person_editText_name);
        name.setText(trueName);
        //性别
        Bitmap bitmaps[] = BitmapUtil.getBitmaps(PersonInfoActivity.this, R.drawable.txt_gender, 1, 2, 1,
                true);
        // These bitmaps and the frame bitmaps below are registered with ResourceControl, which
        // onDestroy clears.
        ResourceControl.getThis(this).register(bitmaps);
        Drawable[] genderImgs = new Drawable[2];
        for (int i = 0; i < bitmaps.length; i++) {
            genderImgs[i] = new BitmapDrawable(getResources(), bitmaps[i]);
        }
        femaleing = (ImageView) view.findViewById(R.id.person_imageView_femaleing);
        maleing = (ImageView) view.findViewById(R.id.person_imageView_maleing);

        femaleing.setBackgroundDrawable(genderImgs[0]);
        maleing.setBackgroundDrawable(genderImgs[1]);
        final ImageView female = (ImageView) view.findViewById(R.id.person_imageView_female_choice);
        final ImageView male = (ImageView) view.findViewById(R.id.person_imageView_male_choice);
        Bitmap[] frameGenderBitmaps = BitmapUtil.getBitmaps(PersonInfoActivity.this,
                R.drawable.frame_gender, 1, 2, 1, true);
        ResourceControl.getThis(this).register(frameGenderBitmaps);
        final Drawable imgTrue = new BitmapDrawable(getResources(), frameGenderBitmaps[0]);
        final Drawable imgFalse = new BitmapDrawable(getResources(), frameGenderBitmaps[1]);

        // Gender 1 selects the male frame; every other value, including 0, selects female.
        // Clicking either one writes 1 or 2 into gender at once, but nothing is sent until save.
        if (gender == 1) {
            male.setBackgroundDrawable(imgTrue);
            female.setBackgroundDrawable(imgFalse);
        } else {
            female.setBackgroundDrawable(imgTrue);
            male.setBackgroundDrawable(imgFalse);
        }
        male.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gender = 1;
                male.setBackgroundDrawable(imgTrue);
                female.setBackgroundDrawable(imgFalse);
            }
        });
        female.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gender = 2;
                male.setBackgroundDrawable(imgFalse);
                female.setBackgroundDrawable(imgTrue);
            }
        });
        //血型
        final TextView bloodTv = (TextView) view.findViewById(R.id.person_textView_bloodType);
        Drawable imgDown3 = BitmapUtil.getDrawable(PersonInfoActivity.this, R.drawable.spinner_down_3,
                null);
        final ImageView bloodDown = (ImageView) view.findViewById(R.id.person_imageView_down);
        bloodDown.setBackgroundDrawable(imgDown3);

        // The blood type is shown with the blood_xing suffix appended, and the social save removes
        // exactly one trailing character to recover the type, so that suffix must be one character
        // long.
        bloodTv.setText(BloodType + getString(R.string.blood_xing));
        bloodDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view2 = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.spin, null);
                Dialog dialog = GameHelp.displayFrameDialog(view2, 0, 0);

                String[] strItem = getString(R.string.blood_type).split(",");
                // Action 0 is the blood-type picker; the items come from the comma-separated
                // blood_type string, whose order must match the O, A, B, AB order used in
                // listItemAction and getBloodPosition.
                listItemAction(view2, dialog, 0, strItem, bloodTv, getBloodPosition(BloodType), false);
            }
        });
        String systemYear = "";
        String systemMonth = "";
        String systemDay = "";
        //年
        yearTv = (TextView) view.findViewById(R.id.person_textView_year);
        final ImageView yearDown = (ImageView) view.findViewById(R.id.person_imageView_yearDown);
        yearDown.setBackgroundDrawable(imgDown3);
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Years run from the current year down to 1900, year - 1899 entries in all. The picker's
        // selected index is the current year minus the shown year, so a field showing 20 years ago
        // selects index 20.
        final String[] strYear = new String[year - 1899];
        for (int i = 0; i < year - 1899; i++) {
            strYear[i] = (year - i) + "";
        }
        systemYear = year + "";
        final int mouth00 = c.get(Calendar.MONTH) + 1;
        systemMonth = mouth00 < 10 ? "0" + mouth00 : mouth00 + "";
        final int day00 = c.get(Calendar.DAY_OF_MONTH);
        systemDay = day00 < 10 ? "0" + day00 : day00 + "";
        yearDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view2 = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.spin, null);
                Dialog dialog = GameHelp.displayFrameDialog(view2, 0, 0);

                listItemAction(view2, dialog, 3, strYear, yearTv,
                        year - Integer.parseInt(yearTv.getText().toString()), false);
            }
        });
        //月
        monthTv = (TextView) view.findViewById(R.id.person_textView_month);
        // Months are "01" to "12", and the selected index is the shown month minus 1. isMonth is
        // true only here, so picking a month resets the day to "01".
        final String[] strMonth = new String[12];
        for (int i = 0; i < 12; i++) {
            strMonth[i] = "0" + (i + 1);
            if (i >= 9) {
                strMonth[i] = "" + (i + 1);
            }
        }
        final ImageView monthDown = (ImageView) view.findViewById(R.id.person_imageView_monthDown);
        monthDown.setBackgroundDrawable(imgDown3);
        monthDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view2 = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.spin, null);
                Dialog dialog = GameHelp.displayFrameDialog(view2, 0, 0);
                listItemAction(view2, dialog, 3, strMonth, monthTv,
                        Integer.parseInt(monthTv.getText().toString()) - 1, true);
            }
        });
        //日
        dayTv = (TextView) view.findViewById(R.id.person_textView_day);
        // Non-digits are removed from the birthday, then the first four digits fill the year, the
        // next two the month and the rest the day. Without a birthday the fields show today's
        // date, zero-padded.
        if (birthday != null) {
            birthday = formatBirthyday(birthday);
            StringBuilder birthdy = new StringBuilder(birthday);
            yearStr = birthdy.substring(0, 4);
            monthStr = birthdy.substring(4, 6);
            dayStr = birthdy.substring(6);
            yearTv.setText(yearStr);
            monthTv.setText(monthStr);
            dayTv.setText(dayStr);
        } else {
            yearTv.setText(systemYear);
            monthTv.setText(systemMonth);
            dayTv.setText(systemDay);
        }
        final ImageView dayDown = (ImageView) view.findViewById(R.id.person_imageView_dayDown);
        dayDown.setBackgroundDrawable(imgDown3);
        dayDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view2 = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.spin, null);
                view2.setBackgroundColor(Color.YELLOW);
                Dialog dialog = GameHelp.displayFrameDialog(view2, 0, 0);
                // The day list length comes from the month and year currently shown, so a February
                // in a leap year offers 29 days.
                getEveryMonthDays();
                final String[] strDay = new String[days];
                for (int i = 0; i < days; i++) {
                    strDay[i] = "0" + (i + 1);
                    if (i >= 9) {
                        strDay[i] = "" + (i + 1);
                    }
                }
                listItemAction(view2, dialog, 3, strDay, dayTv,
                        Integer.parseInt(dayTv.getText().toString()) - 1, false);
            }
        });
        //年龄
        age = (TextView) view.findViewById(R.id.person_textView_age);
        //生肖
        animal = (TextView) view.findViewById(R.id.person_textView_animal);
        //星座
        constellation = (TextView) view.findViewById(R.id.person_textView_constellation);
        //爱好
        final EditText hobby = (EditText) view.findViewById(R.id.person_editText_hobby);
        hobby.setText(Hobby);
        //详细位置
        if (WaWaSystem.systemLocation.equals("")) {
            view.findViewById(R.id.person_linear_position).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.person_textView_position))
                    .setText(WaWaSystem.systemLocation);
        }
        //省
        final TextView provinceTv = (TextView) view.findViewById(R.id.person_textView_province);
        final ImageView provinceDown = (ImageView) view
                .findViewById(R.id.person_imageView_provinceDown);
        provinceDown.setBackgroundDrawable(imgDown3);
        // Province codes map to list positions with two offsets: below 1018 the index is code
        // minus 1001, otherwise code minus 1003. So 1020 gives index 17, and picking index 17 maps
        // back to 1003 + 17 = 1020 in listItemAction, where positions from 15 upward use the 1003
        // offset.
        final String[] strProvince = Locale.get(WaWaSystem.getActivity(),
                R.string.label_searchRegion_value).split(",");
        int region = 1001;
        if (Province >= 1018) {
            region = 1003;
        }
        int posi = Province - region;
        provinceTv.setText(strProvince[posi]);
        ChangeImageButtonStyle.setButtonStateChangeListener(provinceDown);
        provinceDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view2 = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.spin, null);
                Dialog dialog = GameHelp.displayFrameDialog(view2, 0, 0);
                int region = 1001;
                if (Province >= 1018) {
                    region = 1003;
                }
                listItemAction(view2, dialog, 1, strProvince, provinceTv, Province - region, false);
            }
        });
        //市
        final TextView cityTextView = (TextView) view.findViewById(R.id.person_textView_city);
        final ImageView cityDown = (ImageView) view.findViewById(R.id.person_imageView_cityDown);
        cityDown.setBackgroundDrawable(imgDown3);
        ChangeImageButtonStyle.setButtonStateChangeListener(cityDown);
        cityDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a loaded region list the click only requests the cities of the current
                // province and returns; the 0x10114 reply in execute fills RegionName and
                // RegionID, and the next click opens the picker.
                if (RegionName == null) {
                    GameHelp.request(1, Province);
                    return;
                }
                View view2 = LayoutInflater.from(PersonInfoActivity.this).inflate(R.layout.spin, null);
                Dialog dialog = GameHelp.displayFrameDialog(view2, 0, 0);
                listItemAction(view2, dialog, 2, RegionName, cityTextView, getCityPosition(city), false);
            }
        });

        // RegionName is static, so it may still hold the list from an earlier load;
        // getCityPosition returns 0 when city is not among the ids, so the first name is shown
        // then.
        if (RegionName != null && RegionName.length > 0) {
            Log.i(Tag, "city=" + city + " province=" + Province + " RegionName.length=" + RegionName.length);
            cityTextView.setText(RegionName[getCityPosition(city)]);
        }

        // Stored in the field so the region-list reply in execute can update the city text of this
        // view.
        this.cityTextView = cityTextView;

        if (updateFlag) {
            updateFlag = false;
        }
        //心情
        EditText mood = (EditText) view.findViewById(R.id.person_editText_mood);
        mood.setText(Signature);

        //个性签名
        final EditText introduce = (EditText) view.findViewById(R.id.person_editText_introduce);
        introduce.setText(this.introduce);
        //保存
        final EditText mood2 = mood;
        // Replaces the nickname save installed by getBaseInfoView. This save sends gender, mood,
        // blood type without its suffix, hobby, real name, introduction and a birthday joined as
        // year-month-day with dashes; nickname and mail are sent as null.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WaWaSystem.showWait(mContext, null, null);
                String birthdayString = yearTv.getText().toString() + "-"
                        + monthTv.getText().toString() + "-" + dayTv.getText().toString();
                AllMessage.sendUpdateInfo(null, null, gender, -1, -1, null, -1, -1, -1,
                        mood2.getText().toString(), -1, -1, -1,
                        bloodTv.getText().toString()
                                .substring(0, bloodTv.getText().toString().length() - 1),
                        hobby.getText().toString().trim(), null, name.getText().toString().trim(),
                        birthdayString, introduce.getText().toString().trim());
            }
        });

        //查看他人信息时只显示，不可编辑
        if (Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0)) {
            view.findViewById(R.id.person_linear_position).setVisibility(View.GONE);
            view.findViewById(R.id.person_line_position).setVisibility(View.GONE);
            if (trueName == null) {
                view.findViewById(R.id.person_linearLayout_name).setVisibility(View.GONE);
                view.findViewById(R.id.social_linear_nameLine).setVisibility(View.GONE);
            }
            if (Hobby == null) {
                view.findViewById(R.id.person_linearLayout_hobby).setVisibility(View.GONE);
                view.findViewById(R.id.social_linear_introLine).setVisibility(View.GONE);
            }
            TextView mateName = (TextView) view.findViewById(R.id.social_textView_mateName);
            mateName.setVisibility(View.VISIBLE);
            mateName.setText(trueName);
            name.setVisibility(View.GONE);

            view.findViewById(R.id.social_linear_userGender).setVisibility(View.INVISIBLE);
            TextView mateGender = (TextView) view.findViewById(R.id.social_textView_mateGender);
            mateGender.setVisibility(View.VISIBLE);
            // Uses the same bitmap order as the gender images above: index 1 for gender 1 and
            // index 0 for any other value.
            if (gender == 1) {
                mateGender.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmaps[1]));
            } else {
                mateGender.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmaps[0]));
            }

            bloodDown.setVisibility(View.GONE);
            bloodTv.setBackgroundDrawable(null);
            yearDown.setVisibility(View.GONE);
            yearTv.setVisibility(View.GONE);
            view.findViewById(R.id.person_textView_yearText).setVisibility(View.GONE);

            monthDown.setVisibility(View.GONE);
            monthTv.setBackgroundDrawable(null);

            dayDown.setVisibility(View.GONE);
            dayTv.setBackgroundDrawable(null);

            provinceDown.setVisibility(View.GONE);
            provinceTv.setBackgroundDrawable(null);
            cityDown.setVisibility(View.GONE);
            cityTextView.setBackgroundDrawable(null);
            // For these five province codes the city text is hidden with INVISIBLE, so it still
            // takes its space.
            switch (Province) {
            case 1001:
            case 1002:
            case 1004:
            case 1035:
            case 1036:
                cityTextView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
            }

            TextView hobbyTextView = (TextView) view.findViewById(R.id.social_textView_mateHobby);
            hobbyTextView.setVisibility(View.VISIBLE);
            hobbyTextView.setText(Hobby);
            hobby.setVisibility(View.INVISIBLE);

            TextView signatureTextView = (TextView) view
                    .findViewById(R.id.social_textView_mateSignature);
            signatureTextView.setVisibility(View.VISIBLE);
            signatureTextView.setText(Signature);
            mood.setVisibility(View.INVISIBLE);

            TextView introduceTextView = (TextView) view
                    .findViewById(R.id.social_textView_mateIntroduce);
            introduceTextView.setVisibility(View.VISIBLE);
            introduceTextView.setText(this.introduce);
            introduce.setVisibility(View.GONE);

            save.setVisibility(View.GONE);
        }
        // The handler runs after this method returns, by which time the date fields it reads are
        // filled.
        changeDateHandler.sendEmptyMessage(1);
        return view;
    }

    /**
     * Removes every non-digit character, so separators of any kind give the bare digit run that
     * getSocialInfo splits by position.
     */
    private String formatBirthyday(String birth) {
        // 只保留数字
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(birth).replaceAll("").trim();
    }

    private void setFont(ImageView imageView, int stringId) {
        // The font size scales 25 with screen height over 480: a height of 800 gives 41.
        int fontSize = (int) (1f * WaWaSystem.screenHeight / 480f * 25f);
        int fontColor = getResources().getColor(R.color.deep_brown);
        int borderColor = getResources().getColor(R.color.brown);
        String msg = getResources().getString(stringId);
        imageView.setImageBitmap(new BitmapFont(msg, fontSize, false).setColor(fontColor)
                .setBorder(3, borderColor).setFont(WawaTypeface.HAND_WRITER, PersonInfoActivity.this)
                .getBitmap());
    }

    /**
     * Fills the picker dialog's list and applies a click. action selects the meaning: 0 blood
     * type, 1 province, 2 city, 3 a date part. select is the row drawn as checked and scrolled to;
     * -1 checks none. isMonth resets the day after a month pick.
     */
    private void listItemAction(View view, final Dialog dialog, final int action,
            final String[] item, final TextView tv, final int select, final boolean isMonth) {
        ListView listView = (ListView) view.findViewById(R.id.spinselect);
        ArrayList<HashMap<String, Object>> info = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < item.length; i++) {
            HashMap<String, Object> user = new HashMap<String, Object>();
            user.put("name", " " + item[i]);
            user.put("icon", android.R.drawable.radiobutton_off_background);
            info.add(user);
        }
        SimpleAdapter items = new SimpleAdapter(WaWaSystem.getActivity(), info,
                R.layout.list_name_radio, new String[]{"icon", "name"}, new int[]{R.id.icon,
                R.id.name}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView rebinds the unchecked icon from the row data, so a recycled row
                // only keeps the checked icon when it is the selected position.
                final View view = super.getView(position, convertView, parent);
                if (select == position) {
                    ((ImageView) view.findViewById(R.id.icon))
                            .setImageResource(android.R.drawable.radiobutton_on_background);
                }
                return view;
            }
        };
        listView.setAdapter(items);
        listView.setSelection(select);
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // After the action-specific work the clicked item becomes tv's text and the dialog closes.
        // A rejected date skips both: the dialog is dismissed, a warning is shown, and the earlier
        // text stays.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
                ((ImageView) view.findViewById(R.id.icon))
                        .setImageResource(android.R.drawable.radiobutton_on_background);
                Log.i(Tag, "position=" + position + " item[position]=" + item[position]);
                switch (action) {
                case 0:// 血型

                    switch (position) {
                    case 0:
                        BloodType = "O";
                        break;
                    case 1:
                        BloodType = "A";
                        break;
                    case 2:
                        BloodType = "B";
                        break;
                    case 3:
                        BloodType = "AB";
                        break;
                    }
                    break;
                case 1: // 省
                    int region = 1001;
                    if (position >= 15) {
                        region = 1003;
                    }
                    // The province changes at once and the city list for it is requested; the city
                    // text is only updated when the 0x10114 reply arrives.
                    Province = region + position;
                    GameHelp.request(1, Province);
                    break;
                case 2: // 市
                    // RegionID and RegionName are parallel, so a position from the name list gives
                    // the matching city id.
                    city = RegionID[position];
                    Log.i(Tag, "city=" + city + "  adapterView=" + adapterView + "  view=" + view
                            + " position=" + position + " arg3=" + arg3);
                    break;
                case 3: // 年 月 日
                    Calendar now = Calendar.getInstance();
                    int nowYear = now.get(Calendar.YEAR);
                    int nowMonth = now.get(Calendar.MONTH) + 1;
                    int nowDay = now.get(Calendar.DAY_OF_MONTH);
                    // Date picks may not lie after today. Suppose today is day 10 of month 6 in
                    // the current year. A month pick of 7 is refused, a month pick of 6 while the
                    // day shows 12 is refused, a day pick of 12 with month 6 is refused, and a day
                    // pick of 12 with month 5 is accepted. Year picks apply the same test from the
                    // shown month and day.
                    if (tv == monthTv) {
                        if (Integer.parseInt(yearTv.getText().toString()) == nowYear
                                && Integer.parseInt(item[position]) > nowMonth) {
                            dialog.dismiss();
                            GameHelp.basicDialog(mContext, getString(R.string.person_date_wrong));
                            return;
                        } else if (Integer.parseInt(yearTv.getText().toString()) == nowYear
                                && Integer.parseInt(dayTv.getText().toString()) > nowDay
                                && Integer.parseInt(item[position]) == nowMonth) {
                            dialog.dismiss();
                            GameHelp.basicDialog(mContext, getString(R.string.person_date_wrong));
                            return;
                        }
                    } else if (tv == dayTv) {
                        if (Integer.parseInt(yearTv.getText().toString()) == nowYear
                                && Integer.parseInt(monthTv.getText().toString()) >= nowMonth
                                && Integer.parseInt(item[position]) > nowDay) {
                            dialog.dismiss();
                            GameHelp.basicDialog(mContext, getString(R.string.person_date_wrong));
                            return;
                        }
                    } else if (tv == yearTv) {
                        if (Integer.parseInt(monthTv.getText().toString()) > nowMonth
                                && Integer.parseInt(item[position]) == nowYear) {
                            dialog.dismiss();
                            GameHelp.basicDialog(mContext, getString(R.string.person_date_wrong));
                            return;
                        } else if (Integer.parseInt(monthTv.getText().toString()) == nowMonth
                                && Integer.parseInt(dayTv.getText().toString()) > nowDay
                                && Integer.parseInt(item[position]) == nowYear) {
                            dialog.dismiss();
                            GameHelp.basicDialog(mContext, getString(R.string.person_date_wrong));
                            return;
                        }
                    }
                    // The message is queued before tv gets its new text, but the handler only runs
                    // after this click handler returns, so it reads the updated fields, including
                    // the "01" day after a month pick.
                    changeDateHandler.sendEmptyMessage(1);
                }
                tv.setText(item[position]);
                if (isMonth) {
                    dayTv.setText("01");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * In the hk region the number comes from sysUser object index 10: OP 23 shows a hidden-number
     * string, otherwise the number gets a "852" prefix unless it already starts with it. Elsewhere
     * a phone of at least 11 characters is masked and the button offers release; a shorter or
     * missing phone shows the not-bound text.
     */
    private void setPhoneNumber() {
        if (WaWaSystem.getRegion().equals("hk")) {
            bindphone.setText(getResources().getString(R.string.personInfo_bindPhone));
            if (WaWaSystem.sysUser.getObjectValue(10) != null) {
                if (WaWaSystem.getOP() == 23) {
                    phoneView
                            .setText(getString(R.string.personInfo_phone_secret));
                } else {
                    if (WaWaSystem.sysUser.getObjectValue(10).toString()
                            .startsWith("852")) {
                        phoneView
                                .setText(WaWaSystem.sysUser.getObjectValue(10)
                                        + "");
                    } else {
                        phoneView.setText("852"
                                + WaWaSystem.sysUser.getObjectValue(10));
                    }
                }
            } else {
                phoneView
                        .setText(getResources().getString(R.string.personInfo_phone_noBinding));
            }
        } else {
            if (phone != null && phone.length() >= 11) {
                // 号码中间四位隐藏显示
                if (phone.substring(0, 2).equals("86")) {
                    String phone0 = phone.substring(2, 5);
                    String phone1 = phone.substring(9);
                    String masked = "+86 " + phone0 + "****" + phone1;
                    phoneView.setText(masked);
                } else {
                    String phone0 = phone.substring(0, 3);
                    String phone1 = phone.substring(7);
                    String masked = "+86 " + phone0 + "****" + phone1;
                    phoneView.setText(masked);
                }
                bindphone.setText(getResources().getString(R.string.personInfo_release_bindphone));
            } else {
                phoneView
                        .setText(getResources().getString(R.string.personInfo_phone_noBinding));
                bindphone.setText(getResources().getString(R.string.personInfo_bindPhone));
            }
        }
    }

    /**
     * Sets days from the shown month. 31 and 30 follow the calendar; February is 29 when the year
     * is divisible by 400, 28 when divisible by 100 but not 400, 29 when otherwise divisible by 4,
     * and 28 for all other years. A month outside 1 to 12 gives 31.
     */
    private void getEveryMonthDays() {
        switch (Integer.parseInt(monthTv.getText().toString())) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            days = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            days = 30;
            break;
        case 2:
            int yearInt = Integer.parseInt(yearTv.getText().toString());
            if (yearInt % 400 == 0) {
                days = 29;
                break;
            } else if (yearInt % 100 == 0 && yearInt % 4 == 0) {
                days = 28;
                break;
            } else if (yearInt % 4 == 0) {
                days = 29;
                break;
            } else {
                days = 28;
                break;
            }
        default:
            days = 31;
            break;
        }
    }

    /**
     * Limits the nickname. Up to 8 characters always pass. 9 or 10 characters pass while a
     * weighted size, where characters above 0xFF count 2 and others 1, stays at most 16. Longer
     * text is always trimmed. For example, 9 ASCII characters weigh 9 and pass, while 8 wide
     * characters and one ASCII character weigh 17 and are trimmed.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int i, int j, int k) {

            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int j, int k) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 得到光标开始和结束位置，超过最大数后删除
            editStart = nicknameText.getSelectionStart();
            editEnd = nicknameText.getSelectionEnd();
            int size = 0;
            if (temp.length() > 8) {
                if (temp.length() < 11) {
                    for (int i = 0; i < temp.length(); i++) {
                        if (temp.charAt(i) > 0xFF) {
                            size += 2;
                        } else {
                            size++;
                        }
                    }
                    if (size <= 16) {
                        return;
                    }
                }
                Toast.makeText(mContext, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // On overflow the character before the cursor is deleted, the text is put back and
                // the cursor is placed at its old start.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                nicknameText.setText(s);
                nicknameText.setSelection(tempSelection);
            }
        }
    };

    /**
     * Gives the list index for a blood type in the O, A, B, AB order used by the blood picker;
     * null or any other string gives -1.
     */
    public static int getBloodPosition(String BloodType) {
        int position = -1;
        if (BloodType != null) {
            if (BloodType.equals("O")) {
                position = 0;
            } else if (BloodType.equals("A")) {
                position = 1;
            } else if (BloodType.equals("B")) {
                position = 2;
            } else if (BloodType.equals("AB")) {
                position = 3;
            }
        }
        return position;
    }

    //获取地方名字
    public static String[] RegionName;
    public static int[] RegionID;
    public static final int GradeD_Country = 0x00;
    public static final int GradeD_Province = 0x01;
    public static final int GradeD_City = 0x02;
    public static final int GradeD_County = 0x03;

    /**
     * Linear search for the city id; when it is not present the result is 0, the same as a match
     * on the first entry. RegionID must already be loaded.
     */
    public static int getCityPosition(int city) {
        int position = 0;
        for (int i = 0; i < RegionID.length; i++) {
            if (city == RegionID[i]) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onBackPressed() {
        // The exit animation is applied after super so it covers the closing caused by back, just
        // like the header back button.
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.leave_to_left_top);
    }

    /**
     * Dismisses a showing tip window, stops the member animation and drops the static panels so
     * the next instance creates them with its own context. The visited avatar is removed from the
     * remote image cache and registered with ResourceControl unless it is the same bitmap as the
     * user's own head. isMineInfo is then set back to true, and the registry is cleared together
     * with the bitmaps registered earlier.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        LogWawa.i();
        gameInfo = null;
        achievementView = null;
        Bitmap head = RemoteImage.getRemoteImage(String.valueOf(iconId),
                RemoteImageUtil.getImageSize(2));
        LogWawa.i("head:" + head);
        Bitmap selfHead = RemoteImage.getRemoteImage(String.valueOf(WaWaSystem.sysUser.getIntValue(31)),
                RemoteImageUtil.getImageSize(2));
        if (head != null && head != selfHead) {
            ResourceControl.getThis(this).register(head);
            RemoteImage.removeRemoteImage(String.valueOf(iconId),
                    RemoteImageUtil.getImageSize(2));
        }
        WaWaSystem.isMineInfo = true;
        ResourceControl.getThis(this).clear();

    }

    /**
     * Rewrites the remaining-days text from MemberManager.getMemberPeriod only when the service
     * view exists and the page shows the signed-in user.
     */
    public void updateMemberIdentyDate() {
        // 更新会员期限
        if (!(service == null || Integer.parseInt(userID) != WaWaSystem.sysUser.getIntValue(0))) {
            service.setText("(还剩" + MemberManager.getMemberPeriod() + "天)");
        }
    }

    /**
     * Dispatches server and image messages by their what code and returns true for the codes
     * handled here; any other code goes to WaWaSystem.execute and returns false. Before the
     * switch, a message is also passed to achievementView while its panel is open and the
     * achievement count has been read.
     */
    @Override
    public boolean execute(Message arg0) {
        if (sendFlag && itemStatePosition == 2) {
            achievementView.execute(arg0);
        }
        boolean isprocess = false;
        int name = arg0.what;
        BytesReader reader = (BytesReader) arg0.obj;
        System.out.println(">>execute name = " + Integer.toHexString(name));
        switch (name) {
        case 0x10114: {// 地区列表
            // Layout of the region reply: one byte and one int are skipped, then an unsigned count
            // followed by pairs of int id and string name.
            reader.read();
            reader.readInt();
            int count = reader.readUnsignedShort();
            RegionName = new String[count];
            RegionID = new int[count];
            for (int k = 0; k < count; k++) {
                RegionID[k] = reader.readInt();
                RegionName[k] = reader.readUTF();
                Log.i(Tag, "region=" + RegionID[k] + " Name=" + RegionName[k]);
            }
            Log.i(Tag, "city=" + city + " Province=" + Province);
            // The list position is taken from the digits after the fourth in the city code: city
            // 100503 gives "03", so 3, and the name at index 2 is shown; a default city such as
            // 100501 gives the first name. A position beyond the list length falls back to the
            // first name.
            int position = Integer.parseInt(String.valueOf(city).substring(4));
            Log.i(Tag, "city=" + city + " Province=" + Province + " city - Province * 100-1="
                    + (city - Province * 100 - 1) + " posi=" + position);
            if (position <= RegionName.length) {
                cityTextView.setText(RegionName[position - 1]);
            } else {
                cityTextView.setText(RegionName[0]);
            }
            SystemManager.ignoreWait();
            isprocess = true;
            break;
        }
        case 0x1011D:
            // When the mate was requested, the record opens in a new instance of this activity.
            // Otherwise it replaces the reader extra and is parsed into the fields; the views pick
            // up the values when they are rebuilt, for example on a tab switch or the next init.
            if (isCheckMate) {
                Intent intent = new Intent();
                intent.putExtra("page", 1);
                intent.putExtra("reader", reader);
                intent.setClass(PersonInfoActivity.this, PersonInfoActivity.class);
                startActivity(intent);
            } else {
                // the fresh record is the page's record, which init reads again on a return
                getIntent().putExtra("reader", reader);
                handleInfo(reader);
            }
            WaWaSystem.ignoreWait();
            isprocess = true;
            break;

        case 0x10127://成就信息
            // Read once per init: two ints are skipped, then the unsigned achievement count is
            // read, the unseen badge is updated and forwarding to achievementView is enabled.
            if (!sendFlag) {
                reader.readInt();
                reader.readInt();
                honorCount = reader.readUnsignedShort();
                LogWawa.i("hounorCount=" + honorCount);
                sendFlag = true;
                showNotSeenHonorNum(honorCount);
            }
            WaWaSystem.ignoreWait();
            isprocess = true;
            break;

        // Same value as BINDPHONEOK; only the phone text and button label are refreshed.
        case 0x654321:
            LogWawa.i("bindphone===ok");
            setPhoneNumber();
            isprocess = true;
            break;
        case 0xFF0001: {// 头像图片返回
            // Only the first id in the ImageIds array is checked. It must match this page's avatar
            // id or the mate's; the cached bitmap for that id is shown, or the placeholder head
            // when none is cached.
            int[] id = arg0.getData().getIntArray("ImageIds");
            if (id != null && id.length > 0 && (id[0] == iconId || id[0] == loverHeadId)) {
                Bitmap head = RemoteImage.getRemoteImage(String.valueOf(iconId),
                        RemoteImageUtil.getImageSize(2));
                if (id[0] == loverHeadId) {
                    head = RemoteImage.getRemoteImage(String.valueOf(loverHeadId),
                            RemoteImageUtil.getImageSize(2));
                }
                LogWawa.i("头像图片返回head" + head);
                if (head == null) {
                    userHead.setImageDrawable(publicHead);
                } else {
                    userHead.setImageBitmap(head);
                }
            }
            isprocess = true;
            break;
        }
        default:
            WaWaSystem.execute(name, reader);
            isprocess = false;
            break;
        }
        return isprocess;
    }

    private int honorCount;
    private int PlayGameCount;

    /**
     * Static refresh of both balances from sysUser indexes 49 and 58; it does nothing until a
     * base-info view has set both text fields.
     */
    public static void updateWadou() {
        LogWawa.i("updateWadou");
        if (wabi != null && wadou != null) {
            wabi.setText(WaWaSystem.sysUser.getIntValue(49) + "");
            wadou.setText(WaWaSystem.sysUser.getIntValue(58) + "");
        }
    }

    /**
     * 发送更新用户信息请求
     */
    public static void sendUpdatePersonInfo() {
        GameHelp.personInfo(mContext, WaWaSystem.sysUser.getIntValue(0));
        WaWaSystem.ignoreWait();
    }

    private int ModuleID;
    /**
     * 0 to 4 are handled by getOtherPlayerOnlineType and the network-row check in getBaseInfoView.
     */
    private int OnlineType;

    /**
     * Gives the time since registration in 30-day months. RegTime must hold the year at characters
     * 0 to 4, the month at 5 to 7 and the day at 8 to 10; today's day 31 counts as 30. Within one
     * month the result is today's day minus the registration day plus 1, in days. In the next
     * month it is 30 minus the registration day plus today's day: under 30 gives days, exactly 30
     * gives 1 month, more gives 2 months.
     */
    private String getWaWaAge() {
        String wawaAge = "";
        String monthString = getString(R.string.person_wawaage_month);

        int pYear = Integer.parseInt(RegTime.substring(0, 4));
        int pMonth = Integer.parseInt(RegTime.substring(5, 7));
        int pDay = Integer.parseInt(RegTime.substring(8, 10));

        LogWawa.i("" + pYear + "==" + pMonth + "==" + pDay);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (day == 31) {
            day = 30;
        }
        // For example, registration on day 5 and today day 12 of the same month gives 8.
        // Registration on day 20 and today day 5 of the next month gives 15 days, while day 10 and
        // day 25 give 45, reported as 2 months.
        if (year == pYear && month == pMonth) {
            wawaAge = day - pDay + 1 + "\u5929";
        } else if (year == pYear && month - pMonth == 1) {
            if (30 - pDay + day < 30) {
                wawaAge = (30 - pDay + day) + "\u5929";
            } else if ((30 - pDay + day) == 30) {
                wawaAge = "1" + monthString;
            } else {
                wawaAge = "2" + monthString;
            }
        } else if (year == pYear && month - pMonth >= 2) {
            wawaAge = month - pMonth + monthString;
        } else if (year > pYear && month == pMonth) {
            wawaAge = (year - pYear) + "\u5e74";
        } else if (year - pYear >= 2 && month > pMonth) {
            wawaAge = (year - pYear) + "\u5e74" + (month - pMonth) + monthString;
        } else if (year - pYear >= 2 && month < pMonth) {
            wawaAge = (year - pYear - 1) + "\u5e74" + (12 - pMonth + month) + monthString;
        } else if (year - pYear == 1 && month > pMonth) {
            wawaAge = (year - pYear) + "\u5e74" + (month - pMonth) + monthString;
        } else if (year - pYear == 1 && month < pMonth) {
            wawaAge = (12 - pMonth + month) + monthString;
        }
        return wawaAge;
    }

    // 根据生日刷新年龄、生肖和星座
    private Handler changeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            age.setText(DateTransfer.age(Integer.parseInt(yearTv.getText().toString()),
                    Integer.parseInt(monthTv.getText().toString()),
                    Integer.parseInt(dayTv.getText().toString())).toString());
            long[] date = ChinaDateTransfer.calElement(
                    Integer.parseInt(yearTv.getText().toString()),
                    Integer.parseInt(monthTv.getText().toString()),
                    Integer.parseInt(dayTv.getText().toString()));
            animal.setText(DateTransfer.sxiao((int) date[0]));
            constellation.setText(DateTransfer.star(Integer.parseInt(monthTv.getText().toString()),
                    Integer.parseInt(dayTv.getText().toString())));
        }
    };

    /**
     * Data-change callback from sysUser; it refreshes the coin text only, while the user's own
     * record is the one shown.
     */
    @Override
    public void change() {
        // Only the coin field is refreshed here; the bean field is refreshed through updateWadou
        // or a rebuild of the base tab.
        if (wabi != null && Integer.parseInt(userID) == WaWaSystem.sysUser.getIntValue(0)) {
            wabi.setText(WaWaSystem.sysUser.getIntValue(49) + "");
        }
    }
}
