/*
 * Hosts a secure web view that loads a URL taken from the launching intent, and reacts to page and
 * login events that arrive as handler messages. The URL filter and the login utility both post to
 * the same SafeHandler. handleMessage turns each message code into a navigation, a reload, a
 * change to the progress overlay or an error dialog. The static networkError flag decides whether
 * page-start messages may show the overlay, and every instance shares it. Lifecycle callbacks pass
 * pause, resume and destroy on to the web view, and destroy also unregisters the login listener.
 */
package com.taobao.mobile.dipei;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.DianUrlUtils;
import com.taobao.selvodor.webview.AlipayUrlFilter;
import com.taobao.selvodor.webview.CommonSecurityWebView;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.NativeWebView.UrlFilter;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.TBDialog;

public class AlipayActivity extends DdtBaseActivity implements Handler.Callback {

    public static final String Alipay_URL = "alipay_url";
    public static final String FROM = "from";
    public static final int FROM_BOUGHTLIST = 1;
    public static final int FROM_DETAIL = 0;
    /**
     * Static, so its value carries over between instances of this activity; code 402 sets it false
     * and the next 401 sets it back to true.
     */
    public static boolean networkError = true;
    private CommonSecurityWebView alipayWebView;
    private Context context;
    private UrlFilter filter;
    private Handler handler;
    private View progressLayout;
    private TBDialog securityDialog;
    private TBDialog sslDialog;
    private ImageButton refreshButton = null;

