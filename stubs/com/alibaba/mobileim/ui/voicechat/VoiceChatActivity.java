/*
 * Stand-in for the IM kit's voice-call screen. No call engine is bundled: it shows whom the call
 * is to (extra "EXTRA_TARGET_ID") and that it cannot be connected, and a hang-up button.
 */
package com.alibaba.mobileim.ui.voicechat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VoiceChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("EXTRA_TARGET_ID") + "\n无法接通语音通话");
        root.addView(text);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }
}
