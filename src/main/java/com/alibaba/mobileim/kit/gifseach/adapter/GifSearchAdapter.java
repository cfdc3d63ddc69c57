/*
 * Shows a list of GifModel entries as RecyclerView cells holding network images, and reports taps
 * by position. onCreateViewHolder inflates each cell and registers the adapter itself as its click
 * listener. onBindViewHolder stores the adapter position in the cell's tag and starts the image
 * load. onClick reads that tag back and passes it to the listener given to setOnItemClickListener.
 * The list is kept by reference, so the caller owns it and must notify the adapter after changing
 * it.
 */
package com.alibaba.mobileim.kit.gifseach.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.gifseach.model.GifModel;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.List;

/**
 * Gif表情的适配器。
 **/
public class GifSearchAdapter extends RecyclerView.Adapter<GifSearchAdapter.ViewHolder> implements View.OnClickListener{

    private static final String TAG = "GifSearchAdapter";
    private Context mContext;
    private List<GifModel> mGifList;
    /**
     * Null until setOnItemClickListener is called; while null, taps are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public GifSearchAdapter(Context context, List<GifModel> gifList) {
        this.mContext = context;
        this.mGifList = gifList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this.mContext).inflate(R.layout.aliwx_gif_search_item_layout,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        // One listener, the adapter, serves every cell and tells cells apart by the position tag
        // set in onBindViewHolder.
        convertView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rewritten on each bind because recycled views move to new positions; onClick casts this
        // tag to Integer.
        holder.itemView.setTag(position);
        GifModel item = mGifList.get(position);
        String path = item.getMain();
        int isAnimated=item.getIs_animated();
        if (!TextUtils.isEmpty(path)) {
            // The flag under the gif_iv key records whether the image has loaded: it is reset to
            // false for the recycled view and set to true by the success listener below.
            holder.gifView.setTag(R.id.gif_iv,false);
            holder.gifView.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
            holder.gifView.setSuccListener(new BaseImageLoadFeature.LoadSuccListener() {
                @Override
                public void onSuccess(ImageView imageView, String url, Drawable drawable, boolean fromeCache, Object... objects) {
                    WxLog.d(TAG, "gifsearch onsuccess:" +url);
                    imageView.setTag(R.id.gif_iv,true);
                }
            });
            //判断是否是真正的GIF
            if(isAnimated==1) {
                // An is_animated value of 1 selects image type 0; any other value, including 0,
                // selects type 1.
                holder.gifView.setImageUrl(new IMImageViewConfig(path).setImageType(0));
            }else{
                holder.gifView.setImageUrl(new IMImageViewConfig(path).setImageType(1));
            }
        } else {
            holder.gifView.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return mGifList == null ? 0 : mGifList.size() ;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        WXNetworkImageView gifView;

        public ViewHolder(View itemView) {
            super(itemView);
            gifView=(WXNetworkImageView)itemView.findViewById(R.id.gif_iv);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
