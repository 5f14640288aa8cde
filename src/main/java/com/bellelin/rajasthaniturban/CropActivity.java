/*
 * Hosts the crop screen: on first creation it adds a CropFragment to the container and loads a
 * small native ad below it. The fragment hands its result back through onCropped, which stores the
 * bitmap in AppState.cropBitmap. When the "SPLASH_GALLERY_FLAG" preference reads "true", onCropped
 * clears the flag, marks the image as coming from the gallery and opens DrawActivity; otherwise
 * the screen simply closes. onRequestPermissionsResult handles the answers to storage permission
 * requests. It asks again when a rationale applies, and it offers a settings dialog once when a
 * permission is denied with no rationale.
 */
package com.bellelin.rajasthaniturban;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellelin.rajasthaniturban.gallery.CropFragment;
import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CropActivity extends AppCompatActivity {
    /**
     * Keeps the settings dialog from being shown twice; it is set when the dialog opens and
     * cleared by CropPermissionListener when its button is pressed.
     */
    boolean dialogShown = false;
    private FirebaseAnalytics analytics;
    private Activity activity = this;

    private void addInitialFragment(Bundle bundle) {
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the earlier fragment, so adding another would put two croppers in the
        // container.
        if (bundle == null) {
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, CropFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop);
        analytics = FirebaseAnalytics.getInstance(this);
        addInitialFragment(bundle);
        NativeAdLoader.loadSmallNativeAd(activity, (FrameLayout) findViewById(R.id.fl_adplaceholder));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result with no permissions, as from an interrupted request, is ignored.
        if (permissions.length != 0) {
            // An empty result array counts as granted
            boolean allGranted = true;
            if (grantResults.length > 0) {
                for (int result : grantResults) {
                    // 0 is PackageManager.PERMISSION_GRANTED, so any other code marks the request
                    // as not fully granted.
                    if (result != 0) {
                        allGranted = false;
                    }
                }
            }
            if (!allGranted) {
                boolean neverAskAgain = false;
                for (String permission : permissions) {
                    // A rationale is due when the user denied without choosing never ask again, so
                    // both storage permissions are requested again with request code 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        Log.e("denied", permission);
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    } else if (ContextCompat.checkSelfPermission(this, permission) == 0) {
                        Log.e("allowed", "permission ====>" + permission);
                    } else {
                        Log.e("set to never ask again", permission);
                        // No rationale and not granted is treated as permanently denied, which
                        // leads to the dialog below.
                        neverAskAgain = true;
                    }
                }
                // For example, if write access is denied for good, the dialog appears once; a
                // later denial while dialogShown is still true shows nothing.
                if (neverAskAgain && !this.dialogShown) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Permissions Required");
                    builder.setMessage("Please allow permission for " + AppState.permissionNote);
                    builder.setPositiveButton("Ok", new CropPermissionListener(this));
                    builder.setNegativeButton("Cancel", new CropCancelListener(this));
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    builder.setCancelable(false);
                    builder.create().show();
                    this.dialogShown = true;
                }
            } else if (requestCode == 1) {
                Log.e("TAG", "Permission Allowed");
            }
        }
    }

    public void onCropped(Bitmap bitmap) {
        // A null bitmap leaves the screen open and AppState unchanged.
        if (bitmap != null) {
            AppState.skipAdRefresh = false;
            AppState.cropBitmap = bitmap;
            // The flag is reset to "false" before DrawActivity starts, so the gallery path is
            // taken once for each time the flag is set.
            if (PrefsHelper.getString(this, "SPLASH_GALLERY_FLAG").equals("true")) {
                AppState.openedFromCamera = false;
                PrefsHelper.putString(this, "SPLASH_GALLERY_FLAG", "false");
                AppState.openedFromGallery = true;
                startActivity(new Intent(this, DrawActivity.class));
                finish();
                return;
            }
            finish();
        }
    }
}
