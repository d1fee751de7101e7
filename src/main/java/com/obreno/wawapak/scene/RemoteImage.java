/*
 * Keeps a process-wide cache of downloaded images, keyed by "size-id" strings, and drives how
 * those images are fetched. sendImageRequest skips ids that are already cached or pending and
 * trims the cache. It then stores an empty-string placeholder and either replays a response saved
 * to a file or asks the server through AllMessage. handleRemoteImage parses a response on a new
 * thread and decodes each entry into a Bitmap stored by putRemoteImage. It saves the raw response
 * to a file while a persisted counter is below 36, then hands the reader to the current
 * GameActivity's handler. Lookups such as getHeadImage return only Bitmap values, so a pending
 * placeholder reads as null.
 */
package com.obreno.wawapak.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.game.lord.util.RemoteImageUtil;
import com.obreno.wawapak.util.BytesReader;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * 远程图片以缓存方式管理，需要时可创建一个RemoteImage对象
 */
public class RemoteImage {
    /**
     * 远程图片类型
     */
    public static final int RemoteImgType_Head = 2;
    public static final int RemoteImgType_Vip = 4;
    public static final int RemoteImgType_Prop = 5;
    public static final int RemoteImgType_Lottery = 6;
    public static final int RemoteImgType_TopProp = 7;

    /**
     * Level icons are keyed by a text description rather than by the numeric id, both when
     * requesting and when storing.
     */
    public static final int RemoteImgType_LevelIcon = 9;

    /**
     * 小图片
     */
    public static final int ImgSize_MINI = 0;
    /**
     * 小图片
     */
    public static final int ImgSize_SMALL = 1;
    /**
     * 小图片
     */
    public static final int ImgSize_MED = 2;
    /**
     * 大图片
     */
    public static final int ImgSize_LARGE = 3;
    /**
     * 大图片
     */
    public static final int ImgSize_HUGE = 4;
    /**
     * 大图片
     */
    public static final int IMGSize_480 = 5;
    /**
     * 大图片
     */
    public static final int ImgSize_800 = 6;
    /**
     * 图片默认宽度
     */
    public static final int defaultImgW = 30;
    /**
     * 图片默认高度
     */
    public static final int defaultImgH = 30;
    public boolean isGrayImage;
    protected Bitmap defaultImg = null;
    protected static final int KEY_REVTIME = 1;
    private Context mContext;

    /**
     * 头像最大数量
     */
    protected static final int maxHeadsCount = 10;

    /**
     * 头像Map
     */
    public static Hashtable remoteImageHash = new Hashtable(maxHeadsCount);

    public static HashMap<Integer, Boolean> saveMaps = new HashMap<Integer, Boolean>(
            36);


    private int remoteImgType = 0;
    public int imgSize = ImgSize_LARGE;
    private int remoteImgID;

    public RemoteImage(Context context) {
        mContext = context;
    }

    /**
     * Only the type and id are kept on the instance; the image itself lives in the static cache.
     */
    public RemoteImage(Context context, int remoteImgType, int remoteImgID, int w,
                       int h) {
        mContext = context;
        this.remoteImgType = remoteImgType;
        this.remoteImgID = remoteImgID;
    }

    public RemoteImage(Context context, int remoteImgType, int remoteImgID) {
        // Delegates with the 30 by 30 defaults.
        this(context, remoteImgType, remoteImgID, defaultImgW, defaultImgH);
    }

    /**
     * 用默认的图片做背景
     *
     * @param drawBg
     */
    public void setDefaultImg(Bitmap drawBg) {
        defaultImg = drawBg;
    }

    public void setDefaultImg(Bitmap drawBg, int width, int height) {
        defaultImg = drawBg;

    }

    /**
     * Builds the same "size-id" key used everywhere else, so size 4 and id "123" look up "4-123".
     * A missing key and the empty-string placeholder left by sendImageRequest both give null.
     */
    public static Bitmap getRemoteImage(String imgID, int imgSize) {
        String id = imgSize + "-" + imgID;
        Object  o = remoteImageHash.get(id);
        if (o != null && o instanceof Bitmap) {
            return (Bitmap) o;
        }
        return null;
    }

