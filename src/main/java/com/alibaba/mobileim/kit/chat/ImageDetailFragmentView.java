package com.alibaba.mobileim.kit.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.kit.mediaplayer.RotateVideoView;
import com.alibaba.mobileim.kit.mediaplayer.VideoView;

/**
 * 视频详情页的视图：VideoDetailPresenter 通过它操作封面、播放按钮、下载进度、失败图和播放控制条。
 */
public interface ImageDetailFragmentView {

    Context getContext();

    Activity getActivity();

    Fragment getFragment();

    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiver(BroadcastReceiver receiver);

    /** The kit's player view (API 21 and up). */
    VideoView getVideoView();

    /** The turning player view (API 16 to 20). */
    RotateVideoView getRotateVideoView();

    /** The platform's player view (older systems). */
    android.widget.VideoView getVideoView2();

    void setVideoCoverUrl(String url);

    void showVideoCover();

    void hideVideCover();

    void showPlayBtn();

    void hidePlayBtn();

    /** The button offers "play". */
    void playBtnPauseStatus();

    /** The button offers "pause". */
    void playBtnPlayStatus();

    void showDownloadingPro();

    void hideDownloadingPro();

    void setDownloadingPro(int progress);

    void showDownloadFailImageView();

    void showMediaController();

    void hideMediaController();

    boolean IsShowingMediaController();

    void setMediaControllerEnabled(boolean enabled);
}
