/*
 * Receives purchase SDK callbacks for an SMS purchase flow and turns them into reports to the
 * backend. It holds a handler supplied at construction and the ChargeMenu set with setMenu.
 * onInitFinish continues into Party3Util.MMIAPCharge on code 1000; otherwise it posts the failure
 * reason to the handler. onBillingFinish reports 29 on success and 24 otherwise. It shares
 * MMIAPHelp.afterChargeorderID with other code and clears it after each report attempt.
 */
package com.obreno.wawapak.party3;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/** 订购请求返回信息 */
class IAPListener implements OnSMSPurchaseListener {

	private final String TAG = "IAPListener";
	private Context mContext;
	/**
	 * Receives init failure text as message 10000, with the reason string in obj.
	 */
	private IAPHandler iapHandler;
	/**
	 * Must be set before a billing callback arrives; both report paths read the current selection
	 * through currSelect.
	 */
	private ChargeMenu menu;
	private String payCode;

	public IAPListener(Context context, IAPHandler iapHandler) {
		mContext = context;
		this.iapHandler = iapHandler;
	}

	public void setMenu(ChargeMenu chargeMenu) {
		menu = chargeMenu;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	@Override
	public void onInitFinish(int code) {
		Log.i(TAG, "Init finish, status code = " + code);
		WaWaSystem.ignoreWait();
		// The message is obtained up front but sent only in the failure branch.
		Message message = iapHandler.obtainMessage(10000);
		if (code == 1000) {
			WaWaSystem.ignoreWait();
			Party3Util.MMIAPCharge(WaWaSystem.getActivity(), ChargeCenterActivity.nd91Menu);
		} else {
			String result = "初始化结果:" + SMSPurchase.getReason(code);
			message.obj = result;
			message.sendToTarget();
		}
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		try {
			Log.i(TAG, "billing finish, status code = " + code);
			String result = "订购结果：订购成功";
			iapHandler.obtainMessage(10001);
			String paycode = null;
			String tradeID = null;
			// 1001 和 1214 视为订购成功
			if (code == 1001||code==1214) {
				Log.i("Tag", "money=" + menu.money[menu.currSelect]
						+ " chargeCmd=" + menu.chargeCmd[menu.currSelect]);
				String spServiceIdValue = menu.spServiceID[menu.currSelect];
				int sp = menu.sp[menu.currSelect];
				if (menu.spServiceID[menu.currSelect].indexOf(",") != -1) {
					Integer.parseInt(menu.spServiceID[menu.currSelect]
							.split(",")[0]);
					String spServiceName = menu.spServiceID[menu.currSelect]
							.split(",")[1];
				} else if (menu.spServiceID[menu.currSelect].indexOf(".") != -1) {
					Integer.parseInt(menu.spServiceID[menu.currSelect]
							.split("\\.")[0]);
					String spServiceID = menu.spServiceID[menu.currSelect]
							.split("\\.")[1];
					Log.i("Tag", "spServiceArr=" + spServiceID);
				}
				// The backend report sits inside this check. A success callback without a result
				// map therefore reports nothing and leaves the shared order id untouched.
				if (arg1 != null) {
					paycode = (String) arg1.get("Paycode");
					if (paycode != null && paycode.trim().length() != 0) {
						result = result + ",Paycode:" + paycode;
					}
					tradeID = (String) arg1.get("TradeID");
					if (tradeID != null && tradeID.trim().length() != 0) {
						result = result + ",tradeid:" + tradeID;
					}
                    try {
                    	if(menu!=null){
                    		int sendSP=0;
                    		String spServiceId=null;
                    		int money=1;
                    		// With isDrectFull, sp and service id come from splitting the first
                    		// spServiceID entry at the dot, e.g. "12.ab" gives 12 and "ab", and
                    		// money is sent as stored. Otherwise they come from sp and spServiceId
                    		// at currSelect, and money is divided by 100, e.g. 500 becomes 5.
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
                    		// Built from the map's Paycode and TradeID and the shared order id; a
                    		// missing value appears as the text null through string concatenation.
                    		String signatureStrings = "MsgType=Trusted2ServQueryReq,Version=1.0.0,AppID="
									+ paycode
									+ ",OrderID="
									+ tradeID
									+ ",TradeID="
									+ MMIAPHelp.afterChargeorderID
									+ ",OrderType=1";
							LogWawa.i("signatureStrings=" + signatureStrings);
							int type;
							// Item type 12 is reported as type 0, and every other type as 1.
							if(menu.type[menu.currSelect]==12){
								type=0;
							}else{
								type=1;
							}
	                        AllMessage.sendRequestAfterCharge(
	                        		money, sendSP, spServiceId, type, 29, MMIAPHelp.afterChargeorderID, signatureStrings,
	                        		14, "1.0.0", null);
                    	}
                    } catch (Exception e) {
                 	   com.galvavio.game.util.LogWawa.i("发送订单详情至后台失败");
                        e.printStackTrace();
                    }
                    // Cleared after the attempt, even when sending failed, so a later callback
                    // finds null and the failure branch skips its report.
                    MMIAPHelp.afterChargeorderID =null;
				}
			}else {
				result = "订购结果：" + SMSPurchase.getReason(code);
				if (code == 1201) {
					AllMessage.sendRequestInfo(-1, 38, 1001, 0);
				}
				LogWawa.i("MMIAPHelp.afterChargeorderID="+MMIAPHelp.afterChargeorderID);
				// Reports only while an order id is still pending; paycode and tradeID stay null
				// on this path.
				if (MMIAPHelp.afterChargeorderID !=null) {
					
                    try {
                    	if(menu!=null){
                    		int sendSP=0;
                    		String spServiceId=null;
                    		int money=1;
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
                    		String signatureStrings = "MsgType=Trusted2ServQueryReq,Version=1.0.0,AppID="
									+ paycode
									+ ",OrderID="
									+ tradeID
									+ ",TradeID="
									+ MMIAPHelp.afterChargeorderID
									+ ",OrderType=1";
							LogWawa.i("signatureStrings=" + signatureStrings);
							int type;
							if(menu.type[menu.currSelect]==12){
								type=0;
							}else{
								type=1;
							}
		                    // 1201 is sent as CANCELED and has already triggered the extra request
		                    // above; other codes are sent as their number.
		                    if (code == 1201){
		                        AllMessage.sendRequestAfterCharge(
		                        		money, sendSP, spServiceId, type, 24, MMIAPHelp.afterChargeorderID, signatureStrings,
		                        		14, "1.0.0","CANCELED");
		                    }else{
		                        AllMessage.sendRequestAfterCharge(
		                        		money, sendSP, spServiceId, type, 24, MMIAPHelp.afterChargeorderID, signatureStrings,
		                        		14, "1.0.0",code+"");
		                    }
                    	}
                    } catch (Exception e) {
                 	   com.galvavio.game.util.LogWawa.i("发送订单详情至后台失败");
                        e.printStackTrace();
                    }
                    MMIAPHelp.afterChargeorderID =null;
				}
			}
			System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
