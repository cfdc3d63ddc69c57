/*
 * Lists the developer operations that AssistToolManager holds for one user and sends the chosen
 * operation's command when a row is tapped. Callers open it through start, which puts the
 * UserContext into the intent. onCreate reads the context back, binds the views, then fills the
 * list, since initData needs both the user id and the ListView. A parallel array of map keys ties
 * each list position back to its operation.
 */
package com.alibaba.mobileim.assisttool.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.mobileim.assisttool.AssistToolManager;
import com.alibaba.mobileim.assisttool.handlers.developer.DeveloperOperation;
import com.alibaba.mobileim.utility.UserContext;
import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.CoTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调试界面
 */
public class AssistActionActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final String EXTRA_USER_CONTEXT = "user_context";
    private UserContext userContext;
    private View titleBar;
    private CoTitleBar coTitleBar;
    private ListView listView;
    private TextView titleText;
    private SimpleAdapter adapter;
    /**
     * The two arrays pair up by position: "name" fills operation_name and "desc" fills
     * operation_desc.
     */
    private String[] from = {"name", "desc"};
    private int[] to = {R.id.operation_name, R.id.operation_desc};
    /**
     * Holds the map keys in list order, so operationIndex[position] is the key for the row at that
     * position.
     */
    private String[] operationIndex;

    public static void start(Context context, UserContext userContext) {
        Intent starter = new Intent(context, AssistActionActivity.class);
        starter.putExtra(EXTRA_USER_CONTEXT, userContext);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_action);
        // The activity must be opened through start, because initData dereferences this context to
        // get the user id.
        userContext = (UserContext) getIntent().getParcelableExtra(EXTRA_USER_CONTEXT);
        initViews();
        initData();
        listView.setOnItemClickListener(this);
    }

    private void initViews() {
        coTitleBar = (CoTitleBar) findViewById(R.id.cotitle);
        listView = (ListView) findViewById(R.id.operation_list);
        coTitleBar.setTitle("诊断工具");
    }

    private void initData() {
        // The map is read once here. Each row shows the operation's simple class name and its
        // description, and its key is stored at the same index, so row order follows the map's
        // entry iteration order.
        Map<String, DeveloperOperation> operationMap = AssistToolManager.getInstance(userContext.getLongUserId()).getDeveloperOperationMap();
        List<Map<String, String>> data = new ArrayList<Map<String, String>>(operationMap.size());
        operationIndex = new String[operationMap.size()];
        int index = 0;
        for (Map.Entry<String, DeveloperOperation> entry : operationMap.entrySet()) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", entry.getValue().getClass().getSimpleName());
            item.put("desc", entry.getValue().getOperationDesc());
            data.add(item);
            operationIndex[index++] = entry.getKey();
        }
        adapter = new SimpleAdapter(this, data, R.layout.assist_tool_dev_oper_item, from, to);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The key is looked up again in the manager's current map, so the operation must still be
        // registered under it when the row is tapped.
        String key = operationIndex[position];
        AssistToolManager.getInstance(userContext.getLongUserId()).
                getDeveloperOperationMap().get(key).sendCommand();
    }


}
