/*
 * Shows one chat video on a page of its own and hands playback, saving and tap handling to
 * VideoDetailPresenter, while serving as the view that presenter drives through
 * ImageDetailFragmentView. Each overridden lifecycle callback is forwarded to the presenter, and
 * onResume and onPause also start and stop playback. onCreateView binds the cover, play button,
 * download progress, failure image and an IMMediaController to the kit's VideoView before handing
 * over to the presenter. When the presenter asks for the turning or the platform player, that view
 * is made on first request and put in the kit player's place, and the controller is pointed at it.
 */
package com.alibaba.mobileim.kit.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.alibaba.mobileim.kit.mediaplayer.IMMediaController;
import com.alibaba.mobileim.kit.mediaplayer.RotateVideoView;
import com.alibaba.mobileim.kit.mediaplayer.VideoView;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.briretec.bbclient.android.R;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

/**
 * 聊天短视频详情：封面、播放按钮、下载进度与失败图、播放控制条、保存。逻辑在 VideoDetailPresenter。
 * 参数（arguments）：videoPath（本地路径或地址）、framePicPath（封面）、videoSize、msgId。
 */
public class ImageDetailFragment extends Fragment implements ImageDetailFragmentView, View.OnClickListener {

    public static final String PAGENAME = "Page_WangXin_VideoDetail";
    public static final String TAG = "ImageDetailFragment";

    /**
     * Created in onCreate, before any view exists, and also registered as the controller bar's
     * listener.
     */
    private VideoDetailPresenter mPresenter;
    private ViewGroup mRoot;
    private VideoView mVideoView;
    /**
     * Both extra players are made on demand by their getters and cleared in onDestroyView; while
     * both are null the kit's VideoView is the one on screen.
     */
    private RotateVideoView mRotateVideoView;
    private android.widget.VideoView mVideoView2;
    private WXNetworkImageView mCover;
    private ImageView mPlayBtn;
    private View mDownloading;
    private TextView mDownloadPro;
    private View mDownloadFail;
    private IMMediaController mController;
    /**
     * Mirrors the state given to the controller so showMediaController can refuse to show it while
     * disabled.
     */
    private boolean mControllerEnabled;

