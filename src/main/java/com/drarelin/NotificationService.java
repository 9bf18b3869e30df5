/*
 * Posts one status-bar notification each time the service is started, then stops itself. onStart
 * chooses the path from the start intent. Any extras bundle sends its "type", "title" and "body"
 * to NotifyRecoverLife. A null intent, or one without extras, falls back to addCoin; the
 * extra-free reminder alarm set in XXAndroidActivityBase.onStop takes this path. Both paths build
 * a tap intent for StartupActivity, which copies the extras onto the game activity's intent. Both
 * post under notification id 0, so a newer notification replaces an older one.
 */
package com.drarelin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.kamitu.fengkuang.chengyu.android.jidi.R;
import com.drarelin.base.StartupActivity;
import com.drarelin.base.XXAndroidDevice;

public class NotificationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		// Code to execute when the service is first created
		Log.i("NotificationService", "onCreate what.....");
	}

	public void addCoin(String appid) {
		Log.i("NotificationService", "NotificationService addCoin");
		
		String name = "金币";

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.icon, getResources()
				.getString(com.drarelin.lib.R.string.app_name)
				+ "发"
				+ name
				+ "啦，快来领取", System.currentTimeMillis());

		// Play the default notification sound
		n.defaults = Notification.DEFAULT_SOUND;
		// Auto-cancel removes the entry from the status bar once the user taps it.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		// Two independent random draws pick the reward. The first draw below 0.1 gives 90.
		// Otherwise a second draw below 0.5 gives 60, and anything else stays 30, so the chances
		// are 0.1, 0.45 and 0.45.
		int gold = 30;
		if (Math.random() < 0.1) {
			gold = 90;
		}else if(Math.random() < 0.5){
			gold = 60;
		}
		
		
		Context context = getApplicationContext();
		XXAndroidDevice.getAppid();

		Intent notificationIntent = new Intent(context,
				StartupActivity.class);
		// XXAndroidActivityBase.onCreate reads the "gold" extra after StartupActivity copies these
		// extras onto its forwarding intent.
		Bundle bundle = new Bundle();
		bundle.putInt("gold", gold);
		notificationIntent.putExtras(bundle);
		// NEW_TASK is required because the activity is started from a service's application
		// context rather than from an activity.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and replaces
		// its extras, so a tap carries the latest gold amount.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(context, "发" + name + "啦!", getResources().getString(com.drarelin.lib.R.string.app_name) + "送您"+gold+name+"，点击领取！",
				contentIntent);
		// The fixed id 0 makes each call replace the previous notification instead of stacking;
		// normalNotifiService posts under the same id.
		nm.notify(0, n);
		
		XXAndroidDevice.onEvent("notify");	
	}

	public void NotifyRecoverLife(String title,String body,int notifytype) {
		Log.i("NotificationService", "NotificationService NotifyRecoverLife title="
				+ title);
		
		
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.icon, getResources()
				.getString(com.drarelin.lib.R.string.app_name)
				+ ": " + title, System.currentTimeMillis());

		// Play the default notification sound
		n.defaults = Notification.DEFAULT_SOUND;
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		if (Math.random() < 0.1) {
		}else if(Math.random() < 0.5){
		}
		
		
		Context context = getApplicationContext();
		
		Intent notificationIntent = new Intent(context,
				StartupActivity.class);
		// These keys match the ones onStart reads, so a tap passes the same type, title and body
		// to StartupActivity, which forwards them to the game activity.
		Bundle bundle = new Bundle();
		bundle.putInt("type", notifytype);
		bundle.putString("title", title);
		bundle.putString("body", body);
		notificationIntent.putExtras(bundle);
		
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(context, title, body,
				contentIntent);
		nm.notify(0, n);
		
		XXAndroidDevice.onEvent("recover");	
	}

	/**
	 * Any non-null extras bundle selects the notify path even when keys are missing; getInt then
	 * yields 0 and getString yields null.
	 */
	@Override
	public void onStart(Intent intent, int id) {
		boolean normalNotify = false;
		String title = "";
		String body = "";
		int notifytype = 0;
		
		
		Log.v("NotificationService", "onStart id=" + id);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				notifytype = bundle.getInt("type");
				normalNotify = true;
				title = bundle.getString("title");
				body = bundle.getString("body");
			}
			Log.e("NotificationService","存在intent");

		}else{
			Log.e("NotificationService","不存在intent");

		}
		if(normalNotify){
			NotifyRecoverLife(title,body,notifytype);
		}else{
			addCoin(new String(""));
		}
		// The service keeps no state between starts, so it stops as soon as its one notification
		// is posted.
		stopSelf();

	}
}
