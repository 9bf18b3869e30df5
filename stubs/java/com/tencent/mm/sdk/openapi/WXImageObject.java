/*
 * Stand-in for the WeChat sharing SDK's image content (written here from its callers): the image
 * is kept as PNG bytes.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.sdk.platformtools.Util;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		imageData = Util.bmpToByteArray(bitmap, false);
	}

	public void write(Bundle extras) {
		extras.putByteArray("imageData", imageData);
	}
}
