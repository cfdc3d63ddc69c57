/*
 * Every constructor installs a CommonWebChromeClient. Its onReceivedTitle sends the page title to
 * the host's handler as a MSG_TITLE message, with the title string as obj. The host supplies the
 * handler through setHandler.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 旧版内置浏览器的WebView：页面标题在没有指定标题时以1104发给宿主的handler。
 */
public class BrowserHybridWebView extends CommonSecurityWebView {
    public static final int MSG_TITLE = 1104;
    private Handler mHandler;
    private String mTitle;
    private boolean mSafeFormatData = true;

    public BrowserHybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BrowserHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrowserHybridWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWebChromeClient(new CommonWebChromeClient(context) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is dropped when setTitle fixed one, when no handler is set yet, or
                // when the page title is empty; titles received before setHandler are lost.
                if (TextUtils.isEmpty(mTitle) && mHandler != null && !TextUtils.isEmpty(title)) {
                    // Message.obtain reuses a message from the global pool.
                    Message msg = Message.obtain();
                    msg.what = MSG_TITLE;
                    msg.obj = title;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * 指定的标题优先，页面标题不再替换它。
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * 是否保存格式化后的页面数据；本容器不保存页面，只记下这个选择。
     */
    public void setSafeFormatData(boolean safeFormatData) {
        mSafeFormatData = safeFormatData;
    }
}
