/*
 * Walks through the app's start under Robolectric and prints what it finds instead of asserting
 * anything. It reports the launcher's loading page, the intent the launcher starts after 800 ms
 * and the game screen built from that intent. It then prints device facts and, once the native
 * init is reported, how many views the splash still holds and how many layers the content holds.
 */
package com.drarelin.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start under Robolectric: the launcher screen, then the game screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
		// The launcher's content holds one page, and its first child is printed.
		ViewGroup page = (ViewGroup) ((ViewGroup) startup.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Screen: " + startup.getLocalClassName() + " showing its loading page, a "
				+ page.getClass().getSimpleName() + " holding " + page.getChildAt(0).getClass().getSimpleName());
		// 800 ms of looper time lets the launcher's delayed hand-off fire; ScreensTest places it
		// between 700 and 800 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		Intent next = shadowOf(startup).getNextStartedActivity();
		System.out.println("It started " + next.getComponent().getClassName() + " with extras " + extras(next)
				+ " and is " + (startup.isFinishing() ? "finishing" : "still running"));
		// Robolectric does not start the next screen itself, so it is built from the launcher's
		// intent.
		XXAndroidActivityBase game = Robolectric.buildActivity(XXAndroidActivityBase.class, next).setup().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		System.out.println("Screen: " + game.getLocalClassName() + " showing " + content.getChildAt(0).getClass().getName()
				+ " under the splash; extras " + extras(game.getIntent()));
		System.out.println("App " + XXAndroidDevice.getAppid() + " version " + XXAndroidDevice.getVersionName()
				+ ", channel " + XXAndroidDevice.getUmengChannel() + ", data folder " + XXAndroidDevice.DATA_PATH);
		// Plays the native game's init report, then gives the splash 3 seconds to clear.
		AndroidAdManager.Notify_cocosInitFinished();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("After the native game's init the splash holds "
				+ ((ViewGroup) content.getChildAt(1)).getChildCount() + " views; the game screen holds "
				+ content.getChildCount() + " layers (engine view, splash, ad layer)");
	}

	/**
	 * Gives "none" when the intent has no extras bundle.
	 */
	private static String extras(Intent intent) {
		Bundle extras = intent.getExtras();
		return extras == null ? "none" : extras.toString();
	}
}
