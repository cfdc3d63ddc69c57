/*
 * Shows a bottom drawer whose panel slides up over the screen and is filled from a JSON payload
 * carried in the launching intent: either a native flex-grid template built into a container, or a
 * web view that loads a URL or an inline HTML string. onCreate wires the title bar, the web view
 * client and a local broadcast receiver, then generateView parses the intent, and onNewIntent
 * reruns generateView for a reused instance. onResume starts the slide-up 200 ms later unless the
 * activity came through onNewIntent. Back, taps on parentContent and the finish broadcast all
 * slide the panel down and finish in the animation listener. Taps inside templates and tapped web
 * links are both handed to ActionUtils.
 */
package com.alibaba.mobileim.ui.web;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;

import com.alibaba.mobileim.extra.xblink.webview.HybridWebViewClient;
import com.alibaba.mobileim.extra.xblink.webview.XBHybridWebView;
import com.alibaba.mobileim.fundamental.widget.RoundedRelativeLayout;
import com.alibaba.mobileim.gingko.model.message.template.Box;
import com.alibaba.mobileim.gingko.model.message.template.FlexGridTemplateMsg;
import com.alibaba.mobileim.gingko.plugin.action.ActionUtils;
import com.alibaba.mobileim.kit.common.IMBaseActivity;
import com.alibaba.mobileim.kit.template.FlexGridViewManager;
import com.alibaba.mobileim.utility.DensityUtil;
import com.alibaba.mobileim.utility.IMClickManager;
import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.CoTitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽屉板
 */
public class DrawerActivity extends IMBaseActivity implements View.OnClickListener, OnWebviewTitleReceivedListener {

    /**
     * Used by the two HTML template ids and hidden for the grid template.
     */
    private XBHybridWebView mWebView;
    private String conversationId;
    private String titleExtra;

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    BroadcastReceiver finishBroadcastReceiver;

    private CoTitleBar mCoTitle;
    private RoundedRelativeLayout mContainer;
    /**
     * The panel that moves: up 448 dp on appear and down 448 dp on disappear; translationYBy is
     * relative, so the two only cancel out when each runs once.
     */
    private RoundedRelativeLayout layout_2;

    /**
     * Set when the slide-up ends; showAppearAnimate checks it so a second call cannot push the
     * panel a further 448 dp up.
     */
    private boolean isAnimationShown = false;
    /**
     * Set in onNewIntent and never cleared, so a reused instance is not slid up again on later
     * resumes.
     */
    private boolean isFromNewIntent = false;


    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    public static final String EXTRA_CONVERSATION_ID = "EXTRA_CONVERSATION_ID";

    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private static final String TAG = "DrawerActivity";

    //取消抽屉板
    public static final String FINISH_DRAWER = "FINISH_DRAWER";

