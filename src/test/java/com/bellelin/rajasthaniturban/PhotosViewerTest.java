/*
 * Covers the saved-photos grid, the full-screen viewer and the favourites database. Tests write
 * JPEG files with timestamped names into imagesDir. They choose the viewer's source through static
 * AppState fields (fragment name and position) and read results from views, the file system and
 * ImageDbHelper. setUp grants storage and picks MyPhotosFragment as the source, so a favourites
 * test overrides it before starting the viewer.
 */
package com.bellelin.rajasthaniturban;

import static com.bellelin.rajasthaniturban.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bellelin.rajasthaniturban.database.ImageDbHelper;
import com.bellelin.rajasthaniturban.share.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosViewerTest {
    /**
     * The FileProvider authority the share intents must use; expected content URIs are built with
     * it.
     */
    private static final String AUTH = "com.example.rajasthaniturban.provider";

    @Before
    public void setUp() {
        started();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppState.refreshPending = false;
        AppState.currentFragmentName = "MyPhotosFragment";
    }

    /**
     * Names the files 20200101_000001.jpeg upward, so a higher index sorts as newer. An
     * IOException is rethrown as AssertionError, so callers need no throws clause.
     */
    private static File[] photos(int n) {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            try {
                files[i] = writeJpeg(imagesDir(), String.format("20200101_0000%02d.jpeg", i + 1), 0xFFFF0000);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return files;
    }

    /**
     * The viewer reads its start page from AppState.fragmentPosition, so the field is set before
     * start.
     */
    private static FullScreenImageActivity viewer(int position) {
        AppState.fragmentPosition = position;
        return start(FullScreenImageActivity.class);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Joins the current and total page labels into one string such as "09 / 10".
     */
    private static String page(Activity a) {
        TextView cur = a.findViewById(R.id.tv_current_page), total = a.findViewById(R.id.tv_total_page);
        return cur.getText() + "" + total.getText();
    }

    /**
     * Confirms the latest dialog, then idles so the work it posts runs before the next check.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Sends down at x 540, then move and up at toX. A toX of 100 drags left to the next page; 1000
     * drags right to the previous one.
     */
    private static void swipe(View pager, float toX) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 540 : toX, 900, 0));
        }
    }

    /**
     * Treats the recycler's first child as a holder of rows and sums the cells in each row.
     */
    private static int cells(Activity a) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.rcv_images)).getChildAt(0);
        int cells = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            cells += ((ViewGroup) rows.getChildAt(i)).getChildCount();
        }
        return cells;
    }

    @Test
    public void gridListsSavedPhotosNewestFirst() {
        File[] f = photos(3);
        MyPhotosActivity a = start(MyPhotosActivity.class);
        assertEquals(3, cells(a));
        // fileList is newest first, the reverse of the numbered names.
        assertEquals(List.of(f[2], f[1], f[0]), AppState.fileList);
        assertFalse(shown(a, R.id.ll_no_photos));
        assertTrue(a.findViewById(R.id.iv_all_delete).isEnabled());
    }

    @Test
    public void emptyFolderShowsNoPhotos() {
        MyPhotosActivity a = start(MyPhotosActivity.class);
        assertTrue(shown(a, R.id.ll_no_photos));
        assertFalse(a.findViewById(R.id.iv_all_delete).isEnabled());
    }

    @Test
    public void deleteAllRemovesFilesAndEmptiesGrid() {
        photos(2);
        MyPhotosActivity a = start(MyPhotosActivity.class);
        // Delete-all asks first; yes() removes every file, empties the grid and shows the
        // no-photos view.
        click(a, R.id.iv_all_delete);
        yes();
        assertEquals(0, imagesDir().list().length);
        assertEquals(0, cells(a));
        assertTrue(shown(a, R.id.ll_no_photos));
    }

    @Test
    public void tapOpensViewerAtPhotoAfterInterstitial() {
        photos(3);
        MyPhotosActivity a = start(MyPhotosActivity.class);
        // Tapping the second cell of the first row starts nothing until idle() lets the
        // interstitial finish. The viewer then opens at position 1, shown as "02 / 03".
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.rcv_images)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        assertNull(next(a));
        idle();
        FullScreenImageActivity viewer = start(FullScreenImageActivity.class, next(a));
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("02 / 03", page(viewer));
    }

    @Test
    public void pagingShowsPaddedIndicator() {
        photos(10);
        // Labels are padded to two digits. Starting at index 8 of 10, a second left swipe on the
        // last page stays at 10.
        FullScreenImageActivity a = viewer(8);
        assertEquals("09 / 10", page(a));
        swipe(a.viewPager, 100);
        assertEquals("10 / 10", page(a));
        swipe(a.viewPager, 100);
        assertEquals("10 / 10", page(a));
        swipe(a.viewPager, 1000);
        assertEquals("09 / 10", page(a));
    }

    @Test
    public void deleteOneRemovesFileAndCount() {
        File[] f = photos(10);
        // Position 9 in the newest-first list is f[0], the oldest file. It is favourited first, so
        // the delete can be seen clearing its database row.
        FullScreenImageActivity a = viewer(9);
        click(a, R.id.iv_unfav);
        click(a, R.id.iv_delete_pager_items);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button cancels the delete, so the file and its favourite both remain.
        assertTrue(f[0].exists());
        assertEquals(f[0].getPath(), a.dbHelper.isFavourite(f[0].getPath()));
        click(a, R.id.iv_delete_pager_items);
        yes();
        assertFalse(f[0].exists());
        assertEquals(0, a.dbHelper.getCount());
        // After the delete, the pager shows the new last page, 9 of 9.
        assertEquals("09 / 09", page(a));
    }

    @Test
    public void favouriteKeptAcrossReopening() {
        photos(2);
        // The favourite icon follows the page shown and comes from the database, so it changes
        // with paging and holds across a new viewer.
        FullScreenImageActivity a = viewer(1);
        click(a, R.id.iv_unfav);
        assertTrue(shown(a, R.id.iv_fav));
        a.viewPager.setCurrentItem(0);
        assertTrue(shown(a, R.id.iv_unfav));
        a = viewer(1);
        assertTrue(shown(a, R.id.iv_fav));
        click(a, R.id.iv_fav);
        a = viewer(1);
        assertTrue(shown(a, R.id.iv_unfav));
    }

    @Test
    public void chooserAndEmailShareContentUri() {
        // Both the chooser and the email share wrap their send intent. The stream extra is a
        // content URI under AUTH and is the same in both.
        photos(1);
        FullScreenImageActivity a = viewer(0);
        click(a, R.id.iv_share_image);
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AUTH, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        click(a, R.id.iv_email_share);
        Intent mail = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(send.getParcelableExtra(Intent.EXTRA_STREAM), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void socialSharesWhenNotInstalled() {
        photos(1);
        FullScreenImageActivity a = viewer(0);
        // With WhatsApp not installed only a toast appears; Instagram and Facebook open a store
        // page instead.
        click(a, R.id.iv_whatsup_share);
        assertNull(next(a));
        assertEquals("Whatsapp have not been installed", ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_instagram_share);
        assertTrue(next(a).getDataString().endsWith("id=com.instagram.android"));
        click(a, R.id.iv_facebook_share);
        assertEquals("market://details?id=com.facebook.katana", next(a).getDataString());
    }

    @Test
    public void socialSharesWhenInstalled() {
        File[] f = photos(1);
        FullScreenImageActivity a = viewer(0);
        int[] ids = {R.id.iv_whatsup_share, R.id.iv_instagram_share, R.id.iv_facebook_share};
        String[] pkgs = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkgs[i];
            // Installing each package just before its click makes the viewer send ACTION_SEND to
            // that package with the photo's content URI.
            shadowOf(app().getPackageManager()).installPackage(info);
            a.findViewById(ids[i]).performClick();
            Intent sent = next(a);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(pkgs[i], sent.getPackage());
            assertEquals(FileProvider.getUriForFile(a, AUTH, f[0]), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void favouriteRules() {
        ImageDbHelper db = new ImageDbHelper(app());
        // The same path added twice is kept once, so three adds give a count of 2. isFavourite
        // returns the path when stored and null otherwise.
        for (String p : new String[]{"/a.jpeg", "/a.jpeg", "/b.jpeg"}) {
            db.addFavourite(null, p);
        }
        assertEquals(2, db.getCount());
        assertEquals("/a.jpeg", db.isFavourite("/a.jpeg"));
        assertNull(db.isFavourite("/c.jpeg"));
        db.deleteImage("/a.jpeg");
        assertNull(db.isFavourite("/a.jpeg"));
        assertEquals(1, db.getCount());
    }

    @Test
    public void favouritesSourceShowsAndUnfavours() {
        File[] f = photos(2);
        // From the favourites source, the viewer pages only favourited files, so one favourite
        // gives "01 / 01" with delete disabled. Unfavouriting after confirmation empties the table
        // and finishes the viewer.
        AppState.currentFragmentName = "FavouriteFragment";
        AppState.favouritePosition = 0;
        new ImageDbHelper(app()).addFavourite(null, f[0].getPath());
        FullScreenImageActivity a = start(FullScreenImageActivity.class);
        assertEquals("01 / 01", page(a));
        assertFalse(a.findViewById(R.id.iv_delete_pager_items).isEnabled());
        click(a, R.id.iv_fav);
        yes();
        assertEquals(0, new ImageDbHelper(app()).getCount());
        assertTrue(a.isFinishing());
    }
}
