package com.obreno.stub.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push server (the real one is not rebuilt). It answers com.melvirex's poll on
 * 127.0.0.1 with the notice that follows the client's LastID, as "sign=<md5>&data=<url-encoded JSON>",
 * the sign taken over the encoded data plus the key cut at the last three digits of the request's
 * time; with no newer notice the reply is empty.
 * Run: java com.obreno.stub.push.PushServer 5501 [TITLE CONTENT]...  (R.string.pushaddress points at 5501)
 */
public class PushServer implements HttpHandler {
	private final String key;
	private final List<String[]> notices = new ArrayList<String[]>();

	public PushServer(int port, String key) throws IOException {
		this.key = key;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/push", this);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		PushServer s = new PushServer(Integer.parseInt(args[0]), "YOUR_RMD_KEY");
		for (int i = 1; i + 1 < args.length; i += 2)
			s.push(args[i], args[i + 1], System.currentTimeMillis() + 86400000L);
	}

	/** Adds a notice; its PushID is its index. It leads to the notice page (ActionID 2). */
	public synchronized void push(String title, String content, long expirationTime) {
		notices.add(new String[] { String.valueOf(notices.size()), title, content, String.valueOf(expirationTime), "2", "" });
	}

	public void handle(HttpExchange ex) throws IOException {
		String lastId = "-1", time = "0";
		for (String pair : read(ex.getRequestBody()).split("&")) {
			String[] kv = pair.split("=", 2);
			String v = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
			if (kv[0].equals("LastID"))
				lastId = v;
			else if (kv[0].equals("time"))
				time = v;
		}
		String reply = "";
		String[] n = next(Integer.parseInt(lastId));
		if (n != null) {
			String[] names = { "PushID", "Title", "Content", "ExpirationTime", "ActionID", "ActionData" };
			StringBuilder json = new StringBuilder("{");
			for (int i = 0; i < names.length; i++)
				json.append(i == 0 ? "" : ",").append(quote(names[i])).append(':').append(quote(n[i]));
			String data = URLEncoder.encode(json.append('}').toString(), "UTF-8");
			reply = "sign=" + md5(data + rmdKey(time)) + "&data=" + data;
		}
		byte[] body = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String[] next(int lastId) {
		return lastId + 1 < notices.size() ? notices.get(lastId + 1) : null;
	}

	/** The key from the index given by the time's last three digits, null when that is past its end. */
	private String rmdKey(String time) {
		int start = Integer.parseInt(time.substring(Math.max(0, time.length() - 3)));
		return start < key.length() ? key.substring(start) : null;
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < ' ')
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		return b.append('"').toString();
	}

	private static String md5(String s) throws IOException {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;)
			b.write(buf, 0, n);
		return b.toString("UTF-8");
	}
}
