package com.melvirex.common;

/**
 * 
 * 推荐请求参数名
 *
 */
public class PushParamNames {

	/**
	 * 用户ID
	 */
	public static final String userId = "UserID";

	/**
	 * 手机的SP
	 */
	public static final String spId = "SPID";

	/**
	 * 大厅的版本
	 */
	public static final String version = "Version";

	/**
	 * 大厅的渠道ID
	 */
	public static final String hallId = "HallID";

	/**
	 * 手机的OP
	 */
	public static final String OP = "OP";

	/**
	 * 上一次的推荐ID,若是第一次,取值为0
	 */
	public static final String lastId = "LastID";

	/**
	 * 手机的IMSI
	 */
	public static final String IMSI = "IMSI";

	/**
	 * 推荐ID
	 */
	public static final String pushId = "PushID";

	/**
	 * 通知标题
	 */
	public static final String title = "Title";

	/**
	 * 通知字符串
	 */
	public static final String content = "Content";

	/**
	 * 过期时间
	 */
	public static final String endTime = "ExpirationTime";

	/**
	 * 转到大厅的SP编号
	 */
	public static final String actionId = "ActionID";

	/**
	 * 转到大厅的数据串
	 */
	public static final String actionData = "ActionData";

	/**
	 * 客户端发起返回查询请求时添加时间参数
	 */
	public static final String time = "time";

}
