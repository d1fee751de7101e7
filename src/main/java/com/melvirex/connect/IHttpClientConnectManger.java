/*
 * Contract for fetching one push message over HTTP, then reading whether the last attempt
 * connected and why it failed.
 */
package com.melvirex.connect;

import com.melvirex.bean.MessageBean;

public interface IHttpClientConnectManger {

	/**
	 * 通过Http的POST请求数据
	 */
	public MessageBean doPost();

	/**
	 * 通过Http的GET请求数据
	 */
	public MessageBean doGet();

	/**
	 * 连接服务器是否成功
	 */
	public Boolean isConnect();
	
	/**
	 * 获取错误提示信息
	 */
	public String getError();

}
