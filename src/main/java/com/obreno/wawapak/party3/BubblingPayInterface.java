package com.obreno.wawapak.party3;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * 冒泡支付接口
 *
 */
public interface BubblingPayInterface {

	/**
	 * 支付初始化
	 */
	public void bubblingPayInit(Activity Context);
	
	/**
	 * 支付释放资源
	 */
	public void bubblingPayDestroy();
	
	/**
	 * 设置横竖屏幕
	 * @param newConfig
	 */
	public void onConfigurationChanged(Activity context, Configuration newConfig);

	/**
	 * 界面暂停时调用
	 * @param activity
	 */
	public void bubblingPayonPause(Activity activity);

	/**
	 * 界面恢复时调用
	 * @param activity
	 */
	public void bubblingPayonResume(Activity activity);

	/**
	 * 启动充值
	 */
	public int  recharge(int code, Activity activity, String context, long vt, String userOrderId);

	/**
	 * 检查更新
	 * @param activity
	 */
	public void CheckUpdate(Activity activity);

	/**
	 * 登录游戏
	 * @param activity
	 */
	public void bubblingLogin(Activity activity);

	/**
	 * 登录初始化
	 * @param activity
	 */
	public void bubblingLoginInit(Activity activity);

	/**
	 * 用户是否是登入状态
	 */
	public boolean isLogon();
	/**
	 * 获得appId
	 */
	public int getAppId();
}
