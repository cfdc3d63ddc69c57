/*
 * Shows a bottom dialog with a horizontal strip of recent album images and videos that the user
 * can check, plus buttons to shoot, open the full gallery, edit one checked picture or cancel. The
 * caller sets up user context, page name, broadcast action and conversation id through init, then
 * calls showDialogFragment. Media is read in pages on a pool thread and appended on the main
 * thread into a list shared with PhotoQuickPickAdapter; scrolling to the end fetches the next
 * page. Once the adapter reports checks, the shoot button turns into a send button that dismisses
 * the dialog and posts the checked paths as a local broadcast.
 */
package com.alibaba.mobileim.kit.chat.widget.qucikpick;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.config.ConfigUtils;
import com.alibaba.mobileim.ui.multi.common.ImageItem;
import com.alibaba.mobileim.ui.multi.common.PhotoChooseHelper;
import com.alibaba.mobileim.ui.multi.lightservice.MultiPickGalleryActivity;
import com.alibaba.mobileim.ui.uicommon.SmallStaticDataShareUtil;
import com.alibaba.mobileim.ui.videochat.VideoEngineManager;
import com.alibaba.mobileim.utility.IMFileTools;
import com.alibaba.mobileim.utility.IMMediaTools;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.alibaba.mobileim.utility.IMUtil;
import com.alibaba.mobileim.utility.UserContext;
import com.alibaba.wxlib.config.StorageConstant;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.IWxCallback;
import com.alibaba.wxlib.util.RequestPermissionUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoQuickPickDialogFragment extends DialogFragment implements View.OnClickListener, PhotoQuickPickAdapter.OnCheckChangedListener {
	private static final String TAG = "PhotoQuickPickDialogFragment";
	public static String PhotoQuickPickDialogFragmentAction = "PhotoQuickPickDialogFragmentAction";

	/**
	 * Per-page limits passed to the helper on every page fetch: up to this many images, together
	 * with VIDEOPAGECOUNT videos.
	 */
	private static final int IMAGEPAGECOUNT = 40;
	private static int VIDEOPAGECOUNT = 8;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private View mView;
	private RecyclerView photoQuickChooseRecyclerView;
	private TextView takePhotoBtn;
	private TextView choosePhotoBtn;
	private TextView cancelBtn;
	private TextView editBtn;
	private ImageView sendOriginalCheckImageView;
	private PhotoQuickPickAdapter mPhotoQuickPickAdapter;
	/**
	 * The same list instance is handed to PhotoQuickPickAdapter, so the pages appended here show
	 * up in the strip after notifyDataSetChanged; it is only changed on the main thread.
	 */
	private ArrayList<ImageItem> mPhotoQuickChooseDataList = new ArrayList<ImageItem>();
	/**
	 * Also shared with the adapter; the button state methods read it after onCheckChanged, and its
	 * size decides whether the shoot button shoots or sends.
	 */
	private ArrayList<String> mPhotoQuickChooseCheckedList = new ArrayList<String>();//check好的图片预览list
	private StringBuilder sendOriginalText = new StringBuilder();
	private boolean isUseOrignal = false;//是否发送原图
	private UserContext mUserContext;
	private boolean mIsMyComputerConv = false;
	private EndLessOnScrollListener mEndLessOnScrollListener;
	/**
	 * Bound to the main looper so results from pool threads can be applied to the list and views.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	private String broadcastAction= "";
	private String conversationId = "";
	private String extraUtPageName;
	private int unSelectedColor;
	private int selectedColor;
	/**
	 * A one-element array, so that both its first value, the start of the next page, and the array
	 * itself can go to the helper; whatever the helper stores in the slot is where the following
	 * page starts.
	 */
	private String[] startIDArr = new String[]{"9999999999"};

	/**
	 * Must run before the dialog is shown: extraUtPageName tags every tracking event, mUserContext
	 * is required by the gallery button, and both broadcastAction and conversationId must be
	 * non-empty or sending does nothing.
	 */
	public void init(UserContext userContext,
					 boolean isMyComputerConv,
					 String extraUtPageName,
					 String broadcastAction,
					 String conversationId){
		mUserContext = userContext;
		mIsMyComputerConv = isMyComputerConv;
		this.extraUtPageName = extraUtPageName;
		this.broadcastAction = broadcastAction;
		this.conversationId = conversationId;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate because the style has to be in place before the dialog is built.
		setStyle(DialogFragment.STYLE_NORMAL,android.R.style.Theme_NoTitleBar_Fullscreen);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		WxLog.i(TAG, "onAttach");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that pool-thread work finishing after detach sees null and skips its UI step.
		mActivity = null;
		WxLog.i(TAG, "onDetach");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The window is set up before the content is inflated; this depends on getDialog() already
		// being available at this point in the lifecycle.
		initDialogWindow();
		initView(inflater);
		mView.setOnKeyListener(new View.OnKeyListener() {
			// 设置全屏监听点击键盘事件
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == keyCode){
					hideDialogFragment();
				}
				// Returns true for every key, so all key events stop here; only back does
				// anything, closing the dialog.
				return true;
			}
		});
		return mView;
	}

	private void initDialogWindow() {
		getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		// Full width, content height, pinned to the bottom; the transparent background keeps the
		// inflated layout as the only visible surface.
		lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.x = 0;
		getDialog().getWindow().setAttributes(lp);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void initView(LayoutInflater inflater) {
		if (inflater!= null){
			mInflater = inflater;
		}else {
			mInflater = LayoutInflater.from(mActivity);
		}

		// Inflated without a parent; width and height come from the window parameters set in
		// initDialogWindow.
		mView = mInflater.inflate(R.layout.aliwx_chatting_quick_pick_fragment, null);

		mView.setWillNotDraw(false);
		// A tap on the root view outside the buttons closes the dialog.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialogFragment();
			}
		});
		unSelectedColor= ContextCompat.getColor(mActivity,R.color.aliwx_common_text_color);
		selectedColor=ContextCompat.getColor(mActivity,R.color.aliwx_ls_common_blue);

		// Views must be found first: the list setup below calls clearLastPick, which already
		// changes the buttons and the check icon.
		allFindViewById();
		setupPhotoQuickChooseListView();
		initSendOrignalBtnStatus();

		takePhotoBtn.setOnClickListener(this);
		choosePhotoBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		sendOriginalCheckImageView.setOnClickListener(this);
		editBtn.setOnClickListener(this);
		initEditBtn();
	}

	private void initEditBtn() {
		// Hidden when the app id is 3 and there is no user context or config disables editing for
		// this user; otherwise it is hidden if the editor class cannot be loaded or the app id is
		// 8.
		if(IMChannel.getAppId() == 3 && (mUserContext == null || ConfigUtils.disableTaoBaoEditPhoto(mUserContext.getLongUserId()))){
			editBtn.setVisibility(View.GONE);
		}else{
			try {
				Class.forName("com.alibaba.mobileim.kit.photodeal.PhotoDealActivity");
				if(IMChannel.getAppId() == 8){
					editBtn.setVisibility(View.GONE);
				}
			} catch (ClassNotFoundException e) {
				editBtn.setVisibility(View.GONE);
			}
		}
	}

	private void setupPhotoQuickChooseListView() {
		mPhotoQuickPickAdapter = new PhotoQuickPickAdapter(photoQuickChooseRecyclerView, mActivity, mPhotoQuickChooseDataList, mPhotoQuickChooseCheckedList);
		mPhotoQuickPickAdapter.setmOnCheckChangedListener(this);
		// Stable ids rely on the adapter's item ids; setHasFixedSize tells RecyclerView that
		// content changes will not change its own size.
		mPhotoQuickPickAdapter.setHasStableIds(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		photoQuickChooseRecyclerView.setLayoutManager(linearLayoutManager);
		photoQuickChooseRecyclerView.setAdapter(mPhotoQuickPickAdapter);
		photoQuickChooseRecyclerView.setHasFixedSize(true);

		// The first page is requested before the scroll listener exists, so later scrolling only
		// ever adds pages after it.
		fetchImageItemFromAlbum();

		// Each new view gets its own listener bound to its new layout manager.
		mEndLessOnScrollListener = null;
		if (mEndLessOnScrollListener == null){
			mEndLessOnScrollListener = new EndLessOnScrollListener(linearLayoutManager) {
				@Override
				public void onLoadMore(int currentPage) {
					// Skips load-more while the list is still empty, so no next-page fetch can
					// race the first one before it has arrived.
					if (mPhotoQuickChooseDataList != null && !mPhotoQuickChooseDataList.isEmpty()){
						fetchImageItemFromAlbumNextPage();
					}
				}
			};
		}
		photoQuickChooseRecyclerView.addOnScrollListener(mEndLessOnScrollListener);
	}

	public void hideDialogFragment() {
		// Dismisses only while the dialog is visible and its host, activity and fragment manager
		// are all still usable; other calls are just logged.
		if (getFragmentManager() != null && getHost() != null && mActivity != null && mActivity.isFinishing() == false && !getFragmentManager().isDestroyed() && isVisible()){
			try {
				// Allowing state loss lets the dialog close even after the activity has saved its
				// state; any failure is reported to the monitor, not thrown.
				dismissAllowingStateLoss();
				WxLog.i(TAG,"hideDialogFragment");
			}catch (Exception e){
				WxLog.i(TAG,"hideDialogFragment e="+e.toString());
				AppMonitorWrapper.alarmCommitFailWithNetStatus("hide_"+TAG,"hide","-101","hide dialog fail");
			}
		}else {
			WxLog.i(TAG,"hideDialogFragment isVisible="+isVisible());
		}
	}

	public void showDialogFragment(FragmentManager manager, String tag) {
		// Guards against adding the same fragment twice when show is requested again while it is
		// still attached or visible.
		if (!isAdded() && manager != null && !isVisible()){
			WxLog.i(TAG,"showDialogFragment");
			show(manager, tag);
		}else {
			WxLog.i(TAG,"showDialogFragment isAdded="+isAdded()+",manager="+manager+",isVisible="+isVisible());
		}
	}

	public void fetchImageItemFromAlbumNextPage(){
		// The lock covers only handing the task to the pool; the album query itself runs later on
		// a pool thread.
		synchronized (this){
			WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
				@Override
				public void run() {
					if (mActivity != null) {
						PhotoChooseHelper.getHelper().init(IMChannel.getApplication());
						final List<ImageItem> result = new ArrayList<ImageItem>();
						// Reads from startIDArr[0] and passes the array as well, so the next call
						// goes on from wherever this page left off.
						PhotoChooseHelper.getHelper().getImagesAndVideoListBehindId(startIDArr[0],IMAGEPAGECOUNT,VIDEOPAGECOUNT,result, startIDArr);
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								// Appending on the main thread keeps the adapter's list from
								// changing while it is being drawn.
								mPhotoQuickChooseDataList.addAll(result);
								mPhotoQuickPickAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}, true);
		}
	}

	public void fetchImageItemFromAlbum() {
		// Clearing comes before the fetch, so the new first page is not wiped; checked items and
		// button states are reset too.
		clearLastPick();
		// Puts the start back to the same value the field starts with, so the query begins again
		// from the first page.
		startIDArr[0] = "9999999999";
		fetchImageItemFromAlbumNextPage();
	}

	private void allFindViewById() {
		photoQuickChooseRecyclerView = (RecyclerView) mView.findViewById(R.id.photo_quick_choose_list);
		takePhotoBtn = (TextView) mView.findViewById(R.id.take_photo);
		choosePhotoBtn = (TextView) mView.findViewById(R.id.choose_photo);
		cancelBtn = (TextView) mView.findViewById(R.id.cancel);
		editBtn = (TextView) mView.findViewById(R.id.send_original);
		sendOriginalCheckImageView = (ImageView) mView.findViewById(R.id.send_original_check);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.take_photo) {
			takePhotoBtnClick();
		} else if (id == R.id.choose_photo) {
			choosePhotoBtnClick();
		} else if (id == R.id.cancel) {
			cancelBtnClick();
		} else if (id == R.id.send_original_check || id == R.id.send_original) {
			editBtnClick();
		}

	}

	private void editBtnClick(){
		// Goes on only when exactly one item is checked; the editor is then opened for that path.
		if (mPhotoQuickChooseCheckedList != null && !mPhotoQuickChooseCheckedList.isEmpty() && mPhotoQuickChooseCheckedList.size() <= 1) {
			final String urlString = mPhotoQuickChooseCheckedList.get(0);
			Class clazz = null;
			try {
				// The editor is looked up by name, so builds without it just log and return.
				clazz = Class.forName("com.alibaba.mobileim.kit.photodeal.PhotoDealActivity");
			} catch (ClassNotFoundException e) {
				WxLog.i(MultiPickGalleryActivity.class.getSimpleName(),"不支持图片编辑功能");
				return;
			}
			if(clazz != null && IMChannel.getAppId() != 8) {
				Intent intent = new Intent(mActivity, clazz);
				intent.putExtra("path", urlString);
				intent.putExtra("fromapp",IMChannel.getAppId());
				// Started from the host activity, so the result goes to the activity's
				// onActivityResult, not to this fragment.
				mActivity.startActivityForResult(intent, 26);
			}
		}
	}
	@Deprecated
	private void sendOriginalBtnClick() {
		UTWrapper.controlClick(extraUtPageName, "Page_Chat_Button_选择原图");
		isUseOrignal = !isUseOrignal;
		SmallStaticDataShareUtil.setUseOrignal(isUseOrignal);
		if (isUseOrignal) {
			sendOriginalCheckImageView.setBackgroundResource(R.drawable.aliwx_picture_select);
		} else {
			sendOriginalCheckImageView.setBackgroundResource(R.drawable.aliwx_common_checkbox_normal_20);
		}
	}

	private void choosePhotoBtnClick() {
		UTWrapper.controlClick(extraUtPageName, "Photo_SelectFromPhoto");
		RequestPermissionUtil.requestReadSdCardPermission(this, new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				long albumFreeSize = IMUtil.getSDFreeSize();
				// A negative free size skips the warning and opens the gallery anyway; only values
				// from 0 to 1 are refused.
				if (albumFreeSize >= 0 && albumFreeSize < 2) {
					IMNotificationUtils.getInstance().showToast(
							R.string.aliwx_no_enough_sdcard_size, mActivity);
				} else {
					// With no user context set through init, the gallery is not opened and nothing
					// is shown.
					if (mUserContext != null) {
						Intent picIntent = new Intent(mActivity, MultiPickGalleryActivity.class);
						picIntent.putExtra("mIsMyComputerConv", mIsMyComputerConv);
						int mMaxCount = 9;
						picIntent.putExtra("maxCount", mMaxCount);
						picIntent.putExtra("max_toast", "最多选择" + mMaxCount + "张图片");
						picIntent.putExtra("user_context", mUserContext);
						// The current checks are passed on so the full gallery opens with them
						// already selected; at most 9 items can be picked there.
						picIntent.putStringArrayListExtra("pre_checked_images", mPhotoQuickChooseCheckedList);
						mActivity.startActivityForResult(picIntent, 10);
					}
				}
			}

			@Override
			public void onError(int code, String info) {
				IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_permission, PhotoQuickPickDialogFragment.this.getActivity());
			}

			@Override
			public void onProgress(int progress) {

			}
		});

	}

	private void cancelBtnClick() {
		hideDialogFragment();
	}

	private void takePhotoBtnClick() {
		if (mPhotoQuickChooseCheckedList.isEmpty()){
			takePhoto();
		}else {
			sendPhoto();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		WxLog.d(TAG, "onRequestPermissionsResult, requestCode = " + requestCode);
		if (grantResults != null && grantResults.length > 0) {
			WxLog.d(TAG, "grantResult = " + grantResults[0]);
		}
		// The stored callback is taken and cleared on every result, so it fires at most once;
		// results for other request codes drop it unused.
		IWxCallback callback = RequestPermissionUtil.getAndClearCallback();
		if (requestCode == 1) {
			// An empty result array, as when the request is interrupted, counts as denied, same as
			// a refusal of the first permission.
			if (grantResults == null || grantResults.length == 0 ||
					grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// 权限获取失败
				if (callback != null) {
					callback.onError(0, "");
				}
			} else {
				// 权限获取成功
				if (callback != null) {
					callback.onSuccess();
				}
			}
		}
	}

	private void takePhoto() {
		IMChannel.getAppId();
		UTWrapper.controlClick(extraUtPageName, "Page_Chat_Button_点击相册里拍照");
		RequestPermissionUtil.requestCameraPermission(this, new IWxCallback() {
			@Override
			public void onSuccess(Object... result) {
				long cameraSize = IMUtil.getSDFreeSize();
				// Same storage rule as the gallery: a negative size goes on, 0 or 1 shows the
				// not-enough-space toast.
				if (cameraSize >= 0 && cameraSize < 2) {
					IMNotificationUtils.getInstance().showToast(
							R.string.aliwx_no_enough_sdcard_size, mActivity);
				} else {
					try{
						// Loaded by name: if the video chat classes are missing, the Throwable is
						// swallowed and the camera starts as usual.
						Class.forName("com.alibaba.mobileim.ui.videochat.VideoChatActivity");
						String videoTargetId = VideoEngineManager.getInstance().getTargetId();
						// A non-empty target id means a video chat is running, so shooting is
						// refused with a toast.
						if(!TextUtils.isEmpty(videoTargetId)) {
							IMNotificationUtils.getInstance().showToast("亲，视频聊天过程中不能使用拍照哦",getActivity());
							return;
						}
					}catch (Throwable throwable){}
					WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
						@Override
						public void run() {
							// The temp file is created on a pool thread; the camera is then
							// started on the main thread only if the fragment is still attached.
							final File mImageTempFile = IMFileTools.createImageFile(StorageConstant.getFilePath());
							if (mActivity != null) {
								uiHandler.post(new Runnable() {
									@Override
									public void run() {
										if (mImageTempFile != null) {
											// The path is saved in preferences under
											// "imageTempFile", outside this fragment's fields,
											// before the camera is launched.
											IMPrefsTools.setStringPrefs(IMChannel.getApplication(), "imageTempFile", mImageTempFile.getAbsolutePath());
											IMMediaTools.startCameraActivity(mActivity, PhotoQuickPickDialogFragment.this, mImageTempFile, 1);
										} else {
											// A null file means no file could be made, so the user
											// is asked to insert storage.
											IMNotificationUtils.getInstance().showToast(
													R.string.aliwx_insert_sdcard, IMChannel.getApplication());
										}
									}
								});
							}
						}
					});
				}
			}

			@Override
			public void onError(int code, String info) {
				IMNotificationUtils.getInstance().showToast(R.string.aliwx_no_permission, PhotoQuickPickDialogFragment.this.getActivity());
			}

			@Override
			public void onProgress(int progress) {

			}
		});
	}

	private void sendLocalPic(){
		if (mPhotoQuickChooseCheckedList != null && !mPhotoQuickChooseCheckedList.isEmpty()){
			// Without both values from init nothing is broadcast, even with items checked.
			if (TextUtils.isEmpty(broadcastAction) || TextUtils.isEmpty(conversationId)){
				return;
			}
			Intent intent = new Intent(broadcastAction);
			intent.putExtra("conversationId",conversationId);
			// A copy is sent, so clearing or changing the checked list afterwards does not alter
			// what receivers get.
			ArrayList<String> result = new ArrayList<String>(mPhotoQuickChooseCheckedList);
			utClick(result);
			intent.putStringArrayListExtra("result_list", result);
			// Compression is asked for unless the shared use-original flag is set.
			intent.putExtra("need_compress", !isUseOrignal);
			// A local broadcast, so only receivers in this process get the checked paths.
			LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
		}else {
			WxLog.e("sendLocalPic","Error null:"+(mPhotoQuickChooseCheckedList == null)+""+mPhotoQuickChooseCheckedList.isEmpty());
		}
	}

	private void utClick(ArrayList<String> list) {
		boolean containImage = false;//是否有图片哦
		boolean containVideo = false;//是否有视频哦
		if (list != null){
			for (String path : list){
				// isVideoItem returns null for anything it does not treat as video, and such paths
				// count as images.
				if (PhotoChooseHelper.getHelper().isVideoItem(path) == null){
					containImage = true;
				}else {
					containVideo = true;
				}
				// Once both kinds are found the rest of the list cannot change the result, so the
				// loop stops; e.g. [image, video, image] stops after the second path.
				if (containVideo && containImage){
					break;
				}
			}

		}

		// Each event is sent at most once per send, whatever the number of matching items.
		if (containImage){
			UTWrapper.controlClick(extraUtPageName, "Photo_SendPicture");
		}
		if (containVideo){
			UTWrapper.controlClick(extraUtPageName, "ShortVideo_Send");
		}
	}
	private void sendPhoto() {
		// The dialog is closed first, then the checked paths are broadcast.
		hideDialogFragment();
		sendLocalPic();
	}

	private void clearLastPick(){
		mPhotoQuickChooseDataList.clear();
		mPhotoQuickChooseCheckedList.clear();
		// Reloads the use-original flag from the shared store, so the icon follows changes made
		// elsewhere.
		initSendOrignalBtnStatus();
		// Both buttons are updated after the checked list is cleared, giving the disabled edit
		// button and the "拍摄" label.
		changeEditBtnStatus();
		changeSendBtnStatus();
	}

	private void initSendOrignalBtnStatus() {
		isUseOrignal = SmallStaticDataShareUtil.isUseOrignal();
		if (isUseOrignal) {
			sendOriginalCheckImageView
					.setBackgroundResource(R.drawable.aliwx_picture_select);
		} else {
			sendOriginalCheckImageView
					.setBackgroundResource(R.drawable.aliwx_common_checkbox_normal_20);
		}
	}

	private String getCurrentTotalPicSize(){
		String text;
		long totalFileSize = 0;
		if (mPhotoQuickChooseCheckedList != null && !mPhotoQuickChooseCheckedList.isEmpty()){
			for (String picLocalPath : mPhotoQuickChooseCheckedList){
				if (!TextUtils.isEmpty(picLocalPath)){
					File f = new File(picLocalPath);
					if (f.exists() && f.isFile()){
						totalFileSize = totalFileSize + f.length();
					}
				}
			}
			if (totalFileSize > 0){
				sendOriginalText.delete(0, sendOriginalText.length());
				sendOriginalText.append(mActivity.getString(R.string.aliwx_send_original)).append("(").append(IMUtil.bytes2KOrM(totalFileSize, 0, 1))
						.deleteCharAt(sendOriginalText.length()-1).append(")");
				text = sendOriginalText.toString();
			}else {
				text = mActivity.getString(R.string.aliwx_send_original);
			}
		}else {
			text = mActivity.getString(R.string.aliwx_send_original);
		}
		return text;
	}

	@Override
	public void onCheckChanged() {
		// Called by the adapter whenever a check is toggled, keeping both buttons in step with the
		// shared checked list.
		changeSendBtnStatus();
		changeEditBtnStatus();
	}

	private void changeEditBtnStatus(){
		// The checks are evaluated left to right, so get(0) only runs on a list of exactly one
		// item.
		if (mPhotoQuickChooseCheckedList == null || mPhotoQuickChooseCheckedList.isEmpty() || mPhotoQuickChooseCheckedList.size() > 1 || PhotoChooseHelper.getHelper().isVideoItem(mPhotoQuickChooseCheckedList.get(0)) != null){//验证是不是唯一选择一张图片，多选或者视频会false
			editBtn.setEnabled(false);
			editBtn.setTextColor(ContextCompat.getColor(mActivity,R.color.aliwx_color_gray_02));
		}else {
			editBtn.setEnabled(true);
			editBtn.setTextColor(ContextCompat.getColor(mActivity,R.color.aliwx_ls_common_blue));
		}
	}

	private void changeSendBtnStatus(){
		if (mPhotoQuickChooseCheckedList.isEmpty()){
			takePhotoBtn.setTextColor(unSelectedColor);
			takePhotoBtn.setText("拍摄");
		}else {
			takePhotoBtn.setTextColor(selectedColor);
			// The label counts checked items; e.g. 3 checks give "发送3张照片", and pressing the button
			// then sends them rather than shooting.
			takePhotoBtn.setText("发送" + mPhotoQuickChooseCheckedList.size() + "张照片");
		}
	}
}
