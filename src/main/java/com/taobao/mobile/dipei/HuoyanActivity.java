/*
 * Hosts the code-scanning screen and decides what happens to each decoded code. MaFragment calls
 * handleMa with every result. In simple mode the text goes back through ScanHelper. Otherwise the
 * code is checked against the allowed types and routed to Util.openSelvodor or to another
 * activity, which receives the intent extras plus url and type. The screen closes on a non-OK
 * result from an activity started for result, on a ScanControlEvent of type 1, or on back. The
 * EventBus registration in onCreate is paired with the unregister in onDestroy.
 */
package com.taobao.mobile.dipei;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.event.ScanControlEvent;
import com.taobao.selvodor.qcode.ParserHelper;
import com.taobao.selvodor.qcode.ScanHelper;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class HuoyanActivity extends DdtBaseActivity implements MaFragment.MaHandleInterface{

    /**
     * Request codes for the two start-for-result routes; onActivityResult closes this screen when
     * either returns anything other than RESULT_OK.
     */
    private static final int REQUEST_CODE_SCANHANDLE = 1001; //正常处理
	public static final int REQUEST_CODE_SCANHANDLE_DIABETE = 1002; //处理糖尿病相关功能，跳转比较特殊
	public static final String KEY_FROM_TYPE = "_from_"; //处理来源、入口
	public static final String KEY_HANDLE_PAGE = "KEY_HANDLE_PAGE"; //处理的入口activity，不能识别时准备跳转
	public static final String KEY_SIMPLE_MODE = "KEY_SIMPLE_MODE"; //简单模式，返回后直接关闭当前

	public static final String BUNDLE_URL = "url";
	public static final String BUNDLE_TYPE = "type";
	public static final String BUNDLE_DEVICE_MODEL = "device_model";
	public static final String BUNDLE_DEVICE_TYPE = "device_type";
	public static final String BUNDLE_DEVICE_SUPPLY = "device_supply";

	public static final String KEY_SUPPORT_MA_TYPE = "support_ma_type";

	/**
	 * When true, any non-empty decoded text goes to Util.openSelvodor whatever its prefix.
	 */
	private boolean mIsOpenSelvodor = false;  //仅仅打开阿里健康的时候为true
	private boolean simpleMode = false;
	/**
	 * Holds the numeric types from handleMa (1 product, 2 medicine, 3 QR or other); null or empty
	 * accepts every type.
	 */
	private int[] mSupportMaType; //支持的ma类型，不在其中的需要提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kakalib_demo_activity_main);
		if(getIntent()!=null && getIntent().getExtras()!=null){
			Bundle extras = getIntent().getExtras();
			mIsOpenSelvodor = extras.getBoolean("is_open_selvodor", false);
			simpleMode = extras.getBoolean(KEY_SIMPLE_MODE, false);
			mSupportMaType = extras.getIntArray(KEY_SUPPORT_MA_TYPE);
		}
		TaoLog.Logd(TAG, "isOpenSelvodor="+ mIsOpenSelvodor + " simpleMode=" + simpleMode + " supportMaType=" + Arrays.toString(mSupportMaType));
		initActionBar();
		EventBus.getDefault().register(this);
	}

	private void initActionBar(){
		showActionBar(getString(R.string.title_qcode));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setOptionMenuEnabled(menu, false);
		return super.onCreateOptionsMenu(menu);
	}



	@Override
	public void handleMa(MaResult result) {
		// Simple mode skips type filtering and routing and closes right away; onBackPressed
		// reports cancel instead.
		if(simpleMode){
			ScanHelper.getInstance().success(result.getText(), result.getType());
			finish();
		}else {
			//处理结果（即结果解析+跳转）
			String decodeResult = result.getText();

			// Maps MaType to a number: product 1, medicine 2, QR 3. Any other MaType keeps the
			// default 3, so it is filtered and routed like a QR code.
			int type = 3;
			if (result.getType() == MaType.MEDICINE) {
				type = 2;
			} else if (result.getType() == MaType.PRODUCT) {
				type = 1;
			} else if (result.getType() == MaType.QR) {
				type = 3;
			}
			// A rejected type shows a tip and returns, leaving the screen open for further frames.
			if(!isMaSupport(type)){
				alertSupportInfo();
				TaoLog.Logw(TAG, "ma type not support:"+type);
				return;
			}

			// Text starting with Util.getScheme(), or any non-empty text when opened with
			// is_open_selvodor, goes to Util.openSelvodor and skips the extras-based routing.
			if (!TextUtils.isEmpty(decodeResult) && (mIsOpenSelvodor || decodeResult.startsWith(Util.getScheme()))) {
				Util.openSelvodor(HuoyanActivity.this, decodeResult, false);
			} else {
				TaoLog.Logi(TAG, "decodeResult=" + decodeResult);
				Intent intent = getIntent();
				// Without extras nothing is started and the screen stays open.
				if (intent != null && intent.getExtras() != null) {
					Bundle bundle = intent.getExtras();
					// The bundle passed on carries the caller's extras plus the decoded url and
					// numeric type.
					bundle.putString(BUNDLE_URL, decodeResult);
					bundle.putInt(BUNDLE_TYPE, type);

					// A custom handler page wins over fromType routing; if it cannot be found, the
					// exception is only printed and the screen stays open.
					String customActivity = bundle.getString(KEY_HANDLE_PAGE);
					if (!TextUtils.isEmpty(customActivity)) { //有了自定义的，直接走
						TaoLog.Logd(TAG, "goto custom handleActivity:" + customActivity);
						try {
							ActivityJumpUtil.getInstance().switchPanel(HuoyanActivity.this, customActivity, bundle);
						}catch (ActivityNotFoundException e){e.printStackTrace();} //Activity 找不到
					} else {
						// getInt yields 0 when the key is absent, which falls into the normal
						// route.
						int fromType = bundle.getInt(KEY_FROM_TYPE);
						//目前5，7有特殊处理
						if (fromType == 5 || fromType == 7) {
							// fromType 5 starts for result and keeps this screen open until
							// onActivityResult; fromType 7 starts without a result and closes
							// immediately.
							if (fromType == 5) {//处理糖尿病相关功能，跳转比较特殊
								ActivityJumpUtil.getInstance().switchPanelForResult(HuoyanActivity.this, "com.taobao.selvodor.activity.DiabeteScanHandleActivity", bundle, REQUEST_CODE_SCANHANDLE_DIABETE);
							}
							if (fromType == 7) {
								// 跳转到IcQcodeBindDeviceActivity
								TaoLog.Logd(TAG, "type is: " + fromType);
								ActivityJumpUtil.getInstance().switchPanel(HuoyanActivity.this, "com.taobao.selvodor.activity.IcQcodeBindDeviceActivity", bundle);
								finish();
							}
						} else { //其他入口走正常流程
							// A QR code (type 3) closes this screen at once; product and medicine
							// codes wait and stay open only if the result is RESULT_OK.
							ActivityJumpUtil.getInstance().switchPanelForResult(HuoyanActivity.this, "com.taobao.alijk.activity.ScanHandleActivity", bundle, REQUEST_CODE_SCANHANDLE);
							if (type == 3) { //Qr码跳转后关闭当前页
								finish();
							}
						}
					}
				}
			}
		}
	}


	/**
	 * EventBus delivers this on the main thread because of the registration in onCreate; only
	 * eventType 1 closes the scanner, and other types are ignored.
	 */
	public void onEventMainThread(ScanControlEvent event) {
		//停止扫描请求，
		if(event.eventType == 1){
			finish();
		}
	}

	private void alertSupportInfo(){
		if(getIntent() != null){
			// A toast appears only when the caller supplied ExtraTipMsg; otherwise a rejection is
			// only logged.
			String tipMsg = getIntent().getStringExtra("ExtraTipMsg");
			if(!TextUtils.isEmpty(tipMsg)){
				MessageUtils.showToast("仅支持"+tipMsg);
			}
		}


	}

	/**
	 * Linear search; for example {1, 2} rejects a QR code (type 3) and accepts a medicine code
	 * (type 2).
	 */
	private boolean isMaSupport(int type){
		if(mSupportMaType == null || mSupportMaType.length == 0){
			return true;
		}
		for(int tt: mSupportMaType){
			if(tt == type){
				return true;
			}
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		if(simpleMode){
			// Pairs with success() in handleMa so ScanHelper always hears an outcome in simple
			// mode.
			ScanHelper.getInstance().cancel();
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode ==REQUEST_CODE_SCANHANDLE || requestCode ==REQUEST_CODE_SCANHANDLE_DIABETE){
			if(resultCode != RESULT_OK){ //返回非OK时关闭当前页
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		// Cleared after teardown; MaFragment reads its camera bundle from ParserHelper.
		ParserHelper.clearContext();
	}

	@Override
	public String getPageName() {
		return "Page_DianDian_\u626b\u7801";
	}
}
