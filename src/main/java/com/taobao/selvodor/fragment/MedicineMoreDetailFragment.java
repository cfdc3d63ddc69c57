/*
 * Renders HTML detail text in a padded TextView inside a ScrollView. Both onCreateView and
 * setDetailData call showDetail, so whichever of them runs second puts the text on screen; before
 * the view exists the data is only stored.
 */
package com.taobao.selvodor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 商品详情第二页：图文详情（商品desc，HTML）。数据可在视图创建前后到达
 */
public class MedicineMoreDetailFragment extends Fragment {
    private String mDetailData;
    private TextView mDetailView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mDetailView = new TextView(getContext());
        // Converts 12dp to pixels: for example, a density of 2.0 gives 24px of padding on each
        // side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mDetailView.setPadding(padding, padding, padding, padding);
        scrollView.addView(mDetailView);
        showDetail();
        return scrollView;
    }

    public void setDetailData(String detailData) {
        mDetailData = detailData;
        showDetail();
    }

    private void showDetail() {
        if (mDetailView != null) {
            // Null or empty detail shows the placeholder text instead of parsing HTML.
            mDetailView.setText(TextUtils.isEmpty(mDetailData) ? "暂无图文详情" : Html.fromHtml(mDetailData));
        }
    }
}
