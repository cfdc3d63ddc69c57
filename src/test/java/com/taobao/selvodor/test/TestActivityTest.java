/*
 * Tests the debug screens. After startup finishes, the "orangeUrl" button in the samples grid is
 * found and clicked, which opens `TestOrangeUrlAcitivity`. The viewer is given a config group
 * name; on submit it lists that group's keys and values and titles the text as locally bundled
 * data. The environment spinner on the samples page sets `GlobalConfig.APP_ENVIRONMENT` and the
 * stored environment, which `tearDown` puts back.
 */
package com.taobao.selvodor.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.storage.EnvironmentStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Debug tools: the samples page opens the config viewer, which lists a group's values; the environment switches. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * Captured when the test instance is created, before the spinner changes the global, so
     * `tearDown` can restore it for later tests.
     */
    private final GlobalConfig.AppEnvironment mEnv = GlobalConfig.APP_ENVIRONMENT;

    @After
    public void tearDown() {
        GlobalConfig.APP_ENVIRONMENT = mEnv;
    }

    @Test
    public void samplesOpenConfigViewerAndSwitchEnvironment() throws Exception {
        assertTrue(JKStartupManager.getInstance((Application) RuntimeEnvironment.getApplication()).waitUntilFinish(20000));
        TestActivity samples = Robolectric.buildActivity(TestActivity.class).setup().get();
        GridView grid = (GridView) samples.findViewById(R.id.test_grid_view);
        ListAdapter adapter = grid.getAdapter();
        // Stays -1 if no button reads "orangeUrl". The loop checks every position, and the last
        // match wins.
        int orange = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view makes the adapter build a fresh row, so each button's text is
            // read directly.
            Button b = (Button) adapter.getView(i, null, grid).findViewById(R.id.test_case_btn);
            if ("orangeUrl".equals(b.getText().toString())) {
                orange = i;
            }
        }
        // The same index serves as position and id. The click goes through the grid's item
        // listener, which is expected to start the viewer.
        grid.performItemClick(null, orange, orange);
        Intent next = shadowOf(samples).getNextStartedActivity();
        assertEquals(TestOrangeUrlAcitivity.class.getName(), next.getComponent().getClassName());

        TestOrangeUrlAcitivity viewer = Robolectric.buildActivity(TestOrangeUrlAcitivity.class, next).setup().get();
        ((EditText) viewer.findViewById(R.id.selvodor_test_input)).setText("selvodor_url_config");
        // Submitting reads the group name typed into the input and fills the content and title
        // views.
        viewer.findViewById(R.id.selvodor_test_submit).performClick();
        assertTrue(((TextView) viewer.findViewById(R.id.selvodor_test_content)).getText().toString()
                .contains("drug_search_url:   https://h5.online.example/drug/search.html"));
        assertEquals("使用了本地打底数据", ((TextView) viewer.findViewById(R.id.selvodor_test_title)).getText().toString());

        ((Spinner) samples.findViewById(R.id.environment_type)).setSelection(1);
        // The spinner's item-selected listener runs from the main looper, so it is idled before
        // the environment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GlobalConfig.AppEnvironment.DAILY, GlobalConfig.APP_ENVIRONMENT);
        // The switch is also stored by name, so "DAILY" is what `EnvironmentStorage` returns.
        assertEquals("DAILY", EnvironmentStorage.getInstance().getEnvironment());
    }
}
