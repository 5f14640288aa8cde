/*
 * Static helpers shared by the Robolectric tests to set the app's start state and network, grant
 * permissions, run the main looper, start screens and write test images. start() runs a screen
 * through its whole setup and then idles the main looper, so any work the screen posted while
 * starting has run before a test looks at it. next() then reads what that screen launched.
 */
package com.bellelin.rajasthaniturban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.bellelin.rajasthaniturban.ads.Globals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The one setup helper the tests share: the app's start state, network, permissions, screens. */
final class TestSupport {
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The state the menu sets at start, which the screen gates look for. */
    static void started() {
        Globals.screenWidth = 1080;
        Globals.screenHeight = 1920;
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static void idle() {
        // Runs only the tasks already due on the main looper; idleFor also moves the clock on, so
        // delayed posts run too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives create, start, postCreate, resume and visible in that order.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The next activity the given one started, or null. */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static File imagesDir() {
        return new File(Environment.getExternalStorageDirectory(), "rajasthaniturban/Images");
    }

    static File writeJpeg(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so decoded pixels can differ slightly from color.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
