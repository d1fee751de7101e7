/*
 * Builds the achievement panel of the person-info screen and keeps the parsed achievement data
 * behind it. The constructor inflates the layout, decodes the placeholder bitmaps, builds the tab
 * and dialog backgrounds, and wires the listeners. execute then parses the achievement-list
 * message into parallel arrays indexed by achievement position, requests icons for earned entries,
 * fills the grid and saves the earned count; later image replies only refresh the grid. The code
 * treats the first userHonorCount entries as earned and the rest as not yet earned. The two tabs
 * set count, which the grid adapter reports as its size, and a tapped entry opens a detail dialog
 * at once or after a server reply.
 */
package com.obreno.wawapak.personinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.galvavio.imageFactory.ImageFactory;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.ResourceUserInterface;

import java.util.Arrays;

/**
 * 成就信息
 *
 */
public class AchievementInfo implements View.OnClickListener, ResourceUserInterface {
    private TextView latestNum, allNum, latestHonorView, allHonorView; // 成就数量
    private ImageView allIconView; // 成就图标
    private ImageFactory imageFactory; // 背景图片生成类
    private GameActivity mActivity; // Activity环境
    private View mView; // 成就视图
    private SharedPreferences msPreferences; // 记录用户信息数据
    private int userHonorCount, allHonorCount; // 用户已获得成就数，总成就数
    private int moduleID; // 模块id
    /**
     * honorId, flag, honorName and honorDes have one slot per achievement (allHonorCount), but
     * achieveData takes its own length from the message and is indexed by the same position.
     */
    private int[] honorId, flag, achieveData; // 成就id，标记，进度数据
    private String[] honorName, honorDes; // 成就名称、描述
    private GridView mGridView; // 成就列表
    /**
     * Holds a decimal integer string that showAchievementDialog parses as the completed progress;
     * it is shared by every achievement's dialog.
     */
    private String data; // 已完成的进度数据
    private Bitmap loadingBmp, noneBmp; // 加载,未获得成就显示图片
    private Drawable chooseImg, unChooseImg, dialogBg; // 所选,未选，弹出框图片
    private int count; // 游戏列表（显示全部或最近）的成就数
    private int userId; // 用户id
    /**
     * Set on every grid tap, so mHandler opens the dialog for the most recently tapped entry.
     */
    private int unitPosition; // 选择项坐标

