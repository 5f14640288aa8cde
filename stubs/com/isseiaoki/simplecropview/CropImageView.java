// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView (not served on Maven Central): holds a bitmap, rotates it and crops it to the mode's centred frame.
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX <= 0 || ratioY <= 0) throw new IllegalArgumentException("Ratio must be positive");
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** The bitmap currently shown (set through setImageBitmap or a BitmapDrawable), or null. */
    public Bitmap getImageBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap src = getImageBitmap();
        if (src == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true));
    }

    /** Crops the image to the frame, hands it to cropCallback, then writes it to saveUri. */
    public void startCrop(Uri saveUri, CropCallback cropCallback, SaveCallback saveCallback) {
        // Cropping and saving run on the calling thread here, so both callbacks fire before
        // startCrop returns, unlike SimpleCropView, which does this work on a background thread
        // and posts the results back.
        Bitmap cropped;
        try {
            cropped = crop();
        } catch (Exception e) {
            if (cropCallback != null) cropCallback.onError(e);
            return;
        }
        if (cropCallback != null) cropCallback.onSuccess(cropped);
        try {
            if (saveUri == null) throw new IllegalArgumentException("No save Uri");
            // file: Uris are written directly (as ContentResolver.openInputStream reads them).
            try (OutputStream out = ContentResolver.SCHEME_FILE.equals(saveUri.getScheme())
                    ? new FileOutputStream(saveUri.getPath())
                    : getContext().getContentResolver().openOutputStream(saveUri)) {
                if (out == null) throw new IOException("Cannot open " + saveUri);
                boolean png = cropMode == CropMode.CIRCLE;
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            if (saveCallback != null) saveCallback.onError(e);
            return;
        }
        if (saveCallback != null) saveCallback.onSuccess(saveUri);
    }

    /** Decodes the image at uri, shows it and reports to loadCallback. */
    public void startLoad(Uri uri, LoadCallback loadCallback) {
        // The image is opened and decoded on the calling thread, and loadCallback fires before
        // startLoad returns, unlike SimpleCropView, which loads on a background thread.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("Cannot decode " + uri);
            setImageBitmap(bitmap);
        } catch (Exception e) {
            if (loadCallback != null) loadCallback.onError(e);
            return;
        }
        if (loadCallback != null) loadCallback.onSuccess();
    }

    private Bitmap crop() {
        Bitmap src = getImageBitmap();
        if (src == null) throw new IllegalStateException("No image to crop");
        Rect r = frame(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (cropMode == CropMode.CIRCLE) {
            // The circle is the mask: SRC_IN keeps the image only where the circle was drawn.
            canvas.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(src, r, new Rect(0, 0, r.width(), r.height()), paint);
        return out;
    }

    /** The largest rectangle of the mode's aspect ratio centred in a w x h image. */
    private Rect frame(int w, int h) {
        // The frame is fixed: for each mode it is always the largest centred rectangle of that
        // ratio, unlike SimpleCropView, where the user can drag and resize the frame by touch.
        int rx;
        int ry;
        switch (cropMode) {
            case RATIO_1_1: case CIRCLE: case CIRCLE_SQUARE: rx = 1; ry = 1; break;
            case RATIO_3_4: rx = 3; ry = 4; break;
            case RATIO_4_3: rx = 4; ry = 3; break;
            case RATIO_9_16: rx = 9; ry = 16; break;
            case RATIO_16_9: rx = 16; ry = 9; break;
            case CUSTOM: rx = customRatioX; ry = customRatioY; break;
            default: return new Rect(0, 0, w, h);
        }
        int cw = w;
        int ch = (int) ((long) w * ry / rx);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * rx / ry);
        }
        cw = Math.max(1, cw);
        ch = Math.max(1, ch);
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (getImageBitmap() == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        RectF r = new RectF(frame(d.getIntrinsicWidth(), d.getIntrinsicHeight()));
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        // Only the frame's outline is drawn, unlike SimpleCropView, which also shades the area
        // outside the frame and draws handles.
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(r, framePaint);
        } else {
            canvas.drawRect(r, framePaint);
        }
    }
}
