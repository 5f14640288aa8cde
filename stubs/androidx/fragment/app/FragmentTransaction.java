// Stand-in for androidx.fragment.app.FragmentTransaction (not served on Maven Central): records add/replace/remove and runs them on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(() -> manager.replace(containerViewId, fragment, null));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    /** Transitions are not animated here; the value is accepted and ignored. */
    public FragmentTransaction setTransition(int transit) {
        return this;
    }

    /**
     * Runs the ops at once and returns 0, whereas AndroidX queues them for the main looper and
     * returns the back stack index, or -1 when the transaction is not on the back stack.
     */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Runnable op : ops) {
            op.run();
        }
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
