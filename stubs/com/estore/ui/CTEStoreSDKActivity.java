package com.estore.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for China Telecom's e-Store offline billing screen, which can't be had here: it
 * answers at once with a failed payment (resultCode 1) for the requestId it was given.
 */
public class CTEStoreSDKActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("resultCode", 1);
		result.putExtra("requestId", getIntent().getStringExtra("requestId"));
		setResult(RESULT_OK, result);
		finish();
	}
}
