/*
 * Lets the user apply a GL image filter or quarter-turn rotation to a picked photo and save it as
 * a JPEG. onCreate calls setupFromIntent, which decodes the source URI at a reduced sample size
 * and corrects its EXIF rotation into mBitmap. It also reserves the output path in filePath. The
 * activity finishes at once if no bitmap results. Button clicks then update the filter name and
 * the preview. doSave renders the filtered bitmap off screen through getProcessBitmap and writes
 * it to filePath. It hands the file URI either to an EventBus subscriber or back to the caller,
 * depending on the intent extras.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.alibaba.android.babylon.graphic.LWGLEngine;
import com.alibaba.android.babylon.graphic.LWGLHelper;
import com.alibaba.android.babylon.graphic.LWGLImagePorcess;
import com.alibaba.android.babylon.graphic.LWGLSurfaceView;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.utils.CropUtil;
import com.taobao.selvodor.utils.GetImageHelper;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.diandian.util.NetWork;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * mBitmap is the single working bitmap: the rotate button replaces it, the preview shows it, and
 * doSave encodes it. filter holds the current filter key, where an empty string means no filter.
 */
public class AlbumLaiwangActivity extends DdtBaseActivity implements OnClickListener, OnCheckedChangeListener {
    private static final int REQUEST_STORE = 1;
    Bitmap mBitmap = null;
    String filter = "";
    String mModel = "";
    boolean goToNext = false;
    boolean forResult = false;
    int mData;
    String filePath;
    private LWGLSurfaceView mLWGLView;
    View scrollView;

