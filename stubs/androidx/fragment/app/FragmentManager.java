// Stand-in for androidx.fragment.app.FragmentManager (not served on Maven Central): keeps the host's fragments and moves them through its lifecycle.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    static final int DESTROYED = -1;
    static final int CREATED = 0;
    static final int STARTED = 1;
    static final int RESUMED = 2;

    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private int state = CREATED;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment fragment = added.get(i);
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    void add(Fragment fragment, int containerId, String tag) {
        // A repeat add, or any add after the host is destroyed, is dropped silently, whereas
        // AndroidX throws IllegalStateException for a repeat add.
        if (added.contains(fragment) || state == DESTROYED) {
            return;
        }
        fragment.host = host;
        fragment.manager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        fragment.state = CREATED;
        added.add(fragment);
        fragment.performCreate();
        // A container id with no matching view gives null here and the view is left unattached,
        // whereas AndroidX throws IllegalArgumentException.
        ViewGroup container = containerId != 0 ? (ViewGroup) host.findViewById(containerId) : null;
        View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        fragment.view = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, null);
        }
        moveFragment(fragment, state);
    }

    void remove(Fragment fragment) {
        if (!added.remove(fragment)) {
            return;
        }
        moveFragment(fragment, DESTROYED);
        View view = fragment.view;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.view = null;
        fragment.host = null;
    }

    void replace(int containerId, Fragment fragment, String tag) {
        for (Fragment old : getFragments()) {
            if (old.containerId == containerId && old != fragment) {
                remove(old);
            }
        }
        add(fragment, containerId, tag);
    }

    void moveToState(int newState) {
        state = newState;
        for (Fragment fragment : getFragments()) {
            moveFragment(fragment, newState);
        }
    }

    private void moveFragment(Fragment fragment, int target) {
        while (fragment.state < target && added.contains(fragment)) {
            fragment.state++;
            if (fragment.state == STARTED) {
                fragment.performStart();
            } else {
                fragment.onResume();
            }
        }
        while (fragment.state > target) {
            fragment.state--;
            if (fragment.state == STARTED) {
                fragment.onPause();
            } else if (fragment.state == CREATED) {
                fragment.performStop();
            } else {
                fragment.performDestroy();
            }
        }
    }
}
