/*
 * Groups a download's URL, file name and app id as strings.
 */
package com.drarelin.base;

public class DownloadInfo {
	public String m_downUrl = new String("");
	public String m_filename = new String("");
	public String m_appid = new String("");
}
