/*
 * Chains run, settle and print. run builds each activity from an intent. settle then pumps the
 * main looper in 200 ms steps, with real sleeps in between, until the activity starts another
 * activity that has a component or the wait limit passes. print dumps the visible view tree and
 * renders it to a PNG. The intent settle returns becomes the next loop's input, so the chain stops
 * when settle returns null or when the screen limit, 8 from start, is reached.
 */
package com.briretec.bbclient.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, run by `mvn -q test -Dtest=StartApp`: Robolectric creates the Application that the manifest
 * names; this launches the launcher activity (or -Dstart.activity=CLASS with -Dstart.extras=k=v,k=v), lets the main
 * looper and the app's threads run, follows each activity the app starts, prints each screen as text and saves it
 * as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // System properties that are not set come back as null, which launchIntent treats as "use
        // the launcher activity" and "no extras".
        for (Activity activity : run(launchIntent(System.getProperty("start.activity"), System.getProperty("start.extras")), 8)) {
            System.out.println("== " + activity.getClass().getName());
        }
    }

    public static Intent launchIntent(String activity, String extras) {
        Intent intent;
        if (activity == null || activity.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The first launcher activity resolved in this package is used; an empty result would
            // throw IndexOutOfBoundsException.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), activity);
        }
        if (extras != null && !extras.isEmpty()) {
            // Extras are comma-separated key=value pairs stored as strings and split at the first
            // '=': id=7,mode=x gives id "7" and mode "x", and a=b=c gives key a with value "b=c";
            // a pair with no '=' makes indexOf return -1 and substring throw.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    /** Starts the intent, then each activity that the shown one starts, up to max screens; prints and saves each. */
    public static List<Activity> run(Intent intent, int max) throws Exception {
        List<Activity> shown = new ArrayList<>();
        while (intent != null && shown.size() < max) {
            // The named class must be on the test classpath and extend Activity, otherwise
            // Class.forName or asSubclass throws.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            shown.add(activity);
            // settle runs before print so the screen is captured after its background work has had
            // time to change it.
            intent = settle(activity);
            print(activity, shown.size());
        }
        return shown;
    }

    /** Runs the main looper while the app's threads work, until the activity starts another one or all is quiet. */
    public static Intent settle(Activity activity) throws InterruptedException {
        // The wait defaults to 15000 ms, can be changed with -Dstart.wait, and is measured in
        // wall-clock time.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 15000);
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper clock by 200 ms and runs whatever falls due, so delayed
            // posts fire without real waiting; the 50 ms sleep gives the app's other threads time
            // to work.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are consumed here but ignored, and the waiting
            // continues.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    static void print(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        dump(root, "");
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at the display size, 720×1280 pixels for 360dp×640dp at xhdpi's
        // 2x density, makes the decor view drawable even if no layout pass has run.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go to build.dir, which defaults to target, and are named screen-1.png,
        // screen-2.png and so on by screen position.
        File png = new File(System.getProperty("build.dir", "target"), "screen-" + n + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png);
    }

    static void dump(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for ids that have no resource entry, such as generated
            // ones, so the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