    /**
     * The intent extras are read only when decoding succeeded. mBitmap is set only after filePath
     * has been assigned, so a non-null bitmap here guarantees doSave has an output path.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_activity_laiwang);
        LWGLEngine.initLWGLEngine(getApplicationContext());
        initView();

        setupFromIntent();
        if (mBitmap == null) {
            MessageUtils.showToast("图片打开失败，请重新选择图片");
            finish();
        } else {
            mLWGLView.setBitmap(mBitmap);
            mModel = this.getIntent().getStringExtra("AlbumHandleActivity.store");
            forResult = this.getIntent().getBooleanExtra("forResult", false);
            mData = this.getIntent().getIntExtra("extra_data",0);
        }
    }

    /**
     * Leaves mBitmap null on every failure path: no URI, no output file, an IOException or an
     * OutOfMemoryError. onCreate uses that null to show a toast and finish.
     */
    private void setupFromIntent(){
        Uri mSourceUri = (Uri) getIntent().getParcelableExtra("AlbumLaiwangActivity.path");

        if (mSourceUri == null) {
            return;
        } else {
            int rotation = 0;
            String imagePath = CropUtil.getFromMediaUri(this.getContentResolver(), mSourceUri);
            // rotation is the EXIF orientation in degrees of the resolved file path. It is applied
            // below, so a photo stored sideways is shown upright.
            rotation = CropUtil.getExifRotation(imagePath);
            File outFile = GetImageHelper.getRamdomImageFile(getApplicationContext(), "album");
            if (null == outFile) {
                MessageUtils.showToast("文件创建失败，请重新选择图片");
                return;
            }
            // The output file is created before decoding, so the save target exists even if the
            // decode later fails.
            filePath = outFile.getAbsolutePath();
            InputStream is = null;
            try {
                is = this.getContentResolver().openInputStream(mSourceUri);
                // Limits the decode to the larger screen side squared. For example, a 1080x1920
                // screen gives 1920 * 1920 = 3,686,400 as the pixel argument to computeSampleSize.
                int MaxSize = Math.max(Constants.screen_height, Constants.screen_width);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into options without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                // The bounds pass consumes the stream, so it is closed here and a fresh stream is
                // opened for the real decode.
                is.close();
                options.inSampleSize = GetImageHelper.computeSampleSize(options, -1, MaxSize * MaxSize);
                options.inJustDecodeBounds = false;

                // A new Options object carries only the sample size. This keeps the real decode
                // free of the bounds-only flag.
                BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                sampleOptions.inSampleSize = options.inSampleSize;
                is = this.getContentResolver().openInputStream(mSourceUri);
                Bitmap orgBitmap = BitmapFactory.decodeStream(is, null, sampleOptions);
                if (rotation != 0) {
                    Matrix mtx = new Matrix();
                    mtx.postRotate(rotation);
                    // The rotated copy is a new bitmap. The unrotated one is recycled right after
                    // to free its pixels; for a 90-degree rotation a 4000x3000 image becomes
                    // 3000x4000.
                    mBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), mtx, true);
                    orgBitmap.recycle();
                } else {
                    mBitmap = orgBitmap;
                }
            } catch (IOException e) {
                TaoLog.Loge("Error reading picture: ", e.getMessage());
                return;
            } catch (OutOfMemoryError e) {
                TaoLog.Loge("OOM while reading picture: ", e.getMessage());
                // After an out-of-memory error, a collection is requested before returning with
                // mBitmap still null.
                System.gc();
                return;
            } finally {
                // Runs on every path, including the early returns in the catch blocks, so the
                // second stream is always closed.
                CropUtil.closeSilently(is);
            }
        }
    }

    /**
     * Every filter, save, cancel and rotate button is routed to onClick. The cover checkbox
     * instead toggles the control strip through onCheckedChanged.
     */
    void initView () {
        mLWGLView = (LWGLSurfaceView) findViewById(R.id.eglView);
        findViewById(R.id.btnRotate).setOnClickListener(this);
        findViewById(R.id.btnDefault).setOnClickListener(this);
        findViewById(R.id.btnColorful).setOnClickListener(this);
        findViewById(R.id.btnBeauty).setOnClickListener(this);
        findViewById(R.id.btnLomo).setOnClickListener(this);
        findViewById(R.id.btnOldtime).setOnClickListener(this);
        findViewById(R.id.btnFilm).setOnClickListener(this);
        findViewById(R.id.btnSunrise).setOnClickListener(this);
        findViewById(R.id.btnExcellent).setOnClickListener(this);
        findViewById(R.id.btnBlack).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        CheckBox btnCover = (CheckBox) findViewById(R.id.btnCover);
        scrollView = findViewById(R.id.ll_control);
        btnCover.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // On a successful REQUEST_STORE result, the returned store value replaces mModel. A
        // pending save flagged by goToNext is then run.
        if (requestCode == REQUEST_STORE) {
            if (resultCode == RESULT_OK) {
                String model = data.getStringExtra("AlbumHandleActivity.store");
                if (model != null) {
                    mModel = model;
                }
                if (goToNext) {
                    goToNext = false;
                    doSave();
                }
            }
        }
        // goToNext is cleared whatever the request or result, so a cancelled or unrelated result
        // never triggers a later save.
        goToNext = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume () {
        // The GL surface is paused and resumed together with the activity.
        mLWGLView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause () {
        mLWGLView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mLWGLView.onDestoy();
        // mBitmap may be null when onCreate finished early after a failed decode, hence the check.
        if (mBitmap != null)
            mBitmap.recycle();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onRefreshBtnClicked(View view) {

    }

    @Override
    public void onClick (View v) {
        // Rotation turns the bitmap 90 degrees counter-clockwise; a 400x300 image becomes 300x400.
        // The new bitmap replaces mBitmap only after createBitmap succeeds, and the old pixels are
        // recycled. If memory runs out, the previous bitmap stays in place.
        if (v.getId() == R.id.btnRotate) {
            try {
                Matrix mtx = new Matrix();
                mtx.postRotate(-90);
                Bitmap rotatedBMP = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mtx, true);
                mBitmap.recycle();
                mBitmap = rotatedBMP;
                mLWGLView.setBitmap(mBitmap);
            } catch (Exception e) {
                MessageUtils.showToast("内存不足，图片旋转失败");
                System.gc();
            } catch (OutOfMemoryError e) {
                MessageUtils.showToast("内存不足，图片旋转失败");
                System.gc();
            }
        } else if (v.getId() == R.id.btnDefault) {
            // Each filter button stores its key in filter, which doSave uses for the final render.
            // It also sets the same key on the preview; the default button passes null to clear
            // the preview filter.
            filter = "";
            mLWGLView.setImageFilter(null, false);
        } else if (v.getId() == R.id.btnColorful) {
            filter = "colorful";
            mLWGLView.setImageFilter("colorful", false);
        } else if (v.getId() == R.id.btnBeauty) {
            filter = "beauty";
            mLWGLView.setImageFilter("beauty", false);
        } else if (v.getId() == R.id.btnLomo) {
            filter = "lomo";
            mLWGLView.setImageFilter("lomo", false);
        } else if (v.getId() == R.id.btnOldtime) {
            filter = "oldtime";
            mLWGLView.setImageFilter("oldtime", false);
        } else if (v.getId() == R.id.btnFilm) {
            filter = "film";
            mLWGLView.setImageFilter("film", false);
        } else if (v.getId() == R.id.btnSunrise) {
            filter = "sunrise";
            mLWGLView.setImageFilter("sunrise", false);
        } else if (v.getId() == R.id.btnExcellent) {
            filter = "excellent";
            mLWGLView.setImageFilter("excellent", false);
        } else if (v.getId() == R.id.btnBlack) {
            filter = "ink";
            mLWGLView.setImageFilter("ink", false);
        } else if (v.getId() == R.id.btnSave) {
            doSave();
        } else if (v.getId() == R.id.btnCancel) {
            finish();
        }
    }

    /**
     * Both catch blocks only dismiss the loading indicator and show a toast. The activity stays
     * open so the user can retry.
     */
    void doSave () {
        try {
            showLoading();
            Bitmap procBitmap;
            // With no filter, the working bitmap is encoded as is. Otherwise a separately rendered
            // bitmap is produced at full size by getProcessBitmap.
            if (TextUtils.isEmpty(filter)) {
                procBitmap = mBitmap;
            } else {
                procBitmap = getProcessBitmap();
            }

            File file = new File(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                String netType = NetWork.getNetConnType(this.getApplicationContext());
                // JPEG quality is 80 when the connection type reports "gprs" and 90 otherwise.
                if ("gprs".equals(netType)) {
                    procBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                } else {
                    procBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                }
                bos.flush();
            } finally {
                // The stream is closed even if compress or flush throws. The exception still
                // reaches the outer catch blocks.
                bos.close();
            }

            LWGLHelper.checkGlError("renderToBitmap ");
            procBitmap.recycle();

            GetImageHelper.refreshGallery(this, file);

            // The store value decides the hand-off. For "CommentPublishActivity", a Bundle with
            // the file URI is posted on the default EventBus. With forResult, the URI and the
            // extra_data value go back through setResult with RESULT_OK. In any other case only a
            // toast is shown. The activity finishes in all three branches.
            if ("CommentPublishActivity".equals(mModel)) {
                Bundle extras = new Bundle();
                extras.putString("AlbumHandleActivity.store", mModel);
                extras.putParcelable("AlbumHandleActivity.file.uri", Uri.fromFile(file));
                EventBus.getDefault().post(extras);
                finish();
            }else if (forResult) {
                Bundle extras = new Bundle();
                extras.putParcelable("AlbumHandleActivity.file.uri", Uri.fromFile(file));
                extras.putInt("extra_data", mData);
                Intent startIntent = new Intent();
                startIntent.putExtras(extras);
                setResult(RESULT_OK, startIntent);
                finish();
            } else {
                MessageUtils.showToast("对不起，该服务已不再提供");
                finish();
            }
        } catch (OutOfMemoryError e) {
            dismissLoading();
            TaoLog.Loge("AlbumLaiwangActivity", "AlbumLaiwangActivity " + e.getMessage());
            MessageUtils.showToast("内存不足，图片保存失败，请重试");
        } catch (Exception e) {
            dismissLoading();
            TaoLog.Loge("AlbumLaiwangActivity", "AlbumLaiwangActivity " + e.getMessage());
            MessageUtils.showToast("图片保存失败，请重试");
        }
    }

    /**
     * Renders mBitmap through the chosen filter off screen, at the bitmap's own width and height.
     * The processor is destroyed in the finally block, so its resources are released both after
     * the return and when getBitmap throws.
     */
    Bitmap getProcessBitmap() {
        LWGLImagePorcess mProcess = new LWGLImagePorcess();
        mProcess.initial(mBitmap.getWidth(), mBitmap.getHeight());
        mProcess.setImageFilter(this, filter);
        mProcess.setImageSource(mBitmap);
        Bitmap procBitmap = null;
        try {
            procBitmap = mProcess.getBitmap();
            return procBitmap;
        } finally {
            mProcess.destroy();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE rather than GONE keeps the control strip's space in the layout while it is
        // hidden.
        scrollView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

}
