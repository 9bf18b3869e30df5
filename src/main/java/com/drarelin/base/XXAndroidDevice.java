/*
 * Collects static device, package and screen queries, wrappers around the Umeng analytics and
 * feedback SDK, WeChat sharing of images and music, and launching or store-linking other apps, all
 * built on one activity stored by init. init must run first: it stores the activity that most
 * other methods check for null, caches the TelephonyManager, and creates the per-package folder
 * that DATA_PATH then points to. Without that activity, most methods return an empty string, zero
 * or false. The WeChat methods need a separate step, registerWXApp, which creates the shared api
 * object they all call. All state is static, so one activity and one registration serve the whole
 * process.
 */
package com.drarelin.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class XXAndroidDevice {
	
	/**
	 * Width in pixels of the thumbnail built in sendWXImg; its height follows the screen's aspect
	 * ratio.
	 */
	private static final int THUMB_WIDTH = 150;
	/**
	 * Created once by registerWXApp; each WeChat method dereferences it, so registerWXApp has to
	 * be called before any of them.
	 */
	private static IWXAPI api = null;
	
	/**
	 * Activity stored by init; methods read it for system services, package data and display
	 * metrics, and most return an empty or zero result while it is null.
	 */
	protected static Activity m_Context = null;
	/**
	 * Set by init from whether the activity was non-null; among the methods here only
	 * getCountTryIso reads it.
	 */
	protected static Boolean mInitSucc = false;
	protected static Build m_bd = null;
	protected static TelephonyManager m_tm = null;
	private static String TAGNAME = "XXAndroidDevice";
	private static List<String> m_pAllName = new ArrayList<String>();
	/**
	 * External storage root as text, fixed when the class loads.
	 */
	public static final String SDCORD_PATH = Environment.getExternalStorageDirectory() + "";
	/**
	 * Starts as the storage root and is replaced by init with the per-package folder, which ends
	 * in a slash.
	 */
	public static String DATA_PATH = SDCORD_PATH;
	/**
	 * Set by setInitGold and returned by getinitGold; it starts at zero and no other method here
	 * changes it.
	 */
	private static int initGold = 0;
	private static ProgressDialog mProgress = null;
	static XXPurchaseInfo m_purchaseinfo = null;
	public static void init(Activity context)
	{
		// The telephony manager and the data folder below both come from this activity, so init
		// has to run before the other methods.
		m_Context = context;
		if(m_Context != null)
			mInitSucc = true;
		else
			mInitSucc = false;
		m_tm = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE); 
		// getAppName returns the package name, so com.example.game becomes the folder name
		// com_example_game.
		String appname = getAppName().replace('.', '_');
		String filepath = SDCORD_PATH + "/txiaoxian/";
		File fileSaveDir = new File(filepath);
		// Creates the shared parent folder under the storage root when it is missing.
		if(!fileSaveDir.exists()){
			fileSaveDir.mkdirs();
		}
		// The final path is root/txiaoxian/<app>/ with a trailing slash, so callers can append
		// file names directly.
		filepath += appname + "/";
		File fileSaveDir1 = new File(filepath);
		if(!fileSaveDir1.exists()){
			fileSaveDir1.mkdirs();
		}
		DATA_PATH = filepath;
		Log.d(TAGNAME,"appname=" + appname + ",filepath=" + filepath);
	}
	
	public static int getinitGold() {
		Log.d("fff", "getinitGold gg"+initGold);
		return initGold;
	}
	
	public static double getAdWidth(int screen_type)
	{
		// Types 0 and 1 give fixed dp sizes, 320 and 300; type 2 gives the screen width in pixels;
		// any other type gives 0. The value is returned as is, without converting between dp and
		// pixels.
		int width = 0;//单位dp
		if(screen_type == 0)
		{
			width = 320;
		}
		else if(1 == screen_type)
		{
			width = 300;
		}
		else if(2 == screen_type)
		{
			DisplayMetrics dm = new DisplayMetrics();
			m_Context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			width = dm.widthPixels;
		}
		// t1 and t2 are computed only for the log line below and do not change the result.
		int t1 = px2dip(width);
		int t2 = dip2px(width);
		android.util.Log.e("AndroidAdManager", "位置修正 postion reset t1=" + t1 + ",t2=" + t2);
		return width;
	}
	public static double getAdHeight(int screen_type)
	{
		// Follows getAdWidth: 50 and 250 dp for types 0 and 1, the screen height in pixels for
		// type 2, and 0 for any other type.
		int height = 0;//单位dp
		if(screen_type == 0)
		{
			height = 50;
		}
		else if(1 == screen_type)
		{
			height = 250;
		}
		else if(2 == screen_type)
		{
			DisplayMetrics dm = new DisplayMetrics();
			m_Context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			height = dm.heightPixels;
		}
		int t1 = px2dip(height);
		int t2 = dip2px(height);
		android.util.Log.e("AndroidAdManager", "位置修正 postion reset t1=" + t1 + ",t2=" + t2);
		return height;
	}

	public static String getCountTryIso()
	{
		// Tests mInitSucc instead of the activity and looks the telephony service up again rather
		// than using m_tm; the result matches getSimCountryIso.
		if (!mInitSucc)
		{
			return new String("");
		}
		TelephonyManager telManager = (TelephonyManager)m_Context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSimCountryIso();
	}
	public static double getScreenWidth()
	{
		if(m_Context == null)
			return 0;
		// Returns the display's pixel width as a double, or 0 when no activity is stored.
		DisplayMetrics dm = new DisplayMetrics();
		m_Context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	public static int dip2px(double dipValue)
	{
		if(m_Context == null)
			return 0;
		// Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 50 dp gives
		// 100.5, so 100 px.
		final float scale = m_Context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	public static int px2dip(double pxValue)
	{
		if(m_Context == null)
			return 0;
		// Rounds the same way: 300 px at density 1.5 gives 200.5, so 200 dp.
		final float scale = m_Context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	public static double getScreenHeight()
	{
		if(m_Context == null)
			return 0;
		DisplayMetrics dm = new DisplayMetrics();
		m_Context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	public static String getCPUSerial() {
		// cpuAddress keeps its initial value when no Serial line is found or reading fails.
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		try {
			//读取CPU信息
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			//查找CPU序列号
			while (true) {
				str = input.readLine();
				if (str != null) {
					//查找到序列号所在行
					if (str.indexOf("Serial") > -1) {
						//提取序列号
						strCPU = str.substring(str.indexOf(":") + 1,
								str.length());
						//去空格
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					//文件结尾
					break;
				}
			}
			// Closes the reader and ends the shell process; both steps are skipped if readLine
			// throws.
			input.close();
			pp.destroy();

		} catch (IOException ex) {
			//赋予默认值
			ex.printStackTrace();
		}
		return cpuAddress;
	}

	//得到设备型号
	public static String getDeviceName()
	{
		return Build.MODEL;
	}
	
	public static int getAppNumVersion()
	{
		if(m_Context == null)
		{
			Log.d(TAGNAME, "getAppNumVersion m_Context is empty");
			return 0;
		}
		int versionCode = 0;
		try
		{
			// Returns versionCode as an int, or 0 when the activity is missing or the lookup
			// throws; getVersionCode returns the same number as text.
			PackageManager pm = m_Context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(m_Context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
	         versionCode = pinfo.versionCode;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return versionCode;
	}
	
	
	public static String getUmengChannel()
	{
		if(m_Context == null)
		{
			Log.d(TAGNAME, "******* 渠道号那里去了 getAppName m_Context is empty");
			return new String("");
		}
		try {
			PackageManager packagemanager = m_Context.getPackageManager();
			ApplicationInfo applicationinfo = packagemanager.getApplicationInfo(m_Context.getPackageName(), PackageManager.GET_META_DATA);
			// Android keeps numeric meta-data values as numbers, so getString gives null for a
			// numeric channel and the value is read again with getInt; a missing key then reads as
			// 0 and is returned as "0".
			String msg = applicationinfo.metaData.getString("UMENG_CHANNEL");
			if(msg == null){
				Log.i(TAGNAME, "渠道号********** getUmengChannel gogogogo return null so parse to init");
				msg = applicationinfo.metaData.getInt("UMENG_CHANNEL")+"";
			}
			else{
				Log.d(TAGNAME, "成功 渠道号********** getUmengChannel gogogogo return msg="+msg);
			}
			return msg + "";
		} catch (Exception e) {
			// Also reached when the manifest has no meta-data at all, because metaData is then
			// null; the caller gets an empty string.
			e.printStackTrace();
			Log.d(TAGNAME, "渠道号**********  2getUmengChannel gogogogo return empty");
			return new String("");
		}
	}
	
	
	public static String getAppName()
	{
		if(m_Context == null)
		{
			Log.d(TAGNAME, "getAppName m_Context is empty");
			return new String("");
		}
		Log.d(TAGNAME, "getAppName m_Context have value");
		// Returns the package name, not the display label; init uses that result to name its
		// folder.
		PackageManager packagemanager = m_Context.getPackageManager();
        ApplicationInfo applicationinfo;
		try {
			applicationinfo = packagemanager.getApplicationInfo(m_Context.getPackageName(),
			        PackageManager.GET_META_DATA);
			return applicationinfo.packageName;
		} catch (NameNotFoundException e) {
			return new String("");
		}
	}
	//得到设备号
	public static String getDeviceId()
	{
		// Returns an empty string on every call; no device identifier is read.
		return new String("");
	}

	public static String getAppid()
	{
		if(m_Context == null)
			return new String("");
		// Same lookup as getAppName without the logging, giving the package name.
		PackageManager packagemanager = m_Context.getPackageManager();
        ApplicationInfo applicationinfo;
		try {
			applicationinfo = packagemanager.getApplicationInfo(m_Context.getPackageName(),
			        PackageManager.GET_META_DATA);
			return applicationinfo.packageName;
		} catch (NameNotFoundException e) {
			return new String("");
		}
	}
	public static String getDeviceSoftwareVersion()
	{
		// The telephony getters from here on use m_tm cached by init and return an empty string
		// before init has run.
		if (m_tm == null) {
			return new String("");
		}
		return m_tm.getDeviceSoftwareVersion();
	}
	
	public static String getLine1Number()
	{
		if (m_tm == null) {
			return new String("");
		}
		return m_tm.getLine1Number();
	}	
	public static String getNetworkOperatorName()
	{
		if (m_tm == null) {
			return new String("");
		}
		return m_tm.getNetworkOperatorName();
	}
	public static int getNetworkType()
	{
		if (m_tm == null) {
			// Falls back to NETWORK_TYPE_UNKNOWN, so callers get a valid network-type constant
			// before init.
			return TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}
		return m_tm.getNetworkType();
	}
	public static String getSimCountryIso()
	{
		if (m_tm == null) {
			return new String("");
		}
		return  m_tm.getSimCountryIso();
	}
	//国家代码
	public static String getCountryCode()
	{
		// Reads the default locale's country, not the SIM or the network, so it follows the
		// device's language settings.
		return Locale.getDefault().getCountry();
	}
	public static String getVersionCode()
	{
		if(m_Context == null)
			return new String("");
		String packageName = m_Context.getPackageName();
     	PackageInfo packinfo = null;
     	try {
			packinfo = m_Context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packinfo == null)
			return new String("");
		// Text form of versionCode; empty when the activity is missing or the package lookup
		// fails.
		return packinfo.versionCode + "";
	}
	//获得版本名字
	public static String getVersionName()
	{
		if(m_Context == null)
			return new String("");
		String packageName = m_Context.getPackageName();
		PackageInfo packinfo = null;
		try {
			packinfo = m_Context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if(packinfo == null)
			return new String("");
		return packinfo.versionName;
	}
	public static boolean haveExistApp(String packageName)
	{
		if(m_Context == null)
			return false;
		if(packageName == null || "".equals(packageName))
			return false;
		try{
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so such
			// apps count as present; an unknown name throws and gives false.
			ApplicationInfo info = m_Context.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
			if (info ==null)
				return false;
			return true;
		}catch(NameNotFoundException e){
			return false;
		}
	}
	//返回对应时区
	public static String getTimeZone()
	{
		// Returns an ID such as Europe/London for the device's default zone.
		return TimeZone.getDefault().getID();
	}
	//返回android可以可以用的数据空间
    public static String getUserDataDirectory()
    {
		if(m_Context == null)
		{
			return DATA_PATH;
		}
    	// Prefers the app's private cache directory and falls back to DATA_PATH on external
    	// storage; the cache path has no trailing slash, unlike DATA_PATH.
    	File file = m_Context.getCacheDir();
    	if(file.isDirectory()) {
    		return  file.toString();
    	}
    	return DATA_PATH;
    }
	public static String getUserDownDirectory()
	{
		// The download and temp folders are both the per-package folder set by init, or the
		// storage root before init.
		return DATA_PATH;
	}
	public static String getUserTmpDirectory()
	{
		return DATA_PATH;
	}
    public static File creatDir(String dirName) {
		// Returns the File even when mkdirs fails; the method gives no sign of success.
		File dir = new File(dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

    // Umeng start------------------------------------------------
    
    /**
	 * Error的统计
	 */
	public static void onError() {
		// Each analytics wrapper below logs and returns when no activity is stored, so events sent
		// before init are dropped and not queued.
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onError but m_Context is empty");
			return ;
		}
		MobclickAgent.onError(m_Context);
		Log.d(TAGNAME, "begin onError");
	}
	
	/**
	 * Error的统计
	 */
	public static void onError(String errmsg) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onError but m_Context is empty");
			return ;
		}
		MobclickAgent.onError(m_Context, errmsg);
		Log.d(TAGNAME, "begin onError msg="+errmsg);
	}
	
	/**
	 * 最普通的事件统计行为
	 */
	public static void onEvent(String eventId) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEvent but m_Context is empty");
			return ;
		}
		MobclickAgent.onEvent(m_Context, eventId);
		Log.d(TAGNAME, "begin onEvent eventId="+eventId);
	}
	
	/**
	 * 计算事件发生的次数
	 */
	public static void onEvent(String eventId, int accumulation) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEvent but m_Context is empty");
			return ;
		}
		MobclickAgent.onEvent(m_Context, eventId, accumulation);
		Log.d(TAGNAME, "begin onEvent eventId="+eventId+ ",accumulation="+accumulation);
	}
	
	/**
	 * 带事件标签的事件统计
	 */
	public static void onEvent(String eventId, String label) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEvent but m_Context is empty");
			return ;
		}
		MobclickAgent.onEvent(m_Context, eventId, label);
		Log.d(TAGNAME, "begin onEvent eventId="+eventId+ ",label="+label);
	}
	
	public static void onEventArray(String eventId, String[] keys,String[] values) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEvent but m_Context is empty");
			return ;
		}
		// Keys and values are paired by index, so the arrays must have equal length; on a mismatch
		// nothing is sent. A repeated key keeps the last value paired with it.
		if(keys.length != values.length){
			Log.d(TAGNAME, "begin onEventArray size not equel");
			return ;
		}
		// With keys {level, mode} and values {3, hard}, the map holds level=3 and mode=hard and is
		// sent as the event's attributes.
		HashMap<String, String> map = new HashMap<String, String>(keys.length);
		for(int i=0;i<keys.length;i++){
			map.put(keys[i], values[i]);
		}
		MobclickAgent.onEvent(m_Context, eventId, map);
		Log.d(TAGNAME, "begin onEventArray="+eventId+ ",size="+keys.length);
	}
	
	/**
	 * 自定义事件，重载函数，加上了事件的个数.
	 */
	public static void onEvent(String eventId, String label, int accumulation) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEvent but m_Context is empty");
			return ;
		}
		MobclickAgent.onEvent(m_Context, eventId, label, accumulation);
		Log.d(TAGNAME, "begin onEvent eventId="+eventId+ ",label="+label+ ",accumulation="+accumulation);
	}
	
	/**
	 * 自定义事件开始计时
	 */
	public static void onEventBegin(String eventId) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventBegin but m_Context is empty");
			return ;
		}
		// Starts a timed event; a later onEventEnd with the same id closes it.
		MobclickAgent.onEventBegin(m_Context, eventId);
		Log.d(TAGNAME, "begin onEventBegin eventId="+eventId);
	}
	
	public static void onEventBegin(String eventId, String label) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventBegin but m_Context is empty");
			return ;
		}
		// Opens a labelled timing, which is closed by the two-argument onEventEnd with the same id
		// and label.
		MobclickAgent.onEventBegin(m_Context, eventId,label);
		Log.d(TAGNAME, "begin onEventBegin eventId="+eventId+ ",label="+label);
	}
	
	/**
	 * 自定义事件的时长统计
	 */
	public static void onEventDuration(String eventId, int accumulation) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventDuration but m_Context is empty");
			return ;
		}
		// Passes the caller's number as the event's duration rather than timing between begin and
		// end calls.
		MobclickAgent.onEventDuration(m_Context, eventId, accumulation);
		Log.d(TAGNAME, "begin onEventDuration eventId="+eventId+ ",accumulation="+accumulation);
	}
	
	public static void onEventArray(String eventId, HashMap<String,String> map) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventArray but m_Context is empty");
			return ;
		}
		// Sends the caller's map unchanged, so no length check is needed here.
		MobclickAgent.onEvent(m_Context, eventId, map);
		Log.d(TAGNAME, "begin onEventArray eventId="+eventId);
	}
	
	/**
	 * 重载函数，多了label字段.
	 */
	public static void onEventDuration(String eventId, String label, int accumulation) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventDuration but m_Context is empty");
			return ;
		}
		MobclickAgent.onEventDuration(m_Context, eventId, label, accumulation);
		Log.d(TAGNAME, "begin onEventDuration eventId="+eventId+ ",label="+label+ ",accumulation="+accumulation);
	}
	
	/**
	 * 自定义事件结束计时
	 */
	public static void onEventEnd(String eventId) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventEnd2 but m_Context is empty");
			return ;
		}
		Log.d(TAGNAME, "begin onEventEnd eventId="+eventId);
		MobclickAgent.onEventEnd(m_Context, eventId);
	}
	
	public static void onEventEnd(String eventId, String label) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onEventEnd3 but m_Context is empty");
			return ;
		}
		Log.d(TAGNAME, "begin onEventEnd eventId="+eventId+" label="+label);
		MobclickAgent.onEventEnd(m_Context, eventId, label);
	}
	// END 统计-------------------------------------------------------------
	
	
	/**
	 * 进程结束前的收尾工作
	 */
	public static void onKillProcess() {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin onKillProcess but m_Context is empty");
			return ;
		}
		// Only forwards to the SDK, so it must be called before the process is killed; it does not
		// end the process itself.
		Log.d(TAGNAME, "begin onKillProcess");
		MobclickAgent.onKillProcess(m_Context);
	}
	
	/**
	 * 获得服务器端的参数
	 */
	public static String getConfigParams(String skey) {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin getConfigParams but m_Context is empty");
			return new String("");
		}
		Log.d(TAGNAME, "begin getConfigParams "+skey);
		// Returns whatever the SDK holds for skey; the empty-string fallback above applies only
		// when no activity is stored.
		return MobclickAgent.getConfigParams(m_Context, skey);
	}
	
	/**
	 * 更新在线参数.
	 */
	public static void updateOnlineConfig() {
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin updateOnlineConfig but m_Context is empty");
			return ;
		}
		Log.d(TAGNAME, "begin updateOnlineConfig");
		MobclickAgent.updateOnlineConfig(m_Context);
	}
	
	/**
	 * 友盟反馈
	 */
	public static void startFeedback(){
		if(m_Context == null)
		{
			Log.d(TAGNAME, "begin startFeedback but m_Context is empty");
			return ;
		}
		Log.d(TAGNAME, "begin startFeedback");
		// The back-button setting is made before the feedback page is opened so that the page
		// shows it.
		UMFeedbackService.setGoBackButtonVisible();//在气泡页展示返回按钮，可以执行返回操作
		UMFeedbackService.openUmengFeedbackSDK(m_Context);
	}
	
	public static void registerWXApp(String appid)
	{
		Log.d(TAGNAME, "注册微信 id=" + appid);
		// Only the first call creates and registers the api object; later calls, even with another
		// appid, keep the first one.
		if (api == null)
		{
			api = WXAPIFactory.createWXAPI(m_Context, appid, true);

			// 将该app注册到微信
			api.registerApp(appid);
		}
	}

	public static boolean isWXAppInstalled()
	{
		// Requires registerWXApp first, because api is otherwise null and this call throws
		// NullPointerException.
		return api.isWXAppInstalled();
	}

	public static boolean isFriendsCircleSupported()
	{
		// True when the API level reported by the installed WeChat app is at least the fixed
		// minimum below.
		int wxSdkVersion = api.getWXAppSupportAPI();
		return wxSdkVersion >= 0x21020001;
	}

	public static void sendWXImg(String imgFile, boolean isTimeline )
	{
		Log.d(TAGNAME, "sendWXImg start");
		// Returns quietly when WeChat is missing or the file cannot be decoded, so the caller gets
		// no failure signal.
		if (!api.isWXAppInstalled()) {
			Log.d(TAGNAME, "no weixin installed.");
			return;
		}
		Bitmap bmp = BitmapFactory.decodeFile(imgFile);
		if (bmp == null)
		{
			return;
		}
		int screenWidth = (int) getScreenWidth();
		int screenHeight = (int) getScreenHeight();
		int picWidth = bmp.getWidth();
		int picHeight = bmp.getHeight();
		// Crops the picture sideways to the screen's aspect ratio, taking half the excess from
		// each side. Example: a 720x1280 screen and a 1080x1280 picture give 720/1280*1280 = 720,
		// so borderWidth = (1080-720)/2 = 180 and the kept width is 720. A picture narrower than
		// the screen's ratio is kept whole.
		int borderWidth = Math.max(0, (int)((picWidth - (float)screenWidth / screenHeight * picHeight) / 2));
		Log.d(TAGNAME, "screenWidth:" + screenWidth + ", screenHeight:"
				+ screenHeight + ", picWidth:" + picWidth + ", picHeight:"
				+ picHeight + ",borderWidth:" + borderWidth);
		int newPicWidth = picWidth - borderWidth * 2;
		// Stops when the crop leaves no columns or the picture has no rows, since createBitmap
		// needs positive sizes.
		if ((newPicWidth < 1) || (picHeight < 1))
		{
			return;
		}
		bmp = Bitmap.createBitmap(bmp, borderWidth, 0, newPicWidth, picHeight, null, false);
		{
			// Halves both sides after cropping, so a 720x1280 crop is sent as 360x640; the cropped
			// bitmap is recycled right away.
			Bitmap bmpTemp = Bitmap.createScaledBitmap(bmp, newPicWidth /2, picHeight/ 2, true);
			bmp.recycle();
			bmp = bmpTemp;
		}

		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		
		// 按屏幕比例生成缩略图，数据量需小于32KB
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_WIDTH,  screenHeight * THUMB_WIDTH / screenWidth, true);
		// The thumbnail is 150 px wide, and its height follows the screen's ratio: on 720x1280 it
		// is 1280*150/720 = 266 after integer division. The full image is recycled once the
		// thumbnail exists.
		bmp.recycle();
		
		ByteArrayOutputStream thumbBuffer = new ByteArrayOutputStream();
		thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, thumbBuffer);
		// A full-quality JPEG over 32 KB is retried as PNG; if that is still too large, the loop
		// below tries JPEG at lower quality.
		if(thumbBuffer.size() > 32*1024)
		{
			 thumbBuffer = new ByteArrayOutputStream();
			 thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, thumbBuffer);
			 Log.d(TAGNAME, "************ finish thunbsize2=" + thumbBuffer.size());
		}
		// Up to seven passes lower quality by 12 each, to 88, 76, 64, 52, 40, 28 and 16, stopping
		// at the first result of 32 KB or less; after the seventh pass the last buffer is used
		// whatever its size.
		for (int npos=0; (thumbBuffer.size() > 32*1024 && npos < 7); ++npos)
		{
			thumbBuffer = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100 - (npos+1)*12, thumbBuffer);
			Log.d(TAGNAME, "************ pos = " + (npos+1) + ", thunbsize=" + thumbBuffer.size());
		}
		Log.d(TAGNAME, "************ finish thunbsize=" + thumbBuffer.size());
		msg.thumbData = thumbBuffer.toByteArray();
		thumbBmp.recycle();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		// The flag chooses between the timeline scene and a chat session.
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	static void sendWeixinMusicData(String title, String body,String imagename, String surl1, String surl2, boolean isTimeline)
	{
		Log.i(TAGNAME, "sendWXImg start imagename=" + imagename);
		if (!api.isWXAppInstalled()) {
			Log.d(TAGNAME, "no weixin installed.");
			return;
		}
		WXMusicObject music = new WXMusicObject();
		// musicUrl and musicLowBandDataUrl take surl1 and surl2, in that order.
		music.musicUrl = surl1;
		music.musicLowBandDataUrl = surl2;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = title;
		msg.description = body;
		Bitmap thumb = BitmapFactory.decodeFile(imagename);
		// A missing or unreadable thumbnail file is logged, and the message is still sent without
		// thumbData.
		if(thumb == null){
			Log.e(TAGNAME, "fuck file empty imagename="+imagename);
		}else{
			msg.thumbData = Util.bmpToByteArray(thumb, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("music");
		req.message = msg;
		req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	static int getBytesLen(Bitmap thumbBmp){
		// Measures a full-quality JPEG of the bitmap by writing it to a fixed file in the storage
		// root and logging its length in bytes and whole KB; the return value is 0 on every path.
		File f = new File(SDCORD_PATH + "/gggg.jpg");
		try {
			// deleteOnExit schedules removal at normal VM exit; createNewFile leaves an existing
			// file in place, and the stream below then overwrites it.
			f.deleteOnExit();
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
			fOut.close();
			 Log.d(TAGNAME, "getBytesLen kkkkkk " + f.length() + " ,k=" + f.length()/1024+"K");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	// BEGIN 微信分享start----------------------------------------------------------------------------------------------
	static String buildTransaction(final String type)
	{
		// Appends the current millisecond count to the type, so "img" becomes img followed by the
		// digits; a null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	public static void setInitGold(int gold) {
		Log.d("fff", "setInitGold gg"+gold);
		// Overwrites the shared value read by getinitGold, with no range check.
		initGold = gold;
	}

	//支付宝支付
	public static void alipay(final XXPurchaseInfo purchaseinfo)
	{
	}

	/**
	 * 商户网站唯一订单号
	 * 
	 * @return
	 */
	private static String getOutTradeNo() {
		// MMddHHmmss gives ten characters; a random int is appended and the string is cut to 15,
		// keeping the first five characters of the number's text, which may begin with a minus
		// sign.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String strKey = format.format(date);

		Random r = new Random();
		strKey = strKey + r.nextInt();
		strKey = strKey.substring(0, 15);
		return strKey;
	}

	public static boolean gotoPlayApp(String packageName) {
		if (m_Context == null)
		{
			return false;

		}
		// Opens the package's launcher activity; true means only that the start was requested.
		Intent i = m_Context.getPackageManager().getLaunchIntentForPackage(packageName);
		m_Context.startActivity(i);
		return true;
	}
	public static boolean gotoDownApp(String packageName){
		if (m_Context == null)
		{
			return false;

		}
		

		// 1.创建uri
		Uri uri = Uri.parse("market://details?id=" + packageName);
		// 2.创建intent对象
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// 3.开启activity
		m_Context.startActivity(it);
		return true;
	}

	//判断程序是否安装
    public static synchronized boolean isAvilible(String packageName) {
		// Returns false for every package; haveExistApp is the method that queries PackageManager.
		return false;
    }
}
