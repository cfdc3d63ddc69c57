/*
 * Bottom-sheet activity that lets the user take a photo or pick one from the gallery, then hands
 * the image on. onCreate slides the button panel in and reads three options from the launching
 * intent. onClick asks for camera and storage permissions before starting the picker with
 * REQUEST_PICK_IMAGE or the camera with REQUEST_CAMERA. onActivityResult copies the launching
 * extras, the image Uri and the file path into an intent for AlbumLaiwangActivity. Depending on
 * isNeedBeautify and forResult, that intent is started, started for a result, or returned directly
 * as this activity's result. close plays the slide-out animation and finishes only when the
 * animation ends.
 */
package com.taobao.selvodor.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.SelectImageUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.runtimepermission.PermissionUtil;

import java.io.File;

public class AlbumHandleActivity extends DdtBaseActivity implements View.OnClickListener {
	public static final String TAG = "AlbumHandleActivity";

	/**
	 * Request codes that onActivityResult switches on; REQUEST_LAIWANG_IMAGE marks the round trip
	 * through AlbumLaiwangActivity.
	 */
	private static final int REQUEST_PICK_IMAGE = 0x01;
	private static final int REQUEST_CAMERA = 0x02;
	private static final int REQUEST_LAIWANG_IMAGE = 0x03;
	View content;
	/**
	 * Fixed path that the camera app writes into; the REQUEST_CAMERA result is read back from this
	 * file, not from the returned intent.
	 */
	File cameraFile;

