/*
 * Shows plain strings, each in a history-style row, and reports the string of a tapped row through
 * an optional OnItemClickListener. The strings come either from an array, with empty entries
 * skipped, or from the addresses of DeliveryAddress objects. Each setData clears the old content
 * and notifies the attached view.
 */
package com.taobao.alijk.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.model.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends BaseAdapter {
    private List<String> data = new ArrayList<String>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ddt_head_search_show_history_item, null);
        }

        TextView txt = (TextView) convertView.findViewById(R.id.ddt_head_search_show_history_item_text);
        if (txt != null) {
            txt.setText(data.get(position));
        }
        // The row's current position is stored as its tag, so the click listener reads the
        // position this recycled row shows now, not the one it was created for.
        convertView.setTag(position);
        convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View clickedView) {
				if(mOnItemClickListener != null){
					int position = (Integer) clickedView.getTag();
					// Rechecking the range drops clicks on a row whose position no longer exists
					// in data.
					if(position >= 0 && position < data.size()){
						mOnItemClickListener.onItemClick(data.get(position));
					}
				}
			}
        	
        });
        return convertView;
    }

    public void setData(String[] s) {
        data.clear();
        for (String str : s) {
            // Null and empty strings are skipped, so an array of "a", "" and "b" yields two rows.
            if (!TextUtils.isEmpty(str)) {
                data.add(str);
            }
        }
        this.notifyDataSetChanged();
    }

    public void setData(List<DeliveryAddress> list) {
        data.clear();
        // Addresses are added exactly as returned, without the empty check the array overload
        // applies.
        for (DeliveryAddress address : list) {
            data.add(address.getAddress());
        }
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
    
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
    	mOnItemClickListener = listener;
    }
    
    public interface OnItemClickListener{
    	public void onItemClick(String string);
    }
}
