/*
 * Finds its task either retained across a configuration change or taken out of PermissionUtil's
 * pending map by the id in its intent, and closes at once when neither yields one. The prompt is
 * sent only on a fresh start.
 */
package com.taobao.runtimepermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Invisible screen that asks the user for a task's permissions and hands the answer back to the
 * task: granted only when every permission was granted.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_TASK_ID = "permission_task_id";

    private PermissionUtil.PermissionRequestTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the map entry has already been removed, so the object returned from
        // onRetainNonConfigurationInstance is the only way back to the task.
        Object retained = getLastNonConfigurationInstance();
        mTask = retained instanceof PermissionUtil.PermissionRequestTask
                ? (PermissionUtil.PermissionRequestTask) retained
                : PermissionUtil.take(getIntent().getIntExtra(EXTRA_TASK_ID, -1));
        if (mTask == null) {
            finish();
            return;
        }
        // A saved state means this is a recreation while the request is already under way; its
        // result still arrives here, so the request is not sent twice.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, mTask.permissions, 1);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return mTask;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as denied; otherwise a single entry that was not granted
        // clears the flag.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The screen is finished before the task's runnable runs, and that runnable runs on the
        // main thread.
        finish();
        mTask.finish(granted);
    }
}
