/*
 * Checks the activity's dialogs under Robolectric: engine calls run on worker threads, while the
 * test runs the main looper until the expected dialog shows, then presses its buttons. It covers
 * the message box, the exit confirmation on back, the text input that openKeyboard waits on, the
 * busy indicator and BlockingAlertDialog's showAndWait. Robolectric's record of shown dialogs
 * grows through a test, so each later wait passes the count already shown.
 */
package com.sysaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DialogTest extends GameTestBase {

    // Waits for the next dialog to show and returns it.
    private static AlertDialog nextDialog(int shown) throws InterruptedException {
        // A count above shown means a new dialog has appeared; isShowing makes sure it is still
        // open.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the click posted to the main thread, such as the dialog's dismissal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageBoxFromAnyThreadShowsOnTheUiThread() throws InterruptedException {
        Thread engine = new Thread(() -> Triniti2DActivity.showMessageBox("Title", "Body", "Yes", "No"));
        engine.start();
        // The worker has ended here; the dialog appears only once nextDialog runs the main looper,
        // where ActivityHandler shows it.
        engine.join();
        AlertDialog dialog = nextDialog(0);
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Body", shadowOf(dialog).getMessage().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksBeforeExiting() throws InterruptedException {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        AlertDialog dialog = nextDialog(0);
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        press(nextDialog(1), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private String typeIn(String typed, int button, int shown) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        // openKeyboard blocks its caller until the dialog closes, so it runs on a worker that the
        // test waits to end.
        Thread engine = new Thread(() -> result.set(Triniti2DActivity.openKeyboard("old")));
        engine.start();
        AlertDialog dialog = nextDialog(shown);
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("old", input.getText().toString());
        input.setText(typed);
        press(dialog, button);
        waitFor(() -> !engine.isAlive());
        return result.get();
    }

    @Test
    public void keyboardReturnsTypedTextOnlyOnOk() throws InterruptedException {
        assertEquals("new", typeIn("new", DialogInterface.BUTTON_POSITIVE, 0));
        // A cancel leaves the result at the text handed in, even though new text was typed.
        assertEquals("old", typeIn("new", DialogInterface.BUTTON_NEGATIVE, 1));
    }

    @Test
    public void busyIndicatorShowsAndHides() throws InterruptedException {
        // Cleared so the wait below sees the dialog this call creates, not one left from before.
        Triniti2DActivity.progressDialog = null;
        Triniti2DActivity.ShowActivityIndicator();
        waitFor(() -> Triniti2DActivity.progressDialog != null);
        Dialog dialog = Triniti2DActivity.progressDialog;
        assertTrue(dialog.isShowing());
        assertEquals("请稍候.....", shadowOf(Triniti2DActivity.progressDialog).getMessage().toString());
        Triniti2DActivity.HideActivityIndicator();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private int showAndWait(String button2, int button, int shown) throws InterruptedException {
        AtomicInteger result = new AtomicInteger();
        Thread engine = new Thread(() -> {
            // showAndWait runs a loop on its own thread, which needs a Looper prepared there
            // first.
            Looper.prepare();
            result.set(new BlockingAlertDialog(activity, "Title", "Message", "One", button2).showAndWait());
        });
        engine.start();
        AlertDialog dialog = nextDialog(shown);
        assertFalse(shadowOf(dialog).isCancelable());
        // An empty second label leaves the negative button hidden.
        assertEquals(button2.isEmpty() ? View.GONE : View.VISIBLE,
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(button).performClick();
        // join waits at most 10 s; a worker still blocked leaves result at 0, which fails the
        // assertion.
        engine.join(10000);
        return result.get();
    }

    @Test
    public void blockingDialogReturnsThePressedButton() throws InterruptedException {
        assertEquals(1, showAndWait("", DialogInterface.BUTTON_POSITIVE, 0));
        // The first dialog is still recorded, so the second call passes 1.
        assertEquals(2, showAndWait("Two", DialogInterface.BUTTON_NEGATIVE, 1));
    }
}
