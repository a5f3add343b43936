package com.sysaria.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit confirmation's 取消: the dialog closes and the game goes on.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

    ExitCancelListener(Activity activity) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
