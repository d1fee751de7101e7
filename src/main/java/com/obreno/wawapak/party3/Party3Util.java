/*
 * Routes in-game charging through per-platform payment helpers that are picked at runtime. A
 * platform string, from WaWaSystem.getPlatform() or from string resources, decides which helper
 * getMMIAPHelp loads by reflection and which init, charge or quit call it gets. Most charges take
 * two steps. First handleCharge, handleGoogleMessage or directCharge records the flag and menu in
 * ChargeCenterActivity and sends a money request through AllMessage with an operation code. Then
 * handle640112 gets the server reply with a flag and passes the returned data to the matching
 * helper. Static fields (money, description, productId, url, index and the order ids) carry values
 * from the first step to the second, so the request side must run before the reply side.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.communication.APNMatchTools;
import com.obreno.wawapak.item.billing.ChargeSecurity;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * All members are static, so every caller shares one set of state, including the last-created
 * helper and the pending charge values.
 */
public class Party3Util {

  private static String                 Tag              = "Party3Util";
  /* Platform names */
  public static String                  NAME_LEDOU       = "LeDou";
  public static String                  NAME_QYMP        = "QYMP";
  public static String                  NAME_ND91        = "91sdk";
  public static String                  NAME_TWBILLING   = "TWBilling";
  public static String                  NAME_TCLBANK     = "TCLBank";
  public static String                  NAME_SAMSUNG     = "samsung";
  public static String                  NAME_CTSMS       = "CTSMS";
  public static String                  NAME_MMIAP       = "MMIAP";
  public static String                  NAME_ALIPAY      = "AliPay";
  public static String                  NAME_DIANJIN91   = "DianJin91";
  public static String                  NAME_DUOKU       = "DuoKu";
  public static String                  NAME_JINLI       = "JinLi";
  /**
   * JinLi platforms are matched with startsWith(NAME_JINLI), so "JinLi_LianTong" takes the same
   * branches as "JinLi".
   */
  public static String                  NAME_JINLI_LIANTONG = "JinLi_LianTong";
  public static String                  NAME_LTSMS       = "LTSMS";

  public static String                  NAME_LTLINK      = "LTLink";
  public static String                  NAME_CTSHOP      = "CTShop";
  public static String                  NAME_SDK2066     = "SDK2066";
  public static String                  NAME_SDK3G       = "SDK3G";
  public static String                  NAME_SINAHALL    = "SinaSDK";
  public static String                  NAME_ZHIDIAN     = "ZhiDian";
  public static String                  NAME_BUBBILING   = "Bubbling";
  public static String                  NAME_JINGDONG    = "JingDong";
  public static String                  NAME_JIAYOU      = "JiaYou";
  public static String                  NAME_QH360       = "Qh360";
  public static String                  NAME_YAYA        = "Yaya";
  public static String                  NAME_UMENG       = "UMeng";
  public static String                  NAME_LEWA        = "LeWa";

  public static final int               LOGON_TYPE_ZHIDIAN = 28;
  public static final int               LOGON_TYPE_YAYA  = 31;
  public static final int                LOGON_TYPE_SINA    =   33;
  /* Tag */
  public static final int               TAG_LEDOU        = 1;
  public static final int               TAG_QYMP         = 2;
  public static final int               TAG_ND91         = 3;
  public static final int               TAG_TWBILLING    = 4;
  public static final int               TAG_TCLBANK      = 5;
  public static final int               TAG_SAMSUNG      = 6;
  public static final int               TAG_CTSMS        = 7;
  public static final int               TAG_MMIAP        = 8;
  
  public static final int               TAG_SDK2066      = 16;
  public static final int               TAG_SDK3G        = 17; 
  public static final int               TAG_SINAHALL     = 18;
  public static final int               TAG_ZHIDIAN      = 19;
  public static final int               TAG_BUBBILING    = 20;
  public static final int               TAG_JINGDONG     = 21;
  public static final int               TAG_JIAYOU       = 22;
  public static final int               TAG_QH360        = 23;
  public static final int               TAG_YAYA         = 24;
  public static final int               TAG_UMENG         = 25;
  public static final int               TAG_LEWA        = 26;
  
  public static final int               TAG_ALIPAY       = 9;
  public static final int               TAG_DIANJIN91    = 10;
  public static final int               TAG_DUOKU        = 11;
  public static final int               TAG_JINLI        = 12;
  public static final int               TAG_LTSMS        = 13;
  public static final int               TAG_LTLINK       = 14;
  public static final int               TAG_CTSHOP       = 15;
  
  /**
   * These two sp codes are the only ones belongSP accepts.
   */
  public static final int               TCLBANK_SP       = 8239, MMIAP_SP = 8241;
  public static final int               SDK2066          = 0;
  /**
   * Holds the helper made by the latest getMMIAPHelp call; each successful call replaces it with a
   * new instance.
   */
  private static Object                 MMIAPHelp        = null;

  /**
   * Each hint tells the user the phone number is not on the expected operator and asks them to
   * choose again; handleCharge and handle640112 show them when an operator check fails.
   */
  private static String                 CT_HINT          = "亲，您使用的不是电信手机号哟，选错了吧？赶快重新选一个呗！";
  private static String                 CM_HINT          = "亲，您使用的不是移动手机号哟，选错了吧？赶快重新选一个呗！";
  private static String                 LT_HINT          = "亲，您使用的不是联通手机号哟，选错了吧？赶快重新选一个呗！";
  
  public static boolean LTClickFlag = false;
  /**
   * Set by CTShopCharge to the request id the server returned.
   */
  public static String                  CTShopOrderId    = "";
  /**
   * Set in handle640112 case 15 from the last nine characters of the SMS command.
   */
  public static String                  CTSMSOrderId    = "";
  /**
   * Set in handle640112 case 11 from the second comma field of the reply.
   */
  public static String smsOrder  = null;
  public static boolean lewaIsInit = false;
  
  /**
   * 初始化SDK
   */

