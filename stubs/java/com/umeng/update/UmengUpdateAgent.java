/*
 * Stand-in for the update SDK (there is no update server here): update() answers 2 (no Wi-Fi)
 * when only-Wi-Fi is set and the active network is not Wi-Fi, else 1 (no update). Calls are
 * logged under the tag "UmengUpdateAgent".
 */
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class UmengUpdateAgent {
	private static final String TAG = "UmengUpdateAgent";
	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener updateListener = null;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		Log.i(TAG, "setUpdateOnlyWifi " + onlyWifi);
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		Log.i(TAG, "setUpdateAutoPopup " + autoPopup);
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		Log.i(TAG, "setUpdateListener");
		updateListener = listener;
	}

	public static void setOnDownloadListener(UmengDownloadListener listener) {
		Log.i(TAG, "setOnDownloadListener");
	}

	public static void update(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
		int status = updateOnlyWifi && !wifi ? 2 : 1;
		Log.i(TAG, "update " + status);
		if (updateListener != null) {
			updateListener.onUpdateReturned(status, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		Log.i(TAG, "showUpdateDialog");
	}
}
