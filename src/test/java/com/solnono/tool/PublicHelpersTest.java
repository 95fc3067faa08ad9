/*
 * Checks three helpers: the device id kept in preferences, GameParams parsing, and the unzip
 * folder path.
 */
package com.solnono.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalravan.leged.utils.PushDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsAnMd5KeptInPreferences() {
        String id = PushDeviceInfo.getInstance(app).getDeviceId();
        // The id is a 32-digit uppercase hex string, the length of an MD5 digest. It is stored in
        // the qk_ad_sdk preferences and returned unchanged by a later call.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(id, app.getSharedPreferences("qk_ad_sdk", Context.MODE_PRIVATE).getString("qk_ad_sdk_device_id", ""));
        assertEquals(id, PushDeviceInfo.getInstance(app).getDeviceId());
    }

    @Test
    public void gameParamsReadTheInitStringOnlyFromAReviewInfo() {
        GameParams params = GameParams.getInstance();
        // The inner value is itself a JSON string under the same key, and its value start becomes
        // the init string.
        params.init("{\"review\":\"0\",\"Ocean_Empire_Legendary_battle\":\"{\\\"Ocean_Empire_Legendary_battle\\\":\\\"start\\\"}\"}", "de");
        assertEquals("0", params.getReview());
        assertEquals("start", params.getInitStr());
        assertEquals("de", params.getLanguage());
        // With no review key, review falls back to "1", while the language still comes from the
        // argument.
        params.init("{}", "fr");
        assertEquals("1", params.getReview());
        assertEquals("fr", params.getLanguage());
    }

    @Test
    public void unzipDirIsMadeUnderTheStoragePath() {
        File sd = ApkInfoTools.getSDPath(app);
        String dir = ApkInfoTools.getUNZIPDir(app, "/res");
        // The folder is the package name plus the given suffix under the storage path, and it is
        // created.
        assertEquals(sd + "/com.dalravan.leged/res", dir);
        assertTrue(new File(dir).isDirectory());
    }
}
