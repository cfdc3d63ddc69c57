/*
 * Grid adapter for images uploaded as proof. In edit mode it shows one cell per ImageBean plus a
 * trailing "+" cell, and it blanks that cell once the list reaches maxCount; in read-only mode it
 * shows only the images. An image cell's mask, progress bar, error text and delete icon follow
 * ImageBean.state. Taps on delete, or on a failed cell's mask, go to the OnUploadListener with the
 * cell's position.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.bean.ImageBean;
import com.taobao.selvodor.utils.GetImageHelper;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.List;

/**
 * 药品管家上传凭证适配器
 */
public class B2BUploadImageAdapter extends BaseAdapter {

    private Context mContext;
    private List<ImageBean> mList;
    /**
     * Cap on image cells in edit mode; the cell at this position is blanked instead of showing
     * "+".
     */
    private int maxCount = 3;
    private OnUploadListener mListener;
    /**
     * True adds the extra "+" cell and the status overlays; false shows plain images.
     */
    private boolean mIsEdit=true;
    private int mItemLayoutResource = R.layout.order_grid_item_upload_image;

    public B2BUploadImageAdapter(Context context, List<ImageBean> list) {
        this.mList = list;
        mContext = context;

    }

    public B2BUploadImageAdapter(Context context, List<ImageBean> list,boolean isEdit) {
        this.mList = list;
        this.mContext = context;
        mIsEdit = isEdit;
    }

    public void setOnDeleteListener(OnUploadListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Read-only mode gives one cell per image. Edit mode adds one cell after the images, so 2
        // images give 3 cells and a null list gives only the "+" cell.
        if (!mIsEdit)
            return mList == null ? 0 : mList.size();
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public ImageBean getItem(int position) {
        // Out-of-range positions, including the "+" cell's, return null.
        return mList == null || position >= mList.size() || position < 0 ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(mItemLayoutResource, null);

            ViewHolder holder = new ViewHolder();
            holder.deleteIcon = (JKUrlImageView) contentView.findViewById(R.id.img_delete_icon);
            holder.image = (JKUrlImageView) contentView.findViewById(R.id.img_upload_image);
            holder.mask = contentView.findViewById(R.id.layout_mask);
            holder.error = (TextView) contentView.findViewById(R.id.tv_upload_error);
            holder.progressBar = (ProgressBar) contentView.findViewById(R.id.upload_progress_bar);

            // Round corners are set once at inflation, since the holder and its views are reused.
            holder.image.setRoundCornerViewFeature(10);
            contentView.setTag(holder);
        }
        bindView((ViewHolder) contentView.getTag(), position);
        return contentView;
    }

    protected void bindView(ViewHolder holder, final int position) {
        if (!mIsEdit) {

            // Read-only cells only load the image; no overlay state is changed here.
            ImageBean ib = getItem(position);
            fillImages(ib, holder);

        } else {
            // Visibility is reset first, because a recycled cell may have been the blank cell or
            // an image cell.
            holder.image.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);

            // Reached when the list already holds maxCount images: with maxCount 3 and 3 images,
            // getCount is 4 and position 3 is this blank cell.
            if (position == maxCount) {
                //已达到最大上传数量，隐藏“+”号
                holder.image.setVisibility(View.GONE);
                holder.image.setBackgroundResource(R.drawable.selvodor_default_no_bg);
                holder.mask.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            } else if (mList == null || position == mList.size()) {
                //绘制“+”号
                holder.image.setImageResource(R.drawable.icon_add_focused);
                holder.image.setBackgroundResource(R.color.backgroudColor);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
            } else {
                ImageBean b = mList.get(position);

                // fillImages hides the mask, so the state branch below must run after it to show
                // the mask again for states 1 and 3.
                fillImages(b, holder);

                holder.image.setBackgroundResource(R.drawable.selvodor_default_no_bg);
                if (b.state == 0) {
//未上传
                    holder.mask.setVisibility(View.GONE);
                    holder.deleteIcon.setVisibility(View.GONE);
                } else if (b.state == 1) {
// 上传中
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.error.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.deleteIcon.setVisibility(View.GONE);
                    // Drops a retry listener that a recycled, formerly failed cell may still
                    // carry.
                    holder.mask.setOnClickListener(null);

                } else if (b.state == 2) {
//上传成功
                    holder.mask.setVisibility(View.GONE);
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                } else if (b.state == 3) {
//上传失败

                    holder.mask.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.error.setVisibility(View.VISIBLE);
                    holder.deleteIcon.setVisibility(View.GONE);


                    // position is captured at bind time, so the callback reports the cell's index
                    // as of its last binding.
                    holder.mask.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onRetry(position);
                            }
                        }
                    });

                }
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }

            // Delete taps report the bound position to the listener; nothing happens when no
            // listener is set.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDelete(position);
                    }
                }


            });
        }
    }

    private void fillImages(ImageBean imagePath, ViewHolder holder) {
        if (imagePath == null || holder == null) {
            return;
        }
        String path = imagePath.url;
        // The larger of the view's current sides, squared, goes to decodeFile: a 200×150 view
        // gives 40000, and before layout both sides are 0, which gives 0.
        int width = Math.max(holder.image.getWidth(), holder.image.getHeight());
        Bitmap b = GetImageHelper.decodeFile(path, width * width);
        if (b != null) {
            holder.image.setImageBitmap(b);
        } else {
            // When decoding yields no bitmap, the path is loaded through setImageUrl instead.
            holder.image.setImageUrl(path);
        }
        holder.mask.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
    }

    private class ViewHolder {
        JKUrlImageView deleteIcon;
        JKUrlImageView image;

        TextView error;
        View mask;
        ProgressBar progressBar;
    }

    /**
     * Registered through setOnDeleteListener; it receives both delete and retry taps.
     */
    public interface OnUploadListener {
        void onDelete(int position);

        void onRetry(int position);
    }

    /**
     * Changes which position is blanked; cells already shown update only when the adapter is
     * refreshed.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Affects only cells inflated afterwards, since recycled views keep their layout, so set it
     * before the grid first asks for views.
     */
    public void setItemLayoutResource(int resId) {
        mItemLayoutResource = resId;
    }

}
