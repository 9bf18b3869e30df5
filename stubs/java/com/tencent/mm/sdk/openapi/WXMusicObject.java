/*
 * Stand-in for the WeChat sharing SDK's music content (written here from its callers).
 */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicLowBandDataUrl;

	public void write(Bundle extras) {
		extras.putString("musicUrl", musicUrl);
		extras.putString("musicLowBandDataUrl", musicLowBandDataUrl);
	}
}
