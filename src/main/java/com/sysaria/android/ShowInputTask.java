package com.sysaria.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Shows the text input dialog on the UI thread. 确定 hands the typed text to openKeyboard; every
 * way the dialog closes sets complete, which ends openKeyboard's wait.
 */
class ShowInputTask implements Runnable {
    private final String oldText;

    ShowInputTask(String oldText) {
        this.oldText = oldText;
    }

    public void run() {
        Triniti2DActivity.handler.post(new Runnable() {
            public void run() {
                final EditText input = new EditText(Triniti2DActivity.activityContext);
                input.setText(oldText);
                new AlertDialog.Builder(Triniti2DActivity.activityContext).setView(input)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Triniti2DActivity.outputtext = input.getText().toString();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public void onDismiss(DialogInterface dialog) {
                                Triniti2DActivity.complete = true;
                            }
                        }).show();
            }
        });
    }
}
