/*
 * Reuses Custom.Builder's fields and the static bind to build a three-button dialog from
 * login_dialog, adding a neutral button. The title is set as given, without the hide-on-null step
 * that Custom.create applies.
 */
package com.alvatix.moom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

/**
 * 三个按钮的选择框（拍照、相册、取消）
 */
public class CustomDialog2 extends Custom {

	public CustomDialog2(Context context) {
		super(context);
	}

	public static class Builder extends Custom.Builder {
		private String neutralText;
		private DialogInterface.OnClickListener neutralListener;

		public Builder(Context context) {
			super(context);
		}

		public Builder setNeutralButton(String text,
				DialogInterface.OnClickListener listener) {
			neutralText = text;
			neutralListener = listener;
			return this;
		}

		@Override
		public CustomDialog2 create() {
			// create is overridden with a covariant return type, so chained Builder calls still
			// yield a CustomDialog2.
			CustomDialog2 dialog = new CustomDialog2(context);
			dialog.setContentView(R.layout.login_dialog);
			((TextView) dialog.findViewById(R.id.login_dialog_title))
					.setText(title);
			bind(dialog, (Button) dialog.findViewById(R.id.login_dialog_ok),
					positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			// The neutral button reports DialogInterface.BUTTON_NEUTRAL to its listener and, like
			// the others, disappears when its text is null.
			bind(dialog, (Button) dialog.findViewById(R.id.login_dialog_neutral),
					neutralText, neutralListener,
					DialogInterface.BUTTON_NEUTRAL);
			bind(dialog, (Button) dialog.findViewById(R.id.login_dialog_cancel),
					negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}
	}
}
