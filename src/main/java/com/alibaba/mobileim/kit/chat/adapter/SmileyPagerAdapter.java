/*
 * Pages prebuilt smiley grids in a ViewPager and fills their image cells lazily. Each page is a
 * LinearLayout of row LinearLayouts, and mSmileyTypeList gives the page's type by position.
 * instantiateItem binds the cells of a page from the URL list in mExpressionUrlMap for that same
 * position, then attaches the page. destroyItem detaches it and clears the same cells, so only
 * pages the pager keeps alive hold loaded images.
 */
package com.alibaba.mobileim.kit.chat.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.utility.OldVersionAdaptUtil;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmileyPagerAdapter extends BasePagerAdapter<LinearLayout> {
	private static final String TAG = "SmileyPagerAdapter";

	/**
	 * Keyed by page position, not by smiley type. Each list holds, in row-major cell order, either
	 * an image URL or a numeric drawable resource id as a string.
	 */
	private Map<Integer, List<String>> mExpressionUrlMap = new HashMap<Integer, List<String>>();
	/**
	 * One type per page position. Type 3 pages use their gif cell, and every other type uses the
	 * image cell, filled from a resource id.
	 */
	private List<Integer> mSmileyTypeList = new ArrayList<Integer>();

	public SmileyPagerAdapter(List<LinearLayout> data,
			List<Integer> smileyTypeList, Map<Integer, List<String>> expressions) {
		super(data);
		mSmileyTypeList = smileyTypeList;
		mExpressionUrlMap = expressions;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LinearLayout pager = data.get(position);
		WxLog.v(TAG, "destroyItem, pos = " + position + ",  pager = " + pager);
		container.removeView(pager);
		// Pages with no known type were never bound, so after removal there is nothing to clear.
		if (mSmileyTypeList == null || mSmileyTypeList.size() == 0
				|| position >= mSmileyTypeList.size()) {
			return;
		}
		int smileyType = mSmileyTypeList.get(position);
		int childCount = pager.getChildCount();

		for (int i = 0; i < childCount; i++) {
			LinearLayout horizontalView = (LinearLayout) pager.getChildAt(i);
			for (int j = 0; j < horizontalView.getChildCount(); j++) {
				View child = horizontalView.getChildAt(j);
				// Clears the same child the bind step used for this type: type 3 loads an
				// empty-URL config into the gif cell, and other types drop the image drawable.
				if (smileyType == 3) {
					WXNetworkImageView child_gif = (WXNetworkImageView) child
							.findViewById(R.id.gif);
					if (child_gif != null) {
						IMImageViewConfig baseImageViewConfig = new IMImageViewConfig(
								null);
						child_gif.setImageUrl(baseImageViewConfig);
					}
				} else {
					WXNetworkImageView child_image = (WXNetworkImageView) child
							.findViewById(R.id.image);
					if (child_image != null) {
						child_image.setImageDrawable(null);
					}
				}
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout pager = data.get(position);
		Object result = pager;
		WxLog.v(TAG, "instantiateItem, pos = " + position + ", pager = "
				+ pager);
		if (mSmileyTypeList == null || mSmileyTypeList.size() == 0
				|| position >= mSmileyTypeList.size()) {
			return result;
		}
		int smileyType = mSmileyTypeList.get(position);
		if (pager.getParent() != null) {
			((ViewGroup) pager.getParent()).removeView(pager);
		}
		// Entries are matched by page position. A page that has a type but no map entry gives null
		// here.
		List<String> gifUrlList = mExpressionUrlMap.get(position);
		for (int i = 0; i < pager.getChildCount(); i++) {
			LinearLayout horizontalView = (LinearLayout) pager.getChildAt(i);
			for (int j = 0; j < horizontalView.getChildCount(); j++) {
				View child = horizontalView.getChildAt(j);
				// The flat index assumes every row has the same cell count. With 7 cells per row,
				// row 1 column 2 maps to entry 7*1+2=9. Cells past the end of the list are left
				// untouched.
				if (horizontalView.getChildCount() * i + j < gifUrlList
						.size()) {
					String emojiUrl = gifUrlList.get(horizontalView
							.getChildCount() * i + j);
					if (smileyType == 3) {
						WXNetworkImageView child_gif = (WXNetworkImageView) child
								.findViewById(R.id.gif);
						if (child_gif != null) {
							// digits-only entries are drawable resource ids
							if (TextUtils.isDigitsOnly(emojiUrl)) {
								// For app id 3, a numeric entry is not used as a resource. The
								// cell instead shows the fixed add-expression drawable, centered
								// on a white rectangle background.
								if (YWChannel.getAppId() == 3) {
									child_gif
                                            .setBackgroundResource(R.drawable.aliwx_white_rectangle_bg);
									child_gif
											.setImageResource(R.drawable.tb_add_expression);
									child_gif
											.setScaleType(ImageView.ScaleType.CENTER);
									child_gif
											.setPlaceHoldDrawable(ContextCompat.getDrawable(IMChannel
													.getApplication(),
													R.drawable.tb_add_expression));
								} else {
									child_gif
											.setImageResource(Integer
													.valueOf(emojiUrl));
									child_gif
											.setPlaceHoldDrawable(ContextCompat.getDrawable(IMChannel
													.getApplication(), Integer
													.valueOf(emojiUrl)));

								}
							} else {
								// Remote URLs go through OldVersionAdaptUtil.httpsUrltoHttpUrl
								// before loading, and are scaled with FIT_CENTER, unlike the
								// CENTER used for the fixed drawable.
								emojiUrl = OldVersionAdaptUtil.httpsUrltoHttpUrl(emojiUrl);
								IMImageViewConfig baseImageViewConfig = new IMImageViewConfig(
										emojiUrl);
								child_gif.setImageUrl(baseImageViewConfig);
								child_gif.setScaleType(ImageView.ScaleType.FIT_CENTER);
							}
						}
					} else {
						WXNetworkImageView child_image = (WXNetworkImageView) child
								.findViewById(R.id.image);
						if (child_image != null) {
							// Non-gif pages treat every entry as an integer drawable resource id.
							child_image
									.setImageResource(Integer.valueOf(emojiUrl));
						}
					}
				}
			}
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(pager, params);
		return data.get(position);
	}
}
