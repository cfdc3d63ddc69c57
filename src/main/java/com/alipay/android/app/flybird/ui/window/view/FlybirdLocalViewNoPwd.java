/*
 * Shows the list of no-password amount limits sent in the window data and lets the user pick one.
 * updateViewData fills the adapter from the nopwd_limit array and keeps the parsed numbers in
 * mValues, in the same order as the rows. A tap stores the chosen number in BlockEditModeUtil and
 * returns to the previous view without sending anything. The mark on the list comes from that
 * stored choice when one exists, and otherwise from nopwd_limit_default.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.flybird.ui.window.widget.SettingNoPwdAdapter;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.util.ResUtils;

public class FlybirdLocalViewNoPwd extends FlybirdLocalViewPage {

    private ListView    mListView   = null;
    private SettingNoPwdAdapter mAdapter = null;
    /**
     * Parallel to the adapter rows, so row position i holds the limit mValues[i]; it is replaced
     * on each update that carries nopwd_limit.
     */
    private int[] mValues;

    public FlybirdLocalViewNoPwd(Activity context, int bizId,
                                 final FlybirdLocalViewOperation operation) {
        initView(context, bizId, operation);
        mListView = (ListView) mLocalView.findViewById(ResUtils
            .getId("nopwd_list"));
        mAdapter = new SettingNoPwdAdapter(mContext, ResUtils.getLayoutId("mini_list_item_handle_right"),
			ResUtils.getId("text"));
        mListView.setAdapter(mAdapter);
        View backView = mLocalView.findViewById(ResUtils
            .getId("title_back_layout"));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operation.preView("");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only records the choice; saving is left to whatever reads BlockEditModeUtil
                // later, including updateViewData here.
                BlockEditModeUtil.getInstance().updateNoPwdValue(mValues[position]);
                operation.preView("");
            }
        });
    }

    @Override
    public int getViewLayoutId() {
        return ResUtils.getLayoutId("setting_activity_nopwd");
    }

    @Override
    public void updateViewData(FlybirdWindowFrame frame) {
        if (frame.getmWindowData() != null) {
            JSONObject dataJson = frame.getmWindowData().optJSONObject("data");

            if (dataJson.has("nopwd_limit")) {
                JSONArray channelArray = dataJson.optJSONArray("nopwd_limit");

                int length = channelArray.length();
                String[] channels = new String[length];
                mValues = new int[length];
                for (int i = 0; i < length; i++) {
                    mValues[i] = Integer.parseInt(channelArray.getString(i));
                    // Labels are rebuilt from the parsed numbers, so an entry such as "0500" shows
                    // as 500.
                    channels[i] = mValues[i] + "";
                }

                mAdapter.setList(channels);
                mListView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
            // A choice already recorded in BlockEditModeUtil wins over the server default.
            if(BlockEditModeUtil.getInstance().isNoPwdValueChange()){
                mAdapter.setmDefaultValue( BlockEditModeUtil.getInstance().getNopwdSubmitValue());
            } else if(dataJson.has("nopwd_limit_default")){
                mAdapter.setmDefaultValue(dataJson.optString("nopwd_limit_default"));
            }

        }
    }

    @Override
    public boolean onBack() {
        // Back always goes to the previous view and reports the key as handled.
        mOperation.preView("");
        return true;
    }
}
