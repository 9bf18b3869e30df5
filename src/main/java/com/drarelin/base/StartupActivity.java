/*
 * Shows a loading layout for 800 ms, then starts XXAndroidActivityBase with any extras from its
 * own launching intent. It skips the transition animations and finishes, so it does not stay on
 * the back stack.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class StartupActivity extends Activity{
	
	private static Handler mHandler = null;

	protected void onCreate(Bundle savedInstanceState) {
		Log.i("StartupActivity", "begin onCreate   创建首个窗口");
		
		super.onCreate(savedInstanceState);
		
		setContentView(com.drarelin.lib.R.layout.dz_loading_page);
		
		// The handler is created in onCreate on the main thread, so handleMessage runs there and
		// may start activities. It ignores msg.what, so the delayed message 100 only serves as a
		// timer.
		mHandler = new Handler() {	
			@Override
			public void handleMessage(Message msg) {
				Intent intent = new Intent();
				setIntent(intent);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
				// Zero animation resources suppress the exit transition that follows finish.
				overridePendingTransition(0, 0);
			}
		};
		mHandler.sendEmptyMessageDelayed(100,800);
	}
	
	/**
	 * Overrides Activity.setIntent without calling super, so getIntent keeps returning the
	 * launching intent. Instead it copies that intent's extras into the supplied intent and points
	 * it at XXAndroidActivityBase.
	 */
	public void setIntent(Intent intent){
		if(getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		//显示logo界面
		intent.setClass(getApplicationContext(), XXAndroidActivityBase.class);
	}
}
