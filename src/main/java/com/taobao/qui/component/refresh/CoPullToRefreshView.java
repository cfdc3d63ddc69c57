/*
 * Pull-to-refresh container built on PtrFrameLayout, with a DefaultView header and footer
 * configured from XML attributes. The private PtrHandler2 decides whether a pull may start: the
 * header is enabled by default, and the footer only when its attribute or setEnableFooter turns it
 * on. It routes refresh and load-more starts to either an OnRefreshHandler or an
 * OnRefreshListener, and only one of the two may be set. The PtrUIHandler forwards reset, begin,
 * complete and position events to the header or footer according to the indicator's isHeader.
 * Callers end a refresh through the set…RefreshComplete methods, which store optional result text
 * that the view shows before closing.
 */
package com.taobao.qui.component.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.qui.util.QuStringFormater;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 让拉动刷新view标准化
 *
 */
public class CoPullToRefreshView extends PtrFrameLayout {


    public CoPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Every attribute is read before ta.recycle below. A missing dimension or integer falls
        // back to -1, which the DefaultView setters ignore, so the 38 dp default stays. A missing
        // color gives 0, which leaves the ripple color untouched.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.briretec.bbclient.android.R.styleable.CoPullToRefreshView);

        // header 参数设置
        header = new DefaultView(context, this);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable headerDr = ta.getDrawable(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_header_refresh_drawable);
        header.setRefreshDrawable(headerDr);
        // getDimension returns pixels as a float; the cast truncates it.
        int headerHeight = (int) ta.getDimension(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_header_refresh_height, -1);
        header.setRefreshHeight(headerHeight);
        headerHeight = (int) ta.getDimension(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_header_result_height, -1);
        header.setResultHeight(headerHeight);
        // The variable is reused here for the result duration, which DefaultView passes to
        // postDelayed as milliseconds.
        headerHeight = ta.getInteger(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_header_result_duration, -1);
        header.setResultDuration(headerHeight);
        int headerColor = ta.getColor(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_header_result_bg_color, 0);
        if(headerColor != 0){
            header.setResultBgColor(headerColor);
        }
        setHeaderView(header);

        // footer 参数设置
        enableFooter = ta.getBoolean(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_enable_footer_refresh, false);
        footer = new DefaultView(context, this);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable footerDr = ta.getDrawable(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_footer_refresh_drawable);
        footer.setRefreshDrawable(footerDr);
        int footerHeight = (int) ta.getDimension(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_footer_refresh_height, -1);
        footer.setRefreshHeight(footerHeight);
        footerHeight = (int) ta.getDimension(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_footer_result_height, -1);
        footer.setResultHeight(footerHeight);
        footerHeight = ta.getInteger(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_footer_result_duration, -1);
        footer.setResultDuration(footerHeight);
        int footerColor = ta.getColor(com.briretec.bbclient.android.R.styleable.CoPullToRefreshView_footer_result_bg_color, 0);
        if(footerColor != 0){
            footer.setResultBgColor(footerColor);
        }
        setFooterView(footer);

        ta.recycle();

