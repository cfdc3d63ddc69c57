/*
 * Builds a debug screen: a grid of test-case buttons grouped under sticky category headers, plus
 * an action-bar spinner that switches the server environment. onCreate sets the layout, then
 * initActionBar wires the spinner and scan button, then initViews fills SamplesAdapter through
 * addTestCase before attaching it to the grid. Each case is a SampleItem holding a
 * TestCaseRunnable, and onItemClick runs it; a case whose activity class cannot be loaded stays in
 * the grid as a disabled button. Switching environment rewrites GlobalConfig, logs out and
 * registers mHandler with the auto-login helper, so a later message can lead to exitApplication
 * and its local exit broadcast.
 */
package com.taobao.selvodor.test;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.taobao.atlas.framework.Atlas;
import android.taobao.windvane.WindVaneSDK;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.ALog;

import com.briretec.bbclient.android.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.LocationSource;
import com.ta.utdid2.device.Device;
import com.ta.utdid2.device.DeviceInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.SPUInfo;
import com.taobao.selvodor.control.B2BUserInfoManager;
import com.taobao.selvodor.im.helper.ImManager;
import com.taobao.alijk.im.push.PushManager;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.storage.EnvironmentStorage;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.login.LoginAutoImpl;
import com.taobao.mobile.dipei.login.LoginUtil;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.tmall.wireless.ui.widget.TMToast;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.uc.webview.export.extension.UCCore;
import com.ut.mini.internal.UTTeamWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SwitchConfig;

/**
 * Serves both as the grid's item-click listener (onItemClick) and as a View click listener whose
 * onClick is empty.
 */
