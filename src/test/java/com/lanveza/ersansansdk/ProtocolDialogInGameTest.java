/*
 * Robolectric test that shows the in-game privacy dialog on a bare Activity. It checks the
 * dialog's title, and checks that the body text carries the configured company name and not the
 * string 示例企业. It then presses back.
 */
package com.lanveza.ersansansdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lanveza.chuanshanjiasdklib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogInGameTest {

    @Test
    public void showsPrivacyTextAndBackDismissesStoringNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProtocolDialogInGame dialog = new ProtocolDialogInGame(activity);
        dialog.show();
        assertEquals("隐私协议说明", ((TextView) dialog.findViewById(R.id.uniform_dialog_title)).getText().toString());
        String shown = ((TextView) dialog.findViewById(R.id.protocol_center_content)).getText().toString();
        assertTrue(shown.contains(AdConfig.PRIVACY_COMPANY_NAME));
        assertFalse(shown.contains("示例企业"));
        // The back button must close the dialog on its own, with no confirm step, unlike the OK
        // button in ProtocolDialog.
        dialog.findViewById(R.id.base_backBtn).performClick();
        assertFalse(dialog.isShowing());
        // The preferences file named PACKAGE_NAME must be completely empty, which shows that this
        // dialog writes no consent flag under any key.
        assertTrue(activity.getSharedPreferences(AdConfig.PACKAGE_NAME, 0).getAll().isEmpty());
    }
}
