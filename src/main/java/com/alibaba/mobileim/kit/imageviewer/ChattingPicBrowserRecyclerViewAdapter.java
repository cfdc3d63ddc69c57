/*
 * Binds each BrowserPicInfo to a grid cell that loads its picture and, for videos, shows a
 * duration badge. The constructor derives one cell size from the screen width and the column
 * count. onBindViewHolder uses that size as the image height and default width, loads the url and
 * forwards taps, with the bound position, to the OnItemClickListener. ViewHolder looks up the
 * image, badge layout and duration text once per inflated cell so binds reuse them.
 */
package com.alibaba.mobileim.kit.imageviewer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.wxlib.util.TimeUtils;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ChattingPicBrowserRecyclerViewAdapter extends RecyclerView.Adapter<ChattingPicBrowserRecyclerViewAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Starting value only; the constructor always replaces it with the computed cell size.
     */
    private int width = 80;
    private ArrayList<ChattingPicBrowserActivity.BrowserPicInfo> picList;

    private OnItemClickListener clickListener;
    public ChattingPicBrowserRecyclerViewAdapter(Context context, ArrayList<ChattingPicBrowserActivity.BrowserPicInfo> picList, int spanCount, OnItemClickListener onClickListener){
        this.mContext = context;
        // The caller's list is kept by reference, so getItemCount and binds read whatever it holds
        // at that moment.
        this.picList = picList;
        // Screen width minus (spanCount - 1) gaps of 20 px, divided by spanCount.
        // For example, a 1080 px screen with 4 columns gives (1080 - 60) / 4 = 255.
        this.width = (DensityUtil.getScreenWidth() - (spanCount - 1) * 10 * 2 ) / spanCount ;
        this.clickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.aliwx_chatting_pic_browser_item,viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ChattingPicBrowserActivity.BrowserPicInfo info = picList.get(position);
        ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
        // The height is forced to the computed cell size only when the image already has layout
        // params; otherwise the layout file decides.
        if(layoutParams != null){
            layoutParams.height = width;
            viewHolder.imageView.setLayoutParams(layoutParams);
        }
        // Each image setting is applied again on every bind because a recycled holder still
        // carries the settings of its previous item.
        viewHolder.imageView.setEnable(true);
        viewHolder.imageView.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
        viewHolder.imageView.setIMErrorImageResId(R.drawable.aliwx_default_gallery_image_gray);
        viewHolder.imageView.setDefaultWidth(width);
        String url = info.picUrl;
        viewHolder.imageView.setImageUrl(new IMImageViewConfig(url).setAnimated(true));
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so one set later through
                // setClickListener also serves cells bound earlier; a null listener makes taps do
                // nothing.
                if(ChattingPicBrowserRecyclerViewAdapter.this.clickListener != null){
                    clickListener.onClick(v,position);
                }
            }
        });
        // Non-video items hide the badge explicitly, since a recycled holder may have shown it for
        // an earlier video.
        if(picList.get(position).isVideo){
            viewHolder.videoTipLayout.setVisibility(View.VISIBLE);
            viewHolder.videoDurationTextView.setText(TimeUtils.strToFormatTime(info.playTime, TimeUnit.SECONDS));
            caculateVideoTipLayoutSize(viewHolder.imageView,viewHolder.videoTipLayout);
        }else{
            viewHolder.videoTipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the image's layout width onto the badge and requests a new layout so the badge spans
     * the same width as the image.
     */
    private void caculateVideoTipLayoutSize(WXNetworkImageView imageView,RelativeLayout videoTipLayout) {
        videoTipLayout.getLayoutParams().width = imageView.getLayoutParams().width;
        videoTipLayout.requestLayout();
    }


    @Override
    public int getItemCount() {
        return picList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        WXNetworkImageView imageView;
        RelativeLayout videoTipLayout;
        TextView videoDurationTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (WXNetworkImageView) itemView.findViewById(R.id.image);
            videoTipLayout = (RelativeLayout) itemView.findViewById(R.id.video_tip_layout);
            videoDurationTextView = (TextView) itemView.findViewById(R.id.video_duration);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * ChattingPicBrowserActivity implements this, turning the position into its activity result.
     */
    public interface OnItemClickListener{
        void onClick(View view,int position);
    }
}
