/*
 * Initialises the dcLoader Utils payment SDK from string resources and sends one payment for the
 * selected ChargeMenu item, reporting the outcome through AllMessage. sendCTSMS stores the menu
 * and order id in fields that PayResultListener reads when the SDK calls back, so sendCTSMS must
 * run before any PayResult arrives. Flag 1 reports 29, flags 2 and 3 report 24, and other flags
 * send nothing.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.unicom.dcLoader.Utils;

public class LTSMSHelp implements LTSMSInterface{

	private ChargeMenu menu;
	private String orderId="";
	
	@Override
	public void initSDK(Context context) {
		String appid=context.getString(R.string.ltsdk_appid);
		String cpCode = context.getString(R.string.ltsdk_cpcode);
		String cpId = context.getString(R.string.ltsdk_cpid);
		String company = context.getString(R.string.ltsdk_company_name);
		String phone = context.getString(R.string.ltsdk_telphone_num);
		String gameName = context.getString(R.string.ltsdk_game_name);
		Utils.getInstances().init(context,appid, cpCode, cpId, company,phone,gameName,
				new PayResultListener());
		// Set as soon as init returns, without waiting for any callback.
		ChargeMenu.LTWOSHOPInitFlag=true;
	}

	@Override
	public void sendCTSMS(ChargeMenu chargeMenu, String orderID) {
		menu = chargeMenu;
		this.orderId = orderID;
		Activity activity = WaWaSystem.getActivity();
		// The price goes out as a whole-unit string: divided by 100 unless isDrectFull is set, so
		// 600 becomes "6".
		int money = chargeMenu.money[0]/100;
		if(chargeMenu.isDrectFull){
			money =chargeMenu.money[0];
		}
		// Base info is set before every pay call, with the notice address read from resources.
		Utils.getInstances().setBaseInfo(activity,true, false,activity.getString(R.string.ltsdk_notice_url));
		Utils.getInstances().pay(activity, chargeMenu.command[chargeMenu.currSelect],  " ", chargeMenu.name[chargeMenu.currSelect],
				""+money, orderID, "uid", Utils.VacMode.single,
				new PayResultListener());

	}

	/**
	 * Non-static, so it can read the outer menu and orderId; a callback that arrives before
	 * sendCTSMS finds menu null and throws.
	 */
	public class PayResultListener implements Utils.UnipayPayResultListener {

		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			Log.i("LTSMSHelp", "enter VacResult2 status=" + paycode
					+ " errorMsg=" + error);
			int sendSP=0;
       		String spServiceId=null;
       		int money=1;
       		// With isDrectFull, the first spServiceID entry is split at the dot into sp and
       		// service id, e.g. "12.ab" gives 12 and "ab", and money is kept as stored. Otherwise
       		// sp and spServiceId at currSelect are used and money is divided by 100.
       		if(menu.isDrectFull){
       			String [] spAttr = menu.spServiceID[0].split("\\.");
               	sendSP =Integer.parseInt(spAttr[0]);
               	spServiceId =spAttr[1];
               	money=menu.money[menu.currSelect];
   			}else{
   				sendSP = menu.sp[menu.currSelect];
   	           	spServiceId =String.valueOf(menu.spServiceId[menu.currSelect]);
   	           	money =menu.money[menu.currSelect]/100;
   			}
       		// orderId fills both OrderID and TradeID.
       		String signatureStrings = "MsgType=Trusted2ServQueryReq,Version=1.2.0,AppID="
					+ paycode
					+ ",OrderID="
					+ orderId
					+ ",TradeID="
					+ orderId
					+ ",OrderType=1";
	      	LogWawa.i("signatureStrings=" + signatureStrings);
	      	int type;
	      	if(menu.type[menu.currSelect]==12){
	      		type=0;
	      	}else{
	      		type=1;
	      	}
			switch (flag) {
			case 1:
				// 支付成功
				LogWawa.i("联通沃商店成功充值返回：payCode:" + paycode + "flag:" + flag
						+ "flag2:" + flag2 + "desc:" + error);
				try{
					AllMessage.sendRequestAfterCharge(
							money, sendSP, spServiceId, type, 29, orderId, signatureStrings,
                    		16, "1.2.0", flag+"");
								}catch(Exception e){
									e.printStackTrace();
								}
				break;
			case 2:
				LogWawa.i("联通沃商店失败充值返回：payCode:" + paycode + "flag:" + flag
						+ "flag2:" + flag2 + "desc:" + error);
				try{
				AllMessage.sendRequestAfterCharge(
						money, sendSP, spServiceId, type, 24, orderId, signatureStrings,
                		16, "1.2.0", flag+"");
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Cancel reports the text CANCELED instead of the flag and also sends the extra
			// request.
			case 3:
				try{
					AllMessage.sendRequestAfterCharge(
							money, sendSP, spServiceId, type, 24, orderId, signatureStrings,
	                		16, "1.2.0", "CANCELED");
					}catch(Exception e){
					e.printStackTrace();
				}
				AllMessage.sendRequestInfo(-1, 38, 1001, 0);
				LogWawa.i("联通沃商店取消 充值返回：payCode:" + paycode + "flag:" + flag
						+ "flag2:" + flag2 + "desc:" + error);
				break;
			default:
				break;
			}
		}

	}
}
