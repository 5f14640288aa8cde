/*
 * Grid adapter over saved image files. Each cell is an ImageView built in code whose height is a
 * third of the screen width. Its bitmap comes from decodeSampled, which ImagePagerAdapter also
 * uses for full-screen pages. Taps go to the ImageClickListener with the holder's current adapter
 * position.
 */
package com.bellelin.rajasthaniturban.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of saved photos: a square thumbnail each, reporting taps to the listener.
 */
public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {

    /**
     * Implemented by the hosting screen to learn which cell was tapped.
     */
    public interface ImageClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final ArrayList<File> files;
    private final ImageClickListener listener;
    private final int cellSize;

    public ImagesAdapter(Context context, ArrayList<File> files, ImageClickListener listener) {
        this.context = context;
        this.files = files;
        this.listener = listener;
        // A third of the screen width, kept at least 1; for example, 1080 pixels gives 360-pixel
        // cells.
        this.cellSize = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 3);
    }

    /** Decodes the file scaled down by a power of two while both sides stay at least reqSize. */
    public static Bitmap decodeSampled(File file, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without allocating any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // The size doubles only while halving once more keeps both sides at or above reqSize. For
        // example, 3000x2000 with reqSize 360 goes 1, 2, 4 and stops at 4, because 2000/8 = 250 is
        // below 360.
        while (options.outWidth / (options.inSampleSize * 2) >= reqSize
                && options.outHeight / (options.inSampleSize * 2) >= reqSize) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the real pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setPadding(2, 2, 2, 2);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageBitmap(decodeSampled(files.get(position), cellSize));
        // The position is read when the tap happens, so it stays correct after items move.
        holder.image.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
