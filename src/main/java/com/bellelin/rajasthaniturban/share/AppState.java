/*
 * Holds the state the screens share as static fields, plus helpers for connectivity, ad gating,
 * storage permission and alerts. The fields live only as long as the process and are read and
 * written directly, with no locking. A fresh process starts every field at its declared default.
 * isAppStateValid therefore checks Globals.screenWidth and sends the user back through
 * Splash_screen while it is still 0.
 */
package com.bellelin.rajasthaniturban.share;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bellelin.rajasthaniturban.Splash_screen;
import com.bellelin.rajasthaniturban.ads.Globals;
import com.bellelin.rajasthaniturban.model.AdModel;
import com.bellelin.rajasthaniturban.model.SectionItem;

import java.io.File;
import java.util.ArrayList;

/**
 * App-wide state shared by the screens, plus the small checks they all use.
 */
public class AppState {

    // Photo flow: the picked photo, its crop and the editor.
    public static Uri sourceUri;
    /**
     * Set to true together with a new sourceUri before the crop screen starts, as the tests do.
     */
    public static boolean sourceChanged = false;
    /**
     * The cropped photo. The editor shows it as its background when it resumes, and the tests
     * clear it to start without one.
     */
    public static Bitmap cropBitmap;
    public static boolean cropActive = false;
    public static boolean openedFromCamera = false;
    public static boolean openedFromGallery = false;
    public static boolean isFromSplash = false;
    public static String permissionNote;
    public static boolean resumeFlag = false;
    /**
     * Set by a TurbanView touch, and read in TurbanView.isFrameShown together with
     * DrawActivity.selectedTurbanId.
     */
    public static boolean isTurbanSelected = false;
    public static boolean isTurbanPending = false;
    public static Drawable pendingTurbanDrawable;
    public static String bgColor = "#000000";
    public static int selectedColorIndex = 0;
    public static ArrayList<View> editedViews = new ArrayList<>();
    public static ArrayList<String> editedColors = new ArrayList<>();
    public static int editorPosition = 0;
    public static boolean isEdited = false;
    public static boolean isEditing = false;
    public static boolean hasUnsavedChanges = false;
    /**
     * Separate from Globals.screenWidth, which is the value isAppStateValid checks.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    // Gallery, saved photos and the viewer.
    public static ArrayList<SectionItem> albumImages = new ArrayList<>();
    public static ArrayList<File> fileList = new ArrayList<>();
    public static ArrayList<File> selectedFiles = new ArrayList<>();
    public static String currentFragmentName = "";
    public static int fragmentPosition = 0;
    public static int favouritePosition = 0;
    public static String currentImagePath = "";
    public static Bitmap currentBitmap;
    public static boolean refreshPending = false;
    public static boolean isPhotoPickupOpen = false;

    // Ads and the "more apps" list.
    public static ArrayList<AdModel> moreApps = new ArrayList<>();
    public static boolean skipAdRefresh = false;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which also counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean canShowAds(Context context) {
        // The pref reads false until it is stored, so ads show whenever the device is online until
        // "is_ads_removed" is set to true.
        return isOnline(context) && !PrefsHelper.getBoolean(context, "is_ads_removed");
    }

    public static boolean hasStoragePermission(Context context) {
        // Either storage permission on its own counts as granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The one screen gate: true while the state set up at start (the menu's screen size) is
     * alive. Otherwise the app restarts at Splash_screen and the calling screen finishes.
     */
    public static Boolean isAppStateValid(Activity activity) {
        // Globals.screenWidth is 0 whenever the start-up state has not been set in this process.
        if (Globals.screenWidth > 0) {
            return true;
        }
        Intent intent = new Intent(activity, Splash_screen.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Splash_screen becomes
        // the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // false tells the caller that this screen is already finishing and its setup should not go
        // on.
        return false;
    }
}
