/*
 * Reads network state, operator and device identifiers through the context that
 * WaWaSystem.getActivity returns. The shared helpers, activeNetwork for connectivity and telephony
 * for the phone service, do the system-service lookups. Most public methods return "" or false
 * rather than throwing when there is no context, service or connection. checkNetState and
 * isMobileConnected both go through the same active-network check.
 */
package com.obreno.wawapak.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obreno.wawapak.scene.WaWaSystem;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The phone's network and operator, read on the current activity. */
public class APNMatchTools {
	public static final String CMNET = "cmnet";
	public static final String CMWAP = "cmwap";
	public static final String CTNET = "ctnet";

	private static NetworkInfo activeNetwork(Context c) {
		if (c == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo n = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as offline, so callers see null,
		// just as with no context or service.
		return n != null && n.isConnected() ? n : null;
	}

	/** The APN of the mobile link (in lower case), or the type of any other link; "" offline. */
	private static String apn(Context c) {
		NetworkInfo n = activeNetwork(c);
		if (n == null) {
			return "";
		}
		// On a mobile link the extra info carries the APN name; otherwise, or when it is missing,
		// the type name is used, so a Wi-Fi link gives "wifi".
		String name = n.getType() == ConnectivityManager.TYPE_MOBILE && n.getExtraInfo() != null ? n.getExtraInfo() : n.getTypeName();
		// Lower-casing with Locale.US keeps names such as "CMWAP" stable whatever the device
		// language is.
		return name == null ? "" : name.toLowerCase(java.util.Locale.US);
	}

	/** "wifi", the APN of the mobile link (such as CMNET or CMWAP), or "" offline. */
	public static String checkNetState() {
		return apn(WaWaSystem.getActivity());
	}

	public static String getNetworkName() {
		return checkNetState();
	}

	public static String getCTApnType(Context c) {
		return apn(c);
	}

	public static boolean isMobileConnected() {
		NetworkInfo n = activeNetwork(WaWaSystem.getActivity());
		return n != null && n.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	public static boolean isNetworkCMWAPAvailable(String apn) {
		// checkNetState is always lower case, so the comparison ignores case; an empty apn, or a
		// non-mobile link, gives false.
		return isMobileConnected() && apn.length() > 0 && apn.equalsIgnoreCase(checkNetState());
	}

	/** The SIM's MCC+MNC, "" without one. */
	public static String getSimOperator() {
		TelephonyManager tm = telephony();
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}

	/** China Unicom. */
	public static boolean isLTOperator() {
		return getSimOperator().matches("4600[169]");
	}

	/** China Telecom. */
	public static boolean isDXOperator() {
		// matches needs the whole string to fit, so an operator code with extra digits never
		// matches.
		return getSimOperator().matches("4600[35]|46011|20404");
	}

	/** China Mobile. */
	public static boolean isYDOperator() {
		return getSimOperator().matches("4600[02478]");
	}

	public static String getIMEI() {
		try {
			// A missing context leaves telephony null, and that exception is caught below along
			// with any other runtime failure, giving "".
			String id = telephony().getDeviceId();
			return id == null ? "" : id;
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getMacAddress() {
		try {
			WifiManager wm = (WifiManager) WaWaSystem.getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The first IPv4 address of this device that is not the loopback, "" without one. */
	public static String getIpAddress() {
		try {
			// The first non-loopback IPv4 address found wins, in the order the interfaces are
			// listed. Any failure, including a null interface list, ends in "".
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	private static TelephonyManager telephony() {
		Context c = WaWaSystem.getActivity();
		return c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
