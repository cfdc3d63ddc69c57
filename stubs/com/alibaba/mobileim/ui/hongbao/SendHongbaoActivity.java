/* Stand-in for the IM kit's red-packet screen. Red packets need the payment service, which answers unpaid: the screen says so and closes on back. */
package com.alibaba.mobileim.ui.hongbao;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SendHongbaoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("暂不能发红包");
        setContentView(text);
    }
}
