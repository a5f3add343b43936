package com.sysaria.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The message box's second button: a press closes it.
 */
class DialogNegativeListener implements DialogInterface.OnClickListener {

    DialogNegativeListener(Activity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
