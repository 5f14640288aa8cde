// Stand-in for androidx.fragment.app.DialogFragment (not served on Maven Central): a Fragment that shows its Dialog while started.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * This stub has no show, dismiss or getDialog methods. It is shown by adding it through a
 * transaction with no container and closed by removing it.
 */
public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private Dialog dialog;
    private boolean cancelable = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** A dialog closed by the user (back, outside touch, a button) takes its fragment away too. */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (manager != null && dialogInterface == dialog) {
            manager.remove(this);
        }
    }

    @Override
    void performCreate() {
        super.performCreate();
        if (containerId == 0) {
            dialog = onCreateDialog(null);
            if (dialog != null) {
                dialog.setCancelable(cancelable);
                dialog.setOnDismissListener(this);
            }
        }
    }

    @Override
    void performStart() {
        super.performStart();
        if (dialog != null && view != null && view.getParent() == null) {
            dialog.setContentView(view);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    void performStop() {
        super.performStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performDestroy() {
        super.performDestroy();
        if (dialog != null) {
            Dialog closing = dialog;
            dialog = null;
            closing.dismiss();
        }
    }
}
