/*
 * RecyclerView adapter over SectionItem entries whose getValue is a file path; each cell loads
 * that file centre-cropped with Glide. A tap passes the chosen photo to CropActivity through
 * shared AppState fields instead of intent extras. sourceUri holds the file URI and sourceChanged
 * is set to true.
 */
package com.bellelin.rajasthaniturban.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.rajasthaniturban.CropActivity;
import com.bellelin.rajasthaniturban.R;
import com.bellelin.rajasthaniturban.model.SectionItem;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Grid of one album's photos. A tap makes that photo the one to crop and opens CropActivity.
 */
public class AlbumImagesAdapter extends RecyclerView.Adapter<AlbumImagesAdapter.ImageHolder> {
    private final Activity activity;
    private final List<SectionItem> images;

    public AlbumImagesAdapter(Activity activity, List<SectionItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_album_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Captured as final so the click handler uses the path bound at this position.
        final String path = images.get(position).getValue();
        Glide.with(activity.getApplicationContext())
                .load(new File(path))
                .centerCrop()
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are written before the start call, so they are already in place when
                // CropActivity is created.
                AppState.sourceUri = Uri.fromFile(new File(path));
                AppState.sourceChanged = true;
                activity.startActivity(new Intent(activity, CropActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Caches the cell's ImageView so each bind avoids a lookup.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_album_image);
        }
    }
}
