/*
 * Reports whether the device has a usable network by combining two ConnectivityManager checks on
 * the active network.
 */
package com.tools.libproject.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetConnectUtil_ {

	/**
	 * 网络是否连接,true有网，false没网
	 * @param context
	 * @return
	 */
	public static boolean hasNet(Context context) {
		// Both checks must pass. The active network must be CONNECTED or the phone's network type
		// must be UMTS, and an active network must also exist and report isAvailable. With no
		// active network the result is therefore false.
		return wifi(context) && net(context);
	}

	private static boolean wifi(Context context) {
		ConnectivityManager cnn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		TelephonyManager phone = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getActiveNetworkInfo is queried twice, once for the null check and once for its state.
		return (cnn.getActiveNetworkInfo() != null && cnn
				.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
				|| (phone.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS);
	}

	private static boolean net(Context context) {
		ConnectivityManager cnn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = cnn.getActiveNetworkInfo();

		if (info != null)
			return info.isAvailable();

		return false;
	}

}
