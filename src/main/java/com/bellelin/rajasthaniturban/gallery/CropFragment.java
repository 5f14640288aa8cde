/*
 * Hosts a CropImageView for cropping a source image held in AppState, with buttons that switch the
 * crop frame and rotate the image. The image is loaded through Glide when the view is created, and
 * again on resume whenever the crop view has no bitmap, since onPause clears it. Tapping the
 * toolbar's back text shows a progress dialog and starts the crop. cropCallback then finishes the
 * album and pick-up activities, passes the bitmap to the host CropActivity and finishes it, while
 * saveCallback handles the cache file and dismisses the dialog. Images picked through
 * onActivityResult load through loadCallback instead.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import com.bellelin.rajasthaniturban.AlbumImagesActivity;
import com.bellelin.rajasthaniturban.CropActivity;
import com.bellelin.rajasthaniturban.MainApplication;
import com.bellelin.rajasthaniturban.PhotoPickupActivity;
import com.bellelin.rajasthaniturban.R;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.ui.LayoutHelper;
import com.bellelin.rajasthaniturban.ui.ProgressDialogFragment;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CropFragment extends androidx.fragment.app.Fragment {

    /**
     * Kept so resetButtonColors can clear every mode highlight; the rotate and done buttons are
     * not among them.
     */
    public Button fitImageButton, ratio1To1Button, ratio3To4Button,
            ratio4To3Button, ratio9To16Button, ratio16To9Button, freeButton, customButton, circleButton, circleSquareButton;
    /**
     * Bound in onViewCreated, so any method using it needs the view to exist.
     */
    CropImageView cropView;
    /**
     * Rebuilt by each checkPermissions call; it lists the permission names found not granted.
     */
    List<String> missingPermissions = new ArrayList<>();
    private LinearLayout rootLayout;
    private final int permissionRequestCode = 23;
    private boolean stopped;
    /**
     * Every crop-mode case first resets all mode buttons and then paints the tapped one white, so
     * exactly one mode is highlighted. The rotate cases change the image but leave the
     * highlighting as it is.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonDone: {
                    break;
                }
                case R.id.buttonFitImage: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                }
                case R.id.button1_1: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_1_1);
                    break;
                }
                case R.id.button3_4: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                }
                case R.id.button4_3: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                }
                case R.id.button9_16: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                }
                case R.id.button16_9: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                }
                case R.id.buttonFree: {
                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                }
                case R.id.buttonCircle: {

                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                }
                case R.id.buttonShowCircleButCropAsSquare: {

                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
                }
                case R.id.buttonCustom: {

                    resetButtonColors();
                    view.setBackgroundColor(Color.WHITE);
                    // Applies a custom 4:3 ratio through setCustomRatio rather than through a
                    // CropMode constant.
                    cropView.setCustomRatio(4, 3);
                    break;

                }

                case R.id.buttonRotateLeft: {
                    // Turns the image by minus 90 degrees; the right button turns it by plus 90.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                }
                case R.id.buttonRotateRight: {
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                }
            }
        }
    };

    /**
     * Used only for images picked in onActivityResult. Success and failure both dismiss the
     * progress dialog shown there.
     */
    private final com.isseiaoki.simplecropview.callback.LoadCallback loadCallback = new com.isseiaoki.simplecropview.callback.LoadCallback() {
        @Override
        public void onSuccess() {
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
            Toast.makeText(cropView.getContext(), "Could not load image", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Receives the cropped bitmap. returnResult finishes the activity, and on success this
     * callback does not dismiss the progress dialog; saveCallback does. A failed crop dismisses it
     * here, as no save follows.
     */
    private final com.isseiaoki.simplecropview.callback.CropCallback cropCallback = new com.isseiaoki.simplecropview.callback.CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {
            returnResult(cropped);
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
            Toast.makeText(cropView.getContext(), "Could not crop image", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Closes the progress dialog whether the save succeeds or fails. On success the saved file's
     * Uri is only logged.
     */
    private final com.isseiaoki.simplecropview.callback.SaveCallback saveCallback = new com.isseiaoki.simplecropview.callback.SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
            Log.e("crop uri", String.valueOf(outputUri));
            dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            dismissProgressDialog();
        }
    };

    public CropFragment() {
    }

    /**
     * The arguments stay empty; the fragment reads its source from AppState.
     */
    public static CropFragment newInstance() {
        CropFragment fragment = new CropFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as missingPermissions
        // persist while the views are rebuilt through onCreateView and onViewCreated.
        setRetainInstance(true);
    }

    /**
     * Restores the window background colour on all ten mode buttons, which onCreateView must have
     * found first.
     */
    final void resetButtonColors() {
        fitImageButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        ratio1To1Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        ratio3To4Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        ratio4To3Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        ratio9To16Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        ratio16To9Button.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        freeButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        customButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        circleButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));
        circleSquareButton.setBackgroundColor(getResources().getColor(R.color.windowBackground));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the mode buttons are looked up here. The crop view, the click listeners and the
        // root layout are bound later, in onViewCreated through bindViews.
        View view = inflater.inflate(R.layout.fragment_main, null, false);

        fitImageButton = (Button) view.findViewById(R.id.buttonFitImage);
        ratio1To1Button = (Button) view.findViewById(R.id.button1_1);
        ratio3To4Button = (Button) view.findViewById(R.id.button3_4);
        ratio4To3Button = (Button) view.findViewById(R.id.button4_3);
        ratio9To16Button = (Button) view.findViewById(R.id.button9_16);
        ratio16To9Button = (Button) view.findViewById(R.id.button16_9);
        freeButton = (Button) view.findViewById(R.id.buttonFree);
        customButton = (Button) view.findViewById(R.id.buttonCustom);
        circleButton = (Button) view.findViewById(R.id.buttonCircle);
        circleSquareButton = (Button) view.findViewById(R.id.buttonShowCircleButCropAsSquare);

        setupToolbar(view);

        return view;
    }


    /**
     * The title is white. The back text starts the crop instead of navigating back.
     */
    private void setupToolbar(View v) {
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        TextView mTvBack = (TextView) toolbar.findViewById(R.id.tv_back);

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCrop();

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static flag so AppState no longer marks a crop screen as active. The calls
        // that follow only ask the runtime to run finalizers and collect garbage.
        AppState.cropActive = false;
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dropping the drawable releases the image while paused; onResume reloads the source when
        // the crop view then has no bitmap.
        cropView.setImageDrawable(null);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Preloads an interstitial ad when the application object exists and no ad is loaded yet.
        if (MainApplication.getInstance() != null && !MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }

        if (cropView.getImageBitmap() == null) {
            if (AppState.sourceUri != null) {
                // Both branches build the same Glide request; the only difference is that a
                // pending sourceChanged flag is reset first.
                if (AppState.sourceChanged) {
                    AppState.sourceChanged = false;
                    com.bumptech.glide.BitmapTypeRequest<Uri> load = com.bumptech.glide.Glide.with(getActivity().getApplicationContext())
                            .load(AppState.sourceUri)
                            .asBitmap();
                    // With no disk or memory caching, the Uri is decoded afresh on each load.
                    // override asks Glide for a 300 by 300 target size.
                    load.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                    load.skipMemoryCache(true);
                    load.override(300, 300);
                    load.into(new CropViewTarget(this));
                } else {
                    com.bumptech.glide.BitmapTypeRequest<Uri> load = com.bumptech.glide.Glide.with(getActivity().getApplicationContext())
                            .load(AppState.sourceUri)
                            .asBitmap();
                    load.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                    load.skipMemoryCache(true);
                    load.override(300, 300);
                    load.into(new CropViewTarget(this));
                }
            } else {
                // With no source yet, the result of isAppStateValid is discarded and nothing is
                // loaded on this pass.
                AppState.isAppStateValid(getActivity()).booleanValue();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must run first because the load below reads cropView.
        bindViews(view);
        LayoutHelper.setup(this.rootLayout);

        // Loads only when the crop view holds no bitmap, which is the case for a freshly created
        // view.
        if (cropView.getImageBitmap() == null) {
            if (AppState.sourceChanged) {
                AppState.sourceChanged = false;
                com.bumptech.glide.BitmapTypeRequest<Uri> load = com.bumptech.glide.Glide.with(getActivity().getApplicationContext())
                        .load(AppState.sourceUri)
                        .asBitmap();
                load.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                load.skipMemoryCache(true);
                load.override(300, 300);
                load.into(new CropViewTarget(this));
            } else {
                com.bumptech.glide.BitmapTypeRequest<Uri> load = com.bumptech.glide.Glide.with(getActivity().getApplicationContext())
                        .load(AppState.sourceUri)
                        .asBitmap();
                load.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                load.skipMemoryCache(true);
                load.override(300, 300);
                load.into(new CropViewTarget(this));
            }
        }

    }

    private void bindViews(View view) {
        cropView = (CropImageView) view.findViewById(R.id.cropImageView);
        view.findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        view.findViewById(R.id.button1_1).setOnClickListener(clickListener);
        view.findViewById(R.id.button3_4).setOnClickListener(clickListener);
        view.findViewById(R.id.button4_3).setOnClickListener(clickListener);
        view.findViewById(R.id.button9_16).setOnClickListener(clickListener);
        view.findViewById(R.id.button16_9).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonFree).setOnClickListener(clickListener);

        view.findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);

        view.findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        view.findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        this.rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);

    }

    /**
     * Returns true only when the write storage, read storage and camera permissions are all
     * granted. checkSelfPermission returns 0 for granted, so any other value counts as missing.
     * For example, with write storage and camera denied, missingPermissions becomes
     * WRITE_EXTERNAL_STORAGE then CAMERA, and permissionNote is set to "storage.". The camera
     * branch then leaves that text as it is, and the method returns false.
     */
    final boolean checkPermissions() {
        missingPermissions.clear();

        int writeExternalPermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission" + ".WRITE_EXTERNAL_STORAGE");
        int readExternalPermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission" + ".READ_EXTERNAL_STORAGE");
        int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), "android.permission.CAMERA");

        if (writeExternalPermission != 0) {
            AppState.permissionNote = "storage.";
            missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (readExternalPermission != 0) {
            AppState.permissionNote = "storage.";
            missingPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (cameraPermission != 0) {
            // The camera note is used only when no note is set, including one left from an earlier
            // call, since permissionNote is static and not reset at the start.
            if (AppState.permissionNote == null) {
                AppState.permissionNote = "camera.";
            } else {
                AppState.permissionNote += "";
            }
            missingPermissions.add("android.permission.CAMERA");
        }

        if (!missingPermissions.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Every crop targets the same file name, cropped, in the app's cache directory.
     */
    public Uri getCroppedUri() {
        File file = new File(getActivity().getCacheDir(), "cropped");
        Uri uri = Uri.fromFile(file);
        return uri;
    }

    /**
     * The dialog shown here is closed by saveCallback or by cropCallback's error path.
     */
    public void startCrop() {

        showProgressDialog();
        cropView.startCrop(getCroppedUri(), cropCallback, saveCallback);
    }

    public void dismissProgressDialog() {

        // Skipped once the fragment is detached, when there is no fragment manager to search.
        if (!isAdded()) return;

        // Looks the dialog up by the tag that showProgressDialog uses; if none is showing, nothing
        // happens.
        androidx.fragment.app.FragmentManager manager = getFragmentManager();
        if (manager == null) return;

        ProgressDialogFragment progressFragment =
                (ProgressDialogFragment) manager.findFragmentByTag("ProgressDialog");
        if (progressFragment != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(progressFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Each call adds a new ProgressDialogFragment under the same tag, and dismissProgressDialog
     * removes only the one findFragmentByTag returns.
     */
    public void showProgressDialog() {
        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(fragment, "ProgressDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Finishes the album and photo pick-up activities through their static instance fields when
     * they are set, hands the bitmap to the host, then finishes the host. The host must be a
     * CropActivity, or the cast throws ClassCastException.
     */
    private void returnResult(Bitmap cropped) {

        Activity albumActivity = AlbumImagesActivity.instance;
        if (albumActivity != null) {
            albumActivity.finish();
        }
        Activity photoPickupActivity = PhotoPickupActivity.instance;
        if (photoPickupActivity != null) {
            photoPickupActivity.finish();
        }

        ((CropActivity) getActivity()).onCropped(cropped);

        getActivity().finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK for request codes 10011 and 10012 load an image; other
        // requests and cancelled picks are ignored.
        if (requestCode == 10011
                && resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            cropView.startLoad(data.getData(), loadCallback);
        } else if (requestCode == 10012
                && resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            // For this request the whole Intent goes through Utils.ensureUriPermission, whose
            // result is the Uri that gets loaded.
            cropView.startLoad(com.isseiaoki.simplecropview.util.Utils.ensureUriPermission(getContext(), data), loadCallback);
        }
    }

}
