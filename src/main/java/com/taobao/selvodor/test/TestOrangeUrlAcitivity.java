/*
 * Test screen that looks up an Orange configuration group by the name typed into the input field
 * and lists its entries. It also shows whether the entries came from local fallback data or from
 * Orange config data.
 */
package com.taobao.selvodor.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.alijk.utils.MessageUtils;

import java.util.Iterator;
import java.util.Map;

public class TestOrangeUrlAcitivity extends DdtBaseActivity {

    private EditText input;
    private Button submit;
    private TextView title;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_activity_test_orange_url);
        input = (EditText) findViewById(R.id.selvodor_test_input);
        submit = (Button) findViewById(R.id.selvodor_test_submit);
        title = (TextView) findViewById(R.id.selvodor_test_title);
        content = (TextView) findViewById(R.id.selvodor_test_content);
    }

    /**
     * Prints each key and its value with a blank line between entries, and the title reports
     * whether isDataFromLocal is true for that name; a null map shows a toast saying the config
     * content is null instead.
     */
    public void submit(View view) {
        Map<String, String> data = JKOrangeConfigCenterUtil.getInstance().getConfigs(input.getText().toString());
        if (data != null) {
            Iterator<String> iterator = data.keySet().iterator();
            StringBuilder builder = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.append(key + ":   " + data.get(key));
                builder.append("\n\n");
            }
            content.setText(builder.toString());
            title.setText(JKOrangeConfigCenterUtil.getInstance().isDataFromLocal(input.getText().toString()) ? "使用了本地打底数据" : "使用了orange配置数据");
        } else {
            MessageUtils.showToast(this, "配置项内容为null");
        }
    }

}
