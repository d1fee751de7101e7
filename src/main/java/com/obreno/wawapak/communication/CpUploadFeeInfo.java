package com.obreno.wawapak.communication;

import com.obreno.wawapak.scene.WaWaSystem;

import java.net.URLEncoder;

/** Reports a completed charge (its fee id and bill time) to the server's HTTP side. */
public class CpUploadFeeInfo extends Thread {
	private final String feeID;
	private final String billTime;

	public CpUploadFeeInfo(String feeID, String billTime) {
		this.feeID = feeID;
		this.billTime = billTime;
	}

	public void run() {
		try {
			String url = WaWaSystem.SERVER_HTTP + "/fee_upload?feeID=" + URLEncoder.encode(feeID, "UTF-8") + "&billTime="
					+ URLEncoder.encode(billTime, "UTF-8") + "&userID=" + WaWaSystem.sysUser.getIntValue(0);
			ConnectorHelper.sendHttpRequest(new HttpRequest(url, "GET", null, null));
		} catch (Exception e) {
			System.out.println("fee upload failed:" + e);
		}
	}
}
