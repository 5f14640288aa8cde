// Stand-in for androidx.fragment.app.FragmentActivity (not served on Maven Central): an Activity that owns a FragmentManager and forwards its lifecycle and results to the fragments.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveToState(FragmentManager.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.moveToState(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveToState(FragmentManager.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.moveToState(FragmentManager.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.moveToState(FragmentManager.DESTROYED);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whereas AndroidX delivers a result only to the
        // fragment that asked for it.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
