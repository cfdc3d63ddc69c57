/*
 * A compound row that inflates its layout into itself and holds a title text, an image and a
 * clickable container. The constructor runs initView before setSelect can be used, so the view
 * references are set by then.
 */
package com.taobao.selvodor.view.selecthospital;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

/**
 * 选择标题的view
 */
public class SelectTitleView extends LinearLayout implements OnClickListener{

	public LinearLayout mLlSelect;
	public TextView mTvSelect;
	public ImageView mIvSelect;
	
	public Context mContext;
	public SelectTitleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	/**
	 * 设置选择标题
	 * @param title
	 */
	public void setSelect(String title){
		mTvSelect.setText(title);
	}

	private void initView() {
		// Because this view is passed as the root, the layout is attached to this LinearLayout and
		// mainView is this view itself.
		View mainView= inflate(mContext,R.layout.select_title_view, this);
		mLlSelect = (LinearLayout) mainView.findViewById(R.id.select_title_layout);
		mTvSelect = (TextView) mainView.findViewById(R.id.select_title);
		mIvSelect =  (ImageView) mainView.findViewById(R.id.select_title_iv);
		// Clicks on the container go to onClick below.
		mLlSelect.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_title_layout:
			
			break;

		default:
			break;
		}
	}
	
}
