/*
 * Shows a list of images, one row per URL in the current list. setPicUrls swaps in a new list and
 * refreshes the rows once the view exists.
 */
package com.taobao.alijk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.BaseFragment;
import com.taobao.alijk.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class MedicineAuthFragment extends BaseFragment{

	/**
	 * Starts empty, so the list shows no rows until URLs are set.
	 */
	private List<String> mPicUrls = new ArrayList<String>();
	
	private BaseAdapter mPicAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		skipUT(true);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.medicine_auth_fragment_layout, container, false);
        ListView simpleList = (ListView)view.findViewById(R.id.auth_pic_list);
        mPicAdapter = new AuthPicAdapter();
        simpleList.setAdapter(mPicAdapter);
        return view;
	}
	
	/**
	 * A null argument keeps the current list. The caller's list is stored by reference, so its
	 * later changes appear on the next refresh. Before onCreateView there is no adapter yet, but
	 * the stored list is still used once the adapter is created.
	 */
	public void setPicUrls(List<String> urls){
		if (urls != null){
			mPicUrls = urls;
		}
		if (mPicAdapter != null){
			mPicAdapter.notifyDataSetChanged();
		}
	}

	class AuthPicAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mPicUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflates a row and its holder only when no recycled view is offered; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null){
				convertView = inflater.inflate(R.layout.medicine_auth_item_layout, null);
				Holder h = new Holder();
				h.imageView = (JKUrlImageView) convertView.findViewById(R.id.image_view);
				convertView.setTag(h);
			}
			Holder h = (Holder) convertView.getTag();
			h.imageView.setImageUrl(mPicUrls.get(position));
			return convertView;
		}
		
	}
	class Holder{
		JKUrlImageView imageView;
	}
	
}
