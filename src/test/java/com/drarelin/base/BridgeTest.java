/*
 * Robolectric tests that call AndroidAdManager's static Notify_ methods as the native game would.
 * They check the effects through logged messages (tags cocos2dcpp, GameInterface, MobclickAgent),
 * started intents, dialogs and toasts. Each test starts a game screen through Game.start, which
 * resets the manager and the ad counter. Most tests then report the native init, because some
 * bridge calls only reach the game after it. idle(0) runs the main-looper tasks that bridge calls
 * post; without it their effects would not yet be seen.
 */
package com.drarelin.base;

import static com.drarelin.base.Game.idle;
import static com.drarelin.base.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.GameInterface;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * Returns a game screen that has also had the native init reported, which is the state most
	 * bridge calls here expect.
	 */
	private static XXAndroidActivityBase startedGame() {
		XXAndroidActivityBase game = Game.start(new Intent()).get();
		Game.nativeInitDone();
		return game;
	}

	/**
	 * Runs posted tasks first, because a start can come from a posted runnable. Then it takes the
	 * activity's next started intent, or null if there is none.
	 */
	private static Intent nextStarted(Activity activity) {
		idle(0);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clicks a button on the latest alert dialog and then runs whatever the click posts.
	 */
	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	/**
	 * Sets the billing stub's private static result code by reflection. The stub answers 2
	 * (unpaid) until this changes it, so callers must set 2 again afterwards.
	 */
	private static void billingAnswers(int resultCode) throws Exception {
		Field billingResult = GameInterface.class.getDeclaredField("billingResult");
		billingResult.setAccessible(true);
		billingResult.setInt(null, resultCode);
	}

	@Test
	public void backKeyTwiceAsksBeforeTheGameExits() {
		XXAndroidActivityBase game = startedGame();
		// The game screen consumes the back key and returns true.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The first back report only shows a toast. The second report opens the exit dialog, and
		// Cancel leaves the screen running.
		AndroidAdManager.Notify_onBackKeyDown();
		idle(0);
		assertEquals("Click again quit this app", ShadowToast.getTextOfLatestToast());
		AndroidAdManager.Notify_onBackKeyDown();
		idle(0);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());

		AndroidAdManager.Notify_onBackKeyDown();
		idle(0);
		// Turns a System.exit call into a SecurityException so the test JVM keeps running.
		// checkPermission is empty so that installing and later removing this manager is allowed.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			press(AlertDialog.BUTTON_POSITIVE);
		} finally {
			// Removed in finally so that later tests run without it.
			System.setSecurityManager(null);
		}
		// Confirming the exit reports code 0 to the native game and finishes the screen.
		assertTrue(logs("cocos2dcpp").contains("nativeGameExit(0)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void unpaidPurchaseIsReportedToTheGameAndAnalytics() {
		startedGame();
		// Uses the stub's default result 2 with price 3.5 and an empty key. Billing runs as key
		// 003 with isRepeated true, the game gets nativeAliPayFinish(-1,3.5,100), and analytics
		// gets a pay fail event. get(1) is used because entry 0 is the initializeApp log from the
		// native init.
		AndroidAdManager.Notify_alipay("gems", "100 gems", "3.5", "", 100, 0);
		assertEquals("doBilling true,true,003", logs("GameInterface").get(1));
		assertTrue(logs("cocos2dcpp").contains("nativeAliPayFinish(-1,3.5,100)"));
		assertTrue(logs("MobclickAgent").contains("onEvent[pay, fail:3.5]"));
	}

	@Test
	public void billingKeyAndResultRules() throws Exception {
		startedGame();
		// Price 7 with an empty key and last argument 1 is billed as key 000 with isRepeated
		// false.
		AndroidAdManager.Notify_alipay("gems", "", "7", "", 10, 1);
		assertEquals("unlisted price", "doBilling true,false,000", logs("GameInterface").get(1));
		try {
			// Result 1 reaches the game as 0 and result 3 as -10. A non-empty key such as item9 is
			// passed to billing unchanged.
			billingAnswers(1);
			AndroidAdManager.Notify_alipay("gems", "", "18", "item9", 5, 0);
			assertEquals("doBilling true,true,item9", logs("GameInterface").get(2));
			assertTrue(logs("cocos2dcpp").contains("nativeAliPayFinish(0,18,5)"));
			billingAnswers(3);
			AndroidAdManager.Notify_alipay("gems", "", "2", "", 1, 0);
			assertTrue(logs("cocos2dcpp").contains("nativeAliPayFinish(-10,2,1)"));
		} finally {
			// Sets the stub's default back, because statics live on between tests in this sandbox.
			billingAnswers(2);
		}
	}

	@Test
	public void urlsAndDownloadsOpenOnceTheGameScreenStarted() {
		// A fresh manager with no game screen returns 0 for a URL or a download and starts
		// nothing.
		AndroidAdManager.m_manager = new AndroidAdManager();
		assertEquals(0, AndroidAdManager.Notify_OpenUrl("https://example.com/"));
		assertEquals(0, AndroidAdManager.Notify_downFile("https://example.com/a.apk", "a.apk", "com.example.a"));
		XXAndroidActivityBase game = startedGame();
		// Once the screen has started, both calls return 1. The URL opens as an ACTION_VIEW
		// intent, and the download opens its URL the same way.
		assertEquals(1, AndroidAdManager.Notify_OpenUrl("https://example.com/news"));
		Intent view = nextStarted(game);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());
		assertEquals(1, AndroidAdManager.Notify_downFile("https://example.com/a.apk", "a.apk", "com.example.a"));
		assertEquals("https://example.com/a.apk", nextStarted(game).getDataString());
	}

	@Test
	public void storePagesOpenForAnAppId() {
		XXAndroidActivityBase game = startedGame();
		AndroidAdManager.Notify_downApps("https://example.com/b.apk", "b.apk", "com.example.b");
		assertEquals("market://details?id=com.example.b", nextStarted(game).getDataString());
		assertTrue(XXAndroidDevice.gotoDownApp("com.example.c"));
		assertEquals("market://details?id=com.example.c", nextStarted(game).getDataString());
	}

	@Test
	public void anotherInstalledAppOpens() throws Exception {
		XXAndroidActivityBase game = startedGame();
		ComponentName other = new ComponentName("com.example.other", "com.example.other.Main");
		// The other app is given an activity with a MAIN/LAUNCHER filter, and both calls then
		// start that component. A package that isn't installed gives false.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(other);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(other, launcher);
		assertTrue(AndroidAdManager.Notify_OpenApp("com.example.other"));
		assertEquals(other, nextStarted(game).getComponent());
		assertTrue(XXAndroidDevice.gotoPlayApp("com.example.other"));
		assertEquals(other, nextStarted(game).getComponent());
		assertFalse(AndroidAdManager.Notify_OpenApp("com.example.absent"));
	}

	@Test
	public void anAdWithoutANetworkFailsAndCanBeReopenedUntilClosed() {
		startedGame();
		// For show type 2 the ad height equals the screen height exactly (delta 0).
		assertEquals("a full-screen ad is as tall as the screen", XXAndroidDevice.getScreenHeight(), XXAndroidDevice.getAdHeight(2), 0);
		BaseADInfo info = new BaseADInfo();
		info.m_ad_type = 5;
		info.m_viewname = "menu";
		// The base manager has no ad network, so after the posted work type 5 fails. The game gets
		// nativeadShowFail(id,0,5,0), and analytics gets an adf event named after the view name
		// plus _error_cmd.
		int id = AndroidAdManager.Notify_StartAd(info, false);
		idle(0);
		assertTrue(logs("cocos2dcpp").contains("nativeadShowFail(" + id + ",0,5,0)"));
		assertTrue(logs("MobclickAgent").contains("onEvent[adf, menu_error_cmd]"));
		// A reopen with type 101 and empty keys returns the same id, raises the retry count to 1
		// and fills in the default key. After the ad is closed, a reopen returns 0.
		assertEquals(id, AndroidAdManager.Notify_reOpenAd(id, 101, "", ""));
		assertEquals(1, info.m_cur_retry_times);
		assertEquals("YOUR_DEFAULT_AD_KEY", info.m_key1);
		AndroidAdManager.Notify_CloseAd(id);
		idle(0);
		assertEquals(0, AndroidAdManager.Notify_reOpenAd(id, 101, "", ""));
	}

	@Test
	public void reviewChannelsForceTheirAdAndIdsAdvanceForNewAdsOnly() {
		XXAndroidActivityBase game = startedGame();
		Bundle metaData = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
				.applicationInfo.metaData;
		// The channel is taken from the manifest metadata, so changing it between starts changes
		// the forced ad. qqwin forces type 101 with the QQ review key, and anwowin forces the Anwo
		// key.
		metaData.putString("UMENG_CHANNEL", "qqwin");
		BaseADInfo first = new BaseADInfo();
		int firstId = AndroidAdManager.Notify_StartAd(first, false);
		assertEquals(101, first.m_ad_type);
		assertEquals("YOUR_QQ_REVIEW_AD_KEY", first.m_key1);
		metaData.putString("UMENG_CHANNEL", "anwowin");
		BaseADInfo second = new BaseADInfo();
		// A new info gets the next id, firstId+1. Starting that same info again with true keeps
		// firstId+1.
		assertEquals(firstId + 1, AndroidAdManager.Notify_StartAd(second, false));
		assertEquals("YOUR_ANWO_REVIEW_AD_KEY", second.m_key1);
		assertEquals(firstId + 1, AndroidAdManager.Notify_StartAd(second, true));
	}

	@Test
	public void theGameHidesShowsAndClosesANetworksAd() {
		// No native init is reported here. The manager subclass builds an empty ad view, adds it
		// to the given parent and keeps it in shown so the test can check it.
		XXAndroidActivityBase game = Game.start(new Intent()).get();
		final AdBaseLayout[] shown = new AdBaseLayout[1];
		AndroidAdManager network = new AndroidAdManager() {
			public AdBaseLayout createAdLayout(Activity activity, BaseADInfo info, RelativeLayout parent) {
				shown[0] = new AdBaseLayout(activity) {
					public void openAD() {
					}
				};
				parent.addView(shown[0]);
				return shown[0];
			}
		};
		AndroidAdManager.m_manager = network;
		// Binds the new manager to the running screen, because Game.start bound the manager it
		// created itself.
		network.initActivity(game);
		int id = AndroidAdManager.Notify_StartAd(new BaseADInfo(), false);
		idle(0);
		// Hide gives GONE, unhide gives VISIBLE, and close removes the view from its parent, as
		// AdBaseLayout's HideAd and CloseAd do.
		AndroidAdManager.Notify_HideAd(id);
		idle(0);
		assertEquals(View.GONE, shown[0].getVisibility());
		AndroidAdManager.Notify_UnHideAd(id);
		idle(0);
		assertEquals(View.VISIBLE, shown[0].getVisibility());
		AndroidAdManager.Notify_CloseAd(id);
		idle(0);
		assertEquals(null, shown[0].getParent());
	}

	@Test
	public void pushClientIdAndDataReachTheGameOnlyAfterItsInit() {
		Game.start(new Intent());
		AndroidAdManager.m_manager.SendGeTuiCid("cid-1");
		AndroidAdManager.m_manager.SendGeTuiData("early");
		// Before the native init, the client id does not reach the game even after 8 seconds of
		// posted work.
		idle(8000);
		assertTrue(logs("cocos2dcpp").isEmpty());
		Game.nativeInitDone();
		// After the init the stored client id arrives within 4 seconds. Data sent later reaches
		// the game without any idling.
		idle(4000);
		assertTrue(logs("cocos2dcpp").contains("nativeGeTuiGetCid(cid-1)"));
		AndroidAdManager.m_manager.SendGeTuiData("payload");
		assertTrue(logs("cocos2dcpp").contains("nativeGeTuiData(payload)"));
	}
}
