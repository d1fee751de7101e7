/*
 * Shows the signed-in user's list of notices and, for the selected notice, its HTML body in a
 * WebView, an optional title image and an optional button that opens a wap URL. The list arrives
 * as a BytesReader in the launching intent. Bodies, button texts and wap URLs are cached in a
 * Properties file, "notice.cfg", keyed by msgId, a suffix, userId and the colon-free createTime;
 * images are cached as PNG files named the same way. When a body is not cached, or it has an image
 * tag but no image file, the code asks the server again; the reply reaches execute, then
 * handleMsgContent and init, which render and cache it and start the image download. The download
 * runs on a background thread and posts back through mHandler.
 */
package com.obreno.wawapak.hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.galvavio.imageFactory.ImageTools;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.SavePictureUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class NoticeActivity extends GameActivity implements ImageTools.ImageUser {

    /**
     * Settings key prefix for the per-user count of notices already read; the user id is appended
     * to it every time it is used.
     */
    public static final String NOTICE_HAS_READ = "noticeHasRead";
    /**
     * Cache directory for title images; each file name is msgId + userId + createTime + ".png".
     */
    private String filePath = SavePictureUtil.getSDPath() + SavePictureUtil.CACHE + "/";
    /**
     * Parallel arrays with count entries, indexed by list position; handleNoticeList fills them
     * and swaps them together, so an index means the same notice in each.
     */
    private int[] msgIds;
    private int[] publishOwners;
    private int[] ownerIds;
    private int count;
    private String[] createTimes;
    private String[] msgSubjects;
    private ListView mListView;
    private MyAdapter adapter;
    private WebView contentView;
    private ImageFactory imageFactory;
    private Drawable leftBgPictere;
    private Drawable rightBgPicture;
    /**
     * Two frames cut from one drawable: frame 0 is the selected-row background and frame 1 the
     * unselected one.
     */
    private Drawable itemChoosePicture;
    private Drawable itemUnChoosePicture;
    private TextView submitView;
    private ImageView titleView;
    /**
     * Part of every cache key and image file name, so each user's cached notices stay separate.
     */
    private int userId;
    /**
     * Created on the UI thread with the activity, so messages from savePicture's worker thread are
     * handled where views can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 555 carries the bare file name of a freshly downloaded title image; filePath is
            // prepended here to load it.
            if (msg.what == 555) {
                String msgStr = (String) msg.obj;
                LogWawa.i("Notice activity title bitmap:" + msgStr);
                Bitmap bmp = SavePictureUtil.getSdCardImg(filePath + msgStr);
                if (bmp != null) {
                    titleView.setVisibility(View.VISIBLE);
                    // Scales the bitmap to the screen height, e.g. density 1.5 and screenHeight
                    // 720 give (int)(180) * 480 / 720 = 120.
                    bmp.setDensity((int) (120 * WaWaSystem.density) * 480
                            / WaWaSystem.screenHeight);
                    titleView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bmp));
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * In-memory copy of notice.cfg; every getContent reloads the file into it, and every
     * saveContent writes all of it back.
     */
    private Properties properties = new Properties();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BytesReader noticeReader = (BytesReader) this.getIntent().getExtras()
                .getSerializable("noticeReader");
        LogWawa.i("noticeReader=" + noticeReader);
        setContentView(R.layout.notice_window);
        // Read before handleNoticeList, because the cache keys and image names built there include
        // userId.
        userId = WaWaSystem.sysUser.getIntValue(0);
        // Views must exist before handleNoticeList, since requestFirstNotice may already set the
        // content, button and title image.
        findViews();
        if (noticeReader != null) {
            handleNoticeList(noticeReader);
        }
        WaWaSystem.ignoreWait();
        imageFactory = ImageFactory.getInstance();
        initDrawDrawable();
        setBackground();
        initListView();
    }

    private void findViews() {
        contentView = (WebView) findViewById(R.id.notice_textView_content);
        contentView.setBackgroundColor(0xff093e6d);
        titleView = (ImageView) findViewById(R.id.notice_imageView_img);
        submitView = (TextView) findViewById(R.id.notice_textView_submit);
    }

    private void initDrawDrawable() {
        leftBgPictere = imageFactory.getRoundRectPicture(this, 280, 380,
                0xff3092d6, 0xff1569a4, 15, 4, 0xff0a3c69, 0xffffffff)
                .getDrawable();
        rightBgPicture = imageFactory.getRoundRectPicture(this, 500, 380,
                0xff093e6d, 0xff093e6d, 5, 2, 0xff1571c6, 0xffffffff)
                .getDrawable();
        itemChoosePicture = BitmapUtil
                .getDrawables(mContext,
                        R.drawable.bg_notice_choose, 2,
                        1, 1.0f, true)[0];
        itemUnChoosePicture = BitmapUtil
                .getDrawables(mContext,
                        R.drawable.bg_notice_choose, 2,
                        1, 1.0f, true)[1];
    }

    private void setBackground() {
        findViewById(R.id.notice_linear_left).setBackgroundDrawable(leftBgPictere);
        findViewById(R.id.notice_linear_right).setBackgroundDrawable(rightBgPicture);
        findViewById(R.id.notice_imageView_back)
                .setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.btn_back));
        submitView.setBackgroundDrawable(BitmapUtil.getDrawable(this, R.drawable.bg_btn_green_1));
        ChangeImageButtonStyle
                .setButtonStateChangeListener(submitView);
        submitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the wap URL cached for the selected row (the isWap key); openWap reduces
                // it to scheme and host and passes the full URL along encoded.
                openWap(getContent(msgIds[adapter.getSelectItem()], false, true));
            }
        });
        ChangeImageButtonStyle
                .setButtonStateChangeListener(findViewById(R.id.notice_imageView_back));
        findViewById(R.id.notice_imageView_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.notice_listView_list);
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
        // A transparent selector and transparent dividers leave the row backgrounds from getView
        // visible, with a 15 px gap between rows.
        mListView.setSelector(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        mListView.setDivider(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        mListView.setDividerHeight(15);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click on the row already selected does nothing.
                if (adapter.getSelectItem() != position) {
                    // Each newly chosen notice starts scrolled to the top.
                    findViewById(R.id.notice_scroll).scrollTo(0, 0);
                    // When the body is cached, it is shown and the row selected at once; otherwise
                    // the selection moves only when the server reply reaches handleMsgContent.
                    requestOrgetContent(position);
                    setTitlePicture(position);
                    // getContent returns "" rather than null for a missing key, so setButtonText
                    // runs and hides the button until a reply supplies text.
                    if (getContent(msgIds[position], true, false) != null) {
                        setButtonText(msgIds[position]);
                    }
                }
            }
        });
    }

    private void setButtonText(int key) {
        // An empty cached button text hides the button; any other text becomes its label.
        if (getContent(key, true, false).equals("")) {
            submitView.setVisibility(View.GONE);
        } else {
            submitView.setVisibility(View.VISIBLE);
            submitView.setText(getContent(key, true, false));
        }
    }

    private void setTitlePicture(int position) {
        // Same name pattern that savePicture writes, so an image downloaded earlier is found here.
        String path = filePath + msgIds[position] + userId + createTimes[position] + ".png";
        Bitmap bmp = SavePictureUtil.getSdCardImg(path);
        LogWawa.i("Notice activity title bitmap:" + bmp);
        if (bmp != null) {
            titleView.setVisibility(View.VISIBLE);
            bmp.setDensity((int) (120 * WaWaSystem.density) * 480
                    / WaWaSystem.screenHeight);
            titleView.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), bmp));
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads the image and stores it under a bare file name; mHandler then loads it by
     * prefixing filePath.
     */
    private void savePicture(final String url, final int msgId, final String time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no SD path nothing is downloaded and no 555 message is sent.
                    if (SavePictureUtil.getSDPath() != null) {
                        String path = "" + msgId + userId + time + ".png";
                        LogWawa.i("Notice activity title bitmap:" + msgId);
                        LogWawa.i("Notice activity title bitmap:" + path);
                        // Message 555 is sent only after savePic returns; an exception skips it,
                        // so the title view stays as it was.
                        SavePictureUtil.savePic(url, path);
                        Message message = new Message();
                        message.what = 555;
                        message.obj = path;
                        LogWawa.i("Notice activity title bitmap:" + path);
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void requestOrgetContent(int position) {
        // No cached body means the notice has never been fetched, so the server is asked for it.
        if (getContent(msgIds[position], false, false).equals("")) {
            LogWawa.i("requestOrgetContent:");
            requestMsgContent(position);
        } else {
            String path = filePath + msgIds[position] + userId + createTimes[position] + ".png";
            // A cached body with an image tag but no image file is fetched again, because only
            // init starts the image download.
            if (getContent(msgIds[position], false, false).contains("<i")
                    && SavePictureUtil.getSdCardImg(path) == null) {
                requestMsgContent(position);
            } else {
                setContent(getRichString(getContent(msgIds[position], false, false)));
                setSlectItemAndInvalidated(position);
                LogWawa.i("requestOrgetContent:");
            }
        }
    }

    private void setSlectItemAndInvalidated(int position) {
        adapter.setSelectItem(position);
        // Invalidating rebuilds every row, so the highlight and the "new" icons follow the new
        // selection.
        adapter.notifyDataSetInvalidated();
    }

    private void requestMsgContent(int position) {
        AllMessage.requestMsgContent(msgIds[position], 1);
    }

    @Override
    public boolean execute(Message msg) {
        boolean handled = true;
        int what = msg.what;
        // The cast is done before the switch, for every message code.
        BytesReader reader = (BytesReader) msg.obj;
        switch (what) {
            // 262405 is the reply carrying one notice's body.
            case 262405:
                handleMsgContent(reader);
                WaWaSystem.ignoreWait();
                break;
            default:
                handled = super.execute(msg);
        }
        return handled;
    }

    private void handleMsgContent(BytesReader reader) {
        try {
            // Fields are read in this fixed order: UTF body, byte responseId, byte hasNewMsg, int
            // msgId, byte boxId; the order must match the reply layout.
            String msgContentStr = reader.readUTF();
            int responseId = reader.readByte();
            int hasNewMsg = reader.readByte();
            int msgId = reader.readInt();
            int boxId = reader.readByte();
            LogWawa.i("notice<-content->msgContentStr=" + msgContentStr + ";responseId=" + responseId
                    + ";hasNewMsg=" + hasNewMsg + ";msgId=" + msgId + ";boxId=" + boxId);
            // Selects the row whose id matches the reply; if none matches, the selection stays but
            // the body is still shown.
            for (int i = 0; i < count; i++) {
                if (msgId == msgIds[i]) {
                    setSlectItemAndInvalidated(i);
                }
            }
            init(msgContentStr, msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(String msgContentStr, int msgId) {
        String time = "";
        // Finds the createTime for msgId so the image name matches setTitlePicture's; an id not in
        // the list leaves time as "".
        for (int i = 0; i < count; i++) {
            if (msgId == msgIds[i]) {
                time = createTimes[i];
            }
        }
        try {
            setContent(getRichString(msgContentStr));
            saveContent(msgId, false, false, msgContentStr);
            // The read count goes up by one on every reply, including refetches made only because
            // an image file was missing.
            saveHasReadNoticeNum(GameHelp.getSetting(this).getInt(NOTICE_HAS_READ + WaWaSystem.sysUser.getIntValue(0), 0) + 1);
            // The button text and wap URL come from the same b tag and are cached only when
            // present, under their own key suffixes.
            if (getButtonText(msgContentStr) != null) {
                saveContent(msgId, true, false, getButtonText(msgContentStr));
            }
            String wapUrl = getWapUrl(msgContentStr);
            if (wapUrl != null) {
                saveContent(msgId, false, true, wapUrl);
            }
            LogWawa.i("Notice activity title bitmap:" + msgId);
            String path = filePath + msgId + userId + time + ".png";
            // The download starts only when the body has an image tag and no file exists yet for
            // this notice.
            if (getImgUrl(msgContentStr) != null
                    && SavePictureUtil.getSdCardImg(path) == null) {
                savePicture(getImgUrlForSuitScreen(getImgUrl(msgContentStr)), msgId, time);
                LogWawa.i("Notice activity title bitmap:" + msgId);
            }
            // Runs after the button text has been saved, so the label read back is current.
            setButtonText(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getImgUrlForSuitScreen(String url) {
        LogWawa.i(url);
        return url;
    }

    private String getImgUrl(String content) {
        String temp1 = null;
        String temp2 = null;
        // Curly quotes are turned into straight quotes so the URL can be cut out between quote
        // marks.
        String s = ignoreNewLine(content).replaceAll("“", "\"").replaceAll("”", "\"");
        if (s.contains("<i")) {
            // Takes the first image tag, from "<i" through the end of the first "</i>".
            temp1 = s.substring(s.indexOf("<i"), s.indexOf("</i>") + 4);
            int start = temp1.indexOf("\"") + 1;
            int end = temp1.lastIndexOf("\"");
            if (start == -1 || end < start) {
                start = 0;
                end = 0;
                LogWawa.e("start:" + start + " end:" + end);
            }
            temp2 = temp1.substring(start, end);
        }
        LogWawa.i(temp1 + ";" + temp2);
        // null only when the body has no "<i".
        return temp2;
    }

    private String getWapUrl(String content) {
        String s = ignoreNewLine(content);
        LogWawa.i(s);
        if (s.contains("<b")) {
            String temp1 = s.substring(s.indexOf("<b"), s.indexOf("</b>") + 4);
            String[] contents = temp1.split("\"");
            for (String s1 : contents) {
                if (s1.contains("http")) {
                    LogWawa.i("url" + s1);
                    return s1;
                }
            }
        }
        // null when there is no "<b" or no quoted piece with "http".
        return null;
    }

    private String getButtonText(String content) {
        String temp1 = null;
        String temp2 = null;
        String s = ignoreNewLine(content);
        if (s.contains("<b")) {
            temp1 = s.substring(s.indexOf("<b"), s.indexOf("</b>") + 4);
            LogWawa.i(temp1 + ";" + temp1.indexOf(">") + "1;" + temp1.indexOf("</b>"));
            // Text between the first '>' after "<b" and the first "</b>", e.g. <b
            // onclick="openwap">Go</b> gives "Go".
            temp2 = temp1.substring(temp1.indexOf(">") + 1, temp1.indexOf("</b>"));
        }
        LogWawa.i(temp1 + ";" + temp2);
        return temp2;
    }

    private void saveHasReadNoticeNum(int hasReadNum) {
        LogWawa.i(Integer.valueOf(hasReadNum));
        // commit writes the settings synchronously.
        GameHelp.getSetting(this).edit().putInt(NOTICE_HAS_READ + WaWaSystem.sysUser.getIntValue(0), hasReadNum)
                .commit();
    }

    private void setContent(String contentStr) {
        LogWawa.i(contentStr);
        // Loaded as UTF-8 HTML with no base URL.
        contentView.loadDataWithBaseURL(null, contentStr, "text/html", "utf-8", null);
    }

    private void handleNoticeList(BytesReader reader) {
        // The number of records comes from HallActivity's static count, not from the reader, so
        // the two must agree or the reads misalign.
        count = HallActivity.noticemMsgCount;
        msgIds = new int[count];
        publishOwners = new int[count];
        ownerIds = new int[count];
        createTimes = new String[count];
        msgSubjects = new String[count];
        LogWawa.i("notice<-->count=" + count);
        for (int i = 0; i < count; i++) {
            // Each record is int msgId, byte publishOwner, int ownerId, UTF createTime and UTF
            // subject.
            msgIds[i] = reader.readInt();
            publishOwners[i] = reader.readByte();
            ownerIds[i] = reader.readInt();
            createTimes[i] = reader.readUTF();
            msgSubjects[i] = reader.readUTF();
        }
        for (int i = 0; i < count; i++) {
            if (createTimes[i] != null) {
                // Colons are stripped so the time can appear in keys and file names, e.g.
                // "12:30:05" becomes "123005"; this happens before any key lookup below.
                createTimes[i] = createTimes[i].replaceAll(":", "");
            }
            LogWawa.i("notice<-list->msgIds=" + msgIds[i] + ";publishOwners=" + publishOwners[i]
                    + ";ownerIds=" + ownerIds[i] + ";createTimes=" + createTimes[i]
                    + ";msgSubjects=" + msgSubjects[i]);
        }
        int changePosition = 0; // unread notices are moved to the front of the list.
        for (int i = 0; i < count; i++) {
            // A notice with no cached body counts as unread; swapping it to the next front slot
            // keeps the unread notices in their original order.
            if (getContent(msgIds[i], false, false).equals("")) {
                changePosition(msgIds, changePosition, i);
                changePosition(publishOwners, changePosition, i);
                changePosition(ownerIds, changePosition, i);
                changePosition(createTimes, changePosition, i);
                changePosition(msgSubjects, changePosition, i);
                changePosition++;
            }
        }
        // Every notice not moved is counted as read, e.g. 5 notices with 2 unread store 3.
        saveHasReadNoticeNum(count - changePosition);
        if (count != 0) {
            // Runs after the reordering, so row 0, which the adapter selects by default, is the
            // first unread notice if any.
            requestFirstNotice();
        }
        // Runs after getContent has loaded notice.cfg into properties; with count 0 nothing was
        // loaded, so nothing is removed.
        removeOutofdateCotent(); // remove the notice detail content which is not in the list.
        removeOutofdatePicture(); // remove the notice picture which is not in the list.
    }

    private void changePosition(int[] in, int changePosition, int i) {
        int temp = in[changePosition];
        in[changePosition] = in[i];
        in[i] = temp;
    }

    private void changePosition(String[] in, int changePosition, int i) {
        String temp = in[changePosition];
        in[changePosition] = in[i];
        in[i] = temp;
    }

    private void requestFirstNotice() {
        // Same choice as requestOrgetContent for row 0, but the selection is not changed, since
        // the adapter starts at row 0.
        if (getContent(msgIds[0], false, false).equals("")) {
            AllMessage.requestMsgContent(msgIds[0], 1);
        } else {
            String path = filePath + msgIds[0] + userId + createTimes[0] + ".png";
            if (getContent(msgIds[0], false, false).contains("<i")
                    && SavePictureUtil.getSdCardImg(path) == null) {
                AllMessage.requestMsgContent(msgIds[0], 1);
            } else {
                setContent(getRichString(getContent(msgIds[0], false, false)));
                setButtonText(msgIds[0]);
            }
        }
        // Always runs, so row 0 shows a cached title image or hides the title view.
        setTitlePicture(0);
    }

    private String getRichString(String msg) {
        int end1 = 0;

        String temp1 = null;
        // Newlines are hidden as "##" while the image tag and the b tag are cut out, then turned
        // into br tags.
        String s = msg.replaceAll("\n", "##");
        LogWawa.i(s);
        if (s.contains("<i")) {//<i src="pic.jpg"></i>
            temp1 = s.substring(s.indexOf("<i"), s.indexOf("</i>") + 4);
        }

        if (temp1 != null) {
            // The first image tag is removed from the text; the picture is shown separately in
            // titleView.
            s = s.replace(temp1, "");
            LogWawa.i(s);

        }

        end1 = s.length();
        // Drops everything from the first "<b" through the first "</b>", since that part becomes
        // the separate button.
        if (s.indexOf("<b") >= 0) { //<b onclick="openwap">具体活动参见活动中心</b>
            end1 = s.indexOf("<b");
        }

        String string1 = s.substring(0, end1);
        if (s.indexOf("</b>") > 0) {
            String string2 = s.substring(s.indexOf("</b>") + 4, s.length());
            string1 = string1 + string2;
        }
        LogWawa.i(string1);

        string1 = "<html><font color=#ffffff size=3>" + string1 + "</font></html>";
        string1 = string1.replaceAll("##", "\n");
        // Custom tags m, s, k, k1 and k2 become font tags with fixed colours and sizes.
        string1 = string1.replaceAll("<m>", "<font color=#f9c907 size=5>");
        string1 = string1.replaceAll("</m>", "</font>");

        string1 = string1.replaceAll("<s>", "<font color=#29d9ff size=4>");
        string1 = string1.replaceAll("</s>", "</font>");

        string1 = string1.replaceAll("<k>", "<font color=#f9ff5e  size=3>");
        string1 = string1.replaceAll("</k>", "</font>");
        string1 = string1.replaceAll("<k1>", "<font color=#00ff00  size=3>");
        string1 = string1.replaceAll("</k1>", "</font>");
        string1 = string1.replaceAll("<k2>", "<font color=#ff0000  size=3>");
        string1 = string1.replaceAll("</k2>", "</font>");

        string1 = string1.replaceAll("\n", "<br>");
        string1 = string1 + "</font>";
        return string1;
    }

    private String ignoreNewLine(String content) {
        String res = content.replaceAll("\n", "");
        return res;
    }

    private void saveContent(int key, boolean isButton, boolean isWap, String value) {
        String createTimeStr = "";
        // The createTime of the matching notice goes into the key; an id not in the list uses "".
        for (int i = 0; i < count; i++) {
            if (key == msgIds[i]) {
                createTimeStr = createTimes[i];
            }
        }
        String keys;
        if (isButton) {
            // Suffix "txt" marks button text, "wap" the wap URL, and no suffix the body, e.g. id
            // 7, user 42, time "123005" gives "7txt42123005".
            keys = key + "txt";
        } else if (isWap) {
            keys = key + "wap";
        } else {
            keys = "" + key;
        }
        keys = keys + userId + createTimeStr;
        properties.put(keys, value);
        FileOutputStream s;
        try {
            s = WaWaSystem.getActivity().openFileOutput(
                    "notice.cfg",
                    MODE_PRIVATE);
            // Stores the whole in-memory set, so entries pruned by remove are dropped from the
            // file here.
            properties.store(s, "");
            s.close();
            LogWawa.i(properties.getProperty(keys, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getContent(int key, boolean isButton, boolean isWap) {
        String createTimeStr = "";
        for (int i = 0; i < count; i++) {
            if (key == msgIds[i]) {
                createTimeStr = createTimes[i];
            }
        }
        String keys;
        if (isButton) {
            keys = key + "txt";
        } else if (isWap) {
            keys = key + "wap";
        } else {
            keys = "" + key;
        }
        keys = keys + userId + createTimeStr;
        FileInputStream s;
        String content = "";
        try {
            s = WaWaSystem.getActivity().openFileInput("notice.cfg");
            // load merges into the existing properties instead of replacing them.
            properties.load(s);
            // A missing key, missing file or read error gives "".
            content = properties.getProperty(keys, "");
            s.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogWawa.i("notice==getContent=key=" + key + ";value=" + content);
        return content;
    }

    private void removeOutofdateCotent() {
        Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();
        List<String> keyList = new ArrayList<String>();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry = it.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Collects every key first, so remove can change properties without disturbing this
            // iteration.
            keyList.add((String) key);
            LogWawa.i("key=" + key + ";value=" + value);
        }
        remove(keyList);
    }

    private void remove(List<String> keyList) {
        List<String> list = new ArrayList<String>();
        list.addAll(keyList);
        for (int i = 0; i < keyList.size(); i++) {
            for (int j = 0; j < msgIds.length; j++) {
                // A key survives only if it equals msgId + userId + createTime of a listed notice
                // exactly.
                if (keyList.get(i).equals("" + msgIds[j] + userId + createTimes[j])) {
                    list.remove(keyList.get(i));
                }
            }
        }
        for (int i = 0; i < list.size(); i++) {
            LogWawa.i("notice remove:" + list.get(i));
            // Removes only from memory; notice.cfg changes on the next saveContent.
            properties.remove("" + list.get(i));
        }
    }

    private void removeOutofdatePicture() {
        String[] names = SavePictureUtil.getFileName(filePath);
        List<String> nameList1 = new ArrayList<String>();
        if (names != null && names.length > 0) {
            for (String name : names) {
                nameList1.add(name);
            }
            for (int i = 0; i < names.length; i++) {
                for (int j = 0; j < msgIds.length; j++) {
                    // Every file in the cache directory whose name is not a listed notice's image
                    // name is deleted.
                    if (names[i].equals("" + msgIds[j] + userId + createTimes[j] + ".png")) {
                        nameList1.remove(names[i]);
                    }
                }
            }
            LogWawa.i(Integer.valueOf(nameList1.size()));
            for (int i = 0; i < nameList1.size(); i++) {
                SavePictureUtil.deleteFile(filePath + nameList1.get(i));
            }
        }

    }

    private void openWap(String url) {
        String url2 = null;
        try {
            // The full URL is encoded for passing on; url itself is then cut to its scheme and
            // host.
            url2 = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        char[] chrs = url.toCharArray();
        int position = 0;
        if (chrs != null) {
            // position ends at the last character before the third '/'
            int index = 0;
            for (int i = 0; i < chrs.length; i++) {
                if (chrs[i] == '/') {
                    index++;
                }
                if (index == 2) {
                    position = i;
                }
            }
        }
        if (url != null && position != 0) {
            url = url.substring(0, position + 1);
        }
        LogWawa.i("openWap:url=" + url + ";url2=" + url2);
        url = WaWaSystem.getUserPageURLForNotice(url, 101, url2);
        WaWaSystem.openWapExplorer(url, null);
    }

    /**
     * Rows read the parallel arrays by position; count is the row count, and selectItem is the
     * highlighted row, which starts at 0.
     */
    class MyAdapter extends BaseAdapter {
        private int selectItem = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.notice_list_item, null);
                holder = new Holder();
                holder.itemView = convertView.findViewById(R.id.notice_relative_item);
                holder.nameView = (TextView) convertView.findViewById(R.id.notice_textView_name);
                holder.newIconView = (ImageView) convertView
                        .findViewById(R.id.notice_imageView_new_icon);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The "new" icon marks a notice with no cached body; getContent rereads notice.cfg for
            // each row built.
            if (getContent(msgIds[position], false, false).equals("")) {
                holder.newIconView
                        .setBackgroundDrawable(BitmapUtil.getDrawable(NoticeActivity.this,
                                R.drawable.notice_icon_new));
            } else {
                holder.newIconView.setBackgroundDrawable(null);
            }

            // The selected row gets the chosen background and white text, and never shows the
            // "new" icon.
            if ((position) == selectItem) {
                convertView
                        .setBackgroundDrawable(itemChoosePicture);
                holder.nameView.setTextColor(0xffffffff);
                holder.newIconView.setBackgroundDrawable(null);
            } else {
                convertView.setBackgroundDrawable(itemUnChoosePicture);
                holder.nameView.setTextColor(0xff0c3755);
            }

            holder.nameView.setText(msgSubjects[position]);
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        public int getSelectItem() {
            return selectItem;
        }
    }

    /**
     * Row views kept in each recycled row's tag, so findViewById runs only when a row is inflated.
     */
    static class Holder {
        View itemView;
        TextView nameView;
        ImageView newIconView;
    }
}
