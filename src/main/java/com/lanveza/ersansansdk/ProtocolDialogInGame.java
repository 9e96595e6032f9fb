/*
 * Shows the privacy text from the privacy.txt asset read-only, under a fixed title, with "示例企业"
 * replaced by AdConfig.PRIVACY_COMPANY_NAME unless that name is already present. It has no links,
 * stores nothing and reports no result. Its back button only dismisses the dialog.
 */
package com.lanveza.ersansansdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.xing.protect.NativeUtil;

import com.lanveza.chuanshanjiasdklib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProtocolDialogInGame extends Dialog {

    private Context context;
    private Button backButton;
    private TextView title;
    private TextView content;

    static {
        // native initialisation for this class
        NativeUtil.classesInit0(8);
    }

    public ProtocolDialogInGame(Context context) {
        super(context,R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_dialog_in_game);
        init();
    }

    /**
     * Must run after setContentView, because findViewById searches the content view and returns
     * null before it is set.
     */
    private void init() {
        title = findViewById(R.id.uniform_dialog_title);
        title.setText("隐私协议说明");
        content = findViewById(R.id.protocol_center_content);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        String privacy = getPrivacy();
        String protocol;
        // Same substitution rule as ProtocolDialog: replace every literal only when the configured
        // name is missing. A null privacy string throws here.
        if (!privacy.contains(AdConfig.PRIVACY_COMPANY_NAME)){
            protocol = privacy.replace("示例企业", AdConfig.PRIVACY_COMPANY_NAME);
        }else {
            protocol = privacy;
        }
        content.setText(protocol);
        backButton = findViewById(R.id.base_backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Reads the asset line by line and terminates each line with "\n". Returns null if the asset
     * cannot be opened or read.
     */
    private String getPrivacy(){
        StringBuilder sb = new StringBuilder();
        String temp;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("privacy.txt")));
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
}
