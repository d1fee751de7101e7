package com.obreno.wawapak.communication;

import java.util.Hashtable;

/** What ConnectorHelper sends: the address, method, body and headers of one HTTP request. */
public class HttpRequest {
	final String url;
	final String method;
	final byte[] body;
	final Hashtable headers = new Hashtable();
	boolean toLocation;
	boolean debug;
	/** The caller's log of this request, printed after it when debug is on. */
	final StringBuffer log = new StringBuffer();

	public HttpRequest(String url, String method, byte[] body, Hashtable headers) {
		this.url = url;
		this.method = method;
		this.body = body;
		if (headers != null) {
			this.headers.putAll(headers);
		}
	}

	public void setRequestProperty(String key, String value) {
		headers.put(key, value);
	}

	/** Whether redirects are followed. */
	public void setToLocation(boolean follow) {
		toLocation = follow;
	}

	public String getURL() {
		return url;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public StringBuffer append(String s) {
		return log.append(s);
	}
}
