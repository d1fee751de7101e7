/*
 * Starts a payment by launching CTEStoreSDKActivity for the selected ChargeMenu item, then reports
 * the result through AllMessage once that activity returns. charge puts the item code, a channel
 * id from resources, the price and the order id into the launch extras. onActivityResult reads the
 * outcome code from the returned extras and reports success with 29 or failure with 24. On failure
 * it also shows any returned description in a dialog.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.estore.ui.CTEStoreSDKActivity;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.scene.ChargeMenu;
import com.obreno.wawapak.scene.WaWaSystem;

public class CTShopHelp implements CTShopInterface {

	private ChargeMenu chargeMenu;
	private String orderID="";
	@Override
	public void charge(Activity mContext, ChargeMenu chargeMenu, String orderID) {
		this.orderID=orderID;
		LogWawa.i("charge after CTShop orderID="+orderID);
		this.chargeMenu = chargeMenu;
		LogWawa.i("APPCHARGEID="+chargeMenu.command[chargeMenu.currSelect]+" ");
		Intent intent = new Intent();
		intent.setClass(mContext,CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", chargeMenu.command[chargeMenu.currSelect]);
		String channelId = mContext.getString(R.string.ctshop_channelId);
		bundle.putString("channelId", channelId);
		int money =chargeMenu.money[chargeMenu.currSelect];
		// Prices are converted to whole units unless isDrectFull is set: 600 becomes "6", and
		// integer division turns 150 into "1".
		if(!chargeMenu.isDrectFull){
			money=chargeMenu.money[chargeMenu.currSelect]/100;
		}
		
		bundle.putString("price", String.valueOf(money));
		bundle.putString("requestId", orderID);
		intent.putExtras(bundle);
		// Uses request code 0. onActivityResult does not check it, so the outcome is taken only
		// from the returned extras.
		mContext.startActivityForResult(intent, 0);
		LogWawa.i("chargecode="+chargeMenu.command[chargeMenu.currSelect]+" channelId="+channelId+" orderid="+orderID);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Bundle bdl = data.getExtras();
		// A missing resultCode extra reads as 0 and takes the success branch.
		int payResultCode=	bdl.getInt("resultCode");
		LogWawa.i("CTPayResultCode:"+payResultCode);
		int result;
		// Entries 0, 2 and 3 are parsed as integers inside the try blocks below, so a bad value
		// makes that branch skip its report.
		String[] chargeInfo =Party3Util.getInfoToCharge((ChargeCenterActivity.nd91Menu));
		if (0 == payResultCode) {
			result=29;
			Log.v("pay-success", "success");
			Log.v("pay-success", bdl.getString("requestId"));
			System.out.print("天翼离线短代成功");
			try{
				AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), result,
						Party3Util.CTShopOrderId,null, 18, "2.0.2", payResultCode+"");
				LogWawa.i("charge after CTShop"+Integer.parseInt(chargeInfo[2])+","+Integer.parseInt(chargeInfo[0])+ ","+chargeInfo[1]+","+Integer.parseInt(chargeInfo[3])+","+result+","+Party3Util.CTShopOrderId+","+null+","+18+","+"2.0.2"+","+payResultCode);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			result=24;
			AllMessage.sendRequestInfo(-1, 38, 1001, 0);
			System.out.print("天翼离线短代失败");
			String resultDesc= bdl.getString("resultDesc");
			if(resultDesc!=null&&resultDesc.length()>0){
				GameHelp.basicDialog(WaWaSystem.getActivity(),bdl.getString("resultDesc"));
			}
			try{
				// Code 3 is reported with the text CANCELED; any other failure code is sent as its
				// number.
				if(3==payResultCode){
					AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), result,
							Party3Util.CTShopOrderId,null, 18, "2.0.2", "CANCELED");
				}else{
					AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), result,
							Party3Util.CTShopOrderId,null, 18, "2.0.2", payResultCode+"");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
