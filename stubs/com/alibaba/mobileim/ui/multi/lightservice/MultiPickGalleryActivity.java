/*
 * Stand-in for the IM kit's gallery picker: lists the device's pictures (MediaStore), newest
 * first; tapping checks up to "maxCount" (else toasts "max_toast"); "发送" returns the checked
 * paths as "result_list" (RESULT_OK).
 */
package com.alibaba.mobileim.ui.multi.lightservice;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiPickGalleryActivity extends ListActivity {
    private final ArrayList<String> mPaths = new ArrayList<String>();
    private final ArrayList<String> mChecked = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cur != null) {
            while (cur.moveToNext()) {
                mPaths.add(cur.getString(0));
            }
            cur.close();
        }
        ArrayList<String> pre = getIntent().getStringArrayListExtra("pre_checked_images");
        if (pre != null) {
            mChecked.addAll(pre);
        }
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("result_list", mChecked));
                finish();
            }
        });
        getListView().addFooterView(send);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        String path = mPaths.get(position);
        if (mChecked.remove(path)) {
            return;
        }
        if (mChecked.size() >= getIntent().getIntExtra("maxCount", 9)) {
            l.setItemChecked(position, false);
            Toast.makeText(this, getIntent().getStringExtra("max_toast"), Toast.LENGTH_SHORT).show();
            return;
        }
        mChecked.add(path);
    }
}
