/*
 * Pager adapter that shows one zoomable PhotoView for each picture URL. Each page is inflated from
 * the layout id given to the constructor and loads its URL behind a progress bar, which hides when
 * loading succeeds. Each page's view is recorded in images by URL index, so JKGalleryModel can
 * read the shown view when it saves. A tap goes to the ImageClickListener, or if there is none,
 * asks JKGalleryActivity to exit. A long press opens the save dialog, whose listener is fixed at
 * construction. setPicUrls(null) makes the count zero.
 */
package com.taobao.ecoupon.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.JKSavePictureDialog;
import com.taobao.ecoupon.view.photoview.PhotoView;
import com.taobao.ecoupon.view.photoview.PhotoViewAttacher;
import com.tmall.wireless.ui.widget.TMImageView;

public class JKGalleryPageViewAdapter extends PagerAdapter {
	/**
	 * Maps a URL index to the view last bound for it. A rebind replaces the entry; destroyItem
	 * does not remove it.
	 */
	public SparseArray<ImageView> images;
	private Activity mActivity;
	private String[] picUrls;
	private int resId;
	private LayoutInflater inflater;
	private JKSavePictureDialog mDialog;
	private JKSavePictureDialog.SavePictureListener mListener;
	private ImageClickListener mImageClickListener;

	public interface ImageClickListener {
		void onImageCLick(int index);
	}

	private class ViewHolder {
		PhotoView imageView;
		ProgressBar mProgressBar;
	}

	public JKGalleryPageViewAdapter(Activity activity, int id,
			JKSavePictureDialog.SavePictureListener listener) {
		images = new SparseArray<ImageView>();
		mActivity = activity;
		resId = id;
		inflater = LayoutInflater.from(mActivity);
		mListener = listener;
		initDialog();
	}

	private void initDialog() {
		mDialog = new JKSavePictureDialog(mActivity);
		if (mListener != null) {
			mDialog.setmListener(mListener);

		}
	}

	public void setImageClickListener(ImageClickListener l) {
		mImageClickListener = l;
	}

	public SparseArray<ImageView> getImages() {
		return images;
	}

	public void setPicUrls(String[] picUrls) {
		this.picUrls = picUrls;
	}

	@Override
	public int getCount() {
		return picUrls == null ? 0 : picUrls.length;
	}

	private void bindView(final int position, final ViewHolder viewHolder) {

		// Keeps the index within the URLs: with 4 URLs, position 5 maps to 1.
		int index = position % picUrls.length;
		viewHolder.imageView.setImageUrl(picUrls[index]);
		viewHolder.imageView.disableBorrowBitmap(true);
		viewHolder.imageView.disableDefaultPlaceHold(true);
		viewHolder.imageView
				.setSuccListener(new TMImageView.LoadSuccListener() {
					@Override
					public void onSuccess(ImageView curView, String url,
							Drawable drawable, boolean fromeCache) {
						// The spinner is hidden only on success; after a failed load it stays
						// visible.
						viewHolder.mProgressBar.setVisibility(View.GONE);

						if (curView instanceof PhotoView) {
							((PhotoView) curView).update();
						}
					}
				});
		images.put(index, viewHolder.imageView);
		viewHolder.imageView.setmCanScale(true);

		viewHolder.imageView
				.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

					@Override
					public void onViewTap(View view, float x, float y) {
						if (mImageClickListener != null) {
							// Passes the pager position, not the reduced URL index.
							mImageClickListener.onImageCLick(position);
						} else if (mActivity instanceof JKGalleryActivity) {
							((JKGalleryActivity) mActivity).exit();
						}
					}
				});
		viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (mDialog != null) {
					mDialog.showDialog();
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so comparing identity is
		// enough.
		return view == ((View) object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// Inflated without a parent. When picUrls is null, this empty view is returned without
		// being added to the container.
		View view = inflater.inflate(resId, null);
		if (picUrls != null) {
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.imageView = (PhotoView) view
					.findViewById(R.id.tm_common_image);
			viewHolder.mProgressBar = (ProgressBar) view
					.findViewById(R.id.loading_view);
			bindView(position, viewHolder);
			((ViewPager) container).addView(view);
		}
		return view;
	}

}
