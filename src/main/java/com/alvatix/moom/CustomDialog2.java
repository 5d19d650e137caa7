package com.alvatix.moom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.alvatix.dpstopswetp.R;

/**
 * 三个按钮的选择框（拍照、相册、取消）
 */
public class CustomDialog2 extends Dialog {

	public CustomDialog2(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String positiveText, neutralText, negativeText;
		private DialogInterface.OnClickListener positiveListener,
				neutralListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNeutralButton(String text,
				DialogInterface.OnClickListener listener) {
			neutralText = text;
			neutralListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog2 create() {
			CustomDialog2 dialog = new CustomDialog2(context);
			dialog.setContentView(R.layout.login_dialog);
			((TextView) dialog.findViewById(R.id.login_dialog_title))
					.setText(title);
			Custom.bind(dialog, (Button) dialog.findViewById(R.id.login_dialog_ok),
					positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			Custom.bind(dialog,
					(Button) dialog.findViewById(R.id.login_dialog_neutral),
					neutralText, neutralListener,
					DialogInterface.BUTTON_NEUTRAL);
			Custom.bind(dialog,
					(Button) dialog.findViewById(R.id.login_dialog_cancel),
					negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}
	}
}
