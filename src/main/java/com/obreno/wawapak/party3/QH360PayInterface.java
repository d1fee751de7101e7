/*
 * Declares the calls the game makes into the 360 SDK. They cover startup and shutdown, account and
 * login actions, payment, and direct setters for the stored user ID, token and a separately kept
 * password.
 */
package com.obreno.wawapak.party3;

import android.content.Context;

public interface QH360PayInterface {

	public void qh360init(Context context);

	public void qh360logout(Context context);

	public void qh360Login(Context context);

	public void qh360Register(Context context);

	public void qh360Pay(Context context,String moneyAmount,
			String appOrderId, String productId,
			String productName, String url);

	public void qh360_Anti_Addiction(Context context);

	public void qh360Bbs(Context context);

	public void qh360_switch_account(Context context);

	public void qh360_set_userid(String qhuserid);

	public void qh360_set_token(String tocken);

	public void qh360_destroy(Context context);

	public String qh360_get_wawaPassWord();

	public void qh360_set_waWaPassWord(String waWaPassWord);

	public String getAppID();

	
}
