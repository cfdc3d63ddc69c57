/*
 * Shows a one-image suggestion layer in the chat screen when the typed text exactly matches a
 * stored expression description, and sends that image as a message when it is tapped. init fills
 * the shared LocalGifSearchManager lookup, and searchLocalGif queries it. On a match it inflates
 * the layer from a ViewStub on first use, loads the image and arms a main-thread handler to hide
 * the layer five seconds later. Tapping the image clears the input box, sends through the chat
 * presenter and hides the layer.
 */
package com.alibaba.mobileim.kit.gifseach.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.xplugin.expressionpkg.interfacex.IXExpressionPkg;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.ArrayList;

/**
 * 本地搜索结果层presenter类
 */
public class LocalGifSearchPresenter {
    private static final String TAG = "LocalGifSearchPresenter";
    private NormalChattingDetailPresenter mPresenter;
    private Context mContext;
    private View mGifLocalSearchLayout;
    private WXNetworkImageView mLocalGifIv;
    /**
     * Bound to the main looper so hideRunnable runs on the UI thread, whichever thread posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ChattingReplayBar mChattingReplayBar;

    public LocalGifSearchPresenter(NormalChattingDetailPresenter presenter, ChattingReplayBar chattingReplayBar) {
        mPresenter = presenter;
        mChattingReplayBar = chattingReplayBar;
    }
    /**
     * Must run before searchLocalGif can find anything, since lookups read only what this call
     * stored in the shared manager.
     */
    public void init(String shortId,ArrayList<IXExpressionPkg> expressionPkgList){
        LocalGifSearchManager.getInstance().init(shortId,expressionPkgList);
    }
    /**
     * Inflates the stub only on the first call and keeps the inflated layout and image view in
     * fields for reuse; the view passed on that first call must contain the stub, because an
     * inflated ViewStub leaves the hierarchy.
     */
    private void initView(View view){
        if (mGifLocalSearchLayout == null){
            ViewStub gifLocalSearchStub = (ViewStub)view.findViewById(R.id.gif_local_search_stub);
            mGifLocalSearchLayout = gifLocalSearchStub.inflate();
            mLocalGifIv = (WXNetworkImageView) mGifLocalSearchLayout.findViewById(R.id.aliwx_local_gif_iv);
        }
     }

    /**
     * Kept as one shared instance so removeCallbacks can cancel exactly the hide posted by an
     * earlier search.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideView();
        }
    };

    public void hideView() {
        if (mGifLocalSearchLayout != null){
            mGifLocalSearchLayout.setVisibility(View.GONE);

        }
    }

    private void showView(){
        if (mGifLocalSearchLayout != null){
            mGifLocalSearchLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Empty input returns at once and leaves the layer as it is; non-empty input with no match
     * hides it.
     */
    public void searchLocalGif(Context context,View view,String input){
        if (!TextUtils.isEmpty(input)) {
            mContext = context;
            String result = LocalGifSearchManager.getInstance().searchLocalGif(input);
            if (!TextUtils.isEmpty(result)) {
                initView(view);
                WxLog.d(TAG, "searchLocalGif result:" + result);
                // Cancelling before posting keeps a single pending hide, so the timer restarts on
                // each match: a match at 0 s and another at 3 s hide the layer at 8 s, not 5 s.
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable,5*1000);

                mGifLocalSearchLayout.setVisibility(View.VISIBLE);
                mLocalGifIv.setDefaultImageResId(R.drawable.aliwx_default_gallery_image_gray);
                mLocalGifIv.setSuccListener(new BaseImageLoadFeature.LoadSuccListener() {
                    @Override
                    public void onSuccess(ImageView imageView, String s, Drawable drawable, boolean b, Object... objects) {
                        WxLog.d(TAG, "searchLocalGif onsuccess:" + s);
                    }
                });
                // The url must carry integer width and height query parameters. If either is
                // missing or not a number, parseInt throws before the image url and click handler
                // are set, the error is logged and the layer is hidden.
                try {
                    // suffix, width and height are carried as query parameters of the url
                    Uri uri = Uri.parse(result);
                    final String suffix = uri.getQueryParameter("suffix");
                    String w = uri.getQueryParameter("width");
                    String h = uri.getQueryParameter("height");
                    int width = Integer.parseInt(w);
                    int height = Integer.parseInt(h);
                    // A suffix of exactly gif loads with image type 2; any other value, including
                    // a missing suffix, loads with type 1.
                    if ("gif".equals(suffix)) {
                        mLocalGifIv.setImageUrl(new IMImageViewConfig(result).setImageType(2));
                    } else {
                        mLocalGifIv.setImageUrl(new IMImageViewConfig(result).setImageType(1));
                    }
                    // The anonymous click listener below captures these final copies of the url
                    // and parsed size.
                    final String finalResult = result;
                    final int finalWidth = width;
                    final int finalHeight = height;
                    mLocalGifIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the typed text that produced the match before the message
                            // goes out.
                            if (mChattingReplayBar != null && mChattingReplayBar.getInputEditTextView() != null) {
                                mChattingReplayBar.getInputEditTextView().setText("");
                            }
                            // The same suffix test picks the message kind: gif sends a gif image
                            // message, anything else an image message tagged png, each passing the
                            // url as both of its first two arguments, bubble-less and marked
                            // TaoGif.
                            if ("gif".equals(suffix)) {
                                YWMessage message = YWMessageChannel.createGifImageMessage(finalResult, finalResult, finalWidth, finalHeight, 0);
                                ((Message) message).setShowType(YWEnum.MessageShowType.WITHOUT_BUBBLE);
                                ((Message) message).setLocalMessageFromType("TaoGif");
                                mPresenter.sendMessage(message);
                            } else {
                                YWMessage message = YWMessageChannel.createImageMessage(finalResult, finalResult, finalWidth, finalHeight, 0, "png");
                                ((Message) message).setShowType(YWEnum.MessageShowType.WITHOUT_BUBBLE);
                                ((Message) message).setLocalMessageFromType("TaoGif");
                                mPresenter.sendMessage(message);
                            }
                            // Hides at once after sending instead of waiting for the pending
                            // timer.
                            hideView();
                            UTWrapper.controlClick("", "Expression_LocalAssocition");
                        }
                    });
                }catch (Throwable e){
                    WxLog.e(TAG,e.getMessage(),e);
                    hideView();
                }
             }else {
                hideView();
            }
        }
    }
}
