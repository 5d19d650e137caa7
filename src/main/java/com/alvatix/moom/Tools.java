/*
 * Opens the dialer with the number prefilled through ACTION_DIAL, so the user still confirms the
 * call before anything is placed.
 */
package com.alvatix.moom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 工具：拨打电话
 */
public class Tools {
	public static void call(String phone, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets the call start from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
