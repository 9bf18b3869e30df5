/*
 * A singleton bridges native game code to Android UI work. Static Notify_ entry points wrap
 * requests in Message objects and post them to m_handler, and XXHandler dispatches each by its
 * what code to instance methods that open, hide or close ads, open URLs or market pages, or exit.
 * Results go back to native code through the Gonative wrappers, which return 0 without calling
 * native until Notify_cocosInitFinished sets mcocosInitFinished. initActivity must run first,
 * because it creates m_handler, and several Notify_ methods dereference it unchecked. Ad infos are
 * registered under m_lock in m_ad_baseinfo_map, and openAd proceeds only for ids still registered
 * there.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidAdManager 
{
	/**
	 * Every static entry point reaches its state through this instance; the field is public and
	 * non-final, so reassigning it redirects them all.
	 */
	public static AndroidAdManager m_manager = new AndroidAdManager();
	
	/**
	 * XXHandler tells messages apart only by comparing msg.what against these codes in an if-else
	 * chain, so each value must stay distinct.
	 */
	private static int MESSAGE_START_AD =  0;
	private static int MESSAGE_CLOSE_AD = 1;
	private static int MESSAGE_HIDE_AD = 2;
	private static int MESSAGE_UNHIDE_AD = 3;
	private static int MESSAGE_CLOSE_ACTIVITY = 4;
	private static int MESSAGE_REOPEN_AD = 5;
	private static int MESSAGE_PLAY_VUNGLE_VEDIO = 6; //视频广告
	private static int MESSAGE_INIT_WALL_AD = 7;
	private static int MESSAGE_DOWN_URL_OPEN = 8;  //下载文件
	private static int MESSAGE_OPEN_URL = 9; //打开网页
	private static int MESSAGE_DELAY_INIT = 10;
	private static int MESSAGE_ALI_PLAY = 11;
	private static int MESSAGE_INIT_FULL_AD = 12;  //初始化全屏广告
	private static int MESSAGE_DOWN_APPS = 13;    //打开应用市场
	
	private static int MESSAGE_INIT_MMPAY = 18;  //初始化mmpay
	private static int MESSAGE_FIRST_SHOW_AD = 50;  //首次显示广告
	private static int MESSAGE_DELAY_REPORT_CLIENT_ID = 51;  //延时上报个推cid
	private static int MESSAGE_EXIT_APP = 52;  //退出游戏
	private static int MESSAGE_EMPTY = 100;  //空消息
	private static int MESSAGE_AD_SHOW_TIMEOUT=200;//广告显示超时
	
	/**
	 * Holds a System.currentTimeMillis value; starting at 0.0 makes the first back press always
	 * more than 2000 ms "late", so it shows the toast.
	 */
	private static double mExitTime=0.0;
	
	/**
	 * Next ad id handed out by Notify_StartAd, starting at 1; reopened ads keep their old id
	 * instead of consuming a new one.
	 */
	public static int m_cur_ad_num = 1;
	XXAndroidActivityBase m_main_activity = null;
	private Boolean   m_init_succ = false;
	
	private RelativeLayout m_parentLayput = null;
	public static Rect m_ad_rect = new Rect();
	private static int m_fail_times = 0;
	
	static  String TAGNAME="AndroidAdManager";
	static  String ADMOGONANE="ADMOGO";
	
	
	/**
	 * Set by Notify_cocosInitFinished; until then every Gonative wrapper returns 0 and drops its
	 * event.
	 */
	boolean mcocosInitFinished = false;
	/**
	 * Stores the activity, creates the handler and schedules MESSAGE_DELAY_INIT one second later
	 * so the ad overlay is added after the activity's own content view.
	 */
	public void initActivity(XXAndroidActivityBase main_activity)
	{
		Log.i(AndroidAdManager.TAGNAME, "initActivityinitActivityinitActivity initActivity onPresentScreen");
		m_main_activity = main_activity;
		m_init_succ = true;
		// The no-argument Handler binds to the calling thread's Looper, so every posted message
		// runs on the thread that called initActivity.
		m_handler = new XXHandler();
		Message msg = new Message();
		msg.what = MESSAGE_DELAY_INIT;
		m_handler.sendMessageDelayed(msg, 1000);
		// A one-time snapshot; Notify_need_open_music reports this value, not the live setting.
		m_musicstatus = GameInterface.isMusicEnabled();
		Log.d(AndroidAdManager.TAGNAME, "initActivity start m_musicstatus="+m_musicstatus);
}

	/**
	 * Layouts actually opened, keyed by ad id; written and read in handleMessage paths such as
	 * openAd and closeAd.
	 */
	private SparseArray<AdBaseLayout> m_ads_map =  new SparseArray<AdBaseLayout>(); //广告控件
	/**
	 * Registered ad infos; Notify_StartAd and Notify_reOpenAd reach it from their callers'
	 * threads, hence access under m_lock.
	 */
	private SparseArray<BaseADInfo> m_ad_baseinfo_map =  new SparseArray<BaseADInfo>(); //广告控件关键信息
	private Lock m_lock = new ReentrantLock();//广告控件锁
	
	 boolean m_musicstatus = false;  //系统音乐状态
	
	public static AndroidAdManager getManager()
	{
		return m_manager;
	}
	
	/**
	 * Returns 0 and does no other work.
	 */
	public static int Notify_can_play_VungleVideo()
	{
		return 0;
	}


	public static  int Notify_play_VungleVideo()
	{
		
		return 0;
	}	
	
	public static int Notify_need_open_music()
	{
		Log.d(AndroidAdManager.TAGNAME, "initActivity start Notify_need_open_music="+m_manager.m_musicstatus);
		// Gives 1 only if music was enabled when initActivity ran; before initActivity the field
		// is false, so 0.
		return m_manager.m_musicstatus==true ? 1:0;
	}

	/**
	 * Returns 0 if initActivity has not created the handler yet, otherwise queues the request and
	 * returns 1; the handler branch passes only m_downUrl to openUrl.
	 */
	public static int Notify_downFile(String surl,String sName,String appid)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(AndroidAdManager.TAGNAME, "Notify_play_VungleVideo handle empty");
			return 0;
		}
			
		DownloadInfo downinfo = new DownloadInfo();
		downinfo.m_downUrl = surl;
		downinfo.m_filename = sName;
		Message msg = new Message();
		msg.what = MESSAGE_DOWN_URL_OPEN;
		msg.obj = downinfo;
		m_manager.m_handler.sendMessage(msg);
		return 1;
	}
	
	/**
	 * Same guard as Notify_downFile; here the handler uses m_appid to build a market details link.
	 */
	public static int Notify_downApps(String surl,String sName,String appid)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(AndroidAdManager.TAGNAME, "Notify_play_VungleVideo handle empty");
			return 0;
		}
			
		DownloadInfo downinfo = new DownloadInfo();
		downinfo.m_downUrl = surl;
		downinfo.m_filename = sName;
		downinfo.m_appid = appid;
		Message msg = new Message();
		msg.what = MESSAGE_DOWN_APPS;
		msg.obj = downinfo;
		m_manager.m_handler.sendMessage(msg);
		return 1;
	}
	

	
	/**
	 * The flag is set before posting, so Gonative calls start forwarding immediately; m_handler is
	 * not checked, so initActivity must have run.
	 */
	public static void Notify_cocosInitFinished()
	{
		Log.d(TAGNAME, "cocos 初始化完毕");
		m_manager.mcocosInitFinished = true;
		Message msg = new Message();
		msg.what = MESSAGE_INIT_MMPAY;
		m_manager.m_handler.sendMessage(msg);
	}
	
	public static void Notify_OpenNotify(String title,String body,int delaysec,int type)
	{
		Log.d(TAGNAME, "Notify_OpenNotify 消息通知 title="+title+",body="+body+",delay"+delaysec+",type="+type);
		// createNotify takes type before delaysec, so the arguments are reordered here.
		m_manager.m_main_activity.createNotify(title, body, type, delaysec, 0);
	}
	
	/**
	 * Bills through GameInterface.doBilling; the price string must parse as a double or
	 * parseDouble throws before any billing starts.
	 */
	public static void Notify_alipay(String subject,String body,String price,String productid,int paycoins,int isforcepay)
	{
		//支付结果回调
		class NewPayCallback implements GameInterface.IPayCallback
		{
			double final_db = 1;
			int final_paycoins = 0;
			public NewPayCallback(double db,int paycoins){
				this.final_db = db;
				this.final_paycoins = paycoins;
			}
			public void onResult(int resultCode, String billingIndex, Object obj) {
				String result = null;
				// Result code 1 reports 0 to native, 2 reports -1, and any other code reports -10,
				// each paired with an analytics "pay" event carrying the price.
				switch (resultCode) {
				case 1:
					result = "购买道具：[" + billingIndex +"] 成功！" ;
					MobclickAgent.onEvent(m_manager.m_main_activity,"pay", "succ"+":"+this.final_db);
					Log.d("TAGNAME", "Notify_pay 支付成功"+billingIndex);
					AndroidAdManager.m_manager.GonativeAliPayFinish(0, this.final_db, this.final_paycoins);
					break;
				case 2:
					result = "购买道具：[" + billingIndex +"] 失败！" ;
					Log.d("TAGNAME", "Notify_pay 支付失败"+billingIndex);
					MobclickAgent.onEvent(m_manager.m_main_activity,"pay", "fail"+":"+this.final_db);
					AndroidAdManager.m_manager.GonativeAliPayFinish(-1, this.final_db, this.final_paycoins);
					break;
				default:
					result = "购买道具：[" + billingIndex +"] 取消！" ;
					Log.d("TAGNAME", "Notify_pay 用户取消付费"+billingIndex);
					AndroidAdManager.m_manager.GonativeAliPayFinish(-10, this.final_db, this.final_paycoins);
					MobclickAgent.onEvent(m_manager.m_main_activity,"pay", "cancel"+":"+this.final_db);
					break;
				}
				Log.d("TAGNAME", "用户付费结果为 " +  result);
			}
			
		};
		Log.d("TAGNAME", "Notify_pay 用户付费 subject="+subject);
		Log.d("TAGNAME", "Notify_pay 用户付费 body="+body);
		Log.d("TAGNAME", "Notify_pay 用户付费 price="+price);
		Log.d("TAGNAME", "Notify_pay 用户付费 paycoins="+paycoins);
		Log.d("TAGNAME", "Notify_pay 用户付费 productid="+productid);
		
		// Example: price "3.5" parses to 3.5 and selects "003"; "7" matches no branch and falls to
		// "000". Exact == works because these listed values are exactly representable doubles.
		double final_db = Double.parseDouble(price);
		int final_paycoins = paycoins;
		
		//下列是计费参数
		String paykey = null;
		// A null or empty productid falls back to the price table; any other productid is used
		// verbatim as the billing key.
		if(productid == null || productid.length() == 0)
		{
			//没有productid时按价格选择计费点
			if(final_db == 1)
			{
				paykey="000";
			}
			else if(final_db == 2)
			{
				paykey="001";
			}
			else if(final_db == 3)
			{
				paykey="002";
			}
			else if(final_db == 3.5)
			{
				paykey="003";
			}
			else if(final_db == 4)
			{
				paykey="004";
			}
			else if(final_db == 5)
			{
				paykey="005";
			}
			else if(final_db == 5.5)
			{
				paykey="006";
			}
			else if(final_db == 6)
			{
				paykey="006";
			}
			else if(final_db == 18)
			{
				paykey="007";
			}
			else
			{
				paykey="000";
			}
		}
		else
		{
			paykey = productid;
		}
		
		String showpayinfo = final_db+" 元";
		Log.d("TAGNAME", "Notify_pay 用户付费 final_db="+final_db+",paykey="+paykey+",showpayinfo="+showpayinfo+",isforcepay="+isforcepay);
		// The second argument is always true, and the third is true only when isforcepay is 0.
		GameInterface.doBilling(m_manager.m_main_activity, true, isforcepay==0, paykey, new NewPayCallback(final_db,final_paycoins));
	}
	
	/**
	 * Posted rather than handled inline so the toast and exit dialog run on the handler's thread;
	 * m_handler must already exist.
	 */
	static void Notify_onBackKeyDown()
	{
		Message msg = new Message();
		msg.what = MESSAGE_CLOSE_ACTIVITY;
		m_manager.m_handler.sendMessage(msg);
	}
	
	//返回键：两秒内再按一次才退出
	void onBackKeyDown()
	{
		// Presses more than 2000 ms after the last recorded toast show a toast and reset the time;
		// a press within 2000 ms opens the exit dialog. Example: toast at 10000, press at 11500
		// gives 1500, so the dialog opens; a press at 12500 shows the toast again.
		if(m_main_activity == null)
		{
			Log.d("TAGNAME", "onBackKeyDown mExitTime="+mExitTime+",m_main_activity is empty");
		}
		else if(System.currentTimeMillis() - mExitTime > 2000)
		{
			Log.d("TAGNAME", "再按一次退出程序 onBackKeyDown mExitTime="+mExitTime+" toast");
			// The toast language follows the country code, compared case-insensitively against
			// "cn".
			if(XXAndroidDevice.getCountryCode().equalsIgnoreCase("cn"))
			{
				Toast.makeText(m_main_activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(m_main_activity, "Click again quit this app", Toast.LENGTH_SHORT).show();
			}
			mExitTime = System.currentTimeMillis();
		}
		else
		{
			Log.d("TAGNAME", "finish ....mExitTime="+mExitTime);
			Log.d(TAGNAME, "程序要退出了要退出了");
			// Cancelling leaves mExitTime untouched, so another press within 2000 ms of the toast
			// reopens the dialog.
			GameInterface.exit(m_main_activity, new GameInterface.GameExitCallback() {
				public void onConfirmExit() {
					Message msg = new Message();
					msg.what = MESSAGE_EXIT_APP;
					// Exiting through a message lets this callback return before finish and
					// System.exit run on the handler thread.
					m_manager.m_handler.sendMessageDelayed(msg, 0);
				}
				
				public void onCancelExit() {
				}
			});
		}
	}
	
	
	/**
	 * Static nested handler that reaches all state through m_manager; any exception in a branch,
	 * such as a wrong obj type or a null activity, is caught and reported to analytics as "r3" so
	 * dispatch continues.
	 */
	static class XXHandler extends Handler {
		@Override
		public void handleMessage(Message msg) 
		{
				try
				{
					if(msg.what  == MESSAGE_START_AD)
					{
						if(msg.obj != null)
						{
							BaseADInfo adinfo = (BaseADInfo)msg.obj;
							m_manager.openAd(adinfo);
						}
					}
					else if(msg.what  == MESSAGE_CLOSE_AD)
					{
						// obj must be an Integer as posted by postAdMessage; a null obj fails on
						// unboxing and lands in the catch.
						int adid = (Integer)msg.obj;
						Log.d(TAGNAME, "handleMessage close ad adid="+adid);
						m_manager.closeAd(adid);
					}
					else if(msg.what  == MESSAGE_DELAY_REPORT_CLIENT_ID)
					{
						// Until the native side is ready, the cid is reposted every 4000 ms; a
						// fresh Message is built because Android recycles msg once handleMessage
						// returns.
						if(m_manager.mcocosInitFinished)
						{
							 Log.d(TAGNAME, "cocos 初始化完毕，发送cid="+msg.obj);
							 String cid = (String)msg.obj;
							 m_manager.GonativeGeTuiGetCid(cid);
						}
						else
						{
							Message msg2 = new Message();
							msg2.what = msg.what;
							msg2.obj = msg.obj;
							m_manager.m_handler.sendMessageDelayed(msg2, 4000);
						}
				}
					else if(msg.what  == MESSAGE_HIDE_AD)
					{
						Log.d(TAGNAME, "handleMessage hide ad");
						int adid = (Integer)msg.obj;
						m_manager.hideAd(adid);
					}
					else if(msg.what == MESSAGE_INIT_MMPAY)
					{
						// Runs only after Notify_cocosInitFinished posted it, so payment setup
						// follows native initialisation.
						m_manager.m_main_activity.initTouchPay();
					}
					else if(msg.what == MESSAGE_EXIT_APP)
					{
						//退出
						Log.d(TAGNAME, "程序要退出了要退出了");
						// nativeGameExit is called directly, not through GonativeGameExit, so it
						// runs even before mcocosInitFinished; System.exit then ends the process.
						m_manager.appExist();
						m_manager.nativeGameExit(0);
						m_manager.m_main_activity.finish();
						System.exit(0);
					}
					else if(msg.what  == MESSAGE_UNHIDE_AD)
					{
						Log.d(TAGNAME, "handleMessage unhide ad");
						int adid = (Integer)msg.obj;
						m_manager.unhideAd(adid);
					}
					else if(msg.what  == MESSAGE_INIT_FULL_AD)
					{
						if(msg.obj != null)
						{
							BaseADInfo adinfo = (BaseADInfo)msg.obj;
							m_manager.InitFullAd(adinfo);
						}
					}
					else if(msg.what  == MESSAGE_CLOSE_ACTIVITY)
					{
						// This code only drives the two-press back logic; whether the activity
						// closes depends on onBackKeyDown.
						m_manager.onBackKeyDown();
					}
					
					else if(msg.what  == MESSAGE_DOWN_URL_OPEN)
					{
						if(msg.obj != null)
						{
							DownloadInfo downinfo = (DownloadInfo)msg.obj;
							m_manager.openUrl(downinfo.m_downUrl);
						}
					}
					else if(msg.what  == MESSAGE_DOWN_APPS)
					{
						if(msg.obj != null)
						{
							DownloadInfo downinfo = (DownloadInfo)msg.obj;
							m_manager.downApp(downinfo.m_appid);
						}
					}
					else if(MESSAGE_ALI_PLAY == msg.what)
					{
						if(msg.obj != null)
						{
							XXPurchaseInfo purchaseinfo = (XXPurchaseInfo)msg.obj;
							// Any non-null obj is cast to XXPurchaseInfo; other types throw into
							// the catch.
							XXAndroidDevice.alipay(purchaseinfo);
						}
					}
					else if(msg.what  == MESSAGE_FIRST_SHOW_AD)
					{
						if(msg.obj != null)
						{
							BaseADInfo adinfo = (BaseADInfo)msg.obj;
							m_manager.reputAd(adinfo);
						}
					}
					else if(msg.what  == MESSAGE_INIT_WALL_AD)
					{
						// Unlike most branches obj is not null-checked; InitWallInfo ignores its
						// argument in this class.
						BaseADInfo adinfo = (BaseADInfo)msg.obj;
						AndroidAdManager.getManager().InitWallInfo(adinfo);
					}
					else if(msg.what  == MESSAGE_OPEN_URL)
					{
						String openurl = (String)msg.obj;
						m_manager.openUrl(openurl);
					}
					else if(msg.what == MESSAGE_DELAY_INIT)
					{
						m_manager.initadLayer();
					}
					else if(msg.what  == MESSAGE_AD_SHOW_TIMEOUT)
					{
						//广告显示超时
						
						BaseADInfo adinfo = (BaseADInfo)msg.obj;
						// Status 0 is set by AdShowRequest; AdShowSucc sets 1 and AdShowFail -1,
						// so only an ad still pending after the delay is reported as failed with
						// "timeout", and an ad already failed is not reported twice.
						if(adinfo.m_ad_status == 0)
						{
							//是准备状态，说明广告还没有显示
							AndroidAdManager.getManager().AdShowFail(adinfo, "timeout");
							Log.i(TAGNAME, "广告超时到了，而且广告没有打开，所以通知关闭广告");
						}
						else
						{
							Log.i(TAGNAME, "广告超时到了，但是广告已经打开成功了 type="+adinfo.m_ad_status);
						}
					}
				}
				catch(Exception err)
				{
					MobclickAgent.onError(AndroidAdManager.m_manager.m_main_activity, "r3");
				}
			}
	};
	
	/**
	 * Null until initActivity; Notify_ methods that check it return early instead of posting.
	 */
	private Handler m_handler = null;
	/**
	 * Native code is told first, using the info's id and types, and then the layout and both map
	 * entries are removed.
	 */
	void userCloseAD(BaseADInfo baseinfo)
	{
		GonativeADClose(baseinfo.m_ad_id, baseinfo.m_ad_show_type, baseinfo.m_ad_type);
		closeAd(baseinfo.m_ad_id);
		
	}
	
	//支付完成
	void alipayFinish(XXPurchaseInfo purchaseinfo,int result)
	{
		// m_price must parse as a double, or this throws before native code is told.
		double db = Double.parseDouble(purchaseinfo.m_price);
		GonativeAliPayFinish(result, db, purchaseinfo.m_pay_succ_get_coins);
	}
	
	
	/**
	 * Setting status 1 makes a pending timeout only log; the retry count lets native code tell
	 * first tries from reopens.
	 */
	void AdShowSucc(BaseADInfo baseinfo,String adname)
	{
		if(baseinfo != null)
		{
			baseinfo.m_ad_status = 1;
			m_manager.GonativeadShowSucc(baseinfo.m_ad_id, baseinfo.m_ad_show_type, baseinfo.m_ad_type, baseinfo.m_cur_retry_times);
			MobclickAgent.onEvent(m_manager.m_main_activity,"ads", baseinfo.m_viewname+"_"+adname);
		}
	}
	
	/**
	 * Status -1 marks the ad as failed, so a later timeout does not report it again.
	 */
	void AdShowFail(BaseADInfo baseinfo,String adname)
	{
		if(baseinfo != null)
		{
			Log.d("TAGNAME", "AdShowFail 广告失败 "+baseinfo.toString());
			baseinfo.m_ad_status = -1;
			m_manager.GonativeadShowFail(baseinfo.m_ad_id, baseinfo.m_ad_show_type, baseinfo.m_ad_type, baseinfo.m_cur_retry_times);
			MobclickAgent.onEvent(m_manager.m_main_activity,"adf", baseinfo.m_viewname+"_"+adname);
		}
	}
	
	public void appExist()
	{
	}
	
	//关闭所有广告
	private void closeAllAd()
	{
		// Each layout is closed by index before the map is cleared; m_ad_baseinfo_map is left as
		// it is.
		int size = m_ads_map.size();
		for(int i = 0 ; i < size ; i ++)
		{
			int rekey = m_ads_map.keyAt(i);
			AdBaseLayout layout = m_ads_map.get(rekey);
			if(layout == null)
			{
				Log.d(TAGNAME,"close ad can't find id="+rekey);
			}
			else
			{
				layout.CloseAd();
			}
		}
		
		//清楚数据
		m_ads_map.clear();
	}
	
	/**
	 * Status 0 is the pending state the timeout branch tests for.
	 */
	void AdShowRequest(BaseADInfo baseinfo,String adname)
	{
		if(baseinfo != null)
		{
			baseinfo.m_ad_status = 0;
			MobclickAgent.onEvent(m_manager.m_main_activity,"adr", baseinfo.m_viewname+"_"+adname);
		}
	}
	
	//关闭广告
	void closeAd(int nadid)
	{
		// Both maps lose the id even when no layout is found, so a queued start for this id later
		// finds no info, and Notify_reOpenAd returns 0 for it.
		Log.e(TAGNAME,"准备关闭广告 "+nadid);
			AdBaseLayout layout = m_ads_map.get(nadid);
			if(layout != null)
			{
				Log.d(TAGNAME, "准备关闭广告 222"+nadid);
				layout.CloseAd();
				Log.d(TAGNAME, "closeAd 成功把广告删除了"+nadid);
			}
			else
			{
				Log.d(TAGNAME, "closeAd 找不到广告，广告删除失败"+nadid);
			}
		
		m_ads_map.remove(nadid);
		m_lock.lock();
		m_ad_baseinfo_map.remove(nadid);
		m_lock.unlock();
	}
	
	//首先显示
	public void reputAd(BaseADInfo adinfo)
	{
		// Does nothing if no layout was opened for this id.
		AdBaseLayout layout = m_ads_map.get(adinfo.m_ad_id);
		if(layout != null)
		{
			layout.FirstShow();
		}
	}
	
	public void firstShow(BaseADInfo adinfo)
	{
		
		reputAd(adinfo); 
	}
	
	//隐藏广告
	private void hideAd(int nadid)
	{
		// Ids without a layout are ignored silently.
		AdBaseLayout layout = m_ads_map.get(nadid);
		if(layout != null)
		{
			layout.HideAd(true);
			Log.d(TAGNAME, "mogo 成功把广告隐藏了"+nadid+",size="+m_ads_map.size());
		}
	}
	
	//显示广告
	private void unhideAd(int nadid)
	{
		AdBaseLayout layout = m_ads_map.get(nadid);
		if(layout != null)
		{
			layout.HideAd(false);
			Log.d(TAGNAME, "mogo 成功把广告显示了"+nadid+",size="+m_ads_map.size());
		}
	}

	//打开网页
	public void openUrl(String surl)
	{
		if(m_main_activity != null)
		{
			Log.d(TAGNAME, "openUrl  "+surl);
			// When called from the handler, a URL with no activity to handle it throws into the
			// handler's catch.
			Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(surl));
			m_main_activity.startActivity(it);
		}
	}
	
	//下载app
	public void downApp(String appid)
	{
		if(m_main_activity != null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// appid is placed unchanged after "id=" in the market link.
			intent.setData(Uri.parse("market://details?id="+appid));
			m_main_activity.startActivity(intent);
		}
	}


	public void initadLayer()
	{
		// Built only once; openAd also calls this, so the overlay exists even if the delayed init
		// has not run yet.
		if(m_parentLayput == null)
		{
			
			m_parentLayput = new RelativeLayout(m_main_activity);
			RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			m_main_activity.addContentView(m_parentLayput, parentLayputParams);
			Log.d(TAGNAME, "现在开始创建广告底板");
		}
	}
	
	public void openAd(BaseADInfo adinfo)
	{
		// An id missing from m_ad_baseinfo_map means the ad was closed before this start message
		// ran, so nothing happens.
		m_lock.lock();
		BaseADInfo realadinfo = m_ad_baseinfo_map.get(adinfo.m_ad_id);
		if(realadinfo == null)
		{
			m_lock.unlock();
		}
		else
		{
			m_lock.unlock();
			
			initadLayer();
			
			// Show type 3 goes to createAdLayoutWall, which returns null in this class, so no
			// layout or timeout is set up.
			if(adinfo.m_ad_show_type == 3)
			{
				//创建一个积分墙
				createAdLayoutWall(adinfo);
			}
			else
			{
				//创建一个普通广告
				
				//创建广告控件
				AdBaseLayout layout = createAdLayout(m_main_activity, adinfo, m_parentLayput);
				
			
				if(layout == null)
				{
					Log.d(TAGNAME, "为什么不能开启广告呢，毛病呀 "+adinfo.toString());
					//通知广告开启失败
					AdShowFail(adinfo,"error_cmd");
				}
				else
				{
					Log.d(TAGNAME, "30 秒之后如果广告无返回，直接关闭,id="+adinfo.m_ad_id);
					Message msg =  new Message();
					msg.what = MESSAGE_AD_SHOW_TIMEOUT;
					msg.obj = adinfo;
					// Example: ad type 101 waits 60000 ms before the timeout check; any other type
					// waits 30000 ms.
					if(adinfo.m_ad_type == 101 )
					{
						//60秒超时
						m_manager.m_handler.sendMessageDelayed(msg, 60*1000);
					}
					else
					{
						//30秒超时
						m_manager.m_handler.sendMessageDelayed(msg, 30*1000);	
					}
					

					//一切正常，显示广告
					Log.d(TAGNAME, "开始启动广告");
					layout.openAD();
					// Stored after openAD so later hide, unhide and close messages for this id
					// find the layout.
					m_ads_map.put(adinfo.m_ad_id, layout);
					
				}
			}
		}
	}
	
	//创建广告控件，默认不创建
	public  AdBaseLayout createAdLayout(Activity activity,BaseADInfo baseinfo,RelativeLayout parentlayout)
	{
		// Returning null makes openAd report every normal ad as failed with "error_cmd" unless a
		// subclass overrides this.
		return null;
	}
	
	public  void InitWallInfo(BaseADInfo baseinfo)
	{
		return;
	}
	
	/***************************个推报告**********************************************/
	public void SendGeTuiData(String sdata)
	{
		// Data arriving before both flags are set is dropped, not queued, unlike SendGeTuiCid.
		if(m_init_succ && mcocosInitFinished)
		{
			GonativeGeTuiData(sdata);
		}
		else
		{
			Log.i(TAGNAME, "系统还没启动，忽略这种消息");
		}
	}
	
	public void SendGeTuiCid(String sdata)
	{
		
		// The first attempt always waits 4000 ms; if native code is ready at 9 s, the tries at 4 s
		// and 8 s repost and the one at 12 s delivers.
		if(m_init_succ && (m_manager != null && m_manager.m_handler != null))
		{
			Message msg = new Message();
			msg.what = MESSAGE_DELAY_REPORT_CLIENT_ID;
			msg.obj = sdata;
			m_manager.m_handler.sendMessageDelayed(msg, 4000);
			Log.i(TAGNAME, "SendGeTuiCid 发送消息");
		}
		else
		{
			Log.i(TAGNAME, "系统还没启动，忽略这种消息");
		}
	}
	
	//创建积分墙广告，默认不创建
	public AdBaseLayout createAdLayoutWall(BaseADInfo baseinfo)
	{	
		return null;
	}
	
	public void showMongoFullAd(BaseADInfo baseinfo)
	{
		
	}
	
	public Boolean InitFullAd(BaseADInfo adinfo)
	{
		return false;
	}
	
	public Boolean MogoFullAdCanPlay()
	{
		return false;
	}
	
	public Boolean GuomobFullAdCanPlay()
	{
		return false;
	}
	
	
	/***************************通知C++逻辑**********************************************/
	int GonativeadShowFail(int ad_id,int ad_showtype,int ad_type,int retrytimes)
	{
		// Each wrapper returns 0 and skips native code until mcocosInitFinished; events raised
		// earlier are lost, not replayed.
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeadShowFail(ad_id, ad_showtype, ad_type, retrytimes);
	}
	
	int GonativeadShowSucc(int ad_id,int ad_showtype,int ad_type,int retrytimes)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeadShowSucc(ad_id, ad_showtype, ad_type, retrytimes);
	}
	
	int GonativeGameExit(int exitflag)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeGameExit(exitflag);
	}
	
	int GonativeADClose(int ad_id,int ad_showtype,int ad_type)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeADClose(ad_id, ad_showtype, ad_type);
	}
	
	int GonativeAliPayFinish(int result,double cost,int paycoins)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeAliPayFinish(result, cost, paycoins);
	}
	
	int GonativeMogoWallAdNum(int num)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeMogoWallAdNum(num);
	}
	
	int GonativeGeTuiData(String sdata)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		
		return nativeGeTuiData(sdata);
	}
	
	int GonativeGeTuiGetCid(String cid)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		
		return nativeGeTuiGetCid(cid);
	}
	
	int GonativeGainCoin(int adtype,int gaincoin)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeGainCoin(adtype, gaincoin);
	}
	
	int GonativeonVungleAdStart()
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return onVungleAdStart();
	}
	
	int GonativeonVungleAdEnd()
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return onVungleAdEnd();
	}
	
	
	int GonativeonVungleView(double iscompleteView,double adDuration)
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return onVungleView(iscompleteView, adDuration);
	}
	
	int GonativeInitFinish()
	{
		if(!m_manager.mcocosInitFinished)
		{
			return 0;
		}
		return nativeInitFinish();
	}
	
	
	/***************************native 接口**********************************************/
	
	
	public native int nativeadShowFail(int ad_id,int ad_showtype,int ad_type,int retrytimes);
	/**
	 * Calling these before their native library is loaded throws UnsatisfiedLinkError; the
	 * Gonative wrappers above add the readiness check.
	 */
	public native int nativeadShowSucc(int ad_id,int ad_showtype,int ad_type,int retrytimes);
	public native int nativeGameExit(int exitflag);
	public native int nativeADClose(int ad_id,int ad_showtype,int ad_type);
	public native int nativeAliPayFinish(int result,double cost,int paycoins);
	public native int nativeMogoWallAdNum(int num);
	public native int nativeGeTuiData(String data);
	public native int nativeGeTuiGetCid(String cid);
	public native int nativeGainCoin(int ad_id,int gain_coin);
	public native int onVungleAdStart();
	public native int onVungleAdEnd();
	public native int onVungleView(double iscompleteView,double adDuration);
	public native int nativeInitFinish();
	
	/**
	 * Returns 0 before initActivity; otherwise the handler opens the URL later and this returns 1
	 * at once.
	 */
	public static int Notify_OpenUrl(String surl)
	{
		if(m_manager.m_handler == null)
		{
			Log.d(AndroidAdManager.TAGNAME, "Notify_play_VungleVideo handle empty");
			return 0;
		}
			
		Message msg = new Message();
		msg.what = MESSAGE_OPEN_URL;
		msg.obj = surl;
		m_manager.m_handler.sendMessage(msg);
		return 1;
	}
	
	/**
	 * Runs on the caller's thread rather than through the handler; any exception from lookup or
	 * launch turns into false.
	 */
	public static boolean Notify_OpenApp(String packageName)
	{
		if(m_manager.m_main_activity != null)
		{
			try {  
			    Intent intent = m_manager.m_main_activity.getPackageManager().getLaunchIntentForPackage(packageName);  
			    m_manager.m_main_activity.startActivity(intent);  
			} catch (Exception e) {  
			    e.printStackTrace();  
			    return false;
			}
			 return true;
		}
		
		return false;
	}
	
	/**
	 * Synchronized so concurrent new ads get distinct ids: the first new ad gets 1, the next 2; a
	 * reopen keeps its id. The returned id is what Notify_CloseAd, Notify_HideAd and
	 * Notify_UnHideAd expect.
	 */
	public static synchronized int Notify_StartAd(BaseADInfo adinfo,boolean isreopen)
	{
		if(!isreopen)
		{
			adinfo.m_ad_id = m_cur_ad_num++;
		}
		
		Log.i(AndroidAdManager.TAGNAME, "Notify_StartAd adtype="+adinfo.m_ad_type+", key1="+adinfo.m_key1+",key2="+adinfo.m_key2);
		
		//映阵广告没有key时使用默认key
		if(adinfo.m_ad_type == 101)
		{
			if(adinfo.m_key1 == null || adinfo.m_key1.length() == 0)
			{
				adinfo.m_key1 = "YOUR_DEFAULT_AD_KEY";
			}
		}
		
	    // These channel checks run on every start, including reopens, replacing both type and key.
	    if(XXAndroidDevice.getUmengChannel().contentEquals("qqwin"))
	    {
	    	//qq审核强制替换
	    	adinfo.m_key1 = "YOUR_QQ_REVIEW_AD_KEY";
	    	adinfo.m_ad_type = 101;
	    	Log.d(AndroidAdManager.TAGNAME, "Notify_reOpenAd qq审核");
	    }
	    else if(XXAndroidDevice.getUmengChannel().contentEquals("anwowin"))
	    {
	    	 //安卓审核强制打开映阵广告
	    	adinfo.m_key1 = "YOUR_ANWO_REVIEW_AD_KEY";
	    	adinfo.m_ad_type = 101;
	    	Log.d(AndroidAdManager.TAGNAME, "Notify_reOpenAd 进入安卓审核");
	    }
		
		// The info is registered before the start message is posted, so openAd finds it.
		m_manager.m_lock.lock();
		//记录一下
		m_manager.m_ad_baseinfo_map.put(adinfo.m_ad_id, adinfo);
		m_manager.m_lock.unlock();
		
		//发送启动消息
		Message msg =  new Message();
		msg.what = MESSAGE_START_AD;
		msg.obj = adinfo;
		m_manager.m_handler.sendMessage(msg);
		return adinfo.m_ad_id;
	}
	
	
	/**
	 * Returns 0 and does no other work.
	 */
	public static int Notify_StartAdByPosition(int adfulltype,int startx,int starty,int adtype,String key1,String key2,String viewname)
	{
		return 0;
	}
	
	public static int Notify_StartAdByDirection(int adfulltype,int direction,int adtype,String key1,String key2,String viewname)
	{
		return 0;
	}
	
	
	public static void Notify_sendWeixinMusicData(String title,String body , String imagename , String surl1  , String surl2 , boolean isTimeline)
	{
		XXAndroidDevice.sendWeixinMusicData(title, body, imagename, surl1, surl2, isTimeline);
	}
	
	
	
	/**
	 * The same info object is mutated and restarted under its old id; example: retry count 0
	 * becomes 1, and AdShowSucc or AdShowFail reports it.
	 */
	public static int Notify_reOpenAd(int adid,int adtype,String key1,String key2)
	{
		//通知广告重新打开
		if(m_manager.m_handler == null)
		{
			Log.d(AndroidAdManager.TAGNAME, "Notify_reOpenAd adtype="+adtype+", key1="+key1+",key2="+key2);
			return 0;
		}
			
		//从已经得到的消息打开
	
		m_manager.m_lock.lock();
		BaseADInfo oldinfo = m_manager.m_ad_baseinfo_map.get(adid);
		m_manager.m_lock.unlock();
		
		//找不到广告
		if(oldinfo == null)
		{
			Log.d(AndroidAdManager.TAGNAME, "Notify_reOpenAd adtype="+adtype+", key1="+key1+",key2="+key2+",can't find old ad,adid="+adid);
			return 0;
		}
		
		//开启新广告
		oldinfo.m_ad_type = adtype;
		oldinfo.m_key1 = key1;
		oldinfo.m_key2 = key2;
		oldinfo.m_cur_retry_times += 1;
		return Notify_StartAd(oldinfo,true);
	}
	
	public static int Notify_InitWallAd(int adtype,String key1,String key2)
	{
		return 0;
	}
	
	
	//把广告消息交给m_handler，obj是广告id
	private static void postAdMessage(int what, int adid)
	{
		// The int adid is autoboxed to Integer, which the handler branches unbox.
		if(m_manager.m_handler == null)
		{
			Log.d(AndroidAdManager.TAGNAME, "postAdMessage handle empty what="+what);
			return;
		}
		Message msg = new Message();
		msg.what = what;
		msg.obj = adid;
		m_manager.m_handler.sendMessage(msg);
	}
	
	public static void Notify_CloseAd(int adid)
	{
		postAdMessage(MESSAGE_CLOSE_AD, adid);
	}
	
	public static void Notify_HideAd(int adid)
	{
		postAdMessage(MESSAGE_HIDE_AD, adid);
	}
	
	public static void Notify_UnHideAd(int adid)
	{
		postAdMessage(MESSAGE_UNHIDE_AD, adid);
	}
	
	/**
	 * Returns 0 and does no other work.
	 */
	public static int Notify_isFullAdInited(int adtype)
	{
		
		
		return 0;
	}
	
	public static int Notify_InitFullAd(int adtype,String key,String secret)
	{
		return 0;
	}
	
}
