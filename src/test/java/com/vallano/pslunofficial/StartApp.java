/*
 * Launches the app the way a device would, through the package's launch intent, with the backend
 * running and the SDK started. It then prints the text of the launcher screen and saves a PNG of
 * that screen under target. Native graphics mode makes drawing produce real pixels for the
 * screenshot.
 */
package com.vallano.pslunofficial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// The app's start in its host, Robolectric: mvn test -Dtest=StartApp (see README)
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start("stubs");
        try {
            FacebookSignIn.startSdk();
            // The launcher activity is looked up from the package manager, so the test follows
            // whichever activity the manifest marks as the launcher.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the launch intent gives the activity the same intent that a launcher would
            // give it.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the main-thread work posted during start-up before the text is read.
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println("=== " + launcher.getSimpleName() + " shows:\n" + Screen.text(activity));
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so this relies on the decor view
            // having been laid out by setup and the idle above.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/" + launcher.getSimpleName() + ".png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + png);
        } finally {
            Backend.stop();
        }
    }
}
