package com.drarelin.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game screen afresh in a sandbox whose statics live on between tests. */
final class Game {
	static ActivityController<XXAndroidActivityBase> start(Intent intent) {
		AndroidAdManager.m_manager = new AndroidAdManager();
		AndroidAdManager.m_cur_ad_num = 1;
		return Robolectric.buildActivity(XXAndroidActivityBase.class, intent).setup();
	}

	/** Plays the native game's part: it reports its init. */
	static void nativeInitDone() {
		AndroidAdManager.Notify_cocosInitFinished();
		idle(0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
