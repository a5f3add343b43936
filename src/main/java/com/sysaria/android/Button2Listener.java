/*
 * Set as button 2's click listener; any press calls finishWithResult(2) on the BlockingAlertDialog
 * given at construction, whatever index arrives.
 */
package com.sysaria.android;

import android.content.DialogInterface;

/**
 * BlockingAlertDialog's button 2: ends showAndWait with result 2.
 */
class Button2Listener implements DialogInterface.OnClickListener {
    private final BlockingAlertDialog dialog;

    Button2Listener(BlockingAlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        dialog.finishWithResult(2);
    }
}