    /** A detail page for a chat video message. */
    public static ImageDetailFragment newVideoInstance(String videoPath, String framePicPath, long videoSize, long msgId) {
        // The bundle becomes the fragment's arguments and reaches VideoDetailPresenter.onCreate;
        // videoSize and msgId are stored as longs, so they must be read back with getLong.
        Bundle args = new Bundle();
        args.putString("videoPath", videoPath);
        args.putString("framePicPath", framePicPath);
        args.putLong("videoSize", videoSize);
        args.putLong("msgId", msgId);
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new VideoDetailPresenter(this);
        // A fragment made without arguments still gives the presenter an empty Bundle rather than
        // null.
        mPresenter.onCreate(getArguments() == null ? new Bundle() : getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (ViewGroup) inflater.inflate(R.layout.aliwx_video_detail_fragment, container, false);
        mVideoView = (VideoView) mRoot.findViewById(R.id.video_view);
        mCover = (WXNetworkImageView) mRoot.findViewById(R.id.video_cover);
        mPlayBtn = (ImageView) mRoot.findViewById(R.id.video_play_btn);
        mDownloading = mRoot.findViewById(R.id.video_downloading);
        mDownloadPro = (TextView) mRoot.findViewById(R.id.video_download_progress);
        mDownloadFail = mRoot.findViewById(R.id.video_download_fail);
        // Taps on the bare root area also reach onClick, where they can bring the play button
        // back.
        mRoot.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mRoot.findViewById(R.id.video_save).setOnClickListener(this);
        mRoot.findViewById(R.id.video_back).setOnClickListener(this);

        // A new controller is built with each view; it starts bound to the kit's VideoView and
        // disabled, and only setMediaControllerEnabled turns it on.
        mController = new IMMediaController(getActivity());
        mController.setParent((ViewGroup) mRoot.findViewById(R.id.video_controller_parent));
        mController.setAnchorView(mRoot);
        mController.setMediaPlayer(mVideoView);
        mController.addControllBarListener(mPresenter);
        setMediaControllerEnabled(false);

        // Called last so every field the presenter's view calls touch is already bound.
        mPresenter.onCreateView();
        return mRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // Playback starts only after the presenter has handled onResume.
        mPresenter.startVideoSelf();
    }

    @Override
    public void onPause() {
        // Playback is stopped before the presenter and the base class see the pause.
        mPresenter.stopVideoSelf();
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down with the view, not the fragment; the extra players lived in
        // the old view tree, so they are dropped and the getters build new ones for the next view.
        mPresenter.onDestroy();
        mRotateVideoView = null;
        mVideoView2 = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_play_btn) {
            mPresenter.videoPlayBtnClick();
        } else if (id == R.id.video_save) {
            mPresenter.saveVideo();
        } else if (id == R.id.video_back) {
            // getFragmentManager returns null once the fragment is detached, and the back tap then
            // does nothing.
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } else if (v == mRoot) {
            // The presenter handles the tap first; only when it returns false and the play button
            // is hidden does the button reappear.
            if (!mPresenter.videoPlayLayoutClick(v) && mPlayBtn.getVisibility() != View.VISIBLE) {
                showPlayBtn();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored callback is fetched on every result, whatever its request code.
        IWxCallback callback = RequestPermissionUtil.getAndClearCallback();
        if (requestCode == RequestPermissionUtil.REQUEST_CODE && callback != null) {
            // Only the first grant result decides; an empty array, as from an interrupted request,
            // goes to onError.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onSuccess();
            } else {
                callback.onError(0, "");
            }
        }
    }

    public VideoDetailPresenter getPresenter() {
        return mPresenter;
    }

    // ImageDetailFragmentView

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Goes through the host activity, so the fragment must be attached when this is called.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public VideoView getVideoView() {
        return mVideoView;
    }

    @Override
    public RotateVideoView getRotateVideoView() {
        // Made once per view: the first call inserts it and moves the controller to it, and later
        // calls return the same instance.
        if (mRotateVideoView == null) {
            mRotateVideoView = new RotateVideoView(getActivity());
            swapPlayer(mRotateVideoView);
            mController.setMediaPlayer(mRotateVideoView);
        }
        return mRotateVideoView;
    }

    @Override
    public android.widget.VideoView getVideoView2() {
        if (mVideoView2 == null) {
            mVideoView2 = new android.widget.VideoView(getActivity());
            swapPlayer(mVideoView2);
            mController.setMediaPlayer(mVideoView2);
        }
        return mVideoView2;
    }

    /** Puts player where the kit's player view sits and hides that one. */
    private void swapPlayer(View player) {
        // Needs the view to be built, since the kit player must already have a parent. Adding at
        // its index pushes the kit player one place later, so the new view takes its drawing
        // position and shares its layout params; the kit player stays in the tree, only set to
        // GONE.
        ViewGroup parent = (ViewGroup) mVideoView.getParent();
        parent.addView(player, parent.indexOfChild(mVideoView), mVideoView.getLayoutParams());
        mVideoView.setVisibility(View.GONE);
    }

    @Override
    public void setVideoCoverUrl(String url) {
        // A null or empty url leaves whatever cover is already shown.
        if (url != null && url.length() > 0) {
            mCover.setImageUrl(new IMImageViewConfig(url));
        }
    }

    @Override
    public void showVideoCover() {
        mCover.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideCover() {
        mCover.setVisibility(View.GONE);
    }

    @Override
    public void showPlayBtn() {
        mPlayBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayBtn() {
        mPlayBtn.setVisibility(View.GONE);
    }

    @Override
    public void playBtnPauseStatus() {
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
        mPlayBtn.setSelected(false);
    }

    @Override
    public void playBtnPlayStatus() {
        mPlayBtn.setImageResource(android.R.drawable.ic_media_pause);
        mPlayBtn.setSelected(true);
    }

    @Override
    public void showDownloadingPro() {
        // Starting to show progress also hides any earlier failure image.
        mDownloadFail.setVisibility(View.GONE);
        mDownloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDownloadingPro() {
        mDownloading.setVisibility(View.GONE);
    }

    @Override
    public void setDownloadingPro(int progress) {
        // No clamping is done: 42 shows as "42%".
        mDownloadPro.setText(progress + "%");
    }

    @Override
    public void showDownloadFailImageView() {
        mDownloadFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMediaController() {
        // Ignored while disabled; hideMediaController works in either state.
        if (mControllerEnabled) {
            mController.show();
        }
    }

    @Override
    public void hideMediaController() {
        mController.hide();
    }

    @Override
    public boolean IsShowingMediaController() {
        return mController.isShowing();
    }

    @Override
    public void setMediaControllerEnabled(boolean enabled) {
        mControllerEnabled = enabled;
        mController.setEnabled(enabled);
    }
}
