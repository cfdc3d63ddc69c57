/*
 * Feeds a grid with one image per URL from BlockEditModeUtil's no-password detail data, copied
 * once in the constructor. getView makes a new ImageView for each call and loads its URL clipped
 * to a 40 dp square.
 */
package com.alipay.android.app.flybird.ui.window.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.ui.quickpay.util.ImageLoader;
import com.alipay.android.app.ui.quickpay.util.UIPropUtil;

import java.util.ArrayList;
import java.util.List;

public class NoPwdAppGridAdapter extends BaseAdapter {
    
    private Activity mContext;
    private List<String> noPwdAppUrlList = new ArrayList<String>();
    
    public NoPwdAppGridAdapter(Activity context) {
        // Copied once here; later changes to the source data are not seen by this adapter.
        JSONArray mPwdAppData = BlockEditModeUtil.getInstance().getNoPwdDetailData();        
        if( mPwdAppData != null ){
            int length  = mPwdAppData.length();
            for(int i=0;i<length;i++){
                noPwdAppUrlList.add(mPwdAppData.getString(i));     
            }
        }        
        mContext = context;
    }

    
    @Override
    public int getCount() {        
        return noPwdAppUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are addressed only by position; getItem and getItemId return fixed values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // convertView is ignored, so each call creates a new view.
      ImageView imageView = new ImageView(mContext);
      // A position past the list, or a null URL, yields an empty ImageView.
      if(noPwdAppUrlList.size() > position ){
          String url =noPwdAppUrlList.get(position);           
          if(url != null){
              // 40 dp scaled by UIPropUtil.getDp, e.g. a factor of 3 gives 120 px per side.
              int r = (int) (40*UIPropUtil.getDp(mContext));
              int[] wh = new int[]{r,r};
              ImageLoader.ClipsInfo clips = new ImageLoader.ClipsInfo();
              clips.setWh(wh);
              UIPropUtil.loadImage(imageView, url, false, clips, "");   
          }
      }
      return imageView;
    }
    

}
