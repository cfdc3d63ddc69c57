/*
 * A RecyclerView adapter that shows gallery images and videos, each with a selection badge, and
 * lets the user pick some of them. onBindViewHolder sizes each image to a fixed height and a width
 * taken from the picture's aspect ratio. For that it goes through caculateImageSize, then
 * caculateScaleDependOnRotateAngle, then findViews, which turns a MediaStore thumbnail path back
 * into the original image path so EXIF orientation can be read. Taps toggle image paths in a
 * checked list that the caller supplies and that is changed in place, and checks on video files
 * and a count limit guard each addition. After each tap the listener fires and every row is
 * rebound so the badge numbers stay in order.
 */
package com.alibaba.mobileim.kit.chat.widget.qucikpick;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.ui.multi.common.ImageItem;
import com.alibaba.mobileim.ui.multi.common.PhotoChooseHelper;
import com.alibaba.mobileim.ui.multi.common.VideoItem;
import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.wxlib.util.TimeUtils;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoQuickPickAdapter extends RecyclerView.Adapter<PhotoQuickPickAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Image paths in the order they were picked. This is the caller's own list object, so the
     * caller sees every add and remove, and a path's index gives the number shown on its badge.
     */
    private ArrayList<String> mPhotoQuickChooseCheckedList;
    private List<ImageItem> imageItemList;

    public PhotoQuickPickAdapter(RecyclerView recyclerView, Context context, List<ImageItem> imageItemList, ArrayList<String> chooseCheckedList) {
        mContext = context;
        mRecyclerView = recyclerView;
        this.imageItemList = imageItemList;
        mPhotoQuickChooseCheckedList = chooseCheckedList;
        this.mImageCache = PhotoChooseHelper.getHelper().getImageCache();
        // Screen width in pixels, compared in onClick with the tapped view's right edge.
        this.windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // 160dp in pixels. Every bound image gets this height, and its width is scaled from it.
        this.defaultheight = DensityUtil.dip2px(context, 160);
    }

    public interface OnCheckChangedListener {
        public void onCheckChanged();
    }
    /**
     * 默认为9，小于等于0时不限制最大选择数量
     */
    private int mMaxCount = 9;
    private RecyclerView mRecyclerView;
    private String mMaxToast = "最多选择%s个图片";
    private LruCache<String, Bitmap> mImageCache;
    private int windowWidth;
    private OnCheckChangedListener mOnCheckChangedListener;
    /**
     * While this is 0, caculateImageSize leaves the image's layout params untouched.
     */
    private int defaultheight=0;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so RecyclerView supplies the item's layout params when it adds
        // the view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.aliwx_chatting_quick_pick_listview_item, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem imageItem = imageItemList.get(position);
        // The full image path is used unless a thumbnail path is set and that file exists on disk.
        String imageUri = imageItem.getImagePath();
        if(!TextUtils.isEmpty(imageItem.getThumbnailPath())) {
            File thumbnailFile = new File(imageItem.getThumbnailPath());
            if (thumbnailFile.exists()) {
                imageUri = imageItem.getThumbnailPath();
            }
        }
        if (!TextUtils.isEmpty(imageUri)) {
            // Sizing comes before loading so the view already has its final width when the image
            // arrives.
            caculateImageSize(imageUri, holder.contentImageView);
            holder.contentImageView.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
            holder.contentImageView.setImageUrl(new IMImageViewConfig(imageUri).setAnimated(true));
        }

        //显示或未选或已选状态
        if (mPhotoQuickChooseCheckedList != null && mPhotoQuickChooseCheckedList.contains(imageItem.getImagePath())) {
            holder.selectStateBtn.setBackgroundResource(R.drawable.aliwx_chatting_quick_pick_blue_circle_bg);
            // The badge shows the 1-based pick order. For example, the third path in the list
            // shows "3".
            holder.selectStateBtn.setText("" + (mPhotoQuickChooseCheckedList.indexOf(imageItem.getImagePath()) + 1));
        } else {
            holder.selectStateBtn.setBackgroundDrawable(null);
            holder.selectStateBtn.setText("");
		}

        // The listener keeps the position and item from this bind. The full refresh after each
        // click rebinds it with current values.
        InnerOnClickListener innerOnClickListener = new InnerOnClickListener(position, imageItem, holder.selectStateBtn);
        holder.contentImageView.setOnClickListener(innerOnClickListener);
        holder.selectStateBtn.setOnClickListener(innerOnClickListener);

        //显示和隐藏视频时长
        if (imageItem instanceof VideoItem) {
            holder.videoTipLayout.setVisibility(View.VISIBLE);
            holder.videoDurationTextView.setText(TimeUtils.strToFormatTime(((VideoItem) imageItem).getDuration(), TimeUnit.MILLISECONDS));
            // The overlay takes the width that caculateImageSize just gave the image, so it spans
            // the whole picture.
            caculateVideoTipLayoutSize(holder.contentImageView, holder.videoTipLayout);
		} else {
			holder.videoTipLayout.setVisibility(View.GONE);
        }
    }

    private void caculateImageSize(String path, ImageView imageView) {
        if(defaultheight ==0){
            return ;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded to fill outWidth and outHeight; no pixel data is loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        float scale = caculateScaleDependOnRotateAngle(path, width, height);
        WxLog.i("cky", "scale="+scale);
        // Example: a 4000x3000 image with no rotation gives a scale of 1.333. With a 480px height
        // (160dp at 3x density), the width becomes 640px.
        int w = (int) (scale * defaultheight);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            WxLog.i("cky", "w="+w+",h="+ defaultheight);
            layoutParams.height =  defaultheight;
            layoutParams.width = w;
            imageView.setLayoutParams(layoutParams);
        }
    }

    private void caculateVideoTipLayoutSize(ImageView imageView, RelativeLayout videoTipLayout) {
        videoTipLayout.getLayoutParams().width = imageView.getLayoutParams().width;
        videoTipLayout.requestLayout();
    }

    private float caculateScaleDependOnRotateAngle(String path, int width, int height) {
        int rotate_angle = 0;
        ExifInterface exifInterface = null;
        // Width and height come from the path that was passed in, which may be a thumbnail, but
        // orientation is read from the original image when one is found.
        path = findViews(path);
        try {
            exifInterface = new ExifInterface(path);
            // A file with no orientation tag is taken as not rotated, because of the
            // default passed here. If the file cannot be read, rotate_angle stays 0.
            int rotate_state = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (rotate_state) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate_angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate_angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate_angle = 270;
                    break;

                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        float scale;
        // True only for 90 and 270 degrees, where the ratio is inverted. Example: 4000x3000 tagged
        // ROTATE_90 gives 0.75, so it is laid out as portrait.
        if (rotate_angle / 90 % 2 == 1) {
            scale = height * 1.0f / width;
        } else {
            scale = width * 1.0f / height;
        }
        return scale;

    }

    // 缩略图路径转换为原图路径
    private String findViews(String path) {
        // Only paths containing ".thumbnails" are looked up. The first query maps the thumbnail's
        // DATA to its IMAGE_ID, and the second maps that ID to the original's DATA. If either
        // query finds no row, the path comes back unchanged.
        if (!TextUtils.isEmpty(path) && path.contains(".thumbnails"))
        {
            ContentResolver cr = mContext.getContentResolver();

            // -1 marks "no thumbnail row found" and skips the second query.
            int image_id = -1;
            String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};

            Cursor cursor =  cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,

                    MediaStore.Images.Thumbnails.DATA + "=?", new String[]{path}, null);

            if (cursor!=null && cursor.moveToFirst())
            {
                image_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
            }
            if (cursor!=null)
            {
                cursor.close();
            }

            if ( image_id != -1)
            {
                String[] projection_1 = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

                // The numeric ID is put directly into the selection string, so no selection
                // arguments are needed.
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection_1, MediaStore.Images.Media._ID+"="+image_id, null, null);
                if (cursor!=null && cursor.moveToFirst())
                {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                if (cursor!=null)
                {
                    cursor.close();
                }
            }
        }
        return path;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null item list shows as empty instead of failing.
        return imageItemList == null ? 0 : imageItemList.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            contentImageView = (WXNetworkImageView) itemView.findViewById(R.id.image_content);
            selectStateBtn = (TextView) itemView.findViewById(R.id.select_state);
            videoTipLayout = (RelativeLayout) itemView.findViewById(R.id.video_tip_layout);
            videoDurationTextView = (TextView) itemView.findViewById(R.id.video_duration);
        }

        WXNetworkImageView contentImageView;
        TextView selectStateBtn;
        RelativeLayout videoTipLayout;
        TextView videoDurationTextView;
    }

    private class InnerOnClickListener implements View.OnClickListener {

        int position = -1;
        ImageItem imageItem;
        TextView mSelectStateTextView;

        public InnerOnClickListener(int position, ImageItem imageItem, TextView selectStateTextView) {
            this.position = position;
            this.imageItem = imageItem;
            this.mSelectStateTextView = selectStateTextView;
        }

        @Override
        public void onClick(View v) {

            // A tapped item that is already picked is simply removed. Otherwise the checks run in
            // order: missing video, video too large, count limit. Only when all of them pass is
            // the path added.
            if (mPhotoQuickChooseCheckedList.contains(imageItem.getImagePath())) {
                mPhotoQuickChooseCheckedList.remove(imageItem.getImagePath());
            }else{
                // checkIfVideoExist returns true when the video file is missing. In that case the
                // toast is shown, and control still falls through to the listener and the refresh.
                if(checkIfVideoExist(imageItem)){
                    IMNotificationUtils.getInstance().showToast("视频不存在或者视频被上传到云端", mContext);
                }else {
                    if (checkMaxSizeIfVideo(imageItem)) {
                        IMNotificationUtils.getInstance().showToast("视频大小不能超过25M", mContext);
                    }else{
                        // A limit of 0 or less means no limit. With the default of 9 and 9 paths
                        // picked, a tenth tap shows the formatted toast and returns before the
                        // listener and the refresh.
                        if (mMaxCount > 0 && mPhotoQuickChooseCheckedList.size() >= mMaxCount) {
                            if (!TextUtils.isEmpty(mMaxToast)) {
                                String msg = String.format(mMaxToast, String.valueOf(mMaxCount));
                                IMNotificationUtils.getInstance().showToast(mContext,msg);
                            }
                            return;
                        }
                        mPhotoQuickChooseCheckedList.add(imageItem.getImagePath());
                        // Brings the newly picked item into view. The scroll is asked for a second
                        // time when the tapped view's right edge lies past the screen width.
                        mRecyclerView.smoothScrollToPosition(position);

                        if (v.getRight() > windowWidth) {
                            mRecyclerView.smoothScrollToPosition(position);
                        }
                    }
                }
            }
            // Runs after a removal, an addition, or a video toast. Only a rejection at the count
            // limit skips it.
            if (mOnCheckChangedListener != null) {
                mOnCheckChangedListener.onCheckChanged();
            }
            // A full refresh renumbers every badge. For example, removing the first of three picks
            // changes the others from 2 and 3 to 1 and 2.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true only for a VideoItem in the helper's video list whose file is missing or larger
     * than 25 * 1024 * 1024 = 26,214,400 bytes. The helper is initialised on each call before its
     * list is read.
     */
    private boolean checkMaxSizeIfVideo(ImageItem imageItem){
        PhotoChooseHelper.getHelper().init(mContext.getApplicationContext());
        List<VideoItem> videoItemList = PhotoChooseHelper.getHelper().getVideoItemList();
        boolean isMaxSize = false;
        if(videoItemList.contains(imageItem) && imageItem instanceof VideoItem) {
            File video = new File(((VideoItem) imageItem).getVideoPath());
            if (!video.exists() || video.length() > 25 * 1024 * 1024)
                isMaxSize = true;
        }
        return isMaxSize;
    }

    /**
     * Returns true only for a VideoItem in the helper's video list whose file does not exist.
     * Other items always return false.
     */
    private boolean checkIfVideoExist(ImageItem imageItem){
        PhotoChooseHelper.getHelper().init(mContext.getApplicationContext());
        List<VideoItem> videoItemList = PhotoChooseHelper.getHelper().getVideoItemList();
        boolean isExist = false;
        if(videoItemList.contains(imageItem) && imageItem instanceof VideoItem){
            File video = new File(((VideoItem) imageItem).getVideoPath());
            if(!video.exists())
                isExist=true;
        }
        return isExist;
    }
    /**
     * Passing null stops the callbacks, because onClick checks for null before calling.
     */
    public void setmOnCheckChangedListener(OnCheckChangedListener mOnCheckChangedListener) {
        this.mOnCheckChangedListener = mOnCheckChangedListener;
    }


}
