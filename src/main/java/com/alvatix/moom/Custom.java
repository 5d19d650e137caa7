/*
 * A Dialog themed with R.style.dialog and built through Builder, which collects the title, message
 * and two button texts with their listeners. create inflates mydialog2, hides the title when it is
 * null, and wires each button through bind.
 */
package com.alvatix.moom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

/**
 * 提示框：标题、内容、确定和取消按钮
 */
public class Custom extends Dialog {

	public Custom(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		/**
		 * These fields are protected so that CustomDialog2.Builder can read them when it builds
		 * its own layout.
		 */
		protected Context context;
		protected String title;
		private String message;
		protected String positiveText, negativeText;
		protected DialogInterface.OnClickListener positiveListener,
				negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Custom create() {
			final Custom dialog = new Custom(context);
			dialog.setContentView(R.layout.mydialog2);
			TextView tvTitle = (TextView) dialog.findViewById(R.id.my_dialog_title2);
			// A null title removes the title view with GONE rather than showing it empty.
			if (title != null) {
				tvTitle.setText(title);
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			((TextView) dialog.findViewById(R.id.my_dialog_message2))
					.setText(message);
			bind(dialog, (Button) dialog.findViewById(R.id.my_dialog_ok2),
					positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) dialog.findViewById(R.id.my_dialog_cancel2),
					negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}
	}

	/**
	 * A null text hides the button with GONE. Otherwise a click goes to the listener with the
	 * given which code, and bind itself only dismisses the dialog when no listener was supplied,
	 * so a listener must close the dialog on its own.
	 */
	static void bind(final Dialog dialog, Button button, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				} else {
					dialog.dismiss();
				}
			}
		});
	}
}
