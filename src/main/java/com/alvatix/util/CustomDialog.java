/*
 * Wraps a non-cancelable Dialog showing the dialog layout; onStart and onStop check isShowing, so
 * repeated calls to either one are harmless.
 */
package com.alvatix.util;

import android.app.Dialog;
import android.content.Context;

import com.alvatix.dpstopswetp.R;

/**
 * 请求时的等待框：onStart显示，onStop消失
 */
public class CustomDialog {
	private Dialog dialog;

	public CustomDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog);
		// With this set, the back key cannot close it; only onStop does.
		dialog.setCancelable(false);
	}

	public void onStart() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void onStop() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
