/*
 * Reads device identifiers: the telephony device ID with the Wi-Fi MAC as a fallback, the first
 * non-loopback IPv4 address, and the network operator code. Every method except getLocalIpAddress
 * is static and takes a Context to reach the needed system service.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class PhoneIdUtils {
	public static String getPhoneId(Context context){
		 TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
		 // Without a telephony service the result is null, and the Wi-Fi fallback is not tried.
		 if(tm==null){
	        	return null;
	        }
        // getDeviceId needs the READ_PHONE_STATE permission. When it yields null, the Wi-Fi MAC is
        // used instead, which can itself be null.
        String devId = tm.getDeviceId();
        if(devId==null)
        	devId =getMacByWifi(context);

        Print.out("phoneId: " + devId);
        
        return devId;
	}
	/**
	 * The device's first IPv4 address that is not a loopback one, or null when there is none.
	 */
	public String getLocalIpAddress() {
		try {
			for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(face.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Print.e("PhoneIdUtils", "getLocalIpAddress " + e);
		}
		return null;
	}
    /**
     * Null when there is no Wi-Fi service or no connection info; otherwise whatever getMacAddress
     * reports.
     */
    static String getMacByWifi(Context context) {
    	String address =null;
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if(wifiManager==null)
        	return address;
        WifiInfo info = wifiManager.getConnectionInfo();
        if(info==null)
        	return address;
        return info.getMacAddress();

    }

	public static String getSIMOperator(Context context) {
		String operator = null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		operator = tm.getNetworkOperator();
		// A null or empty operator becomes "-1", so callers get a non-empty string.
		if (operator == null || "".equals(operator))
			operator = "-1";
		return operator;

	}
}
