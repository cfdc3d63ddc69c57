/*
 * Full-screen picture viewer. start() puts the URL array and the tapped index into the intent and
 * launches this screen for a result. onCreate sets the layout and then hands setup to
 * JKGalleryModel, which reads those extras. mStateSaved is set once state is saved and cleared on
 * resume, and exit() checks it before going back.
 */
package com.taobao.ecoupon.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.briretec.bbclient.android.R;

public class JKGalleryActivity extends Activity {
	private JKGalleryModel mModel;
	public static final int REQ_FOR_GALLERY = 23232;
	private boolean mStateSaved = false;

	public static void start(Activity activity, String[] pics, int position) {
		if (activity != null) {
			Intent intent = new Intent();
			intent.putExtra(JKGalleryModel.KEY_PIC_URLS, pics);
			intent.putExtra(JKGalleryModel.KEY_CLICK_POS, position);
			intent.setClass(activity, JKGalleryActivity.class);
			activity.startActivityForResult(intent, REQ_FOR_GALLERY);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first, so the caller receives RESULT_OK for REQ_FOR_GALLERY unless it is changed
		// later.
		setResult(Activity.RESULT_OK);
		// Window features must be requested before content is set; the overlay lets content draw
		// under the action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jk_activity_gallery);

		mModel = new JKGalleryModel(this);
		mModel.init(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mStateSaved = false;
		mModel.onActivityResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stays true until onResume, so exit() does not run the back action while state is
		// saved.
		mStateSaved = true;
	}

	public void exit() {
		if (!mStateSaved) {
			onBackPressed();
		}
	}

}
