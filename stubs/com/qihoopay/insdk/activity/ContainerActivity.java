package com.qihoopay.insdk.activity;

import android.app.Activity;

/** Stand-in for the 360 game SDK's screen; only the target of its Intents (Matrix answers them). */
public class ContainerActivity extends Activity {
}
