// Stand-in for the image chooser library the app uses (unknown), written plainly: a chooser of gallery pick and camera capture, then the picked image's Uri.
package imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImagePicker {
    public static final int PICK_IMAGE_REQUEST_CODE = 234;
    private static final String TEMP_IMAGE_NAME = "picked_image.jpg";

    /** Opens a chooser of gallery apps with the camera offered first; the result goes to onActivityResult. */
    public static void pickImage(Activity activity, String chooserTitle) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        File photo = tempFile(activity);
        photo.delete();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        Intent chooser = Intent.createChooser(pick, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
        activity.startActivityForResult(chooser, PICK_IMAGE_REQUEST_CODE);
    }

    /** The picked image: the gallery's Uri, else the camera's photo file, else null. */
    public static Uri getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK) return null;
        if (data != null && data.getData() != null) return data.getData();
        File photo = tempFile(context);
        return photo.isFile() && photo.length() > 0 ? Uri.fromFile(photo) : null;
    }

    private static File tempFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return new File(dir, TEMP_IMAGE_NAME);
    }
}
