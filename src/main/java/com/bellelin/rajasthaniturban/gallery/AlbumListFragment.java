/*
 * Builds a two-column grid of photo albums from the device's MediaStore images. loadAlbums queries
 * external images with the most recently modified first and turns each row into a SectionItem. It
 * groups these items into AdSection albums keyed by bucket display name, skipping any photo whose
 * file has zero length. The albums vector is handed to AlbumsAdapter in initViews and filled
 * afterwards, so notifyDataSetChanged is what makes the grid show the result. When the query
 * returns no rows, or every file is skipped, the grid is hidden and the no-photo image is shown
 * instead.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.rajasthaniturban.R;
import com.bellelin.rajasthaniturban.adapter.AlbumsAdapter;
import com.bellelin.rajasthaniturban.model.AdSection;
import com.bellelin.rajasthaniturban.model.SectionItem;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class AlbumListFragment extends androidx.fragment.app.Fragment {

    private ImageView noPhotoImage;
    private RecyclerView albumRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private AlbumsAdapter albumAdapter;
    private FirebaseAnalytics analytics;

    /**
     * The same vector instance is shared with AlbumsAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    Vector<AdSection> albums = new Vector<>();
    /**
     * Holds each album title in step with albums. A name is added only together with its album, so
     * contains() here tells whether an album already exists for a bucket.
     */
    Vector<String> albumNames = new Vector<>();


    private void initViews(View v) {
        albumRecyclerView = (RecyclerView) v.findViewById(R.id.rcv_album);
        noPhotoImage = (ImageView) v.findViewById(R.id.iv_no_photo);
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        albumRecyclerView.setLayoutManager(gridLayoutManager);
        albumAdapter = new AlbumsAdapter(getActivity(), albums);
        albumRecyclerView.setAdapter(albumAdapter);

    }

    public AlbumListFragment() {
    }

    public static AlbumListFragment newInstance() {
        Bundle args = new Bundle();
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after initViews, which sets the views and adapter used here. The vectors are
     * cleared first, so a second call finds the albums afresh.
     */
    private void loadAlbums() {
        albums.clear();
        albumNames.clear();
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID
            };
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            Cursor cur = getActivity().getContentResolver().query(images,
                    projection, // Which columns to return
                    "1" + ") GROUP BY 1,(2", // Selection that appends a GROUP BY clause to the query
                    null, // Selection arguments (none)
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC"
            );

            if (cur != null && cur.getCount() > 0) {
                Log.i("DeviceImageManager", " query count=" + cur.getCount());
                noPhotoImage.setVisibility(View.GONE);
                albumRecyclerView.setVisibility(View.VISIBLE);
                if (cur.moveToFirst()) {
                    String bucket;
                    String data;
                    String position;
                    int bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                    int idColumn = cur.getColumnIndex(MediaStore.Images.Media._ID);
                    do {
// Get the field values
                        bucket = cur.getString(bucketColumn);
                        data = cur.getString(dataColumn);
                        position = cur.getString(idColumn);
                        SectionItem item = new SectionItem();
                        item.setLabel(bucket);
                        item.setValue(data);
                        // The _ID string is parsed as an integer. A null or non-numeric value
                        // throws, and the outer catch only prints the trace, which ends the load
                        // with just the albums built so far.
                        item.setPosition(Integer.valueOf(position));
                        if (albumNames.contains(bucket)) {
                            for (AdSection album : albums) {
                                if (album.getTitle().equals(bucket)) {
                                    // File.length returns 0 both for an empty file and for a path
                                    // that does not exist, so either case keeps the photo out.
                                    if (new File(data).length() != 0) {
                                        SectionItem sectionItem = item;
                                        album.getItems().add(sectionItem);
                                        Log.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                    } else {
                                        Log.e("initViewAction: ", "data --> " + data + " size --> " + new File(data).length());
                                    }
                                    // Titles are unique in albums, so the search stops at the
                                    // first match.
                                    break;
                                }
                            }
                        } else {
                            if (new File(data).length() != 0) {
                                AdSection albumItem = new AdSection();
                                Log.i("DeviceImageManager", "A new album was created => " + bucket);
                                SectionItem sectionItem = item;
                                // For example, rows Camera/b.jpg then Camera/a.jpg (newest first)
                                // create one Camera album with b.jpg's _ID as index and b.jpg's
                                // path as subtitle. a.jpg is later appended through the
                                // existing-album branch above.
                                albumItem.setIndex(item.getPosition());
                                albumItem.setTitle(bucket);
                                albumItem.setSubtitle(item.getValue());
                                albumItem.getItems().add(sectionItem);
                                Log.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                albums.add(albumItem);
                                albumNames.add(bucket);
                            }
                        }
                    } while (cur.moveToNext());

                    // The list can still be empty here when every row's file had zero length.
                    if (albums != null && albums.size() > 0) {
                        albumAdapter.notifyDataSetChanged();
                    } else {
                        albumRecyclerView.setVisibility(View.GONE);
                        noPhotoImage.setVisibility(View.VISIBLE);
                    }
                }
                cur.close();
            } else {
                albumRecyclerView.setVisibility(View.GONE);
                noPhotoImage.setVisibility(View.VISIBLE);
                if (cur != null) {
                    cur.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        initViews(view);
        // The query runs synchronously on the calling thread while the view is being created.
        loadAlbums();
        return view;
    }
}
