package com.alvatix;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.dpstopswetp.LoginActivity;
import com.alvatix.dpstopswetp.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's steps on the screens: typing, tapping, reading toasts and Custom dialogs.
 */
public abstract class UiTest extends StubTest {

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the view shows the text (a reply has filled it). */
	protected static void shows(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(text(a, id));
			}
		});
	}

	/** Waits for the toast, then forgets it. */
	protected static void toast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		ShadowToast.reset();
	}

	/** Waits for a shown Custom dialog with the message and taps its OK button. */
	protected static void dialog(final String message) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					TextView text = (TextView) d.findViewById(R.id.my_dialog_message2);
					if (d.isShowing() && text != null && message.equals(text.getText().toString())) {
						d.findViewById(R.id.my_dialog_ok2).performClick();
						return true;
					}
				}
				return false;
			}
		});
	}

	/** Sends a code from the screen and returns the one the SMS stand-in sent to the phone. */
	protected String sms(Activity a, int send, String phone) throws Exception {
		server.codes.remove(phone);
		tap(a, send);
		dialog("短信已发送,请注意查收!");
		return server.codes.get(phone);
	}

	/** Types the account on the login screen given (or a new one) and taps login. */
	protected static LoginActivity login(LoginActivity login, String phone, String pass) {
		LoginActivity l = login != null ? login : Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(l, R.id.tv_phone, phone);
		type(l, R.id.login_password, pass);
		tap(l, R.id.login);
		return l;
	}

	protected static void finished(final Activity a) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}
}
