/*
 * Robolectric tests of the album picker, an album's image list, the remove-ads purchase offer and
 * the crop screen. MediaStoreProvider, registered for the media authority, answers the app's
 * MediaStore queries from an in-memory SQLite table that photo and insert fill. bindBilling routes
 * the billing bind to an UnpaidBillingService that records the product asked for. AsyncTask work
 * runs inline so billing results arrive while the looper idles. cropScreen polls until Glide has
 * delivered the photo.
 */
package com.bellelin.rajasthaniturban;

import static com.bellelin.rajasthaniturban.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.isseiaoki.simplecropview.CropImageView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** Gallery albums from MediaStore, the remove-ads offer, cropping the picked photo. */
@RunWith(RobolectricTestRunner.class)
public class GalleryCropTest {

    /** The device's media store: one SQLite table, queried as MediaProvider does. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) makes an in-memory database, so each registered provider
         * starts empty.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            // Only the columns the tests insert exist, and they are left untyped.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_display_name, _data, date_modified)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("images");
            // The Uri is ignored: every query reads the one images table with the caller's
            // columns, selection and order.
            return builder.query(db, columns, where, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            db.insert("images", null, values);
            // Returns the given Uri rather than one naming the new row.
            return uri;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String w, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String w, String[] a) { return 0; }
    }

    /**
     * Static so that the anonymous service built in a static method can record the product asked
     * for; setUp resets it.
     */
    private static String askedSku;

    @Before
    public void setUp() {
        started();
        // Registered under the same authority as MediaStore's content Uris, so the app's queries
        // reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        AppState.albumImages.clear();
        AppState.sourceUri = null;
        AppState.cropBitmap = null;
        askedSku = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // billing history restores while idling
    }

