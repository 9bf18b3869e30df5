/*
 * Stand-in for the update SDK's download listener (the SDK is not here).
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
