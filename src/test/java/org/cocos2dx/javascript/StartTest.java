/*
 * Shared helpers for the Robolectric tests, plus one check that the app starts from its manifest
 * and answers a bridge call.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the app's launcher activity, as Android does from the manifest. */
    public static AppActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Taking the launch intent from the package manager checks that the manifest's launcher is
        // AppActivity; setup() then takes the activity from create through resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    /** The last script the game was told through the engine's bridge. */
    public static String told() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        // Returns null when nothing is logged under the bridge's tag, so tests clear the log to
        // see whether a call emitted anything.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void appStartsFromItsManifestAndTakesBridgeCalls() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SpongelitterApp);
        start();
        assertTrue(Olivepanda.playVideo("{\"ad\":\"v1\"}"));
        // skipVideo escapes the quotes in the video data before emitting it.
        assertEquals("cc.m.handler.emit(\"video-skipped\", \"{\\\"ad\\\":\\\"v1\\\"}\")", told());
    }
}
