/*
 * Robolectric tests for ProtocolDialog, whose OK button stores a consent flag and calls agree, and
 * whose cancel button only calls cancel. Each test starts from showDialog, which shows the dialog
 * on a fresh Activity. The callback it installs records in answer which method ran and whether the
 * dialog was still showing at that moment. The privacy text holds exactly one link. The link opens
 * the OAID settings screen when some app handles that action, and otherwise shows an alert.
 */
package com.lanveza.ersansansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

    /**
     * This is the intent action the link fires. Registering a handler for it, or not, decides
     * whether the settings screen or the alert path runs.
     */
    private static final String OAID_SETTING = "com.huawei.hms.action.OAID_SETTING";

    private Activity activity;
    private ProtocolDialog dialog;
    /**
     * Starts empty so a test can tell that no callback ran. A callback writes plain agree or
     * cancel only if the dialog was already dismissed when it fired.
     */
    private String answer = "";

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new ProtocolDialog(activity);
        dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
            @Override
            public void agree() {
                answer = dialog.isShowing() ? "agree while showing" : "agree";
            }

            @Override
            public void cancel() {
                answer = dialog.isShowing() ? "cancel while showing" : "cancel";
            }
        });
        dialog.show();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(AdConfig.PACKAGE_NAME, 0);
    }

    private TextView text() {
        return dialog.findViewById(R.id.protocol_center_content);
    }

    private void tapLink() {
        // Collects the clickable spans across the whole text. Asserting exactly one span ensures
        // that tapping spans[0] hits the OAID link and not some other span.
        ClickableSpan[] spans = ((Spanned) text().getText()).getSpans(0, text().length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(text());
    }

    @Test
    public void showsPrivacyTextWithCompanyName() {
        String shown = text().getText().toString();
        assertTrue(shown.contains(AdConfig.PRIVACY_COMPANY_NAME));
        assertFalse(shown.contains("示例企业"));
    }

    @Test
    public void confirmStoresConsentThenAgrees() {
        dialog.getOkBtn().performClick();
        // Consent is stored as int 1 under the key PACKAGE_NAME, in the preferences file of the
        // same name. The default of 0 makes the check fail if nothing was written.
        assertEquals(1, prefs().getInt(AdConfig.PACKAGE_NAME, 0));
        // A plain agree, and not agree while showing, proves that the dialog was dismissed before
        // the callback was called.
        assertEquals("agree", answer);
    }

    @Test
    public void cancelStoresNothing() {
        dialog.getCancelBtn().performClick();
        // Uses contains rather than getInt, so even a stored 0 would fail the test.
        assertFalse(prefs().contains(AdConfig.PACKAGE_NAME));
        assertEquals("cancel", answer);
    }

    @Test
    public void buttonsWithoutCallbackOnlyDismiss() {
        // A null callback must not throw. Both buttons must still dismiss the dialog, and answer
        // staying empty shows that the earlier callback was dropped.
        dialog.setCallback(null);
        dialog.getCancelBtn().performClick();
        assertFalse(dialog.isShowing());
        // Shown again so that the OK button is tested on a visible dialog.
        dialog.show();
        dialog.getOkBtn().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", answer);
    }

    @Test
    public void linkWithoutHandlerShowsAlert() {
        tapLink();
        // With no handler registered for OAID_SETTING, the link falls back to an alert whose title
        // and message come from string resources.
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.alert_title), alert.getTitle().toString());
        assertEquals(activity.getString(R.string.alert_content), alert.getMessage().toString());
        // No activity may be started, which shows that the link checks for a handler before
        // starting the intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linkOpensOaidSettingsWhenHandled() {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.huawei.hwid";
        handler.activityInfo.name = "OaidSettings";
        // Registers a handler so that the intent resolves in Robolectric's package manager, which
        // switches the link to the settings path.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(OAID_SETTING), handler);
        tapLink();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OAID_SETTING, started.getAction());
        // The started intent must carry the package of the registered handler, not only the
        // action.
        assertEquals("com.huawei.hwid", started.getPackage());
        // When the settings screen opens, no alert may appear alongside it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
