/*
 * Presents a small chooser screen that gets one or more images either from the camera or from an
 * album screen, and hands their file paths to the `AlbumHelper` singleton through `success`. Each
 * button first runs a `PermissionUtil` task, and only its granted callback launches the next
 * activity. Results return through `onActivityResult`, which routes on the request code. For
 * camera shots the output `Uri` is created just before launch, kept in a field and saved across
 * recreation, because the camera result carries no path of its own. Every success path and every
 * dismiss closes the screen through `exit`, which finishes with no transition.
 */
package com.taobao.selvodor.album.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.album.helper.AlbumHelper;
import com.taobao.runtimepermission.PermissionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlbumSwitchAcitivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These request codes tell `onActivityResult` which launched activity is returning, so the two
     * values must stay distinct.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 152;
    public static final int REQUEST_CODE_CAPTURE_CAMEIA = 153;

    private View content;
    /**
     * The camera app writes the photo to this file `Uri`, which is passed as `EXTRA_OUTPUT`; it is
     * read back when the capture result arrives.
     */
    private Uri mCameraOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front, and restoring the `Uri`
        // here lets `handleCaptureCamera` still find the photo's path.
        if (savedInstanceState != null) {
            mCameraOutputUri = savedInstanceState.getParcelable("camera_output_uri");
        }
        setContentView(R.layout.selvodor_uik_album_switch_dialog);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_output_uri", mCameraOutputUri);
    }


    private void initView(){
        // If the caller passes no theme color, this fallback is used; the color only tints the
        // text of the two action buttons.
        int themeColor = getIntent().getIntExtra("theme_color", 0xff00caab);

        TextView camera_btn = (TextView) findViewById(R.id.camera_btn);
        camera_btn.setOnClickListener(this);
        camera_btn.setTextColor(themeColor);
        TextView choose_pic_btn = (TextView) findViewById(R.id.choose_pic_btn);
        choose_pic_btn.setOnClickListener(this);
        choose_pic_btn.setTextColor(themeColor);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        // Taps on the cancel button and on the background layout both reach the final `else`
        // branch of `onClick`, which closes the screen.
        findViewById(R.id.album_switch_layout).setOnClickListener(this);

    }

    /**
     * Returns the label resource of the app, for use in the permission-denied toasts. If any
     * exception occurs, the built-in fallback string is kept.
     */
    private String getAppName(){
        String appName = "示例应用";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            int labelRes = pi.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.camera_btn){
            // A capture needs the camera permission plus both storage permissions, so the intent
            // is built only after all three are granted.
            PermissionUtil.buildPermissionTask(
                    this, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}).setTaskOnPermissionGranted(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // This must run before `putExtra`, because it assigns the field that is
                    // passed. Each capture gets a new timestamped file.
                    resetCameraOutputUri();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputUri);
                    startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
                }
            }).setTaskOnPermissionDenied(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AlbumSwitchAcitivity.this, "请到设置中开启"+getAppName()+"的摄像头和存储权限", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }else if(v.getId() == R.id.choose_pic_btn){
            // Picking from the album needs only the storage permissions.
            PermissionUtil.buildPermissionTask(
                    this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}).setTaskOnPermissionGranted(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(AlbumSwitchAcitivity.this, CameraAlbumActivity.class);
                    // All extras from the caller, such as the theme color, are forwarded to the
                    // album screen.
                    intent.putExtras(getIntent());
                    startActivityForResult(intent,REQUEST_CODE_PICK_IMAGE);
                }
            }).setTaskOnPermissionDenied(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AlbumSwitchAcitivity.this, "请到设置中开启"+getAppName()+"的存储权限", Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }else{
            exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with any other request code is ignored.
        switch (requestCode){
            case REQUEST_CODE_PICK_IMAGE:
                handlePickImage(requestCode, resultCode, data);
                break;
            case REQUEST_CODE_CAPTURE_CAMEIA:
                handleCaptureCamera(requestCode, resultCode, data);
                break;
        }
    }

    private void handleCaptureCamera(int requestCode, int resultCode, Intent data) {
        // If the capture is cancelled or fails, nothing happens and the chooser stays open.
        if (resultCode == RESULT_OK) {
            try {
                String imagePath = mCameraOutputUri.toString().replace("file://", "");
                String[] strings = new String[1];
                strings[0] = imagePath;
                AlbumHelper.getInstance().success(strings);
                exit();
            } catch (Exception e) {
                Toast.makeText(this,"拍照失败" ,Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handlePickImage(int requestCode,
                                 int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
             // The album screen is expected to return paths under `resultArray`. A missing or
             // empty array is treated as a failure and does not close the screen.
             String paramList[] = data
                    .getStringArrayExtra("resultArray");
            if (paramList != null && paramList.length > 0) {
                AlbumHelper.getInstance().success(paramList);
                exit();
            }else{
                Toast.makeText(this,"选择图片失败" ,Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void resetCameraOutputUri() {
        // A fixed locale keeps the file name format the same whatever the device locale is.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        File file = AlbumHelper.getInstance().getCameraCacheDir(this);
        // `mkdirs` also creates any missing parent directories before the file is placed inside.
        if (!file.exists()) {
            file.mkdirs();
        }
        File outPutFile = new File(file, fileName + ".jpg");
        mCameraOutputUri = Uri.fromFile(outPutFile);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key closes through `exit`, so it gets the same finish without animation; other
        // keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void exit() {
        finish();
        // Passing 0 for both animation resources turns off the closing transition.
        overridePendingTransition(0,0);
    }


}