public class TestActivity extends DdtBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 环境
	 */
	private Spinner mEnvironment;
	private ArrayAdapter<String> environmentAdapter;
	/**
	 * Spinner entries by position: 0 is the default entry and changes nothing, and 1 to 3 map to
	 * DAILY, PREVIEW and ONLINE in the listener below.
	 */
	private String[] actions = {"默认", "日常", "预发", "线上"};
	/**
	 * Set only by onLogout, and checked by mHandler so an incoming message exits the app only
	 * after an environment switch has logged the user out.
	 */
	private boolean mIsLogout = false;
	private LoginUtil mLoginUtil ;
	/**
	 * Created on the activity's construction thread. Its only acted-on message is what == 2, and
	 * only while mIsLogout is true.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2:
					if (mIsLogout) { // 退出
						exitApplication();
					}
					break;
			}
		}
	};
	private SamplesAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selvodor_activity_test);
		mLoginUtil = new LoginUtil();
		initActionBar();
		initViews();
	}

	/**
	 * Replaces the base activity's custom action-bar view with the test layout holding the
	 * environment spinner. The spinner lookup goes through actionBar.getCustomView(), so
	 * setCustomView must run first.
	 */
	private void initActionBar() {
		hideActionBarCustomView();
		ActionBar actionBar = getSupportActionBar();
		actionBar.show();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.selvodor_actionbar_test);
		mEnvironment = (Spinner) actionBar.getCustomView().findViewById(R.id.environment_type);

		environmentAdapter = new ArrayAdapter<String>(this, R.layout.test_mode_spinner, actions);
		mEnvironment.setAdapter(environmentAdapter);
		// The spinner index is the current enum ordinal plus one, because position 0 is the "默认"
		// entry; the enum's first constant lands on position 1. If the listener fires for this
		// initial selection, switchEnvironment sees the same environment and returns at once, so
		// opening the screen does not log out.
		mEnvironment.setSelection(GlobalConfig.APP_ENVIRONMENT.ordinal() + 1, true);
		mEnvironment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions are taken straight from the actions array; adding or reordering
				// entries there requires matching cases here.
				switch (position) {
					case 0:
						break;
					case 1:
						switchEnvironment(GlobalConfig.AppEnvironment.DAILY);
						break;
					case 2:
						switchEnvironment(GlobalConfig.AppEnvironment.PREVIEW);

						break;
					case 3:
						switchEnvironment(GlobalConfig.AppEnvironment.ONLINE);

						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openScan();
			}
		});
	}

	/**
	 * The adapter must exist before addTestCase, since every case is added through the adapter
	 * field. Everything is added before setAdapter, so the grid gets the full list at once.
	 */
	private void initViews() {
		GridView caseGrid = (GridView) findViewById(R.id.test_grid_view);
		adapter = new SamplesAdapter();
		addTestCase();
		caseGrid.setAdapter(adapter);
		caseGrid.setOnItemClickListener(this);
	}

	/**
	 * The call order sets the grid order. Each category's cases are added together ("基础" first,
	 * then "webview", then "业务入口"), so each header id forms one unbroken run in the grid; adding a
	 * case to an earlier category at the end would split it.
	 */
	private void addTestCase() {
		openUserInfo();
		openTMLog();
		openMtopTest();
		openRapMock();
		openAutoTest();
		openUTTest();
		openLeakActivity();
		addLocation();
		openOrangeUrls();
		showImLast();

		openIm();
		openWebView();
		openH5JumpTest();
		addWeex();

		openMedicineDetail();
		openShopCart();
		openMedicineStoreDetail();
		openMedicineSearchResultDetail();
		openStoreQualificationDetail();
		openMerchantSettleActivity();

		adapter.addSample("spu弹窗", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				SPUInfo spuInfo = new SPUInfo();
				spuInfo.brand = "999感冒灵";
				spuInfo.manufacturer = "华润三九医药股份有限公司";
				spuInfo.pictUrl = "https://img.alicdn.com/imgextra/i4/TB1CMQtOFXXXXXzXXXXXXXXXXXX_!!2-item_pic.png";
				spuInfo.specification = "10g*9袋/盒";
				spuInfo.spuId = 1;
				spuInfo.title = "感冒灵颗粒";
			}
		}, "业务入口");
	}

	private void openShopCart() {
		adapter.addSample("购物车", "com.taobao.alijk.activity.ShopCartActivity", null, "业务入口");
	}

	private void openMedicineStoreDetail() {
		Bundle param = new Bundle();
		param.putString("BUNDLE_KEY_SHOP_ID", "100390443");
		adapter.addSample("店铺详情页", "com.taobao.selvodor.activity.MedicineStoreActivity", param, "业务入口");
	}


	private void openMedicineSearchResultDetail() {
		adapter.addSample("商品搜索结果页", "com.taobao.selvodor.activity.MedicineSearchResultActivity", null, "业务入口");
	}
	private void openStoreQualificationDetail() {
		Bundle param = new Bundle();
		param.putString("BUNDLE_KEY_SHOP_ID", "100390443");
		adapter.addSample("店铺资质页", "com.taobao.selvodor.activity.MedicineStoreQualificationActivity", param, "业务入口");
	}
	private void openMerchantSettleActivity() {
		Bundle param = new Bundle();
		adapter.addSample("商家入驻页", "com.taobao.selvodor.activity.MerchantSettleBasicInfoActivity", param, "业务入口");
	}
	/**
	 * Registers order and refund screens by class name with no extras, and adds a drug-detail case
	 * that opens a deep link.
	 */
	private void openMedicineDetail() {

		adapter.addSample("订单列表", "com.taobao.selvodor.activity.OrderListActivity", null, "业务入口");
		adapter.addSample("退款申请", "com.taobao.alijk.activity.OrderRefundRequestActivity", null, "业务入口");
		adapter.addSample("退款中", "com.taobao.alijk.activity.OrderRefundInfoActivity", null, "业务入口");
		adapter.addSample("下单", "com.taobao.selvodor.activity.OrderSettleActivity", null, "业务入口");
		adapter.addSample("订单详情", "com.taobao.selvodor.activity.OrderDetailActivity", null, "业务入口");
		adapter.addSample("药品详情", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				//跳转药品详情页
				String url = "alihealthb2b://page.alihealthb2b/medicineDetail?itemId=2300940842962";
				Util.openSelvodor(TestActivity.this, url, false);
			}
		}, "业务入口");
	}

	/**
	 * Shows the result of getDeviceInfo in a dialog whose body is a plain TextView built in code.
	 */
	private void openUserInfo() {
		adapter.addSample("用户/设备信息", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				TextView tv = new TextView(TestActivity.this);
				tv.setGravity(Gravity.LEFT);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				tv.setTextColor(0xFF333333);
				// Converts 12 dp to pixels by hand; at density 3.0 the padding is 36 px on every
				// side.
				int padding = (int) (getResources().getDisplayMetrics().density * 12);
				tv.setPadding(padding, padding, padding, padding);
				tv.setText(getDeviceInfo());

				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("用户/设备信息").setView(tv);
				builder.create().show();
			}
		});
	}

	/**
	 * Collects user id, user name, utdid, device id and IMEI as "Label: value" lines joined by
	 * newlines, with no newline after the last. The same text is also logged.
	 */
	private String getDeviceInfo() {
		StringBuffer sb = new StringBuffer();

		Device device = DeviceInfo.getDevice(this);
		sb.append("UserId: ").append(UserInfo.getInstance().getUserId()).append("\n");
		sb.append("UserName: ").append(UserInfo.getInstance().getUserName()).append("\n");
		sb.append("UtdId: ").append(device.getUtdid()).append("\n");
		sb.append("DeviceId: ").append(device.getDeviceId()).append("\n");
		sb.append("Imei: ").append(device.getImei());

		TaoLog.Logd(TAG, sb.toString());

		return sb.toString();
	}

	/**
	 * Adds four cases under the "webview" category: a free-form URL dialog, an environment check
	 * page, a log toggle and a preload debug page.
	 */
	private void openWebView() {
		adapter.addSample("健康WebView", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				showWebViewDialog();
			}
		}, "webview");
		adapter.addSample("webview环境检测", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				Util.openSelvodor(TestActivity.this, "http://wapp.waptest.taobao.com/src/checkEnv.html", false);
			}
		}, "webview");

		adapter.addSample("打开WindVane日志", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("WindVane日志");
				String[] modeState = new String[]{"开", "关"};
				// The dialog index follows the option array: 0 is "开" (on) and 1 is "关" (off). It
				// is preselected from the current WindVane log status, so an open dialog reflects
				// the live state.
				int currentSleepModeState = 0;
				if (!android.taobao.windvane.util.TaoLog.getLogStatus()) {
					currentSleepModeState = 1;
				}
				builder.setSingleChoiceItems(modeState, currentSleepModeState, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Each choice sets the WindVane log and the UC core log together and
						// toasts the result, then closes the dialog.
						switch (i) {
							case 0:
								WindVaneSDK.openLog(true);
								UCCore.setPrintLog(true);
								MessageUtils.showToast("调试日志已打开");
								break;
							case 1:
								WindVaneSDK.openLog(false);
								UCCore.setPrintLog(false);
								MessageUtils.showToast("调试日志已关闭");
								break;
						}
						dialogInterface.dismiss();
					}
				});
				builder.show();
			}
		}, "webview");
		adapter.addSample("预加载调试", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				String url = "http://wapp.m.taobao.com/app/windvane/package.html";
				Util.openSelvodor(TestActivity.this, url, false);
			}
		}, "webview");
	}

	/**
	 * Opens the LeakCanary leak list if that class can be loaded in this build; otherwise a
	 * ClassNotFoundException leads to a long toast.
	 */
	private void openLeakActivity() {
		adapter.addSample("内存泄露", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				try {
					// Prefers the Atlas delegate class loader when present, since classes outside
					// the main bundle may only be visible through it, and falls back to this
					// activity's loader.
					ClassLoader loader = Atlas.getInstance().getDelegateClassLoader() != null ? Atlas.getInstance().getDelegateClassLoader() : TestActivity.this.getClassLoader();
					Class monitorClass = loader.loadClass("com.squareup.leakcanary.internal.DisplayLeakActivity");
					if (monitorClass != null) {
						startActivity(new Intent(TestActivity.this, monitorClass));
					}
				} catch (ClassNotFoundException e) {
					TMToast.makeText(getApplicationContext(), "此包未集成监控工具", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Reassigned each time showWebViewDialog runs, and read by that dialog's Ok handler, so the
	 * handler always reads the EditText most recently created.
	 */
	private EditText webViewEdit;

	/**
	 * Prefills the input with a default page URL and places the cursor at its end, so the user can
	 * append parameters. Ok opens the text as typed, without trimming, unlike openWeexUrls.
	 */
	private void showWebViewDialog() {
		final String httpPre = "http://h5.m.taobao.com/mlapp/cart.html?cartFrom=briretec_b2c&hiddenTopBar=true";
		webViewEdit = new EditText(this);
		webViewEdit.setLines(4);
		webViewEdit.setHint("网址");
		webViewEdit.setText(httpPre);
		webViewEdit.setSelection(httpPre.length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("输入URL").setIcon(android.R.drawable.ic_dialog_info).setView(webViewEdit)
				.setNegativeButton("Cancel", null);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String downUrl = webViewEdit.getText().toString();
				Util.openSelvodor(TestActivity.this, downUrl, false);
			}
		});
		builder.show();
	}

	private void openH5JumpTest() {
		adapter.addSample("H5Jump", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				String url = "http://www.taobao.com/market/dd/demo.php";
				if (url == null || url.equals("")) {
					return;
				}
				// Resolves the URL to an Intent through the resource locator and starts it
				// directly, rather than going through openSelvodor as the other web cases do.
				Intent mIntent = com.taobao.selvodor.reslocator.Util.getIntent(TestActivity.this, url, false);
				startActivity(mIntent);
			}
		}, "webview");
	}


	/**
	 * Toggles plaintext mtop traffic for packet capture. "开" turns both the SPDY and SPDY-SSL
	 * switches off, and "关" turns both back on.
	 */
	private void openMtopTest() {
		adapter.addSample("开启抓包", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("mtop 明文");
				String[] modeState = new String[]{"开", "关"};
				// The preselected item is 1 ("关") while SSL is on, because plaintext capture is
				// off in that state; otherwise it is 0.
				int currentSleepModeState = 0;
				if (SwitchConfig.getInstance().isGlobalSpdySslSwitchOpen()) {
					currentSleepModeState = 1;
				}
				builder.setSingleChoiceItems(modeState, currentSleepModeState, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
							case 0:
								SwitchConfig.getInstance().setGlobalSpdySwitchOpen(false);
								SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(false);
								break;
							case 1:
								SwitchConfig.getInstance().setGlobalSpdySwitchOpen(true);
								SwitchConfig.getInstance().setGlobalSpdySslSwitchOpen(true);
								break;
						}
						dialogInterface.dismiss();
					}
				});
				builder.show();
			}

		});
	}

	/**
	 * Toggles GlobalConfig.RAP_MOCK_ENABLE and stores the new value under "RAP_MOCK_ENABLE" in the
	 * private "RAP_MOCK" preferences.
	 */
	private void openRapMock() {
		adapter.addSample("打开Rap Mock", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("打开Rap Mock");
				String[] modeState = new String[]{"开", "关"};
				// Index 0 ("开") when mocking is enabled, 1 ("关") otherwise.
				int currentSleepModeState = GlobalConfig.RAP_MOCK_ENABLE ? 0 : 1;
				builder.setSingleChoiceItems(modeState, currentSleepModeState, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
							case 0:
								GlobalConfig.RAP_MOCK_ENABLE = true;
								break;
							case 1:
								GlobalConfig.RAP_MOCK_ENABLE = false;
								break;
						}
						// Runs after the switch, so the stored value is the one just chosen.
						// commit() writes synchronously on the UI thread before the dialog closes.
						SharedPreferences sp = getSharedPreferences("RAP_MOCK", Context.MODE_PRIVATE);
						sp.edit().putBoolean("RAP_MOCK_ENABLE", GlobalConfig.RAP_MOCK_ENABLE).commit();
						dialogInterface.dismiss();
					}
				});
				builder.show();
			}

		});
	}

	/**
	 * The toggle sets GlobalConfig.AUTO_TEST_ENABLE only in memory; unlike the Rap Mock toggle,
	 * this handler writes nothing to preferences. A batch-test screen is added after it under the
	 * default category.
	 */
	private void openAutoTest() {
		adapter.addSample("打开自动化测试", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("自动化测试");
				String[] modeState = new String[]{"开", "关"};
				int currentSleepModeState = GlobalConfig.AUTO_TEST_ENABLE ? 0 : 1;
				builder.setSingleChoiceItems(modeState, currentSleepModeState, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						switch (i) {
							case 0:
								GlobalConfig.AUTO_TEST_ENABLE = true;
								break;
							case 1:
								GlobalConfig.AUTO_TEST_ENABLE = false;
								break;
						}
						dialogInterface.dismiss();
					}
				});
				builder.show();
			}

		});
		adapter.addSample("批量测试", "com.taobao.selvodor.activity.AutoBatchTestActivity", new Bundle());
	}

	/**
	 * The preselected item comes from TBSdkLog.isPrintLog(): 0 when printing, 1 otherwise.
	 */
	private void openTMLog() {
		adapter.addSample("打开网络日志", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("网络日志");
				String[] modeState = new String[]{"开", "关"};
				int currentSleepModeState = 0;
				if (!TBSdkLog.isPrintLog()) {
					currentSleepModeState = 1;
				}
				builder.setSingleChoiceItems(modeState, currentSleepModeState, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Both choices set TBSdkLog's TLog flag and ALog's TLog flag to the same
						// value: index 0 sets both to false, index 1 sets both to true.
						switch (i) {
							case 0:
								TBSdkLog.setTLogEnabled(false);
								ALog.setUseTlog(false);
								break;
							case 1:
								TBSdkLog.setTLogEnabled(true);
								ALog.setUseTlog(true);
								break;
						}
						dialogInterface.dismiss();
					}
				});
				builder.show();
			}

		});

	}

	/**
	 * Starts UT real-time debugging keyed by the current user id, then shows the validation-page
	 * URL with that id appended.
	 */
	private void openUTTest() {
		adapter.addSample("UT埋点实时调试", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				String userId = UserInfo.getInstance().getUserId();
				Map<String, String> debugParams = new HashMap<String, String>();
				debugParams.put("debug_api_url", "http://ut-debug.example/online/UploadRecords.do");
				// A null user id is put into the map as-is, and string concatenation shows it as
				// "null" in the dialog message.
				debugParams.put("debug_key", userId);
				debugParams.put("debug_sampling_option", "true");

				UTTeamWork.getInstance().turnOnRealTimeDebug(debugParams);
				String message = "请在PC浏览器输入下方url开始UT埋点验证：" + "\nhttp://ut-debug.example/online/realtimeValidation.htm?dk=" + userId;
				MessageUtils.showDialog(TestActivity.this, "埋点验证", message, null, false);
			}

		});
	}

	/**
	 * Simulates an incoming push. The entered text is a page path appended to the in-app scheme
	 * inside the message's url attribute, and an empty entry falls back to a preset portal path.
	 */
	private void showImLast() {
		adapter.addSample("通知模拟", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				final EditText inputServer = new EditText(TestActivity.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("Server").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer)
					   .setNegativeButton("Cancel", null);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String url = inputServer.getText().toString();

						if (TextUtils.isEmpty(url)) {
							url = "portal?tabTag=plus&memberUserId=1606240000122064";
						}
						// customAttrs is itself a JSON string nested inside the outer JSON, so its
						// quotes are escaped twice. It carries the target url, needLogin "0" and
						// the current login nick. The whole string is passed to
						// PushManager.dispatchMsg as if it had arrived from the server.
						String msg = "{\"content\":\" \u901A\u77E5\u6D4B\u8BD5\u5185\u5BB9\u5185\u5BB9\",\"customAttrs\":\"{\\\"url\\\" : \\\"selvodor:\\/\\/page.selvodor\\/" + url + "\\\" , \\\"needLogin\\\" : \\\"0\\\" , \\\"nickName\\\" : \\\"" + Login.getNick() + "\\\"}\",\"customType\":1,\"itemName\":\"示例应用\",\"url\":null}";
						PushManager.getInstance().dispatchMsg(TestActivity.this, msg);
					}
				});
				builder.show();
			}

		});
	}

	/**
	 * Opens a chat conversation with the user id typed into the dialog. An empty entry does
	 * nothing, and the dialog still closes.
	 */
	private void openIm() {
		adapter.addSample("聊天旺旺", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				final EditText inputServer = new EditText(TestActivity.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
				builder.setTitle("Server").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer)
					   .setNegativeButton("Cancel", null);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						final String userID = inputServer.getText().toString();

						if (!TextUtils.isEmpty(userID)) {
							ImManager.getInstance().OpenConversation(TestActivity.this, userID, "cntaobao");
						}
					}
				});
				builder.show();
			}

		});
	}

	private void openScan() {


	}

	private void openOrangeUrls() {
		adapter.addSample("orangeUrl", "com.taobao.selvodor.test.TestOrangeUrlAcitivity", null);
	}

	/**
	 * Adds three Weex entries. Each opens openWeexUrls prefilled with a preset template URL that
	 * can be edited before it is opened.
	 */
	private void addWeex() {
		adapter.addSample("入驻资质", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				String url = "alihealthb2b://page.alihealthb2b/bsTrend?_wx_tpl=http://203.0.113.10:8080/dist/pages/b2b_import_step_2.weex.js&refreshEnable=true" + "&type=new" + "&ent=1";
				openWeexUrls(url);

				// Shows the stored B2B user's property, company name and city code in one toast,
				// separated by spaces, while the URL dialog is already on screen.
				MessageUtils.showToast(B2BUserInfoManager.getInstance().getProperty() + " " + B2BUserInfoManager.getInstance().getCompanyName() + " " + B2BUserInfoManager.getInstance().getCityCode());
			}

		}, "业务入口");
		adapter.addSample("入驻信息", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				String url = "alihealthb2b://page.alihealthb2b/bsTrend?_wx_tpl=http://203.0.113.10:8080/dist/pages/ent_import_info.weex.js&refreshEnable=true";
				openWeexUrls(url);
			}

		}, "业务入口");

		adapter.addSample("weexIndex", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				String url = "alihealthb2b://page.alihealthb2b/bsTrend?_wx_tpl=http://203.0.113.10:8080/dist/pages/index.weex.js&type=new&refreshEnable=true";
				openWeexUrls(url);

			}

		}, "业务入口");


	}

	/**
	 * Shows an editable two-line field prefilled with the given URL and the cursor at its end. On
	 * Ok, the text is trimmed and opened through openSelvodor. The final copies let the anonymous
	 * listener use these values.
	 */
	private void openWeexUrls(String inte) {
		final String fInte = inte;
		EditText editText = new EditText(this);
		editText.setLines(2);
		editText.setHint("weex url");
		editText.setText(fInte);
		editText.setSelection(fInte.length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("输入URL").setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setNegativeButton("Cancel", null);
		final EditText finalEditText = editText;
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String downUrl = finalEditText.getText().toString().trim();
				Util.openSelvodor(TestActivity.this, downUrl, false);
			}
		});
		builder.show();
	}

	/**
	 * Asks LocationManager for one update and reports the result as a toast.
	 */
	private void addLocation() {
		adapter.addSample("定位", new TestCaseRunnable() {
			@Override
			public void run(String title, HashMap<String, Object> param) {
				LocationManager.getInstance().updateLocation(new LocationSource.OnLocationChangedListener() {
					@Override
					public void onLocationChanged(Location location) {
						// A null location gets a failure toast. Null is never an instance of
						// AMapLocation, so the branch below is skipped for it.
						if (location == null) {
							MessageUtils.showToast("定位失败");
						}
						if (location instanceof AMapLocation) {
							AMapLocation amapLocation = (AMapLocation) location;
							// A non-zero error code means failure, and the toast shows the code
							// and its message. Code 0 shows the resolved address. A non-null
							// location of another class shows nothing.
							if (amapLocation.getErrorCode() != 0) {
								MessageUtils.showToast("定位失败:" + amapLocation.getErrorCode() + " " + amapLocation.getErrorInfo());
							} else {
								MessageUtils.showToast(amapLocation.getAddress());
							}
						}
					}
				});
			}
		});
	}


	/**
	 * Items without a runnable are buttons whose class failed to load; getView disables them, and
	 * the null check keeps a click from reaching them.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SampleItem item = (SampleItem) adapter.getItem(position);
		if (item.runnable != null) {
			item.runnable.run(item.title, item.param);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Exits early when the chosen environment equals the current one, so reselecting the same
	 * entry neither logs out nor persists anything. Otherwise it updates GlobalConfig, persists
	 * the choice, swaps the API base URL, logs out and registers mHandler with the auto-login
	 * helper.
	 */
	private void switchEnvironment(GlobalConfig.AppEnvironment environment) {
		TaoLog.Logd(TestActivity.class.getSimpleName(), "GlobalConfig.APP_ENVIRONMENT:" + GlobalConfig.APP_ENVIRONMENT + ":" + environment);
		if (GlobalConfig.APP_ENVIRONMENT == environment) {
			return;
		}
		GlobalConfig.APP_ENVIRONMENT = environment;
		EnvironmentStorage.getInstance().setEnvironment(environment);
		// Each constant selects its own base-URL string resource. A constant with no case here
		// keeps the previous API_BASE_URL.
		switch (GlobalConfig.APP_ENVIRONMENT) {
			case DAILY:
				GlobalConfig.API_BASE_URL = getString(R.string.daily_url);
				break;
			case PREVIEW:
				GlobalConfig.API_BASE_URL = getString(R.string.preview_url);
				break;
			case ONLINE:
				GlobalConfig.API_BASE_URL = getString(R.string.online_url);
				break;
		}

		// onLogout must run before the handler is registered, so that mIsLogout is already true by
		// the time any message reaches mHandler.
		onLogout();
		LoginAutoImpl loginAutoImpl = LoginAutoImpl.getInstance(this);
		loginAutoImpl.addLoadedListener(mHandler);
	}

	/**
	 * Records the logout click for statistics, raises mIsLogout for mHandler, then calls
	 * LoginUtil.setWeedOut with null.
	 */
	private void onLogout() {
		// 用户退出
		TBS.Page.ctrlClicked(CT.Button, "设置退出账号");
		mIsLogout = true;
		mLoginUtil.setWeedOut(null);
	}

	private void exitApplication() {
		// The exit receivers are registered first. The broadcast is then delayed by 500 ms, so
		// they are in place before "local_exit_selvodor" is sent. LocalBroadcastManager delivers it
		// within this process only.
		ExitHandler.getInstance().registerReceivers();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).sendBroadcast(new Intent("local_exit_selvodor"));
			}
		}, 500);
	}

	/**
	 * Holds the test cases in insertion order. Each cell is a button titled with the case name,
	 * and each header is the case's category text.
	 */
	public class SamplesAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
		private final List<SampleItem> samples = new ArrayList<SampleItem>();

		/**
		 * The overloads without a category put the case under "基础".
		 */
		public void addSample(String title, TestCaseRunnable runnable) {
			addSample(title, runnable, "基础");
		}

		public void addSample(String title, TestCaseRunnable runnable, String category) {
			samples.add(new SampleItem(title, category, runnable));
		}

		public void addSample(final String title, final String className, final Bundle bundle) {
			addSample(title, className, bundle, "基础");
		}

		/**
		 * Adds a case that opens an activity by class name, but first checks that the class loads.
		 * The loader choice matches the leak case: the Atlas delegate loader if present, else this
		 * activity's loader. If the class is missing, the stack trace is printed and the case is
		 * still added with a null runnable, so it shows as a disabled button.
		 */
		public void addSample(final String title, final String className, final Bundle bundle, String category) {
			Class cls = null;
			try {
				if (Atlas.getInstance().getDelegateClassLoader() != null) {
					cls = Atlas.getInstance().getDelegateClassLoader().loadClass(className);
				} else {
					cls = TestActivity.this.getClassLoader().loadClass(className);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (cls != null) {
				addSample(title, new TestCaseRunnable() {
					@Override
					public void run(String title, HashMap<String, Object> param) {
						// The navigation helper is given the class name rather than the loaded
						// Class, so cls serves only as the existence check above.
						ActivityJumpUtil.getInstance().switchPanel(TestActivity.this, className, bundle);
					}
				}, category);
			} else {
				addSample(title, null, category);
			}
		}

		@Override
		public int getCount() {
			return samples.size();
		}

		@Override
		public Object getItem(int position) {
			return samples.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SampleItem item = (SampleItem) getItem(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.selvodor_adapter_test_item, parent, false);
			}
			Button btnItem = (Button) convertView.findViewById(R.id.test_case_btn);
			btnItem.setText(item.title);
			// Disabled when the runnable is null, which happens only when a class-name case failed
			// to load.
			btnItem.setEnabled(item.runnable != null);
			return convertView;
		}

		/**
		 * Uses the category string's hash, so every item in one category gets the same header id;
		 * this is how cells are grouped under one header.
		 */
		@Override
		public long getHeaderId(int position) {
			SampleItem item = (SampleItem) getItem(position);
			return item.category.hashCode();
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			SampleItem module = (SampleItem) getItem(position);
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.selvodor_adapter_test_header, parent, false);
			}
			TextView header = (TextView) convertView.findViewById(R.id.test_case_header);
			header.setText(module.category);
			return convertView;
		}
	}

	/**
	 * One grid entry. runnable may be null, and category decides which header the entry falls
	 * under.
	 */
	private static class SampleItem {
		public SampleItem(String t, String c, TestCaseRunnable r) {
			title = t;
			runnable = r;
			category = c;
		}

		/**
		 * Never assigned in this activity, so every runnable receives null as its param argument.
		 */
		HashMap<String, Object> param = null;
		String title;
		TestCaseRunnable runnable;
		String category;
	}

	/**
	 * The callback a grid button runs, called from onItemClick with the item's title and param.
	 */
	private interface TestCaseRunnable {
		void run(String title, HashMap<String, Object> param);
	}

}
