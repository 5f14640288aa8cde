/*
 * Shows the .jpg, .jpeg and .png files from the rajasthaniturban/Images folder on external storage
 * as a three-column grid. loadPhotos lists the folder, sorts the files by descending path, and
 * copies them into the shared AppState.fileList, which both ImagesAdapter and the full-screen
 * viewer read. It also toggles the photo and empty layouts and the activity's delete-all button.
 * Tapping delete-all opens a dialog whose buttons are DeleteConfirmListener and
 * DeleteCancelListener, and tapping a photo goes through PhotoClickListener to openFullScreen.
 * onResume reloads the list whenever storage permission is held.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.rajasthaniturban.FullScreenImageActivity;
import com.bellelin.rajasthaniturban.MainApplication;
import com.bellelin.rajasthaniturban.R;
import com.bellelin.rajasthaniturban.adapter.ImagesAdapter;
import com.bellelin.rajasthaniturban.database.ImageDbHelper;
import com.bellelin.rajasthaniturban.share.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyPhotosFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    /**
     * Written by PhotoClickListener just before it calls openFullScreen.
     */
    int selectedPosition;
    ImageDbHelper photoStore;
    /**
     * Package-private, like the layouts and the adapter, so DeleteConfirmListener can update them
     * after a delete.
     */
    ImageView deleteAllButton;
    RelativeLayout photosLayout;
    LinearLayout noPhotosLayout;
    ImagesAdapter photoAdapter;
    private Activity activity;
    private File[] files;
    private boolean visible;
    private RecyclerView photoRecyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * loadPhotos fills this with every matching image file, and DeleteConfirmListener deletes all
     * of them.
     */
    ArrayList<File> selectedFiles = new ArrayList<>();


    public MyPhotosFragment() {
    }

    public static MyPhotosFragment newInstance() {
        Bundle args = new Bundle();

        MyPhotosFragment fragment = new MyPhotosFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The position travels through AppState.fragmentPosition and indexes AppState.fileList, which
     * loadPhotos orders by descending path.
     */
    final void openFullScreen() {
        Intent intent = new Intent(activity, FullScreenImageActivity.class);
        AppState.currentFragmentName = "MyPhotosFragment";
        AppState.fragmentPosition = selectedPosition;
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    final void loadPhotos() {
        File folder = new File(Environment.getExternalStorageDirectory(), "rajasthaniturban/Images");
        selectedFiles.clear();
        AppState.fileList.clear();
        files = null;
        if (folder.exists()) {
            Log.e("if1", "if1");
            // The suffix test is case-sensitive, so a file named IMG.JPG is not listed.
            files = folder.listFiles((file, name) -> name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
            Log.e("array_size", files.length + "");
            // An existing folder with no matching files takes the else branch and shows the empty
            // layout.
            if (files.length > 0) {
                Log.e("if2", "if2");
                photosLayout.setVisibility(View.VISIBLE);
                noPhotosLayout.setVisibility(View.GONE);
                deleteAllButton.setAlpha(1f);
                deleteAllButton.setEnabled(true);

                for (File file1 : files) {
                    File file = file1;
                    if (file.exists())
                        selectedFiles.add(file);
                }
                AppState.selectedFiles.clear();
                // File compares by path, so reverse order lists names descending: a.jpg, c.jpg,
                // b.jpg become c.jpg, b.jpg, a.jpg.
                Collections.sort(selectedFiles, Collections.reverseOrder());

                AppState.fileList.addAll(selectedFiles);
                // A fresh adapter is built on each load over AppState.fileList, so the positions
                // it reports index that list.
                photoAdapter = new ImagesAdapter(getActivity(), AppState.fileList, new PhotoClickListener(MyPhotosFragment.this));
                photoRecyclerView.setAdapter(photoAdapter);

            } else {
                selectedFiles.clear();
                deleteAllButton.setAlpha(0.5f);
                deleteAllButton.setEnabled(false);
                photosLayout.setVisibility(View.GONE);
                noPhotosLayout.setVisibility(View.VISIBLE);
            }
        } else {
            selectedFiles.clear();
            deleteAllButton.setAlpha(0.5f);
            deleteAllButton.setEnabled(false);
            photosLayout.setVisibility(View.GONE);
            noPhotosLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the delete-all button is routed here; other views do nothing.
        if (v.getId() == R.id.iv_all_delete) {

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.MyAlertDialog);
            builder.setMessage("Are you sure want to delete all photos ?");
            builder.setPositiveButton(getResources().getString(R.string.yes), new DeleteConfirmListener(MyPhotosFragment.this));
            builder.setNegativeButton(getResources().getString(R.string.no), new DeleteCancelListener(MyPhotosFragment.this));
            builder.show();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_photo, container, false);
        activity = getActivity();
        photoStore = new ImageDbHelper(getActivity());
        photoRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_images);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        photosLayout = (RelativeLayout) view.findViewById(R.id.rl_my_photos);
        noPhotosLayout = (LinearLayout) view.findViewById(R.id.ll_no_photos);
        photoRecyclerView.setLayoutManager(gridLayoutManager);

        // The button lives in the activity's layout, not in this fragment's, so the activity's
        // content view must already contain it when this view is created.
        deleteAllButton = (ImageView) getActivity().findViewById(R.id.iv_all_delete);
        deleteAllButton.setOnClickListener(this);

        AppState.currentFragmentName = "MyPhotosFragment";
        Log.e("fragment", "oncreate");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.currentFragmentName = "MyPhotosFragment";
        visible = true;
        // Without storage permission nothing is loaded, and the layouts keep whatever state they
        // had.
        if (AppState.hasStoragePermission(getActivity())) {
            if (!MainApplication.getInstance().isInterstitialLoaded()) {
                MainApplication.getInstance().loadInterstitialAd();
            }
            loadPhotos();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }


}
