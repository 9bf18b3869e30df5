/*
 * Stand-in for the WeChat sharing SDK's message (written here from its callers).
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	public interface IMediaObject {
		void write(Bundle extras);
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
