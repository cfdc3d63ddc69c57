/*
 * Queries the media store once in onCreate, keeping the file paths of jpeg and png images newest
 * first, and shows them in a grid whose cells are decoded from those paths on each bind. A tap
 * toggles a path in an ordered selection capped at the maximum. The done label shows the count, is
 * enabled only when something is picked, and returns the paths in tap order with RESULT_OK.
 */
package com.taobao.selvodor.album.controller;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.album.view.CustomGridItemView;
import com.taobao.selvodor.utils.GetImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：媒体库中的jpeg/png图片按修改时间倒序排成网格，点选最多max_photo_number张，
 * “完成”后以resultArray(图片路径)返回
 */
public class CameraAlbumActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final List<String> mPaths = new ArrayList<String>();
    private final List<String> mSelected = new ArrayList<String>();
    private int mMax;
    private TextView mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_uik_camera_album);
        // A missing, zero or negative limit becomes 1, so at least one picture can be chosen.
        mMax = Math.max(1, getIntent().getIntExtra("max_photo_number", 1));
        mDone = (TextView) findViewById(R.id.album_done);
        // The default colour applies when the caller passes no theme_color.
        mDone.setTextColor(getIntent().getIntExtra("theme_color", 0xff00caab));
        mDone.setOnClickListener(this);
        loadImages();
        // Set after loadImages has filled the paths, so the empty hint shows whenever the query
        // found nothing.
        findViewById(R.id.album_empty).setVisibility(mPaths.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.album_grid);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, so each bind resets the scale, image and selection
                // mark, since the cell may have shown another picture.
                CustomGridItemView item = convertView != null ? (CustomGridItemView) convertView : new CustomGridItemView(CameraAlbumActivity.this);
                item.setScaleType(CustomGridItemView.ScaleType.CENTER_CROP);
                // Decoded on the UI thread each time a cell is bound; nothing is cached between
                // scrolls.
                item.setImageBitmap(GetImageHelper.decodeFile(mPaths.get(position), 200 * 200));
                // contains is a linear scan of the selection, which holds at most mMax paths.
                item.select(mSelected.contains(mPaths.get(position)));
                return item;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        updateDone();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the DATA column is read; the two placeholders take the jpeg and png types.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, "mime_type=? or mime_type=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            // A null cursor from the resolver leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
        } catch (Exception e) {
            // 无权读取媒体库时相册为空
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPaths.get(position);
        // remove returns true when the path was selected, so a second tap deselects it. For
        // example, with a maximum of 3 and 3 chosen, tapping a chosen picture drops it, while
        // tapping a new one shows the limit toast.
        if (mSelected.remove(path)) {
            updateDone();
        } else if (mSelected.size() < mMax) {
            mSelected.add(path);
            updateDone();
        } else {
            Toast.makeText(this, "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
        }
        // The whole grid rebinds so the tapped cell's selection mark is updated.
        mAdapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // For example, two of three chosen reads as the done label followed by (2/3).
        mDone.setText(getString(R.string.album_done) + "(" + mSelected.size() + "/" + mMax + ")");
        // Disabled while nothing is picked, so tapping done cannot return an empty array.
        mDone.setEnabled(!mSelected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The array keeps selection order, so the first path tapped comes first.
        data.putExtra("resultArray", mSelected.toArray(new String[mSelected.size()]));
        setResult(RESULT_OK, data);
        finish();
    }
}
