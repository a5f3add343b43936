package com.sysaria.android;

import android.app.ProgressDialog;

/**
 * Shows the busy indicator on the UI thread and keeps it for HideActivityIndicator.
 */
class ProgressTask implements Runnable {

    public void run() {
        Triniti2DActivity.handler.post(new Runnable() {
            public void run() {
                Triniti2DActivity.progressDialog = ProgressDialog.show(Triniti2DActivity.activityContext, "", "请稍候.....", true);
            }
        });
    }
}
