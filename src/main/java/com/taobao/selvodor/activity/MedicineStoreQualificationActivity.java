/*
 * Shows a shop's qualification page as a pull-to-refresh list whose header holds the shop name,
 * delivery type, minimum order amount and an optional announcement. The base list activity gets
 * the list from getListView, the content from getContentView and a presenter built from the intent
 * extras from producePresenter. updateStoreDetailInfo fills the header from a
 * StoreQualificationInfo. Photo events arrive through EventBus only while the activity is resumed,
 * and each one opens a gallery at the given position.
 */
package com.taobao.selvodor.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.business.out.StoreQualificationInfo;
import com.taobao.selvodor.event.MedicineStoreQualificationPhotoEvent;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.presenter.MedicineStoreQualificationListPresenter;
import com.taobao.selvodor.utils.PriceUtils;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

import de.greenrobot.event.EventBus;

public class MedicineStoreQualificationActivity extends BaseListActivityView<MedicineStoreQualificationListPresenter, TMPullToRefreshListView> {
    private View contentView;
    private TMPullToRefreshListView pullToRefreshListView;
    private TextView title;
    private TextView subTitle;
    private TextView min;
    private View headerView;
    private TextView announcementTv;
    /**
     * Gallery URLs, copied from the first photo event and reused for every later one.
     */
    private String[] picArrayCache;

    @Override
    protected TMPullToRefreshListView getListView() {
        return pullToRefreshListView;
    }

    @Override
    protected MedicineStoreQualificationListPresenter producePresenter() {
        return new MedicineStoreQualificationListPresenter(this, getIntent().getExtras());
    }

    @Override
    protected boolean requireLogin() {
        return false;
    }

    /**
     * The title is set by showActionBar in getContentView instead.
     */
    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected boolean requireNetWorkAtLoaing() {
        return true;
    }

    @Override
    protected CustomActionBar.Style getActionBarType() {
        return null;
    }

    @Override
    protected View getContentView() {
        showActionBar(getString(R.string.selvodor_b2b_store_detail));
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_b2b_store_qualification_layout, null);
        pullToRefreshListView = (TMPullToRefreshListView) contentView.findViewById(R.id.selvodor_b2b_store_qualification_list_view);
        // The header is inflated on its own and added to the list below, so it scrolls with the
        // list rows.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.selvodor_b2b_store_qualification_header, null);
        title = (TextView)headerView.findViewById(R.id.selvodor_b2b_store_header_text);
        announcementTv = ((TextView)headerView.findViewById(R.id.announcement_tv));
        subTitle = (TextView)headerView.findViewById(R.id.selvodor_b2b_store_header_subtitle);
        min = (TextView)headerView.findViewById(R.id.selvodor_b2b_store_header_min);
        pullToRefreshListView.addHeaderView(headerView);
        return contentView;
    }

    /**
     * Null info leaves the previous header text in place. Otherwise the minimum amount goes
     * through PriceUtils.formatPriceFen2Yuan before the currency string is appended, and the
     * announcement row is hidden when the text is null or empty.
     */
    public void updateStoreDetailInfo(StoreQualificationInfo info){
        if (info != null) {
            title.setText(info.shopName);
            subTitle.setText(getString(R.string.selvodor_b2b_store_delivery)+info.logisticsTypeStr);
            min.setText(PriceUtils.formatPriceFen2Yuan(info.minStartMoney) + getString(R.string.selvodor_b2b_store_currency));
            if (TextUtils.isEmpty(info.announcement)) {
                announcementTv.setVisibility(View.GONE);
            } else {
                announcementTv.setVisibility(View.VISIBLE);
                announcementTv.setText(info.announcement);
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted photo event while this activity is
     * registered. The URL array is built only once, from the first event, so later events change
     * only the starting position given to the gallery.
     */
    public void onEventMainThread (final MedicineStoreQualificationPhotoEvent event) {
        if (picArrayCache == null) {
            int length = event.pics.size();
            picArrayCache = new String[length];
            for (int i = 0; i < length; i ++) {
                picArrayCache[i] = event.pics.get(i);
            }
        }
        JKGalleryActivity.start(this, picArrayCache, event.position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so photo events posted while paused are not delivered
        // here.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onPause() {
        // The guard keeps unregister from running for a subscriber that is not registered, for
        // example if onPause comes without a matching registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_ShopQualification";
    }
}
