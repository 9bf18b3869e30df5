/*
 * Checks the launcher and game screens and the device facts. This covers the loading image and its
 * delayed hand-off of extras, when the splash and ad layer change, and gold from a notification
 * tap. It also covers the data folder and manifest values, the music setting, the update check at
 * start and the feedback call.
 */
package com.drarelin.base;

import static com.drarelin.base.Game.idle;
import static com.drarelin.base.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void launcherShowsLoadingPageThenHandsItsExtrasToTheGameScreen() {
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, new Intent().putExtra("gold", 60)).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) startup.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(page.getChildAt(0) instanceof ImageView);
		// The hand-off comes between 700 and 800 ms: nothing is started at 700, the game screen is
		// started at 800 with gold 60, and the launcher finishes.
		idle(700);
		assertNull(shadowOf(startup).getNextStartedActivity());
		idle(100);
		Intent next = shadowOf(startup).getNextStartedActivity();
		assertEquals(XXAndroidActivityBase.class.getName(), next.getComponent().getClassName());
		assertEquals(60, next.getIntExtra("gold", 0));
		assertTrue(startup.isFinishing());
	}

	@Test
	public void splashCoversTheEngineUntilTheNativeGameReportsItsInit() {
		ViewGroup content = Game.start(new Intent()).get().findViewById(android.R.id.content);
		// Content child 0 is the engine view and child 1 is the splash, which starts with two
		// children.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		ViewGroup splash = (ViewGroup) content.getChildAt(1);
		assertEquals(2, splash.getChildCount());
		// The ad layer is added between 900 and 1000 ms.
		idle(900);
		assertEquals(2, content.getChildCount());
		idle(100);
		assertEquals("ad layer", 3, content.getChildCount());
		// The splash is still full 5 seconds later, and billing is not initialized. After the
		// native init, initializeApp is the first billing log and the splash empties within 300
		// ms.
		idle(5000);
		assertEquals(2, splash.getChildCount());
		assertTrue(logs("GameInterface").isEmpty());
		Game.nativeInitDone();
		assertTrue(logs("GameInterface").get(0).startsWith("initializeApp "));
		idle(300);
		assertEquals(0, splash.getChildCount());
	}

	@Test
	public void goldFromANotificationTapReachesTheGame() {
		Game.start(new Intent().putExtra("gold", 60));
		assertEquals(60, XXAndroidDevice.getinitGold());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void deviceFactsComeFromTheManifestAndScreen() {
		String app = Game.start(new Intent()).get().getPackageName();
		// The folder is the SD path plus /txiaoxian/ plus the package with dots turned into
		// underscores, for example com.a.b becomes com_a_b. Starting the screen creates the
		// folder.
		String folder = XXAndroidDevice.SDCORD_PATH + "/txiaoxian/" + app.replace('.', '_') + "/";
		assertEquals(folder, XXAndroidDevice.DATA_PATH);
		assertTrue(new File(folder).isDirectory());
		assertEquals(app, XXAndroidDevice.getAppid());
		assertEquals("1", XXAndroidDevice.getVersionCode());
		assertEquals("1.0", XXAndroidDevice.getVersionName());
		assertEquals("official", XXAndroidDevice.getUmengChannel());
		// hdpi is density 1.5. 33 dp is 49.5, rounded to 50 px, and 100 px is 66.7, rounded to 67
		// dp.
		assertEquals(50, XXAndroidDevice.dip2px(33));
		assertEquals(67, XXAndroidDevice.px2dip(100));
	}

	@Test
	public void musicIsOnOnceTheGameScreenStarted() {
		Game.start(new Intent());
		assertEquals(1, AndroidAdManager.Notify_need_open_music());
	}

	@Test
	public void startingTheGameScreenChecksForAnUpdate() {
		Game.start(new Intent());
		// With no wifi under Robolectric, the update check only logs that it updates over wifi
		// alone.
		assertTrue(logs("xiaoxianbase").contains("没有wifi连接， 只在wifi下更新"));
	}

	@Test
	public void feedbackOpensTheFeedbackService() {
		String app = Game.start(new Intent()).get().getPackageName();
		XXAndroidDevice.startFeedback();
		// Feedback is opened for the app's package name.
		assertTrue(logs("UMFeedbackService").contains("openUmengFeedbackSDK " + app));
	}
}
