/*
 * Runs a turban photo editor. A background photo is chosen from the camera or the gallery;
 * onResume later shows it from AppState.cropBitmap. Turban images from the "img" asset folder are
 * stacked as TurbanView layers in flEditor, and the layer last touched can be recolored from the
 * R.array.al_color strings or given a new opacity. rlMain can be saved as a JPEG. Layers, the
 * color row and the listeners share state through static fields, through AppState, and through
 * colorIndexMap, which maps each layer id to its color index. onCreate must bind the views before
 * any click handler or onResume runs.
 */
package com.bellelin.rajasthaniturban;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellelin.rajasthaniturban.editor.TurbanView;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.bellelin.rajasthaniturban.share.ScreenUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DrawActivity extends AppCompatActivity implements View.OnClickListener {
    private static String TAG = DrawActivity.class.getSimpleName();
    /**
     * These three lists are static, so they outlive any one activity instance in the process; the
     * exit dialog's Yes button clears them so the next session starts empty.
     */
    public static List<Drawable> drawableList = new ArrayList<>();
    public static List<Integer> colorList = new ArrayList<>();
    public static List<Integer> positionList = new ArrayList<>();
    /**
     * Key is a TurbanView id taken from turbanCount, and the value is an index into colors, with
     * -1 meaning no color. addHairView adds an entry set to -1 for every layer. Color rows and the
     * no-color button update the entry, and refreshTurbanViews and addColorRow read it to place
     * the tick.
     */
    public static HashMap<Integer, Integer> colorIndexMap = new HashMap<>();
    /**
     * The static view fields are assigned in initViews and also read through the class name, for
     * example DrawActivity.sbOpacity in TurbanClickListener.
     */
    public static FrameLayout flEditor;
    public static ImageView ivSave;
    public static ImageView ivNoColor;
    public static ImageView ivNoColorTrue;
    public static TextView tvProgress;
    public static TextView tvDisplayProgress;
    public static SeekBar sbOpacity;
    public static LinearLayout llOpacity;
    public static LinearLayout llMenu;
    public static LinearLayout llRowHair;

    public static LinearLayout llRowColor;
    /**
     * refreshTurbanViews overwrites this with the id of every TurbanView it visits, so it ends up
     * holding the id of the last TurbanView child. It is the key used for colorIndexMap.
     */
    public static int selectedTurbanId;
    /**
     * Must be set before addHairView is called, because addHairView uses it as the loading image
     * of the new layer.
     */
    public static Drawable selectedDrawable;
    RelativeLayout rlBackground;
    /**
     * Parsed with Color.parseColor. The position of a string here is the same index stored in
     * colorIndexMap and used as the row index by highlightColor.
     */
    public String[] colors;
    public DisplayImageOptions displayOptions;
    private AssetManager assetManager;
    private Button btnRetry;
    private FirebaseAnalytics firebaseAnalytics;
    private ImageView ivHairstyle;
    private ImageView ivColor;
    private ImageView ivGallery;
    private ImageView ivOpacity;
    private ImageView ivMorePics;
    private ImageView ivMore;
    private ImageView ivFrameBg;
    private ImageView hairImageView;
    private RelativeLayout rlMain;
    private RelativeLayout rvMain;
    private LayoutInflater inflater;
    RelativeLayout rlCancel;
    private HorizontalScrollView hvScrollHair;
    private HorizontalScrollView hvScrollColor;
    private Animation animation;
    /**
     * Incremented before use, so layer ids start at 1 and each layer in this instance gets a new
     * one.
     */
    private int turbanCount;
    private int storageRequestCode = 23;
    private int galleryRequestCode = 101;
    private String imagePath = "";
    private List<String> imageNames = new ArrayList<>();
    /**
     * Null until a TurbanClickListener fires. The no-color button and the color rows act on this
     * layer.
     */
    TurbanView selectedTurban = null;
    private boolean isCameraOpen = false;
    private boolean isGalleryOpen = false;
    /**
     * True while the "Permissions Required" dialog is open. It stops openImagePicker and
     * openGallery from running, and stops onRequestPermissionsResult from stacking a second
     * dialog.
     */
    private boolean isPermissionDialogShown = false;
    /**
     * Text of the settings dialog in onRequestPermissionsResult. showPickerDialog switches it
     * between camera and storage wording before asking.
     */
    private String permissionMessage = "Please allow permission for storage";

    /**
     * Must run after setContentView, because every findViewById here needs the activity_draw
     * layout. Handlers for the bottom-menu buttons, flEditor, btnRetry and the cancel area go to
     * onClick; the save button gets DrawSaveListener instead.
     */
    private void initViews() {
        this.assetManager = getAssets();
        this.btnRetry = (Button) findViewById(R.id.btn_retry);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        tvDisplayProgress = (TextView) findViewById(R.id.tv_display_progress);
        flEditor = (FrameLayout) findViewById(R.id.fl_Editor);
        this.ivFrameBg = (ImageView) findViewById(R.id.img_frame_bg);
        this.ivGallery = (ImageView) findViewById(R.id.iv_gallery);
        this.ivHairstyle = (ImageView) findViewById(R.id.iv_hairstyle);
        this.ivColor = (ImageView) findViewById(R.id.iv_color);
        this.ivOpacity = (ImageView) findViewById(R.id.iv_opesity);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        this.ivMore = (ImageView) findViewById(R.id.iv_more);
        this.ivMorePics = (ImageView) findViewById(R.id.iv_more_pics);
        ivNoColor = (ImageView) findViewById(R.id.iv_no_color);
        ivNoColorTrue = (ImageView) findViewById(R.id.iv_no_color_true);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        llRowHair = (LinearLayout) findViewById(R.id.ll_row_hair);
        llRowColor = (LinearLayout) findViewById(R.id.ll_row_color);
        llOpacity = (LinearLayout) findViewById(R.id.ll_opesity);
        this.rlMain = (RelativeLayout) findViewById(R.id.rl_main);
        this.rlBackground = (RelativeLayout) findViewById(R.id.rl_background);
        this.rlCancel = (RelativeLayout) findViewById(R.id.iv_cancel);
        this.rvMain = (RelativeLayout) findViewById(R.id.rv_main);
        this.hvScrollHair = (HorizontalScrollView) findViewById(R.id.hv_scroll_hair);
        this.hvScrollColor = (HorizontalScrollView) findViewById(R.id.hv_scroll_color);
        sbOpacity = (SeekBar) findViewById(R.id.sb_opesity);
        this.ivGallery.setOnClickListener(this);
        this.ivHairstyle.setOnClickListener(this);
        this.rlCancel.setOnClickListener(this);
        this.ivColor.setOnClickListener(this);
        this.ivOpacity.setOnClickListener(this);
        this.ivMore.setOnClickListener(this);
        this.ivMorePics.setOnClickListener(this);
        this.btnRetry.setOnClickListener(this);
        ivNoColor.setOnClickListener(this);
        flEditor.setOnClickListener(this);
        ivSave.setOnClickListener(new DrawSaveListener(this));
        // Tapping the background photo deselects all layers, the same as tapping flEditor in
        // onClick.
        this.ivFrameBg.setOnClickListener(view -> {
            AppState.isTurbanSelected = false;
            refreshTurbanViews();
        });
        // Adds the first layer from the first asset before the user picks anything; colors is not
        // used by it, so loading colors afterwards is fine.
        loadDefaultHair();
        this.colors = getApplicationContext().getResources().getStringArray(R.array.al_color);
    }

    /**
     * Runs only when no settings dialog is open and the camera permission is held. If it is not
     * held, checkCameraPermission asks with request code 1, and onRequestPermissionsResult calls
     * this method again once it is granted.
     */
    private void openImagePicker() {
        try {
            if (!this.isPermissionDialogShown && checkCameraPermission(1) && !this.isCameraOpen) {
                imagepicker.ImagePicker.pickImage(this, "Select your image:");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as openImagePicker, with storage permission and request code 2. The picker
     * screen is started with the extra "first_time" set to "true".
     */
    private void openGallery() {
        try {
            if (!this.isPermissionDialogShown && checkStoragePermission(2) && !this.isGalleryOpen) {
                Intent intent = new Intent(this, PhotoPickupActivity.class);
                intent.putExtra("first_time", "true");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED. When the permission is missing, it returns false
     * right away; the user's answer arrives later in onRequestPermissionsResult.
     */
    private boolean checkCameraPermission(int requestCode) {
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
            granted = false;
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, requestCode);
        }
        return granted;
    }

    /**
     * Returns true when either the write or the read storage permission is granted; otherwise it
     * requests both in one call under the given code.
     */
    private boolean checkStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }

    /**
     * Reached after a successful save in SaveImageTask.onPostExecute. It sets the AppState
     * fragment name and the MY_PHOTO_FLAG preference before starting FullScreenImageActivity.
     */
    final void openFullScreenImage() {
        AppState.currentFragmentName = "MyPhotosFragment";
        PrefsHelper.putString(this, "MY_PHOTO_FLAG", "false");
        Intent intent = new Intent(this, FullScreenImageActivity.class);
        intent.putExtra("avairy", "");
        startActivity(intent);
    }

    /**
     * -2 is WRAP_CONTENT for both dimensions. Each choice cancels the dialog and sets
     * permissionMessage first, so a later settings dialog names the permission that was actually
     * refused.
     */
    private void showPickerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_camera_gallery);
        dialog.getWindow().setLayout(-2, -2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv_camera).setOnClickListener(v -> {
            dialog.cancel();
            this.permissionMessage = "Please allow permission for camera";
            openImagePicker();
        });
        dialog.findViewById(R.id.tv_gallery).setOnClickListener(v -> {
            dialog.cancel();
            this.permissionMessage = "Please allow permission for storage";
            openGallery();
        });
        dialog.show();
    }

    /**
     * Rebuilds the hairstyle row from scratch each time the panel opens, with one thumbnail per
     * file in the "img" assets. Tapping a thumbnail reopens that file as a Drawable and adds it as
     * a new layer on top. Any exception ends the loop, and the thumbnails already added stay in
     * the row.
     */
    private void loadHairStyles() {
        AppState.selectedColorIndex = 0;
        llRowHair.removeAllViews();
        try {
            final String[] list = this.assetManager.list("img");
            // A null listing leaves the row empty, because it was already cleared above.
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length; i++) {
                double screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                InputStream thumbStream = this.assetManager.open("img/" + list[i]);
                Bitmap thumbnail = BitmapFactory.decodeStream(thumbStream);
                thumbStream.close();
                this.hairImageView = new ImageView(this);
                this.hairImageView.setImageBitmap(thumbnail);
                // Each thumbnail is a tenth of the screen height wide
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (screenHeight * 0.1d), -2, 1.0f);
                layoutParams.setMargins(12, 0, 0, 0);
                this.hairImageView.setLayoutParams(layoutParams);
                // The lambda captures this copy of i, so each thumbnail opens its own entry of
                // list.
                final int position = i;
                this.hairImageView.setOnClickListener(view -> {
                    try {
                        // The thumbnail stream was closed after decoding, and the layer needs a
                        // Drawable rather than the Bitmap, so the asset is opened again here.
                        InputStream styleStream = getAssets().open("img/" + list[position]);
                        selectedDrawable = Drawable.createFromStream(styleStream, null);
                        styleStream.close();
                        addHairView(new Intent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                llRowHair.addView(this.hairImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes list[0] the selected drawable and adds it as the first layer. If the folder is empty,
     * list[0] throws and the outer catch leaves the editor with no layer.
     */
    private void loadDefaultHair() {
        try {
            String[] list = this.assetManager.list("img");
            InputStream thumbStream = this.assetManager.open("img/" + list[0]);
            Bitmap thumbnail = BitmapFactory.decodeStream(thumbStream);
            thumbStream.close();
            this.hairImageView = new ImageView(this);
            this.hairImageView.setImageBitmap(thumbnail);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(150, -2, 1.0f);
            layoutParams.setMargins(10, 0, 0, 0);
            this.hairImageView.setLayoutParams(layoutParams);
            try {
                InputStream styleStream = getAssets().open("img/" + list[0]);
                selectedDrawable = Drawable.createFromStream(styleStream, null);
                styleStream.close();
                addHairView(new Intent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are added in array order, so child i of llRowColor shows colors[i]; highlightColor
     * depends on that match.
     */
    private void loadColorRow() {
        llRowColor.removeAllViews();
        int i = 0;
        while (true) {
            if (i < this.colors.length) {
                addColorRow(this.colors[i], i);
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * Visits every child of flEditor and calls refreshState on each TurbanView. Because
     * selectedTurbanId and the tick are overwritten on each TurbanView, the last TurbanView child,
     * the one drawn on top, decides both. TurbanClickListener calls bringToFront first, so the
     * touched layer ends up last.
     */
    final void refreshTurbanViews() {
        for (int i = 0; i < flEditor.getChildCount(); i++) {
            if (flEditor.getChildAt(i) instanceof TurbanView) {
                selectedTurbanId = flEditor.getChildAt(i).getId();
                ((TurbanView) findViewById(flEditor.getChildAt(i).getId())).refreshState();
                // Every layer gets an entry in addHairView, so this check is normally true and the
                // tick follows the stored index, including -1, which hides all ticks.
                if (colorIndexMap.containsKey(selectedTurbanId)) {
                    highlightColor(colorIndexMap.get(selectedTurbanId));
                }
            }
        }
    }

    /**
     * Acts only on RESULT_OK; a cancelled pick leaves the current background as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult");
        if (resultCode == RESULT_OK) {
            // A non-null uri is kept in AppState.sourceUri before
            // CropActivity is started.
            Uri uri = imagepicker.ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (uri != null) {
                AppState.sourceUri = uri;
                startActivity(new Intent(this, CropActivity.class));
            }
        }
    }

    /**
     * Back does not finish directly but opens an exit dialog. No only dismisses it, Yes resets the
     * shared state and finishes, and the rate button opens the store page.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_editing);
        // The transparent window background lets only the dialog layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button rateButton = (Button) dialog.findViewById(R.id.rate_app);
        Button noButton = (Button) dialog.findViewById(R.id.btnNo);
        Button yesButton = (Button) dialog.findViewById(R.id.btnYes);
        noButton.setOnClickListener(v -> dialog.dismiss());
        // The static lists and AppState fields outlive this activity, so they are cleared here,
        // before finish, so the next editing session does not start with old layers or colors.
        yesButton.setOnClickListener(v -> {
            dialog.dismiss();
            DrawActivity.drawableList.clear();
            DrawActivity.colorList.clear();
            DrawActivity.positionList.clear();
            AppState.editedViews.clear();
            AppState.editedColors.clear();
            AppState.editorPosition = 0;
            AppState.isEdited = false;
            AppState.selectedColorIndex = 0;
            DrawActivity.this.finish();
        });
        rateButton.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // If no app handles the market: scheme, ActivityNotFoundException is thrown and
                // the same page is opened as a web URL instead.
                DrawActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + DrawActivity.this.getPackageName())));
            } catch (ActivityNotFoundException e) {
                DrawActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + DrawActivity.this.getPackageName())));
            }
        });
        Window window = dialog.getWindow();
        // The width is 90% of the screen, so a 1080 px wide screen gives 972 px.
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (((double) ScreenUtils.getScreenWidth()) * 0.9d), -2);
        // Back can be pressed again while the dialog is open, so this check keeps one dialog from
        // being shown twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dispatches by view identity. The hairstyle panel always opens, while the color and opacity
     * panels open only when AppState.isTurbanSelected is true. Otherwise a toast says whether
     * there is no layer at all or whether a layer still has to be touched.
     */
    @Override
    public void onClick(View view) {
        if (view == flEditor) {
            AppState.isTurbanSelected = false;
            refreshTurbanViews();
        } else if (view == this.ivGallery) {
            showPickerDialog();
        } else if (view == ivNoColor) {
            // Without a touched layer there is nothing to clear, so only a hint is shown.
            if (this.selectedTurban == null) {
                Toast.makeText(getApplicationContext(), "Touch turban to change color", Toast.LENGTH_SHORT).show();
                return;
            }
            // -1 hides every tick and is stored as this layer's index, so reopening the color row
            // shows no tick for it.
            highlightColor(-1);
            colorIndexMap.put(selectedTurbanId, -1);
            this.selectedTurban.clearColor();
        } else if (view == this.ivHairstyle) {
            this.hvScrollHair.setVisibility(View.VISIBLE);
            this.hvScrollColor.setVisibility(View.GONE);
            llOpacity.setVisibility(View.GONE);
            loadHairStyles();
            this.rlBackground.setVisibility(View.VISIBLE);
            // Each panel opens the same way: rlBackground slides up, the menu slides down and is
            // hidden, and the cancel area slides up. The cancel branch below reverses these steps.
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
            this.rlBackground.startAnimation(this.animation);
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
            llMenu.startAnimation(this.animation);
            // The menu slides down as the panel slides up.
            llMenu.setVisibility(View.GONE);
            this.rlCancel.setVisibility(View.VISIBLE);
            this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
            this.rlCancel.startAnimation(this.animation);
        } else if (view == this.ivColor) {
            if (AppState.isTurbanSelected) {
                this.hvScrollColor.setVisibility(View.VISIBLE);
                this.hvScrollHair.setVisibility(View.GONE);
                llOpacity.setVisibility(View.GONE);
                // The color row is rebuilt on every opening, so the tick matches the current
                // selectedTurbanId.
                loadColorRow();
                this.rlBackground.setVisibility(View.VISIBLE);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                this.rlBackground.startAnimation(this.animation);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                llMenu.startAnimation(this.animation);
                llMenu.setVisibility(View.GONE);
                this.rlCancel.setVisibility(View.VISIBLE);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                this.rlCancel.startAnimation(this.animation);
            } else if (flEditor.getChildCount() == 0) {
                Toast.makeText(this, "Add turban to change color", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Touch turban to change color", Toast.LENGTH_SHORT).show();
            }
        } else if (view == this.ivOpacity) {
            if (AppState.isTurbanSelected) {
                llOpacity.setVisibility(View.VISIBLE);
                this.hvScrollHair.setVisibility(View.GONE);
                this.hvScrollColor.setVisibility(View.GONE);
                this.rlBackground.setVisibility(View.VISIBLE);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                this.rlBackground.startAnimation(this.animation);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                llMenu.startAnimation(this.animation);
                llMenu.setVisibility(View.GONE);
                this.rlCancel.setVisibility(View.VISIBLE);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                this.rlCancel.startAnimation(this.animation);
                // The labels and the seek-bar listener are set again each time the panel opens.
                // tvDisplayProgress shows the seek bar's current progress, which
                // TurbanClickListener set from the touched layer's opacity.
                tvProgress.setText("100");
                tvDisplayProgress.setText(MessageFormat.format("{0}", sbOpacity.getProgress()));
                sbOpacity.setOnSeekBarChangeListener(new OpacitySeekListener(this));
            } else if (flEditor.getChildCount() == 0) {
                Toast.makeText(this, "Add turban to change opacity", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Touch turban to change opacity", Toast.LENGTH_SHORT).show();
            }
        } else if (view != ivSave) {
            if (view == this.ivMore) {
                onBackPressed();
            } else if (view == this.ivMorePics) {
                // If an interstitial is loaded, it is shown with a MorePicsAdListener; otherwise
                // MorePicsActivity is started at once with the right-in/left-out transition.
                AppState.moreApps.clear();
                if (!MainApplication.getInstance().isInterstitialLoaded()) {
                    startActivity(new Intent(this, MorePicsActivity.class));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    MainApplication.getInstance().showAd(new MorePicsAdListener(this));
                }
            } else if (view == this.rlCancel) {
                // Undoes the panel opening: the menu slides back up, the panel slides down and is
                // removed, and the cancel area is hidden with INVISIBLE, so it keeps its space in
                // the layout.
                llMenu.setVisibility(View.VISIBLE);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                llMenu.startAnimation(this.animation);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                this.rlBackground.startAnimation(this.animation);
                this.rlBackground.setVisibility(View.GONE);
                this.animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                this.rlCancel.startAnimation(this.animation);
                this.rlCancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * When AppState.isAppStateValid is false, no layout is set and initViews does not run, so this
     * instance's view fields stay null. The display size goes into AppState before initViews adds
     * the first layer.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (AppState.isAppStateValid(this)) {
            setContentView(R.layout.activity_draw);
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            AppState.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            AppState.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            initViews();
        }
    }

    /**
     * An empty permissions array means the request was interrupted, so nothing is done. Request
     * codes 1 and 2 come from openImagePicker and openGallery, and a full grant reopens the
     * matching one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            return;
        }
        boolean allGranted = true;
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as a denial.
        for (int result : grantResults) {
            if (result != 0) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            // Permanently denied permissions send the user to the app settings
            boolean neverAskAgain = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this, permissions, requestCode);
                } else if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    neverAskAgain = true;
                }
            }
            // Shows the settings dialog only once at a time. It cannot be dismissed by tapping
            // outside, so only its two buttons close it, and both reset the flag.
            if (neverAskAgain && !this.isPermissionDialogShown) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Required");
                builder.setMessage(this.permissionMessage);
                builder.setPositiveButton("Ok", (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    this.isPermissionDialogShown = false;
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission by hand.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
                builder.setNegativeButton("Cancel", (dialogInterface, which) -> this.isPermissionDialogShown = false);
                builder.setCancelable(false);
                builder.create().show();
                this.isPermissionDialogShown = true;
            }
        } else if (requestCode == 1) {
            openImagePicker();
        } else if (requestCode == 2) {
            openGallery();
        }
    }

    /**
     * Does nothing while AppState.resumeFlag is true. Otherwise it preloads an interstitial if
     * none is ready, shows any cropped background photo, and adds a pending turban once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TAG", "Share.resume_flag :" + AppState.resumeFlag);
        if (!AppState.resumeFlag) {
            Log.e("TAG", "Share.CROP_BITMAP :" + AppState.cropBitmap);
            if (!MainApplication.getInstance().isInterstitialLoaded()) {
                MainApplication.getInstance().loadInterstitialAd();
            }
            Bitmap cropBitmap = AppState.cropBitmap;
            if (cropBitmap != null) {
                this.ivFrameBg.setImageBitmap(cropBitmap);
            }
            if (AppState.isTurbanPending) {
                // The flag is cleared before adding, so a failing addHairView is not retried on
                // every later resume.
                AppState.isTurbanPending = false;
                try {
                    selectedDrawable = AppState.pendingTurbanDrawable;
                    addHairView(new Intent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expects selectedDrawable to be set by the caller, because it becomes the loading image of
     * the new layer. Each call configures ImageLoader and new display options again, gives the
     * layer the next id, records it as uncolored, adds it on top, and clears the selection.
     */
    public void addHairView(Intent intent) {
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MB disk cache.
        configBuilder.diskCacheSize(52428800);
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.showImageOnLoading(selectedDrawable);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        this.displayOptions = optionsBuilder.build();
        // The first layer gets id 1 and the second id 2; the same number is the colorIndexMap key.
        this.turbanCount++;
        TurbanView turbanView = new TurbanView(this, this.displayOptions, "nam");
        turbanView.setOpacity(1.0f);
        turbanView.setId(this.turbanCount);
        colorIndexMap.put(this.turbanCount, -1);
        flEditor.addView(turbanView);
        // The new layer goes on top; until one is touched, none is selected.
        AppState.isTurbanSelected = false;
        // Because the selection was cleared just above, the color and opacity buttons ask the user
        // to touch a layer before they open.
        refreshTurbanViews();
        // The click listener is what sets selectedTurban; until it fires, the color row cannot
        // change this layer.
        turbanView.setOnClickListener(new TurbanClickListener(this, turbanView));
        turbanView.setClickable(false);
        flEditor.setClickable(false);
    }

    /**
     * One row per color. The circle's GradientDrawable is tinted with the color, and the tick is
     * shown when the current layer's stored index equals this position. Any exception is swallowed
     * and the row is still added. Examples are an invalid color string, where parseColor throws
     * IllegalArgumentException, or a missing map entry, where unboxing null throws
     * NullPointerException.
     */
    private void addColorRow(final String color, final int position) {
        this.inflater = LayoutInflater.from(getApplicationContext());
        View row = this.inflater.inflate(R.layout.background_color_row, null);
        try {
            ImageView tickView = (ImageView) row.findViewById(R.id.iv_color_select);
            ImageView circleView = (ImageView) row.findViewById(R.id.iv_color_circle);
            circleView.setBackgroundColor(Color.parseColor(color));
            circleView.setBackgroundResource(R.drawable.custom_circle);
            ((GradientDrawable) circleView.getBackground().getCurrent()).setColor(Color.parseColor(color));
            if (colorIndexMap.size() > 0 && colorIndexMap.get(selectedTurbanId) == position) {
                tickView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // If selectedTurban is null, setColor throws and only the toast appears.
        // selectedColorIndex, the tick and the map are updated only after setColor succeeds.
        row.setOnClickListener(view -> {
            AppState.bgColor = color;
            Log.e(TAG, "Share.BG_COLOR : " + AppState.bgColor);
            ivNoColorTrue.setVisibility(View.GONE);
            try {
                this.selectedTurban.setColor(Color.parseColor(AppState.bgColor));
                AppState.selectedColorIndex = position;
                highlightColor(position);
                if (colorIndexMap.size() != 0) {
                    colorIndexMap.put(selectedTurbanId, position);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Touch turban to change color", Toast.LENGTH_SHORT).show();
            }
        });
        llRowColor.addView(row);
    }

    /**
     * Shows the tick only on the row at position. -1, or any index past the last row, hides every
     * tick.
     */
    private void highlightColor(int position) {
        // Expects every child to be a row from addColorRow, so each one holds an iv_color_select
        // view.
        for (int i = 0; i < llRowColor.getChildCount(); i++) {
            ImageView imageView = (ImageView) llRowColor.getChildAt(i).findViewById(R.id.iv_color_select);
            if (position == i) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Saves the snapshot with a blocking progress dialog: onPreExecute shows it, doInBackground
     * writes the file, and onPostExecute reports the result. saved stays false unless compress
     * succeeds, and onPostExecute uses it to choose the message and whether to go on.
     */
    @SuppressLint("StaticFieldLeak")
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        Bitmap bitmap;
        boolean saved;
        final DrawActivity drawActivity = DrawActivity.this;

        SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(DrawActivity.this);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The folder sits under the external storage root; mkdirs also creates
            // "rajasthaniturban" if needed.
            File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "rajasthaniturban" + File.separator + "Images");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Names have second resolution, so two saves in the same second share one name; the
            // existing file is then reused and overwritten.
            final String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File imageFile;
            try {
                // A null snapshot ends the task with saved false, so the user sees "Could not save
                // image".
                if (this.bitmap == null) {
                    Log.e("TAG", "Not Saved Image------------------------------------------------------->");
                    return null;
                }
                imageFile = new File(folder, format + ".jpeg");
                Log.e("TAG", "imageFile=>" + imageFile);
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                // JPEG at quality 70. The file is then passed to MediaScannerConnection, so media
                // apps can find it.
                this.saved = this.bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.close();
                MediaScannerConnection.scanFile(DrawActivity.this.getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, new MediaScanListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs also when compress or the scan throws, so the stream gets closed on that
                // path too.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. On a successful save, it shows a loaded interstitial with a
         * DrawAdListener, or opens the full-screen view directly when none is loaded.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Toast.makeText(DrawActivity.this, this.saved ? "Image saved successfully" : "Could not save image", Toast.LENGTH_LONG).show();
            this.progressDialog.dismiss();
            if (!this.saved) {
                return;
            }
            if (!MainApplication.getInstance().isInterstitialLoaded()) {
                DrawActivity.this.openFullScreenImage();
            } else {
                MainApplication.getInstance().showAd(new DrawAdListener(this));
            }
        }
    }

    /**
     * getDrawingCache returns the cached image only while the cache is enabled, so the bitmap is
     * created before the cache is switched off again.
     */
    final void saveFrameAsImage() {
        this.rlMain.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(this.rlMain.getDrawingCache());
        this.rlMain.setDrawingCacheEnabled(false);
        new SaveImageTask(bitmap).execute();
    }

    /**
     * Attached to each layer in addHairView with that activity and layer. A touch makes the layer
     * the selected one, brings it to the front, and refreshes the layers.
     */
    class TurbanClickListener implements View.OnClickListener {
        final DrawActivity activity;
        final TurbanView turbanView;

        TurbanClickListener(DrawActivity drawActivity, TurbanView turbanView) {
            this.activity = drawActivity;
            this.turbanView = turbanView;
        }

        @Override
        public void onClick(View view) {
            TurbanView selected = this.activity.selectedTurban = this.turbanView;
            // Opacity runs from 0 to 1 and the seek bar uses a 0–100 scale, so 0.456 becomes
            // Math.round(45.6) = 46.
            DrawActivity.sbOpacity.setProgress(Math.round(selected.getOpacity() * 100.0f));
            // Making this layer the last child makes refreshTurbanViews set selectedTurbanId to
            // its id and show its color tick.
            this.turbanView.bringToFront();
            DrawActivity.this.refreshTurbanViews();
        }
    }
}
