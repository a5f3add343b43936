package com.sysaria.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The message box's first button: a press closes it.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener {

    DialogPositiveListener(Activity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
