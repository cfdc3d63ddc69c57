/*
 * Shows the saved search keywords as list rows, each with the keyword text and a delete icon.
 * Tapping delete removes that keyword from the `FTSSearchRecordMgr` singleton, reloads this
 * adapter's list from the manager, and asks the owning fragment to redraw its record view. Rows
 * are recycled through a `ViewHolder` kept in the row's tag. Each bind also writes the row's
 * keyword into the delete icon's tag, so the one listener created at inflation always acts on the
 * record the row currently shows.
 */
package com.alibaba.mobileim.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.selectfriend.adapter.WwAsyncBaseAdapter;
import com.briretec.bbclient.android.R;

import java.util.List;

public class FTSSearchRedordAdapter extends WwAsyncBaseAdapter {
    /**
     * The caller's list is stored by reference. While it is null the adapter reports zero rows.
     */
    private List<FTSSearchRecordMgr.RecordItem> recordItemList;
    private LayoutInflater mlayoutInflater;
    private FTSSearchFragment fragment;

    public FTSSearchRedordAdapter(Activity context, List<FTSSearchRecordMgr.RecordItem> resultDatas, FTSSearchFragment fragment) {
        recordItemList = resultDatas;
        mlayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list yields 0 instead of throwing, so the adapter can be shown before any records
        // are loaded.
        return recordItemList != null ? recordItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only a null list returns null. Otherwise the position must lie within the list's size.
        return recordItemList != null ? recordItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes after a record above it is deleted.
        return position;
    }

    @Override
    public View getView(int position, View sourceView, ViewGroup parent) {
        View convertView = sourceView;
        if (convertView == null) {
            // The row is inflated against the parent with attachToRoot false, so the parent's
            // layout params apply and the list view attaches the row itself.
            convertView = mlayoutInflater.inflate(R.layout.fts_search_record_normal_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.keyword);
            holder.imageView = (ImageView) convertView.findViewById(R.id.del);
            // Deleting a record refreshes the list and the fragment's record view
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyword is read from the tag at click time rather than captured here,
                    // because this row may since have been rebound to another record.
                    String keyword = (String) v.getTag();
                    FTSSearchRecordMgr.getInstance().removeItem(keyword);
                    // The adapter's list is replaced with the manager's list after removal, and
                    // `setDataList` notifies the view of the change.
                    setDataList(FTSSearchRecordMgr.getInstance().getRecordItemList());
                    fragment.showRecordItemList();
                }
            });
            convertView.setTag(holder);
        }

        // A recycled row still carries the holder set when it was first inflated.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (viewHolder != null) {
            FTSSearchRecordMgr.RecordItem recordItem = (FTSSearchRecordMgr.RecordItem) getItem(position);
            if (recordItem != null) {
                viewHolder.textView.setText(recordItem.data);
                // The tag must be updated together with the text. Otherwise a recycled row would
                // delete the keyword it showed before.
                viewHolder.imageView.setTag(recordItem.data);
            }
        }

        return convertView;
    }

    static private class ViewHolder {
        public TextView textView;
        public ImageView imageView;
    }

    @Override
    public void loadAsyncTask() {

    }

    /**
     * Swaps in a new list, which may be null, and triggers a redraw through
     * `notifyDataSetChanged`.
     */
    public void setDataList(List<FTSSearchRecordMgr.RecordItem> resultDatas) {
        recordItemList = resultDatas;
        this.notifyDataSetChanged();
    }


}