    /** 收到消息后显示所选成就的弹出框 */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogWawa.i();
            showAchievementDialog(unitPosition, false);
            WaWaSystem.ignoreWait();
        }
    };

    public AchievementInfo(Activity mActivity) {
        LogWawa.i("=== create achievement");
        this.mActivity = (GameActivity) mActivity;
        imageFactory = ImageFactory.getInstance();
        // The order matters: views must exist before backgrounds and listeners are set, and
        // initBackground must build chooseImg and unChooseImg before setItemBackGround uses them.
        findViews(); // 取控件
        initBackground(); // 给背景图赋值
        setItemBackGround(); // 设置控件背景
        setListener(); // 设置监听
    }

    /**
     * 取控件
     */
    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.person_achievement, null);
        latestNum = (TextView) mView.findViewById(R.id.achievement_textView_latestNum);
        allNum = (TextView) mView.findViewById(R.id.achievement_textView_allNum);
        allIconView = (ImageView) mView.findViewById(R.id.achievement_imageView_allIcon);
        latestHonorView = (TextView) mView.findViewById(R.id.achievement_textView_latest);
        allHonorView = (TextView) mView.findViewById(R.id.achievement_textView_all);
        mGridView = (GridView) mView.findViewById(R.id.achievement_myGridView);

    }

    /**
     * 给背景图赋值
     */
    private void initBackground() {

        loadingBmp = BitmapUtil.decodeResource(mActivity, R.drawable.achievement_loading, true); // 加载
        noneBmp = BitmapUtil.decodeResource(mActivity, R.drawable.achievement_none, true); // 未获得成就显示

        /** 生成背景图片 */
        chooseImg = imageFactory.getTalkBg(mActivity, 160, 62, 10, 3, 73, 12, 12, 0xFFFFC600,
                0xFF0B4171).getDrawable(); // 所选最新and全部皮肤选择图片背景
        unChooseImg = imageFactory.getTalkBg(mActivity, 160, 62, 10, 3, 73, 12, 0, 0xFF3B91CD, 0xFF0B4171)
                .getDrawable(); // 未选最新and全部皮肤选择图片背景
        dialogBg = imageFactory.getRoundRectPicture(mActivity, 290, 260, 0xFF2A97DA, 0xFF004B8B, 15, 2, 0xFF11305C,
                0xFFFFFFFF).getDrawable(); // 对话框背景
    }

    /**
     * 设置控件背景
     */
    private void setItemBackGround() {

        /** 设置成就列表（显示全部或最近）的背景 */
        mGridView.setBackgroundDrawable(imageFactory.getRoundRectPicture(mActivity, 590, 340, 0xFF012853, 0xFF012853,
                10, 3, 0xFF095BDD, 0xFFFFFFFF).getDrawable());

        allIconView.setBackgroundDrawable(BitmapUtil.getDrawable(mActivity, com.unicom.dcLoader.R.drawable.ic_launcher)); // 设置成就图标背景

        latestHonorView.setBackgroundDrawable(chooseImg); // 设置成就显示最近背景
        latestHonorView.setTextColor(mActivity.getResources().getColor(
                R.color.personinfo_title_choose_color)); // 设置最新成就最新字体颜色
        allHonorView.setBackgroundDrawable(unChooseImg); // 设置成就显示全部背景
        allHonorView.setTextColor(mActivity.getResources().getColor(
                R.color.personinfo_title_unChoose_color)); // 设置全部所有成就

    }

    /**
     * 保存成就数量
     *
     * @param num 用户已获得的成就数
     */
    private void saveAchievementNums(int num) {
        // Stores the earned count under key "userHonorCount" in the private "AchievementNums"
        // preferences; commit writes synchronously, and each call overwrites the previous value.
        msPreferences = mActivity.getSharedPreferences("AchievementNums", Context.MODE_PRIVATE);
        msPreferences.edit().putInt("userHonorCount", num).commit();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        latestHonorView.setOnClickListener(this);
        allHonorView.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int[] xy = new int[2];
                view.getLocationOnScreen(xy);
                unitPosition = position;
                // The two conditions exclude each other: with userHonorCount 3, taps on positions
                // 0 to 2 open the dialog at once, while position 3 and above send a request and
                // wait for mHandler. With userHonorCount 0, every tap sends a request, and
                // parseInt throws if the user id string is not numeric.
                if (position > userHonorCount - 1) {
                    AllMessage.sendRequestInfo(Integer.parseInt(PersonInfoActivity.userID), 31,
                            PersonInfoActivity.gameID, honorId[position]);
                }
                if (position <= userHonorCount - 1) {
                    showAchievementDialog(position, true);
                }
            }
        });
    }

    /**
     * 事件监听
     */
    public void onClick(View v) {
        // Both tabs swap the chosen and unchosen backgrounds and text colours, then set count,
        // which ImageAdapter.getCount returns as the number of grid cells.
        switch (v.getId()) {
        case R.id.achievement_textView_latest: // 最新
            latestHonorView.setBackgroundDrawable(chooseImg); // 设置最新背景
            latestHonorView.setTextColor(mActivity.getResources().getColor(
                    R.color.personinfo_title_choose_color)); // 设置最新成就的字体背景
            allHonorView.setBackgroundDrawable(unChooseImg); // 设置全部所有成就背景
            allHonorView.setTextColor(mActivity.getResources().getColor(R.color.personinfo_title_unChoose_color)); // 设置全部所有成就的字体背景
            mGridView.requestLayout(); // 刷新列表布局
            count = userHonorCount; // 设置最新
            break;
        case R.id.achievement_textView_all: // 全部
            latestHonorView.setBackgroundDrawable(unChooseImg); // 设置最新背景
            latestHonorView.setTextColor(mActivity.getResources().getColor(R.color.personinfo_title_unChoose_color)); // 设置最新成就的字体背景
            allHonorView.setBackgroundDrawable(chooseImg); // 设置全部所有成就背景
            allHonorView.setTextColor(mActivity.getResources().getColor(R.color.personinfo_title_choose_color)); // 设置全部所有成就的字体背景
            mGridView.requestLayout();
            count = allHonorCount; // 设置全部
            break;
        }
    }

    /**
     * 得到成就的视图
     *
     * @return View
     */
    public View getView() {
        return mView;
    }

    /**
     * 接收成就的消息 解析收到的数据
     */
    public boolean execute(Message msg) {
        boolean succeed = true;
        // The cast happens before the switch, so msg.obj must be a BytesReader even for the image
        // reply, which does not read it.
        BytesReader data = (BytesReader) msg.obj;
        switch (msg.what) {
        case 65831: // 成就列表
            // The reads must follow the message layout exactly: two ints, two unsigned shorts,
            // then allHonorCount records of int id, byte flag and two UTF strings, then an
            // unsigned short count followed by that many ints.
            userId = data.readInt();
            moduleID = data.readInt();
            // Unsigned shorts keep both counts in 0 to 65535, so the array sizes below are never
            // negative.
            userHonorCount = data.readUnsignedShort();
            allHonorCount = data.readUnsignedShort();
            honorId = new int[allHonorCount];
            flag = new int[allHonorCount];
            honorName = new String[allHonorCount];
            honorDes = new String[allHonorCount];
            for (int i = 0; i < allHonorCount; i++) {
                honorId[i] = data.readInt();
                flag[i] = data.readByte();
                honorName[i] = data.readUTF();
                honorDes[i] = data.readUTF();
                LogWawa.i("honorId[" + i + "]=" + honorId[i] + ";flag[" + i + "]=" + flag[i] + ";honorName[" + i
                        + "]=" + honorName[i] + ";honorDes[" + i + "]=" + honorDes[i]);
            }
            int totalhonorCount = data.readUnsignedShort();
            achieveData = new int[totalhonorCount];
            for (int i = 0; i < achieveData.length; i++) {
                achieveData[i] = data.readInt();
                LogWawa.i("总成就=" + totalhonorCount + ";目标完成数据=" + achieveData[i]);
            }
            LogWawa.i("成就列表：userId=" + userId + ";moduleID=" + moduleID + ";userHonorCount=" + userHonorCount
                    + ";allHonorCount=" + allHonorCount);
            // The arrays must be filled before this point, since both the icon requests and the
            // adapter index them by position.
            sendRequestMedia(); // 请求图片
            setDatas();
            saveAchievementNums(userHonorCount); // 保存成就数量
            WaWaSystem.ignoreWait();
            break;
        // Image replies carry their ids in the message bundle; they are only logged, and the grid
        // redraws all cells so getView picks up any newly cached bitmaps.
        case 16711681: // 返回media 图片
            int[] requestIds = msg.getData().getIntArray("ImageIds");
            if (mGridView.getAdapter() != null) {
                ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
            }
            LogWawa.i("成就图片返回Remote image ids=" + Arrays.toString(requestIds));
            break;
        // Any other what value is reported as not handled by returning false.
        default:
            succeed = false;
            break;
        }
        return succeed;
    }

    /**
     * 发送请求图片的消息
     */
    private void sendRequestMedia() {
        LogWawa.i();
        // Only earned achievements get icon requests; a failure for one id is logged and the loop
        // moves on to the next.
        for (int i = 0; i < userHonorCount; i++) {
            try {
                RemoteImage.sendImageRequest(12, honorId[i], "0", moduleID, honorId[i], 5);
            } catch (Exception e) {
                LogWawa.e("erro==honorId null");
            }
        }
    }

    /**
     * 将数据填入控件并显示
     */
    private void setDatas() {
        // With nothing earned, the All tab is selected and the grid shows every achievement;
        // otherwise the Latest tab shows only the earned ones.
        if (userHonorCount <= 0) {
            latestHonorView.setBackgroundDrawable(unChooseImg); // 设置最新背景
            latestHonorView.setTextColor(mActivity.getResources().getColor(R.color.personinfo_title_unChoose_color)); // 设置最新成就的字体背景
            allHonorView.setBackgroundDrawable(chooseImg); // 设置全部所有成就背景
            allHonorView
                    .setTextColor(mActivity.getResources().getColor(R.color.personinfo_title_choose_color)); // 设置全部所有成就的字体背景
            count = allHonorCount;
        } else {
            latestHonorView.setBackgroundDrawable(chooseImg); // 设置最新背景
            latestHonorView.setTextColor(mActivity.getResources().getColor(R.color.personinfo_title_choose_color)); // 设置最新成就的字体背景
            allHonorView.setBackgroundDrawable(unChooseImg); // 设置全部所有成就背景
            allHonorView.setTextColor(mActivity.getResources()
                    .getColor(R.color.personinfo_title_unChoose_color)); // 设置全部所有成就的字体背景
            count = userHonorCount;
        }
        latestNum.setText(userHonorCount + ""); // 显示用户已获得的成就数据
        allNum.setText("/" + allHonorCount); // 显示成就总数
        // A new adapter is set on every list message, so the grid rebuilds its cells from the
        // freshly parsed arrays.
        mGridView.setAdapter(new ImageAdapter(mActivity)); // 设置列表适配器
        // An alpha of zero makes the selection highlight fully transparent.
        mGridView.setSelector(new ColorDrawable(Color.argb(00, 0x2a, 0x2a, 0x2a)));
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 创建弹出框
     *
     * @param position
     *            成就节点坐标
     * @param isComplete
     *            成就进度是否完成
     */
    private void showAchievementDialog(final int position, boolean isComplete) {
        // A new ProgressInfo and Handler are created for each dialog, so the animation counters of
        // separate dialogs do not interfere.
        final ProgressInfo progressInfo = new ProgressInfo();
		final Handler handler = new Handler();
        View view = mActivity.getLayoutInflater().inflate(R.layout.achienvement_dialog, null);
        Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(128, 0, 0, 0)));
        view.findViewById(R.id.achievement_root).setBackgroundDrawable(dialogBg); // 设置对话框背景图
        progressInfo.completeNum = 0; // 初始化成就数

        if (null != data) {
            // Integer.valueOf throws NumberFormatException if data is not a decimal integer.
            progressInfo.completeNum = Integer.valueOf(data).intValue();
        }

        // The entry in achieveData at this position is the goal value and becomes the progress bar
        // maximum.
        final int totalCount = achieveData[position]; // 取总成就数据

        /** 获取控件 */
        final TextView progressView = (TextView) view.findViewById(R.id.achievement_textView_progress); // 进度
        TextView titleView = (TextView) view.findViewById(R.id.achievement_textView_title); // 成就名称
        TextView desView = (TextView) view.findViewById(R.id.achievement_textView_des); // 成就描述
        ImageView iconView = (ImageView) view.findViewById(R.id.achievement_icon); // 图标
        final ProgressBar bar = (ProgressBar) view.findViewById(R.id.achievement_progress); // 进度条

        titleView.setText(honorName[position]); // 设置成就名称
        desView.setText(honorDes[position]); // 设置成就描述
        Bitmap bitmap = null; // 图片bmp
        try {
            bitmap = RemoteImage.getRemoteImage("" + honorId[position], 5);
        } catch (Exception e) {
            LogWawa.i(e);
        }
        // Icon priority: the cached remote image, else the loading bitmap, but an unearned
        // position always shows noneBmp.
        if (bitmap == null) bitmap = loadingBmp; // 设置加载图片
        if (position > userHonorCount - 1) {
            bitmap = noneBmp; // 设置游戏未完成图片
        }
        iconView.setImageBitmap(bitmap); // 添加图标
        bar.setMax(totalCount);
        // Float division gives the per-step delay in milliseconds: with totalCount 10 and
        // completeNum 5, 1000/10/5 = 20, so each step waits 20 ms.
        final float delayTime = (float) 1000 / totalCount / progressInfo.completeNum;

        if (isComplete) {
            // A completed achievement hides the whole progress area, though the animation below
            // still runs on the hidden views.
            view.findViewById(R.id.achievement_relative_progress).setVisibility(View.GONE);
        } // 游戏完成
        if (progressInfo.completeNum == 0) {
            progressView.setText(String.format(mActivity.getString(R.string.personInfo_progress_text),
                    0, totalCount)); // 进度文字
        } else {
            // The runnable schedules its next run first, then advances count1 and updates text and
            // bar; on reaching completeNum it removes that pending run and resets count1. With
            // completeNum 5 it shows 1 through 5 and then stops.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.postDelayed(this,(long)delayTime);
                    progressInfo.count1++;
                    progressView.setText(String.format(mActivity.getString(R.string.personInfo_progress_text), progressInfo.count1, totalCount)); // 进度文字
                    bar.setProgress((int)progressInfo.count1);
                    if (progressInfo.count1 == progressInfo.completeNum) {
                        handler.removeCallbacks(this);
                        progressInfo.count1 = 0;
                    }
                }
            });
        }

        // The dialog closes with the back key or a touch outside it.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

    }

    /**
     * 数据处理类
     */
    class ProgressInfo {
        public int completeNum;
        public long count1;// 已完成成就进度
    }

    /**
     * 成就gridview适配类
     *
     *
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext; // 用户内容

        public ImageAdapter(Context c) {
            mContext = c;
        }

        /**
         * Returns count rather than an array length, so count must not exceed allHonorCount or
         * getView would index past the arrays.
         */
        @Override
        public int getCount() {
            LogWawa.i(count);
            return count; // 返回显示的成就数
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 字条目集
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their ViewHolder in the tag, so the child views are looked up
            // only once per inflated cell.
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.achievement_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.achievement_imageViw_item); // 取图片控件
                holder.icon.setAdjustViewBounds(true);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.icon.setPadding(1, 1, 1, 1);
                holder.name = (TextView) convertView.findViewById(R.id.achievement_imageViw_item_name); // 取成就名称名称
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Uses the same icon rule as the dialog: cached image, else loading bitmap, and
            // noneBmp for unearned positions.
            Bitmap bitmap = null; // 图片bmp
            try {
                bitmap = RemoteImage.getRemoteImage("" + honorId[position], 5);
            } catch (Exception e) {
                LogWawa.i(e);
            }
            if (bitmap == null) bitmap = loadingBmp; // 设置加载图片
            if (position > userHonorCount - 1) {
                bitmap = noneBmp; // 设置游戏未完成图片
            }
            holder.name.setText(honorName[position]); // 设置成就名称
            holder.icon.setImageBitmap(bitmap); // 添加图标
            return convertView;
        }

    }

    /**
     * 复用视图类
     */
    static class ViewHolder {
        ImageView icon; // 成就图标控件
        TextView name; // 成就名称
    }

}
