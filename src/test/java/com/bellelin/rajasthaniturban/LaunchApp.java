/*
 * Runs the app's launch path under Robolectric and prints what appears on screen instead of
 * asserting anything. It looks up the launcher activity through the package manager and sets it up
 * with a billing service bound in that owns nothing. It then lets the main looper run ten seconds
 * of scheduled work and builds whichever activity the first one started. The print pair walks each
 * activity's view tree and writes one line per visible view that has a resource id.
 */
package com.bellelin.rajasthaniturban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as Android does: the launcher activity, then the screen it hands on to. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The phone has the Play Store's billing service, and the user has bought nothing.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), new UnpaidBillingService());
        // The launch intent comes from the manifest, so the activity class is found at run time.
        // Class.forName with asSubclass lets buildActivity take that class without naming it here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(splash);
        // Advancing the paused main looper by ten seconds runs any delayed posts the first screen
        // scheduled. A hand-off to the next screen comes from those posts, so without this
        // getNextStartedActivity would still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("no next screen");
            return;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
    }

    /**
     * Recurses depth-first in child order. A view that is not VISIBLE returns at once, so none of
     * its children are printed either.
     */
    private static void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0x7f000000 are named, which keeps low ids, such as those from
        // View.generateViewId, away from getResourceEntryName. A TextView also prints its current
        // text in quotes.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
