/*
 * Stand-in for the push SDK (its server is not here): initialize logs under the tag
 * "MessageManager".
 */
package com.igexin.slavesdk;

import android.content.Context;
import android.util.Log;

public class MessageManager {
	private static final MessageManager instance = new MessageManager();

	public static MessageManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		Log.i("MessageManager", "initialize " + context.getPackageName());
	}
}
