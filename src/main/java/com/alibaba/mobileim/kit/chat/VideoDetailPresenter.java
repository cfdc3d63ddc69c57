/*
 * Drives a video detail screen: it works out which local or cached file to play, picks a video
 * view by platform level, then either plays the file at once or downloads it through VideoLoader
 * first. onCreate must run before onCreateView, and onCreateView before any playback or click
 * handler, because onCreateView builds mVideoViewProxy and the other methods call it without a
 * null check. Once a file is ready, setupVideoPlayListener and then initPlayer attach listeners
 * and load the source. Controller-bar callbacks, play clicks, a wifi-change watcher and saveVideo
 * all act on the shared proxy and on the isVideoReady and mVideoUrl fields.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.alibaba.mobileim.channel.util.FileUtils;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.mediaplayer.IMMediaController;
import com.alibaba.mobileim.kit.mediaplayer.MediaPlayer;
import com.alibaba.mobileim.kit.mediaplayer.MediaSource;
import com.alibaba.mobileim.kit.mediaplayer.MediaSourceUtils;
import com.alibaba.mobileim.kit.mediaplayer.RotateVideoView;
import com.alibaba.mobileim.kit.video.ILoadVideo;
import com.alibaba.mobileim.kit.video.VideoLoader;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.util.CommitManager;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.NetworkUtil;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoDetailPresenter implements IMMediaController.ControllBarListener {
    private ImageDetailFragmentView mView;
    /**
     * Holds a "file:" URI string once a local or cached file is found; otherwise it holds the raw
     * path or URL from the Bundle until a download finishes and replaces it.
     */
    private String mVideoUrl;
    private String mPicUrl;
    private VideoViewProxy mVideoViewProxy;
    /**
     * Size from the Bundle, used only as a field in the download success and failure events.
     */
    private long tSize;
    private BroadcastReceiver mNetChangeReceiver = null;
    /**
     * Gates playback: setupVideoPlayListener and initPlayer return early while it is false, and an
     * error from a download or the player resets it.
     */
    private boolean isVideoReady = false;
    /**
     * When true, startVideoSelf and stopVideoSelf register and unregister the network-change
     * receiver.
     */
    private boolean needCheckWifi = false;
    private String TAG = "IMPlayVideoDetailActivity";
    /**
     * -1 means no message id; with -1, onCreateView neither plays nor downloads.
     */
    private long msgId = -1;
    /**
     * initPlayer seeks to this position, applies this speed and starts only if mVideoPlaying is
     * true; with these values it loads at 0 ms, speed 1.0, and waits for a click.
     */
    private int mVideoPosition = 0;
    private float mVideoPlaybackSpeed = 1.0f;
    private boolean mVideoPlaying = false;
    private MediaSource mMediaSource;
    private Uri mVideoUri;

    public VideoDetailPresenter(ImageDetailFragmentView baseView) {
        mView = baseView;
    }

    /**
     * Resolves the video in three steps: the given path if it is a file, else a file in
     * StorageConstant.getFilePath() named by the MD5 of that path, else the raw value to download
     * later. The cover picture is resolved the same way, but it is kept as a plain path, not a
     * URI.
     */
    protected void onCreate(Bundle state) {
        AppMonitorWrapper.alarmCommitFailWithNetStatus("init_VideoDetailPresenter",
                "init", "-105", "video init ready");
        try {
            String originVideoPath = state.getString("videoPath");
            tSize = state.getLong("videoSize");
            msgId = state.getLong("msgId");
            if (!TextUtils.isEmpty(originVideoPath) && new File(originVideoPath).isFile()) {
                mVideoUrl = Uri.fromFile(new File(originVideoPath)).toString();
                isVideoReady = true;
            } else {
                String cachedVideoUrl = StorageConstant.getFilePath() + File.separator + WXUtil.getMD5Value(originVideoPath);
                if (!TextUtils.isEmpty(cachedVideoUrl) && new File(cachedVideoUrl).isFile()) {
                    mVideoUrl = Uri.fromFile(new File(cachedVideoUrl)).toString();
                    isVideoReady = true;
                } else {
                    mVideoUrl = originVideoPath;
                    isVideoReady = false;
                }
            }
            String originPicPath = state.getString("framePicPath");
            if (!TextUtils.isEmpty(originPicPath) && new File(originPicPath).isFile()) {
                mPicUrl = originPicPath;
            } else {
                String cachedPicPath = StorageConstant.getFilePath() + File.separator + WXUtil.getMD5Value(originPicPath);
                if (!TextUtils.isEmpty(cachedPicPath) && new File(cachedPicPath).isFile()) {
                    mPicUrl = cachedPicPath;
                } else {
                    mPicUrl = originPicPath;
                }
            }
        } catch (Exception ex) {
            AppMonitorWrapper.alarmCommitFailWithNetStatus("init_VideoDetailPresenter",
                    "init", "-104", "video init fail");
            mView.showDownloadFailImageView();
            mView.hideDownloadingPro();
        }
    }

    /**
     * The constructor overload is picked by the static type each getter returns, and this choice
     * must agree with initPlayer: at level 16 and above it calls setVideoSource, which reaches
     * only the mediaplayer or rotate view, and below 16 it calls setVideoURI, which reaches only
     * the Android VideoView.
     */
    public void onCreateView(){
        mView.setVideoCoverUrl(mPicUrl);
        if(Build.VERSION.SDK_INT >= 21){
            mVideoViewProxy = new VideoViewProxy(mView.getVideoView());
        }else if(Build.VERSION.SDK_INT >= 16){
            mVideoViewProxy = new VideoViewProxy(mView.getRotateVideoView());
        }else{
            mVideoViewProxy = new VideoViewProxy(mView.getVideoView2());
        }
        // A ready file with an id plays at once. Every other case goes to loadVideoFromNet, which
        // acts only if the file is not ready and the id is not -1, so a ready file without an id
        // does nothing.
        if (isVideoReady&& msgId != -1) {
            setupVideoPlayListener(mVideoUrl);
            initPlayer(mVideoUrl);
        } else {
            loadVideoFromNet();
        }
    }

    private void loadVideoFromNet() {
        if (!isVideoReady && msgId != -1) {
            mView.showDownloadingPro();
            LoadVideoImpl loadVideo = new LoadVideoImpl(mView.getContext());
            boolean loading = VideoLoader.getInstance().bind(loadVideo, msgId, mVideoUrl);
            // When bind returns false, the error path runs with code 0, so the failed state is
            // shown without the 404 toast.
            if (!loading) {
                loadVideo.notifyError(0,null,mVideoUrl);
            }
        }
    }

    /**
     * Callback for one download; startTime is taken when the object is built, just before bind, so
     * each reported duration spans from the bind call to success or failure.
     */
    private class LoadVideoImpl implements ILoadVideo {
        private final long startTime = SystemClock.elapsedRealtime();
        private Context context;

        public LoadVideoImpl(Context context) {
            this.context = context;
        }

        @Override
        public void onLoadImage(String retVideoPath, String url) {
            // The flag must be set first, because setupVideoPlayListener and initPlayer both
            // return without effect while it is false.
            isVideoReady = true;
            setupVideoPlayListener(retVideoPath);
            initPlayer(retVideoPath);
            long duration = SystemClock.elapsedRealtime() - startTime;
            CommitManager.commitEvent("Video_Download_Success", "Page_WangXin_Chat", duration, "url", url, "size", Long.toString(tSize));
        }

        @Override
        public void notfiyProgress(int progress, String url) {
            // Zero is passed on to the view but not logged.
            if (progress > 0) {
                WxLog.d(TAG + "@ShortVideo", "notfiyProgress:" + progress);
            }
            mView.setDownloadingPro(progress);
        }

        @Override
        public void notifyError(int code, String info, String url) {
            isVideoReady = false;
            mView.showDownloadFailImageView();
            mView.hideDownloadingPro();
            long duration = SystemClock.elapsedRealtime() - startTime;
            CommitManager.commitEvent("Video_Download_Fail", "Page_WangXin_Chat", duration, "url", url, "size", Long.toString(tSize));

            // Only a 404 gets a toast; every other code, including 0 from a failed bind, just
            // shows the failed state.
            if(code == 404){
                IMNotificationUtils.getInstance().showToast("视频不存在或已过期",context);
            }
        }
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    /**
     * Needs mVideoViewProxy from onCreateView; stopping playback here lets the player go when the
     * screen is destroyed.
     */
    public void onDestroy() {
        mView.hideMediaController();
        mVideoViewProxy.stopPlayback();
    }

    /**
     * The play button appears only for a ready file; the cover is shown either way, so a file
     * still downloading shows its cover without a button.
     */
    public void startVideoSelf() {
        if (needCheckWifi) {
            registerNetChange();
        }
        if (isVideoReady) {
            mView.showPlayBtn();
        }
        mView.showVideoCover();
    }

    public void stopVideoSelf() {
        if (needCheckWifi) {
            unregisterNetChange();
        }
        mView.hideMediaController();

        // Seeking to 0 before pausing makes the next start play from the beginning; a paused or
        // stopped view is left as it is.
        if(mVideoViewProxy !=null&&mVideoViewProxy.isPlaying()){
            mVideoViewProxy.seekTo(0);
            mVideoViewProxy.pause();
        }
    }

    /**
     * Registers two sets of listeners because the proxy forwards each overload to only some views.
     * The mediaplayer.MediaPlayer ones reach the mediaplayer or rotate view, and the
     * android.media.MediaPlayer ones reach only the Android VideoView, so only one set takes
     * effect on a given device.
     */
    private void setupVideoPlayListener(final String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (!isVideoReady) {
            return;
        }
        // Stored here so saveVideo and videoPlayBtnClick use the downloaded path and not the
        // original URL.
        mVideoUrl = videoPath;
        mVideoViewProxy.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mView.showPlayBtn();
                mView.hideDownloadingPro();
                mView.setMediaControllerEnabled(true);
            }
        });
        mVideoViewProxy.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                isVideoReady = false;
                AppMonitorWrapper.alarmCommitFailWithNetStatus("init_VideoDetailPresenter",
                        "play", "-101", "video play fail what=" + what + ",extra=" + extra);
                WxLog.i("RotateVideoView","video play fail what=" + what + ",extra=" + extra);
                mView.showDownloadFailImageView();
                mView.hideDownloadingPro();
                mView.setMediaControllerEnabled(false);
                mView.hidePlayBtn();
                //默认，返回false，代表不处理错误
                //返回true，代表处理了错误，不会弹出错误提示
                return true;
            }
        });
        mVideoViewProxy.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the button to its paused look so the next tap restarts playback.
                mView.playBtnPauseStatus();
                mView.showPlayBtn();
                mView.hideDownloadingPro();
            }
        });

        mVideoViewProxy.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                mView.playBtnPauseStatus();
                mView.showPlayBtn();
                mView.hideDownloadingPro();
                mView.hideDownloadingPro();
                mView.setMediaControllerEnabled(true);
            }
        });
        mVideoViewProxy.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                isVideoReady = false;
                AppMonitorWrapper.alarmCommitFailWithNetStatus("init_VideoDetailPresenter",
                        "play2", "-101", "video play fail what=" + what + ",extra=" + extra);

                WxLog.i("RotateVideoView","video play fail what=" + what + ",extra=" + extra);
                mView.showDownloadFailImageView();
                mView.hideDownloadingPro();
                mView.setMediaControllerEnabled(false);
                mView.hidePlayBtn();
                return true;
            }
        });

        mVideoViewProxy.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                // This variant shows the button but does not call playBtnPauseStatus, unlike the
                // mediaplayer variant.
                mView.showPlayBtn();
                mView.hideDownloadingPro();
            }
        });

    }


    private void initPlayer(String videoPath) {
        if (!TextUtils.isEmpty(videoPath) && isVideoReady) {
            mVideoUrl = videoPath;

            String fromUrl = mVideoUrl;
            if (mVideoUrl.startsWith("file:")) {
                fromUrl = mVideoUrl.substring(5);
                try {
                    fromUrl = URLDecoder.decode(fromUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppMonitorWrapper.alarmCommitFailWithNetStatus("init_VideoDetailPresenter",
                            "init", "-100", "URLDecoder fail");
                    e.printStackTrace();
                }
            }

            mVideoUri = Uri.fromFile(new File(fromUrl));
            // Built on every level, but it is passed to the view only at level 16 and above.
            mMediaSource = MediaSourceUtils.uriToMediaSource(mView.getContext(), mVideoUri);
            if(Build.VERSION.SDK_INT >= 16){
                mVideoViewProxy.setVideoSource(mMediaSource);
            }else{
                mVideoViewProxy.setVideoURI(mVideoUri);
            }
            mVideoViewProxy.seekTo(mVideoPosition);
            mVideoViewProxy.setPlaybackSpeed(mVideoPlaybackSpeed);
            if(mVideoPlaying){
                mVideoViewProxy.start();
            }
        }
    }

    /**
     * Forwards calls to whichever of the three video views is set.
     */
    private static class VideoViewProxy {
        /**
         * Only one of these three fields is set, by whichever constructor was used; every method
         * checks them in a fixed order and returns quietly if none matches.
         */
        RotateVideoView rotateVideoView;
        com.alibaba.mobileim.kit.mediaplayer.VideoView videoView;
        VideoView androidVideoView;

        public VideoViewProxy(RotateVideoView view){
            rotateVideoView = view;
        }

        public VideoViewProxy(com.alibaba.mobileim.kit.mediaplayer.VideoView view){
            videoView = view;
        }

        public VideoViewProxy(VideoView view){
            androidVideoView = view;
        }

        /**
         * Reaches only the mediaplayer or rotate view; with an Android VideoView nothing happens,
         * so callers below level 16 must use setVideoURI.
         */
        public void setVideoSource(MediaSource mediaSource){
            if(videoView != null){
                videoView.setVideoSource(mediaSource);
            } else if(rotateVideoView != null){
                rotateVideoView.setVideoSource(mediaSource);
            }
        }

        public void setVideoURI(Uri uri){
            if(androidVideoView != null){
                androidVideoView.setVideoURI(uri);
            }
        }

        public void seekTo(int pos){
            if (videoView != null) {
                videoView.seekTo(pos);
            }else if(androidVideoView != null){
                androidVideoView.seekTo(pos);
            }else if(rotateVideoView != null){
                rotateVideoView.seekTo(pos);
            }
        }

        /**
         * Has no Android VideoView branch, so speed is ignored there.
         */
        public void setPlaybackSpeed(float speed){
            if (videoView != null) {
                videoView.setPlaybackSpeed(speed);
            } else if(rotateVideoView != null){
                rotateVideoView.setPlaybackSpeed(speed);
            }
        }

        public void start(){
            if(videoView != null){
                videoView.start();
            } else if(androidVideoView != null){
                androidVideoView.start();
            } else if(rotateVideoView != null){
                rotateVideoView.start();
            }
        }

        /**
         * Returns false when no view is set, which makes the callers' playing checks treat such a
         * proxy as idle.
         */
        public boolean isPlaying(){
            if(videoView != null){
                return videoView.isPlaying();
            }else if(androidVideoView != null){
                return androidVideoView.isPlaying();
            }else if(rotateVideoView != null){
                return rotateVideoView.isPlaying();
            }
            return false;
        }

        /**
         * Overloads that take mediaplayer.MediaPlayer listeners reach only the mediaplayer or
         * rotate view; the android.media.MediaPlayer overloads further down reach only the Android
         * VideoView.
         */
        public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener){
            if(videoView != null){
                videoView.setOnPreparedListener(onPreparedListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnPreparedListener(onPreparedListener);
            }
        }

        public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener){
            if(videoView != null){
                videoView.setOnErrorListener(onErrorListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnErrorListener(onErrorListener);
            }
        }

        public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener){
            if(videoView != null){
                videoView.setOnSeekCompleteListener(onSeekCompleteListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnSeekCompleteListener(onSeekCompleteListener);
            }
        }

        public void setOnSeekListener(MediaPlayer.OnSeekListener onSeekListener){
            if(videoView != null){
                videoView.setOnSeekListener(onSeekListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnSeekListener(onSeekListener);
            }
        }

        public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener){
            if(videoView != null){
                videoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnBufferingUpdateListener(onBufferingUpdateListener);
            }
        }

        public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener){
            if(videoView != null){
                videoView.setOnInfoListener(onInfoListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnInfoListener(onInfoListener);
            }
        }

        public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
            if(videoView != null){
                videoView.setOnCompletionListener(onCompletionListener);
            } else if(rotateVideoView != null){
                rotateVideoView.setOnCompletionListener(onCompletionListener);
            }
        }

        public void setOnPreparedListener(android.media.MediaPlayer.OnPreparedListener onPreparedListener){
            if(androidVideoView != null){
                androidVideoView.setOnPreparedListener(onPreparedListener);
            }
        }

        public void setOnErrorListener(android.media.MediaPlayer.OnErrorListener onErrorListener){
            if(androidVideoView != null){
                androidVideoView.setOnErrorListener(onErrorListener);
            }
        }

        /**
         * The seek-complete, buffering and info overloads for android.media.MediaPlayer listeners
         * do nothing.
         */
        public void setOnSeekCompleteListener(android.media.MediaPlayer.OnSeekCompleteListener onSeekCompleteListener){

        }

        public void setOnBufferingUpdateListener(android.media.MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener){

        }

        public void setOnInfoListener(android.media.MediaPlayer.OnInfoListener onInfoListener){

        }

        public void setOnCompletionListener(android.media.MediaPlayer.OnCompletionListener onCompletionListener){
            if(androidVideoView != null){
                androidVideoView.setOnCompletionListener(onCompletionListener);
            }
        }

        public void pause(){
            if(videoView != null){
                videoView.pause();
            }else if(androidVideoView != null){
                androidVideoView.pause();
            }else if(rotateVideoView != null){
                rotateVideoView.pause();
            }
        }

        public void stopPlayback(){
            if(videoView != null){
                videoView.stopPlayback();
            }else if(androidVideoView != null){
                androidVideoView.stopPlayback();
            }else if(rotateVideoView != null){
                rotateVideoView.stopPlayback();
            }
        }
    }

    /**
     * 监听网络切换
     */
    private void registerNetChange() {

        // Fires on each connectivity broadcast, but acts only when the device is off wifi and a
        // video is playing. It then asks whether to go on: one choice just closes the dialog, the
        // other stops playback.
        mNetChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!NetworkUtil.isWifi(mView.getContext()) && mVideoViewProxy != null && mVideoViewProxy.isPlaying()) {
                    // The dialog is built on the receiver's context, not on mView.
                    WxAlertDialog.Builder builder = new WxAlertDialog.Builder(context, 1000, null, null);
                    builder.setMessage("您的网络已切换为非wifi环境，是否继续播放视频？");
                    builder.setCancelable(false);
                    builder.setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
                    builder.setNegativeButton("稍后再来", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            mVideoViewProxy.stopPlayback();
                            dialog.cancel();
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    // Unregistering right after the dialog is shown means it appears at most once
                    // per registration; startVideoSelf must register again to watch for further
                    // changes.
                    unregisterNetChange();
                }
            }
        };

        String NETWORK_CHANGED_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
        IntentFilter filter = new IntentFilter();
        filter.addAction(NETWORK_CHANGED_ACTION);
        mView.registerReceiver(mNetChangeReceiver, filter);
    }

    /**
     * The null check and reset make repeated calls harmless, for example after the receiver has
     * already removed itself.
     */
    private void unregisterNetChange() {
        if (mNetChangeReceiver != null) {
            mView.unregisterReceiver(mNetChangeReceiver);
            mNetChangeReceiver = null;
        }
    }

    /**
     * Copies the playing file to StorageConstant.getFilePath() on a pool thread, named by the MD5
     * file name of mVideoUrl plus ".mp4". Any earlier copy of the same name is deleted first, so
     * saving twice replaces the file.
     */
    public void saveVideo() {
        UTWrapper.controlClick(ImageDetailFragment.PAGENAME, "Button_保存视频");
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                String destUrl = StorageConstant.getFilePath() + "/" + WXUtil.getMD5FileName(mVideoUrl) + ".mp4";
                File destFile = new File(destUrl);
                if (destFile.exists()) {
                    destFile.delete();
                }
                String fromUrl = mVideoUrl;
                // Uri.getPath decodes percent escapes, so a "file:" URI becomes a real file path;
                // any other value is copied as a path unchanged.
                if (mVideoUrl.startsWith("file:")) {
                    fromUrl = Uri.parse(mVideoUrl).getPath();
                }
                boolean isSuc = FileUtils.copyFile(new File(fromUrl), new File(destUrl));
                if (isSuc) {
                    // The media-scanner broadcast makes the copied file known to the device's
                    // media store.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri uri = Uri.fromFile(new File(destUrl));
                    intent.setData(uri);
                    mView.getActivity().sendBroadcast(intent);
                    IMNotificationUtils.getInstance().showToast(mView.getActivity(), "视频保存在\n" + destUrl);
                } else {
                    IMNotificationUtils.getInstance().showToast(mView.getActivity(), "视频保存失败!");
                }
            }
        }, true);
    }

    /**
     * Controller-bar callback: while playing, the button shows its playing look as the bar
     * appears; when paused it does nothing.
     */
    @Override
    public void onShow() {
        if(mVideoViewProxy.isPlaying()){
            mView.playBtnPlayStatus();
            mView.showPlayBtn();
            mView.hideDownloadingPro();
        }
    }

    @Override
    public void onHide() {
        if(mVideoViewProxy.isPlaying()){
            mView.hidePlayBtn();
        }
    }

    /**
     * Returns whether the tap was used. If the bar is showing, it is hidden only when paused, and
     * true is returned either way. If the bar is hidden, it returns false when paused and shows
     * the bar when playing.
     */
    public boolean videoPlayLayoutClick(View view){
        if(mView.IsShowingMediaController()){
            if(!mVideoViewProxy.isPlaying()){
                mView.hideMediaController();
            }

        } else{
            if(!mVideoViewProxy.isPlaying()){
                return false;
            }
            mView.showMediaController();
        }
        return true;
    }

    /**
     * A playing video is paused. Otherwise the button is hidden and read-storage permission is
     * requested before starting, because the file may sit on shared storage.
     */
    public void videoPlayBtnClick(){
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        if (mVideoViewProxy.isPlaying()) {
            mVideoViewProxy.pause();
            mView.playBtnPauseStatus();
        } else {
            // 隐藏播放按钮
            mView.hidePlayBtn();
            RequestPermissionUtil.requestReadSdCardPermission(mView.getFragment(), new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    // If the file is not ready, for example after a player error or while
                    // downloading, the cover is still hidden but nothing starts.
                    if (isVideoReady) {
                        mVideoViewProxy.start();
                    }
                    mView.hideVideCover();
                }

                @Override
                public void onError(int code, String info) {
                    AppMonitorWrapper.alarmCommitFailWithNetStatus("init_VideoDetailPresenter",
                            "play", "-102", "request Permission fail,info=" + info);
                    // Restores the button in its paused look so the user can tap again once
                    // permission is granted.
                    mView.showPlayBtn();
                    mView.hideDownloadingPro();
                    mView.playBtnPauseStatus();
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }
}
