package com.sysaria.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Made on the UI thread in onCreate, so what other threads send it runs there.
 */
class ActivityHandler extends Handler {
    private final Triniti2DActivity activity;

    ActivityHandler(Triniti2DActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == Triniti2DActivity.HANDLER_SHOW_DIALOG) {
            DialogData data = (DialogData) msg.obj;
            Bundle b = msg.getData();
            activity.showDialog(data.title, data.body, b.getString("button1"), b.getString("button2"));
        }
    }
}