        // Library tuning: refreshing lasts at least 300 ms, the drag resistance is 2.5, the header
        // stays visible while refreshing, and closing takes 200 ms.
        setLoadingMinTime(300);
        setResistance(2.5f);
        setKeepHeaderWhenRefresh(true);
        setDurationToClose(200);
        setPtrHandler(handler);
        addPtrUIHandler(uiHandler);
    }


    private boolean enableHeader = true;
    private boolean enableFooter = false;
    private DefaultView header;
    private DefaultView footer;


    private PtrHandler2 handler = new PtrDefaultHandler2(){

        @Override
        public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
            // When a handler is set, its canPullUp decides. Otherwise PtrDefaultHandler2's default
            // content check decides. In both cases enableFooter must also be true.
            if(refreshHandler != null){
                return enableFooter && refreshHandler.canPullUp();
            }else {
                return enableFooter && super.checkCanDoLoadMore(frame, content, footer);
            }
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            // If neither a handler nor a listener is set, the load-more starts but nothing is
            // notified.
            if(refreshHandler != null){
                refreshHandler.onPullUp();
            }else {
                if (listener != null) {
                    listener.onPullUp();
                }
            }
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            if(refreshHandler != null) {
                return enableHeader && refreshHandler.canPullDown();
            }else {
                return enableHeader && super.checkCanDoRefresh(frame, content, header);
            }
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if(refreshHandler != null) {
                refreshHandler.onPullDown();
            }else {
                if (listener != null) {
                    listener.onPullDown();
                }
            }
        }
    };

    /**
     * Each callback picks the header or footer from the frame's indicator. Only the footer is
     * null-checked, because the header is always created in the constructor.
     */
    private PtrUIHandler uiHandler = new PtrUIHandler() {

        @Override
        public void onUIReset(PtrFrameLayout pullRefreshLayout) {
            if(pullRefreshLayout == null || pullRefreshLayout.getPtrIndicator() == null){
                return;
            }
            if(pullRefreshLayout.getPtrIndicator().isHeader()) {
                header.resetView();
            }else {
                if (footer != null) {
                    footer.resetView();
                }
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout pullRefreshLayout) {
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout pullRefreshLayout) {
            if(pullRefreshLayout == null || pullRefreshLayout.getPtrIndicator() == null){
                return;
            }
            if(pullRefreshLayout.getPtrIndicator().isHeader()) {
                header.onRefreshBegin();
            }else {
                if (footer != null) {
                    footer.onRefreshBegin();
                }
            }
        }

        // The isHeader argument is not used; the side comes from the indicator, as in the other
        // callbacks.
        @Override
        public void onUIRefreshComplete(PtrFrameLayout pullRefreshLayout, boolean isHeader) {
            if(pullRefreshLayout == null || pullRefreshLayout.getPtrIndicator() == null){
                return;
            }
            if(pullRefreshLayout.getPtrIndicator().isHeader()) {
                header.onRefreshComplete();
            }else {
                if (footer != null) {
                    footer.onRefreshComplete();
                }
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout pullRefreshLayout, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if(pullRefreshLayout == null || pullRefreshLayout.getPtrIndicator() == null){
                return;
            }
            if(pullRefreshLayout.getPtrIndicator().isHeader()) {
                header.onPositionChange(status, ptrIndicator);
            }else {
                if (footer != null) {
                    footer.onPositionChange(status, ptrIndicator);
                }
            }
        }
    };


    /**
     * 是否有header刷新，默认为true
     * @param is true为有，false为没有
     */
    public void setEnableHeader(boolean is){
        enableHeader = is;
    }

    /**
     * 是否有footer刷新，默认为false
     * @param is true为有，false为没有
     */
    public void setEnableFooter(boolean is){
        enableFooter = is;
    }

    /**
     * 设置header刷新
     */
    public void setHeaderRefreshing(){
        autoRefresh(true, true);
    }

    /**
     * Stores the text on the header whichever side is refreshing. Non-empty text makes the header
     * show it before closing; null or empty text closes directly.
     */
    public void setHeaderRefreshComplete(String resultInfo) {
        if(header != null) {
            header.setResultInfo(resultInfo);
        }
        refreshComplete();
    }

    public void setRefreshComplete(String resultInfo){
        PtrIndicator indicator = getPtrIndicator();
        // Result text is stored only while a refresh is running, on the side the indicator
        // reports. refreshComplete is called in every case.
        if(indicator != null && isRefreshing()){
            if(indicator.isHeader()) {
                if(header != null) {
                    header.setResultInfo(resultInfo);
                }
            }else {
                if (footer != null) {
                    footer.setResultInfo(resultInfo);
                }
            }
        }
        refreshComplete();
    }

    /**
     * header 和 footer都通用
     */
    public void setRefreshCompleteWithTimeStr(){
        // Returns without completing when nothing is refreshing. The header gets a time string
        // built from the current clock through QuStringFormater.formatHM and a string resource.
        // The footer completes with null, so it closes without showing a result.
        PtrIndicator indicator = getPtrIndicator();
        if(indicator == null || !isRefreshing()){
            return;
        }
        if(indicator.isHeader()) {
            String str = getResources().getString(com.briretec.bbclient.android.R.string.qui_def_pull_to_refresh_time_str, QuStringFormater.formatHM(System.currentTimeMillis()));
            setHeaderRefreshComplete(str);
        }else {
            setFooterRefreshComplete(null);
        }
    }

    /**
     * 设置footer刷新
     */
    public void setFooterRefreshing(){
        autoRefresh(true, false);
    }


    public void setFooterRefreshComplete(String resultInfo) {
        if(footer != null) {
            footer.setResultInfo(resultInfo);
        }
        refreshComplete();
    }


    private OnRefreshHandler refreshHandler;
    private OnRefreshListener listener;

    /**
     * The listener and the handler exclude each other: setting one after the other throws
     * RuntimeException. Setting the same kind again replaces it, and passing null clears it, which
     * allows the other kind to be set.
     */
    public void setOnRefreshListener(OnRefreshListener listener){
        if(refreshHandler != null){
            throw new RuntimeException("OnRefreshListener and OnRefreshHandler can only be set once.");
        }
        this.listener = listener;
    }

    public void setOnRefreshHandler(OnRefreshHandler handler){
        if(listener != null){
            throw new RuntimeException("OnRefreshListener and OnRefreshHandler can only be set once.");
        }
        this.refreshHandler = handler;
    }

    /**
     * With a listener, pull permission comes from PtrDefaultHandler2's content check.
     */
    public interface OnRefreshListener{
        void onPullDown();
        void onPullUp();
    }

    /**
     * A handler also decides pull permission; AbsOnRefreshHandler supplies defaults based on
     * scroll position.
     */
    public interface OnRefreshHandler{
        boolean canPullUp();
        boolean canPullDown();
        void onPullDown();
        void onPullUp();
    }
}
