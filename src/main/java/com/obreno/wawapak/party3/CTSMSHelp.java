/*
 * Wraps the EgameFee SDK for SMS billing. initApp registers a result listener, and sendCTSMS
 * starts a payment whose outcome arrives at that listener. On cancel or failure, the listener
 * reports the order through AllMessage, using Party3Util.CTSMSOrderId and charge details taken
 * from ChargeCenterActivity.nd91Menu.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

import com.egame.webfee.EgameFee;
import com.egame.webfee.EgameFeeChannel;
import com.egame.webfee.EgameFeeResultListener;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.ChargeCenterActivity;
import com.obreno.wawapak.scene.WaWaSystem;

public class CTSMSHelp implements CTSMSInterface {

	@Override
	public void initApp(Context mCntext) {
		EgameFee.init(mCntext, new EgameFeeResultListener() {
			// Filled once, when initApp creates the listener, so later reports use the menu state
			// from that moment. Entries 0, 2 and 3 must parse as integers, or the report throws
			// and the catch skips it.
			String[] chargeInfo =Party3Util.getInfoToCharge((ChargeCenterActivity.nd91Menu));
			int result=0;
			@Override
			public void egameFeeSucceed(int gameUserId, int feeMoney,EgameFeeChannel feeChannel) {
				System.out.println("egameFeeSucceed");
				LogWawa.i("gameUserId="+gameUserId+" feeMoney="+feeMoney+" feeChannel="+feeChannel);
				// Success only logs and stores 29; this callback sends nothing.
				result=29;
			}

			@Override
			public void egameFeeCancel() {
				System.out.println("egameFeeCancel");
				// Cancel sends this extra request before its report; the failure callback does
				// not.
				AllMessage.sendRequestInfo(-1, 38, 1001, 0);
				result=24;
				try{
					AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), result,
						Party3Util.CTSMSOrderId,null, 15, "V2.2", "CANCELED");
					LogWawa.i("charge after CTSMS "+Integer.parseInt(chargeInfo[2])+Integer.parseInt(chargeInfo[0])+ chargeInfo[1]+Integer.parseInt(chargeInfo[3])+result+Party3Util.CTSMSOrderId+null+15+"V2.2"+"CANCELED");
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void egameFeeFailed() {
				System.out.println("egameFeeFailed");
				result=24;
				try{
					AllMessage.sendRequestAfterCharge(Integer.parseInt(chargeInfo[2]), Integer.parseInt(chargeInfo[0]), chargeInfo[1], Integer.parseInt(chargeInfo[3]), result,
							Party3Util.CTSMSOrderId,null, 15, "V2.2", "failed");
					LogWawa.i("charge after CTSMS "+Integer.parseInt(chargeInfo[2])+Integer.parseInt(chargeInfo[0])+ chargeInfo[1]+Integer.parseInt(chargeInfo[3])+result+Party3Util.CTSMSOrderId+null+15+"V2.2"+"failed");
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
	}
	
	@Override
	public void sendCTSMS(int ctGameuserID, int fee) {
		// Errors from payBySms are swallowed here, so the outcome is seen only through the
		// listener given to EgameFee.init.
		try {
			WaWaSystem.ignoreWait();
			LogWawa.i("ctGameuserID="+ctGameuserID+" fee="+fee+" activity="+WaWaSystem.getActivity());
			EgameFee.payBySms(ctGameuserID, fee,true);
		} catch (Exception e) {
		}

	}

}
