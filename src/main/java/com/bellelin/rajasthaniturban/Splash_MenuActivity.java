/*
 * Runs the main menu screen with camera, gallery, albums and more tiles. Each tile first secures
 * its runtime permissions and then starts the matching screen. Request codes tie the two steps
 * together: 1 is camera, 2 is gallery and 3 is albums. onRequestPermissionsResult uses the code to
 * re-run the matching open method once access is granted. If access is refused for good, it shows
 * a dialog that leads to app settings. dialogShowing blocks all three open methods while that
 * dialog is up. Each tile is disabled when its screen launches and re-enabled in onPause, which
 * stops repeat taps from starting it twice. Back and the more tile behave differently online and
 * offline: online they use ads and the app list, offline the rating dialog and sharing.
 */
package com.bellelin.rajasthaniturban;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hsalf.smilerating.SmileRating;

public class Splash_MenuActivity extends AppCompatActivity implements View.OnClickListener {

    private String statusText = "";
    private RelativeLayout cameraLayout, galleryLayout, albumsLayout, moreLayout;
    private ImageView logoView;
    /**
     * Each open method proceeds only while its flag is false. Nothing shown here sets them to
     * true.
     */
    private boolean cameraPending = false, galleryPending = false, albumsPending = false;
    private Activity activity = this;
    private FirebaseAnalytics analytics;
    /**
     * Shown in the settings dialog. onClick overwrites it with a camera or storage message before
     * each open call.
     */
    private String permissionMessage = "Please allow permission for storage";

    /**
     * showRatingDialog's Yes button cycles through this array using the "URL_INDEX" preference.
     * currentUrl keeps the entry last chosen.
     */
    public static String[] playStoreUrls = new String[]{"https://play.google.com/store/apps/developer?id=Sample+Studio"};
    public static String currentUrl = playStoreUrls[0];

    /**
     * True while the settings dialog from onRequestPermissionsResult is open. It is reset only by
     * that dialog's buttons.
     */
    private boolean dialogShowing = false;

    private boolean requestStoragePermissions(final int requestCode) {
        // A value of 0 is PERMISSION_GRANTED. The request is made only when both storage
        // permissions are missing. If either one is granted, the method returns true.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 && androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
            ActivityCompat.requestPermissions(Splash_MenuActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            // Returning false defers the action. It runs again from onRequestPermissionsResult if
            // the user grants access.
            return false;
        }
        return true;
    }

