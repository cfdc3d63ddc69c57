/*
 * Handles a tap on the camera item of the chat reply bar. After camera permission is granted, it
 * checks free storage and refuses while a video chat has a target. It then creates the image file
 * on a worker thread and launches the camera from the main thread with request code 1. The created
 * file replaces mImageTempFile, and its path is saved in preferences under imageTempFile.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.chat.presenter.NormalChattingDetailPresenter;
import com.alibaba.mobileim.ui.videochat.VideoEngineManager;
import com.alibaba.mobileim.utility.IMFileTools;
import com.alibaba.mobileim.utility.IMMediaTools;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;

import java.io.File;

public class CameraPluginActionHandler implements YWReplyBarPluginItemHandler {
    private final ReplyBarItem replyBarItem;
    private final ChattingFragment mFragment;
    private final NormalChattingDetailPresenter mPresenter;
    private File mImageTempFile;
    /**
     * Bound to the main looper so the camera launch and any toast, posted from the worker thread,
     * run on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    public CameraPluginActionHandler(ReplyBarItem replyBarItem, ChattingFragment fragment, NormalChattingDetailPresenter presenter, File imageTempFile){
        this.replyBarItem = replyBarItem;
        mFragment = fragment;
        mPresenter = presenter;
        mImageTempFile = imageTempFile;
    }

    @Override
    public void execute() {
		UTWrapper.controlClick(ChattingFragment.extraUtPageName, "Plugin_TakePhoto");
        // A listener set on the ReplyBarItem replaces the whole camera flow.
        if(replyBarItem.getOnClicklistener()!=null){
            replyBarItem.getOnClicklistener().onClick(replyBarItem.getView());
        }else{
            RequestPermissionUtil.requestCameraPermission(mFragment, new IWxCallback() {

                @Override
                public void onSuccess(Object... result) {
                    long freesize = IMUtil.getSDFreeSize();
                    // IMUtil.getSDFreeSize returning 1 gives a low-space toast, and 0 is reported
                    // as a permission problem instead. Negative values pass both checks and
                    // continue.
                    if(freesize > 0 && freesize < 2) {
                        IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_enough_sdcard_size, mFragment.getActivity());
                        return;
                    }
                    if(freesize == 0){
                        IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_permission, mFragment.getActivity());
                        return;
                    }

                    try {
                        // The class lookup throws if the video chat module is absent. The catch
                        // then skips the in-call check, and taking a photo proceeds.
                        Class.forName("com.alibaba.mobileim.ui.videochat.VideoChatActivity");
                        String targetId = VideoEngineManager.getInstance().getTargetId();
                        // A non-empty target id means a video chat is in progress, so the camera
                        // is refused with a toast.
                        if (!TextUtils.isEmpty(targetId)) {
                            IMNotificationUtils.getInstance().showToast("亲，视频聊天过程中不能使用拍照哦", mFragment.getActivity());
                            return;
                        }
                    } catch (Throwable e) {//视频聊天模块移除之后，catch住异常，不能使程序崩溃
                    }

                    WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                        @Override
                        public void run() {
                            // File creation runs off the main thread. The result is written to the
                            // shared field, then read in the posted runnable, so the read happens
                            // after the write.
                            mImageTempFile = IMFileTools.createImageFile(StorageConstant.getFilePath());
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null file means no image file could be created, and the
                                    // insert-SD-card toast is shown instead of the camera.
                                    if (mImageTempFile != null) {
                                        IMPrefsTools.setStringPrefs(IMChannel.getApplication(), "imageTempFile", mImageTempFile.getAbsolutePath());
                                        IMMediaTools.startCameraActivity(mFragment.getActivity(), mFragment, mImageTempFile, 1);
                                    } else {
                                        IMNotificationUtils.getInstance().showToast(R.string.aliwx_insert_sdcard, mFragment.getActivity());
                                    }
                                }
                            });
                        }
                    });
                    // Runs as soon as the background task is queued, so the presenter is notified
                    // before the file exists or the camera opens.
                    mPresenter.onPrepareMsg(1);

                }

                @Override
                public void onError(int errCode, String errMsg) {
                    IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_permission,mFragment.getActivity());
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }
}