    /**
     * Main-looper handler, used only to delay the appear animation.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.aliwx_custom_hybird_drawer);

        finishBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Closes through the same animation as a tap, rather than calling finish directly.
                showDisappearAnimate();
            }
        };
        IntentFilter filter = new IntentFilter(FINISH_DRAWER);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishBroadcastReceiver,filter);

        // layout_2 is the animated panel; mContainer below is where grid template views are added.
        layout_2 = (RoundedRelativeLayout) findViewById(R.id.layout);

        mCoTitle = (CoTitleBar) findViewById(R.id.cotitle);
        mCoTitle.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        mCoTitle.setTitleTextColor(R.drawable.aliwx_commont_title_btn_text);
        mCoTitle.setBackActionDrawable(getResources().getDrawable(R.drawable.aliwx_msg_delete_normal));
        mCoTitle.setDividerColor(Color.parseColor("#dcdee3"));
        mCoTitle.setBackActionVisible(true);

        mCoTitle.setActionTextColor(Color.parseColor("#FFFFFF"));

        mContainer = (RoundedRelativeLayout) findViewById(R.id.container);

        mWebView = (XBHybridWebView) findViewById(R.id.webview);


        mWebView.setWebviewTitleReceivedListener(this);

        // Intercepts tapped links; see CustomHybridWebViewClient.
        mWebView.setWebViewClient(new CustomHybridWebViewClient(this));


        generateView(getIntent());



        // Taps on parentContent close the drawer through onClick.
        findViewById(R.id.parentContent).setOnClickListener(this);


    }

    //更新View
    private void generateView(Intent intent){
        // The intent title is shown first and is replaced by header.title from the content when a
        // header object is present.
        titleExtra = intent.getStringExtra(EXTRA_TITLE);
        mCoTitle.setTitle(titleExtra);


        // Content is expected as a JSON object string with an optional header and a template
        // holding id and data; a parse error is only printed, leaving the intent title shown.
        String content = intent.getStringExtra(EXTRA_CONTENT);

        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID);

        //加载页面
        try {
            JSONObject con = new JSONObject(content);
            //获取内容标题
            JSONObject header = con.optJSONObject("header");
            if (header != null) {
                String title = header.optString("title");
                mCoTitle.setTitle(title);
            }

            JSONObject template = con.optJSONObject("template");
            // optLong gives 0 when id is missing, and ids other than the three handled below add
            // no view.
            long id = template.optLong("id");
            JSONObject data = template.optJSONObject("data");
            //显示视图
            if (id == 20014L) {
                // Template 20014 is built from native views, so the web view is hidden.
                mWebView.setVisibility(View.GONE);

                int width = this.getResources().getDisplayMetrics().widthPixels;
                // min is the screen width in dp divided by 12; if px2dip yields 360 for the width,
                // min is 30.
                float min = DensityUtil.px2dip(this, width) / 12.f;

                FlexGridTemplateMsg temMsg = new FlexGridTemplateMsg();

                JSONObject body = null;
                JSONObject layout = null;
                JSONObject style = null;

                // Missing sections stay null and are passed to getViewFromTmp as null.
                if(data.has("body")){
                    body = data.optJSONObject("body");
                }

                if(data.has("layout")){
                    layout = data.optJSONObject("layout");
                }

                if(data.has("style")){
                    style = data.optJSONObject("style");
                }


                Box box = temMsg.getViewFromTmp(style, layout, body, true);
                // Builds the view tree for box into mContainer, with item taps going to
                // TemplateOnClickListener.
                FlexGridViewManager.getContentLayoutFromMsg(this, min, mContainer, box, 0, false,new TemplateOnClickListener(),null,null,null);


            } else if (id == 20001L) {
                //h5
                if (data.has("text")) {
                    // For 20001 data.text is loaded as a URL; the web view is shown only when text
                    // exists.
                    String text = data.getString("text");
                    mWebView.loadUrl(text);
                    mWebView.setVisibility(View.VISIBLE);
                }

            } else if (id == 20002L) {
                //h5
                if (data.has("text")) {
                    String text = data.getString("text");
                    // For 20002 data.text is HTML markup loaded with a null base URL.
                    mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped for a reused instance; the 200 ms delay runs the slide-up after resume.
        if(!isFromNewIntent){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAppearAnimate();
                }
            },200);
        }

    }

    @Override
    public void onClick(View v) {
        // Both branches close through the animation; title_back goes through onBackPressed.
        if (v.getId() == R.id.parentContent) {

            showDisappearAnimate();

        } else if (v.getId() == R.id.title_back) {
            //返回
            onBackPressed();
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not finish at once; finish is called from the disappear animation listener.
        showDisappearAnimate();
    }

    private void showAppearAnimate() {
        if(layout_2 != null && !isAnimationShown){
            layout_2.animate()
                    .translationYBy(-DensityUtil.dip2px(this, 448))
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cancel clears the flag so a later call may slide the panel up again.
                            isAnimationShown = true;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            isAnimationShown = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Set before regenerating so the following onResume skips the appear animation.
        isFromNewIntent = true;
        generateView(intent);
    }

    private void showDisappearAnimate() {
        // Finishes on both end and cancel, so the activity closes whenever the slide-down stops.
        if(layout_2 != null){
            layout_2.animate()
                    .translationYBy(DensityUtil.dip2px(this, 448))
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(300)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isAnimationShown = false;
                            finish();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            isAnimationShown = true;
                            finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        }

    }


    /**
     * Empty, so page titles never replace the title set from the intent or content.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {


    }

    /**
     * Runs the action strings stored as a List tag under R.id.template_item_action on the tapped
     * item, using the WX context of mUserContext.
     */
    class TemplateOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // IMClickManager throttle keyed on the action id, so taps in quick succession are
            // ignored.
            if (IMClickManager.getInstance().isClickable700ms(R.id.template_item_action)) {
                Object actionTag = v.getTag(R.id.template_item_action);
                if (actionTag != null && actionTag instanceof List) {
                    // Unchecked cast; the tag is only known to be a List.
                    List<String> actions = (List<String>)actionTag;
                    if (actions != null && !actions.isEmpty()) {
                        ActionUtils.callActions(DrawerActivity.this, actions,
                                mUserContext.getIMCore().getWxAccount().getWXContext());
                    }

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(mWebView != null){
            // Listener cleared and receiver unregistered before super.onDestroy, matching what
            // onCreate set up.
            mWebView.setWebviewTitleReceivedListener(null);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * 点击链接时交给ActionUtils处理，http/https链接转为自动登录打开
     */
    private class CustomHybridWebViewClient extends HybridWebViewClient {
        public CustomHybridWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only loads whose last hit test was a link or image link count as taps; other loads
            // go to the base client.
            WebView.HitTestResult hit = view.getHitTestResult();
            int type = hit.getType();


            if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                    || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    url = "wangx://h5/autologinopen?url=" + Uri.encode(url);
                }

                ActionUtils.callSingleAction(DrawerActivity.this, url,
                        getIMKit().getIMCore().getWxAccount().getWXContext());
                // Returning true keeps the web view from loading the URL itself.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }


    }
}
