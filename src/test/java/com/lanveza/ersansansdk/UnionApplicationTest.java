/*
 * Robolectric tests for UnionApplication, which Robolectric creates from the manifest before each
 * test. They read the ErsansanSdk log to check the SDK init outcome. They also compare getAppName
 * with the app_name string resource and check isLandscape for null and for both orientations.
 */
package com.lanveza.ersansansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnionApplicationTest {

    private static List<String> sdkLog() {
        // Keeps only the message text of entries under the SDK tag, so the assertions match whole
        // log lines exactly.
        return ShadowLog.getLogsForTag("ErsansanSdk").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void startsFromManifestAndInitialisesSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnionApplication);
        // With the stub MetaAdApi, this line appears only if application startup called init with
        // a non-empty app key.
        assertTrue(sdkLog().contains("onInitialized  success=="));
    }

    @Test
    public void appNameIsManifestLabel() {
        UnionApplication app = (UnionApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(com.lanveza.chuanshanjiasdklib.R.string.app_name), app.getAppName());
    }

    @Test
    public void isLandscapeForNullAndLandscapeOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // A null context counts as landscape. Otherwise the current configuration decides, and the
        // test switches it here with orientation qualifiers.
        assertTrue(UnionApplication.isLandscape(null));
        RuntimeEnvironment.setQualifiers("port");
        assertFalse(UnionApplication.isLandscape(app));
        RuntimeEnvironment.setQualifiers("land");
        assertTrue(UnionApplication.isLandscape(app));
    }

    @Test
    public void initFailureLogsCodeMessageAndIds() {
        // Calls the callback directly with code 7 and message bad key, so the expected lines are
        // error:bad key,code:7 followed by the configured IDs.
        new SdkInitCallback((UnionApplication) RuntimeEnvironment.getApplication()).onInitFailed(7, "bad key");
        assertTrue(sdkLog().contains("init failed  , error:bad key,code:7"));
        assertTrue(sdkLog().contains("verification failed==game_package_name==" + AdConfig.PACKAGE_NAME
                + ",,game_app_id===" + AdConfig.APP_ID));
    }
}
