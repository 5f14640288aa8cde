/*
 * Adapter for the album list, one AdSection per album whose items hold photo file paths. Binding
 * fills the title, the item count and, for albums that have items, a Glide cover from the first
 * path. A tap copies that album's items into AppState.albumImages and opens AlbumImagesActivity
 * with the title as the album_name extra.
 */
package com.bellelin.rajasthaniturban.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.rajasthaniturban.AlbumImagesActivity;
import com.bellelin.rajasthaniturban.R;
import com.bellelin.rajasthaniturban.model.AdSection;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Vector;

/**
 * One cell per album: cover (first photo), name and photo count. A tap opens the album.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumHolder> {
    private final Activity activity;
    private final Vector<AdSection> albums;

    public AlbumsAdapter(Activity activity, Vector<AdSection> albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_album, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        final AdSection album = albums.get(position);
        holder.name.setText(album.getTitle());
        // The count is the item list's size; for example, an album of 12 photos shows 12.
        holder.count.setText(String.valueOf(album.getItems().size()));
        // An album with no items loads no cover, so get(0) is never called on an empty list.
        if (!album.getItems().isEmpty()) {
            Glide.with(activity.getApplicationContext())
                    .load(new File(album.getItems().get(0).getValue()))
                    .centerCrop()
                    .into(holder.cover);
        }
        // album is final and captured per bind, so each cell opens its own album.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared list is emptied first so it holds only this album's photos; the
                // photos travel through this list, and the intent carries only the title.
                AppState.albumImages.clear();
                AppState.albumImages.addAll(album.getItems());
                Intent intent = new Intent(activity, AlbumImagesActivity.class);
                intent.putExtra("album_name", album.getTitle());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name, count;

        AlbumHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_album_cover);
            name = (TextView) itemView.findViewById(R.id.tv_album_name);
            count = (TextView) itemView.findViewById(R.id.tv_album_count);
        }
    }
}
