/*
 * Stand-in for the analytics SDK (its server is not here): each call logs its name and arguments
 * through android.util.Log under the tag "MobclickAgent". Online parameters come from that
 * server, so getConfigParams answers "".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class MobclickAgent {
	private static void log(String call, Object... args) {
		Log.i("MobclickAgent", call + Arrays.toString(args));
	}

	public static void setDebugMode(boolean debug) {
		log("setDebugMode", debug);
	}

	public static void setSessionContinueMillis(long millis) {
		log("setSessionContinueMillis", millis);
	}

	/**
	 * The context is neither logged nor kept, so no session is timed here, whereas the real agent
	 * pairs onResume with onPause to measure how long a session lasts.
	 */
	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onError(Context context) {
		log("onError");
	}

	public static void onError(Context context, String message) {
		log("onError", message);
	}

	public static void onEvent(Context context, String id) {
		log("onEvent", id);
	}

	public static void onEvent(Context context, String id, int count) {
		log("onEvent", id, count);
	}

	public static void onEvent(Context context, String id, String label) {
		log("onEvent", id, label);
	}

	public static void onEvent(Context context, String id, Map<String, String> map) {
		log("onEvent", id, map);
	}

	public static void onEvent(Context context, String id, String label, int count) {
		log("onEvent", id, label, count);
	}

	public static void onEventBegin(Context context, String id) {
		log("onEventBegin", id);
	}

	public static void onEventBegin(Context context, String id, String label) {
		log("onEventBegin", id, label);
	}

	public static void onEventEnd(Context context, String id) {
		log("onEventEnd", id);
	}

	public static void onEventEnd(Context context, String id, String label) {
		log("onEventEnd", id, label);
	}

	public static void onEventDuration(Context context, String id, long duration) {
		log("onEventDuration", id, duration);
	}

	public static void onEventDuration(Context context, String id, String label, long duration) {
		log("onEventDuration", id, label, duration);
	}

	public static void onKillProcess(Context context) {
		log("onKillProcess");
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig");
	}

	public static String getConfigParams(Context context, String key) {
		log("getConfigParams", key);
		return "";
	}
}
