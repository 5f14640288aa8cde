/*
 * Robolectric tests of the turban editor, DrawActivity. They cover adding and selecting turban
 * layers, colour and opacity per layer, background from gallery or camera, saving and the exit
 * dialog. Each test starts a fresh activity, drives it by clicking its views, and reads results
 * back through its static fields and AppState. next(a) gives the activity started most recently.
 * Layers are found by id in the editor frame: the default turban has id 1, and each added layer
 * takes the next id.
 */
package com.bellelin.rajasthaniturban;

import static com.bellelin.rajasthaniturban.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bellelin.rajasthaniturban.editor.TurbanView;
import com.bellelin.rajasthaniturban.share.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private DrawActivity a;

    @Before
    public void open() {
        started();
        // Cleared so that a cropped photo left by another test does not become the editor's
        // background.
        AppState.cropBitmap = null;
        a = start(DrawActivity.class);
    }

    private TurbanView turban(int id) {
        return (TurbanView) DrawActivity.flEditor.findViewById(id);
    }

    private TurbanView addStyle(int i) {
        click(R.id.iv_hairstyle);
        DrawActivity.llRowHair.getChildAt(i).performClick();
        // Right after an add, the child count equals the new layer's id. The default turban plus
        // one added style gives 2.
        return turban(DrawActivity.flEditor.getChildCount());
    }

    private static void touch(View v) {
        // DOWN and UP at the same point with no MOVE, so the layer is selected but not moved.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private void pickColour(int i) {
        click(R.id.iv_color);
        DrawActivity.llRowColor.getChildAt(i).performClick();
    }

    /**
     * Index of the colour swatch whose tick is visible, or -1 when none is.
     */
    private static int tick() {
        for (int i = 0; i < DrawActivity.llRowColor.getChildCount(); i++) {
            if (DrawActivity.llRowColor.getChildAt(i).findViewById(R.id.iv_color_select).getVisibility() == View.VISIBLE) return i;
        }
        return -1;
    }

    private String nextClass() {
        return next(a).getComponent().getClassName();
    }

    @Test
    public void defaultTurbanOnOpen() {
        assertEquals(1, DrawActivity.flEditor.getChildCount());
        assertNotNull(turban(1).getDrawable());
    }

    @Test
    public void addStyleFromRow() {
        assertNotNull(addStyle(2).getDrawable());
        assertEquals(2, DrawActivity.flEditor.getChildCount());
    }

    /**
     * Touching layer 1 after adding layer 2 selects layer 1, and only the selected layer shows its
     * frame.
     */
    @Test
    public void touchSelectsTurban() {
        addStyle(0);
        touch(turban(1));
        assertSame(turban(1), a.selectedTurban);
        assertTrue(turban(1).isFrameShown());
        assertFalse(turban(2).isFrameShown());
    }

    @Test
    public void backgroundFromGallery() {
        grant("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(R.id.iv_gallery);
        dialogClick(R.id.tv_gallery);
        assertEquals(PhotoPickupActivity.class.getName(), nextClass());
    }

    @Test
    public void backgroundFromCamera() {
        grant("android.permission.CAMERA");
        click(R.id.iv_gallery);
        dialogClick(R.id.tv_camera);
        // Camera capture is offered through a chooser started for result. The data Uri of its
        // result becomes the photo to crop.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, AppState.sourceUri);
        assertEquals(CropActivity.class.getName(), nextClass());

        AppState.cropBitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // A new editor with a crop ready. The extra pause and resume drive onResume again, as when
        // coming back from the crop screen.
        DrawActivity again = Robolectric.buildActivity(DrawActivity.class).setup().pause().resume().get();
        ImageView bg = again.findViewById(R.id.img_frame_bg);
        assertSame(AppState.cropBitmap, ((BitmapDrawable) bg.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesFrameAfterInterstitial() throws Exception {
        // Kept to check that the interstitial shown before saving is replaced by a new one.
        Object ad = MainApplication.getInstance().interstitialAd;
        File root = imagesDir().getParentFile();
        new FileOutputStream(root).close(); // a file where the folder goes: the write fails
        save();
        // On a failed write the toast appears and no screen is started.
        assertEquals("Could not save image", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
        root.delete();
        save();
        assertEquals(FullScreenImageActivity.class.getName(), nextClass());
        assertNotSame(ad, MainApplication.getInstance().interstitialAd);
        File[] files = imagesDir().listFiles();
        // The file name is eight digits, an underscore and six digits.
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        View frame = a.findViewById(R.id.rl_main);
        // The saved image has exactly the size of the rl_main frame, so the whole frame is what
        // gets written.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
    }

    private void save() throws InterruptedException {
        idleFor(3000); // past the save button's debounce
        // Counted before the click so the loop below can wait for this save's toast. It polls
        // every 100 ms up to 50 times, about 5 s, idling the main looper each time.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.iv_save);
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(100);
            idle();
        }
        idle();
    }

    @Test
    public void morePics() {
        click(R.id.iv_more_pics);
        idle();
        assertEquals(MorePicsActivity.class.getName(), nextClass());
    }

    @Test
    public void exitDialog() {
        // With a colour recorded and the edit flag set, back shows the exit dialog.
        DrawActivity.colorList.add(1);
        AppState.isEdited = true;
        a.onBackPressed();
        dialogClick(R.id.btnNo);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        dialogClick(R.id.rate_app);
        // Rate opens the market page of the app's own package.
        assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());
        a.onBackPressed();
        dialogClick(R.id.btnYes);
        assertTrue(a.isFinishing());
        // Yes finishes the screen and resets the edit state.
        assertTrue(DrawActivity.colorList.isEmpty());
        assertFalse(AppState.isEdited);
    }

    @Test
    public void toastsWhenNoTurbanTouched() {
        // In a fresh editor no turban has been touched, so each tool refuses with a toast.
        click(R.id.iv_no_color);
        assertEquals("Touch turban to change color", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_color);
        assertEquals("Touch turban to change color", ShadowToast.getTextOfLatestToast());
        click(R.id.iv_opesity);
        assertEquals("Touch turban to change opacity", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The new layer 2 starts at -1, meaning no colour. Colouring it sets index 3 and ticks swatch
     * 3, and selecting the uncoloured layer 1 clears the tick. Layer 1 then gets colour 5. Going
     * back to layer 2 ticks 3 again, as does reopening the row. "No colour" then removes layer 2's
     * filter and resets it to -1, while layer 1 keeps 5.
     */
    @Test
    public void colourIndexRules() {
        TurbanView second = addStyle(1);
        assertEquals(-1, (int) DrawActivity.colorIndexMap.get(2));
        touch(second);
        pickColour(3);
        assertNotNull(second.getColorFilter());
        assertEquals(3, (int) DrawActivity.colorIndexMap.get(2));
        assertEquals(3, tick());
        touch(turban(1));
        assertEquals(-1, tick());
        pickColour(5);
        touch(second);
        assertEquals(3, tick());
        click(R.id.iv_color);
        assertEquals(3, tick());
        click(R.id.iv_no_color);
        assertNull(second.getColorFilter());
        assertEquals(-1, (int) DrawActivity.colorIndexMap.get(2));
        assertEquals(-1, tick());
        assertEquals(5, (int) DrawActivity.colorIndexMap.get(1));
    }

    @Test
    public void opacityRules() {
        TurbanView second = addStyle(0);
        touch(second);
        click(R.id.iv_opesity);
        // Progress 53 on layer 2 becomes opacity 0.53. Selecting layer 1 shows its own full 100,
        // and selecting layer 2 again restores 53 on the bar and on its label.
        DrawActivity.sbOpacity.setProgress(53);
        touch(turban(1));
        assertEquals(100, DrawActivity.sbOpacity.getProgress());
        assertEquals(0.53f, second.getOpacity(), 1e-6);
        touch(second);
        assertEquals(53, DrawActivity.sbOpacity.getProgress());
        assertEquals("53", DrawActivity.tvDisplayProgress.getText().toString());
    }

    @Test
    public void cameraPermissionDeniedThenGranted() {
        click(R.id.iv_gallery);
        dialogClick(R.id.tv_camera);
        // The first camera tap asks for the permission, and next(a) then clears the
        // started-activity queue. In the results below, -1 is PERMISSION_DENIED and 0 is
        // PERMISSION_GRANTED.
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        next(a);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], true);
        // Denied while a rationale may still be shown: the same permissions are requested again.
        a.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertArrayEquals(asked, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        // Denied with no rationale left: an alert explains, and its OK button opens the app's
        // settings page.
        a.onRequestPermissionsResult(1, asked, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please allow permission for camera", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", next(a).getAction());
        grant("android.permission.CAMERA");
        a.onRequestPermissionsResult(1, asked, new int[]{0});
        assertEquals(Intent.ACTION_CHOOSER, next(a).getAction());
    }
}
