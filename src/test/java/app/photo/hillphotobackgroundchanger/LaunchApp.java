/*
 * Follows the launch one hop: the splash activity found through the manifest, then whatever
 * activity it starts. The second activity is built from the recorded intent, so that intent's
 * extras carry over. show renders each decor view into a bitmap of the same size, so the window
 * must already have a laid-out, non-zero size when it runs.
 */
package app.photo.hillphotobackgroundchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on its Robolectric host: finds the launcher activity through the manifest,
 * starts it, lets the splash's 3 s pass, follows the started intent, and prints each screen's class
 * and saves a PNG of it under target/screens/. Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The query is limited to the app's own package. The first match is taken, and an empty
        // list would throw here.
        String launcher = launchers.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launcher);
        Activity splash = Robolectric.buildActivity(splashClass).setup().get();
        show(splash);
        // The main looper's clock is advanced by hand. Without this, the splash's delayed start
        // never runs and next stays null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash starts the next screen", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(nextClass, next).setup().get();
        // Runs work posted during setup, so the saved picture shows the home screen after its
        // first tasks.
        shadowOf(Looper.getMainLooper()).idle();
        show(home);
        assertEquals(StartingScreen.class, home.getClass());
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the folder lands under the directory the test runs from. Each run
        // overwrites the PNG named after the activity's simple class name.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
