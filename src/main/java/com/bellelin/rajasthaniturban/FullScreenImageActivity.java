/*
 * Shows a swipeable full-screen gallery of image files and lets the user favourite, unfavourite,
 * delete or share the image on screen. initialize fills imageList either from the
 * rajasthaniturban/Images folder on external storage, when AppState.currentFragmentName is
 * "MyPhotosFragment", or from the image database. It then builds the ViewPager over that list,
 * wires the buttons and loads a small native ad. imageList is the shared state: the pager, the
 * page counter, the favourite check and every share action index it with
 * viewPager.getCurrentItem(). Favourite status also lives in static AppState fields, and onResume
 * re-reads it unless AppState.refreshPending is set.
 */
package com.bellelin.rajasthaniturban;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bellelin.rajasthaniturban.database.ImageDbHelper;
import com.bellelin.rajasthaniturban.adapter.ImagePagerAdapter;
import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A single onClick serves every button by comparing the clicked view with the stored fields. A new
 * button therefore needs both a listener in setClickListeners and a branch in onClick.
 */
public class FullScreenImageActivity extends Activity implements View.OnClickListener {

    ImagePagerAdapter adapter;

    ViewPager viewPager;


    private ImageView closeButton;
    private ImageView deleteButton;
    private ImageView shareImage;

    private ImageView facebookShare;
    private ImageView instagramShare;
    private ImageView emailShare;
    private ImageView whatsappShare;

    private TextView currentPageText;
    private TextView totalPageText;

    private RelativeLayout pagerIndicator;
    private LinearLayout favoriteLayout;

    /**
     * Page order of the gallery. Every action looks up the shown file as
     * imageList.get(viewPager.getCurrentItem()), so the list must keep the order the adapter was
     * built with.
     */
    ArrayList<File> imageList = new ArrayList<File>();

    /**
     * Set only when the Images folder exists; otherwise it keeps its earlier value, which is null
     * at first.
     */
    private File[] imageFiles;

    ImageDbHelper dbHelper;
    private Cursor cursor;
    private String imagePath;
    /**
     * Holds the database paths in cursor order before loadImagesFromDb copies them, reversed, into
     * imageList.
     */
    private ArrayList<File> fileList = new ArrayList<>();
    ImageView favButton,unfavButton;
    private FirebaseAnalytics analytics;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * Alias of this, passed to NativeAdLoader as the owning activity.
     */
    private Activity activity = this;



