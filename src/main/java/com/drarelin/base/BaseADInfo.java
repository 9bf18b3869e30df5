/*
 * Holds one ad request's settings and progress in public fields that the ad manager reads and
 * fills in. BridgeTest shows both sides: the type and key are set when the ad starts, and the
 * retry count rises on each reopen. toString lists every field.
 */
package com.drarelin.base;

public class BaseADInfo {
	   public String toString() {  // override Object.toString()
	      return "BaseADInfo " +
	            "m_ad_id=" + m_ad_id +
	            ",m_ad_type=" + m_ad_type +
	            ",m_ad_show_type=" + m_ad_show_type +
	            ",m_key1=" + m_key1 +
	            ",m_key2=" + m_key2 +
	            ",m_viewname=" + m_viewname +
	            ",m_cur_retry_times=" + m_cur_retry_times +
	            ",m_ad_status=" + m_ad_status
	            ;
	   }

	public int m_ad_id = 0;
	public int m_ad_type = 0;
	public int m_ad_show_type = 0;
	public String m_key1 = new String("");
	public String m_key2 = new String("");
	public String m_viewname = new String("");
	/**
	 * Starts at 0; one Notify_reOpenAd raises it to 1, as BridgeTest checks.
	 */
	public int m_cur_retry_times = 0;
	// 0 requested and pending, 1 shown, -1 failed
	public int m_ad_status = 0;
}
