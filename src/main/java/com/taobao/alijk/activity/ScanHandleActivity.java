/*
 * Takes a scanned code's url and type from the launching intent, resolves it either locally or
 * through QcodeParserBusiness on the server, then opens the page the result points to and closes
 * itself. onCreate checks the input and picks the drug or general parse request. Replies come back
 * through the IRemoteBusinessRequestListener callbacks. A parse reply goes to parserScanResult,
 * which stores it and may send a follow-up shop search whose reply goes to parserSearchResult. A
 * network failure keeps the failed request in mNetWorkApiID so the refresh button can resend it.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.QcodeParserBusiness;
import com.taobao.selvodor.business.out.QcodeDrugOutData;
import com.taobao.selvodor.business.out.QcodeParserApiSelvodorOutData;
import com.taobao.selvodor.business.out.QcodeSearchApiSelvodorOutData;
import com.taobao.selvodor.qcode.ScanHelper;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.IExceptionalView;
import com.taobao.selvodor.view.JkExceptionView;
import com.taobao.diandian.util.StringUtils;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.TBS;

import mtopsdk.mtop.domain.MtopResponse;

public class ScanHandleActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener {

	public static final String BUNDLE_URL = "url";
	public static final String BUNDLE_TYPE = "type";
	private String mUrl;
	private int mType;
	private String mShopId;
	private QcodeParserBusiness mBusiness;
	/**
	 * Request that last failed with a network error; it is kept for one retry from
	 * onRefreshBtnClicked and cleared after it.
	 */
	private RemoteBusiness mNetWorkApiID;
	private QcodeParserApiSelvodorOutData mQcodeParserApiSelvodorOutData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddt_scanresult);
		showActionBar(getString(R.string.selvodor_app_name));
		
		Intent intent = getIntent();
		if (intent != null) {
			mUrl = intent.getStringExtra(BUNDLE_URL);
			mType = intent.getIntExtra(BUNDLE_TYPE, -1);
			mShopId = intent.getStringExtra("shopId");
		}
		// An empty url, or a type below zero (including the -1 default of getIntExtra), shows an
		// illegal-request toast and closes the page before any view or request is set up.
		if (StringUtils.isEmpty(mUrl) || mType < 0) {
			MessageUtils.showToast("非法请求");
			finish();
			return;
		}
		IExceptionalView netErrorView = new JkExceptionView((ViewGroup) findViewById(R.id.default_content), JkExceptionView.ExceptionViewType.NETERROR);
		setNetErrorView(netErrorView);
		showLoading();
		//因为药品二维码需要接口有些许不同，所以开始的时候就要区分
		if (mType == 2)
		{
			requstDrugCodeData();	
		}else{
			requstOtherData();
		}
		
	}
	
	/**
	 * 请求服务器解析药品二维码
	 */
	private void requstDrugCodeData() {
		// A code that ScanHelper opens itself, or an http url in the daily environment, is handled
		// locally and the page closes; only the rest reach the server.
		if(ScanHelper.getInstance().openMtlCodeScan(mType, mUrl) 
				|| isOpenUrlScan(mUrl)) {
			finish();
			return;
		}
		if (mBusiness == null)
		{
			mBusiness = new QcodeParserBusiness(getApplication());
			mBusiness.setRemoteBusinessRequestListener(this);
		}
		mBusiness.drugQcodeScanParser(mUrl);
	}
	
	/**
	 * 请求服务器解析非药品二维码
	 */
	private void requstOtherData() {
		if(ScanHelper.getInstance().openMtlCodeScan(mType, mUrl) 
				|| isOpenUrlScan(mUrl)) {
			finish();
			return;
		}
		if (mBusiness == null) {
			mBusiness = new QcodeParserBusiness(getApplication());
			mBusiness.setRemoteBusinessRequestListener(this);
		}
		mBusiness.qcodeScanParser(mUrl, mType);
	}

	/**
	 * 在DAILY环境直接打开以http开头的url
	 * @return true: 已直接打开url
 	 */
	private boolean isOpenUrlScan(String url) {
		// url is non-empty here because onCreate rejects an empty one; outside the daily
		// environment this returns false, so the server parses the code.
		if (GlobalConfig.AppEnvironment.DAILY == GlobalConfig.APP_ENVIRONMENT && url.startsWith("http")) {
			Util.openSelvodor(this, mUrl, false);
			return true;
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This activity created the business object and registered itself as its listener, so it
		// releases it here.
		if (mBusiness != null) {
			mBusiness.destroy();
			mBusiness = null;
		}
		mNetWorkApiID = null;
		mUrl = null;
	}
	
	@Override
	public void retryRequest() {
	}
	
	@Override
	public void onLoginFailed() {
		MessageUtils.showToast("登录失败，请重新登录之后再试");
		mLoginUtil.login(null);
	}
	@Override
	public void onError(RemoteBusiness request, Object context, int action, MtopResponse stringData) {
		dismissLoading();
		if (ErrorNetCheck(stringData)) {
			mNetWorkApiID = request;
			showNetErrorView();
		} else {
			MessageUtils.showToast(stringData.getRetMsg());
			finish();
		}
		
	}
	
	@Override
	public void onSuccess(RemoteBusiness request, Object context, int action, Object object) {
		dismissLoading();
		if (object == null) {
			finish();
			return;
		}
		// Replies for actions 3 and 5 are parse results and replies for action 4 are search
		// results; any other action is ignored.
		switch (action) {
		case 3:
		case 5:
			QcodeParserApiSelvodorOutData data = (QcodeParserApiSelvodorOutData) object;
			parserScanResult(data);
			break;
		case 4:
			QcodeSearchApiSelvodorOutData searchdata = (QcodeSearchApiSelvodorOutData) object;
			parserSearchResult(searchdata);
			break;
		}
	}
	
	/**
	 * 解析 {@link QcodeSearchApiSelvodorOutData} 结果
	 * @param searchdata
	 */
	private void parserSearchResult(QcodeSearchApiSelvodorOutData searchdata) {
		// mQcodeParserApiSelvodorOutData is read below. It is set by parserScanResult, which sends
		// this search.
		int searchCount = searchdata.getTotalCountInt();
		// The launch extras are reused when present, so the next page also gets the original url,
		// type and shopId keys alongside the ones added here.
		Bundle bundle = new Bundle();
		if (getIntent().getExtras() != null) {
			bundle = getIntent().getExtras();
		}
		// Only a total of exactly 1 opens a detail page; a total of 0 or 3, for example, goes to
		// the search page, as does a total of 1 with an empty item list.
		if (searchCount == 1) {
			if (searchdata.getItemList().size() <= 0) {
				jumpNewSearch(mQcodeParserApiSelvodorOutData.getSpuId(), mQcodeParserApiSelvodorOutData.getTitle(), mQcodeParserApiSelvodorOutData.getH5url());
				return;
			}
			long shopId = 0;
			long medicineId = 0;
			// A missing or non-numeric shop id such as "abc" makes Long.valueOf throw and leaves
			// the id at 0; the item id is handled the same way.
			try {
				shopId = Long.valueOf(mShopId);
			} catch (Exception e) {
			}
			try {
				medicineId = Long.valueOf(((QcodeDrugOutData) searchdata.getItemList().get(0)).getItemId());
			} catch (Exception e) {
			}
			bundle.putLong("shop_id", shopId);
			bundle.putLong("medicine_id", medicineId);
			bundle.putString("itemId", String.valueOf(medicineId));
			setResult(RESULT_OK);
			//药品二维码且有H5地址时，通过浏览器打开商品详情
			if (mType == 2 && !TextUtils.isEmpty(mQcodeParserApiSelvodorOutData.getH5url())) {
				bundle.putString(getString(R.string.browser_init_url), mQcodeParserApiSelvodorOutData.getH5url());
				bundle.putString("targetClass", "com.taobao.selvodor.activity.MedicineDetailActivity");
				ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.webview.BrowserActivity", bundle);
			}else{
				ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.activity.MedicineDetailActivity", bundle);
			}
			
			finish();
		} else {
			jumpNewSearch(mQcodeParserApiSelvodorOutData.getSpuId(), mQcodeParserApiSelvodorOutData.getTitle(), mQcodeParserApiSelvodorOutData.getH5url());
		}
	}
	
	/**
	 * 解析 {@link QcodeParserApiSelvodorOutData} 结果
	 * @param data
	 */
	private void parserScanResult(QcodeParserApiSelvodorOutData data) {
		// Stored first so that a later search reply can fall back to this reply's spuId, title and
		// h5 url.
		mQcodeParserApiSelvodorOutData = data;
		String spuId = data.getSpuId();
		String name = data.getTitle();
		String h5Url = data.getH5url();
		// Drug codes pass the reply's result field as the url, with an empty spuId and keyword; if
		// result is empty, jumpNewSearch opens the native search page instead.
		if (mType == 2) {
			jumpNewSearch("", "", data.result);
		} else if (mType == 1) {
			// The follow-up search needs both a spuId and the intent's shop id, and its reply
			// arrives in onSuccess; if either is missing, the search page opens directly.
			if (!TextUtils.isEmpty(spuId) && !TextUtils.isEmpty(mShopId)) {
				mBusiness.getMedicineByShopIdAndKey(mShopId, spuId);
			} else {
				jumpNewSearch(spuId, name, h5Url);
			}
		} else {
			// Other types resolve to a shop: a returned shop id opens the store page under both
			// shop-id keys, otherwise the scanned url itself is opened.
			String shopId = data.getShopId();
			if (!TextUtils.isEmpty(shopId)) {
				Bundle bundle = new Bundle();
				if (getIntent().getExtras() != null) {
					bundle = getIntent().getExtras();
				}
				bundle.putString("shop_id", shopId);
				bundle.putString("BUNDLE_KEY_SHOP_ID", shopId);
				ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.activity.MedicineStoreActivity", bundle);
				finish();
			} else {
				if (!TextUtils.isEmpty(mUrl)) {
					Util.openSelvodor(this, mUrl, false);
					finish();
					return;
				}
			}
		}
	}
	
	/**
	 * 跳转到搜索结果页面
	 * @param spuId
	 * @param name
	 * @param url
	 */
	private void jumpNewSearch(String spuId, String name, String url) {
		Bundle bundle = new Bundle();
		if (getIntent().getExtras() != null) {
			bundle = getIntent().getExtras();
		}
		// For drug codes spuId and keyword can be empty strings, and the shop id from the intent
		// may be null.
		bundle.putString("spuId", spuId);
		bundle.putString("keyword", name);
		bundle.putString("BUNDLE_KEY_SHOP_ID", mShopId);
		bundle.putString("BUNDLE_KEY_SHOP_KEYWORD", name);
		bundle.putLong("startTime", System.currentTimeMillis());

		// Only drug codes with a url go through the browser. targetClass names the page behind it.
		if (!TextUtils.isEmpty(url) && mType == 2) {
			bundle.putString(getString(R.string.browser_init_url), url);
			bundle.putString("targetClass", "com.taobao.selvodor.activity.MedicineSearchResultActivity");
			ActivityJumpUtil.getInstance().switchPanel(ScanHandleActivity.this, "com.taobao.selvodor.webview.BrowserActivity", bundle);
			finish();
		} else {
			// Both branches open the same search page and then close this one; they differ only in
			// tracking, since without a shop id an AppMonitor timing stat begins and with one a
			// TBS event is committed.
			if (TextUtils.isEmpty(mShopId)) {
				bundle.putLong("startTime", System.currentTimeMillis());
				ActivityJumpUtil.getInstance().switchPanel(ScanHandleActivity.this, "com.taobao.selvodor.activity.MedicineSearchResultActivity", bundle);
				AppMonitor.Stat.begin("Page_Search_Result", "consume_time", "jump_time");
			} else {
				bundle.putLong("startTime", System.currentTimeMillis());
				ActivityJumpUtil.getInstance().switchPanel(ScanHandleActivity.this, "com.taobao.selvodor.activity.MedicineSearchResultActivity", bundle);
				TBS.Ext.commitEvent("ScanHandleActivity", 3107, Long.valueOf(System.currentTimeMillis()), "start", null);
			}
			finish();
		}
	}
	
	@Override
	public void onRefreshBtnClicked(View v) {
		// Each stored failure can be resent only once, because mNetWorkApiID is cleared after
		// resending; with nothing to retry, a toast is shown and the page closes.
		if (mBusiness != null && mNetWorkApiID != null) {
			showLoading();
			mNetWorkApiID.retryRequest();
			mNetWorkApiID = null;
		} else {
			MessageUtils.showToast("请求失败，请稍候再试");
			finish();
		}
		
	}
	
	@Override
	public String getPageName() {
		return "Page_DianDian_扫码解析";
	}
}
