/*
 * Walks the app's screens and writes snapshots, with no assertions. It resolves the launcher
 * activity from the manifest and builds it. It snapshots its window, lets its timers run,
 * snapshots it again, and then follows whichever activity it started. The walk ends when a screen
 * starts nothing or ten files have been written.
 */
package run;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher would (the manifest's MAIN/LAUNCHER activity, with its application)
 * and follows the screens it opens by itself, writing a PNG of each step to target/screens.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // get(0) throws if the package declares no MAIN/LAUNCHER activity.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        Intent intent = launcher.setClassName(context, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        int step = 0;
        // step grows by two per screen, so at most five screens are visited, written as files 00
        // to 09.
        while (intent != null && step < 10) {
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            save(activity, new File(dir, String.format("%02d-%s.png", step++, type.getSimpleName())));
            // Let the screen's own timers run (the splash waits 2 s), then see what it opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            save(activity, new File(dir, String.format("%02d-%s-after.png", step++, type.getSimpleName())));
            // Only the first intent the screen started is followed; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screens written to " + dir.getAbsolutePath());
    }

    static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080 by 1920 before drawing, so every
        // snapshot has the same size and its views have bounds to draw in.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
