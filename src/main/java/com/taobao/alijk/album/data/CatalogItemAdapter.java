/*
 * Builds one list row per album from three parallel lists that share the same index: names,
 * directory paths and image counts. getView reuses row views through a Holder kept in the view's
 * tag, fills in the name and count, then asks MediaStore for a cover image path and passes it to
 * the image view. getCount reads only subNameList, so the path and count lists must be at least as
 * long for every position to bind.
 */
package com.taobao.alijk.album.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.List;

public class CatalogItemAdapter extends BaseAdapter {
    private static final String TAG = "CatelogItemAdapter";
    private Context context;
    private LayoutInflater inflater;
    private List<String> subNameList;
    private List<String> subPathList;
    private List<Integer> numList;

    /**
     * The lists are stored as references, so changes the caller makes later show up in this
     * adapter.
     */
    public CatalogItemAdapter(Context context, List<String> subList,
                              List<String> subPathList, List<Integer> numList) {
        this.subNameList = subList;
        this.subPathList = subPathList;
        this.numList = numList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return subNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return subNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row, so one is inflated with attachToRoot
        // false and the list adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_uik_album_catalog_item_layout, parent, false);
            holder = new Holder();
            holder.nameView = (TextView) convertView.findViewById(R.id.catalog_name);
            holder.numView = (TextView) convertView.findViewById(R.id.num_count);
            holder.coverView = (JKUrlImageView) convertView.findViewById(R.id.img_album_cover);
            holder.coverView.setPlaceHoldImageResId(R.drawable.uik_album_cover_frame);
            holder.coverView.setErrorImageResId(R.drawable.uik_album_cover_frame);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.nameView.setText(subNameList.get(position));
        String albumPath = subPathList.get(position);

        // Cover shows the most recently modified image directly inside the album directory
        Uri museUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The MediaStore query runs on every bind, including when a recycled row is rebound while
        // scrolling.
        holder.coverView.setImageUrl(getFirstImage(museUri, albumPath));
        // A null count is shown as "0".
        holder.numView.setText(numList.get(position) != null ? numList.get(position).toString() : "0");
        return convertView;
    }

    private String getFirstImage(Uri mUri, String albumName) {
        Cursor mCursor = null;
        String imagePath = null;
        try {
            ContentResolver mContentResolver = context.getContentResolver();
            // A null or empty path drops the directory filter, so the cover becomes the newest
            // JPEG or PNG in the whole store.
            if (albumName != null && !albumName.equals("")) {
                // Only images directly in the directory, not in its subdirectories
                mCursor = mContentResolver.query(mUri, null,
                        "_data like ? and _data not like ? and " +
                                "(mime_type=? or mime_type=?)",
                        new String[]{albumName + "/%", albumName + "/%/%", "image/jpeg", "image/png"},
                        "date_modified desc");
            } else {
                mCursor = mContentResolver.query(mUri, null, "mime_type=? or mime_type=?",
                        new String[]{"image/jpeg", "image/png"}, "date_modified desc");
            }
            if (mCursor != null) {
                // The first moveToNext lands on the first row, which is the newest because of the
                // sort order; with no rows, imagePath stays null.
                if (mCursor.moveToNext()) {
                    int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    imagePath = mCursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when the query or a read throws.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return imagePath;
    }

    /**
     * Holds the three child views found at inflation, so rebinding a recycled row needs no
     * findViewById calls.
     */
    private static class Holder {
        public JKUrlImageView coverView;
        public TextView nameView;
        public TextView numView;
    }
}
