/*
 * Shows a swipeable full-screen gallery of status images passed in through the launching Intent,
 * and lets the user share, save or favourite the image on the current page. onCreate reads the
 * list and start index from the extras, builds the ViewPager with ImagePagerAdapter and wires the
 * toolbar icons. Every icon except favourite goes through loadBitmapForAction, which downloads the
 * current image with Glide as a Bitmap and writes either a temp file for sharing or a permanent
 * file for saving. On Android M and later each action first checks write-storage permission; when
 * it is missing, a per-action request code is sent and onRequestPermissionsResult replays the
 * action once it is granted.
 */
package com.jalnovo.whatsappstatus.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jalnovo.whatsappstatus.R;
import com.jalnovo.whatsappstatus.api.AppClient;
import com.jalnovo.whatsappstatus.api.StatusApi;
import com.jalnovo.whatsappstatus.model.DPStatusData;
import com.jalnovo.whatsappstatus.model.LikeImage;
import com.jalnovo.whatsappstatus.utils.Constants;
import com.jalnovo.whatsappstatus.utils.FavoritesHelper;
import com.jalnovo.whatsappstatus.utils.LoadingDialog;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle overrides below forward pause, resume and destroy to whichever banner view onCreate
 * created.
 */
public class FullscreenActivity extends BaseAdActivity {

