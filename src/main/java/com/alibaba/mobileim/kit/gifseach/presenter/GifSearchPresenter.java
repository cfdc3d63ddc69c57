/*
 * Drives a horizontal strip of GIF results inside a chat screen. The strip is inflated lazily from
 * a ViewStub, filled from GifSearchManager with either trending results or keyword results, and on
 * a tap the chosen image is copied into a local cache file and sent through the chat presenter as
 * a message. Results arrive through IWxCallback and are applied on the main thread via mHandler,
 * which replaces the contents of the shared mGifList and toggles the progress, error and empty
 * views. mStartSearchGifs gates keyword searches and input-driven display: startSearchGifs(true)
 * must come before searchGif does anything, and hideGifSearchView resets it to false.
 * mCurrentkeyword remembers the last query so the retry button repeats either a trending fetch
 * (empty keyword) or the same keyword search.
 */
package com.alibaba.mobileim.kit.gifseach.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.alibaba.glide.util.Util;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.FileUtils;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.kit.chat.widget.ChattingReplayBar;
import com.alibaba.mobileim.kit.gifseach.adapter.GifSearchAdapter;
import com.alibaba.mobileim.kit.gifseach.adapter.OnRecyclerViewItemClickListener;
import com.alibaba.mobileim.kit.gifseach.model.GifModel;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class GifSearchPresenter {


    private final static String TAG = "GifSearchPresenter";
    private View mGifSearchLayout;
    private View mGifSearchProgress;
    private RecyclerView mGifSearchRecyclerview;
    private GifSearchAdapter mGifSearchAdapter;
    /**
     * The single list instance handed to the adapter in initView; results are swapped in place
     * with clear and addAll, never by reassigning the field, so the adapter keeps reading the same
     * list.
     */
    private List<GifModel> mGifList = new ArrayList<>();
    private NormalChattingDetailPresenter mPresenter;
    private View mGifSearchErrorLayout;
    private View mGifSearchEmptyTv;
    /**
     * Gate flag: searchGif and input-triggered showDefaultGifSearchView do nothing while it is
     * false, and hideGifSearchView sets it back to false.
     */
    private boolean mStartSearchGifs;
    private ChattingReplayBar mChattingReplayBar;
    private Context mContext;
    private int mWidth;
    /**
     * Bound to the main looper so callbacks from GifSearchManager and the background file copies
     * can hand UI work back to the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * An empty value means the strip last showed trending results, which decides which request
     * handleRetrySearchGif repeats.
     */
    private String mCurrentkeyword;
    /**
     * Created lazily inside the background copy runnables on the first send, then reused for later
     * sends.
     */
    private File mCacheDir;

    /**
     * Only stores collaborators and computes a size; no views are touched until initView runs from
     * a show or search call.
     */
    public GifSearchPresenter(NormalChattingDetailPresenter presenter, ChattingReplayBar chattingReplayBar) {
                mPresenter = presenter;
        mChattingReplayBar = chattingReplayBar;

        // Converts 80 density-independent units to pixels; for example a density of 2.0 gives 160
        // and 1.5 gives 120, truncated by the int cast.
        mWidth = (int) (IMChannel.getApplication().getResources().getDisplayMetrics().density *80f);
               }



    /**
     * A keyboard-button call (fromInputChanged false) always shows the strip, while a text-change
     * call shows it only when mStartSearchGifs is already true.
     */
    public void showDefaultGifSearchView(Context context, View rootView,boolean fromInputChanged) {
        //如果不是文本变化，而是点击键盘事件，直接显示gif搜索
        if ((fromInputChanged&&mStartSearchGifs) || !fromInputChanged) {
            // mContext must be set before initView, which uses it for the layout manager and the
            // adapter on first inflation.
            mContext = context;
            initView(rootView);
            mGifSearchProgress.setVisibility(View.VISIBLE);
            mGifSearchLayout.setVisibility(View.VISIBLE);
            mGifSearchErrorLayout.setVisibility(View.GONE);
            mGifSearchEmptyTv.setVisibility(View.GONE);
            // Clearing the keyword makes a later retry fetch trending results rather than repeat
            // an old keyword search.
            mCurrentkeyword = "";
            IWxCallback callback = new IWxCallback() {
                @Override
                public void onSuccess(final Object... result) {
                    // Only a result of exactly one List is applied; any other shape posts nothing,
                    // so the progress view stays visible.
                    if (result != null && result.length == 1 && result[0] instanceof List) {
                        // The callback thread is not assumed to be the main thread, so all view
                        // and list changes are posted through mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mGifSearchProgress.setVisibility(View.GONE);
                                hideErrorView();
                                hideEmptyView();

                                // Unchecked cast: the elements are taken to be GifModel, and a
                                // wrong element type would fail later when read.
                                List<GifModel> gifModelList = (List<GifModel>) result[0];
                                // A non-empty result replaces the list and scrolls back to the
                                // first item; an empty one goes to showEmptyView, which also
                                // clears any earlier results.
                                if (gifModelList.size() > 0) {
                                    mGifList.clear();
                                    mGifList.addAll(gifModelList);
                                    mGifSearchAdapter.notifyDataSetChanged();
                                    mGifSearchRecyclerview.getLayoutManager().scrollToPosition(0);
                                } else {
                                    showEmptyView();
                                }
                            }
                        });

                    }

                }

                @Override
                public void onError(int i, String s) {
                    // showErrorView posts its own work to the main thread, so it can be called
                    // directly from whatever thread delivers the error.
                    showErrorView();
                }

                @Override
                public void onProgress(int i) {

                }
            };

            // Every request in this class passes 1, 20 and the current time in milliseconds as
            // these arguments.
            GifSearchManager.getInstance().searchTrending(1, 20, System.currentTimeMillis(), callback);
        }
    }

    /**
     * Null-checks the error layout because it exists only after initView; the list is cleared as
     * well so stale results do not stay behind the error view.
     */
    private void showErrorView() {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGifSearchErrorLayout != null) {
                    mGifSearchErrorLayout.setVisibility(View.VISIBLE);
                    mGifSearchProgress.setVisibility(View.GONE);
                    mGifList.clear();
                    mGifSearchAdapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Runs on the caller's thread, unlike showErrorView; its callers call it from the main thread.
     */
    private void hideErrorView() {
        if (mGifSearchErrorLayout != null) {
            mGifSearchErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Not posted through mHandler; every caller already runs inside a posted main-thread runnable.
     */
    private void showEmptyView() {
        if (mGifSearchEmptyTv != null) {
            mGifSearchEmptyTv.setVisibility(View.VISIBLE);
            mGifSearchProgress.setVisibility(View.GONE);
            mGifList.clear();
            mGifSearchAdapter.notifyDataSetChanged();

        }
    }

    private void hideEmptyView() {
        if (mGifSearchEmptyTv != null) {
            mGifSearchEmptyTv.setVisibility(View.GONE);
        }
    }

    /**
     * One-time setup guarded by mGifSearchLayout being null, since a ViewStub can be inflated only
     * once; later calls return without doing anything.
     */
    private void initView(View rootView) {
        if (mGifSearchLayout == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.gif_search_stub);
            mGifSearchLayout = viewStub.inflate();
            mGifSearchRecyclerview = (RecyclerView) mGifSearchLayout.findViewById(R.id.gif_search_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Horizontal layout, so results scroll sideways in one row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mGifSearchRecyclerview.setLayoutManager(linearLayoutManager);
            // The adapter receives mGifList itself, which is why results must be changed in place
            // and followed by notifyDataSetChanged.
            mGifSearchAdapter = new GifSearchAdapter(mContext, mGifList);
            mGifSearchRecyclerview.setAdapter(mGifSearchAdapter);

            mGifSearchAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener(){


                @Override
                public void onItemClick(View view, final int position) {
                    // A Boolean tag stored under the gif_iv id tells whether that cell's image
                    // finished loading; false ignores the tap, while a missing or non-Boolean tag
                    // lets it through.
                    Object tag = view.getTag(R.id.gif_iv);
                    if(tag instanceof Boolean){
                        Boolean isLoadSuc = (Boolean) tag;
                        if(!isLoadSuc){
                            WxLog.i(TAG,"imageview not load suc");
                            return;
                        }
                    }
                    // Bounds check because the list can be cleared, for example by the error or
                    // hide paths, between binding and the click.
                    if(position>=0&&position<mGifList.size()) {
                        final GifModel gifModel = mGifList.get(position);
                        String url = gifModel.getMain();
                        // A send needs a non-empty main URL and a gif_iv child of type
                        // WXNetworkImageView; otherwise the tap does nothing.
                        if (!TextUtils.isEmpty(url)&&view.findViewById(R.id.gif_iv)instanceof WXNetworkImageView) {
                            // When getAppId() returns 3, the bytes already held by the view are
                            // read directly; any other value reloads the URL and takes the file
                            // path from the load-success listener.
                            if(IMChannel.getAppId()==3){
                                final WXNetworkImageView wxNetworkImageView = (WXNetworkImageView) view.findViewById(R.id.gif_iv);
                                // File work runs on the thread pool to keep disk I/O off the main
                                // thread.
                                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(wxNetworkImageView!=null) {
                                               // A null stream ends the tap silently: no file is
                                               // written and no message is sent.
                                               InputStream inputStream=wxNetworkImageView.retrieveImageDataInputStream();
                                               if(inputStream!=null){
                                            try {
                                                //创建缓存路径
                                                if (mCacheDir == null) {
                                                    String cacheDir = YWAPI.getYWSDKGlobalConfig().getIMCacheDirectory();
                                                    if (TextUtils.isEmpty(cacheDir)) {
                                                        cacheDir = StorageConstant.getFilePath();
                                                    }
                                                    mCacheDir = new File(cacheDir);
                                                    if (!mCacheDir.exists()) {
                                                        mCacheDir.mkdirs();
                                                    }
                                                }

                                                long curTime = System.currentTimeMillis();

                                                // The file name is the MD5 of the main URL, so
                                                // sending the same GIF again overwrites the same
                                                // cache file.
                                                String localPath = WXUtil.getMD5Value(gifModel.getMain());
                                                final File distFile = new File(mCacheDir, localPath);
                                                WxLog.i(TAG, "write to" + distFile.getAbsolutePath());
                                                FileOutputStream fos = null;
                                                try {
                                                    fos = new FileOutputStream(distFile);
                                                    // Copies in 1024-byte chunks until read returns -1;
                                                    // a 2500-byte GIF takes reads of 1024, 1024 and 452
                                                    // bytes, then -1.
                                                    byte[] buf = new byte[1024];
                                                    int len = 0;
                                                    while ((len = inputStream.read(buf)) != -1  ) {
                                                            fos.write(buf, 0, len);
                                                    }
                                                    fos.flush();

                                                } catch (java.io.IOException e) {
                                                    WxLog.e("WxException", e.getMessage(), e);
                                                    // An I/O failure abandons the send before any
                                                    // message is posted; the finally block still closes
                                                    // both streams.
                                                    return;
                                                } finally {

                                                    // Once retrieved, the input stream is closed here on
                                                    // every path, including the success path.
                                                    if (inputStream != null) {
                                                        try {
                                                            inputStream.close();
                                                        } catch (IOException e) {
                                                            WxLog.e("WxException", e.getMessage(), e);
                                                        }
                                                    }

                                                    if (fos != null) {
                                                        try {
                                                            fos.close();
                                                        } catch (IOException e) {
                                                            WxLog.e("WxException", e.getMessage(), e);
                                                        }
                                                    }
                                                }

                                                // The same cache path is later passed as both path
                                                // arguments of the message factory.
                                                final String path = distFile.getAbsolutePath();

                                                WxLog.i(TAG, "file write time:" + (System.currentTimeMillis() - curTime));

                                                // Message creation, sending and UI changes go back
                                                // to the main thread.
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // An is_animated value of 1 builds a GIF message
                                                        // with a local source type; anything else builds a
                                                        // plain image message typed "jpg". Both are shown
                                                        // without a bubble.
                                                        if(gifModel.getIs_animated()==1){
                                                                YWMessage msg =YWMessageChannel.createGifImageMessage(path,path,gifModel.getWidth(),gifModel.getHeight(),gifModel.getSize());
                                                            ((Message)msg).setShowType(YWEnum.MessageShowType.WITHOUT_BUBBLE);
                                                            ((Message)msg).setLocalMessageFromType("TaoGif");
                                                            mPresenter.sendMessage(msg);
                                                        }else {
                                                               YWMessage msg = YWMessageChannel.createImageMessage(path, path, gifModel.getWidth(), gifModel.getHeight(), gifModel.getSize(),"jpg");
                                                            ((Message)msg).setShowType(YWEnum.MessageShowType.WITHOUT_BUBBLE);
                                                            mPresenter.sendMessage(msg);
                                                        }
                                                        // Clears the input box so the keyword that produced
                                                        // this result does not stay typed after the send.
                                                        if (mChattingReplayBar != null && mChattingReplayBar.getInputText() != null) {
                                                            mChattingReplayBar.getInputText().setText("");
                                                        }
                                                        // Besides hiding the strip, this resets
                                                        // mStartSearchGifs, so further text changes will not
                                                        // reopen it until startSearchGifs(true) is called
                                                        // again.
                                                        hideGifSearchView();
                                                        // Records a click event named Expression_GIF_Send
                                                        // after each send on this path.
                                                        UTWrapper.controlClick("","Expression_GIF_Send");
                                                    }
                                                });


                                            } catch (Exception e) {
                                                // Covers only the background part; the posted
                                                // runnable runs later on the main thread, outside
                                                // this try.
                                                e.printStackTrace();
                                            }
                                               }
                                        }

                                    }
                                });
                            }else {
                                // This branch triggers a fresh load of the same URL into the
                                // tapped view, with image type 4, and acts only once the success
                                // listener fires.
                                final WXNetworkImageView wxNetworkImageView = (WXNetworkImageView) view.findViewById(R.id.gif_iv);
                                wxNetworkImageView.setImageUrl(new IMImageViewConfig(url).setImageType(4));
                                wxNetworkImageView.setSuccListener(new BaseImageLoadFeature.LoadSuccListener() {

                                    @Override
                                    public void onSuccess(ImageView imageView, String s, Drawable drawable, boolean b, Object... objects) {
                                        // The listener's single String extra is treated as the
                                        // local path of the loaded image; any other shape ends the
                                        // tap without sending.
                                        if(objects!=null&&objects.length==1&&objects[0]instanceof String){
                                            final File file = new File((String) objects[0]);
                                            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        //创建缓存路径
                                                        if (mCacheDir == null) {
                                                            String cacheDir = YWAPI.getYWSDKGlobalConfig().getIMCacheDirectory();
                                                            if (TextUtils.isEmpty(cacheDir)) {
                                                                cacheDir = StorageConstant.getFilePath();
                                                            }
                                                            mCacheDir = new File(cacheDir);
                                                            if (!mCacheDir.exists()) {
                                                                mCacheDir.mkdirs();
                                                            }
                                                        }

                                                        long curTime = System.currentTimeMillis();
                                                        // Proceeds only if the loaded file exists; a missing
                                                        // file sends nothing and shows no error.
                                                        if (file != null && file.exists()) {

                                                            WxLog.i(TAG, "from file=" + file.getAbsolutePath());
                                                            WxLog.i(TAG, "file load time:" + (System.currentTimeMillis() - curTime));
                                                            String localPath = WXUtil.getMD5Value(gifModel.getMain());
                                                            final File distFile = new File(mCacheDir, localPath);
                                                            WxLog.i(TAG, "write to" + distFile.getAbsolutePath());
                                                            // The loaded file is copied under the MD5-of-URL
                                                            // name in mCacheDir, so the message points at a file
                                                            // owned by this cache rather than the loader's.
                                                            FileUtils.copyFile(file, distFile);
                                                            final String path = distFile.getAbsolutePath();

                                                            WxLog.i(TAG, "file write time:" + (System.currentTimeMillis() - curTime));

                                                            mHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Same message rules as the other branch: an
                                                                    // is_animated value of 1 builds a GIF message,
                                                                    // otherwise a "jpg" image message, both without a
                                                                    // bubble.
                                                                    if(gifModel.getIs_animated()==1){
                                                                        YWMessage msg =YWMessageChannel.createGifImageMessage(path,path,gifModel.getWidth(),gifModel.getHeight(),gifModel.getSize());
                                                                        ((Message)msg).setShowType(YWEnum.MessageShowType.WITHOUT_BUBBLE);
                                                                        ((Message)msg).setLocalMessageFromType("TaoGif");
                                                                        mPresenter.sendMessage(msg);
                                                                    }else {
                                                                        YWMessage msg = YWMessageChannel.createImageMessage(path, path, gifModel.getWidth(), gifModel.getHeight(), gifModel.getSize(),"jpg");
                                                                        ((Message)msg).setShowType(YWEnum.MessageShowType.WITHOUT_BUBBLE);
                                                                        mPresenter.sendMessage(msg);
                                                                    }
                                                                    if (mChattingReplayBar != null && mChattingReplayBar.getInputText() != null) {
                                                                        mChattingReplayBar.getInputText().setText("");
                                                                    }
                                                                    hideGifSearchView();
                                                                    UTWrapper.controlClick("","Expression_GIF_Send");
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception e) {
                                                        // As above, this only covers failures raised before
                                                        // the main-thread runnable is posted.
                                                        e.printStackTrace();
                                                    }
                                                }

                                            },true);

                                        }
                                    }
                                });
                            }

                        }
                    }
                }
            });
            // The retry button repeats the last request type; it exists only after inflation, so
            // handleRetrySearchGif can assume the views are present.
            View tvRetry = mGifSearchLayout.findViewById(R.id.gif_search_retry_tv);
            tvRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRetrySearchGif();

                }
            });
            // These lookups finish initView; the show and search methods read them right after
            // calling it, so they must stay inside this block.
            mGifSearchErrorLayout = mGifSearchLayout.findViewById(R.id.gif_search_error_layout);
            mGifSearchEmptyTv = mGifSearchLayout.findViewById(R.id.gif_search_empty_tv);
            mGifSearchProgress = mGifSearchLayout.findViewById(R.id.gif_search_progress);
        }

    }


    /**
     * Does nothing unless mStartSearchGifs is true, so callers must call startSearchGifs(true)
     * first.
     */
    public void searchGif(Context context, View rootView, String keyword) {
        if (mStartSearchGifs) {
            mContext = context;
            // Stored before the request is made so a retry after a failure repeats this keyword.
            mCurrentkeyword = keyword;
            initView(rootView);
            mGifSearchProgress.setVisibility(View.VISIBLE);
            mGifSearchLayout.setVisibility(View.VISIBLE);
            mGifSearchErrorLayout.setVisibility(View.GONE);
            mGifSearchEmptyTv.setVisibility(View.GONE);

            IWxCallback callback = new IWxCallback() {
                @Override
                public void onSuccess(final Object... result) {
                    if (result != null && result.length == 1 && result[0] instanceof List) {
                        // Responses are not tied to the request that produced them, so whichever
                        // callback posts last decides what the strip shows.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                mGifSearchProgress.setVisibility(View.GONE);
                                hideErrorView();
                                hideEmptyView();
                                List<GifModel> gifModelList = (List<GifModel>) result[0];
                                if (gifModelList.size() > 0) {
                                    mGifList.clear();
                                    mGifList.addAll(gifModelList);
                                    mGifSearchAdapter.notifyDataSetChanged();
                                    mGifSearchRecyclerview.getLayoutManager().scrollToPosition(0);
                                } else {
                                    showEmptyView();
                                }
                            }
                        });

                    }
                }

                @Override
                public void onError(int i, String s) {
                    showErrorView();
                }

                @Override
                public void onProgress(int i) {

                }
            };

            // Same arguments as the trending call, plus the keyword and "medium" as the fourth
            // argument.
            GifSearchManager.getInstance().searchGif(keyword, 1, 20, "medium", System.currentTimeMillis(), callback);
        }

    }



    /**
     * The flag is always reset, but the strip is hidden and the list cleared only when the layout
     * exists and is visible; before inflation only the flag changes.
     */
    public void hideGifSearchView() {
        mStartSearchGifs = false;
        if (mGifSearchLayout != null && mGifSearchLayout.getVisibility() == View.VISIBLE) {
            mGifSearchLayout.setVisibility(View.GONE);
            mGifList.clear();
            mGifSearchAdapter.notifyDataSetChanged();
        }

    }
    /**
     * The only setter for the gate flag apart from hideGifSearchView, which clears it.
     */
    public void startSearchGifs(boolean startSearchGifs) {
        mStartSearchGifs = startSearchGifs;
    }

    /**
     * Reached only from the retry button, so initView has already run and the progress and error
     * views are present.
     */
    private void handleRetrySearchGif() {
        mGifSearchProgress.setVisibility(View.VISIBLE);
        hideErrorView();
        // An empty keyword, set by showDefaultGifSearchView, repeats the trending fetch; otherwise
        // the stored keyword search is repeated.
        if (TextUtils.isEmpty(mCurrentkeyword)) {
            IWxCallback callback = new IWxCallback() {
                @Override
                public void onSuccess(final Object... result) {
                    if (result != null && result.length == 1 && result[0] instanceof List) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same result handling as the original trending request: a
                                // non-empty list replaces the contents and scrolls to the start,
                                // while an empty one shows the empty view.
                                hideErrorView();
                                hideEmptyView();
                                mGifSearchProgress.setVisibility(View.GONE);
                                List<GifModel> gifModelList = (List<GifModel>) result[0];
                                if (gifModelList.size() > 0) {
                                    mGifList.clear();
                                    mGifList.addAll(gifModelList);
                                    mGifSearchAdapter.notifyDataSetChanged();
                                    mGifSearchRecyclerview.getLayoutManager().scrollToPosition(0);
                                } else {
                                    showEmptyView();
                                }
                            }
                        });

                    }

                }

                @Override
                public void onError(int i, String s) {
                    showErrorView();

                }

                @Override
                public void onProgress(int i) {

                }
            };

            GifSearchManager.getInstance().searchTrending(1, 20, System.currentTimeMillis(), callback);
        } else {
            IWxCallback callback = new IWxCallback() {
                @Override
                public void onSuccess(final Object... result) {
                    if (result != null && result.length == 1 && result[0] instanceof List) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mGifSearchProgress.setVisibility(View.GONE);
                                hideErrorView();
                                hideEmptyView();

                                // Unchecked cast as in the other callbacks; the elements must be
                                // GifModel.
                                List<GifModel> gifModelList = (List<GifModel>) result[0];
                                if (gifModelList.size() > 0) {
                                    mGifList.clear();
                                    mGifList.addAll(gifModelList);
                                    mGifSearchAdapter.notifyDataSetChanged();
                                    mGifSearchRecyclerview.getLayoutManager().scrollToPosition(0);
                                } else {
                                    showEmptyView();
                                }
                            }
                        });

                    }
                }

                @Override
                public void onError(int i, String s) {
                    showErrorView();
                }

                @Override
                public void onProgress(int i) {

                }
            };

            // Repeats the keyword request with the same arguments searchGif uses.
            GifSearchManager.getInstance().searchGif(mCurrentkeyword, 1, 20, "medium", System.currentTimeMillis(), callback);
        }
    }

   /**
    * Exposes the gate flag that startSearchGifs sets and hideGifSearchView clears.
    */
   public boolean isSearchNetGif() {
       return mStartSearchGifs;
   }
    /**
     * Hashes the URL's UTF-8 bytes with SHA-256 and turns the digest into a string with
     * Util.sha256BytesToHex; it returns null only if one of the two checked exceptions is caught.
     */
    private String getCacheKey(String url) {
        MessageDigest mMessageDigest = null;
        try {
            mMessageDigest = MessageDigest.getInstance("SHA-256");
            mMessageDigest.update(url.getBytes("UTF-8"));
            return Util.sha256BytesToHex(mMessageDigest.digest());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }



}
