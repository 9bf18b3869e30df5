/*
 * Checks the local notifications. These are the reminder alarm set when the game screen stops and
 * the alarms the game requests through the bridge, plus what each notification shows and opens.
 * Alarms are read from the shadow AlarmManager. fire does the system's part when an alarm goes
 * off, start runs a service and reads back notification 0, and tap returns the intent a tap would
 * send.
 */
package com.drarelin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.drarelin.NotificationService;
import com.drarelin.normalNotifiService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	private static final long HOUR = 3600L * 1000;

	private static ShadowAlarmManager alarms() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
	}

	/** Does the system's part when the alarm fires: resolves its intent and starts that service. */
	private static Notification fire(ScheduledAlarm alarm, Class<? extends Service> expected) {
		// The alarm's saved intent must resolve through the manifest to the expected service
		// before that service is run.
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		String service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo.name;
		assertEquals(expected.getName(), service);
		return start(expected, intent);
	}

	private static Notification start(Class<? extends Service> service, Intent intent) {
		// Runs onCreate, then onStartCommand with flags 0 and start id 1. The notification is then
		// read back under id 0.
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		return shadowOf(manager).getNotification(0);
	}

	private static Intent tap(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void stoppingTheGameSchedulesTheCoinReminder() {
		ActivityController<XXAndroidActivityBase> game = Game.start(new Intent());
		long now = System.currentTimeMillis();
		// Pausing and stopping the screen sets a repeating alarm: every 48 hours, first firing 47
		// hours from now, within 1 s.
		game.pause().stop();
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(48 * HOUR, alarm.getIntervalMs());
		assertEquals(now + 47 * HOUR, alarm.getTriggerAtMs(), 1000);

		Notification notification = fire(alarm, NotificationService.class);
		String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		// The reminder offers 30, 60 or 90 coins. A text with 60 gives a tap intent to
		// StartupActivity with gold 60.
		Matcher gold = Pattern.compile("Game送您(30|60|90)金币，点击领取！").matcher(text);
		assertTrue(text, gold.matches());
		assertEquals(StartupActivity.class.getName(), tap(notification).getComponent().getClassName());
		assertEquals(Integer.parseInt(gold.group(1)), tap(notification).getIntExtra("gold", 0));

		// Starting a new game screen cancels the reminder, so no alarm remains.
		Game.start(new Intent());
		assertTrue("a new game screen cancels it", alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void recoverLifeNotificationCarriesItsTitleAndBody() {
		// Type 2 shows the given title and body, and the tap intent carries type, title and body
		// back to StartupActivity.
		Intent intent = new Intent().putExtra("type", 2).putExtra("title", "Lives").putExtra("body", "Full again");
		Notification notification = start(NotificationService.class, intent);
		assertEquals("Lives", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Full again", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = tap(notification);
		assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(2, tap.getIntExtra("type", 0));
		assertEquals("Lives", tap.getStringExtra("title"));
		assertEquals("Full again", tap.getStringExtra("body"));
	}

	@Test
	public void theGameSchedulesANotificationThatOpensItsApp() {
		Game.start(new Intent());
		long now = System.currentTimeMillis();
		// Delays are in seconds, so 600 triggers 600000 ms from now. Two requests with last
		// arguments 3 and 4 leave two alarms scheduled.
		AndroidAdManager.Notify_OpenNotify("Gift", "Come back", 600, 3);
		AndroidAdManager.Notify_OpenNotify("Lives", "Full again", 1200, 4);
		assertEquals("each reminder keeps its alarm", 2, alarms().getScheduledAlarms().size());
		// The 600-second alarm comes first, and its interval of 0 means it does not repeat.
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(now + 600 * 1000, alarm.getTriggerAtMs(), 1000);
		assertEquals("the game asks for no repeat", 0, alarm.getIntervalMs());

		Notification notification = fire(alarm, normalNotifiService.class);
		assertEquals("Gift", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The tap targets StartupActivity in the package named by the app id.
		ComponentName startup = new ComponentName(XXAndroidDevice.getAppid(), "com.drarelin.base.StartupActivity");
		assertEquals(startup, tap(notification).getComponent());
	}
}
