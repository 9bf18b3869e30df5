/*
 * Hosts the cocos2d-x game and manages its splash overlay and reminder alarms. onCreate reads any
 * "gold" extra, configures analytics and a Wi-Fi-only update check, lays a splash over the GL
 * view, and cancels the repeating reminder alarm. onStop re-arms that alarm so it starts
 * NotificationService. initScreen creates the static mHandler, which polls until AndroidAdManager
 * reports cocos initialisation finished and then clears the splash. createNotify lets callers
 * schedule extra notifications through normalNotifiService, passing a title, a body and the
 * current appid.
 */
package com.drarelin.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.igexin.slavesdk.MessageManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class XXAndroidActivityBase extends Cocos2dxActivity{
	private static String TAGNAME = "xiaoxianbase"; 	
	private static String NOTIFY_SERVICE_NAME =  "android.intent.action.drarelin.NotificationService";
	private static String NOTIFY_SERVICE_NAME_FORNORMAL =  "android.intent.action.drarelin.normalNotifiService";
	
	private static Handler mHandler = null;
	private static RelativeLayout m_splash_layout = null;
	/**
	 * Message id for the splash-close poll; the first send in onCreate and every retry use it, and
	 * handleMessage ignores any other id.
	 */
	private static int CLOSE_SPLASH_MSG_ID=9801;
	
	// android图标
	public static int m_icon_id = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAGNAME, "begin onCreate 创建第一个游戏窗口 ");		
		
		MobclickAgent.setDebugMode( false );
		MobclickAgent.setSessionContinueMillis( 1000*60 );
		MobclickAgent.onError( this );
        
		XXAndroidDevice.init(this);
		
		Bundle bundle = getIntent().getExtras();
		// A bundle is present when StartupActivity forwarded extras. For a custom notification's
		// type/title/body bundle, getInt finds no "gold" key and setInitGold receives 0.
		if(bundle != null){
			int gold = bundle.getInt("gold");
			Log.d(TAGNAME, "init gold:" + gold);
			XXAndroidDevice.setInitGold(gold);
			XXAndroidDevice.onEvent("notify_start");
		}
		
		Log.d(TAGNAME, "onCreate(Bundle savedInstanceState)");
		//umeng更新
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		// With auto-popup off, the update dialog appears only from the listener's status 0 branch
		// below.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					Log.d(TAGNAME, "开始下载更新包");
					UmengUpdateAgent.showUpdateDialog(XXAndroidActivityBase.this, updateInfo);
					break;
				case 1: // has no update
					Log.d(TAGNAME, "没有更新信息");
					break;
				case 2: // none wifi
					Log.d(TAGNAME, "没有wifi连接， 只在wifi下更新");
					break;
				case 3: // time out
					Log.d(TAGNAME, "更新请求超时");
					break;
				}
			}
		});
		UmengUpdateAgent.setOnDownloadListener(new UmengDownloadListener() {
			@Override
			public void OnDownloadEnd(int result) {
				Toast.makeText(XXAndroidActivityBase.this , "download result : " + result,
						Toast.LENGTH_SHORT).show();
			}

		});
		UmengUpdateAgent.update(this);
		
		// initScreen must run before the delayed send further down, because it is what creates the
		// static mHandler.
		initScreen();
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.AlertDialog);
		
		
		// Cancel the pending reminder while the game is open
		Intent intent = new Intent(NOTIFY_SERVICE_NAME);
        // This uses the same action and request code 0 as the alarm set in onStop, so the
        // PendingIntent matches it and cancel removes the pending reminder while the game is open.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
   
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarm.cancel(pendingIntent);
		Log.d(TAGNAME, "begin connect connected service");
		
		// The first splash check comes after 2000 ms, and the handler then retries every 300 ms.
		// For example, if cocos is ready at 2.5 s, the splash is removed at the 2.6 s check.
		mHandler.sendEmptyMessageDelayed(CLOSE_SPLASH_MSG_ID, 2000);
		
		AndroidAdManager.m_manager.initActivity(this);
		
	
		  // 初始化SDK
        Log.d("GexinSdkDemo", "initializing sdk...");
        MessageManager.getInstance().initialize(getApplicationContext());
	}
	
	public void initTouchPay(){
		// Initialises the billing SDK with the game name, studio name and phone string; it runs
		// only when called.
		GameInterface.initializeApp(this, "疯狂猜成语","Example Studio","000-00000000");
	}
	
	private void initScreen(){
		m_splash_layout = new RelativeLayout(this);
		
		ImageView backgroundImage = new ImageView(this);
		backgroundImage.setImageDrawable(getResources().getDrawable(com.drarelin.lib.R.drawable.bg));
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		m_splash_layout.addView(backgroundImage, layoutParams);
		
		ImageView logoImage = new ImageView(this);
		logoImage.setImageDrawable(getResources().getDrawable(com.drarelin.lib.R.drawable.loading_logo));
		logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final RelativeLayout.LayoutParams layoutParams2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		m_splash_layout.addView(logoImage,layoutParams2);
		
		RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		addContentView(m_splash_layout, parentLayputParams);
		
		
		
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				// Removing the children leaves an empty overlay with no background attached, which
				// no longer hides the GL view.
				if(CLOSE_SPLASH_MSG_ID==msg.what){
					if (AndroidAdManager.m_manager.mcocosInitFinished==true){
						m_splash_layout.removeAllViews();
					}else{
						mHandler.sendEmptyMessageDelayed(CLOSE_SPLASH_MSG_ID, 300);
					}
				}
			}
		};
	}
	public void onResume(){
		
		super.onResume();
		Log.d(TAGNAME, "onResume");
		MobclickAgent.onResume(this);
		
	}
	
	public void onPause(){
		super.onPause();

		MobclickAgent.onPause(this);
		
	}
	
	@Override
	public boolean onKeyDown ( int keyCode, KeyEvent event )  
	{    
		// Consumes the back key, so it never reaches the default handling that would finish the
		// activity.
		if( keyCode == KeyEvent.KEYCODE_BACK )
	    {  	
			
			return true;
		}
		return super.onKeyDown(keyCode, event);		
	}  
 
	static
	{	
		// Loads the native cocos2d-x library when the class is first loaded, before the game makes
		// any native call.
		System.loadLibrary("cocos2dcpp");		
	}	
	
	//mogo广告
	public void InitMongoWallAd(String mogoID){
	}
	
	public boolean onGoDownFile(DownloadInfo di){
		return false;
	}
	// Schedules an alarm that starts the notification service, repeating every repeat seconds (0: once)
	public void createNotify(String title,String body,int notifyid,int delaysec,int repeat){
		
		Intent intent = new Intent(NOTIFY_SERVICE_NAME_FORNORMAL);
		
		Bundle bundle = new Bundle();
		bundle.putInt("type", notifyid);
		bundle.putString("title", title);
		bundle.putString("body", body);
		// normalNotifiService uses this appid as the package whose StartupActivity the
		// notification opens.
		bundle.putString("appid", XXAndroidDevice.getAppid());
		intent.putExtras(bundle);
		
		Log.e(TAGNAME, "通知 tile" + title + ",body=" + body + ",notifyid=" + notifyid + ",repeat" + repeat + ",delay=" + delaysec);
		
        PendingIntent pendingIntent = PendingIntent.getService(this, notifyid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
	    //间隔一段时间后
	    alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaysec*1000,repeat*1000L, pendingIntent);
	}
	
	public void ShowMogoWallAd(int nindex){
	}
	
	public void MogoWallAdUpdateScore(){
	}
	
	public void cancel(View v){
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		Log.d(TAGNAME, "onCreateView");
		return glSurfaceView;

	}
	
	protected void onDestroy()
	{
		// The ad manager is notified before the superclass tears down the activity.
		AndroidAdManager.m_manager.appExist();
		super.onDestroy();
	}
	
	protected void onStop(){

		super.onStop();
		Log.i(TAGNAME, "onStop");
		
		// First reminder after 47 hours, then every 48 hours
		Intent intent = new Intent(NOTIFY_SERVICE_NAME);
        // Runs on every stop and re-registers the same alarm, so the 47-hour wait counts from the
        // latest time the game left the screen. RTC_WAKEUP lets it fire while the device sleeps,
        // and only onCreate cancels it.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 47*3600L*1000,
        		48*3600L*1000, pendingIntent);
		
	}
}
