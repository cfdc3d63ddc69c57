/*
 * Lists ToolsBusinessOutData records. Each row shows the record's api name, parsed from its JSON
 * responseData, together with its full allInfoData text. Long-pressing the info text copies it to
 * the clipboard and shows a toast.
 */
package com.taobao.alijk.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.util.ToolsBusinessOutData;

import java.util.ArrayList;

public class ToolsSimpleListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ToolsBusinessOutData> mData = new ArrayList<ToolsBusinessOutData>();
    public ToolsSimpleListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The given list replaces the current one, and the attached view is told to refresh.
     */
    public void setData(ArrayList<ToolsBusinessOutData> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tools_window_list_item, null);
        }
        TextView infoRequestTv = (TextView)convertView.findViewById(R.id.info_request_tv);
        // responseData is parsed as a JSON object, and its "api" field is shown after an "api="
        // prefix.
        String apiName = JSONObject.parseObject(mData.get(position).responseData).getString("api");
        infoRequestTv.setText("api=" + apiName);
        final TextView infoTv = (TextView)convertView.findViewById(R.id.info_tv);
        //捕获长按事件
        infoTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read when the press happens, so a recycled row copies what it
                // currently shows.
                cm.setText(infoTv.getText());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                // Returning true consumes the long press, so no further click handling runs.
                return true;
            }
        });
        infoTv.setText(mData.get(position).allInfoData);
        return convertView;
    }


}
