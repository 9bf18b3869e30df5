/*
 * Stand-in for the update SDK's result listener (the SDK is not here).
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