    private boolean requestCameraPermission(final int requestCode) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(Splash_MenuActivity.this, Manifest.permission.CAMERA) != 0) {
            ActivityCompat.requestPermissions(Splash_MenuActivity.this, new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }

    private void openAlbums() {
        try {
            if (!dialogShowing) {
                if (requestStoragePermissions(3)) {
                    if (!albumsPending) {
                        // Disabled before the launch so a second tap cannot start MyPhotosActivity
                        // again. onPause enables it again.
                        albumsLayout.setEnabled(false);
                        // Stores "MY_PHOTO_FLAG" as "true" for the next screen to read.
                        com.bellelin.rajasthaniturban.share.PrefsHelper.putString(this, "MY_PHOTO_FLAG", "true");
                        startActivity(new Intent(Splash_MenuActivity.this, MyPhotosActivity.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        cameraLayout = findViewById(R.id.splash_camera);
        galleryLayout = findViewById(R.id.splash_gallery);
        albumsLayout = findViewById(R.id.splash_albums);
        moreLayout = findViewById(R.id.splash_more);
        logoView = findViewById(R.id.iv_logo);
        cameraLayout.setOnClickListener(this);
        galleryLayout.setOnClickListener(this);
        albumsLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    private void openCamera() {
        try {
            if (!dialogShowing) {
                if (requestCameraPermission(1)) {
                    if (!cameraPending) {
                        cameraLayout.setEnabled(false);
                        // The picked image comes back to onActivityResult, which sends it on to
                        // CropActivity.
                        imagepicker.ImagePicker.pickImage(Splash_MenuActivity.this, "Select your image:");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        try {
            if (!dialogShowing) {
                if (requestStoragePermissions(2)) {
                    if (!galleryPending) {
                        // AppState.isFromSplash and "SPLASH_GALLERY_FLAG" are set to the same
                        // values as in onActivityResult, so later screens see both entry paths the
                        // same way.
                        AppState.isFromSplash = true;
                        com.bellelin.rajasthaniturban.share.PrefsHelper.putString(this, "SPLASH_GALLERY_FLAG", "true");
                        galleryLayout.setEnabled(false);
                        Intent mainActivity = new Intent(Splash_MenuActivity.this, PhotoPickupActivity.class);
                        // The "first_time" extra is passed as the string "true", not as a boolean.
                        mainActivity.putExtra("first_time", "true");
                        startActivity(mainActivity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRatingDialog() {
        final Dialog rating = new Dialog(Splash_MenuActivity.this);
        rating.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rating.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rating.setContentView(R.layout.choose_category_alert1);
        SmileRating smile_rating = rating.findViewById(R.id.smile_rating);
        Button btnYes = rating.findViewById(R.id.btn_yes);
        Button btnNo = rating.findViewById(R.id.btn_no);

        // No clears the task, opens the home screen and then ends the process with System.exit.
        // Any finish after that call never takes effect.
        btnNo.setOnClickListener(v -> {
            rating.dismiss();
            if (SplashHomeActivity.instance != null) {
                SplashHomeActivity.instance.finish();
            }
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
            System.exit(0);
            finish();
        });

        btnYes.setOnClickListener(v -> {
            try {
                try {
                    // URL_INDEX cycles through playStoreUrls. With one entry, index 0 opens that
                    // URL and then resets to 0. With three entries, the opened index goes 0, 1, 2,
                    // 0.
                    if (com.bellelin.rajasthaniturban.share.PrefsHelper.getInt(Splash_MenuActivity.this, "URL_INDEX") < playStoreUrls.length) {
                        currentUrl = playStoreUrls[com.bellelin.rajasthaniturban.share.PrefsHelper.getInt(Splash_MenuActivity.this, "URL_INDEX")];
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(currentUrl)));
                    }
                    if (com.bellelin.rajasthaniturban.share.PrefsHelper.getInt(Splash_MenuActivity.this, "URL_INDEX") < playStoreUrls.length - 1) {
                        com.bellelin.rajasthaniturban.share.PrefsHelper.putInt(Splash_MenuActivity.this, "URL_INDEX", com.bellelin.rajasthaniturban.share.PrefsHelper.getInt(Splash_MenuActivity.this, "URL_INDEX") + 1);
                    } else {
                        com.bellelin.rajasthaniturban.share.PrefsHelper.putInt(Splash_MenuActivity.this, "URL_INDEX", 0);
                    }
                } catch (ActivityNotFoundException anf) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(currentUrl)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // GOOD and GREAT open this app's store page. BAD, OKAY and TERRIBLE only show a thank-you
        // toast.
        smile_rating.setOnSmileySelectionListener((smiley, reselected) -> {
            switch (smiley) {
                case SmileRating.BAD:
                    Toast.makeText(Splash_MenuActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                    break;
                case SmileRating.GOOD:
                    openPlayStore();
                    break;
                case SmileRating.GREAT:
                    openPlayStore();
                    break;
                case SmileRating.OKAY:
                    Toast.makeText(Splash_MenuActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                    break;
                case SmileRating.TERRIBLE:
                    Toast.makeText(Splash_MenuActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        rating.show();
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no app handles that
     * scheme.
     */
    private void openPlayStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }

    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name));
            // The share text is the lowercase app name in a sentence, followed by this package's
            // web store link.
            String shareMessage = "Download this amazing "
                    + getString(R.string.app_name).toLowerCase()
                    + " app from play store\n\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id="
                    + getPackageName() + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu_splash);
        analytics = FirebaseAnalytics.getInstance(this);
        // getHeight and getWidth give the display size. It is kept in Globals for runtime use and
        // copied into preferences as "screen_height" and "screen_width".
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        com.bellelin.rajasthaniturban.ads.Globals.screenHeight = display.getHeight();
        com.bellelin.rajasthaniturban.ads.Globals.screenWidth = display.getWidth();
        // Resets "showface" to "false" and clears "background_image" each time this menu is
        // created.
        com.bellelin.rajasthaniturban.share.PrefsHelper.putString(Splash_MenuActivity.this, "showface", "false");
        com.bellelin.rajasthaniturban.share.PrefsHelper.remove(this, "background_image");
        com.bellelin.rajasthaniturban.share.PrefsHelper.putInt(this, "screen_height", com.bellelin.rajasthaniturban.ads.Globals.screenHeight);
        com.bellelin.rajasthaniturban.share.PrefsHelper.putInt(this, "screen_width", com.bellelin.rajasthaniturban.ads.Globals.screenWidth);
        bindViews();
        NativeAdLoader.loadBigNativeAd(activity, (FrameLayout) findViewById(R.id.fl_adplaceholder));
        // Globals.isMoreEnabled decides whether the more tile accepts taps. onResume enables it
        // again when offline, so it can be used for sharing.
        if (!com.bellelin.rajasthaniturban.ads.Globals.isMoreEnabled) {
            moreLayout.setEnabled(false);
        } else {
            moreLayout.setEnabled(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables the tiles that the open methods disabled before launching, so they can be
        // tapped again when the user returns.
        galleryLayout.setEnabled(true);
        albumsLayout.setEnabled(true);
        cameraLayout.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Splash_MenuActivity", "resultCode :" + resultCode);
        // Only RESULT_OK is handled. A non-null picked URI is stored in AppState.sourceUri
        // before the crop screen opens; a null URI is ignored.
        if (resultCode == RESULT_OK) {
            Uri uri = imagepicker.ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            Log.e("TAG", "Camera uri==>" + uri);
            if (uri != null) {
                AppState.sourceUri = null;
                AppState.isFromSplash = true;
                com.bellelin.rajasthaniturban.share.PrefsHelper.putString(this, "SPLASH_GALLERY_FLAG", "true");
                AppState.sourceUri = uri;
                Intent mainActivity = new Intent(this,
                        CropActivity.class);
                startActivity(mainActivity);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array means the request was interrupted, so nothing is done.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionGranted = true;
        // Any denied result clears the flag. An empty grantResults array leaves it true, so the
        // open method runs again and re-checks the permissions itself.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionGranted = false;
                    break;
                } else {
                    allPermissionGranted = true;
                }
            }
        }
        if (!allPermissionGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // When a rationale may be shown, the permission was denied without "never ask
                // again". The same request is then repeated with its original code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);
                    if (requestCode == 1) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else if (requestCode == 2) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                    } else if (requestCode == 3) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                    }
                } else {
                    // No rationale and not granted means the user chose never to ask again. That
                    // permission can then only be granted from the app settings screen.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            if (somePermissionsForeverDenied) {
                // Only one settings dialog can be open at a time. dialogShowing also blocks the
                // open methods until Ok or Cancel is pressed.
                if (!dialogShowing) {
                    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("Permissions Required");
                    alertDialogBuilder.setMessage(permissionMessage);
                    alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> {
                        dialog.dismiss();
                        dialogShowing = false;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });

                    alertDialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialogShowing = false);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.create().show();
                    dialogShowing = true;
                }
            }

        } else {
            // All permissions were granted, so the original action is run again for its request
            // code.
            switch (requestCode) {
                case 1:
                    openCamera();
                    break;
                case 2:
                    openGallery();
                    break;
                case 3:
                    openAlbums();
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Online with no interstitial loaded, the activity finishes. Online with one loaded, the
        // ad is shown and MenuAdListener handles what follows. Offline, the rating dialog opens
        // instead.
        if (AppState.isOnline(getApplicationContext())) {
            if (!MainApplication.getInstance().isInterstitialLoaded()) {
                finish();
            } else {
                MainApplication.getInstance().showAd(new MenuAdListener(this));
            }
        } else {
            showRatingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cameraLayout) {
            // The message is set before each open call so that a settings dialog from the
            // permission result names the right permission.
            permissionMessage = "Please allow permission for camera.";
            openCamera();
        } else if (v == galleryLayout) {
            permissionMessage = "Please allow permission for storage.";
            openGallery();
        } else if (v == albumsLayout) {
            permissionMessage = "Please allow permission for storage.";
            openAlbums();
        } else if (v == moreLayout) {
            if (AppState.isOnline(this)) {
                // The more tile opens HomePageActivity only if either Globals app list has
                // entries. Otherwise the tap does nothing online. Offline it shares the app
                // instead.
                if (com.bellelin.rajasthaniturban.ads.Globals.primaryAppList.size() > 0 || com.bellelin.rajasthaniturban.ads.Globals.secondaryAppList.size() > 0) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else {
                shareApp();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The more tile shows the app-center icon online and the share icon offline, matching what
        // onClick does for it.
        if (AppState.isOnline(getApplicationContext())) {
            ((ImageView) findViewById(R.id.iv_apppcenter)).setImageResource(R.drawable.ic_more_center);
        } else {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_apppcenter)).setImageResource(R.drawable.ic_menu_share);
            moreLayout.setEnabled(true);
        }
        if (!AppState.isOnline(getApplicationContext())) {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        }
        // The interstitial is reloaded on each resume when none is ready, so onBackPressed can
        // show it later.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
    }

}