    public static Bitmap getHeadImage(int HeadImgID) {
        // Tries the size RemoteImageUtil reports for head images first, then falls back from the
        // largest size down: 800, 480, HUGE, LARGE. MED and smaller are never tried, so a head
        // cached only at SMALL returns null.
        Bitmap headImg = getRemoteImage(
                String.valueOf(HeadImgID), RemoteImageUtil.getImageSize(RemoteImgType_Head));
        if (headImg == null) {
            headImg = getRemoteImage(String.valueOf(HeadImgID), ImgSize_800);
            if (headImg == null) {
                headImg = getRemoteImage(String.valueOf(HeadImgID), IMGSize_480);
                if (headImg == null) {
                    headImg = getRemoteImage(String.valueOf(HeadImgID), ImgSize_HUGE);
                    if (headImg == null) {

                        headImg = getRemoteImage(String.valueOf(HeadImgID), ImgSize_LARGE);

                    }
                }
            }
        }
        return headImg;
    }

    /**
     * 接收服务器发来的图片数据
     *
     * @param msgType
     * @param reader
     */
    public static void handleRemoteImage(int msgType, final BytesReader reader) {
        // Parsing and decoding run on a new thread so the caller returns at once; the result
        // reaches the UI only through sendReceiveRemoteImage.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // These start as one zero entry, so a failure before the ids are read re-requests
                // id 0, which sendImageRequest drops because it ignores ids of 0 or below.
                int[] ids = {0};
                int[] types = {0};
                try {
                    // The response is read in this order: a type byte, an unsigned short count,
                    // then per entry an int id, a media type byte, a byte block and an int price.
                    int type = reader.read();
                    int count = reader.readUnsignedShort();
                    int[] imageID = new int[count];
                    int[] mediaType = new int[count];
                    byte[][] mediaContent = new byte[count][];
                    int[] price = new int[count];
                    for (int i = 0; i < count; i++) {
                        imageID[i] = reader.readInt();
                        mediaType[i] = reader.read();
                        mediaContent[i] = reader.readBytes();
                        price[i] = reader.readInt();
                        Log.i("RemoteImage", "handleRemoteImage (" + i + ")imageID=" + imageID[i] + ",mediaType=" + mediaType[i] + ",price=" + price[i]);
                    }

                    // After the entries come four skipped bytes, one byte with the image size
                    // shared by every entry, and then one UTF key per entry.
                    reader.skip(4);
                    int imageSize = reader.read();
                    // 读取出错时按这些图片重新请求
                    ids = imageID;
                    types = mediaType;
                    Log.i("RemoteImage", "handleRemoteImage,type=" + type + ",count=" + count
                            + " imageSize = " + imageSize);
                    String[] readKeys = new String[count];
                    for (int i = 0; i < count; i++) {
                        readKeys[i] = reader.readUTF();
                    }
                    for (int i = 0; i < count; i++) {
                        // Read for every entry, including entries without content, before any
                        // reset, so the stream stays aligned.
                        String readKey = readKeys[i];// 图片描述
                        String id = "" + imageID[i];
                        if (type == RemoteImgType_LevelIcon) {
                            id = readKey;
                            Log.i("RemoteImage", "handleRemoteImage hashKey = " + id);
                        }
                        // Example: size 4 and id 123 give "4-123". For level icons the UTF key
                        // replaces the id, so the entry matches a pending placeholder only when
                        // the key equals the uidType|mdate|imgID text that sendImageRequest built.
                        id = imageSize + "-" + id;
                        if (mediaContent != null && mediaContent[i] != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(
                                    mediaContent[i], 0, mediaContent[i].length);
                            if (bitmap == null) {
                                // A payload that does not decode drops the pending placeholders
                                // for this id at every size, so a later sendImageRequest is not
                                // blocked by them; putRemoteImage then ignores the null bitmap.
                                removePlaceholder(id.substring(id.indexOf("-") + 1));
                            }
                            putRemoteImage(id, bitmap);
                            reader.reset();
                            // The lock keeps two parsing threads from reading the same count and
                            // both writing. At most 36 responses are saved in total, and the count
                            // is kept in settings so the limit holds across runs.
                            synchronized (RemoteImage.class) {
                            int saveCount = GameHelp.getSetting(WaWaSystem.mContext).getInt("portrait_save_Count", 0);
                            LogWawa.i("------saveCount=" + saveCount);
                            if (saveCount < 36) {
                                // The file is named after the entry id; sendImageRequest later
                                // loads it to replay head images without a network request. The
                                // whole response is saved once for each entry that has content.
                                GameHelp.saveObjectToFile(reader, imageID[i] + ".txt");
                                saveCount++;
                                GameHelp.getSetting(WaWaSystem.mContext).edit().putInt("portrait_save_Count", saveCount).commit();
                            }
                            }
                        }
                    }
                    // Runs even when no entry decoded, so the ids of every fully parsed response
                    // reach the handler.
                    sendReceiveRemoteImage(reader, imageID);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("RemoteImage", "图片读取出错啦！！！" + Arrays.toString(ids));
                    for (int i = 0; i < ids.length && i < types.length; i++) {
                        RemoteImage.sendImageRequest(types[i], ids[i], ImgSize_HUGE);
                    }
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void sendReceiveRemoteImage(final BytesReader reader, int[] imageID) {
        // Does nothing unless the current activity is a GameActivity; otherwise the reader and the
        // id list under "ImageIds" are posted to its handler.
        if(WaWaSystem.getActivity()!=null && WaWaSystem.getActivity() instanceof GameActivity){
            Message msg = new Message();
            msg.what = 16711681;
            msg.obj = reader;
            Bundle b = new Bundle();
            b.putIntArray("ImageIds", imageID);
            msg.setData(b);
            ((GameActivity)WaWaSystem.getActivity()).mHandler.sendMessage(msg);
        }
    }

    /**
     * 更新头像缓存
     *
     * @param imgID
     * @param headImage
     */
    public static void putRemoteImage(String imgID, Bitmap headImage) {
        long revTime = System.currentTimeMillis();
        Log.i("RemoteImage", "putRemoteImage KEY:" + imgID + " revTime="
                + revTime);
        // Hashtable rejects null keys and values, so both are checked first; a failed decode
        // therefore never replaces a placeholder. The time is only logged.
        if (imgID == null || headImage == null) {
            return;
        }
        synchronized (remoteImageHash) {
            if (headImage != null) {
                remoteImageHash.put(imgID, headImage);
            }
        }
        LogUitl.i("RemoateImage", "返回 HeadImage " + imgID);
    }

    public static void removeRemoteImage(String imgID, int imgSize) {
        // Removes one size of an image; removePlaceholder clears every size.
        String id = imgSize + "-" + imgID;
        synchronized (remoteImageHash) {
            remoteImageHash.remove(id);
        }
    }

    private static void removePlaceholder(String imgID) {
        synchronized (remoteImageHash) {
            // Walks every size from MINI to 800 (0 to 6) and removes only entries still holding
            // the empty-string placeholder, leaving decoded bitmaps in place.
            for (int size = ImgSize_MINI; size <= ImgSize_800; size++) {
                String key = size + "-" + imgID;
                if ("".equals(remoteImageHash.get(key))) {
                    remoteImageHash.remove(key);
                }
            }
        }
    }

    /**
     * 判断图片是否已请求，没有就清理缓存，并发出请求
     *
     * @param mediaType
     * @param imgID
     * @param imgSize
     */

    public static void sendImageRequest(int mediaType, int imgID, int imgSize) {
        try {
            // Short form for plain id requests. A uid of "0" and a uidType of 0 leave only the
            // imgID branch active for head images, and any exception from the request is logged
            // instead of thrown.
            sendImageRequest(mediaType, imgID, "0", 0, 0, imgSize);
        } catch (Exception e) {
            LogWawa.i("请求图片失败：type = " + mediaType + ",imgID = " + imgID + ",imgSize = " + imgSize + "\n" + e);
        }
    }

    public static void sendImageRequest(int mediaType, int imgID,
                                        String uid, int uidType, int mdate, int imgSize) {
        LogWawa.i("imgID:" + imgID + " WaWaSystem.isLogining:" + WaWaSystem.isLogining);
        // Ids of 0 or below are ignored, as is any call while WaWaSystem.isLogining is false;
        // SystemManager.init sets that flag.
        if (imgID <= 0 || !WaWaSystem.isLogining)
            return;
        LogWawa.i();
        String id = imgID + "";
        LogWawa.i();
        // Example: a level icon with uidType 1, mdate 20 and imgID 7 at size 4 becomes "4-1|20|7";
        // other types give "4-7".
        if (mediaType == RemoteImgType_LevelIcon) {
            id = uidType + "|" + mdate + "|" + imgID;
        }

        LogWawa.i();
        id = imgSize + "-" + id;

        LogWawa.i("remoteImageHash.get(id):" + remoteImageHash.get(id) + " id = " + id);
        // Any value, Bitmap or placeholder, means the image is cached or already requested, so
        // duplicates are skipped.
        if (remoteImageHash.get(id) != null) {
            return;
        }
        LogWawa.i("type = " + mediaType + " , objectID = " + uid);
        // The cache is trimmed before the placeholder is added, and the empty string marks the
        // request as pending.
        clearRemoteImage();
        remoteImageHash.put(id, "");
        // Head images are tried for up to three ids (imgID, uid, uidType). Each one replays a
        // response saved by handleRemoteImage when its file exists and asks the server otherwise;
        // uid must parse as an int or Integer.valueOf throws.
        if (mediaType == RemoteImgType_Head) {
            BytesReader reader = null;
            if (imgID != 0) {
                reader = (BytesReader) GameHelp.getObjectFromFile(imgID + ".txt");
                if (reader == null) {
                    AllMessage.sendRequestMedia(mediaType, imgSize, imgID, "0", 0, 0);
                } else {
                    handleRemoteImage(65799, reader);
                }
            }

            if (!uid.equals("0")) {
                int uid_int = Integer.valueOf(uid);
                reader = (BytesReader) GameHelp.getObjectFromFile(uid_int + ".txt");
                if (reader == null) {
                    AllMessage.sendRequestMedia(mediaType, imgSize, uid_int, "0", 0, 0);
                } else {
                    handleRemoteImage(65799, reader);
                }
            }

            if (uidType != 0) {
                reader = (BytesReader) GameHelp.getObjectFromFile(uidType + ".txt");
                if (reader == null) {
                    AllMessage.sendRequestMedia(mediaType, imgSize, uidType, "0", 0, 0);
                } else {
                    handleRemoteImage(65799, reader);
                }
            }
        } else {
            AllMessage.sendRequestMedia(mediaType, imgSize, imgID, uid, uidType, mdate);
        }
        Log.i("RemoteImage", "sendRequestMedia KEY:" + id
                + " headHash.size()= " + remoteImageHash.size());
    }

    public static void clearRemoteImage() {
        // Evicts while the cache holds maxHeadsCount (10) or more entries: 10 entries drop to 9,
        // and the placeholder added afterwards brings the count back to 10.
        while (remoteImageHash.size() >= maxHeadsCount) {
            long earlierRevTime = System.currentTimeMillis();
            String earlierKey = null;
            Enumeration e = remoteImageHash.keys();
            int earlierImgSize = -1;
            while (e.hasMoreElements()) {
                String id = (String) e.nextElement();

                int index = id.indexOf("-");
                if (index != -1) {
                    earlierImgSize = Integer.parseInt(id.substring(0, index));
                    String imgID = id.substring(index + 1);
                    // The first key containing "-" in Hashtable enumeration order is chosen, not
                    // the oldest one.
                    if (earlierKey == null) {
                        earlierKey = id;
                    }


                }
            }
            // With no key containing "-" nothing can be removed, so the loop stops instead of
            // spinning forever.
            if (earlierKey == null) {
                break;
            } else {
                remoteImageHash.remove(earlierKey);
                Log.i("RemoteImage", "REMOVE KEY:" + earlierKey
                        + " earlierRevTime= " + earlierRevTime
                        + " remoteImageHash.size() = " + remoteImageHash.size());
            }

        }
    }
}
