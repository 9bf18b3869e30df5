/*
 * Stand-in for the carrier billing SDK (billing is not rebuilt here). Every purchase answers
 * unpaid (result code 2).
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";
	private static int billingResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** The device's music setting, always on here. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void initializeApp(Activity activity, String gameName, String company, String phone) {
		Log.i(TAG, "initializeApp " + gameName + "," + company + "," + phone);
	}

	public static void doBilling(Activity activity, boolean showUi, boolean isRepeated, String billingIndex,
			IPayCallback callback) {
		Log.i(TAG, "doBilling " + showUi + "," + isRepeated + "," + billingIndex);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}
}
