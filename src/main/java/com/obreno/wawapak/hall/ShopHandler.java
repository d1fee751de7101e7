/*
 * Handles the shop screen's server traffic: it sends listing, purchase and expiry requests as byte
 * messages and decodes the replies that execute hands in. Listings are grouped by a key of title
 * tab times 100 plus the sub tab (portraits only). Each listing is held in cacheDatasMap and
 * cacheIdListMap until flushItemList copies it into the activity's data map. That happens either
 * when the last awaited image for the visible key arrives or when a five-second wait ends without
 * an earlier flush. blockMap keeps a per-key counter that each flush raises, so a pending wait can
 * tell it was overtaken; view work is posted to mHandler.
 */
package com.obreno.wawapak.hall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.obreno.wawapak.util.MobileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopHandler {
	private static String TAG = "ShopHandler";

	private Handler mHandler;
	private ShopActivity shopActivity;
	/**
	 * These point at the cache entries of the listing decoded most recently, so sendRequestImages
	 * and the flush log read whichever key was handled last.
	 */
	public List<Integer> cacheIdList = null;
	public Map<Integer, Map<Integer, Object>> cacheDatas = null;

	/**
	 * Per key, the item ids whose images are still awaited; handleRemoteImage removes ids as their
	 * images arrive.
	 */
	public Map<Integer, List<Integer>> cacheIdListMap = new HashMap<Integer, List<Integer>>();
	/**
	 * Per key, a map from item id to that item's field map; flushItemList copies it into the
	 * activity's data.
	 */
	public volatile Map<Integer, Map<Integer, Map<Integer, Object>>> cacheDatasMap = new HashMap<Integer, Map<Integer, Map<Integer, Object>>>();
	/**
	 * Per key, a counter that each flushItemList call raises; waitForImages compares against it to
	 * skip a late refresh.
	 */
	public Map<Integer, Integer> blockMap = new HashMap<Integer, Integer>();
	// block key of each item id
	public Map<Integer,Integer> idKeyMap = new HashMap<Integer, Integer>();
	private boolean debug = false;

	/**
	 * Milliseconds slept by waitForImages before it forces a refresh.
	 */
	public static final long WAIT_FOR_IMAGE_TIMEOUT = 5000;

	public static final int GENDER_OTHER = 0;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
	/**
	 * Store type codes written to and read from the wire; the SHOP_ constants below are the
	 * matching title tab indexes.
	 */
	public final static int SHOP_TYPE_ITEM = 6;
	public final static int SHOP_TYPE_PORTRAIT = 1;
	public final static int SHOP_TYPE_VIP = 7;

	public final static int SHOP_ITEM = 0;
	public final static int SHOP_PORTRAIT = 1;
	public final static int SHOP_VIP = 2;

	/**
	 * Prefetches page 1 of the male, female and other portrait lists, and the VIP list only under
	 * the region/debug condition below.
	 */
	public ShopHandler(Handler handler, ShopActivity activity) {
		this.mHandler = handler;

		this.shopActivity = activity;

		sendRequestStoreEquipment(SHOP_TYPE_PORTRAIT, GENDER_MALE, 1, ShopActivity.maxItemsCount, 0, 9);
		sendRequestStoreEquipment(SHOP_TYPE_PORTRAIT, GENDER_FEMALE, 1, ShopActivity.maxItemsCount, 0, 9);
		sendRequestStoreEquipment(SHOP_TYPE_PORTRAIT, GENDER_OTHER, 1, ShopActivity.maxItemsCount, 0, 9);
		if (WaWaSystem.getRegion().equals("") || debug) {
			sendRequestStoreEquipment(SHOP_TYPE_VIP, GENDER_OTHER, 1, ShopActivity.maxItemsCount, 0, 9);
		}

	}

	/**
	 * Dispatches a decoded server message by msg.what; only codes not handled here, plus the image
	 * code that falls through, reach WaWaSystem.execute, whose answer is returned.
	 */
	public boolean execute(Message msg) {
		boolean canDo = true;
		int name = msg.what;
		BytesReader source = (BytesReader) msg.obj;
		Log.i(TAG, ">>execute name = " + Integer.toHexString(name));
		switch (name) {
		case 0x110304:// expire info result
			handleEquipExpireInfoRes(name, source);
			WaWaSystem.ignoreWait();
			break;
		case 0x110402:// store equipment list
			handleRespStoreEquipment(name, source);
			break;
		case 0x110404:// purchase result
			handlePurchaseResult( source);
			WaWaSystem.ignoreWait();
			break;
		case 0xff0001:// remote images updated
			Bundle data = msg.getData();
			int[] ids = data.getIntArray("ImageIds");
			Log.i("TAG", "WJL:receiveRemoteImage");
			String str = "";
			for (int i = 0; i < ids.length; i++) {
				str += ids[i] + ",";
			}
			str += "}";
			Log.i("TAG", str);
			handleRemoteImage(ids);
			// also handed on to the system handler

		default:
			canDo = WaWaSystem.execute(name, source);
			break;
		}
		return canDo;
	}

	/**
	 * Looks up the listing key from the first id only, so every id in one batch must come from the
	 * same listing, as sendRequestImages builds them.
	 */
	private void handleRemoteImage(final int[] ids) {
		// Runs on the main thread, which alone touches the cached lists and the shop's views.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ids.length > 0) {
					int i = ids[0];
					Integer[] idListA = new Integer[0];
					try {
						cacheIdListMap.keySet().toArray(idListA);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					Integer key = idKeyMap.get(i);
					Log.i(TAG, "the image belongs to " + key);
					if (key != null) {
						List<Integer> backIdList = cacheIdListMap.get(key);

						if (backIdList != null) {
							for (int removeID : ids) {
								// Boxing the id selects List.remove(Object), which removes that
								// id; an int argument would be taken as an index.
								backIdList.remove(new Integer(removeID));
							}
							Log.i(TAG, "After remove, idlist.size=" + backIdList.size());

							// if update tab is the current tab,finish block
							// after the final picture arrived
							int tabIndex = shopActivity.currentTitleTab;
							if (tabIndex == SHOP_PORTRAIT) {
								tabIndex = tabIndex * 100 + shopActivity.currentSubTab;
							} else {
								tabIndex = tabIndex * 100;
							}
							// A full flush happens only when this listing is on screen and none of
							// its images are still pending; otherwise only the arrived images are
							// redrawn.
							if (tabIndex == key && backIdList.size() == 0) {
								flushItemList(key);
							} else {
								shopActivity.updateItemImages(ids);
							}
						}
					}
				}
				Log.i(TAG, "Remote image ids=" + Arrays.toString(ids));
			}
		});
	}

	/**
	 * Decodes a listing reply: store type, gender and hasNext bytes, an unsigned short count, then
	 * per item an int id, UTF name, int price, UTF description, UTF introduction, UTF consume code
	 * and a byte expiry unit.
	 */
	public void handleRespStoreEquipment(int name, BytesReader source) {
		shopActivity.getAllDatas();
		Map<Integer, List<Integer>> gridDatas = shopActivity.getIdMap();
		Map<Integer, Boolean> flashMap = shopActivity.getFlashMap();
		int storeType = source.read();
		int gender = source.read();
		int hasNext = source.read();
		int count = source.readUnsignedShort();
		Log.i(TAG, "return RespStoreEquipment,storeType=" + storeType + ",count=" + count + ",hasNext=" + hasNext);
		int[] equipmentID = new int[count];
		String[] equipmentName = new String[count];
		int[] price = new int[count];
		String[] des = new String[count];
		String[] introduce = new String[count];
		String[] consumeCodes = new String[count];
		int[] expireUnit = new int[count];
		for (int i = 0; i < count; i++) {
			equipmentID[i] = source.readInt();
			equipmentName[i] = source.readUTF();
			price[i] = source.readInt();
			des[i] = source.readUTF();
			introduce[i] = source.readUTF();
			consumeCodes[i] = source.readUTF();
			expireUnit[i] = source.read();
			Log.i(TAG, i + " equipmentID=" + equipmentID[i] + ",price=" + price[i] + ",expireUnit=" + expireUnit[i]
					+ ",consumeCodes=" + consumeCodes[i] + ",name=" + equipmentName[i] + ",des=" + des[i]
					+ ",introduce[i]=" + introduce[i]);
		}
		int titleTabIndex = storeTypeToTabIndex(storeType);

		int subTabIndex = 0;
		if (storeType == SHOP_TYPE_PORTRAIT) {
			subTabIndex = genderToSubTabIndex(gender);
		}
		int key;

		// E.g. a female portrait reply gives 1*100+1 = 101, a VIP reply 200, and an unknown store
		// type 300.
		key = titleTabIndex * 100 + subTabIndex;
		if (count == 0) {
			Log.e(TAG, "There is no goods on sell.");
			setFinishLoadedFlag(titleTabIndex, subTabIndex);
		} else {
			List<Integer> idList = gridDatas.get(key);
			flashMap.put(key, false);
			if (idList == null) {
				idList = new ArrayList<Integer>(count);
				gridDatas.put(key, idList);
			}
			float discount = shopActivity.getDiscount();

			// Reusing a key clears its pending cache, so each page replaces what is awaiting
			// images, while the grid's idList keeps every page.
			cacheDatas = cacheDatasMap.get(key);
			if (cacheDatas != null) {
				cacheDatas.clear();
			} else {
				cacheDatas = new HashMap<Integer, Map<Integer, Object>>(idList.size());
				cacheDatasMap.put(key, cacheDatas);
			}
			cacheIdList = cacheIdListMap.get(key);
			if (cacheIdList != null) {
				cacheIdList.clear();
			} else {
				cacheIdList = new ArrayList<Integer>(idList.size());
				cacheIdListMap.put(key, cacheIdList);
			}
			for (int i = 0; i < count; i++) {
				Map<Integer, Object> itemData = new HashMap<Integer, Object>();
				itemData.put(ShopActivity.ITEM_ID, equipmentID[i]);
				itemData.put(ShopActivity.ITEM_NAME, equipmentName[i]);
				itemData.put(ShopActivity.PRICE_NUMBER, String.valueOf(price[i]));
				// The VIP price is truncated by the int cast, e.g. 99 at discount 0.85 gives
				// 84.15, stored as "84".
				itemData.put(ShopActivity.PRICE_VIP_NUMBER, String.valueOf((int) (price[i] * discount)));
				itemData.put(ShopActivity.ITEM_DESCRIBE, des[i]);
				itemData.put(ShopActivity.ITEM_INTRODUCE, introduce[i]);
				itemData.put(ShopActivity.ITEM_COSUME_CODE, consumeCodes[i]);
				itemData.put(ShopActivity.ITEM_TIME_UNIT, expireUnit[i]);
				itemData.put(ShopActivity.STORE_TYPE, storeType);
				// Ids already in the grid are skipped, so a repeated id in a later page is neither
				// cached nor awaited.
				if (!idList.contains(equipmentID[i])) {
					cacheDatas.put(equipmentID[i], itemData);
					idList.add(equipmentID[i]);
					cacheIdList.add(equipmentID[i]);

					// put the id's key into the key map
					idKeyMap.put(equipmentID[i], key);
				}
			}

			// If the first item's image is not yet present the listing waits for images; otherwise
			// it is shown at once.
			if (equipmentID == null || equipmentID.length <= 0 || !shopActivity.checkImage(equipmentID[0])) {
				waitForImages(key);
			} else {
				flushItemList(key);
			}
			// Passes the whole grid list, but sendRequestImages sends only ids found in
			// cacheDatas, which holds just this reply's new items; the rest become 0.
			sendRequestImages(idList, storeType);

			// A hasNext of 0 marks the tab as fully loaded.
			if (hasNext == 0) {
				// if finished
				setFinishLoadedFlag(titleTabIndex, subTabIndex);
			}
		}
	}

	/**
	 * Sleeps off the main thread and then, back on it, flushes the key unless a flush already ran
	 * meanwhile. It records the key's block counter before sleeping, creating it as 0 if absent;
	 * if an image-driven flush raises it to 1 in the meantime, the comparison fails and no second
	 * refresh happens.
	 */
	public void waitForImages(final int key) {
		new AsyncTask<Integer, Integer, Integer>() {
			private Integer currentBlock = -1;
			private int dataKey = -1;

			@Override
			protected Integer doInBackground(Integer... params) {
				dataKey = params[0];
				currentBlock = blockMap.get(dataKey);
				if (currentBlock == null) {
					blockMap.put(dataKey, 0);
					currentBlock = 0;
				}
				try {
					Thread.sleep(WAIT_FOR_IMAGE_TIMEOUT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				if (currentBlock == blockMap.get(dataKey)) {
					Log.e(TAG, "Not all images arrived.Refresh itself.");
					flushItemList(dataKey);
				}
			}
		}.execute(key);
	}

	/**
	 * Raises the key's block counter first so any pending waitForImages sees it changed. It then
	 * copies the cached items into the activity data and posts the view update.
	 */
	public void flushItemList(final int key) {
		Log.i("TAG", "WJL:flushItemList");
		Integer block = blockMap.get(key);
		if (block == null)
			block = 0;
		blockMap.put(key, block + 1);
		// put cached data into map
		shopActivity.getAllDatas().putAll(cacheDatasMap.get(key));
		try {
			Log.i(TAG, "WJL:Put cacheDatas on flush.ids=" + Arrays.toString(cacheDatas.values().toArray()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				int tabIndex = key;
				int currentTabIndex = shopActivity.currentTitleTab * 100
						+ (shopActivity.currentTitleTab == SHOP_PORTRAIT ? shopActivity.currentSubTab : 0);
				// Ends the activity's block only when the flushed key is the tab now on screen;
				// images are refreshed in every case.
				if (tabIndex == currentTabIndex) {
					shopActivity.endBlock();
				}
				shopActivity.flashItemImages();
				Log.i("TAG", "WJL:keySet=" + Arrays.toString(shopActivity.getAllDatas().keySet().toArray()));
				WaWaSystem.ignoreWait();
			}
		});
	}

	/**
	 * Marks a tab as loaded in the activity's finishLoadedMap under the same key scheme;
	 * non-portrait tabs ignore the sub tab.
	 */
	private void setFinishLoadedFlag(int titleTabIndex, int subTabIndex) {
		int key;
		if (titleTabIndex == SHOP_PORTRAIT) {
			key = titleTabIndex * 100 + subTabIndex;
		} else {
			key = titleTabIndex * 100;
		}
		shopActivity.finishLoadedMap.put(key, 2);
	}

	// requests a page of store equipment, answered by RespStoreEquipment
	public void sendRequestStoreEquipment(int shopType, int perType, int pageNo, int numberPerPage, int iconType,
			int iconBuffer) {
		Log.i(TAG, "---------RequestStoreEquipment2 imageSize = " + iconBuffer);
		BytesWriter dest = new BytesWriter(9);
		dest.write(new byte[] {});
		// Payload is six fields totalling eight bytes, in this order: shop type, person type, page
		// number, page size, icon type and icon buffer.
		dest.writeByte(shopType);// shopType 1byte
		dest.writeByte(perType);// perType 1byte
		dest.writeShort(pageNo);// pageNo 2byte
		dest.writeShort(numberPerPage);// numberPerPage 2byte
		dest.writeByte(iconType);// iconType 1byte
		dest.writeByte(iconBuffer);// iconBuffer 1byte
		AllMessage.send(dest.toByteArray());
	}

	// sendRequest Images from remote server, three ids per request
	public void sendRequestImages(List<Integer> imageIdList, int storeType) {
		Map<Integer, Map<Integer, Object>> allDatas = cacheDatas;
		int size = imageIdList.size();
		int titleTab = 0;
		for (int i = 0; i < (size / 3 + 1); i++) {
			int[] ids = { 0, 0, 0 };
			for (int j = 0; j < 3; j++) {
				int k = i * 3 + j;
				if (k < size) {
					int id = imageIdList.get(k);
					Map<Integer, Object> itemData = allDatas.get(id);
					if (itemData != null) {
						titleTab = storeTypeToTabIndex((Integer) itemData.get(ShopActivity.STORE_TYPE));
						ids[j] = id;
					}
				}

			}
			Log.i(TAG, "ids=" + Arrays.toString(ids) + " type=" + titleTabIndexToImageIndex(titleTab));
			// Every slot, zeros included, is marked in isVIP; the image type 4 comes from the VIP
			// tab or an unknown one.
			for(int j =0; j<ids.length; j++) {
				if(titleTabIndexToImageIndex(titleTab) ==4) {
					ShopActivity.isVIP.put(ids[j], true);
				}else {
					ShopActivity.isVIP.put(ids[j], false);
				}
			}

			// The second id is sent as a string; VIP listings request image size SHOP_TYPE_VIP,
			// others the activity's image size.
			RemoteImage.sendImageRequest(titleTabIndexToImageIndex(titleTab), ids[0], String.valueOf(ids[1]), ids[2], 0,
					storeType == SHOP_TYPE_VIP ? SHOP_TYPE_VIP : shopActivity.getImageSize());
		}
	}
	
	private void sendRequestEquipmentImage(int title, int id) {
		Log.i(TAG, "sendRequest item image, type=" + title + " itemId=" + id);
		RemoteImage.sendImageRequest(title, id, shopActivity.getImageSize());
	}

	// sends a purchase request, answered by PurchaseResult
	public void sendPurchaseRequest(Map<Integer, Object> item) {
		int storeType = (Integer) item.get(ShopActivity.STORE_TYPE);
		int equipID = (Integer) item.get(ShopActivity.ITEM_ID);
		int price = Integer.parseInt((String) item.get(ShopActivity.PRICE_NUMBER));
		int conditionGameCoin = 1;
		int userId = WaWaSystem.sysUser.getIntValue(0);

		GameHelp.sendBuyEquipment(storeType, equipID, price, conditionGameCoin, userId, 1, null);
		Log.i(TAG, "send purchase equipment:" + item.get(ShopActivity.ITEM_NAME) + " storeType=" + storeType + ""
				+ equipID + " price=" + price);

	}

	/**
	 * load datas from server. Gender is only meaningful when requesting
	 * portraits, where it reflects the arrangement of subtabs.
	 * 
	 * @param tab
	 *            tab need to load
	 * @param subTab
	 *            sub tab need to load
	 * @param startIndex
	 *            start index used for scrolling.
	 */
	public void loadDatas(int tab, int subTab, int startIndex) {
		Log.i(TAG, "Load datas start at " + startIndex);
		int storeType = 0;
		int perType = 0;
		int iconType = 0;
		int iconBuffer = 9;
		switch (tab) {
		case 0:
			storeType = SHOP_TYPE_ITEM;
			break;
		case 1:
			storeType = SHOP_TYPE_PORTRAIT;
			break;
		case 2:
			storeType = SHOP_TYPE_VIP;
			break;
		default:
			break;
		}

		switch (subTab) {
		case 0:
			perType = GENDER_MALE;
			break;
		case 1:
			perType = GENDER_FEMALE;
			break;
		case 2:
			perType = GENDER_OTHER;
			break;
		default:
			break;
		}
		sendRequestStoreEquipment(storeType, perType, startIndex, ShopActivity.maxItemsCount, iconType, iconBuffer);
	}

	// queries the remaining time of an equipment
	public void sendPropExprieInfoReq(int itemID, int gameID) {
		Log.i(TAG, "---------sendPropExprieInfoReq-------");
		BytesWriter dest = new BytesWriter(11);
		dest.write(new byte[] {});
		dest.writeInt(itemID); // itemID 4byte
		dest.writeInt(gameID); // gameID 4byte
		AllMessage.send(dest.toByteArray());
	}

	/**
	 * The int spare time read first is only logged and then discarded for the value that follows
	 * it.
	 */
	private void handleEquipExpireInfoRes(int name, BytesReader source) {
		Log.i(TAG, "propExpireInfoRes execute");
		int itemID = source.readInt(); // itemID 4byte
		long spareTime = (long) source.readInt(); // spareTime 4byte
		int notify = source.read(); //notify 1byte
		String des = source.readUTF();
		Log.i(TAG, "Sparetime=" + spareTime);

		// the remaining time in seconds follows as a string
		spareTime = 0;
		try {
			String myTimeValue = source.readUTF();

			// Seconds become milliseconds, e.g. "90" gives 90000; a missing or unparsable string
			// leaves 0, which stores a null DEAD_TIME.
			spareTime = Long.parseLong(myTimeValue) * 1000;
		} catch (Exception e) {
		}
		Map<Integer, Object> data = shopActivity.getAllDatas().get(itemID);
		if (data != null) {
			String timeStr = null;
			if (spareTime > 0) {
				timeStr = MobileUtil.getTimeHMS(spareTime);
			}
			data.put(ShopActivity.DEAD_TIME, timeStr);
		}
		Log.i(TAG, "Spare time request result:" + "equipID=" + itemID + " spareTime=" + spareTime + " des=" + des
				+ " notify=" + notify);
	}

	/**
	 * Rewinds the reader so the fields are read from the start of the message.
	 */
	public void handlePurchaseResult(BytesReader source) {
		source.reset();
		int storeType = source.read(); //storeType 1byte
		int equipID = source.readInt(); //equipID 4byte
		int purchaseType = source.read(); //purchaseType 1byte
		int result = source.read(); //result 1byte
		int price = source.readInt(); //price 4byte
		int userCash = source.readInt(); //userCash 4byte
		String des = source.readUTF();
		int expireDate = source.readInt(); //expireDate 4byte
		source.readInt(); //remain 4byte

		// On success, except for purchase type 3, the returned cash is stored on the user and the
		// personal info is redrawn; a portrait purchase also stores its id on the user.
		if (purchaseType != 3 && result == 0) {

			WaWaSystem.sysUser.setIntValue(49, userCash);
			shopActivity.initPersonalInfo();

		}
		if (purchaseType != 3 && result == 0 && storeType == SHOP_TYPE_PORTRAIT) {
			System.out.println("");
			WaWaSystem.sysUser.setIntValue(31, equipID);

		}
		Log.i(TAG, "Purchase request return:" + "equipID:" + equipID + " result:" + result + " expire:" + expireDate
				+ " ,userCash = " + userCash + " action=" + purchaseType + " des=" + des);
		// Any nonzero result shows the server's description text in a dialog.
		switch (result) {
		case 0:
			// success
			shopActivity.showPurchaseSucess(storeTypeToTabIndex(storeType), equipID, price, userCash);
			break;
		default:
			GameHelp.basicDialog(shopActivity, des);
			break;
		}
	}

	/**
	 * Item, portrait and VIP store types map to tabs 0, 1 and 2; anything else maps to 3.
	 */
	private int storeTypeToTabIndex(int storeType) {
		int tabIndex;
		switch (storeType) {
		case SHOP_TYPE_ITEM:
			tabIndex = 0;
			break;
		case SHOP_TYPE_PORTRAIT:
			tabIndex = 1;
			break;
		case SHOP_TYPE_VIP:
			tabIndex = 2;
			break;
		default:
			tabIndex = 3;
			break;
		}
		return tabIndex;
	}

	/**
	 * Male maps to sub tab 0, female to 1, and any other gender to 2.
	 */
	private int genderToSubTabIndex(int gender) {
		int subTabIndex = 0;
		switch (gender) {
		case GENDER_MALE:
			subTabIndex = 0;
			break;
		case GENDER_FEMALE:
			subTabIndex = 1;
			break;
		default:
			subTabIndex = 2;
			break;
		}
		return subTabIndex;
	}

	/**
	 * Tab 0 maps to image type 5, tab 1 to 2 and every other tab to 4, the value sendRequestImages
	 * checks for VIP.
	 */
	private int titleTabIndexToImageIndex(int tabIndex) {
		int index;
		switch (tabIndex) {
		case 0:
			index = 5;
			break;
		case 1:
			index = 2;
			break;
		default:
			index = 4;
			break;
		}
		return index;
	}
}
