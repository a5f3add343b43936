package com.sysaria.android;

import android.os.Handler;
import android.os.Message;

/**
 * Made by showAndWait on its own thread: its message ends the nested loop by throwing a
 * RuntimeException, which showAndWait catches.
 */
class DialogHandler extends Handler {

    DialogHandler(BlockingAlertDialog dialog) {
    }

    @Override
    public void handleMessage(Message msg) {
        throw new RuntimeException();
    }
}