    @Test
    public void galleryAlbumThenPhotoOpensCrop() throws Exception {
        File photo = photo("Camera", "a.jpg", 1);
        PhotoPickupActivity picker = start(PhotoPickupActivity.class);
        ((View) picker.findViewById(R.id.tv_album_name).getParent()).performClick();
        // Tapping the album row, the parent of its name, starts the album screen with the bucket
        // name in "album_name".
        Intent album = next(picker);
        assertEquals("Camera", album.getStringExtra("album_name"));
        AlbumImagesActivity images = start(AlbumImagesActivity.class, album);
        assertEquals("Camera", ((TextView) images.findViewById(R.id.tv_album_title)).getText().toString());
        // Tapping the photo stores its file Uri as the source and opens the crop screen.
        images.findViewById(R.id.iv_album_image).performClick();
        assertEquals(CropActivity.class.getName(), next(images).getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), AppState.sourceUri);
    }

    @Test
    public void albumsGroupByBucketSkippingEmptyFiles() throws Exception {
        File empty = new File(app().getCacheDir(), "empty.jpg");
        new FileOutputStream(empty).close();
        // A zero-byte file is not counted as a photo, so an album holding only that file is not
        // listed.
        insert("Empty", empty, 9);
        PhotoPickupActivity none = start(PhotoPickupActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.iv_no_photo).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rcv_album).getVisibility());

        insert("Download", empty, 4);
        File a = photo("Camera", "a.jpg", 3);
        photo("Download", "c.jpg", 2);
        File b = photo("Camera", "b.jpg", 1);
        PhotoPickupActivity picker = start(PhotoPickupActivity.class);
        View decor = picker.getWindow().getDecorView();
        // Camera lists a and b. Download lists only c, because its date-4 entry is the empty file.
        assertEquals("Camera,Download,2,1,", texts(decor, R.id.tv_album_name) + texts(decor, R.id.tv_album_count));
        Fragment albums = picker.getSupportFragmentManager().getFragments().get(0);
        picker.getSupportFragmentManager().beginTransaction().remove(albums).commit();
        picker.getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, albums).commit();
        idleFor(100); // the view is made again from the same albums
        assertEquals("Camera,Download,2,1,", texts(decor, R.id.tv_album_name) + texts(decor, R.id.tv_album_count));
        ((View) picker.findViewById(R.id.tv_album_name).getParent()).performClick();
        // Within Camera, a (dated 3) comes before b (dated 1).
        assertEquals(a.getPath(), AppState.albumImages.get(0).getValue());
        assertEquals(b.getPath(), AppState.albumImages.get(1).getValue());
    }

    @Test
    public void removeAdsYesAsksForPurchaseAndStaysUnpaid() throws Exception {
        bindBilling();
        PhotoPickupActivity picker = start(PhotoPickupActivity.class);
        View icon = picker.findViewById(R.id.iv_remove_Ads);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button asks for ads_product_key. No purchase completes with the unpaid
        // service, so the pref stays false and the offer icon stays shown.
        idle();
        assertEquals(picker.getString(R.string.ads_product_key), askedSku);
        assertFalse(PrefsHelper.getBoolean(app(), "is_ads_removed"));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void removeAdsPaidOnlyWhenHistoryHoldsTheProduct() throws Exception {
        // With the product in the purchase history, start-up marks ads as removed and hides both
        // the offer and the ad slot.
        bindBilling().addOwnedSku(app().getString(R.string.ads_product_key));
        PhotoPickupActivity paid = start(PhotoPickupActivity.class);
        assertTrue(PrefsHelper.getBoolean(app(), "is_ads_removed"));
        assertEquals(View.GONE, paid.findViewById(R.id.iv_remove_Ads).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.fl_adplaceholder).getVisibility());
    }

    @Test
    public void cropOpensEditorWithCroppedPhoto() throws Exception {
        // Stored as the string "true". With it set, the crop opens the editor and the flag is
        // turned to "false".
        PrefsHelper.putString(app(), "SPLASH_GALLERY_FLAG", "true");
        CropActivity crop = cropScreen();
        crop.findViewById(R.id.button1_1).performClick();
        crop.findViewById(R.id.tv_back).performClick();
        idle();
        // A 1:1 crop of the 200x100 photo keeps the largest square, 100x100.
        assertEquals("100x100", AppState.cropBitmap.getWidth() + "x" + AppState.cropBitmap.getHeight());
        assertEquals(DrawActivity.class.getName(), next(crop).getComponent().getClassName());
        assertTrue(crop.isFinishing());
        assertEquals("false", PrefsHelper.getString(app(), "SPLASH_GALLERY_FLAG"));
        crop = cropScreen(); // the flag is used up: this crop only closes the screen
        crop.findViewById(R.id.tv_back).performClick();
        idle();
        assertNull(next(crop));
        assertTrue(crop.isFinishing());
    }

    /** The crop screen on a freshly picked 200x100 photo, once Glide has delivered it. */
    private static CropActivity cropScreen() throws Exception {
        File file = new File(app().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppState.sourceUri = Uri.fromFile(file);
        AppState.sourceChanged = true;
        CropActivity crop = start(CropActivity.class);
        CropImageView view = crop.findViewById(R.id.cropImageView);
        // Waits up to 100 polls of 50 ms, about 5 s, for the decoded bitmap to reach the crop
        // view.
        for (int i = 0; i < 100 && view.getImageBitmap() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(view.getImageBitmap());
        return crop;
    }

    private static UnpaidBillingService bindBilling() {
        UnpaidBillingService billing = new UnpaidBillingService() {
            @Override public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
                askedSku = sku;
                return super.getBuyIntent(version, pkg, sku, type, payload);
            }
        };
        // The intent the billing client binds with. The shadow answers it with the given service
        // under the given component name.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "B"), billing);
        return billing;
    }

    private static File photo(String bucket, String name, long modified) throws Exception {
        // Writes the JPEG into a folder named after the bucket, then registers it with its bucket
        // and date_modified value.
        File file = writeJpeg(new File(app().getExternalFilesDir(null), bucket), name, 0xff808080);
        insert(bucket, file, modified);
        return file;
    }

    private static void insert(String bucket, File file, long modified) {
        ContentValues values = new ContentValues();
        values.put(Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(Media.DATA, file.getPath());
        values.put(Media.DATE_MODIFIED, modified);
        app().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The texts of all views with this id, in layout order, each followed by a comma. */
    private static String texts(View view, int id) {
        if (view.getId() == id) return ((TextView) view).getText() + ",";
        String texts = "";
        // Depth-first over the view tree, with the pattern-matching instanceof stopping at leaf
        // views. Two album rows give, for example, "Camera,Download,".
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            texts += texts(group.getChildAt(i), id);
        }
        return texts;
    }
}
