/*
 * Stand-in for the feedback SDK (its server is not here): each call logs what it was asked
 * through android.util.Log under the tag "UMFeedbackService".
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class UMFeedbackService {
	private static final String TAG = "UMFeedbackService";

	public static void setGoBackButtonVisible() {
		Log.i(TAG, "setGoBackButtonVisible");
	}

	public static void openUmengFeedbackSDK(Context context) {
		Log.i(TAG, "openUmengFeedbackSDK " + context.getPackageName());
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
		Log.i(TAG, "enableNewReplyNotification " + type);
	}
}
