/*
 * Stand-in for the WeChat sharing SDK (written here from its callers): the API asks the
 * PackageManager about the WeChat package and hands each request to it as an activity intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/**
	 * This stub ignores the appid and checkSignature arguments; the WeChat SDK keeps the appid
	 * and, when checkSignature is true, verifies the installed WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(final Context context, String appid, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String appid) {
				Log.i("WXAPI", "registerApp " + appid);
				return true;
			}

			public boolean isWXAppInstalled() {
				return installedVersion() != null;
			}

			public int getWXAppSupportAPI() {
				Integer version = installedVersion();
				return version == null ? 0 : version;
			}

			private Integer installedVersion() {
				try {
					return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				Bundle extras = new Bundle();
				extras.putString("transaction", req.transaction);
				extras.putInt("scene", req.scene);
				extras.putString("title", req.message.title);
				extras.putString("description", req.message.description);
				extras.putByteArray("thumbData", req.message.thumbData);
				if (req.message.mediaObject != null) {
					req.message.mediaObject.write(extras);
				}
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