    /**
     * Stores the current page's path in AppState.currentImagePath, then asks the database whether
     * that path is a favourite. favButton is shown for a favourite and unfavButton otherwise.
     * Needs a non-empty imageList, because get on an empty list throws IndexOutOfBoundsException.
     */
    final void updateFavouriteState(){
        AppState.currentImagePath = String.valueOf(imageList.get(viewPager.getCurrentItem()));
        String path = dbHelper.isFavourite(AppState.currentImagePath);
        // isFavourite returns a path. A case-insensitive match means favourite; a null or
        // different path falls to the else branch.
        if (AppState.currentImagePath.equalsIgnoreCase(path)) {
            favButton.setVisibility(View.VISIBLE);
            unfavButton.setVisibility(View.GONE);
        } else {
            favButton.setVisibility(View.GONE);
            unfavButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns every image_path row into an absolute File and fills imageList in reverse row order.
     * For example, rows a, b, c become pages c, b, a.
     */
    private void loadImagesFromDb() {

        imageList.clear();
        // A fresh list object is assigned here, so this must run before bindViews hands imageList
        // to the adapter.
        imageList = new ArrayList<>();

        cursor = dbHelper.getAllImages();



        // With no rows, moveToFirst returns false, imageList stays empty and only the cursor is
        // closed.
        if (cursor.moveToFirst() && cursor.getCount() != 0) {

            if (cursor.moveToFirst()) {
                do {

                    imagePath = cursor.getString(cursor.getColumnIndex("image_path"));

                    Log.e("PATH------", "" + cursor.getString(cursor.getColumnIndex("image_path")));

                    File imgFile = new File(imagePath).getAbsoluteFile();

                    // If a row's file no longer exists, an empty file is created at that path, so
                    // the row still gets a page. An IOException is only printed, and the File is
                    // still added.
                    if (!imgFile.exists()) {
                        try {
                            imgFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    fileList.add(imgFile);
                } while (cursor.moveToNext());
            }

            // newest entries first
            for (int i = fileList.size() - 1; i >= 0; i--)
                imageList.add(fileList.get(i));


        }
        cursor.close();



    }

    /**
     * Chooses the image source from the screen that opened this activity: the folder for
     * "MyPhotosFragment", the database for any other name.
     */
    private void loadImages() {

            if (AppState.currentFragmentName.equalsIgnoreCase("MyPhotosFragment")) {
                loadImagesFromDirectory();
            } else {
                loadImagesFromDb();
            }

    }

    /**
     * The order matters: dbHelper must exist before loadImages reads the database, and loadImages
     * must fill imageList before bindViews builds the adapter and page count. bindViews must also
     * find the views before setClickListeners and the delete-button setup use them.
     */
    private void initialize() {

        System.gc();
        Runtime.getRuntime().gc();
        analytics = FirebaseAnalytics.getInstance(this);

        dbHelper = new ImageDbHelper(FullScreenImageActivity.this);

        analytics = FirebaseAnalytics.getInstance(this);

        // DrawActivity.ivSave is a static view that may be null here; when present it is enabled
        // again.
        if(DrawActivity.ivSave!=null){
            DrawActivity.ivSave.setEnabled(true);
        }


        loadImages();

        bindViews();

        setClickListeners();

        analytics = FirebaseAnalytics.getInstance(this);

        NativeAdLoader.loadSmallNativeAd(activity, (FrameLayout) findViewById(R.id.fl_adplaceholder));

        // Deleting is offered only for folder images; for database images the button is dimmed to
        // half opacity and disabled.
        if (AppState.currentFragmentName.equalsIgnoreCase("MyPhotosFragment")) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setAlpha(0.5f);
            deleteButton.setEnabled(false);
        }

    }

    /**
     * Lists image files accepted by ImageFileFilter, then sorts them by descending path name. File
     * compares path strings character by character, so "img_2" sorts before "img_10", because '2'
     * is greater than '1'.
     */
    private void loadImagesFromDirectory() {

        File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "rajasthaniturban" + File.separator + "Images");
        Log.e("TAG", "PATH ===>" + folder);
        // listFiles returns null when the folder cannot be read, and the null check below then
        // leaves imageList empty.
        if (folder.exists())
            imageFiles = folder.listFiles(new ImageFileFilter(FullScreenImageActivity.this));

        if (imageFiles != null && imageFiles.length > 0) {
            for (int i = 0; i < imageFiles.length; i++) {
                imageList.add(imageFiles[i]);
            }
            Collections.sort(imageList, Collections.reverseOrder());
        }

        System.gc();


    }

    /**
     * Every button reports to this activity's onClick.
     */
    private void setClickListeners() {

        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        favButton.setOnClickListener(this);
        unfavButton.setOnClickListener(this);

        facebookShare.setOnClickListener(this);
        instagramShare.setOnClickListener(this);
        emailShare.setOnClickListener(this);
        whatsappShare.setOnClickListener(this);


    }

    /**
     * Finds the views, builds the adapter over imageList, sets up Facebook sharing and chooses the
     * starting page.
     */
    private void bindViews() {

        viewPager = findViewById(R.id.viewpager);
        deleteButton = findViewById(R.id.iv_delete_pager_items);
        closeButton = findViewById(R.id.iv_close_pager);
        currentPageText = findViewById(R.id.tv_current_page);
        totalPageText = findViewById(R.id.tv_total_page);
        adapter = new ImagePagerAdapter(FullScreenImageActivity.this, imageList);
        pagerIndicator = findViewById(R.id.ll_pager_indicator);
        favoriteLayout = findViewById(R.id.favorite_layout);
        favButton = findViewById(R.id.iv_fav);
        unfavButton = findViewById(R.id.iv_unfav);
        int screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        // The indicator bar and the favourite bar each take 11% of screen height. For example,
        // 1920 px gives (int) 211.2 = 211 px.
        screenHeight = (int) (screenHeight * 0.11) ;
        pagerIndicator.getLayoutParams().height = screenHeight;
        favoriteLayout.getLayoutParams().height = screenHeight;
        facebookShare = findViewById(R.id.iv_facebook_share);
        instagramShare = findViewById(R.id.iv_instagram_share);
        emailShare = findViewById(R.id.iv_email_share);
        whatsappShare = findViewById(R.id.iv_whatsup_share);
        shareImage = findViewById(R.id.iv_share_image);


        shareDialog = new ShareDialog(this);

        callbackManager = CallbackManager.Factory.create();

        // The ShareDialog reports its result through callbackManager, which only gets data because
        // onActivityResult forwards it.
        shareDialog.registerCallback(callbackManager, new FacebookShareCallback(this));



        viewPager.setAdapter(adapter);

        // An "avairy" extra opens page 0, the first entry of the sorted list. Otherwise the page
        // is the position saved in AppState for the calling screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("avairy")) {
            viewPager.setCurrentItem(0);

        } else if (AppState.currentFragmentName.equalsIgnoreCase("MyPhotosFragment")) {
            viewPager.setCurrentItem(AppState.fragmentPosition);
        } else {
            viewPager.setCurrentItem(AppState.favouritePosition);
        }

        Animation animation = AnimationUtils.loadAnimation(FullScreenImageActivity.this, R.anim.bottom_up);
        pagerIndicator.startAnimation(animation);


        // The total is padded to two digits: 7 images show "07", 12 show "12".
        if (imageList.size() < 10) {
            totalPageText.setText("0" + String.valueOf(imageList.size()));
        } else {
            totalPageText.setText(String.valueOf(imageList.size()));
        }


        // The listener is added after setCurrentItem, so it never hears about the starting page.
        // The explicit updatePageIndicator call sets the counter for it.
        viewPager.addOnPageChangeListener(new PageChangeListener(FullScreenImageActivity.this));
        updatePageIndicator(viewPager.getCurrentItem());

        System.gc();





    }

    /**
     * Reads favButton's visibility, which onClick has already swapped. If favButton is visible,
     * the current image is added as a favourite; otherwise it is removed. Removal asks for
     * confirmation first on the favourites screen.
     */
    public void handleFavourite() {

        if (favButton.getVisibility() == View.VISIBLE) {
            AppState.currentImagePath = String.valueOf(imageList.get(viewPager.getCurrentItem()));
            // decodeFile returns null when the file cannot be decoded, for example an empty file
            // created in loadImagesFromDb.
            AppState.currentBitmap = BitmapFactory.decodeFile(String.valueOf(imageList.get(viewPager.getCurrentItem())));
            dbHelper.addFavourite(null, AppState.currentImagePath);
            Log.e("count", "" + dbHelper.getCount());

        } else {
            AppState.currentImagePath = String.valueOf(imageList.get(viewPager.getCurrentItem()));
            // On the favourites screen, removal goes through a dialog: Yes runs
            // FullScreenDeleteListener and No runs FullScreenFavoriteListener.
            if (AppState.currentFragmentName.equalsIgnoreCase("FavouriteFragment")) {
                if(unfavButton.getVisibility() == View.VISIBLE)
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(FullScreenImageActivity.this, R.style.MyAlertDialog);
                    builder1.setMessage("Are you sure you want to unfavorite it ?");
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("Yes",
                            new FullScreenDeleteListener(FullScreenImageActivity.this)
                    );

                    builder1.setNegativeButton("No",
                            new FullScreenFavoriteListener(FullScreenImageActivity.this)
                    );
                    AlertDialog alert;
                    alert = builder1.create();

                    alert.show();
                }


            } else {
                // On other screens the entry is deleted at once, and the buttons are then reset
                // from a fresh isFavourite lookup.
                if(unfavButton.getVisibility() == View.VISIBLE){

                    dbHelper.deleteImage(AppState.currentImagePath);
                    String path = dbHelper.isFavourite(AppState.currentImagePath);
                    if (AppState.currentImagePath.equalsIgnoreCase(path)) {
                        favButton.setVisibility(View.VISIBLE);
                        unfavButton.setVisibility(View.GONE);
                    } else {
                        favButton.setVisibility(View.GONE);
                        unfavButton.setVisibility(View.VISIBLE);
                    }

                    long count = dbHelper.getCount();

                    // no favourites left to show outside of "my photos"
                    if (!AppState.currentFragmentName.equalsIgnoreCase("MyPhotosFragment")) {
                        if (count == 0L) {
                            Log.e("FullScreenImageActivity", "handleFav:  :::FINISH ::");
                            finish();
                        }
                    }

                    Log.e("dbhelper", "" + count);
                }

            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Required so the Facebook ShareDialog callback registered in bindViews receives its
        // result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The base Activity.onBackPressed already finishes; an "avairy" launch also plays the
        // left_in/right_out slide.
        super.onBackPressed();
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("avairy")) {
            Log.e("ATG", "back in draw");
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else {
            Log.e("ATG", "back in menu");
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        if (v == closeButton) {
            // Close behaves like Back, followed by the slide-out transition.
            onBackPressed();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

        } else if (v == deleteButton) {
            confirmDelete(viewPager.getCurrentItem());
        } else if (v == instagramShare) {
            boolean isInstalled = isAppInstalled("com.instagram.android");
            // Create the URI from the media
            Uri uri = FileProvider.getUriForFile(FullScreenImageActivity.this, "com.example.rajasthaniturban.provider", imageList.get(viewPager.getCurrentItem()));
            if (isInstalled) {
                // Create the new Intent using the 'Send' action.
                Intent share = new Intent(Intent.ACTION_SEND);

                // Set the MIME type
                share.setType("image/*");
                share.setPackage("com.instagram.android");

                share.putExtra(Intent.EXTRA_TEXT, "Make magic pic with \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, uri);

                try {
                    startActivity(share);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }


            } else {
                // When the target app is missing, its store page is opened instead of sharing.
                try {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException ex) {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                    startActivity(viewIntent);
                }
            }

        } else if (v == facebookShare) {
            boolean isInstalled = isAppInstalled("com.facebook.katana");
            if (isInstalled) {

                Uri uri = FileProvider.getUriForFile(FullScreenImageActivity.this, "com.example.rajasthaniturban.provider", imageList.get(viewPager.getCurrentItem()));

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_TEXT, "Make magic pic with \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/jpeg");
                // Gives the receiving app read access to the content URI; without it, it could not
                // open the image.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(intent);
            } else {
                // Tries the store app through a market URI first, then falls back to the web store
                // page if no app handles that scheme.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.facebook.katana"));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.facebook.katana"));
                    startActivity(intent);
                }
            }

        } else if (v == emailShare) {
            Uri fileUri = FileProvider.getUriForFile(FullScreenImageActivity.this, "com.example.rajasthaniturban.provider",imageList.get(viewPager.getCurrentItem()));

            // ACTION_SENDTO with mailto: data limits the chooser to mail apps. If none exists, the
            // exception below shows a toast.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_namee));
            String message = "Make magic pic with \n\n https://play.google.com/store/apps/details?id=" + getPackageName();
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(FullScreenImageActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }

        } else if (v == whatsappShare) {
            boolean appInstalled = isAppInstalled("com.whatsapp");

            if (appInstalled) {
                Uri uri = FileProvider.getUriForFile(FullScreenImageActivity.this, "com.example.rajasthaniturban.provider", imageList.get(viewPager.getCurrentItem()));
                Log.e("TAG", "iv_whatsup_share");
                Intent sendMessage = new Intent(Intent.ACTION_SEND);
                sendMessage.setType("image/jpeg");
                sendMessage.setPackage("com.whatsapp");
                sendMessage.putExtra(Intent.EXTRA_TEXT, "Try this awesome app to change your look using " + getApplicationContext().getResources().getString(R.string.app_namee) + "\n\n " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendMessage.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(sendMessage);
            } else {
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
            }
        } else if (v == shareImage) {
            // A plain share sheet: any app that accepts image/jpeg can receive the current file.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_namee));
            share.setType("image/jpeg");
            String message = "Make magic pic with \n\n https://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, message);
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(FullScreenImageActivity.this, "com.example.rajasthaniturban.provider", imageList.get(viewPager.getCurrentItem())));
            startActivity(Intent.createChooser(share, "Share Image"));

        } else if (v == favButton) {

            // The swap must come before handleFavourite, which decides from favButton's
            // visibility. Clicking favButton (shown for a favourite) leaves it hidden and takes
            // the removal path; clicking unfavButton takes the add path.
            favButton.setVisibility(View.GONE);
            unfavButton.setVisibility(View.VISIBLE);
            handleFavourite();
        }
        else if (v== unfavButton) {
            favButton.setVisibility(View.VISIBLE);
            unfavButton.setVisibility(View.GONE);
            handleFavourite();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both MY_PHOTO_FLAG branches run the same steps. Layout and initialize happen only when
        // AppState.isAppStateValid returns true; otherwise no view field is bound.
        if (PrefsHelper.getString(FullScreenImageActivity.this, "MY_PHOTO_FLAG").equals("false")) {
            if (AppState.isAppStateValid(FullScreenImageActivity.this)) {
                setContentView(R.layout.activity_full_screen_image);
                initialize();
            }
        } else {
            if (AppState.isAppStateValid(FullScreenImageActivity.this)) {
                setContentView(R.layout.activity_full_screen_image);
                initialize();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Reset so that a later onResume refreshes the favourite buttons again.
        AppState.refreshPending = false;

        try {
            // Removes everything inside the app's cache directory, and the directory itself, when
            // the gallery is destroyed.
            clearCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the favourite buttons with the database on each return, for example after the
        // confirmation dialog or another screen changed favourites.
        if (!AppState.refreshPending) {
            AppState.refreshPending = false;
            updateFavouriteState();
        }

    }

    /**
     * NameNotFoundException means the package is not installed.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // Only the exception matters here. On Android 11 and later, a package hidden by
            // package-visibility rules also throws, unless the manifest declares it in a queries
            // element.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The page index is taken when the button is pressed and handed to DeletePhotoClickListener;
     * the dialog's No button runs CancelClickListener.
     */
    private void confirmDelete(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(FullScreenImageActivity.this, R.style.MyAlertDialog);
        builder.setMessage("Are you sure want to delete photo ?");

        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DeletePhotoClickListener(FullScreenImageActivity.this, position)
        );
        builder.setNegativeButton(getResources().getString(R.string.no), new CancelClickListener(FullScreenImageActivity.this));

        builder.show();


    }

    /**
     * position is zero-based and shown one-based with two-digit padding: position 4 gives "05 / ",
     * position 9 gives "10 / ". The total is also refreshed, because the list size can change
     * while the gallery is open.
     */
    void updatePageIndicator(int position) {
        if (position < 9) {
            currentPageText.setText("0" + (position + 1) + " / ");
        } else {
            currentPageText.setText((position + 1) + " / ");
        }

        Log.e("TAG", "al_my phots==>" + imageList.size());

        if (imageList.size() < 10) {
            totalPageText.setText("0" + String.valueOf(imageList.size()));
        } else {
            totalPageText.setText(String.valueOf(imageList.size()));
        }
    }

    /**
     * Any exception while clearing is printed and swallowed, so a failed cleanup never stops the
     * caller.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // deletes a file or a whole directory tree, stopping at the first failure
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {

            String[] children = fileOrDirectory.list();

            // Children are deleted first, because File.delete cannot remove a directory that still
            // has entries.
            for (int i = 0; i < children.length; i++) {

                boolean succes = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!succes)
                    return false;

            }

        }
        // A plain file or an emptied directory is deleted here, and the result is passed up so a
        // parent stops on the first failure.
        return fileOrDirectory.delete();
    }

}
