package com.obreno.wawapak.party3;

import android.app.Activity;

/** Stand-in for the Alipay secure-pay plugin, which can't be had here: nothing is paid. */
public class AliPayHelp implements AliPayInterface {
	public void setOrderInfo(String orderInfo) {
	}

	public void mobilePay(Activity mContext, String signedData) {
	}
}
