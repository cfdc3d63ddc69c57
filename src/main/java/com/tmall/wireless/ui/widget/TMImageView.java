/*
 * Wraps the image view so that every URL passes through host rewriting before it reaches the
 * loader. setImageUrl and setRawImageUrl record the raw URL, then ask checkCdnAndOssConvergence
 * for a ConvergenceRet. That method tries the medical-path check first, then the OSS helper, then
 * the static replaceable CDN helper. The result supplies the URL actually loaded, and its
 * noQulityControl flag decides whether auto sizing is skipped. A fail listener is always
 * installed, so the static sLoadFailMonitor sees every failure together with the last raw URL.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvodor.helper.O2oossImageHelper;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.wireless.mui.utils.TMLog;
import com.tmall.wireless.ui.util.TMCdnConvergence;

import java.net.URI;

public class TMImageView extends TUrlImageView {
    private static final String TAG = "TUrlImageView";

    /**
     * Raw URL from the latest setImageUrl or setRawImageUrl call. The fail listener reads it only
     * when a failure arrives, so it may belong to a newer request than the one that failed.
     */
    private String mRawUrl;

    /**
     * Static and shared by all instances. When non-null it is told of every load failure, whatever
     * per-view listener is set.
     */
    public static ILoadFailMonitor sLoadFailMonitor;

    /**
     * cdn排除域名
     */
    private static final String[] BLACK_PATH = {"avatar", "a.tbcdn.cn", "gqrcode.alicdn.com", "g.tbcdn.cn",
            "m.alicdn.com", "assets.alicdn.com", "g.alicdn.com", "a.dd.alicdn.com", "uaction.alicdn.com",
            "wwc.alicdn.com", "osdsc.alicdn.com", "ossgw.alicdn.com", "image-briretec-inner.alicdn.com"};

    /**
     * 默认cdn转换的处理者。
     */
    private static TMCdnConvergence cdnConvergenceHelper = new TMCdnConvergence() {
        // Default rule: an empty URL, or one that matches a blocked entry, is returned as is. A
        // URL that cannot be parsed or has no host is returned as is but flagged. A host with one
        // of the listed suffixes is rewritten to the gateway host.
        @Override
        public ConvergenceRet getConvergentUrl(final String srcUrl) {
            // Starts from "no change, quality control allowed". Only a blocked entry or a parse or
            // host failure turns quality control off.
            final ConvergenceRet ret = new TMCdnConvergence.ConvergenceRet();
            ret.destUrl = srcUrl;
            ret.noQulityControl = false;
            if (TextUtils.isEmpty(srcUrl)) {
                return ret;
            }
            // 路径屏蔽
            for (int i = 0, len = BLACK_PATH.length; i < len; i++) {
                if (srcUrl.contains(BLACK_PATH[i])) {
                    final int index = srcUrl.indexOf(BLACK_PATH[i]);
                    // 排除在首部, 或字符前面是 "/" 或 "."
                    if (index == 0) {
                        ret.noQulityControl = true;
                        return ret;
                    } else if (index > 0) {
                        final char preAlpha = srcUrl.charAt(index - 1);
                        if (preAlpha == '/' || preAlpha == '.') {
                            ret.noQulityControl = true;
                            return ret;
                        }
                    }
                }
            }

            // 不在排除列表中
            URI uri = null;
            // URI.create throws on malformed input such as a raw space. That leaves uri null, and
            // the URL is kept but marked as not size-controlled.
            try {
                uri = URI.create(srcUrl);
            } catch (final Exception e) {
                ret.noQulityControl = true;
            }
            if (uri != null) {

                final String host = uri.getHost();

                if (host != null) {
                    // 阿里自有的资源就不替换了
                    if (host.equalsIgnoreCase("gw.alicdn.com")) {
                        // 保持原样即可
                        ret.destUrl = srcUrl;
                    }
                    if (host.endsWith(".wimg.taobao.com") || host.endsWith(".alicdn.com") || host.endsWith(".mmcdn.com")
                            || host.endsWith(".taobaocdn.com")) {
                        ret.destUrl = srcUrl.replaceFirst(host, "gw.alicdn.com");
                    }
                } else {
                    ret.noQulityControl = true;
                }
            } else {
                ret.noQulityControl = true;
            }
            return ret;
        }
    };;

    public TMImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initAttr(context, attrs, defStyle);

        // Installs a fail listener even with no caller listener, so failures reach
        // sLoadFailMonitor from construction on.
        setFailListener(null);
        // 增加强制WebP的策略
        final ImageStrategyConfig config = ImageStrategyConfig
                .newBuilderWithName("default")
                .forceWebPOn(true).build();
        // Applies the forced-WebP strategy to this view's load feature for all later loads.
        getImageLoadFeature().setStrategyConfig(config);
    }

    public TMImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMImageView(final Context context) {
        this(context, null, 0);
    }

    private void initAttr(final Context context, final AttributeSet attrs, final int defStyle) {
    }

    /**
     * 仅作为对功能Feature扩展函数支持
     *
     * @return
     */
    public ImageLoadFeature getImageLoadFeature() {
        return getmImageLoad();
    }

    /**
     * Replaces the helper for every instance. Passing null disables CDN rewriting; OSS conversion
     * still applies.
     */
    public static void setCdnConvergenceHelper(final TMCdnConvergence helper) {
        cdnConvergenceHelper = helper;
    }

    /**
     * check cdn convergence and oss convergence
     *
     * @param url
     * @return
     */
    private TMCdnConvergence.ConvergenceRet checkCdnAndOssConvergence(final String url) {
        // 默认为直接返回原始URL
        final TMCdnConvergence.ConvergenceRet ret = new TMCdnConvergence.ConvergenceRet();
        // Default when no rule applies: the original URL with auto sizing skipped.
        ret.destUrl = url;
        ret.noQulityControl = true;

        // 阿里健康图片云
        if (IsWebMedicalUrl(url)) {
            ret.destUrl = url;
            ret.noQulityControl = true;
            return ret;
        }

        // An OSS result wins over CDN rewriting and re-enables quality control. An empty result
        // falls through to the CDN helper's finalParse, whose result is returned unchanged.
        final String ossUrl = O2oossImageHelper.getConvergentUrl(url);
        if (!TextUtils.isEmpty(ossUrl)) {
            ret.destUrl = ossUrl;
            ret.noQulityControl = false;
        } else if (cdnConvergenceHelper != null) {
            // 默认cdn转换
            return cdnConvergenceHelper.finalParse(url);
        }

        return ret;
    }


    /**
     * 是否是Oss上的阿里健康的临床路径
     *
     * @param url
     * @return
     */
    private boolean IsWebMedicalUrl(final String url) {
        // False for an empty URL or a URI without host or path. True only for the medical host
        // with a path under "/webmedicalonline/".
        boolean bRet = false;
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            if (uri != null) {
                final String host = uri.getHost();
                final String path = uri.getPath();
                if (host == null || path == null) {
                    return bRet;
                }

                if (host.equalsIgnoreCase("ossgw.alicdn.com") && path.startsWith("/webmedicalonline/")) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    @Deprecated
    @Override
    public void setBackgroundResource(final int resid) {
        super.setBackgroundResource(resid);
    }

    @java.lang.Deprecated
    public void setHighQulityImageUrl(final String url) {
        // Goes straight to the parent: there is no conversion and mRawUrl is not updated.
        super.setImageUrl(url);
    }

    @Override
    public void setImageUrl(final String url) {
        setImageUrl(url, null);
    }

    /**
     * 适配TUrlImageView使用,替代setImageUrl
     *
     * @param imageUrl
     */
    public void setGifUrl(final String imageUrl) {
        // Like setHighQulityImageUrl, it skips conversion and does not update mRawUrl. It also
        // forces auto sizing off, as GIFs need.
        setSkipAutoSize(true);
        super.setImageUrl(imageUrl, null);
    }

    @Override
    public void setImageUrl(final String url, final String cacheKey4PlaceHolder) {
        // Stored before conversion so failure reports show both the raw and the converted URL.
        mRawUrl = url;
        final TMCdnConvergence.ConvergenceRet ret = checkCdnAndOssConvergence(url);
        if (ret.noQulityControl || isGifUrl(url)) {
            setSkipAutoSize(true);
        } else {
            setSkipAutoSize(false);
        }
        super.setImageUrl(ret.destUrl, cacheKey4PlaceHolder);
    }

    private boolean isGifUrl(final String url) {
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    @Deprecated
    public void setImageUrl(final String url, final boolean highqulity) {
        setImageUrl(url);
    }

    /**
     * 跳过自动尺寸后设置Url，仍经过cdn转换
     *
     * @param url
     */
    public void setRawImageUrl(final String url) {
        mRawUrl = url;
        final TMCdnConvergence.ConvergenceRet ret = checkCdnAndOssConvergence(url);
        // Unlike setImageUrl, auto sizing is always skipped here, whatever noQulityControl says.
        setSkipAutoSize(true);
        super.setImageUrl(ret.destUrl, null);
    }

    public void setLoadFailImageResource(final int resid) {
        setErrorImageResId(resid);
    }

    @Override
    public void setPlaceHoldImageResId(final int resId) {
        super.setPlaceHoldImageResId(resId);
    }

    @Deprecated
    public void setPlaceHoldDrawable(final Drawable placeHoldDrawable) {
    }

    /**
     * 已废弃，不再有作用
     *
     * @deprecated
     * @param disable
     */
    @Deprecated
    public void disableDefaultPlaceHold(final boolean disable) {
    }

    /**
     * 已废弃，不再有作用
     *
     * @deprecated
     * @param disable
     */
    @Deprecated
    public void disableBorrowBitmap(final boolean disable) {
    }

    /**
     * 空实现
     *
     * @param appear
     */
    public void onScroll(final boolean appear) {
    }

    @Deprecated
    @Override
    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> succListener) {
        // Deliberately registers nothing; callers must use setSuccListener so events are adapted
        // to LoadSuccListener.
        return null;
    }

    @Deprecated
    @Override
    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> failListener) {
        // Registers nothing; setFailListener is the only path, which keeps the monitor hook in
        // place.
        return null;
    }

    public void setSuccListener(final LoadSuccListener listener) {
        // A null listener passes null to the parent, which clears the success callback.
        IPhenixListener<SuccPhenixEvent> iListener = null;
        if (listener != null) {
            iListener = new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    TMLog.Logd(TAG, "onSuccess:" + succPhenixEvent.getUrl());
                    listener.onSuccess(TMImageView.this, succPhenixEvent.getUrl(), succPhenixEvent.getDrawable(), succPhenixEvent.isFromDisk());
                    return false;
                }
            };
        }
        super.succListener(iListener);
    }

    @Deprecated
    public void setBorrowBitmapListener(final BorrowBitmapSuccListener listener) {
    }

    public void setFailListener(final LoadFailListener listener) {

        // Always built, even for a null listener, so the monitor keeps receiving failures after
        // the caller listener is removed.
        IPhenixListener<FailPhenixEvent> iListener = new IPhenixListener<FailPhenixEvent>(){
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                TMLog.Logd(TAG, "onFail:" + failPhenixEvent.getUrl());
                if(sLoadFailMonitor!= null){
                    // The message carries both the raw URL and the URL that was actually
                    // requested, on two lines.
                    sLoadFailMonitor.onFailMonitor("rawUrl: " +mRawUrl + "\n" + "url: " + failPhenixEvent.getUrl(), failPhenixEvent.getResultCode());
                }
                if(listener != null) {
                    listener.onFail(TMImageView.this, failPhenixEvent.getUrl(), failPhenixEvent.getResultCode());
                }
                return false;
            }
        };

        // Replaces any previous fail listener. Each call therefore keeps exactly one monitor
        // report per failure.
        super.failListener(iListener);
    }

    /**
     * Static hook receiving a formatted message and the loader's result code for each failure.
     */
    public interface ILoadFailMonitor{
        void onFailMonitor(final String message, int errorCode);
    }

    public interface LoadFailListener {
        public void onFail(ImageView view, String url, int reason);
    }

    public interface BorrowBitmapSuccListener {
        public void onBorrowBitmapHit(String url, Drawable dr);
    }

    public interface LoadSuccListener {
        public void onSuccess(ImageView view, String url, Drawable drawable, boolean fromDisk);
    }

}
