/*
 * Declares a payment contract: an order string is supplied through setOrderInfo, and payment
 * starts from an Activity with a device id.
 */
package com.obreno.wawapak.party3;

import android.app.Activity;

public interface AliPayInterface {
	/**
	 * 支付交互的服务器对应的网址
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";
	/**
	 * 支付宝安全支付服务apk的名称
	 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
	
	/**
	 * 支付宝需要设置order_info参数
	 */
	public void setOrderInfo(String orderInfo);
	
	public void mobilePay(Activity mContext, String deviceid);
}
