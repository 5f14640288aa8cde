// Stand-in for androidx.fragment.app.Fragment (not served on Maven Central): a view-owning part of a FragmentActivity driven by its FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    FragmentManager manager;
    int containerId;
    String tag;
    int state = FragmentManager.DESTROYED;
    View view;

    public Fragment() {
    }

    /**
     * The bundle is dropped, whereas AndroidX keeps it for getArguments, which this stub lacks.
     */
    public void setArguments(Bundle args) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return host.getResources();
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public final boolean isAdded() {
        return host != null && manager.getFragments().contains(this);
    }

    /** Fragments here are never torn down for a configuration change, so nothing changes. */
    public void setRetainInstance(boolean retain) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void performCreate() {
        // A null saved state is always passed, because nothing is saved or restored across
        // recreation in this stub.
        onCreate(null);
    }

    void performStart() {
    }

    void performStop() {
        onStop();
    }

    void performDestroy() {
        onDestroy();
    }
}
