/*
 * Set as button 1's click listener; any press calls finishWithResult(1) on the BlockingAlertDialog
 * given at construction, whatever index arrives.
 */
package com.sysaria.android;

import android.content.DialogInterface;

/**
 * BlockingAlertDialog's button 1: ends showAndWait with result 1.
 */
class Button1Listener implements DialogInterface.OnClickListener {
    private final BlockingAlertDialog dialog;

    Button1Listener(BlockingAlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface d, int which) {
        dialog.finishWithResult(1);
    }
}
