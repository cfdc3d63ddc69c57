/*
 * Drives a grid of image slots for uploading: one cell per ImageBean plus a trailing "add" cell.
 * bindView picks each cell's look from its position and the bean's state. A cell can show a
 * progress mask, an error mask that retries when tapped, or a plain image, and delete and retry
 * taps are routed by position to an OnUploadListener. Cells are inflated from a configurable
 * layout and keep their children in a Holder stored as the tag. maxCount caps how many slots are
 * visible.
 */
package com.taobao.alijk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.bean.ImageBean;
import com.taobao.selvodor.utils.GetImageHelper;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.List;

public class UploadImageAdapter extends BaseAdapter {
	private Context mContext;

	private List<ImageBean> mList;

	/**
	 * Default image limit; the cell at this position is hidden.
	 */
	private int maxCount = 4;

	private int mItemLayoutResource = R.layout.grid_item_upload_image;

	public UploadImageAdapter(Context context, List<ImageBean> list) {
		mList = list;
		mContext = context;
	}
	
	private OnUploadListener mListener;
	public void setOnDeleteListener(OnUploadListener listener){
		mListener = listener;
	}

	/**
	 * Subclasses may override this to supply a holder, but bindView casts it back to Holder.
	 */
	protected ViewHolder view2Holder(View view) {
		return new Holder(view);
	}

	@Override
	public int getCount() {
		// One extra cell is always counted for the add slot, so a null list still shows that one
		// cell.
		if (mList == null) {
			return 1;
		} else {
			return mList.size()+1;
		}
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					mItemLayoutResource, null);
			convertView.setTag(view2Holder(convertView));
		}

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		bindView(viewHolder, position);
		return convertView;
	}

	protected void bindView(ViewHolder viewHolder, final int position) {
		Holder holder = (Holder) viewHolder;
		holder.image.setVisibility(View.VISIBLE);
		// When the list already holds maxCount images, the add slot lands at position maxCount and
		// is hidden. For example, with maxCount 4 and four beans, getCount is 5 and position 4 is
		// blanked.
		if (position == maxCount) {
			holder.image.setVisibility(View.GONE);
			holder.image.setBackgroundResource(R.drawable.selvodor_default_no_bg);
			holder.mask.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.GONE);
		} else if(mList == null || position == mList.size()){
			holder.image.setImageResource(R.drawable.fd_icon_add_focused);
			holder.image.setBackgroundResource(R.drawable.selvodor_tab_bg_pressed);
			holder.deleteIcon.setVisibility(View.GONE);
			holder.mask.setVisibility(View.GONE);
		} else {
			ImageBean bean = mList.get(position);
			String path = bean.url;
    		// The larger side of the image view is squared and passed to
    		// GetImageHelper.decodeFile. If that yields no bitmap, the path is handed to
    		// setImageUrl instead.
    		int maxSize = Math.max(holder.image.getWidth(), holder.image.getHeight());
    		Bitmap bitmap = GetImageHelper.decodeFile(path,maxSize*maxSize);
    		if(bitmap!=null)
    			holder.image.setImageBitmap(bitmap);
    		else
    			holder.image.setImageUrl(path);
			holder.image.setBackgroundResource(R.drawable.selvodor_default_no_bg);
			// state selects the overlay: 0 shows no mask, 1 shows the mask with a progress bar, 2
			// shows no mask, and 3 shows the mask with error text whose tap calls onRetry for this
			// position.
			if(bean.state == 0){
				holder.mask.setVisibility(View.GONE);
				holder.deleteIcon.setVisibility(View.GONE);
			}else if(bean.state == 1){
				holder.mask.setVisibility(View.VISIBLE);
				holder.error.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.deleteIcon.setVisibility(View.GONE);
				// The listener is cleared so a recycled cell that last showed a failed upload no
				// longer triggers a retry.
				holder.mask.setOnClickListener(null);
			}else if(bean.state == 2){
				holder.mask.setVisibility(View.GONE);
				holder.deleteIcon.setVisibility(View.VISIBLE);
			}else if(bean.state == 3){
				holder.mask.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
				holder.error.setVisibility(View.VISIBLE);
				holder.deleteIcon.setVisibility(View.GONE);
				holder.mask.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mListener != null){
							mListener.onRetry(position);
						}
					}
				});
			}
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}

		// The delete listener is set again on every bind so it always reports the position
		// currently shown.
		holder.deleteIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.onDelete(position);
				}
			}
		});
	}

	/**
	 * 设置最多图片数量
	 * 
	 * @param maxCount
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	/**
	 * 设置显示item 样式
	 * 
	 * @param resId
	 */
	public void setItemLayoutResource(int resId) {
		this.mItemLayoutResource = resId;
	}
	
	private class Holder extends ViewHolder{
		JKUrlImageView image;
		ImageView deleteIcon;
		View mask;
		TextView error;
		ProgressBar progressBar;
		
		
		public Holder(View view) {
			deleteIcon = (ImageView) view.findViewById(R.id.img_delete_icon);
			image = (JKUrlImageView) view.findViewById(R.id.img_upload_image);
			mask = view.findViewById(R.id.layout_mask);
			error = (TextView) view.findViewById(R.id.tv_upload_error);
			progressBar = (ProgressBar) view.findViewById(R.id.upload_progress_bar);
			image.setRoundCornerViewFeature(10.0f);
		}
		
	}
	public interface OnUploadListener{
		public void onDelete(int position);
		public void onRetry(int position);
	}
}
