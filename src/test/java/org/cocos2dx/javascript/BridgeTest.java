/*
 * Drives each Olivepanda entry point from a started AppActivity and checks its Android effect
 * through Robolectric shadows or logs. Every entry point returns true, whether or not its input
 * could be used.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.appsflyer.AppsFlyerLib;
import com.dalravan.leged.R;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Returns true when any log line under the tag contains the text; it is used to see what the
     * third-party SDKs logged.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void resourcePathIsTheExpansionFileOfThisVersion() throws Exception {
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/com.dalravan.leged/main.1.com.dalravan.leged.obb");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs and createNewFile both return false when the path already exists, so this needs a
        // fresh storage tree; the emitted path must equal this file.
        assertTrue(obb.getParentFile().mkdirs() && obb.createNewFile());
        StartTest.start();
        assertTrue(Olivepanda.updateResourceAcquisition(""));
        assertEquals("cc.m.handler.emit(\"resource-path\", \"" + obb.getPath() + "\")", StartTest.told());
    }

    @Test
    public void webDialogShowsTheUrlAndClosesOnItsButton() {
        StartTest.start();
        // The data field holds the URL that the dialog's WebView loads.
        assertTrue(Olivepanda.prettyDispute("{\"data\":\"https://example.com/news\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.dialog_concent);
        assertEquals("https://example.com/news", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.closebutton).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkOpensAViewIntent() {
        AppActivity activity = StartTest.start();
        assertTrue(Olivepanda.giveSpring("{\"url\":\"https://example.com/a\"}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/a", intent.getDataString());
    }

    @Test
    public void copyPutsTextOnTheClipboard() {
        AppActivity activity = StartTest.start();
        assertTrue(Olivepanda.copyTextMessage("{\"copy_text\":\"code-42\"}"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void trackedEventsReachAppsFlyerAndFacebookDecoded() throws Exception {
        StartTest.start();
        AppsFlyerLib.getInstance().setDebugLog(true);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // The event name is URL-decoded before it reaches AppsFlyer, so af%20level is tracked as
        // af level.
        assertTrue(Olivepanda.snowWelcome("{\"track_event\":\"af%20level\"}"));
        // The loop polls up to 50 times at 100 ms, five seconds in all, for the log line.
        for (int i = 0; i < 50 && !logged("AppsFlyer_5.4.3", "sendTrackingWithEvent: af level"); i++) {
            Thread.sleep(100); // AppsFlyer tracks on its own thread
        }
        assertTrue(logged("AppsFlyer_5.4.3", "sendTrackingWithEvent: af level"));
        // Facebook gets the decoded name too; a plus becomes a space, so fb+level is logged as fb
        // level.
        assertTrue(Olivepanda.poxiaoRal("{\"data\":\"fb+level\"}"));
        assertTrue(logged("FacebookSDK.AppEvents", "\"_eventName\":\"fb level\""));
    }

    @Test
    public void badInputForwardsNothingAndReturns() {
        AppActivity activity = StartTest.start();
        // Input that is not JSON, or that lacks the url key, starts no activity yet still returns
        // true.
        assertTrue(Olivepanda.giveSpring("not json"));
        assertTrue(Olivepanda.giveSpring("{\"link\":\"https://example.com\"}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A lone % cannot be URL-decoded, but these calls must still return true rather than
        // throw.
        assertTrue(Olivepanda.snowWelcome("{\"track_event\":\"100%\"}"));
        assertTrue(Olivepanda.poxiaoRal("{\"data\":\"100%\"}"));
    }

    @Test
    public void backKeyShowsTheExitDialogAndCancelDismissesIt() {
        AppActivity activity = StartTest.start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Exit", shadow.getTitle().toString());
        assertEquals("Do you want to quit the game?", shadow.getMessage().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal posted by the click run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