	/**
	 * Passed on unchanged as INTENT_DATA to AlbumLaiwangActivity; it is 0 when the caller set
	 * none.
	 */
	private int mData;
	private boolean forResult;
	private boolean isNeedBeautify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddt_handle_image);

		content = findViewById(R.id.btn_wrap);
		content.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ddt_slide_in_bottom));
		content.setVisibility(View.VISIBLE);

		findViewById(R.id.btnFile).setOnClickListener(this);
		findViewById(R.id.btnCamera).setOnClickListener(this);
		findViewById(R.id.btnClose).setOnClickListener(this);
		findViewById(R.id.handleImageWrap).setOnClickListener(this);
		String state = Environment.getExternalStorageState();
		// The photo goes to app-specific external pictures storage when that storage is mounted,
		// otherwise to internal files; the same name is reused, so each shot overwrites the last.
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			cameraFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_photo_for_camera.jpg");
		} else {
			cameraFile = new File(getFilesDir(), "temp_photo_for_camera.jpg");
		}
		forResult = getIntent().getBooleanExtra(Extra.INTENT_FOR_RESULT, false);
		mData = getIntent().getIntExtra(Extra.INTENT_DATA, 0);
		isNeedBeautify = getIntent().getBooleanExtra(Extra.INTENT_NEED_BEAUTIFY, true);
		TaoLog.Logd(TAG, "AlbumHandleActivity" + " EXTRA DATA:" + mData);

	}

	@Override
	public void onRefreshBtnClicked(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				if (resultCode == RESULT_OK) {
					Intent i = new Intent(this, AlbumLaiwangActivity.class);
					// Copies every extra of the launching intent first, so the options and any
					// caller data reach AlbumLaiwangActivity; the puts that follow then override
					// INTENT_DATA and add the image location.
					i.putExtras(getIntent());
					i.putExtra(Extra.INTENT_DATA, mData);
					Uri uri = data.getData();
					i.putExtra(Extra.INTENT_PATH, uri);
					String path = SelectImageUtil.getPath(this, uri);
					i.putExtra(Extra.INTENT_PATH_STR, path);
					if (isNeedBeautify) {
						if (forResult) {
							// The panel is hidden, but this activity stays alive to relay
							// AlbumLaiwangActivity's result in the REQUEST_LAIWANG_IMAGE case.
							startActivityForResult(i, REQUEST_LAIWANG_IMAGE);
							content.setVisibility(View.GONE);
						} else {
							startActivity(i);
							close();
						}
					} else {
						// Without beautify, the prepared intent itself is the result, so the
						// caller reads INTENT_PATH and INTENT_PATH_STR from it.
						setResult(RESULT_OK, i);
						close();
					}

				} else {
					// A cancelled pick closes the sheet without setting a result.
					close();
				}
				break;
			case REQUEST_CAMERA:
				if (resultCode == RESULT_OK) {
					// A RESULT_OK camera shot is accepted only if a file now exists at cameraFile.
					if (cameraFile != null && cameraFile.exists()) {
						Intent i = new Intent(this, AlbumLaiwangActivity.class);
						i.putExtras(getIntent());
						i.putExtra(Extra.INTENT_DATA, mData);
						i.putExtra(Extra.INTENT_PATH, Uri.fromFile(cameraFile));
						i.putExtra(Extra.INTENT_PATH_STR, cameraFile.getAbsolutePath());
						if (isNeedBeautify) {
							if (forResult) {
								startActivityForResult(i, REQUEST_LAIWANG_IMAGE);
								content.setVisibility(View.GONE);
							} else {
								startActivity(i);
								close();
							}
						} else {
							setResult(RESULT_OK, i);
							close();
						}


					} else {
						TaoLog.Loge(TAG, TAG + " " + (cameraFile == null ? "camerafile null" : "camerafile not exist"));
						MessageUtils.showToast("图片丢失，请重新拍照");
						// Returns without closing, which leaves the sheet open for another try;
						// super.onActivityResult is also skipped here.
						return;
					}
				} else {
					close();
				}
				break;
			case REQUEST_LAIWANG_IMAGE:
				// The returned data is forwarded only on RESULT_OK; otherwise the caller gets the
				// default cancelled result. finish runs directly because the panel is already
				// hidden.
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK, data);
				}
				finish();
				break;
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back uses the animated close instead of the default immediate finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static class Extra {
		/**
		 * 当拍照/挑选照片完成后，是否调用美化
		 */
		public static final String INTENT_NEED_BEAUTIFY = "need_beautify";

		/**
		 * 标识，在activity结束后使用setResult将结果还回来
		 */
		public static final String INTENT_FOR_RESULT = "forResult";

		public static final String INTENT_DATA = "extra_data";

		/**
		 * 标识，在activity结束之间吧，图片的地址在ActivityResult中回传回来
		 */
		public static final String INTENT_PATH_STR = "AlbumLaiwangActivity.path.str";

		/**
		 * 标识，在activity结束之间吧，图片的地址在ActivityResult中回传回来
		 */
		public static final String INTENT_PATH = "AlbumLaiwangActivity.path";

		public static final String INTENT_FILE_URI = "AlbumHandleActivity.file.uri";

		public static final String INTENT_STORE_MODEL = "AlbumHandleActivity.store";
	}

	public void close() {
		// finish waits for the animation to end so the panel visibly slides out;
		// overridePendingTransition(0, 0) then suppresses the window transition on top of it.
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ddt_slide_out_bottom);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				content.setVisibility(View.GONE);

				finish();
				overridePendingTransition(0, 0);
			}
		});
		content.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnFile) {
			// The gallery path asks for the same camera and storage permissions as the camera
			// path; if they are denied, only a warning log and a toast are shown, and the sheet
			// stays open.
			PermissionUtil.buildPermissionTask(AlbumHandleActivity.this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).setTaskOnPermissionGranted(new Runnable() {
				@Override
				public void run() {
					Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
					photoPickerIntent.setType("image/*");
					startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);

				}
			}).setTaskOnPermissionDenied(new Runnable() {
				@Override
				public void run() {
					String tag = AlbumHandleActivity.TAG;
					TaoLog.Logw(tag, "Manifest.permission.CAMERA denied");
					MessageUtils.showToast("请到设置中开启阿里健康的摄像头和存储权限");
				}
			}).execute();

		} else if (v.getId() == R.id.btnCamera) {
			PermissionUtil.buildPermissionTask(AlbumHandleActivity.this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).setTaskOnPermissionGranted(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					try {
						// The Uri for EXTRA_OUTPUT is built from cameraFile; the storage-state
						// check below only logs when storage is not mounted.
						Uri mImageCaptureUri = Uri.fromFile(cameraFile);
						String status = Environment.getExternalStorageState();
						if (status.equals(Environment.MEDIA_MOUNTED)) {

						} else {
							TaoLog.Logi(TAG, "AlbumHanleActivity Media not Mounted");
						}
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
						intent.putExtra("return-data", true);
						startActivityForResult(intent, REQUEST_CAMERA);
					} catch (ActivityNotFoundException e) {
						// If no app can handle the capture intent, a toast is shown and the sheet
						// stays open.
						MessageUtils.showToast("没有找到合适的拍照应用");
					}

				}
			}).setTaskOnPermissionDenied(new Runnable() {
				@Override
				public void run() {
					String tag = AlbumHandleActivity.TAG;
					TaoLog.Logw(tag, "Manifest.permission.CAMERA denied");
					MessageUtils.showToast("请到设置中开启阿里健康的摄像头和存储权限");
				}
			}).execute();

		} else {
			// btnClose and the handleImageWrap background both end up here, which closes the
			// sheet.
			close();
		}
	}
}
