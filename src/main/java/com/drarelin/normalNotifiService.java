/*
 * Posts a notification on each start that carries extras; the notification opens the
 * StartupActivity of the package named by the "appid" extra. Starts without extras post nothing.
 * The start intents come from alarms set by XXAndroidActivityBase.createNotify, whose bundle
 * supplies "type", "title", "body" and "appid". Like NotificationService, it posts under
 * notification id 0 and calls stopSelf after each start.
 */
package com.drarelin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.kamitu.fengkuang.chengyu.android.jidi.R;
import com.drarelin.base.XXAndroidDevice;

public class normalNotifiService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		// Code to execute when the service is first created
		Log.i("NotificationService", "onCreate what.....");
	}


	public void NotifyRecoverLife(String appid,String title,String body,int notifytype) {
		Log.i("NotificationService", "NotificationService NotifyRecoverLife title="
				+ title + ",appid=" + appid);
		
		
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
		String curappid = XXAndroidDevice.getAppid();
		Log.i("NotificationService", "两个appid 不一样，强制拉起 " + appid + ",curappid=" + curappid);
		// Launch the startup activity of the package named by appid
		Intent notificationIntent = new Intent();
		// The component names a class in the package given by appid, taken from the start intent,
		// so the tap may open a different installed package than the one running this service.
		ComponentName comp = new ComponentName(appid, "com.drarelin.base.StartupActivity");
		notificationIntent.setComponent(comp);
		
		Bundle bundle = new Bundle();
		bundle.putInt("type", notifytype);
		bundle.putString("title", title);
		bundle.putString("body", body);
		notificationIntent.putExtras(bundle);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Pending intents compare by component, not by extras. With request code 0 and
		// FLAG_UPDATE_CURRENT, an existing one for the same StartupActivity takes these extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(context, title, body, contentIntent);
		// Id 0 is shared with NotificationService, so whichever notification is posted last
		// replaces the other.
		nm.notify(0, n);
		
		XXAndroidDevice.onEvent("recover");	
	}

	@Override
	public void onStart(Intent intent, int id) {
		boolean normalNotify = false;
		String title = "";
		String body = "";
		String appid = "";
		int notifytype = 0;
		
		
		Log.v("NotificationService", "onStart id=" + id);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				notifytype = bundle.getInt("type");
				normalNotify = true;
				title = bundle.getString("title");
				body = bundle.getString("body");
				appid = bundle.getString("appid");
			}
			Log.e("NotificationService","存在intent");

		}else{
			Log.e("NotificationService","不存在intent");

		}
		// Unlike NotificationService, there is no fallback: without extras nothing is posted
		// before stopSelf.
		if(normalNotify){
			NotifyRecoverLife(appid,title,body,notifytype);
		}
		stopSelf();

	}
}
