/*
 * Fetches one push message from the server whose address comes from the pushaddress string
 * resource. doPost builds a request record from values read through PushInfoManager, signs the
 * parameter string with MD5 plus a time-derived key, posts the fields as a form, and reads the
 * body back as one string. checkResponseResult then checks the response's own sign against its
 * data part, and only on a match does getMessageBean URL-decode and parse the JSON into a
 * MessageBean. Each request updates the shared isConnect and error fields, which callers read
 * afterwards through isConnect and getError.
 */
package com.melvirex.connect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.activity.GameHelp;
import com.melvirex.PushInfoManager;
import com.melvirex.PushRmdKeyHelper;
import com.melvirex.bean.MessageBean;
import com.melvirex.bean.MessageRequestBean;
import com.melvirex.common.PushParamNames;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientConnectManger implements IHttpClientConnectManger {

	/**
	 * Single shared instance, created on the first getConnectInstance call and reused from then on
	 * with the context given that first time.
	 */
	private static HttpClientConnectManger connectInstance;

	private Context context;

	private String url;

	/**
	 * Last failure text, set on exceptions and on 404 pages. It is never cleared on success, so
	 * getError can show an older message.
	 */
	private String error;

	/**
	 * Null until the first response check. It becomes true only after a signature match and false
	 * after a failed check or an exception.
	 */
	private Boolean isConnect;

	public static HttpClientConnectManger getConnectInstance(Context con) {
		if (connectInstance == null) {
			connectInstance = new HttpClientConnectManger(con);
		}// end if
		return connectInstance;
	}// end func

	private HttpClientConnectManger(Context con) {
		// The application context is stored, so the long-lived singleton does not keep the
		// passed-in component alive.
		context = con.getApplicationContext();
		url = con.getResources().getString(R.string.pushaddress);
	}// end func

	public MessageBean doPost() {
		MessageBean mb = null;

		MessageRequestBean mr = getMessageRequestBean();

		// The signature travels in the query string, while the fields themselves go in the form
		// body.
		try {
			// 添加签名
			String requestUrl = url + "?sign=" + getRequestSign(mr);
			LogWawa.i("url:" + requestUrl);
			HttpPost request = new HttpPost(requestUrl);

			HttpEntity hentity = new UrlEncodedFormEntity(getNameValuePairs(mr));

			request.setEntity(hentity);

			String result = readResult(request);

			LogWawa.i("result------" + result);

			// Any exception from signing, I/O, checking or parsing lands in the catch below, so
			// the method returns null instead of throwing.
			if (checkResponseResult(result)) {
				mb = getMessageBean(result);
			}// end if

		} catch (Exception e) {
			Log.e("error", String.valueOf(e.getMessage()));
			error = context.getResources().getString(R.string.connect_error)
					+ e.getMessage();
			isConnect = false;
		}// end try-catch

		return mb;
	}// end func

	// 读取请求响应的结果
	private String readResult(HttpUriRequest request)
			throws ClientProtocolException, IOException {
		// 生成HttpClient对象
		HttpClient client = new DefaultHttpClient();
		// A client is created for each call, and the outer finally shuts down its connection
		// manager even when execute or reading throws.
		try {
		HttpResponse hReponse = client.execute(request);
		HttpEntity hEntity = hReponse.getEntity();
		InputStream inputStream = hEntity.getContent();

		String result = null;
		try {
		BufferedReader br = new BufferedReader(new InputStreamReader(
				inputStream));
		String line = null;
		while ((line = br.readLine()) != null) {
			// Lines are joined with no separator, so a multi-line body loses its line breaks; an
			// empty body leaves result null.
			result = (result == null) ? line : result + line;
		}// end while
		} finally {
		inputStream.close();
		}
		return result;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}// end func

	// 获取请求参数(POST)
	private List<NameValuePair> getNameValuePairs(MessageRequestBean mr) {
		// Fields follow the same order as the signed string, with time added last. Time is sent
		// but is not part of what getRequestSign hashes.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(PushParamNames.userId, String
				.valueOf(mr.getUserId())));
		params.add(new BasicNameValuePair(PushParamNames.spId, String
				.valueOf(mr.getSpId())));
		params.add(new BasicNameValuePair(PushParamNames.version, mr
				.getVersionId()));
		params.add(new BasicNameValuePair(PushParamNames.hallId, String
				.valueOf(mr.getHallId())));
		params.add(new BasicNameValuePair(PushParamNames.OP, String.valueOf(mr
				.getOpId())));
		params.add(new BasicNameValuePair(PushParamNames.lastId, String
				.valueOf(mr.getLastPushId())));
		params.add(new BasicNameValuePair(PushParamNames.IMSI, mr.getIMSIId()));

		params.add(new BasicNameValuePair(PushParamNames.time, String.valueOf(mr
				.getTime())));

		return params;
	}// end func

	// 生成请求参数
	private MessageRequestBean getMessageRequestBean() {
		// 读取userId
		int userId = PushInfoManager.readUserId(context);
		// 读取sp和op
		int[] sp_op = PushInfoManager.readSPOP(context);
		// readSPOP must return at least two entries, SP at index 0 and OP at index 1, or this
		// indexing throws.
		int spId = sp_op[0];
		int opId = sp_op[1];
		// 读取大厅版本
		String versionName = PushInfoManager.readVersionName(context);
		// 读取大厅渠道号
		int hallId = PushInfoManager.readHallId(context);
		// 读取最后的PushID
		int pushId = PushInfoManager.readLastPushId(context);
		// 读取IMEI号码
		String imsi = PushInfoManager.readIMEI(context);
		// 发出请求，添加时间time
		long time = PushRmdKeyHelper.createRequestTime();

		LogWawa.i("userId:" + userId + ",spId:" + spId + ",versionName:" + versionName + ",hallId:" + hallId + ",opId:" + opId + ",pushId:" + pushId + ",imsi:" + imsi + ",time:" + time);

		MessageRequestBean mr = new MessageRequestBean(userId, spId, versionName, hallId, opId, pushId, imsi, time);
		return mr;
	}// end func

	private MessageBean getMessageBean(String result)
			throws JSONException, UnsupportedEncodingException {

		String temp = "&data=";
		// Everything after the first &data= is the payload; for the response sign=abc&data=%7B%7D
		// the decoded text is {}.
		String dataMessageBean = result.substring(result.indexOf(temp)
				+ temp.length());

		String data = URLDecoder.decode(dataMessageBean, "utf-8");

		LogWawa.i("json str---------" + data);

		JSONObject jo = new JSONObject(data);

		int pushId = 0;
		// PushID is optional and defaults to 0. The other five keys are required, and a missing
		// key or a non-numeric ExpirationTime or ActionID throws.
		if (jo.has(PushParamNames.pushId))
			pushId = Integer.valueOf(jo.getString(PushParamNames.pushId));
		String title = jo.getString(PushParamNames.title);
		String content = jo.getString(PushParamNames.content);
		long endTime = Long.valueOf(jo.getString(PushParamNames.endTime));
		int actionId = Integer.valueOf(jo.getString(PushParamNames.actionId));
		String actionData = jo.getString(PushParamNames.actionData);

		MessageBean mb = new MessageBean();
		mb.setId(pushId);
		mb.setTitle(title);
		mb.setContent(content);
		mb.setEndTime(endTime);
		mb.setActionId(actionId);
		mb.setActionData(actionData);

		// 以下代码为测试数据
		mb.setActionId(2);

		return mb;
	}// end func

	// 获取请求签名
	private String getRequestSign(MessageRequestBean mr) {
		StringBuffer sb = new StringBuffer();
		// Builds UserID=..&SPID=..&Version=..&HallID=..&OP=..&LastID=..&IMSI=.. with no trailing
		// ampersand.
		sb.append(PushParamNames.userId + "=" + mr.getUserId()).append("&");
		sb.append(PushParamNames.spId + "=" + mr.getSpId()).append("&");
		sb.append(PushParamNames.version + "=" + mr.getVersionId()).append(
				"&");
		sb.append(PushParamNames.hallId + "=" + mr.getHallId()).append("&");
		sb.append(PushParamNames.OP + "=" + mr.getOpId()).append("&");
		sb.append(PushParamNames.lastId + "=" + mr.getLastPushId()).append(
				"&");
		sb.append(PushParamNames.IMSI + "=" + mr.getIMSIId());

		String content = sb.toString();

		LogWawa.i("requestContent:" + content);

		// 签名内容后附加密钥
		String xml = GameHelp.getMD5Str(content
				+ PushRmdKeyHelper.getRmdKey(mr.getTime()));

		// Returns the text from GameHelp.getMD5Str, which doPost appends after sign= in the URL
		// without further encoding.
		return xml;
	}// end func

	// 校验响应数据
	private boolean checkResponseResult(String result) {
		// Reset first, so a true left from an earlier request cannot survive a failed check.
		isConnect = false;
		// An empty or null body fails without touching error.
		if (TextUtils.isEmpty(result)) {
			return false;
		}// end if
		else if (result.contains("404") && !result.contains("&data=")) {
			error = context.getResources().getString(R.string.page_error);
			return false;
		}// end else-if

		String temp = "sign=";
		// For sign=abc&data=xyz this yields abc. A body lacking &data= makes the end index -1 and
		// throws, and the caller's catch records that as a connect error.
		String reqSign = result.substring(result.indexOf(temp)
				+ temp.length(), result.indexOf("&data="));

		String temp2 = "&data=";
		String dataMessageBean = result.substring(result.indexOf(temp2)
				+ temp2.length());

		LogWawa.i("data--------" + dataMessageBean);
		LogWawa.i("sign--------" + reqSign);

		// The check hashes the still-encoded data with the fixed rmd_key, not with the time-based
		// key used to sign the request.
		String str = dataMessageBean + PushRmdKeyHelper.rmd_key;

		str = GameHelp.getMD5Str(str);

		if (str.equals(reqSign)) {
			isConnect = true;
			return true;
		}// end if

		return false;
	}// end func

	public MessageBean doGet() {
		MessageBean mb = null;

		try {
			// GET sends no parameters and no signature, only the bare push address. Its response
			// goes through the same check and parse as in doPost.
			HttpGet request = new HttpGet(url);
			String result = readResult(request);

			LogWawa.i("result------" + result);

			if (checkResponseResult(result)) {
				mb = getMessageBean(result);
			}// end if

		} catch (Exception e) {
			Log.e("error", String.valueOf(e.getMessage()));
			isConnect = false;
			error = context.getResources().getString(R.string.connect_error)
					+ e.getMessage();
		}// end try-catch

		return mb;
	}// end func

	/**
	 * Returns null if no response has been checked yet.
	 */
	public Boolean isConnect() {
		return isConnect;
	}// end func

	/**
	 * 获取错误提示信息
	 */
	public String getError() {
		// Prefixes the error_tag text. When no failure has been recorded, error is null and string
		// concatenation appends the word null.
		return context.getString(R.string.error_tag) + error;
	}// end func

}
