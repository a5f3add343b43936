/*
 * Builds a non-cancelable alert with a positive button and an optional negative one. showAndWait
 * shows the alert and then runs Looper.loop on the calling thread, so the call does not return
 * while the dialog is open. finishWithResult stores the value and posts an empty message to the
 * handler. A RuntimeException leaving the loop is caught, so the stored result is still returned.
 */
package com.sysaria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class BlockingAlertDialog extends AlertDialog.Builder {

	int result;
	Handler handler;

	public BlockingAlertDialog(Activity activity, String title,
			String message, String button1, String button2) {
		super(activity);

		setTitle(title);
		setMessage(message);
		setCancelable(false);
		setPositiveButton(button1, new Button1Listener(this));
		
		// The negative button is added only for a non-null, non-empty label, so passing null or an
		// empty string gives a one-button dialog.
		if (button2 != null && button2.length() != 0)
			setNegativeButton(button2, new Button2Listener(this));
		
		Log.d("AlertDialog", " result : " + result);
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	// Shows the dialog and blocks in a nested message loop until a result ends it.
	public int showAndWait() {
		handler = new DialogHandler(this);
		super.show();
		try {
			Looper.loop();
		} catch (RuntimeException e) {
			Log.d("RuntimeException",
					"RuntimeException exit from Alert Dialog");
		}
		return result;
	}

	/**
	 * handler is assigned only in showAndWait, so this must run after that call; the message
	 * carries nothing and only signals the handler.
	 */
	public void finishWithResult(int result) {
		setResult(result);
		Message message = handler.obtainMessage();
		handler.sendMessage(message);
	}
}
