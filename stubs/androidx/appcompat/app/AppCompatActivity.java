// Stand-in for androidx.appcompat.app.AppCompatActivity (not served on Maven Central): a FragmentActivity whose support action bar is the platform one.
package androidx.appcompat.app;

import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    /** Makes the toolbar the window's action bar; a theme that already has one keeps it. */
    public void setSupportActionBar(Toolbar toolbar) {
        // A failure is only logged here, whereas AppCompat throws IllegalStateException when the
        // window decor already supplies an action bar.
        try {
            setActionBar(toolbar);
        } catch (RuntimeException e) {
            Log.w("AppCompatActivity", "setSupportActionBar: " + e.getMessage());
        }
    }
}
