/*
 * Shows a privacy-agreement dialog whose text is read from the privacy.txt asset, with the literal
 * "示例企业" swapped for AdConfig.PRIVACY_COMPANY_NAME and the first "OAID设置" made tappable. onCreate
 * inflates the layout, wires the two buttons, then builds the text. Confirm stores an acceptance
 * flag in shared preferences, dismisses, then calls the callback's agree. Cancel dismisses and
 * calls cancel without storing anything. The link launches an OAID settings screen when one
 * resolves, otherwise it shows a plain alert. Call setCallback before the user can tap a button,
 * or the choice is not reported.
 */
package com.lanveza.ersansansdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.xing.protect.NativeUtil;

import com.lanveza.chuanshanjiasdklib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProtocolDialog extends Dialog {
    private static final String TAG = "OppoSdk";
    private static final String PREFIX = "[ProtocolDialog] - ";

    private static final String ACTION_SIMPLE_PRIVACY = "com.huawei.hms.ppskit.ACTION.SIMPLE_PRIVACY";
    /**
     * Intent action fired by the OAID link; once an activity is found for it, the intent is pinned
     * to the com.huawei.hwid package.
     */
    private static final String ACTION_OAID_SETTING = "com.huawei.hms.action.OAID_SETTING";
    private Context mContext;

    private Button confirmButton;
    private Button cancelButton;
    private TextView protocolTv;
    private TextView titleTv;
    /**
     * May stay null; both button handlers check for that and then only dismiss.
     */
    private ProtocolDialogCallback mCallback;
    private LayoutInflater inflater;

    static {
        // native initialisation for this class
        NativeUtil.classesInit0(7);
    }

    public ProtocolDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(mContext);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.protocol_dialog, null);
        setContentView(viewGroup);
        titleTv = viewGroup.findViewById(R.id.uniform_dialog_title);
        protocolTv = viewGroup.findViewById(R.id.protocol_center_content);
        // protocolTv must already be looked up, because initClickableSpan writes into it.
        initButtonBar(viewGroup);
        initClickableSpan();
    }

    public void setCallback(ProtocolDialogCallback callback) {
        this.mCallback = callback;
    }

    private void initButtonBar(ViewGroup viewGroup) {
        confirmButton = viewGroup.findViewById(R.id.base_okBtn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes int 1 under the key AdConfig.PACKAGE_NAME, in a preferences file of the
                // same name. commit is synchronous, so the flag is on disk before agree runs.
                mContext.getSharedPreferences(AdConfig.PACKAGE_NAME, Context.MODE_PRIVATE)
                        .edit()
                        .putInt(AdConfig.PACKAGE_NAME, 1)
                        .commit();
                dismiss(); // 隐藏弹窗
                Log.i(TAG, PREFIX+"Show protocol dialog.");
                if (mCallback!=null){
                    mCallback.agree();
                }
            }
        });
        cancelButton = viewGroup.findViewById(R.id.base_cancelBtn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel path leaves the stored preference untouched, so any earlier
                // acceptance remains.
                dismiss();
                if (mCallback!=null){
                    mCallback.cancel();
                }
            }
        });
    }

    private void initClickableSpan() {
        // Replaced by LinkMovementMethod once the text is set; that class extends
        // ScrollingMovementMethod, so the view keeps scrolling and also dispatches span clicks.
        protocolTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        String privacy = getPrivacy();
        String protocol;
        // Replacement runs only when the configured name is absent, and then covers every
        // occurrence of the literal. Text that already contains the name is shown as read. A null
        // from getPrivacy makes this call throw.
        if (!privacy.contains(AdConfig.PRIVACY_COMPANY_NAME)) {
            protocol = privacy.replace("示例企业", AdConfig.PRIVACY_COMPANY_NAME);
        } else {
            protocol = privacy;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(protocol);
        ClickableSpan oaidSettingClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ACTION_OAID_SETTING);
            }
        };
        // Only the first occurrence becomes a link. Example: the phrase found at index 120 gives a
        // span over 120 to 126, since the phrase is six characters long. A result of -1 means no
        // link is added.
        int linkStart = protocol.indexOf("OAID设置");
        if (linkStart >= 0) spanBuilder.setSpan(oaidSettingClick, linkStart, linkStart + "OAID设置".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolTv.setText(spanBuilder);
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Joins the asset's lines, appending "\n" after each, so the result always ends with a newline
     * and CRLF endings become LF. Returns null when opening or reading throws IOException.
     */
    private String getPrivacy(){
        StringBuilder sb = new StringBuilder();
        String temp;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("privacy.txt")));
            while ((temp = reader.readLine())!=null){
                sb.append(temp);
                sb.append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks for a handler before the package is set, so a match can come from any app. With no
     * match an alert is shown instead, and a null PackageManager does nothing.
     */
    private void startActivity(String action) {
        Intent intent = new Intent(action);
        PackageManager pm = mContext.getPackageManager();

        if (pm != null) {
            if (!pm.queryIntentActivities(intent, 0).isEmpty()) {
                intent.setPackage("com.huawei.hwid");
                mContext.startActivity(intent);
            } else {
                addAlertView();
            }
        }
    }

    /**
     * Null until onCreate has run, because the button fields are assigned there.
     */
    public Button getOkBtn() {
        return confirmButton;
    }

    public Button getCancelBtn() {
        return cancelButton;
    }


    private void addAlertView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.alert_title));
        builder.setMessage(mContext.getString(R.string.alert_content));
        // A null listener means the button only closes the alert.
        builder.setPositiveButton(mContext.getString(R.string.alert_confirm), null);
        builder.show();
    }


    /**
     * agree fires after the flag is saved and the dialog dismissed; cancel fires after dismissal
     * only.
     */
    public interface ProtocolDialogCallback{
        void agree();
        void cancel();
    }
}
