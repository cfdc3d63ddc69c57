/*
 * Pages a fixed list of prebuilt LinearLayout smiley pages in a ViewPager. Each position maps
 * straight to the page at that index in data, which is added on instantiate and removed on
 * destroy.
 */
package com.alibaba.mobileim.kit.chat.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class OuterSmileyPagerAdapter extends BasePagerAdapter<LinearLayout> {
	public OuterSmileyPagerAdapter(List<LinearLayout> data) {
		super(data);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LinearLayout pager = data.get(position);
		container.removeView(pager);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout pager = data.get(position);
		// A View can have only one parent, so a page still attached elsewhere is detached first.
		// Otherwise addView would throw IllegalStateException.
		if (pager.getParent() != null) {
			((ViewGroup) pager.getParent()).removeView(pager);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(pager, params);
		return data.get(position);
	}

}
