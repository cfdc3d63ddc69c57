/*
 * Drives the picture pager behind JKGalleryActivity. init must come after the activity's layout is
 * set: it finds the pager and index label, reads the URLs and start index from the intent
 * (finishing the activity if the URLs are missing), wires a JKGalleryPageViewAdapter, and hides
 * the platform action bar in favor of a bar from the layout. A page change updates curPos and the
 * "n/total" label. A tap slides that bar in or out. A long press opens the adapter's dialog, and
 * from there the shown image is saved on a background task. onStop drops the URLs and onStart
 * restores them.
 */
package com.taobao.ecoupon.gallery;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.SelvodorConfig;
import com.taobao.selvodor.utils.CommonUtils;
import com.taobao.ecoupon.view.JKGalleryViewPager;
import com.taobao.ecoupon.view.JKSavePictureDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JKGalleryModel implements ViewPager.OnPageChangeListener,
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		JKGalleryPageViewAdapter.ImageClickListener {
	public static final String KEY_PIC_URLS = "selvodor_pic_urls";
	public static final String KEY_CLICK_POS = "selvodor_pic_pos";
	private static final long serialVersionUID = 1L;
	private static final String PIC_FOLDER = "/SelvodorPic";
	private static final String DCIM_FOLDER = "/DCIM";
	private Activity activity;
	private ViewPager pageView;
	/**
	 * curPos is the selected page; total is the URL count, used with % to bring indexes into
	 * range.
	 */
	private int curPos, total;
	private String[] picUrls;
	private TextView mTextView;
	private View mActionBar;
	private JKGalleryPageViewAdapter adapter;
	private SaveImageTask saveTask;
	/**
	 * Set by onDestroy so that onPostExecute skips its toasts afterwards.
	 */
	boolean bRelease = false;
	/**
	 * Folder used by the last save; savePicFromBitMap sets it and the success toast shows it.
	 */
	String path = "";
	private ScrollView bottom_mScrollView;
	private TextView bottom_tv_index;
	private TextView bottom_tv_content;
	private TextView bottom_tv_user_name;
	public static final int MSG_REFRESH_TITLE = 101;
	private static final boolean ENABLE_ENCRYPT_WATER_MARK = false;

	/**
	 * Keeps nothing; init stores the activity.
	 */
	public JKGalleryModel(Activity act) {

	}

	public void onDestroy() {
		bRelease = true;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void init(Activity activity) {
		this.activity = activity;
		// initView must run first, because initDatas uses pageView and mTextView.
		initView();
		initDatas();
		initActionBar();
	}

	private void initDatas() {
		Intent i = this.activity.getIntent();
		if (i != null) {
			// Page 0 is used when no index is passed.
			curPos = i.getIntExtra(KEY_CLICK_POS, 0);
			picUrls = i.getStringArrayExtra(KEY_PIC_URLS);
			if (picUrls == null) {
				// Without URLs the screen closes and nothing else is wired, so adapter stays null.
				this.activity.finish();
			} else {
				total = picUrls.length;
				JKSavePictureDialog.SavePictureListener mListener = new JKSavePictureDialog.SavePictureListener() {
					@Override
					public void savePic() {
						JKGalleryModel.this.savePic();
						
					}
				};
				adapter = new JKGalleryPageViewAdapter(activity,R.layout.jk_view_common_image,mListener);
				adapter.setPicUrls(picUrls);
				pageView.setAdapter(adapter);
				// The adapter is set first so the pager has pages to move to. The listener is
				// attached only afterwards, so this jump does not reach onPageSelected, and
				// updateContent fills the label directly.
				pageView.setCurrentItem(curPos);
				pageView.setOnPageChangeListener(this);
				updateContent();
				mTextView.setVisibility(View.VISIBLE);
				adapter.setImageClickListener(this);
			}
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The modulus maps positions past the end back into range: with 5 pictures, position 7
		// becomes 2.
		this.curPos = position % total;
		this.updateContent();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onActivityResume() {
	}

	private void startSaveImage() {
		// While a save is running, a new one is refused and a toast is shown instead.
		if (saveTask != null
				&& saveTask.getStatus() == AsyncTask.Status.RUNNING) {
			Toast.makeText(activity,
					activity.getString(R.string.str_save_not_download),
					Toast.LENGTH_SHORT).show();
		} else {
			saveTask = new SaveImageTask();
			saveTask.execute();
		}
	}

	@Override
	public void onImageCLick(int index) {
		// 48 dp in pixels, for example 96 px at density 2.0; this is how far the bar slides.
		int distance = (int) (48 * activity.getResources().getDisplayMetrics().density);
		TranslateAnimation ta;
		// Hiding slides the bar from 0 up to -distance, speeding up. Showing, in the else branch,
		// slides it from -distance down to 0, slowing down. Visibility changes at once; the
		// animation only moves the drawing.
		if (mActionBar.getVisibility() == View.VISIBLE) {
			mActionBar.setVisibility(View.GONE);
			distance *= -1;
			ta = new TranslateAnimation(0, 0, 0, distance);
			ta.setInterpolator(new AccelerateInterpolator(2));
		} else {
			mActionBar.setVisibility(View.VISIBLE);
			distance *= -1;
			ta = new TranslateAnimation(0, 0, distance, 0);
			ta.setInterpolator(new DecelerateInterpolator(2));
		}
		ta.setDuration(300);
		mActionBar.setAnimation(ta);
		ta.startNow();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.actionbar_title) {
			activity.finish();
		}
	}

	/**
	 * 函数名称: savePic
	 * <p>
	 * 功能描述: 长按图片出现弹框——>保存图片
	 * </p>
	 */
	private void savePic() {
		// The index is checked against the URL array, but the pixels saved are taken from the
		// shown view, not downloaded.
		if (picUrls != null && picUrls.length > curPos % total) {
			startSaveImage();
		} else {
			CommonUtils.showToast(activity, activity.getString(R.string.str_save_not_download));
		}
	}

	/**
	 * 函数名称: savePicFromBitMap
	 * <p>
	 * 功能描述: 将展厅图片保存到手机外部存储中
	 * </p>
	 *
	 * @param mBitmap
	 * @param picName
	 * @return
	 */
	@SuppressWarnings("boxing")
	private boolean savePicFromBitMap(Bitmap mBitmap, String picName) {
		boolean bResult = false;
		Context mContext = activity;
		// Kept in the field so that the success toast can show the folder.
		path = getSavePicPath(mContext);
		if (TextUtils.isEmpty(path)) {
			CommonUtils.showToast(mContext,
					mContext.getString(R.string.str_save_file_failed) + mContext.getString(R.string.str_save_no_external_storage));
			return false;
		}
		// The file name is the given name plus ".jpg"; SaveImageTask passes the current time in
		// milliseconds.
		File saveFile = new File(path + File.separatorChar + picName + ".jpg");
		if (saveFile == null || saveFile.getParentFile() == null
				|| mBitmap.isRecycled()) {
			return false;
		}
		// The final folder is created on the first save if it is missing; if mkdirs fails, the
		// save stops.
		if (!saveFile.getParentFile().exists()) {
			boolean isMkdirSuccess = saveFile.getParentFile().mkdirs();
			if (!isMkdirSuccess) {
				return false;
			}
		}
		// A file with the same name is replaced.
		if (saveFile.exists()) {
			saveFile.delete();
		}

		try {
			FileOutputStream fos = new FileOutputStream(saveFile);
			ByteArrayOutputStream byteout = new ByteArrayOutputStream();
			// The image is compressed in memory at JPEG quality 100 and then written in one call.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteout);
			byte[] picbyte = byteout.toByteArray();
			try {
				fos.write(picbyte);
				fos.flush();
				try {
					// Only after a successful close is the media scanner told about the file and
					// true returned, so gallery apps can list the picture.
					fos.close();
					// 通知系统媒体库刷新展会图片
					SelvodorConfig
							.getApplication()
							.sendBroadcast(
									new Intent(
											Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
											Uri.fromFile(saveFile)));

					bResult = true;
				} catch (Exception e) {
				}
			} catch (IOException e) {
				// If the write fails, the stream is closed and false is returned.
				e.printStackTrace();
				try {
					fos.close();
				} catch (IOException e2) {
				}
			}
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, false is returned.
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * 函数名称: getSavePicPath
	 * <p>
	 * 功能描述: 获取保存图片的路径，优先使用公共DCIM目录，否则使用外部存储下的DCIM目录
	 * </p>
	 *
	 * @param context
	 * @return
	 */
	public static String getSavePicPath(Context context) {
		// Uses "<public DCIM>/SelvodorPic" when that directory exists, otherwise "<external
		// storage>/DCIM/SelvodorPic".
		String path = "";

		File publicDCIMFolder = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		if (publicDCIMFolder != null && publicDCIMFolder.exists()) {
			path = publicDCIMFolder.getAbsolutePath() + PIC_FOLDER;
		} else {
			// 获取外部存储路径
			File mSDCardDir = Environment.getExternalStorageDirectory();
			if (null == mSDCardDir) {
				return null;
			}
			path = mSDCardDir.getAbsolutePath() + DCIM_FOLDER;
			try {
				File file = new File(path);
				// Only the DCIM folder is created here; SelvodorPic is created when a file is saved.
				file.mkdirs();
			} catch (Exception e) {
			}
			path += PIC_FOLDER;
		}

		return path;
	}

	/**
	 * Copies the current page's pixels on the UI thread in onPreExecute, writes them as a JPEG on
	 * a worker thread in doInBackground, and reports the result by toast back on the UI thread.
	 */
	class SaveImageTask extends AsyncTask<String, String, Boolean> {
		private Bitmap bm;

		@Override
		protected void onPreExecute() {
			// Looks up the view the adapter recorded for this index. If there is none, bm stays
			// null and doInBackground returns false.
			ImageView curImageView = adapter.getImages().get(
					curPos % total);
			if (curImageView == null) {
				return;
			}
			curImageView.setDrawingCacheEnabled(true);
			try {
				Bitmap cache = curImageView.getDrawingCache();
				// A copy is taken so the view keeps its own cached bitmap.
				if (cache != null) {
					bm = cache.copy(cache.getConfig(), false);
				}
				if (bm == null) {
					// Fallback when no drawing cache is available: the view is drawn into a new
					// RGB_565 bitmap of its measured size.
					bm = Bitmap.createBitmap(curImageView.getMeasuredWidth(),
							curImageView.getMeasuredHeight(),
							Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bm);
					curImageView.draw(canvas);
				}
			} catch (Throwable t) {
				// Any failure, out-of-memory included, leaves bm null, so the save reports
				// failure.
				bm = null;
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean bResult = true;
			if (bm == null) {
				return false;
			}
			try {
				bResult = savePicFromBitMap(bm,
						String.valueOf(System.currentTimeMillis()));
				if (bm != null) {
					// The bitmap is recycled once it has been written.
					bm.recycle();
				}
			} catch (Throwable t) {
				return false;
			}

			return bResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// No toast is shown once onDestroy has run.
			if (!bRelease) {
				if (!result) {
					CommonUtils.showToast(activity,
							activity.getString(R.string.str_save_file_failed));
				} else {
					CommonUtils.showToast(activity,
							activity.getString(R.string.str_save_success) + activity.getString(R.string.str_save_path) + "\n" + path);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Used as is, unlike in onItemSelected, because the pager has exactly one page per URL.
		this.curPos = arg0;
		this.updateContent();
	}

	/**
	 * Paired with onStop: it restores the pages that onStop drops.
	 */
	protected void onStart() {
		memoryUtilOnStart();
	}

	protected void onStop() {
		memoryUtilOnStop();
	}

	/**
	 * <p>
	 * 功能描述: 优化pagerView加载的图片列表，以达到节约内存的目的. 在onStop中setPicUrls(null);
	 * </p>
	 */
	private void memoryUtilOnStop() {
		if (pageView != null && adapter != null && picUrls != null
				&& picUrls.length > 0 && pageView.getChildCount() > 0) {
			// Clearing the URLs and setting the adapter again makes getCount 0, so the pager drops
			// its page views.
			adapter.setPicUrls(null);
			pageView.setAdapter(adapter);
		}
	}

	/**
	 * <p>
	 * 功能描述: 在onStart中setPicUrls
	 * </p>
	 */
	private void memoryUtilOnStart() {

		if (pageView != null && adapter != null && picUrls != null
				&& picUrls.length > 0) {
			adapter.setPicUrls(picUrls);
			pageView.setAdapter(adapter);
			// The first two pages are selected at once. Later pages are selected from a post
			// delayed by 50 ms.
			if (curPos < 2) {
				pageView.setCurrentItem(curPos, false);
			} else {
				pageView.postDelayed(new Runnable() {

					@Override
					public void run() {
						pageView.setCurrentItem(curPos, false);
					}
				}, 50);
			}
			updateContent();
		}

	}

	private void initView() {

		pageView = (JKGalleryViewPager) activity
				.findViewById(R.id.big_gallery);

		mTextView = (TextView) activity
				.findViewById(R.id.tm_activity_gallery_tv);
	}

	private void setIndexAndCount(int currPos, int total) {
		// Shows the 1-based position: curPos 0 of 5 gives "1/5".
		mTextView.setText(String.format("%d/%d", currPos + 1, total));
	}

	private void initActionBar() {
		// The platform bar is hidden; the layout's own actionbar view is the one that taps toggle.
		ActionBar actionBar = ((JKGalleryActivity) activity).getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		mActionBar = activity.findViewById(R.id.actionbar);
		// Tapping the title closes the screen through onClick.
		activity.findViewById(R.id.actionbar_title).setOnClickListener(this);

	}

	private void updateContent() {
		setIndexAndCount(curPos, total);
	}

	/**
	 * Plain holder that pairs a start position with picture URLs, the same pair that start() puts
	 * into the intent.
	 */
	public static class Gallery {
		public int position;
		public String[] pics;

		public Gallery(int position, String[] pics) {
			this.position = position;
			this.pics = pics;
		}

	}
}