  public static void initApp(final Activity mContext) {
    // Only the first matching branch runs, so the order of the platform and resource checks
    // decides which SDK starts; a platform that matches none gets no SDK initialisation. Each
    // branch makes a fresh helper and casts it to that SDK's interface.
    if(WaWaSystem.getPlatform().equals(NAME_LEDOU)) {
      LeDouInterface leDouHelp = (LeDouInterface) getMMIAPHelp(TAG_LEDOU);
      leDouHelp.initApp();
    } else if(WaWaSystem.getPlatform().equals(NAME_QYMP)) {
      QympInterface qympHelp = (QympInterface) getMMIAPHelp(TAG_QYMP);
      qympHelp.initApp(mContext);
    } else if(WaWaSystem.getPlatform().equals(NAME_ND91)) {
      Nd91Interface nd91Help = (Nd91Interface) getMMIAPHelp(TAG_ND91);
      nd91Help.initApp(mContext);
    } else if(WaWaSystem.getPlatform().equals(NAME_TWBILLING)) {
      TWBillingInterface TWBillingHelp = (TWBillingInterface) getMMIAPHelp(TAG_TWBILLING);
      TWBillingHelp.initApp(mContext);
    }else if(WaWaSystem.getPlatform().equals(NAME_DIANJIN91)) {
      DianJin91Interface dianJin91Help = (DianJin91Interface) getMMIAPHelp(TAG_DIANJIN91);
      dianJin91Help.initApp(mContext);
    } else if(WaWaSystem.getPlatform().startsWith(NAME_JINLI)) {
      JinLiInterface jinLiHelp = (JinLiInterface) getMMIAPHelp(TAG_JINLI);
      jinLiHelp.initApp(mContext);
    } else if(WaWaSystem.getPlatform().equals(NAME_SDK2066)) {
      SDK2066Interface sdk2066Help = (SDK2066Interface) getMMIAPHelp(TAG_SDK2066);
      sdk2066Help.initSDK(mContext);
    }
    else if (WaWaSystem.getPlatform().equals(NAME_SDK3G) || WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(NAME_SDK3G)) {
      SDK3GInterface sdk3GHelp = (SDK3GInterface) getMMIAPHelp(TAG_SDK3G);
      sdk3GHelp.initSDK(mContext);
    } 
    else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian).equals(NAME_ZHIDIAN)) {
      ZhiDianInterface zhiDianGHelp = (ZhiDianInterface) getMMIAPHelp(TAG_ZHIDIAN);
      zhiDianGHelp.initSDK(mContext);
    } else if(WaWaSystem.getPlatform().equals(NAME_BUBBILING)) {
      BubblingPayInterface bubblingPayHelp = (BubblingPayInterface) getMMIAPHelp(TAG_BUBBILING);
       bubblingPayHelp.bubblingLoginInit(mContext);
    }else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(NAME_QH360)) {
      QH360PayInterface qh360PayHelp = (QH360PayInterface) getMMIAPHelp(TAG_QH360);
      qh360PayHelp.qh360init(mContext);
    }
  else if(WaWaSystem.getPlatform().equals(NAME_JINGDONG)) {
      JingDongInterface jingDongHelp = (JingDongInterface) getMMIAPHelp(TAG_JINGDONG);
      jingDongHelp.initSDK(mContext);
    }
    
  }
  
  /**
   * 获取各类SDK的帮助类
   * 
   * @param spName
   * @return
   */
  public static Object getMMIAPHelp(int spName) {
    // Helpers are created from class-name strings with a no-argument constructor, so this class
    // never refers to the helper classes at compile time. Each successful call returns a new
    // instance, not a cached one.
    try {
      Log.i(Tag, "spName=" + spName);
      // An unknown spName falls to default and returns whatever MMIAPHelp already held, which may
      // be null or a helper for another SDK.
      switch (spName) {
      case TAG_LEDOU:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.LeDouHelp").newInstance();
        break;
      case TAG_QYMP:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.QympHelp").newInstance();
        break;
      case TAG_ND91:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.Nd91Help").newInstance();
        break;
      case TAG_TWBILLING:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.TWBillingHelp").newInstance();
        break;
      case TAG_MMIAP:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.MMIAPHelp").newInstance();
        break;
      case TAG_ALIPAY:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.AliPayHelp").newInstance();
        break;
      case TAG_DIANJIN91:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.DianJin91Help").newInstance();
        break;
      case TAG_TCLBANK:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.TCLHelp").newInstance();
        break;
      case TAG_JINLI:
    	  MMIAPHelp=Class.forName("com.obreno.wawapak.party3.JinLiHelp").newInstance();
    	  break;
      case TAG_CTSMS:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.CTSMSHelp").newInstance();
        break;
      case TAG_SAMSUNG:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.SamsungHelp").newInstance();
        break;
      case TAG_LTLINK:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.LinkHelp").newInstance();
        break;
      case TAG_CTSHOP:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.CTShopHelp").newInstance();
        break;
      case TAG_LTSMS:
        // If LTSMSHelp is not in the build, LTSMSHelp2 is loaded instead; if that one is missing
        // too, the outer catch handles it.
        try {
          MMIAPHelp = Class.forName("com.obreno.wawapak.party3.LTSMSHelp").newInstance();
            } catch (ClassNotFoundException e) {
            MMIAPHelp = Class.forName("com.obreno.wawapak.party3.LTSMSHelp2").newInstance();
            }
        break;
      case TAG_SDK2066:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.SDK2066Help").newInstance();
        break;
      case TAG_SDK3G:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.SDK3GHelp").newInstance();
        break;
      case TAG_SINAHALL:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.SinaHallHelp").newInstance();
        break;
      case TAG_ZHIDIAN:
        MMIAPHelp = Class.forName("com.obreno.wawapak.party3.ZhiDianHelp").newInstance();
        break;
      case TAG_BUBBILING:
        MMIAPHelp= Class.forName("com.obreno.wawapak.party3.BubblingPayHelp").newInstance();
        break;
      case TAG_JINGDONG:
        MMIAPHelp= Class.forName("com.obreno.wawapak.party3.JingDongHelp").newInstance();
        break;
      case TAG_JIAYOU:
        MMIAPHelp= Class.forName("com.obreno.wawapak.party3.JiaYouHelp").newInstance();
        break;
      case TAG_QH360:
        MMIAPHelp= Class.forName("com.obreno.wawapak.party3.QH360PayHelp").newInstance();
        break;    
      case TAG_YAYA:
        MMIAPHelp= Class.forName("com.obreno.wawapak.party3.YayaHelp").newInstance();
        break;
      case TAG_UMENG:
        MMIAPHelp= Class.forName("com.obreno.wawapak.party3.UmengHelp").newInstance();
        break;
        
      case TAG_LEWA:
          MMIAPHelp= Class.forName("com.obreno.wawapak.party3.LewaHelp").newInstance();
          break;
      default:
        break;
      }
    } catch(Exception e) {
      e.printStackTrace();
    } catch(Throwable e) {
      // errors while loading an SDK class are ignored; the previous helper is returned
    } finally {
      // Logs the helper about to be returned, whether the load worked or not.
      Log.i(Tag, "MMIAPHelp=" + MMIAPHelp);
    }
    return MMIAPHelp;
  }

  /**
   * 按计费方式处理充值
   * 
   * @param mContext
   * @param flag
   */
  public static void handleCharge(final Activity mContext, int flag, final ChargeMenu menu) {
    // Clears any waiting indicator first; branches that send a request show it again.
    WaWaSystem.ignoreWait();
    Log.i(Tag, "enter handleCharge flag=" + flag + " menu size=" + menu.money.length);
    // Stores the flag and menu so later steps, such as handle640112, can reuse them when the reply
    // arrives.
    ChargeCenterActivity.flag = flag;
    ChargeCenterActivity.nd91Menu = menu;
    switch(flag) {
    // Case 18 only asks the server for a request id (opType 22); handle640112 case 18 later passes
    // a returned id to CTShopCharge.
    case 18:
      // Only id codes that start with one of the two listed prefixes go on to charge; any other
      // code shows CT_HINT and sends nothing.
      if(GameHelp.getIdCode().startsWith("46003") || GameHelp.getIdCode().startsWith("20404"))
        CTShopAskforRequestId(mContext, menu);
      else
        GameHelp.basicDialog(mContext, CT_HINT);
      break;
    case 13:
      aliPayCharge(mContext, menu);
      break;
    case 14:
      // The wait indicator is shown before MMIAPCharge because that call may send a server
      // request.
      if(APNMatchTools.isYDOperator()) {
        WaWaSystem.showWait(mContext, null, null);
        MMIAPCharge(mContext, menu);
      } else
        GameHelp.basicDialog(mContext, CM_HINT);
      break;
    case 15:
      if(GameHelp.getIdCode().startsWith("46003") || GameHelp.getIdCode().startsWith("20404"))
        CTSMSCharge(mContext, menu, 8);
      else
        GameHelp.basicDialog(mContext, CT_HINT);
      break;
    // Case 17 uses CTSMSCharge with opType 16 and skips the id-code check that case 15 makes.
    case 17:
      CTSMSCharge(mContext, menu, 16);
      break;
    case 16:
      // LT charging needs APNMatchTools.isLTOperator(); otherwise LT_HINT is shown.
      if(APNMatchTools.isLTOperator())
        LTSMSCharge(mContext, menu);
      else
        GameHelp.basicDialog(mContext, LT_HINT);
      break;
    default:
      break;
    }
  }

  /**
   * Starts a charge for menu.currSelect on SDK-style platforms. Most branches send a money request
   * whose opType names the platform; JinLi, DianJin91 and TWBilling call their helper directly.
   * Any other platform gets a confirm dialog only if billing is supported.
   */
  public static void handleGoogleMessage(final Activity mContext, ChargeMenu tempChargeMenu){
	    // The flag comes from flag[0], not from the selected item.
	    ChargeCenterActivity.flag = tempChargeMenu.flag[0];
	    ChargeCenterActivity.nd91Menu=tempChargeMenu;
		    // This if is not part of the else-if chain below, so after it sends its request the
		    // chain is still checked.
		    if (WaWaSystem.getPlatform().equals(NAME_SDK2066)) {
	 	       WaWaSystem.showWait(mContext, null, null);
	 	       // moneyType is 0 when the item type is 12 and 1 otherwise. The amount is divided by
	 	       // 100 before sending, e.g. 1000 becomes 10.
	 	       int moneyType=(tempChargeMenu.type[tempChargeMenu.currSelect]==12)?0:1;
	 	       AllMessage.sendRequestRequestLXMoney(0, (tempChargeMenu.money[tempChargeMenu.currSelect]/100), tempChargeMenu.sp[tempChargeMenu.currSelect], 
	 	  	   	      String.valueOf(tempChargeMenu.spServiceId[tempChargeMenu.currSelect]), moneyType, 14 ,null,null);
	 	      }
		    
	 	       if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sina).equals(NAME_SINAHALL)) {
	 	         WaWaSystem.showWait(mContext, null, null);
		         int moneyType=(tempChargeMenu.type[tempChargeMenu.currSelect]==12)?0:1;
		         AllMessage.sendRequestRequestLXMoney(0, (tempChargeMenu.money[tempChargeMenu.currSelect]/100), tempChargeMenu.sp[tempChargeMenu.currSelect], 
		  	   	      String.valueOf(tempChargeMenu.spServiceId[tempChargeMenu.currSelect]), moneyType, 28 ,null,null);
	 	        } else if(WaWaSystem.getPlatform().startsWith(NAME_JINLI) ){
			       JinLiInterface jinLiHelp=(JinLiInterface) getMMIAPHelp(TAG_JINLI);
			       jinLiHelp.getOrderID(WaWaSystem.getActivity(),tempChargeMenu);
			}else if(WaWaSystem.getPlatform().equals(NAME_DIANJIN91)){    
			       DianJin91Interface dianJin91Help = (DianJin91Interface) getMMIAPHelp(TAG_DIANJIN91);
			       // Uses money[0], not the selected item, and multiplies by 100, e.g. 5 becomes
			       // 500.
			       dianJin91Help.charge(WaWaSystem.getActivity(), tempChargeMenu.money[0]*100);
			}else if(WaWaSystem.getPlatform().equals(NAME_TWBILLING)){
			      TWBillingInterface twBillingHelp=(TWBillingInterface) getMMIAPHelp(TAG_TWBILLING);
			      twBillingHelp.handleTWCharge(mContext,tempChargeMenu);
			}else if(WaWaSystem.getPlatform().equals(NAME_BUBBILING)){
			    int moneyType=(tempChargeMenu.type[tempChargeMenu.currSelect]==12)?0:1;
	            AllMessage.sendRequestRequestLXMoney(0, (tempChargeMenu.money[tempChargeMenu.currSelect]/100), tempChargeMenu.sp[tempChargeMenu.currSelect], 
	                   String.valueOf(tempChargeMenu.spServiceId[tempChargeMenu.currSelect]), moneyType, 19 ,null,null);     
	           // Saves money, name and index so handle640112 case 12 can pass them to recharge
	           // once the order id comes back.
	           money=tempChargeMenu.money[tempChargeMenu.currSelect];
	            description=tempChargeMenu.name[tempChargeMenu.currSelect];
	            index = tempChargeMenu.currSelect;
			  }
	      else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(NAME_QH360)){
	        int moneyType=(tempChargeMenu.type[tempChargeMenu.currSelect]==12)?0:1;
            AllMessage.sendRequestRequestLXMoney(0, (tempChargeMenu.money[tempChargeMenu.currSelect]/100), tempChargeMenu.sp[tempChargeMenu.currSelect], 
                   String.valueOf(tempChargeMenu.spServiceId[tempChargeMenu.currSelect]), moneyType, 20 ,null,null);
              // Saves the values that handle640112 later passes to qh360Pay; menuData is used as
              // the url. The flag written here is the static field, because this method has no
              // flag parameter.
              money = tempChargeMenu.money[tempChargeMenu.currSelect];
              description = tempChargeMenu.name[tempChargeMenu.currSelect];
              productId = tempChargeMenu.itemID[tempChargeMenu.currSelect];
              flag = tempChargeMenu.flag[tempChargeMenu.currSelect];
              url=tempChargeMenu.menuData[tempChargeMenu.currSelect];
          }
			else if (WaWaSystem.getPlatform().equals(NAME_SDK3G) || WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(NAME_SDK3G)) { 
			       WaWaSystem.showWait(mContext, null, null);
			       int moneyType=(tempChargeMenu.type[tempChargeMenu.currSelect]==12)?0:1;
			       AllMessage.sendRequestRequestLXMoney(0, tempChargeMenu.money[tempChargeMenu.currSelect]/100, tempChargeMenu.sp[tempChargeMenu.currSelect], 
			         String.valueOf(tempChargeMenu.spServiceId[tempChargeMenu.currSelect]), moneyType, 17 ,null,null);
			      }
		     else if (WaWaSystem.getPlatform().equals(NAME_YAYA)) {
		        WaWaSystem.showWait(mContext, null, null);
        	    int moneyType = (tempChargeMenu.type[tempChargeMenu.currSelect] == 12) ? 0 : 1;
        	    AllMessage.sendRequestRequestLXMoney(0, (tempChargeMenu.money[tempChargeMenu.currSelect] / 100), tempChargeMenu.sp[tempChargeMenu.currSelect],
        	        String.valueOf(tempChargeMenu.spServiceId[tempChargeMenu.currSelect]), moneyType, 21, null, null);
		      } else {
	    	// The fallback confirm dialog is allowed when ChargeCenterActivity.support is set, the
	    	// platform is ND91, or the first item's sp passes belongSP.
	    	if((ChargeCenterActivity.support || WaWaSystem.getPlatform().equals(NAME_ND91) || belongSP(tempChargeMenu.sp[0]))){	    	
	    	    String tips = Locale.get(WaWaSystem.getActivity(), R.string.charge_double_confirm);
	            // The "type" and "balance" placeholders in the tip are filled in; the balance is
	            // sysUser int value 58 when clickType is 13, otherwise 49.
	            if (ChargeCenterActivity.clickType == 13) {
	              tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(), R.string.charge_wadou_tips1));
	              tips = tips.replace("balance", String.valueOf(WaWaSystem.sysUser.getIntValue(58)));
	            } else {
	              tips = tips.replace("type", Locale.get(WaWaSystem.getActivity(), R.string.charge_wabi_tips1));
	              tips = tips.replace("balance", String.valueOf(WaWaSystem.sysUser.getIntValue(49)));
	            }
	            GameHelp.matchDialog(WaWaSystem.getActivity(), 333,tips,tempChargeMenu,20);
	        } else {
	            GameHelp.basicDialog(WaWaSystem.getActivity(), mContext.getString(R.string.billing_not_supported_message));
	        }  
	    }
  }
  
  /**
   * 处理640112请求返回的计费数据
   * 
   * @param flag
   * @param data
   */
  public static void handle640112(int flag, String data) {
    WaWaSystem.ignoreWait();
    // Any exception, such as one from a malformed data string, is printed below and the reply is
    // dropped.
    try {
      Log.i(Tag, "enter handleCharge flag=" + flag + " data=" + data);
      switch(flag) {
      case 11:
        // Data is expected as "command,order", e.g. "ABC,123" gives command[0] = "ABC" and
        // smsOrder = "123". With fewer than two fields, content[1] throws and the catch below
        // handles it.
        String[] content = data.split(",");
        ChargeCenterActivity.nd91Menu.command[0] = content[0];
        smsOrder = content[1];
        WaWaSystem.sendSms(ChargeCenterActivity.nd91Menu);
        break;
      case 13:
        // Flag is reset to -1 before handing the signed data to the payment helper.
        ChargeCenterActivity.flag = -1;
        AliPayInterface aliPayHelp = (AliPayInterface) getMMIAPHelp(TAG_ALIPAY);
        aliPayHelp.mobilePay(WaWaSystem.getActivity(), data);
        break;
      case 14:
        WaWaSystem.ignoreWait();
        MMIAPInterface mmIAPHelp = (MMIAPInterface) getMMIAPHelp(TAG_MMIAP);
        mmIAPHelp.purchase(WaWaSystem.getActivity(), data, ChargeCenterActivity.nd91Menu);
        break;
      case 18:
        CTShopCharge(WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu, data);
        break;
      case 17:
        LTLinkCharge(WaWaSystem.getActivity(), data, ChargeCenterActivity.nd91Menu);
        break;
      case 15:
        if(GameHelp.getIdCode().startsWith("46003") || GameHelp.getIdCode().startsWith("20404")) {
          ChargeCenterActivity.flag = -1;
          CTSMSInterface ctsmsHelp = (CTSMSInterface) getMMIAPHelp(TAG_CTSMS);
          ctsmsHelp.initApp(WaWaSystem.getActivity());
          // If data has exactly two comma fields, only the second is the command. Its last nine
          // characters become the user id, e.g. "X,AB123456789" gives 123456789. Fewer than nine
          // characters or a non-digit throws.
          String smsCmd=data;
          if(data.split(",").length==2){
            smsCmd=data.split(",")[1];
          }
          int ctGameUserID=Integer.parseInt(smsCmd.substring(smsCmd.length()-9));
          CTSMSOrderId = ctGameUserID+"";
          int fee=ChargeCenterActivity.nd91Menu.money[ChargeCenterActivity.nd91Menu.currSelect];
          // The fee is divided by 100 unless the menu is a direct full charge, e.g. 600 becomes 6.
          if(!ChargeCenterActivity.nd91Menu.isDrectFull){// 如果不是特殊计费点，且是百倍支付点
            fee/=100;
          }
          ctsmsHelp.sendCTSMS(ctGameUserID,fee);
        } else
        GameHelp.basicDialog(WaWaSystem.getActivity(), CT_HINT);
        break;
      case 16:
        // Data is the order number from the server; the helper sends the SMS with the stored menu.
        LTSMSInterface ltWoShopHelp = (LTSMSInterface) getMMIAPHelp(TAG_LTSMS);
        LogWawa.i("wo shop 订单号："+data);
        ltWoShopHelp.sendCTSMS(ChargeCenterActivity.nd91Menu,data);
        break;
      // Case 12 picks the helper by platform in a fixed order, so the first matching check wins.
      case 12:
        if(WaWaSystem.getPlatform().equals(NAME_SDK2066)) {
          SDK2066Interface sdk2066Help = (SDK2066Interface) getMMIAPHelp(TAG_SDK2066);
          sdk2066Help.charge(WaWaSystem.getActivity(), data, ChargeCenterActivity.nd91Menu);
        } else if(WaWaSystem.getPlatform().equals(NAME_SDK3G) || WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(NAME_SDK3G)) {
          SDK3GInterface sdk3GHelp = (SDK3GInterface) getMMIAPHelp(TAG_SDK3G);
          // SDK3G charges money[0], divided by 100 unless isDrectFull. This local money exists
          // only in this branch, so the QH360 branch below reads the static field.
          int money=ChargeCenterActivity.nd91Menu.money[0];
          if(!ChargeCenterActivity.nd91Menu.isDrectFull)
            money/=100;
          sdk3GHelp.charge(WaWaSystem.getActivity(), money, data);
        } else if(WaWaSystem.getPlatform().startsWith(NAME_JINLI)) {
        	JinLiInterface jinLiHelp = (JinLiInterface) getMMIAPHelp(TAG_JINLI);
        	jinLiHelp.charge(WaWaSystem.getActivity(), data);
        }
        else if(WaWaSystem.getPlatform().equals(NAME_BUBBILING)){
          BubblingPayInterface bubblingPayHelp = (BubblingPayInterface) getMMIAPHelp(TAG_BUBBILING);
           // Relies on index, money and description saved by handleGoogleMessage; if that step did
           // not run, index is still -1 and money 0.
           bubblingPayHelp.recharge(index,WaWaSystem.getActivity(), data,money, description);
        } else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(NAME_QH360) && flag == 12){
          QH360PayInterface qh360PayHelp = (QH360PayInterface) getMMIAPHelp(TAG_QH360);
          Log.i("TAG", " money: " + String.valueOf(money) +" orderid: "
                  + data + " productId: "+String.valueOf(productId) + " name: " 
                  + description + " url: " + url);
          qh360PayHelp.qh360Pay(WaWaSystem.getActivity(), String.valueOf(money),data,String.valueOf(productId),description,url);
        } else if(WaWaSystem.getPlatform().equals(NAME_ND91)){
          Nd91Interface nd91Help=(Nd91Interface) getMMIAPHelp(TAG_ND91);
          nd91Help.charge(WaWaSystem.getActivity(), data, ChargeCenterActivity.nd91Menu);
        } else if(WaWaSystem.getPlatform().equals(NAME_TCLBANK)){
        	WaWaSystem.ignoreWait();
        	TCLInterface tclHelp=(TCLInterface) getMMIAPHelp(TAG_TCLBANK);
        	tclHelp.startTCLIntent(WaWaSystem.getActivity(), data);
		}else if(WaWaSystem.getPlatform().equals(NAME_YAYA)){
			YayaInterface yayaHelp = (YayaInterface) getMMIAPHelp(TAG_YAYA);
			yayaHelp.charge(data,ChargeCenterActivity.nd91Menu.money[0]);
		}else if(WaWaSystem.getPlatform().equals(NAME_TWBILLING)){
                    GameHelp.basicDialog(WaWaSystem.getActivity(), data);
		} else {
          // The default path expects the data to be a number used as the purchase nonce;
          // non-numeric data throws NumberFormatException, which the catch below handles. If
          // requestPurchase returns false, an error dialog is shown.
          ChargeSecurity.nonce = Long.parseLong(data);
          Log.i(Tag, "mBillingService=" + ChargeCenterActivity.mBillingService + " productID=" + ChargeSecurity.productID);
          if(!ChargeCenterActivity.mBillingService.requestPurchase(ChargeSecurity.productID, null)) {
            GameHelp.basicDialog(WaWaSystem.getActivity(), "DIALOG_BILLING_NOT_SUPPORTED_ID");
          }
        }
        
        break;
      default:
        break;
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * These fields keep the values of the last Bubbling or QH360 request until the next one
   * overwrites them.
   */
  private static long money=0;
  private static String description="";
  private static int productId=0;
  /**
   * In handleCharge, handle640112 and directCharge the name flag means the parameter, not this
   * field.
   */
  private static int flag=0;
  private static String url="";
  private static int index=-1;


  /**
   * 直接跳转计费流程的直接跳转方式
   * 
   * @param flag
   * @param menu
   */
  public static void directCharge(int flag, ChargeMenu menu) {
    // The flag and menu are stored before branching so the charge flow can find them.
    ChargeCenterActivity.flag = flag;
    ChargeCenterActivity.nd91Menu = menu;
    LogWawa.i("flag=" + flag + " desc=" + menu.desc[0]);
    // Flag 14 with no desc[0] has two outcomes. If isHasMMCharge does not parse as "true" (case
    // ignored), a failure dialog is shown; otherwise handleCharge runs with flag[0]. Any other
    // case opens the full dialog.
    if(flag == 14 && menu.desc[0] == null&&
            !Boolean.parseBoolean(WaWaSystem.getActivity().getResources()
                        .getString(R.string.isHasMMCharge))) {
      GameHelp.basicDialog(WaWaSystem.getActivity(), "很遗憾，本次充值失败！话费不足、卡类限制、超过日限或月限、系统升级等可能会导致购买失败。有疑问请电讯：400-000-0000");
    } else if(flag == 14 && menu.desc[0] == null) {
      handleCharge(WaWaSystem.getActivity(), menu.flag[0], menu);
    } else
      WaWaSystem.showFullDialog(menu);
  }

  /**
   * 调用MM的计费流程
   * 
   * @param mContext
   * @param menu
   */
  public static void MMIAPCharge(Context mContext, ChargeMenu menu) {
    Log.i("Tag", "menu select=" + menu.currSelect);
    ChargeCenterActivity.nd91Menu = menu;
    // The selected command must hold at least three comma fields, "appID,appKey,payCode"; fewer
    // throws here, and this method does not catch it.
    String[] appStr = menu.command[menu.currSelect].split(",");

    String appID = appStr[0];
    String appKey = appStr[1];
    String payCode = appStr[2];

    MMIAPInterface mmIAPHelp = (MMIAPInterface) getMMIAPHelp(TAG_MMIAP);
    // Until ChargeMenu.MMInitFlag is set, the helper is initialised with the three values and no
    // request is sent; after that, a money request with opType 15 goes out.
    if(!ChargeMenu.MMInitFlag)
      mmIAPHelp.initApp(WaWaSystem.getActivity(), mContext, appID, appKey, payCode, menu);
    else {
      int sp=0;
      String spServiceId="";
      int moneyDao=0;
      // For a direct full charge, spServiceID[0] holds "sp.service", e.g. "100.7" gives sp 100 and
      // service "7", and the money is used as it is. Otherwise the selected item's sp and service
      // id are used and the money is divided by 100, e.g. 600 becomes 6.
      if(menu.isDrectFull){
        String[] spAttr=menu.spServiceID[0].split("\\.");
        sp=Integer.parseInt(spAttr[0]);
        spServiceId=spAttr[1];
        moneyDao=menu.money[menu.currSelect];
      }else{
        sp=menu.sp[menu.currSelect];
        spServiceId=menu.spServiceId[menu.currSelect]+"";
        moneyDao=menu.money[menu.currSelect]/100;
      }
      int moneyType=(menu.type[menu.currSelect]==12)?0:1;
      AllMessage.sendRequestRequestLXMoney(0, moneyDao, sp, spServiceId,
          moneyType, 15, null, null);
    }
  }

  /**
   * 想后台发送'阿里支付'请求
   * 
   * @param mContext
   * @param menu
   */
  public static void aliPayCharge(Activity mContext, ChargeMenu menu) {
    WaWaSystem.showWait(mContext, mContext.getString(R.string.common_loading_data), "...");
    // moneyType comes from ChargeCenterActivity.clickType here, not from the item type as in the
    // other request builders.
    int moneyType=(ChargeCenterActivity.clickType==12)?0:1;
    // Builds quoted key="value" pairs joined by &, e.g.
    // subject="Gold"&body="Gold"&total_fee="6"&notify_url="…" for money 600.
    String strOrderInfo="subject=\""+menu.name[menu.currSelect]+"\"";
    strOrderInfo+="&body=\""+menu.name[menu.currSelect]+"\"";
    strOrderInfo+="&total_fee=\""+(menu.money[menu.currSelect]/100)+"\"";
    strOrderInfo+="&notify_url=\""+menu.menuData[menu.currSelect]+"\"";
    
    AliPayInterface aliPayHelp = (AliPayInterface) getMMIAPHelp(TAG_ALIPAY);
    aliPayHelp.setOrderInfo(strOrderInfo);
    
    
    // The same order string goes to the helper and as an extra field in the opType 5 request.
    AllMessage.sendRequestRequestLXMoney(0, (menu.money[menu.currSelect]/100),
        menu.sp[menu.currSelect], String.valueOf(menu.spServiceId[menu.currSelect]),
        moneyType, 5, strOrderInfo, null);
  }

  /**
   * 想后台发送'CT的SMS','CTSDK'支付请求
   * 
   * @param mContext
   * @param menu
   * @param opType
   */
  protected static void CTSMSCharge(Context mContext, ChargeMenu menu, int opType) {
    WaWaSystem.showWait(mContext, mContext.getString(R.string.common_loading_data), "...");

    // Same sp, service and money rules as MMIAPCharge. The caller picks opType (8 or 16), and the
    // item's command is sent with it.
    int sp=0;
    String spServiceId="";
    int moneyDao=0;
    if(menu.isDrectFull){
      String[] spAttr=menu.spServiceID[0].split("\\.");
      sp=Integer.parseInt(spAttr[0]);
      spServiceId=spAttr[1];
      moneyDao=menu.money[menu.currSelect];
    }else{
      sp=menu.sp[menu.currSelect];
      spServiceId=menu.spServiceId[menu.currSelect]+"";
      moneyDao=menu.money[menu.currSelect]/100;
    }
    int moneyType=(menu.type[menu.currSelect]==12)?0:1;
    AllMessage.sendRequestRequestLXMoney(0, moneyDao, sp, spServiceId,
        moneyType, opType, menu.command[menu.currSelect], null);
  }

  /**
   * 向后台发送 'LTSDK/LTSMS' 支付请求
   * 
   * @param mContext
   * @param menu
   */
  protected static void LTSMSCharge(Context mContext, ChargeMenu menu) {

    WaWaSystem.showWait(mContext, mContext.getString(R.string.common_loading_data), "...");
    LTSMSInterface ltWoShopHelp = (LTSMSInterface) getMMIAPHelp(TAG_LTSMS);
    // The SDK is initialised only while ChargeMenu.LTWOSHOPInitFlag is false.
    if(!ChargeMenu.LTWOSHOPInitFlag){
      ltWoShopHelp.initSDK(WaWaSystem.getActivity());
    }
    ChargeCenterActivity.nd91Menu = menu;
    int sp=0;
    String spServiceId="";
    int moneyDao=0;
    if(menu.isDrectFull){
      String[] spAttr=menu.spServiceID[0].split("\\.");
      sp=Integer.parseInt(spAttr[0]);
      spServiceId=spAttr[1];
      moneyDao=menu.money[menu.currSelect];
    }else{
      sp=menu.sp[menu.currSelect];
      spServiceId=menu.spServiceId[menu.currSelect]+"";
      moneyDao=menu.money[menu.currSelect]/100;
    }
    int moneyType=(menu.type[menu.currSelect]==12)?0:1;
    PackageManager packageManager;
    PackageInfo packInfo=null;
    packageManager = WaWaSystem.getActivity().getPackageManager();
    try {
      packInfo = packageManager.getPackageInfo(WaWaSystem.getActivity().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // In every value, "," becomes "，，" and "=" becomes "＝＝", so values cannot break the
    // comma-separated key=value list. For example, "A,B" becomes "A，，B". Each field ends with a
    // comma except appversion, the last one.
    String appname="appname="+WaWaSystem.getActivity().getString(R.string.ltsdk_game_name).replace(",", "，，").replace("=", "＝＝")+",";
    String feename="feename="+menu.name[menu.currSelect].replace(",", "，，").replace("=", "＝＝")+",";
    String appdeveloper="appdeveloper="+WaWaSystem.getActivity().getString(R.string.ltsdk_company_name).replace(",", "，，").replace("=", "＝＝")+",";
    // Colons are removed from the MAC address before escaping.
    String macaddress="macaddress="+APNMatchTools.getMacAddress().replace(":", "").replace(",", "，，").replace("=", "＝＝")+",";
    String appid="appid="+WaWaSystem.getActivity().getString(R.string.ltsdk_appid).replace(",", "，，").replace("=", "＝＝")+",";
    String ipaddress="ipaddress="+APNMatchTools.getIpAddress().replace(",", "，，").replace("=", "＝＝")+",";
    String serviceid="serviceid="+menu.command[menu.currSelect].replace(",", "，，").replace("=", "＝＝")+",";
    // channelid is read from the premessable.txt asset; if the read fails, getFromAssets returns
    // an empty string.
    String channelid="channelid="+getFromAssets("premessable.txt").replace(",", "，，").replace("=", "＝＝")+",";
    String cpid="cpid="+WaWaSystem.getActivity().getString(R.string.ltsdk_cpid).replace(",", "，，").replace("=", "＝＝")+",";
    String imei="imei="+APNMatchTools.getIMEI().replace(",", "，，").replace("=", "＝＝")+",";
    String appversion="appversion="+packInfo.versionName.replace(",", "，，").replace("=", "＝＝");
    String infoString=appname+feename+appdeveloper+macaddress+appid+ipaddress+serviceid+channelid+cpid+imei+appversion;
    LogWawa.i("计费点："+serviceid);
    String sdkversion = WaWaSystem.getActivity().getString(R.string.ltsdk_sdk_version);
    // Sends opType 11 with the command twice, the info string and the SDK version from resources.
    AllMessage.sendRequestRequestLXMoney(0, moneyDao, sp, spServiceId, moneyType, 11,
              menu.command[menu.currSelect], infoString, menu.command[menu.currSelect], sdkversion);
  }

  /**
   * 向LTLink发出计费请求
   * 
   * @param mContext
   * @param orderID
   * @param menu
   */
  protected static void LTLinkCharge(Activity mContext, String orderID, ChargeMenu menu) {
    LinkInterface linkHelp = (LinkInterface) getMMIAPHelp(TAG_LTLINK);
    // The user id is sysUser int value 0; the order id comes from the server reply in handle640112
    // case 17.
    int userID = WaWaSystem.sysUser.getIntValue(0);
    linkHelp.charge(mContext, userID, orderID, menu);
  }

  /**
   * 向后台发出'获取CTShop订单号'请求
   * 
   * @param mContext
   * @param menu
   */
  public static void CTShopAskforRequestId(Context mContext, ChargeMenu menu) {
    WaWaSystem.showWait(mContext, mContext.getString(R.string.common_loading_data), "...");
    int sp=0;
    String spServiceId="";
    int moneyDao=0;
    if(menu.isDrectFull){
      String[] spAttr=menu.spServiceID[0].split("\\.");
      sp=Integer.parseInt(spAttr[0]);
      spServiceId=spAttr[1];
      moneyDao=menu.money[menu.currSelect];
    }else{
      sp=menu.sp[menu.currSelect];
      spServiceId=menu.spServiceId[menu.currSelect]+"";
      moneyDao=menu.money[menu.currSelect]/100;
    }
    int moneyType=(menu.type[menu.currSelect]==12)?0:1;
    // opType 22 asks only for a request id; the charge itself happens in CTShopCharge after the
    // reply.
    AllMessage.sendRequestRequestLXMoney(0, moneyDao, sp, spServiceId,
        moneyType, 22, menu.command[menu.currSelect], null);
  }

  /**
   * 向CTShop发出计费请求
   * 
   * @param mContext
   * @param requestId
   */
  protected static void CTShopCharge(Activity mContext, ChargeMenu menu, final String requestId) {
    // The request id is stored before the charge starts so other code can read it afterwards.
    CTShopOrderId=requestId;
    CTShopInterface ctShopHelp=(CTShopInterface) getMMIAPHelp(TAG_CTSHOP);
    ctShopHelp.charge(mContext, menu, requestId);
  }

  private static String access_token;

  public static String getAccess_token() {
    return access_token;
  }

  public static void setAccess_token(String access_token) {
    Party3Util.access_token = access_token;
  }
  
  /**
   * Returns true only for TCLBANK_SP (8239) and MMIAP_SP (8241); every other sp returns false.
   */
  private static boolean belongSP(int sp){
    boolean flag=true;
    switch (sp) {
    case TCLBANK_SP:
    case MMIAP_SP:
      break;
    default:
      flag=false;
      break;
    }
    return flag;
  }
  
  public static boolean equalPlatform(){
    // Mixes getPlatform() checks with resource checks, so ZhiDian and Sina builds count because of
    // their string resources.
    return WaWaSystem.getPlatform().equals(NAME_ND91) 
        || WaWaSystem.getPlatform().equals(NAME_DIANJIN91)
        || WaWaSystem.getPlatform().equals(NAME_LEDOU)
        || WaWaSystem.getPlatform().equals(NAME_SDK2066)
        || WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian).equals(NAME_ZHIDIAN)
        || WaWaSystem.getPlatform().equals(NAME_YAYA)
        || WaWaSystem.getActivity().getResources().getString(R.string.platform_for_sina).equals(NAME_SINAHALL);
        
  }
  
  /**
   * SDK退出方法   
   * @param context
   */
  public static void quit(Activity context){
    // Only the first matching SDK is shut down; Bubbling is destroyed only if it reports being
    // logged on, and any other platform does nothing.
    if (WaWaSystem.getPlatform().equals(NAME_SDK3G) || WaWaSystem.getActivity().getString(R.string.platform_for_sdk3g).equals(NAME_SDK3G)) { 
      SDK3GInterface sdk3GHelp=(SDK3GInterface) getMMIAPHelp(TAG_SDK3G);
      sdk3GHelp.logout();
    }else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_zhidian).equals(NAME_ZHIDIAN)){
      ZhiDianInterface zhiDianHelp=(ZhiDianInterface) getMMIAPHelp(TAG_ZHIDIAN);
      zhiDianHelp.logout(context);
    }else if(WaWaSystem.getPlatform().equals(Party3Util.NAME_BUBBILING)){
      BubblingPayInterface bubblingpayHelp=(BubblingPayInterface) Party3Util.getMMIAPHelp(TAG_BUBBILING);
      if (bubblingpayHelp.isLogon())
      bubblingpayHelp.bubblingPayDestroy();
    }else if(WaWaSystem.getActivity().getResources().getString(R.string.platform_for_360SDK).equals(NAME_QH360)){
      QH360PayInterface qh360PayHelp = (QH360PayInterface) getMMIAPHelp(TAG_QH360);
      qh360PayHelp.qh360_destroy(context);
    }
  }
  
  /**
   * 读取assets中的文件内容
   * @param fileName
   * @return
   */
  public static String getFromAssets(String fileName){  
      // On any failure, such as a missing asset, the exception is printed and the empty string is
      // returned.
      String result = "";  
      try {  
          InputStream in =WaWaSystem.getActivity().getResources().getAssets().open(fileName);  
          //获取文件的字节数  
          int lenght = in.available();  
          //创建byte数组  
          byte[]  buffer = new byte[lenght];  
          //将文件中的数据读到byte数组中  
          in.read(buffer);  
          // The bytes are decoded as UTF-8; the buffer size comes from available() and is filled
          // by one read call.
          result = EncodingUtils.getString(buffer, "UTF-8");  
      } catch (Exception e) {  
          e.printStackTrace();  
      }  
      return result;  
  } 
  
  /**
   * 获取直接发送的信息
   * @param menu
   */
  public static String[] getInfoToCharge(ChargeMenu menu){
    // Same rules as the request builders, but the values are returned instead of sent.
    int sendSP=0;
    String spServiceId="";
    int moneyDao=0;
    if(menu.isDrectFull){
      String[] spAttr=menu.spServiceID[0].split("\\.");
      sendSP=Integer.parseInt(spAttr[0]);
      spServiceId=spAttr[1];
      moneyDao=menu.money[menu.currSelect];
    }else{
      sendSP=menu.sp[menu.currSelect];
      spServiceId=menu.spServiceId[menu.currSelect]+"";
      moneyDao=menu.money[menu.currSelect]/100;
    }
    int moneyType=(menu.type[menu.currSelect]==12)?0:1;
    
    // Order is sp, service id, money, moneyType. For example, a non-direct item with sp 8239,
    // service 5, money 1000 and type 12 gives {"8239","5","10","0"}.
    return new String[]{sendSP+"",spServiceId,moneyDao+"",moneyType+""};
  }
}
