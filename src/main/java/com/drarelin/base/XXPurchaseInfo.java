/*
 * Holds one purchase offer: subject, body, price text and the coins granted when payment succeeds.
 * toString renders all four on one log line.
 */
package com.drarelin.base;

public class XXPurchaseInfo {
	public XXPurchaseInfo(String subject,String body,String price,int coins){
		m_subject = subject;
		m_body = body;
		m_price = price;
		m_pay_succ_get_coins = coins;
	}
	   public String toString() {  // override Object.toString()
	      return "XXPurchaseInfo " +
	            "m_subject=" + m_subject +
	            ",m_body=" + m_body + 
	            ",m_price=" + m_price + 
	            ",m_pay_succ_get_coins=" + m_pay_succ_get_coins
	            ;
	   }
	   
	/**
	 * Field initialisers run before the constructor body, so these empty defaults are always
	 * overwritten by the constructor arguments, which are not checked for null.
	 */
	public String m_subject = new String("");
	public String m_body = new String("");
	public String m_price = new String("");
	int m_pay_succ_get_coins = 0;

}