    /**
     * The empty default is overwritten in onCreate by getStringExtra, which gives null when the
     * extra is absent; a null URL means nothing is loaded.
     */
    private String intoUrl = "";
    /**
     * Stays -1 when the intent has no FROM extra; only the dialog buttons compare it, against
     * FROM_DETAIL.
     */
    private int from = -1;

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the press-down of the back key; it starts the portal activity without
        // finishing this one, and returns true so the event goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Bundle bundle = new Bundle();
            bundle.putString("IMFROM", "TcAlipay");
            Intent intent = new Intent();
            intent.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "Page_DianDian_\u652f\u4ed8\u5b9d";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_alipay);
        Intent intent = getIntent();
        context = this;
        // The same handler goes to the URL filter and the login utility, so all their events end
        // up in handleMessage.
        handler = new SafeHandler(this);
        intoUrl = intent.getStringExtra(Alipay_URL);
        from = intent.getIntExtra(FROM, -1);
        alipayWebView = (CommonSecurityWebView) findViewById(R.id.webview);
        refreshButton = (ImageButton) findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the progress overlay is visible, taps are ignored, so repeated taps do not
                // restart a load already in progress.
                if (progressLayout.getVisibility() != View.VISIBLE) {
                    alipayWebView.reload();
                }
            }
        });
        filter = new AlipayUrlFilter(handler, getApplicationContext());
        alipayWebView.setFilter(filter);
        if (intoUrl != null) {
            TaoLog.Logd("Taobao", "alipayUrl :" + intoUrl);
            // The URL is logged as received, then rewritten by dealScheme before it is loaded.
            intoUrl = DianUrlUtils.dealScheme(intoUrl);
            alipayWebView.loadUrl(intoUrl);
        }
        progressLayout = findViewById(R.id.progressLayout);
        // Undone in onDestroy, before the web view is destroyed.
        mLoginUtil.addLoadedListener(handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After onDestroy nulls the web view, late messages are swallowed; returning true tells
        // the Handler that no further handling is needed.
        if (alipayWebView == null || !alipayWebView.isAlive()) {
            return true;
        }
        switch (msg.what) {
            // Codes 1106, 1104 and 1103 all open the portal activity with its profile tab
            // selected.
            case 1106:
                Bundle bundle = new Bundle();
                bundle.putString("PortalActivity.tab", "profile");
                Intent intent1 = new Intent();
                intent1.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case 1104:
            case 1103:
                Bundle bundle2 = new Bundle();
                bundle2.putString("PortalActivity.tab", "profile");
                Intent intent12 = new Intent();
                intent12.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
                intent12.putExtras(bundle2);
                startActivity(intent12);
                break;

            case 1102:
                this.finish();
                break;

            case 1105:
                // The new instance gets no extras, so its intoUrl is null and it loads nothing
                // when created.
                startActivity(new Intent(AlipayActivity.this, AlipayActivity.class));
                break;

            case 400:
                // After a 402 has cleared networkError, later 400s leave the overlay hidden until
                // a 401 resets the flag.
                if (networkError) {
                    progressLayout.bringToFront();
                    progressLayout.setVisibility(View.VISIBLE);
                }
                break;

            case 401:
                // Both branches hide the overlay, and the else branch also restores networkError;
                // for example a 402 sets it false and the following 401 sets it true, so the next
                // 400 can show the overlay again.
                if (networkError) {
                    progressLayout.setVisibility(View.GONE);
                } else {
                    networkError = true;
                    progressLayout.setVisibility(View.GONE);
                }
                // The fade-in runs only when the view starts INVISIBLE; fill-after keeps it at
                // full alpha once the 400 ms animation ends.
                if (alipayWebView.getVisibility() == View.INVISIBLE) {
                    AlphaAnimation ani = new AlphaAnimation(0.0f, 1.0f);
                    ani.setDuration(400);
                    ani.setFillAfter(true);
                    alipayWebView.startAnimation(ani);
                    alipayWebView.setVisibility(View.VISIBLE);
                }

                break;
            case 402:
                // Android 2.2 上错误码为400时，提示使用安全支付
                if (Build.VERSION.SDK_INT == 8 && msg.arg1 == 400) {
                    networkError = false;
                    progressLayout.setVisibility(View.GONE);
                    String errorStr = getString(R.string.ddt_use_security_pay);
                    showSecurityPayDialog(errorStr);
                } else {
                    networkError = false;
                    progressLayout.setVisibility(View.GONE);
                    String errorStr = "网络连接失败，请稍候再试";
                    showErrorDialog(errorStr);
                }
                break;

            case 1:
                // 输入sid之后重新请求
                String sid = (String) msg.obj;
                // A redirect URL recorded by the filter takes priority; otherwise the current page
                // URL is reloaded with its sid replaced by the one in msg.obj.
                if (filter.getRedirectUrl() != null) {
                    alipayWebView.loadUrl(filter.getRedirectUrl());
                } else {
                    alipayWebView.loadUrl(Constants.changeUrlSid(alipayWebView.getUrl(), sid));
                }
                break;

            case 2:
                // Unlike the codes above, this opens the portal with no tab extra.
                Intent portalIntent = new Intent();
                portalIntent.setClassName("com.citic21.user", "com.taobao.selvodor.activity.PortalActivity");
                startActivity(portalIntent);
                break;
            default:
                break;
        }
        // Handled codes return false.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Nulling the web view after destroying it makes handleMessage ignore any message that is
        // still queued.
        refreshButton = null;
        mLoginUtil.deleteLoadedListener(handler);
        if (alipayWebView != null) {
            alipayWebView.destroy();
            alipayWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefreshBtnClicked(View view) {

    }

    @Override
    protected void onPause() {
        // The null check is needed because onDestroy nulls the web view.
        if (alipayWebView != null) {
            alipayWebView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The title is set again on every resume, before super.onResume runs.
        TextView titileView = ((TextView) findViewById(R.id.title_textview));
        titileView.setText("\u652f\u4ed8\u5b9d");
        super.onResume();
        if (alipayWebView != null) {
            alipayWebView.resume();
        }
    }

    /**
     * The dialog is built once and reused, so its title and message come from the first call and a
     * later errorStr is not shown. The buttons are set again on each call and both dismiss and
     * finish, and show runs only when the dialog is not already visible.
     */
    private void showErrorDialog(String errorStr) {
        if (sslDialog == null) {
            sslDialog = new TBDialog(this, "\u8b66\u544a", errorStr);
        }
        sslDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sslDialog.dismiss();
                finish();
            }
        });
        sslDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sslDialog.dismiss();
                if (from == FROM_DETAIL) {
                    finish();
                } else {
                    finish();
                }
            }
        });

        if (!sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    /**
     * Same pattern as showErrorDialog, but with its own dialog field, so the two messages never
     * share an instance.
     */
    private void showSecurityPayDialog(String errorStr) {
        if (securityDialog == null) {
            securityDialog = new TBDialog(this, "\u8b66\u544a", errorStr);
        }
        securityDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securityDialog.dismiss();
                finish();
            }
        });
        securityDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securityDialog.dismiss();
                if (from == FROM_DETAIL) {
                    finish();
                } else {
                    finish();
                }
            }
        });

        if (!securityDialog.isShowing()) {
            securityDialog.show();
        }
    }

}
