package com.sysaria.android;

/**
 * The message box's title and body, as showMessageBox hands them to ActivityHandler.
 */
class DialogData {
    final String title;
    final String body;

    DialogData(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
