/*
 * Shows a microphone volume level by switching among seven volume drawables, picking one from the
 * integer rate passed to updateVolumRate.
 */
package com.alibaba.mobileim.kit.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;

public class MicView extends ImageView {
	private int[] resArray = new int[] {R.drawable.wxvolume_0, R.drawable.wxvolume_1,
			R.drawable.wxvolume_2, R.drawable.wxvolume_3, R.drawable.wxvolume_4, R.drawable.wxvolume_5, R.drawable.wxvolume_6};
	
	private double volumRate;
	
	public MicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public MicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MicView(Context context) {
		super(context);
		init();
	}
	
	
	private void init(){
		volumRate = 0.5;
	}
	
	/**
	 * The rate is clamped to 0..10 and then capped at the last array index, so rates 6 through 10
	 * all show the final drawable. For example, rate 8 becomes 6 and rate -3 becomes 0.
	 */
	public void updateVolumRate(int rate){
        if(rate < 0){
            rate = 0;
        }else if(rate > 10){
            rate = 10;
        }
	    volumRate = rate;
		volumRate = volumRate > resArray.length - 1 ? resArray.length - 1 : volumRate;
		setImageResource(resArray[(int)volumRate]);
	}
	
	public void toggleRecord(){
		
	}
	
}
