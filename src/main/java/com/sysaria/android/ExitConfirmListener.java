/*
 * Click listener for the exit confirmation's confirming button: any press finishes the activity
 * passed to the constructor, whatever index arrives.
 */
package com.sysaria.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The exit confirmation's 确定: the activity finishes.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
