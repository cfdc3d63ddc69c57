/*
 * Lists ToolsBusinessOutData entries as single text rows in R.layout.float_window_list_item, each
 * showing the entry's allInfoData. Long-pressing a row copies its text to the system clipboard and
 * shows a "复制成功" (copied) toast.
 */
package com.taobao.selvodor.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.util.ToolsBusinessOutData;

import java.util.ArrayList;

public class FloatSimpleListAdapter extends BaseAdapter {
    private ArrayList<ToolsBusinessOutData> mData = new ArrayList<>();
    private Context mContext;

    public FloatSimpleListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws at once; the list is used as given.
     */
    public void setData(ArrayList<ToolsBusinessOutData> data) {
        mData = data;
        notifyDataSetChanged();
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
            // Recycled rows skip inflation; no parent is passed, so the item is inflated without a
            // parent's layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.float_window_list_item, null);
        }
        final TextView infoTv = (TextView)convertView.findViewById(R.id.info_tv);
        // The listener is set on every bind so that it copies the text this row currently shows,
        // including after recycling.
        infoTv.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(infoTv.getText());
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                return true;
            }
        });
        infoTv.setText(mData.get(position).allInfoData);
        return convertView;
    }
}
