/*
 * openHttpConnection sends one request built from an HttpRequest (URL, method, headers, optional
 * body, redirect flag) and waits for the status line. sendHttpRequest builds on it to read the
 * whole response body, then always disconnects. lastServer keeps the URL of the last request whose
 * body went out.
 */
package com.obreno.wawapak.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Sends HTTP requests; the system's proxy (on cmwap, the operator's gateway) applies. */
public class ConnectorHelper {
	public static boolean isProxy;
	public static boolean isAllRetry;
	public static String lastServer;

	/** Sends the request and returns the connection, its response ready to be read. */
	public static HttpURLConnection openHttpConnection(HttpRequest req) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(req.url).openConnection();
		// Past these limits, 20 s to connect or 30 s for one read, the call fails with an
		// IOException.
		c.setConnectTimeout(20000);
		c.setReadTimeout(30000);
		c.setRequestMethod(req.method);
		c.setInstanceFollowRedirects(req.toLocation);
		for (Object o : req.headers.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			c.setRequestProperty(e.getKey().toString(), e.getValue().toString());
		}
		try {
			if (req.body != null) {
				c.setDoOutput(true);
				OutputStream out = c.getOutputStream();
				try {
					out.write(req.body);
				} finally {
					out.close();
				}
			}
			lastServer = req.url;
			// Asking for the code makes the request go out and the status line be read. Connect
			// and write failures surface here, where the connection is dropped before the
			// exception is passed on.
			c.getResponseCode();
		} catch (IOException ex) {
			c.disconnect();
			throw ex;
		}
		return c;
	}

	/** Sends the request and returns the body of the response. */
	public static byte[] sendHttpRequest(HttpRequest req) throws IOException {
		HttpURLConnection c = openHttpConnection(req);
		try {
			// For a status of 400 or above this throws, and the finally block still disconnects.
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read gives -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			c.disconnect();
			if (req.debug) {
				System.out.println(req.method + " " + req.url + "\n" + req.log);
			}
		}
	}

	public static boolean isNetworkCMWAPAvailable(String apn) {
		return APNMatchTools.isNetworkCMWAPAvailable(apn);
	}
}
