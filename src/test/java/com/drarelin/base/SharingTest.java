/*
 * Checks sharing to WeChat through the SDK stub, which turns each request into an activity intent
 * for com.tencent.mm, and checks analytics events reaching the logging stub. installWeChat sets
 * the version the stub reports, and picture writes a blank PNG of a given size to the cache. The
 * @Before method clears the static API so that each test registers it against its own screen.
 */
package com.drarelin.base;

import static com.drarelin.base.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
	private static void installWeChat(Activity game, int version) {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = version;
		shadowOf(game.getPackageManager()).installPackage(wechat);
	}

	private static String picture(Activity game, int width, int height) throws Exception {
		File file = new File(game.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** The WeChat API stays bound to the first game screen that registered it. */
	@Before
	public void forgetWeChatApi() throws Exception {
		Field api = XXAndroidDevice.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(null, null);
	}

	@Test
	public void picturesAndMusicReachWeChat() throws Exception {
		XXAndroidActivityBase game = Game.start(new Intent()).get();
		// Version 0x21020001 counts as supporting friends' circle and 0x21020000 does not, as
		// sharingRules checks.
		installWeChat(game, 0x21020001);
		XXAndroidDevice.registerWXApp("wx-app");
		int width = (int) XXAndroidDevice.getScreenWidth();
		int height = (int) XXAndroidDevice.getScreenHeight();
		// An image twice the screen's width is shared at half the screen's width and height; on a
		// 320x480 screen, 640x480 becomes 160x240. The thumbnail stays within 32 KB, and true
		// selects the timeline scene.
		XXAndroidDevice.sendWXImg(picture(game, width * 2, height), true);
		Intent sent = shadowOf(game).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("scene", -1));
		byte[] image = sent.getByteArrayExtra("imageData");
		Bitmap shared = BitmapFactory.decodeByteArray(image, 0, image.length);
		assertEquals(width / 2, shared.getWidth());
		assertEquals(height / 2, shared.getHeight());
		assertTrue(sent.getByteArrayExtra("thumbData").length <= 32 * 1024);
		XXAndroidDevice.sendWXImg(picture(game, width, height * 2), true);
		image = shadowOf(game).getNextStartedActivity().getByteArrayExtra("imageData");
		assertEquals("a taller picture is kept whole", height, BitmapFactory.decodeByteArray(image, 0, image.length).getHeight());

		// A thumbnail path that doesn't exist still sends. false selects the chat session scene,
		// and the title, description and both URLs pass through unchanged.
		AndroidAdManager.Notify_sendWeixinMusicData("Song", "Listen", "/no/such.png", "http://a/1", "http://a/2", false);
		sent = shadowOf(game).getNextStartedActivity();
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("scene", -1));
		assertEquals("Song", sent.getStringExtra("title"));
		assertEquals("Listen", sent.getStringExtra("description"));
		assertEquals("http://a/1", sent.getStringExtra("musicUrl"));
		assertEquals("http://a/2", sent.getStringExtra("musicLowBandDataUrl"));
	}

	@Test
	public void sharingRules() throws Exception {
		XXAndroidActivityBase game = Game.start(new Intent()).get();
		XXAndroidDevice.registerWXApp("wx-app");
		XXAndroidDevice.sendWXImg(picture(game, 100, 100), false);
		AndroidAdManager.Notify_sendWeixinMusicData("Song", "Listen", "", "http://a/1", "http://a/2", false);
		// Without WeChat installed, neither the image nor the music is sent.
		assertNull("WeChat absent", shadowOf(game).getNextStartedActivity());
		installWeChat(game, 0x21020000);
		assertFalse(XXAndroidDevice.isFriendsCircleSupported());
		installWeChat(game, 0x21020001);
		assertTrue(XXAndroidDevice.isFriendsCircleSupported());
	}

	@Test
	public void analyticsEventsReachTheSdkOnlyAfterInit() {
		// With no context, onEvent logs nothing. After the start, the start-up logs are cleared.
		// onEventArray logs a map when the key and value arrays match in length, and logs nothing
		// for two keys with one value.
		XXAndroidDevice.m_Context = null;
		XXAndroidDevice.onEvent("early", "label");
		assertTrue(logs("MobclickAgent").isEmpty());
		Game.start(new Intent());
		ShadowLog.clear();
		XXAndroidDevice.onEvent("level", "3");
		XXAndroidDevice.onEventArray("shop", new String[] {"item"}, new String[] {"sword"});
		XXAndroidDevice.onEventArray("shop", new String[] {"item", "count"}, new String[] {"sword"});
		XXAndroidDevice.onEventBegin("round");
		XXAndroidDevice.onEventEnd("round");
		assertEquals(Arrays.asList("onEvent[level, 3]", "onEvent[shop, {item=sword}]", "onEventBegin[round]", "onEventEnd[round]"),
				logs("MobclickAgent"));
	}
}
