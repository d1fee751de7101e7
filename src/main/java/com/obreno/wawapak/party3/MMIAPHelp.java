/*
 * Connects the game's charge menu to an SMS purchase SDK. When a SIM card is present, initApp
 * builds the listener from a handler, menu and pay code. It then takes the SDK singleton, sets the
 * app credentials and starts SDK initialization. purchase reuses the static SDK object and
 * listener, so it needs a successful initApp first, or both are null.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.Locale;

import mm.sms.purchasesdk.SMSPurchase;

public class MMIAPHelp implements MMIAPInterface {
	
	static String afterChargeorderID="";
	private static SMSPurchase purchase = null;
	private static IAPListener listener;
	
	@Override
	public void initApp(Activity mActivity,Context mContext, String appID,String appKey,String payCode,ChargeMenu menu) {
		WaWaSystem.ignoreWait();

		if (!GameHelp.getSimCardState()) {
			GameHelp.basicDialog(mActivity, Locale
					.get(mActivity, R.string.sim_card_state_erro));
		} else {
			// The flag is raised before any SDK call. It stays raised even if the calls below
			// throw, since their exceptions are only printed.
			ChargeMenu.MMInitFlag=true;
			IAPHandler iapHandler = new IAPHandler(mActivity);
			listener = new IAPListener(mContext, iapHandler);
			listener.setMenu(menu);
			listener.setPayCode(payCode);
			purchase = SMSPurchase.getInstance();
			try {
				// 设置支付参数
				purchase.setAppInfo(appID, appKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// 初始化计费代码
				WaWaSystem.showWait(mContext, null, null);
				purchase.smsInit(mContext, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void purchase(Context mContext, String orderID,ChargeMenu chargeMenu) {
		
		// The ID is recorded before the SIM check, so it is kept even when no order is sent.
		afterChargeorderID=orderID;
		WaWaSystem.ignoreWait();
		if (!GameHelp.getSimCardState()) {
    		GameHelp.basicDialog(WaWaSystem.getActivity(), Locale
    				.get(mContext, R.string.sim_card_state_erro));
			WaWaSystem.ignoreWait();
		} else {			
			// Each command entry is comma-separated, and its third field is the pay code; for
			// "x,y,30000" the code is "30000".
			String[] appStr=chargeMenu.command[chargeMenu.currSelect].split(",");
        	Log.i("Tag","payCode="+appStr[2]+ " orderID="+orderID+" listener"+listener+" purchase="+purchase);
        	listener.setMenu(chargeMenu);
        	try{
        		String payCode = appStr[2];
        		purchase.smsOrder(mContext, payCode, listener, orderID);

        	}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
