/*
 * Shows one medicine item's detail in a vertical pager. onCreate reads the item id from the extras
 * and requests the detail. onSuccess then checks the item's status and matched sku before filling
 * an info page, a detail page and, when certificate paths exist, a certificate page. The pager
 * adapter reads these fragments from fields while its count follows mFragmentList, so page order
 * is the order in which onSuccess first adds them. The cart and buy buttons open a PurchaseDialog
 * only after checkQuantity passes, and a dialog that is open when the user leaves is dismissed and
 * shown again on resume. EventBus events update the cart badge, re-request the detail when a timer
 * ends, or mark a refresh for the next resume.
 */
package com.taobao.selvodor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.business.MedicineBusinessNew;
import com.taobao.selvodor.b2b.event.CreateOrderEvent;
import com.taobao.selvodor.b2b.event.ShopCartCountEvent;
import com.taobao.selvodor.b2b.model.MedicineItem;
import com.taobao.selvodor.b2b.model.Sku;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.event.DetailTimerFinishEvent;
import com.taobao.alijk.fragment.MedicineAuthFragment;
import com.taobao.selvodor.fragment.MedicineInfoFragment;
import com.taobao.selvodor.fragment.MedicineMoreDetailFragment;
import com.taobao.selvodor.im.helper.OpenConversationHelper;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.uihelper.B2bStatusBarHelper;
import com.taobao.selvodor.uihelper.StatusBarHelper;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.view.DetailVerticalViewPager;
import com.taobao.alijk.view.PurchaseDialog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class MedicineDetailActivity extends DdtBaseActivity implements View.OnClickListener, IRemoteBusinessRequestListener {
	/**
	 * Extras key for the item id. Without it, mItemId stays empty and the request is still sent.
	 */
	public static final String PARAM_KEY_ITEM_ID = "itemId";

	private DetailVerticalViewPager mViewPager;
	private MedicineInfoFragment mMedicineInfoFragment;
	private MedicineMoreDetailFragment mMedicineDetailFragment;
	private MedicineAuthFragment mMedicineAuthFragment;

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();


	private PurchaseDialog mPurchaseDialog;
	private PurchaseDialog mUserLeaveHintDialog;

	private MedicineItem mItem;
	private Sku mSku;

	private TextView mCartCountView;

	private MedicineBusinessNew mBusiness;

	private String mItemId = "";
	private String mSellerNick;

	/**
	 * Set by CreateOrderEvent and consumed once by onResume.
	 */
	private boolean mRefreshOnResume = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setTranslucentStatus(this);
		B2bStatusBarHelper.setStatusBarLightMode(this);
		setContentView(R.layout.medicine_detail_layout);
		hideActionBar();
		initView();

		ViewGroup container = (ViewGroup) findViewById(R.id.content_container);
		setExcptionalViewContainer(container);

		// Sticky registration also delivers, right away, the last posted sticky event of each
		// subscribed type. The registration is removed in onDestroy.
		EventBus.getDefault().registerSticky(this);

		mBusiness = new MedicineBusinessNew();
		mBusiness.setRemoteBusinessRequestListener(this);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			mItemId = bundle.getString(PARAM_KEY_ITEM_ID,"");
		}

		// The request is sent only after the business object and its listener exist, because
		// sendRequest does nothing while mBusiness is null.
		sendRequest();
	}

	private void initView() {
		mViewPager = (DetailVerticalViewPager) findViewById(R.id.detail_viewpager);
		mViewPager.setAdapter(new DetailHomeAdapter(getSupportFragmentManager()));

		mCartCountView = (TextView) findViewById(R.id.cart_number_tv);


		findViewById(R.id.bar_btn1).setOnClickListener(this);
		findViewById(R.id.bar_btn2).setOnClickListener(this);
		findViewById(R.id.contact_shop_layout).setOnClickListener(this);
		findViewById(R.id.dialog_cert_layout).setOnClickListener(this);

		View backButton = findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

	}

	@Override
	public void onError(RemoteBusiness business, Object params, int what, MtopResponse msg) {
		dismissLoading();

		switch (what) {

			// medicine detail request
			case 1:

				showEmptyView(msg.getRetMsg());

				if (null != mMedicineInfoFragment) {
					mMedicineInfoFragment.setStoreInfo(null);
				}


				break;
		}
	}

	@Override
	public void onSuccess(RemoteBusiness business, Object params, int what, Object data) {
		dismissLoading();

		switch (what) {

			// medicine detail request
			case 1:
				if(null == data){
					showEmptyView("暂无商品信息，请稍后再试");
				}else{
					mItem = (MedicineItem)data;

					// Only status 0 or 1 continues; any other status replaces the page with the
					// not-on-sale view.
					if (mItem.status == 0 || mItem.status == 1) {
					} else {
						showEmptyView(getString(R.string.product_not_on_sale));
						return;
					}

					// An item with no sku matching the area also stops here. mSku is then null,
					// and checkQuantity later reports that case to the buttons.
					mSku = mItem.matchSkuDTO;
					if (null == mSku) {
						showEmptyView(getString(R.string.product_not_in_area));
						return;
					}

					hideAllExceptionView();

					// Fragments are created only once, so later responses (after a timer or resume
					// refresh) update the existing pages instead of adding duplicates to
					// mFragmentList.
					if (null == mMedicineInfoFragment) {
						mMedicineInfoFragment = new MedicineInfoFragment();
						mFragmentList.add(mMedicineInfoFragment);
					}

					mMedicineInfoFragment.setMedicine(mItem);
					if(null != mMedicineInfoFragment){
						mMedicineInfoFragment.setStoreInfo(mItem.shopInfoDTO);
					}

					if(null != mItem.shopInfoDTO && null != mItem.shopInfoDTO.sellerNick){
						mSellerNick = mItem.shopInfoDTO.sellerNick;
					}

					if (null == mMedicineDetailFragment) {
						mMedicineDetailFragment = new MedicineMoreDetailFragment();
						mFragmentList.add(mMedicineDetailFragment);
					}

					mMedicineDetailFragment.setDetailData(mItem.desc);

					if (!TextUtils.isEmpty(mItem.certificatePath)) {
						if (null == mMedicineAuthFragment) {
							mMedicineAuthFragment = new MedicineAuthFragment();
							mFragmentList.add(mMedicineAuthFragment);
						}

						// The certificate path is a comma-separated list; for example "a,b" gives
						// two urls, each added unchanged.
						String[] ids = mItem.certificatePath.split(",");
						List<String> urls = new ArrayList<String>();
						for(String id : ids){
							urls.add(id);
						}
						mMedicineAuthFragment.setPicUrls(urls);
					}

					// The adapter count is the size of mFragmentList, so this call is what makes
					// newly added pages appear.
					mViewPager.getAdapter().notifyDataSetChanged();

				}

		}
	}

	@Override
	public void onClick(View v) {

		if (null == v) {
			return;
		}

		int id = v.getId();

		if (id == R.id.bar_btn1) {

				UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "ItemDetail_ToShoppingCart_Button");
				// checkQuantity returns true when the purchase must be blocked, and it has already
				// shown the toast.
				if (checkQuantity()) {
					return;
				}

					mPurchaseDialog = new PurchaseDialog(this);
					mPurchaseDialog.setMedicineItemId(mItemId);
					// add-to-cart dialog
					mPurchaseDialog.setType(1);
					mPurchaseDialog.show();

		} else if (id == R.id.bar_btn2) {
				UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "ItemDetail_ToBuy_Button");

				if (checkQuantity()) {
					return;
				}
					mPurchaseDialog = new PurchaseDialog(this);
					mPurchaseDialog.setMedicineItemId(mItemId);
					// buy-now dialog
					mPurchaseDialog.setType(2);
					mPurchaseDialog.show();

		} else if (id == R.id.contact_shop_layout) {
				UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "ItemDetail_WangWang_Button");

					if (!TextUtils.isEmpty(mSellerNick)) {
						OpenConversationHelper.getInstance().openWwConversation(this, mSellerNick);

					}else{
						MessageUtils.showToast("暂无卖家旺旺，请稍后刷新重试");
					}

		} else if (id == R.id.dialog_cert_layout) {
				UTHelper.ctrlClicked("Page_SelvodorB2b_ItemDetail", "ItemDetail_ShoppingCart_Button");

				// The cart opens through a scheme URL, not a direct activity start.
				Util.openSelvodor(this, "alihealthb2b://page.alihealthb2b/shopCart",false);

		} else if (id == R.id.back_btn) {
				finish();
		}
	}

	/**
	 * With no sku, the purchase is blocked at once. When activeDTO is null, stock must reach both
	 * minPurchaseAmount and purchaseTimes; for example, quantity 5 with minPurchaseAmount 10 is
	 * blocked. When activeDTO is set, only purchaseTimes is compared, so quantity 5 with
	 * purchaseTimes 3 passes even if minPurchaseAmount is 10.
	 */
	private boolean checkQuantity() {
		boolean rst = false;

		if (null == mSku) {
			MessageUtils.showToast(R.string.product_not_in_area);
			rst = true;
		} else {
			if (null == mSku.activeDTO) {
				if (mSku.quantity < mItem.minPurchaseAmount || mSku.quantity < mItem.purchaseTimes) {
					MessageUtils.showToast("库存不足起购量");
					rst = true;
				}
			} else {
				if (mSku.quantity < mItem.purchaseTimes) {
					MessageUtils.showToast("库存不足起购量");
					rst = true;
				}
			}
		}

		return rst;
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(ShopCartCountEvent event) {
		if (null == event) {
			return;
		}

		// A zero or negative count hides the badge.
		if (event.count <= 0) {
			mCartCountView.setVisibility(View.GONE);
			return;
		}

		// Counts above 99 are capped; for example, 150 shows "99+".
		String count = event.count > 99 ? "99+" : String.valueOf(event.count);
		mCartCountView.setText(count);
		mCartCountView.setVisibility(View.VISIBLE);
	}

	public void onEventMainThread(DetailTimerFinishEvent event) {
		if (null != event) {
			sendRequest();
		}
	}

	public void onEventMainThread(CreateOrderEvent event) {
		mRefreshOnResume = true;
	}

	/**
	 * Shows the loading view, which onSuccess or onError dismisses.
	 */
	private void sendRequest() {
		if (null != mBusiness) {
			showLoading();
			mBusiness.getMedicineDetail(mItemId);
		}
	}

	@Override
	public String getPageName() {
			return "Page_SelvodorB2b_ItemDetail";
	}

	/**
	 * getItem maps positions to fields: 0 is the info page, 1 the detail page, and anything higher
	 * the certificate page. The first successful response always adds info and then detail before
	 * any certificate page, so these positions match the order of mFragmentList. Before any
	 * success the count is zero.
	 */
	public class DetailHomeAdapter extends FragmentPagerAdapter {


		public DetailHomeAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return mMedicineInfoFragment;
			} else if (position == 1) {
				return mMedicineDetailFragment;
			} else {
				return mMedicineAuthFragment;
			}
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The saved dialog is shown once and then forgotten, so later resumes do not reopen it.
		if (null != mUserLeaveHintDialog) {
			mUserLeaveHintDialog.show();
			mUserLeaveHintDialog = null;
		}

		// The flag is cleared before requesting, so one order event causes exactly one reload.
		if(mRefreshOnResume){
			mRefreshOnResume = false;
			sendRequest();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		// keep the open purchase dialog so it can be shown again on resume
		if (null != mPurchaseDialog && mPurchaseDialog.isShowing()) {
			// Only a dialog that is still showing is saved; it is dismissed now and shown again by
			// onResume.
			mUserLeaveHintDialog = mPurchaseDialog;
			mUserLeaveHintDialog.dismiss();
		}

	}


	/**
	 * Re-sends the detail request for the same mItemId.
	 */
	@Override
	public void onRefreshBtnClicked(View v) {
		sendRequest();
	}
}