    Toolbar toolbar;
    /**
     * Both are filled in onCreate from the extras "imagelist" and "position"; every click handler
     * reads the image at pager.getCurrentItem() from this list.
     */
    ArrayList<DPStatusData> images;
    int position;
    ViewPager pager;
    ImageView shareIcon,whatsAppIcon,instaIcon,facebookIcon,favoriteIcon,saveIcon;
    /**
     * Keyed by image id; read on every page change to pick the filled or empty heart, and updated
     * by the favourite icon.
     */
    public FavoritesHelper favourites;
    LinearLayout adsContainer;
    /**
     * At most one of the two banner fields is set, depending on the network chosen in onCreate;
     * both stay null when no banner was loaded, which the lifecycle methods check.
     */
    AdView fbAdView;
    com.google.android.gms.ads.AdView adMobView;
    /**
     * Shown before each bitmap download and dismissed when Glide reports success or failure.
     */
    LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        favourites = new FavoritesHelper(FullscreenActivity.this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        adsContainer = findViewById(R.id.linearAds);
        // A banner is requested only when the device is online and the remote ad config exists and
        // is enabled; the add_status string picks the network, and any other value shows no
        // banner.
        if (Constants.isNetworkConnected(this) && Constants.adsModel!=null && Constants.adsModel.isStatus()){
            if ("admob".equals(Constants.adsModel.getDataModel().getAdd_status())) {
                // Ad setup errors are caught and printed, so a bad ad config does not stop the
                // screen from opening.
                try {
                    loadAdMobBanner();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if ("facebook".equals(Constants.adsModel.getDataModel().getAdd_status())){
                try {
                    loadFacebookBanner();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        Bundle bundle = getIntent().getExtras();
        // The cast assumes the sender stored an ArrayList of DPStatusData under "imagelist"; any
        // other type fails here with a ClassCastException.
        images = (ArrayList<DPStatusData>) bundle.getSerializable("imagelist");
        position = bundle.getInt("position");
        // Falls back to the app name when no category name was passed.
        String category = bundle.getString("catName", getString(R.string.app_name));
        getSupportActionBar().setTitle(category);
        progressDialog = new LoadingDialog(this,false);

        pager = findViewById(R.id.pagerImage);
        shareIcon = findViewById(R.id.imageShare);
        favoriteIcon = findViewById(R.id.imageFavorite);
        saveIcon = findViewById(R.id.imageSave);
        whatsAppIcon = findViewById(R.id.imageWhatsApp);
        facebookIcon = findViewById(R.id.imageFB);
        instaIcon = findViewById(R.id.imageInsta);
        // The listener is registered before setCurrentItem, so jumping to a start index other than
        // 0 fires onPageSelected and sets the heart for that page.
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(pageChangeListener);
        // the listener is not called for the initial page, so refresh the favourite icon by hand
        if(position==0){
            pageChangeListener.onPageSelected(0);
        }
        pager.setCurrentItem(position);


        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android M, storage access is granted at install and the runtime check is
                // skipped. Otherwise the download starts only if permission is already held; a
                // missing permission is requested with code 1 and resumed in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestSharePermission()) {
                    progressDialog.show();
                    // Uses the URL of the page visible at click time; action 1 means share through
                    // the system chooser.
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),1);
                }
            }
        });

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as share, with request code 2 and action 2.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestSavePermission()) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),2);
                }
            }
        });

        whatsAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, with request code 3 and action 3.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestWhatsAppPermission()) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),3);
                }
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code here is 5 but the action number is 4.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestFacebookPermission()) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),4);
                }
            }
        });

        instaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 6 leads to action 5.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || requestInstagramPermission()) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),5);
                }
            }
        });

        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A toggle flips the icon first and then updates storage. Only adding a favourite
                // sends the like request to the server; removing one sends nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (favourites.isFavorite(images.get(pager.getCurrentItem()).getId())) {
                        favoriteIcon.setImageResource(R.drawable.ic_favourite_unselect);
                        favourites.removeFavorite(images.get(pager.getCurrentItem()).getId());
                    } else {
                        favoriteIcon.setImageResource(R.drawable.ic_favourite_select);
                        favourites.addFavorite(images.get(pager.getCurrentItem()).getId(), images.get(pager.getCurrentItem()).getImage());
                        sendLikeRequest(images.get(pager.getCurrentItem()).getId());
                    }
                } else {
                    // When permission is missing, the toggle is deferred to request code 4 in
                    // onRequestPermissionsResult, which repeats this same branch.
                    if (requestFavoritePermission()) {
                        if (favourites.isFavorite(images.get(pager.getCurrentItem()).getId())) {
                            favoriteIcon.setImageResource(R.drawable.ic_favourite_unselect);
                            favourites.removeFavorite(images.get(pager.getCurrentItem()).getId());
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favourite_select);
                            favourites.addFavorite(images.get(pager.getCurrentItem()).getId(), images.get(pager.getCurrentItem()).getImage());
                            sendLikeRequest(images.get(pager.getCurrentItem()).getId());
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar behaves exactly like the back button and closes this screen.
        onBackPressed();
        return true;
    }

    // request codes: 1 share, 2 save, 3 WhatsApp, 4 favourite, 5 Facebook, 6 Instagram
    private boolean requestSharePermission() {
        // Each request*Permission method asks only for WRITE_EXTERNAL_STORAGE. It returns true
        // when the permission is already granted; otherwise it fires the async request and returns
        // false, so the caller does nothing until the result callback.
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            // Code 1 selects the share case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(FullscreenActivity.this, permissions.toArray(new String[permissions.size()]), 1);
            return false;
        }
        return true;
    }

    private boolean requestSavePermission() {
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(FullscreenActivity.this, permissions.toArray(new String[permissions.size()]), 2);
            return false;
        }
        return true;
    }

    private boolean requestWhatsAppPermission() {
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(FullscreenActivity.this, permissions.toArray(new String[permissions.size()]), 3);
            return false;
        }
        return true;
    }

    private boolean requestFacebookPermission() {
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            // Code 5 is mapped back to action 4 in onRequestPermissionsResult, because the action
            // numbers skip the favourite code 4.
            ActivityCompat.requestPermissions(FullscreenActivity.this, permissions.toArray(new String[permissions.size()]), 5);
            return false;
        }
        return true;
    }

    private boolean requestInstagramPermission() {
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            // Code 6 is mapped back to action 5.
            ActivityCompat.requestPermissions(FullscreenActivity.this, permissions.toArray(new String[permissions.size()]), 6);
            return false;
        }
        return true;
    }

    private boolean requestFavoritePermission() {
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(FullscreenActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            // Code 4 is the favourite toggle, which needs no download.
            ActivityCompat.requestPermissions(FullscreenActivity.this, permissions.toArray(new String[permissions.size()]), 4);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Turns a request code back into the action that asked for it: codes 1 to 3 reuse the same
        // action number, 4 toggles the favourite, 5 becomes action 4 and 6 becomes action 5. The
        // action runs on the page that is current when the result arrives. Only the first grant
        // result is checked, because each request asks for a single permission.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),1);
                } else {
                    Toast.makeText(FullscreenActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),2);
                }else {
                    Toast.makeText(FullscreenActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),3);
                }else {
                    Toast.makeText(FullscreenActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (favourites.isFavorite(images.get(pager.getCurrentItem()).getId())) {
                        favoriteIcon.setImageResource(R.drawable.ic_favourite_unselect);
                        favourites.removeFavorite(images.get(pager.getCurrentItem()).getId());
                    } else {
                        favoriteIcon.setImageResource(R.drawable.ic_favourite_select);
                        favourites.addFavorite(images.get(pager.getCurrentItem()).getId(), images.get(pager.getCurrentItem()).getImage());
                        sendLikeRequest(images.get(pager.getCurrentItem()).getId());
                    }
                } else {
                    Toast.makeText(FullscreenActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),4);
                } else {
                    Toast.makeText(FullscreenActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    loadBitmapForAction(images.get(pager.getCurrentItem()).getImage(),5);
                } else {
                    Toast.makeText(FullscreenActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private String saveTempImage(Bitmap bitmap) {
        // Every share writes to one fixed file name in the app's folder under public Pictures, so
        // each new share replaces the previous temp image.
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(fullPath, getString(R.string.directory));
        // mkdirs returns false when the folder already exists, and that result is ignored.
        dir.mkdirs();
        File imageFile = new File(dir, "Image_temp.png");

        if (imageFile.exists()) {
            imageFile.delete();
        }

        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 90;
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageFile.getPath();
    }

    // action: 1 share, 2 save, 3 WhatsApp, 4 Facebook, 5 Instagram
    private void loadBitmapForAction(String imageUrl, final int action) {
        // The image the action was asked for, even if the pager moves while it loads.
        final String imageId = images.get(pager.getCurrentItem()).getId();
        // Glide is asked for a decoded Bitmap rather than a Drawable because the save and share
        // steps compress the pixels into a file.
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(FullscreenActivity.this).asBitmap();
        bitmapRequestBuilder.load(imageUrl);
        // CustomTarget built with no size requests the original image size, so saved and shared
        // files keep the source resolution.
        bitmapRequestBuilder.into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Failure must dismiss the dialog the click handler showed, or the dialog stays on
                // screen.
                progressDialog.dismiss();
                Toast.makeText(FullscreenActivity.this, "There is some problem occurs, Please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> bitmapGlideAnimation) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (resource != null) {
                    if (action == 1) {
                        // FileProvider turns the temp file into a content URI under the authority
                        // from resources; getUriForFile throws if no provider with that authority
                        // is declared in the manifest.
                        Uri imageUri = FileProvider.getUriForFile(FullscreenActivity.this,
                                getString(R.string.file_provider_authority),
                                new File(saveTempImage(resource)));
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setDataAndType(imageUri, "image/*");
                        // The grant flags let the receiving app open the content URI handed over
                        // through the chooser.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share via..."));
                    } else if (action == 2) {
                        // Save keeps a permanent copy named by image id rather than using the
                        // shared temp file.
                        saveWallpaper(resource, imageId);
                    } else if (action == 3) {
                        Uri imageUri = FileProvider.getUriForFile(FullscreenActivity.this,
                                getString(R.string.file_provider_authority),
                                new File(saveTempImage(resource)));
                        // Actions 3 to 5 reuse the temp file but send it straight to one app
                        // instead of through the chooser.
                        shareToApp(imageUri, 3);
                    } else if (action == 4) {
                        Uri imageUri = FileProvider.getUriForFile(FullscreenActivity.this,
                                getString(R.string.file_provider_authority),
                                new File(saveTempImage(resource)));
                        shareToApp(imageUri, 4);
                    } else if (action == 5) {
                        Uri imageUri = FileProvider.getUriForFile(FullscreenActivity.this,
                                getString(R.string.file_provider_authority),
                                new File(saveTempImage(resource)));
                        shareToApp(imageUri, 5);
                    }
                } else {
                    Toast.makeText(FullscreenActivity.this, "There is some problem occurs, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds an ACTION_SEND aimed at the single package picked by action. When that package is not
     * installed, startActivity throws and the catch shows the matching message instead. Any other
     * action value does nothing.
     */
    void shareToApp(Uri uri, int action) {
        String msg = "";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (action == 3) {
            msg = "WhatsApp doesn't installed";
            try {
                intent.setPackage("com.whatsapp");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(FullscreenActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        } else if (action == 4) {
            msg = "Facebook doesn't installed";
            try {
                intent.setPackage("com.facebook.katana");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(FullscreenActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        } else if (action == 5) {
            msg = "Instagram doesn't installed";
            try {
                intent.setPackage("com.instagram.android");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(FullscreenActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    void loadAdMobBanner() {
        if (Constants.isNetworkConnected(this)) {
            // The network is checked again here. The view is added to the container before loadAd,
            // so it already has a parent when the ad arrives.
            adMobView = new com.google.android.gms.ads.AdView(FullscreenActivity.this);
            // The width comes from the screen, and the height is picked by the adaptive size
            // below.
            adMobView.setAdSize(getBannerAdSize());
            adMobView.setAdUnitId(Constants.adsModel.getDataModel().getAdmob_add_banner());
            AdRequest adRequest = new AdRequest.Builder().build();
            adsContainer.addView(adMobView);
            adMobView.loadAd(adRequest);
        }
    }

    void loadFacebookBanner() {
        if (Constants.isNetworkConnected(this)) {
            // Fixed 50 dp banner height, with the placement id taken from the remote ad config.
            fbAdView = new AdView(FullscreenActivity.this, Constants.adsModel.getDataModel().getFb_add_banner(), AdSize.BANNER_HEIGHT_50);
            adsContainer.addView(fbAdView);
            fbAdView.loadAd();
        }
    }

    private com.google.android.gms.ads.AdSize getBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive sizes take a width in dp, so pixels are divided by density; for example, a 1080
        // px wide screen at density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive banner whose height the ads library picks for that width in
        // the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private String saveWallpaper(final Bitmap resource, String imageId) {
        String fullPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(fullPath, getString(R.string.directory));
        if (!dir.exists())
            dir.mkdirs();

        // The name depends only on the image id, so saving the same image again overwrites the
        // earlier file instead of adding a copy.
        File myfile = new File(dir, "DPWallpaper-" + imageId + ".jpg");

        try {
            FileOutputStream outputStream = new FileOutputStream(myfile);
            // Quality 100 keeps the saved copy as close to the download as JPEG allows.
            resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            // Scanning registers the new file with the media store so gallery apps can list it;
            // nothing is done when the scan completes.
            MediaScannerConnection.scanFile(FullscreenActivity.this, new String[]{myfile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // Reached only when the write and close both succeeded; otherwise the catch shows the
            // error toast.
            showMessage("Success", "Image save Successfully");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FullscreenActivity.this, "There is some problem occurs, Please try again", Toast.LENGTH_SHORT).show();
        }
        // Returns the folder, not the file; the only caller ignores the result.
        return dir.getAbsolutePath();
    }

    /**
     * Posts the like asynchronously through the Retrofit client. The response body is ignored and
     * a failure is dropped silently, so the local favourite stays added either way.
     */
    private void sendLikeRequest(String imgId) {
        Log.e("EEEEE", "Get Category");
        AppClient.getClient().create(StatusApi.class)
                .likeImage(imgId).enqueue(new Callback<LikeImage>() {
            @Override
            public void onResponse(Call<LikeImage> call, Response<LikeImage> response) {

                // Retrofit runs Android callbacks on the main thread, so touching the dialog here
                // is allowed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LikeImage> call, Throwable t) {

            }
        });
    }

    /**
     * Thin wrapper over the inherited showMessageDialog.
     */
    void showMessage(String title, String message) {
        showMessageDialog(title, message);
    }

    @Override
    public void onDestroy() {
        // Each banner is destroyed only if onCreate actually created it.
        if (adMobView != null) {
            adMobView.destroy();
        }
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the AdMob banner is paused and resumed with the activity; the Facebook view is only
        // destroyed.
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it and calls it
     * by hand for page 0.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Refreshes only the heart icon, to match the stored favourite state of the newly
            // shown image.
            if (favourites.isFavorite(images.get(pos).getId())) {
                favoriteIcon.setImageResource(R.drawable.ic_favourite_select);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favourite_unselect);
            }
        }
    };

    /**
     * Builds one page per image on demand; the inflated page view itself is returned as the page
     * key.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Taken when onCreate constructs the adapter, which happens after setContentView.
         */
        private LayoutInflater inflater = getLayoutInflater();

        ImagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return images.size();
        }

        // Every page counts as changed, so pages are rebuilt on refresh
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view as its key object.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view, so removing it from the pager is all it takes to drop the
            // page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // attachToRoot is false because the view is added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.item_fullscreen_image, container, false);
            ImageView imageView = imageLayout.findViewById(R.id.imgFullScreen);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.progressBar);
            Uri imageUri;
            // Entries containing "http" are parsed as remote URLs; anything else is treated as a
            // local file path. For example, a path under external storage becomes a file URI.
            if(images.get(position).getImage().contains("http")){
                imageUri = Uri.parse(images.get(position).getImage());
            }else {
                imageUri = Uri.fromFile(new File(images.get(position).getImage()));
            }
            // Black is shown while loading and again if the load fails.
            RequestBuilder<Drawable> requestBuilder = Glide.with(FullscreenActivity.this).load(imageUri)
                    .apply(new RequestOptions().placeholder(R.color.black)
                            .error(R.color.black));


            // Both callbacks only hide the spinner and return false, so Glide still places the
            // image or the error color into the view.
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });

            requestBuilder.into(imageView);
            container.addView(imageLayout, 0);
            // This returned view is the object that isViewFromObject and destroyItem later
            // receive.
            return imageLayout;
        }
    }
}
